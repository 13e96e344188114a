package com.jalnovel.optical.viking.connections.photonic.client;

import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * Shows the wavelength (channel) of a photonic end point that may not be changed (e.g. while
 * editing a connection).
 */
public class PayloadDisplayPanelPhotonicConn extends JPanel implements com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI
{
    private static final long serialVersionUID = 1L;

    private final JLabel channel = new JLabel();

    private final boolean channelIdSupported;

    /** @param isChannelIdSupported when true the channel is shown with its wavelength name */
    public PayloadDisplayPanelPhotonicConn(boolean isChannelIdSupported)
    {
        super(new FlowLayout(FlowLayout.LEFT, 0, 0));
        channelIdSupported = isChannelIdSupported;
        channel.setName("WavelengthLabel");
        add(channel);
    }

    /** Shows the channel chosen in aModel, following its changes. */
    public void setModel(final PayloadPanelModelPhotonicConn aModel)
    {
        if (model != null)
            model.removeListDataListener(follower);
        model = aModel;
        if (aModel != null)
            aModel.addListDataListener(follower);
        showChannel();
    }

    private PayloadPanelModelPhotonicConn model;

    private final ListDataListener follower = new ListDataListener()
    {
        public void intervalAdded(ListDataEvent e) { showChannel(); }
        public void intervalRemoved(ListDataEvent e) { showChannel(); }
        public void contentsChanged(ListDataEvent e) { showChannel(); }
    };

    private void showChannel()
    {
        Object value = model == null ? null : model.getSelectedItem();
        String text = value == null ? "" : value.toString();
        if (channelIdSupported && !text.isEmpty())
            text = text + " (" + smBundle_wavelength.getStringSafely(text) + ")";
        channel.setText(text);
    }
}
