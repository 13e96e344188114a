/*
 * Keeps the syslog servers the NE returned and sends edits to them. refresh(listener) sends
 * RTRV-SYSLOG-SERVER for AID ALL and builds one SyslogServer per reply line into a private list,
 * which replaces the model's list only when the command completes; getData hands out copies under
 * the same lock. editServer sends SET-SYSLOG-SERVER to one server with only its non-empty fields
 * and reports to the edit listener that the application set.
 */
package com.sellara.optical.viking.syslog.syslogserverprovisioning;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.DataModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

/**
 * The syslog servers of the shelf chosen in the syslog application: retrieved with
 * RTRV-SYSLOG-SERVER and changed with SET-SYSLOG-SERVER (only the fields the user changed).
 */
public class SysLogServerModel extends DataModel implements SysLogServerResourceAdapter {

    /**
     * Guarded by the model's monitor: the synchronized getData and the swap in commandCompleted
     * both lock this object.
     */
    private final List<SyslogServer> servers = new ArrayList<SyslogServer>();

    private MemberShelf selectedShelf;

    SysLogServerModel(Viking aViking) {
        super(aViking);
    }

    @Override
    public synchronized List<SyslogServer> getData() {
        return new ArrayList<SyslogServer>(servers);
    }

    /** The servers, as last retrieved. */
    public List<SyslogServer> getServerList() {
        return getData();
    }

    public MemberShelf getSelectedShelf() {
        return selectedShelf;
    }

    void setSelectedShelf(MemberShelf aShelf) {
        selectedShelf = aShelf;
    }

    /** Retrieves every server; aListener is told when it is done. */
    void refresh(CommandListenerI aListener) {
        // Lines collect here rather than in servers, so readers keep seeing the previous list
        // until the whole reply has arrived.
        final List<SyslogServer> found = new ArrayList<SyslogServer>();
        BasicTL1Operation op = new BasicTL1Operation((Viking) session, this) {
            @Override
            protected void parseLine(TL1Line aLine) {
                // A line without an AID describes no server and is skipped.
                if (aLine == null || aLine.getAID() == null) {
                    return;
                }
                SyslogServer server = new SyslogServer();
                String id = aLine.getNamedItemValue(SERVERID);
                // The SERVERID value names the server when the line has one; otherwise the line's
                // AID does.
                server.setServer_ID(id != null ? id : aLine.getAID());
                server.setStatus(aLine.getNamedItemValue(STATE));
                server.setIpAddress(aLine.getNamedItemValue(IP_ADDRESS));
                server.setPort(aLine.getNamedItemValue(PORT));
                server.setTlsState(aLine.getNamedItemValue(TLSSTATE));
                server.setTlsPort(aLine.getNamedItemValue(TLSPORT));
                server.setHostName(aLine.getNamedItemValue(HOSTNAME));
                server.setFingerPrint(aLine.getNamedItemValue(FINGERPRINT));
                String check = aLine.getNamedItemValue(CHECKIPHOST);
                // A reply without CHECKIPHOST is read as N, so this field is never null after
                // retrieval.
                server.setCheckIPhost(check != null ? check : N);
                server.setTlsconnState(aLine.getNamedItemValue(TLSCONNSTATE));
                server.setTlsconnDate(aLine.getNamedItemValue(TLSCONNDATE));
                server.setTlsconnTime(aLine.getNamedItemValue(TLSCONNTIME));
                found.add(server);
            }

            @Override
            protected void commandCompleted() {
                // The old list is cleared and refilled under one lock, so getData never returns a
                // half-filled list; a reply with no server lines leaves the list empty.
                synchronized (SysLogServerModel.this) {
                    servers.clear();
                    servers.addAll(found);
                }
                // The time and the populated flag are set before super.commandCompleted() is
                // called, so they are already in place when the base class's completion handling
                // runs.
                setRefreshTime(new java.util.Date());
                setModelPopulated(true);
                super.commandCompleted();
            }
        };
        op.setCommand(RTRV_SYSLOG_SERVER);
        op.setAID("ALL");
        op.add(aListener);
        op.execute();
    }

    /**
     * Sends the set fields of aServer (an empty IP address is left out) to its server; aShelf is
     * the shelf the user chose in the edit dialog. The listener passed is told of the outcome.
     */
    public void editServer(SyslogServer aServer, Object aShelf) {
        TL1Operation op = new BasicTL1Operation((Viking) session, this);
        op.setCommand(SET_SYSLOG_SERVER);
        // The command's AID is the server ID that refresh stored, which is either the SERVERID
        // value or the line's AID.
        op.setAID(aServer.getServer_ID());
        setIfPresent(op, STATE, aServer.getStatus());
        setIfPresent(op, IP_ADDRESS, aServer.getIpAddress());
        setIfPresent(op, PORT, aServer.getPort());
        setIfPresent(op, TLSSTATE, aServer.getTlsState());
        setIfPresent(op, TLSPORT, aServer.getTlsPort());
        // A host name is sent inside double quotes, e.g. syslog1 goes out as "syslog1"; a null or
        // empty name sends nothing.
        setIfPresent(op, HOSTNAME, aServer.getHostName() == null || aServer.getHostName().isEmpty() ? null
                : "\"" + aServer.getHostName() + "\"");
        setIfPresent(op, FINGERPRINT, aServer.getFingerPrint());
        setIfPresent(op, CHECKIPHOST, aServer.getCheckIPhost());
        op.setUserObject(aShelf);
        // Without an edit listener the edit is still sent, but nothing is told how it ended.
        if (editListener != null) {
            op.add(editListener);
        }
        op.execute();
    }

    /** Told of the outcome of the edits sent through {@link #editServer(SyslogServer, Object)}. */
    private CommandListenerI editListener;

    void setEditListener(CommandListenerI aListener) {
        editListener = aListener;
    }

    private static void setIfPresent(TL1Operation op, String aName, String aValue) {
        if (aValue != null && !aValue.isEmpty()) {
            // Null and empty values are both skipped, e.g. a port of "" sends no PORT parameter.
            op.setParameter(6, aName, aValue);
        }
    }
}
