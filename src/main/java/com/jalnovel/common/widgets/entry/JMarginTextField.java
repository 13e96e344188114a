package com.jalnovel.common.widgets.entry;

import javax.swing.JTextField;
import javax.swing.ToolTipManager;
import javax.swing.text.Document;

import com.jalnovel.common.widgets.WidgetConstantsI;

/**
 * A text field with a small inner margin on its left and right, the look of every entry field
 * of the screens. It can show its own text as its tooltip (for text too long to read in the
 * field), and tells the range of the number document it may be given.
 */
public class JMarginTextField extends JTextField {

    private static final long serialVersionUID = 1L;

    /** Whether the text is shown as the tooltip when no other tooltip is set. */
    private boolean defaultToolTip;

    /** An empty field. */
    public JMarginTextField() {
        this(0);
    }

    /** An empty field aColumns characters wide. */
    public JMarginTextField(int aColumns) {
        super(aColumns);
        setMargin(WidgetConstantsI.MARGIN_INSET);
    }

    /** Shows the field's text as its tooltip when isEnabled and no other tooltip is set. */
    public void enableDefaultToolTip(boolean isEnabled) {
        defaultToolTip = isEnabled;
        if (isEnabled) {
            ToolTipManager.sharedInstance().registerComponent(this);
        }
    }

    @Override
    public String getToolTipText() {
        String tip = super.getToolTipText();
        if (tip == null && defaultToolTip && !getText().isEmpty()) {
            return getText();
        }
        return tip;
    }

    /** Shows anItem's text (e.g. a TL1 value); null empties the field. */
    public void setItem(Object anItem) {
        setText(anItem == null ? "" : anItem.toString());
    }

    /** The smallest value the field's number document accepts; no limit without one. */
    public double getMinValue() {
        Document document = getDocument();
        if (document instanceof DoubleFilterDocument) {
            return ((DoubleFilterDocument) document).getMinValue();
        }
        if (document instanceof LongFilterDocument) {
            return ((LongFilterDocument) document).getMinValue();
        }
        return -Double.MAX_VALUE;
    }

    /** The largest value the field's number document accepts; no limit without one. */
    public double getMaxValue() {
        Document document = getDocument();
        if (document instanceof DoubleFilterDocument) {
            return ((DoubleFilterDocument) document).getMaxValue();
        }
        if (document instanceof LongFilterDocument) {
            return ((LongFilterDocument) document).getMaxValue();
        }
        return Double.MAX_VALUE;
    }
}
