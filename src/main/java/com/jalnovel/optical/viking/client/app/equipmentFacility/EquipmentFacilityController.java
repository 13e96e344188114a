package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.FacilityControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.Startable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;

/**
 * The Equipment and Facilities application: the user chooses a shelf and sees its equipment
 * (upper table, with the equipment requests); selecting a piece of equipment hands its facilities
 * to the card's facility controller (from the {@link FacilityControllerFactory}), which shows the
 * facilities of the type chosen (lower table) and adds, edits and deletes them with the facility
 * buttons. Started on an AID (setContext), it shows that equipment's shelf and selects it.
 */
public class EquipmentFacilityController implements Application, Startable, DoubleTableControllerI, EquipFacResourcesI
{
    private final VikingSecurity security;

    private EquipmentFacilityModelI model;

    private Viking viking;

    private DefaultEquipmentController eqpController;

    private FacilityControllerFactory factory;

    private FacilityControllerI facController;

    private JPanel view;

    private ShelfSelectorPanel shelfPanel;

    private final JTable equipmentTable = new JTable();

    private final JTable facilityTable = new JTable();

    private final JComboBox facTypeCombo = new JComboBox();

    private final JRefreshPanel refreshPanel = new JRefreshPanel();

    /** The facility buttons in the first of their two rows (a row of the window holds about six). */
    private static final int FIRST_ROW = 6;

    /** The second row of facility buttons. */
    private final JPanel cardButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    /**
     * The card's own buttons while its card is shown, in a row of their own (beside the second
     * row they pass the window's default width).
     */
    private final JPanel ownButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    private String context;

    /** True while the equipment table is shown again: its selection events are not the user's. */
    private boolean reloading;

    private final ShelfSelectorListenerI shelfListener = new ShelfSelectorListenerI() {
        public void selectedShelfChanged(MemberShelf aShelf)
        {
            showShelf(aShelf);
        }

        public void shelfAdded(MemberShelf aShelf)
        {
            // the shelves were read after the start: the starting AID's shelf (else the one listed) is shown
            if (eqpController.getShelf() == 0 && shelfPanel.getShelfSelector().getSelectedShelf() != null)
            {
                if (context != null)
                    shelfPanel.getShelfSelector().setShelf(new VikingId(context, false, true).getShelfId());
                if (eqpController.getShelf() == 0)
                    showShelf(shelfPanel.getShelfSelector().getSelectedShelf());
            }
        }

        public void shelfChanged(MemberShelf aShelf)
        {
        }

        public void shelfRemoved(MemberShelf aShelf)
        {
        }

        public void shelfGOA(MemberShelfSessionChanged aSessionChange)
        {
        }

        public void shelfLOA(MemberShelfSessionChanged aSessionChange)
        {
        }
    };

    /**
     * @param aSecurity the user's rights
     * @param aTranslator the SONET/SDH translator of the shelf model (the facility names follow it)
     * @param theOtherModels the models of the related applications (may be null)
     */
    public EquipmentFacilityController(VikingSecurity aSecurity, Object aTranslator, Object... theOtherModels)
    {
        security = aSecurity;
    }

    /**
     * The application on the network element, with its model on the NE's equipment model,
     * started on the AID a caller left as the product property SELECTED_AID (e.g. the shelf
     * view's Equipment &amp; Facilities action).
     */
    public static EquipmentFacilityController create(Viking aViking, VikingSecurity aSecurity)
    {
        EquipmentFacilityController controller = new EquipmentFacilityController(aSecurity,
            ((com.jalnovel.optical.viking.VikingShelfModel) aViking.getShelfModel()).getTranslator());
        controller.setModel(new com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel(aViking,
            aViking.getShelfModel().getEquipmentModel(), null, controller, null, null, null, null));
        Object selected = aViking.getProductProperty("SELECTED_AID");
        if (selected != null)
        {
            controller.setContext(selected);
            aViking.setProductProperty("SELECTED_AID", null);
        }
        return controller;
    }

    /** The model; called once the model was made with this controller. */
    public void setModel(EquipmentFacilityModelI aModel)
    {
        model = aModel;
        viking = (Viking) aModel.getSession();
    }

    public EquipmentFacilityModelI getModel()
    {
        return model;
    }

    public String getTitle()
    {
        return APP_TITLE;
    }

    /** The view: shelf selector, equipment table and buttons, facility type, table and buttons. */
    public synchronized JComponent getView()
    {
        if (view != null)
            return view;
        eqpController = new DefaultEquipmentController(viking, security, this, model);
        factory = new FacilityControllerFactory(this, eqpController);
        equipmentTable.setModel(eqpController.getTableModel());
        equipmentTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        equipmentTable.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && !reloading)
                equipmentSelected();
        });
        facilityTable.getSelectionModel().addListSelectionListener(e -> {
            if (!e.getValueIsAdjusting() && facController instanceof DefaultFacilityController)
            {
                ((DefaultFacilityController) facController).selectionChanged();
                showCardButtons();
            }
        });
        facTypeCombo.addActionListener(e -> {
            if (facController instanceof DefaultFacilityController && facTypeCombo.getSelectedItem() != null)
                ((DefaultFacilityController) facController).handleFacTypeCombo(facTypeCombo.getSelectedItem());
        });
        refreshPanel.addActionListener(e -> model.refresh());

        shelfPanel = new ShelfSelectorPanel(viking, null, ShelfSelectorPanel.LabelLocation.LEFT);
        JPanel top = new JPanel(new FlowLayout(FlowLayout.LEFT));
        top.add(shelfPanel);
        top.add(refreshPanel);

        JPanel upper = new JPanel(new BorderLayout());
        upper.add(new JScrollPane(equipmentTable), BorderLayout.CENTER);
        JPanel eqpButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JButton button : eqpController.getButtons())
            eqpButtons.add(button);
        upper.add(eqpButtons, BorderLayout.SOUTH);

        JPanel lower = new JPanel(new BorderLayout());
        JPanel type = new JPanel(new FlowLayout(FlowLayout.LEFT));
        type.add(new JLabel(FACILITY_TYPE_LABEL));
        type.add(facTypeCombo);
        lower.add(type, BorderLayout.NORTH);
        lower.add(new JScrollPane(facilityTable), BorderLayout.CENTER);
        JPanel facButtons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JButton button : model.getEFPUtils().getButtons())
        {
            button.setEnabled(false);
            if (facButtons.getComponentCount() < FIRST_ROW)
                facButtons.add(button);
        }
        showCardButtons();
        JPanel buttons = new JPanel(new BorderLayout());
        buttons.add(facButtons, BorderLayout.NORTH);
        buttons.add(cardButtons, BorderLayout.CENTER);
        buttons.add(ownButtons, BorderLayout.SOUTH);
        lower.add(buttons, BorderLayout.SOUTH);

        JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, upper, lower);
        split.setResizeWeight(0.5);
        view = new JPanel(new BorderLayout());
        view.add(top, BorderLayout.NORTH);
        view.add(split, BorderLayout.CENTER);
        return view;
    }

    /** Retrieves the equipment and facilities and shows the shelf chosen. */
    public void start()
    {
        getView();
        model.enableEvents(true);
        shelfPanel.getShelfSelector().addListener(shelfListener);
        shelfPanel.getShelfSelector().registerChanges();
        if (context != null)
            shelfPanel.getShelfSelector().setShelf(new VikingId(context, false, true).getShelfId());
        model.refresh();
        // the selector showed the starting AID's shelf (and selected its card) when it changed to it
        if (eqpController.getShelf() == 0)
            showShelf(shelfPanel.getShelfSelector().getSelectedShelf());
    }

    /** Selects the equipment of the AID when the application starts. */
    public void setContext(Object aContext)
    {
        context = aContext != null ? aContext.toString() : null;
    }

    private void showShelf(MemberShelf aShelf)
    {
        setFacilityController(null);
        eqpController.setShelf(aShelf != null && !aShelf.isAllShelves() ? aShelf.getShelfNumber() : 0);
        eqpController.setSelectedEquipment(null);
        refreshPanel.setDate(model.getRefreshTime());
        selectContext();
    }

    /** Selects the equipment named by the starting AID, once it is shown. */
    private void selectContext()
    {
        if (context == null)
            return;
        VikingId id = new VikingId(context, false, true);
        for (int row = 0; row < eqpController.getTableModel().getRowCount(); row++)
        {
            VikingEquipmentI eqp = eqpController.getTableModel().getEquipment(row);
            if (eqp.getAID().equals(context) || (eqp.getId().getSlot() == id.getSlot()
                && eqp.getId().getShelfId() == id.getShelfId() && !eqp.getType().isPluggable()
                && ((com.jalnovel.optical.sm.utils.Id) eqp.getId()).getSubSlotForRelease11AndAbove() == id.getSubSlotForRelease11AndAbove()))
            {
                equipmentTable.getSelectionModel().setSelectionInterval(row, row);
                context = null;
                return;
            }
        }
    }

    /** The user selected a piece of equipment: its card's facility controller takes over. */
    private void equipmentSelected()
    {
        int row = equipmentTable.getSelectedRow();
        VikingEquipmentI eqp = row >= 0
            ? eqpController.getTableModel().getEquipment(equipmentTable.convertRowIndexToModel(row)) : null;
        eqpController.setSelectedEquipment(eqp);
        setFacilityController(eqp);
    }

    private void setFacilityController(EquipmentI anEquipment)
    {
        if (facController != null)
        {
            facController.deactivate();
            facController = null;
        }
        facTypeCombo.setModel(new javax.swing.DefaultComboBoxModel());
        facilityTable.setModel(new javax.swing.table.DefaultTableModel());
        model.getEFPUtils().setSelectedFacs(null);
        for (JButton button : model.getEFPUtils().getButtons())
            button.setEnabled(false);
        showCardButtons();
        if (anEquipment == null)
            return;
        facController = factory.getController(model, anEquipment);
        facController.setShelf(viking.getShelfModel().getMemberShelfModel().getMemberShelf(anEquipment.getId().getShelfId()));
        facController.setEquipment(anEquipment);
        facController.activate();
        if (facController instanceof DefaultFacilityController)
            facTypeCombo.setModel(((DefaultFacilityController) facController).getFacTypeComboModel());
        showCardButtons();
    }

    /** Shows below the facility buttons of the second row the card's own buttons its controller offers now. */
    private void showCardButtons()
    {
        List<JButton> buttons = model.getEFPUtils().getButtons();
        cardButtons.removeAll();
        for (JButton button : buttons.subList(FIRST_ROW, buttons.size()))
            cardButtons.add(button);
        ownButtons.removeAll();
        if (facController instanceof DefaultFacilityController)
            for (Object button : ((DefaultFacilityController) facController).currentSpecificButtons)
                if (!buttons.contains(button))
                    ownButtons.add((JButton) button);
        ownButtons.setVisible(ownButtons.getComponentCount() > 0);
        cardButtons.revalidate();
        cardButtons.repaint();
        ownButtons.revalidate();
        ownButtons.repaint();
    }

    /** The equipment model changed: the tables show it again, keeping the selection. */
    public void modelChanged(Object aChange)
    {
        if (view == null)
            return;
        VikingEquipmentI selected = eqpController.getSelectedEquipment();
        // the reload clears the table's selection: the card's controller stays until it is known gone
        reloading = true;
        eqpController.getTableModel().reload();
        reloading = false;
        refreshPanel.setDate(model.getRefreshTime());
        boolean shown = false;
        for (int row = 0; selected != null && row < eqpController.getTableModel().getRowCount(); row++)
            if (eqpController.getTableModel().getEquipment(row).getAID().equals(selected.getAID()))
            {
                VikingEquipmentI now = eqpController.getTableModel().getEquipment(row);
                if (now != selected)
                    equipmentTable.getSelectionModel().setSelectionInterval(row, row);
                else
                {
                    reloading = true;
                    equipmentTable.getSelectionModel().setSelectionInterval(row, row);
                    reloading = false;
                    if (facController != null)
                        facController.refresh();
                }
                shown = true;
                break;
            }
        if (selected != null && !shown)
            equipmentSelected();
        selectContext();
    }

    /** The factory of the card controllers. */
    public FacilityControllerFactory getFacilityControllerFactory()
    {
        getView();
        return factory;
    }

    public DefaultEquipmentController getEquipmentController()
    {
        return eqpController;
    }

    public FacilityControllerI getFacilityController()
    {
        return facController;
    }

    public JTable getUpperTable()
    {
        return equipmentTable;
    }

    public JTable getLowerTable()
    {
        return facilityTable;
    }

    public JRefreshPanel getRefreshPanel()
    {
        return refreshPanel;
    }

    public void stop()
    {
        if (shelfPanel != null)
            shelfPanel.getShelfSelector().removeListener(shelfListener);
        if (model != null)
            model.enableEvents(false);
    }

    public void disconnect()
    {
        setFacilityController(null);
        if (factory != null)
            factory.cleanUp();
        if (shelfPanel != null)
            shelfPanel.getShelfSelector().dispose();
        if (model != null)
            model.cleanUp();
    }
}
