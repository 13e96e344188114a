/*
 * Runs the shelf level view as a closable application. Construction enables the LED feature and
 * registers this object as the main application, and setup that needs the FX thread is queued with
 * Platform.runLater. getScene replaces the product's network element in CNetwork, registers that
 * element's listener and wraps a CFX65SLVManager in a Scene. start starts the listeners and allows
 * LED data once, and closeApp inhibits LED data before stop. disconnect undoes getScene and drops
 * the listeners, panels, product and security.
 */
package com.sellara.optical.viking.client.ui.fx.c65.application;

import com.sellara.optical.viking.client.model.c65.C65LEDDataDump;
import com.sellara.optical.viking.client.model.c65.C65LEDDataModel;
import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.ApplicationListenerI;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNetwork;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.proxy.c65.C65AOListener;
import com.sellara.optical.viking.client.proxy.c65.C65Proxy;
import com.sellara.optical.viking.client.proxy.c65.operation.C65AllowLEDOperation;
import com.sellara.optical.viking.client.proxy.c65.operation.C65InhibitLEDOperation;
import com.sellara.optical.viking.client.proxy.common.CAOListener;
import com.sellara.optical.viking.client.ui.fx.c65.CFX65AlarmUtil;
import com.sellara.optical.viking.client.ui.fx.c65.CFX65SLVManager;
import com.sellara.optical.viking.client.ui.fx.common.menu.CFXContextMenu;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxResourceAdapter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ClosableApp;

import java.awt.KeyboardFocusManager;

import javafx.application.Platform;
import javafx.scene.Scene;

/**
 * Class to launch SLV application
 *
 *
 */
public class CFX65ApplicationSLV extends CFX65Application implements ShelfLevelViewFxResourceAdapter, ClosableApp {

    /**
     * Set after an allow-LED operation is sent and cleared after an inhibit, so repeated start
     * calls send allow only once until closeApp inhibits.
     */
    boolean firedAllowLEDAO = false;

    public CFX65ApplicationSLV(Viking product, VikingSecurity security) {
        super(product, security);

        C65Proxy.setLEDFeatureSupported();
        CFX65Application.APPLICATION_MAIN = this;

        // The block runs later on the FX application thread, after the constructor has returned;
        // the LED data model is added as a listener only when the LED feature is supported and the
        // shelf model is a VikingShelfModel.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                CAID.SUPPORT_SUB_SLOT = true;
                CFX65AlarmUtil.initialize();

                CFXContextMenu.createContextMenu(null);

                if (CUtil.isLEDFeatureSupported()
                        && CFX65ApplicationSLV.this.getViking().getShelfModel() instanceof VikingShelfModel) {
                    CFX65ApplicationSLV.this.addApplicationListener(
                            (C65LEDDataModel) CFX65ApplicationSLV.this.getViking().getShelfModel().getLEDDataModel());
                }
            }
        });
    }

    @Override
    public Scene getScene() {
        Context.showStatus(CFX65Application.getMainApplication(), SLV_LAUNCH_MSG);

        C65Proxy.getInventoryModel(product).waitTillModelPopulated();
        C65Proxy.getEquipmentModel(product).waitTillModelPopulated();

        // An element already stored under the product's string key is removed first, so the newly
        // created one takes its place instead of a stale one staying registered.
        Object object = CNetwork.getInstance().findElementWithKey(product.toString(), false);

        CNE ne = null;

        if (object != null && object instanceof CNE) {
            ne = (CNE) object;
            CNetwork.getInstance().removeElement(ne.getKey(), false);
        }

        CNetwork.getInstance().addElement(ne = C65Proxy.createNE(product.toString(), product, true, true));

        // The new element's AO listener is added here and removed again in disconnect through the
        // same CNetwork lookup.
        addApplicationListener((C65AOListener) CAOListener.getListener(ne));

        CFX65SLVManager pane = new CFX65SLVManager((C65NE) ne);

        ((C65NE) ne).setSecurity(this.security);

        // Kept in the inherited field so getSceneObject can return it without rebuilding;
        // disconnect sets it to null.
        scene = new Scene(pane);

        HelpSystem.setHelpIDForAll(panelSwing, ((Viking) ne.getObject()).getHelpReference(),
                "tnui.express.r10.slv.window");

        Context.showStatus(CFX65Application.getMainApplication(), SLV_LAUNCH_MSG + DONE);

        return scene;
    }

    public Scene getSceneObject() {
        return scene;
    }

    @Override
    public String getTitle() {
        return "Shelf Level View";
    }

    @Override
    public void start() {
        super.start();

        // Listeners start only after the superclass start.
        if (null != applicationListeners && !applicationListeners.isEmpty()) {
            for (ApplicationListenerI appList : applicationListeners) {
                appList.start();
            }
        }

        C65Proxy.setLEDFeatureSupported();
        // The LED data dump key dispatcher is registered only for super users with LED support,
        // while stop and disconnect remove it in every case.
        if (CUtil.isSuperUser() && CUtil.isLEDFeatureSupported()) {
            KeyboardFocusManager.getCurrentKeyboardFocusManager()
                    .addKeyEventDispatcher(C65LEDDataDump.getLEDDataDumpObj());
        }

        fireAllowLEDAOCommand();

        Context.showStatus("Successfully populated shelf level view");
    }

    /**
     * Sends one allow operation for all LEDs through the LED data model; nothing is sent if the
     * feature is off, allow was already sent or no model is found.
     */
    private void fireAllowLEDAOCommand() {
        if (CUtil.isLEDFeatureSupported() && !firedAllowLEDAO) {
            C65LEDDataModel ledModel = C65Proxy.getLEDDataModel(C65Proxy.getViking());
            if (ledModel != null) {
                ledModel.execute(new C65AllowLEDOperation(C65Proxy.getViking(), ledModel, "ALL"));
                firedAllowLEDAO = true;
            }
        }
    }

    /**
     * Clears the held LED data before sending the inhibit operation for all LEDs, and clears the
     * flag so a later start sends allow again.
     */
    private void fireInhibitLEDAOCommand() {
        if (CUtil.isLEDFeatureSupported()) {
            C65LEDDataModel ledModel = C65Proxy.getLEDDataModel(C65Proxy.getViking());
            if (ledModel != null) {
                ledModel.clearLEDData();
                ledModel.execute(new C65InhibitLEDOperation(C65Proxy.getViking(), ledModel, "ALL"));
                firedAllowLEDAO = false;
            }
        }
    }

    @Override
    public void stop() {
        super.stop();
        // Stops each listener, then clears the main application reference set by the constructor.
        if (null != applicationListeners && !applicationListeners.isEmpty()) {
            for (ApplicationListenerI appList : applicationListeners) {
                appList.stop();
            }
        }
        CFX65Application.APPLICATION_MAIN = null;
        KeyboardFocusManager.getCurrentKeyboardFocusManager()
                .removeKeyEventDispatcher(C65LEDDataDump.getLEDDataDumpObj());
    }

    @Override
    public void disconnect() {
        super.disconnect();

        // The SLV manager root gets cleanUp before the scene reference is dropped.
        if (scene != null) {
            if (scene.getRoot() instanceof CFX65SLVManager) {
                ((CFX65SLVManager) scene.getRoot()).cleanUp();
            }
            scene = null;
        }
        C65LEDDataDump dataDumpOb = C65LEDDataDump.getLEDDataDumpObj();
        KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(dataDumpOb);
        dataDumpOb.clean();

        // Uses the same product key as getScene to find the element, and removes its AO listener
        // before removing the element itself.
        Object object = CNetwork.getInstance().findElementWithKey(product.toString(), false);
        CNE ne = null;

        if (object != null && object instanceof CNE) {
            ne = (CNE) object;
            removeApplicationListener((C65AOListener) CAOListener.getListener(ne));
            CNetwork.getInstance().removeElement(ne.getKey(), false);
        }

        // Listeners, panels, product and security are all set to null here.
        if (applicationListeners != null) {
            applicationListeners.clear();
            applicationListeners = null;
        }
        if (panelFX != null) {
            panelFX.removeAll();
            panelFX = null;
        }
        if (panelSwing != null) {
            panelSwing.removeAll();
            panelSwing = null;
        }
        product = null;
        panelFX = null;
        security = null;
    }

    @Override
    public void closeApp() {
        // unsubscribe the LED AO notification
        fireInhibitLEDAOCommand();
        // stop runs after the inhibit, so LED data is cleared and inhibited before the listeners
        // stop and the main application reference is cleared.
        this.stop();
    }
}
