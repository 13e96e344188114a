/*
 * Holds the shared state of one wizard as a string-keyed map of objects, tagged with a context
 * type. Callers store values under the names of the Keys constants and read them back through
 * typed getters: the string getters return an empty string when a key is absent, and the object
 * getters cast and return null. setInfoMapWithDefault fills absent keys with an empty-string
 * constant. CardId maps an AID type string to its enum constant through a table built once, when
 * the enum loads.
 */
package com.sellara.optical.viking.trafficWizard;

import com.sellara.optical.viking.trafficWizard.util.WizardConstants;
import com.jalnovel.tnui.product.Product;

import java.util.HashMap;

import javax.swing.JDialog;
import javax.swing.JFrame;

public class MetroWizardContext {

    public enum ContextType {
        CARD, PLUG, SERVICE
    };
    
    public enum CardId{  
        MUX100G("100GMUX"),
        MUX40G("40GMUX"),
        OCI100G("100GOCI"),
        OCI40G("40GOCI"),
        OCLD100G("100GOCLD"),
        OCLD40G("40GOCLD"),
        OTSC("OTSC"),
        SMUX("SMUX"),
        OTNFMOTR("OTNFMOTR"); 
        
        

        /**
         * Filled by the static block below from each constant's aidString, so lookups must match
         * those exact strings; for example "100GOCLD" gives OCLD100G.
         */
        static HashMap<String, CardId> aidTypeToCardIdMap = null;
       
        private String aidString = null;

        CardId(String cardAid) {
            aidString = cardAid;
        }
 
        public String getAIDString() {
            return aidString;
        }

        static{
            // Runs once, after every constant exists, so values() covers all nine cards.
            aidTypeToCardIdMap = new HashMap<String, CardId>();
            for (CardId cId:CardId.values()){
                aidTypeToCardIdMap.put(cId.aidString, cId);
            }
        }

        /**
         * Returns null for any string that is not one of the AID strings; the match is case
         * sensitive.
         */
        public static CardId getCardId(String aidType) {
         return aidTypeToCardIdMap.get(aidType);

        }
    
    }

    public enum Keys {
        SHELF_NO, SLOT_NO, PORT_NO, NO_PORTS_IN_CARD, CARD_PEC, SESSION, CARDID, TL1ATTRIB_MAP, PARENT_APP, PARENT_DIALOG
    };

    private ContextType ctxtType = null;

    /**
     * Keys are plain strings, so Keys constants are stored under their toString name, and a raw
     * string with the same text reads the same entry.
     */
    private HashMap<String, Object> dataInfoMap = null;

    public MetroWizardContext(ContextType ctxtType) {
        dataInfoMap = new HashMap<String, Object>();
        this.ctxtType = ctxtType;
    }

    public ContextType getContextType() {
        return ctxtType;
    }

    public void setAttributeInInfoMap(String key, Object value) {
        this.dataInfoMap.put(key, value);

    }

    /**
     * Only keys that are absent or mapped to null get the empty-string default, so values set
     * earlier are kept.
     */
    public void setInfoMapWithDefault(String[] keys) {
        for (String key : keys) {
            if (dataInfoMap.get(key) == null) {
                this.dataInfoMap.put(key, WizardConstants.EMPTY_STR);
            }
        }
    }

    public Object getAttributeValue(String key) {
        return dataInfoMap.get(key);
    }

    /**
     * An absent key yields "" rather than null; any stored object is turned into text by toString,
     * so an Integer 3 returns "3".
     */
    public String getSlotNo() {
        Object slotNo = dataInfoMap.get(Keys.SLOT_NO.toString());
        return slotNo == null ? "" : slotNo.toString();
    }

    public String getPortNo() {
        Object portNo = dataInfoMap.get(Keys.PORT_NO.toString());
        return portNo == null ? "" : portNo.toString();
    }

    public String getShelfNo() {
        Object shelfNo = dataInfoMap.get(Keys.SHELF_NO.toString());
        return shelfNo == null ? "" : shelfNo.toString();
    }

    public String getNoOfPorts() {
        Object noOfPortsInCard = dataInfoMap.get(Keys.NO_PORTS_IN_CARD.toString());
        return noOfPortsInCard == null ? "" : noOfPortsInCard.toString();
    }

    public String getCardPEC() {
        Object cardPEC = dataInfoMap.get(Keys.CARD_PEC.toString());
        return cardPEC == null ? "" : cardPEC.toString();
    }

    /**
     * The value stored under TL1ATTRIB_MAP must be a HashMap, or the cast throws
     * ClassCastException; returns null if the key is absent.
     */
    public HashMap<String, String> getTL1Map() {
        return (HashMap) dataInfoMap.get(Keys.TL1ATTRIB_MAP.toString());
    }

    public CardId getCardId() {
        return (CardId) dataInfoMap.get(Keys.CARDID.toString());
    }

    /**
     * The Product is read from the SESSION key, so whatever is stored there must be a Product.
     */
    public Product getProduct() {
        return (Product) dataInfoMap.get(Keys.SESSION.toString());
    }

    public JFrame getParentApp() {
        return (JFrame) dataInfoMap.get(Keys.PARENT_APP.toString());
    }

    public JDialog getParentDialog() {
        return (JDialog) dataInfoMap.get(Keys.PARENT_DIALOG.toString());
    }

    public void remove(String key) {
        dataInfoMap.remove(key);

    }

}
