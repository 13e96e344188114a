package com.sellara.optical.viking.ots_slot_sequencing.common;

import java.awt.event.ActionListener;

/**
 * What the slot sequencing dialogs share: the OK, Cancel, Apply and Help buttons, showing and
 * disposing.
 */
public interface OtsSlotSequencingAbstractDialog {
    void addOkActionListener(ActionListener al);

    void addCancelActionListener(ActionListener al);

    void addApplyActionListener(ActionListener al);

    void addHelpActionListener(ActionListener al);

    void setVisible(boolean visible);

    void dispose();
}
