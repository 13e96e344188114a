package com.jalnovel.optical.viking.manageKeys;

import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;

import java.util.Collection;
import java.util.List;

/**
 * The model behind one Manage Keys tab: the key pairs retrieved from the network element and the
 * table model showing them.
 */
public interface KeysModelI {

    /** The key pairs, in table row order. */
    List<? extends KeyPairI> getData();

    void addKeyPairs(Collection<KeyPairI> keyPairs);

    void removeKeyPair(KeyPairI keyPair);

    void clearKeyPairs();

    /** The table model showing the key pairs. */
    CommonManageKeysTableModel getTableModel();

    void dispose();
}
