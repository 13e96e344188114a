/*
 * Builds the Equipment menu's card-provisioning application: a panel where the user picks a shelf
 * and a slot and presses a button to open the wizard. On each press, the chosen numbers, the
 * session and the parent frame go into a new CARD wizard context, and the factory's controller is
 * launched from it. The application's lifecycle methods do nothing.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.WizardControllerFactory;

import java.awt.Component;
import java.awt.FlowLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

/**
 * The provisioning wizards of the Equipment menu: a small panel choosing the shelf and slot,
 * from which the card-provisioning wizard opens on the logged-in NE.
 */
final class WizardApplications {

    private WizardApplications() {
    }

    static Application cardProvisioning(final Viking viking, VikingSecurity security) {
        final JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        // Both spinners start at 1 and accept whole numbers from 1 to 99 in steps of 1.
        final JSpinner shelf = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));
        final JSpinner slot = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));
        JButton open = new JButton("Provision Card...");
        // A read-only user sees the button disabled, so the wizard cannot be opened.
        open.setEnabled(!security.isReadOnly());
        open.addActionListener(e -> {
            MetroWizardContext ctxt = new MetroWizardContext(MetroWizardContext.ContextType.CARD);
            // The values are read when the button is pressed, not when the panel is built, so
            // shelf 3 is passed as the string "3".
            ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.SHELF_NO.toString(), String.valueOf(shelf.getValue()));
            ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.SLOT_NO.toString(), String.valueOf(slot.getValue()));
            ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.SESSION.toString(), viking);
            ctxt.setAttributeInInfoMap(MetroWizardContext.Keys.PARENT_APP.toString(), Context.getFrame());
            WizardControllerFactory.getInstance(ctxt).launchApp();
        });
        panel.add(new JLabel("Shelf:"));
        panel.add(shelf);
        panel.add(new JLabel("Slot:"));
        panel.add(slot);
        panel.add(open);
        return new Application() {
            public String getTitle() {
                return "Card Provisioning";
            }

            public Component getView() {
                return panel;
            }

            public void start() {
            }

            public void stop() {
            }

            public void disconnect() {
            }
        };
    }
}
