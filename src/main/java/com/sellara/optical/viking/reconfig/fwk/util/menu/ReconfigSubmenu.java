package com.sellara.optical.viking.reconfig.fwk.util.menu;

import com.jalnovel.common.components.Reflection;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.dialog.LoginAsDialog;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.Utilities;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ReleaseSubmenuI;

import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;

/**
 * This is the submenu for the Reconfiguration application. It looks up the menu item through a
 * lookup table containing the list of tools for each application, instantiates an action using reflection
 * with their classname, and then adds them to a menu.
 *
 */
@SuppressWarnings("serial")
public class ReconfigSubmenu implements ReleaseSubmenuI {
	
	/**
	 * Both fields are static, so all instances share one tool list and one menu. Each is built
	 * once on first use and never rebuilt.
	 */
	private static List<AbstractAction> reconfigTools = null;
	private static JMenu reconfigMenu = null;
	
	/**
	 * Login dialog for Reconfiguration
	 */
	private class ReconfigLoginDialog extends LoginAsDialog {
		static final long serialVersionUID = 0;
	
		public ReconfigLoginDialog(final Frame f) {
			super(f,true,false,false);
		}
	
		/**
		 * Moves the dialog's control panel to grid row 3 of its layout.
		 */
		protected GridBagConstraints getControlPanelConstraints() {
			GridBagConstraints con = super.getControlPanelConstraints();
			con.gridy = 3;
			return con;
		}
		
	}
	
	public ReconfigSubmenu() {
		KeyboardFocusManager kfm = KeyboardFocusManager.getCurrentKeyboardFocusManager();
		// A new dispatcher is registered for each instance and is never removed. It returns false,
		// so every key event still reaches its normal target.
		kfm.addKeyEventDispatcher(new KeyEventDispatcher() {
			public boolean dispatchKeyEvent(KeyEvent e) {
				try {
					// The shortcut is handled only while the menu is hidden. Once the menu is
					// shown, Alt+Shift+R does nothing.
					if(e.getID() == KeyEvent.KEY_PRESSED && !getMenu().isVisible()) {
						if(e.isAltDown() && e.isShiftDown() && e.getKeyCode() == KeyEvent.VK_R) {
							ReconfigLoginDialog lg = new ReconfigLoginDialog(Context.getFrame());
							lg.show();
							// The menu is shown and enabled only when the dialog was accepted with
							// the id and password set in the reconfig.fwk.general bundle.
							ResourceAdapter login = new ResourceAdapter("reconfig.fwk.general", ReconfigSubmenu.class.getClassLoader());
							if (lg.accepted && lg.id.equals(login.getString("Login.Id")) && lg.password.equals(login.getString("Login.Password"))) {
								getMenu().setVisible(true);
								getMenu().setEnabled(true);
							}
						}
					}
				} catch(Exception ex){
					Context.logError(ex);
				}
				return false;
			}
		});
	}

	/**
	 * This method creates and instantiates the class paths of the Reconfig applications needed to be under 
	 * the Reconfiguration menu.
	 */
	private List<AbstractAction> getSubMenus() {
		if(reconfigTools == null)
		{
			reconfigTools = new ArrayList<AbstractAction>();
			ArrayList<String> classPaths = ReconfigToolsMenuList.getInstance().getClassPaths();
			if (classPaths != null) {
				ClassLoader releaseClassLoader = Viking.getLatestReleaseClassLoader();
				for(Iterator<String> iter = classPaths.iterator(); iter.hasNext();) {
					String toolPath = iter.next();
					// Without a release class loader no tool is added. Because the list is cached,
					// it then stays empty.
					if (releaseClassLoader != null) {
						try {
							// Loading the class first lets a missing class skip just that tool
							// instead of failing the whole list. The true argument runs static
							// initialization now.
							Class.forName(toolPath,true,releaseClassLoader);
						} catch(ClassNotFoundException cnfe) {
							continue;
						}
						Object action = Reflection.construct(toolPath,releaseClassLoader);
						// Each tool class must be an AbstractAction. Any other type throws
						// ClassCastException here.
						reconfigTools.add((AbstractAction)action);
					}
				}
			}
		}
		return reconfigTools;
	}
	

	/**
	 * This method return the name of the menu to be created.
	 */
	private String getMenuname()  {
		
		return "Reconfiguration";
	}

	/**
	 * This method is an implementation of the ReleaseSubmenuI interface. It returns the Reconfiguration menu that should be added to the TNUI.
	 */
	public JMenu getMenu() {
		if (reconfigMenu == null)
		{
			reconfigMenu = new JMenu(getMenuname());
	        // The menu starts hidden. Only the key shortcut in the constructor makes it visible.
	        reconfigMenu.setVisible(false);
			for (int idx=0;idx<getSubMenus().size();idx++) {
				reconfigMenu.add(Utilities.createItem((Action)getSubMenus().get(idx)));
			}
		}
		return reconfigMenu;
	}

}
