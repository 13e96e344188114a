package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * This class is to retrieve all the routes of the currently selected Routing profile.
 *
 */
public class RetrieveRoutesOperation extends BasicTL1Operation {

	
	private ArrayList<RoutesData> routesList =  new ArrayList<RoutesData>();

	protected String routesIndex;
	
	private RoutesModel model = null;
    
    public RetrieveRoutesOperation(Session session,RoutesModel aModel) {
        super( session, aModel );
        model = aModel;
        setCommand("RTRV-DTL");
    }
	
    @Override
    public void commandCompleted() {
       
        // The model is cleared and timestamped before super.commandCompleted() runs.
        model.clear();
        model.setDateAndTime(getCompletionTime());
        super.commandCompleted();
              
    }
    
    /**
     * Releases the list of Routes Details.
     */
    @Override
    public void cleanUp() {
        if (routesList != null) {
        	// After cleanUp, getRoutesData returns null.
        	routesList = null;
        }
        super.cleanUp();
    }



    /**
     * Parses the current TL1Line when reading from the agent.
     *
     * @param line TL1Line to parse.
     */
	@Override
	protected void parseLine(TL1Line line) {
		// Null lines are ignored and add no row.
		if (line == null) { return; }
		
		// This field only ever holds the AID of the most recently parsed line.
		routesIndex = getProfileIndex(line);
		Map<String,String> routesRow = getRoutesRow(line);
		
		RoutesData rData = new RoutesData(routesIndex,routesRow);
		routesList.add(rData);
	}

	
	/**
     * Returns the retrieved RoutesData.
     *
     */
	public ArrayList<RoutesData> getRoutesData() {
        // This returns the live list, not a copy.
        return routesList;
    }
	
	/**
     * Returns the AID of the current line.
     *
     */
    protected String getProfileIndex(TL1Line line) {
		return line.getAID(); 
	}
	
	
    /**
     * Parses the RoutesRow when reading from the agent.
     *
     */
	private Map<String,String> getRoutesRow(TL1Line line) {
		// For a repeated key, the later value replaces the earlier one. The HashMap does not keep
		// the order of the items.
		Map<String,String> routesMap = new HashMap<String,String>();
		
		while (line.hasMoreNameItems()) {
            TL1Token token = line.getNextNameItem();
            routesMap.put(token.key, token.value);
        }
		
		return routesMap;
	}
	

}
