/*
 * Applies database-change event reports for routing profile data to the matching shelf models,
 * skipping any report whose isSameSession is true. The framework hands in the product, then calls
 * setCaller, which caches each model taken from the product's shelf model. setData stores the
 * report, and update dispatches on its command code. Each branch builds a data object from the
 * report's first AID and its name/value items, changes the model's store, and fires a change
 * notice. Routes and exclusion profiles get an event holding added, modified and deleted lists;
 * the other models get the plain string "DBCHANGE".
 */
package com.sellara.optical.viking.controlPlane.routingProfile.common;

import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.cascadedRoutes.server.CascadedRoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.ExclusionProfileData;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.ExclusionProfileModel;
import com.sellara.optical.viking.controlPlane.routingProfile.exclusionProfile.server.ExclusionProfileModelChanged;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NVListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.nonViableLists.server.NonViableListsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModel;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.RoutesModelChanged;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsModel;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RoutingProfileEventDelegate implements ModelEventDelegateI,
		RoutingProfileConstants {

	/**
	 * Report most recently passed to setData. update reads it with no null check, so setData must
	 * run before every update.
	 */
	private DBCHGEventReport data = null;
	
	/**
	 * The cached model fields stay null until setCaller or the matching getter fills them. update
	 * reads these fields directly rather than through the getters, so setCaller must have run
	 * first.
	 */
	private RoutesModel routesModel = null;
	private CascadedRoutesModel cascadedRoutesModel = null;
	private RoutingListsModel routingListsModel = null;
	private NonViableListsModel nvListsModel = null;
	private ExclusionProfileModel exclusionProfileModel = null;
	/**
	 * Overwritten by every getter that finds its own model still null, so it holds whatever the
	 * shelf model returned last.
	 */
	private VikingShelfModel shelfModel;
	private Product product = null;
	
	@Override
	public void setCaller(Object caller) {

		// Each getter fills its field only while it is null, so calling setCaller again keeps the
		// models already cached.
		routesModel = getRoutesModel();
		cascadedRoutesModel = getCascadedRoutesModel();
		routingListsModel = getRoutingListModel();
		nvListsModel = getNVListModel();
		exclusionProfileModel=getExclusionProfileModel();
	}
	
	/**
	 * Fills the field lazily from the product's shelf model. The product must already be set and
	 * be a Viking, otherwise the cast fails.
	 */
	public RoutesModel getRoutesModel(){
		if(routesModel==null){
			shelfModel = (VikingShelfModel) ((Viking)product).getShelfModel();
			routesModel = (RoutesModel) shelfModel.getRoutesModel();
		}
		return routesModel;
	}
	
	public CascadedRoutesModel getCascadedRoutesModel(){
		if(cascadedRoutesModel==null){
			shelfModel = (VikingShelfModel) ((Viking)product).getShelfModel();
			cascadedRoutesModel = shelfModel.getCascadedRoutesModel();
		}
		return cascadedRoutesModel;
	}
	
	public RoutingListsModel getRoutingListModel(){
		if(routingListsModel==null){
			shelfModel = (VikingShelfModel) ((Viking)product).getShelfModel();
			routingListsModel = (RoutingListsModel) shelfModel.getRoutingListsModel();
		}
		return routingListsModel;
	}
	
	public NonViableListsModel getNVListModel(){
		if(nvListsModel==null){
			shelfModel = (VikingShelfModel) ((Viking)product).getShelfModel();
			nvListsModel = shelfModel.getNVListsModel();
		}
		return nvListsModel;
	}
	
	
	public ExclusionProfileModel getExclusionProfileModel() {
		if(exclusionProfileModel==null){
			shelfModel = (VikingShelfModel) ((Viking)product).getShelfModel();
			exclusionProfileModel = shelfModel.getExclusionProfileModel();
		}
		return exclusionProfileModel;
	}

	@Override
	public void setData(AutoEventReport data) {
		// Any report that is not a DBCHGEventReport makes this cast throw.
		this.data = (DBCHGEventReport) data;
	}

	@Override
	public void setProduct(Product product) {
		this.product = product;
	}
	
	/**
	 * Only aids[0] is used; any further AIDs in the report are ignored.
	 */
	private RoutesData parseTL1ForRoutes(DBCHGEventReport report) {
		
		TL1Line line = report.getData();
		String[] aids = report.getAids();
		Map<String, String> routesRow = getDataRow(line);
		
		return new RoutesData(
				aids[0], 
				routesRow);
	}
	
	private RoutingListsData parseTL1ForRoutingLists(DBCHGEventReport report) {
		
		TL1Line line = report.getData();
		String[] aids = report.getAids();
		Map<String, String> dataRow = getDataRow(line);
		
		return new RoutingListsData(
				aids[0], 
				dataRow, product);
	}
	
	private CascadedRoutesData pasrseCascRoutes(DBCHGEventReport report){
		TL1Line line = report.getData();
		String[] aids = report.getAids();
		Map<String, String> dataRow = getDataRow(line);
		
		return new CascadedRoutesData(
				aids[0], 
				dataRow);
		
	}
	
	private NVListsData parseTL1ForNVLists(DBCHGEventReport report) {
		
		TL1Line line = report.getData();
		String[] aids = report.getAids();
		Map<String, String> dataRow = getDataRow(line);
		
		return new NVListsData(
				aids[0], 
				dataRow, product);
	}
	
	/**
	 * Drains the line's name items into a map. When a key repeats, the later value wins: items A=1
	 * then A=2 give {A=2}.
	 */
	private Map<String, String> getDataRow(TL1Line line) {
		Map<String, String> dataMap = new HashMap<String, String>();
		while(line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            dataMap.put(token.key, token.value);
        }
		return dataMap;
	}
	
	@Override
	public void update() {
		// A report flagged as same-session leaves every model untouched and fires nothing.
		if(data.isSameSession())
			return;

		// The command-code checks form four separate if-chains, but every code string is distinct,
		// so a single report runs at most one branch.
		if ("ENT-NVDTL-SET".equals(data.getCmdCode())) {
			NVListsData info = parseTL1ForNVLists(data);
			nvListsModel.addNVListsData(info);
			nvListsModel.fireModelChanged("DBCHANGE");

		} else if ("ED-NVDTL-SET".equals(data.getCmdCode())) {
			NVListsData info = parseTL1ForNVLists(data);
			// An edit drops the local entry for the AID and asks the model to retrieve that list
			// again, instead of merging the parsed row.
			nvListsModel.removeDataFromModelData(info.getAid());
			nvListsModel.retrieveNVList(info.getAid());
			nvListsModel.fireModelChanged("DBCHANGE");

		} else if ("DLT-NVDTL-SET".equals(data.getCmdCode())) {
			NVListsData info = parseTL1ForNVLists(data);
			// The match depends on NVListsData equality against the freshly parsed object. When
			// nothing matches, nothing is removed and no event is fired.
			if (nvListsModel.getNVListsData().contains(info)) {
				nvListsModel.removeDataFromModelData(info.getAid());				
				nvListsModel.fireModelChanged("DBCHANGE");
			}
		}

		if ("ENT-DTL".equals(data.getCmdCode())) {
			RoutesData info = parseTL1ForRoutes(data);
			routesModel.addRoutesData(info);
			ArrayList<RoutesData> addedObjs = new ArrayList<RoutesData>();
			addedObjs.add(info);
			// The same object is both stored and sent, so setting the change type after the add
			// still reaches the stored copy.
			info.setChangetype("DBCHANGE");
			routesModel.fireModelChanged(new RoutesModelChanged(addedObjs, new ArrayList<RoutesData>(), new ArrayList<RoutesData>()));

		} else if ("DLT-DTL".equals(data.getCmdCode())) {
			RoutesData info = parseTL1ForRoutes(data);
			// Unlike the list deletes, this removes by AID without checking that the AID is
			// present, and fires the delete event either way.
			routesModel.removeDataFromModelData(info.getAid());
			ArrayList<RoutesData> deleteObjs = new ArrayList<RoutesData>();
			info.setChangetype("DBCHANGE");
			deleteObjs.add(info);
			routesModel.fireModelChanged(new RoutesModelChanged(new ArrayList<RoutesData>(), new ArrayList<RoutesData>(), deleteObjs));

		} else if ("ED-DTL".equals(data.getCmdCode())) {
			RoutesData info = parseTL1ForRoutes(data);
			// The stored object is updated in place with the new row and then sent as modified. An
			// unknown AID produces no change and no event.
			RoutesData rData = routesModel.getRoutesData(info.getAid());
			if (rData != null) {
				rData.updateRoutesData(info.getRoutesRow());
				ArrayList<RoutesData> modifiedObj = new ArrayList<RoutesData>();
				rData.setChangetype("DBCHANGE");
				modifiedObj.add(rData);
				routesModel.fireModelChanged(new RoutesModelChanged(new ArrayList<RoutesData>(), modifiedObj, new ArrayList<RoutesData>()));
			}
		}		
		if ("ENT-DTL-SET".equals(data.getCmdCode())) {
			RoutingListsData info = parseTL1ForRoutingLists(data);
			routingListsModel.addRoutingListsData(info);
			routingListsModel.fireModelChanged("DBCHANGE");

		} else if ("DLT-DTL-SET".equals(data.getCmdCode())) {
			RoutingListsData info = parseTL1ForRoutingLists(data);
			// As with NV lists, removal and the event happen only when the parsed object equals a
			// stored entry.
			if (routingListsModel.getData().contains(info)) {
				routingListsModel.removeDataFromModelData(info.getAid());
				routingListsModel.fireModelChanged("DBCHANGE");
			}

		} else if ("ED-DTL-SET".equals(data.getCmdCode())) {
			RoutingListsData info = parseTL1ForRoutingLists(data);

			RoutingListsData rData = routingListsModel.getRoutingListData(info.getAid());
			if (rData != null) {
				rData.updateRoutingListsData(info.getRoutingListsRow());
				routingListsModel.fireModelChanged("DBCHANGE");
			}
		}
		
		if ("ENT-CASCDTL".equals(data.getCmdCode())) {
			CascadedRoutesData cascRoutes = pasrseCascRoutes(data);
			cascadedRoutesModel.addRoutesData(cascRoutes);
			cascadedRoutesModel.fireModelChanged("DBCHANGE");
		}else if ("ED-CASCDTL".equals(data.getCmdCode())) {
			CascadedRoutesData cascRoutes = pasrseCascRoutes(data);
			// Only an existing cascaded route is updated. An unknown AID fires nothing.
			CascadedRoutesData cascData = cascadedRoutesModel.getRoutesData(cascRoutes.getAid());
			if (cascData != null) {
				cascData.updateRoutesData(cascRoutes.getRoutesRow());
				cascadedRoutesModel.fireModelChanged("DBCHANGE");
			}
		}else if (("DLT-CASCDTL".equals(data.getCmdCode()))) {
			CascadedRoutesData cascRoutes = pasrseCascRoutes(data);
			// Removes by AID and fires the change whether or not the AID was stored.
			cascadedRoutesModel.removeDataFromModelData(cascRoutes.getAid());
			cascadedRoutesModel.fireModelChanged("DBCHANGE");
		}
		
		if ("ENT-EXCLTL".equals(data.getCmdCode())) {
			ExclusionProfileData info = parseTL1ForExclusionProfile(data);
			// This single call both adds new profiles and updates existing ones, yet the event
			// always reports the profile as added.
			exclusionProfileModel.addOrUpdateExclusionProfileDataStore(info);
			ArrayList<ExclusionProfileData> addedObjs = new ArrayList<ExclusionProfileData>();
			addedObjs.add(info);
			info.setChangetype("DBCHANGE");
			exclusionProfileModel.fireModelChanged(new ExclusionProfileModelChanged(addedObjs, new ArrayList<ExclusionProfileData>(), new ArrayList<ExclusionProfileData>()));
		}else if ("DLT-EXCLTL".equals(data.getCmdCode())) {
			ExclusionProfileData info = parseTL1ForExclusionProfile(data);
			exclusionProfileModel.removeDataFromModelData(info.getAid());
			ArrayList<ExclusionProfileData> deleteObjs = new ArrayList<ExclusionProfileData>();
			info.setChangetype("DBCHANGE");
			deleteObjs.add(info);
			exclusionProfileModel.fireModelChanged(new ExclusionProfileModelChanged(new ArrayList<ExclusionProfileData>(), new ArrayList<ExclusionProfileData>(), deleteObjs));
		}else if("ED-EXCLTL".equals(data.getCmdCode())){
			ExclusionProfileData info = parseTL1ForExclusionProfile(data);
			// The stored profile is updated in place from the parsed row. The event fires only
			// when the AID is already known.
			ExclusionProfileData storedData = exclusionProfileModel.getExclusionProfileData(info.getAid());
			if(storedData!=null){
				storedData.updateExclusionProfileData(info.getExclusionProfileRow());
				ArrayList<ExclusionProfileData> modifiedObj = new ArrayList<ExclusionProfileData>();
				storedData.setChangetype("DBCHANGE");
				modifiedObj.add(storedData);
				exclusionProfileModel.fireModelChanged(new ExclusionProfileModelChanged(new ArrayList<ExclusionProfileData>(), modifiedObj, new ArrayList<ExclusionProfileData>()));
			}
		}
		
	}
	
	/**
	 * Only the first AID is used, and the row holds the report's name/value items.
	 */
	private ExclusionProfileData parseTL1ForExclusionProfile(DBCHGEventReport report) {
		
		TL1Line line = report.getData();
		String[] aids = report.getAids();
		Map<String, String> exclusionProfileRow = getDataRow(line);
		
		return new ExclusionProfileData(
				aids[0], 
				exclusionProfileRow);
	}

}
