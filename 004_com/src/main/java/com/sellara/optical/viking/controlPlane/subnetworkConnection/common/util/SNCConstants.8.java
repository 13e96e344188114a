package com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.util.TODRTimeField;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Display text is keyed by constant name. The LinkedHashMap keeps insertion order, so any loop
 * over these maps sees the entries in the order they were put in.
 */
public interface SNCConstants {

	public static final Map<String, String> retuneConstraintsValues = new LinkedHashMap<String, String>() {
        {
            put("COST", "Cost");
            put("MIN_RETUNE", "Minimize Retune");
        }
    };

	public static final Map<String, String> restorationSpeedModes = new LinkedHashMap<String, String>() {
		{
			put("DTLMODE", "DTL Mode");
			put("MODE1", "Mode 1");
			put("MODE2", "Mode 2");
			put("MODE3", "Mode 3");
		}
	};
	 
	/**
	 * Decides, per endpoint type, whether each dialog component is shown and whether it is
	 * enabled. Each state array holds strings that begin with an SNCEndPointSelectionTypes name,
	 * and the getters regroup them by that name.
	 */
	public enum SNCEndPointSelectionDialogCompDisp {

		;

		String payLoadType[];
		String compEnable[];
		String local6500State[];
		String remote6500State[];
		String remoteCD_54xx_State[];
		JComponent comp;

		static ArrayList<SNCEndPointSelectionDialogCompDisp> otnCompList = new ArrayList<SNCEndPointSelectionDialogCompDisp>();
		static ArrayList<SNCEndPointSelectionDialogCompDisp> phtCompList = new ArrayList<SNCEndPointSelectionDialogCompDisp>();

		SNCEndPointSelectionDialogCompDisp(String payLoadType[],
				String local6500State[], String remote6500State[],
				String remoteCD_54xx_State[], String compEnable[],
				JComponent comp) {
			this.payLoadType = payLoadType;
			this.local6500State = local6500State;
			this.remote6500State = remote6500State;
			this.remoteCD_54xx_State = remoteCD_54xx_State;
			this.compEnable = compEnable;
			this.comp = comp;
		}

		public HashMap<String, String> getCompEnable() {
			HashMap<String, String> compEnableMap = new HashMap<String, String>();
			// Each entry is filed under the first type name it starts with, in the order tested
			// here. A later entry with the same prefix overwrites an earlier one, and entries that
			// match no prefix are dropped. A null array throws NullPointerException.
			for (String cEnable : compEnable) {
				if (cEnable.startsWith(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()))
					compEnableMap.put(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(), cEnable);
				else if (cEnable.startsWith(SNCEndPointSelectionTypes.OTN_VCP.toString()))
					compEnableMap.put(SNCEndPointSelectionTypes.OTN_VCP.toString(), cEnable);
				else if (cEnable.startsWith(SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()))
					compEnableMap.put(SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString(), cEnable);
				else if (cEnable.startsWith(SNCEndPointSelectionTypes.OTN_GEP.toString()))
					compEnableMap.put(SNCEndPointSelectionTypes.OTN_GEP.toString(), cEnable);
				else if (cEnable.startsWith(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()))
					compEnableMap.put(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString(), cEnable);
			}
			return compEnableMap;
		}

		public void setCompEnable(String[] compEnable) {
			this.compEnable = compEnable;
		}

		public List<String> getPayLoadType() {
			return Arrays.asList(payLoadType);
		}

		public void setPayLoadType(String payLoadType[]) {
			this.payLoadType = payLoadType;
		}

		public HashMap<String, String> getLocal6500State() {
			HashMap<String, String> l6500Map = new HashMap<String, String>();
			// Unlike the enable and CD_54xx getters, this one has no OTN_PATH_TERM_CTP branch, so
			// entries with that prefix never reach the map.
			for (String lState : local6500State) {
				if(lState.startsWith(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()))
					l6500Map.put(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(), lState);
				else if (lState.startsWith(SNCEndPointSelectionTypes.OTN_VCP.toString()))
					l6500Map.put(SNCEndPointSelectionTypes.OTN_VCP.toString(), lState);
				else if (lState.startsWith(SNCEndPointSelectionTypes.OTN_GEP.toString()))
					l6500Map.put(SNCEndPointSelectionTypes.OTN_GEP.toString(), lState);
				else if (lState.startsWith(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()))
					l6500Map.put(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString(), lState);
			}
			return l6500Map;
		}

		public void setLocal6500State(String local6500State[]) {
			this.local6500State = local6500State;
		}

		public HashMap<String, String> getRemote6500State() {
			HashMap<String, String> r6500Map = new HashMap<String, String>();
			// No OTN_PATH_TERM_CTP branch here either, so a 6500 remote endpoint of that type
			// always ends up hidden.
			for (String rState : remote6500State) {
				if(rState.startsWith(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()))
					r6500Map.put(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(), rState);
				else if (rState.startsWith(SNCEndPointSelectionTypes.OTN_VCP.toString()))
					r6500Map.put(SNCEndPointSelectionTypes.OTN_VCP.toString(), rState);
				else if (rState.startsWith(SNCEndPointSelectionTypes.OTN_GEP.toString()))
					r6500Map.put(SNCEndPointSelectionTypes.OTN_GEP.toString(), rState);
				else if (rState.startsWith(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()))
					r6500Map.put(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString(), rState);
			}
			return r6500Map;
		}

		public void setRemote6500State(String remote6500State[]) {
			this.remote6500State = remote6500State;
		}

		public HashMap<String, String> getRemoteCD_54xx_State() {
			HashMap<String, String> cd54xxMap = new HashMap<String, String>();
			for (String rState : remoteCD_54xx_State) {
				if(rState.startsWith(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString()))
					cd54xxMap.put(SNCEndPointSelectionTypes.OTN_PAYLOAD.toString(), rState);
				else if (rState.startsWith(SNCEndPointSelectionTypes.OTN_VCP.toString()))
					cd54xxMap.put(SNCEndPointSelectionTypes.OTN_VCP.toString(), rState);
				else if (rState.startsWith(SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString()))
					cd54xxMap.put(SNCEndPointSelectionTypes.OTN_PATH_TERM_CTP.toString(), rState);
				else if (rState.startsWith(SNCEndPointSelectionTypes.OTN_GEP.toString()))
					cd54xxMap.put(SNCEndPointSelectionTypes.OTN_GEP.toString(), rState);
				else if (rState.startsWith(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString()))
					cd54xxMap.put(SNCEndPointSelectionTypes.OTN_OSRP_LAG.toString(), rState);
			}
			return cd54xxMap;
		}

		public void setRemoteCD_54xx_State(String remoteCD_54xx_State[]) {
			this.remoteCD_54xx_State = remoteCD_54xx_State;
		}

		public void setComp(JComponent comp) {
			this.comp = comp;
		}

		public JComponent getComp() {
			return comp;
		}

		public static void initOTNCompList() {
			// Appends every constant on each call. Calling it again adds duplicates, and
			// dispOTNComponents would then process each component once per copy.
			for (SNCEndPointSelectionDialogCompDisp cDisp : SNCEndPointSelectionDialogCompDisp.values()) {
				otnCompList.add(cDisp);
			}

		}

		public static void initPhtCompList() {
			for (SNCEndPointSelectionDialogCompDisp cDisp : SNCEndPointSelectionDialogCompDisp.values()) {
				phtCompList.add(cDisp);
			}

		}

		/**
		 * Only the OTN list is walked, and components whose JComponent is null are skipped.
		 */
		public static void dispOTNComponents(int epLocalRemote, String nodeType, String endPointType) {
			for (SNCEndPointSelectionDialogCompDisp compDisp : otnCompList) {
				if(compDisp.getComp()==null)
					continue;
				handleComps(compDisp, epLocalRemote, nodeType, endPointType);
			}

		}

		/**
		 * A component is visible only when its state entry contains ":ENABLE". Once visible, it is
		 * enabled only when its compEnable entry contains "ENABLE" anywhere. If epLocalRemote is
		 * neither 10 nor 11, the component is left untouched.
		 */
		private static void handleComps(SNCEndPointSelectionDialogCompDisp compDisp, int epLocalRemote, String nodeType,
				String epType) {
			// A value of 10 reads the local 6500 table, whatever nodeType is.
			if (epLocalRemote == 10) {
				String val = compDisp.getLocal6500State().get(epType);
				if (val != null && val.contains(":ENABLE")) {
					compDisp.getComp().setVisible(true);
					String cEnable = compDisp.getCompEnable().get(epType);
					if (cEnable != null && cEnable.contains("ENABLE"))
						compDisp.getComp().setEnabled(true);
					else
						compDisp.getComp().setEnabled(false);
				} else
					compDisp.getComp().setVisible(false);
			} else if (epLocalRemote == 11) {
				// nodeType must be non-null here. Any value other than "6500" uses the CD_54xx
				// table.
				if (nodeType.equals("6500")) {
					String val = compDisp.getRemote6500State().get(epType);
					if (val != null && val.contains(":ENABLE")) {
						compDisp.getComp().setVisible(true);
						String cEnable = compDisp.getCompEnable().get(epType);
						if (cEnable != null && cEnable.contains("ENABLE"))
							compDisp.getComp().setEnabled(true);
						else
							compDisp.getComp().setEnabled(false);
					} else
						compDisp.getComp().setVisible(false);
				} else {
					String val = compDisp.getRemoteCD_54xx_State().get(epType);
					if (val != null && val.contains(":ENABLE")) {
						compDisp.getComp().setVisible(true);
						String cEnable = compDisp.getCompEnable().get(epType);
						if (cEnable != null && cEnable.contains("ENABLE"))
							compDisp.getComp().setEnabled(true);
						else
							compDisp.getComp().setEnabled(false);
					} else
						compDisp.getComp().setVisible(false);
				}

			}

		}

	}

	public class Util {

		private static MouseListener todrTimeMouseListener;

		// This methods returns instance MouseListener on
		// a component to display tool tip
		public static MouseListener getTodrTimeMouseListener() {
			// The listener is created lazily and one instance is shared by every component it is
			// added to, so it keeps no per-component state.
			if (todrTimeMouseListener == null) {
				todrTimeMouseListener = new MouseListener() {


					@Override
					public void mouseReleased(MouseEvent e) {
					}

					@Override
					public void mousePressed(MouseEvent e) {
					}

					@Override
					public void mouseExited(MouseEvent e) {
					}

					@Override
					public void mouseEntered(MouseEvent e) {

						// If the source is neither field type, the tooltip is set on this fresh
						// field, and the component under the mouse gets none.
						TODRTimeField todrTimeField = new TODRTimeField();

						// In ControlPlaneHelper Class the object of
						// CPTODRTimeField is used.
						if (e.getSource() instanceof TODRTimeField)
							todrTimeField = (TODRTimeField) e.getSource();
						else if (e.getSource() instanceof ControlPlaneHelper.CPTODRTimeField)
							todrTimeField = (ControlPlaneHelper.CPTODRTimeField) e.getSource();

						// The field's own text is passed as the tooltip value with the pattern
						// "HH:mm (z)".
						todrTimeField.setToolTipText(todrTimeField.getText(), "HH:mm (z)");
					
					}

					@Override
					public void mouseClicked(MouseEvent e) {
					}
				};
			}
			return todrTimeMouseListener;
		}

	}
	

	/**
	 * @param value
	 *            display value to look up (case-insensitive)
	 * @return the matching key, or the given value if none matches
	 */
	public static String getRestorationSpeedModeKey(String value) {
		// This is a reverse lookup from display text to key, scanned in insertion order. Because
		// unmatched input is returned unchanged, passing a key such as "MODE1" also yields
		// "MODE1". A null value matches nothing and returns null.
		for (Map.Entry<String, String> entry : restorationSpeedModes.entrySet()) {
			if (entry.getValue().equalsIgnoreCase(value)) {
				return entry.getKey();
			}
		}
		return value;
	}

	/**
	 * Same reverse lookup as getRestorationSpeedModeKey, applied to retune constraints. Unmatched
	 * input, including a key, comes back unchanged.
	 */
	public static String getRetuneConstraintsKey(String value)
    {
        for (Map.Entry<String, String> entry : retuneConstraintsValues.entrySet())
        {
            if (entry.getValue().equalsIgnoreCase(value))
            {
                return entry.getKey();
            }
        }
        return value; 
    }


	// ODUFlex resizing options based on fixed ODUFlex Profile values
	public enum ResizeBitRateOptionsForODUFlexProfile2 {
					
			/**
			 * The rate for n slots is the 80-slot rate divided by 80 (about 5205868532.725), times
			 * n, rounded. It is not n times the one-slot value: 2 slots is 10411737065, one less
			 * than 2 × 5205868533. Copy new values from this rounding rather than multiplying.
			 */
			ONE("5205868533 (1 Trib Slot)","5205868533"),
			TWO("10411737065 (2 Trib Slots)","10411737065"),
			THREE("15617605598 (3 Trib Slots)","15617605598"),
			FOUR("20823474131 (4 Trib Slots)","20823474131"),
			FIVE("26029342664 (5 Trib Slots)","26029342664"),
			SIX("31235211196 (6 Trib Slots)","31235211196"),
			SEVEN("36441079729 (7 Trib Slots)","36441079729"),
			EIGHT("41646948262 (8 Trib Slots)","41646948262"),
			NINE("46852816795 (9 Trib Slots)","46852816795"),
			TEN("52058685327 (10 Trib Slots)","52058685327"),
			ELEVEN("57264553860 (11 Trib Slots)","57264553860"),
			TWELEVE("62470422393 (12 Trib Slots)","62470422393"),
			THIRTEEN("67676290925 (13 Trib Slots)","67676290925"),
			FOURTEEN("72882159458 (14 Trib Slots)","72882159458"),
			FIFTEEN("78088027991 (15 Trib Slots)","78088027991"),
			SIXTEEN("83293896524 (16 Trib Slots)","83293896524"),
			SEVENTEEN("88499765056 (17 Trib Slots)","88499765056"),
			EIGHTEEN("93705633589 (18 Trib Slots)","93705633589"),
			NINETEEN("98911502122 (19 Trib Slots)","98911502122"),
			TWENTY("104117370654 (20 Trib Slots)","104117370654"),
			TWENTYONE("109323239187 (21 Trib Slots)","109323239187"),
			TWENTYTWO("114529107720 (22 Trib Slots)","114529107720"),
			TWENTYTHREE("119734976253 (23 Trib Slots)","119734976253"),
			TWENTYFOUR("124940844785 (24 Trib Slots)","124940844785"),
			TWENTYFIVE("130146713318 (25 Trib Slots)","130146713318"),
			TWENTYSIX("135352581851 (26 Trib Slots)","135352581851"),
			TWENTYSEVEN("140558450384 (27 Trib Slots)","140558450384"),
			TWENTYEIGHT("145764318916 (28 Trib Slots)","145764318916"),
			TWENTYNINE("150970187449 (29 Trib Slots)","150970187449"),
			THIRTY("156176055982 (30 Trib Slots)","156176055982"),
			THIRTYONE("161381924514 (31 Trib Slots)","161381924514"),
			THIRTYTWO("166587793047 (32 Trib Slots)","166587793047"),
			THIRTYTHREE("171793661580 (33 Trib Slots)","171793661580"),
			THIRTYFOUR("176999530113 (34 Trib Slots)","176999530113"),
			THIRTYFIVE("182205398645 (35 Trib Slots)","182205398645"),
			THIRTYSIX("187411267178 (36 Trib Slots)","187411267178"),
			THIRTYSEVEN("192617135711 (37 Trib Slots)","192617135711"),
			THIRTYEIGHT("197823004243 (38 Trib Slots)","197823004243"),
			THIRTYNINE("203028872776 (39 Trib Slots)","203028872776"),
			FOURTY("208234741309 (40 Trib Slots)","208234741309"),
			FOURTYONE("213440609842 (41 Trib Slots)","213440609842"),
			FOURTYTWO("218646478374 (42 Trib Slots)","218646478374"),
			FOURTYTHREE("223852346907 (43 Trib Slots)","223852346907"),
			FOURTYFOUR("229058215440 (44 Trib Slots)","229058215440"),
			FOURTYFIVE("234264083973 (45 Trib Slots)","234264083973"),
			FOURTYSIX("239469952505 (46 Trib Slots)","239469952505"),
			FOURTYSEVEN("244675821038 (47 Trib Slots)","244675821038"),
			FOURTYEIGHT("249881689571 (48 Trib Slots)","249881689571"),
			FOURTYNINE("255087558103 (49 Trib Slots)","255087558103"),
			FIFTY("260293426636 (50 Trib Slots)","260293426636"),
			FIFTYONE("265499295169 (51 Trib Slots)","265499295169"),
			FIFTYTWO("270705163702 (52 Trib Slots)","270705163702"),
			FIFTYTHREE("275911032234 (53 Trib Slots)","275911032234"),
			FIFTYFOUR("281116900767 (54 Trib Slots)","281116900767"),
			FIFTYFIVE("286322769300 (55 Trib Slots)","286322769300"),
			FIFTYSIX("291528637832 (56 Trib Slots)","291528637832"),
			FIFTYSEVEN("296734506365 (57 Trib Slots)","296734506365"),
			FIFTYEIGHT("301940374898 (58 Trib Slots)","301940374898"),
			FIFTYNINE("307146243431 (59 Trib Slots)","307146243431"),
			SIXTY("312352111963 (60 Trib Slots)","312352111963"),
			SIXTYONE("317557980496 (61 Trib Slots)","317557980496"),
			SIXTYTWO("322763849029 (62 Trib Slots)","322763849029"),
			SIXTYTHREE("327969717562 (63 Trib Slots)","327969717562"),
			SIXTYFOUR("333175586094 (64 Trib Slots)","333175586094"),
			SIXTYFIVE("338381454627 (65 Trib Slots)","338381454627"),
			SIXTYSIX("343587323160 (66 Trib Slots)","343587323160"),
			SIXTYSEVEN("348793191692 (67 Trib Slots)","348793191692"),
			SIXTYEIGHT("353999060225 (68 Trib Slots)","353999060225"),
			SIXTYNINE("359204928758 (69 Trib Slots)","359204928758"),
			SEVENTY("364410797291 (70 Trib Slots)","364410797291"),
			SEVENTYONE("369616665823 (71 Trib Slots)","369616665823"),
			SEVENTYTWO("374822534356 (72 Trib Slots)","374822534356"),
			SEVENTYTHREE("380028402889 (73 Trib Slots)","380028402889"),
			SEVENTYFOUR("385234271421 (74 Trib Slots)","385234271421"),
			SEVENTYFIVE("390440139954 (75 Trib Slots)","390440139954"),
			SEVENTYSIX("395646008487 (76 Trib Slots)","395646008487"),
			SEVENTYSEVEN("400851877020 (77 Trib Slots)","400851877020"),
			SEVENTYEIGHT("406057745552 (78 Trib Slots)","406057745552"),
			SEVENTYNINE("411263614085 (79 Trib Slots)","411263614085"),
			EIGHTY("416469482618 (80 Trib Slots)","416469482618");

	    String displayValue = null;	    
	    String tl1Value = null; 
	    /**
	     * These static maps are still null while the constants are being constructed. The
	     * constructor must not touch them, so the static block below fills them instead.
	     */
	    static HashMap<String, String> ResizeBitRateOptionsMap = new HashMap<String, String>(3);
	    static HashMap<String, String> revResizeBitRateOptionsMap=new HashMap<String, String>(3);
	    static
	        {
	        //initialize the values in the map, so will be useful for getTL1Val methods
	        for (ResizeBitRateOptionsForODUFlexProfile2  option :  values())
	            {
	            // Display strings and TL1 strings are each unique, so the forward and reverse maps
	            // stay one-to-one.
	            ResizeBitRateOptionsMap.put(option.displayValue, option.tl1Value);
	            revResizeBitRateOptionsMap.put(option.tl1Value, option.displayValue);
	            }
	        }
	    ResizeBitRateOptionsForODUFlexProfile2(String lName, String tl1Val)
	        {
	        displayValue = lName;	       
	        tl1Value = tl1Val; 
	        }

	    public  String getDisplayValue() {return displayValue;}	
	    /**
	     * The lookup is exact and case-sensitive. A value that isn't one of the display strings
	     * throws NullPointerException.
	     */
	    public  static String getTL1ValForResizeBitRate(String value)  
	    {
	      return ResizeBitRateOptionsMap.get(value).toString();	
	    }
	    
	    /**
	     * A TL1 value with no matching option is returned unchanged, so callers can pass arbitrary
	     * bit rates through.
	     */
	    public  static String getResizeBitRateValForTl1(String  tl1Value)  
	    {
	        
	     if(revResizeBitRateOptionsMap.get(tl1Value)!=null)
	      return revResizeBitRateOptionsMap.get(tl1Value).toString(); 
	     else
	      return  tl1Value;
	       
	    }
	   // Check whether ODUFLEX bw exist in the Map 
	    public  static boolean containsResizeBitRateValInMap(String  tl1Value)
	    {
	    
	     if(revResizeBitRateOptionsMap.get(tl1Value)!=null)
	      return  true;
	     else
	      return  false;
	       
	    }
	    public static  String[] getValues()
	    {
	    // The size 80 must match the number of constants. More constants would throw
	    // ArrayIndexOutOfBoundsException, and fewer would leave null entries at the end.
	    String  optios[] = new String[80];
	    for(int i = 0 ; i <values().length; i++)
	      {
	       optios[i] =  values()[i].getDisplayValue();
	      }
	    return optios;
	    
	  }
	    
	 }
}
