/*
 * Lays out the media channel tab as a two-row Swing panel, with the controller's filter panel on
 * top and a table below. The table's model is created once and then reused. The controller builds
 * this view inside its own constructor and passes itself in, so building the layout here already
 * calls back into the controller for its filter logic. Later callers, such as the controller's
 * model listener, fetch the table model through the same getter and so fill the very model the
 * table displays.
 */
package com.sellara.optical.viking.photonicconnections.mediachannel.client;

import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelController;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelModel;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelResourceI;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * <p>
 * MediaChannelView creates the User Interface components
 * for the Photonic Connection Media Channel table UI.
 * 
 */
public class MediaChannelView extends JPanel implements MediaChannelResourceI
{
	private static final long serialVersionUID = 1L;
	private MediaChannelTableModel summaryTableModel = null;
	private MediaChannelController mediaChannelController = null;
	private ShelfSelector shelfSelectorCombo = null;
	private Viking product = null;

	/**
	 * <p>
	 * Constructor.
	 * 
	 * @param product
	 * @param model
	 * @param mediaChannelController
	 */
	public MediaChannelView(Viking product, MediaChannelModel model,
			MediaChannelController mediaChannelController)
	{
		// Both fields must be set before buildSummaryView runs, because the layout asks the
		// controller for the filter panel and the table model is built from product.
		this.product = product;
		this.mediaChannelController = mediaChannelController;
		buildSummaryView();
	}

	/**
	 * <p>
	 * Creates the summary view that contains the table.
	 */
	private void buildSummaryView()
	{
		setLayout(new GridBagLayout());

		// Constraints for controls
		GridBagConstraints gbc_contraint = new GridBagConstraints();
		gbc_contraint.fill = GridBagConstraints.HORIZONTAL;
		gbc_contraint.insets = new Insets(5, 0, 0, 0);
		gbc_contraint.gridx = 0;
		gbc_contraint.gridy = 0;
		gbc_contraint.weightx = 1;
		// With weighty 0.1 here and 2.0 for the table, extra height is split 0.1 to 2.0, so the
		// table takes about 95 percent (2.0 / 2.1) and the filter panel stays near its preferred
		// height.
		gbc_contraint.weighty = 0.1;
		gbc_contraint.anchor = GridBagConstraints.NORTHWEST;

		// Filter panel
		add(mediaChannelController.getFilterLogic().getFilterPanel(), gbc_contraint);

		// Table
		gbc_contraint.fill = GridBagConstraints.BOTH;
		// The same constraints object is reused, which works because GridBagLayout copies the
		// constraints when a component is added. Every field set for the filter panel must
		// therefore be reset here: the inset is cleared and fill widens to BOTH so the table
		// stretches both ways.
		gbc_contraint.insets = new Insets(0, 0, 0, 0);
		gbc_contraint.gridx = 0;
		gbc_contraint.gridy = 1;
		gbc_contraint.weightx = 1;
		gbc_contraint.weighty = 2.0;
		gbc_contraint.anchor = GridBagConstraints.WEST;
		add(getMediaChannelTable().getComponent(), gbc_contraint);
	}

	/**
	 * @return SMTable
	 */
	private SMTable getMediaChannelTable()
	{
		SMTable MediaChannelTable = null;
		try
		{
			TableViewDefinition viewDefinition = new PropertiesTableView(smBundle,
					"MediaChannelTable.");
			MediaChannelTable = new SiteManagerTable(viewDefinition, getMediaChannelTableModel(),
					null);
		}
		catch (Exception e)
		{
			// If building the view definition or the table throws, the trace is printed and null
			// is returned to buildSummaryView.
			e.printStackTrace();
		}
		return MediaChannelTable;
	}
	
	/**
	 * <p>
	 * Gets the table model instance
	 * 
	 * @return MediaChannelTableModel
	 */
	public MediaChannelTableModel getMediaChannelTableModel()
	{
		// Lazy creation keeps one model per view, so the table built in getMediaChannelTable and
		// later populateTable calls share it.
		if (summaryTableModel == null)
		{
			summaryTableModel = new MediaChannelTableModel(product);
		}
		return summaryTableModel;
	}

	/**
	 * <p>
	 * Gets Shelf selector combo box
	 * 
	 * @return ShelfSelector
	 */
	public ShelfSelector getShelfSelector()
	{
		if (shelfSelectorCombo == null)
		{
			// _shelfFilter is set by an instance field initializer, which runs before the
			// constructor body, so it is already set here even though it is declared lower in the
			// class.
			shelfSelectorCombo = new ShelfSelector(product, _shelfFilter);
			shelfSelectorCombo.setSupportsAllShelves(true);
		}
		return shelfSelectorCombo;
	}

	// MemberShelf filter that includes every shelf
	private ShelfSelectorFilterI _shelfFilter = new ShelfSelectorFilterI()
	{

		/* (non-Javadoc)
		 * @see com.jalnovel.optical.viking.util.ShelfSelectorFilterI#includeShelf(com.jalnovel.optical.viking.memberShelf.MemberShelf)
		 */
		@Override
		public boolean includeShelf(MemberShelf shelf)
		{
			// Accepting every shelf matches setSupportsAllShelves(true) above.
			return true;
		}
	};
	
	protected String[] helpReference;

	public String[] getHelpReference()
	{
		return helpReference;
	}
}
