/*
 * Builds the Group SNC tab: a Swing panel with a primary-state combo and a Retrieve button above a
 * JavaFX panel showing the group SNC view. start() wires Retrieve to the group controller, then
 * sets up that controller on the JavaFX thread. The setup task creates the controller and its
 * scene, and adds a model listener that refills the filter on the Swing thread. It then publishes
 * the controller and triggers the first data read. getTitle and getProduct delegate to the owning
 * SubNetworkController, and disconnect shuts the group controller down.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.common;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.controller.GroupSNCController;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModelChanged;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SubNetworkResourceAdapter;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.Product;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

/**
 * The Group SNC tab of the Sub-Network Connections window: a primary state filter with Retrieve
 * above the JavaFX group SNC view, driven by a GroupSNCController. The window's
 * SubNetworkController creates it for its "Group SNC" tab.
 */
public class SubNetworkApplication implements ApplicationI, SubNetworkResourceAdapter {

    private final SubNetworkController controller;
    private final GroupSNCTabPanel sncTabbedView = new GroupSNCTabPanel();
    /**
     * Stays null until the JavaFX setup task in start assigns it. The Retrieve handler and
     * disconnect both check for null, so until then a click does nothing and disconnect skips the
     * controller.
     */
    private SNCControllerI groupSNCController;

    /** The tab's Swing panel: the filter bar and the JavaFX view. */
    public static class GroupSNCTabPanel extends JPanel {
        private static final long serialVersionUID = 1L;
        private final JComboBox<Object> primaryStateCombo = new JComboBox<Object>();
        private final JButton retrieveButton = new JButton(bundle.getStringSafely("SNCView.retrieveButton"));
        private final JFXPanel fxPanel = new JFXPanel();

        GroupSNCTabPanel() {
            super(new BorderLayout());
            JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
            top.add(new JLabel(bundle.getStringSafely("SNCView.primaryState")));
            top.add(primaryStateCombo);
            top.add(retrieveButton);
            add(top, BorderLayout.NORTH);
            add(fxPanel, BorderLayout.CENTER);
        }

        public JComboBox<Object> getPrimaryStateCombo() {
            return primaryStateCombo;
        }

        public JButton getRetrieveButton() {
            return retrieveButton;
        }
    }

    public SubNetworkApplication(SubNetworkController aController) {
        controller = aController;
    }

    /**
     * Builds the group SNC controller and its view on the JavaFX thread, then reads the group SNCs
     * of the NE (RTRV-SNCG). The filter follows each read.
     */
    public void start() {
        // The action listener runs on the Swing thread, so the retrieve itself is handed to the
        // JavaFX thread. A click with no primary state selected, or before setup has finished, is
        // ignored.
        sncTabbedView.getRetrieveButton().addActionListener(e -> {
            if (groupSNCController != null && sncTabbedView.getPrimaryStateCombo().getSelectedItem() != null) {
                Platform.runLater(() -> groupSNCController.processRetriveButtonAction());
            }
        });
        Platform.runLater(() -> {
            try {
                GroupSNCController groupController = new GroupSNCController(this, controller.getSession());
                sncTabbedView.fxPanel.setScene(new Scene(groupController.getGroupSNCTabViewControl()));
                // The listener is attached before the refresh at the end of this task, so the
                // reply to that first read already refills the filter. Each callback moves back to
                // the Swing thread because the filter is a Swing combo.
                groupController.getGroupSNCModel().addModelListener(new ModelListenerI<GroupSNCModelChanged, GroupSNCModel>() {
                    public void modelChanged(GroupSNCModel aModel, GroupSNCModelChanged aChange) {
                        SwingUtilities.invokeLater(() -> groupController.populateFilter());
                    }
                    public void modelRefreshed(GroupSNCModel aModel, Object aData) {
                        SwingUtilities.invokeLater(() -> groupController.populateFilter());
                    }
                    public void modelError(GroupSNCModel aModel, Object aError) {
                    }
                    public void modelDisposed(GroupSNCModel aModel, Object aData) {
                    }
                });
                // Assigned only after the scene and listener exist, so the Retrieve handler never
                // reaches a controller without its view.
                groupSNCController = groupController;
                // the Add button follows the user's rights (read-only users add nothing)
                groupController.updateView();
                // Fills the filter from the model as it stands now, before the read on the next
                // line has returned.
                SwingUtilities.invokeLater(() -> groupController.populateFilter());
                groupController.refreshGroupSNCData();
            } catch (Exception e) {
                // Any failure above is only logged. If it happens before the assignment, the field
                // stays null and the tab never responds to Retrieve.
                Context.logError(e);
            }
        });
    }

    public SubNetworkController getController() {
        return controller;
    }

    public Product getProduct() {
        return controller.getProduct();
    }

    public GroupSNCTabPanel getSncTabbedView() {
        return sncTabbedView;
    }

    @Override
    public String getTitle() {
        return controller.getTitle();
    }

    @Override
    public void disconnect() {
        // If this runs before the setup task has assigned the controller, nothing is stopped or
        // disconnected.
        if (groupSNCController != null) {
            groupSNCController.stop();
            groupSNCController.disconnect();
        }
    }
}
