/*
 * Receives the callbacks for a batch of OTDR and FTT TL1 operations, updates the network-element
 * model and views from each result, and finishes the batch when its pending count reaches zero.
 * The caller sets the expected count with setOperationsInProgress. Every completed, failed or
 * cancelled callback lowers it through decreamentOperationInProgress, and some handlers raise it
 * again when they start follow-up work with this same listener. Failures are gathered into one
 * error list and streamed SOR downloads into one file map, and both are handed to the user
 * together when the batch ends. A graph request armed by setAttributesToShowGraph makes a
 * successful SOR list retrieval start trace downloads for that facility.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.otdr.client.OtdrController;
import com.sellara.optical.viking.otdr.client.OtdrControllerI;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrLogic;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.sellara.optical.viking.otdr.fx.common.FTTData;
import com.sellara.optical.viking.otdr.fx.common.OtdrErrorData;
import com.sellara.optical.viking.otdr.fx.common.OtdrFXUtil;
import com.sellara.optical.viking.otdr.fx.common.OtdrFacility;
import com.sellara.optical.viking.otdr.fx.common.SorData;
import com.sellara.optical.viking.otdr.server.DownloadSorFile;
import com.sellara.optical.viking.otdr.server.OTDRRamanPasswordOperation;
import com.sellara.optical.viking.otdr.server.OtdrModel;
import com.jalnovel.common.components.CommonDateFormat;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.equipment.facility.operation.EditFacOperation;
import com.jalnovel.optical.viking.util.TL1Operation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.text.WordUtils;

public class OtdrCommandListener implements CommandListenerI, OtdrConstants {

    /**
     * Error rows from failed TL1 operations, kept across the whole batch and shown together when
     * the count reaches zero; only setOperationsInProgress with clear set empties it.
     */
    private List<OtdrErrorData> errorDataList = new ArrayList<OtdrErrorData>();
    /**
     * Number of operations still expected to report back; it starts at zero, so a batch needs its
     * count set before the callbacks arrive.
     */
    private int no_of_operations;
    /**
     * SOR file name (with bay id when supported) mapped to the streamed file contents, collected
     * until the batch ends and then opened together in the graph view.
     */
    private Map<String, String> mapOfSorFiles = new HashMap<>();
    /**
     * Pending graph request: while true, a finished RTRV-OTDR-LIST for facilityAid starts
     * downloads of the traces named by traceType, and a failed list, retrieve or operate command
     * for that facility drops the request.
     */
    private boolean downloadSorFile;
    /**
     * RLS-OTDR completions may narrow ALL to the remaining type or set this to null, which stops
     * the download.
     */
    private TraceType traceType;
    private String facilityAid;
    /**
     * False means the facility edit dialog is reset once the batch ends; it is set back to true
     * after that reset.
     */
    boolean isAccepted;
    private OtdrFxViewAdapter adapter;
    private OtdrFxViewController fxController;
    /**
     * Set true just before each refresh-time update and reset to false by that update.
     */
    public boolean isAppRefreshInitiated;
    /**
     * Several handlers cast this to OtdrController, so those paths need that runtime type.
     */
    OtdrControllerI otdrController;
    private Viking product;
    
    /**
     * The operation count is not set here; without a call to setOperationsInProgress the first
     * callback takes it below zero and the end of the batch is never detected.
     */
    public OtdrCommandListener(OtdrFxViewController fxController,boolean isAppRefreshInitiated,
    		OtdrControllerI otdrController,Viking product,OtdrFxViewAdapter adapter) {
    	this.adapter = adapter;
    	this.fxController = fxController;
    	this.isAppRefreshInitiated = isAppRefreshInitiated;
    	this.otdrController = otdrController;
    	this.product = product;
    }

    @Override
    public void operationProgress(Operation operation, String progressText, Object obj) {
    }

    /**
     * Non-TL1 operations only lower the pending count; each failed TL1 operation also adds one
     * error row, whatever its command.
     */
    @Override
    public void operationFailed(Operation operation, OperationError operationError, Object obj) {
        if (operation instanceof TL1Operation) {
            TL1Operation tl1Operation = (TL1Operation) operation;
            
            /**
             * If RTRV-OTDR-LIST fails, reset the SOR retrieval flag of the facility
             * so that Retrieve SOR can be run again.
             */
            if("RTRV-OTDR-LIST".equals(tl1Operation.getCommand())) {
                OtdrFXUtil.updateSorRetrievalForFacility(adapter.getNe(), tl1Operation.getAID(), false);
            }
            
            //A failed list, retrieve or operate command cancels the pending graph display.
            if (("RTRV-OTDR-LIST".equals(tl1Operation.getCommand()) ||
                    "RTRV-OTDR".equals(tl1Operation.getCommand()) ||
                    "OPR-OTDR".equals(tl1Operation.getCommand()))
                    && downloadSorFile && facilityAid.equals(tl1Operation.getAID())) {
                // The condition tests downloadSorFile before facilityAid.equals, so the null
                // facilityAid of a listener never armed for a graph is never dereferenced.
                downloadSorFile = false;
                // Setting Show In Graph Selected to false means the model no longer marks the
                // facility for graph display.
                OtdrFacility otdrFacility = (OtdrFacility)adapter.getNe().findElementWithKey(facilityAid,true);
                otdrFacility.addProperty("Show In Graph Selected", Boolean.FALSE);
            }
            // Only these event and FTT commands post a status message; other failures appear only
            // in the error dialog at the end of the batch.
            if ("RTRV-OTDR-EVENTS".equals(tl1Operation.getCommand())) {
                ((OtdrController) otdrController).getOtdrApplication()
                        .showStatus(OtdrConstants.RETRIEVE_EVENT_FAILED);
            }
            else if("ENT-FTT".equals(tl1Operation.getCommand()))
            {
            	((OtdrController)otdrController).getOtdrApplication()
            	  .showStatus(OtdrConstants.ADDING_FTT_FAILED);
            }
            else if("RTRV-FTT".equals(tl1Operation.getCommand())){
            	((OtdrController)otdrController).getOtdrApplication()
            	  .showStatus(OtdrConstants.RETRIEVE_FTT_FAILED);
           }
           
            else if("ED-FTT".equals(tl1Operation.getCommand())){
            	((OtdrController)otdrController).getOtdrApplication()
            	  .showStatus(OtdrConstants.EDIT_FTT_FAILED);
            }
            else if("DLT-FTT".equals(tl1Operation.getCommand())) {
            	((OtdrController)otdrController).getOtdrApplication()
          	  .showStatus(OtdrConstants.DELETE_FTT_FAILED);
            }
            OtdrErrorData errorData = new OtdrErrorData(tl1Operation.getAID());
            // This local traceType shadows the field of the same name; the field is not changed on
            // failure.
            String traceType = tl1Operation.getParameter(6, "TRACETYPE");
            String traceTag = tl1Operation.getParameter(6, "TRACETAG");
            String facAID = tl1Operation.getAID();
            // The AID shown in the error row gets the bay id when supported, while the one given
            // to the OtdrErrorData constructor stays unmodified.
            if (adapter.isBayIDSupported()) {
                facAID = adapter.appendBayId(facAID);
            }
            errorData.addProperty("AID", facAID);
            errorData.addProperty("Trace Type", TraceType.fromString(traceType));
            errorData.addProperty("Trace Tag", TraceTag.fromString(traceTag));
            String errorText = "";
            //With Wrap Text
            if (null != operationError.userErrorText) {
                int length = operationError.userErrorText.length();
                // WordUtils.wrap breaks at whitespace so lines stay at most 100 characters, except
                // single words longer than that; a 150-character sentence becomes two lines.
                // Shorter text is kept as is, and a null text leaves an empty message.
                if(length >= 100) {
                	errorText = WordUtils.wrap(operationError.userErrorText, 100);
                }
                else {
                	errorText = operationError.userErrorText;
                }
            }
            
            errorData.addProperty("Error Message", errorText);
            
            errorDataList.add(errorData);
        }
        // Runs for TL1 and non-TL1 failures alike, so every failure counts against the batch.
        decreamentOperationInProgress();
    }

    /**
     * Pattern for the SOR refresh time: four-digit year, month and day, then 24-hour hours,
     * minutes and seconds; it is static, so all instances share it.
     */
    protected static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public void operationCompleted(Operation operation, Object obj) {
        // Dispatches on the TL1 command name; a command with no branch, like a non-TL1 operation,
        // only lowers the pending count at the end.
        if (operation instanceof TL1Operation) {
            TL1Operation tl1Operation = (TL1Operation) operation;
            String facilityAid = tl1Operation.getAID();
            if ("SET-OTDR-BSLN".equals(tl1Operation.getCommand())) {
                // Adds one pending operation for the SOR retrieval that is given this listener, so
                // the decrement at the end of this call does not end the batch before that
                // retrieval reports back.
                setOperationsInProgress(1, false);
                otdrController.retrieveSORFiles(facilityAid,this);
            } else if("RLS-OTDR".equals(tl1Operation.getCommand())) {
                // Only OTDRCFG facilities adjust the pending graph request when a trace is
                // released.
                if (OtdrLogic.isOTDRCFGFacility(facilityAid)) {
                    String stopTraceType = tl1Operation.getParameter(6, "TRACETYPE");
                    // With ALL pending, releasing SHORT leaves LONG to download and releasing any
                    // other type leaves SHORT; any other pending type becomes null, so the next
                    // list retrieval downloads nothing.
                    if (TraceType.ALL.equals(traceType)) {
                        if (stopTraceType.equals("SHORT")) {
                            traceType = TraceType.LONG;
                        } else {
                            traceType = TraceType.SHORT;
                        }
                    } else {
                        traceType = null;
                    }
                }
            } else if ("RTRV-OTDR".equals(tl1Operation.getCommand())) {
                // Every RTRV-OTDR operation reaching this listener must be a DownloadSorFile for
                // this cast; the local name shadows the boolean field.
                DownloadSorFile downloadSorFile = (DownloadSorFile) tl1Operation;
                // collect streamed SOR file contents to open them together in the graph view
                if (downloadSorFile.isDownloadedByStreaming()) {
                    // The SorData key is the AID, trace type and trace tag concatenated with no
                    // separator; the element found supplies the file name used as the map key.
                    String key = downloadSorFile.getAID()
                            + downloadSorFile.getTraceType().toString()
                            + downloadSorFile.getTraceTag().toString();
                    SorData sorData = (SorData)adapter.getNe().findElementWithKey(key,true);
                    String sorFileName = (String)sorData.getProperty("File Name");
                    if (adapter.isBayIDSupported()) {
                        sorFileName = adapter.appendBayId(sorFileName);
                    }
                    mapOfSorFiles.put(sorFileName, downloadSorFile.getSorFileData());
                }
            } else if ("RTRV-OTDR-LIST".equals(tl1Operation.getCommand())) {
                // Acts only when a graph was requested for this same facility; other list
                // retrievals just update the refresh time and status.
                if (this.downloadSorFile && this.facilityAid.equals(facilityAid)) {
                    List<OtdrSorData> sorDataList = new ArrayList<OtdrSorData>();
                    // Each trace queued adds one pending operation so the batch stays open for its
                    // download: ALL queues SHORT and LONG, GO_NOGO adds OFFICE as well, and any
                    // other type queues only itself, all with the CURRENT tag.
                    if (traceType != null) {
                        if (TraceType.ALL.equals(traceType)) {
                            OtdrSorData sorData = new OtdrSorData(null, facilityAid, TraceType.SHORT, TraceTag.CURRENT);
                            sorDataList.add(sorData);
                            setOperationsInProgress(1, false);
                            OtdrSorData sorData1 = new OtdrSorData(null, facilityAid, TraceType.LONG, TraceTag.CURRENT);
                            sorDataList.add(sorData1);
                            setOperationsInProgress(1, false);
                        } else if (TraceType.GO_NOGO.equals(traceType)) {
                            OtdrSorData sorData = new OtdrSorData(null, facilityAid, TraceType.SHORT, TraceTag.CURRENT);
                            sorDataList.add(sorData);
                            setOperationsInProgress(1, false);
                            OtdrSorData sorData1 = new OtdrSorData(null, facilityAid, TraceType.LONG, TraceTag.CURRENT);
                            sorDataList.add(sorData1);
                            setOperationsInProgress(1, false);
                            OtdrSorData sorData2 = new OtdrSorData(null, facilityAid, TraceType.OFFICE, TraceTag.CURRENT);
                            sorDataList.add(sorData2);
                            setOperationsInProgress(1, false);
                        } else {
                            OtdrSorData sorData = new OtdrSorData(null, facilityAid, traceType, TraceTag.CURRENT);
                            sorDataList.add(sorData);
                            setOperationsInProgress(1, false);
                        }
                        otdrController.downloadTrace(sorDataList, null,this);
                    }
                    // The request is consumed even when traceType is null and nothing was
                    // downloaded, and the facility's graph selection is cleared.
                    this.downloadSorFile = false;
                    OtdrFacility otdrFacility = (OtdrFacility)adapter.getNe().findElementWithKey(facilityAid,true);
                    otdrFacility.addProperty("Show In Graph Selected", Boolean.FALSE);
                }
                // Because the flag is set right before the test, the refresh time is updated on
                // every completed list retrieval and the flag ends false.
                setAppRefreshInitiated(true);
                if(isAppRefreshInitiated) {
                	isAppRefreshInitiated = false;
                	// The completion time is read outside the FX task; a null time shows "<null>"
                	// in the field.
                	final Date completionTime = operation.getCompletionTime();
					OtdrFXUtil.runFXTask(new Runnable() {
                		public void run() {
                			fxController.getRefreshTimeTextField().setText(
                					completionTime != null?DATE_FORMAT.format(completionTime):"<null>");
                		}
                	});
                }
                ((OtdrController) otdrController).getOtdrApplication()
                        .showStatus(OtdrConstants.RETRIEVE_SOR_COMPLETED);
            } else if ("ED-TELEMETRY".equals(tl1Operation.getCommand())) {
                // Telemetry and OTDRCFG edits both copy their sent parameters into the facility
                // model and push the result to the controller.
                updateFacilityData(tl1Operation, facilityAid);
            } else if ("ED-OTDRCFG".equals(tl1Operation.getCommand())) {
                updateFacilityData(tl1Operation, facilityAid);
            } else if ("RTRV-OTDR-EVENTS".equals(tl1Operation.getCommand())) {
                // Same refresh pattern as the SOR list, but the time is formatted with
                // CommonDateFormat.refreshFormat into the events view.
                setAppRefreshInitiated(true);
                if(isAppRefreshInitiated) {
                	isAppRefreshInitiated = false;
                	final Date completionTime = operation.getCompletionTime();
                	OtdrFXUtil.runFXTask(new Runnable() {
                		public void run() {
                			adapter.getOtdrEventsViewController()
                			.getRefreshEventTimeTextField().setText(
                					completionTime != null?CommonDateFormat.refreshFormat(completionTime):
                						"<null>");
                		}
                	});
                }
                ((OtdrController) otdrController).getOtdrApplication()
                        .showStatus(OtdrConstants.RETRIEVE_EVENT_COMPLETED);
            }
            else if("ENT-FTT".equals(tl1Operation.getCommand())){
            	((OtdrController)otdrController).getOtdrApplication()
          	  .showStatus(OtdrConstants.ADDING_FTT_COMPLETED);
            }
            else if ("RTRV-RAMAN-PWDSTATE".equals(tl1Operation.getCommand())) {
            	// Records the shelf's password state as SET or NOT_SET in the static map held by
            	// OtdrModel, keyed by AID. The state comes from the isPasswordSet flag of the
            	// adapter carried by the operation, not from this listener's adapter.
            	OTDRRamanPasswordOperation otdrRamanPassword = (OTDRRamanPasswordOperation) tl1Operation;
            	if(otdrRamanPassword.getOtdrFxViewAdapter().isPasswordSet) {
            		OtdrModel.shelfRamanPasswordHashmap.put(otdrRamanPassword.getAID().toString(), "SET");
            	} else {
            		OtdrModel.shelfRamanPasswordHashmap.put(otdrRamanPassword.getAID().toString(), "NOT_SET");
            	}
        	} else if ("SET-RAMAN-PASSWORD".equals(tl1Operation.getCommand())) {
        		// Setting a password records the state the same way as retrieving it.
        		OTDRRamanPasswordOperation otdrRamanPassword = (OTDRRamanPasswordOperation) tl1Operation;
            	if(otdrRamanPassword.getOtdrFxViewAdapter().isPasswordSet) {
            		OtdrModel.shelfRamanPasswordHashmap.put(otdrRamanPassword.getAID().toString(), "SET");
            	} else {
            		OtdrModel.shelfRamanPasswordHashmap.put(otdrRamanPassword.getAID().toString(), "NOT_SET");
            	}
        	}
            else if("DLT-FTT".equals(tl1Operation.getCommand())){
              	((OtdrController)otdrController).getOtdrApplication()
              	  .showStatus(OtdrConstants.DELETE_FTT_COMPLETED);
            }
            
            else if("ED-FTT".equals(tl1Operation.getCommand())){
            	((OtdrController)otdrController).getOtdrApplication()
            	  .showStatus(OtdrConstants.EDIT_FTT_COMPLETED);
            }
            else if("RTRV-FTT".equals(tl1Operation.getCommand())){
            	// Same refresh pattern as the SOR list, written into the FTT view's refresh field.
            	setAppRefreshInitiated(true);
            	 if(isAppRefreshInitiated) {
                 	isAppRefreshInitiated = false;
                 	final Date completionTime = operation.getCompletionTime();
                 	OtdrFXUtil.runFXTask(new Runnable() {
                 		public void run() {
                 			adapter.getFTTViewController()
                 			.getRefreshFttTimeTextField().setText(
                 					completionTime != null?CommonDateFormat.refreshFormat(completionTime):
                 						"<null>");
                 		}
                 	});
                 }
                ((OtdrController)otdrController).getOtdrApplication()
                	.showStatus(OtdrConstants.RETRIEVE_FTT_COMPLETED);
                
                //Rebuild the FTT AID map from the FTTs currently listed in the table.
                OTDREventsViewController.fttaidhashMap.clear();

                // The static AID map was cleared just before, so updatefttHashMap refills it from
                // the current table rows and FTTs no longer listed drop out.
                List<FTTData> fttData = adapter.getFxController().
                		fttViewController.fttTableView.getItems();               

                adapter.getOtdrEventsViewController().updatefttHashMap(fttData);
            }
        }
        // Runs for every completion, TL1 or not.
        decreamentOperationInProgress();
    }

    /**
     * Copies the block-6 parameters of an edit command into the facility's properties and sends
     * the rebuilt facility data to the controller. Parameters missing from the command read as
     * null and leave the old property value in place, so a partial edit changes only what it sent.
     * The operation must be an EditFacOperation.
     */
    private void updateFacilityData(TL1Operation tl1Operation, String facilityAid) {
        OtdrFacility otdrFacility = (OtdrFacility)adapter.getNe().findElementWithKey(facilityAid,true);
        EditFacOperation facOperation = ((EditFacOperation) tl1Operation);
        String maxAqsTime = facOperation.getParameter(6, "MEASTIME");
        String eventRange = facOperation.getParameter(6, "EVTRAN");
        String shortPulse = facOperation.getParameter(6,"PULSESHORT");
        String shortDistance = facOperation.getParameter(6, "DISTANCESHORT");
        String longPulse = facOperation.getParameter(6,"PULSELONG");
        String longDistance = facOperation.getParameter(6, "DISTANCELONG");
        String officePulse = facOperation.getParameter(6,"PULSEOFFICE");
        String officeDistance = facOperation.getParameter(6, "DISTANCEOFFICE");
        if (null != maxAqsTime) {
            otdrFacility.addProperty("Max Acquisition Time(s)", maxAqsTime);
        }
        if (null != eventRange) {
            otdrFacility.addProperty("Event Range(m)", eventRange);
        }
        if (null != shortPulse) {
            otdrFacility.addProperty("Short Pulse(ns)", shortPulse);
        }
        if (null != shortDistance) {
            otdrFacility.addProperty("Short Distance(m)", shortDistance);
        }
        if (null != longPulse) {
            otdrFacility.addProperty("Long Pulse(ns)", longPulse);
        }
        if (null != longDistance) {
            otdrFacility.addProperty("Long Distance(m)", longDistance);
        }
        if (null != officePulse) {
            otdrFacility.addProperty("Office Pulse(ns)", officePulse);
        }
        if (null != officeDistance) {
            otdrFacility.addProperty("Office Distance(m)", officeDistance);
        }
        // The product's T-series flag is passed on when the facility is converted to controller
        // data.
        OtdrFacilityData facilityData = OtdrFXUtil.getOtdrFacilityData(otdrFacility,product.isTSeriesShelf());
        otdrController.updateFacilityAttributes(facilityData);
    }

    @Override
    public void operationCancelled(Operation operation, Object obj) {
        // A cancellation counts toward the batch but adds no error row.
        decreamentOperationInProgress();
    }

    /**
     * With clear set, a new batch starts: errors are dropped and the count is replaced; otherwise
     * the value is added to the running count. Example: set to 1 for a list retrieval; when it
     * completes with ALL pending, two are added and one removed, leaving 2, so the two downloads
     * end the batch.
     */
    public void setOperationsInProgress(int no_of_operations, boolean clear) {
        if (clear) {
            errorDataList.clear();
            this.no_of_operations = no_of_operations;
        } else {
            this.no_of_operations += no_of_operations;
        }
    }

    // When the last pending operation finishes: clear busy state, show errors and open collected SOR files.
    private void decreamentOperationInProgress() {
        // Acts only when the count lands exactly on zero.
        no_of_operations -= 1;
        if (no_of_operations == 0) {
            otdrController.setBusy(false);
            // The error dialog is built on the Swing thread via runSwingTask.
            if (!errorDataList.isEmpty()) {
                XFXUtil.runSwingTask(new Runnable() {
					
					@Override
					public void run() 
					{
						fxController.showErrorDialog(errorDataList);					
					}
				});
              
            }
            if (!mapOfSorFiles.isEmpty()) {
                // A copy is handed on, so clearing the map next does not empty what the graph view
                // receives.
                OtdrLogic.openSorFilesInGraphView(this.product, new HashMap<String, String>(mapOfSorFiles));
                mapOfSorFiles.clear();
            }
            // The edit dialog is reset on the FX thread, and only if an edit controller exists.
            // isAccepted is set true either way, so the reset runs at most once per batch.
            if (!isAccepted) {
            	if (fxController.editController != null) {
					OtdrFXUtil.runFXTask(new Runnable() {
						public void run() {
							fxController.editController.resetDialog();
						}
					});
            	}
                isAccepted = true;
            }

        }
    }

    /**
     * Arms or disarms the graph request read by the SOR list and failure handlers; with showGraph
     * false the request stays inactive.
     */
    void setAttributesToShowGraph(String facilityAid, TraceType traceType, boolean showGraph) {
        this.facilityAid = facilityAid;
        this.traceType = traceType;
        this.downloadSorFile = showGraph;
    }

    /**
     * Passing false asks for the edit dialog to be reset when the batch ends.
     */
    void setDataForFacilityEdit(boolean isAccepted) {
        this.isAccepted = isAccepted;
    }
    public void setAppRefreshInitiated(boolean isAppRefreshInitiated) {
    	this.isAppRefreshInitiated = isAppRefreshInitiated;
    }
	@Override
	public void operationStarted(Operation operation, Object obj) {
		
	}
	
	/**
	 * Empties the SOR map and drops the controller, adapter and view references. The callbacks
	 * dereference these fields, so the listener cannot handle further callbacks after this.
	 */
	public void cleanup(){
		mapOfSorFiles.clear();
		if(fxController != null){fxController = null;}
		if(adapter != null){adapter = null;}
		if(otdrController != null){otdrController = null;}		
	}

}
