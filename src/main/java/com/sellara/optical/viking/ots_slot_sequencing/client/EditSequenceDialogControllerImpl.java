/*
 * Drives the dialog for editing one add/drop slot sequence. showDialog stores the sequence, shelf,
 * OTS configuration and subtype, then fills the template combo and the table; the table holds the
 * saved add/drop columns, validated by the SequenceEngine, with every row marked committed.
 * Selection and table-change listeners keep the buttons, the validity text and the editor combo
 * choices in step with the rows. OK and Apply turn the edited columns and fiber type into a
 * property set for model.editSlotSeqCommand. isApplyPressed decides whether a finished command
 * closes the dialog or, through modelChanged and updateViewData, reloads the table from the model.
 */
package com.sellara.optical.viking.ots_slot_sequencing.client;

import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropCandidateNodes;
import com.sellara.optical.viking.ots_slot_sequencing.common.AddDropSequenceNodes;
import com.sellara.optical.viking.ots_slot_sequencing.common.CandidateNodeUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.ConfigSpecUI;
import com.sellara.optical.viking.ots_slot_sequencing.common.EditSequenceDialogController;
import com.sellara.optical.viking.ots_slot_sequencing.common.FiberType;
import com.sellara.optical.viking.ots_slot_sequencing.common.OtsSlotSequencingModel;
import com.sellara.optical.viking.ots_slot_sequencing.common.SequenceEngine;
import com.sellara.optical.viking.ots_slot_sequencing.common.SlotSeqData;
import com.sellara.optical.viking.ots_slot_sequencing.common.ValidityInfo;
import com.sellara.optical.viking.photonics.common.DialogParentedPopups;
import com.sellara.optical.viking.photonics.common.EquipFacModelHelper;
import com.google.inject.Inject;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.WarningDialog;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.common.widgets.smtable.TableRowListener;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.PropertiesI;
import com.jalnovel.optical.metro.genericapps.otsMgmt.OTSModelI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.product.ProductI;
import com.jalnovel.tnui.widgets.DefaultComboBoxModel;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.StringTokenizer;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Listens to the slot-sequencing model and to the dialog's buttons, table selection and table
 * data. Every handler reads fields that showDialog sets, so showDialog must run before any user
 * action.
 */
public class EditSequenceDialogControllerImpl implements EditSequenceDialogController {

	/**
	 * Cast to JDialog by the help, refresh and error paths, so the injected dialog must also be a
	 * JDialog.
	 */
	private final com.sellara.optical.viking.ots_slot_sequencing.common.EditSequenceDialog theDialog;

	/**
	 * The constructor registers this controller as a listener on it. It also supplies the
	 * SequenceEngine and sends the edit command.
	 */
	private final OtsSlotSequencingModel model;

	private final VikingShelfModel vikingShelfModel;

	private final OTSModelI otsModel;
	
	/**
	 * Set when a row whose SAVED_TO_NE value is YES is deleted. While true, setButtonsState keeps
	 * both insert buttons disabled. showDialog, updateViewData and a completed Apply reset it.
	 */
	private boolean isCommittedCardDeleted = false;
	
	/**
	 * A single instance is passed to every edit command, so all commands share its completion
	 * handling.
	 */
	CommandListenerI editCmdListener = new EditOtsSlotSeqCommandListener();

	/**
	 * Replaced by a fresh copy from the model, looked up by AID, after each Apply refresh.
	 */
	private SlotSeqData selectedSeq;

	private final SequenceEngine seqEngine;

	private TableRowListener slotSeqTableRowListener;

	private TableDataModelListener slotSeqTableDataModelListener;

	/**
	 * true only between an Apply click and the next OK click or showDialog call. The command
	 * listener and updateViewData read it to choose between refreshing and closing.
	 */
	private boolean isApplyPressed = false;

	/**
	 * Parsed with Integer.parseInt by every engine and OTS lookup, so it must hold a decimal
	 * number once showDialog has run.
	 */
	private String selectedShelf = "";
	
	private String selectedOtsIntance = "";
	
	private String otsCfgType = "";
	
	/**
	 * Compared with "PASSIVE" to decide both fiber-type visibility and whether FIBERTYPE is sent.
	 */
	private String  otsSubtype = "";

	private WarningDialog errorDlg;

	private static final String _helpId = "sm.ome.r9.slotsequencing.editslotsequencedialog";

	/*
	 * Action Listener of Ok button.
	 */
	private final ActionListener okListener = new ActionListener() {
		@Override
		public void actionPerformed(final ActionEvent e) {
			// OK clears the flag so a completed command hides the dialog rather than refreshing
			// it.
			isApplyPressed = false;
			editSequence();
		}
	};

	/*
	 * Action Listener of cancel button.
	 */
	private final ActionListener cancelListener = new ActionListener() {
		@Override
		public void actionPerformed(final ActionEvent e) {
			theDialog.setVisible(false);
		}
	};

	/*
	 * Action Listener of Apply button.
	 */
	private final ActionListener applyListener = new ActionListener() {
		@Override
		public void actionPerformed(final ActionEvent e) {
			// Apply keeps the dialog open; the completion handler and modelChanged then refresh
			// the selection, buttons and table.
			isApplyPressed = true;
			editSequence();
		}
	};

	/*
	 * Action Listener of Help Button.
	 */
	private final ActionListener helpListener = new ActionListener() {
		@Override
		public void actionPerformed(final ActionEvent e) {
			HelpSystem.showHelpFor(_helpId, (JDialog) theDialog);
		}
	};

	/*
	 * Action Listener of Insert Above Button.
	 */
	private final ActionListener insertAboveListener = new ActionListener() {
		@Override
		public void actionPerformed(final ActionEvent e) {
			// setButtonsState enables Insert Above only when exactly one row is selected, so this
			// loop normally inserts one blank row. It inserts at the selected index, which pushes
			// the selected row down by one.
			List<Integer> selectedRows = theDialog.getPanel().getSlotSequenceTable().getSelectedModelRows();
			for (int i : selectedRows) {
				addRowHandle(i);
			}
		}

	};

	/*
	 * Action Listener of Insert Below Button.
	 */
	private final ActionListener insertBelowListener = new ActionListener() {
		@Override
		public void actionPerformed(final ActionEvent e) {
			List<Integer> selectedRows = theDialog.getPanel().getSlotSequenceTable().getSelectedModelRows();
			// Inserts after the first selected row only; the break stops the loop after one
			// insertion.
			for (int i : selectedRows) {
				addRowHandle(i + 1);
				break;
			}
			// With no saved cards and an empty table nothing is selected, so the loop above does
			// nothing. Here the button instead acts as "insert new row": it creates row 0 and then
			// relabels itself for later inserts.
			if ((selectedSeq.getCardsAddedInSeq().size() == 0) && (theDialog.getPanel().getSlotSeqSuenceTableModel().getRowCount() == 0)) {
				addRowHandle(0);
				theDialog.getPanel().getInsertBelowButton().setText(slotBundle.getStringSafely("INSERT_ROW_BELOW_SELECTION_BUTTON"));
			}
		}

	};

	/*
	 * Action Listener of deleteRow Button.
	 */
	private final ActionListener deleteRowListener = new ActionListener() {
		@Override
		public void actionPerformed(final ActionEvent e) {
			List<Integer> selectedRows = theDialog.getPanel().getSlotSequenceTable().getSelectedModelRows();
			for (int i : selectedRows) {
				// The committed flag is read before removeRow, because after removal the same
				// index names a different row.
				EditSequenceDialogTableModel.COMMITTED_TO_NE selectedValue = (EditSequenceDialogTableModel.COMMITTED_TO_NE) theDialog.getPanel().getSlotSeqSuenceTableModel().getValueAt(i, "SAVED_TO_NE");
				theDialog.getPanel().getSlotSeqSuenceTableModel().removeRow(i);
				if (selectedValue == EditSequenceDialogTableModel.COMMITTED_TO_NE.YES) {
					isCommittedCardDeleted = true;
				}
			}
			// An empty table leaves Insert Below disabled until updateViewData re-enables it after
			// an Apply refresh.
			if (theDialog.getPanel().getSlotSeqSuenceTableModel().getRowCount() == 0) {
				theDialog.getPanel().getInsertBelowButton().setEnabled(false);
			}
		}

	};

	/**
	 * Stores the collaborators and takes the SequenceEngine from the model once. It then attaches
	 * every button, row and data listener; each listener depends on fields that are filled later
	 * by showDialog.
	 */
	@Inject
	public EditSequenceDialogControllerImpl(final com.sellara.optical.viking.ots_slot_sequencing.common.EditSequenceDialog theDialog, final OtsSlotSequencingModel model, final VikingShelfModel vikingShelfModel, final OTSModelI otsModel) {
		this.theDialog = theDialog;
		this.model = model;
		this.model.addModelListener(this);
		this.vikingShelfModel = vikingShelfModel;
		this.otsModel = otsModel;
		this.seqEngine = model.getSequenceEngine();

		this.theDialog.addOkActionListener(okListener);
		this.theDialog.addCancelActionListener(cancelListener);
		this.theDialog.addApplyActionListener(applyListener);
		this.theDialog.addHelpActionListener(helpListener);
		this.theDialog.getPanel().getInsertAboveButton().addActionListener(insertAboveListener);
		this.theDialog.getPanel().getInsertBelowButton().addActionListener(insertBelowListener);
		this.theDialog.getPanel().getDeleteButton().addActionListener(deleteRowListener);
		this.theDialog.getPanel().getSlotSequenceTable().addTableRowListener(getSlotSeqTableRowListener());
		this.theDialog.getPanel().getSlotSeqSuenceTableModel().addDataModelListener(getTableDataModelListener());
	}

	/**
	 * Created lazily, once. On a selection change it refreshes, in order, the button states, the
	 * validity text for the selected row and, for a single uncommitted row, the add/drop combo
	 * choices.
	 */
	private TableRowListener getSlotSeqTableRowListener() {
		if (slotSeqTableRowListener == null) {
			slotSeqTableRowListener = new TableRowListener() {

				@Override
				public void rowsSelected(List<Integer> modelRowIndexes) {
					setButtonsState();
					updateValidityText();
					updateCardsInCellEditor();
				}

				@Override
				public void rowsVisible(int rowCount) {
				}

			};

		}
		return slotSeqTableRowListener;
	}

	/**
	 * Created lazily, once. Removals and updates refresh the buttons and revalidate the whole
	 * sequence. Additions and whole-model changes do nothing, so a blank inserted row is validated
	 * only once it is edited or another row changes.
	 */
	private TableDataModelListener getTableDataModelListener() {
		if (slotSeqTableDataModelListener == null) {
			slotSeqTableDataModelListener = new TableDataModelListener() {

				@Override
				public void rowRemoved(final Integer modelRowIndex) {
					setButtonsState();
					updateValidity(modelRowIndex);
				}

				@Override
				public void rowUpdated(final Integer modelRowIndex) {
					setButtonsState();
					updateValidity(modelRowIndex);
				}

				@Override
				public void rowAdded(final Integer modelRowIndex) {
				}

				@Override
				public void modelChanged() {
				}

			};
		}
		return slotSeqTableDataModelListener;
	}

	@Override
	public void showDialog(final String shelf, final String otsInstance, final String otsConfig, final String subtype, SlotSeqData data) {
		this.selectedSeq = data;
		this.selectedShelf = shelf;
		this.selectedOtsIntance = otsInstance;
		this.otsCfgType = otsConfig;
		this.otsSubtype = subtype;
		this.isApplyPressed = false;

		theDialog.showDialog(shelf, otsInstance, otsConfig, subtype, data);
		String dlgTitle = WidgetUtilities.getDialogTitleWithContext(slotBundle.getStringSafely("EDIT_SEQ_DIALOG_TITLE") + " " + data.getAid(), otsModel.getTL1Session().getId());
		theDialog.getViewDialog().setTitle(dlgTitle);

		populateAndSetInitialTemplateValue();
		populateTable();
		setFiberTypeState();
		setButtonsState();

		// The Insert Below label follows whether the saved sequence holds any cards; with none,
		// the button starts a new table.
		if (selectedSeq.getCardsAddedInSeq().size() > 0) {
			theDialog.getPanel().getInsertBelowButton().setText(slotBundle.getStringSafely("INSERT_ROW_BELOW_SELECTION_BUTTON"));
		} else {
			theDialog.getPanel().getInsertBelowButton().setText(slotBundle.getStringSafely("INSERT_NEW_ROW_BUTTON"));
		}
		// Reset after the table is rebuilt from saved data, so no committed deletion is carried
		// over from an earlier showing.
		isCommittedCardDeleted = false;
		// The preferred size is clamped to the screen minus 50 pixels of width and 100 of height.
		// For example, a 1400x900 preferred size on a 1280x800 screen becomes 1230x700.
		Dimension screenSize=Toolkit.getDefaultToolkit().getScreenSize();
		Dimension panelSize = theDialog.getViewDialog().getPreferredSize();
		if (panelSize.width > (screenSize.width - 50)) {
			panelSize.width = (screenSize.width - 50);
		}
		if (panelSize.height > (screenSize.height - 100)) {
			panelSize.height = (screenSize.height - 100);
		}
		theDialog.getViewDialog().setPreferredSize(panelSize);

		theDialog.setVisible(true);
	}

	/**
	 * Runs on the event thread from modelChanged. It acts only while the dialog is visible after
	 * an Apply, so other model events leave the user's unsaved edits alone. It reloads the
	 * sequence by AID and rebuilds the table.
	 */
	private void updateViewData() {
		if (((JDialog) theDialog).isVisible() && isApplyPressed) {
			selectedSeq = model.getData(selectedSeq.getAid());
			isCommittedCardDeleted = false;
			populateTable();
			
			if (selectedSeq.getCardsAddedInSeq().size() > 0) {
				theDialog.getPanel().getInsertBelowButton().setText(slotBundle.getStringSafely("INSERT_ROW_BELOW_SELECTION_BUTTON"));
			} else {
				theDialog.getPanel().getInsertBelowButton().setText(slotBundle.getStringSafely("INSERT_NEW_ROW_BUTTON"));
			}
			// Re-enabled here because deleting the last row disables it.
			theDialog.getPanel().getInsertBelowButton().setEnabled(true);
		}
	}

	/**
	 * Fills the template combo with the engine's config specs for the stored configuration and
	 * subtype, and selects the first one. Later code reads the selected ConfigSpecUI's name and
	 * relies on this selection.
	 */
	private void populateAndSetInitialTemplateValue() {
		JComboBox templateCombo = theDialog.getPanel().getTemplateCombobox();
		List<ConfigSpecUI> listConfigSpec = seqEngine.getConfigSpecsFor(otsCfgType, otsSubtype);
		templateCombo.setModel(new DefaultComboBoxModel(listConfigSpec.toArray()));
		if (templateCombo.getItemCount() > 0) {
			templateCombo.setSelectedIndex(0);
		}
		// Help references stay an empty array unless the TL1 session object is a ProductI.
		String[] helpReferences = new String[0];
		if (otsModel != null) {
			Object sessionObj = otsModel.getTL1Session();
			if (sessionObj instanceof ProductI) {
				helpReferences = ((ProductI) sessionObj).getHelpReference();
			}
		}
		HelpSystem.setHelpIDForAll(theDialog.getViewDialog(), helpReferences, _helpId);
	}

	private void setFiberTypeState() {
		JLabel fiberTypeLabel = theDialog.getPanel().getFiberTypeLabel();
		JComboBox fiberTypeCombo = theDialog.getPanel().getFiberTypeCombo();

		// Shown only for the PASSIVE subtype, the same test editSequence uses before sending
		// FIBERTYPE.
		if (otsSubtype.equals("PASSIVE")) {
			fiberTypeLabel.setVisible(true);
			fiberTypeCombo.setVisible(true);
		} else {
			fiberTypeLabel.setVisible(false);
			fiberTypeCombo.setVisible(false);
		}
	}

	/**
	 * Converts the current ADD and DROP columns to equipment lists, keeping blank rows as nulls.
	 * It asks the engine for the candidate cards at the given row index, passing null for an empty
	 * column. Any exception, including a failed shelf parse, is swallowed and yields null;
	 * setEditorAndRendererItems then empties the editor combos.
	 */
	private AddDropCandidateNodes getAddDropNodesfromSE(final int index) {
		AddDropCandidateNodes addDropNodes = null;
		String configName = ((ConfigSpecUI) theDialog.getPanel().getTemplateCombobox().getSelectedItem()).getName();
		List<EquipmentI> addSequence = convertCandidateNodeUIToEquipmentI((List<CandidateNodeUI>) theDialog.getPanel().getSlotSeqSuenceTableModel().getData()
				.get(EditSequenceDialogTableModel.COLUMN.ADD.ordinal()));
		List<EquipmentI> dropSequence = convertCandidateNodeUIToEquipmentI((List<CandidateNodeUI>) theDialog.getPanel().getSlotSeqSuenceTableModel().getData()
				.get(EditSequenceDialogTableModel.COLUMN.DROP.ordinal()));
		try {
			addDropNodes = seqEngine.getCandidates(Integer.parseInt(selectedShelf), configName, getAnchor(), getAnchorPort(), convertToArray(addSequence), convertToArray(dropSequence), index);
		} catch (final Exception e) {
		}
		return addDropNodes;
	}

	/**
	 * Splits the anchor string on '-' and needs more than three tokens: the first is skipped, the
	 * second is the shelf and the third the slot. For "X-2-5-4" the lookup uses shelf 2 and slot
	 * 5; for "X-2-5S1-4" the slot token splits on 'S' into 5 and 1, and both numbers are passed.
	 * Parse errors are printed to stderr and leave the result null. The first matching equipment
	 * is returned.
	 */
	private EquipmentI getAnchor() {
		EquipmentI anchor = null;
		String acnhorVal = selectedSeq.getAnchor();
		if (acnhorVal != null && !acnhorVal.isEmpty()) {
			StringTokenizer tokens = new StringTokenizer(acnhorVal, "-");
			if (tokens.countTokens() > 3) {
				tokens.nextToken();
				String shelf = tokens.nextToken();
				String slot = tokens.nextToken();
				EquipmentI[] eqpt = null;
				try {
					StringTokenizer slotTokens = new StringTokenizer(slot, "S");
					if (slotTokens.countTokens() == 2) {
						eqpt = EquipFacModelHelper.getEquipmentAtLocation(vikingShelfModel, Integer.parseInt(shelf), Integer.parseInt(slotTokens.nextToken()),
								Integer.parseInt(slotTokens.nextToken()));
					} else {
						eqpt = EquipFacModelHelper.getEquipmentAtLocation(vikingShelfModel, Integer.parseInt(shelf), Integer.parseInt(slot));
					}
				} catch (Exception ex) {
					System.err.println(ex.getMessage());
				}
				if (eqpt != null && eqpt.length > 0) {
					anchor = eqpt[0];
				}
			}
		} else {
			return null;
		}
		return anchor;
	}

	/**
	 * The port is the number after the last '-'. For "X-2-5-4" it is 4, and it is -1 when the
	 * anchor is null or empty.
	 */
	private int getAnchorPort() {
		int anchorPort = -1;
		String acnhorVal = selectedSeq.getAnchor();
		if (acnhorVal != null && !acnhorVal.isEmpty()) {
			anchorPort = Integer.parseInt(acnhorVal.substring(acnhorVal.lastIndexOf("-") + 1));
		} else {
			return anchorPort;
		}
		return anchorPort;
	}

	/**
	 * An empty list gives null rather than an empty array, so the engine receives null for an
	 * empty column.
	 */
	private EquipmentI[] convertToArray(final List<EquipmentI> cardsList) {
		EquipmentI[] cards = null;

		if (cardsList.size() > 0) {
			cards = cardsList.toArray(new EquipmentI[cardsList.size()]);
		}
		return cards;
	}

	/**
	 * Nulls are kept so that element i still matches table row i. editSequence relies on this
	 * positional match between the add and drop lists.
	 */
	private List<EquipmentI> convertCandidateNodeUIToEquipmentI(final List<CandidateNodeUI> cardsList) {
		List<EquipmentI> items = new ArrayList<EquipmentI>();
		for (CandidateNodeUI itemCard : cardsList) {
			if (itemCard == null) {
				items.add(null);
				continue;
			}
			items.add(itemCard.getCard());
		}
		return items;
	}

	/**
	 * Puts back the card already chosen in this row, which removeExistingCards dropped because it
	 * appears in the table, so the row can keep its current value.
	 */
	private List<CandidateNodeUI> addAvailableCardAtIndex(final List<CandidateNodeUI> cardsList, final int index) {
		CandidateNodeUI cardAtIndex = theDialog.getPanel().getSlotSeqSuenceTableModel().getCandidateAtIndex(index);
		if (cardAtIndex != null) {
			cardsList.add(cardAtIndex);
		}
		return cardsList;
	}

	/**
	 * Keeps only non-null cards that match no ADD or DROP card in the table, compared with equals.
	 */
	private List<CandidateNodeUI> removeExistingCards(final List<CandidateNodeUI> cardsList) {
		ArrayList<CandidateNodeUI> cards = new ArrayList<CandidateNodeUI>();
		Iterator<CandidateNodeUI> itr = cardsList.iterator();
		while (itr.hasNext()) {
			CandidateNodeUI card = itr.next();
			if (card != null && !isCardPresentInTable(card)) {
				cards.add(card);
			}
		}
		return cards;
	}

	private boolean isCardPresentInTable(final CandidateNodeUI card) {
		for (CandidateNodeUI existingCard : theDialog.getPanel().getSlotSeqSuenceTableModel().getAddDropCardList()) {
			if (card.equals(existingCard)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Keeps only non-null cards whose AID is not found by isUsedByAnotherOTS.
	 */
	private List<CandidateNodeUI> removeCardUsedByAnotherOTS(final List<CandidateNodeUI> cardsList) {
		ArrayList<CandidateNodeUI> cards = new ArrayList<CandidateNodeUI>();
		Iterator<CandidateNodeUI> itr = cardsList.iterator();
		while (itr.hasNext()) {
			CandidateNodeUI card = itr.next();
			if (card != null && !isUsedByAnotherOTS(card.getCard())) {
				cards.add(card);
			}
		}
		return cards;
	}

	/**
	 * Scans every property of every OTS on the shelf and matches when the card's AID equals a
	 * property value's string form.
	 */
	private boolean isUsedByAnotherOTS(final EquipmentI card) {
		List<Id> otsAids = otsModel.getAidsForShelf(Integer.parseInt(selectedShelf));
		for (Id otsId : otsAids) {
			PropertiesI otsProp = otsModel.getData(otsId);
			Enumeration namesEnumeration = otsProp.propertyNames();
			while (namesEnumeration.hasMoreElements()) {
				Object value = otsProp.getPropertyValue((String) namesEnumeration.nextElement());
				if (card.getAID().equals(value.toString())) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * A null candidate set empties both editor combos and leaves the renderers unchanged.
	 * Otherwise each column's editor list is filtered in this order: cards already in the table
	 * are removed, the row's own card is put back, cards named by an OTS on the shelf are removed,
	 * and the rest are sorted with nulls last. The editor and renderer are fetched at row 0.
	 */
	private void setEditorAndRendererItems(final AddDropCandidateNodes addDropNodes, final int index) {
		if (addDropNodes == null) {
			CandidateNodeUI[] blank = new CandidateNodeUI[0];
			getColumnCellEditor(0, EditSequenceDialogTableModel.COLUMN.ADD.ordinal()).setAddComboValues(blank);
			getColumnCellEditor(0, EditSequenceDialogTableModel.COLUMN.DROP.ordinal()).setDropComboValues(blank);
			return;
		}
		List<CandidateNodeUI> addItems = removeExistingCards(addDropNodes.getAddCandidates());
		List<CandidateNodeUI> dropItems = removeExistingCards(addDropNodes.getDropCandidates());
		addItems = addAvailableCardAtIndex(addItems, index);
		dropItems = addAvailableCardAtIndex(dropItems, index);
		addItems = removeCardUsedByAnotherOTS(addItems);
		dropItems = removeCardUsedByAnotherOTS(dropItems);
		Collections.sort(addItems, new EquipmentComparator());
		Collections.sort(dropItems, new EquipmentComparator());
		getColumnCellEditor(0, EditSequenceDialogTableModel.COLUMN.ADD.ordinal()).setAddComboValues(addItems.toArray(new CandidateNodeUI[addItems.size()]));
		getColumnCellEditor(0, EditSequenceDialogTableModel.COLUMN.DROP.ordinal()).setDropComboValues(dropItems.toArray(new CandidateNodeUI[dropItems.size()]));
		// Renderers get the wider set of table cards plus all candidates, so any card a cell may
		// show can be displayed.
		List<CandidateNodeUI> cards = getCardsForRenderer(addDropNodes);
		getColumnCellRenderer(0, EditSequenceDialogTableModel.COLUMN.ADD.ordinal()).setComboValues(cards.toArray(new CandidateNodeUI[cards.size()]));
		getColumnCellRenderer(0, EditSequenceDialogTableModel.COLUMN.DROP.ordinal()).setComboValues(cards.toArray(new CandidateNodeUI[cards.size()]));
	}

	/**
	 * The HashSet drops duplicates between table cards and candidates. The null appended after
	 * sorting adds a blank entry at the end.
	 */
	private List<CandidateNodeUI> getCardsForRenderer(final AddDropCandidateNodes addDropNodes) {
		Set<CandidateNodeUI> existingCards = new HashSet<CandidateNodeUI>(theDialog.getPanel().getSlotSeqSuenceTableModel().getAddDropCardList());
		for (CandidateNodeUI itemCard : addDropNodes.getAddCandidates()) {
			existingCards.add(itemCard);
		}
		for (CandidateNodeUI itemCard : addDropNodes.getDropCandidates()) {
			existingCards.add(itemCard);
		}

		List<CandidateNodeUI> cards = new ArrayList<CandidateNodeUI>(existingCards);
		Collections.sort(cards, new EquipmentComparator());
		cards.add(null);
		return cards;
	}

	/**
	 * Inserts a blank uncommitted row before asking the engine, so the candidate query sees the
	 * new row at its index. Clearing the selection afterwards means setButtonsState disables
	 * Insert Above, and disables Insert Below whenever rows exist.
	 */
	private void addRowHandle(final int index) {
		theDialog.getPanel().getSlotSeqSuenceTableModel().addRow(null, EditSequenceDialogTableModel.COMMITTED_TO_NE.NO, null, null, index);
		AddDropCandidateNodes addDropNodes = getAddDropNodesfromSE(index);
		setEditorAndRendererItems(addDropNodes, index);
		theDialog.getPanel().getSlotSequenceTable().clearSelection();
		setButtonsState();
	}

	/**
	 * Sorts the table's card list with nulls last and appends a null blank entry for the
	 * renderers.
	 */
	private List<CandidateNodeUI> getAllCardsInSequence() {
		List<CandidateNodeUI> cards = theDialog.getPanel().getSlotSeqSuenceTableModel().getAddDropCardList();
		Collections.sort(cards, new EquipmentComparator());
		cards.add(null);
		return cards;
	}

	/**
	 * Rebuilds the table from the saved ordered sequence with its validity. Both renderers then
	 * get the sequence's cards plus a blank entry.
	 */
	private void populateTable() {
		List<List> tabledata = getOrderedAddDropSeqWithValidation(selectedSeq.getOrderedAddDropSeq());
		theDialog.getPanel().getSlotSeqSuenceTableModel().populateTable(tabledata);
		List<CandidateNodeUI> cardsInSequence = getAllCardsInSequence();
		CandidateNodeUI[] cards = cardsInSequence.toArray(new CandidateNodeUI[cardsInSequence.size()]);
		getColumnCellRenderer(0, EditSequenceDialogTableModel.COLUMN.ADD.ordinal()).setComboValues(cards);
		getColumnCellRenderer(0, EditSequenceDialogTableModel.COLUMN.DROP.ordinal()).setComboValues(cards);
	}

	/**
	 * Builds the four column lists in COLUMN ordinal positions. List.add(index, element) shifts
	 * later entries and needs each index to be at most the current size, so the insertion order
	 * and the ordinals must stay compatible. Validation runs only when the add and drop lists have
	 * equal length; if they differ, or the engine throws, every column is empty and the table
	 * shows no rows.
	 */
	private List<List> getOrderedAddDropSeqWithValidation(final List<List<EquipmentI>> orderedAddDropList) {
		List orderedAddDropSeqWithValidation = new ArrayList(4);
		AddDropSequenceNodes addDropSeq = null;
		List<ValidityInfo> validityList = new ArrayList<ValidityInfo>();
		List<EditSequenceDialogTableModel.COMMITTED_TO_NE> commitedCardsList = new ArrayList<EditSequenceDialogTableModel.COMMITTED_TO_NE>();
		List<CandidateNodeUI> addSeqCandidateNodeUIList = new ArrayList<CandidateNodeUI>();
		List<CandidateNodeUI> dropSeqCandidateNodeUIList = new ArrayList<CandidateNodeUI>();
		String configName = ((ConfigSpecUI) theDialog.getPanel().getTemplateCombobox().getSelectedItem()).getName();
		// Index 0 holds the add sequence and index 1 the drop sequence, the same layout
		// editSequence compares against.
		List<EquipmentI> addSeqList = orderedAddDropList.get(0);
		List<EquipmentI> dropSeqList = orderedAddDropList.get(1);
		if (addSeqList.size() == dropSeqList.size()) {
			try {
				addDropSeq = seqEngine.getSequenceValidity(Integer.parseInt(selectedShelf), configName, getAnchor(), getAnchorPort(), convertToArray(addSeqList), convertToArray(dropSeqList));
				validityList = addDropSeq.getValiditySequence();
				addSeqCandidateNodeUIList = addDropSeq.getAddSequence();
				dropSeqCandidateNodeUIList = addDropSeq.getDropSequence();
			} catch (Exception ex) {
				validityList = new ArrayList<ValidityInfo>();
				addSeqCandidateNodeUIList = new ArrayList<CandidateNodeUI>();
				dropSeqCandidateNodeUIList = new ArrayList<CandidateNodeUI>();
			}
		}
		// Every validated row comes from the saved sequence, so each row is marked as committed.
		for (ValidityInfo valInfo : validityList) {
			commitedCardsList.add(EditSequenceDialogTableModel.COMMITTED_TO_NE.YES);
		}
		orderedAddDropSeqWithValidation.add(EditSequenceDialogTableModel.COLUMN.VALIDITY.ordinal(), validityList);
		orderedAddDropSeqWithValidation.add(EditSequenceDialogTableModel.COLUMN.SAVED_TO_NE.ordinal(), commitedCardsList);
		orderedAddDropSeqWithValidation.add(EditSequenceDialogTableModel.COLUMN.DROP.ordinal(), dropSeqCandidateNodeUIList);
		orderedAddDropSeqWithValidation.add(EditSequenceDialogTableModel.COLUMN.ADD.ordinal(), addSeqCandidateNodeUIList);
		return orderedAddDropSeqWithValidation;
	}

	/**
	 * Revalidates the whole table, whatever row changed, passing the CandidateNodeUI columns
	 * straight to the engine. Results are applied only when there is one ValidityInfo per add row;
	 * otherwise, or on any exception, the old validity stays.
	 */
	private void updateValidity(final Integer modelRowIndex) {
		String configName = ((ConfigSpecUI) theDialog.getPanel().getTemplateCombobox().getSelectedItem()).getName();
		List<CandidateNodeUI> addSequence = (List<CandidateNodeUI>) theDialog.getPanel().getSlotSeqSuenceTableModel().getData().get(EditSequenceDialogTableModel.COLUMN.ADD.ordinal());
		List<CandidateNodeUI> dropSequence = (List<CandidateNodeUI>) theDialog.getPanel().getSlotSeqSuenceTableModel().getData().get(EditSequenceDialogTableModel.COLUMN.DROP.ordinal());
		AddDropSequenceNodes addDropSeq;
		try {
			addDropSeq = seqEngine.getSequenceValidity(Integer.parseInt(selectedShelf), configName, getAnchor(), getAnchorPort(), addSequence.toArray(new CandidateNodeUI[addSequence.size()]),
					dropSequence.toArray(new CandidateNodeUI[dropSequence.size()]));

			List<ValidityInfo> validityList = addDropSeq.getValiditySequence();
			if (validityList.size() == addSequence.size()) {
				theDialog.getPanel().getSlotSeqSuenceTableModel().updateValidity(validityList);
			}
		} catch (Exception ex) {
		}
	}

	private SlotSeqEquipmentCellRenderer getColumnCellRenderer(final int row, final int column) {
		TableCellRenderer columnRenderer = theDialog.getPanel().getSlotSequenceTable().getTable().getCellRenderer(row, column);
		return (SlotSeqEquipmentCellRenderer) columnRenderer;
	}

	private SlotSeqEquipmentCellEditor getColumnCellEditor(final int row, final int column) {
		TableCellEditor columnEditor = theDialog.getPanel().getSlotSequenceTable().getTable().getCellEditor(row, column);
		return (SlotSeqEquipmentCellEditor) columnEditor;
	}

	/**
	 * Recomputes the combo choices only for a single selected row whose SAVED_TO_NE value is NO;
	 * committed rows keep the current item lists.
	 */
	private void updateCardsInCellEditor() {
		List<Integer> selectedRows = theDialog.getPanel().getSlotSequenceTable().getSelectedModelRows();
		if (selectedRows.size() == 1) {
			EditSequenceDialogTableModel.COMMITTED_TO_NE selectedValue = (EditSequenceDialogTableModel.COMMITTED_TO_NE) theDialog.getPanel().getSlotSeqSuenceTableModel()
					.getValueAt(selectedRows.get(0), "SAVED_TO_NE");
			if (selectedValue == EditSequenceDialogTableModel.COMMITTED_TO_NE.NO) {
				AddDropCandidateNodes addDropNodes = getAddDropNodesfromSE(selectedRows.get(0));
				setEditorAndRendererItems(addDropNodes, selectedRows.get(0));
			}
		}
	}

	/**
	 * With exactly one row selected, both insert buttons are enabled only if the table has no
	 * blank row and no committed card has been deleted since the last refresh. With any other
	 * selection Insert Above is off, and Insert Below is on only for an empty table, where it adds
	 * the first row.
	 */
	private void setButtonsState() {
		setDeleteButtonsState();
		List<Integer> selectedRows = theDialog.getPanel().getSlotSequenceTable().getSelectedModelRows();
		if (selectedRows.size() == 1 ) { 
			if (!theDialog.getPanel().getSlotSeqSuenceTableModel().isTableWithBlankRow() && !isCommittedCardDeleted) {
			theDialog.getPanel().getInsertAboveButton().setEnabled(true);
			theDialog.getPanel().getInsertBelowButton().setEnabled(true);
		}else {
			theDialog.getPanel().getInsertAboveButton().setEnabled(false);
			theDialog.getPanel().getInsertBelowButton().setEnabled(false);
		}
		} else {
			theDialog.getPanel().getInsertAboveButton().setEnabled(false);
			if (theDialog.getPanel().getSlotSeqSuenceTableModel().getRowCount() > 0) {
				theDialog.getPanel().getInsertBelowButton().setEnabled(false);	
			} else {
				theDialog.getPanel().getInsertBelowButton().setEnabled(true);	
			}
		}
	}

	/**
	 * Delete needs exactly one selected row. It stays disabled when that row is committed while
	 * any uncommitted row exists.
	 */
	private void setDeleteButtonsState() {
		List<Integer> selectedRows = theDialog.getPanel().getSlotSequenceTable().getSelectedModelRows();
		if (selectedRows.size() == 1) {
			EditSequenceDialogTableModel.COMMITTED_TO_NE selectedValue = (EditSequenceDialogTableModel.COMMITTED_TO_NE) theDialog.getPanel().getSlotSeqSuenceTableModel()
					.getValueAt(selectedRows.get(0), "SAVED_TO_NE");
			if (theDialog.getPanel().getSlotSeqSuenceTableModel().isUnCommittedCardPresent() && selectedValue == EditSequenceDialogTableModel.COMMITTED_TO_NE.YES) {
				theDialog.getPanel().getDeleteButton().setEnabled(false);
			} else {
				theDialog.getPanel().getDeleteButton().setEnabled(true);
			}
		} else {
			theDialog.getPanel().getDeleteButton().setEnabled(false);
		}

	}

	/**
	 * Shows the add message and then the drop message of the single selected row, each under its
	 * own header, with a newline between them when both exist. A row past the end of the validity
	 * list, or with null validity, shows empty text.
	 */
	private void updateValidityText() {
		JTextArea validityTextField = theDialog.getPanel().getValidityTextField();
		List<Integer> selectedRows = theDialog.getPanel().getSlotSequenceTable().getSelectedModelRows();
		if (selectedRows.size() == 1) {
			List<ValidityInfo> validity = (List<ValidityInfo>) theDialog.getPanel().getSlotSeqSuenceTableModel().getData().get(EditSequenceDialogTableModel.COLUMN.VALIDITY.ordinal());
			if (validity.size() > selectedRows.get(0) && validity.get(selectedRows.get(0)) != null) {
				StringBuilder validityText = new StringBuilder();
				String addMsg = validity.get(selectedRows.get(0)).getAddMessage();
				String dropMsg = validity.get(selectedRows.get(0)).getDropMessage();
				if (addMsg != null && addMsg.length() > 0) {
					String header = bundle.getStringSafely("OSS.EditSlotSequenceDialog.AddSeqValidHeader");
					validityText.append(header);
					validityText.append(updateValidityMessage(addMsg));
				}
				if (dropMsg != null && dropMsg.length() > 0) {
					if (addMsg != null && addMsg.length() > 0) {
						validityText.append("\n");
					}
					String header = bundle.getStringSafely("OSS.EditSlotSequenceDialog.DropSeqValidHeader");
					validityText.append(header);
					validityText.append(updateValidityMessage(dropMsg));
				}
				validityTextField.setText(validityText.toString());
			} else {
				validityTextField.setText("");
			}
		} else {
			validityTextField.setText("");
		}
	}

	/**
	 * Keeps each line of the message, ending every line with "\n". Only lines starting with the
	 * predecessor or successor prefixes have their card lists filtered.
	 */
	private String updateValidityMessage(final String validityMessage) {

		StringBuffer buffer = new StringBuffer(200);
		StringTokenizer newLineTokens = new StringTokenizer(validityMessage, "\n");
		while (newLineTokens.hasMoreTokens()) {
			String token = newLineTokens.nextToken();
			String predecessors = "Possible predecessors: ";
			String successors = "Possible successors: ";
			if (token.startsWith(predecessors)) {
				buffer.append(removeExrtaCardFromMessage(token, predecessors) + "\n");
			} else if (token.startsWith(successors)) {
				buffer.append(removeExrtaCardFromMessage(token, successors) + "\n");
			} else {
				buffer.append(token + "\n");
			}
		}
		return buffer.toString();
	}

	/**
	 * Splits the text after the prefix on commas and keeps the tokens whose trimmed form is not in
	 * use, joined with commas. For example, "Possible successors: A, B" with B already in the
	 * table becomes "Possible successors: A". If no token is kept, the bundle's no-valid text
	 * follows the prefix.
	 */
	private String removeExrtaCardFromMessage(final String messageWithCards, String message) {
		String cards = messageWithCards.substring(message.length());
		StringTokenizer tokens = new StringTokenizer(cards, ",");
		String tokenStr;
		boolean isFirst = true;
		while (tokens.hasMoreTokens()) {
			tokenStr = tokens.nextToken();
			if (!isCardAlreadyInUse(tokenStr.trim())) {
				if (isFirst) {
					message = message + tokenStr;
					isFirst = false;
				} else {
					message = message + "," + tokenStr;
				}
			}
		}
		if (isFirst) {
			message = message + bundle.getStringSafely("OSS.NoValidMessage");
		}
		return message;
	}

	/**
	 * Matches by string form, first against the table's cards and then against every property
	 * value of every OTS on the shelf.
	 */
	private boolean isCardAlreadyInUse(final String card) {
		for (CandidateNodeUI existingCard : theDialog.getPanel().getSlotSeqSuenceTableModel().getAddDropCardList()) {
			if (card.equals(existingCard.toString())) {
				return true;
			}
		}
		List<Id> otsAids = otsModel.getAidsForShelf(Integer.parseInt(selectedShelf));
		for (Id otsId : otsAids) {
			PropertiesI otsProp = otsModel.getData(otsId);
			Enumeration namesEnumeration = otsProp.propertyNames();
			while (namesEnumeration.hasMoreElements()) {
				Object value = otsProp.getPropertyValue((String) namesEnumeration.nextElement());
				if (card.equals(value.toString())) {
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void disconnect() {
		if (theDialog != null) {
			theDialog.dispose();
		}
	}

	/**
	 * Clears the busy state when a command ends. A cancellation also detaches this listener from
	 * its operation. A failure leaves the dialog open for another try. A completion is posted to
	 * the event thread: after Apply it clears the selection, resets the committed-deletion flag
	 * and refreshes the buttons; after OK it hides the dialog.
	 */
	class EditOtsSlotSeqCommandListener implements CommandListenerI {

		@Override
		public void operationCancelled(final Operation aOperation, final Object aObj) {

			theDialog.getViewDialog().setBusy(false);
			if (aOperation != null) {
				aOperation.remove(this);
			}
		}

		@Override
		public void operationCompleted(final Operation aOperation, final Object aObj) {

			Runnable r = new Runnable() {
				@Override
				public void run() {
					theDialog.getViewDialog().setBusy(false);
					if (isApplyPressed) {
						theDialog.getPanel().getSlotSequenceTable().clearSelection();
						isCommittedCardDeleted = false;
						setButtonsState();
					} else {
						theDialog.setVisible(false);
					}
				}
			};

			SwingUtilities.invokeLater(r);
		}

		@Override
		public void operationFailed(final Operation aOperation, final OperationError aOperationError, final Object aObj) {
			theDialog.getViewDialog().setBusy(false);
		}

		@Override
		public void operationStarted(final Operation aOperation, final Object aObj) {
			// Not handled
		}

		@Override
		public void operationProgress(final Operation operation, final String progressText, final Object obj) {
			// Not handled
		}
	}

	/**
	 * Add and drop properties are built only when either edited column, as equipment, differs from
	 * the saved lists. A row with both cells empty shows an error and sends nothing. FIBERTYPE is
	 * added only for PASSIVE when the choice differs from the saved one. With nothing to send, the
	 * dialog closes even after Apply. Otherwise the dialog turns busy until the shared listener
	 * reports back.
	 */
	private void editSequence() {
		VikingProperties editProperties = new VikingProperties();
		List<List<EquipmentI>> savedSeq = selectedSeq.getOrderedAddDropSeq();
		if (!convertCandidateNodeUIToEquipmentI((List<CandidateNodeUI>) theDialog.getPanel().getSlotSeqSuenceTableModel().getData().get(EditSequenceDialogTableModel.COLUMN.ADD.ordinal())).equals(savedSeq.get(0))
				|| !convertCandidateNodeUIToEquipmentI((List<CandidateNodeUI>) theDialog.getPanel().getSlotSeqSuenceTableModel().getData().get(EditSequenceDialogTableModel.COLUMN.DROP.ordinal())).equals(savedSeq.get(1))) {
			List<CandidateNodeUI> addListCandidateNodeUI = (List<CandidateNodeUI>) theDialog.getPanel().getSlotSeqSuenceTableModel().getData().get(EditSequenceDialogTableModel.COLUMN.ADD.ordinal());
			List<CandidateNodeUI> dropListCandidateNodeUI = (List<CandidateNodeUI>) theDialog.getPanel().getSlotSeqSuenceTableModel().getData().get(EditSequenceDialogTableModel.COLUMN.DROP.ordinal());
			List<EquipmentI> addList = convertCandidateNodeUIToEquipmentI(addListCandidateNodeUI);
			List<EquipmentI> dropList = convertCandidateNodeUIToEquipmentI(dropListCandidateNodeUI);
			int i = 0;
			// dropList is indexed by the same counter, so both columns are expected to have the
			// same number of rows.
			for (EquipmentI eqp : addList) {
				if (eqp == null && dropList.get(i) == null) {
					showErrorMessage();
					return;
				}
				i++;
			}
			// Reversed after the empty-row check, so ADDSEQ lists the add cards in reverse
			// table-row order, while DROPSEQ keeps row order.
			Collections.reverse(addList);
			editProperties.put("ADDSEQ", new Constant(getSeqAsTL1String(addList)));
			editProperties.put("DROPSEQ", new Constant(getSeqAsTL1String(dropList)));
		}
		if (otsSubtype.equals("PASSIVE")
				&& !((FiberType) theDialog.getPanel().getFiberTypeCombo().getSelectedItem()).getTl1Name().equals(selectedSeq.getFiberType())) {
			editProperties.put("FIBERTYPE", new Constant(((FiberType) theDialog.getPanel().getFiberTypeCombo().getSelectedItem()).getTl1Name()));
		}
		if (editProperties.isEmpty()){
			theDialog.setVisible(false);
			return;
		}
		theDialog.getViewDialog().setBusy(true);
		model.editSlotSeqCommand(editProperties, selectedSeq.getAid(), editCmdListener);
	}

	protected void showErrorMessage() {
		String title = bundle.getStringSafely("error.title");
		String message = bundle.getStringSafely("error.message");
		DialogParentedPopups.showError(errorDlg, (JDialog) theDialog, title, message);
	}

	/**
	 * Skips nulls and joins each card as its slot, or slot-subslot when the subslot is nonzero,
	 * with '&'. Cards at slot 3 subslot 0 and slot 5 subslot 2 give "3&5-2", and an empty or
	 * all-null list gives "".
	 */
	private String getSeqAsTL1String(final List<EquipmentI> list) {
		StringBuilder seq = new StringBuilder();
		for (EquipmentI card : list) {
			if (card == null) {
				continue;
			}
			seq.append(card.getId().getSlot() + (card.getId().getSubSlot() != 0 ? "-"+card.getId().getSubSlot() : ""));
			seq.append("&");
		}
		if (seq.length() > 0) {
			seq.deleteCharAt(seq.length() - 1); // remove trailing '&'
		}
		return seq.toString();
	}

	/**
	 * Orders cards by their toString text and places null after any card, so the appended blank
	 * entries stay last.
	 */
	private static class EquipmentComparator implements Comparator<CandidateNodeUI> {

		@Override
		public int compare(final CandidateNodeUI o1, final CandidateNodeUI o2) {
			if (o1 == null) {
				return 1;
			}
			if (o2 == null) {
				return -1;
			}
			return (o1.toString().compareTo(o2.toString()));
		}
	}

	/**
	 * Posted to the event thread; updateViewData then decides whether the change needs a table
	 * reload.
	 */
	@Override
	public void modelChanged(final Object model, final Object obj) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				updateViewData();
			}
		};
		SwingUtilities.invokeLater(r);
	}

	@Override
	public void modelDisposed(final Object model, final Object obj) {
	}

	@Override
	public void modelError(final Object model, final Object obj) {
	}

	@Override
	public void modelRefreshed(final Object model, final Object obj) {
	}
}
