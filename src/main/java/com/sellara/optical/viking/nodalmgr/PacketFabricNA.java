/*
 * Registers the packet cross-connect nodal application under the key Packet_Cross_Connect and
 * supplies its menu bar. getLocalMenuData casts the current application to
 * PacketCrossConnectLauncher. When that launcher's terminal exists, it adds File, Edit, Window and
 * Help AMD entries built from the terminal's menus.
 */
package com.sellara.optical.viking.nodalmgr;

import com.sellara.optical.viking.CLI.PacketCrossConnectLauncher;
import com.jalnovel.optical.sm.nodalmgr.AMD;
import com.jalnovel.optical.sm.nodalmgr.NMNodalApplication;

import java.util.ArrayList;
import java.util.List;

public class PacketFabricNA extends NMNodalApplication {
	public PacketFabricNA() {
        super();
    }

    public String getKey() {
            return "Packet_Cross_Connect";
    }

    public List getLocalMenuData(){
        ArrayList data = new ArrayList(4);
        // When there is no terminal yet, an empty list is returned and callers get no menu
        // entries; the cast still requires the current application to be a
        // PacketCrossConnectLauncher.
        if(((PacketCrossConnectLauncher)this.getCurrentApplication()).getPacketCrossConnectCommAdapterTerminal()!=null){
        data.add(new AMD(null,"File",((PacketCrossConnectLauncher)this.getCurrentApplication()).getPacketCrossConnectCommAdapterTerminal().getBaseJMenu()));
        data.add(new AMD(null,"Edit",((PacketCrossConnectLauncher)this.getCurrentApplication()).getPacketCrossConnectCommAdapterTerminal().getEditJMenu()));
        data.add(new AMD(null,"Window",((PacketCrossConnectLauncher)this.getCurrentApplication()).getPacketCrossConnectCommAdapterTerminal().getWindowJMenu()));
        data.add(new AMD(null,"Help",((PacketCrossConnectLauncher)this.getCurrentApplication()).getPacketCrossConnectCommAdapterTerminal().getHelpJMenu()));
        }
        return data;
    }
}
