package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.dialog.JBusyDialog;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.ScrollPane;

/**
 * The dialog in which the shelf-level views edit a facility: a JavaFX facility form
 * ({@link FacProvPanelFx}) with OK, Apply and Cancel, whose presses go to the facility
 * controller that opened it. A facility form is shown in the shelf-level views' edit panel
 * ({@link com.sellara.optical.viking.widgets.GenericEditPanel}), whose buttons press the
 * dialog's.
 */
public class SLVFxShowFacilitiesDialog extends JBusyDialog
{
    private static final long serialVersionUID = 1L;

    private final JFXPanel fxPanel = new JFXPanel();

    private Node content;

    final JButton okButton = new JButton("OK");

    final JButton applyButton = new JButton("Apply");

    final JButton cancelButton = new JButton("Cancel");

    public SLVFxShowFacilitiesDialog(Frame anOwner, String aTitle, Node aContent, ActionListener aListener)
    {
        super(anOwner, aTitle);
        setModal(false);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(fxPanel, BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        for (JButton button : new JButton[] { okButton, applyButton, cancelButton })
        {
            button.addActionListener(aListener);
            buttons.add(button);
        }
        getContentPane().add(buttons, BorderLayout.SOUTH);
        this.buttons = buttons;
        setContent(aContent);
        setSize(aContent instanceof FacProvPanelFx ? 640 : 520, 520);
        setLocationRelativeTo(anOwner);
    }

    /** Shows the form in the dialog. */
    public void setContent(Node aContent)
    {
        content = aContent;
        buttons.setVisible(!(aContent instanceof FacProvPanelFx));
        Platform.runLater(() -> fxPanel.setScene(new Scene(aContent instanceof FacProvPanelFx
            ? editPanel((FacProvPanelFx) aContent) : new ScrollPane(aContent))));
    }

    /** The row of Swing buttons, hidden while the edit panel's own buttons are shown. */
    private final JPanel buttons;

    /** The edit panel around a facility form: its OK, Apply and Cancel press the dialog's. */
    private com.sellara.optical.viking.widgets.GenericEditPanel editPanel(FacProvPanelFx aForm)
    {
        com.sellara.optical.viking.widgets.GenericEditPanel panel =
            new com.sellara.optical.viking.widgets.GenericEditPanel(getTitle(), aForm);
        JButton[] pressed = { okButton, cancelButton, applyButton };
        int[] ids = { com.sellara.optical.viking.widgets.GenericEditPanel.OK_BUT,
            com.sellara.optical.viking.widgets.GenericEditPanel.CANCEL_BUT,
            com.sellara.optical.viking.widgets.GenericEditPanel.APPLY_BUT };
        for (int i = 0; i < ids.length; i++)
        {
            JButton button = pressed[i];
            ((javafx.scene.control.Button) panel.getObject(ids[i]))
                .setOnAction(e -> javax.swing.SwingUtilities.invokeLater(button::doClick));
        }
        return panel;
    }

    /** The form shown. */
    public Node getContent()
    {
        return content;
    }
}
