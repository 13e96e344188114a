/*
 * Parses a SOR trace file by reading one in-memory little-endian buffer from front to back.
 * readSorFile loads the file, readMap learns the issue and the list of blocks, and then each known
 * block goes to its reader while the others are stepped over. The block readers share the buffer
 * position and the version2 flag, so every field must be read in file order, including the ones
 * that are thrown away. FxdParams supplies the group index and sample spacing that KeyEvents and
 * DataPts need to turn times into meters.
 */
package com.sellara.tnui.app.otdr_viewer.server;

import com.sellara.tnui.app.otdr_viewer.common.FixedParameters;
import com.sellara.tnui.app.otdr_viewer.common.GeneralParameters;
import com.sellara.tnui.app.otdr_viewer.common.KeyEvent;
import com.sellara.tnui.app.otdr_viewer.common.KeyEventsBlock;
import com.sellara.tnui.app.otdr_viewer.common.OtdrData;
import com.sellara.tnui.app.otdr_viewer.common.SupplierParameters;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads an OTDR trace file in the Bellcore/Telcordia SOR format (SR-4731, issue 1 and 2): the Map
 * block naming the blocks and their sizes, then GenParams, SupParams, FxdParams, KeyEvents and
 * DataPts (little-endian integers, zero-terminated strings). Blocks it does not know are skipped.
 */
public class SorReader {

    /** Speed of light in vacuum, m/s */
    private static final double SPEED_OF_LIGHT = 299792458.0;

    private final String fileName;

    /**
     * Replaced on each readSorFile call; every helper reads from it and advances its position.
     */
    private ByteBuffer buf;

    /** Issue 2 files name each block at its start */
    private boolean version2;

    public SorReader(String fileName) {
        this.fileName = fileName;
    }

    /**
     * Parses the file.
     * @return its data; null when it has no FxdParams or DataPts block
     * @throws IOException when the file cannot be read or is not a SOR file
     */
    public OtdrData readSorFile() throws IOException {
        buf = ByteBuffer.wrap(Files.readAllBytes(Paths.get(fileName))).order(ByteOrder.LITTLE_ENDIAN);
        try {
            Map<String, Integer> blocks = readMap();
            GeneralParameters general = null;
            SupplierParameters supplier = null;
            FixedParameters fixed = null;
            KeyEventsBlock events = null;
            OtdrData.DataPoints points = null;
            // Blocks are visited in the Map's order, which is their order in the file, because
            // each block begins where the previous one ended.
            for (Map.Entry<String, Integer> block : blocks.entrySet()) {
                int start = buf.position();
                int end = start + block.getValue();
                // Issue 2 blocks repeat their name before their fields; the name is read and
                // discarded so the block readers start at the first field.
                if (version2) {
                    readString();
                }
                switch (block.getKey()) {
                case "GenParams":
                    general = readGeneralParameters();
                    break;
                case "SupParams":
                    supplier = readSupplierParameters();
                    break;
                case "FxdParams":
                    fixed = readFixedParameters();
                    break;
                case "KeyEvents":
                    // If KeyEvents comes before FxdParams, fixed is still null and event distances
                    // fall back to a group index of 1.
                    events = readKeyEvents(fixed);
                    break;
                case "DataPts":
                    points = readDataPoints(fixed);
                    break;
                default:
                    break;
                }
                // Jumps to the block end the Map gives, whatever the reader consumed. Unknown
                // blocks are skipped this way, and a short or long read does not shift the next
                // block. min stops a size that runs past the file from throwing.
                buf.position(Math.min(end, buf.limit()));
            }
            if (fixed == null || points == null) {
                return null;
            }
            return new OtdrData(new File(fileName).getName(), general, supplier, fixed, events, points);
        } catch (RuntimeException e) {
            throw new IOException("Not a valid SOR file: " + fileName, e);
        }
    }

    /** The Map block: block names in file order with their sizes (the Map itself excluded). */
    private Map<String, Integer> readMap() throws IOException {
        // Issue 2 files start with the name "Map" and a zero byte; issue 1 files start directly
        // with the version number.
        version2 = buf.limit() > 4 && buf.get(0) == 'M' && buf.get(1) == 'a' && buf.get(2) == 'p' && buf.get(3) == 0;
        if (version2) {
            readString();
        }
        int version = u16();
        // Accepts versions 100 to 299 inclusive.
        if (version < 100 || version >= 300) {
            throw new IOException("Not a SOR file (map version " + version + "): " + fileName);
        }
        int mapSize = (int) u32();
        int count = u16();
        Map<String, Integer> blocks = new LinkedHashMap<String, Integer>();
        // Starts at 1 because the count includes the Map block itself, so a count of 6 reads five
        // entries.
        for (int i = 1; i < count; i++) {
            String name = readString();
            u16();
            blocks.put(name, (int) u32());
        }
        // The first block starts right after the Map, whose size is counted from the start of the
        // file.
        buf.position(mapSize);
        return blocks;
    }

    private GeneralParameters readGeneralParameters() {
        String language = fixed(2);
        readString(); // cable id
        readString(); // fiber id
        String fiberType = version2 ? "G." + u16() : "";
        int wavelength = u16();
        String from = readString();
        String to = readString();
        readString(); // cable code
        fixed(2); // build condition
        int userOffset = buf.getInt();
        int userOffsetDistance = version2 ? buf.getInt() : 0;
        String operator = readString();
        String comment = readString();
        return new GeneralParameters(language, fiberType, wavelength, from, to, userOffset,
                userOffsetDistance, operator, comment);
    }

    private SupplierParameters readSupplierParameters() {
        String supplier = readString();
        readString(); // mainframe id
        readString(); // mainframe serial number
        String moduleId = readString();
        String moduleSerial = readString();
        String software = readString();
        return new SupplierParameters(supplier, moduleId, moduleSerial, software);
    }

    private FixedParameters readFixedParameters() {
        Date stamp = new Date(u32() * 1000L);
        String units = fixed(2);
        double wavelength = u16() / 10.0;
        long acquisitionOffset = buf.getInt();
        double acquisitionOffsetDistance = version2 ? buf.getInt() : 0;
        int pulses = u16();
        // Three parallel arrays with one slot per pulse width. The file stores all the widths,
        // then all the spacings, then all the point counts, hence the three loops.
        int[] pulseWidths = new int[pulses];
        int[] spacing = new int[pulses];
        int[] pointsPerPulse = new int[pulses];
        for (int i = 0; i < pulses; i++) {
            pulseWidths[i] = u16();
        }
        for (int i = 0; i < pulses; i++) {
            spacing[i] = (int) u32();
        }
        for (int i = 0; i < pulses; i++) {
            pointsPerPulse[i] = (int) u32();
        }
        // Stored times 100000, so 146800 becomes a group index of 1.468, which timeToMeters
        // divides by.
        double groupIndex = u32() / 100000.0;
        int backscatter = u16();
        int averages = (int) u32();
        double averageTime = version2 ? u16() : 0;
        int range = (int) u32();
        double rangeDistance = version2 ? buf.getInt() : 0;
        int frontPanelOffset = buf.getInt();
        double noiseFloor = u16() / 1000.0;
        double noiseScale = buf.getShort() / 1000.0;
        double powerOffset = u16() / 1000.0;
        double lossThreshold = u16() / 1000.0;
        // Stored unsigned and negated here, so 40000 becomes -40.0.
        double reflectanceThreshold = -u16() / 1000.0;
        double endOfFiberThreshold = u16() / 1000.0;
        // Fields absent from issue 1 files are left as an empty string, zeros or a zeroed window.
        String traceType = version2 ? fixed(2) : "";
        int[] window = new int[4];
        if (version2) {
            for (int i = 0; i < 4; i++) {
                window[i] = buf.getInt();
            }
        }
        return new FixedParameters("FxdParams", stamp, units, wavelength, acquisitionOffset,
                acquisitionOffsetDistance, pulses, pulseWidths, spacing, pointsPerPulse, groupIndex, backscatter,
                averages, averageTime, range, rangeDistance, frontPanelOffset, noiseFloor, noiseScale, powerOffset,
                lossThreshold, reflectanceThreshold, endOfFiberThreshold, traceType, window);
    }

    private KeyEventsBlock readKeyEvents(FixedParameters fixed) {
        int count = u16();
        KeyEvent[] events = new KeyEvent[count];
        for (int i = 0; i < count; i++) {
            int number = u16();
            int time = (int) u32();
            double attenuation = buf.getShort() / 1000.0;
            double loss = buf.getShort() / 1000.0;
            double reflectance = buf.getInt() / 1000.0;
            String code = fixed(6);
            String technique = fixed(2);
            int[] markers = new int[5];
            // Issue 1 events carry no marker positions, so all five markers stay 0.
            for (int m = 0; version2 && m < 5; m++) {
                markers[m] = buf.getInt();
            }
            String comment = readString();
            events[i] = new KeyEvent(number, time, timeToMeters(time, fixed), attenuation, loss, reflectance,
                    code, technique, markers, comment);
        }
        // After the events come the block totals: a signed end-to-end loss and its two markers,
        // then an unsigned return loss and its two markers.
        double endToEndLoss = buf.getInt() / 1000.0;
        double[] endToEndMarkers = { buf.getInt(), buf.getInt() };
        double returnLoss = u16() / 1000.0;
        double[] returnLossMarkers = { buf.getInt(), buf.getInt() };
        return new KeyEventsBlock(events, endToEndLoss, endToEndMarkers, returnLoss, returnLossMarkers);
    }

    /** The trace: each point's distance from the spacing of the first pulse width, its level in dB. */
    private OtdrData.DataPoints readDataPoints(FixedParameters fixed) {
        int total = (int) u32();
        int scaleFactors = u16();
        double[] x = new double[total];
        double[] y = new double[total];
        // Uses only the first pulse width's spacing, divided by 10000; with no pulses every x is
        // 0. FxdParams must already have been read, or fixed is null and readSorFile reports an
        // invalid file.
        double spacing = fixed.getDataSpacing().length > 0 ? fixed.getDataSpacing()[0] / 10000.0 : 0;
        int idx = 0;
        // Points come in groups that share one scale factor. idx runs across all the groups, so
        // distances continue from one group to the next.
        for (int s = 0; s < scaleFactors; s++) {
            int n = (int) u32();
            double scale = u16() / 1000.0;
            // The idx < total check stops a group that claims too many points from overrunning the
            // arrays; the block-end jump skips its unread values. Points that no group fills stay
            // 0.
            for (int i = 0; i < n && idx < total; i++, idx++) {
                x[idx] = timeToMeters(idx * spacing, fixed);
                // With a raw scale of 1000, which gives 1.0, a raw value of 12345 gives -12.345.
                y[idx] = -u16() * scale / 1000.0;
            }
        }
        return new OtdrData.DataPoints(x, y);
    }

    /** A one-way time in units of 100 ps as meters of fiber of the file's group index. */
    private static double timeToMeters(double time, FixedParameters fixed) {
        // A missing or non-positive group index falls back to 1.0. For example, time 50 with index
        // 1.468 gives 50 * 1e-10 * 299792458 / 1.468 ≈ 1.02.
        double index = fixed != null && fixed.getGroupIndex() > 0 ? fixed.getGroupIndex() : 1.0;
        return time * 1e-10 * SPEED_OF_LIGHT / index;
    }

    private int u16() {
        // Masks off sign extension, so a stored 0xFFFF reads as 65535 and not as -1.
        return buf.getShort() & 0xffff;
    }

    private long u32() {
        return buf.getInt() & 0xffffffffL;
    }

    private String fixed(int length) {
        byte[] b = new byte[length];
        buf.get(b);
        // A fixed-width field: exactly length bytes are consumed, even when trailing spaces are
        // trimmed from the result.
        return new String(b, StandardCharsets.US_ASCII).trim();
    }

    private String readString() {
        int start = buf.position();
        // A missing terminator runs off the end and throws BufferUnderflowException, which
        // readSorFile turns into an IOException.
        while (buf.get() != 0) {
            // up to the terminating zero
        }
        // The length leaves out the zero byte, so a lone zero gives an empty string.
        return new String(buf.array(), start, buf.position() - start - 1, StandardCharsets.ISO_8859_1).trim();
    }
}
