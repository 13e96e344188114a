package com.sellara.optical.viking.photonics.common;

/**
 * Shows the port trail of a photonic connection: the NE gives it as AIDs joined by '&amp;', shown
 * joined by arrows.
 */
public class PortTrailCellRender {

    private PortTrailCellRender() {
    }

    /** @return the trail as shown, e.g. "CMD-1-5-3 -> WSS-1-2-5"; "" for none */
    public static String getDisplayPortTrail(Object aPortTrail) {
        if (aPortTrail == null)
            return "";
        String trail = aPortTrail.toString().trim();
        if (trail.startsWith("\"") && trail.endsWith("\"") && trail.length() > 1)
            trail = trail.substring(1, trail.length() - 1);
        return String.join(" -> ", trail.split("&"));
    }
}
