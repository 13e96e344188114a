/*
 * Drives the PM counts view: each combo's action listener fills the next one from FacilityPMModel,
 * so one selection cascades from shelf through slot, port, PM type and facility down to the
 * location and direction combos. While monitoring runs, one daemon thread repeatedly reads the
 * current selection on the event thread and asks the model to retrieve that facility's counts into
 * the table model of its PM type. Each answer is recorded in the history and shown on the status
 * line. start must run before anything else that touches the view, because it builds the view that
 * every other method reads.
 */
package com.jalnovel.optical.viking.pm.pmCounts;

import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.pm.common.PMCount;
import com.jalnovel.optical.viking.pm.common.PMFacility;
import com.jalnovel.optical.viking.pm.common.PMTableModel;
import com.jalnovel.optical.viking.pm.common.RetrievePMCounts;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.optical.viking.util.VikingId;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * Drives the PM counts view: each selector fills the next (shelf, slot, port, PM type, facility,
 * location and direction), the table shows the table model of the selected PM type, and while
 * monitoring runs the selected facility's counts are retrieved every {@link #POLL_SECONDS}
 * seconds into it and recorded in the history.
 */
public class FacilityPMController
{
    /**
     * The delay in seconds between the end of one poll and the start of the next.
     */
    public static final int POLL_SECONDS = 10;

    private final PMAdapter adapter;
    private final FacilityPMModel pmModel;
    private final FacilityHistoryModel historyModel;
    private final VikingSecurity security;
    /**
     * Holds one table model per PM type; the view and the polling thread share them, so access
     * goes through the synchronized getTableModel.
     */
    private final Map<String, PMTableModel> tables = new HashMap<String, PMTableModel>();
    /**
     * Stays null until start builds it.
     */
    private FacilityPMView view;
    /**
     * Created on the first startMonitoringPMCounts and kept afterwards, so a restart reuses the
     * same thread.
     */
    private ScheduledExecutorService poller;
    /**
     * Non-null exactly while monitoring is scheduled; guarded by this.
     */
    private ScheduledFuture<?> monitoring;
    /**
     * An AID still waiting to be shown; it is cleared once its shelf has been found, and kept for
     * the next refreshShelves when no listed shelf matches.
     */
    private VikingId context;

    public FacilityPMController(PMAdapter anAdapter, FacilityPMModel aPMModel, FacilityHistoryModel aHistoryModel,
            VikingSecurity aSecurity)
    {
        adapter = anAdapter;
        pmModel = aPMModel;
        historyModel = aHistoryModel;
        security = aSecurity;
    }

    /** Builds the view and lists the shelves (which fills the other selectors). */
    public void start()
    {
        view = new FacilityPMView();
        view.getShelfComboBox().addActionListener(e -> shelfSelected());
        view.getSlotComboBox().addActionListener(e -> slotSelected());
        view.getPortComboBox().addActionListener(e -> portSelected());
        view.getTypeComboBox().addActionListener(e -> typeSelected());
        view.getType2ComboBox().addActionListener(e -> facilitySelected());
        refreshShelves();
    }

    /**
     * Shows the shelf and slot of an AID ("OTM2-2-4") or of a "shelf-slot" text ("2-4"), e.g. the
     * SELECTED_AID the shelf level view leaves; once the shelves are listed, when they are not yet.
     */
    public void setContext(Object anAid)
    {
        context = new VikingId(anAid.toString(), true, true);
        refreshShelves();
    }

    /** Lists the shelves again (e.g. once the equipment model was retrieved). */
    public void refreshShelves()
    {
        fill(view.getShelfComboBox(), pmModel.getShelves());
        JComboBox<Object> shelves = view.getShelfComboBox();
        // The loop also ends as soon as context is cleared, so at most one shelf is selected per
        // pending AID.
        for (int i = 0; context != null && i < shelves.getItemCount(); i++)
            if (((MemberShelf) shelves.getItemAt(i)).getShelfNumber() == context.getShelfId())
            {
                // Selecting the shelf runs shelfSelected, which fills the slot combo before the
                // slot text is looked up in the next line.
                shelves.setSelectedIndex(i);
                setSelectedItem(context.getSlotString(), view.getSlotComboBox());
                context = null;
            }
    }

    public FacilityPMView getPMView()
    {
        return view;
    }

    public FacilityPMModel getPMModel()
    {
        return pmModel;
    }

    public FacilityHistoryModel getHistoryModel()
    {
        return historyModel;
    }

    public VikingSecurity getSecurity()
    {
        return security;
    }

    /** Selects the item of the combo whose text is anItem. */
    public void setSelectedItem(String anItem, JComboBox aCombo)
    {
        // Items are compared by their toString text, and the first match wins; when nothing
        // matches, the current selection stays unchanged.
        for (int i = 0; i < aCombo.getItemCount(); i++)
            if (aCombo.getItemAt(i).toString().equals(anItem))
            {
                aCombo.setSelectedIndex(i);
                return;
            }
    }

    /** @return the facility of an item of the facility combo, or null when it is none */
    public PMFacility getType2ComboSelection(Object anItem)
    {
        return anItem instanceof PMFacility ? (PMFacility) anItem : null;
    }

    /** Shows the table model of a PM type (created on first use). */
    public void setPMTableModel(String aPMType)
    {
        view.getScrollPaneTable().setModel(getTableModel(aPMType));
    }

    public synchronized PMTableModel getTableModel(String aPMType)
    {
        // PMTableModel::new is called with the PM type, so each type gets its model on first
        // request, and every later request returns that same instance.
        return tables.computeIfAbsent(aPMType, PMTableModel::new);
    }

    public synchronized boolean isMonitoringInProgress()
    {
        return monitoring != null;
    }

    /** Retrieves the selected facility's counts now and then every POLL_SECONDS seconds. */
    public synchronized void startMonitoringPMCounts()
    {
        // Returns at once while monitoring is already scheduled, so repeated calls never start a
        // second polling loop.
        if (monitoring != null)
            return;
        if (poller == null)
            poller = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread t = new Thread(r, "pm-counts-monitor");
                // The thread is a daemon, so the poller does not keep the JVM running on its own.
                t.setDaemon(true);
                return t;
            });
        // With an initial delay of 0 the first poll runs at once; later polls start POLL_SECONDS
        // seconds after the previous one has finished, so two polls never overlap.
        monitoring = poller.scheduleWithFixedDelay(this::poll, 0, POLL_SECONDS, TimeUnit.SECONDS);
    }

    public synchronized void stopMonitoringPMCounts()
    {
        if (monitoring != null)
        {
            // Passing false lets a poll that is already running finish; the poller itself stays
            // alive for a restart.
            monitoring.cancel(false);
            monitoring = null;
        }
    }

    /** Sends one retrieval for the facility selected now. */
    void poll()
    {
        final Object[] sel = new Object[3];
        Runnable read = () -> {
            sel[0] = view.getType2ComboBox().getSelectedItem();
            sel[1] = view.getLocationComboBox().getSelectedItem();
            sel[2] = view.getDirectionComboBox().getSelectedItem();
        };
        try
        {
            // Swing components are read only on the event thread. invokeAndWait cannot be called
            // from that thread, so a call made there reads the selection directly.
            if (SwingUtilities.isEventDispatchThread())
                read.run();
            else
                SwingUtilities.invokeAndWait(read);
        }
        catch (InterruptedException e)
        {
            // The thread's interrupt flag is restored and this round is skipped without sending
            // anything.
            Thread.currentThread().interrupt();
            return;
        }
        catch (InvocationTargetException e)
        {
            return;
        }
        final PMFacility fac = getType2ComboSelection(sel[0]);
        // Nothing is retrieved when the facility combo is empty or its item is not a PMFacility.
        if (fac == null)
            return;
        Object locn = sel[1];
        Object dirn = sel[2];
        // The location and direction are sent as the text shown in their combos, which includes
        // the ALL entry, and they go into the same table model that facilitySelected put in the
        // view.
        pmModel.retrieveCounts(fac, locn == null ? null : locn.toString(), dirn == null ? null : dirn.toString(),
                getTableModel(fac.getPMType()), new RetrievePMCounts.ReceiverI()
                {
                    @Override
                    public void countsRetrieved(List<PMCount> aCounts)
                    {
                        // The receiver may be called off the event thread, so the history, which
                        // is synchronized, is written here, and view updates are handed to
                        // invokeLater.
                        historyModel.record(aCounts);
                        SwingUtilities.invokeLater(() -> view.setStatus(null));
                    }

                    @Override
                    public void retrievalFailed(String anError, String aText)
                    {
                        // Builds the status from the AID, the error and the error text; for
                        // example, AID OTM2-2-4 with error E and no text gives "OTM2-2-4: E".
                        String status = fac.getAID() + ": " + anError + (aText != null ? " " + aText : "");
                        SwingUtilities.invokeLater(() -> view.setStatus(status));
                    }
                });
    }

    private void shelfSelected()
    {
        Object shelf = view.getShelfComboBox().getSelectedItem();
        // When no MemberShelf is selected, the empty list leaves the slot combo empty.
        fill(view.getSlotComboBox(), shelf instanceof MemberShelf
                ? pmModel.getSlots(((MemberShelf) shelf).getShelfNumber()) : List.of());
    }

    private void slotSelected()
    {
        Object slot = view.getSlotComboBox().getSelectedItem();
        fill(view.getPortComboBox(), slot == null ? List.of() : pmModel.getPorts(selectedShelf(), slot.toString()));
    }

    private void portSelected()
    {
        // A LinkedHashSet keeps each PM type once, in the order the facilities list them; for
        // example, types X, Y, X give the list X, Y.
        Set<String> types = new LinkedHashSet<String>();
        for (PMFacility f : portFacilities())
            types.add(f.getPMType());
        fill(view.getTypeComboBox(), List.copyOf(types));
    }

    private void typeSelected()
    {
        Object type = view.getTypeComboBox().getSelectedItem();
        // When no type is selected, equals(null) is false for every facility, so the facility
        // combo ends up empty.
        fill(view.getType2ComboBox(), portFacilities().stream().filter(f -> f.getPMType().equals(type)).toList());
    }

    private void facilitySelected()
    {
        PMFacility fac = getType2ComboSelection(view.getType2ComboBox().getSelectedItem());
        Set<Object> locations = new LinkedHashSet<Object>();
        Set<Object> directions = new LinkedHashSet<Object>();
        // ALL always comes first in both combos, and it is the only entry when no facility is
        // selected.
        locations.add(FacilityPMModel.ALL);
        directions.add(FacilityPMModel.ALL);
        if (fac != null)
        {
            setPMTableModel(fac.getPMType());
            locations.addAll(fac.getLocations().values());
            // The directions are ordered by getDirectionsSortOrder, so receive comes before
            // transmit, and any other codes follow in the order they were first seen.
            directions.addAll(pmModel.getSortedDirectionsList(fac.getDirections(), fac.getDirectionsSortOrder()));
        }
        fill(view.getLocationComboBox(), List.copyOf(locations));
        fill(view.getDirectionComboBox(), List.copyOf(directions));
    }

    private List<PMFacility> portFacilities()
    {
        Object slot = view.getSlotComboBox().getSelectedItem();
        Object port = view.getPortComboBox().getSelectedItem();
        // Returns no facilities until both a slot and a port are selected.
        if (slot == null || port == null)
            return List.of();
        return pmModel.getPMFacilities(selectedShelf(), slot.toString(), port.toString());
    }

    private int selectedShelf()
    {
        Object shelf = view.getShelfComboBox().getSelectedItem();
        // Returns -1 when the combo holds no MemberShelf.
        return shelf instanceof MemberShelf ? ((MemberShelf) shelf).getShelfNumber() : -1;
    }

    /** Replaces the items; the first is selected, which fills the next selector. */
    private static void fill(JComboBox<Object> aCombo, List<?> anItems)
    {
        aCombo.removeAllItems();
        for (Object o : anItems)
            aCombo.addItem(o);
    }
}
