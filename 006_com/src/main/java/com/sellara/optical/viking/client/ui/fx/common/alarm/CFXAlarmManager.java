/*
 * Lays out an alarm view as a border pane, with a toolbar built for the given network element
 * container on top and an alarm table inside a titled table pane in the center. The constructor
 * builds the toolbar first, because the refresh tooltip and the options button both hang off it.
 * setContext later swaps the container, refills the table columns from it and re-applies the table
 * pane's filter and status to the table's items. The public create methods let a subclass supply
 * its own toolbar, table or status bar.
 */
package com.sellara.optical.viking.client.ui.fx.common.alarm;

import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.sellara.optical.viking.client.ui.fx.common.status.CFXStatusBar;
import com.sellara.optical.viking.client.ui.fx.common.table.CFXTablePane;
import com.sellara.optical.viking.client.ui.fx.common.table.XFXTableUtil;
import com.sellara.optical.viking.client.ui.fx.common.toolbar.CFXToolBar;

import java.sql.Date;

import javafx.scene.control.Button;
import javafx.scene.control.Tooltip;
import javafx.scene.layout.BorderPane;

public class CFXAlarmManager extends BorderPane {

	/**
	 * Current container; the refresh tooltip reads it only when shown, so a later setContext
	 * changes what the tooltip reports.
	 */
	protected CNEContainer neContainer;
	protected CFXToolBar toolBar;
	protected CFXAlarmTableView tableView;
	protected CFXTablePane tablePane;

	public CFXAlarmManager(CNEContainer neContainer) {
		this.neContainer = neContainer;
		setTop(toolBar = createToolBar(neContainer));

		Tooltip tooltip = new Tooltip();
		Tooltip.install(toolBar.getRefreshBT(),tooltip);
		// The text is rebuilt each time the tooltip is about to show, so it reflects the latest
		// LastRefresh property of the container's NE; with no container, no NE or no such property
		// it reads "<null>".
		tooltip.setOnShowing(event -> {
			CNE ne = this.neContainer != null ? this.neContainer.getNE() : null;
			Date date = ne != null ? ne.getProperty("LastRefresh",Date.class) : null;
			tooltip.setText("Last Refresh: "+(date != null ? XFXUtil.DATE_FORMAT.format(date) : "<null>"));
		});

		tableView = createTableView();
		tablePane = new CFXTablePane(tableView,"Alarms");
		setCenter(tablePane);

		// Only super users get the options button forced visible here; for others it keeps
		// whatever visibility the toolbar gave it.
		if(CUtil.isSuperUser())
			getOptionsButton().setVisible(true);

	}

	public void setContext(CNEContainer neContainer) {
		this.neContainer = neContainer;

		CNEContainer parent = null;
		if(neContainer instanceof CNE)
			parent = (CNE)neContainer;
		else
		if(neContainer instanceof CShelf)
			parent = (CShelf)neContainer;
		else
			parent = neContainer;

		tableView.setTableColumnValues(parent);
		// The filter is applied again after the columns are refilled, so the rows shown match the
		// current filter text for the new context.
		XFXTableUtil.setTableViewFilter(tableView,tableView.getItems(),tablePane.getTableFilter(),tablePane,tablePane.getTableStatus());
	}

	public CFXToolBar createToolBar(CNEContainer neContainer) {
		return new CFXToolBar(neContainer,CFXToolBar.SelectorType.SHELF);
	}

    public CFXAlarmTableView createTableView() {
		return new CFXAlarmTableView();
	}

	/**
	 * A null container yields a status bar built for a null NE.
	 */
	public CFXStatusBar createStatusBar(CNEContainer neContainer) {
		return new CFXStatusBar(neContainer != null ? neContainer.getNE() : null);
	}

    public Button getOptionsButton() {
		return toolBar.getViewOptionsBT();
	}

    public Button getRefreshButton() {
		return toolBar.getRefreshBT();
	}

}
