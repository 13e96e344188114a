package com.sellara.common.widgets.javafx.smfxtable;

import com.jalnovel.common.widgets.ResourceAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

/**
 * An FxTableViewDefinition read from a bundle, in the same form as the Swing tables' definitions.
 * Under a prefix (e.g. "FacilityBrowser-OTM4.") the bundle holds:
 * <pre>
 * FacilityBrowser-OTM4.columns=AID,PEC         keys of the columns, in display order (required)
 * FacilityBrowser-OTM4.AID=Access Identifier   header of column AID (default: the key itself)
 * FacilityBrowser-OTM4.AID.width=120           preferred width in pixels (optional)
 * </pre>
 */
public class PropertiesFxTableView implements FxTableViewDefinition {

    private final ResourceAdapter bundle;
    private final String prefix;
    private final String[] keys;

    /**
     * @throws MissingResourceException when the bundle has no "&lt;prefix&gt;columns" entry
     */
    public PropertiesFxTableView(ResourceAdapter aBundle, String aPrefix) {
        bundle = aBundle;
        prefix = (aPrefix == null) ? "" : aPrefix;
        String columns = bundle.getString(prefix + "columns");
        List<String> found = new ArrayList<String>();
        for (String key : columns.split(",")) {
            if (!key.trim().isEmpty()) {
                found.add(key.trim());
            }
        }
        keys = found.toArray(new String[0]);
    }

    @Override
    public String[] getColumnKeys() {
        return keys.clone();
    }

    @Override
    public String getColumnName(String aKey) {
        String name = bundle.getStringSafely(prefix + aKey);
        return (prefix + aKey).equals(name) ? aKey : name;
    }

    @Override
    public int getColumnWidth(String aKey) {
        String width = bundle.getStringSafely(prefix + aKey + ".width");
        try {
            return Integer.parseInt(width.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
