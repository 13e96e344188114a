package com.jalnovel.tnui.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * An edit dialog: the caller's content (the fields) above a row of OK, Cancel, Apply and Help
 * buttons. The caller finds the buttons with getObject (1 OK, 2 Cancel, 3 Apply, 4 Help, 5 the
 * button row), relabels, hides or listens to them, and marks the dialog busy while the
 * operation they start runs. The dialog is sized to its contents and centred on its owner each
 * time it is shown.
 */
public class GenericEditDialog extends JBusyDialog {

    private static final long serialVersionUID = 1L;

    public static final int OK_BUT = 1;
    public static final int CANCEL_BUT = 2;
    public static final int APPLY_BUT = 3;
    public static final int HELP_BUT = 4;
    public static final int BUTTON_PANEL = 5;

    protected JButton moOKBut = new JButton(WidgetConstants.OK);
    protected JButton moCancelBut = new JButton(WidgetConstants.CANCEL);
    protected JButton moApplyBut = new JButton(WidgetConstants.APPLY);
    protected JButton moHelpBut = new JButton(WidgetConstants.HELP);
    protected JPanel moButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));

    /** The fields shown above the buttons; may be null. */
    protected JComponent moContent;

    /** An untitled dialog without content yet (see setContent). */
    public GenericEditDialog(Frame oOwner, boolean bModal) {
        this(oOwner, "", bModal, null);
    }

    /** A dialog with sTitle showing oContent above the buttons. */
    public GenericEditDialog(Frame oOwner, String sTitle, boolean bModal, JComponent oContent) {
        super(oOwner, bModal);
        setTitle(sTitle);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BorderLayout());
        moOKBut.setName("OK");
        moCancelBut.setName("Cancel");
        moApplyBut.setName("Apply");
        moHelpBut.setName("Help");
        moButtonPanel.add(moOKBut);
        moButtonPanel.add(moCancelBut);
        moButtonPanel.add(moApplyBut);
        moButtonPanel.add(moHelpBut);
        getContentPane().add(moButtonPanel, BorderLayout.SOUTH);
        setContent(oContent);
        pack();
    }

    /** Shows oContent above the buttons, in place of the earlier content. */
    public void setContent(JComponent oContent) {
        if (moContent != null) {
            getContentPane().remove(moContent);
        }
        moContent = oContent;
        if (moContent != null) {
            if (moContent.getBorder() == null) {
                moContent.setBorder(BorderFactory.createEmptyBorder(12, 12, 0, 12));
            }
            getContentPane().add(moContent, BorderLayout.CENTER);
        }
        getContentPane().revalidate();
    }

    /** The content shown above the buttons, or null. */
    public JComponent getContent() {
        return moContent;
    }

    /** The button or panel with id iID (see the class comment), or null for another id. */
    public Component getObject(int iID) {
        switch (iID) {
        case OK_BUT:
            return moOKBut;
        case CANCEL_BUT:
            return moCancelBut;
        case APPLY_BUT:
            return moApplyBut;
        case HELP_BUT:
            return moHelpBut;
        case BUTTON_PANEL:
            return moButtonPanel;
        default:
            return null;
        }
    }

    /** Before showing, sizes the dialog to its contents and centres it on its owner. */
    @Override
    public void setVisible(boolean bVisible) {
        if (bVisible && !isShowing()) {
            pack();
            WidgetUtilities.center(getOwner(), this);
        }
        super.setVisible(bVisible);
    }
}
