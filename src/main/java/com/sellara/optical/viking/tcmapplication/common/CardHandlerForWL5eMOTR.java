/*
 * Answers TCM questions for one card family: whether a facility supports TCM, which TCM types it
 * allows and which levels it offers. Each query first builds a string key from four parts: the
 * card type mapped from the card PEC, the pluggable, the rate key and the rate. It then looks that
 * key up in a static table of type lists, which the static block fills once. The equipment model
 * given to the constructor is shared by all instance calls for PEC lookup and sibling checks
 * through TCMUtils. A facility whose key cannot be built, or is absent from the table, is treated
 * as having no TCM support.
 */
package com.sellara.optical.viking.tcmapplication.common;

import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLevel;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMType;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Card interface class for WL5e MOTR cards.
 *
 */
public class CardHandlerForWL5eMOTR implements CardHandler {
	
	//cardHandlerFor WL5e MOTR card

	private static Map<String, List<TCMType>> tcmTypeMap = new HashMap<String, List<TCMType>>();
	/**
	 * Maps card PECs to the card type string that begins every lookup key; a PEC not listed here
	 * makes getKey return null.
	 */
	private static Map<String, String> TRMCardTypeMap 	 = new HashMap<String, String>();
  	/**
  	 * The same read-only list of six levels is returned for every supported type, so all callers
  	 * share one instance.
  	 */
  	private static List<TCMLevel> tcmLevels1to6 			 = new ArrayList<TCMLevel>();
  	private static List<TCMType> allTCMTypes 			 = new ArrayList<TCMType>();
  	/**
  	 * Several tcmTypeMap entries point at the same list instance rather than at copies.
  	 */
  	private static List<TCMType> onlyTTPSupported 		 = new ArrayList<TCMType>();
  	private static List<TCMType> onlytCTPSupported     = new ArrayList<TCMType>();
  	private static List<TCMType> TTPandCTPSupported   = new ArrayList<TCMType>();

  	
    /**
     * Set once in the constructor and read by getKey and by the TCMUtils sibling and type checks.
     */
    private EquipmentModelI equipmentModel;
  	
    // The lists and maps are made unmodifiable once filled.
    static
    {
  	  tcmLevels1to6.add(TCMLevel.TCM1);
  	  tcmLevels1to6.add(TCMLevel.TCM2);
  	  tcmLevels1to6.add(TCMLevel.TCM3);
  	  tcmLevels1to6.add(TCMLevel.TCM4);
  	  tcmLevels1to6.add(TCMLevel.TCM5);
  	  tcmLevels1to6.add(TCMLevel.TCM6);
  	  
      tcmLevels1to6 = Collections.unmodifiableList(tcmLevels1to6);
      
  	  allTCMTypes.add(TCMType.TTP);
  	  allTCMTypes.add(TCMType.MCTP);
  	  allTCMTypes.add(TCMType.TCTP);
      
      allTCMTypes = Collections.unmodifiableList(allTCMTypes);
      
      onlyTTPSupported.add(TCMType.TTP);
      
      // Each list is wrapped before it is stored in tcmTypeMap below, so the map values are the
      // read-only views.
      onlyTTPSupported = Collections.unmodifiableList(onlyTTPSupported);
      
      onlytCTPSupported.add(TCMType.TCTP);
      
      onlytCTPSupported = Collections.unmodifiableList(onlytCTPSupported);
      
      TTPandCTPSupported.add(TCMType.TCTP);
      TTPandCTPSupported.add(TCMType.TTP);
      
      TTPandCTPSupported = Collections.unmodifiableList(TTPandCTPSupported);

      
      
      TRMCardTypeMap.put("NTK540AC", "WL5e_CARD_TYPE_A");
      TRMCardTypeMap.put("NTK540AD", "WL5e_CARD_TYPE_A");
      TRMCardTypeMap.put("NTK540AC", "WL5e_CARD_TYPE_A");
      TRMCardTypeMap.put("NTK540BC", "WL5e_CARD_TYPE_A");
      TRMCardTypeMap.put("NTK540BD", "WL5e_CARD_TYPE_A");
      TRMCardTypeMap.put("NTK540BE", "WL5e_CARD_TYPE_A");
      TRMCardTypeMap.put("NTK540BF", "WL5e_CARD_TYPE_A");
      TRMCardTypeMap.put("NTK540CC", "WL5e_CARD_TYPE_A");
      TRMCardTypeMap.put("NTK540CD", "WL5e_CARD_TYPE_A");
      TRMCardTypeMap.put("NTK540CE", "WL5e_CARD_TYPE_A");
      TRMCardTypeMap.put("NTK540CB", "WL5e_CARD_TYPE_A");
      TRMCardTypeMap.put("NTK540LC", "WL5e_CARD_TYPE_A");
      TRMCardTypeMap.put("NTK540LD", "WL5e_CARD_TYPE_A");
      TRMCardTypeMap.put("NTK540LE", "WL5e_CARD_TYPE_A");
      
      TRMCardTypeMap = Collections.unmodifiableMap(TRMCardTypeMap);
      
      tcmTypeMap.put("WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC2", onlyTTPSupported);
      tcmTypeMap.put("WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC3", onlyTTPSupported);
      // Keys follow getKey's layout of card type, pluggable, rate key and rate joined by
      // underscores: card type WL5e_CARD_TYPE_A, pluggable TRM, rate key OTUTTP and rate OTUC4
      // produce this key, which allows TTP only.
      tcmTypeMap.put("WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC4", onlyTTPSupported);
      tcmTypeMap.put("WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC5", onlyTTPSupported);
      tcmTypeMap.put("WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC6", onlyTTPSupported);
      tcmTypeMap.put("WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC7", onlyTTPSupported);
      tcmTypeMap.put("WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC8", onlyTTPSupported);
      tcmTypeMap.put("WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC9", onlyTTPSupported);
      tcmTypeMap.put("WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC10", onlyTTPSupported);
      tcmTypeMap.put("WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC11", onlyTTPSupported);
      tcmTypeMap.put("WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC12", onlyTTPSupported);
      tcmTypeMap.put("WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC13", onlyTTPSupported);
      tcmTypeMap.put("WL5e_CARD_TYPE_A_TRM_OTUTTP_OTUC14", onlyTTPSupported);
      
      // On PQSFP pluggable facilities, these Ethernet and OTU4 rates allow TCTP only.
      tcmTypeMap.put("WL5e_CARD_TYPE_A_PQSFP_ETTP_ETH100G", onlytCTPSupported);
      tcmTypeMap.put("WL5e_CARD_TYPE_A_PQSFP_ETTP_ETH10G", onlytCTPSupported);
      tcmTypeMap.put("WL5e_CARD_TYPE_A_PQSFP_OTUTTP_OTU4", onlytCTPSupported);
      
      tcmTypeMap = Collections.unmodifiableMap(tcmTypeMap);
    }
    
    /**
     * The model is kept for later lookups and is not checked for null here.
     */
    public CardHandlerForWL5eMOTR(EquipmentModelI equipmentModel) {
      this.equipmentModel = equipmentModel;
    }
    
    @Override
    public List<TCMLevel> getSupportedLevels(FacilityI facility, TCMType tcmType) {
      String key = getKey(facility);
    
      if (key != null) {
        List<TCMType> supportedTypes = tcmTypeMap.get(key);
        
        // Levels are returned only when the key exists and its list contains tcmType; for example,
        // a TRM OTUC4 facility asked about TCTP gets null because its list holds only TTP.
        if (supportedTypes != null && !supportedTypes.isEmpty() && supportedTypes.contains(tcmType)) {
          return tcmLevels1to6;
        }
      }
      
      // Null, not an empty list, means no levels are supported.
      return null;
    }
    
    @Override
    public List<TCMType> getSupportedTCMTypes(FacilityI facility) {
  	  String key = getKey(facility);
  	  
  	  if (key != null) {
        // tcmTypeMap.get may pass null here when the key is not in the table; TCMUtils filters the
        // table's list against the facility and the model.
        List<TCMType> validatedTCMTypes = TCMUtils.validateSupportedTCMTypes(facility, equipmentModel, tcmTypeMap.get(key));
        
        // A null or non-empty validated list is returned as it is; only an empty result goes on to
        // the sibling check.
        if (validatedTCMTypes == null || !validatedTCMTypes.isEmpty()) {
          return validatedTCMTypes;
        }

        // When validation leaves nothing and the facility needs no sibling, TTP alone is offered.
        if (!isSiblingRequiredForTCM(facility)) {
          return onlyTTPSupported;
        }
      }

      return null;
    }
    
    @Override
    public boolean supportsTCM(FacilityI facility) {
  	  if (facility == null) {
        return false;
      }
    
      String key = getKey(facility);
      
      // The key must both build and appear in the table before any sibling check runs.
      if ((key != null) && (tcmTypeMap.containsKey(key))) {
        if (!isSiblingRequiredForTCM(facility)) {
          return true;
        }
        
        // Facilities that need a sibling support TCM only if TCMUtils finds a valid sibling
        // provisioned in the equipment model.
        return TCMUtils.isValidSiblingProvisionedForTCM(facility, equipmentModel);
      }
      
      return false;
    }
    
    @Override
  	public String getInterfaceType(FacilityI facility) {
		// This handler reports no interface type for any facility.
		return null;
  	}
    
  	/**
  	 * Builds the lookup key: card type, pluggable, rate key and service type or ODU rate.
  	 *
  	 * @param facility
  	 * @return {@link String}
  	 */
	private String getKey(FacilityI facility) {
      if (facility == null) {
        return null;
      }
    
      final StringBuilder keyBuilder = new StringBuilder();
      // All parts are read before the null check, so each TCMUtils and facility call runs even
      // when an earlier part is missing.
      final String cardPEC           = TCMUtils.getParentEquipmentPEC(equipmentModel, facility);
      final ConstantI rate           = facility.getRate();
      final String serviceTypeOrOduRate        = getServiceTypeOrODURate(facility);
      final String pluggable         = TCMUtils.getPluggableForFacility(facility);
      final String cardType         = TRMCardTypeMap.get(cardPEC);
      
      // Any missing part makes the whole key null, and every public query treats that as
      // unsupported.
      if ( (cardType == null) || (serviceTypeOrOduRate == null) || (rate == null) || (null == pluggable)) { 
  	     return null;
      }
      
      keyBuilder.append(cardType);
      keyBuilder.append("_");
      keyBuilder.append(pluggable);
      keyBuilder.append("_");
      keyBuilder.append(rate.getKey());
      keyBuilder.append("_");
      keyBuilder.append(serviceTypeOrOduRate);

      return keyBuilder.toString();
    }
    
    // Only the listed facility families yield a rate; all others give null.
    private String getServiceTypeOrODURate(FacilityI facility)
    {
    	if(facility != null)
    	{
    		String serviceTypeOrOTURate = null;
    		// The five listed families share one branch body; adding a family here is what lets
    		// its facilities form a lookup key.
    		switch (facility.getFamily()) {
    		case 120 :
    			serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
    			break;
    		case 121 :
    			serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
    			break;
    		case 122 :
    			serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
    			break;
    		case 123 :
    			serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
    			break;
    		case 140 :
    			serviceTypeOrOTURate = TCMUtils.getRateFromFacility(facility);
    			break;
    		default:
    			break;
    		}
    		return serviceTypeOrOTURate;
    	}
		return null;
    }
    
  	@Override
    public boolean isSiblingRequiredForTCM(FacilityI facility) {
  	  // Only family 127 is exempt from the sibling requirement; a null facility counts as needing
  	  // one.
  	  if ((facility != null) && (facility.getFamily() == 127)) {
  	    return false;
  	  }
  	  
      return true;
    }
}
