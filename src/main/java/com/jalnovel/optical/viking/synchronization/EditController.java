package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Cursor;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * The base of the controllers of the timing generation edit dialog. {@link #edit()} loads the
 * current values of the model's current timing group into the panel ({@link #setCurrentValue},
 * {@link #loadEditView}), shows the dialog and, on OK or Apply, sends what
 * {@link #getChangedData()} gives (after the warning {@link #getWarningMsg()} when it asks to
 * deprovision the references, "DEPROV"); OK closes the dialog once the NE took the change, Apply
 * loads the new values.
 */
public abstract class EditController implements SyncResourceConstant {

    protected SyncDialogController syncDialogController;

    protected SyncModel syncModel;

    protected Viking viking;

    protected SyncEditDialog syncEditDialog;

    private final ActionListener okListener = e -> apply(true);

    private final ActionListener applyListener = e -> apply(false);

    private final ActionListener cancelListener = e -> syncEditDialog.dispose();

    private final ActionListener helpListener = e -> HelpSystem.showHelpFor(getHelpEditID(), syncEditDialog);

    private boolean editing;

    protected EditController(SyncDialogController aSyncDialogController, SyncModel aSyncModel) {
        syncDialogController = aSyncDialogController;
        syncModel = aSyncModel;
        viking = aSyncModel.getViking();
        syncEditDialog = aSyncDialogController.getSyncEditDialog();
    }

    /** Shows the dialog (modal) on the current timing group; returns once it is closed. */
    public void edit() {
        showPanel();
        WidgetUtilities.center(syncEditDialog.getParent(), syncEditDialog);
        syncEditDialog.setVisible(true);
        close();
    }

    /** Loads the panel and hooks the dialog's buttons to this controller. */
    protected void showPanel() {
        setCurrentValue();
        setupEditView();
        loadEditView();
        addEditListener();
        syncEditDialog.getOKButton().addActionListener(okListener);
        syncEditDialog.getApplyButton().addActionListener(applyListener);
        syncEditDialog.getCancelButton().addActionListener(cancelListener);
        syncEditDialog.getHelpButton().addActionListener(helpListener);
        enableOKApplyButton(false);
        editing = true;
    }

    /** Unhooks the panel and the buttons. */
    protected void close() {
        editing = false;
        removeEditListener();
        syncEditDialog.getOKButton().removeActionListener(okListener);
        syncEditDialog.getApplyButton().removeActionListener(applyListener);
        syncEditDialog.getCancelButton().removeActionListener(cancelListener);
        syncEditDialog.getHelpButton().removeActionListener(helpListener);
    }

    private void apply(final boolean aClose) {
        final Hashtable data = getChangedData();
        if (data.containsKey("DEPROV") && JOptionPane.showConfirmDialog(syncEditDialog, getWarningMsg(),
            syncEditDialog.getTitle(), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE) != JOptionPane.OK_OPTION) {
            return;
        }
        final String group = syncModel.getCurrentTimingGroup();
        enableOKApplyButton(false);
        syncEditDialog.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        new SwingWorker<String, Void>() {

            @Override
            protected String doInBackground() {
                return syncModel.editTimingMode(group, data);
            }

            @Override
            protected void done() {
                syncEditDialog.setCursor(Cursor.getDefaultCursor());
                String error;
                try {
                    error = get();
                } catch (Exception e) {
                    error = String.valueOf(e.getCause() != null ? e.getCause() : e);
                }
                syncDialogController.modelChanged();
                if (error != null) {
                    enableOKApplyButton(true);
                    JOptionPane.showMessageDialog(syncEditDialog, error, syncEditDialog.getTitle(),
                        JOptionPane.ERROR_MESSAGE);
                } else if (aClose) {
                    syncEditDialog.dispose();
                } else if (editing) {
                    removeEditListener();
                    setCurrentValue();
                    loadEditView();
                    addEditListener();
                    enableOKApplyButton(false);
                }
            }
        }.execute();
    }

    protected void enableOKApplyButton(boolean anEnable) {
        syncEditDialog.getOKButton().setEnabled(anEnable);
        syncEditDialog.getApplyButton().setEnabled(anEnable);
    }

    protected void editPanelRepaint() {
        syncEditDialog.repaint();
    }

    /** A source as the combo boxes show it: with its bay where the NE names shelves by bay. */
    protected Object setComboItem(Object anItem) {
        if (viking != null && viking.isBayIDSupported() && anItem instanceof String
            && Viking.getShelfNumberFromAid((String) anItem) >= 0) {
            return viking.appendBayId((String) anItem);
        }
        return anItem;
    }

    protected void setSyncOptionCombo(JComboBox aCombo) {
        aCombo.removeAllItems();
        aCombo.addItem(OPTION1);
        aCombo.addItem(OPTION2);
    }

    protected void setTimingGenerationWtrCombo(JComboBox aCombo) {
        setWtrItems(aCombo, syncModel.getTimingGenerationWtr(syncModel.getCurrentTimingGroup()));
    }

    protected void setTimingDistributionWTRCombo(JComboBox aCombo) {
        setWtrItems(aCombo, syncModel.getTimingDistributionWtr(syncModel.getCurrentTimingGroup()));
    }

    /** The wait-to-restore minutes 0 to 12, and the NE's current value where it is another. */
    private static void setWtrItems(JComboBox aCombo, String aCurrent) {
        aCombo.removeAllItems();
        for (int minutes = 0; minutes <= 12; minutes++) {
            aCombo.addItem(Integer.toString(minutes));
        }
        if (aCurrent != null && ((javax.swing.DefaultComboBoxModel) aCombo.getModel()).getIndexOf(aCurrent) < 0) {
            aCombo.addItem(aCurrent);
        }
    }

    /** Adds to each combo the external (BITS) sources of the group's references. */
    protected void setExternalSources(JComboBox[] aCombos, Object aNewSource, Object[] aSelected) {
        addSources(aCombos, true);
    }

    /** Adds to each combo the line (facility) sources of the group's references. */
    protected void setLineSources(JComboBox[] aCombos, Object aNewSource, Object[] aSelected) {
        addSources(aCombos, false);
    }

    private void addSources(JComboBox[] aCombos, boolean anExternal) {
        TimingReference tmgRef = syncModel.getTimingReference(syncModel.getCurrentTimingGroup());
        if (tmgRef == null) {
            return;
        }
        List<Object> sources = new ArrayList<Object>();
        for (ReferenceInfo info : new ReferenceInfo[] {tmgRef.priTimingReference, tmgRef.secTimingReference,
            tmgRef.thirdTimingReference, tmgRef.fourthTimingReference}) {
            if (info != null && info.source != null && !info.source.equals(SyncModel.displayNONE)
                && info.source.startsWith("BITS") == anExternal) {
                sources.add(setComboItem(info.source));
            }
        }
        for (JComboBox combo : aCombos) {
            for (Object source : sources) {
                combo.addItem(source);
            }
        }
    }

    protected abstract void setCurrentValue();

    protected abstract void setupEditView();

    protected abstract void loadEditView();

    protected abstract void addEditListener();

    protected abstract void removeEditListener();

    protected abstract Hashtable getChangedData();

    protected abstract String getHelpEditID();

    protected abstract String getWarningMsg();
}
