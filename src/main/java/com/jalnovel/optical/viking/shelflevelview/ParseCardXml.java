package com.jalnovel.optical.viking.shelflevelview;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Set;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that builds a PEC-to-variant map and a variant-to-ports map from a card XML file.
 * The maps are never cleared, so reusing one instance for several files merges their entries.
 */
public class ParseCardXml extends DefaultHandler {

	
	private static final String TOP_MODEL_DIR = "data_model";
	private static final String CARDS_DIRECTORY = TOP_MODEL_DIR + "/" + "equipment/cards/";

	

	/* Element and attribute names used while parsing XML */ 
	final String VARIANT = "variant";
	final String PEC = "pec";
	final String PORT = "port";
	final String PHOTONICS_PORT = "photonic_port";
	final String PORT_DIR = "portDir";
	final String PLUG_HOLDER = "plug_holder";
	final String IN = "IN";
	final String OUT = "OUT";
	final String CODE = "code";
	final String PORTTYPE = "portType";
	final String OSC = "OSC";

	
	/* Map from variant to its set of ports */
	HashMap<String,Set<Integer>> varientToPortMap;
	/* Map from PEC to variant */
	HashMap<String,String> pecToVaraint;
	/**
	 * Ports of the variant currently being parsed. TreeSet keeps them ascending and drops
	 * duplicates.
	 */
	Set<Integer> port=null;


	
	/* These strings are used to store the temporary values while parsing XML */
	String varstring=null;
	String portvalue=null;

	/* Constructor */
	public ParseCardXml()
	{
		varientToPortMap=new HashMap<String,Set<Integer>>();
		port=new TreeSet<Integer>();
		pecToVaraint=new HashMap<String,String>();

	}

	/*
	 * This start element gets called everytime when a element starts in xml
	 * */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes atts) throws SAXException {
		for (int i = 0; i < atts.getLength(); i++) {
			localName = atts.getLocalName(i);
			
			
			if(PEC.equals(qName)){
				/* Insert into map pecToVaraint */
				pecToVaraint.put(atts.getValue(CODE),atts.getValue(VARIANT));
			}
			if(VARIANT.equals(qName)){
				/* Store Varient in varstring */
				varstring=atts.getValue("name");
			}
			// A qualifying photonic_port or plug_holder takes the number of the most recent port
			// element. If none came before it, parseInt throws NumberFormatException on null.
			if(PORT.equals(qName)){
				/* Store port number in  portvalue*/
				portvalue=atts.getValue("number");
			}
			
			// Plug holder ports are identified by the plug_holder name attribute
			if((PHOTONICS_PORT.equals(qName) && 
					((atts.getValue(PORT_DIR).equalsIgnoreCase(IN) && !atts.getValue(PORTTYPE).equalsIgnoreCase(OSC))||
							(atts.getValue(PORT_DIR).equalsIgnoreCase(OUT) && atts.getValue(PORTTYPE).equalsIgnoreCase(OSC)))) ||
					(PLUG_HOLDER.equals(qName) && atts.getValue("name")!=null)) {
				/* Add the port value(which is a string) to set after converting to int */
				port.add(Integer.parseInt(portvalue)); 
			}
		}

	}
	
	/*
	 * This end element gets called everytime when a element ends in xml
	 * */
	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		/* Execution comes to following block if it is a end Varient*/
		if(VARIANT.equals(qName)) {
			/* Insert into varientToPortmap */
			varientToPortMap.put(varstring, port);
			// Each variant needs a fresh set. Reusing the stored set would let the next variant's
			// ports flow into the previous variant's map entry.
			port=null;
			port=new TreeSet<Integer>();
		}
	}
 
	private String convertToFileURL(String filename) throws IOException {
		// The leading slash resolves from the classpath root. If the directory is absent,
		// getResource returns null and toString throws.
		URL cardModelDirUrl = this.getClass().getResource("/"+CARDS_DIRECTORY); 
		String cardModelDirUrlStr = cardModelDirUrl.toString();
		//We Need to check if we are in a jar or a not
		String protocol = cardModelDirUrl.getProtocol();
		// Both supported protocols append to the directory URL, e.g. "smux" gives
		// ".../equipment/cards/smux.xml". Any other protocol yields null.
		if ("jar".equals(protocol)){
			//we are in a JAR, the file URL is relative to the cards directory inside it
			return cardModelDirUrl + filename + ".xml";
		}
		else if ("file".equals(protocol))
		{
			return cardModelDirUrlStr+filename + ".xml";
		}
		else {
			//unsupported
			return null;
		}
	}

	
	private String readFromJar(String cardModelDirUrlStr, String filename) throws IOException{
		URL folderUrl;
		
		//Need to extract the JAR file name
		int endJarPathLoc = cardModelDirUrlStr.indexOf("!/");
		
		// indexOf gives -1 when there is no "!/" separator, so this rejects both a missing
		// separator and a prefix too short to name a jar.
		if(endJarPathLoc<10)
		{
			FileNotFoundException exp=new FileNotFoundException("Invalid Directory path");
			throw exp;
		}
		// Keeps the "!/" so the URL names the jar root, e.g. "jar:file:/a.jar!/data_model/..."
		// becomes "jar:file:/a.jar!/".
		String containerUrlStr= cardModelDirUrlStr.substring(0, endJarPathLoc+2);
		folderUrl = new URL(containerUrlStr);
		JarURLConnection jarConnection = (JarURLConnection)folderUrl.openConnection();
		JarFile jarFile = jarConnection.getJarFile();
		Enumeration<JarEntry>jarEntries = jarFile.entries();
		ZipEntry anEntry = null;
		
		while(jarEntries.hasMoreElements()) {
			anEntry = jarEntries.nextElement();
			if (anEntry!=null && !anEntry.isDirectory()){
				String entryName = anEntry.getName();
				// An entry matches only when filename already carries the
				// "data_model/equipment/cards/" prefix, because both checks must hold.
				if (entryName!=null && entryName.startsWith(CARDS_DIRECTORY) && entryName.equals(filename + ".xml"))  
					return cardModelDirUrlStr + "/"+entryName;
			}
		}
		
		return null;
	}

	/**
	 * Function to Parse XML
	 * @param cardType: String specifying Card Type
	 * @param pecnum: String Specifying PEC number of device  
	 * @throws ParserConfigurationException
	 * @throws SAXException
	 * @throws IOException
	 */
	public Set<Integer> parseXML(String cardType,String pecnum) throws ParserConfigurationException, SAXException, IOException
	{
		// Create a "parser factory" for creating SAX parsers
		SAXParserFactory spf =
			SAXParserFactory.newInstance();

		spf.setNamespaceAware(true); 
		// Create a JAXP SAXParser
		SAXParser saxParser = spf.newSAXParser();

		// Get the encapsulated SAX XMLReader
		XMLReader xmlReader = saxParser.getXMLReader();

		// Set the ContentHandler of the XMLReader
		xmlReader.setContentHandler(this);

		// Set an ErrorHandler before parsing
		xmlReader.setErrorHandler(new CustomErrorHander(System.err));



		// Parse the XML File		
		xmlReader.parse(convertToFileURL(cardType.toLowerCase()));
		// Two lookups, PEC to variant and then variant to ports. The result is null if either
		// misses.
		if(pecnum!=null)
			return varientToPortMap.get(pecToVaraint.get(pecnum));
		else
			return null;

	}

	/**
	 * For Testing Purpose
	 * @param args
	 * @throws Exception
	 * @throws SAXException
	 * @throws IOException
	 */
	public static void main(String args[]) throws Exception, SAXException, IOException
	{
		ParseCardXml card = new ParseCardXml();
		System.out.println(card.parseXML("smux",null));
	}



	// Error Handler, to report errors and warnings
	private static class CustomErrorHander implements ErrorHandler
	{
		/** Error handler output goes here */
		private PrintStream out;

		CustomErrorHander(PrintStream out)
		{
			this.out = out;
		}

		/**
		 * Returns a string describing parse exception details
		 */
		private String getParseExceptionInfo(SAXParseException spe)
		{
			String systemId = spe.getSystemId();

			if (systemId == null)
			{
				systemId = "null";
			}

			return "URI=" + systemId+ " Line="+ spe.getLineNumber() + ": " + spe.getMessage();
		}

		// The following methods are standard SAX ErrorHandler methods.
		// See SAX documentation for more info.

		public void warning(SAXParseException spe) throws SAXException
		{
			out.println("Warning: " + getParseExceptionInfo(spe));
		}

		/**
		 * Recoverable errors abort the parse like fatal ones. Only warnings let parsing continue.
		 */
		public void error(SAXParseException spe) throws SAXException
		{
			String message = "Error: " + getParseExceptionInfo(spe);
			throw new SAXException(message);
		}

		public void fatalError(SAXParseException spe) throws SAXException
		{
			String message = "Fatal Error: " + getParseExceptionInfo(spe);
			throw new SAXException(message);
		}
	}		
}
