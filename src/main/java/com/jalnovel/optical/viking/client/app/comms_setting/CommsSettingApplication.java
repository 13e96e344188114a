package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.widgets.UpdatePanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * The comms setting application: one tab per comms setting (e.g. OOBDD, IPv6 GNE, test ping,
 * trace route), each run by its {@link CommsTabI} and showing the data of the
 * shelf chosen in the shelf selector above the tabs. A tab retrieves its data when first shown
 * and when another shelf is chosen; it is disabled while its shelf has lost association.
 */
public class CommsSettingApplication implements Application, DCNClientResource {

    private final Viking product;

    private final List<CommsTabI> controllers = new ArrayList<CommsTabI>();

    /** The tabs whose data was retrieved since the last shelf change. */
    private final Set<CommsTabI> retrieved = new HashSet<CommsTabI>();

    private final JPanel view = new JPanel(new BorderLayout());

    private final JTabbedPane tabs = new JTabbedPane();

    private ShelfSelectorPanel shelfSelectorPanel;

    private CommsTabI shownController;

    private boolean started = false;

    /** Follows the shelf chosen and the shelves' associations. */
    private final ShelfSelectorListenerI shelfListener = new ShelfSelectorListenerI() {
        @Override
        public void selectedShelfChanged(MemberShelf aShelf) {
            if (aShelf == null || aShelf.isAllShelves()) {
                return;
            }
            retrieved.clear();
            for (CommsTabI controller : controllers) {
                controller.setShelfNo(aShelf.getShelfNumber());
            }
            showTab(shownController);
        }

        @Override
        public void shelfAdded(MemberShelf aShelf) {
        }

        @Override
        public void shelfChanged(MemberShelf aShelf) {
        }

        @Override
        public void shelfRemoved(MemberShelf aShelf) {
        }

        @Override
        public void shelfGOA(MemberShelfSessionChanged aChange) {
            if (isShown(aChange.getMemberShelf()) && shownController != null) {
                shownController.reActivatePanel();
                retrieved.remove(shownController);
                showTab(shownController);
            }
        }

        @Override
        public void shelfLOA(MemberShelfSessionChanged aChange) {
            if (isShown(aChange.getMemberShelf())) {
                for (CommsTabI controller : controllers) {
                    controller.deActivatePanel();
                }
            }
        }
    };

    /**
     * @param aProduct the network element
     */
    public CommsSettingApplication(Viking aProduct) {
        product = aProduct;
        shelfSelectorPanel = new ShelfSelectorPanel(aProduct, null, ShelfSelectorPanel.LabelLocation.LEFT);
        shelfSelectorPanel.getShelfSelector().registerChanges();
        shelfSelectorPanel.getShelfSelector().setShelf(String.valueOf(aProduct.getShelfID()));
        shelfSelectorPanel.getShelfSelector().addListener(shelfListener);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(shelfSelectorPanel);
        view.add(top, BorderLayout.NORTH);
        view.add(tabs, BorderLayout.CENTER);
        tabs.addChangeListener(e -> {
            int index = tabs.getSelectedIndex();
            showTab((index >= 0 && index < controllers.size()) ? controllers.get(index) : null);
        });
    }

    public Viking getProduct() {
        return product;
    }

    /**
     * Creates the panel that shows the date of a tab's last retrieval, for the tab's controller.
     */
    public UpdatePanel createRefreshPanel() {
        return new UpdatePanel();
    }

    /**
     * Adds a tab run by the controller; the refresh panel is the one handed to the controller.
     */
    public void addTab(String aTitle, CommsTabI aController, UpdatePanel aRefreshPanel) {
        aController.bindPanel();
        JPanel tab = new JPanel(new BorderLayout());
        tab.add(aController.getPanel(), BorderLayout.CENTER);
        if (aRefreshPanel != null) {
            tab.add(aRefreshPanel, BorderLayout.SOUTH);
        }
        controllers.add(aController);
        tabs.addTab(aTitle, tab);
    }

    private boolean isShown(MemberShelf aShelf) {
        return shownController != null && aShelf != null && aShelf.getShelfNumber() == shownController.getShelfNo();
    }

    /** Shows the tab's data, retrieving it when not yet done for the shown shelf. */
    private void showTab(CommsTabI aController) {
        if (shownController != null && shownController != aController) {
            shownController.deActivatePanel();
        }
        shownController = aController;
        if (aController == null) {
            return;
        }
        aController.reActivatePanel();
        if (retrieved.contains(aController)) {
            aController.updateView();
        } else if (started) {
            retrieved.add(aController);
            aController.refresh(false);
        }
    }

    @Override
    public String getTitle() {
        return clientBundle.getStringSafely("Title.CommsSetting");
    }

    @Override
    public Component getView() {
        return view;
    }

    @Override
    public void start() {
        started = true;
        int index = tabs.getSelectedIndex();
        showTab((index >= 0 && index < controllers.size()) ? controllers.get(index) : null);
    }

    @Override
    public void stop() {
        started = false;
    }

    @Override
    public void disconnect() {
        shelfSelectorPanel.getShelfSelector().dispose();
        for (CommsTabI controller : controllers) {
            controller.cleanupDialogPanel();
            controller.cleanup();
        }
        controllers.clear();
        retrieved.clear();
        tabs.removeAll();
        shownController = null;
    }
}
