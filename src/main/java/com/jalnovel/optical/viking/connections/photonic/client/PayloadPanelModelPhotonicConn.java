package com.jalnovel.optical.viking.connections.photonic.client;

import javax.swing.DefaultComboBoxModel;

/**
 * The wavelength (channel) choices of a photonic end point: the channels its facility offers and
 * the one chosen. The payload panels show it; new choices show at once.
 */
public class PayloadPanelModelPhotonicConn extends DefaultComboBoxModel<Object>
{
    private static final long serialVersionUID = 1L;

    /** Offers theValues, aSelected (or the first when null or not offered) chosen. */
    public void setValues(Object[] theValues, Object aSelected)
    {
        removeAllElements();
        for (Object value : theValues)
            addElement(value);
        if (aSelected != null && getIndexOf(aSelected) >= 0)
            setSelectedItem(aSelected);
    }
}
