/*
 * Connects the Tx/Rx profile model to its tab. start registers this object as the model's listener
 * before the first read, so the answer is not missed. refresh turns on the busy cursor and a
 * status message and asks the model to read; the model answers asynchronously through
 * modelRefreshed or modelError, and each of these turns the cursor and status back. Table rows go
 * to the JavaFX control on the JavaFX thread, and the refresh date goes to the Swing panel on the
 * Swing thread. savePhotonicProfilesTable exports the table's visible columns as CSV.
 */
package com.sellara.optical.viking.photonicProfile.txRxProfile.common;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.photonicProfile.common.PhotonicProfilesController;
import com.sellara.optical.viking.photonicProfile.txRxProfile.client.PhotonicProfilesTxRxView;
import com.sellara.optical.viking.photonicProfile.txRxProfile.client.TxRxProfileFxViewControl;
import com.sellara.optical.viking.photonics.PhotonicsHelper;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javafx.scene.control.TableColumn;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * The Tx/Rx profiles tab of the Photonic Profiles window: retrieves the profiles into the tab's
 * table (at start and on Refresh), lets the tab's Edit dialog send its changes through the model
 * and saves the table as a CSV file.
 */
public class PhotonicProfilesTxRxController implements ModelListenerI<Object, PhotonicProfilesTxRxModel>,
        PhotonicProfilesTxRxConstants {

    private final Viking session;
    private final VikingSecurity security;
    private final PhotonicProfilesController application;
    private final PhotonicProfilesTxRxModel model;
    private PhotonicProfilesTxRxView tabView;

    public PhotonicProfilesTxRxController(Viking aSession, VikingSecurity aSecurity,
            PhotonicProfilesController anApplication, PhotonicProfilesTxRxModel aModel) {
        session = aSession;
        security = aSecurity;
        application = anApplication;
        model = aModel;
    }

    /** The tab (a Swing panel holding the JavaFX table). */
    public PhotonicProfilesTxRxView getTabView() {
        // The view is created on first use and the same instance is returned afterwards.
        if (tabView == null) {
            tabView = new PhotonicProfilesTxRxView(this);
        }
        return tabView;
    }

    public Viking getSession() {
        return session;
    }

    public PhotonicProfilesController getApplication() {
        return application;
    }

    public PhotonicProfilesTxRxModel getModel() {
        return model;
    }

    public JFrame getParentWindow() {
        return Context.getFrame(application);
    }

    /** True when the user may only look (no Edit). */
    public boolean isReadOnlyPermission() {
        // A null security object counts as read-only.
        return security == null || security.isReadOnly();
    }

    /** Listens to the model and reads the profiles. */
    public void start() {
        model.addModelListener(this);
        refresh();
    }

    /** Reads the profiles again. */
    public void refresh() {
        // The busy cursor stays on until modelRefreshed or modelError turns it off.
        application.busyCursor(true);
        Context.showStatus(application, getPropertyValue(refreshStatusKey));
        model.retrieveProfiles();
    }

    public void disconnect() {
        // The listener is removed first, so no later answer reaches the disconnected view; the
        // view is disconnected on the JavaFX thread, and only if it was ever created.
        model.removeModelListener(this);
        if (tabView != null) {
            final PhotonicProfilesTxRxView view = tabView;
            XFXUtil.runFXTask(view::disconnect);
        }
    }

    @Override
    public void modelRefreshed(PhotonicProfilesTxRxModel aModel, Object someProfiles) {
        @SuppressWarnings("unchecked")
        final List<TxRxProfileData> read = someProfiles instanceof List ? (List<TxRxProfileData>) someProfiles
                : new ArrayList<TxRxProfileData>(model.getData());
        PhotonicsHelper.runFXTask(new Runnable() {
            @Override
            public void run() {
                TxRxProfileFxViewControl control = getTabView().getTxRxProfileFxViewControl();
                // The JavaFX control can be null before the tab's table is built, and then the
                // rows are skipped.
                if (control != null) {
                    control.populateTableData(read);
                }
            }
        });
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // The model sets a refresh time only on a full read, so the date stays unset until
                // one has succeeded.
                if (application.getPhotonicProfileApplicationView() != null && model.getRefreshTime() != null) {
                    application.getPhotonicProfileApplicationView().getRefreshPanel().setDate(model.getRefreshTime());
                }
            }
        });
        application.busyCursor(false);
        Context.showStatus(application, getPropertyValue(refreshStatusKey) + getPropertyValue(successStatusKey));
    }

    @Override
    public void modelError(PhotonicProfilesTxRxModel aModel, Object anError) {
        application.busyCursor(false);
        Context.showStatus(application, getPropertyValue(refreshStatusKey) + getPropertyValue(failStatusKey));
        // An OperationError shows its user text; anything else shows String.valueOf, which gives
        // "null" for null.
        String text = anError instanceof OperationError ? ((OperationError) anError).userErrorText : String.valueOf(anError);
        PhotonicsHelper.showErrorDialog(application, "Error", text);
    }

    @Override
    public void modelChanged(PhotonicProfilesTxRxModel aModel, Object aChange) {
    }

    @Override
    public void modelDisposed(PhotonicProfilesTxRxModel aModel, Object aData) {
    }

    /** Asks for a file and writes the profiles table to it as comma-separated values. */
    public void savePhotonicProfilesTable() {
        TxRxProfileFxViewControl control = getTabView().getTxRxProfileFxViewControl();
        if (control == null) {
            return;
        }
        JFileChooser chooser = new JFileChooser();
        // TxRxProfiles.csv is only the suggested name in the chooser.
        chooser.setSelectedFile(new File("TxRxProfiles.csv"));
        // Cancel or a chooser error returns without writing.
        if (chooser.showSaveDialog(getParentWindow()) != JFileChooser.APPROVE_OPTION) {
            return;
        }
        try {
            writeCsv(control, chooser.getSelectedFile());
        } catch (IOException e) {
            // Only an IOException becomes an error dialog; other exceptions pass to the caller.
            PhotonicsHelper.showErrorDialog(application, "Error", e.getMessage());
        }
    }

    /** Writes the visible columns' headers and the rows of the table to aFile. */
    static void writeCsv(TxRxProfileFxViewControl aControl, File aFile) throws IOException {
        // Columns the user hid are not exported, and the same list drives the header and every
        // row, so cells stay under their headers.
        List<TableColumn<TxRxProfileData, ?>> columns = new ArrayList<TableColumn<TxRxProfileData, ?>>();
        for (TableColumn<TxRxProfileData, ?> column : aControl.getTableViewTxRxProfile().getColumns()) {
            if (column.isVisible()) {
                columns.add(column);
            }
        }
        // The file is created or truncated, written in UTF-8 and closed when the block ends, even
        // on error.
        try (PrintWriter out = new PrintWriter(aFile, StandardCharsets.UTF_8.name())) {
            StringBuilder line = new StringBuilder();
            for (TableColumn<TxRxProfileData, ?> column : columns) {
                line.append(line.length() == 0 ? "" : ",").append(csv(column.getText()));
            }
            out.println(line);
            for (TxRxProfileData row : aControl.getTableViewTxRxProfile().getItems()) {
                line.setLength(0);
                for (int i = 0; i < columns.size(); i++) {
                    // Each cell is the row's attribute named by the column id, which is "" when
                    // the profile lacks it.
                    line.append(i == 0 ? "" : ",").append(csv(row.getValue(columns.get(i).getId())));
                }
                out.println(line);
            }
        }
    }

    private static String csv(String aText) {
        String text = aText == null ? "" : aText;
        // Text with a comma or quote is wrapped in quotes with inner quotes doubled, so a"b,c
        // becomes "a""b,c".
        return text.contains(",") || text.contains("\"") ? "\"" + text.replace("\"", "\"\"") + "\"" : text;
    }
}
