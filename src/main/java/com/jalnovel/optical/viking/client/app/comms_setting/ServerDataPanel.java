package com.jalnovel.optical.viking.client.app.comms_setting;

import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.SizedButton;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * The view of a comms setting tab that shows settings rather than a table: the subclass's data
 * panel with the Add, Edit and Delete buttons beside it. The buttons follow the user's rights;
 * the tab's controller listens to them. Call initialize once the subclass is ready to build its
 * data panel.
 */
public abstract class ServerDataPanel extends JPanel implements DCNClientResource {

    private static final long serialVersionUID = 1L;

    /** The rights of the logged-in user. */
    protected final Security security;

    private SizedButton add;
    private SizedButton edit;
    private SizedButton delete;

    /**
     * @param aSecurity the rights of the logged-in user
     */
    public ServerDataPanel(Security aSecurity) {
        security = aSecurity;
        setLayout(new BorderLayout());
        JPanel buttons = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(4, 4, 0, 4);
        buttons.add(getAdd(), c);
        buttons.add(getEdit(), c);
        buttons.add(getDelete(), c);
        JPanel east = new JPanel(new BorderLayout());
        east.add(buttons, BorderLayout.NORTH);
        add(east, BorderLayout.EAST);
    }

    /** The panel of the settings shown. */
    public abstract JPanel getDataPanel();

    /** Puts the subclass's data panel in place. */
    protected void initialize() {
        JPanel north = new JPanel(new BorderLayout());
        north.add(getDataPanel(), BorderLayout.NORTH);
        add(north, BorderLayout.CENTER);
    }

    /** Logs a failure met while the panel was built. */
    protected void handleException(Throwable anError) {
        Context.logError("ServerDataPanel: " + getName(), anError);
    }

    public SizedButton getAdd() {
        if (add == null) {
            add = new SizedButton(clientBundle.getStringSafely("Button.Add"));
            add.setName("AddButton");
        }
        return add;
    }

    public SizedButton getEdit() {
        if (edit == null) {
            edit = new SizedButton(clientBundle.getStringSafely("Button.Edit"));
            edit.setName("EditButton");
        }
        return edit;
    }

    public SizedButton getDelete() {
        if (delete == null) {
            delete = new SizedButton(clientBundle.getStringSafely("Button.Delete"));
            delete.setName("DeleteButton");
        }
        return delete;
    }

    /** Disables the buttons for read-only users and enables them for the others. */
    public void setButtonsEnabled(boolean isReadOnly) {
        getAdd().setEnabled(!isReadOnly);
        getEdit().setEnabled(!isReadOnly);
        getDelete().setEnabled(!isReadOnly);
    }
}
