package com.sellara.optical.viking.client.app.shelflevelviewfx;

import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

/**
 * The drawing geometry of the shelf level view, read from the properties bundle
 * shelflevelviewfx/graphics/&lt;name&gt;.properties: "SHELF" describes the shelf types, every other
 * name one card type. Keys are "prefix.KEY" or "prefix.item.KEY"; a PEC maps to its family prefix
 * through "&lt;pec&gt;.FAMILY" (a PEC without that key is its own prefix). List values are comma
 * separated.
 */
public class SLVGraphicBundle {

    private static final String BUNDLE_PATH = "shelflevelviewfx.graphics.";

    private final ResourceBundle bundle;

    /**
     * Loads the bundle of the given name; throws MissingResourceException when there is none.
     */
    public SLVGraphicBundle(String name) {
        bundle = ResourceBundle.getBundle(BUNDLE_PATH + name, java.util.Locale.ROOT,
                SLVGraphicBundle.class.getClassLoader());
    }

    /** The key prefix of the shelf family a backplane PEC belongs to. */
    public String getShelfFamilyPrifix(String backPlanePec) {
        return getFamilyPrifix(backPlanePec);
    }

    /** The key prefix of the card family a PEC belongs to. */
    public String getFamilyPrifix(String pec) {
        if (keyExists(pec + ".FAMILY")) {
            return getValue(pec + ".FAMILY");
        }
        return pec;
    }

    /** The value of a key; throws MissingResourceException when the key is absent. */
    public String getValue(String key) {
        return bundle.getString(key).trim();
    }

    /** The comma separated values of a key, or null when the key is absent. */
    public List<String> getValues(String key) {
        if (!keyExists(key)) {
            return null;
        }
        List<String> values = new ArrayList<String>();
        for (String value : getValue(key).split(",")) {
            if (value.trim().length() > 0) {
                values.add(value.trim());
            }
        }
        return values;
    }

    public boolean keyExists(String key) {
        return key != null && bundle.containsKey(key);
    }

    /** The panels of a shelf (or of a PANEL within it), in drawing order. */
    public List<String> getSupportedPanelsForShelf(String shelfPrifix) {
        return listOrEmpty(shelfPrifix + ".PANELS");
    }

    /** The port numbers drawn on a card of the given PEC. */
    public List<String> getPortsForCard(String pec) {
        return listOrEmpty(getFamilyPrifix(pec) + ".PORTS");
    }

    /** The LED names drawn on a card of the given PEC. */
    public List<String> getLedsForCard(String pec) {
        return listOrEmpty(getFamilyPrifix(pec) + ".LEDS");
    }

    private List<String> listOrEmpty(String key) {
        List<String> values = getValues(key);
        return values == null ? new ArrayList<String>() : values;
    }
}
