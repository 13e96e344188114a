/*
 * Customizes a URL dialog for downloading. It lays out the inherited URL, protocol, user id,
 * password, host, port and directory fields on one GridBagLayout panel, and it adds a browse step
 * that picks a directory. Labels and the content panel are built lazily and cached in fields, and
 * the code relies on inherited state such as directoryCombo, fileChooser, lastDirectory, bundle
 * and debug. displayFileDialog marks the dialog busy and disables its buttons while a
 * FileChooserDialog is open. It then works out a starting directory and writes the chosen
 * directory back into the directory combo box, which the layout places in the Certificate row
 * beside the browse button.
 */
package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.dialog.filechooser.FileChooserDialog;
import com.jalnovel.common.widgets.dialog.filechooser.FileFilterAll;
import com.jalnovel.common.widgets.url.URLDialog;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.filechooser.FileFilter;

/**
 * This class extends URLDialog and customizes the method (getcontentPanel) to
 * align the fields.
 *
 */
public class CustomizedURLDialogDownload extends URLDialog {

    public CustomizedURLDialogDownload(final Frame frame, final boolean ipEnabled) {
        super(frame, ipEnabled);
    }
    
    public CustomizedURLDialogDownload(final Frame frame, final boolean ipEnabled, final String titleText) {
        super(frame,ipEnabled,titleText);
    }
    
    /**
     * Built once by getcontentPanel and returned unchanged on every later call.
     */
    private JPanel contentPanel = null;
    
    private JLabel passPhraseLabel;
    
    /**
     * Passed to the file chooser as its selection type. When it is 1, a chosen entry that is not a
     * directory is replaced by its parent directory.
     */
    protected int selectionType = 1;
    
    /**
     * Builds a Passphrase label with a preferred size of 200 by 21 pixels. The value 4 is
     * SwingConstants.RIGHT, used for both the text position and the alignment.
     */
    private JLabel getpassPhraseLabel() {
        if (passPhraseLabel == null) {
            // If a RuntimeException occurs while building, passPhraseLabel may be null or only
            // partly set up, and the method returns it in that state.
            try {
                passPhraseLabel = new JLabel("Passphrase:");
                passPhraseLabel.setPreferredSize(new Dimension(200,21));
                passPhraseLabel.setHorizontalTextPosition(4);
                passPhraseLabel.setHorizontalAlignment(4);
            }
            catch (RuntimeException ivjExc) {}
        }
        return passPhraseLabel;
    }
    
    /**
     * Creates the inherited directoryLabel on first call, using Certificate: as both its name and
     * its text, right-aligned (4 is SwingConstants.RIGHT). getcontentPanel shows this label in the
     * directory row.
     */
    protected JLabel getFileLabel() {
        if (directoryLabel == null) {
            try {
                directoryLabel = new JLabel();
                directoryLabel.setName("Certificate:");
                directoryLabel.setHorizontalAlignment(4);
                directoryLabel.setText("Certificate:");
            }
            catch (Throwable ivjExc) {}
        }
        return directoryLabel;
    }
    /**
     * Select the directory. 
     */
    public void displayFileDialog() {
        /*
         * Disable the buttons so user doesn't try clicking them
         */
        setBusy(true);
        // The dialog stays busy and its buttons disabled until the chooser closes; both are
        // restored at the end of the method whatever the user picked.
        enableAllButtons(false);
        
        // The chooser always receives a single all-files filter.
        FileFilter[] filter = null;
        if (filter == null)
            filter = new FileFilter[]{new FileFilterAll()};

        // fileChooser is set back to null at the end of every call, so each call builds a new
        // chooser with the FileChooser.selectDir string from bundle and the current selectionType.
        if (fileChooser == null)
            fileChooser = new FileChooserDialog(
                    WidgetUtilities.getFrame(this)
                    ,filter
                    ,bundle.getStringSafely("FileChooser.selectDir")
                    ,2, selectionType);
        //Start the dialog in the last directory used or the current one if it has not been specified
        File startDirectory = null;
        // The start directory is chosen in this order: the non-blank text in the directory combo,
        // then the last directory picked, then the working directory from user.dir. For example,
        // an empty combo with no earlier pick starts the chooser in user.dir.
        if (getJComboBoxText(directoryCombo).trim().length()>0) {
            startDirectory = new File(getJComboBoxText(directoryCombo)); 
        }
        if (startDirectory == null) {
            if (lastDirectory != null) startDirectory = lastDirectory;            
        }
        if (startDirectory == null) {
            String smDirectory = System.getProperty("user.dir");
            startDirectory = new File(smDirectory);
        }

        if (startDirectory != null) fileChooser.setCurrentDirectory(startDirectory);
        /*
         * Finally show the dialog and wait for the result.
         */
        File result = fileChooser.showDialog();
        // The result is used only when the popdown state is 0 and a file came back; otherwise the
        // combo box is left unchanged. A path that does not exist is created with mkdirs, and if
        // that fails the chooser's current directory is used instead.
        if (fileChooser.getPopdownState() == 0 && result != null) {
            //Make sure the directory exists, if it doesn't create it
            if (!result.exists()){
                //Attempt to create directory but if we can't then back out of selection
                if (!result.mkdirs()) result = fileChooser.getCurrentDirectory();
            } else {
                //Certain look and feels allow you to enter a file name - make sure it is a directory
                if (selectionType == 1) {
                    // An existing file is turned into its folder, so /tmp/req.csr becomes /tmp. A
                    // file with no parent falls back to the chooser's current directory.
                    if (!result.isDirectory()) {
                        String parentName = result.getParent();
                        if (parentName == null) result = fileChooser.getCurrentDirectory();
                        else result = new File(parentName);
                    }
                }
            }
            // Remembered so that the next call can start here when the combo box is blank.
            lastDirectory = result;
            String path = result.getAbsolutePath();
            // The path is written into the combo editor, then read back and selected, so the
            // selected item matches what the editor shows.
            getDirectoryCombo().getEditor().setItem(path);
            // now get the path from the combo box
            String updatedPath = (String) getDirectoryCombo().getEditor().getItem();
            getDirectoryCombo().setSelectedItem(updatedPath);
        }
        fileChooser = null;
        setBusy(false);
        enableAllButtons(true);
    }

    /**
     * Builds the content panel once and caches it. Any Throwable during the build is swallowed and
     * the panel is returned in whatever state it reached. Because contentPanel is already non-null
     * at that point, later calls do not retry the build.
     */
    public JPanel getcontentPanel() {
        if (contentPanel == null) {
            try {
                GridBagConstraints constraintsUrlLabel = new GridBagConstraints();
                GridBagConstraints constraintsUrlField = new GridBagConstraints();
                GridBagConstraints constraintsProtocolLabel = new GridBagConstraints();
                GridBagConstraints constraintsProtocoldCombo = new GridBagConstraints();
                GridBagConstraints constraintsidLabel = new GridBagConstraints();
                GridBagConstraints constraintsidField = new GridBagConstraints();
                GridBagConstraints constraintspasswordLabel = new GridBagConstraints();
                GridBagConstraints constraintspasswordField = new GridBagConstraints();
                GridBagConstraints constraintsHostLabel = new GridBagConstraints();
                GridBagConstraints constraintsHostField = new GridBagConstraints();
                GridBagConstraints constraintsPortLabel = new GridBagConstraints();
                GridBagConstraints constraintsPortField = new GridBagConstraints();
                GridBagConstraints constraintsDirectoryLabel = new GridBagConstraints();
                GridBagConstraints constraintsDirectoryField = new GridBagConstraints();
                GridBagConstraints constraintsBrowseButton = new GridBagConstraints();
                contentPanel = new JPanel();
                contentPanel.setName("contentPanel");
                // Column 0 holds labels anchored to the right and column 1 holds fields anchored
                // to the left, each field with a 4-pixel left inset. Row 1 is left empty.
                contentPanel.setLayout(new GridBagLayout());

                constraintsUrlLabel.gridx = 0;
                constraintsUrlLabel.gridy = 0;
                constraintsUrlLabel.gridwidth = 1;
                constraintsUrlLabel.gridheight = 1;
                constraintsUrlLabel.fill = GridBagConstraints.HORIZONTAL;
                constraintsUrlLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsUrlLabel.weightx = 0.0D;
                constraintsUrlLabel.weighty = 0.0D;
                contentPanel.add(getUrlLabel(), constraintsUrlLabel);

                // The URL field spans to the last column and takes all extra width through weightx
                // 1.
                constraintsUrlField.gridx = 1;
                constraintsUrlField.gridy = 0;
                constraintsUrlField.gridwidth = GridBagConstraints.REMAINDER;
                constraintsUrlField.gridheight = 1;
                constraintsUrlField.fill = GridBagConstraints.HORIZONTAL;
                constraintsUrlField.anchor = GridBagConstraints.NORTHWEST;
                constraintsUrlField.weightx = 1;
                constraintsUrlField.weighty = 0.0D;
                constraintsUrlField.insets = new Insets(0,4,0,0); 
                contentPanel.add(getUrlField(), constraintsUrlField);

                constraintsProtocolLabel.gridx = 0;
                constraintsProtocolLabel.gridy = 2;
                constraintsProtocolLabel.gridwidth = 1;
                constraintsProtocolLabel.gridheight = 1;
                constraintsProtocolLabel.fill = GridBagConstraints.NONE;
                constraintsProtocolLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsProtocolLabel.weightx = 0.0D;
                constraintsProtocolLabel.weighty = 0.0D;
                // The protocol row has a 14-pixel top inset, against 4 pixels on the rows below,
                // which opens a gap between the URL line and the connection fields.
                constraintsProtocolLabel.insets = new Insets(14, 0,0,0); 
                contentPanel.add(getProtocolLabel(), constraintsProtocolLabel);

                constraintsProtocoldCombo.gridx = 1;
                constraintsProtocoldCombo.gridy = 2;
                constraintsProtocoldCombo.gridwidth = 1;
                constraintsProtocoldCombo.gridheight = 1;
                constraintsProtocoldCombo.anchor = GridBagConstraints.NORTHWEST;
                constraintsProtocoldCombo.weightx = 0.0D;
                constraintsProtocoldCombo.weighty = 0.0D;
                constraintsProtocoldCombo.insets = new Insets(14, 4,0,0);
                contentPanel.add(getProtocolCombo(), constraintsProtocoldCombo);

                constraintsidLabel.gridx = 0;
                constraintsidLabel.gridy = 3;
                constraintsidLabel.gridwidth = 1;
                constraintsidLabel.gridheight = 1;
                constraintsidLabel.fill = GridBagConstraints.NONE;
                constraintsidLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsidLabel.weightx = 0.0D;
                constraintsidLabel.weighty = 0.0D;
                constraintsidLabel.insets = new Insets(4, 0,0,0);
                contentPanel.add(getidLabel(), constraintsidLabel);

                constraintsidField.gridx = 1;
                constraintsidField.gridy = 3;
                constraintsidField.gridwidth = 1;
                constraintsidField.gridheight = 1;
                constraintsidField.anchor = GridBagConstraints.NORTHWEST;
                constraintsidField.weightx = 0.0D;
                constraintsidField.weighty = 0.0D;
                constraintsidField.insets = new Insets(4, 4,0,0);
                contentPanel.add(getIdCombo(), constraintsidField);

                constraintspasswordLabel.gridx = 0;
                constraintspasswordLabel.gridy = 4;
                constraintspasswordLabel.gridwidth = 1;
                constraintspasswordLabel.gridheight = 1;
                constraintspasswordLabel.fill = GridBagConstraints.NONE;
                constraintspasswordLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintspasswordLabel.weightx = 0.0D;
                constraintspasswordLabel.weighty = 0.0D;
                constraintspasswordLabel.insets = new Insets(4, 0,0,0);
                contentPanel.add(getpasswordLabel(), constraintspasswordLabel);

                // The user id, password and port fields have weightx 0 and no fill, so they keep
                // their preferred widths while the URL, host and directory fields absorb any extra
                // space.
                constraintspasswordField.gridx = 1;
                constraintspasswordField.gridy = 4;
                constraintspasswordField.gridwidth = 1;
                constraintspasswordField.gridheight = 1;
                constraintspasswordField.anchor = GridBagConstraints.NORTHWEST;
                constraintspasswordField.weightx = 0.0D;
                constraintspasswordField.weighty = 0.0D;
                constraintspasswordField.insets = new Insets(4, 4,0,0);
                contentPanel.add(getpasswordField(), constraintspasswordField);

                constraintsHostLabel.gridx = 0;
                constraintsHostLabel.gridy = 5;
                constraintsHostLabel.gridwidth = 1;
                constraintsHostLabel.gridheight = 1;
                constraintsHostLabel.fill = GridBagConstraints.NONE;
                constraintsHostLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsHostLabel.weightx = 0.0D;
                constraintsHostLabel.weighty = 0.0D;
                constraintsHostLabel.insets = new Insets(4, 0, 0, 0);
                contentPanel.add(getHostLabel(), constraintsHostLabel);

                constraintsHostField.gridx = 1;
                constraintsHostField.gridy = 5;
                // Like the URL field, the host panel spans the remaining columns with weightx 1.
                // Its fill is not set, so it keeps its preferred width inside that space.
                constraintsHostField.gridwidth = GridBagConstraints.REMAINDER;
                constraintsHostField.gridheight = 1;
                constraintsHostField.anchor = GridBagConstraints.NORTHWEST;
                constraintsHostField.weightx = 1.0D;
                constraintsHostField.weighty = 0.0D;
                constraintsHostField.insets = new Insets(4, 4, 0, 0);
                contentPanel.add(getHostPanel(), constraintsHostField);

                constraintsPortLabel.gridx = 0;
                constraintsPortLabel.gridy = 6;
                constraintsPortLabel.gridwidth = 1;
                constraintsPortLabel.gridheight = 1;
                constraintsPortLabel.fill = GridBagConstraints.NONE;
                constraintsPortLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsPortLabel.weightx = 0.0D;
                constraintsPortLabel.weighty = 0.0D;
                constraintsPortLabel.insets = new Insets(4, 0,0,0);
                contentPanel.add(getPortLabel(), constraintsPortLabel);

                constraintsPortField.gridx = 1;
                constraintsPortField.gridy = 6;
                constraintsPortField.gridwidth = 1;
                constraintsPortField.gridheight = 1;
                constraintsPortField.anchor = GridBagConstraints.NORTHWEST;
                constraintsPortField.weightx = 0.0D;
                constraintsPortField.weighty = 0.0D;
                constraintsPortField.insets = new Insets(4, 4,0,0);
                contentPanel.add(getPortCombo(), constraintsPortField);

                // Row 7 pairs the Certificate: label from getFileLabel with the directory combo
                // box, which fills and stretches horizontally. The browse button sits in column 2
                // at its natural size.
                constraintsDirectoryLabel.gridx = 0;
                constraintsDirectoryLabel.gridy = 7;
                constraintsDirectoryLabel.gridwidth = 1;
                constraintsDirectoryLabel.gridheight = 1;
                constraintsDirectoryLabel.fill = GridBagConstraints.NONE;
                constraintsDirectoryLabel.anchor = GridBagConstraints.NORTHEAST;
                constraintsDirectoryLabel.weightx = 0.0D;
                constraintsDirectoryLabel.weighty = 0.0D;
                constraintsDirectoryLabel.insets = new Insets(4, 0,0,0);
                contentPanel.add(getFileLabel(), constraintsDirectoryLabel);

                constraintsDirectoryField.gridx = 1;
                constraintsDirectoryField.gridy = 7;
                constraintsDirectoryField.gridwidth = 1;
                constraintsDirectoryField.gridheight = 1;
                constraintsDirectoryField.fill = GridBagConstraints.HORIZONTAL;
                constraintsDirectoryField.anchor = GridBagConstraints.NORTHWEST;
                constraintsDirectoryField.weightx = 1.0D;
                constraintsDirectoryField.weighty = 0.0D;
                constraintsDirectoryField.insets = new Insets(4, 4,0,0);
                contentPanel.add(getDirectoryCombo(), constraintsDirectoryField);

                constraintsBrowseButton.gridx = 2;
                constraintsBrowseButton.gridy = 7;
                constraintsBrowseButton.gridwidth = 1;
                constraintsBrowseButton.gridheight = 1;
                constraintsBrowseButton.fill = GridBagConstraints.NONE;
                constraintsBrowseButton.anchor = GridBagConstraints.NORTHWEST;
                constraintsBrowseButton.weightx = 0.0D;
                constraintsBrowseButton.weighty = 0.0D;
                constraintsBrowseButton.insets = new Insets(4, 4,0,0);
                contentPanel.add(getBrowseButton(), constraintsBrowseButton);

                // getClearUrlField is called whether or not debug is set. The field is placed on
                // the panel, in row 8 across the remaining columns, only when debug is true.
                getClearUrlField();
                if (debug){
                    GridBagConstraints constraintsclearUrl = new GridBagConstraints();
                    constraintsclearUrl.gridx = 1;
                    constraintsclearUrl.gridy = 8;
                    constraintsclearUrl.gridwidth = GridBagConstraints.REMAINDER;
                    constraintsclearUrl.gridheight = 1;
                    constraintsclearUrl.anchor = GridBagConstraints.NORTHWEST;
                    constraintsclearUrl.fill = GridBagConstraints.HORIZONTAL;
                    constraintsclearUrl.insets = new Insets(4, 4, 0, 0);
                    constraintsclearUrl.weightx = 1.0D;
                    constraintsclearUrl.weighty = 0.0D;
                    contentPanel.add(getClearUrlField(), constraintsclearUrl);
                }
            }   
            catch (Throwable ivjExc) {}
        }
        return contentPanel;
    }

    

}
