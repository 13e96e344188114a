/*
 * Builds and lays out a fixed-size Swing dialog for editing a route's ID and label, and packages
 * the entered values into an AddRoutesData. The constructor stores the controller, then builds the
 * UI, then disables the ID field. That order matters because building the ID caption asks the
 * controller's session whether the shelf is photonics. Every widget is created lazily by its
 * getter behind a null check, so the layout code and outside callers share the same instances, and
 * listeners attached through the getters reach the widgets on screen.
 */
package com.sellara.optical.viking.controlPlane.routingProfile.routes.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.routingProfile.routes.server.AddRoutesData;
import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.common.widgets.entry.FilterDocument;
import com.jalnovel.tnui.widgets.JBusyDialog;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Implements RoutingProfileConstants so that LABEL_MAX_SIZE can be used unqualified.
 */
public class EditRoutesDialogView extends JBusyDialog implements RoutingProfileConstants
{
    private static final long serialVersionUID = 82768283615634921L;

    private JButton routesEditDialogCancelButton;
    private JButton routesEditDialogOKButton;
    private JButton routesEditDialogHelpButton;
    private JButton routesEditDialogApplyButton;
    private JPanel routesEditDialogMainPanel;
    private JTextField idText;
    private JTextField routesLabelText;
    private JPanel routesEditDialogButtonPanel;
    private JPanel mainPanel;
    private JLabel routes_label;
    private JLabel idLabel;
    private JTextField shelfText;
    /**
     * Read only by getIdLabel, during construction, to pick the ID range caption, so it must be
     * non-null before initialize runs.
     */
    private RoutesController controller = null;

    public EditRoutesDialogView(JFrame parent, boolean modal, RoutesController aController)
    {
        super(parent, modal);
        // Assigned before initialize because the layout dereferences the controller. With a null
        // controller the NullPointerException is caught in getRoutesEditDialog before anything is
        // added, and the dialog shows an empty panel.
        controller = aController;
        initialize();
        myInit();
    }


    private void myInit()
    {
        // Disables the same ID field the layout placed, because getId returns the cached instance.
        // The ID is shown but cannot be edited, and getAddRoutesData still reads its text.
        getId().setEnabled(false);
    }


    private void initialize()
    {
        setResizable(false);
        setTitle("Edit Routes");
        // The returned outer panel holds both the field block and the button row, and it becomes
        // the whole content pane.
        setContentPane(getRoutesEditDialog());
        // pack sizes the dialog from the panels' preferred sizes (450x160 for the outer panel), so
        // it has to follow setContentPane.
        pack();
        // This overrides the modal argument given to the constructor, so the dialog ends up modal
        // whichever value the caller passed.
        setModal(true);

    }


    /**
     * Builds the two-level layout once, guarded by the inner panel's null check, and returns the
     * outer panel. The inner 450x100 panel carries the ID and label rows, and the outer 450x160
     * panel stacks it above the button row. Later calls skip construction and return the cached
     * outer panel.
     */
    private JPanel getRoutesEditDialog()
    {
        if (routesEditDialogMainPanel == null)
        {
            try
            {
                routesEditDialogMainPanel = new JPanel();
                mainPanel = new JPanel();
                idLabel = new JLabel();
                routes_label = new JLabel();

                // These calls act on the dialog itself: closing the window disposes it, and its
                // minimum size stays 450x160.
                setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                setTitle("Edit Routes");
                setMinimumSize(new java.awt.Dimension(450, 160));
                getContentPane().setLayout(new java.awt.GridBagLayout());

                routesEditDialogMainPanel.setMaximumSize(new java.awt.Dimension(450, 100));
                routesEditDialogMainPanel.setMinimumSize(
                        new java.awt.Dimension(450, 100));

                routesEditDialogMainPanel.setPreferredSize(new java.awt.Dimension(450, 100));
                routesEditDialogMainPanel.setLayout(new java.awt.GridBagLayout());


                mainPanel.setMaximumSize(new java.awt.Dimension(450, 160));
                mainPanel.setMinimumSize(new java.awt.Dimension(450, 160));
                mainPanel.setPreferredSize(new java.awt.Dimension(450, 160));
                mainPanel.setLayout(new java.awt.GridBagLayout());

                idLabel.setText(getIdLabel());
                java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                // GridBagLayout collapses empty rows, so gridy 2 and 3 render as the first and
                // second rows of the inner panel.
                gridBagConstraints.gridy = 2;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints.insets = new java.awt.Insets(30, 10, 10, 0);
                routesEditDialogMainPanel.add(idLabel, gridBagConstraints);

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 2;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(30, 0, 5, 10);
                // getId creates the ID field on this first call, and myInit later disables this
                // same instance.
                routesEditDialogMainPanel.add(getId(), gridBagConstraints);

                routes_label.setText("Label: ");
                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 3;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
                gridBagConstraints.insets = new java.awt.Insets(10, 10, 10, 0);
                routesEditDialogMainPanel.add(routes_label, gridBagConstraints);

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 1;
                gridBagConstraints.gridy = 3;
                // The label field spans columns 1 and 2 and fills horizontally, while the ID field
                // above occupies only column 1.
                gridBagConstraints.gridwidth = 2;
                gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
                gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
                gridBagConstraints.insets = new java.awt.Insets(5, 0, 10, 0);
                routesEditDialogMainPanel.add(getRoutesLabelText(), gridBagConstraints);

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                gridBagConstraints.gridy = 0;
                gridBagConstraints.gridwidth = 2;
                gridBagConstraints.insets = new java.awt.Insets(20, 10, 10, 10);

                mainPanel.add(routesEditDialogMainPanel, gridBagConstraints);

                gridBagConstraints = new java.awt.GridBagConstraints();
                gridBagConstraints.gridx = 0;
                // Because nothing occupies gridy 1, the button row sits directly below the field
                // block.
                gridBagConstraints.gridy = 2;
                gridBagConstraints.gridwidth = 1;
                gridBagConstraints.weightx = 1.0;
                gridBagConstraints.insets = new java.awt.Insets(10, 0, 30, 0);
                mainPanel.add(getEditRoutesDialogButtonPanel(), gridBagConstraints);
            } catch (java.lang.RuntimeException ivjExc)
            {
                // A runtime failure during building is only printed. The method still returns
                // mainPanel with whatever was added before the failure.
                handleException(ivjExc);
            }
        }
        return mainPanel;
    }

    /**
     * Lays out the four buttons left to right in one row, in the order OK, Cancel, Apply, Help.
     * Each button after the first gets a 10-pixel left inset, and the panel is built once and
     * cached.
     */
    private JPanel getEditRoutesDialogButtonPanel()
    {
        if (routesEditDialogButtonPanel == null)
        {
            routesEditDialogButtonPanel = new JPanel();
            routesEditDialogButtonPanel.setMinimumSize(new java.awt.Dimension(450, 60));
            routesEditDialogButtonPanel.setPreferredSize(new java.awt.Dimension(450, 60));
            routesEditDialogButtonPanel.setLayout(new java.awt.GridBagLayout());

            java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            routesEditDialogButtonPanel.add(getEditRoutesOkButton(), gridBagConstraints);

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 1;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
            routesEditDialogButtonPanel.add(getEditRoutesCancelButton(), gridBagConstraints);

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
            routesEditDialogButtonPanel.add(getEditRoutesApplyButton(), gridBagConstraints);

            gridBagConstraints = new java.awt.GridBagConstraints();
            gridBagConstraints.gridx = 3;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
            routesEditDialogButtonPanel.add(getEditRoutesHelpButton(), gridBagConstraints);
        }
        return routesEditDialogButtonPanel;
    }

    /**
     * Reports a failure by printing its stack trace to standard error. Nothing is rethrown, so
     * callers carry on with partly built widgets.
     */
    private void handleException(java.lang.RuntimeException exception)
    {
        exception.printStackTrace(System.err);
    }

    /**
     * Lazily creates a read-only 180x20 field. It is not placed in this dialog's layout, and
     * getAddRoutesData reads its text as the shelf value.
     */
    public JTextField getShelfText()
    {
        if (shelfText == null)
        {
            try
            {
                shelfText = new JTextField();
                shelfText.setEditable(false);
                shelfText.setMinimumSize(new java.awt.Dimension(180, 20));
                shelfText.setPreferredSize(new java.awt.Dimension(180, 20));
            } catch (java.lang.RuntimeException ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return shelfText;
    }

    /**
     * Each of shelf, id and label starts as an empty string and takes its field's text when that
     * text is non-null. asfailhop, dtlType, dtlData, termNode and node are always passed empty.
     * For example, with an untouched shelf field, ID "12" and label "east" give AddRoutesData("",
     * "12", "east", "", "", "", "", "").
     */
    public AddRoutesData getAddRoutesData()
    {
        String shelf = "";
        String id = "";
        String label = "";
        String asfailhop = "";
        String dtlType = "";
        String dtlData = "";
        String termNode = "";
        String node = "";
        if (getShelfText().getText() != null)
        {
            shelf = getShelfText().getText().toString();
        }
        if (getId().getText().toString() != null)
        {
            id = getId().getText().toString();
        }
        if (getRoutesLabelText().getText() != null)
        {
            label = getRoutesLabelText().getText().toString();
        }

        return new AddRoutesData(shelf, id, label, asfailhop, dtlType, dtlData, termNode, node);
    }


    /**
     * Created lazily as a ControlPlaneHelper.CPJTextField sized 120x20. Its document is replaced
     * by a FilterDocument given LABEL_MAX_SIZE through setMaxChars, and the filter is installed
     * before the field is first returned to any caller.
     */
    public JTextField getRoutesLabelText()
    {
        if (routesLabelText == null)
        {
            routesLabelText = new ControlPlaneHelper.CPJTextField();
            routesLabelText.setMinimumSize(new java.awt.Dimension(120, 20));
            routesLabelText.setPreferredSize(new java.awt.Dimension(120, 20));
            FilterDocument filterDoc = new FilterDocument();
            filterDoc.setMaxChars(LABEL_MAX_SIZE);
            routesLabelText.setDocument(filterDoc);
        }
        return routesLabelText;
    }

    /**
     * Return the Id text field
     */
    public JTextField getId()
    {
        // Created on the first call, which happens during layout. Later calls, including the one
        // in myInit, return that same field.
        if (idText == null)
        {
            try
            {
                idText = new JTextField();
                idText.setMinimumSize(new java.awt.Dimension(120, 20));
                idText.setPreferredSize(new java.awt.Dimension(120, 20));
            } catch (java.lang.RuntimeException ivjExc)
            {
                handleException(ivjExc);
            }
        }
        return idText;
    }

    /**
     * Each button getter creates its fixed 100x23 button once and then returns the cached
     * instance, so listeners added through the getter act on the button shown in the row.
     */
    public JButton getEditRoutesCancelButton()
    {
        if (routesEditDialogCancelButton == null)
        {
            routesEditDialogCancelButton = new JButton();
            routesEditDialogCancelButton.setText("Cancel");
            routesEditDialogCancelButton.setMaximumSize(new java.awt.Dimension(100, 23));
            routesEditDialogCancelButton.setMinimumSize(new java.awt.Dimension(100, 23));
            routesEditDialogCancelButton.setPreferredSize(new java.awt.Dimension(100, 23));
        }
        return routesEditDialogCancelButton;
    }


    public JButton getEditRoutesOkButton()
    {
        if (routesEditDialogOKButton == null)
        {
            routesEditDialogOKButton = new JButton();
            routesEditDialogOKButton.setText("Ok");
            routesEditDialogOKButton.setMaximumSize(new java.awt.Dimension(100, 23));
            routesEditDialogOKButton.setMinimumSize(new java.awt.Dimension(100, 23));
            routesEditDialogOKButton.setPreferredSize(new java.awt.Dimension(100, 23));
        }
        return routesEditDialogOKButton;
    }

    public JButton getEditRoutesHelpButton()
    {
        if (routesEditDialogHelpButton == null)
        {
            routesEditDialogHelpButton = new JButton();
            routesEditDialogHelpButton.setText("Help");
            routesEditDialogHelpButton.setMaximumSize(new java.awt.Dimension(100, 23));
            routesEditDialogHelpButton.setMinimumSize(new java.awt.Dimension(100, 23));
            routesEditDialogHelpButton.setPreferredSize(new java.awt.Dimension(100, 23));
        }
        return routesEditDialogHelpButton;
    }

    public JButton getEditRoutesApplyButton()
    {
        if (routesEditDialogApplyButton == null)
        {
            routesEditDialogApplyButton = new JButton();
            routesEditDialogApplyButton.setText("Apply");
            routesEditDialogApplyButton.setMaximumSize(new java.awt.Dimension(100, 23));
            routesEditDialogApplyButton.setMinimumSize(new java.awt.Dimension(100, 23));
            routesEditDialogApplyButton.setPreferredSize(new java.awt.Dimension(100, 23));
        }
        return routesEditDialogApplyButton;
    }


    /**
     * Picks the ID caption from the controller's session. When ControlPlaneHelper.isPhotonicsShelf
     * returns true for the session's string form, the caption reads "ID (1-8192):"; otherwise it
     * reads "ID (1-4096)" with no colon. The caption only displays the range, and nothing in this
     * class checks the ID against it.
     */
    private String getIdLabel()
    {
        if (ControlPlaneHelper.isPhotonicsShelf(controller.getSession().toString()))
        {
            return ("ID (1-8192):");
        } else
        {
            return ("ID (1-4096)");
        }
    }


}
