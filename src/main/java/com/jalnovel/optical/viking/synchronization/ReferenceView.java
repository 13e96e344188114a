/*
 * Builds a Swing panel holding a grid of read-only text fields, one row for each of four
 * references, under captions for source, state and three quality values, and fills it from
 * ReferenceInfo objects. The constructor runs initialize(), which calls every lazy getter, so each
 * label and field is built once and placed in a fixed GridBagLayout cell before any other method
 * runs. setView writes each value or the bundle's Unavailable text, shows the third and fourth
 * rows only for shelf timing groups, and re-enables the panel. disableAll and enableAll switch the
 * whole grid between a blanked, greyed state and a live one.
 */
package com.jalnovel.optical.viking.synchronization;

import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Implementing SyncResourceConstant is what supplies syncBundle, used for every caption, fallback
 * text and tooltip lookup, and the EMPTY value the quality checks compare against; neither is
 * declared in this class.
 */
public class ReferenceView extends JPanel implements SyncResourceConstant {

	/**
	 * Each component field starts null and is built and configured by its own getter on its first
	 * call. initialize() calls every getter, so once the constructor returns all fields hold the
	 * instances that the grid shows and that disableAll, enableAll and setView change, unless a
	 * getter's construction threw.
	 */
	private JLabel currentLabel = null;
	private JTextField priProvisionedQualityTextField = null;
	private JTextField priStateTextField = null;
	private JLabel provisionedLabel = null;
	private JTextField secCurrentQualityTextField = null;
	private JTextField secProvisionedQualityTextField = null;
	private JTextField secIncomingQualityTextField = null;
	private JTextField secStateTextField = null;
	private JLabel stateLabel = null;
	private JLabel currentQualityLabel = null;
	private JLabel primaryLabel = null;
	private JMarginTextField priSourceTextField = null;
	private JLabel provisionedQualityLabel = null;
	private JLabel secondaryLabel = null;
	private JMarginTextField secSourceTextField = null;
	private JLabel sourceLabel = null;
	private JTextField priCurrentQualityTextField = null;
	private JTextField priIncomingQualityTextField = null;
	private JLabel incomingLabel1 = null;
	private JLabel incomingLabel2 = null;
	private JLabel incomingLabel3 = null;
	private JLabel receivedLabel = null;
	private JLabel incomingQualityLabel = null;
	/**
	 * The third and fourth row fields mirror the first two rows; setView fills them only for shelf
	 * timing groups and otherwise hides them through setFieldsForNonShelfTimingGroup.
	 */
	private JTextField thirdCurrentQualityTextField = null;
	private JTextField thirdProvisionedQualityTextField = null;
	private JTextField thirdIncomingQualityTextField = null;
	private JTextField thirdStateTextField = null;
	private JLabel thirdLabel = null;
	private JMarginTextField thirdSourceTextField = null;
	private JTextField fourthCurrentQualityTextField = null;
	private JTextField fourthProvisionedQualityTextField = null;
	private JTextField fourthIncomingQualityTextField = null;
	private JTextField fourthStateTextField = null;
	private JLabel fourthLabel = null;
	private JMarginTextField fourthSourceTextField = null;
	/**
	 * Border title set by setBorderTitle. disableAll appends the Unequipped text to it and
	 * enableAll shows it alone; both read the field at call time, so a new title takes effect on
	 * the next of these calls.
	 */
	protected String titleForBorder;

	/**
	 * Used only by setView, to decide whether a source string is passed through appendBayId before
	 * display. It may be null, as main passes, and each use checks for null first.
	 */
	private Viking viking;
	/**
	 * Row selectors for setFailView(int): 1 to 4 pick the first to fourth reference row, which sit
	 * in grid rows 4 to 7. Any other number writes no text but still runs enableAll and repaint.
	 */
	private static final int PRI = 1;
	private static final int SEC = 2;
	private static final int THIRD = 3;
	private static final int FOURTH = 4;
	// for label sizes
	private static Dimension label_dimension = new Dimension(52, 21);
	/**
	 * Size for the Source and State captions in row 3. Their columns are still as wide as the
	 * widest field below: 100 for source and 105 for state, each plus the 4 pixel right inset, so
	 * 104 and 109.
	 */
	private static Dimension label_dimension2 = new Dimension(82, 21);
	// for textfield sizes
	private static Dimension textfield_dimension = new Dimension(105, 21);
	/**
	 * Source fields use 100 by 21 and state fields use textfield_dimension, 105 by 21. Every text
	 * field getter copies these shared Dimension objects with new Dimension(...) before handing
	 * them to the component.
	 */
	private static Dimension source_textfield_dimension = new Dimension(100,
			21);
	/**
	 * Used by the four provisioned quality fields. initialize also gives those fields fill
	 * HORIZONTAL, so they can grow past 50 to the full width of their column.
	 */
	private static Dimension textfield_dimension2 = new Dimension(50, 21);
	/**
	 * Used by the current and incoming quality fields, which have no fill and so keep 65 pixels.
	 * For example the Incoming and Received captions ask for 70 plus a 4 pixel right inset, so
	 * column 3 is at least 74 wide and its 65 pixel fields, anchored NORTHWEST, leave space on
	 * their right.
	 */
	private static Dimension textfield_dimension3 = new Dimension(65, 21);

	/**
	 * Builds and lays out every component through initialize(). The new panel has no border and
	 * all fields are empty and enabled until a caller sets a title, a view or the disabled look. A
	 * null viking is accepted and only changes how setView writes source text.
	 */
	public ReferenceView(Viking viking) {
		super();
		this.viking = viking;
		initialize();
	}

    /**
     * Puts the panel into its unequipped look: every one of the 15 labels and 20 text fields is
     * disabled and each text field is emptied, so no value from an earlier setView stays on
     * screen. Tooltips set by setView are not touched. enableAll undoes the disabling but not the
     * clearing, so the fields stay blank until setView or setFailView writes them.
     */
    protected void disableAll() {
        // The title is titleForBorder followed directly by the Unequipped bundle text; no
        // separator is added here, so any space between them has to come from the title or the
        // bundle text.
        setBorder(new TitledBorder(new EtchedBorder(), titleForBorder
                + syncBundle.getStringSafely("Unequipped")));
        getPrimaryLabel().setEnabled(false);
        getSecondaryLabel().setEnabled(false);
        getThirdLabel().setEnabled(false);
        getFourthLabel().setEnabled(false);

        // Source column (grid column 1). Its fields end up disabled like the rest, and enableAll
        // never re-enables them, so after any disableAll they stay disabled while still showing
        // whatever text later calls write.
        getSourceLabel().setEnabled(false);
        getPriSourceTextField().setEnabled(false);
        getPriSourceTextField().setText("");
        getSecSourceTextField().setEnabled(false);
        getSecSourceTextField().setText("");
        getThirdSourceTextField().setEnabled(false);
        getThirdSourceTextField().setText("");
        getFourthSourceTextField().setEnabled(false);
        getFourthSourceTextField().setText("");
        
        // State column (grid column 2); its only caption is the State label in row 3.
        getStateLabel().setEnabled(false);
        getPriStateTextField().setEnabled(false);
        getPriStateTextField().setText("");
        getSecStateTextField().setEnabled(false);
        getSecStateTextField().setText("");
        getThirdStateTextField().setEnabled(false);
        getThirdStateTextField().setText("");
        getFourthStateTextField().setEnabled(false);
        getFourthStateTextField().setText("");
        
        // Current quality column (grid column 5), whose caption is stacked from IncomingLabel3,
        // the Current label and the quality label in rows 1 to 3.
        getIncomingLabel3().setEnabled(false);
        getCurrentLabel().setEnabled(false);
        getCurrentQualityLabel().setEnabled(false);
        getPriCurrentQualityTextField().setEnabled(false);
        getPriCurrentQualityTextField().setText("");
        getSecCurrentQualityTextField().setEnabled(false);
        getSecCurrentQualityTextField().setText("");
        getThirdCurrentQualityTextField().setEnabled(false);
        getThirdCurrentQualityTextField().setText("");
        getFourthCurrentQualityTextField().setEnabled(false);
        getFourthCurrentQualityTextField().setText("");
        
        // Provisioned quality column (grid column 4), captioned by IncomingLabel2, the Provisioned
        // label and the quality label.
        getIncomingLabel2().setEnabled(false);
        getProvisionedLabel().setEnabled(false);
        getProvisionedQualityLabel().setEnabled(false);
        getPriProvisionedQualityTextField().setEnabled(false);
        getPriProvisionedQualityTextField().setText("");
        getSecProvisionedQualityTextField().setEnabled(false);
        getSecProvisionedQualityTextField().setText("");
        getThirdProvisionedQualityTextField().setEnabled(false);
        getThirdProvisionedQualityTextField().setText("");
        getFourthProvisionedQualityTextField().setEnabled(false);
        getFourthProvisionedQualityTextField().setText("");
        
        // Received quality column (grid column 3), captioned by IncomingLabel1, the Received label
        // and the quality label.
        getIncomingLabel1().setEnabled(false);
        getReceivedLabel().setEnabled(false);
        getIncomingQualityLabel().setEnabled(false);
        getPriIncomingQualityTextField().setEnabled(false);
        getPriIncomingQualityTextField().setText("");
        getSecIncomingQualityTextField().setEnabled(false);
        getSecIncomingQualityTextField().setText("");
        getThirdIncomingQualityTextField().setEnabled(false);
        getThirdIncomingQualityTextField().setText("");
        getFourthIncomingQualityTextField().setEnabled(false);
        getFourthIncomingQualityTextField().setText("");
        
        // Repaint after the border and enabled flags change. enableAll has no matching call, so
        // its callers repaint themselves, as setFailView and setView do.
        repaint();
    }

	/**
	 * Re-enables all 15 labels and the 16 state and quality fields and restores the plain border,
	 * but writes no text; blanks left by disableAll remain until setView or setFailView fills
	 * them. setFailView and both setView paths call it, so showing data always leaves the panel
	 * enabled.
	 */
	protected void enableAll() {
        // Rebuilds the border from titleForBorder alone, which drops the Unequipped suffix that
        // disableAll added.
        setBorder(new TitledBorder(new EtchedBorder(), titleForBorder));
        getPrimaryLabel().setEnabled(true);
        getSecondaryLabel().setEnabled(true);
        getThirdLabel().setEnabled(true);
        getFourthLabel().setEnabled(true);
        
        getSourceLabel().setEnabled(true);
        // keep source textfields disabled
        
        getStateLabel().setEnabled(true);
        getPriStateTextField().setEnabled(true);
        getSecStateTextField().setEnabled(true);
        getThirdStateTextField().setEnabled(true);
        getFourthStateTextField().setEnabled(true);
        
        getIncomingLabel3().setEnabled(true);
        getCurrentLabel().setEnabled(true);
        getCurrentQualityLabel().setEnabled(true);
        getPriCurrentQualityTextField().setEnabled(true);
        getSecCurrentQualityTextField().setEnabled(true);
        getThirdCurrentQualityTextField().setEnabled(true);
        getFourthCurrentQualityTextField().setEnabled(true);
        
        getIncomingLabel2().setEnabled(true);
        getProvisionedLabel().setEnabled(true);
        getProvisionedQualityLabel().setEnabled(true);
        getPriProvisionedQualityTextField().setEnabled(true);
        getSecProvisionedQualityTextField().setEnabled(true);
        getThirdProvisionedQualityTextField().setEnabled(true);
        getFourthProvisionedQualityTextField().setEnabled(true);
        
        getIncomingLabel1().setEnabled(true);
        getReceivedLabel().setEnabled(true);
        getIncomingQualityLabel().setEnabled(true);
        getPriIncomingQualityTextField().setEnabled(true);
        getSecIncomingQualityTextField().setEnabled(true);
        getThirdIncomingQualityTextField().setEnabled(true);
        getFourthIncomingQualityTextField().setEnabled(true);
    }

	/**
	 * Same lazy pattern as every getter here: build on the first call, cache in the field, return
	 * the cached object afterwards. The 70 by 13 size is shared by all six header labels in rows 1
	 * and 2, which makes columns 3 and 4 at least 74 pixels wide with their 4 pixel right inset,
	 * and column 5 at least 70.
	 */
	private JLabel getCurrentLabel() {
		if (currentLabel == null) {
			try {
				currentLabel = new JLabel();
				currentLabel.setName("CurrentLabel");
				currentLabel.setPreferredSize(new Dimension(70, 13));
				currentLabel.setText(syncBundle.getStringSafely("Current"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return currentLabel;
	}

	/**
	 * Three labels use the Incoming key, one per quality column, because a Swing component can sit
	 * in only one container cell; this one heads column 3.
	 */
	private JLabel getIncomingLabel1() {
		if (incomingLabel1 == null) {
			try {
				incomingLabel1 = new JLabel();
				incomingLabel1.setName("IncomingLabel1");
				incomingLabel1.setPreferredSize(new Dimension(70, 13));
				incomingLabel1.setText(syncBundle.getStringSafely("Incoming"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return incomingLabel1;
	}

	private JLabel getIncomingLabel2() {
		if (incomingLabel2 == null) {
			try {
				incomingLabel2 = new JLabel();
				incomingLabel2.setName("IncomingLabel2");
				incomingLabel2.setPreferredSize(new Dimension(70, 13));
				incomingLabel2.setText(syncBundle.getStringSafely("Incoming"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return incomingLabel2;
	}

	private JLabel getIncomingLabel3() {
		if (incomingLabel3 == null) {
			try {
				incomingLabel3 = new JLabel();
				incomingLabel3.setName("IncomingLabel3");
				incomingLabel3.setPreferredSize(new Dimension(70, 13));
				incomingLabel3.setText(syncBundle.getStringSafely("Incoming"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return incomingLabel3;
	}

	/**
	 * Second caption line of column 3, between IncomingLabel1 above and the incoming quality
	 * caption below.
	 */
	private JLabel getReceivedLabel() {
		if (receivedLabel == null) {
			try {
				receivedLabel = new JLabel();
				receivedLabel.setName("ReceivedLabel");
				receivedLabel.setPreferredSize(new Dimension(70, 13));
				receivedLabel.setText(syncBundle.getStringSafely("Received"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return receivedLabel;
	}

	/**
	 * Unlike the header labels in rows 1 and 2, this row 3 caption gets no preferred size, so its
	 * width follows its text; the incoming and provisioned quality captions work the same way.
	 */
	private JLabel getCurrentQualityLabel() {
		if (currentQualityLabel == null) {
			try {
				currentQualityLabel = new JLabel();
				currentQualityLabel.setName("CurrentQualityLabel");
				currentQualityLabel.setText(syncBundle.getStringSafely("quality"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return currentQualityLabel;
	}

	private JLabel getIncomingQualityLabel() {
		if (incomingQualityLabel == null) {
			try {
				incomingQualityLabel = new JLabel();
				incomingQualityLabel.setName("IncomingQualityLabel");
				incomingQualityLabel
				        .setText(syncBundle.getStringSafely("quality"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return incomingQualityLabel;
	}

	/**
	 * Text field getters are protected while label getters are private, so subclasses and package
	 * code can reach the fields but not the captions. Each quality field is non-editable with a
	 * light grey background, so it displays values without taking input.
	 */
	protected JTextField getPriCurrentQualityTextField() {
		if (priCurrentQualityTextField == null) {
			try {
				priCurrentQualityTextField = new JTextField();
				priCurrentQualityTextField.setName("PriCurrentQualityTextField");
				priCurrentQualityTextField
				        .setPreferredSize(new Dimension(textfield_dimension3));
				priCurrentQualityTextField
				        .setMinimumSize(new Dimension(textfield_dimension3));
				priCurrentQualityTextField.setBackground(Color.lightGray);
				priCurrentQualityTextField.setEditable(false);
				// A 2 pixel left margin keeps text off the field's left edge; every text field
				// here uses the same Insets(0, 2, 0, 0).
				priCurrentQualityTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return priCurrentQualityTextField;
	}

	protected JTextField getPriIncomingQualityTextField() {
		if (priIncomingQualityTextField == null) {
			try {
				priIncomingQualityTextField = new JTextField();
				priIncomingQualityTextField
				        .setName("PriIncomingQualityTextField");
				priIncomingQualityTextField
				        .setPreferredSize(new Dimension(textfield_dimension3));
				priIncomingQualityTextField
				        .setMinimumSize(new Dimension(textfield_dimension3));
				priIncomingQualityTextField.setBackground(Color.lightGray);
				priIncomingQualityTextField.setEditable(false);
				priIncomingQualityTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return priIncomingQualityTextField;
	}

	/**
	 * Row label for grid row 4, right-aligned within its 52 pixel width so its text ends next to
	 * the source field in column 1.
	 */
	private JLabel getPrimaryLabel() {
		if (primaryLabel == null) {
			try {
				primaryLabel = new JLabel();
				primaryLabel.setName("PrimaryLabel");
				primaryLabel.setPreferredSize(label_dimension);
				primaryLabel.setMinimumSize(label_dimension);
				primaryLabel.setEnabled(true);
				primaryLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				primaryLabel.setVerticalAlignment(SwingConstants.CENTER);
				primaryLabel.setText(syncBundle.getStringSafely("First:"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return primaryLabel;
	}

	/**
	 * Provisioned fields use the narrower 50 pixel size, but with fill HORIZONTAL they widen to
	 * their column, which the 70 pixel header labels make at least 70 wide once the 4 pixel inset
	 * is taken off.
	 */
	protected JTextField getPriProvisionedQualityTextField() {
		if (priProvisionedQualityTextField == null) {
			try {
				priProvisionedQualityTextField = new JTextField();
				priProvisionedQualityTextField
				        .setName("PriProvisionedQualityTextField");
				priProvisionedQualityTextField
				        .setPreferredSize(new Dimension(textfield_dimension2));
				priProvisionedQualityTextField
				        .setMinimumSize(new Dimension(textfield_dimension2));
				priProvisionedQualityTextField.setBackground(Color.lightGray);
				priProvisionedQualityTextField.setEditable(false);
				priProvisionedQualityTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return priProvisionedQualityTextField;
	}

	/**
	 * Source fields are JMarginTextField with enableDefaultToolTip(true) and, unlike every other
	 * field, keep the default background instead of light grey. They are non-editable, and after
	 * disableAll they are also disabled for good because enableAll skips them.
	 */
	protected JTextField getPriSourceTextField() {
		if (priSourceTextField == null) {
			try {
				priSourceTextField = new JMarginTextField();
				priSourceTextField.enableDefaultToolTip(true);
				priSourceTextField.setName("PriSourceTextField");
				priSourceTextField
				        .setPreferredSize(new Dimension(source_textfield_dimension));
				priSourceTextField
				        .setMinimumSize(new Dimension(source_textfield_dimension));
				priSourceTextField.setEditable(false);
				priSourceTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return priSourceTextField;
	}

	/**
	 * State fields are the widest at 105 pixels; setView writes the state object's toString()
	 * here, or the Unavailable text when the state is null.
	 */
	protected JTextField getPriStateTextField() {
		if (priStateTextField == null) {
			try {
				priStateTextField = new JTextField();
				priStateTextField.setName("PriStateTextField");
				priStateTextField
				        .setPreferredSize(new Dimension(textfield_dimension));
				priStateTextField
				        .setMinimumSize(new Dimension(textfield_dimension));
				priStateTextField.setBackground(Color.lightGray);
				priStateTextField.setEditable(false);
				priStateTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return priStateTextField;
	}

	private JLabel getProvisionedLabel() {
		if (provisionedLabel == null) {
			try {
				provisionedLabel = new JLabel();
				provisionedLabel.setName("ProvisionedLabel");
				provisionedLabel.setPreferredSize(new Dimension(70, 13));
				provisionedLabel.setText(syncBundle.getStringSafely("Provisioned"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return provisionedLabel;
	}

	private JLabel getProvisionedQualityLabel() {
		if (provisionedQualityLabel == null) {
			try {
				provisionedQualityLabel = new JLabel();
				provisionedQualityLabel.setName("ProvisionedQualityLabel");
				provisionedQualityLabel.setText(syncBundle
				        .getStringSafely("quality"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return provisionedQualityLabel;
	}

	protected JTextField getSecCurrentQualityTextField() {
		if (secCurrentQualityTextField == null) {
			try {
				secCurrentQualityTextField = new JTextField();
				secCurrentQualityTextField.setName("SecCurrentQualityTextField");
				secCurrentQualityTextField
				        .setPreferredSize(new Dimension(textfield_dimension3));
				secCurrentQualityTextField
				        .setMinimumSize(new Dimension(textfield_dimension3));
				secCurrentQualityTextField.setBackground(Color.lightGray);
				secCurrentQualityTextField.setEditable(false);
				secCurrentQualityTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return secCurrentQualityTextField;
	}

	protected JTextField getSecIncomingQualityTextField() {
		if (secIncomingQualityTextField == null) {
			try {
				secIncomingQualityTextField = new JTextField();
				secIncomingQualityTextField
				        .setName("SecIncomingQualityTextField");
				secIncomingQualityTextField
				        .setPreferredSize(new Dimension(textfield_dimension3));
				secIncomingQualityTextField
				        .setMinimumSize(new Dimension(textfield_dimension3));
				secIncomingQualityTextField.setBackground(Color.lightGray);
				secIncomingQualityTextField.setEditable(false);
				secIncomingQualityTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return secIncomingQualityTextField;
	}

	protected JTextField getThirdCurrentQualityTextField() {
		if (thirdCurrentQualityTextField == null) {
			try {
				thirdCurrentQualityTextField = new JTextField();
				thirdCurrentQualityTextField.setName("ThirdCurrentQualityTextField");
				thirdCurrentQualityTextField
						.setPreferredSize(new Dimension(textfield_dimension3));
				thirdCurrentQualityTextField
						.setMinimumSize(new Dimension(textfield_dimension3));
				thirdCurrentQualityTextField.setBackground(Color.lightGray);
				thirdCurrentQualityTextField.setEditable(false);
				thirdCurrentQualityTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return thirdCurrentQualityTextField;
	}

	protected JTextField getThirdIncomingQualityTextField() {
		if (thirdIncomingQualityTextField == null) {
			try {
				thirdIncomingQualityTextField = new JTextField();
				thirdIncomingQualityTextField
						.setName("ThirdIncomingQualityTextField");
				thirdIncomingQualityTextField
						.setPreferredSize(new Dimension(textfield_dimension3));
				thirdIncomingQualityTextField
						.setMinimumSize(new Dimension(textfield_dimension3));
				thirdIncomingQualityTextField.setBackground(Color.lightGray);
				thirdIncomingQualityTextField.setEditable(false);
				thirdIncomingQualityTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return thirdIncomingQualityTextField;
	}

	protected JTextField getFourthCurrentQualityTextField() {
		if (fourthCurrentQualityTextField == null) {
			try {
				fourthCurrentQualityTextField = new JTextField();
				fourthCurrentQualityTextField.setName("FourthCurrentQualityTextField");
				fourthCurrentQualityTextField
						.setPreferredSize(new Dimension(textfield_dimension3));
				fourthCurrentQualityTextField
						.setMinimumSize(new Dimension(textfield_dimension3));
				fourthCurrentQualityTextField.setBackground(Color.lightGray);
				fourthCurrentQualityTextField.setEditable(false);
				fourthCurrentQualityTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return fourthCurrentQualityTextField;
	}

	protected JTextField getFourthIncomingQualityTextField() {
		if (fourthIncomingQualityTextField == null) {
			try {
				fourthIncomingQualityTextField = new JTextField();
				fourthIncomingQualityTextField
						.setName("FourthIncomingQualityTextField");
				fourthIncomingQualityTextField
						.setPreferredSize(new Dimension(textfield_dimension3));
				fourthIncomingQualityTextField
						.setMinimumSize(new Dimension(textfield_dimension3));
				fourthIncomingQualityTextField.setBackground(Color.lightGray);
				fourthIncomingQualityTextField.setEditable(false);
				fourthIncomingQualityTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return fourthIncomingQualityTextField;
	}

	/**
	 * Row label for grid row 5; setFieldsForNonShelfTimingGroup never hides it or the first row's
	 * label, so the first two rows are always shown.
	 */
	private JLabel getSecondaryLabel() {
		if (secondaryLabel == null) {
			try {
				secondaryLabel = new JLabel();
				secondaryLabel.setName("SecondaryLabel");
				secondaryLabel.setPreferredSize(new Dimension(label_dimension));
				secondaryLabel.setMinimumSize(new Dimension(label_dimension));
				secondaryLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				secondaryLabel.setVerticalAlignment(SwingConstants.CENTER);
				secondaryLabel.setText(syncBundle.getStringSafely("Second:"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return secondaryLabel;
	}

	/**
	 * Row label for grid row 6; it and the third row's fields are hidden by
	 * setFieldsForNonShelfTimingGroup(false) and shown again by passing true.
	 */
	private JLabel getThirdLabel() {
		if (thirdLabel == null) {
			try {
				thirdLabel = new JLabel();
				thirdLabel.setName("ThirdLabel");
				thirdLabel.setPreferredSize(new Dimension(label_dimension));
				thirdLabel.setMinimumSize(new Dimension(label_dimension));
				thirdLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				thirdLabel.setVerticalAlignment(SwingConstants.CENTER);
				thirdLabel.setText(syncBundle.getStringSafely("Third:"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return thirdLabel;
	}

	private JLabel getFourthLabel() {
		if (fourthLabel == null) {
			try {
				fourthLabel = new JLabel();
				fourthLabel.setName("FourthLabel");
				fourthLabel.setPreferredSize(new Dimension(label_dimension));
				fourthLabel.setMinimumSize(new Dimension(label_dimension));
				fourthLabel.setHorizontalAlignment(SwingConstants.RIGHT);
				fourthLabel.setVerticalAlignment(SwingConstants.CENTER);
				fourthLabel.setText(syncBundle.getStringSafely("Fourth:"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return fourthLabel;
	}

	protected JTextField getSecProvisionedQualityTextField() {
		if (secProvisionedQualityTextField == null) {
			try {
				secProvisionedQualityTextField = new JTextField();
				secProvisionedQualityTextField
				        .setName("SecProvisionedQualityTextField");
				secProvisionedQualityTextField
				        .setPreferredSize(new Dimension(textfield_dimension2));
				secProvisionedQualityTextField
				        .setMinimumSize(new Dimension(textfield_dimension2));
				secProvisionedQualityTextField.setBackground(Color.lightGray);
				secProvisionedQualityTextField.setEditable(false);
				secProvisionedQualityTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return secProvisionedQualityTextField;
	}

	protected JTextField getThirdProvisionedQualityTextField() {
		if (thirdProvisionedQualityTextField == null) {
			try {
				thirdProvisionedQualityTextField = new JTextField();
				thirdProvisionedQualityTextField
						.setName("ThirdProvisionedQualityTextField");
				thirdProvisionedQualityTextField
						.setPreferredSize(new Dimension(textfield_dimension2));
				thirdProvisionedQualityTextField
						.setMinimumSize(new Dimension(textfield_dimension2));
				thirdProvisionedQualityTextField.setBackground(Color.lightGray);
				thirdProvisionedQualityTextField.setEditable(false);
				thirdProvisionedQualityTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return thirdProvisionedQualityTextField;
	}

	protected JTextField getFourthProvisionedQualityTextField() {
		if (fourthProvisionedQualityTextField == null) {
			try {
				fourthProvisionedQualityTextField = new JTextField();
				fourthProvisionedQualityTextField
						.setName("FourthProvisionedQualityTextField");
				fourthProvisionedQualityTextField
						.setPreferredSize(new Dimension(textfield_dimension2));
				fourthProvisionedQualityTextField
						.setMinimumSize(new Dimension(textfield_dimension2));
				fourthProvisionedQualityTextField.setBackground(Color.lightGray);
				fourthProvisionedQualityTextField.setEditable(false);
				fourthProvisionedQualityTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return fourthProvisionedQualityTextField;
	}

	protected JTextField getSecSourceTextField() {
		if (secSourceTextField == null) {
			try {
				secSourceTextField = new JMarginTextField();
				secSourceTextField.enableDefaultToolTip(true);
				secSourceTextField.setName("SecSourceTextField");
				secSourceTextField
				        .setPreferredSize(new Dimension(source_textfield_dimension));
				secSourceTextField
				        .setMinimumSize(new Dimension(source_textfield_dimension));
				secSourceTextField.setEditable(false);
				secSourceTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return secSourceTextField;
	}

	protected JTextField getThirdSourceTextField() {
		if (thirdSourceTextField == null) {
			try {
				thirdSourceTextField = new JMarginTextField();
				thirdSourceTextField.enableDefaultToolTip(true);
				thirdSourceTextField.setName("ThirdSourceTextField");
				thirdSourceTextField
						.setPreferredSize(new Dimension(source_textfield_dimension));
				thirdSourceTextField
						.setMinimumSize(new Dimension(source_textfield_dimension));
				thirdSourceTextField.setEditable(false);
				thirdSourceTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return thirdSourceTextField;
	}

	protected JTextField getFourthSourceTextField() {
		if (fourthSourceTextField == null) {
			try {
				fourthSourceTextField = new JMarginTextField();
				fourthSourceTextField.enableDefaultToolTip(true);
				fourthSourceTextField.setName("FourthSourceTextField");
				fourthSourceTextField
						.setPreferredSize(new Dimension(source_textfield_dimension));
				fourthSourceTextField
						.setMinimumSize(new Dimension(source_textfield_dimension));
				fourthSourceTextField.setEditable(false);
				fourthSourceTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return fourthSourceTextField;
	}

	/**
	 * The second to fourth state fields set empty text explicitly; the first relies on the
	 * JTextField default, which also starts empty, so all four start blank.
	 */
	protected JTextField getSecStateTextField() {
		if (secStateTextField == null) {
			try {
				secStateTextField = new JTextField();
				secStateTextField.setName("SecStateTextField");
				secStateTextField
				        .setPreferredSize(new Dimension(textfield_dimension));
				secStateTextField.setMinimumSize(new Dimension(textfield_dimension));
				secStateTextField.setText("");
				secStateTextField.setBackground(Color.lightGray);
				secStateTextField.setEditable(false);
				secStateTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return secStateTextField;
	}

	protected JTextField getThirdStateTextField() {
		if (thirdStateTextField == null) {
			try {
				thirdStateTextField = new JTextField();
				thirdStateTextField.setName("ThirdStateTextField");
				thirdStateTextField
						.setPreferredSize(new Dimension(textfield_dimension));
				thirdStateTextField.setMinimumSize(new Dimension(textfield_dimension));
				thirdStateTextField.setText("");
				thirdStateTextField.setBackground(Color.lightGray);
				thirdStateTextField.setEditable(false);
				thirdStateTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return thirdStateTextField;
	}

	protected JTextField getFourthStateTextField() {
		if (fourthStateTextField == null) {
			try {
				fourthStateTextField = new JTextField();
				fourthStateTextField.setName("FourthStateTextField");
				fourthStateTextField
						.setPreferredSize(new Dimension(textfield_dimension));
				fourthStateTextField.setMinimumSize(new Dimension(textfield_dimension));
				fourthStateTextField.setText("");
				fourthStateTextField.setBackground(Color.lightGray);
				fourthStateTextField.setEditable(false);
				fourthStateTextField.setMargin(new Insets(0, 2, 0, 0));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return fourthStateTextField;
	}

	/**
	 * Caption over column 1 in row 3, left-aligned; it shares label_dimension2 with the State
	 * caption.
	 */
	private JLabel getSourceLabel() {
		if (sourceLabel == null) {
			try {
				sourceLabel = new JLabel();
				sourceLabel.setName("SourceLabel");
				sourceLabel.setPreferredSize(new Dimension(label_dimension2));
				sourceLabel.setHorizontalAlignment(SwingConstants.LEFT);
				sourceLabel.setText(syncBundle.getStringSafely("Source"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return sourceLabel;
	}

	private JLabel getStateLabel() {
		if (stateLabel == null) {
			try {
				stateLabel = new JLabel();
				stateLabel.setName("StateLabel");
				stateLabel.setPreferredSize(new Dimension(label_dimension2));
				stateLabel.setHorizontalAlignment(SwingConstants.LEFT);
				stateLabel.setText(syncBundle.getStringSafely("State"));
			} catch (Throwable except) {
				handleException(except);
			}
		}
		return stateLabel;
	}

	/**
	 * Every getter sends its failure here. The trace goes to standard output and nothing is
	 * rethrown, so the getter returns normally with whatever its field holds.
	 */
	private void handleException(Throwable exception) {
		exception.printStackTrace(System.out);
	}

	/**
	 * Places every component by GridBagLayout column and row: column 0 holds the four row labels,
	 * columns 1 and 2 source and state, and columns 3, 4 and 5 the incoming, provisioned and
	 * current quality fields. Rows 1 to 3 hold the stacked column captions and rows 4 to 7 the
	 * four references; row 0 is never used. All weights are 0, so each cell stays at its preferred
	 * size and GridBagLayout centres the grid in any extra space.
	 */
	private void initialize() {
		GridBagConstraints constraintsPrimaryLabel = new GridBagConstraints();
		GridBagConstraints constraintsSecondaryLabel = new GridBagConstraints();
		GridBagConstraints constraintsSourceLabel = new GridBagConstraints();
		GridBagConstraints constraintsPriSourceTextField = new GridBagConstraints();
		GridBagConstraints constraintsSecSourceTextField = new GridBagConstraints();
		GridBagConstraints constraintsStateLabel = new GridBagConstraints();
		GridBagConstraints constraintsPriStateTextField = new GridBagConstraints();
		GridBagConstraints constraintsSecStateTextField = new GridBagConstraints();
		GridBagConstraints constraintsCurrentLabel = new GridBagConstraints();
		GridBagConstraints constraintsCurrentQualityLabel = new GridBagConstraints();
		GridBagConstraints constraintsPriCurrentQualityTextField = new GridBagConstraints();
		GridBagConstraints constraintsSecCurrentQualityTextField = new GridBagConstraints();
		GridBagConstraints constraintsProvisionedLabel = new GridBagConstraints();
		GridBagConstraints constraintsProvisionedQualityLabel = new GridBagConstraints();
		GridBagConstraints constraintsIncomingLabel1 = new GridBagConstraints();
		GridBagConstraints constraintsIncomingLabel2 = new GridBagConstraints();
		GridBagConstraints constraintsIncomingLabel3 = new GridBagConstraints();
		GridBagConstraints constraintsIncomingQualityLabel = new GridBagConstraints();
		GridBagConstraints constraintsReceivedLabel = new GridBagConstraints();
		GridBagConstraints constraintsPriProvisionedQualityTextField = new GridBagConstraints();
		GridBagConstraints constraintsSecProvisionedQualityTextField = new GridBagConstraints();
		GridBagConstraints constraintsPriIncomingQualityTextField = new GridBagConstraints();
		GridBagConstraints constraintsSecIncomingQualityTextField = new GridBagConstraints();
		GridBagConstraints constraintsThirdLabel = new GridBagConstraints();
		GridBagConstraints constraintsThirdSourceTextField = new GridBagConstraints();
		GridBagConstraints constraintsThirdStateTextField = new GridBagConstraints();
		GridBagConstraints constraintsThirdCurrentQualityTextField = new GridBagConstraints();
		GridBagConstraints constraintsThirdProvisionedQualityTextField = new GridBagConstraints();
		GridBagConstraints constraintsThirdIncomingQualityTextField = new GridBagConstraints();
		GridBagConstraints constraintsFourthLabel = new GridBagConstraints();
		GridBagConstraints constraintsFourthSourceTextField = new GridBagConstraints();
		GridBagConstraints constraintsFourthStateTextField = new GridBagConstraints();
		GridBagConstraints constraintsFourthCurrentQualityTextField = new GridBagConstraints();
		GridBagConstraints constraintsFourthProvisionedQualityTextField = new GridBagConstraints();
		GridBagConstraints constraintsFourthIncomingQualityTextField = new GridBagConstraints();
        // The layout has to be set before the add calls, since the constraints objects passed with
        // each component are read only by a GridBagLayout.
        this.setName("ReferenceView");
        this.setLayout(new GridBagLayout());
        // Each constraints object serves one component only, so editing one cell's values never
        // moves another component.
        constraintsPrimaryLabel.gridx = 0;
        constraintsPrimaryLabel.gridy = 4;
        constraintsPrimaryLabel.gridwidth = 1;
        constraintsPrimaryLabel.gridheight = 1;
        constraintsPrimaryLabel.anchor = GridBagConstraints.NORTHWEST;
        constraintsPrimaryLabel.weightx = 0.0D;
        constraintsPrimaryLabel.weighty = 0.0D;
        // Bottom inset 4 spaces the reference rows apart and right inset 4 spaces the columns; the
        // same pair repeats for every data cell except in column 5, which drops the right inset.
        constraintsPrimaryLabel.insets = new Insets(0, 0, 4, 4);
        this.add(getPrimaryLabel(), constraintsPrimaryLabel);
        constraintsSecondaryLabel.gridx = 0;
        constraintsSecondaryLabel.gridy = 5;
        constraintsSecondaryLabel.gridwidth = 1;
        constraintsSecondaryLabel.gridheight = 1;
        constraintsSecondaryLabel.anchor = GridBagConstraints.NORTHWEST;
        constraintsSecondaryLabel.weightx = 0.0D;
        constraintsSecondaryLabel.weighty = 0.0D;
        constraintsSecondaryLabel.insets = new Insets(0, 0, 4, 4);
        this.add(getSecondaryLabel(), constraintsSecondaryLabel);
        constraintsThirdLabel.gridx = 0;
        constraintsThirdLabel.gridy = 6;
        constraintsThirdLabel.gridwidth = 1;
        constraintsThirdLabel.gridheight = 1;
        constraintsThirdLabel.anchor = GridBagConstraints.NORTHWEST;
        constraintsThirdLabel.weightx = 0.0D;
        constraintsThirdLabel.weighty = 0.0D;
        constraintsThirdLabel.insets = new Insets(0, 0, 4, 4);
        this.add(getThirdLabel(), constraintsThirdLabel);
        constraintsFourthLabel.gridx = 0;
        constraintsFourthLabel.gridy = 7;
        constraintsFourthLabel.gridwidth = 1;
        constraintsFourthLabel.gridheight = 1;
        constraintsFourthLabel.anchor = GridBagConstraints.NORTHWEST;
        constraintsFourthLabel.weightx = 0.0D;
        constraintsFourthLabel.weighty = 0.0D;
        constraintsFourthLabel.insets = new Insets(0, 0, 4, 4);
        this.add(getFourthLabel(), constraintsFourthLabel);
        // The Source and State captions get no insets, so they sit directly on top of the first
        // reference row, while the three quality captions in row 3 keep a 4 pixel bottom gap.
        constraintsSourceLabel.gridx = 1;
        constraintsSourceLabel.gridy = 3;
        constraintsSourceLabel.gridwidth = 1;
        constraintsSourceLabel.gridheight = 1;
        constraintsSourceLabel.anchor = GridBagConstraints.NORTHWEST;
        constraintsSourceLabel.weightx = 0.0D;
        constraintsSourceLabel.weighty = 0.0D;
        this.add(getSourceLabel(), constraintsSourceLabel);
        constraintsPriSourceTextField.gridx = 1;
        constraintsPriSourceTextField.gridy = 4;
        constraintsPriSourceTextField.gridwidth = 1;
        constraintsPriSourceTextField.gridheight = 1;
        constraintsPriSourceTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsPriSourceTextField.weightx = 0.0D;
        constraintsPriSourceTextField.weighty = 0.0D;
        constraintsPriSourceTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getPriSourceTextField(), constraintsPriSourceTextField);
        constraintsSecSourceTextField.gridx = 1;
        constraintsSecSourceTextField.gridy = 5;
        constraintsSecSourceTextField.gridwidth = 1;
        constraintsSecSourceTextField.gridheight = 1;
        constraintsSecSourceTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsSecSourceTextField.weightx = 0.0D;
        constraintsSecSourceTextField.weighty = 0.0D;
        constraintsSecSourceTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getSecSourceTextField(), constraintsSecSourceTextField);
        constraintsThirdSourceTextField.gridx = 1;
        constraintsThirdSourceTextField.gridy = 6;
        constraintsThirdSourceTextField.gridwidth = 1;
        constraintsThirdSourceTextField.gridheight = 1;
        constraintsThirdSourceTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsThirdSourceTextField.weightx = 0.0D;
        constraintsThirdSourceTextField.weighty = 0.0D;
        constraintsThirdSourceTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getThirdSourceTextField(), constraintsThirdSourceTextField);
        constraintsFourthSourceTextField.gridx = 1;
        constraintsFourthSourceTextField.gridy = 7;
        constraintsFourthSourceTextField.gridwidth = 1;
        constraintsFourthSourceTextField.gridheight = 1;
        constraintsFourthSourceTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsFourthSourceTextField.weightx = 0.0D;
        constraintsFourthSourceTextField.weighty = 0.0D;
        constraintsFourthSourceTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getFourthSourceTextField(), constraintsFourthSourceTextField);
        // Column 2 is laid out like column 1: caption in row 3, then one state field per reference
        // in rows 4 to 7.
        constraintsStateLabel.gridx = 2;
        constraintsStateLabel.gridy = 3;
        constraintsStateLabel.gridwidth = 1;
        constraintsStateLabel.gridheight = 1;
        constraintsStateLabel.anchor = GridBagConstraints.NORTHWEST;
        constraintsStateLabel.weightx = 0.0D;
        constraintsStateLabel.weighty = 0.0D;
        this.add(getStateLabel(), constraintsStateLabel);
        constraintsPriStateTextField.gridx = 2;
        constraintsPriStateTextField.gridy = 4;
        constraintsPriStateTextField.gridwidth = 1;
        constraintsPriStateTextField.gridheight = 1;
        constraintsPriStateTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsPriStateTextField.weightx = 0.0D;
        constraintsPriStateTextField.weighty = 0.0D;
        constraintsPriStateTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getPriStateTextField(), constraintsPriStateTextField);
        constraintsSecStateTextField.gridx = 2;
        constraintsSecStateTextField.gridy = 5;
        constraintsSecStateTextField.gridwidth = 1;
        constraintsSecStateTextField.gridheight = 1;
        constraintsSecStateTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsSecStateTextField.weightx = 0.0D;
        constraintsSecStateTextField.weighty = 0.0D;
        constraintsSecStateTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getSecStateTextField(), constraintsSecStateTextField);
        constraintsThirdStateTextField.gridx = 2;
        constraintsThirdStateTextField.gridy = 6;
        constraintsThirdStateTextField.gridwidth = 1;
        constraintsThirdStateTextField.gridheight = 1;
        constraintsThirdStateTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsThirdStateTextField.weightx = 0.0D;
        constraintsThirdStateTextField.weighty = 0.0D;
        constraintsThirdStateTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getThirdStateTextField(), constraintsThirdStateTextField);
        constraintsFourthStateTextField.gridx = 2;
        constraintsFourthStateTextField.gridy = 7;
        constraintsFourthStateTextField.gridwidth = 1;
        constraintsFourthStateTextField.gridheight = 1;
        constraintsFourthStateTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsFourthStateTextField.weightx = 0.0D;
        constraintsFourthStateTextField.weighty = 0.0D;
        constraintsFourthStateTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getFourthStateTextField(), constraintsFourthStateTextField);
        // Row 1 starts the three stacked captions of column 3; its 2 pixel bottom inset separates
        // it from the Received line in row 2, which has no bottom inset of its own.
        constraintsIncomingLabel1.gridx = 3;
        constraintsIncomingLabel1.gridy = 1;
        constraintsIncomingLabel1.gridwidth = 1;
        constraintsIncomingLabel1.gridheight = 1;
        constraintsIncomingLabel1.anchor = GridBagConstraints.NORTHWEST;
        constraintsIncomingLabel1.weightx = 0.0D;
        constraintsIncomingLabel1.weighty = 0.0D;
        constraintsIncomingLabel1.insets = new Insets(0, 0, 2, 4);
        this.add(getIncomingLabel1(), constraintsIncomingLabel1);
        constraintsReceivedLabel.gridx = 3;
        constraintsReceivedLabel.gridy = 2;
        constraintsReceivedLabel.gridwidth = 1;
        constraintsReceivedLabel.gridheight = 1;
        constraintsReceivedLabel.anchor = GridBagConstraints.NORTHWEST;
        constraintsReceivedLabel.weightx = 0.0D;
        constraintsReceivedLabel.weighty = 0.0D;
        constraintsReceivedLabel.insets = new Insets(0, 0, 0, 4);
        this.add(getReceivedLabel(), constraintsReceivedLabel);
        constraintsIncomingQualityLabel.gridx = 3;
        constraintsIncomingQualityLabel.gridy = 3;
        constraintsIncomingQualityLabel.gridwidth = 1;
        constraintsIncomingQualityLabel.gridheight = 1;
        constraintsIncomingQualityLabel.anchor = GridBagConstraints.NORTHWEST;
        constraintsIncomingQualityLabel.weightx = 0.0D;
        constraintsIncomingQualityLabel.weighty = 0.0D;
        constraintsIncomingQualityLabel.insets = new Insets(0, 0, 4, 4);
        this.add(getIncomingQualityLabel(), constraintsIncomingQualityLabel);
        // Incoming quality values for rows 4 to 7. Rows 6 and 7 are added here for every timing
        // group and only hidden later by setView.
        constraintsPriIncomingQualityTextField.gridx = 3;
        constraintsPriIncomingQualityTextField.gridy = 4;
        constraintsPriIncomingQualityTextField.gridwidth = 1;
        constraintsPriIncomingQualityTextField.gridheight = 1;
        constraintsPriIncomingQualityTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsPriIncomingQualityTextField.weightx = 0.0D;
        constraintsPriIncomingQualityTextField.weighty = 0.0D;
        constraintsPriIncomingQualityTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getPriIncomingQualityTextField(),
                constraintsPriIncomingQualityTextField);
        constraintsSecIncomingQualityTextField.gridx = 3;
        constraintsSecIncomingQualityTextField.gridy = 5;
        constraintsSecIncomingQualityTextField.gridwidth = 1;
        constraintsSecIncomingQualityTextField.gridheight = 1;
        constraintsSecIncomingQualityTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsSecIncomingQualityTextField.weightx = 0.0D;
        constraintsSecIncomingQualityTextField.weighty = 0.0D;
        constraintsSecIncomingQualityTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getSecIncomingQualityTextField(),
                constraintsSecIncomingQualityTextField);
        constraintsThirdIncomingQualityTextField.gridx = 3;
        constraintsThirdIncomingQualityTextField.gridy = 6;
        constraintsThirdIncomingQualityTextField.gridwidth = 1;
        constraintsThirdIncomingQualityTextField.gridheight = 1;
        constraintsThirdIncomingQualityTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsThirdIncomingQualityTextField.weightx = 0.0D;
        constraintsThirdIncomingQualityTextField.weighty = 0.0D;
        constraintsThirdIncomingQualityTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getThirdIncomingQualityTextField(),
                constraintsThirdIncomingQualityTextField);

        constraintsFourthIncomingQualityTextField.gridx = 3;
        constraintsFourthIncomingQualityTextField.gridy = 7;
        constraintsFourthIncomingQualityTextField.gridwidth = 1;
        constraintsFourthIncomingQualityTextField.gridheight = 1;
        constraintsFourthIncomingQualityTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsFourthIncomingQualityTextField.weightx = 0.0D;
        constraintsFourthIncomingQualityTextField.weighty = 0.0D;
        constraintsFourthIncomingQualityTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getFourthIncomingQualityTextField(),
                constraintsFourthIncomingQualityTextField);
        // Column 4, provisioned quality, follows the same row pattern as column 3, headed by
        // IncomingLabel2 and the Provisioned label.
        constraintsIncomingLabel2.gridx = 4;
        constraintsIncomingLabel2.gridy = 1;
        constraintsIncomingLabel2.gridwidth = 1;
        constraintsIncomingLabel2.gridheight = 1;
        constraintsIncomingLabel2.anchor = GridBagConstraints.NORTHWEST;
        constraintsIncomingLabel2.weightx = 0.0D;
        constraintsIncomingLabel2.weighty = 0.0D;
        constraintsIncomingLabel2.insets = new Insets(0, 0, 2, 4);
        this.add(getIncomingLabel2(), constraintsIncomingLabel2);
        constraintsProvisionedLabel.gridx = 4;
        constraintsProvisionedLabel.gridy = 2;
        constraintsProvisionedLabel.gridwidth = 1;
        constraintsProvisionedLabel.gridheight = 1;
        constraintsProvisionedLabel.anchor = GridBagConstraints.NORTHWEST;
        constraintsProvisionedLabel.weightx = 0.0D;
        constraintsProvisionedLabel.weighty = 0.0D;
        constraintsProvisionedLabel.insets = new Insets(0, 0, 0, 4);
        this.add(getProvisionedLabel(), constraintsProvisionedLabel);
        constraintsProvisionedQualityLabel.gridx = 4;
        constraintsProvisionedQualityLabel.gridy = 3;
        constraintsProvisionedQualityLabel.gridwidth = 1;
        constraintsProvisionedQualityLabel.gridheight = 1;
        constraintsProvisionedQualityLabel.anchor = GridBagConstraints.NORTHWEST;
        constraintsProvisionedQualityLabel.weightx = 0.0D;
        constraintsProvisionedQualityLabel.weighty = 0.0D;
        constraintsProvisionedQualityLabel.insets = new Insets(0, 0, 4, 4);
        this.add(getProvisionedQualityLabel(),
                constraintsProvisionedQualityLabel);
        constraintsPriProvisionedQualityTextField.gridx = 4;
        constraintsPriProvisionedQualityTextField.gridy = 4;
        constraintsPriProvisionedQualityTextField.gridwidth = 1;
        constraintsPriProvisionedQualityTextField.gridheight = 1;
        // Only the provisioned fields fill horizontally, so they take the column's full width
        // minus the right inset instead of their own 50 pixels.
        constraintsPriProvisionedQualityTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsPriProvisionedQualityTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsPriProvisionedQualityTextField.weightx = 0.0D;
        constraintsPriProvisionedQualityTextField.weighty = 0.0D;
        constraintsPriProvisionedQualityTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getPriProvisionedQualityTextField(),
                constraintsPriProvisionedQualityTextField);
        constraintsSecProvisionedQualityTextField.gridx = 4;
        constraintsSecProvisionedQualityTextField.gridy = 5;
        constraintsSecProvisionedQualityTextField.gridwidth = 1;
        constraintsSecProvisionedQualityTextField.gridheight = 1;
        constraintsSecProvisionedQualityTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsSecProvisionedQualityTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsSecProvisionedQualityTextField.weightx = 0.0D;
        constraintsSecProvisionedQualityTextField.weighty = 0.0D;
        constraintsSecProvisionedQualityTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getSecProvisionedQualityTextField(),
                constraintsSecProvisionedQualityTextField);
        constraintsThirdProvisionedQualityTextField.gridx = 4;
        constraintsThirdProvisionedQualityTextField.gridy = 6;
        constraintsThirdProvisionedQualityTextField.gridwidth = 1;
        constraintsThirdProvisionedQualityTextField.gridheight = 1;
        constraintsThirdProvisionedQualityTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsThirdProvisionedQualityTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsThirdProvisionedQualityTextField.weightx = 0.0D;
        constraintsThirdProvisionedQualityTextField.weighty = 0.0D;
        constraintsThirdProvisionedQualityTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getThirdProvisionedQualityTextField(),
                constraintsThirdProvisionedQualityTextField);

        constraintsFourthProvisionedQualityTextField.gridx = 4;
        constraintsFourthProvisionedQualityTextField.gridy = 7;
        constraintsFourthProvisionedQualityTextField.gridwidth = 1;
        constraintsFourthProvisionedQualityTextField.gridheight = 1;
        constraintsFourthProvisionedQualityTextField.fill = GridBagConstraints.HORIZONTAL;
        constraintsFourthProvisionedQualityTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsFourthProvisionedQualityTextField.weightx = 0.0D;
        constraintsFourthProvisionedQualityTextField.weighty = 0.0D;
        constraintsFourthProvisionedQualityTextField.insets = new Insets(0, 0, 4, 4);
        this.add(getFourthProvisionedQualityTextField(),
                constraintsFourthProvisionedQualityTextField);
        // Column 5, current quality, is the right-most column: its captions and fields all use a
        // right inset of 0, so nothing pads it against the panel's border.
        constraintsIncomingLabel3.gridx = 5;
        constraintsIncomingLabel3.gridy = 1;
        constraintsIncomingLabel3.gridwidth = 1;
        constraintsIncomingLabel3.gridheight = 1;
        constraintsIncomingLabel3.anchor = GridBagConstraints.NORTHWEST;
        constraintsIncomingLabel3.weightx = 0.0D;
        constraintsIncomingLabel3.weighty = 0.0D;
        constraintsIncomingLabel3.insets = new Insets(0, 0, 2, 0);
        this.add(getIncomingLabel3(), constraintsIncomingLabel3);
        constraintsCurrentLabel.gridx = 5;
        constraintsCurrentLabel.gridy = 2;
        constraintsCurrentLabel.gridwidth = 1;
        constraintsCurrentLabel.gridheight = 1;
        constraintsCurrentLabel.anchor = GridBagConstraints.NORTHWEST;
        constraintsCurrentLabel.weightx = 0.0D;
        constraintsCurrentLabel.weighty = 0.0D;
        constraintsCurrentLabel.insets = new Insets(0, 0, 0, 0);
        this.add(getCurrentLabel(), constraintsCurrentLabel);
        constraintsCurrentQualityLabel.gridx = 5;
        constraintsCurrentQualityLabel.gridy = 3;
        constraintsCurrentQualityLabel.gridwidth = 1;
        constraintsCurrentQualityLabel.gridheight = 1;
        constraintsCurrentQualityLabel.anchor = GridBagConstraints.NORTHWEST;
        constraintsCurrentQualityLabel.weightx = 0.0D;
        constraintsCurrentQualityLabel.weighty = 0.0D;
        constraintsCurrentQualityLabel.insets = new Insets(0, 0, 4, 0);
        this.add(getCurrentQualityLabel(), constraintsCurrentQualityLabel);
        constraintsPriCurrentQualityTextField.gridx = 5;
        constraintsPriCurrentQualityTextField.gridy = 4;
        constraintsPriCurrentQualityTextField.gridwidth = 1;
        constraintsPriCurrentQualityTextField.gridheight = 1;
        constraintsPriCurrentQualityTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsPriCurrentQualityTextField.weightx = 0.0D;
        constraintsPriCurrentQualityTextField.weighty = 0.0D;
        constraintsPriCurrentQualityTextField.insets = new Insets(0, 0, 4, 0);
        this.add(getPriCurrentQualityTextField(),
                constraintsPriCurrentQualityTextField);
        constraintsSecCurrentQualityTextField.gridx = 5;
        constraintsSecCurrentQualityTextField.gridy = 5;
        constraintsSecCurrentQualityTextField.gridwidth = 1;
        constraintsSecCurrentQualityTextField.gridheight = 1;
        constraintsSecCurrentQualityTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsSecCurrentQualityTextField.weightx = 0.0D;
        constraintsSecCurrentQualityTextField.weighty = 0.0D;
        constraintsSecCurrentQualityTextField.insets = new Insets(0, 0, 4, 0);
        this.add(getSecCurrentQualityTextField(),
                constraintsSecCurrentQualityTextField);
        constraintsThirdCurrentQualityTextField.gridx = 5;
        constraintsThirdCurrentQualityTextField.gridy = 6;
        constraintsThirdCurrentQualityTextField.gridwidth = 1;
        constraintsThirdCurrentQualityTextField.gridheight = 1;
        constraintsThirdCurrentQualityTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsThirdCurrentQualityTextField.weightx = 0.0D;
        constraintsThirdCurrentQualityTextField.weighty = 0.0D;
        constraintsThirdCurrentQualityTextField.insets = new Insets(0, 0, 4, 0);
        this.add(getThirdCurrentQualityTextField(),
                constraintsThirdCurrentQualityTextField);
        constraintsFourthCurrentQualityTextField.gridx = 5;
        constraintsFourthCurrentQualityTextField.gridy = 7;
        constraintsFourthCurrentQualityTextField.gridwidth = 1;
        constraintsFourthCurrentQualityTextField.gridheight = 1;
        constraintsFourthCurrentQualityTextField.anchor = GridBagConstraints.NORTHWEST;
        constraintsFourthCurrentQualityTextField.weightx = 0.0D;
        constraintsFourthCurrentQualityTextField.weighty = 0.0D;
        constraintsFourthCurrentQualityTextField.insets = new Insets(0, 0, 4, 0);
        this.add(getFourthCurrentQualityTextField(),
                constraintsFourthCurrentQualityTextField);
        // Help ids are set as the last step, after every component has been added to the panel.
        setHelpIDs();
    }

	/**
	 * Standalone preview: builds the panel with no viking, switches it to the unequipped look and
	 * shows it in a packed frame. Any exception is printed instead of ending main abruptly.
	 */
	public static void main(String[] args) {
		try {
			JFrame frame = new javax.swing.JFrame();
			com.jalnovel.optical.viking.synchronization.ReferenceView aReferenceView = 
				new com.jalnovel.optical.viking.synchronization.ReferenceView(null);
			// disableAll runs before the frame is packed and shown, so the preview opens with the
			// Unequipped border and every field empty and greyed.
			aReferenceView.disableAll();
			// The string form of add places the panel in the centre of the content pane's
			// BorderLayout.
			frame.getContentPane().add("Center", aReferenceView);
			frame.pack();
			frame.setVisible(true);
		} catch (Throwable exception) {
			System.err.println("Exception occurred in main() of JPanel");
			exception.printStackTrace(System.out);
		}
	}

	/**
	 * Stores the title that disableAll and enableAll reuse and shows it at once with a plain
	 * etched border. Calling it after disableAll drops the Unequipped suffix from the border but
	 * leaves every component disabled.
	 */
	public void setBorderTitle(String borderTitle) {
		titleForBorder = borderTitle;
		setBorder(new TitledBorder(new EtchedBorder(), titleForBorder));
	}

	/**
	 * Marks all four rows Unavailable, third and fourth included, whatever timing group was last
	 * shown; it does not change row visibility, which stays as the last five-argument setView left
	 * it. Each setFailView(int) call already enables the panel and repaints.
	 */
	protected void setFailView() {
		setFailView(PRI);
		setFailView(SEC);
		setFailView(THIRD);
		setFailView(FOURTH);
		enableAll();
		repaint();
	}

	/**
	 * Writes the Unavailable bundle text into all five fields of the chosen row, including the
	 * source field, which still shows the text even when disableAll has left it disabled. Other
	 * rows keep their text.
	 */
	protected void setFailView(int id) {
		if (id == PRI) {
			getPriSourceTextField().setText(
			        syncBundle.getStringSafely("Unavailable"));
			getPriStateTextField().setText(
			        syncBundle.getStringSafely("Unavailable"));
			getPriCurrentQualityTextField().setText(
			        syncBundle.getStringSafely("Unavailable"));
			getPriProvisionedQualityTextField().setText(
			        syncBundle.getStringSafely("Unavailable"));
			getPriIncomingQualityTextField().setText(
			        syncBundle.getStringSafely("Unavailable"));
		} else if (id == SEC) {
			getSecSourceTextField().setText(
			        syncBundle.getStringSafely("Unavailable"));
			getSecStateTextField().setText(
			        syncBundle.getStringSafely("Unavailable"));
			getSecCurrentQualityTextField().setText(
			        syncBundle.getStringSafely("Unavailable"));
			getSecProvisionedQualityTextField().setText(
			        syncBundle.getStringSafely("Unavailable"));
			getSecIncomingQualityTextField().setText(
			        syncBundle.getStringSafely("Unavailable"));
		} else if (id == THIRD) {
			getThirdSourceTextField().setText(
					syncBundle.getStringSafely("Unavailable"));
			getThirdStateTextField().setText(
					syncBundle.getStringSafely("Unavailable"));
			getThirdCurrentQualityTextField().setText(
					syncBundle.getStringSafely("Unavailable"));
			getThirdProvisionedQualityTextField().setText(
					syncBundle.getStringSafely("Unavailable"));
			getThirdIncomingQualityTextField().setText(
					syncBundle.getStringSafely("Unavailable"));
		} else if (id == FOURTH) {
			getFourthSourceTextField().setText(
					syncBundle.getStringSafely("Unavailable"));
			getFourthStateTextField().setText(
					syncBundle.getStringSafely("Unavailable"));
			getFourthCurrentQualityTextField().setText(
					syncBundle.getStringSafely("Unavailable"));
			getFourthProvisionedQualityTextField().setText(
					syncBundle.getStringSafely("Unavailable"));
			getFourthIncomingQualityTextField().setText(
					syncBundle.getStringSafely("Unavailable"));
		}
		// enableAll runs for every row id, so even a single failed row leaves the whole panel
		// enabled with the plain border.
		enableAll();
		repaint();
	}

	/**
	 * Applies the panel's fixed help id. initialize calls it as its last step; a subclass can
	 * override it, and a caller can pass a different id to setHelpIDs(String).
	 */
	protected void setHelpIDs() {
		String id = "sm.ome.r1.edittiminggeneration.dialog";
		setHelpIDs(id);
	}

	/**
	 * Public entry for callers that need a help id other than the fixed one; it passes this panel
	 * and the id straight to HelpSystem.setHelpIDForAll.
	 */
	public void setHelpIDs(String id) {
		HelpSystem.setHelpIDForAll(this, id);
	}

	/**
	 * Fills the grid from up to four ReferenceInfo objects. A null reference sends its row through
	 * setFailView; otherwise source, state and the three quality values are each written from
	 * toString(), a null state or quality becomes the Unavailable text, and a null source leaves
	 * the source field as it was. The third and fourth references are read only when tmgGroup
	 * starts with SHELF; otherwise they are ignored and their rows are hidden without being
	 * rewritten.
	 */
	protected void setView(ReferenceInfo priRef, ReferenceInfo secRef,
			ReferenceInfo thirdRef, ReferenceInfo fourthRef, String tmgGroup) {
        String toolTipText;
        // A missing first reference does not stop the others from being written; setFailView(PRI)
        // touches only grid row 4 before enabling the panel.
        if (priRef == null) {
            setFailView(PRI);
        } else {
            if (priRef.source != null) {
                // With a viking that reports bay id support, the field shows whatever appendBayId
                // returns for the source string; with no viking, as in main, the plain source
                // string is shown.
                if (viking != null && viking.isBayIDSupported()) {
                    getPriSourceTextField().setText(
                            viking.appendBayId(priRef.source.toString()));
                } else {
                    getPriSourceTextField().setText(priRef.source.toString());
                }
            }
            if (priRef.state != null) {
                getPriStateTextField().setText(priRef.state.toString());
            } else {
                getPriStateTextField().setText(
                        syncBundle.getStringSafely("Unavailable"));
            }
            // incomingSSM goes to the column 3 field, provSSM to column 4 and ssm to column 5.
            // Each non-null value is shown as its toString(); a value equal to EMPTY is still
            // written, and only its tooltip step is skipped.
            if (priRef.incomingSSM != null) {
                getPriIncomingQualityTextField().setText(
                        priRef.incomingSSM.toString());
                if (!priRef.incomingSSM.equals(EMPTY)) {
                    // Tooltip text comes from the bundle key formed by the value's string plus
                    // -TOOLTIP, so a value whose toString() is X looks up X-TOOLTIP. When the
                    // value equals EMPTY no lookup is made and the field's tooltip is left
                    // unchanged.
                    toolTipText = syncBundle.getStringSafely(priRef.incomingSSM.toString() + "-TOOLTIP");
                    getPriIncomingQualityTextField().setToolTipText(toolTipText);
                }
            } else {
                getPriIncomingQualityTextField().setText(
                        syncBundle.getStringSafely("Unavailable"));
            }
            // The provisioned value follows the same null, EMPTY and tooltip rules as the incoming
            // one, writing into the column 4 field.
            if (priRef.provSSM != null) {
                getPriProvisionedQualityTextField()
                        .setText(priRef.provSSM.toString());
                if (!priRef.provSSM.equals(EMPTY)) {
                    toolTipText = syncBundle.getStringSafely(priRef.provSSM.toString() + "-TOOLTIP");
                    getPriProvisionedQualityTextField().setToolTipText(toolTipText);
                }
            } else {
                getPriProvisionedQualityTextField().setText(
                        syncBundle.getStringSafely("Unavailable"));
            }
            // The current value, ssm, follows the same rules and writes into the column 5 field at
            // the right edge of the row.
            if (priRef.ssm != null) {
                getPriCurrentQualityTextField().setText(
                        priRef.ssm.toString());
                if (!priRef.ssm.equals(EMPTY)) {
                    toolTipText = syncBundle.getStringSafely(priRef.ssm.toString() + "-TOOLTIP");
                    getPriCurrentQualityTextField().setToolTipText(toolTipText);
                }
            } else {
                getPriCurrentQualityTextField().setText(
                        syncBundle.getStringSafely("Unavailable"));
            }
        }
        // The second reference follows the same steps as the first and is processed for every
        // timing group, so rows 4 and 5 are always refreshed.
        if (secRef == null) {
            setFailView(SEC);
        } else {
            if (secRef.source != null) {
                if (viking != null && viking.isBayIDSupported()) {
                    getSecSourceTextField().setText(
                            viking.appendBayId(secRef.source.toString()));
                } else {
                    getSecSourceTextField().setText(secRef.source.toString());
                }
            }
            if (secRef.state != null) {
                getSecStateTextField().setText(secRef.state.toString());
            } else {
                getSecStateTextField().setText(
                        syncBundle.getStringSafely("Unavailable"));
            }
            if (secRef.incomingSSM != null) {
                getSecIncomingQualityTextField().setText(
                        secRef.incomingSSM.toString());
                if (!secRef.incomingSSM.equals(EMPTY)) {
                    toolTipText = syncBundle.getStringSafely(secRef.incomingSSM.toString() + "-TOOLTIP");
                    getSecIncomingQualityTextField().setToolTipText(toolTipText);
                }
            } else {
                getSecIncomingQualityTextField().setText(
                        syncBundle.getStringSafely("Unavailable"));
            }
            if (secRef.provSSM != null) {
                getSecProvisionedQualityTextField()
                        .setText(secRef.provSSM.toString());
                if (!secRef.provSSM.equals(EMPTY)) {
                    toolTipText = syncBundle.getStringSafely(secRef.provSSM.toString() + "-TOOLTIP");
                    getSecProvisionedQualityTextField().setToolTipText(toolTipText);
                }
            } else {
                getSecProvisionedQualityTextField().setText(
                        syncBundle.getStringSafely("Unavailable"));
            }
            if (secRef.ssm != null) {
                getSecCurrentQualityTextField().setText(secRef.ssm.toString());
                if (!secRef.ssm.equals(EMPTY)) {
                    toolTipText = syncBundle.getStringSafely(secRef.ssm.toString() + "-TOOLTIP");
                    getSecCurrentQualityTextField().setToolTipText(toolTipText);
                }
            } else {
                getSecCurrentQualityTextField().setText(
                        syncBundle.getStringSafely("Unavailable"));
            }
        }
        // third and fourth references only apply to shelf timing groups
        if ((tmgGroup != null) && tmgGroup.startsWith("SHELF")) {
            // Reached only for shelf groups; a null third reference marks grid row 6 Unavailable
            // through setFailView(THIRD), and the fourth is still processed.
            if (thirdRef == null) {
                setFailView(THIRD);
            } else {
                if (thirdRef.source != null) {
                    if (viking != null && viking.isBayIDSupported()) {
                        getThirdSourceTextField().setText(viking.appendBayId(thirdRef.source.toString()));
                    } else {
                        getThirdSourceTextField().setText(thirdRef.source
                                .toString());
                    }
                }
                if (thirdRef.state != null) {
                    getThirdStateTextField().setText(thirdRef.state.toString());
                } else {
                    getThirdStateTextField().setText(syncBundle.getStringSafely("Unavailable"));
                }
                if (thirdRef.incomingSSM != null) {
                    getThirdIncomingQualityTextField().setText(thirdRef.incomingSSM.toString());
                    if (!thirdRef.incomingSSM.equals(EMPTY)) {
                        toolTipText = syncBundle.getStringSafely(thirdRef.incomingSSM.toString() + "-TOOLTIP");
                        getThirdIncomingQualityTextField().setToolTipText(toolTipText);
                    }
                } else {
                    getThirdIncomingQualityTextField().setText(syncBundle.getStringSafely("Unavailable"));
                }
                if (thirdRef.provSSM != null) {
                    getThirdProvisionedQualityTextField().setText(thirdRef.provSSM.toString());
                    if (!thirdRef.provSSM.equals(EMPTY)) {
                        toolTipText = syncBundle.getStringSafely(thirdRef.provSSM.toString() + "-TOOLTIP");
                        getThirdProvisionedQualityTextField().setToolTipText(toolTipText);
                    }
                } else {
                    getThirdProvisionedQualityTextField().setText(syncBundle.getStringSafely("Unavailable"));
                }
                if (thirdRef.ssm != null) {
                    getThirdCurrentQualityTextField().setText(thirdRef.ssm.toString());
                    if (!thirdRef.ssm.equals(EMPTY)) {
                        toolTipText = syncBundle.getStringSafely(thirdRef.ssm.toString() + "-TOOLTIP");
                        getThirdCurrentQualityTextField().setToolTipText(toolTipText);
                    }
                } else {
                    getThirdCurrentQualityTextField().setText(syncBundle.getStringSafely("Unavailable"));
                }
            }

            // The fourth reference is handled the same way for grid row 7, whether or not the
            // third was null.
            if (fourthRef == null) {
                setFailView(FOURTH);
            } else {
                if (fourthRef.source != null) {
                    if (viking != null && viking.isBayIDSupported()) {
                        getFourthSourceTextField().setText(viking.appendBayId(fourthRef.source.toString()));
                    } else {
                        getFourthSourceTextField().setText(fourthRef.source.toString());
                    }
                }
                if (fourthRef.state != null) {
                    getFourthStateTextField().setText(fourthRef.state.toString());
                } else {
                    getFourthStateTextField().setText(syncBundle.getStringSafely("Unavailable"));
                }
                if (fourthRef.incomingSSM != null) {
                    getFourthIncomingQualityTextField().setText(fourthRef.incomingSSM.toString());
                    if (!fourthRef.incomingSSM.equals(EMPTY)) {
                        toolTipText = syncBundle.getStringSafely(fourthRef.incomingSSM.toString() + "-TOOLTIP");
                        getFourthIncomingQualityTextField().setToolTipText(toolTipText);
                    }
                } else {
                    getFourthIncomingQualityTextField().setText(syncBundle.getStringSafely("Unavailable"));
                }
                if (fourthRef.provSSM != null) {
                    getFourthProvisionedQualityTextField().setText(fourthRef.provSSM.toString());
                    if (!fourthRef.provSSM.equals(EMPTY)) {
                        toolTipText = syncBundle.getStringSafely(fourthRef.provSSM.toString() + "-TOOLTIP");
                        getFourthProvisionedQualityTextField().setToolTipText(toolTipText);
                    }
                } else {
                    getFourthProvisionedQualityTextField().setText(syncBundle.getStringSafely("Unavailable"));
                }
                if (fourthRef.ssm != null) {
                    getFourthCurrentQualityTextField().setText(fourthRef.ssm.toString());
                    if (!fourthRef.ssm.equals(EMPTY)) {
                        toolTipText = syncBundle.getStringSafely(fourthRef.ssm.toString() + "-TOOLTIP");
                        getFourthCurrentQualityTextField().setToolTipText(toolTipText);
                    }
                } else {
                    getFourthCurrentQualityTextField().setText(syncBundle.getStringSafely("Unavailable"));
                }
            }
        }
            
        // The SHELF test is repeated so visibility matches the branch above: a tmgGroup of SHELF-1
        // writes and shows rows 6 and 7, while null or lower-case shelf-1 hides them, since
        // startsWith is case-sensitive.
        if ((tmgGroup != null) && tmgGroup.startsWith("SHELF")) {
            // Passing true makes the third and fourth rows visible. enableAll() then also clears
            // any "Unequipped" border and greyed state.
            setFieldsForNonShelfTimingGroup(true);
            enableAll();
        } else {
            // The third and fourth rows are hidden. Their cells stay in the GridBagLayout, so the
            // grid shrinks to the header plus rows 4 and 5. The panel is enabled as in the shelf
            // branch.
            setFieldsForNonShelfTimingGroup(false);
            enableAll();
        }
        // One repaint once all rows, visibility and enabled flags are set.
        repaint();
    }

    /**
     * Changes only the visibility of the 12 third and fourth row components, the two row labels
     * and their ten fields, never their enabled flags or text. A later disableAll or enableAll
     * therefore still greys or enables the hidden components, which shows once they are made
     * visible again.
     */
    private void setFieldsForNonShelfTimingGroup(boolean enable) {
        getThirdLabel().setVisible(enable);
        getFourthLabel().setVisible(enable);

        getThirdSourceTextField().setVisible(enable);
        getFourthSourceTextField().setVisible(enable);

        getThirdStateTextField().setVisible(enable);
        getFourthStateTextField().setVisible(enable);

        getThirdCurrentQualityTextField().setVisible(enable);
        getFourthCurrentQualityTextField().setVisible(enable);

        getThirdProvisionedQualityTextField().setVisible(enable);
        getFourthProvisionedQualityTextField().setVisible(enable);

        getThirdIncomingQualityTextField().setVisible(enable);
        getFourthIncomingQualityTextField().setVisible(enable);
    }

    /**
     * Entry that unpacks a TimingReference into the five-argument setView. A null TimingReference
     * marks all four rows Unavailable through setFailView() and skips the SHELF check, so row
     * visibility stays as the last call set it.
     */
    protected void setView(TimingReference tmgRef, String tmgGroup) {
        if (tmgRef == null)
        {
          setFailView();
        } else {
          // tmgGroup is passed on unchanged, so the SHELF test in the five-argument setView alone
          // decides whether the third and fourth rows are written and shown.
          setView(tmgRef.priTimingReference, tmgRef.secTimingReference, tmgRef.thirdTimingReference, tmgRef.fourthTimingReference, tmgGroup);
        }
    }
}
