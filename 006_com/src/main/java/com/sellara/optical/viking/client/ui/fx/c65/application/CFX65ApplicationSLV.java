/*
 * Embeds the C65 shelf level view as a JavaFX scene inside the Swing panel that CFX65Application
 * builds. The inherited constructor schedules getScene, which replaces any network element stored
 * under the product's string key with a newly created C65 element and registers that element's
 * listener. start and stop pass the call on to every registered listener. disconnect takes down
 * the scene, the listener and the element again.
 */
package com.sellara.optical.viking.client.ui.fx.c65.application;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.ApplicationListenerI;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.proxy.c65.C65AOListener;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;
import com.sellara.optical.viking.client.proxy.common.CAOListener;
import com.sellara.optical.viking.client.ui.fx.c65.CFX65AlarmUtil;
import com.sellara.optical.viking.client.ui.fx.c65.CFX65SLVManager;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXContextMenu;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxResourceAdapter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;

import javafx.application.Platform;
import javafx.scene.Scene;

public class CFX65ApplicationSLV extends CFX65Application implements ShelfLevelViewFxResourceAdapter {

    public CFX65ApplicationSLV(Viking product, VikingSecurity security) {
        super(product, security);

        APPLICATION_MAIN = this;

        // Runs later on the JavaFX application thread. It switches on sub-slot AID support
        // globally, then initializes alarm handling and the shared context menu with no element.
        Platform.runLater(new Runnable(){
            @Override
            public void run() {
                CAID.SUPPORT_SUB_SLOT = true;
                CFX65AlarmUtil.initialize();
                CFXContextMenu.createContextMenu(null);
            }
        });
    }

	/**
	 * Creates a scene for the shelf level view for C65.
	 */
	public Scene getScene() {
		Context.showStatus(CFX65Application.getMainApplication(), SLV_LAUNCH_MSG);

		// Any element already stored under the product's key is removed first, so the new element
		// replaces it rather than sitting beside it under the same key.
		CNE ne = (CNE) CNetwork.getInstance().findElementWithKey(product.toString(), false);
		if (ne != null) {
			CNetwork.getInstance().removeElement(ne.getKey(), false);
		}

		// The assignment inside the call makes ne refer to the new element. Its listener is cast
		// to the C65 type and kept in applicationListeners so that start, stop and disconnect can
		// reach it.
		CNetwork.getInstance().addElement(ne = C65Proxy.createNE(product.toString(), product, true, true));
		addApplicationListener((C65AOListener)CAOListener.getListener(ne));

		// The manager becomes the scene root, and disconnect checks for this root type before
		// calling cleanUp.
		CFX65SLVManager pane = new CFX65SLVManager((C65NE) ne);
		scene = new Scene(pane);

		
	    // The help ID is set on the Swing panel that wraps the FX panel, using the help reference
	    // of the element's product object.
	    HelpSystem.setHelpIDForAll(panelSwing, ((Viking) ne.getObject()).getHelpReference(),
	    		"tnui.express.r10.slv.window");
    
		return scene;
	}

	/**
	 * @return The title to be used by the owning Swing application.
	 */
	public String getTitle() {
		return "Shelf Level View";
	}

	public void start() {
		super.start();
		
		// A null or empty list skips the loop, so no listener is started.
		if(null != applicationListeners && !applicationListeners.isEmpty()){
			for(ApplicationListenerI appList :applicationListeners)
			appList.start();
		}
		
        Context.showStatus("Successfully populated shelf level view");

    }

	public void stop() {
        super.stop();
		if(null != applicationListeners && !applicationListeners.isEmpty()){
			for(ApplicationListenerI appList :applicationListeners)
			appList.stop();
		}
		

        // Clears the static reference, so getMainApplication returns null until start or the
        // constructor sets it again.
        APPLICATION_MAIN = null;
	}

	public void disconnect() {
		super.disconnect();
		
		// The root is cleaned up while it is still reachable through the scene, before the scene
		// reference is dropped.
		if (scene != null) {
            if (scene.getRoot() instanceof CFX65SLVManager)
            	((CFX65SLVManager)scene.getRoot()).cleanUp();
			scene = null;	
		}
		
        // Looks up the element by the same key getScene used, and removes its listener before the
        // element itself.
        C65NE ne = (C65NE) CNetwork.getInstance().findElementWithKey(product.toString(), false);
        if (ne != null) {
        	removeApplicationListener((C65AOListener)CAOListener.getListener(ne));
            CNetwork.getInstance().removeElement(ne.getKey(), false);
        }
        panelFX=null;
    }
}
