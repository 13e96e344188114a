/*
 * Builds and runs a Swing form for provisioning the PTP facility of a TRM card or of a pluggable
 * on it, on top of the generic field set that FacProvPanel creates. The init override runs after
 * the base fields exist. It refreshes combo domains by carrier type (TYPE4/TYPE7 versus others),
 * PEC and transmode, attaches one shared ComponentListener to selected combos and checkboxes, and
 * replays the change handlers so the starting state matches the defaults. Later user changes go
 * through that listener to handlers that re-query domain data and enable or disable dependent
 * fields. Handlers often detach the listener before changing a combo in code and re-attach it
 * afterwards, so the change does not re-enter them; valueChanged carries state from
 * updateLinkOptmode to handleTransmodeLOMWarning.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

/**
 * This class will handle "PTP" facility Provisioning
 * Panel for TRM cards.
 *
 */
public class PTPonTRMFacProvPanel extends FacProvPanel {

    private static final long serialVersionUID = -2195172015347723970L;

    /**
     * Single listener shared by every watched field. It dispatches by comparing the event source,
     * by identity, with the component currently registered under each parameter name, so an event
     * from any other component does nothing. The same instance is added in many places, and Swing
     * keeps duplicate registrations, so callers remove it before adding it again.
     */
    private class ComponentListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            Object source = e.getSource();
            // The null check on each lookup stops a field that is absent from this form from being
            // treated as the source.
            if (getObject("TRANSMODE") != null && source==getObject("TRANSMODE"))
                handleTransmodeChange();
            else if (getObject("MODEMCLASS") != null && source==getObject("MODEMCLASS"))
                handleModemClassChange();
            else if (getObject("REGEN") != null && source==getObject("REGEN"))
                handleRegenCheckBoxAction();
            else if (getObject("ROLE") != null && source==getObject("ROLE")) {
                // A ROLE change first re-runs the regen logic, which re-enables all fields and may
                // force or remove role items; only then does handleRoleComboBox apply the
                // line-side MEMBER/PRIME rules on top of that state.
                handleRegenCheckBoxAction();
                handleRoleComboBox();
            } else if (getObject("OCHTXMODE") != null && source==getObject("OCHTXMODE"))
            {
                // Re-derives which dispersion and search-path fields are editable for the newly
                // selected OCHTXMODE.
                handleOchTxModeChange();
            } else if(getObject("LINKOPTMODE") != null && source == getObject("LINKOPTMODE"))
            {
                // updateLinkOptmode repopulates this same combo. For TYPE4/TYPE7 carriers it
                // detaches the listener while doing so, which keeps the resulting selection events
                // from looping back here.
                updateLinkOptmode();
            }
        }

    }

    /**
     * Assigned in init before any addActionListener call, and shared by every field this panel
     * listens to.
     */
    protected ComponentListener componentListener;

	/**
	 * Pixels added to the preferred width when the panel height is capped in
	 * setScrollerAndPreferredSize.
	 */
	private static final int WIDTH_PADDING = 130;

	/**
	 * Divisor for the smallest screen height: with a 1080-pixel screen the panel is capped at 1080
	 * / 1.5 = 720 pixels tall.
	 */
	protected static final double SCREEN_TO_PANEL_RATIO = 1.5;

	/**
	 * When true, the next handleTransmodeLOMWarning call shows the warning and selects the NULL
	 * placeholder, then resets the flag to false. updateLinkOptmode sets it from whether the
	 * previous LINKOPTMODE choice was the placeholder.
	 */
	protected boolean valueChanged = true;

    /**
     * Builds the panel through the base constructor, then wraps its first child in a vertical
     * scroller and caps the height.
     */
    public PTPonTRMFacProvPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, MemberShelf member, int facProvMode, DefaultFacilityController facCtrller) {

        super(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller);

        setScrollerAndPreferredSize();
    }

    /**
     * Wraps child 0 (the field form) in a scroll pane that can scroll only vertically, then caps
     * the preferred height. The cap uses the smallest of the default toolkit screen height and
     * every device's display-mode height. Example: monitors 1440 and 900 tall with a form that
     * prefers 800 gives 900 / 1.5 = 600 < 800, so the preferred size becomes width + 130 by 600. A
     * form preferring 500 keeps its size.
     */
    protected void setScrollerAndPreferredSize() {
    	JScrollPane scroller = new JScrollPane(getComponent(0),
    			ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
    			ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
    	// Making the form the viewport view moves it out of this panel, so after this add the
    	// scroller is the child that holds the form.
    	add(scroller);

		// Starting from the toolkit size lets a smaller display mode on any device lower the
		// limit.
		int height = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = ge.getScreenDevices();
		for (int i = 0; i < gs.length; i++) {
			DisplayMode dm = gs[i].getDisplayMode();
			int h = dm.getHeight();
			if (h < height)
				height = h;
		}
		// A preferred height of 0 also triggers the cap, so an empty or not yet sized form still
		// gets a definite height.
		int prefHeight = (int)getPreferredSize().getHeight();
		if (prefHeight == 0 || (height / SCREEN_TO_PANEL_RATIO) < prefHeight)
			// Adjust width to account for vertical scroll bar width
			setPreferredSize(new Dimension((int)getPreferredSize().getWidth() + WIDTH_PADDING,
					(int)(height / SCREEN_TO_PANEL_RATIO)));
    }

    /**
     * Runs the base initialisation, then applies this form's field rules in a fixed order. Domain
     * refreshes come first, then listener wiring, then the handlers are replayed to match the
     * initial selections, and the regen enable rule comes last.
     */
    @Override
	protected void init(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, MemberShelf member, int facProvMode, DefaultFacilityController facCtrller, List<String> exclList) {
        super.init(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller, exclList);

        // The carrier is looked up once here, only for the TYPE4/TYPE7 check that decides whether
        // LINKOPTMODE is listened to.
        EquipmentI carrierEqp = null;
        carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        // These three refreshes run before the listener exists, so any selection changes they
        // cause reach no handler.
        handleComponentForType4();
        handleValuesForDZ();
        handleValuesForCX();
        componentListener = new ComponentListener();
        addActionListener ("MODEMCLASS");
        addActionListener("TRANSMODE");
        addActionListener("OCHTXWVLNGTHSPACING");
        addActionListener("OCHTXMODE");
        addActionListener ("ROLE");
        addActionListener ("REGEN");
        // May replace the TRANSMODE items from inventory, and runs handleTransmodeChange before
        // the explicit replay below.
        handleTransmodeValues();
        // For TYPE4/TYPE7 carriers LINKOPTMODE drives updateLinkOptmode. The listener may already
        // be attached by the handleTransmodeValues chain, so it is removed first to leave a single
        // registration.
        if (null != carrierEqp && ("TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp)) || "TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))) {
            if (getObject("LINKOPTMODE") instanceof JComboBox)
                ((JComboBox) getObject("LINKOPTMODE")).removeActionListener(componentListener);
            addActionListener("LINKOPTMODE");
        }
        // Forces the link optimization warning to show on first display when a warning label
        // exists.
        valueChanged = true;
        handleDefaultLinkoptmode();
        // Replays the handlers so enablement and dependent domains match the selections the fields
        // start with.
        handleRegenCheckBoxAction();
        handleTransmodeChange();
        handleModemClassChange();
        // Drops subports already taken by existing PTP facilities.
        handleSubPort(eqpFacModel, eqp, facRate);
        // Copies iOPS attributes from a selected facility whose TL1 port contains 1P1, if there is
        // one.
        set1P2DefaultValues();
        // PAID starts disabled for the PTP rate; handleRoleComboBox re-enables it for a line-side
        // MEMBER.
        if("PTP".equals(facRate.toString()))
        {
            EquipmentAndFacilityUtil.setFieldEnableDisble(false,"PAID",this);
        }
        // Runs last because handleRegenCheckBoxAction calls setEnabledAll(true), which would
        // otherwise re-enable REGEN.
        handleRegenCheckBox();
    }

    /**
     * Locks the REGEN checkbox when the equipment has a provisioned PEC and the plug is not judged
     * AOC/DAC by EFPUtils; otherwise the checkbox keeps its current state.
     */
    public void handleRegenCheckBox() {
        if (null != eqpt.getAttributes().getPropertyValue("PROVPEC") && !eqptFacModel.getEFPUtils().isAocDacPlug(eqpt))
        {
            EquipmentAndFacilityUtil.setFieldEnableDisble(false,"REGEN",this);
        }
    }

    /**
     * Names of attributes synchronised as a group: "mated" gives those copied from a prime to a
     * member or reset for a prime, and "iops" gives those copied for a 1P1 facility. Any other
     * type returns an empty list, and a null type throws on the equals call.
     */
    public static List<String> getSyncAttributes(String type) {

        List<String> list = new ArrayList<String>(14);
        if(type.equals("mated"))
        {
            list.add("TUNINGMODE");
            list.add("PREFECSFTHLEV");
            list.add("PREFECSDTHLEV");
            list.add("EXPRESTIMEPROV");
            list.add("OCHTXMODE");
            list.add("LASEROFFMODE");
            list.add("PATHDISPPROV");
            list.add("LASERFREQTHR");
            list.add("OCHTXB");
            list.add("TXGID");
            list.add("TRANSMODE");
            list.add("LINKOPTMODE");
            list.add("TTOPS");
            list.add("OCHTXDISPPROV");

        }
        if(type.equals("iops"))
        {
            list.add("TRANSMODE");
            list.add("LINKOPTMODE");
            list.add("OCHTXDISPPROV");
            list.add("PATHDISPPROV");
            list.add("OCHTXB");
            list.add("EXPRESTIMEPROV");
            list.add("SPLIMGMT");
            list.add("OCHTXMODE");
            list.add("OCHTXWVLNGTHSPACING");
            list.add("OCHTXWVLNGTHPROV");
            list.add("OCHTXFREQPROV");
            list.add("OCHCCDA");
            list.add("OCHTXPWR");
            list.add( "OCHCARRIERCENTERINGMODE");
            list.add( "OCHLASERCENTRANGE");
            list.add( "EXPRESTIMEPROV");
        }

        return list;
    }

    /**
     * This method will perform based on ROLE value as
     * MEMBER or PRIME
     *
     */
    public void handleRoleComboBox() {

        // Acts only for TYPE3 or TYPE5 equipment on the line side; for all other cases the method
        // does nothing.
        if(
            ("TYPE3".equals(EquipmentAndFacilityUtil.getType(eqpt)) || "TYPE5".equals(EquipmentAndFacilityUtil.getType(eqpt)))
            && EFPUtils.isLine(eqpt, facRate)) {
            JComboBox roleComboBox = (JComboBox) getObject("ROLE");
            FacilityI primeFac = null;
            // Assumes a ConstantI is selected in ROLE; an empty selection would fail here.
            String role = ((ConstantI) roleComboBox.getSelectedItem()).getKey();
            JComboBox transmodeCombo = (JComboBox) getObject("TRANSMODE");
            JComboBox linkoptmodeCombo = (JComboBox) getObject("LINKOPTMODE");
            // For MEMBER the prime is found by type: TYPE3 looks on the TRM in the slot one below,
            // and TYPE5 tries the PTP AIDs checked in getPrimeFacilityForType5.
            if("MEMBER".equals(role)) {
                if ("TYPE3".equals(EquipmentAndFacilityUtil.getType(eqpt)))
                    primeFac = getPrimeFacilityonLine(getPrimeEquipmentId());
                else if ("TYPE5".equals(EquipmentAndFacilityUtil.getType(eqpt)))
                    primeFac = getPrimeFacilityForType5();
                // Called even when no prime is found. In that case no value is copied, but the
                // TRANSMODE and LINKOPTMODE listeners are still re-attached.
                setAttributesDefaultValues(primeFac,"mated");
                JTextField paidTextFeild = (JTextField) getObject("PAID");
                if(primeFac != null) {
                    paidTextFeild.setText(primeFac.getAID().toString());
                    setTxPhysicalLayerId(primeFac);
                }
                // PAID stays editable for a member, while TRANSMODE and LINKOPTMODE are locked
                // because their values come from the prime.
                paidTextFeild.setEnabled(true);
                transmodeCombo.setEnabled(false);
                linkoptmodeCombo.setEnabled(false);
            } else if ("PRIME".equals(role)) {
                JTextField paidTextFeild = (JTextField) getObject("PAID");
                paidTextFeild.setText("");
                paidTextFeild.setEnabled(false);
                transmodeCombo.setEnabled(true);
                linkoptmodeCombo.setEnabled(true);
                resetPrimeValues();
            }
        }

    }

    /**
     * This Method will get the PrimeEquipmentId
     */
    private Id getPrimeEquipmentId() {
    	// Only a TYPE3 carrier gets an AID, built from the slot one below: shelf 1 slot 4 gives
    	// "TRM-1-3". For any other carrier type the VikingId is built from a null AID.
    	String aid = null;
        String eqptType = EquipmentAndFacilityUtil.getType(eqptFacModel.getCarrierEquipment(eqpt.getId()));
    	if ("TYPE3".equals(eqptType))
    	     aid = "TRM-"+eqpt.getId().getShelfId()+"-"+(eqpt.getId().getSlot()-1);
    	Id id = new VikingId(aid, false, true, (Viking)eqptFacModel.getSession());
    	return id;
    }

    /**
     * This method will performe necessary action based on user actionevent for
     * Regen Check box
     *
     */
    public void handleRegenCheckBoxAction() {
        // Applies the regen rules whenever REGEN or ROLE changes. All fields are re-enabled first.
        // When REGEN is checked on a client facility, the role is forced by port and mating, prime
        // data is copied into member fields, and the role's unsupported parameters are disabled.
        // When REGEN is unchecked, every regen parameter is disabled and the SD threshold range is
        // reset.
        Component regenComponent = getObject("REGEN");
        if(regenComponent instanceof JCheckBox) {
            JCheckBox regenCheckBox = (JCheckBox) regenComponent;
            EquipmentI carrierEqp = null;
            carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
            // Full list of regen-only parameters for this carrier and rate; they are disabled as a
            // group when REGEN is unchecked.
            List regenParameters = eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(carrierEqp, facRate, null);
            JTextField sdTextFeild = (JTextField) getObject("PREFECSDTHLEV");
            // Resets enablement so the disables below start from a known state. This also undoes
            // disables made earlier by other handlers.
            setEnabledAll(true);
            int slot = eqpt.getId().getSlot();
            int port = eqpt.getId().getPort();
            if(regenCheckBox.isSelected()) {
            	// Role handling applies only to client-side facilities; a checked REGEN on the
            	// line side leaves everything enabled.
            	if(EFPUtils.isClient(carrierEqp, eqpt, facRate)) {
            		JComboBox roleComboBox = (JComboBox) getObject("ROLE");
                    boolean isCardMated = isCardMated(carrierEqp);
                    // On an unmated card, ports 3 to 5 are forced to MEMBER with PRIME removed,
                    // and port 2 loses MEMBER so only PRIME remains. removeItem matches a fresh
                    // Constant by equals against the listed items.
                    if (!isCardMated) {
                        if ( port == 3 || port == 4 || port == 5) {
                            roleComboBox.setSelectedItem(new Constant("MEMBER"));
                            roleComboBox.removeItem(new Constant("PRIME"));
                        }
                        if (port == 2) {
                            roleComboBox.removeItem(new Constant("MEMBER"));
                        }
                    }

                    // On a mated card in an even slot, ports 2 to 5 are forced to MEMBER. Example:
                    // slot 6 port 2 becomes MEMBER, while slot 5 port 2 keeps both choices.
                    if (isCardMated && (slot % 2 == 0) && (port == 2  || port == 3 || port == 4 || port == 5)) {
                        roleComboBox.setSelectedItem(new Constant("MEMBER"));
                        roleComboBox.removeItem(new Constant("PRIME"));

                    }
            		// Read after any forced selection above, so it reflects the role actually in
            		// effect.
            		String role = ((ConstantI) roleComboBox.getSelectedItem()).getKey();
                    if("MEMBER".equals(role)) {
                        // Searches other equipment in the carrier's slot first, then the port-2
                        // equipment on the TYPE3 slot below when this card is mated.
                        FacilityI primeFac = getPrimeFacilityOnClient(carrierEqp);
                        String primeFacilityAID = null;
                        if(primeFac == null) {
                            primeFac = getPrimeFacilityClientMatedEqp(carrierEqp);
                        }
                        if(primeFac != null) {
                            primeFacilityAID = primeFac.getAID().toString();
                            setTxPhysicalLayerId(primeFac);
                            JTextField paidTextFeild = (JTextField) getObject("PAID");
                            paidTextFeild.setText(primeFacilityAID);
                            JTextField txGIDTextFeild = (JTextField) getObject("TXGID");
                            // String concatenation turns an absent TXGID into the text "null".
                            txGIDTextFeild.setText(""+primeFac.getAttributes().getPropertyValue("TXGID"));
                        }

                    }  else if ("PRIME".equals(role)) {
                        // A PRIME gets this SD threshold range: -1.0 to 2.0 in 0.5 steps, with the
                        // remaining arguments passed as shown.
                        EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0, 2.0, 0.5, true, 2, true);
                    }
                    // The unsupported list is keyed by role, for example "MEMBER_UNSUPPORTED" or
                    // "PRIME_UNSUPPORTED".
                    List unsupportedParams = eqptFacModel.getOTNDataWrapper().getFacilityRegenParameters(carrierEqp, facRate, role+"_"+"UNSUPPORTED");
                    enableParameters(unsupportedParams,false);
            	}

            } else {
                // The SD range is reset before the regen fields are disabled, so a later re-check
                // starts from the same range.
                EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0, 2.0, 0.5, true, 2, true);
                enableParameters(regenParameters,false);
            }
        }
    }


    /**
     * This method will set the TXPID field from the number of
     * members of the prime facility
     */
    protected void setTxPhysicalLayerId(FacilityI primeFac) {
        // TXPID is the number of '&'-separated entries in the prime's MAID plus one: "A&B" gives
        // 3, and an empty MAID splits to one element and gives 2. A missing MAID or "Unknown"
        // gives 1. Nothing happens when primeFac is null.
        if (primeFac != null)
        {
            Object members = primeFac.getAttributes().getPropertyValue("MAID");
            JTextField txPidTxt = (JTextField) getObject("TXPID");
            if(members!=null && !"Unknown".equals(members.toString())) {
                int txPid = members.toString().split("&").length + 1;
                txPidTxt.setText(txPid+"");
            } else {
                txPidTxt.setText("1");
            }
        }
    }

    /**
     * This method will return the facility present on client
     * side for prime
     *
     */
    protected FacilityI getPrimeFacilityOnClient(EquipmentI carrier) {
        // Scans the equipment in the carrier's slot, skipping the carrier itself, and returns the
        // first facility of this rate whose ROLE key is PRIME, or null if there is none.
        for (VikingEquipmentI equipment : eqptFacModel.getEquipmentforSlot(carrier.getId())) {
            if (!equipment.equals(carrier)) {
            	for(FacilityI facilityI : equipment.getFacilities(facRate)) {
            		ConstantI facRole = (ConstantI)facilityI.getAttributes().getPropertyValue("ROLE");
            		if(facRole != null && "PRIME".equals(facRole.getKey())) {
            			return facilityI;
            		}
            	}
            }
        }
        return null;
    }


    /**
     * Copies each synchronised attribute from primeFac into its field. Text goes into
     * JMarginTextField fields, selections go into combos, and a SECONDARY_STATE panel is mapped
     * onto its three checkboxes. Fields without a component, a null prime, or an attribute missing
     * on the prime are left as they are. The listener is taken off TRANSMODE and LINKOPTMODE
     * during the copy and added back at the end, even if it was not attached before.
     */
    public void setAttributesDefaultValues(FacilityI primeFac,String type) {
        List<String> paramList = PTPonTRMFacProvPanel.getSyncAttributes(type);
        for(String param : paramList) {
            Component comp = getObject(param);
            if((param.equals("TRANSMODE") || param.equals("LINKOPTMODE")) && comp != null)
            {
                ((JComboBox)comp).removeActionListener(componentListener);
            }

            // Skipping on a missing attribute keeps the field's current value instead of blanking
            // it.
            if((comp != null) && (primeFac != null) && primeFac.getAttributes()
                .getPropertyValue(param)!= null) {
                // Only JMarginTextField instances receive text; other text field types are left
                // untouched.
                if(comp instanceof JMarginTextField) {
                    ((JMarginTextField) comp).setText(primeFac.getAttributes().getPropertyValue(param)
                        .toString());
                } else if(comp instanceof JComboBox) {
                    ((JComboBox) comp).setSelectedItem(primeFac.getAttributes()
                        .getPropertyValue(param));
                } else if(comp instanceof JPanel) {
                    // The SECONDARY_STATE panel is expected to hold AINS, TS and MT checkboxes at
                    // indexes 0, 1 and 2.
                    JCheckBox ainsBox, tsBox, mtBox;
                    ConstantI paramValue = (ConstantI)primeFac.getAttributes()
                        .getPropertyValue(param);
                    if("SECONDARY_STATE".equals(param)) {
                        ainsBox = (JCheckBox)((JPanel) comp).getComponent(0);
                        tsBox = (JCheckBox)((JPanel) comp).getComponent(1);
                        mtBox = (JCheckBox)((JPanel) comp).getComponent(2);
                        if(ainsBox != null && tsBox != null && mtBox != null) {
                            // Matching uses substrings of the value's string form. TS takes
                            // precedence over MT, and the checkbox that is not chosen is disabled,
                            // not deselected.
                            ainsBox.setSelected(String.valueOf(paramValue).contains("AINS"));

                            if (String.valueOf(paramValue).contains("TS")) {
                                tsBox.setSelected(true);
                                mtBox.setEnabled(false);
                            } else if(String.valueOf(paramValue).contains("MT")) {
                                mtBox.setSelected(true);
                                tsBox.setEnabled(false);
                            }
                        }

                    }
                }

            }
        }
        // Re-attaching here restores the handlers for both combos after the copy.
        JComboBox transModeComponent = (JComboBox) getObject("TRANSMODE");
        JComboBox linkoptmodeComponent = (JComboBox) getObject("LINKOPTMODE");
        if(transModeComponent!= null)
        {
        transModeComponent.addActionListener(this.componentListener);
        }
        if(linkoptmodeComponent != null)
        {
        linkoptmodeComponent.addActionListener(this.componentListener);
        }

    }

    /**
     * Refreshes each mated attribute field to its default domain with no extra key. This undoes
     * values that an earlier MEMBER selection copied from a prime.
     */
    public void resetPrimeValues() {

        List<String> paramList = PTPonTRMFacProvPanel.getSyncAttributes("mated");

        for(String param : paramList) {

            Component comp = getObject(param);

            if(comp != null) {

                eqptFacModel.getEFPUtils().refreshComponent(comp, param, eqpt, facRate, null);

            }

        }
    }

    /**
     * This method will return the prime facility present on client
     * side of the mated equipment
     *
     */
    protected FacilityI getPrimeFacilityClientMatedEqp(EquipmentI carrier) {

    	// Returns null unless some facility of this rate on the carrier has ROLE MEMBER, the same
    	// test that isCardMated uses.
    	boolean isCardMated = false;


        for(FacilityI facilityI : carrier.getFacilities(facRate)) {
        	ConstantI facRole = (ConstantI)facilityI.getAttributes().getPropertyValue("ROLE");
        	if(facRole != null && "MEMBER".equals(facRole.getKey())) {
        		isCardMated = true;
        	}
        }

        if (!isCardMated)
    	    return null;

        VikingEquipmentI[] equipments;

        // The id comes from the TYPE3 slot-below rule, so for other carrier types it is built from
        // a null AID.
        Id id = getPrimeEquipmentId();

        equipments = eqptFacModel.getEquipmentforSlot(id);

        if (equipments != null) {
            for (VikingEquipmentI equipment : equipments) {
            	// Only port-2 equipment on that slot is searched for the prime facility.
            	if (equipment.getId().getPort() == 2) {
	            	for(FacilityI facilityI : equipment.getFacilities(facRate)) {
	            		ConstantI facRole = (ConstantI)facilityI.getAttributes().getPropertyValue("ROLE");
	            		if(facRole != null && "PRIME".equals(facRole.getKey())) {
	            			return facilityI;
	            		}
	                }
                }
            }
        }

        return null;
    }

    /**
     * This method will return the facility for
     * the prime equipment on line side
     *
     * @param id
     */
    public FacilityI getPrimeFacilityonLine(Id id) {
        // Returns the first facility of this rate with ROLE PRIME on the carrier at the given id,
        // or null when the carrier or such a facility is absent.
        VikingEquipmentI equipment = eqptFacModel.getCarrierEquipment(id);
        if(equipment != null) {
            for(FacilityI facilityI : equipment.getFacilities(facRate)) {
                ConstantI facRole = (ConstantI)facilityI.getAttributes().getPropertyValue("ROLE");
                if(facRole != null && "PRIME".equals(facRole.getKey())) {
                    return facilityI;
                }
            }
        }

        return null;
    }

    /**
     * Returns prime equipment facility value(PTP-1-1-1/PTP-1-1-2)
     */
    private FacilityI getPrimeFacilityForType5() {
    	// Tries AIDs in order, for shelf 1 slot 5: PTP-1-5-1 first. If that is missing, PTP-1-3-1
    	// is returned when it is PRIME. If PTP-1-5-1 exists, it is returned when PRIME; if it is
    	// MEMBER, PTP-1-3-2 is returned when PRIME. Every other outcome returns null.
    	String aid = null;
    	FacilityI fac;
    	ConstantI facRole = null;

    	aid = "PTP-"+eqpt.getId().getShelfId()+"-"+eqpt.getId().getSlot()+"-1";
        fac = eqptFacModel.getEqpModel().getFacilityModel().getFacility(aid);
        if (fac == null) {
        	aid = "PTP-"+eqpt.getId().getShelfId()+"-"+(eqpt.getId().getSlot()-2)+"-1";
        	fac = eqptFacModel.getEqpModel().getFacilityModel().getFacility(aid);
        	if (fac != null) {
        		facRole = (ConstantI)fac.getAttributes().getPropertyValue("ROLE");
        		if (facRole != null && "PRIME".equals(facRole.getKey()))
        			return fac;
        	}
        } else {
        	facRole = (ConstantI)fac.getAttributes().getPropertyValue("ROLE");
    		if (facRole != null && "PRIME".equals(facRole.getKey()))
    			return fac;
    		if (facRole != null && "MEMBER".equals(facRole.getKey())) {
	    		aid = "PTP-"+eqpt.getId().getShelfId()+"-"+(eqpt.getId().getSlot()-2)+"-2";
	            fac = eqptFacModel.getEqpModel().getFacilityModel().getFacility(aid);
	            if (fac != null) {
	        		facRole = (ConstantI)fac.getAttributes().getPropertyValue("ROLE");
	        		if (facRole != null && "PRIME".equals(facRole.getKey()))
	        			return fac;
	        	}
    		}
        }
    	return null;
    }

    /**
     * Each element must be a ConstantI whose key names a field on this panel.
     */
    protected void enableParameters (List params, boolean enable) {
        for (Object param : params) {
            EquipmentAndFacilityUtil.setFieldEnableDisble(enable, ((ConstantI) param).getKey(), this);
        }
    }

    /**
     * Also toggles PRIMARY_STATE and SECONDARY_STATE along with the base class fields.
     */
    @Override
    public void setEnabledAll(boolean enable) {
        super.setEnabledAll(enable);

        EquipmentAndFacilityUtil.setFieldEnableDisble(enable,"PRIMARY_STATE",this);
        EquipmentAndFacilityUtil.setFieldEnableDisble(enable,"SECONDARY_STATE",this);
    }

    /**
     * Attaches the shared listener only to a JComboBox or JCheckBox; absent fields and other types
     * are ignored. It does not remove an earlier registration first.
     */
    private void addActionListener(String param)
    {
        Component component = getObject(param);

        if(component instanceof JComboBox) {
            ((JComboBox)component).addActionListener(componentListener);
        }
        if(component instanceof JCheckBox) {
            ((JCheckBox)component).addActionListener(componentListener);
        }
    }

    /**
     * Recomputes the domains that depend on TRANSMODE, then locks or unlocks the transmit mode and
     * FEC fields, and ends with the OCHTXMODE rules. Domain keys are built by suffixing the
     * transmode according to equipment and modem class.
     */
    protected void handleTransmodeChange() {

        String transmode = getSelectedValue("TRANSMODE");
        String modemClass = getSelectedValue("MODEMCLASS");
        EquipmentI carrierEqp = null;
        carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        String plugType = EquipmentAndFacilityUtil.getType(eqpt);
        // Any transmode containing 35GBAUD is collapsed for the spacing domain: "35GBAUD_200G"
        // gives "35GBAUD".
        String prefixTransmode = transmode;
        if(transmode != null && (transmode.contains("35GBAUD"))){
            prefixTransmode = "35GBAUD";
        }

        Component spacingComponent = getObject("OCHTXWVLNGTHSPACING");
        // Only non-TYPE4/TYPE7 carriers refresh spacing here; TYPE4/TYPE7 carriers get it in
        // handleComponentForType4.
        if (null != carrierEqp
                 && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                 && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))
        {
        eqptFacModel.getEFPUtils().refreshComponent(spacingComponent, "OCHTXWVLNGTHSPACING", eqpt, facRate, prefixTransmode);
        }
        Component ochtxdisprovComponent = getObject("OCHTXDISPPROV");
        Component pathDisProvComponent = getObject("PATHDISPPROV");

        // The dispersion keys start again from the raw transmode, not the collapsed spacing key.
        prefixTransmode = transmode;
        // For a non-pluggable that is not DZ, "56GBAUD_300G" with TERRESTRIAL becomes
        // "56GBAUD_300G_TERRESTRIAL", and "56GBAUD_400G" becomes "56GBAUD_400G_TYPE3".
        if (null != eqpt
                && !eqpt.getType().isPluggable()
                && !"NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt)))
        {
            if (null != prefixTransmode
                    && null != modemClass
                    && prefixTransmode.equals("56GBAUD_300G")
                    && modemClass.equals("TERRESTRIAL"))
            {
                prefixTransmode = "56GBAUD_300G_TERRESTRIAL";
            }

            if (null != prefixTransmode && prefixTransmode.equals("56GBAUD_400G"))
                prefixTransmode = "56GBAUD_400G_TYPE3";
        }

        // For a non-pluggable DZ the PEC is appended, for example
        // "56GBAUD_300G_NTK538DZ_TERRESTRIAL" with TERRESTRIAL.
        if (null != eqpt
                && !eqpt.getType().isPluggable()
                && "NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt)))
        {
            prefixTransmode = transmode + "_" + "NTK538DZ";
            if (null != transmode
                    && null != modemClass
                    && transmode.equals("56GBAUD_300G")
                    && modemClass.equals("TERRESTRIAL"))
            {
                prefixTransmode = prefixTransmode + "_TERRESTRIAL";
            }
        }

        if (null != ochtxdisprovComponent
                && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))
        {
            eqptFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent, "OCHTXDISPPROV", eqpt, facRate, prefixTransmode);
        }
        if (null != pathDisProvComponent
                && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))
                && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))
        {
        eqptFacModel.getEFPUtils().refreshComponent(pathDisProvComponent, "PATHDISPPROV", eqpt, facRate, prefixTransmode);
        }
        // LINKOPTMODE is rebuilt on every transmode change, because its domain depends on the
        // transmode.
        updateLinkOptmode();
        Component component = getObject("OCHTXMODE");
        // These three transmodes fix the transmit mode: OCHTXMODE is refreshed with the transmode
        // as key, and it and OCHTXDISPPROV are locked.
        if (transmode != null && (transmode.equals("56GBAUD_400G") || transmode.equals("35GBAUD_200G") ||transmode.equals("35GBAUD_250G")) && component!=null )
        {
            eqptFacModel.getEFPUtils().refreshComponent(component, "OCHTXMODE", eqpt, facRate, transmode);
            component.setEnabled(false);
            ochtxdisprovComponent.setEnabled(false);
        }
        else
        {
            // Both fields are unlocked only when both exist on the form.
            if((component != null) && (ochtxdisprovComponent != null))
            {
                component.setEnabled(true);
                ochtxdisprovComponent.setEnabled(true);
            }
        }
        // A pluggable on a TYPE4/TYPE7 carrier keeps its transmit mode and dispersion fields
        // locked whatever the transmode is.
        if(null!= eqpt && eqpt.getType().isPluggable() && null != carrierEqp && ("TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp)) || "TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))){
            Component componentFecFrmt = getObject("FECFRMT");
            Component componentPreFecSdthLev = getObject("PREFECSDTHLEV");
            Component componentPreFecSfthLev = getObject("PREFECSFTHLEV");
            Component ochTxModeComponent = getObject("OCHTXMODE");
            Component ochTxDispProvComponent = getObject("OCHTXDISPPROV");
            Component pathDispProvComponent = getObject("PATHDISPPROV");
            Component rxPwrLthrComponent = getObject("RXPWRLTHR");
            String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
            if((null != ochTxModeComponent) && (null != ochTxDispProvComponent) && (null != pathDispProvComponent))
            {
                ochTxModeComponent.setEnabled(false);
                ochTxDispProvComponent.setEnabled(false);
                pathDispProvComponent.setEnabled(false);
            }
            if((componentPreFecSdthLev != null) && (componentPreFecSfthLev != null) && (componentFecFrmt != null))
            {
                // The single | evaluates both sides, with the same result as ||. The FEC fields
                // are editable for 32GBAUD_200G or a TYPE7 plug and locked otherwise.
                if(("32GBAUD_200G".equals(transmode)) | ("TYPE7".equals(plugType)))
                {
                    componentFecFrmt.setEnabled(true);
                    componentPreFecSdthLev.setEnabled(true);
                    componentPreFecSfthLev.setEnabled(true);
                }
                else
                {
                    componentFecFrmt.setEnabled(false);
                    componentPreFecSdthLev.setEnabled(false);
                    componentPreFecSfthLev.setEnabled(false);
                }
            }
            // For this PEC the RX power threshold domain depends on rate: "<pec>_200G" for
            // 32GBAUD_200G and "<pec>_100G" for any other transmode.
            if(null!= rxPwrLthrComponent && null!= transmode && null != eqpPec && "180-2120-900".equals(eqpPec))
            {
                String extra  = eqpPec + "_";
                if (transmode.equals("32GBAUD_200G"))
                {
                    eqptFacModel.getEFPUtils().refreshComponent(rxPwrLthrComponent, "RXPWRLTHR", carrierEqp, facRate, extra+"200G");
                }
                else
                {
                    eqptFacModel.getEFPUtils().refreshComponent(rxPwrLthrComponent, "RXPWRLTHR", carrierEqp, facRate, extra+"100G");
                }
            }
            // For a TYPE7 plug the FEC format key is "TYPE7_35GBAUD_200G_O" for that transmode and
            // "TYPE7" otherwise.
            if(null != plugType && plugType.toString().equals("TYPE7") && null != componentFecFrmt) {
                String extra  = plugType.toString();
                if(transmode.equals("35GBAUD_200G_O")){
                  extra  = extra + "_" + transmode;
                  eqptFacModel.getEFPUtils().refreshComponent(componentFecFrmt, "FECFRMT", carrierEqp, facRate, extra);
                }else{
                  eqptFacModel.getEFPUtils().refreshComponent(componentFecFrmt, "FECFRMT", carrierEqp, facRate, extra);
                }

            }
        }
        // Runs last, so the OCHTXMODE rules can re-enable dispersion fields disabled above.
        handleOchTxModeChange();
    }

    /**
     * Rebuilds LINKOPTMODE for the current transmode. Non-TYPE4/TYPE7 carriers take the domain
     * keyed by the equipment, while TYPE4/TYPE7 carriers take it keyed by the carrier, narrow it
     * to inventory, and restore the earlier choice or show the selection warning.
     */
    protected void updateLinkOptmode () {

        String transmode = getSelectedValue("TRANSMODE");
        Component component = getObject("LINKOPTMODE");
        JComboBox lnkOptmode = (JComboBox) component;
        EquipmentI carrierEqp = null;
        carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        // The previous choice is captured before the combo is cleared, so it can be restored or
        // tested for the NULL placeholder.
        String linkOptModeValue = getSelectedValue("LINKOPTMODE");

        // Detaching here stops the clear and refill below from firing this method again.
        if(lnkOptmode != null && null!= carrierEqp && ("TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp))|| "TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp))))
        {
        lnkOptmode.removeActionListener(componentListener);
        }
        if (component != null && null != carrierEqp &&
                 !"TYPE4"
                .equals(EquipmentAndFacilityUtil.getType(carrierEqp)) && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))
        {
            lnkOptmode.removeAllItems();
            eqptFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", eqpt, facRate, transmode);
        }
        else if (component != null && null != carrierEqp && ("TYPE4"
                .equals(EquipmentAndFacilityUtil.getType(carrierEqp)) || "TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))) {
            lnkOptmode.removeAllItems();
            eqptFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", carrierEqp, facRate, transmode);
        }
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
        // DZ equipment gets one more refresh keyed by its PEC on top of the transmode-based one.
        if(component != null && "NTK538DZ".equals(eqpPec))
        {
            eqptFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", eqpt, facRate, "NTK538DZ");
        }

        // This step needs a previous selection; with none, the refreshed domain stays as it is and
        // no warning is handled.
        if(lnkOptmode != null && null!= linkOptModeValue && null != carrierEqp && ("TYPE4"
                .equals(EquipmentAndFacilityUtil.getType(carrierEqp)) || "TYPE7"
                .equals(EquipmentAndFacilityUtil.getType(carrierEqp))))
        {
            AttrInventoryModel model = TRMCardController.getAttrInventoryModel((Viking)eqptFacModel.getSession());
            ResourceAdapter adapter = eqptFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");

            List<Constant> lnkoptModeList = model.getLnkoptmodes((Id)eqpt.getId() ,transmode);
            Object provPec = eqpt.getAttributes().getPropertyValue("PROVPEC");
            Object pec = eqpt.getAttributes().getPropertyValue("PEC");
            // Inventory narrows the list only when the actual PEC equals the provisioned PEC and
            // inventory returned entries.
            if ((null != lnkoptModeList) && (!lnkoptModeList.isEmpty()) && (null != pec) && (null != provPec) && pec.toString().equals(provPec.toString()))
            {
                 // Going through a HashSet drops duplicates by Constant equality but does not keep
                 // inventory order, so the item selected next is not necessarily the first
                 // inventory entry.
                 lnkoptModeList = new ArrayList(new HashSet(lnkoptModeList));
                 lnkOptmode.removeAllItems();
                 lnkoptModeList.stream().forEach(item -> lnkOptmode.addItem(new Constant(item.getKey(),eqptFacModel.getEFPUtils().getDisplayValueForLinkOptmode(item.getKey(),adapter))));
                 lnkOptmode.setSelectedItem(lnkoptModeList.get(0));
            }

            // A previous NULL means no mode was chosen, so the warning is shown again and the
            // placeholder is selected.
            if(linkOptModeValue.equals("NULL"))
            {
                valueChanged = true;
                handleTransmodeLOMWarning();
            }
            else{
                // On a non-editable combo, selecting a key that is no longer listed leaves the
                // current selection as it is.
                lnkOptmode.setSelectedItem(new Constant (linkOptModeValue,eqptFacModel.getEFPUtils().getDisplayValueForLinkOptmode(linkOptModeValue,adapter)));
                valueChanged = false;
                handleTransmodeLOMWarning();
            }
            // Removing before adding leaves one registration even if the warning handler already
            // re-attached it.
            lnkOptmode.removeActionListener(this.componentListener);
            lnkOptmode.addActionListener(this.componentListener);
        }
    }

    /**
     * Recomputes the domains that depend on modem class: reach class, dispersion fields for
     * non-TYPE4/TYPE7 carriers, and carrier centering mode.
     */
    protected void handleModemClassChange() {
        String modemClass = getSelectedValue("MODEMCLASS");
        String transmode = getSelectedValue("TRANSMODE");
        String prefixTransmode = "";
        EquipmentI carrierEqp = null;
        carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        JComboBox reachClassComponent = (JComboBox) getObject("REACHCLASS");
        if(null != modemClass) {
            eqptFacModel.getEFPUtils().refreshComponent(reachClassComponent, "REACHCLASS", eqpt, facRate, modemClass);
        }

        Component ochtxdisprovComponent = getObject("OCHTXDISPPROV");
        Component pathDisProvComponent = getObject("PATHDISPPROV");
        String plugType = EquipmentAndFacilityUtil.getType(eqpt);
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
        // DZ equipment never offers the TER1P5 reach class.
        if (reachClassComponent != null && "NTK538DZ".equals(eqpPec))
        {
            reachClassComponent.removeItem(new Constant("TER1P5"));
        }

        prefixTransmode = transmode;
        // Unlike handleTransmodeChange, a non-DZ key here only gains the TERRESTRIAL suffix;
        // "56GBAUD_400G" is not mapped to a TYPE3 key.
        if (null != transmode && null != modemClass && transmode.equals("56GBAUD_300G") && modemClass.equals("TERRESTRIAL"))
        {
            prefixTransmode = prefixTransmode + "_TERRESTRIAL";
        }

        if (null != eqpt
                && !eqpt.getType().isPluggable()
                && "NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt)))
        {
            // For DZ the PEC follows the transmode, as in handleTransmodeChange: for example
            // "56GBAUD_300G_NTK538DZ", or "56GBAUD_300G_NTK538DZ_TERRESTRIAL".
            prefixTransmode = transmode + "_NTK538DZ";
            if (null != transmode && null != modemClass && transmode.equals("56GBAUD_300G") && modemClass.equals("TERRESTRIAL"))
                prefixTransmode = prefixTransmode + "_TERRESTRIAL";
        }

        if (null != carrierEqp && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp)) && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))
            eqptFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent, "OCHTXDISPPROV", eqpt, facRate, prefixTransmode);
        if (null != carrierEqp && !"TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp)) && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))
            eqptFacModel.getEFPUtils().refreshComponent(pathDisProvComponent, "PATHDISPPROV", eqpt, facRate, prefixTransmode);



        // Pluggables look the carrier up again, with the same call as above.
        if(eqpt.getType().isPluggable())
        {
            carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());

        }
        Component component = getObject("OCHCARRIERCENTERINGMODE");
        if (component != null && null != carrierEqp && !"TYPE4"
                .equals(EquipmentAndFacilityUtil.getType(carrierEqp)) && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp)))
        {
            eqptFacModel.getEFPUtils().refreshComponent(component, "OCHCARRIERCENTERINGMODE", eqpt, facRate, modemClass);
        }
        else if (component != null && null != carrierEqp && ("TYPE4"
            .equals(EquipmentAndFacilityUtil.getType(carrierEqp)) || "TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp))))
        {
            eqptFacModel.getEFPUtils().refreshComponent(component, "OCHCARRIERCENTERINGMODE", carrierEqp, facRate, modemClass);
            // For a TYPE7 plug a second refresh keyed by plug type replaces the domain set by
            // modem class.
            if(null != plugType && plugType.toString().equals("TYPE7"))
            {
                eqptFacModel.getEFPUtils().refreshComponent(component, "OCHCARRIERCENTERINGMODE", carrierEqp, facRate, plugType);
            }
        }

    }

    /**
     * The three dependent rules run only when the form has an OCHTXMODE field.
     */
    private void handleOchTxModeChange() {

        Component component = getObject("OCHTXMODE");
        if( component != null)
        {
            handlePathDispprov();
            handleOchtxDispprov();
            handleSerpath();
        }
    }

    /**
     * PATHDISPPROV is editable only in AUTOMATIC; FIXEDTX and SEARCH lock it, and any other mode
     * leaves it as it is. The field must be a JTextField.
     */
    protected void handlePathDispprov () {

        String ochtxmode = getSelectedValue("OCHTXMODE");
        JTextField pathDisProvComponent = (JTextField) getObject("PATHDISPPROV");
        if(ochtxmode != null && pathDisProvComponent != null)
        {
            if(ochtxmode.equalsIgnoreCase("AUTOMATIC"))
            {
                pathDisProvComponent.setEnabled(true);
            }
            else if(ochtxmode.equalsIgnoreCase("FIXEDTX") || ochtxmode.equalsIgnoreCase("SEARCH"))
            {
                pathDisProvComponent.setEnabled(false);
            }
        }
    }

    /**
     * OCHTXDISPPROV is editable only in FIXEDTX; AUTOMATIC and SEARCH lock it, and other modes
     * leave it as it is.
     */
    protected void handleOchtxDispprov () {

        String ochtxmode = getSelectedValue("OCHTXMODE");
        JTextField ochtxdisprovComponent = (JTextField) getObject("OCHTXDISPPROV");
        if(ochtxmode != null && ochtxdisprovComponent != null)
        {
            if(ochtxmode.equalsIgnoreCase("FIXEDTX"))
            {
                ochtxdisprovComponent.setEnabled(true);
            }
            else if(ochtxmode.equalsIgnoreCase("AUTOMATIC") || ochtxmode.equalsIgnoreCase("SEARCH"))
            {
                ochtxdisprovComponent.setEnabled(false);
            }
        }
    }

    /**
     * Unlike the two rules above, any mode other than SEARCH locks both search-path limits.
     */
    protected void handleSerpath () {

        String ochtxmode = getSelectedValue("OCHTXMODE");
        JTextField serpathDispMinProvComponent = (JTextField) getObject("SERPATHDISPMINPROV");
        JTextField serpathDispMaxProvComponent = (JTextField) getObject("SERPATHDISPMAXPROV");
        if(ochtxmode != null && serpathDispMinProvComponent != null && serpathDispMaxProvComponent != null)
        {
            if(ochtxmode.equalsIgnoreCase("SEARCH"))
            {
                serpathDispMinProvComponent.setEnabled(true);
                serpathDispMaxProvComponent.setEnabled(true);
            }
            else
            {
                serpathDispMinProvComponent.setEnabled(false);
                serpathDispMaxProvComponent.setEnabled(false);
            }
        }
    }

    /**
     * Removes subports already taken by PTP facilities when the domain offers more than one. A
     * facility counts if its port is above 40 or the carrier is TYPE7. Example: subports 1 to 4
     * with 1 and 2 taken gives count 2, so 1, 2 and ALL are removed and index 0 is selected. With
     * four or more taken, the selection is not reset.
     */
    protected void handleSubPort(EquipmentFacilityModelI eqpFacModel , EquipmentI eqp , FacilityRateI facRate) {
        Component component = getObject("SUBPORT");
        if(component != null)
        {
            EquipmentI carrierEqp;
            // A pluggable reads its domain from the carrier; a fixed card is its own carrier.
            if(eqp.getType().isPluggable())
            {
                carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
            }
            else
            {
                carrierEqp = eqp;
            }
            if(eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, eqp, facRate, "SUBPORT", "CLIENT") != null)
            {
                if(eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, eqp, facRate, "SUBPORT", "CLIENT") instanceof List)
                {
                    int i = ((List)eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, eqp, facRate, "SUBPORT", "CLIENT")).size();
                    if(eqp != null && facRate != null && i > 1 )
                    {
                        // All facilities of the equipment are scanned, not only those of this
                        // rate; the PTP check below filters them.
                        FacilityI[] facilities = eqp.getFacilities();
                        int count = 0;

                        for(FacilityI facility : facilities)
                        {
                            if(facility.getRate() != null && facility.getRate().toString().equals("PTP") )
                            {
                                if(((facility.getId().getPort() > 40) || EquipmentAndFacilityUtil.getType(carrierEqp).toString().equalsIgnoreCase("TYPE7")) && (((JComboBox)component).getItemCount() > 0))
                                {
                                    ( (JComboBox) component).removeItem(new Constant(Integer.toString(facility.getId().getSubPort())));
                                    count++;
                                }
                            }
                        }
                        if(count > 0)
                        {
                            ( (JComboBox) component).removeItem(new Constant("ALL"));
                            if (count < 4) {
                                ((JComboBox) component).setSelectedIndex(0);
                            }
                        }
                        // On a TYPE7 carrier, N/A is removed on port 3 or once any subport has
                        // been taken.
                        if ((EquipmentAndFacilityUtil.getType(carrierEqp).toString().equalsIgnoreCase("TYPE7"))){
                            int port =  eqp.getId().getPort();
                            if(port == 3 || count > 0 )
                            {
                                ((JComboBox) component).removeItem(new Constant("N/A"));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the key of the selected ConstantI in a combo. It returns null for an absent field, a
     * non-combo, no selection or any other item type, and callers treat null as no value.
     */
    protected String getSelectedValue(String param) {
        Component component = getObject(param);

        if(component instanceof JComboBox) {

            Object selectedItem = ((JComboBox)component).getSelectedItem();

            if(selectedItem instanceof ConstantI) {

                return ((ConstantI)selectedItem).getKey();

            }

        }

        return null;
    }

    /**
     * Replaces the base parameter list with the add or edit list keyed by getExtraValue, then
     * filters out unsupported ones.
     */
    @Override
	protected void setParameterForPanel(int facProvMode, EquipmentFacilityModelI eqpFacModel, EquipmentI eqp) {
        super.setParameterForPanel(facProvMode, eqpFacModel, eqp);
        String extra = getExtraValue();
        if (extra != null && !extra.isEmpty()) {
            List tempParams = null;
            // Modes other than ADD_MODE and EDIT_MODE keep the base list.
            if (facProvMode == ADD_MODE) {
                EquipmentI carrierEqp = null;
                carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                tempParams = eqpFacModel.getOTNDataWrapper().getOTNFacilityAddParameters(carrierEqp, facRate, extra);
            }
            if (facProvMode == EDIT_MODE) {
                EquipmentI carrierEqp = null;
                carrierEqp = eqpFacModel.getCarrierEquipment(eqp.getId());
                tempParams = eqpFacModel.getOTNDataWrapper().getOTNFacilityEditParameters(carrierEqp, facRate, extra);
            }
            // A null list from the data wrapper also keeps the base list.
            if (tempParams != null)
            {
                params = tempParams;
                params = removeUnsupportedParams(params, this.eqptFacModel);
            }
        }
    }


    /** This method would construct the extra value to use when
     * retriving the facility parameters
     */
    protected String getExtraValue() {
        String extra = null;
        String eqptType = EquipmentAndFacilityUtil.getType(eqptFacModel.getCarrierEquipment(eqpt.getId()));
        String plugType = EquipmentAndFacilityUtil.getType(eqpt);
        if (eqpt.getType().isPluggable()) {
            extra = "CLIENT_"
                     + EquipmentAndFacilityUtil.getType(eqptFacModel.getCarrierEquipment(eqpt.getId()));

            FacilityI[] facilities = eqpt.getFacilities(facRate);
            // An existing facility of this rate decides regen from its ROLE; without a ROLE only a
            // QSFP+ CTYPE changes the key.
            if (facilities != null && facilities.length > 0) { // Can be Regen
                Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
                if (role != null) {
                    extra = extra + "_" + "REGEN";
                        // Compares the role's string form with "Prime": a TYPE4 carrier gives
                        // "CLIENT_TYPE4_REGEN_PRIME".
                        if(role.toString().equals("Prime"))

                    {
                        extra = extra + "_" + "PRIME";
                    }
                }
                else
                    if(eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+"))
                    {
                        extra = "CLIENT_" + "QSFP+";
                    }
            }
            else
            {
                // With no facility yet, the checks run in order QSFP+ CTYPE, then the provisioned
                // PEC, then the TYPE4 suffix chain; the first match wins.
                if(eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+"))
                {
                    extra = "CLIENT_" + "QSFP+";
                }
                else
                if( ((ConstantI) eqpt.getAttributes().getPropertyValue("PROVPEC")).getKey()
                      .equals("160-9201-900"))

                {
                    extra = "CLIENT_160-9201-900";
                }
                else
                if("TYPE4".equals(eqptType))
                {
                    extra = "CLIENT_"
                             + eqptType;
                    // PSFP is added when the AID contains it or TRMCardController.isLikePSFP
                    // accepts the type pair.
                    if(     ((eqpt.getAID().toString().contains("PSFP")) || (TRMCardController.isLikePSFP(eqptType,eqpt.getType().toString())))
                             )
                    {
                        extra = extra + "_" +"PSFP";
                    }
                    if(eqpt.getAID().toString().contains("PCFP2"))
                    {
                        extra = extra + "_" +"PCFP2";
                        if(eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO") && !plugType.toString().equals("TYPE7"))
                        {
                            extra = extra + "_" +"DCO";
                        }
                        else if(plugType.toString().equals("TYPE7")){
                            extra = extra + "_" +"PH3";
                        }
                          
                    }
                    else
                    {
                        if(eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28"))
                        {
                            extra = extra + "_" +"QSFP28";
                        }
                    }
                }
            }
            // A TYPE7 carrier replaces whatever was built above, including any REGEN suffix.
            // Example: CTYPE "QSFP28" with a TYPE7 plug gives "CLIENT_TYPE7_QSFP_PH3", because
            // "QSFP28" contains "QSFP" but not "QSFP+".
            if("TYPE7".equals(eqptType))
            {
                extra = "CLIENT_"+ eqptType;
                if(eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP"))
            {
                if(eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+"))
                {
                    extra = extra + "_" +"QSFP+";
                }
                else
                {
                    extra = extra + "_" +"QSFP";
                }
                     if(plugType.toString().equals("TYPE7"))
                     {
                         extra = extra + "_" +"PH3";
                     }
            }
                if(eqpt.getAID().toString().contains("PCFP2"))
                {
                    extra = extra + "_" +"PCFP2";
                    if(eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO") && !plugType.toString().equals("TYPE7"))
                    {
                        extra = extra + "_" +"DCO";
                    }
                    else if(plugType.toString().equals("TYPE7")){
                        extra = extra + "_" +"PH3";
                    }
                }
            }
        }  else {
            // Counts PTP facilities on the card: none gives "1P1", and one or more gives "1P2".
            if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(eqpt))) {
                FacilityI [] facilities = eqpt.getFacilities();
                int count = 0;
                for(FacilityI facility : facilities) {
                    if (facility.getRate() != null && facility.getRate().toString().equals("PTP"))
                        count++;
                }
                if (count < 1)
                    extra = "1P1";
                else
                    extra = "1P2";
            } else
                extra = "LINE_" + EquipmentAndFacilityUtil.getType(eqpt);
        }
        return extra;
    }

    /**
     * Only the first selected facility is considered, and its iops attributes are copied only when
     * its TL1 port contains 1P1.
     */
    private void set1P2DefaultValues () {
        List<FacilityI> facList = eqptFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = null;
        if (null != facList && !facList.isEmpty()) {
            currentFac = facList.get(0);
        }
        if(currentFac != null && currentFac.getId().getTL1Port() != null &&
            currentFac.getId().getTL1Port().contains("1P1"))
        {
            setAttributesDefaultValues(currentFac,"iops");
        }
    }
    /**
     * DZ equipment takes its TRANSMODE domain from a PEC-specific key instead of the default one.
     */
    private void handleValuesForDZ()
    {
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
        if("NTK538DZ".equals(eqpPec))
        {
            Component component = getObject("TRANSMODE");
            eqptFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", eqpt, facRate, "NTK538DZ");
        }
    }
    
    private void handleValuesForCX()
    {
        //Field for CX
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
        // All three PECs share the "NTK538CX" TRANSMODE domain key.
        if("NTK538CR".equals(eqpPec) || "NTK538CS".equals(eqpPec) || "NTK538CT".equals(eqpPec))
        {
            Component component = getObject("TRANSMODE");
            eqptFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", eqpt, facRate, "NTK538CX");
        }
    }
    
    /**
     * This method will return whether the card is mated or not
     * @param carrierEqp
     */
    protected boolean isCardMated(EquipmentI carrierEqp) {

        boolean isCardMated = false;
        for(FacilityI facilityI : carrierEqp.getFacilities(facRate)) {
            ConstantI facRole = (ConstantI)facilityI.getAttributes().getPropertyValue("ROLE");
            if(facRole != null && "MEMBER".equals(facRole.getKey())) {
                isCardMated = true;
            }
        }
        return isCardMated;
    }

    /**
     * Sets TYPE4/TYPE7-specific defaults and domains for qualifying plugs. A plug qualifies if its
     * AID has PCFP2 and it has a DCO CTYPE or a TYPE7 plug type, or if its AID has QSFP and its
     * plug type is TYPE7. Other carriers and plugs keep the domains built by the base class.
     */
    private void handleComponentForType4() {
        EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        String eqptType = null;
        if (null != carrierEqp) {
            eqptType = EquipmentAndFacilityUtil.getType(carrierEqp);
        }
        String plugType = EquipmentAndFacilityUtil.getType(eqpt);
        Component transModeComponent = getObject("TRANSMODE");
        Component wavelengthComponent = getObject("OCHTXWVLNGTHPROV");
        Component secStateComponent = getObject("SECONDARY_STATE");
        Component ochtxPwrComponent = getObject("OCHTXPWR");
        Component wavelengthSpacingComponent = getObject("OCHTXWVLNGTHSPACING");
        Component reachClassComponent = getObject("REACHCLASS");
        Component ochCdaComponent = getObject("OCHCCDA");
        Component ochLaserCentrageComponent = getObject("OCHLASERCENTRANGE");
        Component expresTimeProvComponent = getObject("EXPRESTIMEPROV");
        Component tuningModeComponent = getObject("TUNINGMODE");
        Component ochTxModeComponent = getObject("OCHTXMODE");
        Component ochTxDispProvComponent = getObject("OCHTXDISPPROV");
        Component lineFailComponent = getObject("LINEFAIL");
        Component condTypeComponent = getObject("CONDTYPE");
        Component rxPwrLthrComponent = getObject("RXPWRLTHR");
        Component ttopsComponent = getObject("TTOPS");
        if(null != eqptType && (("TYPE4".equals(eqptType)) || "TYPE7".equals(eqptType)))
         {
             // && binds tighter than ||, so the test is (PCFP2 and (DCO or TYPE7)) or (QSFP and
             // TYPE7).
             if (  eqpt.getAID().toString().contains("PCFP2") && ( (eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO") ) || plugType.toString().equals("TYPE7") )
                     || (eqpt.getAID().toString().contains("QSFP") && plugType.toString().equals("TYPE7"))
               )
             {
               if( null != secStateComponent)
                 {
                     ConstantI defSecParm =  eqptFacModel.getOTNDataWrapper()
                         .getDefaultFacilityParameter(carrierEqp, eqpt,
                             facRate, new Constant("SECONDARY_STATE"), eqptType);
                     if (null != defSecParm)
                     {
                         // ainsCheckBox belongs to the base class and is checked only when the
                         // default secondary state's string is exactly "AINS".
                         ainsCheckBox.setSelected(defSecParm.toString().equals("AINS"));
                     }
                 }
               
                if((null != condTypeComponent && null != eqpt))
                {
                    String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
                    // CONDTYPE is refreshed only for these two PECs, with the key "<carrier
                    // type>_<pec>".
                    if (null != eqpPec && ("NTTP61CA".equals(eqpPec) || "NTTP61AA".equals(eqpPec)))
                    {
                        String extra = eqptType + "_" + eqpPec;
                        eqptFacModel.getEFPUtils().refreshComponent(condTypeComponent, "CONDTYPE", carrierEqp, facRate, extra);
                    }
                }
            
                if(null != eqpt && (eqpt.getAID().toString().contains("PCFP2") && ( (eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO") ) || plugType.toString().equals("TYPE7") )
                      || (eqpt.getAID().toString().contains("QSFP") && plugType.toString().equals("TYPE7"))))
                 {
                     String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(eqpt);
                     // The TRANSMODE key is chosen in order: two PECs add "_<pec>", one PEC also
                     // adds the port, a DCO that is neither QSFPDD nor a TYPE7 plug adds "_DCO",
                     // and a TYPE7 plug adds its PEC. Example: TYPE4 with 180-2120-900 on port 41
                     // gives "TYPE4_180-2120-900_41".
                     String extra  = eqptType;
                     int port = eqpt.getId().getPort();
                    if(null != eqpPec && ("180-2111-900".equals(eqpPec) || "180-2110-900".equals(eqpPec)))
                    {
                        extra  = extra + "_" + eqpPec;
                    }
                    else if(null != eqpPec && "180-2120-900".equals(eqpPec))
                    {
                        extra  = extra + "_" + eqpPec + "_" +port;
                    }                    
                    else if(eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO") && !eqpt.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFPDD") && !plugType.toString().equals("TYPE7"))
                     {
                     extra = extra + "_" + "DCO";
                     }
                     else if(plugType.toString().equals("TYPE7"))
                     {
                         extra = extra + "_" + eqpPec;
                     }
                    if(null != transModeComponent)
                    {
                    eqptFacModel.getEFPUtils().refreshComponent(transModeComponent, "TRANSMODE", carrierEqp, facRate, extra);
                    // On port 41, 32GBAUD_200G is dropped when the port-42 facility exists.
                    // Example: carrier "TRM-1-3" is checked for "PTP-1-3-42".
                    if(port == 41)
                    {
                        String facID = carrierEqp.getAID().toString();
                        facID = facID.replace("TRM", "PTP") + "-42";
                        FacilityI facility1 = eqptFacModel.getEqpModel().getFacilityModel().getFacility(facID);
                        if(facility1 != null)
                        {
                            ((JComboBox)transModeComponent).removeItem(new Constant("32GBAUD_200G"));
                        }
                    }
                    }                        
                    if(null != wavelengthComponent)
                    {
                    eqptFacModel.getEFPUtils().refreshComponent(wavelengthComponent, "OCHTXWVLNGTHPROV", carrierEqp, facRate, eqptType);
                    }
                    if(null != ochtxPwrComponent)
                    {
                         // The power key is built up in steps: a TYPE7 carrier and plug with PEC
                         // 180-3520-900 gives "TYPE7_TYPE7_180-3520-900", and PEC 180-2110-900 on
                         // TYPE4 gives "TYPE4_180-2110-900".
                         String extraPwr = eqptType;
                        if(null != eqpPec && "180-2110-900".equals(eqpPec))
                           {
                               extraPwr  = extraPwr + "_" + eqpPec;                               
                           }
                        if(null != plugType && "TYPE7".equals(plugType))
                            {
                                extraPwr = extraPwr + "_" + plugType;
                                if(null != eqpPec && "180-3520-900".equals(eqpPec)){
                                   extraPwr  = extraPwr + "_" + eqpPec;                            
                                }
                             }
                    eqptFacModel.getEFPUtils().refreshComponent(ochtxPwrComponent, "OCHTXPWR", carrierEqp, facRate, extraPwr);
                    }
                    if(null != wavelengthSpacingComponent)
                    {
                    eqptFacModel.getEFPUtils().refreshComponent(wavelengthSpacingComponent, "OCHTXWVLNGTHSPACING", carrierEqp, facRate, eqptType);
                    }
                    if(null != reachClassComponent)
                    {
                    eqptFacModel.getEFPUtils().refreshComponent(reachClassComponent, "REACHCLASS", carrierEqp, facRate, eqptType);
                    }
                    if(null != ochCdaComponent)
                    {
                    eqptFacModel.getEFPUtils().refreshComponent(ochCdaComponent, "OCHCCDA", carrierEqp, facRate, eqptType);
                    }
                    if(null != ochLaserCentrageComponent)
                    {
                    eqptFacModel.getEFPUtils().refreshComponent(ochLaserCentrageComponent, "OCHLASERCENTRANGE", carrierEqp, facRate, eqptType);
                    }
                    if(null != expresTimeProvComponent)
                    {
                    eqptFacModel.getEFPUtils().refreshComponent(expresTimeProvComponent, "EXPRESTIMEPROV", carrierEqp, facRate, eqptType);
                    }
                    if(null != tuningModeComponent)
                    {
                    eqptFacModel.getEFPUtils().refreshComponent(tuningModeComponent, "TUNINGMODE", carrierEqp, facRate, eqptType);
                    }
                    if(null != ochTxModeComponent)
                    {
                    eqptFacModel.getEFPUtils().refreshComponent(ochTxModeComponent, "OCHTXMODE", carrierEqp, facRate, eqptType);
                    // OCHTXMODE stays locked for these plugs after its domain is loaded.
                    ochTxModeComponent.setEnabled(false);
                    }
                    // Read after TRANSMODE was refreshed above, so the dispersion domain matches
                    // the new selection.
                    String transmode = getSelectedValue("TRANSMODE");
                    if(null != ochTxDispProvComponent && null != transmode)
                    {
                    eqptFacModel.getEFPUtils().refreshComponent(ochTxDispProvComponent, "OCHTXDISPPROV", carrierEqp, facRate, transmode);
                    ochTxDispProvComponent.setEnabled(false);
                    }
                    if(null != lineFailComponent)
                    {
                    eqptFacModel.getEFPUtils().refreshComponent(lineFailComponent, "LINEFAIL", carrierEqp, facRate, eqptType);
                    }
                    if(null != rxPwrLthrComponent )
                    {
                    // The RX power threshold domain is keyed by the PEC alone.
                    eqptFacModel.getEFPUtils().refreshComponent(rxPwrLthrComponent, "RXPWRLTHR", carrierEqp, facRate, eqpPec);
                    }                    
                    if(null != plugType && plugType.toString().equals("TYPE7"))
                    {
                        // Labels are found by the hash code of the parameter name, and their text
                        // comes from the equipment.general resource bundle.
                        JLabel preFecSDLabel = getLabel("PREFECSDTHLEV".hashCode()); //$NON-NLS-1$
                        ResourceAdapter parmResource =
                                new ResourceAdapter("equipment.general", EquipmentAdapter.class.getClassLoader());
                        if(preFecSDLabel !=null )
                        {
                        preFecSDLabel.setText(parmResource.getStringSafely("Pre-FEC signal Degrade Threshold (dB)"));
                        }
                        JLabel preFecSFLabel = getLabel("PREFECSFTHLEV".hashCode()); //$NON-NLS-1$
                        if(preFecSFLabel !=null )
                        {
                        preFecSFLabel.setText(parmResource.getStringSafely("Pre-FEC signal Fail Threshold (dB)"));
                        }
                        // Reuses extra as "<carrier type>_TYPE7", replacing the laser centering
                        // and ExpresTime domains loaded just above; OCHCCDA is keyed by the plug
                        // type alone.
                        extra = eqptType + "_" +plugType;
                        if(null != ttopsComponent )
                        {
                        eqptFacModel.getEFPUtils().refreshComponent(ttopsComponent, "TTOPS", carrierEqp, facRate, extra);
                        }
                        if(null != ochLaserCentrageComponent)
                        {
                        eqptFacModel.getEFPUtils().refreshComponent(ochLaserCentrageComponent, "OCHLASERCENTRANGE", carrierEqp, facRate, extra);
                        }
                        if(null != expresTimeProvComponent)
                        {
                        eqptFacModel.getEFPUtils().refreshComponent(expresTimeProvComponent, "EXPRESTIMEPROV", carrierEqp, facRate, extra);
                        }
                        if(null != ochCdaComponent)
                        {
                        eqptFacModel.getEFPUtils().refreshComponent(ochCdaComponent, "OCHCCDA", carrierEqp, facRate, plugType);
                        }
                    }
                }
             }
         }
    }
    /**
     * This method will show the link optimization mode warning when
     * the warning label is present.
     *
     */
    protected void handleDefaultLinkoptmode()
    {
        // The warning is handled only when the form has a warning label.
        if(getObject("WARNING_LABEL") != null)
        {
        handleTransmodeLOMWarning();
        }
    }
    /**
     * This method will display the link optimization mode warning message for the transmode
     *
     */
    protected void handleTransmodeLOMWarning() {
        // Acts only for TYPE4/TYPE7 carriers, and expects a LINKOPTMODE combo plus a WARNING_LABEL
        // panel whose first child is a JLabel. When valueChanged is true, it shows the prompt,
        // appends one NULL placeholder, selects it and clears the flag. Otherwise it blanks the
        // prompt and removes the placeholder. The listener is off while these changes are made, so
        // selecting NULL does not run updateLinkOptmode.
        JComboBox component = (JComboBox) getObject("LINKOPTMODE");
        EquipmentI carrierEqp = eqptFacModel.getCarrierEquipment(eqpt.getId());
        if (null != carrierEqp && ("TYPE4".equals(EquipmentAndFacilityUtil.getType(carrierEqp)) || "TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp))))
        {
            component.removeActionListener(componentListener);
        if (valueChanged)
        {
            valueChanged = false;
            ((JLabel) ((JPanel) getObject("WARNING_LABEL")).getComponent(0)).setText("! Select Link Optimization Mode");
            // Removing before adding keeps exactly one NULL entry, placed at the end.
            component.removeItem(new Constant("NULL"));
            component.addItem(new Constant("NULL"));
            component.removeActionListener(this.componentListener);
            component.setSelectedItem(new Constant ("NULL"));
        }
        else
        {
            ((JLabel) ((JPanel) getObject("WARNING_LABEL")).getComponent(0)).setText("");
            component.removeItem(new Constant("NULL"));
        }
        // Re-attached once after the warning state is applied.
        component.addActionListener(this.componentListener);
        }
    }
    /**
     * Replaces the TRANSMODE items with the inventory list when one is available, wires the
     * listener, and refreshes dependent fields.
     */
    private void handleTransmodeValues()
    {
        if(getObject("TRANSMODE") != null)
        {
            JComboBox transmode = (JComboBox) getObject("TRANSMODE");
            eqpt.getId().getPort();
            AttrInventoryModel model = TRMCardController.getAttrInventoryModel((Viking)eqptFacModel.getSession());
            List<Constant> transmodeList = model.getTransModesList((Id)eqpt.getId());
            Object provPec = eqpt.getAttributes().getPropertyValue("PROVPEC");
            Object pec = eqpt.getAttributes().getPropertyValue("PEC");
            // Inventory is used only when the actual PEC equals the provisioned PEC and the list
            // is non-empty; otherwise the domain loaded earlier stays.
            if ((null != transmodeList) && (!transmodeList.isEmpty()) && (null != pec) && (null != provPec) && pec.toString().equals(provPec.toString()))
            {
                transmode.removeActionListener(this.componentListener);
                transmode.removeAllItems();
                for (Constant item : transmodeList)
                {
                    transmode.addItem(item);
                }
            }
            // Removing first leaves a single registration whether or not the listener was attached
            // before.
            transmode.removeActionListener(this.componentListener);
            transmode.addActionListener(this.componentListener);
            // Refreshes the dependent fields for the resulting selection; init runs
            // handleTransmodeChange again afterwards.
            handleTransmodeChange();
        }
    }
}
