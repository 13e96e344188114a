package com.jalnovel.optical.viking.client.app.comms_setting.ipv6_static_route;

import com.jalnovel.optical.viking.client.app.comms_setting.CommsDataPanel;
import com.jalnovel.tnui.product.Security;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JTable;

/**
 * The view of the IPv6 static routes tab: the table of the shelf's routes with Add, Edit and
 * Delete, and Check, which runs the comms (netmask) check of the routes. Where the shelf keeps no
 * single route entries (a routing table only), routes are not edited.
 */
public class IPV6StaticRoutePanel extends CommsDataPanel {

    private static final long serialVersionUID = 1L;

    private final JButton checkButton = new JButton(clientBundle.getStringSafely("Button.Check"));

    /**
     * @param aSecurity the user's rights
     * @param hasSingleEntrySupport true when the shelf keeps single static route entries
     */
    public IPV6StaticRoutePanel(Security aSecurity, boolean hasSingleEntrySupport) {
        super(aSecurity);
        checkButton.setName("Check");
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(12, 0, 4, 0);
        getButtonsPanel().add(checkButton, c);
        setWidgetTextFieldVisible(false);
        setDetailsWidgetVisible(false);
        setBotButtonsPanelVisible(false);
        setEditButtonVisible(hasSingleEntrySupport);
        setButtonsEnabled(aSecurity.isReadOnly());
        setEditButtonEnabled(false);
        setDeleteButtonEnabled(false);
    }

    @Override
    protected JTable createTable() {
        return new RouteTable();
    }

    @Override
    public RouteTable getScrollPaneTable() {
        return (RouteTable) super.getScrollPaneTable();
    }

    public void addListenerToCheckButton(ActionListener aListener) {
        checkButton.addActionListener(aListener);
    }

    public void setCheckButtonEnabled(boolean isEnabled) {
        checkButton.setEnabled(isEnabled);
    }

    /** The routes table, which gives the selected row in model order. */
    public static class RouteTable extends JTable {

        private static final long serialVersionUID = 1L;

        /** The model row of the selected row, or -1. */
        public int getSelectedModelRow() {
            int row = getSelectedRow();
            return row < 0 ? -1 : convertRowIndexToModel(row);
        }
    }
}
