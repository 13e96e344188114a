package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.tl1.translator.sonet_sdh.SonetSdhTranslatorI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.common.app.comms_setting.CommsBaseDescriptionModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.server.app.comms_setting.DCNTopModel;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.JTable;

/**
 * Runs a comms setting tab whose controller is a {@link CommsPanelController} (e.g. the IPv6
 * static routes) in the comms setting application: it holds what such tabs share (the shelf
 * shown, the event handler, the DCN data of the shelves with their LAN ports, the equipment, the
 * shelf's comms features) and ties the tab's view to its controller.
 */
public class CommsSettingController implements CommsTabI {

    private final Viking product;

    private final Security security;

    private final UpdatePanel refreshPanel;

    private final DCNEventWrapper eventHandler = new DCNEventWrapper();

    private final DCNTopModel topModel = new DCNTopModel();

    private final VikingElement equipment;

    private CommsPanelController panelController;

    private int shelfNo;

    private boolean bound = false;

    /**
     * @param aProduct the network element
     * @param aSecurity the user's rights
     * @param aRefreshPanel shows when the tab's entries were retrieved, and Refresh
     */
    public CommsSettingController(Viking aProduct, Security aSecurity, UpdatePanel aRefreshPanel) {
        product = aProduct;
        security = aSecurity;
        refreshPanel = aRefreshPanel;
        equipment = new VikingElement(aProduct);
        shelfNo = aProduct.getShelfID();
    }

    /** The controller of the tab (set once, after it was made with this controller). */
    public void setPanelController(CommsPanelController aController) {
        panelController = aController;
    }

    public Viking getProduct() {
        return product;
    }

    public DCNEventWrapper getEventHandler() {
        return eventHandler;
    }

    public VikingElement getEquipment() {
        return equipment;
    }

    /** The comms features of the shown shelf. */
    public CommsBaseDescriptionModel getDescription() {
        return new CommsBaseDescriptionModel(getCurrentShelfSelected());
    }

    public SonetSdhTranslatorI getTranslator() {
        return ((VikingShelfModel) product.getShelfModel()).getTranslator();
    }

    /** The shelf shown. */
    public MemberShelf getCurrentShelfSelected() {
        return product.getShelfModel().getMemberShelfModel().getMemberShelf(shelfNo);
    }

    /** True when the shown shelf is a photonic line (CPL) shelf. */
    public boolean isSelectedShelfCpl() {
        MemberShelf shelf = getCurrentShelfSelected();
        return shelf != null && "CPL".equalsIgnoreCase(shelf.getPropertyString("SHELFTYPE"));
    }

    /** The AIDs of the LAN ports provisioned on the shown shelf (as retrieved last). */
    public String[] getProvisionedLAN() {
        return topModel.getModel(shelfNo).getProvisionedLAN();
    }

    /** Retrieves the LAN ports of the shown shelf (RTRV-LAN) into its DCN data. */
    public void executeRefreshLANEvent() {
        final int shelf = shelfNo;
        final List<String> found = new ArrayList<String>();
        TL1Operation op = new TL1Operation(product) {
            @Override
            protected void parseLine(TL1Line aLine) {
                if (aLine.getAID() != null && !aLine.getAID().isEmpty()) {
                    found.add(aLine.getAID());
                }
            }
        };
        op.setCommand("RTRV-LAN");
        op.setAID("LAN-" + shelf + "-ALL");
        op.add(new CommandListenerI() {
            public void operationStarted(Operation anOperation, Object aData) {
            }

            public void operationProgress(Operation anOperation, String aText, Object aData) {
            }

            public void operationCompleted(Operation anOperation, Object aData) {
                topModel.getModel(shelf).setProvisionedLAN(found, new Date());
            }

            public void operationFailed(Operation anOperation, OperationError anError, Object aData) {
            }

            public void operationCancelled(Operation anOperation, Object aData) {
            }
        });
        op.execute();
    }

    /** True for the OTM facility of a 40G OCI card. */
    public boolean isOCI40G(FacilityI aFacility) {
        EquipmentI eqp = equipment.getEquipmentModel().findEquipment(aFacility);
        return eqp != null && eqp.getType().getKey().startsWith("OCI") && aFacility.getAID().startsWith("OTM3");
    }

    /** True when one of the facilities is an adjacency (ADJ). */
    public boolean isADJAvailable(FacilityI[] someFacilities) {
        for (FacilityI fac : someFacilities) {
            if (fac.getAID() != null && fac.getAID().startsWith("ADJ")) {
                return true;
            }
        }
        return false;
    }

    /* ---- the tab in the application ---- */

    @Override
    public Component getPanel() {
        return panelController.getPanel();
    }

    /** Add, Edit, Delete and Refresh go to the controller; the selection enables Edit and Delete. */
    @Override
    public void bindPanel() {
        if (bound) {
            return;
        }
        bound = true;
        final CommsDataPanel panel = panelController.getPanel();
        panel.getAddButton().addActionListener(e -> panelController.handleAddButton());
        panel.getBottomAddButton().addActionListener(e -> panelController.handleAddButton());
        panel.getEditButton().addActionListener(e -> panelController.handleEditButton());
        panel.getDeleteButton().addActionListener(e -> panelController.handleDeleteButton());
        panel.getBottomDeleteButton().addActionListener(e -> panelController.handleDeleteButton());
        final JTable table = panel.getScrollPaneTable();
        table.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && !security.isReadOnly()) {
                boolean one = table.getSelectedRowCount() == 1;
                panel.setEditButtonEnabled(one);
                panel.setDeleteButtonEnabled(one);
            }
        });
        table.getModel().addTableModelListener(e -> {
            if (refreshPanel != null && panelController.getTableModelDate() != null) {
                refreshPanel.setDate(panelController.getTableModelDate());
            }
        });
        if (refreshPanel != null) {
            refreshPanel.addActionListener(e -> refresh(true));
        }
        panel.setButtonsEnabled(security.isReadOnly());
    }

    @Override
    public int getShelfNo() {
        return shelfNo;
    }

    @Override
    public void setShelfNo(int aShelfNo) {
        shelfNo = aShelfNo;
    }

    /** The entries shown stay; after another shelf was chosen they are retrieved again. */
    @Override
    public void updateView() {
        if (panelController.isShelfChanged()) {
            refresh(false);
        }
    }

    @Override
    public void deActivatePanel() {
        panelController.deActivatePanel();
    }

    @Override
    public void reActivatePanel() {
        panelController.reActivatePanel();
        panelController.getPanel().setButtonsEnabled(security.isReadOnly());
    }

    /** Retrieves the equipment, then the tab's entries, of the shown shelf. */
    @Override
    public void refresh(boolean isUserRequest) {
        panelController.refresh(true);
    }

    @Override
    public void cleanupDialogPanel() {
        panelController.closeDialog();
    }

    @Override
    public void cleanup() {
        panelController.cleanup();
    }
}
