/*
 * Builds a fixed-size dialog that shows end-to-end diagnostic rows for one SNC: two read-only
 * fields for the SNC identifier and label sit above a table, with Refresh, Close and Help buttons
 * below. Each widget is created lazily by its getter, so initComponents, run once from the
 * constructor, lays out the same instances that later callers get back. No code here fills the
 * fields or the table; callers reach them through the public getters. Refresh hands the work to
 * the controller given at construction, and Close disposes the dialog.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.SMTable;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;
import com.jalnovel.common.widgets.table.PropertiesTableView;
import com.jalnovel.common.widgets.table.SiteManagerTable;
import com.jalnovel.tnui.help.HelpActionAdapter;
import com.jalnovel.tnui.help.HelpSystem;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SNCEndToEndDialog extends JDialog
{
    private static final long serialVersionUID = 1L;

    /**
     * The same ID is set on the dialog's components in initComponents and given to the Help
     * button's adapter, so both lead to one help topic.
     */
    private final static  String helpID = "sm.6500.r10.sncendtoenddiagdialog.window";

    /**
     * Supplies the button captions and the table's column view, whose keys are read under the
     * "SNCEEDiag." prefix in getTable.
     */
    private static final ResourceAdapter bundle = new ResourceAdapter( "SubNetworkConnection.general",
        SNCStateDiagDialog.class.getClassLoader());

    private JPanel mainPanel;
    private JPanel buttonPanel;
    private JPanel upperPanel;
    private JPanel midPanel;

    private JLabel sncAidLabel;
    private JTextField sncAidTextField;

    private JLabel sncLabel;
    private JTextField sncLabelTextField;

    private JButton refreshButton;
    private JButton cancelButton;
    private JButton helpButton;

    /**
     * Stored by the constructor and used only by the Refresh action.
     */
    private SNCController sncController;

    /**
     * Both stay null until getTable first runs, so getTableModel returns null before that call;
     * initComponents makes that call during construction.
     */
    private SNCEndToEndTableModel tableModel;
    private SMTable table;

    /**
     * myView is accepted but not kept; the parent frame and modal flag go to JDialog, and the
     * whole widget tree is built before the constructor returns.
     */
    public SNCEndToEndDialog(SNCController sController, SNCView myView, Frame parent, boolean modal)
    {
        super( parent, modal );

        sncController = sController;

        initComponents();
    }

    private void initComponents()
    {
        mainPanel = new JPanel();
        buttonPanel = new JPanel();
        upperPanel = new JPanel();
        midPanel = new JPanel();

        mainPanel.setLayout( new GridBagLayout() );
        upperPanel.setLayout( new GridBagLayout() );
        buttonPanel.setLayout( new GridBagLayout() );

        setTitle( "SNC end to end diagnostic data"  );
        // Closing from the window frame disposes the dialog, which is the same result as the Close
        // button.
        setDefaultCloseOperation( javax.swing.WindowConstants.DISPOSE_ON_CLOSE );
        setResizable( false );

        GridBagConstraints gbc;

        // The upper panel is a two-column grid, with labels in column 0 anchored east and the
        // read-only fields in column 1.
        sncAidLabel = new JLabel( SNCConstants.SNC_ID_LABEL );
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets( 0, 20, 2, 0 );
        upperPanel.add( sncAidLabel, gbc );

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets( 5, 0, 2, 0 );
        upperPanel.add( getSNCAidTextField(), gbc );

        sncLabel = new JLabel( "SNC label:" );
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.anchor = GridBagConstraints.EAST;
        gbc.insets = new Insets( 2, 5, 5, 0 );
        upperPanel.add( sncLabel, gbc );

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 1;
        // Spanning three columns lets the label field use its 325 px width without widening the
        // identifier field's column.
        gbc.gridwidth = 3;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.insets = new Insets( 2, 0, 5, 0 );
        upperPanel.add( getSNCLabelTextField(), gbc );

        // mainPanel stacks three rows: the fields at gridy 0, the table panel at gridy 1 and the
        // buttons at gridy 2.
        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        mainPanel.add( upperPanel, gbc );

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        // getTable is called three times here, but only the first call builds the table; the later
        // calls return the same instance.
        getTable().getComponent().setMinimumSize( new Dimension( 600, 220 ) );
        getTable().getComponent().setPreferredSize( new Dimension( 400, 220 ) );
        // midPanel keeps the JPanel default FlowLayout, so the table is sized from the preferred
        // size set just above.
        midPanel.add( getTable().getComponent(), gbc );

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 1;
        gbc.anchor = GridBagConstraints.NORTHWEST;
        mainPanel.add( midPanel, gbc );

        // Buttons panel
        gbc = new GridBagConstraints();
        // The three buttons sit in one row at gridx 0, 1 and 2, each with 5 px insets.
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets( 5, 5, 5, 5 );
        buttonPanel.add( getRefreshButton(), gbc );

        gbc = new GridBagConstraints();
        gbc.gridx = 1;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets( 5, 5, 5, 5 );
        buttonPanel.add( getCancelButton(), gbc );

        gbc = new GridBagConstraints();
        gbc.gridx = 2;
        gbc.gridy = 0;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.insets = new Insets( 5, 5, 5, 5 );
        buttonPanel.add( getHelpButton(), gbc );

        gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 2;
        gbc.anchor = GridBagConstraints.CENTER;
        mainPanel.add( buttonPanel, gbc );
        // End of buttons panel

        getContentPane().add( mainPanel );

        // All components are added before this point; pack then sizes the dialog from the
        // preferred sizes set above, and setResizable(false) keeps that size.
        HelpSystem.setHelpIDForAll( this, helpID );
        pack();
    }

    /**
     * The first call creates the read-only 100x23 field and later calls return that same field, so
     * a caller can set its text after construction.
     */
    public JTextField getSNCAidTextField()
    {
        if( sncAidTextField == null )
        {
            sncAidTextField = new ControlPlaneHelper.CPJTextField();
            sncAidTextField.setEditable( false );
            sncAidTextField.setMinimumSize( new Dimension( 100, 23 ) );
            sncAidTextField.setPreferredSize( new Dimension( 100, 23 ) );
        }
        return sncAidTextField;
    }

    /**
     * Works like getSNCAidTextField, but the field is 325x23 because it holds the longer SNC
     * label.
     */
    public JTextField getSNCLabelTextField()
    {
        if( sncLabelTextField == null )
        {
            sncLabelTextField = new ControlPlaneHelper.CPJTextField();
            sncLabelTextField.setEditable( false );
            sncLabelTextField.setMinimumSize( new Dimension( 325, 23 ) );
            sncLabelTextField.setPreferredSize( new Dimension( 325, 23 ) );
        }
        return sncLabelTextField;
    }

    /**
     * Built once; a click runs sncEndToEndDiagRefreshActionPerformed, which only calls the
     * controller.
     */
    private JButton getRefreshButton()
    {
        if( refreshButton == null )
        {
            refreshButton = new JButton( bundle.getStringSafely( "button.refresh" ) );
            setMinAndPreferredSize( refreshButton );
            refreshButton.addActionListener( new ActionListener()
            {
                @Override
                public void actionPerformed( ActionEvent evt )
                {
                    sncEndToEndDiagRefreshActionPerformed();
                }
            } );
        }

        return refreshButton;
    }

    /**
     * The caption comes from SNCConstants rather than the bundle, and a click disposes the dialog.
     */
    private JButton getCancelButton()
    {
        if( cancelButton == null )
        {
            cancelButton = new JButton( SNCConstants.LABEL_CLOSE );
            setMinAndPreferredSize( cancelButton );
            cancelButton.addActionListener( new ActionListener()
            {
                @Override
                public void actionPerformed( ActionEvent evt )
                {
                    dispose();
                }
            } );
        }

        return cancelButton;
    }

    /**
     * Unlike Refresh and Close, this button gets no fixed size, so its size follows its caption.
     */
    private JButton getHelpButton()
    {
        if( helpButton == null )
        {
            helpButton = new JButton( bundle.getStringSafely( "button.help" ) );
            helpButton.addActionListener( new HelpActionAdapter( helpID, this ) );
        }

        return helpButton;
    }

    /**
     * Creates the model and the table together, guarded by tableModel being null. If
     * PropertiesTableView throws, the stack trace is printed and the table is still built with a
     * null view definition.
     */
    public SMTable getTable()
    {
        if( tableModel == null )
        {
            tableModel = new SNCEndToEndTableModel();
            TableViewDefinition viewDefinition = null;
            try
            {
                viewDefinition = new PropertiesTableView( bundle, "SNCEEDiag." );
            }
            catch( Exception e )
            {
                e.printStackTrace();
            }

            table = new SiteManagerTable( viewDefinition, tableModel, null );
        }

        return table;
    }

    public SNCEndToEndTableModel getTableModel()
    {
        return tableModel;
    }

    /**
     * Gives a component a fixed 80x23 minimum and preferred size; Refresh and Close both use it so
     * they match.
     */
    public void setMinAndPreferredSize( JComponent component )
    {
        component.setMinimumSize( new Dimension( 80, 23 ) );
        component.setPreferredSize( new Dimension( 80, 23 ) );
    }

    /**
     * Public, so code other than the button can start the same refresh; all the work is done in
     * the controller.
     */
    public void sncEndToEndDiagRefreshActionPerformed()
    {
        sncController.sncEndToEndRefreshAction();
    }

}
