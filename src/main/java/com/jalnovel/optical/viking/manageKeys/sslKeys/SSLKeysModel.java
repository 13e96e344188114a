/*
 * Holds the shelves' SSL key pairs in a list that is guarded by this object's lock. Each mutator
 * changes the list under the lock and then, after releasing it, asks the table model to redraw on
 * the Swing event thread. Readers get a copy from getData, so the table works on a snapshot. The
 * table model is created here and pointed back at this model.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.model.DataModel;
import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.manageKeys.CommonManageKeysTableModel;
import com.jalnovel.optical.viking.manageKeys.KeysModelI;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The SSL key pairs of the network element's shelves (RTRV-SSL-PUBKEY), shown by the SSL Keys
 * tab's table.
 */
class SSLKeysModel extends DataModel implements KeysModelI {

    /**
     * Read and written only while holding this object's lock.
     */
    private final List<SSLKeyPair> keys = new ArrayList<SSLKeyPair>();

    private final SSLKeysTableModel tableModel;

    SSLKeysModel(Viking product) {
        super(product);
        tableModel = new SSLKeysTableModel(product);
        tableModel.setKeysModel(this);
    }

    @Override
    public synchronized List<SSLKeyPair> getData() {
        // A copy, so callers can iterate while a retrieval replaces the list.
        return new ArrayList<SSLKeyPair>(keys);
    }

    @Override
    public void addKeyPairs(Collection<KeyPairI> keyPairs) {
        synchronized (this) {
            for (KeyPairI pair : keyPairs) {
                // Every pair added must be an SSLKeyPair.
                keys.add((SSLKeyPair) pair);
            }
        }
        // Fired after the lock is released, so it is not held while the redraw is queued.
        fireDataChanged();
    }

    @Override
    public void removeKeyPair(KeyPairI keyPair) {
        synchronized (this) {
            keys.remove(keyPair);
        }
        fireDataChanged();
    }

    @Override
    public void clearKeyPairs() {
        synchronized (this) {
            keys.clear();
        }
        fireDataChanged();
    }

    /**
     * Puts the retrieved pairs in place of those of the same AIDs; with anAid "ALL" they replace
     * every pair.
     */
    void replaceKeys(String anAid, Collection<SSLKeyPair> retrieved) {
        synchronized (this) {
            // A null AID is handled like "ALL".
            if (anAid == null || "ALL".equals(anAid)) {
                keys.clear();
            } else {
                // Removes pairs whose AID with type equals anAid. Pairs without an AID are kept,
                // and the retrieved ones are appended after the remaining pairs.
                keys.removeIf(pair -> pair.getAid() != null && anAid.equals(pair.getAid().getIdWithType()));
            }
            keys.addAll(retrieved);
        }
        fireDataChanged();
    }

    @Override
    public CommonManageKeysTableModel getTableModel() {
        return tableModel;
    }

    Session getSession() {
        return (Session) session;
    }

    private void fireDataChanged() {
        // Table events belong on the event dispatch thread. Off it, as when a retrieval completes,
        // the redraw is queued with invokeLater.
        if (SwingUtilities.isEventDispatchThread()) {
            tableModel.fireTableDataChanged();
        } else {
            SwingUtilities.invokeLater(tableModel::fireTableDataChanged);
        }
    }
}
