package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.sellara.optical.viking.controlPlane.routingProfile.util.RoutingProfileConstants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;

/**
 * 
 * This class is to add a Route (ENT-DTL).
 *
 */
public class AddRoutesOperation extends BasicTL1Operation implements RoutingProfileConstants {

	private AddRoutesData rData;
    
    private Viking mySession = null;
      
    /**
     * Contructor
     * 
     * @param aModel The {@link RoutesModel} for these resources.
     * @param aSession This operation is associated with.
     * @param data - AddRouteData 
     * @param shelfId - the Shelf ID
     */
    public AddRoutesOperation(RoutesModel aModel, Session aSession, AddRoutesData data, int shelfId) {
    	
    	// The superclass gets the model's session, while TL1 quoting uses aSession. A session that
    	// is not a Viking throws ClassCastException here.
    	super(aModel.getSession());
    	mySession = (Viking) aSession;
        rData = data;
        
        // Keeping the parameters in a list.
        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(3);
       
        // ASFAILHOP is sent only when hop data is non-empty and the fail node is not "None".
        if( !"".equals(data.getAssociatedHopsData()) && !"None".equals(data.getAssociatedFailNode()) ) {
	          parms.add(new TL1CommandParameter(6, "ASFAILHOP", addQuotes(rData.getAssociatedHopsData())));
	    }
        
        parms.add(new TL1CommandParameter(6, "DTLDATA", addQuotes(rData.getDTLData())));
       
        // Only these two display strings map to a DTLTYPE value. Any other type leaves DTLTYPE out
        // of the command.
        if("None".equals(rData.getDTLType()))
        	
             parms.add(new TL1CommandParameter(6, "DTLTYPE", "NONE"));
        else if("Manual Switch To Protect".equals(rData.getDTLType()))
        	
        	parms.add(new TL1CommandParameter(6, "DTLTYPE", "MANUAL_SWITCH")); 
        
        parms.add(new TL1CommandParameter(6, "LABEL", addQuotes(rData.getDtlLabel())));
  
        parms.add(new TL1CommandParameter(6, "TERMNODENAME", addQuotes(rData.getTerminalNode())));
        
        
        setParameters( parms );
        
        setCommand("ENT-DTL");

    }
    
   
    
   
    
    /**
     * Converts the input to a TL1 String representation.
     * 
     * @param raw TL1 input
     * @return formatted TL1
     */
    private String addQuotes(String raw){
    
        // Quoting is done by the session's stringToTL1, so the parameter values are passed as TL1
        // strings.
        return mySession.stringToTL1(raw);
    }
    
    
}
