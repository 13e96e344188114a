package com.jalnovel.optical.viking.connections.photonic.server;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.connections.common.ConnectionTL1Operation;
import com.jalnovel.optical.viking.connections.crossconnects.common.CrossConnectType;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionData;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicConnectionDataFilterI;
import com.jalnovel.optical.viking.connections.photonic.client.PhotonicEndPoint;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.util.TL1Token;

import java.util.StringTokenizer;

/**
 * this class is subsequently used in modeling for the Photonic ConnectionsImpl.
 * this acts as the TL1 Operation class used to retrieve Photonic Connection data
 */
public class RetrievePhotonicConnectionOperation extends ConnectionTL1Operation implements PhotonicConnectionResourcesI 
{
    
    /**
     * anything that the Photonic Connection has that the connection doesn't
     */
    private static final String _SOURCEPORT= "SOURCEPORT";
    private static final String _DESTPORT = "DESTPORT";
    private static final String _DOCCARE ="DOCCARE";
    private static final String _PAIREDCRS="PAIREDCRS";
    private static final String _MISMATCH = "MISMATCH";
    private static final String _CKTID = "CKTID";
    private static final String _BROADCAST = "BROADCAST";
    private static final String _DERIVED = "DERIVED";
    private static final String _SUBTYPE = "CST";
    private static final String _ACTIVE = "ACTIVE";
    private static final String _AUTODEL = "CRSAUTODELETE";
    private static final String _EXPRESSDEL = "EXPRESSDELETE";
    private static final String _PRIME = "PRIME";
    private static final String _SNCCKTID = "SNCCKTID";
    private static final String _FROMCHSTATUS = "FROMCHSTATUS";
    private static final String _TOCHSTATUS = "TOCHSTATUS";
    
    
    public EquipmentModelI eqpModel = null;
    
    /** rate for the resquest, used in parsing. */
    private PayloadRateI rate = null;
    private String _ALL = smBundle.getStringSafely("photonicConnection.ALL.TL1");

    
    /**
     * constructor
     * @param model         the Photonic Connection model
     * @param aRate               OCHCC selected for the Photonic Connection
     * @param aFromAid      From end point's AID
     * @param aToAid        To end point's AID
     * @param theFilter     filter for the retrieved data
     */
    public RetrievePhotonicConnectionOperation( PhotonicConnectionModel model,PayloadRateI aRate, String aFromAid ,String aToAid, PhotonicConnectionDataFilterI theFilter ) 
    {
        super ( model.getCurSession(), model );

        eqpModel = model.getEquipmentModel();
            
        this.rate = aRate;
        
        String _COMMAND = CommandResourceAdapter.resources.getStringSafely("RTRV_COMMAND");
        String _DASH = CommandResourceAdapter.resources.getStringSafely("DASH");
        String _ALL = CommandResourceAdapter.resources.getStringSafely("TL1_ALL");

        // getLocalizedCommand rebuilds this same string from the same resources and rate key, so
        // the two must change together; a null rate fails here.
        setCommand( _COMMAND +_DASH+ rate.getKey() ); //updates command
        
        // With one AID missing, the "all" keyword takes its place. With both missing, setAID is
        // never called and the AID stays as the superclass left it.
        if ( aFromAid != null && aToAid != null ){
             setAID( aFromAid, aToAid );
             
        }else if ( aFromAid != null && aToAid == null ){
             setAID( aFromAid, _ALL );
             
        }else if ( aFromAid == null && aToAid != null ){
             setAID( _ALL, aToAid );               //updates the AID (if necessary)
        }    
        
    }


    /**
     * Gives toString the command text, which matches what the constructor passed to setCommand.
     */
    protected String getLocalizedCommand()
    {
        String _COMMAND = CommandResourceAdapter.resources.getStringSafely("RTRV_COMMAND");
        String _DASH = CommandResourceAdapter.resources.getStringSafely("DASH");
        String _ALL = CommandResourceAdapter.resources.getStringSafely("TL1_ALL");
        
        return  _COMMAND +_DASH+ rate.getKey(); //updates command
    }

    /**
     * Modifies the data in the Photonic Connection from the information
     * in the line.
     * @param line   returned TL1 data
     */
    @Override
    protected void parseLine( TL1Line line ) {
        
        PayloadIdI wavelength=null;
        CrossConnectType type = null;    
        String connid ="";
        String sourcePort =null;
        String destinationPort=null;
        boolean doc =false;
        
        PhotonicEndPoint fromEndPoint = null;
        PhotonicEndPoint toEndPoint = null;
        String pairedEndPoint = null;
        String mismatch = "";
        boolean broadcast = false;
        boolean derived = false;
        String subtype = null;
        String isActive = null;
        
        String isAutoDel = null;
        String isExpressDel = null;
        String prime = null;
        String sncCktID = null;
        
        // Block 0 holds the from and to AIDs, and block 1 item 0 is looked up as the cross-connect
        // type name.
        fromEndPoint=parseEndPoint( line.getItem(0,0),rate);
        toEndPoint = parseEndPoint( line.getItem(0,1),rate);
        
        type= (CrossConnectType) ((PhotonicConnectionModel)model).getSupportedCrossConnectTypes().find( line.getItem( 1,0) );

////////////  EXTRACT OUT THE REST
        String fromchstatus = null;
        String tochstatus = null;
        
        // Keys not listed below are ignored, and a repeated key keeps its last value. Flags become
        // true only for the exact, case-sensitive "TRUE", so a missing flag or any other value
        // leaves false. connid and mismatch default to "", while the other strings default to
        // null.
        while( line.hasMoreNameItems() )  {
            TL1Token data = line.getNextNameItem();
            if ( _CKTID.equals( data.key ) ) {
                connid = data.value;
            } else if ( _SOURCEPORT.equals( data.key ) ) {
                sourcePort = data.value;
            } else if ( _DESTPORT.equals( data.key ) ) {
                destinationPort = data.value;
            } else if ( _PAIREDCRS.equals( data.key ) ) {
                pairedEndPoint = data.value;
            } else if ( _MISMATCH.equals( data.key ) ) {
                mismatch = data.value;
            } else if ( _BROADCAST.equals( data.key ) ) {
                if ( "TRUE".equals( data.value ) ) {
                    broadcast = true;
                } else {
                    broadcast = false;
                }
            } else if ( _DOCCARE.equals(data.key)  ){
            	if ("TRUE".equals( data.value )) {
            		doc = true;
            	} else {
            		doc = false;
            	}
            } else if ( _DERIVED.equals( data.key ) ) {
                if ( "TRUE".equals( data.value ) ) {
                    derived = true;
                } else {
                    derived = false;
                } 
            } else if ( _SUBTYPE.equals( data.key ) ) {
                subtype = data.value;
            } else if ( _FROMCHSTATUS.equals( data.key ) ) {
                fromchstatus = data.value;
        	} else if ( _TOCHSTATUS.equals( data.key ) ) {
                tochstatus = data.value;
            } else if ( _ACTIVE.equals( data.key ) ) {
                isActive = data.value;
            } else if( _AUTODEL.equals( data.key ) ) {
                isAutoDel = data.value;
            } else if( _EXPRESSDEL.equals( data.key ) ) {
                isExpressDel = data.value;    
            } else if( _PRIME.equals( data.key ) ) {
                prime = (data !=null) ? data.value : null; 
            } else if( _SNCCKTID.equals( data.key ) ) {
                sncCktID = (data !=null) ? data.value : null; 
            }   
        }
        
        // A line with a missing or invalid end point is logged and dropped, and nothing is added
        // to the model.
        if (fromEndPoint == null || toEndPoint == null || ! fromEndPoint.isValid() || ! toEndPoint.isValid()) {
            Context.logError(getClass().getName()+"xcon is not a valid instance of PhotonicConnection");
            Context.logError("xcon From"+line.getItem(0, 0));
            Context.logError("xcon To"+line.getItem(0, 1));
            return;
		}    
        
        PhotonicConnectionData photonicXconData = new PhotonicConnectionData(connid, fromEndPoint, toEndPoint,pairedEndPoint,sourcePort,
        		destinationPort, rate, type,doc,mismatch,broadcast,derived,subtype,fromchstatus,tochstatus,isActive, isAutoDel, isExpressDel, prime, sncCktID);

        if (model instanceof PhotonicConnectionModel){
        	// Data is added only when it passes the model's include filter. The refresh time is
        	// copied only when a modified time exists.
        	if(((PhotonicConnectionModel)model).isIncluded(photonicXconData)){
	        	((PhotonicConnectionModel)model).addPhotonicConnectionData(photonicXconData);
	        	if(((PhotonicConnectionModel)model).getModifiedTime()!= null)
					((PhotonicConnectionModel)model).setRefreshTime(((PhotonicConnectionModel)model).getModifiedTime());
        	}
    	} else {
    		Context.logError(getClass().getName()+"model is not instance of PhotonicConnectionModel");
    		Context.logError(getClass().getName()+"model is instance of : "+ model.getClass());
    	}
    }
    
    
    
    /**
     * Returns null when no facility or equipment matches the string, or when no payload id can be
     * built. Because pld starts as null, an AID that rebuilds to exactly the facility AID also
     * gives null.
     */
    public PhotonicEndPoint parseEndPoint( String pldString, PayloadRateI rate){
        FacilityI fac=null;
        fac=findFacility(pldString);
        if(fac==null)
            return null;
        
        EquipmentI eqp = eqpModel.findEquipment(fac.getId());
        
        // Find the payloadId
        PayloadIdI pld = null;

        // this bit of logic is to convert the Photonic TL1 response into the AID formatting that the payload id can use
        String tempPayloadString =  getEndPointAID( pldString, fac );
        if ( !tempPayloadString.equals( fac.getAID() ) )
        {
            // Probes with the one-argument createPayloadId first, then builds the id from the text
            // after the last hyphen. For "OCH-1-5-2-7" that text is "7".
            if(fac.getBandwidth()!=null && fac.getBandwidth().createPayloadId(rate)!=null){
                String[] string =  tempPayloadString.split( "-" );
                pld = fac.getBandwidth().createPayloadId(rate,string[string.length-1]);  
            }else{
                pld = null;
            }
        }        
        
        if(eqp==null || fac==null|| pld==null )
            return null;

        return new PhotonicEndPoint( eqp,fac ,pld,rate);
        
    }    
    
    
    @Override
    protected String getUserError(String rawError) {
    	// Prefers the localized text for the raw error. A lookup that returns the key unchanged
    	// counts as having no translation, and then the superclass text is used.
    	String userErr = super.getUserError(rawError);
        String localErr = CommandResourceAdapter.resources.getStringSafely(rawError);
        
        if (localErr.equals(rawError)) {
        	return userErr;
        } else {
            return localErr;
        }
    }

    /**
     * @return command as it is sent to TL1 Server.
     */
    @Override
    public String toString() 
    {
        StringBuffer buf = new StringBuffer( getLocalizedCommand() );
        
        
        // The command is followed by a space and the AID. When a user object is set, its text
        // replaces the raw AID.
        if ( aid != null ) {
            buf.append( ' ' );
            
            if ( getUserObject() != null ) {
                buf.append( userObject.toString() );
            } else {
                buf.append( aid );
            }
        }
        return( buf.toString() );
    }
    
    
    /**
     * Find the FacilityI that is being referenced by the given string.
     * 
     * @param payloadString the string to find a facility for.
     * @return a FacilityI of the string or <b>null</b>, if not found.
     */
    public FacilityI findFacility(String payloadString) {
        // Facility lookup runs only when equipment is found for the id; otherwise the result is
        // null.
        Id id = new VikingId(payloadString, false, true);
        FacilityI facility = null;
        EquipmentI eqp = eqpModel.findEquipment(id);
        
        if (eqp != null) {
            facility = ((PhotonicConnectionModel)model).getOchfacility(id);
        }
        
        return facility;
    }
    
    
    /**
     * Return the string a remote end point as specified from the TL1 response, but in AID format
     * that is acceptable to fit into the paylod ID model
     * 
     * @param payloadAid
     * @param fac 
     * @return string that shows the specified end point in AID form
     */ 
    private String getEndPointAID( String payloadAid, FacilityI fac )
    {
        // taken from the facility this is the equipment base aid
        String facAid = fac.getAID();
        // Delimiters are returned as tokens, so the hyphens between fields are copied across. For
        // example, facility "OCH-1-5-2" and payload "ABC-1-5-2-7" give "OCH-1-5-2-7": the
        // facility's first field replaces the payload's first field. An empty facility AID or
        // payload string throws here.
        StringTokenizer token1 = new StringTokenizer( facAid, "-", true );
        StringBuilder tempAid = null;
        
        tempAid = new StringBuilder( token1.nextToken() );
                
        // get the payload aid (matching Viking Model)
        StringTokenizer token2 = new StringTokenizer( payloadAid, "-", true );
        
        // skip the leading token of the payload aid
        token2.nextToken(); 
        
        // NOTE: this strips the rate value such as infinity, ocha, etc... this is ok.
        // assumption is that all payloads on this facility will use the rate as specified
        // in the UI.
        while( token2.hasMoreTokens() ) {
            tempAid.append( token2.nextToken() );
        }
        
        return ( tempAid.toString() );
    }
    
}
