package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.ConstantI;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * The wavelength (channel) combo of a photonic end point that the user may change; its
 * listeners hear every choice.
 */
public class PayloadEditPanelPhotonicConn extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final JComboBox<Object> channel = new JComboBox<Object>();

    private final List<PayloadPanelListenerPhotonicConn> listeners = new ArrayList<PayloadPanelListenerPhotonicConn>();

    private final ActionListener channelListener = e -> choose();

    public PayloadEditPanelPhotonicConn()
    {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        channel.setName("WavelengthCombo");
        channel.setPreferredSize(UtilPhotonicConn.getPreferredSize());
        add(channel);
        channel.addActionListener(channelListener);
    }

    /** Shows the model's channels, its choice selected (listeners are not told). */
    public void setModel(PayloadPanelModelPhotonicConn aModel)
    {
        channel.removeActionListener(channelListener);
        channel.setModel(aModel == null ? new DefaultComboBoxModel<Object>() : aModel);
        channel.addActionListener(channelListener);
    }

    public void addSelectionChangedListener(PayloadPanelListenerPhotonicConn aListener)
    {
        if (aListener != null && !listeners.contains(aListener))
            listeners.add(aListener);
    }

    public void removeSelectionChangedListener(PayloadPanelListenerPhotonicConn aListener)
    {
        listeners.remove(aListener);
    }

    /** Enables or disables the combo at anIndex (this panel has one, index 0). */
    public void setEnable(boolean isEnabled, int anIndex)
    {
        if (anIndex == 0)
            channel.setEnabled(isEnabled);
    }

    /** Selects the given wavelength (the first value) and tells the listeners. */
    public void setSelectedPayload(ConstantI[] theValues)
    {
        if (theValues != null && theValues.length > 0 && theValues[0] != null)
        {
            channel.removeActionListener(channelListener);
            for (int i = 0; i < channel.getItemCount(); i++)
                if (channel.getItemAt(i).toString().equals(theValues[0].getKey()))
                    channel.setSelectedIndex(i);
            channel.addActionListener(channelListener);
            choose();
        }
    }

    /** The wavelength chosen in the combo at anIndex (this panel has one, index 0); null for another index. */
    public Object getSelectedValue(int anIndex)
    {
        return anIndex == 0 ? channel.getSelectedItem() : null;
    }

    private void choose()
    {
        Object[] selected = {channel.getSelectedItem()};
        for (PayloadPanelListenerPhotonicConn l : new ArrayList<PayloadPanelListenerPhotonicConn>(listeners))
            l.selectionChanged(selected);
    }
}
