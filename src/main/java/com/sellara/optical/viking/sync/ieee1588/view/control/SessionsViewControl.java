/*
 * JavaFX controller for a sessions table shown inside a Swing JDialog. The view is loaded from
 * FXML with the IEEE resource bundle. Callers must call setConnector and setDialog before
 * initialize, because initialize registers a listener on the connector's sessions map and sets
 * help IDs on the dialog. Any change to that map clears the table's backing list and refills it
 * from the connector for the stored tmgtpAid. Closing the dialog unregisters the listener again.
 */
package com.sellara.optical.viking.sync.ieee1588.view.control;

import com.sellara.optical.viking.sync.ieee1588.IEEEConstants;
import com.sellara.optical.viking.sync.ieee1588.view.model.SessionsViewInfo;
import com.sellara.optical.viking.sync.view.control.SyncUIControl;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.ResourceBundle;

import javafx.collections.FXCollections;
import javafx.collections.MapChangeListener;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.cell.PropertyValueFactory;
import javafx.util.Callback;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;

public class SessionsViewControl extends SyncUIControl {

    /**
     * The leading slash makes getResource resolve this from the classpath root, not relative to
     * this class's package.
     */
    private static final String FXML_RESOURCE_PATH = "/com/sellara/optical/viking/sync/ieee1588/view/definition/SessionsView.fxml";

    @FXML
    private Button okButton;

    @FXML
    private TableColumn<SessionsViewInfo, String> ipAddressColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> gmrSYNCColumn;

    @FXML
    private Button helpButton;

    @FXML
    private TableView<SessionsViewInfo> sessionsTableView;

    @FXML
    private TableColumn<SessionsViewInfo, String> gmrDespColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> rgdAnnColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> gmrAnnColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> rgdDespColumn;

    @FXML
    private TableColumn<SessionsViewInfo, String> rgdSyncColumn;

    private IEEEConnector connector;

    private String tmgtpAid;

    private JDialog dialog;

    private ObservableList<SessionsViewInfo> sessionsInfoList;

    @FXML
    void handleOkButtonAction(ActionEvent event) {
        // The button handler runs on the JavaFX thread, so the Swing dialog is disposed on the
        // Swing event thread instead.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                dialog.dispose();
            }
        });
    }

    @FXML
    void handleHelpButtonAction(ActionEvent event) {
        HelpSystem.showHelpFor("sm.ome.r130.synchronization.ieee.retrieve.sessions.dialog", dialog);

    }

    public SessionsViewControl() throws IOException {

    }

    @Override
    protected ResourceBundle getResources() {

        return IEEEConstants.bundle;
    }

    @Override
    protected URL getViewURL() {
        return getClass().getResource(FXML_RESOURCE_PATH);
    }

    private void initView() {
        // PropertyValueFactory finds each value by property name through reflection, so these
        // strings must match the property or getter names of SessionsViewInfo.
        ipAddressColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("ipAddr"));
        gmrAnnColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("gmrAnn"));
        gmrDespColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("gmrDresp"));
        gmrSYNCColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("gmrSync"));
        rgdAnnColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("rdgAnn"));
        rgdDespColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("rdgDresp"));
        rgdSyncColumn.setCellValueFactory(new PropertyValueFactory<SessionsViewInfo, String>("rdgSync"));
        // The table is bound to the observable list itself, so later clear and addAll calls on
        // sessionsInfoList show up in the table without re-binding.
        sessionsTableView.setItems(sessionsInfoList);

    }

    public void setConnector(IEEEConnector connector) {
        this.connector = connector;
    }


    public void setDialog(JDialog dialog) {
        this.dialog = dialog;
        // OK and the window's close button both end in windowClosed
        dialog.addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                // Unregistering stops the connector's map from calling back into, and holding on
                // to, this controller after the dialog has closed.
                connector.getSessionsInfoMap().removeListener(sessionsMapChangeListener);
            }
        });
    }

    public void initialize(String tmgtpAid) {
        // A new list is created on each call, and it must exist before the listener is registered,
        // since onChanged writes to it.
        sessionsInfoList = FXCollections.observableArrayList();
        connector.getSessionsInfoMap().addListener(sessionsMapChangeListener);
        this.tmgtpAid = tmgtpAid;
        initView();

        initializeHelp();

    }

    private void initializeHelp() {
        HelpSystem.setHelpIDForAll(dialog, "sm.ome.r130.synchronization.ieee.retrieve.sessions.dialog");
    }

    public void setDataSource(List<SessionsViewInfo> sessionsViewInfoList) {
        if (sessionsViewInfoList != null) {
            // Rows are appended, not replaced; a null list adds nothing. It relies on initialize
            // having created sessionsInfoList.
            sessionsInfoList.addAll(sessionsViewInfoList);
        }
    }

    private MapChangeListener<String, List<SessionsViewInfo>> sessionsMapChangeListener = new MapChangeListener<String, List<SessionsViewInfo>>() {

        @Override
        public void onChanged(Change<? extends String, ? extends List<SessionsViewInfo>> change) {
            // Clearing first is needed because setDataSource appends; without it each change would
            // duplicate the rows.
            sessionsInfoList.clear();
            setDataSource(connector.getSessionsList(tmgtpAid));
        }
    };

}
