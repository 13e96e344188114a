/*
 * Shows the tributary slot attributes of one cross-connection as a tab, with from, to and
 * switch-mate panels plus a button that asks the application's ODU connections control to retrieve
 * RXTS. setFields copies display strings from the connection's tributary slot attributes into the
 * panels and remembers the connection. It enables the button only when isRetrieveODUApplicable
 * holds, and triggers retrieval itself when the tab is selected and a different connection
 * arrives. isRelease1013 reads the application's session to decide whether INTLV or CONT modes
 * show as a hyphen.
 */
package com.jalnovel.optical.viking.connections.odu.client;

import com.jalnovel.optical.viking.connections.common.CrossConnection;
import com.jalnovel.optical.viking.connections.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.common.CrossConnectionLogic;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class DetailsTributarySlotsODUConnection
        extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Used for its session, model, control and xcon; assigned before initialize so the button
     * listener can reach it.
     */
    private ODUConnectionsApplication application;
    /**
     * Last connection passed to setFields, null until the first non-null call; compared with the
     * next one to decide on automatic retrieval.
     */
    private CrossConnection crossConnection;

    private EndpointTributarySlotsPanel fromPanel = null;
    private EndpointTributarySlotsPanel toPanel = null;
    private EndpointTributarySlotsPanel switchMatePanel = null;

    private JButton retrieveRXTSButton;

    public DetailsTributarySlotsODUConnection(ODUConnectionsApplication application)
    {
        this.application = application;

        initialize();
    }

    private void initialize()
    {
        setName(CrossConnectionConstants.TRIBUTARY_SLOTS_TITLE_STRING);

        // Two columns by two rows: from and to share row 0, switch-mate and the button row 1. Row
        // 1's weight is Double.MIN_VALUE, so nearly all extra height goes to row 0, while the
        // columns split extra width equally.
        GridBagLayout gridBagLayout = new GridBagLayout();
        gridBagLayout.columnWidths = new int[] { 0, 0 };
        gridBagLayout.rowHeights = new int[] { 0, 0 };
        gridBagLayout.columnWeights = new double[] { 1.0D, 1.0D };
        gridBagLayout.rowWeights = new double[] { 1.0D, 4.9E-324D };
        setLayout(gridBagLayout);

        fromPanel = new EndpointTributarySlotsPanel(
                CrossConnectionConstants.FROM_TRIBUTARY_SLOTS_PANEL_STRING);
        GridBagConstraints gbc_tribSlotPanel2 = new GridBagConstraints();

        gbc_tribSlotPanel2.fill = GridBagConstraints.HORIZONTAL;
        gbc_tribSlotPanel2.gridx = 0;
        gbc_tribSlotPanel2.gridy = 0;
        gbc_tribSlotPanel2.insets = new Insets(10, 10, 10, 10);

        add(fromPanel, gbc_tribSlotPanel2);

        toPanel = new EndpointTributarySlotsPanel(
                CrossConnectionConstants.TO_TRIBUTARY_SLOTS_PANEL_STRING);
        GridBagConstraints gbc_tribSlotPanel21 = new GridBagConstraints();

        gbc_tribSlotPanel21.fill = GridBagConstraints.HORIZONTAL;
        gbc_tribSlotPanel21.gridx = 1;
        gbc_tribSlotPanel21.gridy = 0;
        gbc_tribSlotPanel21.insets = new Insets(10, 10, 10, 10);

        add(toPanel, gbc_tribSlotPanel21);

        switchMatePanel = new EndpointTributarySlotsPanel(
                CrossConnectionConstants.SWMATE_TRIBUTARY_SLOTS_PANEL_STRING);
        GridBagConstraints gbc_tribSlotPanel22 = new GridBagConstraints();

        gbc_tribSlotPanel22.fill = GridBagConstraints.HORIZONTAL;
        gbc_tribSlotPanel22.gridx = 0;
        gbc_tribSlotPanel22.gridy = 1;
        gbc_tribSlotPanel22.insets = new Insets(10, 10, 10, 10);

        add(switchMatePanel, gbc_tribSlotPanel22);

        retrieveRXTSButton = new JButton(
                CrossConnectionConstants.RETRIEVE_RXTS_BUTTON_STRING);

        retrieveRXTSButton.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent event)
            {
                // Reads the application's xcon at click time, not this panel's crossConnection, so
                // the request follows whatever connection the application holds then.
                ODUConnectionsApplication application = DetailsTributarySlotsODUConnection.this.application;
                application
                        .getODUConnectionsControl()
                        .handleRxtsButtonAction(application.xcon);
            }
        });

        GridBagConstraints gbc_button = new GridBagConstraints();

        gbc_button.gridx = 1;
        gbc_button.gridy = 1;

        add(retrieveRXTSButton, gbc_button);
        // Starts disabled; only setFields or setRetrieveRXTSButtonState can enable it.
        retrieveRXTSButton.setEnabled(false);
    }

    public void setFields(CrossConnection crossConnection)
    {
        // A null connection is ignored, leaving panels, stored connection and button state
        // unchanged.
        if (crossConnection == null)
        {
            return;
        }

        // Must run before the assignment below, or the comparison would always see the same
        // object. On the first call the stored value is null and equals(null) is false under the
        // Object contract, so a selected tab triggers retrieval.
        if ((application.isTributarySlotTabSelected())
                && (!crossConnection.equals(this.crossConnection)))
        {
            handleTributarySlotsPanelSelection(crossConnection);
        }

        this.crossConnection = crossConnection;

        fromPanel.setTSAssignmentValue(crossConnection.getTribSlotAttributes()
                .getFromTsAssignmentDisplayString());
        // The mode is set first and then possibly replaced by a hyphen, so the override must stay
        // after this plain set; the same order holds for the to and switch-mate panels.
        fromPanel.setProvisioningModeValue(crossConnection
                .getTribSlotAttributes().getFromTsprovDisplayString());
        // isRelease1013 is tested first, so the display string is only dereferenced on that
        // release, where it must be non-null; the match ignores case, so intlv or Cont also become
        // a hyphen.
        if (isRelease1013()
                && ((crossConnection.getTribSlotAttributes()
                        .getFromTsprovDisplayString()
                        .equalsIgnoreCase("INTLV")) || (crossConnection
                        .getTribSlotAttributes().getFromTsprovDisplayString()
                        .equalsIgnoreCase("CONT"))))
        {
            // Release 10.13 shows no provisioning mode for INTLV or CONT
            fromPanel.setProvisioningModeValue(CrossConnectionConstants.HYPHEN);
        }
        fromPanel.setRXTSValue(crossConnection.getTribSlotAttributes()
                .getFromRxtsDisplayString());
        fromPanel.setEXTSValue(crossConnection.getTribSlotAttributes()
                .getFromExtsDisplayString());

        toPanel.setTSAssignmentValue(crossConnection.getTribSlotAttributes()
                .getToTsAssignmentDisplayString());
        toPanel.setProvisioningModeValue(crossConnection.getTribSlotAttributes()
                .getToTsprovDisplayString());
        if (isRelease1013()
                && ((crossConnection.getTribSlotAttributes()
                        .getToTsprovDisplayString()
                        .equalsIgnoreCase("INTLV")) || (crossConnection
                        .getTribSlotAttributes().getToTsprovDisplayString()
                        .equalsIgnoreCase("CONT"))))
        {
            // Release 10.13 shows no provisioning mode for INTLV or CONT
            toPanel.setProvisioningModeValue(CrossConnectionConstants.HYPHEN);
        }
        toPanel.setRXTSValue(crossConnection.getTribSlotAttributes()
                .getToRxtsDisplayString());
        toPanel.setEXTSValue(crossConnection.getTribSlotAttributes()
                .getToExtsDisplayString());

        switchMatePanel.setTSAssignmentValue(crossConnection
                .getTribSlotAttributes().getSwmateTsAssignmentDisplayString());
        switchMatePanel.setProvisioningModeValue(crossConnection
                .getTribSlotAttributes().getSwmateTsprovDisplayString());
        if (isRelease1013()
                && ((crossConnection.getTribSlotAttributes()
                        .getSwmateTsprovDisplayString()
                        .equalsIgnoreCase("INTLV")) || (crossConnection
                        .getTribSlotAttributes().getSwmateTsprovDisplayString()
                        .equalsIgnoreCase("CONT"))))
        {
            // Release 10.13 shows no provisioning mode for INTLV or CONT
            switchMatePanel
                    .setProvisioningModeValue(CrossConnectionConstants.HYPHEN);
        }
        switchMatePanel.setRXTSValue(crossConnection.getTribSlotAttributes()
                .getSwmateRxtsDisplayString());
        switchMatePanel.setEXTSValue(crossConnection.getTribSlotAttributes()
                .getSwmateExtsDisplayString());

        // Recomputed on every non-null call, so a state set through setRetrieveRXTSButtonState
        // lasts only until the next setFields.
        if (isRetrieveODUApplicable(crossConnection))
        {
            retrieveRXTSButton.setEnabled(true);
        }
        else
        {
            retrieveRXTSButton.setEnabled(false);
        }
    }

    private boolean isRelease1013()
    {
        // Without a session the release is treated as not 10.13.
        if(application.getSession() == null)
        {
            return false;
        }
        float rel = application.getSession().getRelease();
        int subRel = application.getSession().getSubRelease();

        // Exact match: release 10.0 with sub-release 13 gives true, while 10.0 with 12 or 10.1
        // with 13 gives false.
        if ((rel == 10.0F) && (subRel == 13))
        {
            return true;
        }
        return false;
    }

    public void clearFields()
    {
        fromPanel.clearFields();
        toPanel.clearFields();
        switchMatePanel.clearFields();
        // Keeps the stored connection, so a later setFields with an equal connection does not
        // trigger retrieval again.
        retrieveRXTSButton.setEnabled(false);
    }

    public void setRetrieveRXTSButtonState(boolean state)
    {
        retrieveRXTSButton.setEnabled(state);
    }

    /*
     * RXTS retrieval is applicable if either the from, to, or mate endpoints
     * contain support for tributary slots, and if the cross-connection has no
     * ODU facility AIDs listed.
     */
    private boolean isRetrieveODUApplicable(CrossConnection xcon)
    {
        // Since && binds tighter than ||, this returns false when xcon is null or none of from, to
        // and mate has a facility; e.g. only to having a facility moves on to the next check.
        if ((xcon == null)
                || ((xcon.from == null) || (xcon.from.getFacility() == null))
                && ((xcon.to == null) || (xcon.to.getFacility() == null))
                && ((xcon.mate == null) || (xcon.mate.getFacility() == null)))
        {
            return false;
        }

        // Missing endpoints pass null to facilitySupportsTributarySlots, which must accept it; one
        // supporting endpoint among the three is enough.
        if ((CrossConnectionLogic
                .facilitySupportsTributarySlots(application.model
                        .getEquipmentModel(),
                        (xcon.from != null) ? xcon.from.getFacility() : null))
                || (CrossConnectionLogic
                        .facilitySupportsTributarySlots(application.model
                                .getEquipmentModel(),
                                (xcon.to != null) ? xcon.to.getFacility() : null))
                || (CrossConnectionLogic
                        .facilitySupportsTributarySlots(application.model
                                .getEquipmentModel(),
                                (xcon.mate != null) ? xcon.mate.getFacility()
                                        : null)))
        {

            // A non-empty listODUfacilityAID yields false even when a facility supports tributary
            // slots; the list must be non-null.
            if (xcon.listODUfacilityAID.isEmpty())
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Unlike the call in setFields, this checks neither tab selection nor whether the connection
     * changed; it needs only a non-null connection that passes isRetrieveODUApplicable.
     */
    public void handleTributarySlotsPanelSelection(CrossConnection xcon)
    {
        if ((xcon != null) && (isRetrieveODUApplicable(xcon)))
        {
            application.getODUConnectionsControl().handleRxtsButtonAction(xcon);
        }

    }
}
