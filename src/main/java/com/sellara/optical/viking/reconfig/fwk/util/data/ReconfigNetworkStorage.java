/*
 * Keeps TL1 responses in memory as a map from TID to shelf number to command string, and saves or
 * restores them as an XML file. putResponse and removeResponse change the map, the query methods
 * read it, load replaces it with the file's contents, and write saves it back. Every method that
 * touches the map is synchronized on the instance, so readers and writers share one lock. Because
 * the maps are TreeMaps, TIDs, shelves and commands come out sorted, both in query results and in
 * the written file.
 */
package com.sellara.optical.viking.reconfig.fwk.util.data;

import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Cmd;
import com.jalnovel.optical.viking.reconfig.tl1.TL1Response;
import com.jalnovel.optical.viking.reconfig.tl1.TL1ResponseLine;
import com.jalnovel.tnui.app.Context;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * {@link ReconfigNetworkStorageI} kept in memory and in an XML file:
 * {@code <reconfigNetworkData><ne tid=".." shelf=".."><response cmd=".."><line><parm name=".." value=".."/>}.
 */
public class ReconfigNetworkStorage implements ReconfigNetworkStorageI {

    private final File file;
    /** tid -> shelf -> command string -> response */
    private final TreeMap<String, TreeMap<Integer, TreeMap<String, TL1Response>>> data =
            new TreeMap<String, TreeMap<Integer, TreeMap<String, TL1Response>>>();

    /**
     * @param aFile the file the data is read from and written to
     */
    public ReconfigNetworkStorage(File aFile) {
        file = aFile;
    }

    public File getFile() {
        return file;
    }

    /**
     * aShelfId is checked for null before the lookup because a TreeMap with natural ordering
     * throws NullPointerException on a null key. Responses are matched by aCmd.cmdStr, so any
     * command object with the same string finds the stored response. An unknown TID or shelf gives
     * null.
     */
    public synchronized TL1Response getResponseFromDom(String aTid, Integer aShelfId, TL1Cmd aCmd) {
        TreeMap<Integer, TreeMap<String, TL1Response>> shelves = data.get(aTid);
        if (shelves == null || aShelfId == null || shelves.get(aShelfId) == null)
            return null;
        return shelves.get(aShelfId).get(aCmd.cmdStr);
    }

    /**
     * A TID is listed only if at least one of its shelves holds a response for the command. The
     * nested call to getTidShelvesThatDefineCmd takes the same lock again, which is allowed
     * because synchronized locks are reentrant.
     */
    public synchronized ArrayList<String> getTidsThatDefineCmd(TL1Cmd aCmd) {
        ArrayList<String> tids = new ArrayList<String>();
        for (String tid : data.keySet()) {
            if (!getTidShelvesThatDefineCmd(tid, aCmd).isEmpty())
                tids.add(tid);
        }
        return tids;
    }

    /**
     * An unknown TID gives an empty list, not null. Shelf numbers come back in ascending order.
     */
    public synchronized ArrayList<Integer> getTidShelvesThatDefineCmd(String aTid, TL1Cmd aCmd) {
        ArrayList<Integer> shelves = new ArrayList<Integer>();
        TreeMap<Integer, TreeMap<String, TL1Response>> byShelf = data.get(aTid);
        if (byShelf != null) {
            for (Map.Entry<Integer, TreeMap<String, TL1Response>> e : byShelf.entrySet()) {
                if (e.getValue().containsKey(aCmd.cmdStr))
                    shelves.add(e.getKey());
            }
        }
        return shelves;
    }

    /**
     * Missing inner maps are created on demand. A second response with the same cmdStr on the same
     * TID and shelf replaces the first one.
     */
    public synchronized void putResponse(String aTid, int aShelfId, TL1Response aResponse) {
        data.computeIfAbsent(aTid, k -> new TreeMap<Integer, TreeMap<String, TL1Response>>())
            .computeIfAbsent(aShelfId, k -> new TreeMap<String, TL1Response>())
            .put(aResponse.cmdStr, aResponse);
    }

    /**
     * Nothing happens when the TID or shelf is unknown. A shelf map left empty stays in place, so
     * write still emits its ne element with no response children.
     */
    public synchronized void removeResponse(String aTid, int aShelfId, String aCmdStr) {
        TreeMap<Integer, TreeMap<String, TL1Response>> shelves = data.get(aTid);
        if (shelves != null && shelves.get(aShelfId) != null)
            shelves.get(aShelfId).remove(aCmdStr);
    }

    public synchronized void clear() {
        data.clear();
    }

    /**
     * The map is cleared first, so a missing file leaves the storage empty. getElementsByTagName
     * searches all descendants, not just direct children. Two ne elements with the same tid and
     * shelf merge into one entry. If an exception is raised partway, for example a shelf attribute
     * of "x" throwing NumberFormatException, the responses already put stay loaded and the error
     * is only logged.
     */
    public synchronized void load() {
        data.clear();
        if (!file.exists())
            return;
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
            NodeList nes = doc.getDocumentElement().getElementsByTagName("ne");
            for (int i = 0; i < nes.getLength(); i++) {
                Element ne = (Element) nes.item(i);
                String tid = ne.getAttribute("tid");
                int shelf = Integer.parseInt(ne.getAttribute("shelf"));
                NodeList responses = ne.getElementsByTagName("response");
                for (int r = 0; r < responses.getLength(); r++) {
                    Element resp = (Element) responses.item(r);
                    TL1Response response = new TL1Response(resp.getAttribute("cmd"));
                    NodeList lines = resp.getElementsByTagName("line");
                    for (int l = 0; l < lines.getLength(); l++) {
                        TL1ResponseLine line = new TL1ResponseLine();
                        NodeList parms = ((Element) lines.item(l)).getElementsByTagName("parm");
                        for (int p = 0; p < parms.getLength(); p++) {
                            Element parm = (Element) parms.item(p);
                            line.addParm(parm.getAttribute("name"), parm.getAttribute("value"));
                        }
                        response.lines.add(line);
                    }
                    putResponse(tid, shelf, response);
                }
            }
        } catch (Exception e) {
            Context.logError("Cannot read reconfiguration network data " + file, e);
        }
    }

    /**
     * One ne element is written for each TID and shelf pair. A null parameter value is written as
     * "", so after a load it comes back as an empty string rather than null. Failures are logged,
     * not thrown.
     */
    public synchronized void write() {
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("reconfigNetworkData");
            doc.appendChild(root);
            for (Map.Entry<String, TreeMap<Integer, TreeMap<String, TL1Response>>> t : data.entrySet()) {
                for (Map.Entry<Integer, TreeMap<String, TL1Response>> s : t.getValue().entrySet()) {
                    Element ne = doc.createElement("ne");
                    ne.setAttribute("tid", t.getKey());
                    ne.setAttribute("shelf", String.valueOf(s.getKey()));
                    root.appendChild(ne);
                    for (TL1Response response : s.getValue().values()) {
                        Element resp = doc.createElement("response");
                        resp.setAttribute("cmd", response.cmdStr);
                        ne.appendChild(resp);
                        for (TL1ResponseLine line : response.lines) {
                            Element l = doc.createElement("line");
                            resp.appendChild(l);
                            for (Map.Entry<String, String> p : line.getParms().entrySet()) {
                                Element parm = doc.createElement("parm");
                                parm.setAttribute("name", p.getKey());
                                parm.setAttribute("value", p.getValue() == null ? "" : p.getValue());
                                l.appendChild(parm);
                            }
                        }
                    }
                }
            }
            writeXml(doc, file);
        } catch (Exception e) {
            Context.logError("Cannot write reconfiguration network data " + file, e);
        }
    }

    /** Writes an XML document to aFile, creating its directory. */
    static void writeXml(Document aDoc, File aFile) throws Exception {
        // getParentFile returns null for a bare relative name, and then there is no directory to
        // create.
        if (aFile.getParentFile() != null)
            aFile.getParentFile().mkdirs();
        Transformer t = TransformerFactory.newInstance().newTransformer();
        t.setOutputProperty(OutputKeys.INDENT, "yes");
        t.transform(new DOMSource(aDoc), new StreamResult(aFile));
    }
}
