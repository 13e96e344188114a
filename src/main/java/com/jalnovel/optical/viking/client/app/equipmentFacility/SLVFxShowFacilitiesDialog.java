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
 * controller that opened it.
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
        setContent(aContent);
        setSize(520, 480);
        setLocationRelativeTo(anOwner);
    }

    /** Shows the form in the dialog. */
    public void setContent(Node aContent)
    {
        content = aContent;
        Platform.runLater(() -> fxPanel.setScene(new Scene(new ScrollPane(aContent))));
    }

    /** The form shown. */
    public Node getContent()
    {
        return content;
    }
}
