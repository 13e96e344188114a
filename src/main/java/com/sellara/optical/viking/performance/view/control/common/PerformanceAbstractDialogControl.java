package com.sellara.optical.viking.performance.view.control.common;

import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Window;
import java.io.IOException;

import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

import javax.swing.JDialog;

/**
 * Base of the dialogs of the counts table (history, clear counts, baselines, untimed counters):
 * an FXML view shown in a modeless Swing dialog over the application's window, with its help id
 * on the dialog.
 */
public abstract class PerformanceAbstractDialogControl extends PerformanceAbstractUIControl {

    private JDialog pmCountDialog;

    protected PerformanceAbstractDialogControl() throws IOException {
        super();
    }

    /** Opens the dialog (width x height) with this view, over the parent window. */
    public void launchPMDialog(final String title, final String helpId, final int width, final int height, final Object parentWindow) {
        final PerformanceAbstractDialogControl view = this;
        PerformanceUtil.runAwtEventTask(new Runnable() {
            @Override
            public void run() {
                Window owner = parentWindow instanceof Window ? (Window) parentWindow : null;
                pmCountDialog = new JDialog(owner, title, Dialog.ModalityType.MODELESS);
                pmCountDialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
                final JFXPanel panel = new JFXPanel();
                pmCountDialog.getContentPane().add(panel, BorderLayout.CENTER);
                HelpSystem.setHelpID(pmCountDialog.getRootPane(), helpId);
                pmCountDialog.setSize(width, height);
                pmCountDialog.setLocationRelativeTo(owner);
                PerformanceUtil.runFXTask(new Runnable() {
                    @Override
                    public void run() {
                        panel.setScene(new Scene(view));
                    }
                });
                pmCountDialog.setVisible(true);
            }
        });
    }

    /** The Swing dialog showing the view (null before launchPMDialog). */
    public Component getPmCountDialog() {
        return pmCountDialog;
    }

    /** Closes the dialog. */
    public void dispose() {
        PerformanceUtil.runAwtEventTask(new Runnable() {
            @Override
            public void run() {
                if (pmCountDialog != null) {
                    pmCountDialog.dispose();
                }
            }
        });
    }
}
