package com.sellara.tnui.app.otdr_viewer;

import static org.junit.jupiter.api.Assertions.*;

import com.google.inject.Guice;
import com.sellara.optical.viking.otdr.graph.OTDRGraphApplication;
import com.sellara.tnui.app.otdr_viewer.client.OtdrViewerControllerImpl;
import com.sellara.tnui.app.otdr_viewer.client.OtdrViewerControllerModule;
import com.sellara.tnui.app.otdr_viewer.common.KeyEvent;
import com.sellara.tnui.app.otdr_viewer.common.OtdrData;
import com.sellara.tnui.app.otdr_viewer.common.OtdrViewerController;
import com.sellara.tnui.app.otdr_viewer.server.SorReader;
import java.awt.Component;
import java.awt.Container;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import javax.swing.JTabbedPane;
import org.junit.jupiter.api.Test;

/** The OTDR viewer and graph view: the SOR reader on the shipped sample, the panel it fills. */
public class OtdrViewerTest {
    static final String SAMPLE = "otdr_samples/1650-.SOR";

    public static JTabbedPane tabs(Component c) {
        if (c instanceof JTabbedPane) return (JTabbedPane) c;
        if (c instanceof Container)
            for (Component child : ((Container) c).getComponents()) {
                JTabbedPane t = tabs(child);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    void viewerLoadsTheSampleTraceIntoATab() {
        OtdrViewerController viewer = Guice.createInjector(new OtdrViewerControllerModule())
                .getInstance(OtdrViewerControllerImpl.class);
        viewer.loadTrace(SAMPLE);
        JTabbedPane tabs = tabs(viewer.getPanel());
        assertEquals(1, tabs.getTabCount());
        assertEquals("1650-.SOR", tabs.getTitleAt(0));
    }

    @Test
    void viewerAddsNoTraceForASorFileWithoutDataPoints() throws IOException {
        Path empty = Files.createTempFile("trace", ".sor");
        // a Map block (version 1.00, 8 bytes) that names no other block
        Files.write(empty, new byte[] {100, 0, 8, 0, 0, 0, 1, 0});
        OtdrViewerController viewer = Guice.createInjector(new OtdrViewerControllerModule())
                .getInstance(OtdrViewerControllerImpl.class);
        viewer.loadTrace(empty.toString());
        assertEquals(0, tabs(viewer.getPanel()).getTabCount());
    }

    @Test
    void graphViewShowsTheViewerPanel() {
        Component view = new OTDRGraphApplication(null, null, null).getView();
        assertNotNull(tabs(view), "the graph view holds the viewer's trace tabs");
    }

    @Test
    void readerParsesBlocksEventsAndDataPoints() throws IOException {
        OtdrData data = new SorReader(SAMPLE).readSorFile();
        assertEquals(1650, data.getGeneralParameters().getNominalWavelength());
        assertEquals(1.468, data.getFixedParameters().getGroupIndex(), 1e-9);
        KeyEvent[] events = data.getEventsBlock().getKeyEvents();
        assertEquals(3, events.length);
        assertEquals(5000.0, events[1].getEventDistance(), 1.0);
        assertEquals(0.3, events[1].getEventLoss(), 1e-9);
        double[] x = data.getDataPoints().getxValues();
        assertEquals(2000, x.length);
        assertEquals(10.0, x[1] - x[0], 0.01, "points are 10 m apart");
        assertTrue(data.getDataPoints().getyValues()[1999] < -45, "after the fiber end only noise");
    }

    @Test
    void readerRefusesAFileThatIsNotSor() throws IOException {
        Path notSor = Files.createTempFile("trace", ".sor");
        Files.writeString(notSor, "this is not a trace");
        assertThrows(IOException.class, () -> new SorReader(notSor.toString()).readSorFile());
    }
}
