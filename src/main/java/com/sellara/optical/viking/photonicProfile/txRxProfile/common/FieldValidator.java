/*
 * Attaches validation to one edit-dialog field. For a TextField, each text change schedules checks
 * on the FX thread. They revert the text when the dialog's label field is over 64 characters, when
 * the text fails the regex, or when it parses above the upper limit; text that parses below the
 * lower limit disables OK. Any other node is treated as a ComboBox<String>, and a value change
 * just re-evaluates the OK button. The constructors chain down to the node-only one, which
 * registers the listener; regex and limits are read only when a change happens, so setting them
 * after registration still takes effect.
 */
package com.sellara.optical.viking.photonicProfile.txRxProfile.common;

import com.sellara.optical.viking.photonicProfile.txRxProfile.client.EdTxRxProfDialogViewControl;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;

public class FieldValidator implements PhotonicProfilesTxRxConstants {
    
    private Node node;
    
    private String regex;
    
    /**
     * limits[0] is the lower bound and limits[1] the upper bound; null skips both checks.
     */
    private double[] limits;
    
    private EdTxRxProfDialogViewControl editDialogControl;

    public FieldValidator(Node node, String regex, double[] limits, String toolTipKey, EdTxRxProfDialogViewControl editDialogControl) {
        this(node, regex, toolTipKey, editDialogControl);
        this.limits = limits;
    }
    
    public FieldValidator(Node node, String regex, String toolTipKey, EdTxRxProfDialogViewControl editDialogControl) {
        this(node, toolTipKey, editDialogControl);
        this.regex = regex;
    }
    
    public FieldValidator(Node node, String toolTipKey, EdTxRxProfDialogViewControl editDialogControl) {
        this.node = node;
        this.editDialogControl = editDialogControl;
        addValidationListener();
        addToolTip(toolTipKey);
    }

    private void addToolTip(String toolTipKey) {
        if (node instanceof TextField) {
            TextField tf = (TextField)node;
            tf.setTooltip(new Tooltip(getPropertyValue(toolTipKey)));
        }
    }
    
    @SuppressWarnings("unchecked")
    private void addValidationListener() {
        if (node instanceof TextField) {
            TextField tf = (TextField)node;
            tf.textProperty().addListener((observable, oldValue, newValue) -> {
                // These checks run later on the FX thread, while setOkButtonState below runs at
                // once, before them. Restoring old text here fires this listener again with the
                // restored value.
                Platform.runLater(() -> {
                    if (editDialogControl.getLabelField().getText() != null && editDialogControl.getLabelField().getText().length() > 64) {
                        tf.setText(oldValue);
                        return;
                    }
                    // A regex mismatch reverts the text and returns, so the limit check does not
                    // test the rejected newValue.
                    if (regex != null && !newValue.matches(regex)) {
                        setTextAndCaretPoosition(tf, oldValue);
                        return;
                    }
                    
                    try {
                        // With limits {-10, 10}, "11" is reverted, "-12" is kept but OK is
                        // disabled, and "-" fails parsing and changes nothing.
                        if (limits != null && Double.parseDouble(newValue) > limits[1]) {                        
                            setTextAndCaretPoosition(tf, oldValue);                        
                        } else if (limits != null && Double.parseDouble(newValue) < limits[0]) {
                            editDialogControl.disableOkButton(true);
                        }
                    } catch (NumberFormatException e) {
                        // do nothing
                    }
                });
                editDialogControl.setOkButtonState();                
            });
        } else {
            // Any node that is not a TextField must be a ComboBox<String>; any other type fails
            // this cast.
            ComboBox<String> cb = (ComboBox<String>)node;
            cb.valueProperty().addListener((observable, oldValue, newValue) -> {
                editDialogControl.setOkButtonState();   
            });             
        }
    }

    private void setTextAndCaretPoosition(TextField tf, String oldValue) {
        // The caret position is read before setText moves it, then restored.
        int cp = tf.getCaretPosition();
        tf.setText(oldValue);
        tf.positionCaret(cp);
    }
    
    public Node getField() {
        return node;
    }

}
