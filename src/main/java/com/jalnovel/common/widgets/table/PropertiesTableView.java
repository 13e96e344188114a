package com.jalnovel.common.widgets.table;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.smtable.TableViewDefinition;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;

/**
 * A TableViewDefinition read from a bundle. Under a prefix (e.g. "OTDR.") the bundle holds:
 * <pre>
 * OTDR.columns=AID,Adjacency          model keys of the columns, in display order (required)
 * OTDR.AID=Access Identifier          header of column AID (default: the key itself)
 * OTDR.AID.width=120                  preferred width in pixels (optional)
 * </pre>
 * A key with spaces is written with escaped spaces in the bundle ("LINKS1.To\ Node=To Node").
 */
public class PropertiesTableView implements TableViewDefinition {

    private final ResourceAdapter bundle;
    private final String prefix;
    private final String[] keys;

    /**
     * @throws MissingResourceException when the bundle has no "&lt;prefix&gt;columns" entry
     */
    public PropertiesTableView(ResourceAdapter aBundle, String aPrefix) {
        bundle = aBundle;
        prefix = aPrefix == null ? "" : aPrefix;
        String columns = bundle.getString(prefix + "columns");
        List<String> found = new ArrayList<String>();
        for (String key : columns.split(",")) {
            if (!key.trim().isEmpty()) {
                found.add(key.trim());
            }
        }
        keys = found.toArray(new String[0]);
    }

    public String[] getColumnKeys() {
        return keys.clone();
    }

    public String getColumnName(String aKey) {
        String name = bundle.getStringSafely(prefix + aKey);
        return (prefix + aKey).equals(name) ? aKey : name;
    }

    public int getColumnWidth(String aKey) {
        String width = bundle.getStringSafely(prefix + aKey + ".width");
        try {
            return Integer.parseInt(width.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
