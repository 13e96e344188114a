package com.sellara.optical.viking.controlPlane.routingProfile.routes.server;

/**
 * 
 * This class takes the Routes information as its data members.
 * Public methods return the route information.
 */
public class AddRoutesData {

    /**
     * Each default is replaced in the constructor, so a null argument shows up as null from its
     * getter.
     */
    private String id = "",
    	           dtlAid="" ,
                   assoFailHopData="",
                   dtlData="", 
                   dtlType="", 
                   termNodeName ="",
                   label ="",
                   associatedNode ="";
                   
    
    
    /**
     * Constructor 
     * 
     * @param shelf 
     * @param dtlId
     * @param dtllable
     * @param ASFAILHOP
     * @param DTLTYPE
     * @param DTLDATA
     * @param TERMNODENAME
     * @param associFailNode 
     */
    public AddRoutesData(String shelf, String dtlId, String dtllable, String ASFAILHOP, String DTLTYPE, String DTLDATA, String TERMNODENAME, String associFailNode) {
    	
    	// The id and the AID both come from dtlId. The shelf argument is not stored.
    	this.dtlAid=dtlId;
    	this.id=dtlId;
    	this.label=dtllable;
    	this.assoFailHopData=ASFAILHOP;
    	this.dtlData= DTLDATA;
    	this.dtlType= DTLTYPE;
    	this.termNodeName = TERMNODENAME;
    	// AddRoutesOperation compares this value with "None" to decide whether ASFAILHOP is sent.
    	this.associatedNode = associFailNode;     
    
    }

    
    /**
     * Returns the route id associated with this instance. 
     * 
     */
    public String getId() {
       
    	
        return id;
    }


    /**
     * Returns the Associated Failing Hop Data.
     * 
     */
    public String getAssociatedHopsData() {
      
        return assoFailHopData;
    }

    /**
     * Returns the DTL data associated with this instance.
     * 
     *
     */
    public String getDTLData() {
    	return dtlData;
    }
    
     /**
     * Returns the DTL type associated with this instance.
     * 
     *
     */
    public String getDTLType() {
    	return dtlType;
    }
    


     /**
     * Returns the DTL Aid associated with this instance.
     * 
     * @return the DTL Aid
     */
    public String getAid() {
    	
        return dtlAid;
    }
    
   
    /**
     * Returns the Terminal Node(Switch) Name. 
     * 
     * @return the Termination Node Name associated with this instance.
     */
    public String getTerminalNode() {
    	return termNodeName;
    }

    /**
     * Returns the label associated with this route. 
     * 
     * @return the label associated with this route.
     */
    public String getDtlLabel() {
    	
    	return label;
    	
    }
     
   
     
   
    /**
     * Returns the Associated Failing Node. 
     * 
     * @return Associated Failing Node of this instance.
     */
    public String getAssociatedFailNode() {
    	
   
      return associatedNode;
      
    }

    
    

}
