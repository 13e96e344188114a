/*
 * A dialog that collects the IP address, count, packet size and timeout for a test ping and turns
 * them into a property set keyed COUNT, IPADDR, PACKETSIZE and TIMEOUT. Each label and field is
 * built lazily by its getter, and getContentPanel lays them out in a four-row, two-column grid. A
 * document listener on the IP field enables OK only while the field holds a valid address, and
 * Apply stays hidden. Filter documents bound the numeric fields, and a focus listener keeps focus
 * in the packet size field until it holds at least 8.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.test_ping;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.DoubleFilterDocument;
import com.jalnovel.common.widgets.entry.JIPAddressField;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.LongFilterDocument;
import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.GenericEditDialog;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Dialog used to enter the parameters of the test ping TL1 command.
 */
public class TestPingParameterSettingDialog extends GenericEditDialog implements DCNClientResource
{

    private static final long serialVersionUID = 1L;

    /**
     * This variable designates the content panel in the GenericEditDialog.
     */
    private JPanel contentPanel = null;

    /**
     * The size of the various fields.
     */
    private static final int FIELD_WIDTH = 200;

    /**
     * Labels get this preferred width and fields get FIELD_WIDTH, both 21 pixels high, so the grid
     * columns line up.
     */
    private static final int LABEL_WIDTH = 100;

    private JLabel countLabel = null;

    private JLabel ipAddressLabel = null;

    private JLabel packetSizeLabel = null;

    private JLabel timeOutLabel = null;

    /**
     * The text fields are created lazily by their getters. The controller reaches the three
     * numeric fields through the package-private getters to set their defaults.
     */
    private JMarginTextField countTextField = null;

    private JIPAddressField ipAddressTextField = null;

    private JMarginTextField packetSizeTextField = null;

    private JMarginTextField timeOutTextField = null;

    /**
     * Constructor.
     */
    public TestPingParameterSettingDialog()
    {
        // Parented on the application's frame. initialize builds the content and sets the button
        // states before the dialog is used.
        super(Context.getFrame(), true);

        initialize();
    }

    /**
     * Initializes the dialog.
     */
    private void initialize()
    {
        // Component name for the dialog; the help ID is registered separately by initHelpId.
        setName("TestPingDialog");

        // Create the content panel.
        super.setContent(getContentPanel());

        // Setup the help file ID.
        initHelpId();

        // The OK button stays disabled until a valid IP address is entered; the Apply button is
        // hidden.
        getObject(OK_BUT).setEnabled(false);
        // enableButtons later changes Apply's enabled state too, but Apply never becomes visible.
        getObject(APPLY_BUT).setVisible(false);

    }

    /**
     * Initialize all of the help ids.
     */
    private void initHelpId()
    {
        // Registers the constant ID from getTestPingDialogHelpId, the same ID the controller
        // returns as the add dialog's help ID.
        HelpSystem.setHelpIDForAll(this, getTestPingDialogHelpId());

    }

    /**
     * Builds the content panel for this dialog.
     * 
     * @return content panel
     */
    private JPanel getContentPanel()
    {
        // The panel is built once, and later calls return the same panel with the same fields.
        if (contentPanel != null)
        {
            return contentPanel;
        }

        contentPanel = new JPanel();
        contentPanel.setLayout(new GridBagLayout());

        // One constraints object is reused for every cell, so each cell sets every field again.
        // GridBagLayout copies the constraints when a component is added, so later changes do not
        // affect cells already placed.
        GridBagConstraints constraints = new GridBagConstraints();

        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        // Labels sit in column 0 with a 4-pixel bottom gap, and fields sit in column 1 with an
        // extra 5-pixel left gap. The rows are 0 IP address, 1 count, 2 packet size and 3 timeout.
        constraints.insets = new Insets(0, 0, 4, 0);

        contentPanel.add(getIPAddressLabel(), constraints);

        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);

        contentPanel.add(getIPAddressTextField(), constraints);

        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);

        contentPanel.add(getCountLabel(), constraints);

        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);

        contentPanel.add(getCountTextField(), constraints);

        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);

        contentPanel.add(getPacketSizeLabel(), constraints);

        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);

        contentPanel.add(getPacketSizeTextField(), constraints);

        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 0, 4, 0);

        contentPanel.add(getTimeOutLabel(), constraints);

        constraints.gridx = 1;
        constraints.gridy = 3;
        constraints.fill = GridBagConstraints.NONE;
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.insets = new Insets(0, 5, 4, 0);

        contentPanel.add(getTimeOutTextField(), constraints);

        return contentPanel;

    }

    /**
     * Return the countLabel property value.
     * 
     * @return the countLabel property value.
     */
    private JLabel getCountLabel()
    {
        if (countLabel == null)
        {
            try
            {
                countLabel = new JLabel();
                countLabel.setName("countLabel");
                countLabel.setText(clientBundle.getString("Label.TEST-PING.Count"));
                countLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                countLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                countLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (Throwable ivjExc)
            {
                // Any Throwable raised while building is only printed by handleException. The
                // getter then returns whatever the field holds, which is null if construction
                // itself failed.
                handleException(ivjExc);
            }
        }
        return countLabel;
    }

    JMarginTextField getCountTextField()
    {
        if (countTextField == null)
        {
            try
            {
                countTextField = new JMarginTextField();
                countTextField.setName("CountTextField");
                countTextField.setHorizontalAlignment(JTextField.LEFT);
                countTextField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
                // Count is bounded by the filter document to values 1 through 10 and at most two
                // characters; "10" is the largest entry.
                DoubleFilterDocument doc = new DoubleFilterDocument();
                doc.setMinValue(1);
                doc.setMaxValue(10);
                doc.setMaxChars(2);
                countTextField.setDocument(doc);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return countTextField;
    }

    public JIPAddressField getIPAddressTextField()
    {
        if (ipAddressTextField == null)
        {
            try
            {
                ipAddressTextField = new JIPAddressField(true);
                ipAddressTextField.setName("IPAddressTextField");
                ipAddressTextField.setColumns(0);
                ipAddressTextField = new JIPAddressField();
                ipAddressTextField.setName("IPAddressTextField");
                ipAddressTextField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
                // The listener goes on the document of the field that is returned and placed in
                // the grid, so every edit rechecks the OK button.
                ipAddressTextField.getDocument().addDocumentListener(documentListner);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ipAddressTextField;
    }

    /**
     * Return the ipAddressLabel property value.
     * 
     * @return the ipAddressLabel property value.
     */
    public JLabel getIPAddressLabel()
    {
        if (ipAddressLabel == null)
        {
            try
            {
                ipAddressLabel = new JLabel();
                ipAddressLabel.setName("ipAddressLabel");
                ipAddressLabel.setText(clientBundle.getStringSafely("Label.TEST-PING.IpAddress"));
                ipAddressLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                ipAddressLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                ipAddressLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return ipAddressLabel;
    }

    /**
     * Return the Label property value.
     * 
     * @return the Label property value.
     */
    private JLabel getPacketSizeLabel()
    {
        if (packetSizeLabel == null)
        {
            try
            {
                packetSizeLabel = new JLabel();
                packetSizeLabel.setName("packetSizeLable");
                packetSizeLabel.setText(clientBundle.getString("Label.TEST-PING.PacketSize"));
                packetSizeLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                packetSizeLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                packetSizeLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return packetSizeLabel;
    }

    JMarginTextField getPacketSizeTextField()
    {
        if (packetSizeTextField == null)
        {
            try
            {
                packetSizeTextField = new JMarginTextField();
                packetSizeTextField.setName("PacketSizeTextField");
                packetSizeTextField.setHorizontalAlignment(JTextField.LEFT);
                packetSizeTextField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));

                LongFilterDocument doc = new LongFilterDocument();
                // Maximum packet size of 8182 bytes
                doc.setMaxValue(8182);
                // Four characters are enough to hold the 8182 maximum.
                doc.setMaxChars(4);

                packetSizeTextField.setDocument(doc);
                // The filter sets no minimum, so the lower bound is enforced on focus loss. Empty
                // text or a value under 8 pulls focus back: "5" keeps focus, and "8" lets it
                // leave.
                packetSizeTextField.addFocusListener(new FocusListener()
                {

                    public void focusLost(FocusEvent event)
                    {
                        String content = packetSizeTextField.getText();
                        // Keep the focus here while the packet size is missing or below 8
                        if (content.length() == 0 || Long.valueOf(content) < 8)
                        {
                            packetSizeTextField.requestFocus();
                        }
                    }

                    public void focusGained(FocusEvent event)
                    {
                    }

                });
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return packetSizeTextField;
    }

    /**
     * Return the Label property value.
     * 
     * @return the Label property value.
     */
    private JLabel getTimeOutLabel()
    {
        if (timeOutLabel == null)
        {
            try
            {
                timeOutLabel = new JLabel();
                timeOutLabel.setName("timeOutLable");
                timeOutLabel.setText(clientBundle.getString("Label.TEST-PING.TimeOut"));
                timeOutLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
                timeOutLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
                timeOutLabel.setHorizontalAlignment(SwingConstants.RIGHT);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return timeOutLabel;
    }

    JMarginTextField getTimeOutTextField()
    {
        if (timeOutTextField == null)
        {
            try
            {
                timeOutTextField = new JMarginTextField();
                timeOutTextField.setName("TimeOutTextField");
                timeOutTextField.setHorizontalAlignment(JTextField.LEFT);
                timeOutTextField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
                // Timeout uses the same bounds as count: 1 through 10, at most two characters.
                DoubleFilterDocument doc = new DoubleFilterDocument();
                doc.setMinValue(1);
                doc.setMaxValue(10);
                doc.setMaxChars(2);
                timeOutTextField.setDocument(doc);
            }
            catch (Throwable ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return timeOutTextField;
    }

    /**
     * These getters return the raw field text without further checks, and getTSTPINGTL1Properties
     * copies it into the properties.
     */
    public String getCountValue()
    {
        return getCountTextField().getText();
    }

    public String getPacketSize()
    {
        return getPacketSizeTextField().getText();
    }

    public String getTimeOut()
    {
        return getTimeOutTextField().getText();
    }

    /**
     * Return the IP address, quoted when it looks like an IPv6 address.
     * 
     * @return The IP address in String format.
     */
    public String getIPAddress()
    {
        String ipVaule =        getIPAddressTextField().getText();
        if (!ipVaule.startsWith("::") && ipVaule.split(":").length<3)
        {
            return getIPAddressTextField().getText();
        }
        return getQuotedString(getIPAddressTextField().getText());
    }

    public String getQuotedString(String value)
    {
        // The double quote and backslash are the characters passed to escapeCharacters. The
        // escaped text is then wrapped in double quotes.
        String escapedChars = "\"\\";
        StringBuffer retBuf = new StringBuffer("\"");
        retBuf.append(WidgetUtilities.escapeCharacters(value, escapedChars));
        retBuf.append('"');

        return retBuf.toString();
    }

    /**
     * The DocumentListener to watch the IP address.
     */
    final DocumentListener documentListner = new DocumentListener()
    {

        public void changedUpdate(DocumentEvent e)
        {
            // we do not need to implement this method
        }

        public void insertUpdate(DocumentEvent e)
        {
            // Both insertions and removals recheck the address, so OK follows each keystroke,
            // including deleting back to an empty field.
            validateButtons();
        }

        public void removeUpdate(DocumentEvent e)
        {
            validateButtons();
        }
    };

    /**
     * Validates the buttons.
     */
    private void validateButtons()
    {
        validateTestPingDialogButtons();
    }

    /**
     * Enables the buttons only while the IP address is valid.
     */
    private void validateTestPingDialogButtons()
    {
        // The field's own isIPAddressValid check is the only condition for enabling OK.
        if (getIPAddressTextField().isIPAddressValid())
        {
            enableButtons(true);
        }
        else
        {
            enableButtons(false);
        }
    }

    /**
     * Enables/disables a series of buttons.
     * 
     * @param enable
     *            true to enable, false to disable
     */
    private void enableButtons(boolean enable)
    {
        // The OK and Apply buttons are always switched together.
        getObject(OK_BUT).setEnabled(enable);
        // Apply is enabled or disabled here as well, but it stays hidden from initialize.
        getObject(APPLY_BUT).setEnabled(enable);
    }

    /**
     * Returns help for the dialog.
     * 
     * @return dialogHelpId
     */

    public String getTestPingDialogHelpId()
    {
        // A constant ID, used both for the dialog's own help registration and by the controller's
        // getAddDialogHelpID.
        return "sm.ome.r11_0.testPingParameterSetting.addDialog";

    }

    /**
     * Prints an exception raised while building the dialog.
     */
    protected void handleException(Throwable exception)
    {
        // The header goes to standard error and the stack trace to standard output. Nothing is
        // rethrown, so dialog construction carries on.
        System.err.println("--------- UNCAUGHT EXCEPTION in ServerDataPanel ---------");

        exception.printStackTrace(System.out);
    }

    public VikingProperties getTSTPINGTL1Properties()
    {

        // Values are read at call time, so the properties reflect the fields when the add
        // operation is built. IPADDR may be quoted by getIPAddress, for example "\"fe80::1\"",
        // while the other three are copied as typed.
        VikingProperties props = new VikingProperties();

        props.put("COUNT", getCountValue());
        props.put("IPADDR", getIPAddress());
        props.put("PACKETSIZE", getPacketSize());
        props.put("TIMEOUT", getTimeOut());

        return props;
    }

}
