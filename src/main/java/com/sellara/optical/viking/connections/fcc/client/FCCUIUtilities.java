package com.sellara.optical.viking.connections.fcc.client;

import java.awt.Component;
import javax.swing.JComponent;

/** Small helpers of the FCC panels. */
public final class FCCUIUtilities
{
    private FCCUIUtilities()
    {
    }

    /** Lays out and repaints aComponent after its children changed. */
    public static void refresh(Component aComponent)
    {
        if (aComponent instanceof JComponent) {
            ((JComponent) aComponent).revalidate();
        } else if (aComponent != null) {
            aComponent.invalidate();
        }
        if (aComponent != null) {
            aComponent.repaint();
        }
    }
}
