/*
 * Registers the eMOTR nodal application under the key eMOTR and supplies its menu bar.
 * getLocalMenuData casts the current application to CLILauncher and builds four AMD entries, File,
 * Edit, Window and Help, each from the matching JMenu of its CLI terminal. New windows cannot be
 * opened from these menus.
 */
package com.sellara.optical.viking.nodalmgr;

import com.sellara.optical.viking.CLI.CLILauncher;
import com.jalnovel.optical.sm.nodalmgr.AMD;
import com.jalnovel.optical.sm.nodalmgr.NMNodalApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Header EMOTR Nodal Application
 *
 */
public class EmotrNA extends NMNodalApplication {
    public EmotrNA() {
        super();
    }

    public String getKey() {
            return "eMOTR";
    }


    public List getLocalMenuData() {
        ArrayList data = new ArrayList(4);
        // Requires the current application to be a CLILauncher whose terminal is non-null.
        data.add(new AMD(null,"File",((CLILauncher)this.getCurrentApplication()).getCLICommAdapterTerminal().getBaseJMenu()));
        data.add(new AMD(null,"Edit",((CLILauncher)this.getCurrentApplication()).getCLICommAdapterTerminal().getEditJMenu()));
        data.add(new AMD(null,"Window",((CLILauncher)this.getCurrentApplication()).getCLICommAdapterTerminal().getWindowJMenu()));
        data.add(new AMD(null,"Help",((CLILauncher)this.getCurrentApplication()).getCLICommAdapterTerminal().getHelpJMenu()));
        return data;
    }

	@Override
	public boolean isNewWindowEligible() {
		// Disallow the ability to open new windows within this application
		// through the menu selections
		return false;
	}




}
