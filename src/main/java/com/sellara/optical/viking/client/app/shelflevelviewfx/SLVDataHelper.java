/*
 * Builds and caches the layout descriptions a shelf view needs, reading them from property bundles
 * through SLVGraphicBundle. getShelfData turns a backplane PEC into a shelf description with its
 * nested panel tree. getCardData turns a card type and PEC into a card description with its slot
 * type, actions, ports, LEDs and supported orientations. Each result is kept in static maps keyed
 * by PEC and shared by all callers, and only loads that complete are stored. Port and LED geometry
 * is stored in the bundles as percentages of the card size and turned into absolute sizes here; a
 * failure while reading a description is logged and yields null.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.common.app.shelflevelviewfx.CardDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.LEDDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.PortDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfPanelI;
import com.jalnovel.tnui.app.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

public class SLVDataHelper {

    /**
     * Shelf descriptions keyed by the PEC passed to getShelfData, including a null PEC, which
     * HashMap accepts. Only non-null results are put here, and nothing in this class removes
     * entries, so a description is built once per PEC.
     */
    private static Map<String, ShelfDataI> shelfDataListByShelfBackPlanePEC = new HashMap<String, ShelfDataI>();
    /**
     * Card descriptions keyed by PEC alone, so two calls with the same PEC but different card
     * types share one entry. getCardDataAndUpdateMap writes an entry only after the whole
     * CardDataImpl has been built.
     */
    private static Map<String, CardDataI> cardDataListByPec = new HashMap<String, CardDataI>();
    /**
     * Image names keyed by PEC. updateCardImageNameMap keeps the first non-null name it sees for a
     * PEC and never overwrites it.
     */
    private static Map<String, String> cardImageNameListByPec = new HashMap<String, String>();

    /**
     * Shelf type names. getShelfType compares the shelf family prefix from the bundle against
     * these exactly, so the prefix itself must be one of these names for a shelf to get a type.
     */
    private static String PROPERTIES_STRING_SHELF_TYPE_SLOT_32_6500 = "SLOT_32_6500";
    private static String PROPERTIES_STRING_SHELF_TYPE_SLOT_14_6500 = "SLOT_14_6500";
    private static String PROPERTIES_STRING_SHELF_TYPE_SLOT_14_6500_ELECTRICAL = "SLOT_14_6500_ELECTRICAL";
    private static String PROPERTIES_STRING_SHELF_TYPE_SLOT_8_6500 = "SLOT_8_6500";
    private static String PROPERTIES_STRING_SHELF_TYPE_SLOT_7_6500 = "SLOT_7_6500";
    private static String PROPERTIES_STRING_SHELF_TYPE_SLOT_7_6500_TYPE2 = "SLOT_7_6500_TYPE2";
    private static String PROPERTIES_STRING_SHELF_TYPE_SLOT_2_6500 = "SLOT_2_6500";
    private static String PROPERTIES_STRING_SHELF_TYPE_SLOT_2_6500_TYPE2 = "SLOT_2_6500_TYPE2";
    /**
     * Also used as the fallback PEC when getShelfDataFromProperties is given null.
     */
    private static String PROPERTIES_STRING_SHELF_TYPE_CPL = "CPL";

    /**
     * Panel name prefixes. getShelfPanelType matches them with startsWith, so bundle panel names
     * such as a numbered FAN_PANEL entry still resolve to their type.
     */
    private static String PROPERTIES_STRING_SHELF_PANEL_TYPE_FAN_PANEL = "FAN_PANEL";
    private static String PROPERTIES_STRING_SHELF_PANEL_TYPE_ACCESS_PANEL = "ACCESS_PANEL";
    private static String PROPERTIES_STRING_SHELF_PANEL_TYPE_NUMBER_PANEL = "NUMBER_PANEL";
    private static String PROPERTIES_STRING_SHELF_PANEL_TYPE_CARD_PANEL = "CARD_PANEL";
    private static String PROPERTIES_STRING_SHELF_PANEL_TYPE_FIBER_MGMT_PANEL = "FIBER_MGMT_PANEL";
    private static String PROPERTIES_STRING_SHELF_PANEL_TYPE_PWR_PANEL = "PWR_PANEL";
    private static String PROPERTIES_STRING_SHELF_PANEL_TYPE_IO_PANEL = "IO_PANEL";
    private static String PROPERTIES_STRING_SHELF_PANEL_TYPE_PASSIVE_PANEL = "PASSIVE_PANEL";
    /**
     * A panel whose name starts with this is a container: its children are read as sub panels
     * under a longer key instead of as a component list.
     */
    private static String PROPERTIES_STRING_SHELF_PANEL_TYPE_PANEL = "PANEL";
    private static String PROPERTIES_STRING_SHELF_PANEL_COMPONENTS = "PANEL_COMPONENTS";
    private static String PROPERTIES_STRING_SHELF_PANEL_DIRECTION = "DIRECTION";
    private static String PROPERTIES_STRING_SHELF_PANEL_DIRECTION_LEFT_TO_RIGHT = "LEFT_TO_RIGHT";
    private static String PROPERTIES_STRING_SHELF_PANEL_DIRECTION_TOP_TO_BOTTOM = "TOP_TO_BOTTOM";
    private static String PROPERTIES_STRING_SHELF_PANEL_ORIENTATION = "ORIENTATION";
    private static String PROPERTIES_STRING_SHELF_PANEL_ORIENTATION_VERTICAL = "VERTICAL";
    private static String PROPERTIES_STRING_SHELF_PANEL_ORIENTATION_HORIZONTAL = "HORIZONTAL";


    /**
     * Appended to the PEC itself, not to the family prefix, so each PEC can name its own image
     * while sharing the rest of its family's description.
     */
    private static String PROPERTIES_STRING_CARD_IMAGE = "IMAGE";

    private static String PROPERTIES_STRING_HEIGHT = "HEIGHT";

    private static String PROPERTIES_STRING_WIDTH = "WIDTH";

    private static String PROPERTIES_STRING_POSITION_X = "POSITION_X";

    private static String PROPERTIES_STRING_POSITION_Y = "POSITION_Y";

    private static String PROPERTIES_STRING_SLOTTYPE = "SLOTTYPE";
    private static String PROPERTIES_STRING_SLOTTYPE_SINGLE = "SINGLE";
    private static String PROPERTIES_STRING_SLOTTYPE_DOUBLE = "DOUBLE";
    private static String PROPERTIES_STRING_SLOTTYPE_TRIPLE = "TRIPLE";
    private static String PROPERTIES_STRING_SLOTTYPE_QUAD = "QUAD";

    private static String PROPERTIES_STRING_SUPPORTED_ORIENTATION = "SUPPORTED_ORIENTATION";
    private static String PROPERTIES_STRING_ORIENTATION_HORIZONTAL = "HORIZONTAL";
    private static String PROPERTIES_STRING_ORIENTATION_VERTICAL = "VERTICAL";

    private static String PROPERTIES_STRING_ACTIONS = "ACTIONS";
    private static String PROPERTIES_STRING_ACTION_SHOW_ALARMS = "SHOW_ALARMS";
    private static String PROPERTIES_STRING_ACTION_SHOW_INVENTORY = "SHOW_INVENTORY";
    private static String PROPERTIES_STRING_ACTION_RUN_LAMP_TEST = "RUN_LAMP_TEST";
    private static String PROPERTIES_STRING_ACTION_RESTART_CARD = "RESTART_CARD";
    private static String PROPERTIES_STRING_ACTION_SHOW_E_AND_F_APP = "SHOW_E_AND_F_APP";
    private static String PROPERTIES_STRING_ACTION_ADD_EQPT = "ADD_EQPT";
    private static String PROPERTIES_STRING_ACTION_ADD_PLUG = "ADD_PLUG";
    private static String PROPERTIES_STRING_ACTION_SHOW_FACILITIES = "SHOW_FACILITIES";
    private static String PROPERTIES_STRING_ACTION_SHOW_PM_GRAPH = "SHOW_PM_GRAPH";
    private static String PROPERTIES_STRING_ACTION_SHOW_PM_COUNTS = "SHOW_PM_COUNTS";

    /**
     * Port geometry keys. Their values are percentages of the card width or height, which getSize
     * scales to absolute sizes.
     */
    private static String PROPERTIES_STRING_PORT_HEIGHT_RATIO = "PORT_HEIGHT_RATIO";

    private static String PROPERTIES_STRING_PORT_WIDTH_RATIO = "PORT_WIDTH_RATIO";

    private static String PROPERTIES_STRING_PORT_POSITION_X_RATIO = "PORT_POSITION_X_RATIO";

    private static String PROPERTIES_STRING_PORT_POSITION_Y_RATIO = "PORT_POSITION_Y_RATIO";

    private static String PROPERTIES_STRING_PORT_NAME = "PORT_NAME";

    private static String PROPERTIES_STRING_PORTTYPE = "PORTTYPE";
    private static String PROPERTIES_STRING_PORTTYPE_SFP = "SFP";
    private static String PROPERTIES_STRING_PORTTYPE_XFP = "XFP";
    private static String PROPERTIES_STRING_PORTTYPE_CFP = "CFP";
    private static String PROPERTIES_STRING_PORTTYPE_FIXED = "FIXED";
    private static String PROPERTIES_STRING_PORTTYPE_USB = "USB";
    private static String PROPERTIES_STRING_PORTTYPE_RJ45 = "RJ45";
    /**
     * Second accepted spelling; both spellings map to the same RJ45 port type, just as SERIAL and
     * RS-232 both map to SERIAL.
     */
    private static String PROPERTIES_STRING_PORTTYPE_RJ_45 = "RJ-45";
    private static String PROPERTIES_STRING_PORTTYPE_SERIAL = "SERIAL";
    private static String PROPERTIES_STRING_PORTTYPE_RS_232 = "RS-232";
    private static String PROPERTIES_STRING_PORTTYPE_RIBBON = "RIBBON";
    private static String PROPERTIES_STRING_PORTTYPE_PHOTONIC = "PHOTONIC";
    private static String PROPERTIES_STRING_PORTTYPE_PHOTONIC_WSC = "PHOTONIC_WSC";
    private static String PROPERTIES_STRING_PORTTYPE_PHOTONIC_TILT = "PHOTONIC_TILT";

    /**
     * LED geometry keys, read as percentages of the card size in the same way as the port keys.
     */
    private static String PROPERTIES_STRING_LED_HEIGHT_RATIO = "LED_HEIGHT_RATIO";

    private static String PROPERTIES_STRING_LED_WIDTH_RATIO = "LED_WIDTH_RATIO";

    private static String PROPERTIES_STRING_LED_POSITION_X_RATIO = "LED_POSITION_X_RATIO";

    private static String PROPERTIES_STRING_LED_POSITION_Y_RATIO = "LED_POSITION_Y_RATIO";

    private static String PROPERTIES_STRING_LED_SHAPE = "LED_SHAPE";
    private static String PROPERTIES_STRING_LED_SHAPE_CIRCLE = "CIRCLE";
    /**
     * Read for every LED, whatever its shape, and scaled against the card width.
     */
    private static String PROPERTIES_STRING_LED_SHAPE_CIRCLE_RADIUS_RATIO = "RADIUS_RATIO";
    private static String PROPERTIES_STRING_LED_SHAPE_TRIANGLE = "TRIANGLE";
    private static String PROPERTIES_STRING_LED_SHAPE_RECTANGLE = "RECTANGLE";
    private static String PROPERTIES_STRING_LED_SHAPE_DIAMOND = "DIAMOND";
    private static String PROPERTIES_STRING_LED_SHAPE_SHAPE = "SHAPE";

    public static final double PORTTYPE_RJ45_DEFAULT_WIDTH = 16.0;
    public static final double PORTTYPE_RJ45_DEFAULT_HEIGHT = 11.0;
    public static final double PORTTYPE_XFP_DEFAULT_WIDTH = 11.0;
    public static final double PORTTYPE_XFP_DEFAULT_HEIGHT = 18.0;

    /**
     * Returns the cached description when the PEC is already a key, else loads one from the SHELF
     * bundle. A failed load returns null and is not cached, so it is retried on the next call.
     */
    public static ShelfDataI getShelfData(String backPlanePec) {
        ShelfDataI shelfData;
        if (shelfDataListByShelfBackPlanePEC.containsKey(backPlanePec)) {
            shelfData = shelfDataListByShelfBackPlanePEC.get(backPlanePec);
        } else {
            shelfData = getShelfDataFromProperties(backPlanePec);
            if (shelfData != null) {
                shelfDataListByShelfBackPlanePEC.put(backPlanePec, shelfData);
            }
        }
        return shelfData;
    }

    /**
     * Reads one shelf from the SHELF bundle under the family prefix for the PEC. Every constructor
     * argument is evaluated before shelfData is assigned, so any exception, including a
     * NumberFormatException from a panel size or a NullPointerException from a missing direction
     * value, leaves the result null.
     */
    private static ShelfDataI getShelfDataFromProperties(String backPlanePec) {
        ShelfDataI shelfData = null;
        try {
            if (backPlanePec == null) {
                // A null PEC is looked up as the CPL shelf, but getShelfData still caches the
                // result under the null key.
                backPlanePec = PROPERTIES_STRING_SHELF_TYPE_CPL;
            }
            SLVGraphicBundle shelfDescription = new SLVGraphicBundle("SHELF");

            if(shelfDescription != null) {
                // Every key below is built as prefix + "." + name, for example a prefix of
                // SLOT_14_6500 gives SLOT_14_6500.WIDTH.
                String keyShelfPrifix = shelfDescription.getShelfFamilyPrifix(backPlanePec);
                // Missing or non-numeric width and height become 0 through convertStringToIntValue
                // instead of failing the load.
                int shelfWidth = convertStringToIntValue(shelfDescription.getValue(keyShelfPrifix+"."+
                        PROPERTIES_STRING_WIDTH));

                int shelfHeight = convertStringToIntValue(shelfDescription.getValue(keyShelfPrifix+"."+
                        PROPERTIES_STRING_HEIGHT));
                // The prefix is also passed to getShelfType, so a prefix that matches no shelf
                // type name gives a null shelf type rather than an error.
                shelfData = new ShelfDataImpl(
                        getShelfType(keyShelfPrifix),
                        shelfWidth,
                        shelfHeight,
                        getSupportedPanelforShelf(shelfDescription, keyShelfPrifix),
                        getShelfPanelComponentDirection(shelfDescription.getValue(keyShelfPrifix+"."+
                                PROPERTIES_STRING_SHELF_PANEL_DIRECTION)),
                        null
                        );
            }
        }catch (Exception e) {
            // Logs a fixed message naming only the SHELF bundle, whatever the actual cause of the
            // exception.
            Context.logError("SLV: Propertie file not yet present for: " + "SHELF");
        }

        return shelfData;

    }

    /**
     * Exact, case-sensitive match against the shelf type names; any other value gives null, and a
     * null argument throws.
     */
    private static ShelfDataI.SHELFTYPE getShelfType(String shelfType) {
        if (shelfType.equals(PROPERTIES_STRING_SHELF_TYPE_SLOT_32_6500)) {
            return ShelfDataI.SHELFTYPE.SLOT_32_6500;
        }
        if (shelfType.equals(PROPERTIES_STRING_SHELF_TYPE_SLOT_14_6500)) {
            return ShelfDataI.SHELFTYPE.SLOT_14_6500;
        }
        if (shelfType.equals(PROPERTIES_STRING_SHELF_TYPE_SLOT_14_6500_ELECTRICAL)) {
            return ShelfDataI.SHELFTYPE.SLOT_14_6500_ELECTRICAL;
        }
        if (shelfType.equals(PROPERTIES_STRING_SHELF_TYPE_SLOT_8_6500)) {
            return ShelfDataI.SHELFTYPE.SLOT_8_6500;
        }
        if (shelfType.equals(PROPERTIES_STRING_SHELF_TYPE_SLOT_7_6500)) {
            return ShelfDataI.SHELFTYPE.SLOT_7_6500;
        }
        if (shelfType.equals(PROPERTIES_STRING_SHELF_TYPE_SLOT_7_6500_TYPE2)) {
            return ShelfDataI.SHELFTYPE.SLOT_7_6500_TYPE2;
        }
        if (shelfType.equals(PROPERTIES_STRING_SHELF_TYPE_SLOT_2_6500)) {
            return ShelfDataI.SHELFTYPE.SLOT_2_6500;
        }
        if (shelfType.equals(PROPERTIES_STRING_SHELF_TYPE_SLOT_2_6500_TYPE2)) {
            return ShelfDataI.SHELFTYPE.SLOT_2_6500_TYPE2;
        }
        if (shelfType.equals(PROPERTIES_STRING_SHELF_TYPE_CPL)) {
            return ShelfDataI.SHELFTYPE.CPL;
        }
        return null;
    }

    /**
     * Builds the panel list for one level of the shelf and recurses for container panels, so the
     * returned tree mirrors the key nesting in the bundle. Each child level extends the key prefix
     * with the panel name, for example prefix P and panel PANEL_A read their children under
     * P.PANEL_A. Depth is bounded only by the bundle's nesting.
     */
    private static List<ShelfPanelI> getSupportedPanelforShelf(
            SLVGraphicBundle shelfDescription, String keyShelfPrifix) {
        List<ShelfPanelI> shelfPanelList = new ArrayList<ShelfPanelI>();
        List<String> supportedPanels = shelfDescription.getSupportedPanelsForShelf(keyShelfPrifix);
        for (String panel : supportedPanels) {
            List<String> panelComponents = null;
            List<ShelfPanelI> subPanels = null;
            // Only PANEL-type entries get sub panels; every other panel, including one whose name
            // matches no known prefix, gets a component list, and the other of the two lists stays
            // null.
            if (getShelfPanelType(panel) == ShelfPanelI.PANELTYPE.PANEL) {
                //get sub panels from properties file
                subPanels = getSupportedPanelforShelf(shelfDescription, keyShelfPrifix+"."+panel);
            } else {
                //get list of components from bundle for the panel
                panelComponents = shelfDescription.getValues(
                        keyShelfPrifix+"."+panel+"."+
                        PROPERTIES_STRING_SHELF_PANEL_COMPONENTS);
            }
            // Width and height go through Integer.parseInt here rather than
            // convertStringToIntValue, so a missing or non-numeric value throws and fails the
            // whole shelf load. Positions are parsed as doubles.
            ShelfPanelI shelfPanel = new ShelfPanelDataImpl(
                    getShelfPanelType(panel),
                    Integer.parseInt(shelfDescription.getValue(keyShelfPrifix+"."+panel+"."+
                            PROPERTIES_STRING_WIDTH)),
                    Integer.parseInt(shelfDescription.getValue(keyShelfPrifix+"."+panel+"."+
                            PROPERTIES_STRING_HEIGHT)),
                    Double.parseDouble(shelfDescription.getValue(keyShelfPrifix+"."+panel+"."+
                            PROPERTIES_STRING_POSITION_X)),
                    Double.parseDouble(shelfDescription.getValue(keyShelfPrifix+"."+panel+"."+
                            PROPERTIES_STRING_POSITION_Y)),
                    panelComponents,
                    subPanels,
                    getShelfPanelComponentDirection(shelfDescription.getValue(keyShelfPrifix+"."+panel+"."+
                            PROPERTIES_STRING_SHELF_PANEL_DIRECTION)),
                    getShelfPanelComponentOrientation(shelfDescription.getValue(keyShelfPrifix+"."+panel+"."+
                            PROPERTIES_STRING_SHELF_PANEL_ORIENTATION)),
                    null
                    );

            // Panels are added in the order getSupportedPanelsForShelf returns them.
            shelfPanelList.add(shelfPanel);
        }
        return shelfPanelList;
    }

    /**
     * Matches name prefixes in order and returns the first hit, or null when none match. None of
     * the specific prefixes is itself a prefix of another, so a name reaching the final PANEL
     * check can only be a plain container.
     */
    private static ShelfPanelI.PANELTYPE getShelfPanelType(String panel) {
        if (panel.startsWith(PROPERTIES_STRING_SHELF_PANEL_TYPE_FAN_PANEL)) {
            return ShelfPanelI.PANELTYPE.FAN;
        }
        if (panel.startsWith(PROPERTIES_STRING_SHELF_PANEL_TYPE_ACCESS_PANEL)) {
            return ShelfPanelI.PANELTYPE.ACCESS;
        }
        if (panel.startsWith(PROPERTIES_STRING_SHELF_PANEL_TYPE_NUMBER_PANEL)) {
            return ShelfPanelI.PANELTYPE.NUMBER;
        }
        if (panel.startsWith(PROPERTIES_STRING_SHELF_PANEL_TYPE_CARD_PANEL)) {
            return ShelfPanelI.PANELTYPE.CARD;
        }
        if (panel.startsWith(PROPERTIES_STRING_SHELF_PANEL_TYPE_FIBER_MGMT_PANEL)) {
            return ShelfPanelI.PANELTYPE.FIBERMGMT;
        }
        if (panel.startsWith(PROPERTIES_STRING_SHELF_PANEL_TYPE_IO_PANEL)) {
            return ShelfPanelI.PANELTYPE.IO;
        }
        if (panel.startsWith(PROPERTIES_STRING_SHELF_PANEL_TYPE_PWR_PANEL)) {
            return ShelfPanelI.PANELTYPE.PWR;
        }
        if (panel.startsWith(PROPERTIES_STRING_SHELF_PANEL_TYPE_PASSIVE_PANEL)) {
            return ShelfPanelI.PANELTYPE.PASSIVE;
        }
        if (panel.startsWith(PROPERTIES_STRING_SHELF_PANEL_TYPE_PANEL)) {
            return ShelfPanelI.PANELTYPE.PANEL;
        }
        return null;
    }

    /**
     * Exact match on the two direction names; anything else gives null, and a null value throws,
     * which the caller's catch turns into a failed load.
     */
    private static ShelfPanelI.DIRECTION getShelfPanelComponentDirection(String componentDirection) {
        if (componentDirection.equals(PROPERTIES_STRING_SHELF_PANEL_DIRECTION_LEFT_TO_RIGHT)) {
            return ShelfPanelI.DIRECTION.LEFT_TO_RIGHT;
        }
        if (componentDirection.equals(PROPERTIES_STRING_SHELF_PANEL_DIRECTION_TOP_TO_BOTTOM)) {
            return ShelfPanelI.DIRECTION.TOP_TO_BOTTOM;
        }
        return null;
    }

    /**
     * Maps a panel orientation string onto the card orientation enum. Unknown values give null,
     * and null input throws.
     */
    private static CardDataI.ORIENTATION getShelfPanelComponentOrientation(String orientation) {
        if (orientation.equals(PROPERTIES_STRING_SHELF_PANEL_ORIENTATION_VERTICAL)) {
            return CardDataI.ORIENTATION.VERTICAL;
        }
        if (orientation.equals(PROPERTIES_STRING_SHELF_PANEL_ORIENTATION_HORIZONTAL)) {
            return CardDataI.ORIENTATION.HORIZONTAL;
        }
        return null;
    }

    /**
     * Returns the cached card for the PEC or loads it. The card type is only consulted on a miss.
     * Placeholder types and failed loads return null and are not cached, so they are evaluated
     * again on each call.
     */
    public static CardDataI getCardData(String cardType, String pec) {
        CardDataI cardData;
        if (cardDataListByPec.containsKey(pec)) {
            cardData = cardDataListByPec.get(pec);
        } else {
            cardData = getCardDataAndUpdateMap(cardType, pec);
        }
        return cardData;
    }

    /**
     * Calls getCardDataAndUpdateMap on every call, even when the PEC is cached, so the card
     * description is rebuilt and its cache entry replaced each time. Only the first non-null image
     * name is recorded, and null is returned when the bundle gave none or the load failed before
     * the image lookup.
     */
    public static String getCardImageName(String cardType, String pec) {
        getCardDataAndUpdateMap(cardType, pec);
        if(cardImageNameListByPec.containsKey(pec)) {
            return cardImageNameListByPec.get(pec);
        }
        return null;
    }

    /**
     * First non-null name wins: later names for the same PEC and any null name are ignored.
     */
    public static void updateCardImageNameMap(String pec, String cardImageName) {
        if (!cardImageNameListByPec.containsKey(pec)) {
            if(cardImageName != null) {
                cardImageNameListByPec.put(pec, cardImageName);
            }
        }
    }

    /**
     * Loads one card description from the bundle named by the card type. The checks on the four
     * placeholder types sit outside the try, so a null card type throws to the caller instead of
     * being logged.
     */
    private static CardDataI getCardDataAndUpdateMap(String cardType, String pec) {
        CardDataI cardData = null;
        if (cardType.equals("EMPTY") ||
                cardType.equals("FIBER") ||
                cardType.equals("FILLER") ||
                cardType.equals("IO")) {
            // Placeholder slot contents have no bundle, so null is returned before one is opened.
            return cardData;
        }
        try {
            SLVGraphicBundle portDescription = new SLVGraphicBundle(cardType);
            if(portDescription != null) {
                // Card-wide values are read under the family prefix for the PEC; only the image
                // name below is keyed by the PEC itself.
                String keyPrifix = portDescription.getFamilyPrifix(pec);
                int cardWidth = convertStringToIntValue(portDescription.getValue(keyPrifix+"."+
                        PROPERTIES_STRING_WIDTH));
                int cardHeight = convertStringToIntValue(portDescription.getValue(keyPrifix+"."+
                        PROPERTIES_STRING_HEIGHT));

                List<String> actions = null;
                // Actions are optional: without the key, actions stays null and getSlotActions
                // passes that null through instead of an empty list.
                if (portDescription.keyExists(keyPrifix+"."+PROPERTIES_STRING_ACTIONS)) {
                    actions = portDescription.getValues(keyPrifix+"."+
                            PROPERTIES_STRING_ACTIONS);
                }
                // Ports and LEDs are read with the already-parsed card width and height, because
                // their sizes are percentages of those dimensions.
                cardData = new CardDataImpl(
                        getSlotTypeValue(portDescription.getValue(keyPrifix+"."+
                                PROPERTIES_STRING_SLOTTYPE)),
                                cardType,
                                cardWidth,
                                cardHeight,
                                getSlotActions(actions),
                                getPortDataList(portDescription, pec, cardWidth, cardHeight),
                                getLedDataList(portDescription, pec, cardWidth, cardHeight),
                                getSupportedOrientationForCard(portDescription.getValues(keyPrifix+"."+
                                        PROPERTIES_STRING_SUPPORTED_ORIENTATION))
                                );

                // The card is cached before the image lookup, so an exception thrown while reading
                // the image name still leaves the card cached and returned.
                cardDataListByPec.put(pec, cardData);
                updateCardImageNameMap(pec, portDescription.getValue(pec+"."+
                        PROPERTIES_STRING_CARD_IMAGE));
            }

        }catch (Exception e) {
            // Any exception here means no card was cached, and null is returned unless the failure
            // came after the put above.
            Context.logError("SLV: Propertie file not yet present for: " + cardType);
        }
        return cardData;
    }

    /**
     * Anything other than QUAD, TRIPLE or DOUBLE is treated as SINGLE, but a null value throws
     * before reaching that default.
     */
    private static CardDataI.SLOTTYPE getSlotTypeValue(String slotTypePropValue) {
        if (slotTypePropValue.equals(PROPERTIES_STRING_SLOTTYPE_QUAD)) {
            return CardDataI.SLOTTYPE.QUAD;
        }
        if (slotTypePropValue.equals(PROPERTIES_STRING_SLOTTYPE_TRIPLE)) {
            return CardDataI.SLOTTYPE.TRIPLE;
        }
        if (slotTypePropValue.equals(PROPERTIES_STRING_SLOTTYPE_DOUBLE)) {
            return CardDataI.SLOTTYPE.DOUBLE;
        } else { //assume slot type as single if type not equal to quad, triple or double
            return CardDataI.SLOTTYPE.SINGLE;
        }
    }

    /**
     * Keeps the bundle's order and duplicates, and silently drops unknown names. SHOW_FACILITIES
     * has a constant but is not mapped here; it is accepted only for ports.
     */
    private static List<CardDataI.SUPPORTED_SLOT_ACTION> getSlotActions(List<String> cardActions) {
        if (cardActions == null) {
            return null;
        }
        List<CardDataI.SUPPORTED_SLOT_ACTION> actions = new ArrayList<CardDataI.SUPPORTED_SLOT_ACTION>();
        for (String action : cardActions) {
            if (action.equals(PROPERTIES_STRING_ACTION_SHOW_ALARMS)) {
                actions.add(CardDataI.SUPPORTED_SLOT_ACTION.SHOW_ALARMS);
            } else if (action.equals(PROPERTIES_STRING_ACTION_SHOW_PM_COUNTS)) {
                actions.add(CardDataI.SUPPORTED_SLOT_ACTION.SHOW_PM_COUNTS);
            } else if (action.equals(PROPERTIES_STRING_ACTION_SHOW_PM_GRAPH)) {
                actions.add(CardDataI.SUPPORTED_SLOT_ACTION.SHOW_PM_GRAPH);
            } else if (action.equals(PROPERTIES_STRING_ACTION_SHOW_INVENTORY)) {
                actions.add(CardDataI.SUPPORTED_SLOT_ACTION.SHOW_INVENTORY);
            } else if (action.equals(PROPERTIES_STRING_ACTION_RUN_LAMP_TEST)) {
                actions.add(CardDataI.SUPPORTED_SLOT_ACTION.RUN_LAMP_TEST);
            } else if (action.equals(PROPERTIES_STRING_ACTION_RESTART_CARD)) {
                actions.add(CardDataI.SUPPORTED_SLOT_ACTION.RESTART_CARD);
            } else if (action.equals(PROPERTIES_STRING_ACTION_SHOW_E_AND_F_APP)) {
                actions.add(CardDataI.SUPPORTED_SLOT_ACTION.SHOW_E_AND_F_APP);
            } else if (action.equals(PROPERTIES_STRING_ACTION_ADD_EQPT)) {
                actions.add(CardDataI.SUPPORTED_SLOT_ACTION.ADD_EQPT);
            } else if (action.equals(PROPERTIES_STRING_ACTION_ADD_PLUG)) {
                actions.add(CardDataI.SUPPORTED_SLOT_ACTION.ADD_PLUG);
            }
        }
        return actions;
    }

    /**
     * A missing or empty list defaults to VERTICAL only. A non-empty list holding only
     * unrecognised values yields an empty list instead of that default.
     */
    private static List<CardDataI.ORIENTATION> getSupportedOrientationForCard(
            List<String> cardSupportedOrientation) {
        List<CardDataI.ORIENTATION> supportOrientation = new ArrayList<CardDataI.ORIENTATION>();
        if (cardSupportedOrientation == null || (cardSupportedOrientation.size() == 0)) {
            supportOrientation.add(CardDataI.ORIENTATION.VERTICAL);
            return supportOrientation;
        }
        for (String orientation : cardSupportedOrientation) {
            if (orientation.equals(PROPERTIES_STRING_ORIENTATION_HORIZONTAL)) {
                supportOrientation.add(CardDataI.ORIENTATION.HORIZONTAL);
            } else if (orientation.equals(
                    PROPERTIES_STRING_ORIENTATION_VERTICAL)) {
                supportOrientation.add(CardDataI.ORIENTATION.VERTICAL);

            }
        }
        return supportOrientation;
    }

    /**
     * Returns 0 for null, empty or non-numeric text instead of throwing. For example "120" gives
     * 120, while " 120" or "12a" fail to parse and give 0.
     */
    private static int convertStringToIntValue(String stringValue) {
        int intValue = 0;
        if (stringValue != null && stringValue.length() != 0) {
            try {
                intValue = Integer.parseInt(stringValue);
            } catch (NumberFormatException e) {
            }
        } else {
            return 0; //return 0 if there is no string value.
        }
        return intValue;
    }

    /**
     * Builds one PortDataImpl per port id that the bundle lists for the PEC, in the listed order.
     * Sizes and positions are converted from percentages: width and X against the card width,
     * height and Y against the card height.
     */
    private static List<PortDataI> getPortDataList(SLVGraphicBundle portDescription,
            String pec, int cardWidth, int cardHeight) {
        List<PortDataI> portDataList = new ArrayList<PortDataI>();
        String keyPrifix = portDescription.getFamilyPrifix(pec);
        List<String> ports = portDescription.getPortsForCard(pec);
        for (String port : ports) {
            String portName = null;
            try {
                portName = portDescription.getValue(keyPrifix+"."+port+"."+
                        PROPERTIES_STRING_PORT_NAME);
            } catch (MissingResourceException ex) {
                portName = port;
            }
            List<String> actions = null;
            if (portDescription.keyExists(keyPrifix+"."+port+"."+PROPERTIES_STRING_ACTIONS)) {
                actions = portDescription.getValues(keyPrifix+"."+port+"."+
                        PROPERTIES_STRING_ACTIONS);
            }
            // Port ids are parsed with Integer.parseInt, so a non-numeric id throws and, through
            // the caller's catch, fails the whole card.
            PortDataI portData = new PortDataImpl(
                    getPortTypeValue(portDescription.getValue(keyPrifix+"."+port+"."+
                            PROPERTIES_STRING_PORTTYPE)),
                            portName,
                            Integer.parseInt(port),
                            getSize(portDescription.getValue(keyPrifix+"."+port+"."+
                                    PROPERTIES_STRING_PORT_WIDTH_RATIO), cardWidth),
                                    getSize(portDescription.getValue(keyPrifix+"."+port+"."+
                                            PROPERTIES_STRING_PORT_HEIGHT_RATIO), cardHeight),
                                            getSize(portDescription.getValue(keyPrifix+"."+port+"."+
                                                    PROPERTIES_STRING_PORT_POSITION_X_RATIO), cardWidth),
                            getSize(portDescription.getValue(keyPrifix+"."+port+"."+
                                    PROPERTIES_STRING_PORT_POSITION_Y_RATIO), cardHeight),
                            getPortActions(actions)
                    );
            portDataList.add(portData);
        }
        return portDataList;
    }

    /**
     * Exact match against the port type names, with two accepted spellings each for RJ45 and
     * SERIAL. Unknown values give null, and null input throws.
     */
    private static PortDataI.PORTTYPE getPortTypeValue (String portTypePropValue) {

        if (portTypePropValue.equals(PROPERTIES_STRING_PORTTYPE_SFP)) {
            return PortDataI.PORTTYPE.SFP;
        }
        if (portTypePropValue.equals(PROPERTIES_STRING_PORTTYPE_XFP)) {
            return PortDataI.PORTTYPE.XFP;
        }
        if (portTypePropValue.equals(PROPERTIES_STRING_PORTTYPE_CFP)) {
            return PortDataI.PORTTYPE.CFP;
        }
        if (portTypePropValue.equals(PROPERTIES_STRING_PORTTYPE_FIXED)) {
            return PortDataI.PORTTYPE.FIXED;
        }
        if (portTypePropValue.equals(PROPERTIES_STRING_PORTTYPE_USB)) {
            return PortDataI.PORTTYPE.USB;
        }
        if (portTypePropValue.equals(PROPERTIES_STRING_PORTTYPE_RJ45) ||
                portTypePropValue.equals(PROPERTIES_STRING_PORTTYPE_RJ_45)) {
            return PortDataI.PORTTYPE.RJ45;
        }
        if (portTypePropValue.equals(PROPERTIES_STRING_PORTTYPE_SERIAL) ||
                portTypePropValue.equals(PROPERTIES_STRING_PORTTYPE_RS_232)) {
            return PortDataI.PORTTYPE.SERIAL;
        }
        if (portTypePropValue.equals(PROPERTIES_STRING_PORTTYPE_RIBBON)) {
            return PortDataI.PORTTYPE.RIBBON;
        }
        if (portTypePropValue.equals(PROPERTIES_STRING_PORTTYPE_PHOTONIC)) {
            return PortDataI.PORTTYPE.PHOTONIC;
        }
        if (portTypePropValue.equals(PROPERTIES_STRING_PORTTYPE_PHOTONIC_WSC)) {
            return PortDataI.PORTTYPE.PHOTONIC_WSC;
        }
        if (portTypePropValue.equals(PROPERTIES_STRING_PORTTYPE_PHOTONIC_TILT)) {
            return PortDataI.PORTTYPE.PHOTONIC_TILT;
        } else {
            return null;
        }
    }

    /**
     * Treats the ratio as a percentage of length. For example "37.5" with a length of 80 gives
     * 37.5 * 80 / 100 = 30.0. Null, empty or non-numeric ratios give 0, and a length of 0, as from
     * a missing card size, makes every result 0.
     */
    private static double getSize(String ratio, int length) {
        double value = 0;
        if (ratio != null && ratio.length() != 0) {
            try {
                value = (Double.parseDouble(ratio)* length)/100;
            } catch (NumberFormatException e) {
            }
        } else {
            return 0; //return 0 if there is no ratio value for width or height
        }
        return value;
    }

    /**
     * Port counterpart of getSlotActions: null stays null, and unknown names, including card-only
     * ones such as RESTART_CARD and ADD_EQPT, are dropped.
     */
    private static List<PortDataI.SUPPORTED_PORT_ACTION> getPortActions(
            List<String> portActions) {
        if (portActions == null) {
            return null;
        }
        List<PortDataI.SUPPORTED_PORT_ACTION> actions = new ArrayList<PortDataI.SUPPORTED_PORT_ACTION>();
        for (String action : portActions) {
            if (action.equals(PROPERTIES_STRING_ACTION_SHOW_ALARMS)) {
                actions.add(PortDataI.SUPPORTED_PORT_ACTION.SHOW_ALARMS);
            } else if (action.equals(PROPERTIES_STRING_ACTION_ADD_PLUG)) {
                actions.add(PortDataI.SUPPORTED_PORT_ACTION.ADD_PLUG);
            } else if (action.equals(PROPERTIES_STRING_ACTION_SHOW_FACILITIES)) {
                actions.add(PortDataI.SUPPORTED_PORT_ACTION.SHOW_FACILITIES);
            } else if (action.equals(PROPERTIES_STRING_ACTION_SHOW_PM_GRAPH)) {
                actions.add(PortDataI.SUPPORTED_PORT_ACTION.SHOW_PM_GRAPH);
            } else if (action.equals(PROPERTIES_STRING_ACTION_SHOW_PM_COUNTS)) {
                actions.add(PortDataI.SUPPORTED_PORT_ACTION.SHOW_PM_COUNTS);
            } else if (action.equals(PROPERTIES_STRING_ACTION_SHOW_INVENTORY)) {
                actions.add(PortDataI.SUPPORTED_PORT_ACTION.SHOW_INVENTORY);
            } else if (action.equals(PROPERTIES_STRING_ACTION_RUN_LAMP_TEST)) {
                actions.add(PortDataI.SUPPORTED_PORT_ACTION.RUN_LAMP_TEST);
            } else if (action.equals(PROPERTIES_STRING_ACTION_SHOW_E_AND_F_APP)) {
                actions.add(PortDataI.SUPPORTED_PORT_ACTION.SHOW_E_AND_F_APP);
            }
        }
        return actions;
    }

    /**
     * Builds one LEDDataImpl per LED id the bundle lists for the PEC, using the id as its name. As
     * for ports, X and width scale against the card width and Y and height against the card
     * height. The radius is always scaled against the width.
     */
    private static List<LEDDataI> getLedDataList(SLVGraphicBundle portDescription,
            String pec, int cardWidth, int cardHeight) {
        List<LEDDataI> ledDataList = new ArrayList<LEDDataI>();
        String keyPrifix = portDescription.getFamilyPrifix(pec);
        List<String> leds = portDescription.getLedsForCard(pec);
        for (String led : leds) {
            LEDDataI ledData = new LEDDataImpl(
                    getLedTypeValue(portDescription.getValue(keyPrifix+"."+led+"."+
                            PROPERTIES_STRING_LED_SHAPE)),
                            led,
                            getSize(portDescription.getValue(keyPrifix+"."+led+"."+
                                    PROPERTIES_STRING_LED_WIDTH_RATIO), cardWidth),
                                    getSize(portDescription.getValue(keyPrifix+"."+led+"."+
                                            PROPERTIES_STRING_LED_HEIGHT_RATIO), cardHeight),
                                            getSize(portDescription.getValue(keyPrifix+"."+led+"."+
                                                    PROPERTIES_STRING_LED_POSITION_X_RATIO), cardWidth),
                            getSize(portDescription.getValue(keyPrifix+"."+led+"."+
                                    PROPERTIES_STRING_LED_POSITION_Y_RATIO), cardHeight),
                                    getSize(portDescription.getValue(keyPrifix+"."+led+"."+
                                            PROPERTIES_STRING_LED_SHAPE_CIRCLE_RADIUS_RATIO), cardWidth)
                    );
            ledDataList.add(ledData);
        }
        return ledDataList;
    }

    /**
     * Exact match against the LED shape names. Unknown shapes give null, and null input throws,
     * which fails the whole card through the caller's catch.
     */
    private static LEDDataI.LEDTYPE getLedTypeValue(String ledTypePropValue) {
        if (ledTypePropValue.equals(PROPERTIES_STRING_LED_SHAPE_CIRCLE)) {
            return LEDDataI.LEDTYPE.CIRCLE;
        }
        if (ledTypePropValue.equals(PROPERTIES_STRING_LED_SHAPE_TRIANGLE)) {
            return LEDDataI.LEDTYPE.TRIANGLE;
        }
        if (ledTypePropValue.equals(PROPERTIES_STRING_LED_SHAPE_RECTANGLE)) {
            return LEDDataI.LEDTYPE.RECTANGLE;
        }
        if (ledTypePropValue.equals(PROPERTIES_STRING_LED_SHAPE_DIAMOND)) {
            return LEDDataI.LEDTYPE.DIAMOND;
        }
        if (ledTypePropValue.equals(PROPERTIES_STRING_LED_SHAPE_SHAPE)) {
            return LEDDataI.LEDTYPE.SHAPE;
        } else {
            return null;
        }
    }
}
