package com.sellara.optical.viking.otdr.fx.common;

import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.dialog.CFXDialog;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTableView;
import com.sellara.optical.viking.otdr.client.OtdrControllerI;
import com.sellara.optical.viking.otdr.common.OtdrConstants;
import com.sellara.optical.viking.otdr.common.OtdrConstants.OtdrStatus;
import com.sellara.optical.viking.otdr.common.OtdrConstants.TraceTag;
import com.sellara.optical.viking.otdr.common.OtdrConstants.TraceType;
import com.sellara.optical.viking.otdr.common.OtdrEventsData;
import com.sellara.optical.viking.otdr.common.OtdrFTTData;
import com.sellara.optical.viking.otdr.common.OtdrFacilityData;
import com.sellara.optical.viking.otdr.common.OtdrSorData;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.SortedSet;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.embed.swing.JFXPanel;
import javafx.embed.swing.SwingFXUtils;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Alert;
import javafx.scene.control.Alert.AlertType;
import javafx.scene.control.TableView;
import javafx.stage.Stage;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

public class OtdrFXUtil {

	public static final String OTDR_VIEW_FXML = "OtdrView.fxml";
	public static final String EDIT_FACILITY_FXML = "EditFacilityView.fxml";
	public static final String FTP_DOWNLOAD_FXML = "FtpDownloadDialog.fxml";
	public static final String ERROR_DIALOG_FXML = "OtdrErrorDialog.fxml";
	public static final String CONFIRMATION_DIALOG_FXML = "/com/sellara/optical/viking/otdr/fx/client/OtdrConfirmationDialog.fxml";
	public static final String STOPTRACEPOPUP_DIALOG_FXML = "/com/sellara/optical/viking/otdr/fx/client/StopTracePopupDialog.fxml";
	public static final String ADD_FTT_FXML = "/com/sellara/optical/viking/otdr/fx/client/ADDFTT.fxml";
	public static final String EDIT_FTT_FXML = "/com/sellara/optical/viking/otdr/fx/client/EditFTT.fxml";
	public static final String DELETE_FTT_FXML = "/com/sellara/optical/viking/otdr/fx/client/DeleteFTT.fxml";
	/**
	 * Shared, modifiable observable lists of the trace types offered in choice controls; every
	 * view that binds to one of them sees any change made through another.
	 */
	public static ObservableList<TraceType> traceTypeList = FXCollections.observableArrayList(TraceType.SHORT, TraceType.LONG, TraceType.OFFICE);
	/**
	 * Same as traceTypeList with GO_NOGO added.
	 */
	public static ObservableList<TraceType> traceTypeSRAList = FXCollections.observableArrayList(TraceType.SHORT, TraceType.LONG, TraceType.OFFICE,TraceType.GO_NOGO);
	public static ObservableList<TraceType> traceTypeListTSeries = FXCollections.observableArrayList(TraceType.SHORT, TraceType.LONG, TraceType.ALL);
	public static ObservableList<TraceType> traceTypeListSSeries = FXCollections.observableArrayList(TraceType.SHORT, TraceType.LONG);
	/**
	 * Distance choices and go/no-go pulse and distance choices; the static block fills each once
	 * and wraps it unmodifiable, so any add or remove throws UnsupportedOperationException.
	 */
	public static List<String> distanceValues;
	public static final String GMT_TIME_ZONE_VALUE = "GMT+00:00";
	public static List<String> goNoGoPulseValues;
	public static List<String> goNoGoDistanceValues;
	
	static
	{
		distanceValues = new ArrayList<String>();
		distanceValues.add("8");
		distanceValues.add("16");
		distanceValues.add("20");
		distanceValues.add("32");
		distanceValues.add("64");
		distanceValues.add("128");
		
		distanceValues = Collections.unmodifiableList(distanceValues);
		
		goNoGoPulseValues = new ArrayList<String>();
		goNoGoPulseValues.add("1000");
		goNoGoPulseValues = Collections.unmodifiableList(goNoGoPulseValues);
		
		goNoGoDistanceValues = new ArrayList<String>();
		goNoGoDistanceValues.add("20000");
		goNoGoDistanceValues = Collections.unmodifiableList(goNoGoDistanceValues);
	}
	
	/**
	 * Builds a new list on every call, so callers may change their copy freely: a T-series shelf
	 * gets five short pulses from 10 to 1000, any other shelf gets only 1000.
	 */
	public static ObservableList<String> getShortPulseValues(boolean isTSeries){
		List<String> shortPulseValues = new ArrayList<String>();
		if(isTSeries){ 
			shortPulseValues.add("10");
			shortPulseValues.add("30");
			shortPulseValues.add("100");
			shortPulseValues.add("300");
			shortPulseValues.add("1000");
		}else{
			shortPulseValues.add("1000");
		}
		shortPulseValues = Collections.unmodifiableList(shortPulseValues);
		return FXCollections.observableArrayList(shortPulseValues);		
	}
	
	/**
	 * The base list is 3000, 10000, 40000; for a T-series shelf "20000" goes in at index 2, giving
	 * 3000, 10000, 20000, 40000 in ascending order.
	 */
	public static ObservableList<String> getLongPulseValues(boolean isTseriesShelf){
		List<String> longPulseValues = new ArrayList<String>();
		longPulseValues.add("3000");
		longPulseValues.add("10000");
		longPulseValues.add("40000");
		if(isTseriesShelf){ 
			longPulseValues.add(2, "20000");
		}
		longPulseValues = Collections.unmodifiableList(longPulseValues);
		return FXCollections.observableArrayList(longPulseValues);
	}
	
	/**
	 * Returns the same three office pulses, 10, 30 and 100, whatever the flag is.
	 */
	public static ObservableList<String> getOfficePulseValues(boolean isTseriesShelf){
		List<String> officePulseValues = new ArrayList<String>();
		officePulseValues.add("10");
		officePulseValues.add("30");
		officePulseValues.add("100");
		officePulseValues = Collections.unmodifiableList(officePulseValues);
		return FXCollections.observableArrayList(officePulseValues);
	}
	
	/**
	 * Method ensures FX task is executed on FX Application Thread
	 * @param task
	 */
	public static void runFXTask(final Runnable task){
		// On the FX thread the task runs at once and is done when this returns; from any other
		// thread it is queued and this returns before it runs, so callers must not rely on its
		// effects straight after.
		if(Platform.isFxApplicationThread()){
			task.run();		
		}else{
			Platform.runLater(task);			
		}	
	}
	
	/**
	 * Returns Network Element Object to represent a NE from
	 * viking and at the same time the Facility and Shelf list from controller
	 * 
	 * @param otdrController
	 * @param product
	 * @return
	 */
	public static CNE getCNetworkElement(OtdrControllerI otdrController, Viking product) {
		// Yields null unless both arguments are given. The element tree is NE, then one CShelf per
		// member shelf, then one OtdrFacility per facility the controller reports for that shelf
		// number.
		if (otdrController != null && product != null) {
			CNE ne = new CNE(product.toString());
			ne.addProperty("Display String", product.toString());
			ne.addProperty("IP", product.getIPAddress());
			ne.addProperty("LastRefresh", new Date());
			ne.addProperty("Name", product.toString());
			SortedSet<MemberShelf> mshelves = otdrController.getShelves();
			if (mshelves != null && !mshelves.isEmpty()) {
				for (MemberShelf memShelf : mshelves) {
					List<OtdrFacilityData> otdrFacs = otdrController.getOtdrFacilities(memShelf.getShelfNumber());
					CShelf shelf = createShelf(memShelf, product);
					// Each shelf is added even when the controller has no facilities for it.
					ne.addElement(shelf);						
					if (otdrFacs != null && !otdrFacs.isEmpty()) {
						for (OtdrFacilityData otdrFacility : otdrFacs) {
							// The product's T-series flag decides whether the office and
							// event-range properties are copied.
							shelf.addElement(createFacility(otdrFacility, product.isTSeriesShelf()));
						}
					}
				}
			}
			
			return ne;
		} else {
			return null;
		}

	}
	
	/**
	 * Both map getters just pass through to the controller and call it without a null check.
	 */
	public static Map<String, Boolean> getFacilitiesGoNoGoState(OtdrControllerI controller){		
		  return controller.getFacilityGoNoGoMap();
	}
	
	public static Map<String, String> getFacilitiesEqpMap(OtdrControllerI controller){		
		return controller.getFacilityEqpMap();		 
	}	
	
	/**
	 * Returns the Shelf Object
	 * @param memberShelf
	 * @param product
	 * @return CShelf object
	 */
	public static CShelf createShelf(MemberShelf memberShelf, Viking product) {

		// The AID is wrapped in a CAID both as a property and to get the numeric "ID" from its
		// first integer component; updateCNetworkElement builds shelf keys as "SHELF-" plus that
		// same first integer of a facility AID.
		if (memberShelf == null) {
			return null;
		}
		
		CShelf shelf = new CShelf(memberShelf.getAID());
		CAID shelfId = new CAID(shelf.getKey());
		shelf.addProperty("AID", shelfId);
		shelf.addProperty("Display String", memberShelf.toString());
		shelf.addProperty("ID", shelfId.getInteger(0));
		shelf.addProperty("T-Series", memberShelf.isTSeriesShelf());
		shelf.addProperty("Primary", memberShelf.isPrimaryShelf());

		return shelf;
	}
	
	/**
	 * Returns the OtdrFacility Object
	 * @param otdrFacility
	 * @param isTSeriesShelf
	 * @return OtdrFacility object
	 */
	public static OtdrFacility createFacility(OtdrFacilityData otdrFacility, boolean isTSeriesShelf) {
		
		// The facility is keyed by its AID. The three retrieval flags and the graph flag start
		// false; the update*RetrievalForFacility methods and getFacilityWithShowInGraph read or
		// change them later.
		if(otdrFacility == null){
			return null;		
		}else{
			OtdrFacility facility = new OtdrFacility(otdrFacility.getAid());
			facility.addProperty("Key", otdrFacility.getAid());
			facility.addProperty("AID", otdrFacility.getAid());
			facility.addProperty("Adjacency", otdrFacility.getFarEndAddress());
			facility.addProperty("Secondary State", otdrFacility.getState());
			facility.addProperty("SorFilesRetrieved", false);
			facility.addProperty("Short Pulse(ns)", otdrFacility.getShortPulse());
			facility.addProperty("Long Pulse(ns)", otdrFacility.getLongPulse());
			facility.addProperty("Long Distance(m)", otdrFacility.getLongDistance());
			facility.addProperty("Short Distance(m)", otdrFacility.getShortDistance());
			facility.addProperty("Max Acquisition Time(s)", otdrFacility.getMaxAquisitionTime());
			facility.addProperty("Parent Equipment", otdrFacility.getParentEquipment());
			facility.addProperty("Show In Graph Selected", Boolean.FALSE);
			facility.addProperty("Status", otdrFacility.getOtdrStatus());
			facility.addProperty("OTDREventsRetrieved", Boolean.FALSE);
			facility.addProperty("OTDRFTTRetrieved", Boolean.FALSE);
			
			// Office pulse/distance and the two event ranges are stored only for non-T-series
			// shelves; getOtdrFacilityData and updateCNetworkElement use the same test, so those
			// properties stay absent on T-series facilities.
			if(!isTSeriesShelf){
				facility.addProperty("Office Pulse(ns)", otdrFacility.getOfficePulse() );
				facility.addProperty("Office Distance(m)", otdrFacility.getOfficeDistance());
				facility.addProperty("Event Range(m)", otdrFacility.getEventRange());
				facility.addProperty("Disc Event Range(m)", otdrFacility.getDiscEventRange() );
			}
			
			return facility;
		}		
	}
	
	/**
	 * Creates the SorData element for the Element Explorer
	 * @param facility
	 * @param otdrSorData
	 */
	public static void createSorData(OtdrFacility facility,
			OtdrSorData otdrSorData) {
		// Adds a SorData child keyed by the SOR key. "LastRefresh" holds the data's last-updated
		// time, which getOtdrSorData later reads back as a String.
		SorData data;
		facility.addElement(data = new SorData(otdrSorData.getKey()));
		data.addProperty("AID", otdrSorData.getAid());
		data.addProperty("File Name", otdrSorData.getFileName());
		data.addProperty("Trace Tag", otdrSorData.getTraceTag());
		data.addProperty("Trace Type", otdrSorData.getTraceType());
		data.addProperty("Key", otdrSorData.getKey());		
		data.addProperty("LastRefresh", otdrSorData.getUpdatedLastTime());

	}
	
	/**
	 * Adds an EventsData child keyed by the events key; column names come from OtdrConstants so
	 * the same names serve as table columns and as property keys.
	 */
	public static void createEventsData(OtdrFacility facility, OtdrEventsData otdrEventsData){
		EventsData data;
		facility.addElement( data = new EventsData(otdrEventsData.getKey()));
		data.addProperty("AID", otdrEventsData.getAid());
		data.addProperty(OtdrConstants.START_DISTANCE_COLUMN, otdrEventsData.getStartDistance());
		data.addProperty(OtdrConstants.END_DISTANCE_COLUMN, otdrEventsData.getEndDistance());
		data.addProperty(OtdrConstants.EFFECTIVE_LOSS_COLUMN, otdrEventsData.getEffloss());
		data.addProperty(OtdrConstants.REFLECTANCE_COLUMN, otdrEventsData.getRefloss());
		data.addProperty(OtdrConstants.TRACE_TIME_COLUMN, otdrEventsData.getUpdatedDateTime());
		data.addProperty(OtdrConstants.TRACE_TAG_COLUMN, otdrEventsData.getTracetag());
		data.addProperty(OtdrConstants.TRACE_TYPE_COLUMN, otdrEventsData.getTracetype());
		data.addProperty(OtdrConstants.EVENT_TYPE_COLUMN, otdrEventsData.getEventType());
		data.addProperty("Notes", otdrEventsData.getNotes());
	}
	
	
	/**
	 * Returns a fresh copy of the current selection, or an immutable empty list when the table is
	 * null or nothing is selected, so callers can iterate the result without it changing under
	 * later selection edits.
	 */
	public static <T> List<T> getTableRows(TableView<T> fxTable){
		List<T> selectedItemsList = Collections.emptyList();	
		
		if(fxTable != null){
			  List<T> itemsList = fxTable.getSelectionModel().getSelectedItems();
			  if(itemsList != null && !itemsList.isEmpty()){
				  T t = itemsList.get(0);
					if (t != null || fxTable.getSelectionModel().getSelectedItem() != null) {
						selectedItemsList = new ArrayList<T>(itemsList);
					}
			  }
		}
		
		return selectedItemsList;
	}
	
	/**
	 * Null when the table is null or no row is selected.
	 */
	public static <T> T getSelectedTableRow(TableView<T> fxTable){
		T selectedItem = null;
		if (fxTable != null)  {		
			selectedItem = fxTable.getSelectionModel().getSelectedItem();
		}
		return selectedItem;
	}
	
	public static <T> JFXPanel getJFxPanelWithScene(T object,String fxmlFilePath,ClassLoader classLoader){
		JFXPanel fxPanel = null;
		// Any null argument throws IllegalArgumentException, and a load failure is rethrown as
		// IllegalStateException, so a non-null panel is always returned.
		if(fxmlFilePath != null && object != null && classLoader != null){
			// Constructing a JFXPanel starts the JavaFX runtime if it is not yet running, which
			// the later Scene creation needs.
			fxPanel = new JFXPanel();
			FXMLLoader fl = new FXMLLoader();
			// The path resolves against the given object's class: a relative name such as
			// OTDR_VIEW_FXML is looked up in that class's package, while the absolute paths start
			// at the classpath root.
			fl.setLocation(object.getClass().getResource(fxmlFilePath));
			fl.setClassLoader(classLoader);
			try {
				fl.load();
			} catch (IOException e) {
				throw new IllegalStateException("Unable to load " + fxmlFilePath, e);
			}    			
			Parent root =(Parent)fl.getRoot();
			Scene scene = new Scene(root);
			XFXUtil.setSellaraBackground(root);
			fxPanel.setScene(scene);
		}else{
			throw new IllegalArgumentException("The arguments to the method cannot be null");
		}
		
		return fxPanel;
	}
	
	public static List<OtdrFacilityData> getOtdrFacilityDataList(List<OtdrFacility> selectedFacilityList,boolean isTSeriesShelf){
		
		// An immutable empty list comes back for null or empty input; otherwise a new list holds
		// only facilities that getOtdrFacilityData did not turn into null.
		List<OtdrFacilityData> otdrFacilityDataList = Collections.emptyList();
		if(selectedFacilityList != null && !selectedFacilityList.isEmpty()){
			otdrFacilityDataList = new ArrayList<OtdrFacilityData>();
			for(OtdrFacility otdrFacility : selectedFacilityList){
				OtdrFacilityData otdrFacData = getOtdrFacilityData(otdrFacility, isTSeriesShelf);
				if(otdrFacData != null){
					otdrFacilityDataList.add(otdrFacData);
				}
			}
		}
		
		return otdrFacilityDataList;
	}
	
	public static OtdrFacilityData getOtdrFacilityData(OtdrFacility otdrFacility,boolean isTSeriesShelf){
		OtdrFacilityData otdrFacilityData;
		// Reverses createFacility: each property is cast back to its stored type, so storing a
		// value of another type under these names would cause a ClassCastException here.
		if(otdrFacility != null){
			List<EventsData> eventsDatalist = otdrFacility.getElements(EventsData.class, false);
			List<FTTData> fttDatalist = otdrFacility.getElements(FTTData.class, false);
			String facilityAid = (String)otdrFacility.getProperty("AID"); // Key
			String adjacency = (String)otdrFacility.getProperty("Adjacency");
			String state = (String)otdrFacility.getProperty("Secondary State");
			String shortPulse = (String)otdrFacility.getProperty("Short Pulse(ns)");
			String longPulse = (String)otdrFacility.getProperty("Long Pulse(ns)");
			String shortDistance = (String)otdrFacility.getProperty("Short Distance(m)");
			String longDistance = (String)otdrFacility.getProperty("Long Distance(m)");
			String maxAquisitionTime = (String)otdrFacility.getProperty("Max Acquisition Time(s)");
			String parentEquipment = (String)otdrFacility.getProperty("Parent Equipment");
			OtdrStatus otdrStatus = (OtdrStatus)otdrFacility.getProperty("Status");
		
			otdrFacilityData = new OtdrFacilityData(facilityAid, parentEquipment);
			
			// Office and event-range fields are read only for non-T-series shelves, matching what
			// createFacility stored.
			if(!isTSeriesShelf){
				String officePulse = (String)otdrFacility.getProperty("Office Pulse(ns)");
				String officeDistance = (String)otdrFacility.getProperty("Office Distance(m)");
				String eventRange =  (String) otdrFacility.getProperty("Event Range(m)");
				String discEventRange =  (String) otdrFacility.getProperty("Disc Event Range(m)");
				otdrFacilityData.setOfficePulse(officePulse);
				otdrFacilityData.setOfficeDistance(officeDistance);
				otdrFacilityData.setEventRange(eventRange);
				otdrFacilityData.setDiscEventRange(discEventRange);
			}
			
			otdrFacilityData.setFarEndAddress(adjacency);
			otdrFacilityData.setState(state);
			otdrFacilityData.setShortPulse(shortPulse);
			otdrFacilityData.setShortDistance(shortDistance);
			otdrFacilityData.setLongPulse(longPulse);
			otdrFacilityData.setLongDistance(longDistance);
			otdrFacilityData.setMaxAquisitionTime(maxAquisitionTime);
			otdrFacilityData.setOtdrStatus(otdrStatus);
			
			// Construct Ftt Data List
			otdrFacilityData.getFTTDataForFacility().clear();
			for(FTTData fttData : fttDatalist){
				otdrFacilityData.getFTTDataForFacility().add(createOtdrFttData(fttData));
			}
			
			 // Construct Events Data List
			otdrFacilityData.getEventsDataForFacility().clear();
			for(EventsData eventsData :  eventsDatalist){
				otdrFacilityData.getEventsDataForFacility().add(createOtdrEventsData(eventsData));
			}
				
			// Only facilities whose AID contains "OTDRCFG" are returned; any other facility is
			// built and then dropped as null.
			if (facilityAid.contains("OTDRCFG")) {
				return otdrFacilityData;
			}
		}
		
		return null;
	}
	
	/**
	 * Returns the OtdrFtt Data Object for the selected FTTData object
	 * @param selectedFtt
	 * @return Returns OtdrFTTData object
	 */
	public static OtdrFTTData getOtdrFttData(FTTData selectedFtt){
		// Null input gives null; otherwise it delegates to createOtdrFttData.
		OtdrFTTData otdrFttData = null;
		if(selectedFtt != null){
			otdrFttData = createOtdrFttData(selectedFtt);
		}
		
		return otdrFttData;
	}
	
	/**
	 * Reads the properties createFTTData wrote plus a "PASSWORD" property, which createFTTData
	 * does not set, so it stays null unless other code sets it.
	 */
	public static OtdrFTTData createOtdrFttData(FTTData fttData){
		if( fttData != null){
			
			String facilityAid = (String)fttData.getProperty("AID"); // Key
			String eventLabel = (String)fttData.getProperty(OtdrConstants.EVENT_LABEL_COLUMN);
			String eventLoss = (String)fttData.getProperty(OtdrConstants.EVENT_LOSS_COLUMN);
			String startDistance = (String)fttData.getProperty(OtdrConstants.START_DISTANCE_COLUMN);
			String endDistance = (String)fttData.getProperty(OtdrConstants.END_DISTANCE_COLUMN);
			String password = (String)fttData.getProperty("PASSWORD");
			
			OtdrFTTData otdrFttData = new OtdrFTTData(facilityAid, startDistance, endDistance, eventLabel, eventLoss);
			otdrFttData.setPassword(password);		
		
			return otdrFttData;
		}
		
		return null;
		
	}
	
	public static List<OtdrSorData> getOtdrSorDataList(List<SorData> sorDataList){
		
		// Like getOtdrFacilityDataList: immutable empty list for null or empty input, otherwise
		// new data objects with null conversions skipped.
		List<OtdrSorData> otdrSorDataList = Collections.emptyList();
		if(sorDataList != null && !sorDataList.isEmpty()){
			otdrSorDataList = new ArrayList<OtdrSorData>();
			for(SorData sorData : sorDataList){
				OtdrSorData otdrSorData = getOtdrSorData(sorData);
				if(otdrSorData != null){
					otdrSorDataList.add(otdrSorData);
				}			
			}
		}
		
		return otdrSorDataList;
	}
	
	public static List<OtdrEventsData> getOtdrEventsDataList(List<EventsData> eventsDataList){
		
		// Same pattern for events: immutable empty list for null or empty input, otherwise one
		// OtdrEventsData per non-null element.
		List<OtdrEventsData> otdreventsDataList = Collections.emptyList();
		if(eventsDataList != null && !eventsDataList.isEmpty()){
			otdreventsDataList = new ArrayList<OtdrEventsData>();
			for(EventsData eventData : eventsDataList){
				OtdrEventsData otdrSorData = createOtdrEventsData(eventData);
				if(otdrSorData != null){
					otdreventsDataList.add(otdrSorData);
				}			
			}
		}
		
		return otdreventsDataList;
	}
	
	public static OtdrSorData getOtdrSorData(SorData sorData){
		if (sorData != null){
			
			String facilityAid = (String)sorData.getProperty("AID"); // Key
			String sorFileName = (String)sorData.getProperty("File Name");
			TraceTag traceTag = (TraceTag)sorData.getProperty("Trace Tag");
			TraceType traceType = (TraceType)sorData.getProperty("Trace Type");
			// "LastRefresh" is cast to String, so it holds only values stored as Strings, such as
			// the updated-last-time value createSorData writes.
			String refreshTimestamp = (String)sorData.getProperty("LastRefresh");
					
			OtdrSorData otdrSorData = new OtdrSorData(sorFileName, facilityAid, traceType, traceTag);				
			otdrSorData.setUpdatedLastTime(refreshTimestamp);
			
			return otdrSorData;
		}
		
		return null;
	}
	
	public static OtdrEventsData createOtdrEventsData(EventsData eventsData){
		if (eventsData != null){
			
			// Every events property is read as a String, so each value stored under these column
			// names must be a String or null.
			String facilityAid = (String)eventsData.getProperty("AID");
			String startDistance = (String)eventsData.getProperty(OtdrConstants.START_DISTANCE_COLUMN);
			String endDistance = (String)eventsData.getProperty(OtdrConstants.END_DISTANCE_COLUMN);
			String effloss = (String)eventsData.getProperty(OtdrConstants.EFFECTIVE_LOSS_COLUMN);
			String refloss = (String)eventsData.getProperty(OtdrConstants.REFLECTANCE_COLUMN);
			String tracetype = (String)eventsData.getProperty(OtdrConstants.TRACE_TYPE_COLUMN);
			String tracedate = (String)eventsData.getProperty(OtdrConstants.TRACE_DATE_COLUMN);
			String tracetime = (String)eventsData.getProperty(OtdrConstants.TRACE_TIME_COLUMN);
			String tracetag = (String)eventsData.getProperty(OtdrConstants.TRACE_TAG_COLUMN);
			String eventType = (String)eventsData.getProperty(OtdrConstants.EVENT_TYPE_COLUMN);
			String notes = (String)eventsData.getProperty("Notes");
		
			return new OtdrEventsData(facilityAid, startDistance, endDistance,  effloss, refloss, tracetype, tracedate, tracetime, tracetag, eventType,notes);
		}
		
		return null;
	}
	
	public static void updateCNetworkElement(final CNE ne,final CShelf selectedShelf, final List<OtdrFacilityData> modifiedObjs,final List<OtdrFacilityData> addedObjs, final List<OtdrFacilityData> deletedObjs,boolean isTSeriesShelf){
		
		// Nothing happens unless the NE and all three lists are non-null. Modified facilities are
		// handled first, then added ones, then deleted ones.
		if(ne != null && modifiedObjs != null && addedObjs != null && deletedObjs != null){
			
			for (OtdrFacilityData otdrFacilityData : modifiedObjs) {
				// Facilities are found by AID anywhere under the NE; a modified entry whose
				// facility is not in the tree is skipped.
				OtdrFacility otdrFacility = (OtdrFacility) ne.findElementWithKey(otdrFacilityData.getAid(),true);
				if (otdrFacility != null && otdrFacilityData != null) {

					otdrFacility.addProperty("Adjacency",otdrFacilityData.getFarEndAddress());
					otdrFacility.addProperty("Secondary State",otdrFacilityData.getState());
					otdrFacility.addProperty("Status", otdrFacilityData.getOtdrStatus());
					otdrFacility.addProperty("Short Distance(m)",otdrFacilityData.getShortDistance());
					otdrFacility.addProperty("Long Distance(m)",otdrFacilityData.getLongDistance());
					otdrFacility.addProperty("Short Pulse(ns)",otdrFacilityData.getShortPulse());
					otdrFacility.addProperty("Long Pulse(ns)",otdrFacilityData.getLongPulse());
					otdrFacility.addProperty("Max Acquisition Time(s)",otdrFacilityData.getMaxAquisitionTime());
					
					if(!isTSeriesShelf){
						otdrFacility.addProperty("Office Pulse(ns)",otdrFacilityData.getOfficePulse());
						otdrFacility.addProperty("Office Distance(m)",otdrFacilityData.getOfficeDistance());
						otdrFacility.addProperty("Event Range(m)",otdrFacilityData.getEventRange());
						otdrFacility.addProperty("Disc Event Range(m)",otdrFacilityData.getDiscEventRange());
					}
					
					// Create / Update SOR FILES
					List<OtdrSorData> listOfSorFile = otdrFacilityData.getSorFilesForFacility();
					// SOR files are added or updated, never removed: a new key creates a SorData
					// child, and a known key has its file name and both time properties rewritten.
					for (OtdrSorData otdrSorData : listOfSorFile) {
						SorData sorData = (SorData) otdrFacility.findElementWithKey(otdrSorData.getKey());
						if (sorData == null) {
							createSorData(otdrFacility, otdrSorData);
						} else {
							sorData.addProperty("File Name",otdrSorData.getFileName());
							sorData.addProperty("Last Updated Time", otdrSorData.getUpdatedLastTime());
							sorData.addProperty("LastRefresh", otdrSorData.getUpdatedLastTime());
						}
					}
					
					// Remove Previous Facility EventData
					List<OtdrEventsData> listOfEventsData = otdrFacilityData.getEventsDataForFacility();					
					// All existing events are removed before the new ones are added, so the
					// facility ends up with exactly the incoming events; the lookup below finds a
					// match only if the incoming list repeats a key.
					List<EventsData> eventsDatalist = otdrFacility.getElements(EventsData.class, false);
				for(EventsData eventsData :  eventsDatalist){
						otdrFacility.removeElement(eventsData.getKey());
					}
					//create New Facility EventData
					for(OtdrEventsData otdrEventsData : listOfEventsData){
						EventsData eventData = (EventsData)otdrFacility.findElementWithKey(otdrEventsData.getKey());
						if(eventData == null){
							createEventsData(otdrFacility, otdrEventsData);
						}
					}

					// Create and update FTTData
					List<OtdrFTTData> listOfFTTData = otdrFacilityData.getFTTDataForFacility();
					// FTT entries with a new key are created; for known keys only label and loss
					// are updated, and start and end distance keep their first values.
					for (OtdrFTTData otdrFTTData : listOfFTTData) {
						FTTData fttData = (FTTData) otdrFacility.findElementWithKey(otdrFTTData.getKey());
						if (fttData == null) {
							createFTTData(otdrFacility, otdrFTTData);
						} else {
							fttData.addProperty(OtdrConstants.EVENT_LABEL_COLUMN,otdrFTTData.getEventLabel());
							fttData.addProperty(OtdrConstants.EVENT_LOSS_COLUMN,otdrFTTData.getEventLoss());
						}
					}
					// Remove deleted ftt records.
					List<FTTData> fttDatalist = otdrFacility.getElements(FTTData.class, false);
					// Removes each FTT child whose "AID" property matches the AID of no incoming
					// FTT entry. It compares by AID, not key, so with two incoming FTTs of AID X,
					// children with AID X stay and children with AID Y go.
					fttDatalist.stream().filter(
							ol -> !listOfFTTData.stream().anyMatch( ul -> ul.getAid().equals(ol.getProperty("AID"))))
					.forEach( l -> otdrFacility.removeElement(l.getKey()) );
				}
			}

			// Added Facilities
			for (OtdrFacilityData otdrFacilityData : addedObjs) {
				// The owning shelf is found as "SHELF-" plus the first integer of the facility
				// AID, e.g. AID components 3, 2 give "SHELF-3"; when no such shelf exists the
				// facility is silently skipped.
				CAID aid = new CAID(otdrFacilityData.getAid());
				CShelf shelf = (CShelf) ne.findElementWithKey("SHELF-"+ Integer.toString(aid.getInteger(0)));
				if (shelf != null) {
					shelf.addElement(createFacility(otdrFacilityData,isTSeriesShelf));
				}
			}

			// Removed Facilities
			for (OtdrFacilityData otdrFacilityData : deletedObjs) {
				CAID aid = new CAID(otdrFacilityData.getAid());
				// Deleted facilities are removed from their shelf by AID, which is also the
				// facility's key as set in createFacility.
				CShelf shelf = (CShelf) ne.findElementWithKey("SHELF-"+ Integer.toString(aid.getInteger(0)));
				if (shelf != null) {
					shelf.removeElement(otdrFacilityData.getAid());
				}
			}	
		}
	}
	
	public static void updateSorRetrievalForFacility(CNE ne,String facilityAid, boolean status){
		// These three setters find the facility by AID anywhere under the NE and set one retrieval
		// flag; a null NE or AID, or an unknown AID, leaves the tree unchanged.
		if(ne != null && facilityAid != null){
			final OtdrFacility otdrFacility = (OtdrFacility)ne.findElementWithKey(facilityAid, true);
			if(otdrFacility != null){
				otdrFacility.addProperty("SorFilesRetrieved", status);
			}
		}
	}
	
	public static void updateEventsRetrievalForFacility(CNE ne,String facilityAid, boolean status){
		if(ne != null && facilityAid != null){
			final OtdrFacility otdrFacility = (OtdrFacility)ne.findElementWithKey(facilityAid, true);
			if(otdrFacility != null){
				otdrFacility.addProperty("OTDREventsRetrieved", status);
			}
		}
	}
	
	public static void updateFTTRetrievalForFacility(CNE ne,String facilityAid, boolean status){
		if(ne != null && facilityAid != null){
			final OtdrFacility otdrFacility = (OtdrFacility)ne.findElementWithKey(facilityAid, true);
			if(otdrFacility != null){
				otdrFacility.addProperty("OTDRFTTRetrieved", status);
			}
		}
	}
	
	public static void createFTTData(OtdrFacility otdrFacility, OtdrFTTData otdrFTTData) {
		FTTData data;
		// Adds an FTTData child keyed by the FTT key, with the properties createOtdrFttData reads
		// back.
		otdrFacility.addElement(data = new FTTData(otdrFTTData.getKey()));
		data.addProperty("AID", otdrFTTData.getAid());
		data.addProperty(OtdrConstants.START_DISTANCE_COLUMN,otdrFTTData.getStartDistance());
		data.addProperty(OtdrConstants.END_DISTANCE_COLUMN,otdrFTTData.getEndDistance());
		data.addProperty(OtdrConstants.EVENT_LABEL_COLUMN,otdrFTTData.getEventLabel());
		data.addProperty(OtdrConstants.EVENT_LOSS_COLUMN,otdrFTTData.getEventLoss());
	}
	
	public static <E> void selectTableRows(List<E> selectedItems, CFXTableView tableView){
		// The first selected item found in the table becomes the anchor index; later matches fill
		// indices from the front, and unused slots stay -1. Example: rows [a,b,c,d] and selection
		// [c,a,x] give anchor 2 and indices [0,-1,-1,-1], with x skipped.
		int initialIndex = -1;
		int[] indices = null;
		int arrayIndex = 0;
		List<E> tableRows =  tableView.getItems();
			
		 if(selectedItems != null && !selectedItems.isEmpty() && tableRows != null && !tableRows.isEmpty()){
			 indices = new int[tableRows.size()];
			 for(int i = 0;i<indices.length;i++){
				 indices[i] = -1;
			 }
			 for(E tableRow : selectedItems){
				 int index = tableRows.indexOf(tableRow);
				 if(index != -1){
					 if(initialIndex == -1){
						 initialIndex = index;
					 }else{
						 indices[arrayIndex] = index;
						 arrayIndex++;
					 }
				 }
			 }
		}
		
		// No selection call is made when no selected item appears in the table.
		if(initialIndex != -1 && tableView != null){
			tableView.getSelectionModel().selectIndices(initialIndex, indices);
		}	
	}
	
	/**
	 * Selects the item's row; if it is not in the table the first row is selected instead. A null
	 * item or an empty table leaves the selection as it is.
	 */
	public static <E> void selectTableRow(E selectedItems, CFXTableView tableView){
		List<E> tableRows =  tableView.getItems();			
		 if(selectedItems != null && tableRows != null && !tableRows.isEmpty()){
			 int index = tableRows.indexOf(selectedItems);
			 if(index != -1){
				 tableView.getSelectionModel().select(index);
			 }else{
				 tableView.getSelectionModel().selectFirst();
			 }
		}			
	}
	
	/**
	 * Searches every facility under the NE and returns the first one whose "Show In Graph
	 * Selected" flag is true, or null if none is. The flag is unboxed, so it must be set on every
	 * facility, as createFacility does.
	 */
	public static OtdrFacility getFacilityWithShowInGraph(CNE ne){
		if( ne != null){
			List<OtdrFacility> facilityList = ne.getElements(OtdrFacility.class, true);
			if(facilityList != null && !facilityList.isEmpty()){
				for(OtdrFacility fac : facilityList){
					boolean showInGraph = (Boolean)fac.getProperty("Show In Graph Selected");
					if(showInGraph){
						return fac;
					}
				}
			}
		}
		
		return null;
	}

	/**
	 * 
	 * @param parentFrame
	 * @param fxPanel
	 * @param title
	 * @param resizable
	 * @param width
	 * @param height
	 */
	public static JBusyDialog getSwingDialog(JFrame parentFrame, JFXPanel fxPanel, String title, boolean resizable, int width, int height){
		// With no parent frame given, the application's main frame from Context is used. The
		// dialog is opened modal with the given size.
		if(parentFrame==null){
    		parentFrame = Context.getFrame();
    	}
    	return CFXDialog.showSwingDialog(title, parentFrame, fxPanel, true, width, height);
	}
	
	/**
	 * Accepts a keystroke only if it is a digit that keeps the value at or under the limit without
	 * more decimals than the limit's own text has, or a first dot after at least one digit.
	 * Example: limit 99.5 allows one decimal, so "99" then "." then "5" pass, but a further "1"
	 * gives "99.51" with two decimals and fails.
	 */
	public static boolean isValid_forDouble(String oldText, String newChar, double limit) {
	    boolean valid = false;
	    
	    String newText = oldText + newChar;
	    // Double.toString always prints a decimal point, so a whole limit such as 100 becomes
	    // "100.0" and still allows one decimal.
	    int maxDecimals = getDecimals(Double.toString(limit));
	    int decimals = 0;
	    if( newChar.matches("[0-9]") )
	    {
	    	decimals = getDecimals(newText);
			if(Double.valueOf(newText) <= limit && decimals <= maxDecimals){
				valid = true;
			}
	    }
	            
	    // A dot is rejected on empty text, which would leave nothing to parse, or when the text
	    // already has one. Any other character leaves valid false.
	    if( newChar.equals(".") && !oldText.contains(".") )
	    {
	    	if( oldText.isEmpty() ){
	    		valid = false;    		
	    	}else{
	    		valid = true;
	    	}
	    }
        
	    return valid;
	}
	
	/**
	 * Counts the characters after the first dot, e.g. "12.345" gives 6 - 2 - 1 = 3; text without a
	 * dot gives 0.
	 */
	private static int getDecimals(String value)
	{
	    int integerPlaces = 0;
	    int decimalPlaces = 0;
	    
	    if ( value.contains(".") )
	    {
	        integerPlaces = value.indexOf(".");
	        decimalPlaces = value.length() - integerPlaces - 1;
	    }
	    
	    return decimalPlaces;
	}
	
	public static Alert setIcon(Alert alertDialog){
		// The alert's dialog pane already sits in a Stage at this point, so its window can be cast
		// and given the application's window icon.
		Stage stage = (Stage)alertDialog.getDialogPane().getScene().getWindow();
		ResourceAdapter bundle = new ResourceAdapter("com.jalnovel.tnui.TnuiResources", OtdrFXUtil.class.getClassLoader());
		ImageIcon icon = bundle.getIcon("MainWindow.window icon");
		// The Swing icon is an AWT Image, so it is drawn into a BufferedImage first because
		// SwingFXUtils converts only BufferedImages to FX images.
		stage.getIcons().add(SwingFXUtils.toFXImage(convertToBufferedImage(icon.getImage()), null));
		return alertDialog;
	}
	
	private static BufferedImage convertToBufferedImage(Image image){
		        // Create a buffered image with transparency
		        BufferedImage newImage = new BufferedImage(
		            image.getWidth(null), image.getHeight(null),
		            BufferedImage.TYPE_INT_ARGB);

		        // Draw the image on to the buffered image
		        Graphics2D g = newImage.createGraphics();
		        g.drawImage(image, 0, 0, null);
		        g.dispose();
		        return newImage;
	}
	
	public static void showRamanPasswordError() {
		// Runs through runFXTask, so from a non-FX thread the call returns before the alert opens,
		// while on the FX thread it blocks until the user closes the alert.
		runFXTask(new Runnable() {
			
			@Override
			public void run() {
				final Alert alert = new Alert(AlertType.NONE);
				alert.setAlertType(AlertType.WARNING);
				alert.setContentText(OtdrConstants.RAMAN_PSWD_NOT_SET);
				
				final Stage stage = (Stage) alert.getDialogPane().getScene().getWindow();
				// Negative infinity is JavaFX's USE_PREF_SIZE, so the pane cannot shrink below its
				// preferred size and the warning text is not cut off.
				alert.getDialogPane().setMinHeight(Double.NEGATIVE_INFINITY);
				alert.getDialogPane().setMinWidth(Double.NEGATIVE_INFINITY);				
		        OtdrFXUtil.setIcon(alert);				
				// Always-on-top and toFront keep the warning above Swing frames and other windows
				// that could hide it.
				stage.setAlwaysOnTop(true);			
				stage.toFront();
				alert.showAndWait();
				
			}
		});		
	}
}
