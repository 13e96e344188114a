package com.jalnovel.common.widgets;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import com.jalnovel.common.components.CommonDateFormat;

/**
 * The refresh strip of a screen: the time of the last refresh and the Refresh button whose
 * listeners refresh the data.
 */
public class JRefreshPanel extends JPanel {

    private static final long serialVersionUID = 1L;

    /** The "last refresh" caption and time. */
    private final JLabel dateLabel = new JLabel();

    /** The Refresh button. */
    private final JButton button = new JButton(
            WidgetResourceAdapter.widgetResources.getStringSafely("JRefreshPanel.refresh"));

    /** A panel with no refresh time yet. */
    public JRefreshPanel() {
        super(new FlowLayout(FlowLayout.RIGHT, 4, 0));
        dateLabel.setName("RefreshDateLabel");
        button.setName("RefreshButton");
        add(dateLabel);
        add(button);
        setDate(null);
    }

    /** Shows aDate as the time of the last refresh; null shows none. */
    public void setDate(Date aDate) {
        dateLabel.setText(WidgetResourceAdapter.widgetResources.getStringSafely("JRefreshPanel.lastRefresh")
                + " " + CommonDateFormat.refreshFormat(aDate));
    }

    /** The Refresh button. */
    public JButton getButton() {
        return button;
    }

    /** Adds aListener to the Refresh button. */
    public void addActionListener(ActionListener aListener) {
        button.addActionListener(aListener);
    }

    /** Removes aListener from the Refresh button. */
    public void removeActionListener(ActionListener aListener) {
        button.removeActionListener(aListener);
    }

    /** Enables or disables the panel and its Refresh button. */
    @Override
    public void setEnabled(boolean isEnabled) {
        super.setEnabled(isEnabled);
        button.setEnabled(isEnabled);
    }
}
