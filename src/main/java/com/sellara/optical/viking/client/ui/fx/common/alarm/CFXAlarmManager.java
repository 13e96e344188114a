/*
 * Shows the alarms of an NE container: a toolbar with a shelf selector across the top, and a
 * titled table pane in the center. The toolbar and table come from overridable factory methods
 * that the constructor calls before wiring them in. The refresh button's tooltip shows the NE's
 * last refresh time. setContext swaps the container, refills the table for it and reapplies the
 * pane's filter.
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

/**
 * A class to view alarm related information.
 *
 */
public class CFXAlarmManager extends BorderPane 
{
	protected CNEContainer neContainer;
	protected CFXToolBar toolBar;
	protected CFXAlarmTableView tableView;
	protected CFXTablePane tablePane;

	public CFXAlarmManager(CNEContainer neContainer) 
	{
		this.neContainer = neContainer;
		setTop(toolBar = createToolBar(neContainer));

		final Tooltip tooltip = new Tooltip();
		Tooltip.install(toolBar.getRefreshBT(), tooltip);

		// Show the time of the last refresh of the NE when the tooltip pops up
		tooltip.setOnShowing(event -> 
		{
			CNE ne = (this.neContainer != null) ? this.neContainer.getNE() : null;
			// A null container, a null NE or a missing property all give the text "<null>".
			Date date = (ne != null) ? ne.getProperty("LastRefresh", Date.class) : null;
			tooltip.setText("Last Refresh: " + ((date != null) ? XFXUtil.DATE_FORMAT.format(date) : "<null>"));
		});

		tableView = createTableView();
		tablePane = new CFXTablePane<>(tableView, "Alarms");
		setCenter(tablePane);

		// The options button is only made visible for super users; for anyone else its visibility
		// is left as the toolbar set it.
		if (CUtil.isSuperUser())
		{
			getOptionsButton().setVisible(true);
		}
	}

	public void setContext(CNEContainer neContainer) 
	{
		this.neContainer = neContainer;

		CNEContainer parent = null;

		if (neContainer instanceof CNE)
		{
			parent = (CNE) neContainer;
		}
		else if (neContainer instanceof CShelf)
		{
			parent = (CShelf) neContainer;
		}
		else
		{
			parent = neContainer;
		}

		// The table is refilled before the filter runs, so that the filter sees the new
		// container's items.
		tableView.setTableColumnValues(parent);
		// This reapplies the pane's current filter text and status to the refreshed items.
		XFXTableUtil.setTableViewFilter(tableView, tableView.getItems(), tablePane.getTableFilter(), tablePane, tablePane.getTableStatus());
	}

	public CFXToolBar createToolBar(CNEContainer neContainer) 
	{
		return new CFXToolBar(neContainer, CFXToolBar.SelectorType.SHELF);
	}

	public CFXAlarmTableView createTableView() 
	{
		return new CFXAlarmTableView();
	}

	public CFXStatusBar createStatusBar(CNEContainer neContainer) 
	{
		// With no container, the status bar is built with a null NE.
		return new CFXStatusBar((neContainer != null) ? neContainer.getNE() : null);
	}

	public Button getOptionsButton() 
	{
		return toolBar.getViewOptionsBT();
	}

	public Button getRefreshButton() 
	{
		return toolBar.getRefreshBT();
	}
}
