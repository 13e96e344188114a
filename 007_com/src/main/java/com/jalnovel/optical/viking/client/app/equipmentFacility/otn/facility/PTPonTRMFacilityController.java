/*
 * Drives the facility edit dialog, the toolbar buttons and the add-child dialog for PTP facilities
 * on either a non-pluggable card or a pluggable whose carrier is looked up through the model.
 * handleEditButton builds a fresh panel and stores it in facProvPanel, adjusts its components and
 * attaches one shared listener; that listener and updateStatusForPTP then read and change the same
 * panel, so they rely on handleEditButton having run first. getParentData and getAllSiblingData
 * describe an existing facility and its children for the add-child flow, and setButtonStates uses
 * them to gate Delete. getExtraValue builds a text key that picks which child components and
 * parameters are fetched, based on plug type, role or port.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PTPonTRMFacilityController extends PTPFacilityController
{
    /**
     * Created anew in each handleEditButton and attached only to combo boxes through
     * addActionListener; it stays null until the first edit dialog is built.
     */
    protected ComponentListener componentListener = null;

    /**
     * Built per edit dialog for the first selected facility; updateStatusForPTP skips the spacing
     * status step while this is still null.
     */
    private WaveLengthSpacingHandler wavelengthSpacingHandler;

    /**
     * Substrings matched against the plug's CTYPE text in setButtonStates; any match shows and
     * enables the lane power button on TYPE2 carriers.
     */
    private final List<String> lanePowerSupportedPlugType = Arrays.asList("QSFP28");

    /**
     * Constructor
     *
     * @param eqpFacModel
     * @param efpContext
     */
    public PTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel,
                                      EquipFacApplicationContext efpContext)
    {
        super(eqpFacModel, efpContext);
    }

    /**
     * ActionPerformed added on components
     *
     */
    private class ComponentListener implements ActionListener
    {
        /**
         * Dispatches by comparing the event source, by identity, with the panel's TRANSMODE,
         * PRIMARY_STATE and OCHTXWVLNGTHSPACING components; a null lookup is checked first, so a
         * missing component never matches.
         */
        @Override
        public void actionPerformed(ActionEvent e)
        {
            Object source = e.getSource();
            // The selection is read when the event fires, not when the dialog was opened, and
            // nothing happens unless exactly one facility is selected.
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (selectedFacs.size() == 1)
            {
                FacilityI facilityI = selectedFacs.get(0);
                // Pluggable equipment gets none of these cross-field reactions.
                if (!equipment.getType().isPluggable())
                {
                    if ((facProvPanel.getObject("TRANSMODE") != null && source == facProvPanel
                        .getObject("TRANSMODE"))) {
                        // Order matters: LINKOPTMODE and OCHTXMODE are adjusted for the new
                        // transmode before the two dispersion fields refresh their domains. For
                        // 56GBAUD_400G, OCHTXDISPPROV is disabled here and handleOchTxDisProv then
                        // leaves its refreshed text in place.
                        handleLinkOptMode();
                        handleOchtxModeChange();
                        handleOchTxDisProv(facilityI);
                        handlePathDisProv(facilityI);
                    } else if ((facProvPanel.getObject("PRIMARY_STATE") != null && source == facProvPanel
                        .getObject("PRIMARY_STATE")) && !equipment.getType().isPluggable()) {
                        handlePrimaryState(facilityI);
                    } else if ((facProvPanel.getObject("OCHTXWVLNGTHSPACING") != null && source == facProvPanel
                        .getObject("OCHTXWVLNGTHSPACING"))) {
                        handleOchTxWvlngthSpacing(facilityI);
                    }
                }
            }
        }
    }

    /**
     * Handle the wavelength spacing in Facility Provisioning
     */
    private void handleOchTxWvlngthSpacing(FacilityI facilityI)
    {
        // Only a stored SPLIMANAGED of NO, matched ignoring case, together with a panel transmode
        // containing 35GBAUD lets this method touch OCHCARRIERCENTERINGMODE. Example: TERRESTRIAL
        // with spacing "50" selects MODE2, TERRESTRIAL with FLEXGRID selects MODE1, and any other
        // spacing leaves the current value.
        JComboBox ochTxWvlngthSpacingCombo =
            (JComboBox)facProvPanel.getObject("OCHTXWVLNGTHSPACING");
        JComboBox transmodeCombo = (JComboBox)facProvPanel.getObject("TRANSMODE");
        String selectedOchTxWvlngthSpacing = null;
        String selectedTransmode = null;
        if (ochTxWvlngthSpacingCombo != null)
        {
            selectedOchTxWvlngthSpacing = ochTxWvlngthSpacingCombo.getSelectedItem().toString();
        }

        // Modem class and SPLIMANAGED come from the facility's stored attributes, not from the
        // panel, so edits to those fields in the open dialog are not seen here.
        String selectedModelClass =
            EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");
        String spliManaged = EquipmentAndFacilityUtil.getParamValue(facilityI, "SPLIMANAGED");
        if (transmodeCombo != null)
        {
            selectedTransmode = transmodeCombo.getSelectedItem().toString();
        }
        if ("NO".equalsIgnoreCase(spliManaged) && selectedTransmode != null
            && selectedTransmode.contains("35GBAUD")) {
            JComboBox component = (JComboBox)facProvPanel.getObject("OCHCARRIERCENTERINGMODE");
            if ("TERRESTRIAL".equals(selectedModelClass) && component != null)
            {
                if ("50".equals(selectedOchTxWvlngthSpacing))
                {
                    // A new Constant is matched against the model items by equality; an uneditable
                    // JComboBox keeps its current selection when no item is equal.
                    component.setSelectedItem(new Constant("MODE2"));
                } else if ("FLEXGRID".equalsIgnoreCase(selectedOchTxWvlngthSpacing))
                {
                    component.setSelectedItem(new Constant("MODE1"));
                }
            } else if ("SUBMARINE".equals(selectedModelClass) && component != null)
            {
                // The submarine branch ignores the selected spacing entirely.
                component.setSelectedItem(new Constant("MODE1"));// in case of submarine OCHCARRIERCENTERINGMODE is
                                                                 // always MODE1.
            }
        }
    }

    /**
     * Hanlde the Primary State in Facility Provisioning
     */
    private void handlePrimaryState(FacilityI facilityI)
    {
        // The rule only pushes one way: selecting IS (text upper-cased) forces OCHTXB to OFF
        // unless the first selected facility is SPLI-managed, and any other primary state leaves
        // OCHTXB as the user set it.
        if (facProvPanel != null && !equipment.getType().isPluggable())
        {
            JComboBox primaryStateCombo = (JComboBox)facProvPanel.getObject("PRIMARY_STATE");
            JComboBox ochtxbCombo = (JComboBox)facProvPanel.getObject("OCHTXB");
            if (null != primaryStateCombo && null != ochtxbCombo && !isSPLIManaged())
            {
                if (primaryStateCombo.getSelectedItem().toString().toUpperCase().equals("IS"))
                {
                    ochtxbCombo.setSelectedItem(new Constant("OFF"));
                }
            }
        }

    }

    /**
     * Handles the Displacement in facility provisioning for OchTxDisProv attribute
     */
    private void handleOchTxDisProv(FacilityI facilityI)
    {

        // Builds the extra key that refreshComponent uses to pick the OCHTXDISPPROV domain. On a
        // non-pluggable NTK538DZ, 56GBAUD_300G with TERRESTRIAL becomes
        // "56GBAUD_300G_NTK538DZ_TERRESTRIAL". On other PECs, 56GBAUD_400G becomes
        // "56GBAUD_400G_TYPE3" and 35GBAUD_100G stays "35GBAUD_100G". Null equipment or a
        // pluggable NTK538DZ leaves the key empty.
        String transmode = getSelectedValue("TRANSMODE");
        String prefixTransMode = "";
        String modemClassInString =
            EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");
        if (null != equipment && !equipment.getType().isPluggable()
            && "NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment)))
        {
            prefixTransMode = transmode;
            prefixTransMode = prefixTransMode + "_NTK538DZ";
            if (null != transmode && null != modemClassInString
                && transmode.equals("56GBAUD_300G") && modemClassInString.equals("TERRESTRIAL"))
            {
                prefixTransMode = prefixTransMode.concat("_TERRESTRIAL");
            }
        }

        else if (null != equipment
            && !"NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment)))
        {
            prefixTransMode = transmode;
            if (null != transmode && transmode.equals("56GBAUD_300G")
                && null != modemClassInString && modemClassInString.equals("TERRESTRIAL"))
            {
                prefixTransMode = prefixTransMode.concat("_TERRESTRIAL");
            }
            if (null != transmode && transmode.equals("56GBAUD_400G"))
            {
                prefixTransMode = prefixTransMode.concat("_TYPE3");
            }
        }

        // The typed text is captured before the refresh, which may replace it.
        JTextField ochDisProvComponent = (JTextField)facProvPanel.getObject("OCHTXDISPPROV");
        String selectedValue = ochDisProvComponent.getText().toString();
        eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "OCHTXDISPPROV", equipment,
            rate, prefixTransMode);
        // The user's value is put back after the domain refresh, except for 56GBAUD_400G or a null
        // transmode, where the refreshed text is kept.
        if (null != transmode && !transmode.equals("56GBAUD_400G"))
        {
            ochDisProvComponent.setText(selectedValue);
        }

    }

    /**
     * Handles the Displacement in facility provisioning for Path DisProv attribute
     */
    private void handlePathDisProv(FacilityI facilityI)
    {

        // Same key rules as handleOchTxDisProv, except that here the final else also covers null
        // equipment and a pluggable NTK538DZ, which get the raw transmode; no earlier text is
        // restored afterwards.
        String transmode = getSelectedValue("TRANSMODE");
        String prefixTransMode = "";
        String modemClassInString =
            EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");
        if (null != equipment && !equipment.getType().isPluggable()
            && "NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment)))
        {
            prefixTransMode = transmode;
            prefixTransMode = prefixTransMode + "_NTK538DZ";
            if (null != transmode && null != modemClassInString
                && transmode.equals("56GBAUD_300G") && modemClassInString.equals("TERRESTRIAL"))
            {
                prefixTransMode = prefixTransMode.concat("_TERRESTRIAL");
            }
        }

        else
        {
            prefixTransMode = transmode;
            if (null != transmode && transmode.equals("56GBAUD_300G")
                && null != modemClassInString && modemClassInString.equals("TERRESTRIAL"))
            {
                prefixTransMode = prefixTransMode.concat("_TERRESTRIAL");
            }
            if (null != transmode && transmode.equals("56GBAUD_400G"))
            {
                prefixTransMode = prefixTransMode.concat("_TYPE3");
            }
        }

        Component ochDisProvComponent = facProvPanel.getObject("PATHDISPPROV");
        eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "PATHDISPPROV", equipment,
            rate, prefixTransMode);
    }

    /**
     * Handles the OCHTXMODE in facility provisioning
     */
    private void handleOchTxMode(FacilityI facilityI)
    {
        // Switches between the two dispersion fields: AUTOMATIC enables PATHDISPPROV and blanks
        // OCHTXDISPPROV with "-", and any other mode does the reverse. The field just enabled gets
        // its domain refreshed for the current transmode.
        if (facProvPanel != null)
        {
            Component component = facProvPanel.getObject("OCHTXMODE");
            String transmode = getSelectedValue("TRANSMODE");
            Component pathDispProv = facProvPanel.getObject("PATHDISPPROV");
            Component ochTxDispProv = facProvPanel.getObject("OCHTXDISPPROV");
            if (component != null && pathDispProv instanceof JMarginTextField
                && ochTxDispProv instanceof JMarginTextField)
            {
                if (getSelectedValue("OCHTXMODE").equals("AUTOMATIC"))
                {
                    ochTxDispProv.setEnabled(false);
                    ((JTextField)ochTxDispProv).setText("-");
                    pathDispProv.setEnabled(true);
                    eqpFacModel.getEFPUtils().refreshComponent(pathDispProv, "PATHDISPPROV",
                        equipment, facilityI.getRate(), transmode);
                    Double oldPATHDISPPROVVal;
                    try
                    {
                        // The stored value is written back only when it parses and lies within the
                        // refreshed min and max; a missing value becomes "", fails to parse and is
                        // only logged, so the refreshed default stays.
                        oldPATHDISPPROVVal =
                            Double.valueOf((EquipmentAndFacilityUtil.getParamValue(facilityI,
                                "PATHDISPPROV") == null) ? ""
                                    : EquipmentAndFacilityUtil.getParamValue(facilityI,
                                        "PATHDISPPROV"));
                        if (((JMarginTextField)pathDispProv).getMaxValue() >= oldPATHDISPPROVVal
                            && oldPATHDISPPROVVal >= ((JMarginTextField)pathDispProv)
                                .getMinValue())
                        {
                            ((JTextField)pathDispProv)
                                .setText(EquipmentAndFacilityUtil.getParamValue(facilityI,
                                    "PATHDISPPROV"));
                        }
                    } catch (NumberFormatException ne)
                    {
                        Context.logError(getClass().getName()
                            + " Can not covert PATHDISPPROV to double :"
                            + EquipmentAndFacilityUtil.getParamValue(facilityI, "PATHDISPPROV"));
                    }
                } else
                {
                    ochTxDispProv.setEnabled(true);
                    eqpFacModel.getEFPUtils().refreshComponent(ochTxDispProv, "OCHTXDISPPROV",
                        equipment, facilityI.getRate(), transmode);
                    Double oldOchdisprovVal;
                    try
                    {
                        // Same range check as above, applied to the stored OCHTXDISPPROV against
                        // the refreshed OCHTXDISPPROV limits.
                        oldOchdisprovVal =
                            Double.valueOf((EquipmentAndFacilityUtil.getParamValue(facilityI,
                                "OCHTXDISPPROV")));
                        if (((JMarginTextField)ochTxDispProv).getMaxValue() >= oldOchdisprovVal
                            && oldOchdisprovVal >= ((JMarginTextField)ochTxDispProv)
                                .getMinValue())
                        {
                            ((JTextField)ochTxDispProv)
                                .setText(EquipmentAndFacilityUtil.getParamValue(facilityI,
                                    "OCHTXDISPPROV"));
                        }
                    } catch (NumberFormatException ne)
                    {
                        Context.logError(getClass().getName()
                            + " Can not covert OCHTXDISPPROV to double :"
                            + EquipmentAndFacilityUtil.getParamValue(facilityI, "OCHTXDISPPROV"));
                    }
                    pathDispProv.setEnabled(false);
                    ((JTextField)pathDispProv).setText("-");
                }
            }
        }
    }

    /**
     * Handles the LINKOPTMODE in facility provisioning
     */
    private void handleLinkOptMode()
    {
        // The previous key is read before the refresh, because the refresh may replace both the
        // items and the selection.
        String transmode = getSelectedValue("TRANSMODE");
        JComboBox component = (JComboBox)facProvPanel.getObject("LINKOPTMODE");
        String preSelectedLinkOptmode = getSelectedValue("LINKOPTMODE");
        if (component != null)
        {
            eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", equipment, rate,
                transmode);
        }

        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        if (component != null && "NTK538DZ".equals(eqpPec))
        {
            // For NTK538DZ a second refresh keyed by the PEC runs after the transmode-keyed one,
            // so the PEC-specific domain is the one left in place.
            eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", equipment, rate,
                "NTK538DZ");
        }
        boolean exists = false;
        // The component != null guard in the loop condition keeps exists false when the combo is
        // absent, so the later setSelectedItem never runs on null.
        for (int i = 0; component != null && i < component.getModel().getSize(); i++)
        {
            if (component.getModel().getElementAt(i).equals(new Constant(preSelectedLinkOptmode)))
            {
                exists = true;
                break;
            }
        }

        // The previous choice is restored only if an equal Constant is still in the new list;
        // otherwise whatever the refresh selected stays.
        if (exists)
        {
            component.setSelectedItem(new Constant(preSelectedLinkOptmode));
        }
    }

    /**
     * Handles the OCHTXMODE when transmode is 400G in Facility Provisioning
     */
    private void handleOchtxModeChange()
    {
        // Runs when transmode changes: for 56GBAUD_400G it refreshes the OCHTXMODE domain, then
        // locks both OCHTXMODE and OCHTXDISPPROV; any other transmode unlocks both. Nothing
        // happens unless all three values are present.
        if (null != facProvPanel)
        {
            String transmode = getSelectedValue("TRANSMODE");
            Component component = facProvPanel.getObject("OCHTXMODE");
            Component ochtxdisprovComponent = facProvPanel.getObject("OCHTXDISPPROV");

            if (component != null && transmode != null && ochtxdisprovComponent != null)
            {
                if (transmode.equals("56GBAUD_400G"))
                {
                    eqpFacModel.getEFPUtils().refreshComponent(component, "OCHTXMODE", equipment,
                        rate, transmode);
                    component.setEnabled(false);
                    ochtxdisprovComponent.setEnabled(false);
                } else
                {
                    component.setEnabled(true);
                    ochtxdisprovComponent.setEnabled(true);
                }
            }
        }
    }

    /**
     * Handles the OCHTXMODE when transmode is 400G in Facility Provisioning
     */
    private void handleOchtxModeInEdit()
    {
        // Same enablement rule as handleOchtxModeChange but without the domain refresh, so the
        // stored OCHTXMODE value shown in a newly opened dialog or during a status update is not
        // replaced.
        if (null != facProvPanel)
        {
            String transmode = getSelectedValue("TRANSMODE");
            Component component = facProvPanel.getObject("OCHTXMODE");
            Component ochtxdisprovComponent = facProvPanel.getObject("OCHTXDISPPROV");

            if (component != null && transmode != null && ochtxdisprovComponent != null)
            {
                if (transmode.equals("56GBAUD_400G"))
                {
                    component.setEnabled(false);
                    ochtxdisprovComponent.setEnabled(false);
                } else
                {
                    component.setEnabled(true);
                    ochtxdisprovComponent.setEnabled(true);
                }
            }
        }
    }

    /*
     * Opens the edit dialog and adjusts the component states for the selected facility
     */
    @Override
    protected void handleEditButton()
    {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = (FacilityI[])facList.toArray();
        // Each edit builds a new dialog and panel, and every later handler addresses the
        // components of this latest panel through facProvPanel.
        facOperationsDialog = new PTPFacilityEditDialog(eqpFacModel, this);
        facProvPanel = ((FacilityEditDialog)facOperationsDialog).getPanel(selectedFacs);
        JComboBox transmodeCombo = (JComboBox)facProvPanel.getObject("TRANSMODE");
        // For wavelength and frequency spacing
        wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel, selectedFacs[0],
            eqpFacModel.getEFPUtils().isMemberEqp(equipment));
        // The handler is registered for later changes and also run once here, so the
        // spacing-dependent fields start out consistent with the stored value.
        JComboBox wavlengthSpacing = (JComboBox)facProvPanel.getObject("OCHTXWVLNGTHSPACING");
        if (null != wavlengthSpacing)
        {
            wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
            wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
        }
        // NTK538DZ transmode values are restored before handleLinkOptMode below reads TRANSMODE to
        // choose the LINKOPTMODE domain.
        handleValuesForDZ();
        JComboBox linkOptmode = (JComboBox)facProvPanel.getObject("LINKOPTMODE");
        // With one facility selected, the LINKOPTMODE domain is refreshed for the current
        // transmode and the originally shown item is selected again; if it is not in the new list,
        // the uneditable combo keeps the refreshed selection.
        if (linkOptmode != null && selectedFacs.length == 1)
        {
            Object selectedLinkOptmode = linkOptmode.getSelectedItem();
            handleLinkOptMode();
            linkOptmode.setSelectedItem(selectedLinkOptmode);
        }

        // enablement of ochtxmode and ochtxdisprov when transmode is 400G
        if (transmodeCombo != null)
        {
            handleOchtxModeInEdit();
        }

        // A facility whose ROLE is MEMBER, matched ignoring case, gets primary state, every
        // secondary-state check box, transmode and link optimisation mode locked.
        if (null != selectedFacs[0] && hasAttributeValue(selectedFacs[0], "ROLE", "MEMBER"))
        {
            JComboBox primaryStateCombo = (JComboBox)facProvPanel.getObject("PRIMARY_STATE");
            if (null != primaryStateCombo)
            {
                primaryStateCombo.setEnabled(false);
            }

            JPanel secStatePanel = (JPanel)facProvPanel.getObject("SECONDARY_STATE");
            if (null != secStatePanel)
            {
                for (Component comp : secStatePanel.getComponents())
                {
                    if (comp instanceof JCheckBox)
                    {
                        JCheckBox chkBox = (JCheckBox)comp;
                        chkBox.setEnabled(false);
                    }
                }
            }
            if (transmodeCombo != null)
            {
                transmodeCombo.setEnabled(false);
            }
            if (linkOptmode != null)
            {
                linkOptmode.setEnabled(false);
            }
        }
        // A PRIME facility on a pluggable gets fixed range settings on its pre-FEC SD threshold
        // field.
        if (equipment.getType().isPluggable()
            && (null != selectedFacs[0] && hasAttributeValue(selectedFacs[0], "ROLE", "PRIME")))
        {
            JTextField sdTextFeild = (JTextField)facProvPanel.getObject("PREFECSDTHLEV");
            EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0, 2.0, 0.5d, true, 2, false);
        }
        // Listeners are attached only for a single selection, matching the size check inside
        // ComponentListener.
        componentListener = new ComponentListener();
        if (selectedFacs.length == 1)
        {
            addActionListener("TRANSMODE");
            addActionListener("OCHTXWVLNGTHSPACING");
            addActionListener("PRIMARY_STATE");
            addActionListener("OCHTXB");
            addActionListener("PRIMARY_STATE");
        }
        // iOPS PECs get fixed range settings on the OCHTXPWR field.
        if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil
            .getEquipmentPEC(equipment)))
        {
            Object ochTxPwr = (JTextField)facProvPanel.getObject("OCHTXPWR");
            if (null != ochTxPwr && ochTxPwr instanceof JTextField)
            {
                JTextField ochTxPwrTextField = (JTextField)ochTxPwr;
                EquipmentAndFacilityUtil.setRangeParamValues(ochTxPwrTextField, -9.0, -0.3, -9.0, true,
                    2, false);
            }
        }
        // Only the first selected facility is checked for being a mated member; when it is, the
        // TXGID field is locked.
        if (null != selectedFacs && selectedFacs.length > 0
            && EFPUtils.isMemberMatedFacility(selectedFacs[0]))
        {
            Object txGroupId = facProvPanel.getObject("TXGID");
            if (null != txGroupId && txGroupId instanceof JTextField)
            {
                ((JTextField)txGroupId).setEnabled(false);
            }
        }
        // disabling MT box if ITS is active on the child
        Component editComp = facProvPanel.getObject("SECONDARY_STATE");
        // The MT check box is taken as the third child of the secondary-state panel. It is forced
        // on and locked only on pluggables whose stored secondary state contains MT while a child
        // reports TSGEN or TSMON.
        if (null != editComp && editComp instanceof JPanel && null != selectedFacs[0]
            && equipment.getType().isPluggable())
        {
            JCheckBox mtBox = (JCheckBox)((JPanel)editComp).getComponent(2);
            if (mtBox != null)
            {
                Object paramValue = selectedFacs[0].getAttributes().getPropertyValue("SECONDARY_STATE");
                if (null != paramValue && paramValue.toString().contains("MT")
                    && isITSActiveOnChild(selectedFacs[0].getAID()))
                {
                    mtBox.setSelected(true);
                    mtBox.setEnabled(false);
                }
            }
        }

        // The SPLI-managed lockout runs after all of the enablement above, so it has the last word
        // before the dialog is shown.
        facOperationsDialog.disableAttributesForSPLIManagedYES();
        ((FacilityEditDialog)facOperationsDialog).show();
    }

    /**
     * Re-applies the spacing status, the PRIMARY_STATE to OCHTXB rule and the 400G enablement to
     * the panel from handleEditButton. The panel parameter only gates the primary-state step; the
     * handlers themselves read the facProvPanel field.
     */
    @Override
    public void updateStatusForPTP(FacProvPanel facProvPanel)
    {
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = null;
        if (null != facList && !facList.isEmpty())
        {
            currentFac = facList.get(0);
        }
        if (null != currentFac && null != wavelengthSpacingHandler)
        {
            wavelengthSpacingHandler.setWvlngthFreqStatus(currentFac);
        }
        if (null != facProvPanel && null != currentFac && !equipment.getType().isPluggable())
        {
            handlePrimaryState(currentFac);
        }
        handleOchtxModeInEdit();
    }

    private void addActionListener(String param)
    {
        // Only combo boxes get the shared listener; a missing component or one of another type is
        // silently skipped.
        Component component = facProvPanel.getObject(param);
        if (component instanceof JComboBox)
        {
            ((JComboBox)component).addActionListener(componentListener);
        }
    }

    /**
     * Prepare the ParentData to pass it to AddChildDialog
     *
     * @param parentAid
     *
     * @return Data for AddPTP dialog
     */
    @Override
    public ParentData getParentData(String parentAid)
    {
        // The parent is found by exact AID match; an unknown AID returns null, which
        // setButtonStates checks for.
        FacilityI facilityI = null;
        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs)
        {
            if (fac.getAID().equals(parentAid))
            {
                facilityI = fac;
                break;
            }
        }
        if (facilityI == null)
        {
            return null;
        }

        // For a pluggable the card data, such as type key, EQPTPROFILE and provisioning type,
        // comes from its carrier; the pluggable itself is still passed as the equipment.
        EquipmentI carrierEqp;
        if (equipment.getType().isPluggable())
        {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else
        {
            carrierEqp = equipment;
        }
        boolean isInService = false;
        if (facilityI.getPrimaryState() != null)
        {
            isInService = facilityI.getPrimaryState().isInService();
        }
        int port = 0;
        AddChildModel.PORT_TYPE portType = null;
        if (facilityI.getRate() == null)
        {
            portType = AddChildModel.PORT_TYPE.LINE;
        }
        // Port 1 makes the parent a LINE port; every other port, including a missing id or a port
        // of zero or less, makes it CLIENT.
        if (facilityI.getId() != null && facilityI.getId().getPort() > 0)
        {
            port = facilityI.getId().getPort();
        }
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        if (port == 1)
        {
            portType = AddChildModel.PORT_TYPE.LINE;
        } else
        {
            portType = AddChildModel.PORT_TYPE.CLIENT;
        }
        Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
        String transmode = null;
        if (transMode != null)
        {
            transmode = transMode.toString();
        }
        Object value = facilityI.getAttributes().getPropertyValue(("ROLE"));
        String role = null;
        if (value instanceof ConstantI)
        {
            role = ((ConstantI)value).getKey();
        }

        // The rate stays TRM unless the facility is PRIME on a TYPE3 carrier, in which case it is
        // derived from MAID or the transmode.
        AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.TRM;
        if (role != null && "PRIME".equals(role)
            && "TYPE3".equals(curEqpProvPecType))
        {
            rate = getRateForPrimeFac(facilityI);
        }
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);
        ParentData parentData = null;
        // TYPE2 carriers always report TRM. A pluggable on such a carrier also passes its PROVPEC
        // and the carrier's EQPTPROFILE, which must name an EQPT_PROFILE constant or valueOf
        // throws IllegalArgumentException.
        if ("TYPE2".equals(curEqpProvPecType))
        {
            if (equipment.getType().isPluggable())
            {

                String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC")
                    .toString();
                AddChildModel.EQPT_PROFILE eqptProfile = null;
                // An enum constant name cannot start with a digit, so "100GSERVICE" is looked up
                // as "_100GSERVICE".
                if (carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString()
                    .equals("100GSERVICE"))
                {
                    eqptProfile = AddChildModel.EQPT_PROFILE.valueOf("_"
                        + carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString());
                } else
                {
                    eqptProfile = AddChildModel.EQPT_PROFILE.valueOf(
                        carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString());
                }
                parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService,
                    AddChildModel.PARENT_RATE.TRM, eqptProfile, allSiblings, portType, equipment, curEqpProvPec,
                    curEqpProvPecType);
            } else
            {
                parentData =
                    new ParentData(carrierEqp.getType().getKey(), parentAid, isInService,
                        AddChildModel.PARENT_RATE.TRM, allSiblings, portType, equipment);

            }
        } else if (equipment.getType().isPluggable())
        {
            String curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC")
                .toString();
            parentData =
                new ParentData(carrierEqp.getType().getKey(), parentAid, isInService, rate,
                    allSiblings, portType, equipment, curEqpProvPec);
        } else
        {
            parentData = new ParentData(carrierEqp.getType().getKey(), parentAid, isInService,
                rate, allSiblings, portType, equipment);
        }
        // Card type is set only for TYPE3, and the transmode text is copied whenever the attribute
        // exists.
        if ("TYPE3".equals(curEqpProvPecType))
        {
            parentData.setCardType(curEqpProvPecType);
        }
        if (transMode != null)
        {
            parentData.setTransmode(transMode.toString());
        }
        return parentData;
    }

    /**
     * get the rate for PRIME facility
     *
     * @param facilityI
     */
    private AddChildModel.PARENT_RATE getRateForPrimeFac(FacilityI facilityI)
    {
        // Without a TRANSMODE, the size comes from the number of "&"-separated member AIDs in
        // MAID: 1 gives G200 and so on up to 7, which gives G800. More than 7 stays TRM, and a
        // null or "Unknown" MAID gives G100. Example: MAID "A&B&C" splits into 3 parts, which
        // gives G400.
        Object transMode = facilityI.getAttributes().getPropertyValue("TRANSMODE");
        String transmode = null;
        if (transMode != null)
        {
            transmode = transMode.toString();
        }
        Object value = facilityI.getAttributes().getPropertyValue(("ROLE"));
        String role = null;
        if (value instanceof ConstantI)
        {
            role = ((ConstantI)value).getKey();
        }
        AddChildModel.PARENT_RATE rate = AddChildModel.PARENT_RATE.TRM;
        if (role != null && "PRIME".equals(role))
        {
            value = facilityI.getAttributes().getPropertyValue("MAID");
            if (transMode == null)
            {
                if (value != null && !"Unknown".equals(value.toString()))
                {
                    if (value != null)
                    {
                        String[] memberAIDs = value.toString().split("&");
                        switch (memberAIDs.length)
                        {
                            case 1:
                            {
                                rate = AddChildModel.PARENT_RATE.G200;
                                break;
                            }
                            case 2:
                            {
                                rate = AddChildModel.PARENT_RATE.G300;
                                break;
                            }
                            case 3:
                            {
                                rate = AddChildModel.PARENT_RATE.G400;
                                break;
                            }
                            case 4:
                            {
                                rate = AddChildModel.PARENT_RATE.G500;
                                break;
                            }
                            case 5:
                            {
                                rate = AddChildModel.PARENT_RATE.G600;
                                break;
                            }
                            case 6:
                            {
                                rate = AddChildModel.PARENT_RATE.G700;
                                break;
                            }
                            case 7:
                            {
                                rate = AddChildModel.PARENT_RATE.G800;
                                break;
                            }
                            default:
                            {
                                break;
                            }
                        }
                    }
                } else
                {

                    rate = AddChildModel.PARENT_RATE.G100;
                }
            } else
            {

                // With a TRANSMODE, MAID must be known; otherwise the rate stays TRM.
                if ((value != null && !"Unknown".equals(value.toString()) && transMode != null))
                {
                    // A transmode with exactly two "_" parts is reduced to its second part; for
                    // example "56GBAUD_300G" becomes "300G" and maps to G600. A name without an
                    // underscore is used whole, and an unlisted value stays TRM.
                    if (transmode.split("_").length == 2)
                    {
                        transmode = transmode.split("_")[1];
                    }
                    switch (transmode)
                    {
                        case "100G":
                        {
                            rate = AddChildModel.PARENT_RATE.G200;
                            break;
                        }
                        case "150G":
                        {
                            rate = AddChildModel.PARENT_RATE.G300;
                            break;
                        }
                        case "200G":
                        {
                            rate = AddChildModel.PARENT_RATE.G400;
                            break;
                        }
                        case "250G":
                        {
                            rate = AddChildModel.PARENT_RATE.G500;
                            break;
                        }
                        case "300G":
                        {
                            rate = AddChildModel.PARENT_RATE.G600;
                            break;
                        }
                        case "350G":
                        {
                            rate = AddChildModel.PARENT_RATE.G700;
                            break;
                        }
                        case "400G":
                        {
                            rate = AddChildModel.PARENT_RATE.G800;
                            break;
                        }
                        default:
                        {
                            break;
                        }
                    }
                }
            }

        }

        return rate;
    }

    /**
     * Get all siblings
     *
     * @param parentFacility
     *
     * @return list of sibling data supported by the given parent facility
     */
    @Override
    protected List<SiblingData> getAllSiblingData(String parentFacility)
    {
        // Returns an empty list for null equipment or parent. Children are facilities of rate
        // OTUTTP, ETTP, STTP or CBRTTP, matched ignoring case, whose SUPPTP text equals the parent
        // AID; each becomes a SiblingData with its rate key as facility type and its port number.
        List<SiblingData> allSiblings = new ArrayList<SiblingData>();
        if (equipment == null || parentFacility == null)
        {
            return allSiblings;
        }
        for (FacilityI facility : equipment.getFacilities())
        {
            if (facility.getRate().getKey().equalsIgnoreCase("OTUTTP")
                || facility.getRate().getKey()
                    .equalsIgnoreCase("ETTP")
                || facility.getRate().getKey()
                    .equalsIgnoreCase("STTP")
                || facility.getRate().getKey()
                    .equalsIgnoreCase("CBRTTP"))
            {
                Object supPtp = facility.getAttributes().getPropertyValue("SUPPTP");
                if (null != supPtp && supPtp.toString().equals(parentFacility))
                {
                    SiblingData newSib =
                        new SiblingData(facility.getAID().toString(),
                            AddChildModel.FACILITY_TYPE.valueOf(facility.getRate().getKey()), null,
                            Integer.valueOf(facility.getId().getPort()), null, null);
                    allSiblings.add(newSib);
                }
            }
        }
        return allSiblings;
    }

    private String getSelectedValue(Object param)
    {
        // Returns the key of the selected item, or null when the combo is absent, has no selection
        // or holds an item that is not a ConstantI.
        JComboBox transmodeBox = (JComboBox)facProvPanel.getObject(param);
        if (transmodeBox != null)
        {
            Object selectedItem = transmodeBox.getSelectedItem();
            if (selectedItem instanceof ConstantI)
            {
                return ((Constant)selectedItem).getKey();
            }
        }

        return null;
    }

    /**
     * Handle special case for Copper plugs
     */
    @Override
    public void setButtonStates()
    {
        // The parent class sets the base states first; each step below only overrides some
        // buttons, so later steps win where they touch the same button.
        super.setButtonStates();
        String curEqpProvPecCtype =
            equipment.getAttributes().getPropertyValue("CTYPE").toString();
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = null;
        if (null != facList && !facList.isEmpty())
        {
            currentFac = facList.get(0);
        }

        // A copper plug's PTP facility gets neither the ranges nor the lane power action.
        if (curEqpProvPecCtype != null && currentFac != null
            && curEqpProvPecCtype.toString().contains("Copper")
            && "PTP".equalsIgnoreCase(currentFac.getRate().getKey()))
        {
            eqpFacModel.getEFPUtils().getRangesButton().setEnabled(false);
            eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
        }

        if (currentFac != null && !equipment.getType().isPluggable())
        {
            eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
            eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
        }
        // Any entry of lanePowerSupportedPlugType found in CTYPE enables and shows lane power and
        // stops the loop. A mismatch hides the button only until a later entry matches.
        if (equipment.getType().isPluggable()
            && "TYPE2".equals(EquipmentAndFacilityUtil
                .getType(eqpFacModel.getCarrierEquipment(equipment.getId()))))
        {
            for (String plugTypes : lanePowerSupportedPlugType)
            {
                if (curEqpProvPecCtype.toString().contains(plugTypes))
                {
                    eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(true);
                    eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(true);
                    break;
                }
                eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
            }
        }

        // The Delete state is captured before the sibling check, and the iOPS step below is given
        // that earlier value.
        boolean isDeleteEnable = eqpFacModel.getEFPUtils().getDeleteButton().isEnabled();
        // When Delete is enabled, the first selected facility is looked up as a parent; any
        // existing child keeps it from being deleted.
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled())
        {
            List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
            ParentData parentData = getParentData(selectedFacilities.get(0).getAID());
            if (parentData != null && !parentData.getAllSiblings().isEmpty())
            {
                eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
            }
        }

        EquipmentI carrierEqp;
        if (equipment.getType().isPluggable())
        {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else
        {
            carrierEqp = equipment;
        }

        // For QSFP+ plugs the SUBPORT domain size for CLIENT caps how many subport PTPs may exist.
        // Example: a domain of 5 allows Add while fewer than 4 PTPs with a non-zero subport exist
        // on ports above 40.
        if (currentFac != null
            && equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")
            && (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment,
                currentFac.getRate(), "SUBPORT", "CLIENT") != null
                && eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment,
                    currentFac.getRate(), "SUBPORT", "CLIENT") instanceof List))
        {
            int i =
                (((List<ConstantI>)eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(
                    carrierEqp, equipment, currentFac.getRate(), "SUBPORT", "CLIENT")).size());
            if (equipment != null && currentFac.getRate() != null && i > 1)
            {
                FacilityI[] facilities = equipment.getFacilities();
                int count = 0;
                FacilityI ptpFacility = null;

                for (FacilityI facility : facilities)
                {
                    if ((facility.getRate() != null && facility.getRate().toString().equals("PTP"))
                        && facility.getId().getSubPort() > 0
                        && facility.getId().getPort() > 40)
                    {
                        count++;
                    }
                    // Any facility with subport 0, whatever its rate, is remembered, and its
                    // presence disables Add below regardless of the count.
                    if (facility.getId().getSubPort() == 0)
                    {
                        ptpFacility = facility;
                    }
                }
                if (count < i - 1)
                {
                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
                } else
                {
                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                }
                if (ptpFacility != null && ptpFacility.getId().getSubPort() == 0)
                {
                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                }
            }
        }

        if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil
            .getEquipmentPEC(equipment)))
        {
            setiOPSPortButtonStates(isDeleteEnable, currentFac);
        }
        if (equipment.getType().isPluggable())
        {
            eqpFacModel.getEFPUtils().getQBasedButton().setVisible(false);
        }
    }

    /**
     * Allows at most two PTP ports: Add stays enabled while fewer than two exist. A PTP whose TL1
     * port contains "1P2" is remembered.
     */
    public void setiOPSPortButtonStates(boolean isDeleteEnable, FacilityI currentFac)
    {
        FacilityI[] facilities = equipment.getFacilities();
        int count = 0;
        FacilityI ptpFacility = null;
        for (FacilityI facility : facilities)
        {
            if ((facility.getRate() != null && facility.getRate().toString().equals("PTP")))
            {
                count++;
                if (facility.getId().getTL1Port().trim().length() > 1
                    && facility.getId().getTL1Port().contains("1P2"))
                {
                    ptpFacility = facility;
                }
            }

        }
        if (count < 2)
        {
            eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
        } else
        {
            eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
        }
        // When a 1P2 port exists, the 1P1 port cannot be deleted.
        if (ptpFacility != null && currentFac != null
            && currentFac.getId().getTL1Port() != null
            && currentFac.getId().getTL1Port().contains("1P1"))
        {
            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
        }
        // For the 1P2 port, Delete gets back the state captured at the start of setButtonStates.
        if (isDeleteEnable && currentFac != null
            && currentFac.getId().getTL1Port() != null
            && currentFac.getId().getTL1Port().contains("1P2"))
        {
            eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(isDeleteEnable);
        }

    }

    @Override
    protected boolean addChildModelisValid()
    {
        // Adding a child needs the parent class check, exactly one selected facility, a role other
        // than MEMBER and a TL1 port not containing "1P2".
        if (!super.addChildModelisValid())
        {
            return false;
        }
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selectedFacs.size() != 1)
        {
            return false; // for multi selection Add Child should be disabled
        }
        FacilityI currentFac = selectedFacs.get(0);
        ConstantI role = (ConstantI)currentFac.getAttributes().getPropertyValue("ROLE");//for MEMBER facility no Child should be created
        if (role != null && "MEMBER".equals(role.getKey()))
        {
            return false;
        }
        if (currentFac.getId().getTL1Port() != null
            && currentFac.getId().getTL1Port().contains("1P2"))
        {
            return false;
        }
        return true;

    }

    @Override
    public String buildAIDforAddChildDialog(ConstantI port, ConstantI subPort, String currentEqpAid,
                                            String selRate, String aid)
    {
        // A missing port becomes a key-less Constant, and a subport of null or "0" does too, so
        // the id is built without a subport part.
        if (port == null)
        {
            port = new Constant(null);
        }
        if (subPort == null || subPort.getKey().equals("0"))
        {
            subPort = new Constant(null);
        }
        Id id = new VikingId(currentEqpAid, false, true, port.getKey(), subPort.getKey());
        // The AID is the chosen rate, a dash and the id text.
        StringBuilder aidTemp = new StringBuilder(selRate).append("-");
        aidTemp.append(id.getId());
        return (aidTemp.toString());
    }

    private String getExtraValue()
    {
        // Builds the extra key. A pluggable gets "CLIENT_" plus its carrier's type, then "_REGEN"
        // when the first facility of the current rate has any ROLE, and a further "_PRIME" when
        // that role's text is exactly "Prime".
        String extra = null;
        if (equipment.getType().isPluggable())
        {
            extra =
                "CLIENT_"
                    + EquipmentAndFacilityUtil.getType(eqpFacModel
                        .getCarrierEquipment(equipment.getId()));
            FacilityI[] facilities = equipment.getFacilities(rate);
            if (facilities != null && facilities.length > 0)
            {
                Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
                if (role != null)
                {
                    extra = extra + "_" + "REGEN";

                    if (role.toString().equals("Prime"))
                    {
                        extra = extra + "_" + "PRIME";
                    }
                }
                // customization per plug type
                else if ("TYPE2".equals(EquipmentAndFacilityUtil
                    .getType(eqpFacModel.getCarrierEquipment(equipment.getId()))))
                {
                    if ((equipment.getAttributes().getPropertyValue("CTYPE").toString()
                        .contains("QSFP+")))
                    {
                        extra = extra + "_" + "QSFP+";
                    } else if ((equipment.getAttributes().getPropertyValue("CTYPE").toString()
                        .contains("QSFP28")))
                    {
                        extra = extra + "_" + "QSFP28";
                    } else if ((equipment.getAttributes().getPropertyValue("CTYPE").toString()
                        .contains("SFP+")))
                    {
                        if (((ConstantI)equipment.getAttributes().getPropertyValue("PROVPEC"))
                            .getKey().equals("160-9201-900"))
                        {
                            extra = extra + "_" + "160-9201-900";
                        } else
                        {
                            extra = extra + "_" + "SFP+";
                        }
                    } else if ((equipment.getAttributes().getPropertyValue("CTYPE").toString()
                        .contains("SFP28")))
                    {
                        extra = extra + "_" + "SFP28";
                    }
                }

            }
        } else if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil
            .getEquipmentPEC(equipment)))
        {

            // For iOPS, a single selection uses its own TL1 port. Otherwise the key is "1P1" while
            // fewer than two PTPs exist and none is on 1P2, and "1P2" in every other case.
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (selectedFacs.size() == 1)
            {

                FacilityI facilityI = selectedFacs.get(0);
                extra = facilityI.getId().getTL1Port();
            } else
            {
                FacilityI[] facilities = equipment.getFacilities();
                int count = 0;
                FacilityI ptpFacility = null;
                for (FacilityI facility : facilities)
                {
                    if ((facility.getRate() != null && facility.getRate().toString().equals("PTP")))
                    {
                        count++;
                        if (facility.getId().getTL1Port().trim().length() > 1
                            && facility.getId().getTL1Port().contains("1P2"))
                        {
                            ptpFacility = facility;
                        }
                    }

                }
                if (count < 2 && ptpFacility == null)
                {
                    extra = "1P1";
                } else
                {
                    extra = "1P2";
                }
            }
        } else
        {
            // Any other equipment gets "LINE_" plus its own type.
            extra = "LINE_" + EquipmentAndFacilityUtil.getType(equipment);
        }

        return extra;
    }

    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE facilityType,
                                                         ParentData parentData)
    {
        // Child components and parameters are fetched with the same key, so the two stay
        // consistent.
        return getExtraValue();
    }

    @Override
    public String getExtraToFetchParams()
    {
        return getExtraValue();
    }

    private boolean isRegenFacility()
    {
        FacilityI[] facilities = equipment.getFacilities(rate);
        for (FacilityI fac : facilities)
        {
            if (null != fac.getAttributes().getPropertyValue("ROLE"))
            {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handleOtherDependencies(AddChildPanel addChildPanel, FacilityI parentFacility)
    {
        // The previous ODU rate is read before the list may be rebuilt below.
        JComboBox oduRateCombo = addChildPanel.getOduRateCombo();
        Object currentRate = oduRateCombo.getSelectedItem();
        List<Integer> FC16GsupportedList = addChildPanel.getFC16GsupportedList();
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        if ("TYPE2".equals(curEqpProvPecType)
            && "CBRTTP".equalsIgnoreCase(selectedFacilityType.getKey()))
        {
            // For a plug port in the FC16G list, the ODU rate list is cut down to the FC14025
            // entry, and the earlier selection is then requested again.
            if (FC16GsupportedList.contains(equipment.getId().getPort()))
            {
                oduRateCombo.removeAllItems();
                oduRateCombo.addItem(AddChildModel.ODU_RATE.FC14025.toString());

                if (currentRate != null)
                {
                    oduRateCombo.setSelectedItem(currentRate);
                } else
                {
                    oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.FC14025.toString());
                }
            }
            Map<String, JComponent> componentValues = addChildPanel.getExtraComponent();
            JComboBox FecFormatCombo = (JComboBox)componentValues.get("FECFRMT");
            JComboBox protocolCombo = (JComboBox)componentValues.get("PROTOCOL");

            JComboBox anCombo = (JComboBox)componentValues.get("AN");
            // A selected ODU rate of "14025" refreshes FEC format and protocol for that rate and
            // locks FEC and AN; any other rate unlocks them first and then refreshes the same two
            // lists.
            if ((oduRateCombo.getSelectedItem().toString()).equals("14025"))
            {

                eqpFacModel.getEFPUtils().refreshComponent(FecFormatCombo, "FECFRMT", carrierEqp,
                    addChildPanel.getSelectedFacilityRate(equipment), oduRateCombo
                        .getSelectedItem().toString());
                eqpFacModel.getEFPUtils().refreshComponent(protocolCombo, "PROTOCOL", carrierEqp,
                    addChildPanel.getSelectedFacilityRate(equipment), oduRateCombo
                        .getSelectedItem().toString());
                FecFormatCombo.setEnabled(false);
                if (null != anCombo)
                {
                    anCombo.setEnabled(false);
                }
            } else
            {
                FecFormatCombo.setEnabled(true);
                if (null != anCombo)
                {
                    anCombo.setEnabled(true);
                }
                eqpFacModel.getEFPUtils().refreshComponent(FecFormatCombo, "FECFRMT", carrierEqp,
                    addChildPanel.getSelectedFacilityRate(equipment), oduRateCombo
                        .getSelectedItem().toString());
                eqpFacModel.getEFPUtils().refreshComponent(protocolCombo, "PROTOCOL", carrierEqp,
                    addChildPanel.getSelectedFacilityRate(equipment), oduRateCombo
                        .getSelectedItem().toString());
            }
        }

        // Disable NUMTS when an OTUTTP is added in a regen hierarchy

        if ("OTUTTP".equalsIgnoreCase(
            selectedFacilityType.getKey())
            && isRegenHiearchy() && null != addChildPanel.getExtraComponent())
        {
            JComboBox numtsComboBox =
                (JComboBox)addChildPanel.getExtraComponent().get("NUMTS");
            if (null != numtsComboBox)
            {
                numtsComboBox.setEnabled(false);
            }
        }

        // An ETTP on an AOC or DAC plug, matched by PROVPEC, with ETH100G selected loses OFF from
        // its FEC choices.
        if ("ETTP".equalsIgnoreCase(
            selectedFacilityType.getKey())
            && equipment.getType().isPluggable()
            && currentRate != null && currentRate.toString().equals("ETH100G")
            && eqpFacModel
                .getEFPUtils()
                .fetchAocDacPlugList()
                .contains(
                    equipment.getAttributes().getPropertyValue("PROVPEC").toString()))
        {
            JComboBox fecFormtComboBox =
                (JComboBox)addChildPanel.getExtraComponent().get(
                    "FECFRMT");
            if (fecFormtComboBox != null)
            {
                fecFormtComboBox.removeItem(new Constant("OFF"));
            }
        }

    }

    private boolean hasAttributeValue(FacilityI facilityI, String attributeName,
                                      String matchingAttributeValue)
    {
        // Compares the attribute text ignoring case; a null facility or a missing attribute gives
        // false.
        if (facilityI != null)
        {
            Object attributeValue = facilityI.getAttributes().getPropertyValue(attributeName);
            if (attributeValue != null
                && matchingAttributeValue.equalsIgnoreCase(attributeValue.toString()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * get values for parameters for NTK538DZ equipment
     */
    private void handleValuesForDZ()
    {
        // On NTK538DZ, transmode choices come from the PEC-keyed domain and the previous key is
        // selected again; it is ignored if absent. TER1P5 is then removed from the reach classes.
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        if ("NTK538DZ".equals(eqpPec))
        {
            JComboBox component = (JComboBox)facProvPanel.getObject("TRANSMODE");
            String preSelectedTransmode = getSelectedValue("TRANSMODE");
            eqpFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", equipment, rate,
                "NTK538DZ");
            component.setSelectedItem(new Constant(preSelectedTransmode));

            JComboBox reachClassComponent = (JComboBox)facProvPanel.getObject("REACHCLASS");
            if (reachClassComponent != null)
            {
                reachClassComponent.removeItem(new Constant("TER1P5"));
            }
        }
    }

    /**
     * @return true if the first selected facility has SPLIMANAGED set to YES
     */
    private boolean isSPLIManaged()
    {
        // Only the first selected facility counts, and its key must be exactly "YES"; an empty
        // selection or a value that is not a ConstantI gives false.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (null != facList && facList.size() > 0)
        {
            Object spliManagedObject =
                facList.get(0).getAttributes().getPropertyValue("SPLIMANAGED");
            if (spliManagedObject != null && spliManagedObject instanceof ConstantI)
            {
                if (((ConstantI)spliManagedObject).getKey().equals("YES"))
                {
                    return true;
                }
            }

        }
        return false;
    }

    /**
    * Checks whether TSGEN or TSMON is active on a child of the given facility
    */
    private boolean isITSActiveOnChild(String parentFacility)
    {
      if (equipment == null || parentFacility == null)
      {
        return false;
      }
      // Everything after the first dash of the parent AID is used as a search text; for example
      // "PTP-1-2" gives "1-2". With no dash, indexOf returns -1, so the whole AID is used.
      String aidChild = parentFacility.substring(parentFacility.indexOf("-")+1);

      FacilityI[] facs = equipment.getFacilities();
      for (FacilityI fac : facs)
      {
          // Non-PTP facilities whose AID contains that text are children here; the first one whose
          // secondary state contains TSGEN or TSMON makes the result true.
          if(fac.getAID().contains(aidChild) && !fac.getAID().contains("PTP"))
          {
            Object paramValue = fac.getAttributes().getPropertyValue("SECONDARY_STATE");
            if(null != paramValue && (paramValue.toString().contains("TSGEN") || paramValue.toString().contains("TSMON")))
            {
              return true;
            }
          }
      }
      return false;
    }

}
