/*
 * Drives the add-child and edit dialogs for point-to-point (PTP) facilities on a TRM card and on
 * the pluggables it carries, by overriding hooks of PTPonTRMFacilityController. Most methods
 * branch on whether the equipment is pluggable, on the carrier card's EQPTPROFILE, on whether the
 * card is mated, and on the facility at port 11 of the carrier, looked up by the AID "PTP-<carrier
 * id>-11". Filling the edit panel starts in handleOtherComponents, which loads baud rates, then
 * attaches listeners and preselects values, then filters transmodes. Later combo changes run back
 * into the handle methods, and handleTransmodeChange and handleLinkOptModeChange pair up through
 * the shared valueChanged flag and a "NULL" placeholder item. The listeners are detached during
 * programmatic combo edits so the change handlers don't re-enter each other.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.ModemDescriptionCatalog;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class WL5eMOTR_PTPonTRMFacilityController extends PTPonTRMFacilityController {
   private final static int MAX_HEIGHT = 1050;
   /**
    * Screen height is divided by this to cap the scrolled panel height in setScroller; a
    * 1080-pixel screen gives a cap of 720 pixels.
    */
   private final static double SCREEN_TO_PANEL_RATIO = 1.5;
   private final static int WIDTH = 600;
   /**
    * Extra width added in setScroller when the panel height is capped, so a preferred width of 500
    * becomes 630 and leaves room for the vertical scroll bar.
    */
   private final static int WIDTH_PADDING = 130;

   /**
    * LINKOPTMODE listener shared with the edit dialog: loadEditView creates it, and
    * handleLinkOptMode and handleTransmodeChange detach it during programmatic edits and attach it
    * again afterwards. It stays null until an edit view has been loaded.
    */
   ComponentListeners componentListeners;

   public WL5eMOTR_PTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext) {
      super(eqpFacModel, efpContext);
   }

   /**
    * Builds a child AID as selRate, a dash, then the id text that VikingId builds from the current
    * equipment AID, port key and subport key. The aid argument does not feed into the result.
    */
   @Override
   public String buildAIDforAddChildDialog(ConstantI port, ConstantI subPort, String currentEqpAid, String selRate, String aid) {

      // A null port is replaced by a Constant with a null key, so port.getKey() below can't throw
      // and VikingId is given a null port key.
      if (port == null) {
         port = new Constant(null);
      }
      // A subport with key "0" counts as no subport, so it is passed to VikingId as a null key,
      // the same as a missing subport.
      if (subPort == null || subPort.getKey().equals("0")) {
         subPort = new Constant(null);
      }

      Id id = new VikingId(currentEqpAid, false, true, port.getKey(), subPort.getKey());

      StringBuilder aidTemp = new StringBuilder(selRate).append("-");
      aidTemp.append(id.getId());
      return aidTemp.toString();
   }

   /**
    * Finds the parent facility by AID among this equipment's facilities, returning null if there
    * is no match, and describes it for the add-child panel: carrier type, service state, parent
    * rate, siblings and port type. For pluggables an anonymous ParentData also narrows the child
    * types it offers. The card type and transmode are set last.
    */
   @Override
   public ParentData getParentData(String parentAid) {

      FacilityI facilityI = null;
      FacilityI[] facs = equipment.getFacilities();

      // Linear scan of this equipment's own facilities; the first facility whose AID matches wins.
      for (FacilityI fac : facs) {
         if (fac.getAID().equals(parentAid)) {
            facilityI = fac;
            break;
         }
      }

      if (facilityI == null) {
         return null;
      }

      EquipmentI carrierEqp = null;
      // A pluggable's carrier is the card that holds it; a card is its own carrier.
      if (this.equipment.getType().isPluggable()) {
         carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
      } else {
         carrierEqp = equipment;
      }

      boolean isInService = false;
      // A facility with no primary state is treated as out of service.
      if (facilityI.getPrimaryState() != null) {
         isInService = facilityI.getPrimaryState().isInService();
      }

      int port = 0;
      AddChildModel.PORT_TYPE portType = null;
      // The port stays 0 when the facility has no id or a non-positive port, and getPortType is
      // then called with 0.
      if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
         port = facilityI.getId().getPort();
      }

      String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);

      // Port type is derived from the port number
      portType = WL5eMOTR_TRMCardController.getPortType(port);

      Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
      // Only a transmode with three or more underscore-separated parts yields a rate; "A_300G_B"
      // gives "300G", and anything shorter gives null.
      String transmodeRate = getTransmodeRate(transMode);

      Object value = facilityI.getAttributes().getPropertyValue("ROLE");
      String role = null;
      if (value instanceof ConstantI) {
         role = ((ConstantI) value).getKey();
      }

      // The parent rate defaults to TRM, and only a facility whose ROLE key is PRIME is rated by
      // getRateForPrimeFac.
      AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.TRM;

      if (role != null && "PRIME".equals(role)) {
         rate = getRateForPrimeFac(facilityI);
      }

      List<SiblingData> allSiblings = getAllSiblingData(parentAid);

      ParentData parentData = null;
      if (this.equipment.getType().isPluggable()) {
         String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC").toString();
         // The pluggable variant also receives the pluggable's provisioned PEC and overrides how
         // the supported child types are worked out.
         parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate, allSiblings, portType,
               equipment, curEqpProvPec) {

            @Override
            protected AddChildModel.FACILITY_TYPE[] createSupportedFacilityTypes() {
               // The parent PTP is fetched again from the facility model by AID whenever the
               // supported types are built, rather than reusing the facility found in the scan
               // above.
               FacilityI ptpFac = eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentAid);

               AddChildModel.FACILITY_TYPE[] types = new AddChildModel.FACILITY_TYPE[2];
               // A parent PTP with TRANSMODE set offers only FLEXI children. Otherwise ETTP and
               // OTUTTP are passed through getSupportedFacilityTypesOnPlug, or ETTP alone on a
               // PROFILE2 carrier when the pluggable sits at port 4.
               if (ptpFac.getAttributes().getPropertyValue("TRANSMODE") != null) {
                  types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.FLEXI};
               } else {
                  String eqptProfile = eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes().getPropertyValue("EQPTPROFILE") != null ? ((Constant) eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes()
                        .getPropertyValue("EQPTPROFILE")).getKey() : "";
                  if ("PROFILE2".equals(eqptProfile) && equipment.getId().getPort() == 4) {
                     types = eqpFacModel.getEFPUtils().getSupportedFacilityTypesOnPlug(equipment, new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.ETTP});
                  } else {
                     types = eqpFacModel.getEFPUtils().getSupportedFacilityTypesOnPlug(equipment, new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.ETTP, AddChildModel.FACILITY_TYPE.OTUTTP});
                  }
               }

               // This call goes to the override just below, so the PROFILE4 rule is applied after
               // the used types are removed.
               types = removeUsedSupportedTypesFromList(types);

               return types;
            }

            // After the base class drops child types already in use, a PROFILE4 carrier with fewer
            // than four siblings offers only FLEXI; with two siblings the list becomes just FLEXI,
            // and with four or more the base result stands.
            @Override
            protected AddChildModel.FACILITY_TYPE[] removeUsedSupportedTypesFromList(AddChildModel.FACILITY_TYPE[] types) {
               // Remove used port types
               types = super.removeUsedSupportedTypesFromList(types);
               List<SiblingData> siblings = getAllSiblings();
               String profile = eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes().getPropertyValue("EQPTPROFILE").toString();
               if ("PROFILE4".equals(profile) && siblings.size() < 4) {
                  types = new AddChildModel.FACILITY_TYPE[] {AddChildModel.FACILITY_TYPE.FLEXI};
               }
               return types;
            }
         };
      } else {
         // Cards use the base ParentData, whose supported child types come from the base class.
         parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate, allSiblings, portType, equipment);
      }

      parentData.setCardType(curEqpProvPecType);

      // Pluggables receive the full TRANSMODE text, while cards receive only its middle rate
      // token, and only when that token exists.
      if (this.equipment.getType().isPluggable()) {
         if (transMode != null) {
            parentData.setTransmode(transMode.toString());
         }
      } else if (transmodeRate != null) {
         parentData.setTransmode(transmodeRate);
      }

      return parentData;
   }

   /**
    * Runs after the base class has set up the add-child panel and adjusts its extra components for
    * the chosen child type. ETTP gets an ODU rate, FEC format and mapping; FLEXI gets a role,
    * prime AID and TXIID; OTUTTP on a card gets trimmed ODU rates, NUMTS and a relabelled overhead
    * field.
    */
   @Override
   public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility) {
      super.handleOtherDependencies(addChildPanel, parentFacility);

      FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
      EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
      String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);

      if ("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
         // The facility at port 11 of the carrier is the same one
         // getSpecificToFetchChildExtraComponents treats as the LINE parent. Its TRANSMODE steers
         // the mapping choices below.
         FacilityI linePtpFacility = eqpFacModel.getEqpModel().getFacilityModel().getFacility("PTP-" + carrierEqp.getId().toString() + "-11");
         int subPort = parentFacility.getId().getSubPort();
         JComboBox mappingCombo = (JComboBox) addChildPanel.getExtraComponents().get("MAPPING");

         JComboBox oduCombo = addChildPanel.getOduRateCombo();

         String eqptProfile = eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes().getPropertyValue("EQPTPROFILE") != null ? ((Constant) eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes()
               .getPropertyValue("EQPTPROFILE")).getKey() : "";

         // Applies to a QSFP-DD pluggable at port 6 on a PROFILE2 or PROFILE3 carrier whose type
         // is not TYPE6, or that is TYPE6 on subport 0. For these the ODU rate list is cut down to
         // ETH400G.
         if (equipment.getType().isPluggable() && equipment.getId().getPort() == 6
               && equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP-DD")
               && ("PROFILE2".equals(eqptProfile) || "PROFILE3".equals(eqptProfile))
               && (!"TYPE6".equals(EquipmentAndFacilityUtil.getType(equipment)) || ("TYPE6".equals(EquipmentAndFacilityUtil.getType(equipment)) && subPort == 0))) {
            Object selectedRate = oduCombo.getSelectedItem();
            // The rate listener is taken off before the list is cleared so that removeAllItems and
            // addItem don't fire the rate handler.
            oduCombo.removeActionListener(addChildPanel.getOduRateActionLister());
            oduCombo.removeAllItems();
            oduCombo.addItem(AddChildModel.ODU_RATE.ETH400G);
            // Adding ETH400G to the empty combo selects it. If the combo is not editable,
            // restoring the earlier selection only changes anything when that selection equals
            // ETH400G.
            oduCombo.setSelectedItem(selectedRate);
            oduCombo.setEnabled(true);
         }

         JComboBox fecformatCombo = (JComboBox) addChildPanel.getExtraComponents().get("FECFRMT");
         // The FEC format key is the ODU rate, then the card type, then "_AOC" for a PQSFP with an
         // AOC cable type and "_DAC" for a TYPE2 PQSFP. For example, rate R on card type T with an
         // AOC cable gives "R_T_AOC".
         String extra = oduCombo.getSelectedItem().toString() + "_" + curEqpProvPecType;
         if (equipment.getAID().toString().contains("PQSFP") && equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("AOC")) {
            extra = extra + "_" + "AOC";
         }
         if (equipment.getAID().toString().contains("PQSFP") && "TYPE2".equals(EquipmentAndFacilityUtil.getType(equipment))) {
            extra = extra + "_" + "DAC";
         }
         // A QSFP-DD at port 6 replaces the whole key with "QSFP-DD". A TYPE5 pluggable is checked
         // after that, so "TYPE5" wins when both apply.
         if (equipment.getType().isPluggable() && equipment.getId().getPort() == 6 && equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP-DD")) {
            extra = "QSFP-DD";
         }
         if (equipment.getType().isPluggable() && "TYPE5".equals(EquipmentAndFacilityUtil.getType(equipment))) {
            extra = "TYPE5";
         }
         eqpFacModel.getEFPUtils().refreshComponent(fecformatCombo, "FECFRMT", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), extra);

         // The mapping key starts from the ODU rate. A line transmode containing "_E" replaces it
         // with "ETHERNET", and one containing "_O" appends "_OTN"; "_E" is tested first.
         extra = addChildPanel.getOduRate();
         if (linePtpFacility != null && linePtpFacility.getAttributes().getPropertyValue("TRANSMODE") != null) {
            if (linePtpFacility.getAttributes().getPropertyValue("TRANSMODE").toString().contains("_E")) {
               extra = "ETHERNET";
            } else if (linePtpFacility.getAttributes().getPropertyValue("TRANSMODE").toString().contains("_O")) {
               extra = extra + "_" + "OTN";
            }
         }
         eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), extra);

         // A default FEC state of "ON" is shown as "RS10". The entry is selected by Constant
         // equality, so it must already be in the list refreshed above.
         String fecDefaultState = EFPUtils.getFECDefaultState(equipment, addChildPanel.getOduRate());
         if (fecDefaultState != null && "ON".equals(fecDefaultState)) {
            fecDefaultState = "RS10";
         }
         fecformatCombo.setSelectedItem(new Constant(fecDefaultState));

         // remove BMP for A-Series EQPMs
         if ("A".equals(WL5eMOTR_TRMCardController.isAorBSeries(eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes().getPropertyValue("PROVPEC").toString()))) {
            mappingCombo.removeItem(new Constant("BMP"));
         }
      }

      // A FLEXI child becomes a MEMBER when a PRIME FLEXI already exists on the carrier, or on its
      // mate for an even slot. In that case PRIME is removed from the role list and PAID is filled
      // with the prime's AID. With no prime, MEMBER is removed and PAID is disabled.
      if ("FLEXI".equalsIgnoreCase(selectedFacilityType.getKey()) && parentFacility != null) {
         FacilityI flexPrimeFacility = getFlexIPrimeFac();
         JComboBox roleComboBox = (JComboBox) addChildPanel.getExtraComponents().get("ROLE");
         if (flexPrimeFacility != null) {
            roleComboBox.removeItem(new Constant("PRIME"));
            JTextField primeFacilityAid = (JTextField) addChildPanel.getExtraComponents().get("PAID");
            String primeFacID = flexPrimeFacility.getAID();
            primeFacilityAid.setText(primeFacID != null ? primeFacID : "");
         } else {
            roleComboBox.removeItem(new Constant("MEMBER"));
            addChildPanel.getExtraComponents().get("PAID").setEnabled(false);
         }
         // The TXIID is worked out by handleTXIIDValue and shown read-only, so the user can't
         // override it.
         Integer txiidValue = handleTXIIDValue();
         ((JTextField) addChildPanel.getExtraComponents().get("TXIID")).setText(Integer.toString(txiidValue));
         ((JTextField) addChildPanel.getExtraComponents().get("TXIID")).setEnabled(false);
      }

      // Only for cards: OTUTTP ODU rates are trimmed by profile. PROFILE2 drops OTUC2 and OTUC3,
      // an unmated PROFILE3 card drops OTUC7 and OTUC8, and a mated PROFILE3 card drops OTUC11 to
      // OTUC14. The rate listener is detached around each removal so it doesn't fire.
      if (!equipment.getType().isPluggable() && "OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
         String eqptProfile = eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes().getPropertyValue("EQPTPROFILE") != null ? ((Constant) eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes()
               .getPropertyValue("EQPTPROFILE")).getKey() : "";
         JComboBox oduRateCombo = addChildPanel.getOduRateCombo();
         if (oduRateCombo != null) {
            if ("PROFILE2".equals(eqptProfile)) {
               oduRateCombo.removeActionListener(addChildPanel.getOduRateActionLister());
               oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC2);
               oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC3);
               oduRateCombo.addActionListener(addChildPanel.getOduRateActionLister());
            } else if (!WL5eMOTR_TRMCardController.isCardMated(carrierEqp) && "PROFILE3".equals(eqptProfile)) {
               oduRateCombo.removeActionListener(addChildPanel.getOduRateActionLister());
               oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC7);
               oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC8);
               oduRateCombo.addActionListener(addChildPanel.getOduRateActionLister());
            } else if (WL5eMOTR_TRMCardController.isCardMated(carrierEqp) && "PROFILE3".equals(eqptProfile)) {
               oduRateCombo.removeActionListener(addChildPanel.getOduRateActionLister());
               oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC11);
               oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC12);
               oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC13);
               oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTUC14);
               oduRateCombo.addActionListener(addChildPanel.getOduRateActionLister());
            }

            // The NUMTS key is the line-side transmode extra, the ODU rate and the card type
            // joined by underscores. An unmated line transmode "A_250G_B" with rate R on type T
            // gives "300G_R_T".
            String extra = oduRateCombo.getSelectedItem().toString();
            FacilityI linePtpFacility = eqpFacModel.getEqpModel().getFacilityModel().getFacility("PTP-" + carrierEqp.getId().toString() + "-11");
            String transMode = (linePtpFacility != null && linePtpFacility.getAttributes().getPropertyValue("TRANSMODE") != null) ? linePtpFacility.getAttributes().getPropertyValue("TRANSMODE").toString() : null;
            if (transMode != null) {
               transMode = getTransmodeExtraForNumts(transMode);
            }

            JComboBox numtsBox = (JComboBox) addChildPanel.getExtraComponents().get("NUMTS");
            extra = transMode + "_" + extra + "_" + curEqpProvPecType;
            if (numtsBox != null) {
               eqpFacModel.getEFPUtils().refreshComponent(numtsBox, "NUMTS", carrierEqp, addChildPanel.getSelectedFacilityRate(equipment), extra);
            }
         }

         // The OTUOHNONTERM field is relabelled whenever the panel provides a label for it.
         JLabel otuohnontermLabel = addChildPanel.getExtraLabelComponents().get("OTUOHNONTERM");
         if (otuohnontermLabel != null) {
            otuohnontermLabel.setText("GCC0 Carrier Mode");
         }
      }
   }

   /**
    * Gives the FLEXI TXIID from the first selected facility's port. PROFILE4 uses the sibling
    * count plus one. An unmated card uses 7 minus the port, so port 2 gives 5. A mated card uses 2
    * times (7 minus the port) on an even slot and one less on an odd slot, so port 3 gives 8 or 7.
    */
   private Integer handleTXIIDValue() {
      List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
      FacilityI selectedFac = null;
      if (null != facList && !facList.isEmpty()) {
         selectedFac = facList.get(0);
      }
      int port = selectedFac.getId().getPort();
      VikingEquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
      int slot = carrierEqp.getId().getSlot();
      List<SiblingData> allSiblings = getAllSiblingData(selectedFac.getAID());
      String profile = eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes().getPropertyValue("EQPTPROFILE").toString();
      // PROFILE4 numbers FLEXI members in creation order: with two existing siblings the next
      // TXIID is 3.
      if ("PROFILE4".equals(profile)) {
         return allSiblings.size() + 1;
      } else if (!WL5eMOTR_TRMCardController.isCardMated(carrierEqp)) {
         switch (port) {
            case 1:
               return 6;
            case 2:
               return 5;
            case 3:
               return 4;
            case 4:
               return 3;
            case 5:
               return 2;
            case 6:
               return 1;
         }
      } else {
         if (slot % 2 == 0) {
            switch (port) {
               case 2:
                  return 10;
               case 3:
                  return 8;
               case 4:
                  return 6;
               case 5:
                  return 4;
               case 6:
                  return 2;
            }
         } else {
            switch (port) {
               case 2:
                  return 9;
               case 3:
                  return 7;
               case 4:
                  return 5;
               case 5:
                  return 3;
               case 6:
                  return 1;
            }
         }
      }
      // Ports outside the switch cases, such as port 1 on a mated card, fall through and return
      // the port number itself.
      return port;
   }

   /**
    * Finds the first FLEXI facility whose ROLE key is PRIME, or returns null. A mated card in an
    * even slot searches the TRM in the slot below on the same shelf; slot 4 on shelf 1 searches
    * "TRM-1-3". Any other card searches itself.
    */
   private FacilityI getFlexIPrimeFac() {

      VikingEquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
      FacilityI[] facilities = null;
      if (WL5eMOTR_TRMCardController.isCardMated(carrierEqp) && carrierEqp.getId().getSlot() % 2 == 0) {
         String aid = "TRM" + "-" + carrierEqp.getId().getShelfId() + "-" + (carrierEqp.getId().getSlot() - 1);
         Id id = new VikingId(aid, false, true, (Viking) eqpFacModel.getSession());
         facilities = eqpFacModel.getEqpModel().getFacilityModel().getFacilities(id);
      } else {
         facilities = eqpFacModel.getEqpModel().getFacilityModel().getFacilities(carrierEqp.getId());
      }

      // An empty facility array returns null without streaming.
      if (facilities.length >= 1) {
         Optional<FacilityI> optional = Arrays.stream(facilities).filter(fac -> (fac.getRate().getKey().equals("FLEXI") && fac.getAttributes().getPropertyValue("ROLE") != null
               && ((Constant) fac.getAttributes().getPropertyValue("ROLE")).getKey().equals("PRIME"))).findFirst();
         return optional.isPresent() ? optional.get() : null;
      }
      return null;
   }

   /**
    * The key used to fetch parameters comes from getExtraValue.
    */
   @Override
   public String getExtraToFetchParams() {
      return getExtraValue();
   }

   /**
    * Builds the parameter lookup key. A card gets "LINE_<carrier type>". A pluggable gets
    * "CLIENT_<carrier type>", with "_REGEN" when its first facility of the current rate has a
    * ROLE, and "_DAC" after that on PROFILE4 at port 6 with a DAC cable type, for example
    * "CLIENT_T_REGEN_DAC".
    */
   private String getExtraValue() {
      String extra = null;
      String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
      if (this.equipment.getType().isPluggable()) {
         extra = "CLIENT" + "_" + eqpType;
         FacilityI[] facilities = this.equipment.getFacilities(rate);
         if (facilities != null && facilities.length > 0) {
            Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
            if (role != null) {
               extra = extra + "_" + "REGEN";
               String profile = eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes().getPropertyValue("EQPTPROFILE").toString();
               if ("PROFILE4".equals(profile) && equipment.getId().getPort() == 6 && equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DAC")) {
                  extra = extra + "_" + "DAC";
               }
            }
         }

         // On a mated carrier, an M2M transmode on the first facility replaces the whole key with
         // "CLIENT_M2M" and discards the REGEN and DAC parts.
         if (facilities.length > 0) {
            Object transmodeValue = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
            if (WL5eMOTR_TRMCardController.isCardMated(eqpFacModel.getCarrierEquipment(equipment.getId())) && (transmodeValue != null && transmodeValue.toString().equals("M2M"))) {
               extra = "CLIENT" + "_" + "M2M";
            }
         }
      } else {
         extra = "LINE" + "_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
      }
      return extra;
   }

   /**
    * Keeps the base key except for an OTUTTP child under a parent at port 11, which gets
    * "LINE_<carrier type>" to match the line key built in getExtraValue.
    */
   @Override
   public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType, ParentData parentData) {
      String extra = super.getSpecificToFetchChildExtraComponents(facilityType, parentData);
      String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
      FacilityI parentFacility = eqpFacModel.getEqpModel().getFacilityModel().getFacility(parentData.getParentFacAid());

      if (AddChildModel.FACILITY_TYPE.OTUTTP.equals(facilityType) && parentFacility.getId().getPort() == 11) {
         extra = "LINE" + "_" + eqpType;
      }

      return extra;
   }

   /**
    * Moves the panel's first child into a scroll pane with only a vertical bar. Because a Swing
    * component has a single parent, adding the scroller takes that child out of the panel itself.
    * On a 900-pixel screen the cap is 600, so an 800-pixel-high panel of width 500 becomes 630 by
    * 600.
    */
   @Override
   protected void setScroller() {
      if (facProvPanel.getComponent(0) != null) {
         JScrollPane scroller = new JScrollPane(facProvPanel.getComponent(0), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
         facProvPanel.add(scroller);
         int height = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
         // Adjust screensize to get the scroll bar into the view
         if ((double)height / SCREEN_TO_PANEL_RATIO < facProvPanel.getPreferredSize().getHeight()) {
            facProvPanel.setPreferredSize(new Dimension((int) facProvPanel.getPreferredSize().getWidth() + WIDTH_PADDING, (int)((double)height / SCREEN_TO_PANEL_RATIO)));
         }
      }
   }

   /**
    * Picks the key used to look up a parameter's allowed values. Pluggables map TRANSMODE to
    * CLIENT or CLIENT_PROFILE4, FECFRMT to CLIENT, and TTOPS, LINKOPTMODE and HOLDOFF to TYPE6.
    * Cards map OTUOHNONTERM, TXPID and the transmit frequency and wavelength, with the L-band key
    * chosen by PROVPEC. Any other case returns null.
    */
   @Override
   public String getExtraForParamValues(ConstantI parm, FacilityRateI facRate) {
      String extra = null;
      if (this.equipment.getType().isPluggable()) {
         if ("TRANSMODE".equals(parm.getKey())) {
            extra = "CLIENT";
            String profile = eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes().getPropertyValue("EQPTPROFILE").toString();
            if (profile.equals("PROFILE4")) {
               extra = "CLIENT" + "_PROFILE4";
            }
         }
         if ("FECFRMT".equals(parm.getKey())) {
            extra = "CLIENT";
         }
         if ("TTOPS".equals(parm.getKey()) || "LINKOPTMODE".equals(parm.getKey()) || "HOLDOFF".equals(parm.getKey())) {
            extra = "TYPE6";
         }

      }
      if (!equipment.getType().isPluggable()) {
         boolean isLSeries = false;
         // The L-band choice for cards is made by a substring test on the equipment's own PROVPEC.
         if (equipment.getAttributes().getPropertyValue("PROVPEC").toString().contains("NTK540L")) {
            isLSeries = true;
         }
         if ("OTUOHNONTERM".equals(parm.getKey())) {
            extra = "LINE_TYPE6";
         } else if ("TXPID".equals(parm.getKey())) {
            extra = "TYPE6";
         } else if ("OCHTXFREQPROV".equals(parm.getKey())) {
            if (isLSeries) {
               extra = "TYPE6_L_Band";
            } else {
               extra = "TYPE6";
            }
         } else if ("OCHTXWVLNGTHPROV".equals(parm.getKey())) {
            if (isLSeries) {
               extra = "TYPE6_L_Band";
            }
         }
      }
      return extra;
   }

   /**
    * Allows adding a child only when the base check passes and exactly one facility is selected. A
    * MEMBER-role facility is refused unless its transmode key is FOIC1_4; any other role, or no
    * role, is allowed.
    */
   @Override
   protected boolean addChildModelisValid() {
      if (!super.addChildModelisValid()) {
         return false;
      }

      List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();

      if (selectedFacs.size() != 1) {
         return false;
      }

      FacilityI currentFac = selectedFacs.get(0);
      ConstantI role = (ConstantI) currentFac.getAttributes().getPropertyValue("ROLE");
      ConstantI transMode = (ConstantI) currentFac.getAttributes().getPropertyValue("TRANSMODE");
      if ((role != null && transMode != null && "MEMBER".equals(role.getKey())) && ("FOIC1_4".equals(transMode.getKey()))) {
         return true;
      }
      if (role != null && "MEMBER".equals(role.getKey())) {
         return false;
      }
      return true;
   }

   /**
    * Builds the new child's AID by replacing the parent's type prefix, everything before its first
    * dash, with the child type. A FLEXI child is then numbered, so parent "PTP-1-3-2" gives
    * "FLEXI-1-3-2-1", or "-3" under PROFILE4 with two siblings. Other child types return null.
    */
   @Override
   public String buildAIDforAddChildDialog(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
      AddChildPanel addChildPanel = addChildDialog.getAddChildPanel();
      String parentAid = addChildDialog.getParentAID();
      AddChildModel.FACILITY_TYPE childFacType = AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());
      String aid = childFacType + parentAid.substring(parentAid.indexOf('-'));
      if ((AddChildModel.FACILITY_TYPE.FLEXI).equals(childFacType)) {
         List<SiblingData> allSiblings = getAllSiblingData(parentAid);
         String profile = eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes().getPropertyValue("EQPTPROFILE").toString();
         if ("PROFILE4".equals(profile) && allSiblings.size() > 0) {
            aid = aid + "-" + (new Integer(allSiblings.size() + 1).toString());
         } else {
            aid = aid + "-" + "1";
         }

         return aid;
      }

      return null;
   }

   /**
    * Refreshes the allowed PATHDISPPROV values using the generic transmode key, with an "_LBand"
    * suffix on L-series equipment. In AUTOMATIC mode the field is enabled and prefilled from the
    * line PTP; in FIXEDTX or SEARCH mode it is cleared and disabled.
    */
   @Override
   protected void handlePathDisProv(FacilityI facilityI) {
      if (facProvPanel != null) {

         String transmode = getSelectedValue("TRANSMODE");
         JTextField pathDisProvComponent = (JTextField) facProvPanel.getObject("PATHDISPPROV");
         JComboBox ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
         EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
         FacilityI linePtpFacility = eqpFacModel.getEqpModel().getFacilityModel().getFacility("PTP-" + carrierEqp.getId().toString() + "-11");

         if (pathDisProvComponent != null && ochtxModeComponent != null) {
            String prefixTransmode = getGenericTransmodeRange(transmode);

            if ("L".equals(WL5eMOTR_TRMCardController.isLorCSeries(equipment.getAttributes().getPropertyValue("PROVPEC").toString()))) {
               eqpFacModel.getEFPUtils().refreshComponent(pathDisProvComponent, "PATHDISPPROV", equipment, rate, prefixTransmode + "_LBand");
            } else {
               eqpFacModel.getEFPUtils().refreshComponent(pathDisProvComponent, "PATHDISPPROV", equipment, rate, prefixTransmode);
            }
            // AUTOMATIC is matched on the Constant key, whereas FIXEDTX and SEARCH are matched
            // case-insensitively on the item's toString.
            if ((((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("AUTOMATIC"))) {
               String selectedValue = pathDisProvComponent.getText().toString();
               pathDisProvComponent.setText(selectedValue);
               pathDisProvComponent.setEnabled(true);
               // A value stored on the line PTP replaces whatever text the refresh left in the
               // field.
               if (linePtpFacility != null && linePtpFacility.getAttributes().getPropertyValue("PATHDISPPROV") != null) {
                  pathDisProvComponent.setText(linePtpFacility.getAttributes().getPropertyValue("PATHDISPPROV").toString());
               }
            } else if (ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("FIXEDTX") || ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("SEARCH")) {
               pathDisProvComponent.setText("");
               pathDisProvComponent.setEnabled(false);
            }
         }
      }
   }

   /**
    * Mirrors handlePathDisProv for OCHTXDISPPROV, which is editable only in FIXEDTX mode. In that
    * mode a baud rate above 650 forces the field to "0" and disables it, so "A_700G_B" gives a
    * locked 0.
    */
   @Override
   protected void handleOchTxDisProv(FacilityI facilityI) {
      if (null != facProvPanel) {
         JTextField ochDisProvComponent = (JTextField) facProvPanel.getObject("OCHTXDISPPROV");
         String transmode = getSelectedValue("TRANSMODE");
         EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
         FacilityI linePtpFacility = eqpFacModel.getEqpModel().getFacilityModel().getFacility("PTP-" + carrierEqp.getId().toString() + "-11");
         JComboBox ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
         if (ochDisProvComponent != null && ochtxModeComponent != null) {
            String prefixTransmode = getGenericTransmodeRange(transmode);
            if ("L".equals(WL5eMOTR_TRMCardController.isLorCSeries(equipment.getAttributes().getPropertyValue("PROVPEC").toString()))) {
               eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "OCHTXDISPPROV", equipment, rate, prefixTransmode + "_LBand");
            } else {
               eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "OCHTXDISPPROV", equipment, rate, prefixTransmode);
            }

            // FIXEDTX is matched case-insensitively on toString, while AUTOMATIC and SEARCH below
            // are matched on the Constant key.
            if ((ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("FIXEDTX"))) {
               String selectedValue = ochDisProvComponent.getText().toString();
               ochDisProvComponent.setText(selectedValue);
               ochDisProvComponent.setEnabled(true);
               if (linePtpFacility != null && linePtpFacility.getAttributes().getPropertyValue("OCHTXDISPPROV") != null) {
                  ochDisProvComponent.setText(linePtpFacility.getAttributes().getPropertyValue("OCHTXDISPPROV").toString());
               }
               int bRate = getBRate(transmode);
               if (bRate > 650) {
                  ochDisProvComponent.setEnabled(false);
                  ochDisProvComponent.setText("0");
               } else {
                  ochDisProvComponent.setEnabled(true);
               }
            } else if ((((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("AUTOMATIC"))
                  || (((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("SEARCH"))) {
               ochDisProvComponent.setText("");
               ochDisProvComponent.setEnabled(false);
            }
         }
      }
   }

   /**
    * Returns an edit dialog whose collected data drops fields that don't apply. TRANSMODETYPE and
    * BAUD are only selectors used to filter TRANSMODE. Dispersion fields left at "0" under an Auto
    * line setting are dropped, as are those belonging to other OCHTXMODE choices. Loading the view
    * also attaches the shared LINKOPTMODE listener.
    */
   @Override
   protected FacilityEditDialog getFacilityEditDialog() {
      FacilityEditDialog facilityEditDialog = new PTPFacilityEditDialog(eqpFacModel, this) {

         @Override
         public HashMap<String, ConstantI> getData(FacilityI currentFac) {
            HashMap<String, ConstantI> data = super.getData(currentFac);

            // Removing drop down  unwanted components
            data.remove("TRANSMODETYPE");
            data.remove("BAUD");

            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(WL5eMOTR_PTPonTRMFacilityController.this.equipment.getId());
            FacilityI linePtpFacility = eqpFacModel.getEqpModel().getFacilityModel().getFacility("PTP-" + carrierEqp.getId().toString() + "-11");
            if (linePtpFacility != null) {
               // handleOtherComponents writes "0" into these fields when the line PTP reports
               // Auto, and this removes that same "0" so it isn't sent back as a value.
               if (linePtpFacility.getAttributes().getPropertyValue("OCHFRRPATH1DISP").toString().contains("Auto")) {
                  if (data.get("OCHFRRPATH1DISP") != null && data.get("OCHFRRPATH1DISP").getKey().equals("0")) {
                     data.remove("OCHFRRPATH1DISP");
                  }
               }
               if (linePtpFacility.getAttributes().getPropertyValue("OCHFRRPATH2DISP").toString().contains("Auto")) {
                  if (data.get("OCHFRRPATH2DISP") != null && data.get("OCHFRRPATH2DISP").getKey().equals("0")) {
                     data.remove("OCHFRRPATH2DISP");
                  }
               }
            }

            // Only the dispersion fields for the selected mode are kept: FIXEDTX keeps
            // OCHTXDISPPROV, AUTOMATIC keeps PATHDISPPROV, and SEARCH keeps the SERPATH minimum
            // and maximum.
            if (facilityProvPanel.getObject("OCHTXMODE") != null) {
               if (((ConstantI) ((JComboBox) facilityProvPanel.getObject("OCHTXMODE")).getSelectedItem()).toString().contains("FIXEDTX")) {
                  data.remove("PATHDISPPROV");
                  data.remove("SERPATHDISPMINPROV");
                  data.remove("SERPATHDISPMAXPROV");

               } else if (((ConstantI) ((JComboBox) facilityProvPanel.getObject("OCHTXMODE")).getSelectedItem()).getKey().equals("AUTOMATIC")) {
                  data.remove("OCHTXDISPPROV");
                  data.remove("SERPATHDISPMINPROV");
                  data.remove("SERPATHDISPMAXPROV");

               } else if (((ConstantI) ((JComboBox) facilityProvPanel.getObject("OCHTXMODE")).getSelectedItem()).getKey().equals("SEARCH")) {
                  data.remove("OCHTXDISPPROV");
                  data.remove("PATHDISPPROV");
               }
            }

            return data;
         }

         @Override
         public void loadEditView(FacProvPanel editPanel, FacilityI[] selectedFacs) {
            super.loadEditView(editPanel, selectedFacs);

            JComboBox linkoptmodeCombo = (JComboBox) editPanel.getObject("LINKOPTMODE");
            // Each load replaces the shared field, so later detach and re-attach calls in
            // handleLinkOptMode and handleTransmodeChange act on this newest listener.
            componentListeners = new ComponentListeners();
            if (linkoptmodeCombo != null) {
               linkoptmodeCombo.addActionListener(componentListeners);
            }
         }
      };

      return facilityEditDialog;
   }

   /**
    * For a pluggable FLEXI with ROLE PRIME, PAID is taken out of the parameters before the command
    * is built, so a prime is sent without a prime AID.
    */
   @Override
   public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog, Map<String, ConstantI> parmsMap) {
      String selectedFacilityType = addChildDialog.getAddChildPanel().getSelectedFacilityRate(equipment).getKey();

      if (equipment.getType().isPluggable() && "FLEXI".equalsIgnoreCase(selectedFacilityType)
            && (parmsMap.get("ROLE") != null && ((parmsMap.get("ROLE").getKey().equals("PRIME") ? true : false)))) {
         parmsMap.remove("PAID");
      }
   }

   /**
    * Rebuilds the LINKOPTMODE choices for the current transmode, with the shared listener detached
    * so the rebuild doesn't trigger handleLinkOptModeChange. A facility already set to CUSTOM
    * locks the combo to that single item and returns early.
    */
   @Override
   protected void handleLinkOptMode() {

      if ((null != this.facProvPanel) && (this.facProvPanel.getObject("LINKOPTMODE") != null)) {
         JComboBox lnkOptmode = (JComboBox) this.facProvPanel.getObject("LINKOPTMODE");
         JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject("TRANSMODE");
         if (lnkOptmode.getSelectedItem() != null) {

            // The selection is read before the list is rebuilt so that a "NULL" placeholder chosen
            // earlier can be put back at the end.
            String linkOptmodeValue = lnkOptmode.getSelectedItem().toString();

            FacilityI facilityI = null;
            List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils().getSelectedFacs();
            if (selectedFacs.size() == 1) {
               facilityI = selectedFacs.get(0);
            }
            lnkOptmode.removeActionListener(componentListeners);
            if (facilityI != null && ((Constant) facilityI.getAttributes().getPropertyValue("LINKOPTMODE")).getKey().toString().equalsIgnoreCase("CUSTOM")) {

               lnkOptmode.removeAllItems();
               lnkOptmode.addItem(new Constant("CUSTOM", "Custom"));
               lnkOptmode.setEnabled(false);
               return;
            }

            String transmode = getSelectedValue("TRANSMODE");
            AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) this.eqpFacModel.getSession());

            List<Constant> lnkoptModeList = model.getLnkoptmodes((Id) this.equipment.getId(), transmode);

            ResourceAdapter adapter = this.eqpFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");

            // Static inventory check
            Object provPec = this.equipment.getAttributes().getPropertyValue("PROVPEC");
            Object pec = this.equipment.getAttributes().getPropertyValue("PEC");
            // Inventory values are used only when they exist and the equipment's PEC equals its
            // PROVPEC. Otherwise the modem catalog list for the equipment is used, and it replaces
            // the items only when it is not empty.
            if ((null != lnkoptModeList && !lnkoptModeList.isEmpty()) && (null != pec && null != provPec && (pec.toString()).equals(provPec.toString()))) {
               // Passing through a HashSet drops duplicate entries, but the display order becomes
               // hash order rather than inventory order.
               lnkoptModeList = new ArrayList<>(new HashSet<>(lnkoptModeList));
               lnkOptmode.removeAllItems();

               lnkoptModeList.stream().forEach(item -> lnkOptmode.addItem(new Constant(item.getKey(), this.eqpFacModel.getEFPUtils().getDisplayValueForLinkOptmode(item.getKey(), adapter))));
            } else {
               List<String> linkoptModeList = ModemDescriptionCatalog.getLinkoptmodeList(equipment);
               if (linkoptModeList != null && !linkoptModeList.isEmpty()) {
                  lnkOptmode.removeAllItems();
                  for (String item : linkoptModeList) {
                     lnkOptmode.addItem(new Constant(item, this.eqpFacModel.getEFPUtils().getDisplayValueForLinkOptmode(item, adapter)));
                  }
               }
            }
            if (facilityI != null) {
               lnkOptmode.setSelectedItem(facilityI.getAttributes().getPropertyValue("LINKOPTMODE"));
            }
            // A "NULL" placeholder set by handleTransmodeChange is added back and reselected, so
            // the warning state survives the rebuild.
            if (linkOptmodeValue.equals("NULL")) {
               lnkOptmode.addItem(new Constant("NULL"));
               lnkOptmode.setSelectedItem(new Constant("NULL"));
            }
            lnkOptmode.addActionListener(componentListeners);
         }
      }
   }

   /**
    * Sets the text of the Q-based button and enables it for a card's first PTP only when the
    * equipment is equipped and out of service, the baud rate is not 800, frequency and wavelength
    * differ from the values tested, and OCHTXMODE is FIXEDTX. It also enables Add by comparing
    * existing subport PTPs at port 6 with the SUBPORT domain.
    */
   @Override
   public void setButtonStates() {
      super.setButtonStates();
      this.eqpFacModel.getEFPUtils().getQBasedButton().setText("Performance Optimized scan");

      FacilityI[] facilities = equipment.getFacilities();
      FacilityI ptpFacility = null;
      if (!equipment.getType().isPluggable()) {
         for (FacilityI facility : facilities) {
            if (facility.getRate() != null && facility.getRate().toString().equals("PTP")) {
               ptpFacility = facility;
               break;
            }

         }
         if (ptpFacility != null) {

            boolean isInService = false;
            if (ptpFacility.getPrimaryState() != null) {
               isInService = ptpFacility.getPrimaryState().isInService();
            }
            Object transmode = ptpFacility.getAttributes().getPropertyValue("TRANSMODE");
            String ochtxFreqProv = ptpFacility.getAttributes().getPropertyValue("OCHTXFREQPROV").toString();
            String ochtxWvlngthProv = ptpFacility.getAttributes().getPropertyValue("OCHTXWVLNGTHPROV").toString();
            String ochtxmode = ptpFacility.getAttributes().getPropertyValue("OCHTXMODE").toString();

            // With no TRANSMODE on the PTP, the Q-based button keeps the state the base class gave
            // it.
            if (transmode != null) {
               if (!equipment.isUnequipped() && !isInService && (getBRate(transmode.toString()) != 800) && (!"000.0000".equals(ochtxFreqProv))
                     && (!"0.00(0)".equals(ochtxWvlngthProv) && ("FIXEDTX".equals(ochtxmode)))) {
                  this.eqpFacModel.getEFPUtils().getQBasedButton().setEnabled(true);
               } else {
                  this.eqpFacModel.getEFPUtils().getQBasedButton().setEnabled(false);
               }
            }
         }
      }

      EquipmentI carrierEqp = null;
      if (equipment.getType().isPluggable()) {
         carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
      } else {
         carrierEqp = equipment;
      }

      List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
      FacilityI currentFac = null;
      if (null != facList && !facList.isEmpty()) {
         currentFac = facList.get(0);
      }
      if (currentFac != null) {
         List subport = (ArrayList) this.eqpFacModel.getOTNDataWrapper().
                 getFacilityDomainAsList(carrierEqp, equipment, currentFac.getRate(), "SUBPORT", "CLIENT");
         if (subport != null && subport instanceof List) {
            // "N/A" is not a real subport, so it is removed before counting.
            subport.remove(new Constant("N/A"));
            int subPortSize = subport.size();
            if (equipment != null && currentFac.getRate() != null && subPortSize > 1) {
               int ptpCount = 0;
               for (FacilityI facility : facilities) {
                  if (facility.getRate() != null && facility.getRate().toString().equals("PTP") && facility.getId().getSubPort() > 0 && facility.getId().getPort() == 6) {
                     ptpCount++;
                  }
                  if (facility.getId().getSubPort() == 0) {
                     ptpFacility = facility;

                  }

               }
               // Add stays enabled while there are fewer subport PTPs than the subport count minus
               // one; four subports allow adding until three exist.
               if (ptpCount < subPortSize - 1) {
                  this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
               } else {
                  this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
               }
               // After the loop ptpFacility holds the last facility with subport 0, if there is
               // one, so any facility on subport 0 disables Add.
               if (ptpFacility != null && ptpFacility.getId().getSubPort() == 0) {
                  this.eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
               }
            }
         }
      }
   }

   /**
    * Disables OCHTXMODE when the selected transmode's baud rate is above 650; "A_800G_B" locks it
    * and "A_400G_B" leaves it editable.
    */
   @Override
   protected void handleTransmodeOchtxModeChange() {
      if (facProvPanel != null) {
         Component ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
         String transmode = getSelectedValue("TRANSMODE");
         if (transmode != null && ochtxModeComponent != null) {
            int bRate = getBRate(transmode);
            if (bRate > 650) {
               ochtxModeComponent.setEnabled(false);
            } else {
               ochtxModeComponent.setEnabled(true);
            }
         }
      }
   }

   /**
    * Splits into at most three parts, drops the last character of the middle token and parses the
    * rest, so "A_300G_B" gives 300. Fewer than three parts, or null, gives 0. A middle token that
    * isn't digits plus one trailing character throws NumberFormatException.
    */
   int getBRate(String transmode) {
      if (transmode != null) {
         String[] arrOftransmode = transmode.split("_", 3);
         if (arrOftransmode.length > 2) {
            String BaudRate = arrOftransmode[1];

            BaudRate = BaudRate.substring(0, BaudRate.length() - 1);
            return new Integer(BaudRate);
         }
      }
      return 0;
   }

   /**
    * Sets up the edit panel. The order matters: handleBaudRateValues fills BAUD, addListeners then
    * preselects BAUD and TRANSMODETYPE from the facility, and handleTransmodeValues filters
    * TRANSMODE by those two selections. After that come the Auto dispersion zeros, the enable
    * rules and the pluggable-only ranges and condition types.
    */
   @Override
   protected void handleOtherComponents() {
      if (null != facProvPanel) {
         JTextField prefecSdthlevComponent = (JTextField) facProvPanel.getObject("PREFECSDTHLEV");
         JLabel prefecsdthlev = facProvPanel.getLabel("PREFECSDTHLEV".hashCode());
         JLabel prefecsfthlev = facProvPanel.getLabel("PREFECSFTHLEV".hashCode());
         // The pre-FEC labels are reworded only on cards, in the same wording getDisplayParams
         // uses for column headers.
         if (!equipment.getType().isPluggable() && prefecsfthlev != null && prefecsdthlev != null) {
            prefecsfthlev.setText("Pre-FEC signal fail threshold (dB)");
            prefecsdthlev.setText("Pre-FEC signal degrade threshold (dB)");
         }
         handleBaudRateValues();
         addListeners();
         handleTransmodeValues();

         JTextField ochfrrpath1dispComponent;
         JTextField ochfrrpath2dispComponent;

         EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
         FacilityI linePtpFacility = eqpFacModel.getEqpModel().getFacilityModel().getFacility("PTP-" + carrierEqp.getId().toString() + "-11");

         ochfrrpath1dispComponent = (JTextField) facProvPanel.getObject("OCHFRRPATH1DISP");
         ochfrrpath2dispComponent = (JTextField) facProvPanel.getObject("OCHFRRPATH2DISP");
         // When the line PTP reports Auto for a restoration path dispersion, the field shows "0";
         // getData later drops that "0".
         if (linePtpFacility != null) {
            if (ochfrrpath1dispComponent != null) {
               if (linePtpFacility.getAttributes().getPropertyValue("OCHFRRPATH1DISP").toString().contains("Auto")) {
                  ochfrrpath1dispComponent.setText("0");
               }
            }

            if (ochfrrpath2dispComponent != null) {
               if (linePtpFacility.getAttributes().getPropertyValue("OCHFRRPATH2DISP").toString().contains("Auto")) {
                  ochfrrpath2dispComponent.setText("0");
               }
            }
         }

         enableDisableComponents();
         FacilityI[] facilities = this.equipment.getFacilities(rate);
         // For a pluggable whose first facility has a FOIC transmode and a stored pre-FEC degrade
         // level, the field gets a range of -1.0 to 2.0 and the stored value is shown again.
         if (prefecSdthlevComponent != null && equipment.getType().isPluggable() && facilities != null && facilities.length > 0) {
            Object transmode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
            if (transmode != null && transmode.toString().contains("FOIC") && facilities[0].getAttributes().getPropertyValue("PREFECSDTHLEV") != null) {
               EquipmentAndFacilityUtil.setRangeParamValues(prefecSdthlevComponent, -1.0, 2.0, 0.5, true, 2, true);
               prefecSdthlevComponent.setText(facilities[0].getAttributes().getPropertyValue("PREFECSDTHLEV").toString());
            }
         }
         if (this.equipment.getType().isPluggable()) {
            String profile = eqpFacModel.getCarrierEquipment(equipment.getId()).getAttributes().getPropertyValue("EQPTPROFILE").toString();
            FacilityI facilityI = null;
            Object transmodeValue;
            List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils().getSelectedFacs();
            if (selectedFacs.size() == 1) {
               facilityI = selectedFacs.get(0);
               transmodeValue = facilityI.getAttributes().getPropertyValue("TRANSMODE");
               Component condtypeCombo = facProvPanel.getObject("CONDTYPE");
               // FOIC4_8 removes LASEROFF from the condition types offered.
               if (condtypeCombo != null && (transmodeValue != null && ("FOIC4_8".equals(transmodeValue.toString())))) {
                  ((JComboBox) condtypeCombo).removeItem(new Constant("LASEROFF"));
               }
               // On a mated carrier with an M2M transmode, the condition type and hold-off lists
               // are refreshed with the "M2M" key.
               if (WL5eMOTR_TRMCardController.isCardMated(carrierEqp) && (transmodeValue != null && transmodeValue.toString().equals("M2M"))) {
                  if (condtypeCombo != null) {
                     eqpFacModel.getEFPUtils().refreshComponent(condtypeCombo, "CONDTYPE", carrierEqp, rate, "M2M");
                  }
                  Component holdOffCombo = facProvPanel.getObject("HOLDOFF");
                  if (holdOffCombo != null) {
                     eqpFacModel.getEFPUtils().refreshComponent(holdOffCombo, "HOLDOFF", carrierEqp, rate, "M2M");
                  }
                  Object roleValue = facilityI.getAttributes().getPropertyValue("ROLE");
                  if (roleValue != null && "MEMBER".equalsIgnoreCase(roleValue.toString())) {
                     JComboBox primaryStateCombo = (JComboBox) facProvPanel.getObject("PRIMARY_STATE");
                     primaryStateCombo.setEnabled(false);
                     if (transmodeValue != null && transmodeValue.toString().equals("M2M")) {
                        primaryStateCombo.setEnabled(true);
                     }
                     JPanel secStatePanel = (JPanel) facProvPanel.getObject("SECONDARY_STATE");
                     if (null != secStatePanel) {
                        for (Component comp : secStatePanel.getComponents()) {
                           if (comp instanceof JCheckBox) {
                              JCheckBox chkBox = (JCheckBox) comp;
                              chkBox.setEnabled(false);
                              if (transmodeValue != null && transmodeValue.toString().equals("M2M")) {
                                 chkBox.setEnabled(true);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }
   }

   /**
    * Preselects TRANSMODETYPE as ETH when the selected facility's transmode contains "_E", and as
    * OTN otherwise. It preselects BAUD as the text before the first "G" and wires both combos to
    * handleTransmodeValues. An OCHTXMODE change with a single selected facility refreshes all
    * three dispersion groups.
    */
   private void addListeners() {

      if (facProvPanel != null) {
         if (facProvPanel.getObject("TRANSMODETYPE") != null) {
            JComboBox transmodeType = (JComboBox) facProvPanel.getObject("TRANSMODETYPE");
            if (getSelectedFacTransMode() != null && getSelectedFacTransMode().contains("_E")) {
               transmodeType.setSelectedItem(new Constant("ETH"));
            } else {
               transmodeType.setSelectedItem(new Constant("OTN"));
            }
            transmodeType.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  handleTransmodeValues();
               }

            });
         }

         if (facProvPanel.getObject("BAUD") != null) {
            JComboBox baud = (JComboBox) facProvPanel.getObject("BAUD");
            if (getSelectedFacTransMode() != null) {
               // The baud value is the transmode text up to its first "G", so a transmode starting
               // "300G" selects "300".
               baud.setSelectedItem(new Constant(getSelectedFacTransMode().substring(0, getSelectedFacTransMode().indexOf("G"))));
            }
            baud.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  handleTransmodeValues();
               }

            });
         }

         if (facProvPanel.getObject("OCHTXMODE") != null) {
            JComboBox OCHTXMODE = (JComboBox) facProvPanel.getObject("OCHTXMODE");
            OCHTXMODE.addActionListener(new ActionListener() {
               public void actionPerformed(ActionEvent e) {
                  FacilityI facilityI = null;
                  List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
                  if (selectedFacs.size() == 1) {
                     facilityI = selectedFacs.get(0);
                     handleOchTxDisProv(facilityI);
                     handlePathDisProv(facilityI);
                     handleSerpath(facilityI);
                  }
               }
            });
         }
      }
   }

   /**
    * Cards only. TRANSMODE is refilled with the entries that match the chosen type, "_O" for OTN
    * or "_E" for ETH, and whose key contains the chosen baud text; ETH with baud "300" keeps keys
    * containing both "_E" and "300". Inventory is used when PEC equals PROVPEC, otherwise the
    * catalog. The facility's transmode is then reselected and handleTransmodeChange runs.
    */
   private void handleTransmodeValues() {
      if (facProvPanel != null && (facProvPanel.getObject("TRANSMODE") != null) && !equipment.getType().isPluggable()) {
         JComboBox transmode = (JComboBox) facProvPanel.getObject("TRANSMODE");
         String transmodeType = ((JComboBox) facProvPanel.getObject("TRANSMODETYPE") != null ? ((Constant) ((JComboBox) facProvPanel.getObject("TRANSMODETYPE")).getSelectedItem()).getKey() : "");
         String baudRate = ((JComboBox) facProvPanel.getObject("BAUD") != null ? ((Constant) ((JComboBox) facProvPanel.getObject("BAUD")).getSelectedItem()).getKey() : "");

         AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) this.eqpFacModel.getSession());

         List<Constant> transmodeList = model.getTransModesList((Id) this.equipment.getId());

         // Static inventory check
         Object provPec = this.equipment.getAttributes().getPropertyValue("PROVPEC");
         Object pec = this.equipment.getAttributes().getPropertyValue("PEC");

         if ((null != transmodeList && !transmodeList.isEmpty()) && (null != pec && null != provPec && (pec.toString()).equals(provPec.toString()))) {
            // The inherited transmode listener is detached while items are cleared and added, so
            // the rebuild doesn't fire handleTransmodeChange before the final explicit call.
            transmode.removeActionListener(componentListener);
            transmode.removeAllItems();
            for (Constant item : transmodeList) {
               if ((("OTN").equals(transmodeType) && item.getKey().contains("_O"))
                     || (("ETH").equals(transmodeType) && item.getKey().contains("_E"))) {
                  if (item.getKey().contains(baudRate)) {
                     transmode.addItem(item);
                  }
               }
            }
         } else {
            List<String> transmodeLis = ModemDescriptionCatalog.getTransmodeList(equipment);
            if (transmodeLis != null && !transmodeLis.isEmpty()) {
               transmode.removeActionListener(componentListener);
               transmode.removeAllItems();
               for (String item : transmodeLis) {
                  transmode.addItem(new Constant(item));
               }
            }
            // In the catalog path the combo is refiltered into a new model, which replaces the old
            // model instead of removing items one at a time.
            DefaultComboBoxModel<Constant> transmodeModel = (DefaultComboBoxModel<Constant>) transmode.getModel();
            DefaultComboBoxModel<Constant> newTransmodeModel = new DefaultComboBoxModel<>();

            for (int i = 0; i < transmodeModel.getSize(); i++) {
               if ((("OTN").equals(transmodeType) && transmodeModel.getElementAt(i).getKey().contains("_O"))
                     || (("ETH").equals(transmodeType) && transmodeModel.getElementAt(i).getKey().contains("_E"))) {
                  if (transmodeModel.getElementAt(i).getKey().contains(baudRate)) {
                     newTransmodeModel.addElement(transmodeModel.getElementAt(i));
                  }
               }
            }
            transmode.setModel(newTransmodeModel);
         }
         transmode.setSelectedItem(new Constant(getSelectedFacTransMode()));
         transmode.addActionListener(componentListener);
         handleTransmodeChange();
      }
   }

   /**
    * Returns the TRANSMODE key only when exactly one facility is selected and it has a TRANSMODE;
    * otherwise it returns null.
    */
   private String getSelectedFacTransMode() {
      FacilityI facilityI = null;
      List<FacilityI> selectedFacs = this.eqpFacModel.getEFPUtils().getSelectedFacs();
      if (selectedFacs.size() == 1) {
         facilityI = selectedFacs.get(0);
         if (facilityI.getAttributes().getPropertyValue("TRANSMODE") != null) {
            return ((Constant) facilityI.getAttributes().getPropertyValue("TRANSMODE")).getKey();
         }
      }
      return null;
   }

   /**
    * Reduces a three-part transmode to a band key for the dispersion ranges. Baud 200 to 650 gives
    * "<first token>_1G" and 700 to 800 gives "<first token>_2G", so "A_400G_B" becomes "A_1G".
    * Other bauds, such as 680, and shorter strings are returned unchanged.
    */
   private String getGenericTransmodeRange(String transmode) {
      if (transmode != null) {
         String trans = transmode;
         String[] arrOftransmode = transmode.split("_", 3);
         if (arrOftransmode.length > 2) {
            String BaudRate = arrOftransmode[1];

            BaudRate = BaudRate.substring(0, BaudRate.length() - 1);
            int b = new Integer(BaudRate);
            if (b >= 200 && b <= 650) {
               trans = arrOftransmode[0] + "_1G";
            } else if (b >= 700 && b <= 800) {
               trans = arrOftransmode[0] + "_2G";
            }
         }

         return trans;
      }
      return null;
   }

   /**
    * On cards, the pre-FEC column headers are replaced with HTML line-broken labels. Entries are
    * found by Constant equality, and a missing entry (index -1) is skipped.
    */
   @Override
   protected List<Constant> getDisplayParams() {
      List<Constant> displayParams = super.getDisplayParams();
      if (!equipment.getType().isPluggable()) {
         if (null != displayParams) {
            int sdIndex = displayParams.indexOf(new Constant("PREFECSDTHLEV"));

            int sfIndex = displayParams.indexOf(new Constant("PREFECSFTHLEV"));

            if (sdIndex != -1) {

               displayParams.set(sdIndex, new Constant("PREFECSDTHLEV", "Pre-FEC<br>signal degrade<br>threshold (dB)"));
            }

            if (sfIndex != -1) {

               displayParams.set(sfIndex, new Constant("PREFECSFTHLEV", "Pre-FEC<br>signal fail<br>threshold (dB)"));
            }
         }
      }

      return displayParams;
   }

   /**
    * Cards only. BAUD is filled with the distinct text before the first "G" of each transmode, so
    * "300G_X", "300G_Y" and "400G_Z" give 300 and 400 in HashSet order.
    */
   private void handleBaudRateValues() {
      if (facProvPanel != null && (facProvPanel.getObject("TRANSMODE") != null) && !equipment.getType().isPluggable()) {
         JComboBox baudRateCombo = (JComboBox) facProvPanel.getObject("BAUD");
         String baudRate = (baudRateCombo != null ? ((Constant) ((JComboBox) facProvPanel.getObject("BAUD")).getSelectedItem()).getKey() : "");

         AttrInventoryModel model = WL5eMOTR_TRMCardController.getAttrInventoryModel((Viking) this.eqpFacModel.getSession());
         List<Constant> transmodeList = model.getTransModesList((Id) this.equipment.getId());

         // Static inventory check
         Object provPec = this.equipment.getAttributes().getPropertyValue("PROVPEC");
         Object pec = this.equipment.getAttributes().getPropertyValue("PEC");

         // Because && binds tighter than ||, the catalog is used when the inventory list is null,
         // or when it is empty and PEC is missing or differs from PROVPEC. An empty list with a
         // matching PEC leaves BAUD untouched.
         if (transmodeList == null || transmodeList.isEmpty() && (null == pec || !pec.toString().equals(provPec.toString()))) {
            transmodeList = new ArrayList<>();
            List<String> transmodeLis = ModemDescriptionCatalog.getTransmodeList(equipment);
            for (String item : transmodeLis) {
               transmodeList.add(new Constant(item));
            }
         }

         Set<String> hashSetBaud = new HashSet<>();
         if (null != transmodeList && !transmodeList.isEmpty()) {
            for (Constant item : transmodeList) {
               hashSetBaud.add(item.getKey().toString().substring(0, item.getKey().toString().indexOf("G")));
            }
            baudRateCombo.removeAllItems();

            Iterator<String> i = hashSetBaud.iterator();
            while (i.hasNext()) {
               baudRateCombo.addItem(new Constant(i.next().toString()));
            }
         }
      }
   }

   @Override
   protected void handlePSTEditable() {

      if (null != facProvPanel) {
         enableDisableComponents();
      }
   }

   /**
    * Cards only. PAID is always disabled. A-series cards, judged from the equipment's own PROVPEC,
    * also disable LINEFAIL and TTOPS. Other cards disable TTOPS only when the line PTP's
    * SPLIMANAGED is YES.
    */
   private void enableDisableComponents() {
      JTextField paidComponent;
      JComboBox lineFailComponent;
      JComboBox ttopsComponent;
      paidComponent = (JTextField) facProvPanel.getObject("PAID");
      lineFailComponent = (JComboBox) facProvPanel.getObject("LINEFAIL");
      ttopsComponent = (JComboBox) facProvPanel.getObject("TTOPS");

      EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
      FacilityI linePtpFacility = eqpFacModel.getEqpModel().getFacilityModel().getFacility("PTP-" + carrierEqp.getId().toString() + "-11");
      if (!equipment.getType().isPluggable()) {
         if (paidComponent != null) {
            paidComponent.setEnabled(false);
         }

         if (WL5eMOTR_TRMCardController.isAorBSeries(equipment.getAttributes().getPropertyValue("PROVPEC").toString()).equals("A")) {
            if (lineFailComponent != null) {
               lineFailComponent.setEnabled(false);
            }
            if (ttopsComponent != null) {
               ttopsComponent.setEnabled(false);
            }
         } else {
            if (ttopsComponent != null) {
               if (linePtpFacility != null && linePtpFacility.getAttributes().getPropertyValue("SPLIMANAGED") != null && "YES".equalsIgnoreCase(linePtpFacility.getAttributes().getPropertyValue("SPLIMANAGED").toString())) {
                  ttopsComponent.setEnabled(false);
               }
            }
         }
      }

   }

   /**
    * Returns the middle token of a transmode with at least three underscore-separated parts, such
    * as "300G" from "A_300G_B", or null otherwise.
    */
   private String getTransmodeRate(Object transmode) {

      if (transmode != null) {
         String[] arrOftransmode = transmode.toString().split("_", 3);
         if (arrOftransmode.length > 2) {

            return arrOftransmode[1];
         }

      }
      return null;
   }

   /**
    * valueChanged is inherited and is also cleared by handleLinkOptModeChange, so whichever of the
    * two combos changes first forces the other to its placeholder.
    */
   @Override
   protected void handleTransmodeChange() {
      super.handleTransmodeChange();
      if (facProvPanel != null) {
         JComboBox linkoptmodeCombo = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
         if (linkoptmodeCombo != null) {
            JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject("TRANSMODE");
            // The LINKOPTMODE listener is detached so that adding and selecting the placeholder
            // doesn't run handleLinkOptModeChange.
            linkoptmodeCombo.removeActionListener(componentListeners);

            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            FacilityI linePtpFacility = eqpFacModel.getEqpModel().getFacilityModel().getFacility("PTP-" + carrierEqp.getId().toString() + "-11");

            // The first transmode change away from the line PTP's value forces LINKOPTMODE to a
            // "NULL" placeholder and disables the OK and Apply buttons. Clearing valueChanged makes
            // this happen once per change.
            if (valueChanged && (linePtpFacility != null) && (transmodeCombo.getSelectedItem() != null)
                  && !transmodeCombo.getSelectedItem().toString().equals(String.valueOf(linePtpFacility.getAttributes().getPropertyValue("TRANSMODE")))) {

               handleTransmodeLOMWarning("! Select Link Opt Mode");
               linkoptmodeCombo.addItem(new Constant("NULL"));
               linkoptmodeCombo.setSelectedItem(new Constant("NULL"));
               valueChanged = false;

               if (facOperationsDialog.getProvDialog() != null) {
                  facOperationsDialog.getProvDialog().getObject(GenericEditDialog.OK_BUT).setEnabled(false);
                  facOperationsDialog.getProvDialog().getObject(GenericEditDialog.APPLY_BUT).setEnabled(false);
               }

            } else if ((linkoptmodeCombo.getSelectedItem() != null) && (((Constant) linkoptmodeCombo.getSelectedItem()).getKey().equals("NULL"))) {
               handleTransmodeLOMWarning("! Select Link Opt Mode");
            }

            // Once both combos hold real values, the warning is cleared, the placeholders are
            // removed and the OK and Apply buttons are enabled again.
            if ((transmodeCombo.getSelectedItem() != null) && !(((Constant) transmodeCombo.getSelectedItem()).getKey().equals("NULL"))
                  && ((linkoptmodeCombo.getSelectedItem() != null) && !(((Constant) linkoptmodeCombo.getSelectedItem()).getKey().equals("NULL")))) {
               handleTransmodeLOMWarning("");
               linkoptmodeCombo.removeItem(new Constant("NULL"));
               transmodeCombo.removeItem(new Constant("NULL"));

               if (facOperationsDialog.getProvDialog() != null) {
                  facOperationsDialog.getProvDialog().getObject(GenericEditDialog.OK_BUT).setEnabled(true);
                  facOperationsDialog.getProvDialog().getObject(GenericEditDialog.APPLY_BUT).setEnabled(true);
               }
            }
            linkoptmodeCombo.addActionListener(componentListeners);
         }
      }
   }

   /**
    * Builds the transmode part of the NUMTS key. Unmated equipment rounds the in-between bauds up
    * by 50G, from 250G to 300G through 750G to 800G, and returns other bauds as they are. Mated
    * equipment returns "2_<baud>", such as "2_400G". Shorter strings or null give null.
    */
   private String getTransmodeExtraForNumts(String transmode) {
      if (transmode != null) {
         String[] arrOftransmode = transmode.split("_", 3);
         if (arrOftransmode.length > 2) {
            String baudRate = arrOftransmode[1];
            if (!WL5eMOTR_TRMCardController.isCardMated(equipment)) {
               switch (baudRate) {
                  case "250G":
                     return "300G";
                  case "350G":
                     return "400G";
                  case "450G":
                     return "500G";
                  case "550G":
                     return "600G";
                  case "650G":
                     return "700G";
                  case "750G":
                     return "800G";
                  default:
                     return arrOftransmode[1];
               }
            } else {
               return "2" + "_" + baudRate;
            }
         }
      }
      return null;
   }

   /**
    * Maps a PRIME facility to a parent rate; other roles stay TRM. Without a transmode, the
    * "&"-separated MAID entries set the rate, from one member for G200 up to nine for G1000, and a
    * missing or "Unknown" MAID gives G100. With a transmode, its middle baud is doubled: 100G
    * gives G200, up to 700G giving G1400.
    */
   @Override
   public AddChildModel.PARENT_RATE getRateForPrimeFac(FacilityI facilityI) {
      AddChildModel.PARENT_RATE rate;
      Object value;
      Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
      String transmode = null;
      if (transMode != null) {
         transmode = transMode.toString();
      }
      String role = null;

      value = facilityI.getAttributes().getPropertyValue("ROLE");
      if (value instanceof ConstantI) {
         role = ((ConstantI) value).getKey();
      }

      rate = AddChildModel.PARENT_RATE.TRM;

      if (role != null && "PRIME".equals(role)) {

         value = facilityI.getAttributes().getPropertyValue("MAID");
         if (transMode == null) {
            if (value != null && (!"Unknown".equals(value.toString()))) {
               if (value != null) {
                  String[] memberAIDs = value.toString().split("&");
                  // More than nine members matches no case, and the rate stays TRM.
                  switch (memberAIDs.length) {
                     case 1:
                        rate = AddChildModel.PARENT_RATE.G200;
                        break;
                     case 2:
                        rate = AddChildModel.PARENT_RATE.G300;
                        break;
                     case 3:
                        rate = AddChildModel.PARENT_RATE.G400;
                        break;
                     case 4:
                        rate = AddChildModel.PARENT_RATE.G500;
                        break;
                     case 5:
                        rate = AddChildModel.PARENT_RATE.G600;
                        break;
                     case 6:
                        rate = AddChildModel.PARENT_RATE.G700;
                        break;
                     case 7:
                        rate = AddChildModel.PARENT_RATE.G800;
                        break;
                     case 8:
                        rate = AddChildModel.PARENT_RATE.G900;
                        break;
                     case 9:
                        rate = AddChildModel.PARENT_RATE.G1000;
                        break;
                  }
               }
            } else {
               rate = AddChildModel.PARENT_RATE.G100;
            }
         } else {
            // With a transmode, a missing or "Unknown" MAID leaves the rate at TRM rather than
            // G100.
            if (value != null && (!"Unknown".equals(value.toString())) && transMode != null) {
               // Only a three-part transmode is reduced to its middle token; any other form is
               // matched as the whole string and usually stays TRM.
               if (transmode.split("_").length == 3) {
                  transmode = transmode.split("_")[1];
               }
               switch (transmode) {
                  case "100G":
                     rate = AddChildModel.PARENT_RATE.G200;
                     break;
                  case "150G":
                     rate = AddChildModel.PARENT_RATE.G300;
                     break;
                  case "200G":
                     rate = AddChildModel.PARENT_RATE.G400;
                     break;
                  case "250G":
                     rate = AddChildModel.PARENT_RATE.G500;
                     break;
                  case "300G":
                     rate = AddChildModel.PARENT_RATE.G600;
                     break;
                  case "350G":
                     rate = AddChildModel.PARENT_RATE.G700;
                     break;
                  case "400G":
                     rate = AddChildModel.PARENT_RATE.G800;
                     break;
                  case "450G":
                     rate = AddChildModel.PARENT_RATE.G900;
                     break;
                  case "500G":
                     rate = AddChildModel.PARENT_RATE.G1000;
                     break;
                  case "550G":
                     rate = AddChildModel.PARENT_RATE.G1100;
                     break;
                  case "600G":
                     rate = AddChildModel.PARENT_RATE.G1200;
                     break;
                  case "650G":
                     rate = AddChildModel.PARENT_RATE.G1300;
                     break;
                  case "700G":
                     rate = AddChildModel.PARENT_RATE.G1400;
                     break;
               }
            }
         }

      }
      return rate;
   }

   /**
    * Reacts only when exactly one facility is selected, the equipment is a card, and the event
    * comes from the panel's current LINKOPTMODE combo.
    */
   private class ComponentListeners implements ActionListener {
      public void actionPerformed(ActionEvent e) {
         Object source = e.getSource();
         FacilityI facilityI = null;
         List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
         if (selectedFacs.size() == 1) {
            facilityI = selectedFacs.get(0);
            if (!equipment.getType().isPluggable() && ((facProvPanel.getObject("LINKOPTMODE") != null) && (source == facProvPanel.getObject("LINKOPTMODE")))) {
               handleLinkOptModeChange();
            }
         }
      }
   }

   /**
    * Counterpart of handleTransmodeChange. The first LINKOPTMODE change puts a "NULL" placeholder
    * into TRANSMODE and disables OK and Apply. Once both combos hold real values, the warning is
    * cleared, the LINKOPTMODE placeholder is removed and the buttons are enabled again.
    */
   private void handleLinkOptModeChange() {
      JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject("TRANSMODE");
      JComboBox linkoptmodeCombo = (JComboBox) facProvPanel.getObject("LINKOPTMODE");

      if ((transmodeCombo != null) && (linkoptmodeCombo != null)) {
         if (valueChanged) {
            handleTransmodeLOMWarning("! Select Transmission Mode");
            // The transmode listener is detached around the placeholder insert so that selecting
            // "NULL" doesn't run handleTransmodeChange and undo the warning.
            transmodeCombo.removeActionListener(componentListener);
            transmodeCombo.addItem(new Constant("NULL"));
            transmodeCombo.setSelectedItem(new Constant("NULL"));
            transmodeCombo.addActionListener(componentListener);
            valueChanged = false;
            this.facOperationsDialog.getProvDialog().getObject(GenericEditDialog.OK_BUT).setEnabled(false);
            this.facOperationsDialog.getProvDialog().getObject(GenericEditDialog.APPLY_BUT).setEnabled(false);
         } else if ((transmodeCombo.getSelectedItem() != null) && (((Constant) transmodeCombo.getSelectedItem()).getKey().equals("NULL"))) {
            handleTransmodeLOMWarning("! Select Transmission Mode");
         }

         if ((transmodeCombo.getSelectedItem() != null) && !(((Constant) transmodeCombo.getSelectedItem()).getKey().equals("NULL"))
               && ((linkoptmodeCombo.getSelectedItem() != null) && !(((Constant) linkoptmodeCombo.getSelectedItem()).getKey().equals("NULL")))) {
            handleTransmodeLOMWarning("");
            linkoptmodeCombo.removeItem(new Constant("NULL"));
            this.facOperationsDialog.getProvDialog().getObject(GenericEditDialog.OK_BUT).setEnabled(true);
            this.facOperationsDialog.getProvDialog().getObject(GenericEditDialog.APPLY_BUT).setEnabled(true);
         }
      }
   }

   /**
    * Writes the text into the first component of the WARNING_LABEL panel; an empty string clears
    * the warning.
    */
   @Override
   protected void handleTransmodeLOMWarning(String key) {
      if (facProvPanel != null && (facProvPanel.getObject("WARNING_LABEL") != null)) {
         ((JLabel) ((JPanel) facProvPanel.getObject("WARNING_LABEL")).getComponent(0)).setText(key);
      }
   }

   /**
    * Cards only. Refreshes the SERPATH minimum and maximum ranges using the transmode's first
    * underscore token as the key, with "_LBand" on L-series. Both fields are enabled only in
    * SEARCH mode. When the passed facility has both values, they are shown in the fields.
    */
   @Override
   protected void handleSerpath(FacilityI linePtpFacility) {
      if (facProvPanel != null && !equipment.getType().isPluggable()) {
         String ochtxmode = getSelectedValue("OCHTXMODE");
         String transmode = getSelectedValue("TRANSMODE");

         JTextField ochDisProvComponent = (JTextField) facProvPanel.getObject("OCHTXDISPPROV");
         JTextField pathDisProvComponent = (JTextField) facProvPanel.getObject("PATHDISPPROV");
         JTextField serpathDispMinProvComponent = (JTextField) facProvPanel.getObject("SERPATHDISPMINPROV");
         JTextField serpathDispMaxProvComponent = (JTextField) facProvPanel.getObject("SERPATHDISPMAXPROV");

         String baud = null;

         // baud stays null when the transmode has fewer than three parts, and the refresh keys
         // then start with "null".
         if (transmode != null) {
            String[] arrOftransmode = transmode.split("_", 3);
            if (arrOftransmode.length > 2) {
               baud = arrOftransmode[0];
            }

         }

         if (ochtxmode != null) {
            if (serpathDispMinProvComponent != null && serpathDispMaxProvComponent != null) {
               if ("L".equals(WL5eMOTR_TRMCardController.isLorCSeries(equipment.getAttributes().getPropertyValue("PROVPEC").toString()))) {
                  eqpFacModel.getEFPUtils().refreshComponent(serpathDispMinProvComponent, "SERPATHDISPMINPROV", equipment, rate, baud + "_LBand");
                  eqpFacModel.getEFPUtils().refreshComponent(serpathDispMaxProvComponent, "SERPATHDISPMAXPROV", equipment, rate, baud + "_LBand");
               } else {
                  eqpFacModel.getEFPUtils().refreshComponent(serpathDispMinProvComponent, "SERPATHDISPMINPROV", equipment, rate, baud);
                  eqpFacModel.getEFPUtils().refreshComponent(serpathDispMaxProvComponent, "SERPATHDISPMAXPROV", equipment, rate, baud);
               }

               if (ochtxmode.equalsIgnoreCase("SEARCH")) {
                  serpathDispMinProvComponent.setEnabled(true);
                  serpathDispMaxProvComponent.setEnabled(true);
               } else {
                  serpathDispMinProvComponent.setEnabled(false);
                  serpathDispMaxProvComponent.setEnabled(false);
               }

               if (linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMINPROV") != null
                     && linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMAXPROV") != null) {
                  serpathDispMinProvComponent.setText(linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMINPROV").toString());
                  serpathDispMaxProvComponent.setText(linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMAXPROV").toString());

               }
            }
         }
      }
   }
}
