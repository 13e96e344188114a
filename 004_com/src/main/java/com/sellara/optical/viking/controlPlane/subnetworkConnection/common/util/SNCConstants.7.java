package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

/**
 * This interface only groups constants. As an interface member, the nested enum is implicitly
 * public and static, so it is reached as SNCConstants.SNCEndPointSelectionDialogCompDisp.
 */
public interface SNCConstants {

   	 /********************************************************
   	   * Display settings of the endpoint selection dialog components.
   	   * Each entry is "<endpoint selection type>:<LOCAL|REMOTE>:<NE type>:<ENABLE|DISABLE>"
   	   * or "<endpoint selection type>:ENABLE".
   	   *********************************************************/
   	public static enum SNCEndPointSelectionDialogCompDisp {

   		/**
   		 * Each entry is the type's toString() followed by fixed text, for example the OTN_PAYLOAD
   		 * string followed by ":LOCAL:6500:DISABLE". "CD/5400" contains a slash but no colon. So,
   		 * as long as the type string has no colon, splitting on ':' gives four fields for the NE
   		 * rows and two for the default rows. This component is disabled on every NE kind and only
   		 * the default row enables it. VEPText has the same rows.
   		 */
   		VEPLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
   				 null),

   		VEPText(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
   				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
   				 null),

   		/**
   		 * Enabled only on a remote CD/5400 NE. BayCombo carries identical rows.
   		 */
   		BayLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
				 null),
				 
   		BayCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
				 null),

   		/**
   		 * Covers two types, so every row has two entries, payload first. The payload entry is
   		 * disabled on every NE kind, while the VCP entry is enabled on all three.
   		 */
   		VCPLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.OTN_VCP.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"ENABLE"},
				 null),

   		/**
   		 * Differs from VCPLabel only in the local 6500 row, where the VCP entry is disabled. On a
   		 * local NE the text field is off while its label is on.
   		 */
   		VCPText(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.OTN_VCP.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"ENABLE"},
				 null),
				 
   		/**
   		 * The VCP entry is enabled only on the local 6500 NE. This is the exact opposite of
   		 * VCPText, whose VCP entry is on for both remote kinds and off locally.
   		 */
   		VCPCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.OTN_VCP.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.OTN_VCP.toString()+":"+"ENABLE"},
				 null),

   		/**
   		 * Both types are disabled on the local 6500 NE and enabled on both remote kinds.
   		 * ShelfCombo, SlotLabel, PortLabel and PortCombo use the same rows.
   		 */
   		ShelfLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
				 null),				 

   		ShelfCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
				 null),				 

   		SlotLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
				 null),			 

   		/**
   		 * The NE rows match SlotLabel: disabled locally and enabled on both remote kinds.
   		 */
   		SlotCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
				 null),			 

   		PortLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
				 null),			 

   		PortCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
	 			 null),			 
				 
   		/**
   		 * Both types are enabled on the local 6500 NE only. This is the inverse of the shelf, slot
   		 * and port rows. EquipmentCombo, FacilityLabel and FacilityCombo use identical rows.
   		 */
   		EquipmentLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
	 			 null),	

   		EquipmentCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
	 			 null),	

   		FacilityLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
	 			 null),
				 
   		FacilityCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(),SNCEndPointSelectionTypes.PHOTONIC.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE",SNCEndPointSelectionTypes.PHOTONIC.toString()+":"+"ENABLE"},
	  			 null),

   		/**
   		 * Enabled only on a remote 6500 NE and disabled on a remote CD/5400. AIDTypeCombo,
   		 * INTEROP_EQUIP_LABEL and INTEROP_EQUIP_COMBO share these settings.
   		 */
   		AIDTypeLabel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
				null),

   		AIDTypeCombo(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
				null),
				
   		/**
   		 * Enabled on both remote NE kinds and disabled locally. PARENT_TTP_RATE uses the same
   		 * rows.
   		 */
   		MuxStructurePanel(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
				null),				
				
   		PARENT_TTP_RATE(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
   				 null),				 
		
   		/**
   		 * Keyed by OTN_PATH_TERM_CTP rather than the payload type. It is enabled only on a remote
   		 * CD/5400 NE, as is PATH_TERM_CTP_FIELD.
   		 */
   		PATH_TERM_CTP_LABEL(new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"ENABLE"},
				 null),

   		PATH_TERM_CTP_FIELD(new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()+":"+"ENABLE"},
				 null),
   			
   		INTEROP_EQUIP_LABEL(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
   				null),
   			
   		INTEROP_EQUIP_COMBO(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
   				null),
   			
   		/**
   		 * Disabled on all three NE kinds, so only the default row enables it. ODUTTP_RATE_COMBO
   		 * has the same rows.
   		 */
   		ODUTTP_RATE_LABEL(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
   				null),
   			
   		ODUTTP_RATE_COMBO(new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
   				new String[]{SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()+":"+"ENABLE"},
   				null),

   		/**
   		 * Enabled on every NE kind, local or remote.
   		 */
   		GEPLABEL(new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"ENABLE"},
				null),
				
   		/**
   		 * Enabled only on the local 6500 NE. GEPTEXT is enabled on exactly the two remote kinds,
   		 * so on each NE kind only one of the combo and the text field is on.
   		 */
   		GEPCOMBO(new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"ENABLE"},
				null),				
				
   		GEPTEXT(new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_GEP.toString()+":"+"ENABLE"},
				null),

   		/**
   		 * Follows the GEP pattern for the OSRP LAG type: the label is enabled on every NE kind.
   		 */
   		LAGLABEL(new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"ENABLE"},
				null),
				
   		/**
   		 * Like GEPCOMBO and GEPTEXT, this combo is on only locally, and LAGTEXT is on only for the
   		 * two remote kinds.
   		 */
   		LAGCOMBO(new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"LOCAL:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"REMOTE:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"REMOTE:"+"CD/5400"+":DISABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"ENABLE"},
				null),
				
   		LAGTEXT(new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"LOCAL:"+"6500"+":DISABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"REMOTE:"+"6500"+":ENABLE"},
				 new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"REMOTE:"+"CD/5400"+":ENABLE"},
				new String[]{SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()+":"+"ENABLE"},
				null);			
		
   		/**
   		 * Each row's entries name the types listed here. A component that lists one type has
   		 * one-entry rows, and one that lists two has two-entry rows.
   		 */
   		private String[] dialogType;           // endpoint selection types the component applies to
   		private String[] bothLabelAPoint;      // settings for the local 6500 NE
   		private String[] onlyLabel;            // settings for a remote 6500 NE
   		private String[] onlyLabelZEnable;     // settings for a remote CD/5400 NE
   		private String[] neitherLabelPoint;    // default settings
   		/**
   		 * Every constant passes null here, and nothing else in the enum assigns this field, so it
   		 * stays null.
   		 */
   		private String otnUniType;             // OTN UNI setting
   		
   		/**
   		 * Arguments map by position. The second array is the local 6500 row, the third the remote
   		 * 6500 row, the fourth the remote CD/5400 row and the fifth the default row. All four have
   		 * the same type, so swapping two of them still compiles and quietly moves settings from
   		 * one NE kind to another. The arrays are stored as passed, without copying.
   		 */
   		SNCEndPointSelectionDialogCompDisp(String[] list,String[] bothLabel,String[] onlyL,String[] onlyLZ,String[] neither, String otnUniEP){
   			this.dialogType = list;
   			this.bothLabelAPoint = bothLabel;
   			this.onlyLabel = onlyL;
   			this.onlyLabelZEnable = onlyLZ;
   			this.neitherLabelPoint = neither;
   			this.otnUniType = otnUniEP;
   		};
   	}
}
