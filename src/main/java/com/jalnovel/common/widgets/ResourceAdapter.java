package com.jalnovel.common.widgets;

import java.net.URL;
import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

/**
 * A named properties bundle of user texts and icon paths, loaded through a given class loader.
 * A bundle that cannot be found leaves every text at its key, so a screen still opens.
 */
public class ResourceAdapter {

    /** The bundle's base name, e.g. "scQuery.general". */
    private final String name;

    /** The loader that finds the bundle and the icons it names. */
    private final ClassLoader loader;

    /** The bundle, or null when it could not be found. */
    private final ResourceBundle bundle;

    /**
     * Loads the bundle aName (a dotted base name, e.g. "otdr.common.general" for
     * otdr/common/general.properties) through aLoader.
     */
    public ResourceAdapter(String aName, ClassLoader aLoader) {
        name = aName;
        loader = aLoader != null ? aLoader : ResourceAdapter.class.getClassLoader();
        ResourceBundle found = null;
        try {
            found = ResourceBundle.getBundle(aName, Locale.getDefault(), loader);
        } catch (MissingResourceException e) {
            System.err.println("Resource bundle not found: " + aName);
        }
        bundle = found;
    }

    /**
     * The text for aKey.
     *
     * @throws MissingResourceException when the bundle or the key is missing
     */
    public String getString(String aKey) {
        if (bundle == null) {
            throw new MissingResourceException("No bundle " + name, name, aKey);
        }
        return bundle.getString(aKey);
    }

    /** The text for aKey, or aKey itself when the bundle has no such key. */
    public String getStringSafely(String aKey) {
        if (aKey == null || bundle == null || !bundle.containsKey(aKey)) {
            return aKey;
        }
        return bundle.getString(aKey);
    }

    /** The image whose resource path the bundle gives for aKey, or null when there is none. */
    public ImageIcon getIcon(String aKey) {
        if (aKey == null || bundle == null || !bundle.containsKey(aKey)) {
            return null;
        }
        String path = bundle.getString(aKey).trim();
        URL url = loader.getResource(path.startsWith("/") ? path.substring(1) : path);
        return url == null ? null : new ImageIcon(url);
    }

    /**
     * The text for aKey as a message format (e.g. "{0} - {1}").
     *
     * @throws MissingResourceException when the bundle or the key is missing
     */
    /** The text of a key with its {0}, {1} ... filled from the arguments. */
    public String format(String aKey, Object[] anArguments) {
        return MessageFormat.format(getStringSafely(aKey), anArguments);
    }

    public MessageFormat getFormat(String aKey) {
        return new MessageFormat(getString(aKey));
    }
}
