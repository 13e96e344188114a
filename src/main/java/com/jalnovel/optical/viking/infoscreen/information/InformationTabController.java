/*
 * Shows one member shelf's general system settings as a read-only table and lets a user who is not
 * read-only open the edit dialog on them. The view is built once in getView: a shelf combo filled
 * from the product's member shelf model, Refresh and Edit buttons, and a two-column table.
 * start(), a change of shelf and Refresh all run updateSystemView. That method disables the
 * buttons and asks the model to retrieve the selected shelf's settings. When the operation ends it
 * refills the table on the Swing thread and turns the buttons back on. SystemEditDialog works
 * through this class: it reads the selected shelf, the model, the product and the frame here, and
 * calls back enableButtons, updateSystemView, showStatus and showError.
 */
package com.jalnovel.optical.viking.infoscreen.information;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

/**
 * The System tab of the node information screen: the general system settings (RTRV-SYS) of the
 * chosen shelf, and the Edit button that opens the {@link SystemEditDialog} on them (not for a
 * read-only user).
 */
public class InformationTabController implements Application, InformationAdapter
{
    private final Viking product;

    private final VikingSecurity security;

    private final NodeInfoGeneralSystemModel genSysModel;

    private final JComboBox<MemberShelf> shelfBox = new JComboBox<MemberShelf>();

    /**
     * Cells are never editable, so the table only shows the retrieved values; changes go through
     * the edit dialog instead.
     */
    private final DefaultTableModel tableModel = new DefaultTableModel(new Object[] {"Parameter", "Value"}, 0) {
        private static final long serialVersionUID = 1L;

        public boolean isCellEditable(int aRow, int aColumn)
        {
            return false;
        }
    };

    private final JButton editButton = new JButton("Edit...");

    private final JButton refreshButton = new JButton("Refresh");

    private JPanel view;

    /**
     * Each controller builds its own model, so the supported flags belong to this controller,
     * while the retrieved values sit in the model's static map shared by every instance.
     */
    public InformationTabController(Viking aProduct, VikingSecurity aSecurity)
    {
        product = aProduct;
        security = aSecurity;
        genSysModel = new NodeInfoGeneralSystemModel(aProduct);
    }

    /** The Node menu's factory. */
    public static Application create(Viking aViking, VikingSecurity aSecurity)
    {
        return new InformationTabController(aViking, aSecurity);
    }

    public String getTitle()
    {
        return nib.getStringSafely("InfoScr.Title_System");
    }

    public Component getView()
    {
        // Built once on the first call; later calls return the same panel without adding anything
        // again.
        if (view == null)
        {
            view = new JPanel(new BorderLayout());
            JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
            top.add(new JLabel("Shelf:"));
            top.add(shelfBox);
            top.add(refreshButton);
            top.add(editButton);
            view.add(top, BorderLayout.NORTH);
            view.add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
            // Every available member shelf is listed. The one whose number equals the product's
            // shelf id is selected; otherwise the first item added stays selected.
            for (MemberShelf shelf : ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel().getAvailable())
            {
                shelfBox.addItem(shelf);
                if (shelf.getShelfNumber() == product.getShelfID())
                    shelfBox.setSelectedItem(shelf);
            }
            // Listeners are attached only after the box is filled, so the addItem and
            // setSelectedItem calls above start no retrieval; the first one comes from start().
            shelfBox.addActionListener(e -> updateSystemView());
            refreshButton.addActionListener(e -> updateSystemView());
            editButton.addActionListener(e -> new SystemEditDialog(this).setVisible(true));
            // Both buttons start disabled and are turned on by a callback of the first retrieval.
            enableButtons(false);
        }
        return view;
    }

    public void start()
    {
        updateSystemView();
    }

    public void stop()
    {
    }

    public void disconnect()
    {
    }

    public Viking getProduct()
    {
        return product;
    }

    public Frame getFrame()
    {
        return Context.getFrame();
    }

    public MemberShelf getSelectedMemberShelf()
    {
        return (MemberShelf) shelfBox.getSelectedItem();
    }

    public NodeInfoGeneralSystemModel getGenSysModel()
    {
        return genSysModel;
    }

    /** Enables the buttons (Edit only for a user who may provision). */
    public void enableButtons(boolean isEnabled)
    {
        refreshButton.setEnabled(isEnabled);
        // Edit needs all three: buttons enabled, a user who is not read-only, and a selected
        // shelf. Refresh only needs the first.
        editButton.setEnabled(isEnabled && !security.isReadOnly() && getSelectedMemberShelf() != null);
    }

    /** Retrieves the chosen shelf's settings again and shows them. */
    public void updateSystemView()
    {
        // The shelf is captured once, so the completion callback reads the values of the shelf
        // that was asked for even if the combo changes meanwhile. With no shelf selected nothing
        // happens and the buttons keep their state.
        final MemberShelf shelf = getSelectedMemberShelf();
        if (shelf == null)
            return;
        enableButtons(false);
        showStatus(nib.getStringSafely("InfoScr.System.Retrieve"));
        // Each callback passes its UI work to the Swing thread through invokeLater. On cancel only
        // the buttons come back; the table and status stay as they were.
        genSysModel.retrieve(shelf, new CommandListenerI() {
            public void operationStarted(Operation anOperation, Object aUserData) {}
            public void operationProgress(Operation anOperation, String aProgress, Object aUserData) {}
            public void operationCancelled(Operation anOperation, Object aUserData)
            {
                SwingUtilities.invokeLater(() -> enableButtons(true));
            }
            public void operationCompleted(Operation anOperation, Object aUserData)
            {
                SwingUtilities.invokeLater(() -> {
                    List<Object[]> rows = new ArrayList<Object[]>();
                    // The TreeMap copy sorts rows by TL1 name and the AID entry is left out, so
                    // names OSCMODE, AID and ALMHO give rows ALMHO then OSCMODE. Raw values are
                    // shown, not the display texts of the model getters.
                    for (Map.Entry<String, String> e : new TreeMap<String, String>(genSysModel.getValues(shelf)).entrySet())
                    {
                        if (!"AID".equals(e.getKey()))
                            rows.add(new Object[] {e.getKey(), e.getValue()});
                    }
                    // Old rows are removed only here, so a failed or cancelled retrieval leaves
                    // the previous table in place.
                    tableModel.setRowCount(0);
                    for (Object[] row : rows)
                        tableModel.addRow(row);
                    // The status is the retrieve text followed directly by the done text.
                    showStatus(nib.getStringSafely("InfoScr.System.Retrieve") + nib.getStringSafely("InfoScr.Done"));
                    enableButtons(true);
                });
            }
            public void operationFailed(Operation anOperation, OperationError anError, Object aUserData)
            {
                SwingUtilities.invokeLater(() -> {
                    enableButtons(true);
                    // String.valueOf shows "null" when no error object is given.
                    showError(String.valueOf(anError));
                });
            }
        });
    }

    public void showStatus(String aText)
    {
        Context.showStatus(aText);
    }

    public void showError(String aText)
    {
        // Errors without a given parent appear over the application frame taken from Context.
        showError(getFrame(), aText);
    }

    public void showError(Component aParent, String aText)
    {
        JOptionPane.showMessageDialog(aParent, aText, nib.getStringSafely("ERROR_TITLE"), JOptionPane.ERROR_MESSAGE);
    }
}
