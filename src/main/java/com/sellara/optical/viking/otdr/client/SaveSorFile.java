package com.sellara.optical.viking.otdr.client;

import com.sellara.optical.viking.otdr.common.FileXferOperation;
import com.sellara.optical.viking.otdr.common.OTDRConfigResourceAdapter;
import com.sellara.optical.viking.otdr.common.OTDRConstants;
import com.sellara.optical.viking.otdr.common.OtdrProvisioningApplication;
import com.jalnovel.common.preferences.AppPrefListData;
import com.jalnovel.common.preferences.ApplicationPreferencesI;
import com.jalnovel.common.widgets.dialog.Options;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Product;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;

/**
 * This class handles saving an SOR file.
 */
public class SaveSorFile implements OTDRConfigResourceAdapter, OTDRConstants
{
    private FileXferOperation connection = null;
    private OTDRSorView view;
    private OtdrProvisioningApplication otdrApplication;
    /**
     * Remembered URLs are stored under the "OTDR" / "URLList" preference list.
     */
    private AppPrefListData otdrPref = new AppPrefListData("OTDR", "URLList");

    /** Last FTP or SFTP URL executed */
    private static String lastUrl = null;

    /**
     * Constructor Sets and populates the Viewer 
     * @param view the otdr sor view
     * @param ne the network element
     * @param security the security settings
     * @param otdrApplication the otdr application
     */
	public SaveSorFile(OTDRSorView view, Product ne, VikingSecurity security, OtdrProvisioningApplication otdrApplication)
    {
        this.view = view;
        this.otdrApplication = otdrApplication;
    }

    /** The application of the JavaFX OTDR view, when the save comes from there */
    private com.sellara.optical.viking.otdr.client.OtdrProvisioningApplication fxApplication;

    /** The destination given as text by the JavaFX OTDR view */
    private URLModel urlModel;

    /**
     * Constructor for a save whose destination URL is given as text (the JavaFX OTDR view).
     * @param ne the network element
     * @param fxApplication the otdr application
     * @param urlString the destination, protocol://user:password@host[:port]/directory
     */
    public SaveSorFile(Product ne, com.sellara.optical.viking.otdr.client.OtdrProvisioningApplication fxApplication, String urlString)
    {
        this.fxApplication = fxApplication;
        this.urlModel = new URLModel(urlString);
    }
		
    /**
     * Main processing method - saves the file
     */
    public void handleSave()
    {
        boolean isReadyToSave=true;
        if(isReadyToSave){

			int secondsToWaitAfterFtpStart=0;

             if(view==null && urlModel==null)
               return;


		    // view.getUrl() is null once the view's cleanUp has run, so a save must happen before
		    // that.
		    URLModel url = view != null ? view.getUrl().getUrl() : urlModel;

		    if (!isPathValid(url))
		    {
		    	return;
		    }
	    	rememberURL(url);

	    	Context.showStatus(otdrApplication != null ? otdrApplication : fxApplication, bundle.getStringSafely("DOWNLOAD_SORFILE_COMPLETED"));

	    	// A connection is opened only for ftp or sftp URLs that name this machine. Any other
	    	// URL ends the method after the status message.
	    	if (("ftp".equals (url.getProtocol())  || "sftp".equals (url.getProtocol())) && isThisHost (url.getHost()))
	    	{
                boolean ok = getConnection().startConnection (url.getProtocol(), url.getId(),
                    url.getPassword(), url.getPort(), 1);
                if (!ok)
                {
	    			Context.showStatus(otdrApplication != null ? otdrApplication : fxApplication, bundle.getStringSafely("SAVE_SORFILE_FAILED"));

			    		String title = bundle.getStringSafely("TITLE_SAVE_FAILED");
	    			if ("sftp".equals (url.getProtocol()))
	    				displayError(title, bundle.getStringSafely("SFTP_CONNECTION_ERROR"));
	    			else
	    				displayError(title, bundle.getStringSafely("FTP_CONNECTION_ERROR"));	  
	    			// we have already reported the error, return
	    			return;
	    		}
                secondsToWaitAfterFtpStart = 2;

			}
         }
    }
    
    /**
     * Called where the destination is this host
     * Checks for validity
     *
     * @param url   the entered destination
     *
     * @return boolean  TRUE if valid path for local host; else FALSE
     */
	private boolean isPathValid ( URLModel url)
	{
		// Only local destinations are checked. A remote host, or one whose lookup fails, always
		// passes.
		if (isThisHost (url.getHost()))
		{	// local file URL
			if (!new File(url.getDirectory()).isDirectory())
			{	// The directory does not exist
				String title = bundle.getStringSafely("DIR_NOT_EXISTS_TITLE");
	    		displayError(title, bundle.getStringSafely("DIR_NOT_EXISTS_TEXT"));    
		    	return false;
			}
		}
		
		return true;	
	}
	
    /** Get the FTP or SFTP client handler, creating it as needed.*/
    private FileXferOperation getConnection() 
    {
    	if (connection == null) 
    	{
    		// One connection is kept per SaveSorFile; its caller stops it (stopConnection) before
    		// the next save and when the window closes.
    		connection = otdrApplication != null ? new FileXferOperation(otdrApplication) : new FileXferOperation(fxApplication);
    	}
        return connection;
    }
    
    /**
     * Stops the local FTP server or removes the SFTP user this save started, if any.
     */
    public void stopConnection()
    {
        if (connection != null)
            connection.stopConnection();
    }

    /**
     * Checks to see if a host name represents this particular host
     *
     * @param  host  the host name to check
     *
     * @return     boolean  TRUE if this host; else return FALSE
     */
	private boolean isThisHost (String host)
	{
		try 
        {
            // A null host makes compareToIgnoreCase throw NullPointerException, which is not
            // caught here.
            InetAddress localHost = InetAddress.getLocalHost();

            // Compare against the local host name
            if (localHost.getHostName().compareToIgnoreCase(host) == 0)
            	return true;

            // Compare against each address of the local host
            InetAddress[] things = InetAddress.getAllByName(localHost.getHostName());		
    		for (int i = 0; i < things.length;  i++)
    		{
    			if (things[i].getHostAddress().compareTo(host) == 0)
    				return true;
    		}	
           
        } 
		catch (UnknownHostException ex) 
        {
        	// A lookup failure counts as "not this host", so isPathValid then skips the directory
        	// check.
        	return false;
        }
        catch (SecurityException ex) 
        {
        	return false;
        }	
		
		return false;
	}

	/** 
	 * Error reporting hook; currently shows no dialog
	 * @param title
	 * @param message
	 */
    private void displayError(String title, String message) 
    {   
    	Object[] options = Options.OK;
    }
	
    /** Save the given url along with its hostname and id */
    private void rememberURL(URLModel url)
    {
        // lastUrl is static, so every SaveSorFile instance shares the last URL.
        lastUrl = url.getUrl();

        // Insert the remembered url and id in the URL panel
        if (view != null)
        view.insertUrlFirstNoDuplicate( url);

        // Create a backup URL with the password stripped off
        URLModel urlNoPw = new URLModel(url.getUrl());
        // The URL panel keeps the full model, password included. Only this copy, with its password
        // cleared, is written to the preferences list.
        urlNoPw.setPassword ("");   

        ApplicationPreferencesI pref = Context.getPreferencesServices();
        pref.addListValue (otdrPref, urlNoPw.getUrl());
    }
}
