/*
 * Builds the Swing panel for a compensation scan on one facility and moves data between its fields
 * and plain maps. The left panel takes the scan inputs (from, to, step, dwell) and shows the
 * status. The right panel shows read-only dispersion results and has a Retrieve button. The caller
 * reads the maps from the getDataFromView methods, then feeds back a retrieve response through
 * updateViewWithValues or a status through setScan or handleViewUpdapeOnDbChanged. The facility
 * held in startupFac decides both the default field values and the numeric range documents put on
 * the From and To fields. The current status string in scan decides which buttons handleViewState
 * enables.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.qBasedCompScan;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.WL5eMOTR_TRMCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.server.app.equipmentFacility.qbasedComScan.QBasedScanRetrieveResponse;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.widgets.ViewEditPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Is both the view and the source of the label texts and map keys in QBasedCompScanResourcesI,
 * which every method here reads without qualification.
 */
public class QBasedCompensationScanView extends JPanel implements
        QBasedCompScanResourcesI {

    private boolean bReadOnly;

    /**
     * Holds the two sub-panels. It is public and is also the fallback lookup in getObject for any
     * ID that is not a button.
     */
    public ViewEditPanel compScanPanel = null;
    private Session aSession;

    /**
     * These IDs are resolved by getObject. They take priority over compScanPanel, so
     * compScanPanel.getObject is never asked for 0, 1 or 2.
     */
    public static final int START_BUTTON_ID = 0;

    public static final int STOP_BUTTON_ID = 1;

    public static final int RETRIEVE_BUTTON_ID = 2;

    private javax.swing.JPanel compensationParamsPanel;
    private javax.swing.JLabel facLabel;
    private javax.swing.JTextField facTextField;
    private javax.swing.JLabel foundAssocialteQLabel;
    private javax.swing.JTextField foundAssociatedQTextField;
    private javax.swing.JLabel foundOptimumCompLabel;
    private javax.swing.JTextField foundOptimumCompTxtField;
    private javax.swing.JLabel scanDwellLabel;
    private javax.swing.JLabel scanStatusLabel;
    private javax.swing.JPanel qScanParamsPanel;
    private javax.swing.JButton retrieveButton;
    private javax.swing.JLabel rxDispPostCompLabel;
    private javax.swing.JTextField rxDispPostCompTextField;
    private javax.swing.JLabel rxTotalLinkDispLabel;
    private javax.swing.JTextField rxTotalLinkDispTextField;
    private javax.swing.JTextField scanDwellTextField;
    private javax.swing.JLabel scanFromLabel;
    private javax.swing.JTextField scanFromTextField;
    private javax.swing.JTextField scanStatusTextField;
    private javax.swing.JComboBox<String> scanStepCombo;
    private javax.swing.JLabel scanStepLabel;
    private javax.swing.JLabel scanToLabel;
    private javax.swing.JTextField scanToTextField;
    private javax.swing.JButton startButton;
    private javax.swing.JButton stopButton;
    private javax.swing.JLabel txDispPrecompLabel;
    private javax.swing.JTextField txDispPrecompTextField;
    private javax.swing.JTextField txProvDispCompTxtField;
    private javax.swing.JLabel txProvDispCompensationLabel;
    private javax.swing.JTextField txTotalLinkDispTextField;
    private javax.swing.JLabel txTotallinkDispLbl;

    /**
     * Last known scan status text. setScan, updateViewWithValues and handleViewUpdapeOnDbChanged
     * write it, and handleViewState reads it to choose the button states. It is null until one of
     * them runs.
     */
    private String scan;

    /**
     * Equipment PROVPEC values for which setDefaultValues picks the narrow -5000 to 5000 scan with
     * step 200 instead of 0 to 40000 with step 1000.
     */
    private List<String> submarinePecs = Arrays.asList("NTK539UE", "NTK539BE",
            "NTK539QN", "NTK539BN");

    /**
     * Facility whose parent equipment selects defaults and ranges. The constructor sets it, and
     * setDefaultValues replaces it.
     */
    private VikingFacilityI startupFac;

    /**
     * The constructor stores the session and facility before Initialize, so the widgets exist once
     * it returns. It sets no values or ranges; callers do that next with setDefaultValues and
     * setRangesForScanToFromField.
     */
    public QBasedCompensationScanView(boolean bReadOnly, Session aSession,
            VikingFacilityI startupFac) {
        super();
        this.bReadOnly = bReadOnly;
        this.aSession = aSession;
        this.startupFac = startupFac;
        Initialize();
    }

    /**
     * compScanPanel must exist before setConstraint adds the two sub-panels to it. layoutPanel
     * then runs only after both are added.
     */
    private void Initialize() {
        compScanPanel = new ViewEditPanel(0);
        setLayout(new BorderLayout());
        setConstraint();
        compScanPanel.layoutPanel();
        add(compScanPanel, BorderLayout.CENTER);
    }

    /**
     * Maps a control ID to its component. The three button IDs are answered here, and any other ID
     * goes to compScanPanel.
     */
    protected Component getObject(int iID) {
        switch (iID) {
        case START_BUTTON_ID:
            return startButton;
        case STOP_BUTTON_ID:
            return stopButton;
        case RETRIEVE_BUTTON_ID:
            return retrieveButton;
        default:
            return compScanPanel.getObject(iID);
        }
    }

    /**
     * Creates every widget before building either sub-panel. getQScanParamPanel and
     * getCompensationParamPanel only configure and place them, and they would fail on null fields
     * if this order changed.
     */
    private void setConstraint() {
        qScanParamsPanel = new javax.swing.JPanel();
        facLabel = new javax.swing.JLabel();
        facTextField = new javax.swing.JTextField();
        scanFromLabel = new javax.swing.JLabel();
        scanFromTextField = new JMarginTextField();
        scanToLabel = new javax.swing.JLabel();
        scanToTextField = new JMarginTextField();
        scanStepLabel = new javax.swing.JLabel();
        scanStepCombo = new javax.swing.JComboBox<String>();
        // These are the only step choices. getDataFromViewForStartScan sends the selected string
        // as is, so a step set through setSelectedItem should be one of these texts.
        String[] steps = new String[] { "100", "200", "300", "400", "500",
                "600", "700", "800", "900", "1000" };
        scanStepCombo
                .setModel(new com.jalnovel.tnui.widgets.DefaultComboBoxModel(
                        steps));
        scanDwellLabel = new javax.swing.JLabel();
        // Dwell uses a NumberEntryField limited to 1 to 100, unlike From and To, whose limits come
        // from LongFilterDocument ranges installed later.
        scanDwellTextField = new NumberEntryField();
        ((NumberEntryField) scanDwellTextField).setRange(1, 100);
        scanStatusLabel = new javax.swing.JLabel();
        scanStatusTextField = new javax.swing.JTextField();
        startButton = new javax.swing.JButton();
        stopButton = new javax.swing.JButton();
        compensationParamsPanel = new javax.swing.JPanel();
        txTotallinkDispLbl = new javax.swing.JLabel();
        txTotalLinkDispTextField = new javax.swing.JTextField();
        txDispPrecompLabel = new javax.swing.JLabel();
        txDispPrecompTextField = new javax.swing.JTextField();
        rxTotalLinkDispLabel = new javax.swing.JLabel();
        rxTotalLinkDispTextField = new javax.swing.JTextField();
        rxDispPostCompLabel = new javax.swing.JLabel();
        rxDispPostCompTextField = new javax.swing.JTextField();
        txProvDispCompensationLabel = new javax.swing.JLabel();
        txProvDispCompTxtField = new javax.swing.JTextField();
        foundOptimumCompLabel = new javax.swing.JLabel();
        foundOptimumCompTxtField = new javax.swing.JTextField();
        foundAssocialteQLabel = new javax.swing.JLabel();
        foundAssociatedQTextField = new javax.swing.JTextField();
        retrieveButton = new javax.swing.JButton();

        // Both columns get weightx 0.5, so extra width is shared equally between the input panel
        // and the result panel.
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1;
        compScanPanel.addToView(getQScanParamPanel(), gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.weighty = 1;
        // The left inset of 100 pixels keeps the result panel apart from the input panel.
        gridBagConstraints.insets = new java.awt.Insets(0, 100, 0, 0);
        compScanPanel.addToView(getCompensationParamPanel(), gridBagConstraints);
    }

    /**
     * Installs numeric range documents on the From and To fields from the equipment under
     * startupFac. It first sets -40000 to 270000 when the PROVPEC and the type are both known,
     * then lets setValuesForTRM narrow that for TRM or USSM equipment. For example, a TRM whose
     * TRANSMODE contains 56GBAUD ends with -17500 to 450000. setDocument swaps the field's model,
     * so any text in the old document is not kept, and calling this after setDefaultValues would
     * lose those defaults.
     */
    public void setRangesForScanToFromField() {
        // Does nothing unless the facility is a VikingFacility, because getParentEqp is only
        // reachable through that cast.
        if (startupFac != null && startupFac instanceof VikingFacility) {
            EquipmentI currentEqp = null;
            currentEqp = ((VikingFacility) startupFac).getParentEqp();

            if (currentEqp != null) {
                Constant curEqpProvPec = (Constant) currentEqp.getAttributes()
                        .getPropertyValue("PROVPEC");
                String curEqpProvPecType = EquipmentAndFacilityUtil
                        .getType(currentEqp);

                LongFilterDocument doc1 = new LongFilterDocument();
                LongFilterDocument doc2 = new LongFilterDocument();

                // When either value is null, the fields keep their current documents here. doc1
                // and doc2 are still passed on and are only installed if a TRM branch sets them.
                if ((curEqpProvPec != null && curEqpProvPecType != null)) {

                    doc1.setMinValue(-40000);
                    doc1.setMaxValue(270000);
                    doc1.setPositiveOnly(false);
                    scanFromTextField.setDocument(doc1);
                    doc2.setMinValue(-40000);
                    doc2.setMaxValue(270000);
                    doc2.setPositiveOnly(false);
                    scanToTextField.setDocument(doc2);

                }
                // doc1 and doc2 are the same objects already installed above. setValuesForTRM
                // changes their bounds in place and reinstalls them.
                setValuesForTRM(startupFac, doc1, doc2);

            }
        }

    }

    /**
     * Fills a three-column grid. Labels sit in column 0, and each entry field spans columns 1 and
     * 2, so the fields line up over the Start and Stop buttons in row 6.
     */
    private javax.swing.JPanel getQScanParamPanel() {

        qScanParamsPanel.setLayout(new GridBagLayout());

        facLabel.setText(QBasedCompScanResourcesI.FACILITY_LABEL);
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(15, 26, 0, 0);
        qScanParamsPanel.add(facLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(15, 10, 0, 0);
        qScanParamsPanel.add(facTextField, gridBagConstraints);

        scanFromLabel.setText(QBasedCompScanResourcesI.SCAN_FROM_LABEL);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 26, 0, 0);
        qScanParamsPanel.add(scanFromLabel, gridBagConstraints);

        // gridx is left at RELATIVE, so the From field follows its label in row 1 and lands in
        // column 1 like the other fields.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 10, 0, 0);
        qScanParamsPanel.add(scanFromTextField, gridBagConstraints);

        scanToLabel.setText(QBasedCompScanResourcesI.SCAN_TO_LABEL);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 26, 0, 0);
        qScanParamsPanel.add(scanToLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 10, 0, 0);
        qScanParamsPanel.add(scanToTextField, gridBagConstraints);

        scanStepLabel.setText(QBasedCompScanResourcesI.SCAN_STEP_LABEL);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 26, 0, 0);
        qScanParamsPanel.add(scanStepLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 10, 0, 0);
        qScanParamsPanel.add(scanStepCombo, gridBagConstraints);

        scanDwellLabel.setText(QBasedCompScanResourcesI.SCAN_DWELL_LABEL);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 26, 0, 0);
        qScanParamsPanel.add(scanDwellLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 10, 0, 0);
        qScanParamsPanel.add(scanDwellTextField, gridBagConstraints);

        scanStatusLabel.setText(QBasedCompScanResourcesI.SCAN_STATUS_LABEL);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 26, 0, 0);
        qScanParamsPanel.add(scanStatusLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 10, 0, 0);
        qScanParamsPanel.add(scanStatusTextField, gridBagConstraints);

        // The large top inset of 91 pixels pushes the buttons well below the status row. Start
        // sits in column 1 and Stop in column 2.
        startButton.setText(QBasedCompScanResourcesI.START_BUTTON);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(91, 50, 0, 0);
        qScanParamsPanel.add(startButton, gridBagConstraints);

        stopButton.setText(QBasedCompScanResourcesI.STOP_BUTTON);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(91, 10, 0, 0);
        qScanParamsPanel.add(stopButton, gridBagConstraints);

        return qScanParamsPanel;
    }

    /**
     * Builds the start request from the raw field texts. No checks are made here, so an empty
     * field sends an empty string. Value limits come only from the field documents and the
     * NumberEntryField range.
     */
    public Map<String, Object> getDataFromViewForStartScan() {
        Map<String, Object> formData = new HashMap<String, Object>();
        formData.put(QBasedCompScanResourcesI.SFROM,
                scanFromTextField.getText());
        formData.put(QBasedCompScanResourcesI.STO, scanToTextField.getText());
        formData.put(QBasedCompScanResourcesI.SSTEP,
                scanStepCombo.getSelectedItem());
        formData.put(QBasedCompScanResourcesI.SDWELL,
                scanDwellTextField.getText());
        // The SCAN key set to START is what marks this map as a start request. The stop map below
        // carries only SCAN set to STOP.
        formData.put(QBasedCompScanResourcesI.SCAN,
                QBasedCompScanResourcesI.START);
        return formData;
    }

    /**
     * A stop request carries no scan parameters, only the SCAN key.
     */
    public Map<String, Object> getDataFromViewForStopScan() {
        Map<String, Object> formData = new HashMap<String, Object>();
        formData.put(QBasedCompScanResourcesI.SCAN,
                QBasedCompScanResourcesI.STOP);
        return formData;
    }

    /**
     * A retrieve request is a single DISPSCANINFO flag with no facility or scan values. The caller
     * must add any context.
     */
    public Map<String, Object> getDataFromViewForRetrieve() {
        Map<String, Object> formData = new HashMap<String, Object>();
        formData.put(QBasedCompScanResourcesI.DISPSCANINFO, "YES");
        return formData;
    }

    /**
     * Two-column grid of result labels and fields, ending with the Retrieve button. Every result
     * field is disabled before return, so it shows values but cannot be edited.
     */
    private javax.swing.JPanel getCompensationParamPanel() {
        compensationParamsPanel.setLayout(new GridBagLayout());

        txTotallinkDispLbl
                .setText(QBasedCompScanResourcesI.TX_TOTAL_LINK_DISPERSION_LABEL);
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 20, 0, 10);
        compensationParamsPanel.add(txTotallinkDispLbl, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // ipadx adds 224 pixels of width to this field and to the Rx total field, which widens
        // column 1 for all rows beneath it.
        gridBagConstraints.ipadx = 224;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 5, 0, 20);
        compensationParamsPanel.add(txTotalLinkDispTextField,
                gridBagConstraints);

        txDispPrecompLabel
                .setText(QBasedCompScanResourcesI.TX_DISPERSION_PRECOMPENSATION_LABEL);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 20, 0, 0);
        compensationParamsPanel.add(txDispPrecompLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 5, 0, 20);
        compensationParamsPanel.add(txDispPrecompTextField, gridBagConstraints);

        rxTotalLinkDispLabel
                .setText(QBasedCompScanResourcesI.RX_TOTAL_LINK_DISP_LABEL);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 20, 0, 0);
        compensationParamsPanel.add(rxTotalLinkDispLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        // This field has ipadx but no fill, so it keeps its padded preferred width instead of
        // stretching like the other result fields.
        gridBagConstraints.ipadx = 224;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 5, 0, 20);
        compensationParamsPanel.add(rxTotalLinkDispTextField, gridBagConstraints);

        rxDispPostCompLabel
                .setText(QBasedCompScanResourcesI.RX_DISP_POST_COMP_LABEL);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 20, 0, 0);
        compensationParamsPanel.add(rxDispPostCompLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 5, 0, 20);
        compensationParamsPanel.add(rxDispPostCompTextField, gridBagConstraints);

        txProvDispCompensationLabel
                .setText(QBasedCompScanResourcesI.TX_PROV_DISP_COMP_LABEL);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 20, 0, 0);
        compensationParamsPanel.add(txProvDispCompensationLabel,
                gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 5, 0, 20);
        compensationParamsPanel.add(txProvDispCompTxtField, gridBagConstraints);

        foundOptimumCompLabel
                .setText(QBasedCompScanResourcesI.FOUND_OPT_COMP_LABEL);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 20, 0, 0);
        compensationParamsPanel
                .add(foundOptimumCompLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 5, 0, 20);
        compensationParamsPanel
        .add(foundOptimumCompTxtField, gridBagConstraints);

        foundAssocialteQLabel
                .setText(QBasedCompScanResourcesI.FOUND_ASSOCIATED_Q);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 20, 0, 0);
        compensationParamsPanel.add(foundAssocialteQLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(35, 5, 0, 20);
        compensationParamsPanel.add(foundAssociatedQTextField,
                gridBagConstraints);

        // gridx is RELATIVE and this is the first component in row 7, so the button starts in
        // column 0, spans both columns, and is shifted 240 pixels in by its left inset.
        retrieveButton.setText(QBasedCompScanResourcesI.RETRIEVE_BUTTON);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(45, 240, 35, 0);
        compensationParamsPanel.add(retrieveButton, gridBagConstraints);

        // The facility and status fields of the other panel are disabled too. Both were created
        // earlier in setConstraint, so they exist by this point.
        setCompensationParamsEnable(false); // disable the readonly fields
        return compensationParamsPanel;
    }

    /**
     * sets the default values in the view fields
     * 
     */
    public void setDefaultValues(VikingFacilityI startFac) {
        // Replaces startupFac, so later calls to setRangesForScanToFromField use this facility.
        this.startupFac = startFac;
        facTextField.setText(getDisplayFacilityString(startFac.toString()));

        String currentPec = null;
        VikingEquipmentI eqp = null;
        // For any facility that is not a VikingFacility, currentPec stays null. The submarinePecs
        // list holds no null, so contains returns false and the 0 to 40000 defaults apply.
        if (startFac instanceof VikingFacility) {
            eqp = ((VikingFacility) startFac).getParentEqp();
            currentPec = eqp
                    .getAttributes()
                    .getPropertyValue("PROVPEC")
                    .toString();
        }

        // A PROVPEC found in submarinePecs gives -5000 to 5000 with step 200. Any other value
        // gives 0 to 40000 with step 1000.
        if (submarinePecs.contains(currentPec)) {
            scanFromTextField.setText("-5000");
            scanToTextField.setText("5000");
            scanStepCombo.setSelectedItem("200");
        } else {
            scanFromTextField.setText("0");
            scanToTextField.setText("40000");
            scanStepCombo.setSelectedItem("1000");
        }

        // Dwell 5 lies inside the 1 to 100 range set on the dwell field.
        scanDwellTextField.setText("5");
        // Runs last so that it can override the PROVPEC defaults. A TRM or USSM whose MODEMCLASS
        // is TERRESTRIAL ends with 0 to 17500 and step 1000, even though the block above set 0 to
        // 40000.
        setDefaultValuesForTRM(startupFac, scanFromTextField, scanToTextField,
                scanStepCombo);

    }

    /**
     * Returns the AID unchanged, including null, unless the session is a Viking that supports bay
     * IDs. In that case the bay ID is appended.
     */
    private String getDisplayFacilityString(String facilityAid) {
        if (aSession instanceof Viking) {
            com.jalnovel.optical.viking.Viking viking = (Viking) aSession;
            if (facilityAid != null && viking.isBayIDSupported())
                return viking.appendBayIdForEvents(facilityAid);
        }
        return facilityAid;
    }

    /**
     * Toggles only the four scan inputs. The output fields keep the disabled state set while the
     * panel was built.
     */
    public void setViewFieldsEnabled(boolean enabled) {
        scanFromTextField.setEnabled(enabled);
        scanToTextField.setEnabled(enabled);
        scanDwellTextField.setEnabled(enabled);
        scanStepCombo.setEnabled(enabled);
    }

    /**
     * Sets all three buttons to the same state, ignoring scan. handleViewState is the method that
     * sets them one by one from the status.
     */
    public void setViewButtonEnabled(boolean enabled) {
        stopButton.setEnabled(enabled);
        startButton.setEnabled(enabled);
        retrieveButton.setEnabled(enabled);
    }

    /**
     * Re-enables the scan inputs and shows scan. It then enables Stop only when scan matches START
     * ignoring case. It disables Start for any non-null status other than COMPLETE (ignoring case)
     * or STOP (exact case). For example, a status of null leaves Stop disabled and Start enabled.
     * Retrieve is always enabled.
     */
    public void handleViewState() {
        scanFromTextField.setEnabled(true);
        scanToTextField.setEnabled(true);
        scanDwellTextField.setEnabled(true);
        scanStepCombo.setEnabled(true);
        scanStatusTextField.setText(scan);
        if (scan != null && scan.equalsIgnoreCase(QBasedCompScanResourcesI.START)) {
            stopButton.setEnabled(true);
        } else {
            stopButton.setEnabled(false);
        }
        // STOP is matched with equals while COMPLETE is matched ignoring case, so a status that
        // differs from STOP only in letter case disables Start.
        if (scan != null
                && !scan.equalsIgnoreCase(QBasedCompScanResourcesI.COMPLETE)
                && !scan.equals(QBasedCompScanResourcesI.STOP)) {
            startButton.setEnabled(false);
        } else {
            startButton.setEnabled(true);
        }
        retrieveButton.setEnabled(true);
    }

    /**
     * Changes only Start and Stop. The inputs and Retrieve keep whatever state they had.
     */
    public void handleViewStateForScanInProgress() {
        startButton.setEnabled(false);
        stopButton.setEnabled(true);
    }

    /**
     * The fac argument is not read. The status always comes from the SCAN attribute of startupFac.
     * When that attribute is null, scan and the buttons are left unchanged.
     */
    public void handleViewUpdapeOnDbChanged(FacilityI fac) {
        if (startupFac != null) {
            Constant scanConst = (Constant) startupFac.getAttributes()
                    .getPropertyValue(QBasedCompScanResourcesI.SCAN);
            if (scanConst != null) {
                scan = scanConst.toString();
                handleViewState();
            }
        }
    }

    /**
     * Copies every response value into the form, including the scan inputs, so values the user
     * typed are overwritten. scan is updated here, but the buttons are not changed until
     * handleViewState runs.
     */
    public void updateViewWithValues(QBasedScanRetrieveResponse response) {
        scanFromTextField.setText(response.getsFrom());
        scanToTextField.setText(response.getsTo());
        scanStepCombo.setSelectedItem(response.getsStep());
        scanDwellTextField.setText(response.getsDwell());
        scanStatusTextField.setText(response.getScan());
        this.scan = response.getScan();
        txTotalLinkDispTextField.setText(response.getTxTotalLinkDisp());
        txDispPrecompTextField.setText(response.getTxDispersionPrecomp());
        rxTotalLinkDispTextField.setText(response.getRxTotalLinkDisp());
        rxDispPostCompTextField.setText(response.getRxDispersionPostcomp());
        txProvDispCompTxtField.setText(response.getTxProvisionedDisp());
        foundOptimumCompTxtField.setText(response.getTxDispFound());
        foundAssociatedQTextField.setText(response.getAssocQ());
    }

    /**
     * Enables or disables the facility, status and result fields together. Within the shown code
     * it is only called with false.
     */
    private void setCompensationParamsEnable(boolean enable) {
        facTextField.setEnabled(enable);
        scanStatusTextField.setEnabled(enable);
        txTotalLinkDispTextField.setEnabled(enable);
        txDispPrecompTextField.setEnabled(enable);
        rxTotalLinkDispTextField.setEnabled(enable);
        rxDispPostCompTextField.setEnabled(enable);
        txProvDispCompTxtField.setEnabled(enable);
        foundOptimumCompTxtField.setEnabled(enable);
        foundAssociatedQTextField.setEnabled(enable);
    }

    /**
     * Updates the stored status and its display together. Button states still need
     * handleViewState.
     */
    public void setScan(String scan) {
        this.scan = scan;
        scanStatusTextField.setText(scan);
    }

    public String getScan() {
        return scan;
    }

    /**
     * Narrows the From and To ranges for TRM or USSM equipment. A TYPE6 type goes to the per-baud
     * table in setValuesForWl5eTRM. A PROVPEC key equal to NTK538DZ gets -17500 to 270000.
     * Otherwise the facility's TRANSMODE picks the range: 35GBAUD gives -44500 to 1000000 and
     * 56GBAUD gives -17500 to 450000. Any other mode leaves the documents unchanged.
     */
    private void setValuesForTRM(VikingFacilityI fac, LongFilterDocument doc1,
            LongFilterDocument doc2) {
        // The equipment comes from startupFac while TRANSMODE is read from fac. The only caller
        // here passes startupFac, so both refer to the same facility.
        EquipmentI currentEqp = ((VikingFacility) startupFac)
                .getParentEqp();
        String curEqpProvPecType = EquipmentAndFacilityUtil
                .getType(currentEqp);
        Constant curEqpProvPec = (Constant) currentEqp.getAttributes()
                .getPropertyValue("PROVPEC");

        if (currentEqp != null
                && (currentEqp.getType().toString().equals(
                        "TRM") || currentEqp.getType()
                        .toString().equals("USSM"))) {
            // The TYPE6 check is made in both conditions, so TYPE6 always takes the
            // setValuesForWl5eTRM path even when the PROVPEC key is also NTK538DZ.
            if ((curEqpProvPec != null && curEqpProvPec.getKey().equals(VikingEquipmentConstants.NTK538DZ))
                    || "TYPE6".equalsIgnoreCase(curEqpProvPecType.toString())) {

                if ("TYPE6".equalsIgnoreCase(curEqpProvPecType.toString())) {

                    setValuesForWl5eTRM(fac, doc1, doc2);
                } else {

                    doc1.setMinValue(-17500);
                    doc1.setMaxValue(270000);
                    doc1.setPositiveOnly(false);
                    scanFromTextField.setDocument(doc1);
                    doc2.setMinValue(-17500);
                    doc2.setMaxValue(270000);
                    doc2.setPositiveOnly(false);
                    scanToTextField.setDocument(doc2);
                }

            } else if (fac.getAttributes()
                    .getPropertyValue("TRANSMODE")
                    .toString().contains("35GBAUD")) {
                // Both documents always receive the same bounds, so From and To accept the same
                // range. Nothing here checks that From is not above To.
                doc1.setMinValue(-44500);
                doc1.setMaxValue(1000000);
                doc1.setPositiveOnly(false);
                scanFromTextField.setDocument(doc1);
                doc2.setMinValue(-44500);
                doc2.setMaxValue(1000000);
                doc2.setPositiveOnly(false);
                scanToTextField.setDocument(doc2);
            } else if (fac.getAttributes()
                    .getPropertyValue("TRANSMODE")
                    .toString().contains("56GBAUD")) {
                // Matching uses contains, so any TRANSMODE text holding 56GBAUD lands here when it
                // does not also hold 35GBAUD.
                doc1.setMinValue(-17500);
                doc1.setMaxValue(450000);
                doc1.setPositiveOnly(false);
                scanFromTextField.setDocument(doc1);
                doc2.setMinValue(-17500);
                doc2.setMaxValue(450000);
                doc2.setPositiveOnly(false);
                scanToTextField.setDocument(doc2);
            }
        }
    }

    /**
     * Overrides the scan defaults for TRM or USSM equipment based on the facility's MODEMCLASS.
     * SUBMARINE gives -5000 to 5000 with step 200, and TERRESTRIAL gives 0 to 17500 with step
     * 1000. Any other class, or other equipment, keeps what setDefaultValues already set.
     */
    private void setDefaultValuesForTRM(VikingFacilityI startupFac2,
            JTextField scanFromTextField2, JTextField scanToTextField2,
            JComboBox scanStepCombo) {
        // The cast to VikingFacility below is needed to reach the parent equipment, so any other
        // facility type returns with the defaults untouched.
        if (!(startupFac2 instanceof VikingFacility)) {
            return;
        }
        EquipmentI currentEqp = ((VikingFacility) startupFac2)
                .getParentEqp();
        EquipmentAndFacilityUtil.getType(currentEqp);
        Constant curEqpProvPec = (Constant) currentEqp.getAttributes()
                .getPropertyValue("PROVPEC");

        // The equipment type is compared as exact strings, so only TRM and USSM qualify.
        if (currentEqp != null
                && (currentEqp.getType().toString().equals(
                        "TRM") || currentEqp.getType()
                        .toString().equals("USSM"))) {
            if (startupFac2
                    .getAttributes()
                    .getPropertyValue("MODEMCLASS")
                    .toString().equals("SUBMARINE")) {
                scanFromTextField2.setText("-5000");
                scanToTextField2.setText("5000");
                scanStepCombo.setSelectedItem("200");
            } else if (startupFac2
                    .getAttributes()
                    .getPropertyValue("MODEMCLASS")
                    .toString().equals("TERRESTRIAL")) {
                scanFromTextField2.setText("0");
                scanToTextField2.setText("17500");
                scanStepCombo.setSelectedItem("1000");
            }
        }
    }

    /**
     * Chooses the From and To bounds from the facility's TRANSMODE and from whether the PROVPEC is
     * C series, L series or neither. Modes are tested in a fixed order using contains, and the
     * first match wins. For example, a mode containing 71P3GBAUD on an L series gives -9500 to
     * 723100, while a C series or unclassified card gives -10000 to 763700. A mode that matches no
     * test falls back to -17500 to 270000.
     */
    private void setValuesForWl5eTRM(VikingFacilityI fac,
            LongFilterDocument doc1, LongFilterDocument doc2) {
        EquipmentI currentEqp = ((VikingFacility) startupFac)
                .getParentEqp();
        // Both flags stay false when isLorCSeries returns neither C nor L. Such cards take the
        // last sub-case of each mode.
        boolean isLSeries = false;
        boolean isCSeries = false;
        // Each isLorCSeries result is compared with equals on the returned value, so that value
        // must not be null.
        if (WL5eMOTR_TRMCardController
                .isLorCSeries(
                        currentEqp
                                .getAttributes()
                                .getPropertyValue("PROVPEC")
                                .toString()).equals("C")) {
            isCSeries = true;
        } else if (WL5eMOTR_TRMCardController
                .isLorCSeries(
                        currentEqp
                                .getAttributes()
                                .getPropertyValue("PROVPEC")
                                .toString()).equals("L")) {
            isLSeries = true;
        }

        // This mode and 89P3GBAUD use one range whatever the series.
        if (fac.getAttributes()
                .getPropertyValue("TRANSMODE")
                .toString().contains("69P5GBAUD")) {
            doc1.setMinValue(-10600);
            doc1.setMaxValue(803400);
            doc1.setPositiveOnly(false);
            scanFromTextField.setDocument(doc1);
            doc2.setMinValue(-10600);
            doc2.setMaxValue(803400);
            doc2.setPositiveOnly(false);
            scanToTextField.setDocument(doc2);
        } else if (fac.getAttributes()
                .getPropertyValue("TRANSMODE")
                .toString().contains("89P3GBAUD")) {
            doc1.setMinValue(-6400);
            doc1.setMaxValue(48600);
            doc1.setPositiveOnly(false);
            scanFromTextField.setDocument(doc1);
            doc2.setMinValue(-6400);
            doc2.setMaxValue(48600);
            doc2.setPositiveOnly(false);
            scanToTextField.setDocument(doc2);
        } else if (fac.getAttributes()
                .getPropertyValue("TRANSMODE")
                .toString().contains("71P3GBAUD")) {
            // For the 71P3GBAUD, 91P6GBAUD and 95GBAUD modes only the L series is split out. C
            // series and unclassified cards share the other range.
            if (isLSeries) {
                doc1.setMinValue(-9500);
                doc1.setMaxValue(723100);
                doc2.setMinValue(-9500);
                doc2.setMaxValue(723100);
            } else {
                doc1.setMinValue(-10000);
                doc1.setMaxValue(763700);
                doc2.setMinValue(-10000);
                doc2.setMaxValue(763700);
            }
            doc1.setPositiveOnly(false);
            scanFromTextField.setDocument(doc1);
            doc2.setPositiveOnly(false);
            scanToTextField.setDocument(doc2);
        } else if (fac.getAttributes()
                .getPropertyValue("TRANSMODE")
                .toString().contains("91P6GBAUD")) {
            if (isLSeries) {
                doc1.setMinValue(-5800);
                doc1.setMaxValue(437400);
                doc2.setMinValue(-5800);
                doc2.setMaxValue(437400);
            } else {
                doc1.setMinValue(-6100);
                doc1.setMaxValue(462000);
                doc2.setMinValue(-6100);
                doc2.setMaxValue(462000);
            }
            doc1.setPositiveOnly(false);
            scanFromTextField.setDocument(doc1);
            doc2.setPositiveOnly(false);
            scanToTextField.setDocument(doc2);
        } else if (fac.getAttributes()
                .getPropertyValue("TRANSMODE")
                .toString().contains("95GBAUD")) {
            if (isLSeries) {
                doc1.setMinValue(-5400);
                doc1.setMaxValue(406700);
                doc2.setMinValue(-5400);
                doc2.setMaxValue(406700);
            } else {
                doc1.setMinValue(-5700);
                doc1.setMaxValue(429600);
                doc2.setMinValue(-5700);
                doc2.setMaxValue(429600);
            }
            doc1.setPositiveOnly(false);
            scanFromTextField.setDocument(doc1);
            doc2.setPositiveOnly(false);
            scanToTextField.setDocument(doc2);
        } else if (fac.getAttributes()
                .getPropertyValue("TRANSMODE")
                .toString().contains("82GBAUD")) {
            // From here on each mode has three ranges: C series, L series, and a third range for
            // cards that are neither.
            if (isCSeries) {
                doc1.setMinValue(-7600);
                doc1.setMaxValue(577100);
                doc2.setMinValue(-7600);
                doc2.setMaxValue(577100);
            } else if (isLSeries) {
                doc1.setMinValue(-7200);
                doc1.setMaxValue(546400);
                doc2.setMinValue(-7200);
                doc2.setMaxValue(546400);
            } else {
                doc1.setMinValue(-6400);
                doc1.setMaxValue(48600);
                doc2.setMinValue(-6400);
                doc2.setMaxValue(48600);
            }
            doc1.setPositiveOnly(false);
            scanFromTextField.setDocument(doc1);
            doc2.setPositiveOnly(false);
            scanToTextField.setDocument(doc2);
        } else if (fac.getAttributes()
                .getPropertyValue("TRANSMODE")
                .toString().contains("85GBAUD")) {
            if (isCSeries) {
                doc1.setMinValue(-7100);
                doc1.setMaxValue(536600);
                doc2.setMinValue(-7100);
                doc2.setMaxValue(536600);
            } else if (isLSeries) {
                doc1.setMinValue(-6700);
                doc1.setMaxValue(508000);
                doc2.setMinValue(-6700);
                doc2.setMaxValue(508000);
            } else {
                doc1.setMinValue(-6400);
                doc1.setMaxValue(48600);
                doc2.setMinValue(-6400);
                doc2.setMaxValue(48600);
            }
            doc1.setPositiveOnly(false);
            scanFromTextField.setDocument(doc1);
            doc2.setPositiveOnly(false);
            scanToTextField.setDocument(doc2);
        } else if (fac.getAttributes()
                .getPropertyValue("TRANSMODE")
                .toString().contains("90GBAUD")) {
            if (isCSeries) {
                doc1.setMinValue(-6300);
                doc1.setMaxValue(479000);
                doc2.setMinValue(-6300);
                doc2.setMaxValue(479000);
            } else if (isLSeries) {
                doc1.setMinValue(-6000);
                doc1.setMaxValue(453500);
                doc2.setMinValue(-6000);
                doc2.setMaxValue(453500);
            } else {
                doc1.setMinValue(-6400);
                doc1.setMaxValue(48600);
                doc2.setMinValue(-6400);
                doc2.setMaxValue(48600);
            }
            doc1.setPositiveOnly(false);
            scanFromTextField.setDocument(doc1);
            doc2.setPositiveOnly(false);
            scanToTextField.setDocument(doc2);
        } else if (fac.getAttributes()
                .getPropertyValue("TRANSMODE")
                .toString().contains("93P3GBAUD")) {
            if (isCSeries) {
                doc1.setMinValue(-5900);
                doc1.setMaxValue(445400);
                doc2.setMinValue(-5900);
                doc2.setMaxValue(445400);
            } else if (isLSeries) {
                doc1.setMinValue(-5500);
                doc1.setMaxValue(421700);
                doc2.setMinValue(-5500);
                doc2.setMaxValue(421700);
            } else {
                doc1.setMinValue(-6100);
                doc1.setMaxValue(445400);
                doc2.setMinValue(-6100);
                doc2.setMaxValue(445400);
            }
            doc1.setPositiveOnly(false);
            scanFromTextField.setDocument(doc1);
            doc2.setPositiveOnly(false);
            scanToTextField.setDocument(doc2);
        } else if (fac.getAttributes()
                .getPropertyValue("TRANSMODE")
                .toString().contains("93P3GBAUD")) {
            doc1.setMinValue(-5900);
            doc1.setMaxValue(445400);
            doc1.setPositiveOnly(false);
            scanFromTextField.setDocument(doc1);
            doc2.setMinValue(-5900);
            doc2.setMaxValue(445400);
            doc2.setPositiveOnly(false);
            scanToTextField.setDocument(doc2);
        } else if (fac.getAttributes()
                .getPropertyValue("TRANSMODE")
                .toString().contains("105GBAUD")) {
            if (isCSeries) {
                doc1.setMinValue(-4600);
                doc1.setMaxValue(351900);
                doc2.setMinValue(-4600);
                doc2.setMaxValue(351900);
            } else if (isLSeries) {
                doc1.setMinValue(-4400);
                doc1.setMaxValue(333200);
                doc2.setMinValue(-4400);
                doc2.setMaxValue(333200);
            } else {
                doc1.setMinValue(-5700);
                doc1.setMaxValue(429600);
                doc2.setMinValue(-5700);
                doc2.setMaxValue(429600);
            }
            doc1.setPositiveOnly(false);
            scanFromTextField.setDocument(doc1);
            doc2.setPositiveOnly(false);
            scanToTextField.setDocument(doc2);
        } else {
            // Used when no listed baud string appears in TRANSMODE, and it matches the NTK538DZ
            // range set in setValuesForTRM.
            doc1.setMinValue(-17500);
            doc1.setMaxValue(270000);
            doc1.setPositiveOnly(false);
            scanFromTextField.setDocument(doc1);
            doc2.setMinValue(-17500);
            doc2.setMaxValue(270000);
            doc2.setPositiveOnly(false);
            scanToTextField.setDocument(doc2);
        }
    }
}
