package com.jalnovel.optical.viking.util;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelChanged;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModelListenerI;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

/**
 * A combo box of the member shelves of the network element, those that the filter accepts,
 * optionally headed by an "All" entry. Once {@link #registerChanges()} is called it follows the
 * member shelf model: the list is kept up to date and the listeners are told of shelves added,
 * changed, removed, and of associations lost (LOA) or gained (GOA). The listeners are also told
 * when the user selects another shelf.
 */
public class ShelfSelector extends JComboBox<MemberShelf> {

    private static final long serialVersionUID = 1L;

    /** The texts of the shelf selector. */
    private static final ResourceAdapter utilBundle = new ResourceAdapter("viking.util.general",
            ShelfSelector.class.getClassLoader());

    /** The label text shown before a shelf selector. */
    public static final String SHELF_STRING = utilBundle.getStringSafely("SHELF_STRING");

    /** The network element whose shelves are listed. */
    private final Viking product;

    /** Decides which shelves are listed (null: all). */
    private final ShelfSelectorFilterI filter;

    /** Told of the shelf changes and of the user's selection. */
    private final List<ShelfSelectorListenerI> listeners = new CopyOnWriteArrayList<ShelfSelectorListenerI>();

    /** Follows the member shelf model once registerChanges is called. */
    private final MemberShelfModelListenerI modelListener = new ModelListener();

    /** Tells the listeners of the user's selection. */
    private final ItemListener selectionListener = new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent anEvent) {
            if (anEvent.getStateChange() == ItemEvent.SELECTED && !refreshing) {
                userSelection = (MemberShelf) anEvent.getItem();
                for (ShelfSelectorListenerI listener : listeners) {
                    listener.selectedShelfChanged(userSelection);
                }
            }
        }
    };

    private boolean supportsAllShelves = false;

    private boolean supportMismatchedReleases = true;

    private boolean registered = false;

    /** True while the list is rebuilt, so that no selection event reaches the listeners. */
    private boolean refreshing = false;

    /** The shelf the user selected last. */
    private MemberShelf userSelection = null;

    /** True when the next refresh is to select the user's last choice again. */
    private boolean resetToUserSelection = false;

    /**
     * @param aProduct the network element whose shelves are listed
     * @param aFilter decides which shelves are listed (null: all)
     */
    public ShelfSelector(Viking aProduct, ShelfSelectorFilterI aFilter) {
        product = aProduct;
        filter = aFilter;
        setName("ShelfSelector");
        refreshDisplayList();
        userSelection = getSelectedItem();
        addItemListener(selectionListener);
    }

    /** The member shelf model of the network element. */
    private MemberShelfModel getMemberShelfModel() {
        return ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel();
    }

    /**
     * Whether an "All" entry heads the list (it is not by default).
     */
    public void setSupportsAllShelves(boolean isSupported) {
        if (supportsAllShelves != isSupported) {
            supportsAllShelves = isSupported;
            refreshDisplayList();
        }
    }

    /**
     * Whether shelves of another software release than the network element's are listed (they
     * are by default).
     */
    public void setSupportMismatchedReleases(boolean isSupported) {
        if (supportMismatchedReleases != isSupported) {
            supportMismatchedReleases = isSupported;
            refreshDisplayList();
        }
    }

    /**
     * Starts following the member shelf model: the list and the listeners follow its changes.
     */
    public void registerChanges() {
        if (!registered) {
            registered = true;
            getMemberShelfModel().addModelListener(modelListener);
            refreshDisplayList();
        }
    }

    /**
     * Makes the next refresh of the list select again the shelf the user selected last, rather
     * than the one selected at that time.
     */
    public void resetToUserSelectionOnNextRefresh() {
        resetToUserSelection = true;
    }

    /**
     * Rebuilds the list from the member shelf model. The selected shelf stays selected while it
     * is listed (or the user's last choice, see resetToUserSelectionOnNextRefresh); otherwise
     * the first entry is selected.
     */
    public void refreshDisplayList() {
        MemberShelf keep = (resetToUserSelection && userSelection != null) ? userSelection : getSelectedItem();
        resetToUserSelection = false;
        List<MemberShelf> shelves = getDisplayedShelves();
        refreshing = true;
        try {
            removeAllItems();
            for (MemberShelf shelf : shelves) {
                addItem(shelf);
            }
            int index = (keep != null) ? shelves.indexOf(keep) : -1;
            if (index < 0 && !shelves.isEmpty()) {
                index = 0;
            }
            setSelectedIndex(index);
        } finally {
            refreshing = false;
        }
    }

    /** The shelves to list now: "All" (when supported), then those the filter accepts. */
    private List<MemberShelf> getDisplayedShelves() {
        List<MemberShelf> shelves = new ArrayList<MemberShelf>();
        MemberShelfModel model = getMemberShelfModel();
        if (supportsAllShelves) {
            shelves.add(model.getAllShelves());
        }
        for (MemberShelf shelf : model.getData()) {
            if (isListed(shelf)) {
                shelves.add(shelf);
            }
        }
        return shelves;
    }

    private boolean isListed(MemberShelf aShelf) {
        if (!supportMismatchedReleases && aShelf.getRelease() != product.getRelease()) {
            return false;
        }
        return filter == null || filter.includeShelf(aShelf);
    }

    /**
     * The selected entry (the "All" entry too), or null when the list is empty.
     */
    @Override
    public MemberShelf getSelectedItem() {
        return (MemberShelf) super.getSelectedItem();
    }

    /**
     * The selected shelf, or null when none or the "All" entry is selected.
     */
    public MemberShelf getSelectedShelf() {
        MemberShelf selected = getSelectedItem();
        return (selected == null || selected.isAllShelves()) ? null : selected;
    }

    /**
     * The listed entries, in list order.
     */
    public List<MemberShelf> getAllShelves() {
        List<MemberShelf> shelves = new ArrayList<MemberShelf>();
        for (int i = 0; i < getItemCount(); i++) {
            shelves.add(getItemAt(i));
        }
        return shelves;
    }

    /**
     * Selects the listed shelf given by its number ("3") or AID ("SHELF-3"), or the "All" entry
     * by 0; anything else is ignored. The listeners are told as for a selection by the user.
     */
    public void setShelf(String aShelfId) {
        if (aShelfId == null) {
            return;
        }
        int number;
        try {
            number = Integer.parseInt(aShelfId.trim());
        } catch (NumberFormatException e) {
            number = Viking.getShelfNumberFromAid(aShelfId.trim());
        }
        for (int i = 0; i < getItemCount(); i++) {
            MemberShelf shelf = getItemAt(i);
            if (shelf.isAllShelves() ? number == 0 : shelf.getShelfNumber() == number) {
                setSelectedIndex(i);
                return;
            }
        }
    }

    /** Selects the listed shelf numbered aShelfNumber, as {@link #setShelf(String)} does. */
    public void setShelf(int aShelfNumber) {
        setShelf(String.valueOf(aShelfNumber));
    }

    public void addListener(ShelfSelectorListenerI aListener) {
        if (aListener != null && !listeners.contains(aListener)) {
            listeners.add(aListener);
        }
    }

    public void removeListener(ShelfSelectorListenerI aListener) {
        listeners.remove(aListener);
    }

    /**
     * Stops following the member shelf model and drops the listeners.
     */
    public void dispose() {
        if (registered) {
            registered = false;
            getMemberShelfModel().removeModelListener(modelListener);
        }
        listeners.clear();
        removeItemListener(selectionListener);
    }

    /**
     * Updates the list after a change of the member shelves and tells the listeners, on the
     * Swing thread.
     */
    private void shelvesChanged(final MemberShelfModelChanged aChange) {
        refreshDisplayList();
        for (Object added : aChange.getAddedObjs()) {
            if (isListed((MemberShelf) added)) {
                for (ShelfSelectorListenerI listener : listeners) {
                    listener.shelfAdded((MemberShelf) added);
                }
            }
        }
        for (Object modified : aChange.getModifiedObjs()) {
            if (isListed((MemberShelf) modified)) {
                for (ShelfSelectorListenerI listener : listeners) {
                    listener.shelfChanged((MemberShelf) modified);
                }
            }
        }
        for (Object deleted : aChange.getDeletedObjs()) {
            for (ShelfSelectorListenerI listener : listeners) {
                listener.shelfRemoved((MemberShelf) deleted);
            }
        }
        for (MemberShelfSessionChanged session : aChange.getSessionChangedObjs()) {
            if (!isListed(session.getMemberShelf())) {
                continue;
            }
            for (ShelfSelectorListenerI listener : listeners) {
                if (session.getMemberShelf().isAvailable()) {
                    listener.shelfGOA(session);
                } else {
                    listener.shelfLOA(session);
                }
            }
        }
    }

    /** Follows the member shelf model. */
    private final class ModelListener implements MemberShelfModelListenerI {
        @Override
        public void modelChanged(MemberShelfModel aModel, final MemberShelfModelChanged aChange) {
            if (aChange == null) {
                return;
            }
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (registered) {
                        shelvesChanged(aChange);
                    }
                }
            });
        }

        @Override
        public void modelRefreshed(MemberShelfModel aModel, Object aData) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    if (registered) {
                        refreshDisplayList();
                    }
                }
            });
        }

        @Override
        public void modelError(MemberShelfModel aModel, Object anError) {
        }

        @Override
        public void modelDisposed(MemberShelfModel aModel, Object aData) {
        }
    }
}
