/*
 * Hosts a JavaFX Tx/Rx profile view inside a Swing panel through a JFXPanel. The constructor
 * places the JFXPanel in the center, then a task passed to XFXUtil.runFXTask lazily creates the FX
 * view control, anchors it on all sides and installs the scene and table stylesheet. disconnect
 * releases the control, and a later getTxRxProfileFxViewControl call builds a new one.
 */
package com.sellara.optical.viking.photonicProfile.txRxProfile.client;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.photonicProfile.txRxProfile.common.PhotonicProfilesTxRxController;
import com.jalnovel.tnui.app.Context;

import java.awt.BorderLayout;
import java.io.IOException;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.layout.AnchorPane;

import javax.swing.JPanel;

/**
 * This class contains view related implementations for TxRx only photonic profiles.
 *
 */
public class PhotonicProfilesTxRxView extends JPanel {

    private static final long serialVersionUID = 1L;
    private TxRxProfileFxViewControl txRxProfileFxViewControl;
    private PhotonicProfilesTxRxController controller;

    /**
     * Constructor for PhotonicProfilesTxRxView. Initializes the JAVA FX components of the view.
     *
     * @param controller PhotonicProfilesTxRxController
     */
    public PhotonicProfilesTxRxView(PhotonicProfilesTxRxController controller) {
        // The controller must be set before initViewComponents, because the FX task passes it to
        // the new TxRxProfileFxViewControl.
        this.controller = controller;
        // And view components are initialized here.
        initViewComponents();
    }

    /**
     * returns the TxRx Profile Fxviewcontroller.
     * Creating the FX component control related object.
     *
     * @return TxRxProfileFxViewControl TxRxProfileFxViewControl
     */
    public TxRxProfileFxViewControl getTxRxProfileFxViewControl() {
        // If the constructor throws IOException, the trace is printed and the field stays null, so
        // null is returned and the next call tries again.
        if (txRxProfileFxViewControl == null) {
            try {
                txRxProfileFxViewControl = new TxRxProfileFxViewControl(controller);
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return txRxProfileFxViewControl;
    }

    private void initViewComponents() {
        setLayout(new BorderLayout());
        final JFXPanel channelFxPanel = new JFXPanel();
        add(channelFxPanel, BorderLayout.CENTER);
        // The scene is built inside the task given to runFXTask, because JavaFX requires a Scene
        // to be created on its application thread.
        XFXUtil.runFXTask(new Runnable() {
            @Override
            public void run() {
                try {
                    TxRxProfileFxViewControl fxViewControl = getTxRxProfileFxViewControl();
                    AnchorPane anchorPane = new AnchorPane(new Node[]{fxViewControl});
                    // Zero anchors on all four sides stretch the control over the whole pane, so
                    // it resizes with the Swing panel.
                    AnchorPane.setLeftAnchor(fxViewControl, 0.0);
                    AnchorPane.setRightAnchor(fxViewControl, 0.0);
                    AnchorPane.setBottomAnchor(fxViewControl, 0.0);
                    AnchorPane.setTopAnchor(fxViewControl, 0.0);
                    Scene scene = new Scene(anchorPane);
                    channelFxPanel.setScene(scene);
                    scene.getStylesheets().add(getClass().getResource("/com/sellara/optical/viking/photonics/common/fxtable/tableBackground.css").toExternalForm());
                } catch (Exception exception) {
                    // Any failure while building the scene is logged here rather than rethrown.
                    Context.logError(exception);
                }
            }
        });
    }

    /**
     * return the component view
     * @return View
     */
    public JPanel getView() {
        return this;
    }

    /**
     * Disconnects the FX view control of this panel
     */
    public void disconnect() {
        // The null check makes a repeated disconnect do nothing, and clearing the field lets the
        // getter build a new control later.
        if (txRxProfileFxViewControl != null) {
            txRxProfileFxViewControl.disconnect();
            txRxProfileFxViewControl = null;
        }
    }
}
