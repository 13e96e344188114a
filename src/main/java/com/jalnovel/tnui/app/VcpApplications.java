/*
 * Builds a Swing form over the shelf model's VCP model: a VCP chooser, a GEP YES/NO chooser, three
 * text fields and Apply. Start asks the model for the VCPs of each available member shelf. The
 * model listener then refills the chooser and shows the chosen VCP's values. Apply writes the form
 * into that VCP's data and calls editVCP. A failed command shows its error and starts the
 * retrieval again. Disconnect removes the listener.
 */
package com.jalnovel.tnui.app;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.product.Application;
import com.sellara.optical.viking.connections.vcp.client.VCPModel;
import com.sellara.optical.viking.connections.vcp.common.VCPApplicationData;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The VCP edit of the Control Plane menu (nothing in the code opens ED-VCP, so this is its shortest
 * host): the virtual connection points of the shelves as the VCP model retrieves them (RTRV-VCP),
 * one chosen and its GEP, GEP name, label and bit rate sent with ED-VCP (TL1EditVCP).
 */
final class VcpApplications {

    private VcpApplications() {
    }

    static Application vcps(final Viking viking, final VikingSecurity security) {
        final VikingShelfModel shelfModel = (VikingShelfModel) viking.getShelfModel();
        final VCPModel model = shelfModel.getVCPModel();
        final JComboBox<String> vcp = new JComboBox<String>();
        final JComboBox<String> gep = new JComboBox<String>(new String[] {"YES", "NO"});
        final JTextField gepName = new JTextField(20);
        final JTextField label = new JTextField(20);
        final JTextField bitRate = new JTextField(20);
        final JButton apply = new JButton("Apply");
        // Read-only users get a disabled Apply; the fields stay editable, but nothing can be sent.
        apply.setEnabled(!security.isReadOnly());

        JPanel fields = new JPanel(new GridLayout(0, 2, 6, 6));
        fields.add(new JLabel("VCP:"));
        fields.add(vcp);
        fields.add(new JLabel("GEP:"));
        fields.add(gep);
        fields.add(new JLabel("GEP name:"));
        fields.add(gepName);
        fields.add(new JLabel("Label:"));
        fields.add(label);
        fields.add(new JLabel("Bit rate:"));
        fields.add(bitRate);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        buttons.add(apply);
        final JPanel view = new JPanel(new BorderLayout());
        JPanel north = new JPanel(new BorderLayout());
        north.add(fields, BorderLayout.NORTH);
        north.add(buttons, BorderLayout.CENTER);
        JPanel left = new JPanel(new FlowLayout(FlowLayout.LEFT));
        left.add(north);
        view.add(left, BorderLayout.NORTH);

        // A one-element array lets disconnect refer to the listener assigned further down, which
        // itself needs this application for its status messages.
        final VCPModel.VCPModelListenerI[] listener = new VCPModel.VCPModelListenerI[1];
        final Application application = new Application() {
            public String getTitle() {
                return "Virtual Connection Points";
            }

            public Component getView() {
                return view;
            }

            public void start() {
                // Makes one initializeVCPModel call per available shelf; with no available shelves
                // nothing is requested and the chooser stays empty.
                for (MemberShelf shelf : shelfModel.getMemberShelfModel().getAvailable()) {
                    model.initializeVCPModel(shelf.getShelfNumber());
                }
            }

            // Stop does nothing, so the listener stays registered until disconnect.
            public void stop() {
            }

            public void disconnect() {
                model.removeListener(listener[0]);
            }
        };
        // When getVCP returns null the fields keep what they showed; null values of a found VCP
        // are shown as empty text.
        final Runnable show = () -> {
            VCPApplicationData data = model.getVCP((String) vcp.getSelectedItem());
            if (data != null) {
                gep.setSelectedItem(data.getGep());
                gepName.setText(data.getGepName() == null ? "" : data.getGepName());
                label.setText(data.getLabel() == null ? "" : data.getLabel());
                bitRate.setText(data.getBitRate() == null ? "" : data.getBitRate());
            }
        };
        // Runs for user choices and also for the selection changes caused when the listener
        // refills the chooser.
        vcp.addActionListener(e -> show.run());
        apply.addActionListener(e -> {
            VCPApplicationData data = model.getVCP((String) vcp.getSelectedItem());
            if (data != null) {
                // The form values are set on the object getVCP returned, and that object is what
                // editVCP receives.
                data.setGep((String) gep.getSelectedItem());
                // A blank or whitespace-only GEP name is sent as null, otherwise the text is sent
                // untrimmed: "  " gives null, " A " gives " A ". Label and bit rate are sent as
                // typed, even when empty.
                data.setGepName(gepName.getText().trim().isEmpty() ? null : gepName.getText());
                data.setLabel(label.getText());
                data.setBitRate(bitRate.getText());
                model.editVCP(data);
            }
        });
        listener[0] = new VCPModel.VCPModelListenerI() {
            public void vcpsChanged(VCPModel aModel) {
                // The refill touches Swing components, so it is queued onto the Swing thread.
                SwingUtilities.invokeLater(() -> {
                    // The selection is saved before removeAllItems clears it. After the refill,
                    // the first added AID is selected. Restoring the old AID only takes effect if
                    // it is still in the list; otherwise the first VCP stays chosen.
                    Object selected = vcp.getSelectedItem();
                    vcp.removeAllItems();
                    for (VCPApplicationData data : aModel.getVCPs()) {
                        vcp.addItem(data.getAID().toString());
                    }
                    if (selected != null) {
                        vcp.setSelectedItem(selected);
                    }
                    // Shows the refreshed values of whichever VCP ended up selected, even when the
                    // selection did not change.
                    show.run();
                    Context.showStatus(application, "VCPs retrieved.");
                });
            }

            public void vcpCommandFailed(VCPModel aModel, String anError, String aText) {
                // The status reads "error: text", or only the error when the text is null.
                Context.showStatus(application, anError + (aText == null ? "" : ": " + aText));
                // The VCP shown took the values that were refused: read the NE's again.
                application.start();
            }
        };
        model.addListener(listener[0]);
        return application;
    }
}
