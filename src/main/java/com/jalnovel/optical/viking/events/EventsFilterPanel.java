/*
 * Builds the Swing filter panel for an events view: severity and logged check boxes, a three-way
 * radio group choosing events, inhibited events or log events, an event-count combo box, and a
 * shelf selector. Every control writes into the EventsFilter returned by model.getFilter(), not
 * into a stored copy. The shelf selector listener records the chosen shelf and, unless the view is
 * retrieving, schedules a refresh on the Swing event thread. That refresh either disables the
 * controls and empties the filtered list for an unavailable shelf, or copies every check box state
 * into the filter and repopulates it. When a shelf gains availability or is added, its data is
 * requested through the Viking events model.
 */
package com.jalnovel.optical.viking.events;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelfSessionChanged;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.optical.viking.util.ShelfSelectorListenerI;
import com.jalnovel.optical.viking.util.ShelfSelectorPanel;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmList;
import com.jalnovel.tnui.app.alarms.AlarmsAdapter;
import com.jalnovel.tnui.app.alarms.FilterPanel;
import com.jalnovel.tnui.app.alarms.TL1EventModel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

public class EventsFilterPanel extends FilterPanel implements ActionListener {
	private static final long serialVersionUID = 1L;

	/**
	 * Event model whose filter is always cast to EventsFilter; getEventCountComboBox also casts it
	 * to EventsModel for the count list.
	 */
	TL1EventModel model;

	JCheckBox loggedFilterCheckbox;

	JComboBox eventCountComboBox;

	private JLabel eventCountLabel;

	/**
	 * Only assigned in actionPerformed; the other methods fetch the filter from the model each
	 * time.
	 */
	EventsFilter filter;

	AlarmList list;

	/**
	 * Owning view that holds the auto check box and update panel; deactivatePanels,
	 * reactivatePanels and setFilterEnabled use it without a null check.
	 */
	EventsView ev;

	private JRadioButton eventsRadiobutton;

	private JRadioButton inhibitedeventsRadiobutton;

	private JRadioButton logeventsRadiobutton;

	private JPanel inhibitedEventsPanel;

	/**
	 * Auto check box selection remembered when leaving the Events mode and restored on return;
	 * starts true.
	 */
	private boolean isEventsSnapshot = true;

	private ShelfSelectorPanel shelfPanel = null;

	MemberShelfModel memberModel;

	/**
	 * Set to memberModel.getAllShelves() in the constructor and then by the selector listener;
	 * itemStateChanged reads it without a null check.
	 */
	private MemberShelf shelfSelected;

	private Viking vikingProduct;

	/** Events count label text. */
	private final String EVENT_WARNING_TITLE = EventsAdapter.resources
			.getStringSafely("Events.count.label");

	private JPanel eventsCountPanel;

	private List eventsCountList;

	/**
	 * Accepts every shelf, so the selector lists all of them.
	 */
	private class ShelfSelectorFilter implements ShelfSelectorFilterI {

		public boolean includeShelf(MemberShelf shelf) {
			return true;
		}

	}

	/**
	 * This class handles events from the shelf selector.
	 */
	private class ShelfSelectorChange implements ShelfSelectorListenerI {
		/**
		 * Stores the newly selected shelf and refreshes the filter unless a
		 * retrieve is in progress.
		 */
		public void selectedShelfChanged(MemberShelf newlySelectedShelf) {
			shelfSelected = newlySelectedShelf;
			// During a retrieve the new shelf is still stored, so the next refresh picks it up
			// even though none runs now.
			if (ev != null && !ev.isRetrieve())
				shelfSelectorChangeEvent();
		}

		/**
		 * Retrieves the data of an added shelf.
		 */
		public void shelfAdded(MemberShelf shelfAdded) {
			// Wraps the added shelf in a session change built from its own changed properties, so
			// it takes the same fetch path as a gain of availability.
			MemberShelfSessionChanged memberShelfSessionChanged = new MemberShelfSessionChanged(
					shelfAdded, shelfAdded.getChangedProperties(shelfAdded),
					null);
			fetchGOAShelfData(memberShelfSessionChanged);
		}

		/**
		 * Handles a changed shelf like a new selection.
		 */
		public void shelfChanged(MemberShelf shelf) {
			selectedShelfChanged(shelf);
		}

		public void shelfRemoved(MemberShelf shelfRemoved) {
		}

		/**
		 * Gain of availability of the shelf.
		 */
		public void shelfGOA(MemberShelfSessionChanged sessionChange) {
			// retrieve the shelf data, then refresh the current selection
			fetchGOAShelfData(sessionChange);
			// Shelves are matched by number: if the shelf that regained availability is the
			// selected one, the fresh object from the event replaces it; otherwise the current
			// selection is re-applied to refresh the view.
			if (shelfSelected.getShelfNumber() == sessionChange
					.getMemberShelf().getShelfNumber()) {
				selectedShelfChanged(sessionChange.getMemberShelf());
			} else {
				selectedShelfChanged(shelfSelected);
			}
		}

		/**
		 * Loss of availability of the shelf.
		 */
		public void shelfLOA(MemberShelfSessionChanged sessionChange) {
			// Only the selected shelf matters; the refresh then sees isAvailable() false and
			// disables the controls.
			if (shelfSelected.getShelfNumber() == sessionChange
					.getMemberShelf().getShelfNumber()) {
				selectedShelfChanged(sessionChange.getMemberShelf());
			}
		}
	}

	/**
	 * Get the TL1 Session shelf data.
	 */
	public boolean fetchGOAShelfData(
			MemberShelfSessionChanged memberShelfSessionChanged) {
		// trigger the HFB
		boolean isHFBRefreshed = true;
		// Returns true when there is no product or events model, and false only when
		// retrieveShelfAO throws, after logging. The shelf number is passed as a decimal string,
		// e.g. shelf 3 becomes "3".
		if (vikingProduct != null && vikingProduct.getEventsModel() != null) {
			try {
				String shelfid = Integer.toString(memberShelfSessionChanged
						.getMemberShelf().getShelfNumber());
				vikingProduct.getEventsModel().retrieveShelfAO(shelfid);
				isHFBRefreshed = true;
			} catch (Exception ex) {
				Context.logError(ex);
				isHFBRefreshed = false;
			}
		}
		return isHFBRefreshed;
	}

	/**
	 * Disables the filter controls.
	 */
	public void deactivatePanels() {
		eventsCountPanel.setEnabled(false);
		getEventCountComboBox().setEnabled(false);
		eventsRadiobutton.setEnabled(false);
		inhibitedeventsRadiobutton.setEnabled(false);
		logeventsRadiobutton.setEnabled(false);
		inhibitedEventsPanel.setEnabled(false);
		ev.getAutoCheckBox().setEnabled(false);
		ev.setEnabledUpdatePanel(false);
	}

	/**
	 * Enables the filter controls.
	 */
	public void reactivatePanels() {
		eventsCountPanel.setEnabled(true);
		// The count combo is enabled only in Events mode with auto refresh off, matching the rule
		// in actionPerformed.
		getEventCountComboBox().setEnabled(getEventsRadiobutton().isSelected()
				&& !ev.getAutoCheckBox().isSelected());
		eventsRadiobutton.setEnabled(true);
		inhibitedeventsRadiobutton.setEnabled(true);
		logeventsRadiobutton.setEnabled(true);
		inhibitedEventsPanel.setEnabled(true);
		ev.getAutoCheckBox().setEnabled(true);
		ev.setEnabledUpdatePanel(true);
	}

	public EventsFilterPanel(EventsView ev, TL1EventModel model,
			LayoutManager layout) {
		// The model must be assigned before initializeFilterPanel, because building the count
		// combo casts it to EventsModel and building the shelf selector reads model.getSession(),
		// which must be a Viking.
		super(layout);
		this.model = model;
		this.ev = ev;
		initializeFilterPanel();
		this.vikingProduct = (Viking) model.getSession();
		memberModel = ((VikingShelfModel) (Object) ((Viking) model
				.getSession()).getShelfModel()).getMemberShelfModel();
		this.shelfSelected = memberModel.getAllShelves();
	}

	private void shelfSelectorChangeEvent() {
		// The filter is fetched now, while the shelf is read again when the runnable runs, so the
		// latest selection is used.
		final EventsFilter filter = (EventsFilter) this.model
				.getFilter();
		Runnable runnable = new Runnable() {
			public void run() {
				if (EventsFilterPanel.this.shelfSelected != null) {
					filter.setShelfSelected(shelfSelected);
					// For an unavailable shelf the controls are disabled, the filtered list is
					// emptied and listeners are told the list changed, so the view shows no
					// events.
					if (filter.getSelectedShelf().isAvailable() == false) {
						deactivatePanels();
						filter.getFilteredList().clear();
						EventsFilterPanel.this.model.listChanged(false);
					} else {
						// Check box changes made while the shelf was unavailable were ignored by
						// itemStateChanged, so every flag is copied again before repopulating.
						reactivatePanels();
						filter.setCritical(getCriticalFilterCheckbox().isSelected());
						filter.setMajor(getMajorFilterCheckbox().isSelected());
						filter.setMinor(getMinorFilterCheckbox().isSelected());
						filter.setWarning(getWarningFilterCheckbox().isSelected());
						filter.setCleared(getClearFilterCheckbox().isSelected());
						filter.setLogged(getLoggedFilterCheckbox().isSelected());
						filter.repopulate();
						EventsFilterPanel.this.model.listChanged(false);
					}
				}
			}
		};
		SwingUtilities.invokeLater(runnable);
	}

	public JPanel getFilterPanel() {
		JPanel filterPanel = super.getFilterPanel();
		GridBagConstraints constraintsJPanel1 = new GridBagConstraints();
		constraintsJPanel1.gridx = 0;
		constraintsJPanel1.gridy = 0;

		constraintsJPanel1.insets = new Insets(0, 0, 6, 0);
		// 17 is GridBagConstraints.WEST.
		constraintsJPanel1.anchor = 17;
		add(getInhibitedEventsPanel(), constraintsJPanel1);

		return filterPanel;
	}

	public JComboBox getEventCountComboBox() {
		if (this.eventCountComboBox == null) {
			try {
				this.eventCountComboBox = new JComboBox();
				getEventCountComboBox().setMinimumSize(
						new Dimension(60, 21));
				this.eventsCountList = ((EventsModel) model)
						.getEventsCountList();
				// A freshly created combo has no items, so every count from the model is added as
				// text via toString.
				if (getEventCountComboBox().getItemCount() == 0) {
					for (int i = 0; i < eventsCountList.size(); i++) {
						getEventCountComboBox().addItem(
								eventsCountList.get(i).toString());
					}
				}
			} catch (Throwable ivjExc) {
				// A failure while filling is logged and the combo is returned with whatever items
				// were added.
				Context.logError(ivjExc);
			}
		}

		return this.eventCountComboBox;
	}

	public JLabel getEventCountLabel() {
		if (this.eventCountLabel == null) {
			// The trailing space separates the label text from the combo next to it.
			this.eventCountLabel = new JLabel(EVENT_WARNING_TITLE
					+ " ");
		}

		return this.eventCountLabel;
	}

	public JCheckBox getLoggedFilterCheckbox() {
		if (this.loggedFilterCheckbox == null) {
			try {
				this.loggedFilterCheckbox = new JCheckBox();
				this.loggedFilterCheckbox.setName("loggedFilterCheckbox");
				this.loggedFilterCheckbox.setText(getLoggedTitle());
				// Starts selected, and this panel is the item listener, so toggling reaches
				// itemStateChanged.
				this.loggedFilterCheckbox.setSelected(true);
				this.loggedFilterCheckbox.addItemListener(this);
			} catch (Throwable ivjExc) {
				ivjExc.printStackTrace(System.out);
			}
		}
		return this.loggedFilterCheckbox;
	}

	public String getLoggedTitle() {
		return AlarmsAdapter.resources.getString("Alarms.logged");
	}

	/**
	 * Each getter returns the single lazily created instance, so the source is compared by
	 * identity; only the flag of the toggled check box changes.
	 */
	public void itemStateChanged(ItemEvent event) {
		EventsFilter filter = (EventsFilter) this.model.getFilter();
		// only update the filter while the selected shelf is available
		if (shelfSelected.isAvailable()) {
			if (event.getSource() == getCriticalFilterCheckbox()) {
				filter
						.setCritical(getCriticalFilterCheckbox().isSelected());
			}
			if (event.getSource() == getMajorFilterCheckbox()) {
				filter.setMajor(getMajorFilterCheckbox().isSelected());
			}
			if (event.getSource() == getMinorFilterCheckbox()) {
				filter.setMinor(getMinorFilterCheckbox().isSelected());
			}
			if (event.getSource() == getWarningFilterCheckbox()) {
				filter
						.setWarning(getWarningFilterCheckbox().isSelected());
			}
			if (event.getSource() == getClearFilterCheckbox()) {
				filter.setCleared(getClearFilterCheckbox()
						.isSelected());
			}
			if (event.getSource() == getLoggedFilterCheckbox()) {
				filter.setLogged(getLoggedFilterCheckbox()
						.isSelected());
			}
		}
	}

	public void actionPerformed(ActionEvent event) {
		// Called by all three radio buttons: log and inhibited flags follow the group, and Events
		// is the case where both are false.
		filter = (EventsFilter) this.model.getFilter();
		filter.setAlmLog(getLogEventsRadiobutton().isSelected());
		filter.setInhibitedEvents(getInhibitedEventsRadiobutton().isSelected());
		// Example: with auto on, choosing Log saves true, then disables and clears auto and the
		// combo. Returning to Events re-enables auto and sets it true, so the combo stays
		// disabled.
		if (!getInhibitedEventsRadiobutton().isSelected()
				&& !getLogEventsRadiobutton().isSelected()) {
			if (getEventsRadiobutton().isSelected()) {
				// restore the auto checkbox state saved before leaving 'Events'
				ev.getAutoCheckBox().setEnabled(true);
				ev.getAutoCheckBox().setSelected(isEventsSnapshot);
				getEventCountComboBox().setEnabled(
						!ev.getAutoCheckBox().isSelected());
			}
		} else {
			// remember the auto checkbox state, then disable it
			if (ev.getAutoCheckBox().isEnabled()) {
				isEventsSnapshot = ev.getAutoCheckBox().isSelected();
			}
			ev.getAutoCheckBox().setEnabled(false);
			ev.getAutoCheckBox().setSelected(false);
			getEventCountComboBox().setEnabled(false);
		}
	}

	public JPanel getCheckBoxPanel() {
		JPanel checkBoxPanel = super.getCheckBoxPanel();
		GridBagConstraints constraintsJCheckBox1 = new GridBagConstraints();

		if (getLoggedFilterCheckbox() != null) {
			// Logged check box goes at column 6, row 1 of the inherited check box grid; anchor 10
			// is CENTER.
			constraintsJCheckBox1.gridx = 6;
			constraintsJCheckBox1.gridy = 1;
			constraintsJCheckBox1.gridwidth = 1;
			constraintsJCheckBox1.gridheight = 1;
			constraintsJCheckBox1.anchor = 10;
			constraintsJCheckBox1.weightx = 0.0D;
			constraintsJCheckBox1.weighty = 0.0D;
			checkBoxPanel.add(getLoggedFilterCheckbox(), constraintsJCheckBox1);
		}

		return checkBoxPanel;
	}

	public JRadioButton getEventsRadiobutton() {
		if (this.eventsRadiobutton == null) {
			try {
				this.eventsRadiobutton = new JRadioButton();
				this.eventsRadiobutton.setName("Events");
				this.eventsRadiobutton.setText(getEventsTitle());
				this.eventsRadiobutton.setBorder(BorderFactory
						.createEmptyBorder());
				// Events is the default mode, matching isEventsSnapshot and the filter's initial
				// use.
				this.eventsRadiobutton.setSelected(true);
				this.eventsRadiobutton.addActionListener(this);
			} catch (Throwable ivjExc) {
				ivjExc.printStackTrace(System.out);
			}
		}
		return this.eventsRadiobutton;
	}

	public String getEventsTitle() {
		return AlarmsAdapter.resources.getString("Alarms.events");
	}

	public JRadioButton getInhibitedEventsRadiobutton() {
		if (this.inhibitedeventsRadiobutton == null) {
			try {
				this.inhibitedeventsRadiobutton = new JRadioButton();
				this.inhibitedeventsRadiobutton.setName("InhibitedEvents");
				this.inhibitedeventsRadiobutton
						.setText(getInhibitedEventsTitle());
				this.inhibitedeventsRadiobutton.setBorder(BorderFactory
						.createEmptyBorder());
				this.inhibitedeventsRadiobutton.setSelected(false);
				this.inhibitedeventsRadiobutton.addActionListener(this);
			} catch (Throwable ivjExc) {
				ivjExc.printStackTrace(System.out);
			}
		}
		return this.inhibitedeventsRadiobutton;
	}

	public String getInhibitedEventsTitle() {
		return AlarmsAdapter.resources
				.getString("Alarms.inhibitedevents");
	}

	public JRadioButton getLogEventsRadiobutton() {
		if (this.logeventsRadiobutton == null) {
			try {
				this.logeventsRadiobutton = new JRadioButton();
				this.logeventsRadiobutton.setName("LogEvents");
				this.logeventsRadiobutton.setText(getLogEventsTitle());
				this.logeventsRadiobutton.setBorder(BorderFactory
						.createEmptyBorder());
				this.logeventsRadiobutton.setSelected(false);
				this.logeventsRadiobutton.addActionListener(this);
			} catch (Throwable ivjExc) {
				ivjExc.printStackTrace(System.out);
			}
		}
		return this.logeventsRadiobutton;
	}

	public String getLogEventsTitle() {
		return AlarmsAdapter.resources.getString("Alarms.logevent");
	}

	public JPanel getInhibitedEventsPanel() {
		if (this.inhibitedEventsPanel == null) {
			this.inhibitedEventsPanel = new JPanel();

			this.inhibitedEventsPanel.setLayout(new GridBagLayout());
			GridBagConstraints radiobuttonConstraints = new GridBagConstraints();

			radiobuttonConstraints.gridx = 0;
			radiobuttonConstraints.gridy = 0;
			radiobuttonConstraints.anchor = 17;
			radiobuttonConstraints.gridwidth = 1;
			radiobuttonConstraints.gridheight = 1;
			radiobuttonConstraints.insets = new Insets(0, 4, 0, 0);

			this.inhibitedEventsPanel.add(getEventsRadiobutton(),
					radiobuttonConstraints);
			GridBagConstraints enablebuttonConstraints = new GridBagConstraints();

			enablebuttonConstraints.gridx = 0;
			enablebuttonConstraints.gridy = 1;
			enablebuttonConstraints.anchor = 17;
			enablebuttonConstraints.gridwidth = 1;
			enablebuttonConstraints.gridheight = 1;
			enablebuttonConstraints.insets = new Insets(0, 4, 0, 0);

			this.inhibitedEventsPanel.add(
					getInhibitedEventsRadiobutton(), enablebuttonConstraints);

			GridBagConstraints logbuttonConstraints = new GridBagConstraints();

			logbuttonConstraints.gridx = 0;
			logbuttonConstraints.gridy = 2;
			logbuttonConstraints.anchor = 17;
			logbuttonConstraints.gridwidth = 1;
			logbuttonConstraints.gridheight = 1;
			logbuttonConstraints.insets = new Insets(0, 4, 0, 0);

			this.inhibitedEventsPanel.add(getLogEventsRadiobutton(),
					logbuttonConstraints);

			// The group makes the three buttons mutually exclusive, so actionPerformed sees
			// exactly one selected.
			ButtonGroup group = new ButtonGroup();
			group.add(getEventsRadiobutton());
			group.add(getInhibitedEventsRadiobutton());
			group.add(getLogEventsRadiobutton());
		}

		return this.inhibitedEventsPanel;
	}

	protected void initializeFilterPanel() {
		GridBagConstraints checkboxConstraints = new GridBagConstraints();
		checkboxConstraints.anchor = 17;

		// Order matters: the filter panel is added before the shelf panel, which goes into the
		// inherited checkBoxPanel, and the events count panel comes last.
		setBorder(BorderFactory.createTitledBorder(getFilterTitle()));

		add(getShowLabel());

		checkboxConstraints.gridx = 0;
		checkboxConstraints.gridy = 1;
		checkboxConstraints.weightx = 1.0D;
		checkboxConstraints.weighty = 0.8D;
		add(getFilterPanel(), checkboxConstraints);
		addShelfPanel();
		addEventsCountPanel();
	}

	private void addShelfPanel() {
		GridBagConstraints shelfPanelConstraints = new GridBagConstraints();

		// The shelf selector takes column 1, row 0 of the check box grid and spans four columns.
		shelfPanelConstraints.gridx = 1;
		shelfPanelConstraints.gridy = 0;
		shelfPanelConstraints.gridwidth = 4;
		shelfPanelConstraints.gridheight = 1;
		shelfPanelConstraints.anchor = 17;
		shelfPanelConstraints.weightx = 1.0D;
		shelfPanelConstraints.weighty = 0.0D;
		shelfPanelConstraints.insets = new Insets(0, 5, 0, 0);
		this.checkBoxPanel.add(getShelfSelectorPanel(), shelfPanelConstraints);
	}

	private JPanel getEventsCountPanel() {
		if (eventsCountPanel == null) {
			this.eventsCountPanel = new JPanel();

			this.eventsCountPanel.setLayout(new GridBagLayout());

			eventsCountPanel.add(getEventCountLabel());
			eventsCountPanel.add(getEventCountComboBox());
		}

		return this.eventsCountPanel;
	}

	private void addEventsCountPanel() {
		GridBagConstraints eventCountConstraints = new GridBagConstraints();

		// Column 7, row 1; anchor 13 is EAST and fill 2 is HORIZONTAL.
		eventCountConstraints.gridx = 7;
		eventCountConstraints.gridy = 1;
		eventCountConstraints.anchor = 13;
		eventCountConstraints.fill = 2;
		eventCountConstraints.insets = new Insets(18, 55, 0, 0);

		add(getEventsCountPanel(), eventCountConstraints);
	}

	ShelfSelectorPanel getShelfSelectorPanel() {
		MemberShelfModel memberModel = ((VikingShelfModel) (Object) ((Viking) model
				.getSession()).getShelfModel()).getMemberShelfModel();
		if (this.shelfPanel == null) {
			this.shelfPanel = new ShelfSelectorPanel((Viking) model
					.getSession(), new ShelfSelectorFilter(),
					ShelfSelectorPanel.LabelLocation.LEFT);
			// Set up only once inside the null check, so the listener is registered a single time;
			// the selector offers all shelves and mismatched releases and starts at shelf 0.
			shelfPanel.getShelfSelector().setSupportsAllShelves(true);
			shelfPanel.getShelfSelector().setSupportMismatchedReleases(true);
			shelfPanel.getShelfSelector().setShelf(0);
			shelfPanel.getShelfSelector().registerChanges();
			shelfPanel.getShelfSelector().addListener(
					new ShelfSelectorChange());
		}
		return shelfPanel;
	}

	protected void setFilterEnabled(boolean enable) {
		getInhibitedEventsRadiobutton().setEnabled(enable);
		getEventsRadiobutton().setEnabled(enable);
		getLogEventsRadiobutton().setEnabled(enable);
		getLoggedFilterCheckbox().setEnabled(enable);
		getWarningFilterCheckbox().setEnabled(enable);
		getMinorFilterCheckbox().setEnabled(enable);
		getMajorFilterCheckbox().setEnabled(enable);
		getCriticalFilterCheckbox().setEnabled(enable);
		getClearFilterCheckbox().setEnabled(enable);
		getEventCountLabel().setEnabled(enable);
		getShelfSelectorPanel().getShelfSelector().setEnabled(enable);
		getShelfSelectorPanel().getShelfLabel().setEnabled(enable);
		// The combo needs both enable and auto off; the auto check box is enabled only in Events
		// mode, otherwise the view's own count combo is disabled as well.
		getEventCountComboBox().setEnabled(
				enable && !ev.getAutoCheckBox().isSelected());
		if (enable && getEventsRadiobutton().isSelected()) {
			ev.getAutoCheckBox().setEnabled(true);
		} else {
			ev.getAutoCheckBox().setEnabled(false);
			ev.getEventsCountComboBox().setEnabled(false);
		}
	}

	/**
	 * Getter method for the shelf selected in the shelf selector dropdown menu
	 * 
	 * @return the selected shelf
	 */
	MemberShelf getSelectedShelf() {
		// May still be the value of memberModel.getAllShelves() set in the constructor if the
		// selector has not reported a change.
		return this.shelfSelected;
	}
}
