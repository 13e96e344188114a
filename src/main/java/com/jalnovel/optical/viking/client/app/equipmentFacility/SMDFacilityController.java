/*
 * Tailors the flexible-grid facility controller's add and edit dialogs for the CHC, NMCC, OPTMON
 * and ADJ facility rates. It decides which ports and subports can be picked, which fields are
 * shown or locked, and which SWSEL and LOS threshold defaults are set. In add mode, listeners on
 * the PORT and SUBPORT combos re-run the port/subport filtering and the SWSEL and LOS updates
 * whenever the selection changes. The Swing and JavaFX OK/APPLY handlers compare CHC edits with
 * the current facility and may set the isElementPresent flag; they then delegate to the superclass
 * and detach the AINS time and far-end address listeners. Inherited state such as currentEqp,
 * currentFac, currentFacRate, provMode and multipleSelection must be set before these hooks run.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.sellara.optical.viking.widgets.panel.SearchComboBoxPanel;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.scene.control.ComboBox;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;

/**
 * Controller for Facility panel
 */
public class SMDFacilityController extends FlexibleGridFacilityController {

    /**
     * Becomes true when an OK/APPLY in edit mode on a CHC facility finds an edited parameter whose
     * value differs from the current facility's.
     */
    boolean isElementPresent = false;

    /**
     * Hands the view, model and equipment controller unchanged to the superclass; isElementPresent
     * is the only state this class declares.
     */
    public SMDFacilityController(DoubleTableControllerI view, EquipmentFacilityModelI model,
            DefaultEquipmentController eqpControl) {
        super(view, model, eqpControl);
    }

    /**
     * Before the superclass handler runs in edit mode, CHC facilities get a pass that compares
     * each panel parameter with the current facility. Nothing in this class sets isElementPresent
     * back to false, so once set it stays true for this controller instance.
     */
    @Override
    protected void handleDialogOKAPPLYButton() {

        if (provMode == FacProvPanel.EDIT_MODE) {

            // Reached only in edit mode; currentFacRate must be non-null here or getKey throws.
            if ("CHC".equals(currentFacRate.getKey())) {
                FacProvPanel editPanel = (FacProvPanel) provDialog.getContent();
                // Only keys present in this changed-data map are compared below; a parameter
                // missing from the map leaves editValue null and counts as unchanged.
                HashMap<String, ConstantI> data = getChangedData(editPanel);

                /*
                 * Collect the parameters that differ from the current facility.
                 */
                Iterator<ConstantI> iter = editPanel.getParameterList().iterator();

                // Builds a list of localized field names for the differing parameters; a comma is
                // appended whenever the iterator still has parameters left, whatever those later
                // parameters turn out to be.
                StringBuffer fieldList = new StringBuffer();
                String paramKey = "";
                Object paramValue = null;
                Object editValue = null;
                PrimaryStateI newPrimaryState = null;
                PrimaryStateI oldPrimaryState = null;
                JComboBox primaryStateCombo = null;
                Object obj = null;

                while (iter.hasNext()) {
                    paramKey = iter.next().getKey();
                    paramValue = null;
                    editValue = null;

                    // PRIMARY_STATE is read from its combo rather than from the changed-data map,
                    // and it plays no part in setting isElementPresent.
                    if ("PRIMARY_STATE".equals(paramKey)) {
                        primaryStateCombo = (JComboBox) editPanel.getObject(paramKey);
                        if (primaryStateCombo != null) {
                            obj = primaryStateCombo.getSelectedItem();
                            // The selected item may be null or an object that is not a
                            // PrimaryStateI; in either case newPrimaryState keeps its previous
                            // value.
                            if (obj instanceof PrimaryStateI) {
                                newPrimaryState = (PrimaryStateI) obj;
                            }
                        }
                        if (currentFac != null) {
                            oldPrimaryState = currentFac.getPrimaryState();
                        }
                    } else {
                        editValue = data.get(paramKey);

                        // if oldFac exists then it not an add action.
                        if (currentFac != null) {
                            paramValue = currentFac.getAttributes().getPropertyValue(paramKey);
                        }

                        // Example: edited "5" against stored "5" is equal and sets nothing. With
                        // no current facility, paramValue stays null, so any non-null edited value
                        // counts as a difference.
                        if (editValue != null && !editValue.equals(paramValue)) {
                            isElementPresent = true;
                            fieldList.append(resources.getStringSafely(paramKey));
                            if (iter.hasNext()) {
                                fieldList.append(",");
                            }
                        }
                    }
                }
            }
            // The superclass does the actual provisioning for both CHC and non-CHC edits; the pass
            // above only records differences.
            super.handleDialogOKAPPLYButton();
        } else {
            // Outside edit mode, ADJ-FIBER is handled by handleAddModeForADJ instead of the
            // superclass.
            if ("ADJ-FIBER".equals(currentFacRate.getKey())) {
                handleAddModeForADJ();
            } else {
                super.handleDialogOKAPPLYButton();
            }
        }
        // Both removals run after every branch, in every mode and for every rate, so the listeners
        // never outlive a single OK/APPLY.
        removeAinsTimeListener();
        removeExpFarEndAdrListener();
    }

    /**
     * Collects the used expected far end addresses of ADJ facilities and adds combo items
     * for LIM and XLA equipment to expFarEndAddrMap.
     */
    @Override
    protected void getExpFarEndAddrComboItems() {
        // Both collections are rebuilt from scratch on each call, so addresses gathered from an
        // earlier equipment list do not carry over.
        expFarEndAddrMap.clear();
        usedExpectedFarEndAdd.clear();
        EquipmentModel eqpModel = (EquipmentModel) eqpFacModel.getEqpModel();
        Collection<VikingEquipmentI> eqptList = eqpModel.getData();
        StringBuilder shelfSlotPrt = new StringBuilder();
        ConstantI comboItem;
        String shelf = null;
        String slot = null;
        for (EquipmentI eqp : eqptList) {
            FacilityI fac[] = null;
            // Only the first associated rate whose command verb is ADJ is used. Equipment without
            // such a rate leaves fac null, and the address scan below is skipped for it.
            FacilityRateI facRate[] = eqp.getType().getAssociatedFacilityRate();
            for (int i = 0; facRate != null && i < facRate.length; i++) {
                if ("ADJ".equals(facRate[i].getCommandVerb())) {
                    fac = eqp.getFacilities(facRate[i]);
                    break;
                }
            }
            for (int j = 0; fac != null && j < fac.length; j++) {
                // The expected far-end address of each ADJ facility is recorded in
                // usedExpectedFarEndAdd when it is present and non-empty; null or empty values are
                // ignored.
                ConstantI expFarEndAddr = (Constant) fac[j].getAttributes().getPropertyValue(
                        PROVFEADDR.toString());
                ConstantI actFarEndAddr = (Constant) fac[j].getAttributes().getPropertyValue(
                        DISCFEADDR.toString());
                if (expFarEndAddr != null && !expFarEndAddr.toString().equals("")) {
                    usedExpectedFarEndAdd.add(expFarEndAddr.toString());
                }

            }

            // The AID is split on hyphens and fields 1 and 2 are taken as shelf and slot. For
            // example, "LIM-1-5" gives shelf "1", slot "5" and the item "1-5-8". An AID with fewer
            // than three hyphen-separated fields throws ArrayIndexOutOfBoundsException.
            shelf = eqp.getAID().split("-")[1];
            slot = eqp.getAID().split("-")[2];
            // Equipment whose AID contains LIM contributes a shelf-slot-8 item under the
            // TID-SH-SL-PRT group. The XLA check below is independent of this one, so an AID
            // containing both strings calls the add twice.
            if (eqp.getAID().contains("LIM")) {
                shelfSlotPrt.append(shelf).append("-").append(slot).append("-")
                        .append("8");
                comboItem = createComboItem(shelfSlotPrt.toString(), null);
                if (comboItem != null) {
                    addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                }
                // The builder is shared across the loop, so it must be cleared or the next item
                // would be appended to this one.
                shelfSlotPrt.setLength(0);
            }

            if (eqp.getAID().contains("XLA")) {
                shelfSlotPrt.append(shelf).append("-").append(slot).append("-")
                        .append("8");
                comboItem = createComboItem(shelfSlotPrt.toString(), null);
                if (comboItem != null) {
                    addAddrIntoExpFarEndAddrMap("TID-SH-SL-PRT", comboItem);
                }
                shelfSlotPrt.setLength(0);
            }

        }
    }

    @Override
    protected void handleSLVFxShowFacilitiesDialogOKAPPLYButton() {
        // Unlike the Swing handler, the superclass handler is called only in edit mode. Other modes
        // just detach the listeners.
        if (provMode == FacProvPanel.EDIT_MODE) {

            // Same CHC difference pass as the Swing handler, except that values come from the
            // FacProvPanelFx content and from a JavaFX combo.
            if ("CHC".equals(currentFacRate.getKey())) {
                FacProvPanelFx editPanel = (FacProvPanelFx) slvFxShowFacilitiesProvPanel
                        .getContent();
                HashMap<String, ConstantI> data = getChangedDataForSLVFxShowFacilitiesDialog(editPanel);

                /*
                 * Collect the parameters that differ from the current facility.
                 */
                Iterator<ConstantI> iter = editPanel.getParameterList().iterator();

                StringBuffer fieldList = new StringBuffer();
                String paramKey = "";
                Object paramValue = null;
                Object editValue = null;
                PrimaryStateI newPrimaryState = null;
                PrimaryStateI oldPrimaryState = null;

                ComboBox primaryStateCombo = null;
                Object obj = null;

                while (iter.hasNext()) {
                    paramKey = iter.next().getKey();
                    paramValue = null;
                    editValue = null;

                    if ("PRIMARY_STATE".equals(paramKey)) {
                        primaryStateCombo = (ComboBox) editPanel.getObject(paramKey);
                        if (primaryStateCombo != null) {
                            // A JavaFX ComboBox exposes its current choice through its selection
                            // model rather than through getSelectedItem on the control itself.
                            obj = primaryStateCombo.getSelectionModel().getSelectedItem();
                            if (obj instanceof PrimaryStateI) {
                                newPrimaryState = (PrimaryStateI) obj;
                            }
                        }
                        if (currentFac != null) {
                            oldPrimaryState = currentFac.getPrimaryState();
                        }
                    } else {
                        editValue = data.get(paramKey);

                        // if oldFac exists then it not an add action.
                        if (currentFac != null) {
                            paramValue = currentFac.getAttributes().getPropertyValue(paramKey);
                        }

                        if (editValue != null && !editValue.equals(paramValue)) {
                            isElementPresent = true;

                            fieldList.append(resources.getStringSafely(paramKey));
                            if (iter.hasNext()) {
                                fieldList.append(",");
                            }
                        }
                    }
                }
            }
            super.handleSLVFxShowFacilitiesDialogOKAPPLYButton();
        }
        // Both JavaFX listener removals run in every mode, including the modes that skip the
        // superclass handler.
        removeAinsTimeListenerFx();
        removeExpFarEndAdrListenerFx();
    }

    @Override
    public void setButtonStates() {
        // The superclass sets the baseline button states. This override only adjusts
        // resetPowerProfileButton, and only when at least one row is selected; with no selection
        // the superclass state stands.
        super.setButtonStates();

        if (facTableModel.getSelectedRows().length > 0) {

            // With rows selected, the button is shown when it is among the current buttons, and
            // disabled when the UPC is below 3. Otherwise it is hidden and disabled. A non-numeric
            // UPC throws NumberFormatException.
            if (currentSpecificButtons.contains(resetPowerProfileButton)) {
                // Example: a UPC of "2" gives 2 < 3, so the button is disabled. A UPC of "5" or
                // null leaves the button's enabled state as it was.
                if (this.getProduct().getUPC() != null
                        && new Integer(this.getProduct().getUPC()).intValue() < 3) {
                    resetPowerProfileButton.setEnabled(false);
                }
            } else {
                resetPowerProfileButton.setVisible(false);
                resetPowerProfileButton.setEnabled(false);
            }
        }
    }

    @Override
    public String getFacilityAidForDialog(String facilityAid) {
        // For CHC facilities the dialog title shows the channel ID
        String facilityEditTitle = super.getFacilityAidForDialog(facilityAid);
        // Only titles containing CHC are mapped to a channel ID through the table model. A null
        // title or a null table model returns the superclass title unchanged.
        if (facilityEditTitle != null && facTableModel != null && facilityEditTitle.contains("CHC")) {
            facilityEditTitle = facTableModel.getChannelId(facilityEditTitle);
        }
        return facilityEditTitle;
    }

    @Override
    protected void handleOtherButtons(JButton button) {
        // The superclass handles its own buttons first. The reset power profile button then
        // additionally runs handelResetPowerProfileButton with this controller.
        super.handleOtherButtons(button);
        if (button == resetPowerProfileButton) {
            handelResetPowerProfileButton(this);
        }
    }

    @Override
    protected List getSpecificButtons() {
        List buttonList = super.getSpecificButtons();
        FacilityRateI rate = (FacilityRateI) facTypeComboModel.getSelectedItem();
        // The reset button is added only when the selected rate is NMCC and more than one row is
        // selected. It is enabled only when currentShelf exists and reports itself available;
        // otherwise it is shown disabled.
        if (rate != null && "NMCC".equals(rate.getKey()) && facTableModel.getSelectedRows().length > 1) {
            resetPowerProfileButton.setEnabled((currentShelf != null) ? currentShelf.isAvailable()
                    : false);
            resetPowerProfileButton.setVisible(true);
            buttonList.add(resetPowerProfileButton);
        }
        return buttonList;
    }

    @Override
    protected void loadEditView(FacProvPanel editPanel) {

      	// currentEqp must carry an EQPTPROFILE attribute, because its key is read below without a
      	// null check.
      	Constant eqptProfile = (Constant) currentEqp.getAttributes().getPropertyValue("EQPTPROFILE");

        // A null type becomes "", so the equals checks further down never run on null.
        String eqpType = EquipmentAndFacilityUtil.getType(currentEqp) != null ? EquipmentAndFacilityUtil
                .getType(currentEqp) : "";

        // Hide fields that do not apply while modifying multiple facilities
        if (multipleSelection) {
            EquipmentAndFacilityUtil.setFieldVisibility(false, "CHCWIDTH", editPanel);
            EquipmentAndFacilityUtil.setFieldVisibility(false, "MINFREQ", editPanel);
            EquipmentAndFacilityUtil.setFieldVisibility(false, "MAXFREQ", editPanel);
            EquipmentAndFacilityUtil.setFieldVisibility(false, "MAXCHCWIDTH", editPanel);
            EquipmentAndFacilityUtil.setFieldVisibility(false, "MINFREQDEADBAND", editPanel);
            EquipmentAndFacilityUtil.setFieldVisibility(false, "MAXFREQDEADBAND", editPanel);
            EquipmentAndFacilityUtil.setFieldVisibility(false, "SWSEL", editPanel);
        }
        // Min and max frequency are not editable for fixed grid
        if ("FIXEDGRID".equals(eqptProfile.getKey()) && ("CHC".equals(currentFacRate.getKey()))) {

            // With setEditable(false) the Swing combo has no text editor, so the user can only
            // pick MINFREQ and MAXFREQ from the list for fixed-grid CHC.
            JComboBox minFcombo = getSearchableCombo(editPanel, "MINFREQ");
            minFcombo.setEditable(false);
            JComboBox maxFcombo = getSearchableCombo(editPanel, "MAXFREQ");
            maxFcombo.setEditable(false);
        }

        // Visibility and editability changes run before the superclass fills the panel. The
        // rate-specific value setup below runs after it, so it works on the panel as the
        // superclass left it.
        super.loadEditView(editPanel);
        // For TYPE2 OPTMON, a multi-facility edit hides LOSTHRES. A single edit loads thresholds
        // for the facility's own port and subport, which requires currentFac's id to be a
        // VikingId.
        if (currentFacRate != null && "OPTMON".equals(currentFacRate.getKey())
                && (eqpType.equals("TYPE2"))) {
            if (editPanel != null) {
                if (multipleSelection) {
                    EquipmentAndFacilityUtil.setFieldVisibility(false, "LOSTHRES", editPanel);
                } else {
                    setLOSThresholdValuesForOPTMON(editPanel, String.valueOf(currentFac.getId()
                            .getPort()), String.valueOf(((VikingId) currentFac.getId()).getSubPort()));
                }
            }
        }

        // For a single NMCC edit, REFBW is locked. validateReferenceBandwidth re-enables the same
        // combo whenever it runs.
        if (!multipleSelection && currentFacRate != null && "NMCC".equals(currentFacRate.getKey())) {
            getParentCHC(editPanel);
            JComboBox refBWCombo = (JComboBox) editPanel.getObject("REFBW");
            if (refBWCombo != null) {
                refBWCombo.setEnabled(false);
            }
        }

        // For a single CHC edit, the flexible-grid attributes are set first, then SWSEL, the
        // minimum frequency limit, the min/max frequency editing and the deadband, in that order.
        if (!multipleSelection && currentFacRate != null && (currentFacRate.getKey().equals("CHC"))) {
            setAttrforFlexibleGridCHC(editPanel);
            setSWSEL(editPanel);
            setMinFreqLimit(editPanel);
            setMinMaxFreqEdit(editPanel);
            setMinMaxFrequencyDeadband(editPanel);
        }
    }

    /**
     * This method is used to configure addTable panel.
     * 
     * @param pPanel
     */
    @Override
    protected void loadAddView(final FacProvPanel pPanel) {

        // Only the first branch whose equipment type and PORT/SUBPORT/INDEX fields match will run.
        // The CHC and NMCC setup and the three closing steps follow, whichever branch ran.
        if (pPanel != null) {

            String eqpType = EquipmentAndFacilityUtil.getType(currentEqp) != null ? EquipmentAndFacilityUtil
                    .getType(currentEqp) : "";

            // TYPE2 with PORT, SUBPORT and INDEX present: the subport set is populated, the port
            // and subport selection is synchronized, and then the listeners are attached.
            if (eqpType.equals("TYPE2") && pPanel.getParameterList().contains(PORT)
                    && pPanel.getParameterList().contains(SUBPORT)
                    && pPanel.getParameterList().contains(INDEX)

                    && (JComboBox) pPanel.getObject("SUBPORT") != null
                    && (JComboBox) pPanel.getObject("PORT") != null
                    && (JComboBox) pPanel.getObject("INDEX") != null) {

                final JComboBox portCombo = (JComboBox) pPanel.getObject("PORT");
                final JComboBox subportCombo = (JComboBox) pPanel.getObject("SUBPORT");

                populateSubportSet(subportCombo);
                setSelectedPortAndSubportCombobox(pPanel);

                // A port change re-synchronizes the subport choices; a subport change recomputes
                // the SWSEL default.
                portCombo.addItemListener(new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        setSelectedPortAndSubportCombobox(pPanel);
                    }
                });

                subportCombo.addItemListener(new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        setSWSEL(pPanel);
                    }
                });
            } else if (eqpType.equals("TYPE1") && pPanel.getParameterList().contains(PORT)
                    && pPanel.getParameterList().contains(INDEX)

                    && (JComboBox) pPanel.getObject("PORT") != null
                    && (JComboBox) pPanel.getObject("INDEX") != null) {

                final JComboBox portCombo = (JComboBox) pPanel.getObject("PORT");

                // A TYPE1 panel with no port chosen defaults to the first port. On an empty combo,
                // setSelectedIndex(0) throws IllegalArgumentException.
                if (portCombo.getSelectedItem() == null) {
                    portCombo.setSelectedIndex(0);
                }

                portCombo.addItemListener(new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        setSWSEL(pPanel);
                    }
                });

            } else if (eqpType.equals("TYPE2") && pPanel.getParameterList().contains(PORT)
                    && pPanel.getParameterList().contains(SUBPORT)

                    && (JComboBox) pPanel.getObject("SUBPORT") != null
                    && (JComboBox) pPanel.getObject("PORT") != null) {

                // TYPE2 without INDEX: ports whose subports are all taken are pruned by
                // populatePortCombobox before the selection is synchronized.
                final JComboBox portCombo = (JComboBox) pPanel.getObject("PORT");
                final JComboBox subportCombo = (JComboBox) pPanel.getObject("SUBPORT");

                populateSubportSet(subportCombo);
                populatePortCombobox(pPanel);
                setSelectedPortAndSubportCombobox(pPanel);

                if ("OPTMON".equals(currentFacRate.getKey())) {
                    // The casts assume both combos hold a ConstantI selection, which
                    // setSelectedPortAndSubportCombobox arranges by selecting index 0 when nothing
                    // is chosen.
                    setLOSThresholdValuesForOPTMON(pPanel,
                            ((ConstantI) portCombo.getSelectedItem()).getKey(),
                            ((ConstantI) subportCombo.getSelectedItem()).getKey());
                }

                // In this branch, both listeners refresh the LOS thresholds on every change
                // without rechecking the rate; only the initial call is gated on OPTMON.
                portCombo.addItemListener(new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        setSelectedPortAndSubportCombobox(pPanel);
                        // we have to set LOSThreshold value here
                        setLOSThresholdValuesForOPTMON(pPanel,
                                ((ConstantI) portCombo.getSelectedItem()).getKey(),
                                ((ConstantI) subportCombo.getSelectedItem()).getKey());
                    }
                });

                subportCombo.addItemListener(new ItemListener() {
                    @Override
                    public void itemStateChanged(ItemEvent e) {
                        setLOSThresholdValuesForOPTMON(pPanel,
                                ((ConstantI) portCombo.getSelectedItem()).getKey(),
                                ((ConstantI) subportCombo.getSelectedItem()).getKey());
                        setSWSEL(pPanel);
                    }
                });

            } else if (pPanel.getParameterList().contains(PORT)) {

                // Fallback for any other panel that has a PORT field: ports already used by the
                // equipment's facilities are removed from the combo, with exceptions that depend
                // on the rate.
                JComboBox portCombo = null;
                // update port combobox content.
                if (pPanel.getObject(PORT.getKey()) instanceof JComboBox) {
                    portCombo = (JComboBox) pPanel.getObject(PORT.getKey());
                }
                if (currentEqp != null && portCombo != null) {
                    FacilityI fac[] = currentEqp.getFacilities();
                    if (fac != null) {
                        for (int k = 0; k < fac.length; k++) {
                            int sNum = fac[k].getId().getPort();
                            Constant subSlot = new Constant(Integer.toString(sNum));
                            // For ADJ or OPTMON on ports 1, 2, 21, 22 or 24, a port is removed
                            // only when an existing facility of the same rate uses it. A facility
                            // of another rate on such a port leaves the port selectable.
                            if (("ADJ".equals(currentFacRate.getKey()) || "OPTMON".equals(currentFacRate
                                    .getKey()))
                                    && (sNum == 1 || sNum == 2 || sNum == 21 || sNum == 22 || sNum == 24)) {
                                if ("ADJ".equals(fac[k].getRate().getKey())
                                        && "ADJ".equals(currentFacRate.getKey())) {
                                    portCombo.removeItem(subSlot);
                                } else if ("OPTMON".equals(fac[k].getRate().getKey())
                                        && "OPTMON".equals(currentFacRate.getKey())) {
                                    portCombo.removeItem(subSlot);
                                }
                            } else if ("ADJ".equals(currentFacRate.getKey()) && sNum == 21) {
                                if ("ADJ".equals(fac[k].getRate().getKey())
                                        && "ADJ".equals(currentFacRate.getKey())) {
                                    portCombo.removeItem(subSlot);
                                } else if ("AMP".equals(fac[k].getRate().getKey())) {
                                    portCombo.removeItem(subSlot);
                                }
                            } else if (!"CHC".equals(currentFacRate.getKey())
                                    || !eqpType.equals("TYPE1")) {

                                // Every other used port is removed, except for CHC on TYPE1, where
                                // used ports stay selectable. Example: with a facility on port 5,
                                // CHC on TYPE1 keeps 5, while any other case removes it.
                                portCombo.removeItem(subSlot);

                            }

                        }
                    }
                    // After pruning, the first remaining port is selected; an emptied combo is
                    // left with no selection.
                    if (portCombo.getItemCount() != 0) {
                        portCombo.setSelectedIndex(0);
                    }
                }
            }

            // CHC panels with PORT and INDEX get the flexible-grid attributes, then SWSEL, then
            // the min/max frequencies and the maximum frequency, and finally the center frequency,
            // which comes last so it sees the values set before it.
            if (currentFacRate != null && currentFacRate.getKey().equals("CHC")

                    && pPanel.getParameterList().contains(PORT)
                    && pPanel.getParameterList().contains(INDEX)

                    && (JComboBox) pPanel.getObject("INDEX") != null

                    && (JComboBox) pPanel.getObject("PORT") != null) {

                setAttrforFlexibleGridCHC(pPanel);

                setSWSEL(pPanel);
                setMinMaxFrequency(pPanel);
                setMaxFreq(pPanel);

                updateCenterFrequencyForCHC(pPanel);
            }

            if (currentFacRate != null && (currentFacRate.getKey().equals("NMCC"))

                    && pPanel.getParameterList().contains(PORT)
                    && pPanel.getParameterList().contains(INDEX)

                    && (JComboBox) pPanel.getObject("INDEX") != null

                    && (JComboBox) pPanel.getObject("PORT") != null) {

                setAttrforFlexibleGridNMCC(pPanel);

            }
        }

        // These three steps run for every add view after the rate-specific setup, including when
        // pPanel is null.
        removeIS(pPanel);

        handleExpFarEndAddr(pPanel);

        handleOkApplyButton(pPanel);
    }

    /**
     * Sets the SWSEL default for CHC panels from port and subport. Example: subport "5" gives OUT,
     * "8" gives IN, and "2" or "N/A" leaves SWSEL as it is. In add mode with no subport value,
     * port 9 gives "9" and port 10 gives "10". A non-numeric subport or port throws
     * NumberFormatException.
     */
    private void setSWSEL(FacProvPanel pPanel) {

        if (pPanel != null) {

            String selectedPort = "";
            String selectedSubPort = "";

            // Add mode reads port and subport from the combos. Otherwise they come from the current
            // facility. With multiple facilities selected both stay empty, so SWSEL is left
            // untouched.
            if (pPanel.getProvMode() == FacProvPanel.ADD_MODE) {

                selectedPort = getselectedItemValueFromCombobox(pPanel, "PORT");
                selectedSubPort = getselectedItemValueFromCombobox(pPanel, "SUBPORT");

            } else {
                if (currentFac != null && !multipleSelection) {
                    selectedPort = String.valueOf(currentFac.getId().getPort());
                    selectedSubPort = String.valueOf(((VikingId) currentFac.getId()).getSubPort());
                }
            }

            // pPanel.facRate must be non-null; the check ignores case, unlike most rate checks in
            // this class.
            if (("CHC".equalsIgnoreCase(pPanel.facRate.getKey()))) {

                if (selectedPort != null && !selectedPort.isEmpty() && !"ALL".equals(selectedPort)
                        && selectedSubPort != null) {

                    if (selectedSubPort != null && !selectedSubPort.isEmpty()
                            && !"N/A".equals(selectedSubPort)
                            && (Integer.parseInt(selectedSubPort) >= 3 && (Integer
                                    .parseInt(selectedSubPort) <= 6))) {

                        addValuesWithSetDefault(pPanel, new Constant("SWSEL"), "OUT", null);

                    } else if (!selectedSubPort.isEmpty() && !"N/A".equals(selectedSubPort)
                            && (Integer.parseInt(selectedSubPort) >= 7 && (Integer
                            .parseInt(selectedSubPort) <= 10))) {
                        addValuesWithSetDefault(pPanel, new Constant("SWSEL"), "IN", null);
                    }

                } else if (pPanel.getProvMode() == FacProvPanel.ADD_MODE && selectedPort != null
                        && !selectedPort.isEmpty() && !"ALL".equals(selectedPort)) {

                    // Reached only in add mode when no subport value was obtained (null), since
                    // the port conditions match those of the first branch.
                    if ((Integer.parseInt(selectedPort) == 9)) {
                        addValuesWithSetDefault(pPanel, new Constant("SWSEL"), "9", null);
                    } else if ((Integer.parseInt(selectedPort) == 10)) {
                        addValuesWithSetDefault(pPanel, new Constant("SWSEL"), "10", null);
                    }
                }
            }
        }
    }

    /**
     * Removes a port when every subport in subPortSet is already listed for it in the port/subport
     * map. Example: if subPortSet has four entries and the map lists all four for port "2", four
     * distinct matches equal four, so port 2 is removed.
     */
    protected void populatePortCombobox(FacProvPanel pPanel) {
        JComboBox<DefaultComboBoxModel> portCombo = (JComboBox) pPanel.getObject("PORT");
        Map<String, Set<String>> portSubportMap = getPortSubportMap(pPanel);
        portSubportMap.keySet().iterator();
        Iterator<String> subportSetItr = null;
        ArrayList subPortsToRmvList;
        ArrayList portToRmvLst = new ArrayList();

        for (int i = 0; i < portCombo.getItemCount(); i++) {

            if (portSubportMap.containsKey(((ConstantI) portCombo.getModel().getElementAt(i))
                    .getKey())) {

                subportSetItr = portSubportMap.get(
                        ((ConstantI) portCombo.getModel().getElementAt(i)).getKey()).iterator();
                if (subportSetItr != null) {
                    subPortsToRmvList = new ArrayList();
                    while (subportSetItr.hasNext()) {
                        String subport = subportSetItr.next();
                        if (subPortSet.contains(new Constant(subport))) {
                            subPortsToRmvList.add(subport);
                        }
                    }
                    // For OPTMON or CHC on port "4", any match also counts subports 3, 4, 9 and 10
                    // as taken, the same four that setSelectedPortAndSubportCombobox drops for one
                    // PEC on port 4.
                    if (!subPortsToRmvList.isEmpty() && currentFacRate != null
                            && (currentFacRate.getKey().equals("OPTMON") || currentFacRate.getKey()
                                    .equals("CHC"))
                            && ((ConstantI) portCombo.getModel().getElementAt(i)).getKey()
                                    .equals("4")) {

                        subPortsToRmvList.add("3");
                        subPortsToRmvList.add("4");
                        subPortsToRmvList.add("9");
                        subPortsToRmvList.add("10");

                    }
                    // The HashSet removes duplicates, so a subport found in the map and added
                    // again above is counted once.
                    if (new HashSet<Object>(subPortsToRmvList).size() == subPortSet.size()) {
                        portToRmvLst.add(portCombo.getModel().getElementAt(i));
                    }

                    // OPTMON also removes any port outside 1–4 that appears in the map, which
                    // matches isSubPortSupported accepting only ports 1–4 for OPTMON.
                    if (currentFacRate != null
                            && currentFacRate.getKey().equals("OPTMON")
                            && !((ConstantI) portCombo.getModel().getElementAt(i)).getKey().equals(
                                    "1")
                            && !((ConstantI) portCombo.getModel().getElementAt(i)).getKey().equals(
                                    "2")
                            && !((ConstantI) portCombo.getModel().getElementAt(i)).getKey().equals(
                                    "3")
                            && !((ConstantI) portCombo.getModel().getElementAt(i)).getKey().equals(
                                    "4")) {
                        portToRmvLst.add(portCombo.getModel().getElementAt(i));
                    }
                }
            }
        }
        // Removal is deferred until after the loop, because removing items while indexing the
        // model would shift the indices and skip entries.
        if (portToRmvLst != null && !portToRmvLst.isEmpty()) {
            for (int i = 0; i < portToRmvLst.size(); i++) {
                portCombo.removeItem(portToRmvLst.get(i));
            }
        }
    }

    @Override
    protected void setSelectedPortAndSubportCombobox(FacProvPanel pPanel) {
        Map<String, Set<String>> portSubportMap = getPortSubportMap(pPanel);
        JComboBox portCombobox = (JComboBox) pPanel.getObject("PORT");
        JComboBox subportCombo = null;
        String selectedPort = null;
        String selectedSubPort = null;
        ItemListener[] itemListenerSubPort = null;

        // With no port chosen, the first port is selected; an empty port combo throws
        // IllegalArgumentException here.
        if (portCombobox.getSelectedItem() == null) {
            portCombobox.setSelectedIndex(0);
            selectedPort = ((ConstantI) portCombobox.getModel().getElementAt(0)).getKey();
        } else {
            selectedPort = ((ConstantI) portCombobox.getSelectedItem()).getKey();
        }
        subportCombo = ((JComboBox) pPanel.getObject("SUBPORT"));
        // The subport listeners are detached while the combo is rebuilt and then reattached, so
        // the rebuild does not trigger the SWSEL and LOS handlers attached in loadAddView.
        itemListenerSubPort = removeItemListensers(subportCombo);
        updateSubportCombo(subportCombo);
        addItemListeners(subportCombo, itemListenerSubPort);

        if (subportCombo != null && subportCombo.getSelectedItem() == null) {
            subportCombo.setSelectedIndex(0);
            selectedSubPort = ((ConstantI) portCombobox.getModel().getElementAt(0)).getKey();
        } else {
            selectedSubPort = ((ConstantI) portCombobox.getSelectedItem()).getKey();
        }

        // OPTMON on any port outside 1–4 forces the subport to N/A and locks the combo, matching
        // isSubPortSupported.
        if (currentFacRate != null && subportCombo != null
                && currentFacRate.getKey().equals("OPTMON") && !selectedPort.equals("1")
                && !selectedPort.equals("2") && !selectedPort.equals("3")
                && !selectedPort.equals("4")) {
            subportCombo.setSelectedItem(new Constant("N/A"));
            subportCombo.setEnabled(false);
        }

        else if (subportCombo != null && !portSubportMap.containsKey(selectedPort)) {

            // A port with no entry in the map gets N/A selected but leaves the combo enabled for
            // another choice.
            subportCombo.setSelectedItem(new Constant("N/A"));
            subportCombo.setEnabled(true);
        } else if (subportCombo != null) {

            subportCombo.setEnabled(true);
            // For a port with an entry in the map, its listed subports are removed from the combo,
            // except for CHC and NMCC, which keep every subport. currentFacRate must be non-null
            // here.
            Iterator<String> subportItr = portSubportMap.get(selectedPort).iterator();
            while (subportItr.hasNext() && !currentFacRate.getKey().equals("CHC")
                    && !currentFacRate.getKey().equals("NMCC")) {
                String subport = subportItr.next();
                subportCombo.removeItem(new Constant(subport));
            }
        }
        // For equipment with PEC NTK553GC on port 4 with the OPTMON or CHC rate, subports 3, 4, 9
        // and 10 are removed from the choices.
        if (subportCombo != null
                && (currentFacRate != null && currentFacRate.getKey().equals("OPTMON") || currentFacRate
                        .getKey().equals("CHC"))
                && "NTK553GC".equals(EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp))
                && selectedPort.equals("4")) {
            subportCombo.removeItem(new Constant("3"));
            subportCombo.removeItem(new Constant("4"));
            subportCombo.removeItem(new Constant("9"));
            subportCombo.removeItem(new Constant("10"));
        }
    }

    /**
     * Overridden to do nothing, so the superclass frequency-limit logic does not run for this
     * controller.
     */
    @Override
    protected void setMinMaxFrequencyLimit(FacProvPanel facPanel) {
        return;
    }

    /**
     * Returns a variant key for LOSTHRES on TYPE2 OPTMON and null in every other case. Example:
     * port "3" with subport "2" gives SUBPORT_2; port "3" with subport "0" gives PORT_ODD; port
     * "6" gives PORT_EVEN.
     */
    @Override
    protected String getParamSpecificData(FacProvPanel pPanel, String paramName) {
        String paramSpecific = null;
        FacilityI theCurrentFac = currentFac;
        if (pPanel != null) {

            String selectedPort = "";
            String selectedSubPort = "";

            if (pPanel.getProvMode() == FacProvPanel.ADD_MODE) {
                selectedPort = getselectedItemValueFromCombobox(pPanel, "PORT");
                selectedSubPort = getselectedItemValueFromCombobox(pPanel, "SUBPORT");
            } else {

                // A multi-facility edit takes the first selected entry that is a FacilityI; the
                // loop variable shadows the inherited currentFac only inside this loop.
                if (multipleSelection) {
                    for (Object currentFac : facTableModel.getSelectedFacs()) {
                        if (currentFac != null && currentFac instanceof FacilityI) {
                            theCurrentFac = ((FacilityI) currentFac);
                            break;
                        }
                    }
                }
                if (theCurrentFac != null) {
                    selectedPort = String.valueOf(theCurrentFac.getId().getPort());
                    selectedSubPort = String.valueOf(((VikingId) theCurrentFac.getId()).getSubPort());
                }
            }

            if (("OPTMON".equalsIgnoreCase(pPanel.facRate.getKey()))
                    && ("TYPE2".equals(EquipmentAndFacilityUtil.getType(currentEqp)))) {
                if (selectedPort != null && !selectedPort.isEmpty() && !"ALL".equals(selectedPort)
                        && "LOSTHRES".equalsIgnoreCase(paramName)) {

                    // A subport-specific key needs both a port that supports subports and a real
                    // subport (not empty, "0" or "N/A"); otherwise the key falls back to the
                    // port's parity, and a non-numeric port throws here.
                    if ((isSubPortSupported(selectedPort)) && selectedSubPort != null
                            && !selectedSubPort.isEmpty() && !selectedSubPort.equals("0")
                            && !"N/A".equals(selectedSubPort))

                        paramSpecific = "SUBPORT_" + selectedSubPort;

                    else if (Integer.parseInt(selectedPort) % 2 != 0)

                        paramSpecific = "PORT_ODD";
                    else
                        paramSpecific = "PORT_EVEN";

                }
            }
        }

        return paramSpecific;
    }

    @Override
    public boolean isSubPortSupported(String port) {
        // Example: "ALL" or null returns false before parsing. Port "3" with OPTMON or NMCC
        // returns true. Port "5", or any port with another rate, returns false.
        if (port == null || "ALL".equals(port)) {
            return false;
        }
        // A non-numeric port other than "ALL" throws NumberFormatException.
        int portNum = Integer.parseInt(port);
        // if port number is (1-4) and Facility rate OPTMON or NMCC then only
        // sub port is supported
        if (currentFacRate != null
                && ("OPTMON".equals(currentFacRate.getKey()) || "NMCC".equals(currentFacRate.getKey()))
                && (portNum >= 1 && portNum <= 4)) {
            return true;
        }

        return false;
    }

    /**
     * Returns false only for subport "0" on ports 1–4. Example: port "2" with subport "0" gives
     * false; port "7" with subport "0" gives true. A null subport throws NullPointerException.
     */
    protected boolean isLOSThrespholdSupportedOnPortSubport(String port, String subport) {

        // LOS parameter should not be supported on subport 0 and port
        // 1,2,3,4

        boolean isSupported = true;
        if (subport.equals("0") && ((Integer.parseInt(port) >= 1) && (Integer.parseInt(port) <= 4))) {
            isSupported = false;
        }

        return isSupported;

    }

    /**
     * Builds the AIDs itself for CHC on PEC NTK553GC and for NMCC on NTK553GA or NTK553GB; every
     * other case goes to the superclass three-argument version, which receives no subPort. Each
     * AID is the rate key, a hyphen and a VikingId.
     */
    @Override
    protected List<String> buildAddAID(ConstantI port, ConstantI subPort, ConstantI index,
            FacilityRateI selRate) {

        // The equipment must carry a PROVPEC attribute, because toString is called on it directly.
        String eqptPEC = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();

        List<String> aidList = new ArrayList<String>(1);
        List<ConstantI> allIndex = new ArrayList<>(1);
        if ((eqptPEC.equals("NTK553GC")) && ((currentFacRate != null)
                && (currentFacRate.getKey().equals("CHC")))) {

            if (port == null) {
                port = new Constant(null);
            }
            if (subPort == null) {
                subPort = new Constant(null);
            }
            if (index == null) {
                index = new Constant(null);
            }
            // Index N/A yields a single entry with a null key, index ALL expands to every sub-port
            // the model reports for this rate, and any other index is used as is.
            if (index != null) {
                if (index.getKey().equals("N/A")) {
                    allIndex.add(new Constant(null));
                } else if (index.getKey().equalsIgnoreCase("ALL")) {
                    allIndex = eqpFacModel.getAllSubPortsDeatil(currentEqp, selRate);
                } else {
                    allIndex.add(index);
                }
            }

            for (ConstantI newIndex : allIndex) {
                Id id = null;
                StringBuilder aid = new StringBuilder(selRate.getKey()).append("-");
                // With a real subport, the id's last part is subport + "-" + index; with subport
                // N/A, only the index follows the port.
                if (subPort != null && !subPort.getKey().equals("N/A")) {
                    id = new VikingId(currentEqp.getAID(), false, true, port.getKey(), subPort
                            .getKey() + "-" + newIndex.getKey());
                    aid.append(id.getId());

                } else {
                    id = new VikingId(currentEqp.getAID(), false, true, port.getKey(),
                            newIndex.getKey());
                    // This branch appends the VikingId's string form, while the subport branch
                    // appends its getId() value.
                    aid.append(id);
                }
                aidList.add(aid.toString());
            }

        } else if ((eqptPEC.equals("NTK553GA") || (eqptPEC.equals("NTK553GB")))
                && ((currentFacRate != null) && (currentFacRate.getKey().equals("NMCC")))) {

            if (port == null) {
                port = new Constant(null);
            }
            if (subPort == null) {
                subPort = new Constant(null);
            }
            if (index == null) {
                index = new Constant(null);
            }
            if (index != null) {
                if (index.getKey().equals("N/A")) {
                    allIndex.add(new Constant(null));
                } else if (index.getKey().equalsIgnoreCase("ALL")) {
                    allIndex = eqpFacModel.getAllSubPortsDeatil(currentEqp, selRate);
                } else {
                    allIndex.add(index);
                }
            }

            for (ConstantI newIndex : allIndex) {
                Id id = null;
                StringBuilder aid = new StringBuilder(selRate.getKey()).append("-");
                if (subPort != null && !subPort.getKey().equals("N/A")) {
                    id = new VikingId(currentEqp.getAID(), false, true, port.getKey(), subPort
                            .getKey() + "-" + newIndex.getKey());
                    aid.append(id.toString());

                } else {
                    id = new VikingId(currentEqp.getAID(), false, true, port.getKey(),
                            newIndex.getKey());
                    aid.append(id);
                }
                aidList.add(aid.toString());
            }
        } else {
            aidList = super.buildAddAID(port, index, selRate);
        }return aidList;
    }

    /**
     * Variant with a parent CHC index, used for NMCC on PEC NTK553GC. Example: port "1", subport
     * "2", parent "3" and index "4" give "NMCC-" followed by a VikingId built from port "1" and
     * "2-3-4". Other cases go to the four-argument version.
     */
    @Override
    protected List<String> buildAddAID(ConstantI port, ConstantI subPort, ConstantI parentCHCIndex,
            ConstantI index, FacilityRateI selRate) {

        String eqptPEC = currentEqp.getAttributes().getPropertyValue("PROVPEC").toString();

        List<String> aidList = new ArrayList<String>(1);
        List<ConstantI> allIndex = new ArrayList<>(1);

        if ((eqptPEC.equals("NTK553GC")) && ((currentFacRate != null)
                && (currentFacRate.getKey().equals("NMCC")))) {

            if (port == null) {
                port = new Constant(null);
            }
            if (subPort == null) {
                subPort = new Constant(null);
            }
            if (index == null) {
                index = new Constant(null);
            }

            if (parentCHCIndex == null) {
                parentCHCIndex = new Constant(null);
            }

            if (index != null) {
                if (index.getKey().equals("N/A")) {
                    allIndex.add(new Constant(null));
                } else if (index.getKey().equalsIgnoreCase("ALL")) {
                    allIndex = eqpFacModel.getAllSubPortsDeatil(currentEqp, selRate);
                } else {
                    allIndex.add(index);
                }
            }

            for (ConstantI newIndex : allIndex) {
                Id id = null;
                StringBuilder aid = new StringBuilder(selRate.getKey()).append("-");
                // The three-level subport-parent-index form is used only when both the subport and
                // the parent CHC index are real values; otherwise the id falls back to port and
                // index only.
                if (subPort != null && !subPort.getKey().equals("N/A")
                        && parentCHCIndex != null && !parentCHCIndex.getKey().equals("N/A")) {
                    id = new VikingId(currentEqp.getAID(), false, true, port.getKey(), subPort
                            .getKey() + "-" + parentCHCIndex.getKey() + "-" + newIndex.getKey());
                    aid.append(id.getId());

                } else {
                    id = new VikingId(currentEqp.getAID(), false, true, port.getKey(),
                            newIndex.getKey());
                    aid.append(id);
                }
                aidList.add(aid.toString());
            }

        } else {
            aidList = super.buildAddAID(port, subPort, index, selRate);
        }

        return aidList;
    }

    @Override
    protected boolean isLOSThresholdSupportedOnPortSubport(String port, String subport) {

        // LOS parameter should not be supported on subport 0 and N/A and
        // port 1,2,3,4

        boolean isSupported = true;
        // Returns false for port "ALL", and for subport "0" or "N/A" on ports 1–4. Because of
        // short-circuit evaluation, "ALL" returns before anything is parsed. A null subport gives
        // true. Example: port "2" with subport "N/A" gives false.
        if (((port != null) && "ALL".equals(port))
                || ((subport != null) && (((subport.equals("0")) || "N/A".equals(subport)) && ((Integer
                        .parseInt(port) >= 1) && (Integer.parseInt(port) <= 4))))) {
            isSupported = false;
        }

        return isSupported;

    }

    /**
     * Builds the parent CHC's AID in add mode from the PORT, optional SUBPORT and PARENTCHCINDEX
     * selections, joined with HYPHEN and with "S" before the subport. In edit mode the AID comes
     * from the current facility.
     */
    @Override
    protected FacilityI getParentCHC(FacProvPanel pPanel) {

        String parentCHC = " ";
        String port;
        String subPort;
        String parentCHCindex;
        FacilityI chcFac = null;

        try {
            if (provMode == FacProvPanel.ADD_MODE) {
                String shelfnSlot = ((Object) currentEqp.getId()).toString();
                port = ((JComboBox) pPanel.getObject("PORT")).getSelectedItem().toString();
                parentCHCindex = ((JComboBox) pPanel.getObject("PARENTCHCINDEX"))
                        .getSelectedItem().toString();

                if (pPanel.getObject("SUBPORT") == null) {
                    parentCHC = "CHC" + HYPHEN + shelfnSlot + HYPHEN + port + HYPHEN + parentCHCindex;
                } else {
                    subPort = ((JComboBox) pPanel.getObject("SUBPORT"))
                            .getSelectedItem().toString();
                    parentCHC = "CHC" + HYPHEN + shelfnSlot + HYPHEN + port + "S" + subPort + HYPHEN
                            + parentCHCindex;
                }

            } else {
                parentCHC = getParentCHC(currentFac);
            }
        } catch (NullPointerException e) {

        }

        // Returns the first facility of currentEqp whose AID equals the built string exactly, or
        // null when none does.
        for (FacilityI fac : currentEqp.getFacilities()) {

            if (parentCHC.equals(fac.getAID())) {

                chcFac = fac;
                break;
            }
        }
        return chcFac;

    }

    /**
     * Clears the PARENTCHCINDEX combo, then adds each CHC facility's used index to the caller's
     * set, which is modified in place. It returns the set of used subports, with duplicates merged
     * by HashSet.
     */
    protected Set<Constant> getusedParentCHcIndex(FacProvPanel pPanel,
            Set<Constant> parentCHCIndexSet) {
        JComboBox parentCHCIndex = (JComboBox) pPanel.getObject("PARENTCHCINDEX");
        Set<Constant> parentSubport = new HashSet<Constant>();
        parentCHCIndex.removeAllItems();
        if (currentEqp != null && parentCHCIndex != null) {
            FacilityI fac[] = currentEqp.getFacilities();
            if (fac != null) {
                for (int index = 0; index < fac.length; index++) {
                    if ("CHC".equals(fac[index].getRate().getKey())) {
                        Constant usedIndex = getUsedIndexForCHC((Id) (fac[index].getId()));
                        parentCHCIndexSet.add(new Constant(usedIndex.getKey()));
                        Constant usedSubport = getUsedSubport((Id) (fac[index].getId()));
                        parentSubport.add(new Constant(usedSubport.getKey()));
                    }
                }
            }
        }

        return parentSubport;
    }

    @Override
    protected void setSpectralWidth(FacProvPanel pPanel) {
        // The parent CHC is resolved before the PEC check, so the lookup runs for NTK553GB as
        // well.
        FacilityI parentCHC = getParentCHC(pPanel);

        if (("NTK553GB").equalsIgnoreCase(EquipmentAndFacilityUtil.getEquipmentPEC(currentEqp))) {
            super.setSpectralWidth(pPanel);
        } else if (parentCHC != null) {
            getSearchableCombo(pPanel, "SPECTRALWIDTH");
            List<Double> spectralWidthList = new ArrayList<>();
            SearchComboBoxPanel p1 = this.getSearchablePanel(pPanel, "SPECTRALWIDTH");
            spectralWidthList.add(37.5);
            p1.setModel(spectralWidthList);
            p1.setEnabled(true);

        } 
    }

    /**
     * Takes the second-to-last hyphen-separated field of the id string; for example "X-1-2-3"
     * gives "2". An id with fewer than two fields throws ArrayIndexOutOfBoundsException.
     */
    protected Constant getUsedSubport(Id id) {
        String facID = id.toString();
        String facPart[] = facID.split("-");
        return new Constant(facPart[facPart.length - 2]);
    }

    @Override
    protected void validateReferenceBandwidth(FacProvPanel pPanel) {
        // After the superclass validation, REFBW is always re-enabled, undoing the lock set in
        // loadEditView. The panel must have a REFBW combo, or setEnabled throws.
        super.validateReferenceBandwidth(pPanel);
        JComboBox refBwCombo = (JComboBox) pPanel.getObject("REFBW");
        refBwCombo.setEnabled(true);
    }

}
