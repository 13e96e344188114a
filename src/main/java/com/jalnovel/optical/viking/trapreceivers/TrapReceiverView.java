/*
 * Builds the SNMP panel and turns user actions into model commands. The top bar holds the shelf
 * selector and the update panel, and both call controller.refresh. The agent grid has six value
 * labels that showAgent fills. The two table sections are backed by CachedTableModels that the
 * controller registers on its models. Each edit button opens an OK/Cancel form whose combo boxes
 * and text fields are preset from the current values. On OK it passes the new values and the
 * selected shelf to the trap or user model; on Cancel nothing is sent. Errors from the controller
 * appear as modal dialogs.
 */
package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.util.Domain;
import com.jalnovel.tnui.widgets.UpdatePanel;
import com.jalnovel.tnui.widgets.UpdatePanelDateListener;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Date;
import java.util.Map;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;

/**
 * The SNMP screen of a shelf: the shelf selector with Refresh, the agent settings, the trap
 * receiver slots and the SNMPv3 users, each with its edit buttons (disabled for a read-only user).
 */
public class TrapReceiverView extends JPanel implements TrapReceiverResource
{
    private static final long serialVersionUID = 1L;

    private final TrapReceiverController controller;
    private final ShelfSelector shelfSelector;
    /**
     * Holds the agent's update date, and its action triggers a full refresh.
     */
    private final UpdatePanel agentUpdate = new UpdatePanel();
    private final JLabel usmTime = new JLabel(" ");
    private final JLabel trapTime = new JLabel(" ");
    /**
     * One label for each row of agentLabels, indexed as in showAgent and getAgentValue.
     */
    private final JLabel[] agentValues = new JLabel[6];
    private final JButton editAgent = new JButton("Edit Agent...");
    private final JButton editCommunity = new JButton("Community...");
    private final JButton editTrap = new JButton("Edit...");
    private final JButton addUser = new JButton("Add...");
    private final JButton editUser = new JButton("Edit...");
    private final JButton deleteUser = new JButton("Delete");
    /**
     * Replaced by setUserGroups once the user groups have been retrieved.
     */
    private Domain userGroups = new Domain(null);

    private final CachedTableModel trapTableModel = new CachedTableModel(TRAP_COLUMNS)
    {
        private static final long serialVersionUID = 1L;

        protected Object getColumnValue(Object aRow, int aColumn)
        {
            TrapReceiverData d = (TrapReceiverData) aRow;
            // Columns follow TRAP_COLUMNS: 0 is the index, 1 the IP address, 2 the UDP port, and
            // any other column the security name.
            return aColumn == 0 ? d.getIndex() : aColumn == 1 ? d.getIpAddress() : aColumn == 2 ? d.getUdpPort() : d.getSecName();
        }
    };

    private final CachedTableModel usmTableModel = new CachedTableModel(USM_COLUMNS)
    {
        private static final long serialVersionUID = 1L;

        protected Object getColumnValue(Object aRow, int aColumn)
        {
            UsmUserData d = (UsmUserData) aRow;
            // Columns follow USM_COLUMNS; any column past 3 gives the storage type.
            switch (aColumn)
            {
            case 0: return d.getUserName();
            case 1: return d.getAuthProtocol();
            case 2: return d.getPrivProtocol();
            case 3: return d.getUserGroup();
            default: return d.getStorageType();
            }
        }
    };

    private final JTable trapTable = new JTable(trapTableModel);
    private final JTable usmTable = new JTable(usmTableModel);

    private final UpdatePanelDateListener trapUpdateListener = new UpdatePanelDateListener()
    {
        public void lastUpdateTimeChanged(Date aDate)
        {
            trapTime.setText(aDate == null ? " " : "Last update: " + aDate);
        }
    };

    public TrapReceiverView(TrapReceiverController aController, Viking aViking, boolean isReadOnly)
    {
        super(new BorderLayout());
        controller = aController;
        shelfSelector = new ShelfSelector(aViking, null);
        // Choosing another shelf re-retrieves everything for it.
        shelfSelector.addItemListener(e -> controller.refresh());
        agentUpdate.addActionListener(e -> controller.refresh());
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(new JLabel(ShelfSelector.SHELF_STRING));
        top.add(shelfSelector);
        top.add(agentUpdate);
        add(top, BorderLayout.NORTH);

        // The label order must match the keys in showAgent and the indexes of getAgentValue.
        String[] agentLabels = {"SNMP Agent:", "Version:", "Alarm Masking:", "Proxy:", "Proxy Timeout (s):", "Enhanced Proxy:"};
        JPanel agent = new JPanel(new GridLayout(0, 2));
        for (int i = 0; i < agentLabels.length; i++)
        {
            agent.add(new JLabel(agentLabels[i]));
            // Each value shows "-" until showAgent fills it.
            agent.add(agentValues[i] = new JLabel("-"));
        }
        agent.add(editAgent);
        agent.add(editCommunity);
        agent.setBorder(BorderFactory.createTitledBorder(AGENT_TITLE));

        // Single selection means editTrap and selected() always act on one row.
        trapTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        usmTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        JPanel center = new JPanel();
        center.setLayout(new BoxLayout(center, BoxLayout.Y_AXIS));
        center.add(agent);
        center.add(section(TRAP_TITLE, trapTable, trapTime, editTrap));
        center.add(section(USM_TITLE, usmTable, usmTime, addUser, editUser, deleteUser));
        add(center, BorderLayout.CENTER);

        editAgent.addActionListener(e -> editAgent());
        editCommunity.addActionListener(e -> editCommunity());
        editTrap.addActionListener(e -> editTrap());
        addUser.addActionListener(e -> editUser(null));
        // With no user row selected, selected() returns null, so Edit opens the same form as Add.
        editUser.addActionListener(e -> editUser(selected()));
        deleteUser.addActionListener(e -> deleteUser(selected()));
        // Read-only disables all six edit buttons; shelf selection and refresh stay available.
        for (JButton b : new JButton[] {editAgent, editCommunity, editTrap, addUser, editUser, deleteUser})
            b.setEnabled(!isReadOnly);
    }

    /**
     * Puts the table in a scroll pane in the center, with a bottom-right row holding the time
     * label and then the buttons.
     */
    private static JPanel section(String aTitle, JTable aTable, JLabel aTime, JButton... aButtons)
    {
        JPanel panel = new JPanel(new BorderLayout());
        panel.setBorder(BorderFactory.createTitledBorder(aTitle));
        panel.add(new JScrollPane(aTable), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(aTime);
        for (JButton b : aButtons)
            buttons.add(b);
        panel.add(buttons, BorderLayout.SOUTH);
        return panel;
    }

    public CachedTableModel getTrapTableModel()
    {
        return trapTableModel;
    }

    public CachedTableModel getUsmTableModel()
    {
        return usmTableModel;
    }

    public UpdatePanelDateListener getTrapUpdateListener()
    {
        return trapUpdateListener;
    }

    public MemberShelf getSelectedShelf()
    {
        MemberShelf shelf = shelfSelector.getSelectedShelf();
        // The all-shelves entry counts as no selection, since every command addresses one shelf.
        return shelf == null || shelf.isAllShelves() ? null : shelf;
    }

    /** Shows the agent state and its current values (keys of TrapReceiverModel.getAgentCurrentValues). */
    public void showAgent(ParamSNMPAgent anAgent, Map<String, String> aValues)
    {
        // keys[0] is null because the agent state arrives separately as anAgent; the other keys
        // pick the map value for the label at the same position.
        String[] keys = {null, "VERSION", "ALARMMASKINGSTATUS", "PROXYSTATUS", "PROXYTIMEOUT", "ENHANCEDPROXY"};
        // String.valueOf shows a null agent as the text "null".
        agentValues[0].setText(String.valueOf(anAgent));
        for (int i = 1; i < keys.length; i++)
        {
            String value = aValues.get(keys[i]);
            // A key missing from the map shows "-".
            agentValues[i].setText(value == null ? "-" : value);
        }
    }

    /** The value shown for an agent setting (0 agent, 1 version, 2 alarm masking, 3 proxy, 4 timeout, 5 enhanced proxy). */
    public String getAgentValue(int anIndex)
    {
        return agentValues[anIndex].getText();
    }

    public void setAgentTimeStamp(Date aDate)
    {
        agentUpdate.setDate(aDate);
    }

    public void setUsmUserTimeStamp(Date aDate)
    {
        usmTime.setText(aDate == null ? " " : "Last update: " + aDate);
    }

    public void setUserGroups(Domain aGroups)
    {
        userGroups = aGroups;
    }

    public void showError(String anError)
    {
        JOptionPane.showMessageDialog(this, anError, TITLE, JOptionPane.ERROR_MESSAGE);
    }

    private UsmUserData selected()
    {
        int row = usmTable.getSelectedRow();
        // The view row is converted to a model row, so the right user is returned even if the
        // table view reorders rows; with no selection the result is null.
        return row < 0 ? null : (UsmUserData) usmTableModel.getRow(usmTable.convertRowIndexToModel(row));
    }

    private boolean ask(String aTitle, Object aMessage)
    {
        // Only OK returns true; Cancel or closing the dialog returns false.
        return JOptionPane.showConfirmDialog(this, aMessage, aTitle, JOptionPane.OK_CANCEL_OPTION,
                JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION;
    }

    private void editAgent()
    {
        TrapReceiverModel model = controller.getTrapReceiverModel();
        Map<String, String> current = model.getAgentCurrentValues();
        // Each combo preselects the current value, ignoring case; with no current value, its first
        // entry stays selected.
        JComboBox<String> state = combo(ON_OFF, model.getSnmpagent() == null ? null : model.getSnmpagent().getKey());
        JComboBox<String> version = combo(VERSIONS, current.get("VERSION"));
        JComboBox<String> masking = combo(ON_OFF, current.get("ALARMMASKINGSTATUS"));
        // The proxy uses ON and OFF rather than ENABLED and DISABLED.
        JComboBox<String> proxy = combo(new String[] {"ON", "OFF"}, current.get("PROXYSTATUS"));
        JTextField timeout = new JTextField(current.get("PROXYTIMEOUT") == null ? "" : current.get("PROXYTIMEOUT"), 5);
        JPanel form = new JPanel(new GridLayout(0, 2));
        form.add(new JLabel("SNMP Agent:"));
        form.add(state);
        form.add(new JLabel("Version:"));
        form.add(version);
        form.add(new JLabel("Alarm Masking:"));
        form.add(masking);
        // The proxy fields appear only on a TIDC shelf, and only then does the longer editSnmp
        // call carry the proxy state and timeout.
        boolean tidc = controller.isTIDC();
        if (tidc)
        {
            form.add(new JLabel("Proxy:"));
            form.add(proxy);
            form.add(new JLabel("Proxy Timeout (s):"));
            form.add(timeout);
        }
        if (!ask(AGENT_TITLE, form))
            return;
        // getInstance maps the chosen text back to the agent state; any text other than ENABLED
        // gives DISABLED.
        ParamSNMPAgent agent = ParamSNMPAgent.getInstance((String) state.getSelectedItem());
        if (tidc)
            model.editSnmp(agent, controller.getShelfId(), (String) version.getSelectedItem(),
                    (String) masking.getSelectedItem(), (String) proxy.getSelectedItem(), timeout.getText().trim());
        else
            model.editSnmp(agent, controller.getShelfId(), (String) version.getSelectedItem(),
                    (String) masking.getSelectedItem());
    }

    private void editCommunity()
    {
        JTextField secName = new JTextField(12);
        // The password field hides the typed community, and getText still returns it in plain form
        // for the command.
        JTextField community = new javax.swing.JPasswordField(12);
        JPanel form = new JPanel(new GridLayout(0, 2));
        form.add(new JLabel("Security Name:"));
        form.add(secName);
        form.add(new JLabel("Community:"));
        form.add(community);
        // Nothing is sent when the security name is blank; an empty community is still sent.
        if (ask("Community", form) && !secName.getText().trim().isEmpty())
            controller.getTrapReceiverModel().editUserCmnty(secName.getText().trim(), community.getText(), controller.getShelfId());
    }

    private void editTrap()
    {
        int row = trapTable.getSelectedRow();
        if (row < 0)
            return;
        TrapReceiverData d = (TrapReceiverData) trapTableModel.getRow(trapTable.convertRowIndexToModel(row));
        // A "-" address is shown as an empty field, and a "-" port is preset to 162.
        JTextField ip = new JTextField("-".equals(d.getIpAddress()) ? "" : d.getIpAddress(), 15);
        JTextField port = new JTextField("-".equals(d.getUdpPort()) ? "162" : d.getUdpPort(), 5);
        JTextField secName = new JTextField(d.getSecName(), 12);
        JPanel form = new JPanel(new GridLayout(0, 2));
        form.add(new JLabel("IP Address (empty clears):"));
        form.add(ip);
        form.add(new JLabel("UDP Port:"));
        form.add(port);
        form.add(new JLabel("Security Name:"));
        form.add(secName);
        if (!ask(TRAP_TITLE + " " + d.getIndex(), form))
            return;
        TrapReceiverData edited = new TrapReceiverData(d.getIndex(), ip.getText().trim().isEmpty() ? "-" : ip.getText().trim(),
                port.getText().trim(), secName.getText().trim());
        controller.getTrapReceiverModel().editTrapDes(edited, controller.getShelfId());
    }

    private void editUser(UsmUserData aUser)
    {
        JTextField name = new JTextField(aUser == null ? "" : aUser.getUserName(), 12);
        // The name can be typed only when adding; when editing, the existing user's name is kept.
        name.setEditable(aUser == null);
        JComboBox<String> auth = combo(AUTH_PROTOCOLS, aUser == null ? null : aUser.getAuthProtocol());
        JComboBox<String> priv = combo(PRIV_PROTOCOLS, aUser == null ? null : aUser.getPrivProtocol());
        // The group choices are the keys of the domain last set by setUserGroups.
        String[] groups = new String[userGroups.allValues.length];
        for (int i = 0; i < groups.length; i++)
            groups[i] = userGroups.allValues[i].getKey();
        JComboBox<String> group = combo(groups, aUser == null ? null : aUser.getUserGroup());
        JComboBox<String> storage = combo(STORAGE_TYPES, aUser == null ? null : aUser.getStorageType());
        JPanel form = new JPanel(new GridLayout(0, 2));
        form.add(new JLabel("User Name:"));
        form.add(name);
        form.add(new JLabel("Authentication:"));
        form.add(auth);
        form.add(new JLabel("Privacy:"));
        form.add(priv);
        form.add(new JLabel("User Group:"));
        form.add(group);
        form.add(new JLabel("Storage Type:"));
        form.add(storage);
        // Nothing is sent on Cancel or when the name is blank.
        if (!ask(USM_TITLE, form) || name.getText().trim().isEmpty())
            return;
        UsmUserData user = new UsmUserData(name.getText().trim(), (String) auth.getSelectedItem(),
                (String) priv.getSelectedItem(), (String) group.getSelectedItem(), (String) storage.getSelectedItem());
        // A null aUser means the form was opened to add a user (ENT-USER-USM); otherwise it
        // changes the user (ED-USER-USM).
        if (aUser == null)
            controller.getUsmUserModel().addUsmUserCommand(user, controller.getShelfId());
        else
            controller.getUsmUserModel().editUsmUserCommand(user, controller.getShelfId());
    }

    private void deleteUser(UsmUserData aUser)
    {
        // Deleting needs a selected row and a Yes in the confirmation dialog.
        if (aUser != null && JOptionPane.showConfirmDialog(this, "Delete the SNMPv3 user " + aUser.getUserName() + "?",
                USM_TITLE, JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION)
            controller.getUsmUserModel().deleteUsmUserCommand(aUser, controller.getShelfId());
    }

    private static JComboBox<String> combo(String[] aValues, String aSelected)
    {
        JComboBox<String> combo = new JComboBox<String>(aValues);
        // Without a match the first entry stays selected; for example, with STORAGE_TYPES,
        // "volatile" selects VOLATILE while "OTHER" leaves NONVOLATILE.
        if (aSelected != null)
            for (String v : aValues)
                if (v.equalsIgnoreCase(aSelected))
                    combo.setSelectedItem(v);
        return combo;
    }

    /** Lets go of the shelf selector's listeners. */
    public void dispose()
    {
        shelfSelector.dispose();
    }
}
