/*
 * Context-menu action that opens the operate terminal loopback dialog through loopbackManager. It
 * is enabled only while the loopback model holds at least one operate terminal loopback entry.
 * execute checks the element on the JavaFX thread and stores its AID as the product's SELECTED_AID
 * property. It then shows the dialog on the Swing event thread, so control moves from FX to Swing.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.model.c65.C65NE;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackConstant;
import com.sellara.optical.viking.client.ui.fx.c65.loopback.LoopbackManagerI;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.jalnovel.optical.viking.Viking;

import javafx.application.Platform;

import javax.swing.SwingUtilities;

public class CFX65ActionTerminalOperate extends CFXAction implements LoopbackManagerI {

    public CFX65ActionTerminalOperate() {
        super(LoopbackConstant.STRING_TERMINAL_OPERATE);
    }

    @Override
    public boolean isEnabled(CElement element) {
        // A null list and an empty list both leave the action disabled.
        if (loopbackManager.getsLVLoopbackModel().getOperateTerminalLoopback() != null)
            if (loopbackManager.getsLVLoopbackModel().getOperateTerminalLoopback().size() > 0)
                return true;
        return false;
    }

    public void dispose() {
        super.dispose();
        // Null-checked here, although isEnabled calls it without a check.
        if (loopbackManager != null)
            loopbackManager.dispose();

    }

    @Override
    public boolean execute(CElement element, String menuItemName) {
        // The checks run later on the FX thread, so execute returns true before any of them
        // happen.
        Platform.runLater(new Runnable() {
            @Override
            public void run() {
                if (element != null && element instanceof CNEContainer) {
                    CNEContainer neContainer = (CNEContainer) element;
                    CAID aid = neContainer.getAID();

                    if (aid != null) {
                        CNE ne = neContainer.getNE();
                        // Only C65 elements are handled, because the product comes from
                        // C65NE.getViking.
                        if (ne instanceof C65NE) {
                            Viking viking = ((C65NE) ne).getViking();
                            if (viking != null) {
                                viking.setProductProperty("SELECTED_AID", aid.getAIDOriginal());
                                // A negative first AID integer stops the action after SELECTED_AID
                                // has already been set.
                                if (aid.getInteger(0) >= 0) {
                                    SwingUtilities.invokeLater(new Runnable() {
                                        public void run() {
                                            // The loopback list is read again when this Swing task
                                            // runs, not when isEnabled ran, and the main frame is
                                            // the dialog's owner.
                                            loopbackManager.showSLVFxLoopBackDialog(LoopbackConstant.STRING_OPERATE_TERMINAL_LOOPBACK, loopbackManager.getsLVLoopbackModel().getOperateTerminalLoopback(), CFX65Application.getMainFrame());
                                        }
                                    });
                                }
                            }
                        }
                    }
                }
            }
        });
        return true;
    }
}
