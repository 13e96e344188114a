/*
 * Builds, on first request, an FCC end point edit panel over a label that shows the chosen end
 * point, and feeds it the shown shelf's equipment. The first refresh takes the equipment model
 * from the network element's shelf model and listens to it. After that, each refresh of that model
 * posts updateView to the Swing thread, and updateView hands the shelf's equipment data to the FCC
 * model and rewrites the label. cleanup detaches the listener and disposes the edit panel.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.fcc;

import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.client.app.comms_setting.CommsTabI;
import com.jalnovel.optical.viking.equipment.EquipmentModel;
import com.sellara.optical.viking.connections.fcc.client.FCCApplication;
import com.sellara.optical.viking.connections.fcc.client.FCCEndPointEditPanel;
import com.sellara.optical.viking.connections.fcc.client.FCCEndPointModel;

import java.awt.BorderLayout;
import java.awt.Component;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * The FCC End Point tab of the Comms Setting window: the FCC end point edit panel (CTP: type,
 * equipment, facility, protection) over the shown shelf's equipment, and the end point chosen.
 */
public class FCCEndPointTabController implements CommsTabI, FCCApplication
{
    private final Viking viking;
    private final FCCEndPointModel model = new FCCEndPointModel();
    private FCCEndPointEditPanel editPanel;
    private final JLabel chosen = new JLabel(" ");
    private JPanel panel;
    /**
     * Starts at shelf 1; setShelfNo only stores the number, so the new shelf appears at the next
     * updateView.
     */
    private int shelfNo = 1;
    /**
     * Stays null until refresh finds a VikingShelfModel; every use checks for null first.
     */
    private EquipmentModel equipment;
    private final ModelListenerI listener = new ModelListenerI() {
        public void modelChanged(Object aModel, Object aChange) { }
        // Only a refresh of the equipment model matters here; it is posted with invokeLater so the
        // FCC model and the label change on the Swing thread.
        public void modelRefreshed(Object aModel, Object aData) { SwingUtilities.invokeLater(() -> updateView()); }
        public void modelError(Object aModel, Object aError) { }
        public void modelDisposed(Object aModel, Object aData) { }
    };

    public FCCEndPointTabController(Viking aViking)
    {
        viking = aViking;
    }

    public Viking getSession() { return viking; }
    public String getTitle() { return "FCC End Point"; }
    public void disconnect() { cleanup(); }

    public FCCEndPointModel getModel() { return model; }

    public Component getPanel()
    {
        if (panel == null) {
            bindPanel();
        }
        return panel;
    }

    public void bindPanel()
    {
        // Guards against building a second edit panel and replacing the one already shown.
        if (panel != null) {
            return;
        }
        editPanel = new FCCEndPointEditPanel(this, 0, null, 0);
        editPanel.setModel(model);
        // Each time the edit panel signals, the label is rewritten from the model's current end
        // point.
        editPanel.setEPPanelListener(() -> chosen.setText("End point: " + model.getEndPoint()));
        panel = new JPanel(new BorderLayout());
        panel.add(editPanel, BorderLayout.NORTH);
        panel.add(chosen, BorderLayout.SOUTH);
    }

    public int getShelfNo() { return shelfNo; }
    public void setShelfNo(int aShelfNo) { shelfNo = aShelfNo; }

    /** Offers the shown shelf's equipment that has facilities. */
    public void updateView()
    {
        // Before refresh has found the equipment model there is nothing to offer, and the label
        // keeps its blank text.
        if (equipment != null) {
            model.setEquipment(equipment.getData(shelfNo));
            chosen.setText("End point: " + model.getEndPoint());
        }
    }

    public void deActivatePanel() { }
    public void reActivatePanel() { updateView(); }

    /** Shows the equipment known; retrieves it when the shelf's equipment is not yet retrieved. */
    public void refresh(boolean isUserRequest)
    {
        // The equipment model is looked up once and the listener added once; later calls reuse it.
        // If the shelf model is of another kind, refresh does nothing.
        if (equipment == null && viking.getShelfModel() instanceof VikingShelfModel) {
            equipment = ((VikingShelfModel) viking.getShelfModel()).getEquipmentModel();
            equipment.addModelListener(listener);
        }
        if (equipment == null) {
            return;
        }
        // With isUserRequest false and shelf 1 already populated, nothing is retrieved and only
        // the held data is shown. With true, the view is drawn now from the old data and again
        // when modelRefreshed arrives.
        if (isUserRequest || !equipment.isPopulated(shelfNo)) {
            equipment.refresh();
        }
        updateView();
    }

    public void cleanupDialogPanel() { }

    public void cleanup()
    {
        // Removing the listener stops refreshes of the equipment model from posting further
        // updates to this tab.
        if (equipment != null) {
            equipment.removeModelListener(listener);
        }
        if (editPanel != null) {
            editPanel.dispose();
        }
    }
}
