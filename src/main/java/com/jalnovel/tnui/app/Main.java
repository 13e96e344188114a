package com.jalnovel.tnui.app;

import javafx.application.Platform;
import javax.swing.SwingUtilities;

/**
 * The program's start: opens the main window and asks for a login.
 * Arguments (all optional): [NE host [TL1 port]], by default 127.0.0.1 and 3083 (the stand-in's port).
 */
public final class Main {

    /** The NE host and TL1 port offered at login when none is given. */
    private static final String DEFAULT_HOST = "127.0.0.1";
    private static final int DEFAULT_PORT = 3083;

    private Main() {
    }

    public static void main(String[] args) {
        String host = args.length > 0 ? args[0] : DEFAULT_HOST;
        int port = args.length > 1 ? Integer.parseInt(args[1]) : DEFAULT_PORT;
        // The embedded JavaFX views post to the JavaFX thread before they make their first JFXPanel:
        // the host starts the toolkit, and keeps it running when a view's last window closes.
        Platform.setImplicitExit(false);
        Platform.startup(() -> { });
        // JavaFX's scene classes are set up here once: set up for the first time by the JavaFX thread and
        // the Swing thread together (a tab with an embedded view opening) they wait for each other for ever.
        new javafx.scene.Group();
        SwingUtilities.invokeLater(() -> {
            // The system look and feel would be GTK 2 on Linux, which keeps JavaFX's GTK 3 views from
            // loading: the default cross-platform look and feel is kept.
            MainWindow window = new MainWindow(host, port);
            window.setVisible(true);
            window.showLogin();
        });
    }
}
