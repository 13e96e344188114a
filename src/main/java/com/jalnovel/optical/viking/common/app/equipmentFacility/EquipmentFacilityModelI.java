/*
 * Declares the model behind equipment and facility provisioning views: for a given equipment and
 * facility rate, callers ask it which parameters can be added, edited, ranged, monitored or
 * tested, and for each parameter's domain, default value and table columns. It also carries out
 * add, edit, delete, operate and release requests on facilities, and each of these takes a
 * FacilityControllerI, which declares matching post methods that take a success flag and a result
 * object. Equipment can be looked up by ID, by slot or by shelf. Refresh, refresh and modified
 * times, a progress model, a polling flag and cleanUp make up the model's lifecycle.
 */
package com.jalnovel.optical.viking.common.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.EquipmentTypeI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.PrimaryStateI;
import com.jalnovel.optical.shelf.ShelfOperationMode;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanelFx;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.equipment.OTNDataWrapper;
import com.jalnovel.optical.viking.otsMgmt.OTSModel;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.Domain;
import com.jalnovel.tnui.protocol.Session;

import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.swing.DefaultBoundedRangeModel;

@SuppressWarnings("unchecked") 
public interface EquipmentFacilityModelI {

    /**
     * Interface fields are implicitly public, static and final, so these string keys and values
     * can be read as EquipmentFacilityModelI.TL1_IS and so on without any instance.
     */
    public final static String TL1_IS = "IS";
    public final static String TL1_OOS = "OOS-MA";
    public final static String TIMING_REF_KEY = "TMGREF";
    public final static String YES = "Y";
    public final static String SDCC = "DCC";
    public final static String VCAT = "VCAT";
    public static final String LCAS = "LCAS";
    public static final String FCS = "FCS";
    public static final String LACP = "LACP";
    public static final String MACOPTION = "MACOPTION";    
    public static final String MACADDRESS = "MAC";    
    public static final String MANUAL = "MANUAL";        
    public static final String AUTO = "AUTO";       
    public static final String DESTADDR = "DSTADDR";		
    public final static String CLFI ="CLFI";
    
    /**
     * Help identifiers.
     */
    public final static int ADD_HELP_TAG = 1;
	/**
	 * The help tag numbers are all distinct but are not declared in order: ADD_CHILD_HELP_TAG is 6
	 * and TRCONTROL_HELP_TAG is 4. So every value from 1 to 6 is taken, and a new tag has to start
	 * at 7.
	 */
	public final static int ADD_CHILD_HELP_TAG = 6;
    public final static int EDIT_HELP_TAG = 2;
    public final static int RANGES_HELP_TAG = 3;
    public final static int PM_HELP_TAG = 5;
    public final static int TRCONTROL_HELP_TAG = 4;

    /**
     * These are boxed Integers from 1 to 10, each distinct. Compare them with equals: autoboxing
     * only guarantees shared Integer identity for values from -128 to 127, and these happen to
     * fall in that range.
     */
    public final static Integer FAC_REFRESH = 1;
    public final static Integer INIT_DISP_SCAN = 2;
    public final static Integer TR_CONTROL_FAC_REFRESH = 3;
    public final static Integer TR_CONTROL_COMBO_REFRESH = 4;
    public static final Integer ADDING_PORT = 5;
    public static final Integer REMOVING_PORT = 6;
    public static final Integer LINK_RXCOS_PROFILES_MODEL = 7;
    public static final Integer LINK_TXCOS_PROFILES_MODEL = 8;
    public static final Integer LINK_QUEUE_GROUP_PROFILES_MODEL = 9;
    public static final Integer LINK_BW_PROFILES_MODEL = 10;


    /**
     * There are two overloads, one for a single facility and one for a whole equipment, and the
     * static type of the argument picks which one runs.
     */
    public boolean usedInProtection(FacilityI aFacility);
    public boolean usedInProtection(EquipmentI aEquipment);
    public void enableEvents(boolean aEnabled);    
    public List getEditableEquipmentParameters(EquipmentI equipment);
    /**
     * Returns a raw List, while the typed siblings below return List<ConstantI>, so callers of the
     * raw variants have to cast the elements themselves.
     */
    public List getEditableFacilityParameters(EquipmentI aEquipment,
                                              FacilityRateI aRate);
    
    public List<ConstantI> getEditableMandatoryFacilityParameters(EquipmentI aEquipment,
            FacilityRateI aRate);
    
    public List<ConstantI> getAddableMandatoryFacilityParameters(EquipmentI aEquipment, FacilityRateI aRate);
    
    public List<ConstantI> getAddableAdvancedFacilityParameters(EquipmentI aEquipment, FacilityRateI aRate);
   
    public List<ConstantI> getEditableFacilityAdvParameters(EquipmentI aEquipment, FacilityRateI aRate);
   
    public List getTRControlFacilityParameters(EquipmentI aEquipment,
                                               FacilityRateI aRate, String rateValue);
    public List getRangesFacilityParameters(EquipmentI aEquipment,
                                            FacilityRateI aRate);
    /**
     * Port-level variant of getRangesFacilityParameters, narrowed by portName.
     */
    public List getRangesFacilityParameterPortBasis(EquipmentI aEquipment,
            FacilityRateI aRate , String portName);
    public List getPMFacilityParameters(EquipmentI aEquipment,
                                        FacilityRateI aRate);
    public List getAddableFacilityParameters(EquipmentI aEquipment,
                                             FacilityRateI aRate);
    public List getAddableEquipmentParameters(EquipmentTypeI equipmentType);
    /**
     * Returns Object rather than Domain, so callers must check the runtime type before using the
     * result; getDomainForEquipmentParameter returns a List instead.
     */
    public Object getDomainForFacilityParameter(EquipmentI aEquipment,
                                                FacilityRateI aRate,
                                                ConstantI aParameter, String value);

    public List getDomainForEquipmentParameter(EquipmentTypeI equipmentType,
                                                ConstantI aParameter);
    public Domain getTestableTypes(EquipmentI aEquipment, FacilityRateI aRate);
    
    /**
     * Edits equipment with the given properties.
     * @param protectionGroupId
     * @param properties
     */
    public void editEquipment(String protectionGroupId, Map properties);
    
    /*
     *Returns the default value of the facility. 
     */
    public ConstantI getDefaultFacilityParameter(EquipmentI aEquipment,
            FacilityRateI aRate,
            ConstantI aParameter,  String value); 
    
    /*
     * Returns the equipment columns.
     */
    public List getEquipmentColumnData();
    
    /*
     * Returns the columns that needs to be displayed for this facility.
     */
    public List getFacilityColumnData(EquipmentI aEquipment,
            FacilityRateI aRate, String value);
    
    /**
     * getEquipment has three overloads: all equipment, the equipment on one shelf given by an int
     * ID, and one item given by an IdI. A call with a null literal resolves to the IdI form,
     * because an int parameter cannot take null.
     */
    public Collection<VikingEquipmentI> getEquipment();
    public Collection<VikingEquipmentI> getEquipment(int aShelfId);
    public List<Constant> getEquipmentPECsReleaseType( EquipmentTypeI equipmentType , List<Constant> reservedPecList);
    public VikingEquipmentI[] getEquipmentforSlot(IdI slotID);
    public IdI getStartUpEquipment();
    public VikingEquipmentI getEquipment(IdI aEquipmentID);
    public VikingEquipmentI getCarrierEquipment(IdI aEquipmentID);
    /**
     * Overall and per-shelf forms, matching the no-argument and int-shelf forms of getEquipment.
     */
    public boolean isPopulated();
    public boolean isPopulated(int aShelfID);
    public void refresh();
    public Date getRefreshTime();
    public Date getModifiedTime();
    /**
     * editFacility has four overloads, and the first two differ only in the panel type,
     * FacProvPanel or FacProvPanelFx, so the static type of the last argument picks between them.
     */
    public void editFacility(FacilityControllerI aController, EquipmentTypeI equipmentType,String protectionGroupId, List properties, int displayNumber, 
    		Map editAddModel, FacilityRateI[] facilityRates, FacProvPanel facProvPanel);
    public void editFacility(FacilityControllerI aController, EquipmentTypeI equipmentType,String protectionGroupId, List properties, int displayNumber, 
    		Map editAddModel, FacilityRateI[] facilityRates, com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanelFx facProvPanel);
    /**
     * The final modifiers on these parameters do not bind implementations. This method,
     * refreshFac, and FacilityControllerI's postEditFacility(Object, boolean, Object) and
     * postFacRefreshed all share the same key-first shape.
     */
    public void editFacility(FacilityControllerI aController,
                             final Object key, final Object aProperty);
    public void editFacility(FacilityControllerI aController,EquipmentTypeI equipmentType, FacilityRateI aRate, List edProps);
    public void refreshFac(FacilityControllerI aController, final Object key, final Object aProperty);
    /**
     * A single call carries a facility count together with an array of rates, so it can describe
     * several facilities at once.
     */
    public void addFacility(FacilityControllerI aController, EquipmentTypeI equipmentType, String protectionGroupId, List advanceConfigurationProperties, int facilityCount, 
            Map properties, FacilityRateI[] facilityRates);
    public void addChildFacility(FacilityControllerI controller,
			EquipmentTypeI equipmentType, String portName, String childRate,
			Map facilityValues);
	/**
     * Method function responsible for deleting the facility
     * @param aController
     * @param equipmentType
     * @param protectionGroupId
     * @param advancedProperties
     */
    public void deleteFacility(FacilityControllerI aController,EquipmentTypeI equipmentType, String protectionGroupId,List advancedProperties);
    /**
     * Operate and release take the same controller, equipment type, protection group ID and
     * property list as deleteFacility.
     */
    public void operateFacility(FacilityControllerI aController,EquipmentTypeI equipmentType, String protectiongroupId, List properties);
    public void releaseFacility(FacilityControllerI aController,EquipmentTypeI equipmentType, String protectiongroupId, List properties);
    /**
     * deleteEquipment, like editEquipment, is keyed by a protection group ID string rather than by
     * an equipment object.
     */
    public void deleteEquipment(String protectionGroupId);
    public PrimaryStateI convertToPrimaryState(ConstantI paPST);
    public String[] getHelpReference();
    public String getHelpTag(Object aRow, int aHelpType);
    public void cleanUp();
    /**
     * Returns a Swing range model that holds a minimum, maximum, value and extent; listeners
     * registered on it are told whenever its value changes.
     */
    public DefaultBoundedRangeModel getProgressModel();
    public Session getSession();
	public Object[] getModels();	
	public boolean hasReplacementProtection(EquipmentI equipment);
	public EquipmentAdapter getAdapter();
	public ShelfOperationMode getShelfMode(IdI equipmentId);
	public List<ConstantI> getEqptEditWithFacs(EquipmentI aEquipment);
	public List<ConstantI> getEqptDeleteWithFacs(EquipmentI aEquipment);
	public List<ConstantI> getEqptDeleteWithFacOOS(EquipmentI aEquipment);
	public EquipmentModelI getEqpModel();
	public List<ConstantI> getInServiceEditEquipmentParameters(
			EquipmentI equipment);
	public List<ConstantI> getEditSpecificPecs(VikingEquipmentI aEquipment);
	public  List<ConstantI> getOOSEditEquipment(EquipmentI aEquipment);
    public List<ConstantI> getSpecificEquipmentType(EquipmentI aEquipment);
    public boolean isMappingGfpStd64Or192(EquipmentI aEquipment);
    public List getCommonPorts(EquipmentI aEquipment);
    public List getCommonPortFacs(EquipmentI aEquipment);
	public OTSModel getOTSModel();
    public Constant getShelfValueForLOLFEF(IdI equipmentId);
	public List<ConstantI> getNonEditablePecs(EquipmentI aEquipment);
	public List<ConstantI> getNonOTM_MappingPecs(EquipmentI aEquipment);
	public List<ConstantI> getNonOTM_MappingFacRates(EquipmentI aEquipment, String value);
	public boolean isOC768Available(FacilityI[] facilities);
	public List<ConstantI> getTrafficImpactingParameters(EquipmentI aEquipment, FacilityRateI aRate);
	public boolean isAdjPresent(EquipmentI aEquipment);
	public List<ConstantI> getRangeableNumberSplParams(EquipmentI aEquipment, FacilityRateI aRate);
	public List getAddableProtocolValue(EquipmentI aEquipment,FacilityRateI aRate);
	public OTNDataWrapper getOTNDataWrapper();
	public com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils getEFPUtils();
	public String getMode(EquipmentI aEquipment);
	public List getEqptProfList(EquipmentI selEquipment);
	public int getNonTCMFacilitiesCount(EquipmentI equipment);
	public boolean checkP2G5AsPSFPSupport(Object object);
	public List getEditableFacilityParametersForISS(EquipmentI aEquipment,
			FacilityRateI aRate, String aValue);
	public List getEditableFacilityISSAdvParameters(EquipmentI aEquipment,
			FacilityRateI aRate, String aValue);
	/**
	 * Takes two strings, aRe and Value, where getDomainForFacilityParameter takes one.
	 */
	public Object getDomainForISSFacilityParameter(EquipmentI aEquipment,
			FacilityRateI aRate, ConstantI aParameter, String aRe, String Value);
	
	/**
	 * Declared without public, but interface methods are implicitly public, so it is exactly as
	 * visible as the others.
	 */
	void setPollingState(boolean b);

    public boolean isPolling();
}
