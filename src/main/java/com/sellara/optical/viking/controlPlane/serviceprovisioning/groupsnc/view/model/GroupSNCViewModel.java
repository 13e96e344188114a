/*
 * Keeps the data behind the Group SNC view in observable lists: five hold table rows and two hold
 * plain id and index strings. Each list is created once and its getter returns that same instance,
 * so bound controls keep following it, while the clean methods empty a list in place rather than
 * replacing it. Lookup methods scan one list linearly for a row id.
 */
package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.view.model;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;

/**
 * This class acts as a model of the view. It holds the data shown by the
 * view in observable lists, which are used as a simple way to communicate
 * with the view: when the underlying observable lists are changed, the
 * controls bound to them are updated.
 * 
 *
 */
public class GroupSNCViewModel {

	private ObservableList<AvailableSNCTableRowEntry> availableSNCTableData = FXCollections.observableArrayList();
	/**
	 * Member rows share the row type of the available rows, so a row entry can be moved from one
	 * list to the other without conversion.
	 */
	private ObservableList<AvailableSNCTableRowEntry> memberSNCTableData = FXCollections.observableArrayList();
	
	private ObservableList<GroupSNCTableRowEntry> groupSNCTableData = FXCollections.observableArrayList();
	private ObservableList<GroupSNCStatusDiagnosticsTableRowEntry> statusDiagTableData = FXCollections.observableArrayList();
	private ObservableList<GroupSNCRoutesTableRowEntry> sncgRoutesTableData = FXCollections.observableArrayList();
	
	private ObservableList<String> groupSNCIdList = FXCollections.observableArrayList();
	private ObservableList<String> groupSNCIndexList = FXCollections.observableArrayList();



	public GroupSNCViewModel() {
	}
	
	/**
	 * Returns the first row whose group id equals the argument, or null when none matches or the
	 * table is empty; a row holding a null id makes the equals call throw.
	 */
	public GroupSNCTableRowEntry getGroupSNCTableRowEntry(String GroupSNCAid) {
		for (GroupSNCTableRowEntry row: groupSNCTableData) {
			if (row.getGroupSNCId().equals(GroupSNCAid))
				return row;
		}
		return null;
	}
	
	public AvailableSNCTableRowEntry getAvailableSNCTableRowEntry(String sncAid) {
		for (AvailableSNCTableRowEntry row: availableSNCTableData) {
			if (row.getSncId().equals(sncAid))
				return row;
		}
		return null;
	}

	public AvailableSNCTableRowEntry getMemberSNCTableRowEntry(String sncAid) {
		for (AvailableSNCTableRowEntry row: memberSNCTableData) {
			if (row.getSncId().equals(sncAid))
				return row;
		}
		return null;
	}
	
	/**
	 * Rows here are matched through getSncID, with the same first-match and null-when-absent rule
	 * as the lookups above.
	 */
	public GroupSNCStatusDiagnosticsTableRowEntry getStatusDiagTableRowEntry(String sncAid) {
		for (GroupSNCStatusDiagnosticsTableRowEntry row: statusDiagTableData) {
			if (row.getSncID().equals(sncAid))
				return row;
		}
		return null;
	}
	
	public GroupSNCRoutesTableRowEntry getRoutesTableRowEntry(String sncAid) {
		for (GroupSNCRoutesTableRowEntry row: sncgRoutesTableData) {
			if (row.getSncID().equals(sncAid))
				return row;
		}
		return null;
	}

	public ObservableList<String> getGroupSNCIdList() {
		return groupSNCIdList;
	}
	
	public ObservableList<String> getGroupSNCIndexList() {
		return groupSNCIndexList;
	}



	public ObservableList<AvailableSNCTableRowEntry> getAvailableSNCTableData() {
		return availableSNCTableData;
	}

	public ObservableList<AvailableSNCTableRowEntry> getMemberSNCTableData() {
		return memberSNCTableData;
	}

	public ObservableList<GroupSNCTableRowEntry> getGroupSNCTableData() {
		return groupSNCTableData;
	}
	
	public ObservableList<GroupSNCStatusDiagnosticsTableRowEntry> getStatusDiagTableData() {
		return statusDiagTableData;
	}
	
	public ObservableList<GroupSNCRoutesTableRowEntry> getRoutesTableData() {
		return sncgRoutesTableData;
	}
	
	
	/**
	 * Clearing keeps the same list object, so controls bound to it just show an empty table; each
	 * list has its own clean method and none clears them all.
	 */
	public void cleanMemberSNCTableData() {
		memberSNCTableData.clear();
	}
	
	public void cleanAvailableSNCTableData() {
		availableSNCTableData.clear();
	}

	public void cleanGroupSNCTableData() {
		groupSNCTableData.clear();
	}
	
	public void cleanStatusDiagTableData() {
		statusDiagTableData.clear();
	}
	
	public void cleanGroupSNCIdList() {
		groupSNCIdList.clear();
	}
	
	public void cleanGroupSNCIndexList() {
		groupSNCIndexList.clear();
	}
	
	public void cleanRoutesTableData() {
		sncgRoutesTableData.clear();
	}
}
