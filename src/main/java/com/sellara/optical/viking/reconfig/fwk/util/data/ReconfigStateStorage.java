/*
 * Keeps the progress of a reconfiguration tool in an in-memory XML document, with one instance per
 * tool id. getInstance creates an instance on first use, holding only a root element with
 * currentStep 0. The two init methods replace the whole document from a file or from a classpath
 * template. Getters fall back to defaults when a value is missing, setters create step and
 * attribute elements on demand, and writeDomToFile saves the document to disk. Instance methods
 * lock on the instance, and getInstance locks on the class.
 */
package com.sellara.optical.viking.reconfig.fwk.util.data;

import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigStateStorageI;
import com.jalnovel.tnui.app.Context;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * {@link ReconfigStateStorageI} of a tool, one per tool id, as an XML document:
 * {@code <reconfigState currentStep="0" fromNeTid="NULL" fromNeShelfID="NULL" toNeTid="NULL"
 * toNeShelfID="NULL"><step index="0" state="INIT"/>...<attribute name=".." value="FALSE"/>}.
 */
public class ReconfigStateStorage implements ReconfigStateStorageI {

    /**
     * Entries are only added, never removed, so each tool id maps to the same object and document
     * for as long as this class stays loaded.
     */
    private static final HashMap<String, ReconfigStateStorage> INSTANCES = new HashMap<String, ReconfigStateStorage>();

    /**
     * Replaced whole by the init methods, so any values set before a load are lost.
     */
    private Document doc;

    private ReconfigStateStorage() {
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement("reconfigState");
            root.setAttribute("currentStep", "0");
            doc.appendChild(root);
        } catch (Exception e) {
            // A parser setup failure escapes from the constructor, and so from getInstance, as an
            // unchecked exception.
            throw new IllegalStateException(e);
        }
    }

    /** The state storage of the tool. */
    public static synchronized ReconfigStateStorageI getInstance(String aToolId) {
        ReconfigStateStorage s = INSTANCES.get(aToolId);
        if (s == null) {
            s = new ReconfigStateStorage();
            INSTANCES.put(aToolId, s);
        }
        return s;
    }

    public synchronized void initNetworkStorageFile(String aFilePath) {
        try {
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(aFilePath));
        } catch (Exception e) {
            // On a read or parse failure only a log entry is made, and the previous document stays
            // in place.
            Context.logError("Cannot read reconfiguration state " + aFilePath, e);
        }
    }

    public synchronized void initNetworkStorageFileResource(String aResourcePath) {
        try (InputStream in = ReconfigStateStorage.class.getClassLoader().getResourceAsStream(aResourcePath)) {
            // Throwing here sends a missing template through the same catch and log as a parse
            // failure, and try-with-resources closes the stream on every path.
            if (in == null)
                throw new IllegalArgumentException("No state template " + aResourcePath);
            doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
        } catch (Exception e) {
            Context.logError("Cannot read reconfiguration state template " + aResourcePath, e);
        }
    }

    public synchronized void writeDomToFile(String aFilePath) {
        try {
            ReconfigNetworkStorage.writeXml(doc, new File(aFilePath));
        } catch (Exception e) {
            Context.logError("Cannot write reconfiguration state " + aFilePath, e);
        }
    }

    private Element root() {
        return doc.getDocumentElement();
    }

    private String rootValue(String aName) {
        String v = root().getAttribute(aName);
        // getAttribute returns an empty string for an absent attribute, so unset shelf values come
        // back as "NULL", the text callers test against.
        return v.isEmpty() ? "NULL" : v;
    }

    public synchronized String getCurrentReconfigStep() {
        String v = root().getAttribute("currentStep");
        // Defaults to "0" so that a document without currentStep still gives a number that can be
        // parsed.
        return v.isEmpty() ? "0" : v;
    }

    public synchronized void setCurrentReconfigStep(String aStep) {
        root().setAttribute("currentStep", aStep);
    }

    /**
     * getElementsByTagName searches the whole subtree in document order, and the first element
     * whose key matches wins. For example, setStepState(3, "PASS") on a fresh document appends
     * <step index="3" state="PASS"/>, and a second call finds that element and updates it.
     */
    private Element child(String aTag, String aKey, String aValue, boolean create) {
        NodeList list = root().getElementsByTagName(aTag);
        for (int i = 0; i < list.getLength(); i++) {
            Element e = (Element) list.item(i);
            if (e.getAttribute(aKey).equals(aValue))
                return e;
        }
        if (!create)
            return null;
        Element e = doc.createElement(aTag);
        e.setAttribute(aKey, aValue);
        root().appendChild(e);
        return e;
    }

    public synchronized String getStepState(int anIndex) {
        Element step = child("step", "index", String.valueOf(anIndex), false);
        // A missing step element and an empty state both read as INIT.
        return step == null || step.getAttribute("state").isEmpty() ? "INIT" : step.getAttribute("state");
    }

    public synchronized void setStepState(int anIndex, String aState) {
        child("step", "index", String.valueOf(anIndex), true).setAttribute("state", aState);
    }

    public synchronized String getAttribute(Object aName) {
        Element a = child("attribute", "name", String.valueOf(aName), false);
        // A missing element reads as "FALSE", but an element without a value attribute reads as an
        // empty string.
        return a == null ? "FALSE" : a.getAttribute("value");
    }

    public synchronized void setAttribute(Object aName, Object aValue) {
        // String.valueOf stores a null value as the text "null".
        child("attribute", "name", String.valueOf(aName), true).setAttribute("value", String.valueOf(aValue));
    }

    public synchronized String getFromNeTid() {
        return rootValue("fromNeTid");
    }

    public synchronized void setFromNeTid(Object aTid) {
        root().setAttribute("fromNeTid", String.valueOf(aTid));
    }

    public synchronized String getFromNeShelfID() {
        return rootValue("fromNeShelfID");
    }

    public synchronized void setFromNeShelfID(Object aShelfId) {
        root().setAttribute("fromNeShelfID", String.valueOf(aShelfId));
    }

    public synchronized String getToNeTid() {
        return rootValue("toNeTid");
    }

    public synchronized void setToNeTid(Object aTid) {
        root().setAttribute("toNeTid", String.valueOf(aTid));
    }

    public synchronized String getToNeShelfID() {
        return rootValue("toNeShelfID");
    }

    public synchronized void setToNeShelfID(String aShelfId) {
        root().setAttribute("toNeShelfID", String.valueOf(aShelfId));
    }
}
