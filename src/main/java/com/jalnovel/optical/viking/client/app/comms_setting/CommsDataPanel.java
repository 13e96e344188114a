package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Security;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.TableModel;

/**
 * The view of a comms setting tab: a table of the tab's entries with an item count, the Add,
 * Edit and Delete buttons beside it (or Add and Delete below it, see setBotButtonsPanelVisible),
 * a one-line text field above it and a details area below it. The buttons follow the user's
 * rights (read-only users get none) and the table selection. The tab's controller listens to
 * the buttons.
 */
public class CommsDataPanel extends JPanel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    /** The rights of the logged-in user. */
    protected final Security security;

    private JTable scrollPaneTable;
    private JScrollPane commsInfoTable;
    private JLabel topItemCountLabel;
    private JTextField widgetTextField;
    private JScrollPane detailsWidget;
    private JTextArea detailsTextArea;
    private JPanel buttonsPanel;
    private JButton addButton;
    private JButton editButton;
    private JButton deleteButton;
    private JPanel botButtonsPanel;
    private JButton bottomAddButton;
    private JButton bottomDeleteButton;

    /** True when Delete may act on several selected rows at once. */
    private boolean bulkDeleteSupported = false;

    /** True when the bottom Delete may act on several selected rows at once. */
    private boolean bulkBotDeleteSupported = false;

    /**
     * @param aSecurity the rights of the logged-in user
     */
    public CommsDataPanel(Security aSecurity) {
        security = aSecurity;
        setLayout(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(4, 4, 0, 4);
        add(getWidgetTextField(), c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.anchor = GridBagConstraints.SOUTHEAST;
        c.insets = new Insets(4, 4, 0, 4);
        add(getTopItemCountLabel(), c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 2;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(4, 4, 4, 4);
        add(getCommsInfoTable(), c);

        c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = 2;
        c.anchor = GridBagConstraints.NORTH;
        c.insets = new Insets(4, 0, 4, 4);
        add(getButtonsPanel(), c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 3;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 0.3;
        c.insets = new Insets(0, 4, 4, 4);
        add(getDetailsWidget(), c);

        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 4;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(0, 0, 4, 4);
        add(getBotButtonsPanel(), c);
        getBotButtonsPanel().setVisible(false);

        getScrollPaneTable().getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting()) {
                setButtonsEnabled();
            }
        });
        setButtonsEnabled(isReadOnly());
        setButtonsEnabled();
    }

    /** True when the logged-in user may only look. */
    public boolean isReadOnly() {
        return security == null || security.isReadOnly();
    }

    /** Logs a failure met while the panel was built. */
    protected void handleException(Throwable anError) {
        Context.logError("CommsDataPanel: " + getName(), anError);
    }

    /** Makes the table of the tab's entries (a tab may use a table of its own kind). */
    protected JTable createTable() {
        return new JTable();
    }

    /** The table of the tab's entries. */
    public JTable getScrollPaneTable() {
        if (scrollPaneTable == null) {
            scrollPaneTable = createTable();
            scrollPaneTable.setName("ScrollPaneTable");
            scrollPaneTable.setAutoCreateRowSorter(true);
            scrollPaneTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            scrollPaneTable.setFillsViewportHeight(true);
        }
        return scrollPaneTable;
    }

    /**
     * Shows the model's rows in the table and keeps the item count up to date.
     */
    public void setTableModel(TableModel aModel) {
        getScrollPaneTable().setModel(aModel);
        aModel.addTableModelListener((TableModelEvent e) -> updateItemCount());
        updateItemCount();
    }

    private void updateItemCount() {
        getTopItemCountLabel().setText(getScrollPaneTable().getModel().getRowCount() + " "
                + clientBundle.getStringSafely("Label.Items"));
    }

    /** The table inside its scroll pane. */
    public JScrollPane getCommsInfoTable() {
        if (commsInfoTable == null) {
            commsInfoTable = new JScrollPane(getScrollPaneTable());
            commsInfoTable.setName("CommsInfoTable");
        }
        return commsInfoTable;
    }

    /** The count of entries shown above the table. */
    public JLabel getTopItemCountLabel() {
        if (topItemCountLabel == null) {
            topItemCountLabel = new JLabel();
            topItemCountLabel.setName("TopItemCountLabel");
            topItemCountLabel.setHorizontalAlignment(JLabel.RIGHT);
        }
        return topItemCountLabel;
    }

    /** The one-line text above the table. */
    public JTextField getWidgetTextField() {
        if (widgetTextField == null) {
            widgetTextField = new JTextField();
            widgetTextField.setName("WidgetTextField");
            widgetTextField.setEditable(false);
        }
        return widgetTextField;
    }

    public void setWidgetTextFieldVisible(boolean isVisible) {
        getWidgetTextField().setVisible(isVisible);
    }

    /** The details area below the table. */
    public JScrollPane getDetailsWidget() {
        if (detailsWidget == null) {
            detailsTextArea = new JTextArea(4, 40);
            detailsTextArea.setEditable(false);
            detailsWidget = new JScrollPane(detailsTextArea);
            detailsWidget.setName("DetailsWidget");
        }
        return detailsWidget;
    }

    public void setDetailsWidgetVisible(boolean isVisible) {
        getDetailsWidget().setVisible(isVisible);
    }

    /** The Add, Edit and Delete buttons beside the table. */
    protected JPanel getButtonsPanel() {
        if (buttonsPanel == null) {
            buttonsPanel = new JPanel(new GridBagLayout());
            buttonsPanel.setName("ButtonsPanel");
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.insets = new Insets(0, 0, 4, 0);
            buttonsPanel.add(getAddButton(), c);
            buttonsPanel.add(getEditButton(), c);
            buttonsPanel.add(getDeleteButton(), c);
        }
        return buttonsPanel;
    }

    public JButton getAddButton() {
        if (addButton == null) {
            addButton = new JButton(clientBundle.getStringSafely("Button.Add"));
            addButton.setName("AddButton");
        }
        return addButton;
    }

    public JButton getEditButton() {
        if (editButton == null) {
            editButton = new JButton(clientBundle.getStringSafely("Button.Edit"));
            editButton.setName("EditButton");
        }
        return editButton;
    }

    public JButton getDeleteButton() {
        if (deleteButton == null) {
            deleteButton = new JButton(clientBundle.getStringSafely("Button.Delete"));
            deleteButton.setName("DeleteButton");
        }
        return deleteButton;
    }

    /** The Add and Delete buttons below the table (hidden until setBotButtonsPanelVisible). */
    public JPanel getBotButtonsPanel() {
        if (botButtonsPanel == null) {
            botButtonsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
            botButtonsPanel.setName("BotButtonsPanel");
            botButtonsPanel.add(getBottomAddButton());
            botButtonsPanel.add(getBottomDeleteButton());
        }
        return botButtonsPanel;
    }

    public JButton getBottomAddButton() {
        if (bottomAddButton == null) {
            bottomAddButton = new JButton(clientBundle.getStringSafely("Button.Add"));
            bottomAddButton.setName("BottomAddButton");
        }
        return bottomAddButton;
    }

    public JButton getBottomDeleteButton() {
        if (bottomDeleteButton == null) {
            bottomDeleteButton = new JButton(clientBundle.getStringSafely("Button.Delete"));
            bottomDeleteButton.setName("BottomDeleteButton");
        }
        return bottomDeleteButton;
    }

    /**
     * Shows the Add and Delete buttons below the table instead of the Add and Delete beside it.
     */
    public void setBotButtonsPanelVisible(boolean isVisible) {
        getBotButtonsPanel().setVisible(isVisible);
        getAddButton().setVisible(!isVisible);
        getDeleteButton().setVisible(!isVisible);
    }

    public void setAddButtonVisible(boolean isVisible) {
        getAddButton().setVisible(isVisible);
    }

    public void setEditButtonVisible(boolean isVisible) {
        getEditButton().setVisible(isVisible);
    }

    public void setDeleteButtonVisible(boolean isVisible) {
        getDeleteButton().setVisible(isVisible);
    }

    public void setAddButtonEnabled(boolean isEnabled) {
        getAddButton().setEnabled(isEnabled);
    }

    public void setEditButtonEnabled(boolean isEnabled) {
        getEditButton().setEnabled(isEnabled);
    }

    public void setDeleteButtonEnabled(boolean isEnabled) {
        getDeleteButton().setEnabled(isEnabled);
    }

    public void setBotAddButtonEnable(boolean isEnabled) {
        getBottomAddButton().setEnabled(isEnabled);
    }

    public void setBotDeleteButtonEnable(boolean isEnabled) {
        getBottomDeleteButton().setEnabled(isEnabled);
    }

    /** Whether Delete may act on several selected rows. */
    public void setBulkDeleteSupported(boolean isSupported) {
        bulkDeleteSupported = isSupported;
        setButtonsEnabled();
    }

    /** Whether the bottom Delete may act on several selected rows. */
    public void setBulkBotDeleteSupported(boolean isSupported) {
        bulkBotDeleteSupported = isSupported;
        setButtonsEnabled();
    }

    /**
     * Enables Add for users who may change the network element and disables Add, Edit and
     * Delete for read-only users.
     */
    public void setButtonsEnabled(boolean isReadOnly) {
        setAddButtonEnabled(!isReadOnly);
        setBotAddButtonEnable(!isReadOnly);
        if (isReadOnly) {
            setEditButtonEnabled(false);
            setDeleteButtonEnabled(false);
            setBotDeleteButtonEnable(false);
        }
    }

    /**
     * Enables Edit for one selected row and Delete for one selected row (or several, when bulk
     * delete is supported), for users who may change the network element.
     */
    protected void setButtonsEnabled() {
        int selected = getScrollPaneTable().getSelectedRowCount();
        boolean mayChange = !isReadOnly();
        setEditButtonEnabled(mayChange && selected == 1);
        setDeleteButtonEnabled(mayChange && (selected == 1 || (bulkDeleteSupported && selected > 1)));
        setBotDeleteButtonEnable(mayChange && (selected == 1 || (bulkBotDeleteSupported && selected > 1)));
    }

    /**
     * The model index of the selected row, or -1 when none is selected.
     */
    public int getSelectedTableRow() {
        int row = getScrollPaneTable().getSelectedRow();
        return (row < 0) ? -1 : getScrollPaneTable().convertRowIndexToModel(row);
    }
}
