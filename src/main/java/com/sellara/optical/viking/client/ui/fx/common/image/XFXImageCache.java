package com.sellara.optical.viking.client.ui.fx.common.image;

import java.util.HashMap;
import java.util.Map;

import javafx.scene.image.Image;

/**
 * The images the views loaded, by name, so that each card picture is read once.
 */
public class XFXImageCache {

    private static final XFXImageCache INSTANCE = new XFXImageCache();

    private final Map<String, Image> images = new HashMap<String, Image>();

    private XFXImageCache() {
    }

    public static XFXImageCache getInstance() {
        return INSTANCE;
    }

    public synchronized Image getImage(String name) {
        return images.get(name);
    }

    public synchronized void putImage(String name, Image image) {
        if (name != null && image != null)
            images.put(name, image);
    }
}
