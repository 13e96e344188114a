package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.optical.viking.photonics.common.OTSParamResource;
import com.jalnovel.common.model.ModelListenerI;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;

import java.awt.event.ActionEvent;

/**
 * The top-level application controller. It joins the application lifecycle, closing, shelf
 * selection and model listening with the slot sequencing resources and TL1 constants.
 */
public interface OtsSlotSequencingController
							extends Application,
									ClosableApp,
									OTSParamResource,
									OtsSlotSequencingResourceAdapter,
									OtsSlotSequencingParamResource,
									ShelfSelectorListenerI,
                                    ModelListenerI {

    /**
     * Handles a refresh action initiated by user due to operational changes in network,
     * So refreshes the model data and set the table data
     * @param event
     */
    public void handleRefresh(ActionEvent event);
    
    /**
     * Updates the OTS Slot Sequencing table with the data shown.
     */
	void setTableData();

	/**
	 * The model whose data fills the tables set by setTableData and reloaded by handleRefresh.
	 */
	public OtsSlotSequencingModel getTopoSlotModel();
	
	/**
	 * set the busy cursor on when busy is true and set cursor to default when busy is false.
	 * @param busy is true set busy cursor, if busy is false set to default cursor.
	 */
	public void setBusy(boolean busy);
	
	/**
	 * @return the title of this application.
	 */
	String getTitle();
	
    /**
     * The summary table of this application. Table contents are updated through setTableData
     * rather than directly.
     */
    public SMTable getSummaryTable() ;
	
	/**
	 * Notify the Application to consider subsequent loading-of-topology-via-vso request as
	 * being invoked automatically within the SiteOTS workflow; rather than user's
	 * explicitly requesting OtsSlotSequencing.
	 * @param yes
	 */
	public void setStartedBySiteOtsApp(boolean yes);
	
	/**
	 * Indicates whether the SM has filled the TopoSlotModelI data structure for at least one td. */
	public boolean isSeqModelPopulated();

    /**
     * @return the derivedSlotCfgMode
     * 
     */
    boolean isDerivedSlotCfgMode(VikingId vikingId);

	
} //End interface definition
