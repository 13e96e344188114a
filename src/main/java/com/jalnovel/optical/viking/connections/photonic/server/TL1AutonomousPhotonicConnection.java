/*
 * Handles a database-change report for optical-channel cross-connects. The constructor keeps the
 * model's current connection list and parses the report's command at once. ENT-CRS-OCH and
 * ED-CRS-OCH reports make the model retrieve that connection again; for two-way connections the
 * reverse direction is also retrieved, using rebuilt AIDs. DLT-CRS-OCH reports remove the matching
 * entry from the model. Endpoints are resolved by the inherited parseEndPoint, so the rate must be
 * set before any endpoint is built.
 */
package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.common.autonomousevents.DBCHGEventReport;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicPayloadRate;
import com.jalnovel.optical.viking.connections.photonic.common.CrossConnectionConstants;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

public class TL1AutonomousPhotonicConnection extends  TL1PhotonicConnectionConnectCommand implements PhotonicConnectionResourcesI {
	
    public static final String HYPHEN = "-"; 
    public static final String EMPTY_STRING = "";
    /**
     * Fixed port numbers used in reverse-direction AIDs when the endpoint's equipment base string
     * is not in supportedCMDs.
     */
    static int FROM_PORT_ID=5,TO_PORT_ID=8;    

	/**
	 * The model's connection list; getConnectionType searches it when the report itself does not
	 * mark the connection as two-way.
	 */
	ArrayList <PhotonicConnectionDataI> data= null;
	
	/**
	 * construct DBCHG report
	 */
	public TL1AutonomousPhotonicConnection (DBCHGEventReport report,PhotonicConnectionModel model) {
        super( report.getCommand() ,model);
        // This must be assigned before parse() runs, because is2WAY can fall through to
        // getConnectionType, which iterates this list.
        this.data= model.getData();
		parse();
	}

	
	//********************** FIELDS *******************************************************
	
	private String commandType = null;
	private PhotonicEndPoint from = null;
	private PhotonicEndPoint to = null;
	private CrossConnectType type =  null;
	private PayloadRateI rate;
    private String connectionType=null;

	/**
	 * For these equipment types the reverse AID takes its port from the parsed ID (plus or minus
	 * one) instead of from FROM_PORT_ID and TO_PORT_ID.
	 */
	private static List<String> supportedCMDs = Arrays.asList( new String[] {"CMD4", "CMD8", "CMD44", "CCMD12"} );
	
	@Override
	public void parse( ){
		
		TL1Line line = new TL1Line(command);
		
		// Block 0 holds the verb and modifiers, such as ENT-CRS-OCH; block 2 holds the
		// connection-type text, which is kept unchanged.
		commandType = line.getBlock(0); 
		connectionType=parseCrossConnectType( line.getBlock(2) );
		 
		if (commandType.equalsIgnoreCase("ENT-CRS-OCH") || commandType.equalsIgnoreCase("DLT-CRS-OCH") || commandType.equalsIgnoreCase("ED-CRS-OCH")){
            
            // The rate is set first because createEndPoint passes this.rate to parseEndPoint;
            // parseRate returns null unless the modifier matches the bundle's rate text.
            setRate( parseRate( line.getBlock(0) ) );
		    
		    VikingId fromID = new VikingId(line.getItem(1,0), false, true);
            VikingId toID = new VikingId(line.getItem(1,1), false, true);
            
            setFromEndPoint(createEndPoint(line.getItem(1,0)) );
	        setToEndPoint(createEndPoint(line.getItem(1,1)) );
	
    	    if ( commandType.equalsIgnoreCase("ENT-CRS-OCH") || commandType.equalsIgnoreCase("ED-CRS-OCH") )  {
                // Re-reads the connection from the device using the type-qualified IDs with no
                // filter, so the model picks up the new or edited state.
                model.retrieve(model, this.rate, fromID.getIdWithType(), toID.getIdWithType(), null );
    	        if (is2WAY())
    	        	retieve(fromID,toID);
    	     }else if( commandType.equalsIgnoreCase("DLT-CRS-OCH")){
    	    	 
    	         // The entry to remove is matched using an object built from the parsed endpoints,
    	         // type and rate.
    	         PhotonicConnectionData photonicConnectionData = new PhotonicConnectionData( from, to ,type,  rate  );
    	    	 model.removePhotonicConnectionDataForDBCHG(photonicConnectionData);
    	     }
     }
        
	}
	
	/**
	 * Scans the name=value items in block 3 and returns true only if CRSAUTODELETE equals TRUE,
	 * ignoring case.
	 */
	private boolean isAutodeleteTrue(TL1Line line){
		
		line.getItemCount(3);
		for( int i = 0; i < line.getItemCount(3); i++){
			String[] str =line.getItem(3, i).split("=");
			if((str[0]).equalsIgnoreCase("CRSAUTODELETE") && (str[1]).equalsIgnoreCase("TRUE")){
				return true;
			}
		}
		return false;
	}


	/**
	 * The report's own type text takes priority; otherwise the type of an existing model entry
	 * with the same endpoints decides.
	 */
	private boolean is2WAY(){
		
		if(connectionType!=null && connectionType.equalsIgnoreCase( CrossConnectionConstants.TWOWAY.type ))
			return true;
		if(getConnectionType()!=null && getConnectionType().type.equalsIgnoreCase(CrossConnectionConstants.TWOWAY.type))
			return true;
		else
			return false;
	}

	/**
	 * Builds reverse-direction AIDs as rate-shelf-slot-port-wavelength, taking the wavelength from
	 * the third ID value. For example, on listed equipment a from-port of 3 gives port 4 and a
	 * to-port of 6 gives port 5.
	 */
	private void retieve(VikingId fromID,VikingId toID ){
		int fromShelf = fromID.getShelfId(); 
		int fromSlot = fromID.getSlot();
        int fromWavelength = fromID.getValue()[2];
        PhotonicEndPoint fromEndPoint = getFromEndPoint();
        PhotonicEndPoint toEndPoint = getToEndPoint();
        String newFromAid = EMPTY_STRING;
        if(supportedCMDs.contains(fromEndPoint.getEquipment().getEqpBaseString())){
            newFromAid = rate.toString() + HYPHEN + fromShelf + HYPHEN + fromSlot + HYPHEN + (fromID.getPort() + 1) + HYPHEN + fromWavelength; 
        } else {
            newFromAid = rate.toString() + HYPHEN + fromShelf + HYPHEN + fromSlot + HYPHEN + FROM_PORT_ID + HYPHEN + fromWavelength;  
		}
		int toShelf = toID.getShelfId(); 
		int toSlot = toID.getSlot();
        int toWavelength = toID.getValue()[2];
        String newToAid = EMPTY_STRING;
        if(supportedCMDs.contains(toEndPoint.getEquipment().getEqpBaseString())){
            newToAid = rate.toString() + HYPHEN + toShelf + HYPHEN + toSlot + HYPHEN + (toID.getPort()-1) + HYPHEN + toWavelength; 
        } else {
            newToAid = rate.toString() + HYPHEN + toShelf + HYPHEN + toSlot + HYPHEN + TO_PORT_ID + HYPHEN + toWavelength;  
		}
		
		 // The arguments are swapped so the to side is the source, which retrieves the opposite
		 // direction of the reported connection.
		 model.retrieve( model, rate, newToAid, newFromAid, null );		
	}	
	
    /**
     * A non-null string can still yield null when the facility, equipment or payload ID is not
     * found.
     */
    private PhotonicEndPoint createEndPoint( String epString ){
    	PhotonicEndPoint ep = null;
    	if( epString == null ){
    		ep = null;
    	} else {
    		ep = super.parseEndPoint(epString,rate );
    	}
    	return ep;
    }
    
    public void setRate(PayloadRateI rate) {
        this.rate = rate;
    }
    
    private PayloadRateI parseRate( String payloadString ) {
        PayloadRateI rate=null;

        // The command splits on dashes into verb, CRS and modifier; only the third token decides
        // the rate.
        StringTokenizer tok = new StringTokenizer( payloadString, "-" );

        // strip "ENT/ED/DLT"
        tok.nextToken();

        // strip "CRS"
        tok.nextToken();

        if ( tok.nextToken().equalsIgnoreCase( smBundle.getString("cc.Rate") ) ) {
            rate  = new PhotonicPayloadRate();
        }
        
        return rate; 
    }

    
    
    
	public String getCommandType() { return commandType; }
	public PhotonicEndPoint getFromEndPoint( ) { return from; }
	public PhotonicEndPoint getToEndPoint( ) { return to; }
	public PayloadRateI getRate( ) { return rate; }
	public CrossConnectType getType( ) { return type; }
	
  
	private void setFromEndPoint(PhotonicEndPoint from){
		this.from = from;
	}

	private void setToEndPoint(PhotonicEndPoint to){
		this.to = to;
	}

	/**
	 * parse out the Viking specific name for the XCon type.
	 * @return the given string unchanged
	 */
	private String parseCrossConnectType( String payloadString ) {
	return (payloadString);
	}

    /**
     * Linear search in which the first entry whose from and to endpoints are both equal wins; it
     * returns null if no entry matches.
     */
    private CrossConnectType getConnectionType(){
    	Iterator <PhotonicConnectionDataI> itr = data.iterator();
    	while(itr.hasNext()){
    		PhotonicConnectionData tmpdata=(PhotonicConnectionData)itr.next();
    			if( (tmpdata.getFromEndPoint().equals(from)) && (tmpdata.getToEndPoint().equals(to))){
    				return tmpdata.getType();
    		}
    	}
		return null;
   }
    
}
