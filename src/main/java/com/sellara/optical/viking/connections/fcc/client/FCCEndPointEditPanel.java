/*
 * Swing panel for editing one FCC endpoint, whose combo boxes depend on the location given at
 * construction: location 0 builds endpoint type, equipment, facility and protection boxes, and any
 * other value builds endpoint type, VCP ID and VCP direction boxes. User choices go through the
 * listeners into the FCCEndPointModel, and then epPanelListener is told the endpoint changed. When
 * the model changes, epPanelModelChanged loads the model's combo models back into the boxes. If
 * the session supports bay IDs, selections are first translated through bayMap. dispose detaches
 * the listeners and swaps in an empty model.
 */
package com.sellara.optical.viking.connections.fcc.client;

import com.sellara.optical.viking.connections.fcc.common.FCCEndPoint;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.product.ApplicationI;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

/**
 * The Class FCCEndPointEditPanel.
 */
public class FCCEndPointEditPanel extends FCCEndPointPanel {

    /**
     * The Constant serialVersionUID.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The ep panel listener.
     */
    private FCCEndPointPanelListenerI epPanelListener = null;

    /**
     * The equipment value.
     */
    private JComboBox equipmentValue;

    /**
     * The application.
     */
    protected ApplicationI app = null;

    /**
     * The viking.
     */
    protected Viking viking = null;

    /**
     * The bay map.
     */
    protected HashMap<String, Object> bayMap = new HashMap<String, Object>();

    /**
     * The facility value.
     */
    private JComboBox facilityValue;

    /**
     * The protection value.
     */
    private JComboBox protectionValue;

    /**
     * The end point type value.
     */
    private JComboBox endPointTypeValue;

    /**
     * The vcp id value.
     */
    private JComboBox vcpIDValue;
    private JComboBox vcpDirectionValue;

    /**
     * The end point type listener.
     */
    ActionListener endPointTypeListener = null;

    /**
     * "CTP" when built for location 0, "VCP" otherwise; set once in initialize.
     */
    private String panelType = null;

    /**
     * Compared with 3 in handleEquipmentChange, where 3 asks the model to include used facilities.
     */
    private int initializeFor;

    public FCCEndPointEditPanel(ApplicationI appl, int location, ActionListener endPointTypeListener, int intializeFor) {

        // The location is passed both to the superclass and to initialize, so both build for the
        // same location.
        super(location);
        this.endPointTypeListener = endPointTypeListener;
        app = appl;
        this.initializeFor = intializeFor;
        // viking stays null for any other ApplicationI, which turns off every bay ID translation
        // in this panel.
        if (appl instanceof FCCApplication) {
            viking = ((FCCApplication) appl).getSession();
        }
        // Field initializers have run by this point, so the equipment, facility and protection
        // listeners already exist when initialize attaches them.
        initialize(location);
    }

    /**
     * The equipment listener.
     */
    private transient ActionListener equipmentListener = new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {
            // The model is updated first, so epPanelListener sees the new equipment when it is
            // notified.
            handleEquipmentChange(e, initializeFor);
            if (epPanelListener != null) {
                epPanelListener.endPointChanged();
            }
        }
    };

    /**
     * The facility listener.
     */
    private transient ActionListener facilityListener = new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {
            handleFacilityChange(e);
            if (epPanelListener != null) {
                epPanelListener.endPointChanged();
            }
        }
    };

    /**
     * The protection listener.
     */
    private transient ActionListener protectionListener = new ActionListener() {
        @Override
        public void actionPerformed(final ActionEvent e) {
            handleProtectionChange(e);
            if (epPanelListener != null) {
                epPanelListener.endPointChanged();
            }
        }
    };

    @Override
    public void dispose() {
        // One empty model from a throwaway JComboBox is shared by both boxes, so neither keeps a
        // reference to the endpoint model's lists.
        ComboBoxModel cbm = (new JComboBox()).getModel();

        if (equipmentValue != null) {
            // The listener is removed before the model is swapped, so the swap cannot reach
            // handleEquipmentChange.
            equipmentValue.removeActionListener(equipmentListener);
            equipmentValue.setModel(cbm);
            remove(equipmentValue);
        }

        if (facilityValue != null) {
            facilityValue.removeActionListener(facilityListener);
            facilityValue.setModel(cbm);
            remove(facilityValue);
        }

        equipmentListener = null;
        facilityListener = null;
        equipmentValue = null;
        facilityValue = null;
        protectionValue = null;
        endPointTypeValue = null;
        vcpIDValue = null;
        vcpDirectionValue = null;
        super.dispose();
    }

    @Override
    public void epPanelModelChanged() {
        super.epPanelModelChanged();
        // getModel must be non-null here, because each populated branch below reads from it.
        FCCEndPointModel model = getModel();

        ComboBoxModel equModel = null;
        ComboBoxModel facModel = null;
        ComboBoxModel protectionModel = null;
        ComboBoxModel endPointModel = null;
        ComboBoxModel vcpIDModel = null;
        ComboBoxModel vcpDirectionModel = null;

        // Without bay ID support, bayMap keeps its previous contents, which is the empty map for a
        // new panel.
        if (viking != null && viking.isBayIDSupported()) {
            bayMap = model.getBayShelfMapping();
        }

        if (equipmentValue != null) {
            // The listener is detached while the model and selection are replaced, so the
            // setSelectedItem call below is not treated as a user choice and fed back into the
            // model.
            equipmentValue.removeActionListener(equipmentListener);
            equModel = model.getEquipmentModel();
            equipmentValue.setModel(equModel);
            // Re-selecting the model's own selected item makes the box show the model's current
            // choice.
            equipmentValue.setSelectedItem(equModel.getSelectedItem());
            equipmentValue.addActionListener(equipmentListener);
        }

        if (facilityValue != null) {
            facilityValue.removeActionListener(facilityListener);
            facModel = model.getFacilityModel();
            facilityValue.setModel(facModel);
            facilityValue.setSelectedItem(facModel.getSelectedItem());
            facilityValue.addActionListener(facilityListener);
        }

        if (protectionValue != null) {
            protectionValue.removeActionListener(protectionListener);
            protectionModel = model.getProtectionModel();
            protectionValue.setModel(protectionModel);
            protectionValue.setSelectedItem(protectionModel.getSelectedItem());
            protectionValue.addActionListener(protectionListener);
        }

        if (endPointTypeValue != null) {
            // Only the model is replaced here; the selection is not reset, and the externally
            // supplied endPointTypeListener stays attached.
            endPointModel = model.getEndPointModel();
            endPointTypeValue.setModel(endPointModel);
        }

        // The VCP boxes have no listeners of their own, so setting their selection here triggers
        // nothing in this class.
        if (vcpIDValue != null) {
            vcpIDModel = model.getVCPIDModel();
            vcpIDValue.setModel(vcpIDModel);
            vcpIDValue.setSelectedItem(vcpIDModel.getSelectedItem());
        }

        if (vcpDirectionValue != null) {
            vcpDirectionModel = model.getVCPDirectionModel();
            vcpDirectionValue.setModel(vcpDirectionModel);
            vcpDirectionValue.setSelectedItem(vcpDirectionModel.getSelectedItem());
        }

    }

    /**
     * Gets the facility combo selection.
     *
     * @param selectedItem the selected item
     * @return the facility combo selection
     */
    public Object getFacilityComboSelection(Object selectedItem) {

        // Translates a displayed item into the object it stands for, looked up by its toString
        // text. For example, if bayMap holds "X" mapped to object O, an item whose text is "X"
        // returns O. Items without a mapping, a null item, or a session without bay ID support
        // return the item unchanged.
        if (viking != null && viking.isBayIDSupported() && selectedItem != null) {
            if (bayMap.get(selectedItem.toString()) != null) {
                selectedItem = bayMap.get(selectedItem.toString());
            }
        }
        return selectedItem;
    }

    /**
     * Gets the facility combo box.
     *
     * @return the facility combo box
     */
    public JComboBox getFacilityComboBox() {
        return facilityValue;
    }

    /**
     * Gets the equipment combo box.
     *
     * @return the equipment combo box
     */
    public JComboBox getEquipmentComboBox() {
        return equipmentValue;
    }

    /**
     * Gets the end point type combo box.
     *
     * @return the end point type combo box
     */
    public JComboBox getEndPointTypeComboBox() {
        return endPointTypeValue;
    }

    /**
     * Gets the protection combo box.
     *
     * @return the protection combo box
     */
    public JComboBox getProtectionComboBox() {
        return protectionValue;
    }

    /**
     * Gets the vCPID combo box.
     *
     * @return the vCPID combo box
     */
    public JComboBox getVCPIDComboBox() {
        return vcpIDValue;
    }

    public JComboBox getVCPDirectionComboBox() {
        return vcpDirectionValue;
    }

    /**
     * Handle equipment change.
     *
     * @param e the e
     */
    private void handleEquipmentChange(final ActionEvent e, int initializeFor) {
        // True only when initializeFor is exactly 3.
        boolean incluedUsdFacilities = (initializeFor == 3);
        // The equipment selection also goes through the bay map, so any mapped value must be an
        // EquipmentI or this cast fails.
        EquipmentI eqp = (EquipmentI) getFacilityComboSelection(equipmentValue.getSelectedItem());
        // A null selection, such as an emptied model, leaves the model's equipment unchanged.
        if (eqp != null) {
            getModel().setEquipment(eqp, incluedUsdFacilities);
        }
    }

    /**
     * Handle end point type change.
     *
     * @param e the e
     */
    private void handleEndPointTypeChange(final ActionEvent e) {
        String endPointType = (String) endPointTypeValue.getSelectedItem();
    }

    /**
     * Handle facility change.
     *
     * @param e the e
     */
    private void handleFacilityChange(final ActionEvent e) {

        // A mapped facility value must be a FacilityI for this cast to succeed.
        FacilityI fac = (FacilityI) getFacilityComboSelection(facilityValue.getSelectedItem());
        if (fac == null) {
            return;
        }
        getModel().setFacility(fac);
    }

    /**
     * Handle protection change.
     *
     * @param e the e
     */
    private void handleProtectionChange(final ActionEvent e) {
        // Protection items are expected to be Strings, and a null selection is ignored.
        String protection = (String) protectionValue.getSelectedItem();
        if (protection == null) {
            return;
        }

        getModel().setProtection(protection);
    }

    /**
     * Initialize.
     */
    private void initialize(int location) {

        // Location 0 gives the CTP layout; any other value gives the VCP layout.
        if (location == 0) {
            panelType = "CTP";
            endPointTypeValue = new JComboBox();
            // This listener comes from the caller and is not wrapped, so endpoint type changes do
            // not notify epPanelListener from here.
            endPointTypeValue.addActionListener(endPointTypeListener);
            add(endPointTypeValue, endPointValueConstraints);

            equipmentValue = new JComboBox();
            equipmentValue.addActionListener(equipmentListener);
            add(equipmentValue, equipmentValueConstraints);

            facilityValue = new JComboBox();
            facilityValue.addActionListener(facilityListener);
            // Called after facilityListener is added, so the tooltip listener is registered second
            // on the same box.
            setTooltipOnComboBox(facilityValue);
            add(facilityValue, facilityValueConstraints);

            protectionValue = new JComboBox();
            protectionValue.addActionListener(protectionListener);
            add(protectionValue, protectionValueConstraints);

            FCCUIUtilities.refresh(this);
        } else {
            panelType = "VCP";
            endPointTypeValue = new JComboBox();
            endPointTypeValue.addActionListener(endPointTypeListener);
            add(endPointTypeValue, endPointValueConstraints);

            vcpIDValue = new JComboBox();
            add(vcpIDValue, fccIDValueConstraints);

            vcpDirectionValue = new JComboBox();
            add(vcpDirectionValue, fccDirectionValueConstraints);
            FCCUIUtilities.refresh(this);
        }
    }

    public String getPanelType() {
        return panelType;
    }

    /**
     * Forwards the rate straight to the model; this panel does not validate it.
     */
    public void set(String rate) {
        getModel().setRate(rate);
    }

    @Override
    public void setComponentsVisible(boolean show) {
        // intentionally empty
    }

    @Override
    public void setEndPoint(FCCEndPoint original) {
        // Does nothing when no model has been set yet.
        if (getModel() != null) {
            getModel().setEndPoint(original);
        }
    }

    /**
     * Sets the eP panel listener.
     *
     * @param epPanelListener the new eP panel listener
     */
    public void setEPPanelListener(final FCCEndPointPanelListenerI epPanelListener) {
        this.epPanelListener = epPanelListener;
    }

    @Override
    public void setModel(final FCCEndPointModel newModel) {
        super.setModel(newModel);
    }

    /**
     * Set the tooltip on the selected facility on the comboBox equivalent to the selected item
     *
     * @param comboBox
     */
    public void setTooltipOnComboBox(JComboBox comboBox) {
        final JComboBox cBox = comboBox;
        // A null box gets neither the listener nor the renderer.
        if (cBox == null) {
            return;
        }

        comboBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Keeps the closed box's tooltip on the current selection; with no selection, the
                // previous tooltip stays.
                if (cBox.getSelectedItem() != null) {
                    cBox.setToolTipText(cBox.getSelectedItem().toString());
                }
            }
        });

        comboBox.setRenderer(new BasicComboBoxRenderer() {

            @Override
            public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                    boolean cellHasFocus) {
                super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
                // Only the highlighted list row sets the renderer's tooltip, so a shown tooltip
                // follows the row under selection; a null value becomes an empty tooltip.
                if (isSelected) {
                    value = value == null ? "" : value.toString();
                    setToolTipText(value.toString());
                }
                return this;
            }
        });
    }
}
