package com.jalnovel.optical.viking.client.app.cardLogs;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.common.widgets.url.URLPanel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelector;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * View for the card logs application, used together with the controller
 * class CardLogController.
 */
public class CardLogView extends JPanel {

    /** Save logs button */
    private JButton saveLogsButton = new JButton(
            CardLogAdapter.resources.getStringSafely("Save_Button"));

    /** Cancel button */
    private JButton cancelButton = new JButton(
            CardLogAdapter.resources.getStringSafely("Cancel_Button"));

    /** Retrieve logs button */
    private JButton retrieveButton = new JButton(
            CardLogAdapter.resources.getStringSafely("Retrieve_Button"));

    /** Retrieve and save logs button */
    private JButton retrieveAndsaveButton = new JButton(
            CardLogAdapter.resources.getStringSafely("Retrieve_Save_Button"));

    /** Clear the status text area */
    private JButton clearStatusButton = null;

    /** Panel for the Card combo box and label */
    private JPanel cardPanel = null;

    /** Panel for the shelf selector and label */
    private JPanel shelfSelectorPanel = null;

    /** Refresh panel */
    private JRefreshPanel refreshPanel = null;

    /** Main card log panel */
    private JPanel cardLogMainPannel = null;

    /** Status panel */
    private JPanel statusPanel = null;

    /** Button panel */
    private JPanel buttonPanel = null;

    /** URL path */
    private URLPanel urlPanel = null;

    /** Scroll pane for the status text area */
    private JScrollPane statusAreaScrollPane = null;

    /** Label used for the shelf selection */
    private JLabel shelfLabel = new JLabel();
    /** Label used for the card selection */
    private JLabel cardLabel = new JLabel();

    /** ComboBox for the card selection. */
    private JComboBox cardComboBox = new JComboBox<>();

    /** Text area for the status */
    private JTextArea statusTextArea = null;

    private final String[] urlProtocols = new String[] { "ftp", "sftp" };

    /** Button array */
    private final JButton[] buttons = new JButton[] { retrieveButton,
            saveLogsButton, retrieveAndsaveButton, cancelButton };

    /** Shelf selector */
    private ShelfSelector shelfIdSelector = null;

    /** Viking Object used to get the desired Shelf. */
    private Viking product = null;

    /** Save Controller */
    private CardLogController controller = null;

    /**
     * Constructor
     * 
     * @param product
     *            Product top level object
     * @param saveLogController
     *            Controller for the application
     */
    public CardLogView(Viking product, CardLogController saveLogController) {
        super();
        this.product = product;
        controller = saveLogController;
        // product and controller must be set before this call, because building the shelf panel
        // passes product to the ShelfSelector and asks controller for its listener.
        initializeView();
    }

    /**
     * Returns the URL entered in the URL panel
     * 
     * @return the URL model of the URL panel
     */
    URLModel getUrl() {
        // Valid only between construction and cleanUp(), while urlPanel is set.
        return urlPanel.getUrl();
    }

    void addUrlToHistory(URLModel url) {

        // urlPanel is null after cleanUp() or if its construction failed; the URL is then dropped.
        if (urlPanel != null) {
            urlPanel.insertUrlFirstNoDuplicate(url);
        }
    }

    /**
     * Returns the save log button.
     * 
     * @return the save log button
     */
    JButton getSaveLogButton() {
        return saveLogsButton;
    }

    /**
     * Disables and returns the cancel button
     * 
     * @return the cancel button
     */
    JButton getCancelButton() {
        // This getter also disables the button, so every caller gets the cancel button disabled.
        // It stays disabled until the caller enables it.
        cancelButton.setEnabled(false);
        return cancelButton;
    }

    /**
     * Returns the retrieve logs button
     * 
     * @return the retrieve logs button.
     */
    JButton getretrieveButton() {
        return retrieveButton;
    }

    /**
     * Returns the retrieve and save logs button
     * 
     * @return the retrieve and save logs button.
     */
    JButton getRetrieveSaveButton() {
        return retrieveAndsaveButton;
    }

    /**
     * Initialize and return the FTP/SFTP URL panel
     * 
     * @return the FTP/SFTPurl panel
     */
    public URLPanel getUrlPanel() {
        if (urlPanel == null) {
            try {
                urlPanel = new URLPanel(true,
                        "sm.ome.r1.urleditor.dialog");
                // urlProtocols is a final field set to a non-null array, so the URL panel always
                // offers only ftp and sftp.
                if (urlProtocols != null) {
                    urlPanel.setProtocols(urlProtocols);
                }

            }

            catch (final RuntimeException e) {

                // The exception is only printed, so urlPanel stays null when construction fails.
                handleException(e);
            }
        }
        // The size is applied on every call, not only on creation. Height 21 matches the card
        // combo box and the Clear button.
        urlPanel.setPreferredSize(new Dimension(450, 21));
        return urlPanel;
    }

    /**
     * Returns the number of lines entered in the status area
     * 
     * @return the number of lines in the status area
     */
    int getStatusAreaLineCount() {
        // JTextArea counts at least one line, so an empty status area returns 1, not 0.
        return statusTextArea.getLineCount();
    }

    /**
     * Filter class for the shelf Selector.
     */
    private class ShelfSelectorFilter implements ShelfSelectorFilterI {

        /**
         * Filter any shelf whose release is less than R10.
         */
        @Override
        public boolean includeShelf(MemberShelf shelf) {

            // Only shelves of release 10 and above appear in the selector. For example, release 9
            // is left out and release 10 is kept.
            return shelf.getRelease() >= 10;
        }
    }

    /**
     * Creates and returns the card selection panel. The panel is made of a label
     * and a combo box to select the card. It is placed at the left under the
     * shelf selection.
     * 
     * @return the card selection panel
     */
    private JPanel getCardPanel() {
        if (cardPanel == null) {
            // Creating the card label and the card ComboBox
            cardPanel = new JPanel();
            cardPanel.setLayout(new GridBagLayout());

            cardComboBox.setPreferredSize(new Dimension(169, 21));

            // The label and combo box sit in row 2 and the filler in row 0; empty rows between
            // them have no height.
            cardPanel.add(cardLabel, new GridBagConstraints(0, 2, 1, 1, 0.0,
                    0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(4, 12, 0, 0), 0,
                    0));
            cardPanel.add(cardComboBox, new GridBagConstraints(1, 2, 1, 1, 0.0,
                    0.0, GridBagConstraints.CENTER,
                    GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 12), 0,
                    0));

            cardLabel.setText("Card:");
            cardLabel.setHorizontalAlignment(JLabel.RIGHT);

            GridBagConstraints retConstraints = new GridBagConstraints();
            // GridBagConstraints.NONE has the value 0, the same as REMAINDER, so this filler label
            // spans to the end of its row. With weightx 1.0 and a 435-pixel left inset it takes
            // the spare width and keeps the label and combo box at the left.
            retConstraints.gridwidth = GridBagConstraints.NONE;
            retConstraints.gridheight = GridBagConstraints.NONE;
            retConstraints.weightx = 1.0;
            retConstraints.weighty = 1.0;
            retConstraints.anchor = GridBagConstraints.CENTER;
            retConstraints.gridx = 2;
            retConstraints.gridy = 0;
            retConstraints.insets = new Insets(0, 435, 0, 0);
            cardPanel.add(new JLabel(), retConstraints);
        }
        return cardPanel;
    }

    /**
     * Creates and returns the shelf selector panel. The shelf selector is a
     * combo box that allows the user to select the desired shelf.
     * 
     * @return The shelf selector panel
     */
    private JPanel getShelfPanel() {

        if (shelfSelectorPanel == null) {
            // Creating the shelf label and the shelf selector
            shelfSelectorPanel = new JPanel();
            shelfSelectorPanel.setName("shelfSelectorPanel");
            shelfSelectorPanel.setLayout(new GridBagLayout());

            shelfLabel.setText(ShelfSelector.SHELF_STRING);

            shelfIdSelector = new ShelfSelector(product,
                    new ShelfSelectorFilter());
            shelfIdSelector.registerChanges();

            // The controller must be non-null here; shelf changes are reported to its listener.
            shelfIdSelector.addListener(controller.getShelfSelectorListener());

            final GridBagConstraints labelConstraints = new GridBagConstraints();
            labelConstraints.gridx = 0;
            labelConstraints.gridy = 0;
            labelConstraints.gridwidth = 1;
            labelConstraints.gridheight = 1;
            labelConstraints.weightx = 0.0;
            labelConstraints.weighty = 0.0;
            labelConstraints.anchor = GridBagConstraints.WEST;
            shelfSelectorPanel.add(shelfLabel, labelConstraints);

            final GridBagConstraints selectorConstraints = new GridBagConstraints();
            selectorConstraints.gridwidth = 1;
            selectorConstraints.gridheight = 1;
            // The label has weight 0, so all extra width goes to the selector column.
            selectorConstraints.weightx = 1.0;
            selectorConstraints.weighty = 1.0;
            selectorConstraints.anchor = GridBagConstraints.WEST;
            selectorConstraints.gridx = 1;
            selectorConstraints.gridy = 0;
            selectorConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
            shelfSelectorPanel.add(shelfIdSelector, selectorConstraints);
        }
        return shelfSelectorPanel;
    }

    /**
     * Creates and returns the main card log panel. This panel consists of the
     * shelf selector panel, the card selection panel and the urlPanel. The
     * button panel is also created here.
     * 
     * @return the main card log panel
     */
    private JPanel getCardLogPanel() {
        if (cardLogMainPannel == null) {
            // Main Panel
            cardLogMainPannel = new JPanel();
            cardLogMainPannel.setLayout(new GridBagLayout());

            buttonPanel = new JPanel();
            // One row with one column per button and 4-pixel gaps; GridLayout gives every button
            // the same width, that of the widest.
            buttonPanel.setLayout(new GridLayout(1, buttons.length, 4, 4));
            for (int i = 0; i < buttons.length; i++) {
                buttonPanel.add(buttons[i]);
            }

            final GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.gridwidth = 1;
            constraints.gridheight = 1;
            constraints.fill = GridBagConstraints.NONE;
            constraints.anchor = GridBagConstraints.WEST;
            constraints.weightx = 0.0;
            constraints.weighty = 0.0;
            constraints.insets = new Insets(0, 8, 8, 4);
            cardLogMainPannel.add(this.getShelfPanel(), constraints);

            // This local shadows the cardPanel field; getCardPanel() below still builds and
            // returns the field.
            final GridBagConstraints cardPanel = new GridBagConstraints();
            cardPanel.gridx = 0;
            cardPanel.gridy = 2;
            cardPanel.gridwidth = 1;
            cardPanel.gridheight = 1;
            cardPanel.fill = GridBagConstraints.NONE;
            cardPanel.anchor = GridBagConstraints.WEST;
            cardPanel.weightx = 1.0;
            cardPanel.weighty = 0.0;
            cardPanel.insets = new Insets(10, 0, 0, 4);
            cardLogMainPannel.add(this.getCardPanel(), cardPanel);

            final GridBagConstraints Panel = new GridBagConstraints();
            Panel.gridx = 0;
            Panel.gridy = 3;
            Panel.gridwidth = 1;
            Panel.gridheight = 1;
            Panel.fill = GridBagConstraints.NONE;
            Panel.anchor = GridBagConstraints.WEST;
            Panel.weightx = 1.0;
            Panel.weighty = 0.0;
            Panel.insets = new Insets(10, 0, 0, 4);
            // A blank label in row 3 adds vertical space between the card row and the URL panel.
            // Row 1 is empty and collapses to zero height.
            cardLogMainPannel.add(new JLabel(" "), Panel);

            // Fill HORIZONTAL with weightx 1.0 lets the URL panel stretch across the free width.
            cardLogMainPannel.add(this.getUrlPanel(), new GridBagConstraints(0,
                    4, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, new Insets(14, 12, 0, 0), 0,
                    0));
        }
        return cardLogMainPannel;
    }

    /**
     * Lays out the card log view: main card log panel, buttons, status area
     * and refresh panel.
     */
    private void initializeView() {

        setName("CardLogsView");

        final GridBagLayout gridbag = new GridBagLayout();
        final GridBagConstraints constraintsTabPanel = new GridBagConstraints();
        final GridBagConstraints constraintsButtonsPanel = new GridBagConstraints();
        final GridBagConstraints constraintsStatus = new GridBagConstraints();
        final GridBagConstraints constraintsStatusPanel = new GridBagConstraints();
        final GridBagConstraints constraintsUpdatePanel = new GridBagConstraints();

        setLayout(gridbag);

        // LogsPanel
        constraintsTabPanel.gridx = 0;
        constraintsTabPanel.gridy = 0;
        constraintsTabPanel.gridwidth = 1;
        constraintsTabPanel.gridheight = 1;
        constraintsTabPanel.fill = GridBagConstraints.NONE;
        constraintsTabPanel.anchor = GridBagConstraints.WEST;
        // GridBagLayout places children by gridy, not by add order. The rows are 0 card log panel,
        // 1 filler, 2 buttons, 3 status, 4 refresh panel.
        constraintsTabPanel.weightx = 0.5;
        constraintsTabPanel.weighty = 0.5;
        constraintsTabPanel.insets = new Insets(0, 0, 0, 0);
        add(getCardLogPanel(), constraintsTabPanel);

        // ButtonsPanel
        constraintsButtonsPanel.gridx = 0;
        constraintsButtonsPanel.gridy = 2;
        constraintsButtonsPanel.gridwidth = 1;
        constraintsButtonsPanel.gridheight = 1;
        constraintsButtonsPanel.fill = GridBagConstraints.NONE;
        constraintsButtonsPanel.anchor = GridBagConstraints.WEST;
        constraintsButtonsPanel.weightx = 0.0;
        constraintsButtonsPanel.weighty = 0.0;
        constraintsButtonsPanel.insets = new Insets(8, 4, 12, 4);
        // buttonPanel is created inside getCardLogPanel(), so the card log panel must be added
        // first; otherwise buttonPanel is still null here and Container.add throws
        // NullPointerException.
        add(buttonPanel, constraintsButtonsPanel);

        // Filler label to add some space
        constraintsStatus.gridx = 0;
        constraintsStatus.gridy = 1;
        constraintsStatus.gridwidth = 1;
        constraintsStatus.gridheight = 1;
        constraintsStatus.fill = GridBagConstraints.BOTH;
        constraintsStatus.anchor = GridBagConstraints.WEST;
        constraintsStatus.weightx = 2.0;
        // The filler in row 1 and the status panel in row 3 have the same weighty, so extra height
        // is split evenly between them. The other rows, with weight 0, keep their preferred
        // height.
        constraintsStatus.weighty = 2.65;
        constraintsStatus.insets = new Insets(0, 4, 0, 4);
        add(new JLabel(), constraintsStatus);

        // statusPanel
        constraintsStatusPanel.gridx = 0;
        constraintsStatusPanel.gridy = 3;
        constraintsStatusPanel.gridwidth = 1;
        constraintsStatusPanel.gridheight = 1;
        constraintsStatusPanel.fill = GridBagConstraints.BOTH;
        constraintsStatusPanel.anchor = GridBagConstraints.WEST;
        constraintsStatusPanel.weightx = 2.0;
        constraintsStatusPanel.weighty = 2.65;
        constraintsStatusPanel.insets = new Insets(0, 4, 0, 4);
        add(getStatusPanel(), constraintsStatusPanel);

        // updatePanel
        constraintsUpdatePanel.gridx = 0;
        constraintsUpdatePanel.gridy = 4;
        constraintsUpdatePanel.gridwidth = 1;
        constraintsUpdatePanel.gridheight = 1;
        constraintsUpdatePanel.anchor = GridBagConstraints.EAST;
        constraintsUpdatePanel.weightx = 0.0;
        constraintsUpdatePanel.weighty = 0.0;
        constraintsUpdatePanel.insets = new Insets(0, 4, 12, 4);
        add(getRefreshPanel(), constraintsUpdatePanel);

    }

    /**
     * Creates and returns the refresh Panel.
     */
    protected JRefreshPanel getRefreshPanel() {
        if (refreshPanel == null) {
            try {
                refreshPanel = new JRefreshPanel();
                refreshPanel.setName("RefreshPanel");
            }

            catch (final RuntimeException e) {

                // Only printed; if construction fails this getter returns null, and so do the
                // other lazy getters below.
                handleException(e);
            }
        }
        return refreshPanel;
    }

    /**
     * Creates and returns the Status Panel.
     */
    protected JPanel getStatusPanel() {
        if (statusPanel == null) {
            try {
                GridBagConstraints constraintsJScrollPane1 = new GridBagConstraints();
                GridBagConstraints constraintsClearStatusButton = new GridBagConstraints();
                statusPanel = new JPanel();
                statusPanel.setName("StatusPanel");
                // GridBagLayout uses preferred and minimum sizes but not the maximum size. With
                // fill BOTH and a non-zero weight in the parent, the panel can still grow past 120
                // by 170.
                statusPanel.setPreferredSize(new Dimension(120, 170));
                statusPanel.setLayout(new GridBagLayout());
                statusPanel.setMaximumSize(new Dimension(120, 170));
                statusPanel.setMinimumSize(new Dimension(120, 170));

                constraintsJScrollPane1.gridx = 0;
                constraintsJScrollPane1.gridy = 0;
                constraintsJScrollPane1.gridwidth = 1;
                constraintsJScrollPane1.gridheight = 1;
                constraintsJScrollPane1.fill = GridBagConstraints.BOTH;
                constraintsJScrollPane1.anchor = GridBagConstraints.CENTER;
                constraintsJScrollPane1.weightx = 1.0;
                constraintsJScrollPane1.weighty = 1.0;
                constraintsJScrollPane1.insets = new Insets(0, 0, 0, 0);
                statusPanel.add(getStatusAreaScrollPane(),
                                constraintsJScrollPane1);

                constraintsClearStatusButton.gridx = 0;
                constraintsClearStatusButton.gridy = 1;
                constraintsClearStatusButton.gridwidth = 1;
                constraintsClearStatusButton.gridheight = 1;
                constraintsClearStatusButton.fill = GridBagConstraints.NONE;
                constraintsClearStatusButton.anchor = GridBagConstraints.WEST;
                constraintsClearStatusButton.weightx = 0.0;
                constraintsClearStatusButton.weighty = 0.0;
                constraintsClearStatusButton.insets = new Insets(12, 0, 0, 0);
                statusPanel.add(getClearStatusButton(),
                                constraintsClearStatusButton);

            }

            catch (final RuntimeException e) {

                handleException(e);
            }
        }
        return statusPanel;
    }

    /**
     * Clears the text in the status text area.
     */
    synchronized void clearStatusArea() {
        statusTextArea.setText("");
    }

    /**
     * Creates and returns the Clear Status Button.
     */
    protected JButton getClearStatusButton() {
        if (clearStatusButton == null) {
            try {
                clearStatusButton = new JButton();
                clearStatusButton.setName("ClearStatusButton");
                clearStatusButton.setText("Clear");
                // Only the height is changed to 21; the width stays as computed for the "Clear"
                // text.
                Dimension butSize = clearStatusButton.getPreferredSize();
                butSize.height = 21;
                clearStatusButton.setPreferredSize(butSize);
                clearStatusButton.setMinimumSize(butSize);
            }

            catch (final RuntimeException e) {

                handleException(e);
            }
        }
        return clearStatusButton;
    }

    /**
     * Creates the status area scroll pane
     * 
     * @return the status area scroll pane
     */
    protected JScrollPane getStatusAreaScrollPane() {
        if (statusAreaScrollPane == null) {
            try {
                statusAreaScrollPane = new JScrollPane();
                statusAreaScrollPane.setName("statusAreaScrollPane");
                statusAreaScrollPane.setPreferredSize(new Dimension(100, 160));
                statusAreaScrollPane.setMaximumSize(new Dimension(100, 160));
                statusAreaScrollPane.setMinimumSize(new Dimension(100, 160));
                statusAreaScrollPane.setViewportView(getStatusTextArea());
                statusAreaScrollPane
                        .setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
            }

            catch (final RuntimeException e) {

                handleException(e);
            }
        }
        return statusAreaScrollPane;
    }

    /**
     * Creates the status text area
     * 
     * @return the status text area
     */
    protected JTextArea getStatusTextArea() {
        if (statusTextArea == null) {
            try {
                // cut() only copies, so the clipboard gets the selection but the status text
                // stays. paste() does nothing, so no text can be inserted even through actions
                // that skip the editable flag.
                statusTextArea = new JTextArea() {
                    protected static final long serialVersionUID = 1L;
                    // Do not allow cut or paste

                    @Override
                    public void cut() {
                        copy();
                    }

                    @Override
                    public void paste() {
                    }
                };
                statusTextArea.setName("StatusTextArea");
                statusTextArea.setEditable(false);
                // Long lines are not wrapped; the scroll pane shows a horizontal scroll bar when a
                // line is wider than the view.
                statusTextArea.setLineWrap(false);
            }

            catch (final RuntimeException e) {

                handleException(e);
            }
        }
        return statusTextArea;
    }

    /**
     * Handles exceptions by printing the stack trace to standard output.
     * 
     * @param exception
     *            the exception to handle
     */
    protected void handleException(Throwable exception) {
        // Output goes to standard output, not standard error, and the exception is not rethrown.
        exception.printStackTrace(System.out);
    }

    /**
     * Adds the given URL to the URL panel history.
     * 
     * @param url
     *            the URL to add
     */
    void appendUrlToHistory(URLModel url) {

        // Unlike addUrlToHistory(), this has no null check and uses addUrl rather than
        // insertUrlFirstNoDuplicate. It needs the URL panel built, which initializeView() does,
        // and not yet cleaned up.
        urlPanel.addUrl(url);

    }

    /**
     * Disposes of resources and clears the references held by this view.
     */
    public void cleanUp() {
        try {
            // The shelf selector and URL panel are released before the references are dropped. A
            // RuntimeException from either call skips every assignment below, and it is only
            // printed. After this method the getters return null, and getUrl() or
            // appendUrlToHistory() throw NullPointerException.
            this.getShelfSelector().dispose();
            if (urlPanel != null) {
                urlPanel.cleanup();
            }
            shelfLabel = null;
            shelfSelectorPanel = null;
            saveLogsButton = null;
            retrieveAndsaveButton = null;
            retrieveButton = null;
            clearStatusButton = null;
            buttonPanel = null;
            refreshPanel = null;
            cardLabel = null;
            cardComboBox = null;
            cardPanel = null;
            urlPanel = null;
            statusTextArea = null;
            statusAreaScrollPane = null;
            statusPanel = null;
            cardLogMainPannel = null;
            product = null;
            controller = null;

        }

        catch (final RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the last refresh date.
     * 
     * @param date
     *            The last refresh date
     */
    public void setLastRefreshDate(Date date) {
        // Creates the refresh panel if it does not exist yet.
        this.getRefreshPanel().setDate(date);
    }

    JComboBox getCardComboBox() {
        return cardComboBox;
    }

    /**
     * Return the shelf selected by the user in the shelf selector.
     * 
     * @return the selected shelf
     */
    MemberShelf getSelectedShelf() {
        // Returns null until the shelf panel has built the selector.
        MemberShelf selectedShelf = null;
        if (shelfIdSelector != null) {
            selectedShelf = shelfIdSelector.getSelectedShelf();
        }
        return selectedShelf;
    }

    /**
     * @return the shelf selector
     */
    ShelfSelector getShelfSelector() {
        return shelfIdSelector;
    }
}
