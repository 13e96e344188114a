package com.jalnovel.optical.metro.genericapps.otsMgmt;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.ModelFilterI;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.tnui.protocol.Session;

import java.util.List;

/**
 * The optical transport sections (OTS facilities) of a network element as the OTS screens use
 * them: read by id, by filter or by shelf, retrieved again, edited; listeners hear of changes.
 */
public interface OTSModelI {

    /** The attributes of the OTS with the given id (an IdI or its AID); null when none. */
    PropertiesI getData(Object anId);

    /** The attributes of the OTSs the filter accepts. */
    List<PropertiesI> getData(ModelFilterI aFilter);

    /** The ids of the OTSs of the shelf. */
    List<Id> getAidsForShelf(int aShelf);

    /** Retrieves the OTSs again; the listener (may be null) hears the end. */
    void refresh(CommandListenerI aListener);

    /**
     * Edits the OTS (ED-OTS) with the given attributes; the listener (may be null) hears the end.
     * With aRefreshAll the OTSs are retrieved again afterwards.
     */
    void edit(String anAid, PropertiesI someProperties, CommandListenerI aListener, boolean aRefreshAll);

    /** Registers a listener told (modelChanged) when the OTSs were retrieved or edited. */
    void addOTSModelChangeListener(ModelListenerI aListener);

    /** The session the OTSs are read from. */
    Session getTL1Session();
}
