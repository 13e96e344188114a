/*
 * Model for the channel table. retrieveChannels runs a retrieve operation. The cached listener
 * from getRtrvChannelCommandListener handles its completion: it rebuilds channelTablerowList from
 * the operation's DOC channel map and merges CRS values into each row. Rows for which
 * PhotonicChMgmtUtil.isDocChannelNc is true get CRS OCH values, found by a key built from DOCINST
 * and the AID's last part. Other rows get CRS NMC values by AID, plus SNCGCKTID from the MCTTP
 * map. addChannel and deleteChannel run one multi-operation type with "ADD" or "DELETE", and the
 * cached action listener reports status and refresh time through a ChannelFxController.
 */
package com.sellara.optical.viking.photonicChMgmt.model;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;
import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtTabbedView;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtResourceAdapter;
import com.sellara.optical.viking.photonicChMgmt.common.utils.PhotonicChMgmtUtil;
import com.sellara.optical.viking.photonicChMgmt.controller.ChannelFxController;
import com.sellara.optical.viking.photonicChMgmt.model.commands.ChannelActionMultiOperation;
import com.sellara.optical.viking.photonicChMgmt.model.commands.RetrieveChannelTabOperation;
import com.sellara.optical.viking.photonicChMgmt.model.data.PhChMgmtTypeData;
import com.sellara.optical.viking.photonics.PhotonicsHelper;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

/**
 * Class to retrieve the Channels from API.
 */
public class ChannelModel extends CommonModel<PhChMgmtTypeData, Session, PhotonicChMgmtChannelModelChangedSafe,
ChannelModelI> implements ChannelModelI, PhotonicChMgmtConstantsI {

    /**
     * Every operation this model builds is given this session; dispose sets it to null.
     */
    private Session session;
    /**
     * Holds the caller's list as passed to setSelectedChannelCRSAidList, not a copy; stays null
     * until it is set.
     */
    private List<String> selectedChannelAidList;
    /**
     * The retrieve listener clears and refills this same list object, so any holder of it sees the
     * new rows.
     */
    private List<PhotonicChannelData> channelTablerowList = new ArrayList<>();
    /**
     * Built on the first call to getRtrvChannelCommandListener and reused after that.
     */
    private CommandListenerI commandListnerRtrvChannel;
    /**
     * Built on the first call to getChannelActionCommandListener, so it stays bound to the
     * controller passed on that call.
     */
    public CommandListenerI commandListnerChannelAction;

    /**
     * The session is kept here as well as passed to the superclass because each operation is built
     * from this field.
     */
    public ChannelModel(Session aSession, Viking product) {
        super(aSession);
        this.session = aSession;
    }

    /**
     * Retrieve Channel table rows and columns
     *
     * @param channelAid
     */
    @Override
    public void retrieveChannels(String channelAid, CommandListenerI commandListner) {
        // The listener goes into the operation's constructor and is also added to its listener
        // list below. If channelAid contains "ALL", completion also updates the refresh time.
        final RetrieveChannelTabOperation op = new RetrieveChannelTabOperation(session, this, channelAid,
                commandListner);

        if (op != null)
            op.add(commandListner);

        execute(op);
    }

    @Override
    public Collection<PhChMgmtTypeData> getData() {
        return null;
    }

    /**
     * @return List of CRS OCH AID selected on channel page.
     */
    public List<String> getSelectedChannelAidList() {
        // Returns the stored reference as is; it is null before any set and after dispose.
        return selectedChannelAidList;
    }

    /**
     * @param aidList
     */
    public void setSelectedChannelCRSAidList(List<String> aidList) {
        // Only the reference is stored, so later changes the caller makes show through, and
        // dispose empties the caller's list.
        selectedChannelAidList = aidList;
    }

    /**
     * @return CommandListenerI
     */
    public CommandListenerI getRtrvChannelCommandListener() {
        // Created lazily once; every later call returns the same instance.
        if (commandListnerRtrvChannel == null) {
            commandListnerRtrvChannel = new CommandListenerI() {

                // Start, progress and cancel events do nothing; only failure and completion act.
                @Override
                public void operationStarted(final Operation operation, final Object arg1) {
                }

                @Override
                public void operationProgress(final Operation operation, final String arg1, final Object arg2) {
                }

                @Override
                public void operationFailed(final Operation operation, final OperationError opError,
                        final Object arg1) {
                    // On failure the listener detaches from the operation before it reports the
                    // error to model listeners.
                    if (operation != null)
                        operation.remove(this);
                    fireModelError(opError);
                }

                @SuppressWarnings("unchecked")
                @Override
                public void operationCompleted(final Operation operation, final Object arg1) {

                    PhotonicChannelData  docChRowData;
                    // The cast needs the operation to be a RetrieveChannelTabOperation; any other
                    // type throws ClassCastException.
                    final RetrieveChannelTabOperation rtrvChannel = (RetrieveChannelTabOperation) operation;
                    // Captured before the disposed check; it is used only when the request was for
                    // "ALL".
                    final Date dateTime = operation != null ? operation.getCompletionTime() : null;
                    // dispose sets the list to null, so a completion that arrives afterwards
                    // returns without changing rows or firing a refresh.
                    if (channelTablerowList == null) {
                        return;
                    }
                    // Cleared in place rather than replaced, so references handed out by
                    // getChannelTablerowList stay valid.
                    channelTablerowList.clear();

                    //Set values in Channel table for CRS data.
                    for(final String key: rtrvChannel.getRawDocChPropMap().keySet()){
                        // Each entry in the DOC channel map becomes one row, in the map's key
                        // order.
                        docChRowData = new PhotonicChannelData(rtrvChannel.getRawDocChPropMap().get(key));
                        if(PhotonicChMgmtUtil.isDocChannelNc(docChRowData.getAid())){
                            //Check for Doc channel OCH input
                            if(createKeyFromChAid(docChRowData) != null){
                                // The key is rebuilt here with the same result as the check above.
                                // If DOCINST is "DOC-1" and the AID is "X-Y-Z", the key is
                                // "OTS-1-Z".
                                final VikingProperties rawOchData = rtrvChannel.getRawCrsOchPropMap().get(createKeyFromChAid(docChRowData));
                                if(rawOchData != null) {
                                    // Values for properties in crsTl1List that the CRS row holds
                                    // overwrite the row's values; missing ones keep the row's own.
                                    docChRowData = updateCrsDataInChannelTable(rawOchData, docChRowData);
                                }
                            }
                        }else {
                            //Check for NMC channel input
                            if(rtrvChannel.getRawCrsNmcPropMap().get(docChRowData.getAid()) != null){
                                // For NMC rows the CRS map is keyed by the row's full AID.
                                docChRowData = updateCrsDataInChannelTable(rtrvChannel.getRawCrsNmcPropMap().get(docChRowData.getAid()), docChRowData);
                            }

                            //Retrieve SNCGCKTID for NMC channels.
                            final VikingProperties mcctpRow  = rtrvChannel.getRawMcttpPropMap().get(createMcttpAidFromDocChAid(docChRowData.getAid()));
                            // The MCTTP key is the AID without its first and last dash parts. Only
                            // SNCGCKTID is copied from that row, and only if the property is
                            // present.
                            if(mcctpRow != null) {
                                setValueForRow(docChRowData, "SNCGCKTID", mcctpRow);
                            }
                        }
                        // Each row is added whether or not any CRS data matched it.
                        channelTablerowList.add(docChRowData);
                    }

                    //Check if "ALL" Aids are requested to retrieve.
                    if(rtrvChannel.getChannelAid().contains("ALL")) {
                        // The test uses contains, so any AID string holding "ALL" updates the
                        // refresh time; other retrievals leave it unchanged.
                        setRefreshTime(dateTime);
                    }
                    // Fired after every completed retrieval, with a null argument.
                    fireModelRefreshed(null);
                }

                @Override
                public void operationCancelled(final Operation operation, Object arg1) {
                }
            };
        }
        return commandListnerRtrvChannel;
    }

    /**
     * Creates the MCTTP AID for an NMC channel by dropping the first and last
     * dash-separated parts of the DOC channel AID.
     *
     * @param aid DOC channel AID
     * @return MCTTP AID
     */
    protected String createMcttpAidFromDocChAid(String aid){
        // Takes off the last dash part, then everything up to the first dash. "A-B-C-D" becomes
        // "A-B-C", then "B-C". "A-B" gives "A". An AID with no dash throws
        // StringIndexOutOfBoundsException here.
        aid = aid.substring(0, aid.lastIndexOf("-"));
        aid = aid.substring(aid.indexOf("-")+1);
        return aid;
    }

    /**
     * Update CRS data in the Channel table.
     *
     * @param rawCrsData
     * @param docChRowData
     */
    protected PhotonicChannelData updateCrsDataInChannelTable(VikingProperties rawCrsData, PhotonicChannelData docChRowData){
        // Mutates and returns the row passed in, so callers' reassignment keeps the same object.
        for(final String prop: crsTl1List) {
            setValueForRow(docChRowData, prop, rawCrsData);
        }
        return docChRowData;
    }

    /**
     * @param docChRowData
     * @param property
     * @param rawCrsData
     */
    private void setValueForRow(final PhotonicChannelData docChRowData, String property, final VikingProperties rawCrsData) {

        // A null value leaves the row's existing value untouched; a non-null one is stored as its
        // toString.
        if(rawCrsData.getPropertyValue(property) != null) {
            docChRowData.setValue(property, rawCrsData.getPropertyValue(property).toString());
        }
    }

    /**
     * Builds the OCH key from the DOC instance (DOC replaced by OTS) and the
     * last part of the channel AID.
     *
     * @param docChRowData
     * @return key into the CRS OCH map
     */
    protected String createKeyFromChAid(final PhotonicChannelData docChRowData){
        final String doc = docChRowData.getValue("DOCINST");
        // Computed before the null check. With no dash in the AID, lastIndexOf returns -1 and the
        // whole AID is used.
        final String wavelength = docChRowData.getAid().substring(docChRowData.getAid().lastIndexOf("-")+1);
        if(doc == null) {
            // A null key makes the caller skip the CRS OCH lookup for this row.
            return null;
        }else {
            // replace swaps every "DOC" in the instance, so "DOC-1-DOC" becomes "OTS-1-OTS".
            final String otsInstance = doc.replace("DOC", "OTS");
            return otsInstance + "-" + wavelength;
        }
    }

    @Override
    public void addChannel(final List<String> crsOchAidList, final CommandListenerI commandListner) {
        // Add and delete differ only in the action string given to ChannelActionMultiOperation.
        final ChannelActionMultiOperation addChannelOp = new ChannelActionMultiOperation(session, this,
                crsOchAidList, "ADD");
        if (addChannelOp != null)
            addChannelOp.add(commandListner);

        execute(addChannelOp);
    }

    @Override
    public void deleteChannel(final List<String> crsOchAidList, final CommandListenerI commandListner) {
        final ChannelActionMultiOperation deleteChannelOp = new ChannelActionMultiOperation(session, this,
                crsOchAidList, "DELETE");
        if (deleteChannelOp != null)
            deleteChannelOp.add(commandListner);

        execute(deleteChannelOp);
    }

    /**
     * @return channelTableRowList
     */
    public List<PhotonicChannelData> getChannelTablerowList() {
        // Returns the live list that retrieval refills; it is null after dispose.
        return channelTablerowList;
    }

    /**
     * @param channelTablerowList
     */
    public void setChannelTablerowList(final List<PhotonicChannelData> channelTablerowList) {
        // Later retrieve completions fill whatever list is set here; setting null makes them
        // return early.
        this.channelTablerowList = channelTablerowList;
    }

    /**
     * @return CommandListenerI
     */
    public CommandListenerI getChannelActionCommandListener(final ChannelFxController channelFxController) {
        // Cached, so the controller captured is the one from the first call; later arguments are
        // ignored.
        if(commandListnerChannelAction == null) {
            commandListnerChannelAction = new CommandListenerI() {

                @Override
                public void operationStarted(final Operation operation, final Object data) {
                    // Operations of other types show an empty status.
                    String statusMessage = "";
                    if (operation instanceof ChannelActionMultiOperation) {
                        statusMessage =  PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_CHANNEL_ACTION_IN_PROGRESS");
                    }
                    channelFxController.showStatus(statusMessage);
                }

                @Override
                public void operationProgress(final Operation operation, final String message, final Object data) {
                }

                @Override
                public void operationFailed(final Operation operation, final OperationError opError, final Object data) {
                    // Failure only clears the busy state; it shows no status text and no dialog.
                    channelFxController.setBusy(false);
                }

                @Override
                public void operationCompleted(final Operation operation, final Object data) {
                    // Busy is cleared straight away, and the status text and dialog are applied
                    // inside the task given to runFXTask.
                    channelFxController.setBusy(false);
                    PhotonicsHelper.runFXTask(new Runnable() {

                        @Override
                        public void run() {
                            String statusMessage = "";
                            if(operation instanceof ChannelActionMultiOperation) {
                                statusMessage =  PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_CHANNEL_ACTION_IN_PROGRESS");
                                // The finished text is the in-progress text followed by the done
                                // text.
                                statusMessage = statusMessage + PhotonicChMgmtResourceAdapter.bundle.getStringSafely("PHOTONIC_STATUS_END_DONE");
                                // A non-null completion data object is shown to the user as an
                                // error dialog, using its toString.
                                if(data != null ) {
                                    PhotonicsHelper.showErrorDialog(channelFxController.getApplication(), "Error", data.toString());
                                }
                            }
                            channelFxController.showStatus(statusMessage);
                            //Set the Date/Time info into panel
                            final PhotonicChMgmtTabbedView mainApplicationView = ((PhotonicChMgmtTabbedView) channelFxController.application.getView());
                            // The refresh time is set only by an "ALL" retrieve, so until then the
                            // panel's date is left unchanged.
                            if(getRefreshTime() != null) {
                               mainApplicationView.getRefreshPanel().setDate(getRefreshTime());
                            }
                        }
                    });
                }

                @Override
                public void operationCancelled(final Operation operation, Object data) {
                }
            };
        }
        return commandListnerChannelAction;
    }

    @Override
    public void dispose() {
        // Clearing empties the same list any caller holds. Afterwards both fields are null, and the
        // retrieve listener skips a later completion.
        if(channelTablerowList != null) {
            channelTablerowList.clear();
            channelTablerowList = null;
        }

        if(selectedChannelAidList != null) {
            selectedChannelAidList.clear();
            selectedChannelAidList = null;
        }
        session = null;
        super.dispose();
    }
}
