/*
 * Applies autonomous database-change reports about GroupSNCs to the shelf's GroupSNC model and
 * tells model listeners what was added, edited or deleted. The product, which must be a Viking,
 * has to be set before setCaller, because that call finds the model through the product's shelf
 * model. setData must supply a DBCHGEventReport before update runs. update chooses the action from
 * the command code and parses the report into a new GroupSNC; for edits and state changes it
 * merges the set fields into the object the model already holds.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.sellara.optical.viking.controlPlane.serviceprovisioning.common.ServiceProvisioningConstants;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.ProtectionType;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModel;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model.GroupSNCModelChanged;
import com.jalnovel.common.autonomousevents.AutoEventReport;
import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.common.autonomousevents.ModelEventDelegateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.tnui.product.Product;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.List;

public class GroupSNCEventDelegate implements ModelEventDelegateI,ServiceProvisioningConstants {
	
	private DBCHGEventReport data = null;
	private GroupSNCModel groupSNCModel=null;
	private VikingShelfModel shelfModel;
	private Product product = null;

	public GroupSNCEventDelegate() {
	}			
	 
	/**
	 * The caller argument is not used; the call only makes sure the model has been looked up.
	 */
	public void setCaller(Object caller) {
		getGroupSNCModel();
	}
	
	/**
	 * The model is looked up once and cached, so later calls return the cached model even if the
	 * product changes.
	 */
	public GroupSNCModel getGroupSNCModel() {
		if (groupSNCModel == null) {
			shelfModel = (VikingShelfModel) ((Viking)product).getShelfModel();
			groupSNCModel = shelfModel.getGroupSNCModel();
		}
		return groupSNCModel;
	}

	public void setData(AutoEventReport data) {
		this.data = (DBCHGEventReport) data;
	}

	public void setProduct(Product product) {
		this.product = product;		
	}

	private GroupSNC parseTL1ForGroupSNC(DBCHGEventReport data) {
		
		TL1Line line = data.getData();
		String[] aids = data.getAids();
		// Only the first AID of the report is parsed, so a report naming several groups updates
		// just one.
		return getGroupSNC(line, aids[0]);

	}

	/**
	 * Fills a new GroupSNC from the report's named items and skips keys it does not know. DTLEXCL,
	 * LABEL, PRTT, DTLSN and SNCGEPSTATE match in any case, the other keys only exactly as
	 * written. A non-numeric frequency makes Double.parseDouble throw NumberFormatException.
	 */
	private GroupSNC getGroupSNC(TL1Line line, String aid) {

		String[] posParams = data.getOtherParams();
		GroupSNC gSNC = new GroupSNC(aid);

		while (line.hasMoreNameItems()) {
			TL1Token token = line.getNextNameItem();
			if ("DTLEXCL".equalsIgnoreCase(token.key)) {
				gSNC.setRouteExclusive(token.value);
			}
			else if ("LABEL".equalsIgnoreCase(token.key)) {
				gSNC.setLabel(token.value);
			} 
			else if ("PRTT".equalsIgnoreCase(token.key)) {
				gSNC.setPrtt(ProtectionType.fromString(token.value));
			} else if ("DTLSN".equalsIgnoreCase(token.key)) {
				gSNC.setRoute(token.value);
			} else if ("RMTNODE".equals(token.key)) {
				gSNC.setRmtNode(token.value);
			} else if ("MINFREQ".equals(token.key)) {
				gSNC.setMinFreq(Double.parseDouble(token.value));
			} else if ("MAXFREQ".equals(token.key)) {
				gSNC.setMaxFreq(Double.parseDouble(token.value));
			} else if ("MAXFREQDB".equals(token.key)) {
				gSNC.setdBMaxFreq(Double.parseDouble(token.value));
			} else if ("MINFREQDB".equals(token.key)) {
				gSNC.setDbMinFreq(Double.parseDouble(token.value));
			}else if ("SNCLIST".equals(token.key)) {
				gSNC.setAssociatedSNCs(token.value);
			} 
			else if ("SNCGEPSTATE".equalsIgnoreCase(token.key)) {
				// The same SNCGEPSTATE text is stored as both the type and the status.
				gSNC.setSNCGEPType(token.value);
				gSNC.setSNCGEPStatus(token.value);
			}

		}
			posParams = data.getOtherParams();
			// Primary and secondary states come from the report's other parameters, not from named
			// items.
			setPrimaryState(gSNC, posParams);
			setSecondaryState(gSNC, posParams);
			
		return gSNC;
	}

	@Override
	public void update() {

		if ("ENT-SNCG".equals(data.getCmdCode())) {
			GroupSNC info = parseTL1ForGroupSNC(data);
			List<GroupSNC> groupSNCList = new ArrayList<GroupSNC>();
			groupSNCList.add(info);
			groupSNCModel.storeSNCGroup(groupSNCList);
			ArrayList<GroupSNC> addedObjs = new ArrayList<GroupSNC>();
			addedObjs.add(info);
			groupSNCModel.fireModelChanged(new GroupSNCModelChanged(addedObjs, new ArrayList<GroupSNC>(), new ArrayList<GroupSNC>()));
		} else if ("DLT-SNCG".equals(data.getCmdCode())) {
				GroupSNC info = parseTL1ForGroupSNC(data);
				// The delete is announced with the parsed object, which carries only what the
				// report printed.
				groupSNCModel.removeSNCGroup(info);
				ArrayList<GroupSNC> deleteObjs = new ArrayList<GroupSNC>();
				deleteObjs.add(info);
				groupSNCModel.fireModelChanged(new GroupSNCModelChanged(new ArrayList<GroupSNC>(),new ArrayList<GroupSNC>(), deleteObjs));
		} else if ("ED-SNCG".equals(data.getCmdCode())) {
			GroupSNC info = parseTL1ForGroupSNC(data);
			List<GroupSNC> groupSNCList = new ArrayList<GroupSNC>();
			groupSNCList.add(info);
			// The model is updated with the parsed, possibly partial, group before the merge below
			// writes its set fields onto the stored object.
			groupSNCModel.updateSNCGroupOnEdit(groupSNCList);
			ArrayList<GroupSNC> modifiedObj = new ArrayList<GroupSNC>();
			//information used to update may be not complete as its printed partially, so need to fetch exact GroupSNC 
			//from model and update its fields.
			modifiedObj.add(editGroupSNCOnDbChange(info));
			groupSNCModel.fireModelChanged(new GroupSNCModelChanged(new ArrayList<GroupSNC>(),modifiedObj, new ArrayList<GroupSNC>()));
		}
		
		// This is a separate if, so STCHG-SNCG is checked even after a branch above has run; the
		// command codes differ, so at most one matches.
		if ("STCHG-SNCG".equals(data.getCmdCode())) {
					
			String parts[] = data.getAids()[0].toString().split("-");
			
			GroupSNC sncgData = parseTL1ForGroupSNC(data);
			String[] paramsToCheck = data.getPositionParams();
			// The states set during parsing are overwritten here. Position parameters are used
			// unless there is exactly one and it is non-empty, in which case the key parameters
			// are used instead; for example, position parameters {"IS"} switch to the key
			// parameters.
			if (paramsToCheck.length==1 && !paramsToCheck[0].isEmpty()) {
				paramsToCheck = data.getKeyParams();
			}
			setPrimaryState(sncgData, paramsToCheck);
			setSecondaryState(sncgData, paramsToCheck);
		
			ArrayList<GroupSNC> modifiedObj = new ArrayList<GroupSNC>();
			modifiedObj.add(editGroupSNCOnDbChange(sncgData));
			groupSNCModel.fireModelChanged(new GroupSNCModelChanged(new ArrayList<GroupSNC>(),modifiedObj, new ArrayList<GroupSNC>()));

		}
	}
	
	private GroupSNC editGroupSNCOnDbChange(GroupSNC gSNC){
		
		/*
		 * NOTE: editing groupSNC may be print partially, its fields may have null values so get that exact
		 * object from model and only need to update fields with new data which don't have null values.
		 * 
		 */
		GroupSNC existed_GroupSNC = groupSNCModel.getSNCGfromAid(gSNC.getAid());
		
		if (gSNC.getRoute() != null){
			existed_GroupSNC.setRoute(gSNC.getRoute());
		}
		if (gSNC.getPrimaryState() != null) {
			existed_GroupSNC.setPrimaryState(gSNC.getPrimaryState().getValue());
		}
		if (gSNC.getLabel() != null && !gSNC.getLabel().isEmpty()){
			existed_GroupSNC.setLabel(gSNC.getLabel());
		}
		// A frequency of 0.0 and a dead band of -1.0 both mean the value was not reported, so
		// neither overwrites the stored value. An empty label, list or SNCGEP string is also
		// ignored.
		if (gSNC.getMaxFreq() != 0.0){
			existed_GroupSNC.setMaxFreq(gSNC.getMaxFreq());
		}
		if(gSNC.getMinFreq() != 0.0){
			existed_GroupSNC.setMinFreq(gSNC.getMinFreq());
		}
		if (gSNC.getDbMinFreq()!= -1.0){
			existed_GroupSNC.setDbMinFreq(gSNC.getDbMinFreq());
		}
		if (gSNC.getdBMaxFreq()!=-1.0){
			existed_GroupSNC.setdBMaxFreq(gSNC.getdBMaxFreq());
		}
		if (gSNC.getAssociatedSNCAIDs()!= null && !gSNC.getAssociatedSNCAIDs().isEmpty()){
			existed_GroupSNC.setAssociatedSNCs(gSNC.getAssociatedSNCAIDs());
		}
		
		if (gSNC.getSNCGEPStatus()!=null && !gSNC.getSNCGEPStatus().isEmpty()){
			existed_GroupSNC.setSNCGEPStatus(gSNC.getSNCGEPStatus());
		}
		
		if (gSNC.getSNCGEPType()!=null && !gSNC.getSNCGEPType().isEmpty()){
			existed_GroupSNC.setSNCGEPType(gSNC.getSNCGEPType());
		}
		
		return existed_GroupSNC;
		
	}
	/**
	 * Sets the primary state from posParams[0] when that element is non-empty, so posParams needs
	 * at least one element. With {"IS", ""}, the primary state becomes IS and setSecondaryState
	 * leaves the secondary state unchanged.
	 */
	private void setPrimaryState(GroupSNC rowData, String posParams[]) {
		if (rowData == null)
			return;

		if ((rowData != null) && (!"".equals(posParams[0]))) {
			rowData.setPrimaryState(posParams[0]);
		}
	}

	/**
	 * Needs a second element: a one-element array or an empty second value leaves the secondary
	 * state as it was.
	 */
	private void setSecondaryState(GroupSNC rowData, String posParams[]) {
		if (rowData == null)
			return;

		if ((rowData != null) && (posParams.length > 1) && (!"".equals(posParams[1]))) {
			rowData.setSecondaryState(posParams[1]);
		}

	}

}
