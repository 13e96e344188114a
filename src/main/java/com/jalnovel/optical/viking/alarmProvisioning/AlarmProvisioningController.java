/*
 * Builds a Swing window that shows, for a Viking NE, the notification code of each alarm condition
 * of a unit, using TL1. Choosing an alarm class fills the unit list, either from the member
 * shelves or from an RTRV-<class>::ALL response. Choosing a unit rebuilds one row of label, value
 * and ALL box for each of its levels, using the data model. Retrieve sends RTRV-ATTR-<class> to
 * the AID built from those rows and fills the table. TL1 completions are posted to the event
 * thread with invokeLater before they touch any widget, and showUnit, getTargetAid and retrieve
 * share the current unit and its ALL boxes.
 */
package com.jalnovel.optical.viking.alarmProvisioning;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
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
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

/**
 * The alarm provisioning window: the user picks an alarm class and one of the NE's units of that
 * class; the release's data model ({@link VikingAlarmProvisioningDataModel}) gives the unit's
 * levels with their labels and where ALL may be chosen; Retrieve shows the notification code of
 * each condition of the unit, or of every unit under the level chosen ALL (RTRV-ATTR-&lt;class&gt;).
 */
public class AlarmProvisioningController implements Application
{
    /**
     * Turns an alarm class into its display text, looked up under "AlarmClasses.<class>"; a class
     * with no entry is shown as it is.
     */
    private static final ResourceBundle RESOURCES =
            ResourceBundle.getBundle(VikingAlarmProvisioningResources.class.getName());

    private final Viking product;

    private final VikingAlarmProvisioningDataModel model;

    private final JComboBox<String> classBox = new JComboBox<String>();

    private final JComboBox<String> unitBox = new JComboBox<String>();

    /**
     * Each row has three columns: the level's label, its value and its ALL box. Zero rows lets the
     * grid grow with the unit's level count.
     */
    private final JPanel levelPanel = new JPanel(new GridLayout(0, 3, 6, 2));

    /**
     * Holds one box per level shown, index i for level i+1; getTargetAid depends on this order.
     */
    private final List<JCheckBox> allBoxes = new ArrayList<JCheckBox>();

    private final JButton retrieveButton = new JButton("Retrieve");

    private final DefaultTableModel tableModel = new DefaultTableModel(
            new Object[] {"Unit", "Condition", "Notification Code"}, 0) {
        private static final long serialVersionUID = 1L;

        // The table only shows retrieved values, so no cell can be edited.
        public boolean isCellEditable(int aRow, int aColumn)
        {
            return false;
        }
    };

    /**
     * The unit of the selected AID, or null when no unit is selected; retrieve does nothing while
     * it is null.
     */
    private VikingAlarmProvisioningUnit unit;

    /**
     * The latest units retrieval; a completion whose operation is no longer this one belongs to an
     * older class choice and is dropped.
     */
    private GenericTL1Operation unitsOperation;

    private JPanel view;

    public AlarmProvisioningController(Viking aProduct, VikingAlarmProvisioningDataModel aModel)
    {
        product = aProduct;
        model = aModel;
    }

    /** The Node menu's factory: the newest release's model, translating with the shelf's mode. */
    public static Application create(Viking aViking, VikingSecurity aSecurity)
    {
        // The shelf model's translator is passed to the data model, which uses it to translate
        // alarm class names.
        VikingShelfModel shelfModel = (VikingShelfModel) aViking.getShelfModel();
        return new AlarmProvisioningController(aViking,
                new VikingRel015AlarmProvisioningDataModel(shelfModel.getTranslator()));
    }

    public String getTitle()
    {
        return "Alarm Provisioning";
    }

    public Component getView()
    {
        // The view is built on the first call and reused on every later one.
        if (view == null)
        {
            JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
            top.add(new JLabel("Alarm class:"));
            top.add(classBox);
            top.add(new JLabel("Unit:"));
            top.add(unitBox);
            top.add(retrieveButton);
            JPanel north = new JPanel(new BorderLayout());
            north.add(top, BorderLayout.NORTH);
            north.add(levelPanel, BorderLayout.WEST);
            view = new JPanel(new BorderLayout());
            view.add(north, BorderLayout.NORTH);
            view.add(new JScrollPane(new JTable(tableModel)), BorderLayout.CENTER);
            classBox.setRenderer(new DefaultListCellRenderer() {
                private static final long serialVersionUID = 1L;

                public Component getListCellRendererComponent(JList<?> aList, Object aValue, int anIndex,
                        boolean isSelected, boolean hasFocus)
                {
                    String key = "AlarmClasses." + aValue;
                    Object text = aValue != null && RESOURCES.containsKey(key) ? RESOURCES.getString(key) : aValue;
                    return super.getListCellRendererComponent(aList, text, anIndex, isSelected, hasFocus);
                }
            });
            // Items are added before the listeners below are attached, so filling the box triggers
            // no retrieveUnits; start() makes the first retrieval.
            for (Object alarmClass : model.getAllAlarmClasses())
                classBox.addItem(String.valueOf(alarmClass));
            classBox.addActionListener(e -> retrieveUnits());
            unitBox.addActionListener(e -> showUnit());
            retrieveButton.addActionListener(e -> retrieve());
        }
        return view;
    }

    public void start()
    {
        retrieveUnits();
    }

    public void stop()
    {
    }

    public void disconnect()
    {
    }

    /** The alarm class chosen (its management name). */
    String getAlarmClass()
    {
        Object ui = classBox.getSelectedItem();
        // The box holds the display-mode name, but TL1 commands need the management-mode name, so
        // it is translated on each call.
        return ui == null ? null : ((VikingShelfModel) product.getShelfModel()).getTranslator()
                .translateToManagementMode(ui.toString());
    }

    /**
     * Lists the units of the chosen class: the shelves for a class without levels (COM, SECU),
     * the equipment for EQPT, else the facilities of that type.
     */
    void retrieveUnits()
    {
        // Emptying the box fires its action listener, so showUnit runs and clears the previous
        // unit's levels.
        unitBox.removeAllItems();
        // Clearing this first makes any retrieval still running for the previous class drop its
        // result.
        unitsOperation = null;
        String alarmClass = getAlarmClass();
        if (alarmClass == null)
            return;
        // The model receives both the display name and the management name of the class.
        int[] range = model.getAllRange(classBox.getSelectedItem().toString(), alarmClass);
        // No range, or an upper bound of 0, means the class has no levels, so its units are the
        // available member shelves instead of NE entities.
        if (range == null || range[1] == 0)
        {
            for (MemberShelf shelf : ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel().getAvailable())
                unitBox.addItem(shelf.getAID());
            return;
        }
        final GenericTL1Operation op = new GenericTL1Operation("RTRV-" + alarmClass, "ALL", product, this, null,
                null, null);
        unitsOperation = op;
        op.add(new Listener() {
            public void operationCompleted(Operation anOperation, Object aUserData)
            {
                SwingUtilities.invokeLater(() -> {
                    // This check runs on the event thread, which is also where unitsOperation is
                    // written, so the newest class choice wins.
                    if (op != unitsOperation)
                        return;
                    // The first AID added becomes the selection and triggers showUnit.
                    for (VikingProperties props : op.getPropList())
                        unitBox.addItem(String.valueOf(props.getPropertyValue("AID")));
                });
            }
        });
        op.execute();
    }

    /** Shows the chosen unit's levels: label, value and, where the model allows it, ALL. */
    void showUnit()
    {
        levelPanel.removeAll();
        allBoxes.clear();
        Object aid = unitBox.getSelectedItem();
        String alarmClass = getAlarmClass();
        // fromAid splits the AID into levels; for example, OC192-1-3-2 becomes OC192, 1-3 and 2.
        unit = aid == null ? null : VikingAlarmProvisioningUnit.fromAid(aid.toString());
        if (unit != null)
        {
            model.setLabels(unit);
            for (int level = 1; level <= unit.getLevelCount(); level++)
            {
                Vector data = model.getLevelData(unit, level, alarmClass);
                // The first level the model has no data for ends the rows, so allBoxes can cover
                // fewer levels than the unit has.
                if (data == null || data.isEmpty())
                    break;
                JCheckBox all = new JCheckBox("All");
                // Where ALL is not allowed the box is still shown but disabled, and getTargetAid
                // ignores disabled boxes.
                all.setEnabled(model.supportsAllChoice(unit, classBox.getSelectedItem().toString(),
                        unit.getLevelData(1), level));
                allBoxes.add(all);
                levelPanel.add(new JLabel(unit.getLabel(level)));
                levelPanel.add(new JLabel(String.valueOf(data.firstElement())));
                levelPanel.add(all);
            }
        }
        // Rows were added after the panel was laid out, so it must be laid out and painted again.
        levelPanel.revalidate();
        levelPanel.repaint();
    }

    /** The AID the retrieval addresses: the unit, or its levels above the first one chosen ALL, then ALL. */
    String getTargetAid()
    {
        StringBuilder aid = new StringBuilder();
        // For levels OC192, 1-3 and 2 with no box ticked, the result is OC192-1-3-2. If level 3's
        // box is ticked, the loop appends OC192, then -1-3, then -ALL, and returns OC192-1-3-ALL.
        // If level 2's box is ticked, the result is OC192-ALL, because the first ticked level ends
        // the AID.
        for (int i = 0; i < allBoxes.size(); i++)
        {
            if (aid.length() > 0)
                aid.append('-');
            if (allBoxes.get(i).isEnabled() && allBoxes.get(i).isSelected())
                return aid.append("ALL").toString();
            aid.append(unit.getLevelData(i + 1));
        }
        return aid.toString();
    }

    /** Lists the notification code of each condition of the units the chosen levels address. */
    void retrieve()
    {
        if (unit == null)
            return;
        // Rows from the previous retrieval are cleared before the command is sent, so they are not
        // left beside the new ones.
        tableModel.setRowCount(0);
        final GenericTL1Operation op = new GenericTL1Operation("RTRV-ATTR-" + getAlarmClass(), getTargetAid(),
                product, this, null, null, null);
        op.add(new Listener() {
            public void operationCompleted(Operation anOperation, Object aUserData)
            {
                SwingUtilities.invokeLater(() -> {
                    for (VikingProperties props : op.getPropList())
                    {
                        Object aid = props.getPropertyValue("AID");
                        // Each response line gives one row for each parameter other than AID,
                        // named by its condition; the TreeSet puts the conditions of a unit in the
                        // keys' natural order.
                        for (Object name : new java.util.TreeSet<Object>(props.keySet()))
                        {
                            if (!"AID".equals(name))
                                tableModel.addRow(new Object[] {aid, name, props.getPropertyValue(name.toString())});
                        }
                    }
                    Context.showStatus("Alarm provisioning retrieved");
                });
            }
        });
        op.execute();
    }

    /** The rows shown: unit, condition, notification code. */
    DefaultTableModel getTableModel()
    {
        return tableModel;
    }

    JComboBox<String> getClassBox()
    {
        return classBox;
    }

    JComboBox<String> getUnitBox()
    {
        return unitBox;
    }

    List<JCheckBox> getAllBoxes()
    {
        return allBoxes;
    }

    /** Shows a failure in the status line; the subclass handles completion. */
    private abstract class Listener implements CommandListenerI
    {
        /**
         * Start, progress and cancellation need no display; operationCompleted is left to each
         * anonymous subclass, which posts its work to the event thread.
         */
        public void operationStarted(Operation anOperation, Object aUserData) {}
        public void operationProgress(Operation anOperation, String aProgress, Object aUserData) {}
        public void operationCancelled(Operation anOperation, Object aUserData) {}
        public void operationFailed(Operation anOperation, OperationError anError, Object aUserData)
        {
            // Failures are also reported off the event thread, so the status update is posted with
            // invokeLater.
            SwingUtilities.invokeLater(() -> Context.showStatus(String.valueOf(anError)));
        }
    }
}
