package com.sellara.optical.viking.client.ui.fx.common;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.Iterator;
import java.util.List;

import javafx.application.Platform;
import javafx.embed.swing.SwingFXUtils;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.MenuItem;
import javafx.scene.control.SeparatorMenuItem;
import javafx.scene.image.Image;
import javafx.scene.image.WritableImage;

import javax.swing.SwingUtilities;

/**
 * Static helpers shared by the JavaFX views of the client: running work on the JavaFX or Swing
 * thread, walking up the scene graph, snapshots to the clipboard and the common background.
 */
public final class XFXUtil {

    /** The date and time format used in the views, e.g. in "Last Refresh" tool tips. */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /** The style of the background shared by the client's JavaFX panes. */
    private static final String BACKGROUND_STYLE = "-fx-background-color: #e8ecf0;";

    private XFXUtil() {
    }

    /**
     * Runs the task on the JavaFX application thread: at once when already on it, otherwise as
     * soon as the thread is free.
     */
    public static void runFXTask(Runnable aTask) {
        if (Platform.isFxApplicationThread()) {
            aTask.run();
        } else {
            Platform.runLater(aTask);
        }
    }

    /**
     * Runs the task on the Swing event dispatch thread: at once when already on it, otherwise
     * later.
     */
    public static void runSwingTask(Runnable aTask) {
        if (SwingUtilities.isEventDispatchThread()) {
            aTask.run();
        } else {
            SwingUtilities.invokeLater(aTask);
        }
    }

    /**
     * Returns the nearest node of the given type among the node itself and its parents, or null
     * when there is none.
     */
    public static <T> T getParent(Node aNode, Class<T> aType) {
        Node node = aNode;
        while (node != null) {
            if (aType.isInstance(node)) {
                return aType.cast(node);
            }
            node = node.getParent();
        }
        return null;
    }

    /**
     * Gives the node (a pane, table or whole view) the client's common background.
     */
    public static void setSellaraBackground(Node aNode) {
        if (aNode == null) {
            return;
        }
        String style = aNode.getStyle();
        if (style == null || style.isEmpty()) {
            aNode.setStyle(BACKGROUND_STYLE);
        } else if (!style.contains(BACKGROUND_STYLE)) {
            aNode.setStyle(style + " " + BACKGROUND_STYLE);
        }
    }

    /**
     * Takes a picture of the node as it is shown now. Must run on the JavaFX thread.
     */
    public static WritableImage getNodeImage(Node aNode) {
        return aNode.snapshot(null, null);
    }

    /**
     * Puts the image on the system clipboard, so it can be pasted in other programs.
     */
    public static void saveImageToClipboard(Image anImage) {
        if (anImage == null) {
            return;
        }
        final BufferedImage image = SwingFXUtils.fromFXImage(anImage, null);
        runSwingTask(new Runnable() {
            @Override
            public void run() {
                java.awt.Toolkit.getDefaultToolkit().getSystemClipboard()
                        .setContents(new ImageSelection(image), null);
            }
        });
    }

    /**
     * Drops the user data and the property map entries the node and its children carry, so
     * that model objects stored there can be released.
     */
    public static void clearUserDataInMap(Node aNode) {
        if (aNode == null) {
            return;
        }
        aNode.setUserData(null);
        if (aNode.hasProperties()) {
            aNode.getProperties().clear();
        }
        if (aNode instanceof Parent) {
            for (Node child : ((Parent) aNode).getChildrenUnmodifiable()) {
                clearUserDataInMap(child);
            }
        }
    }

    /**
     * Removes the separators that would show as doubled lines or as the first or last entry of
     * a menu, e.g. after invisible actions were left out.
     */
    public static void removeDuplicateMenuItemSeparators(List<MenuItem> someItems) {
        boolean previousIsSeparator = true; // a separator at the top is not wanted
        Iterator<MenuItem> it = someItems.iterator();
        while (it.hasNext()) {
            boolean isSeparator = it.next() instanceof SeparatorMenuItem;
            if (isSeparator && previousIsSeparator) {
                it.remove();
            } else {
                previousIsSeparator = isSeparator;
            }
        }
        while (!someItems.isEmpty() && someItems.get(someItems.size() - 1) instanceof SeparatorMenuItem) {
            someItems.remove(someItems.size() - 1);
        }
    }

    /**
     * An image on the clipboard.
     */
    private static final class ImageSelection implements Transferable {
        private final java.awt.Image image;

        ImageSelection(java.awt.Image anImage) {
            image = anImage;
        }

        @Override
        public DataFlavor[] getTransferDataFlavors() {
            return new DataFlavor[] { DataFlavor.imageFlavor };
        }

        @Override
        public boolean isDataFlavorSupported(DataFlavor aFlavor) {
            return DataFlavor.imageFlavor.equals(aFlavor);
        }

        @Override
        public Object getTransferData(DataFlavor aFlavor) throws UnsupportedFlavorException {
            if (!isDataFlavorSupported(aFlavor)) {
                throw new UnsupportedFlavorException(aFlavor);
            }
            return image;
        }
    }
}
