package com.sellara.optical.viking.common.app.shelflevelviewfx;

import java.util.List;

import javafx.scene.image.Image;

/**
 * This represents the interface that the controller used by the view/panel
 * needs to support to work with the view/panel.
 *
 *
 */
public interface ShelfLevelViewFxControllerI {
    //simple methods used by view to have controller launch other
    //applications gracefully.  This way we can restrict what is
    //supported.


    enum APP_LAUNCH_NAME{
    	/**
    	 * Applications a view may ask the controller to launch. The controller may refuse any of
    	 * them, so views check isContextSupported before offering one in a menu.
    	 */
    	SHOW_FACILITIES,
    	ALARMS_OLD,
    	ALARMS,
    	PM_COUNTS,
    	PM_GRAPH,
    	INVENTORY,
    	LAMP_TEST,
    	RESTART,
    	EQUIPMENT_AND_FACILITIES,
    	ADD_PLUGGABLE,
    	PROVISION_CARD,
    	AUTO_EQUIP,
    	SERVICE
    }

    /**
     * Tells the controller what launchApp's object is: a shelf, a card in a slot, or a port.
     */
    enum APP_LAUNCH_CONTEXT {
		SHELF,
		SLOT,
		PORT
	}

    /**
     * String forms of the APP_LAUNCH_CONTEXT values, spelled the same as the enum constants, so
     * the two can be matched by name.
     */
    final static String CONTEXT_SLOT="SLOT";
    final static String CONTEXT_PORT="PORT";
    final static String CONTEXT_SHELF="SHELF";
    /**
     * A card type string as defined by the supported list of card part numbers for this controller.
     */
    final static String CONTEXT_CARD_TYPE="CARD_TYPE";
    /**
     * A array of all other ports on the card.  This can be used to do calculations for determining
     * what ports to select when a port is selected.
     */
    final static String CONTEXT_OTHER_PORTS="OTHER_PORTS";


    /**
     * Used by views to give port data for a given card/slot number in the shelf
     * @param cardType
     * @param slot
     * @return
     */
    List<PortDataI> findPortsForCard(String cardType, String slot);

    /**
     * Returns an Image object for a given card type and model.  If the image does not
     * exist null is returned.  If mode is null then the model is not used to find the image.
     * Usually this is what happens when the card is empty.  Also if large is true the large
     * sized image is returned.  Otherwise the regular square image is returned for the card.
     * @param cardType
     * @param model
     * @param large
     * @return
     */
    Image findImageForCard(String cardType, String model, boolean large);


    /**
     * Used by views to have the controller return shelf data to the view,
     * This should match what is actually implemented in the actual controller.
     * @param shelfId
     * @return
     */
    ShelfDataI getShelfData(String shelfId);

    /**
     * Used by views to have the controller return card data to the view.
     * This should match what is actually implemented in the actual controller.
     * @param shelfId - Id of the shelf in number form ex: 1
     * @param slot - slot number in the form ex: 1, 2-1, 3-1-1
     * @return
     */
    CardDataI getCardData(String shelfId, String slot);


    /**
     * views use this to set the status text of the main application.
     * @param status
     */
    void setStatus(String status);

    /**
     * views use this to put the application into a busy cursor.
     * This is to be used by views when they have to wait to process
     * data from other controllers and/or models in response to requests from
     * the view that might take a long time.
     * @param busy
     */
    void setAppBusy(boolean busy);

    /**
     * Asks the controller to launch the given application.
     * It will be up to the controller to decide if the application will be launched or not.
    *  The context refers to shelf, slot ,or port. The controller can decide to support the given
    *  name and context if it makes sense to it. the object can be anything that the receiving application can
    *  use to do what is needed.
     * @param name
     * @param context
     * @param object - typically a shelf, card or port depending on the context
     */
    void launchApp(APP_LAUNCH_NAME name, APP_LAUNCH_CONTEXT context, Object object );

    /**
     * a controller can decide what features it will support on a given shelf graphic at any given time.
     * This will let a view to graphically respect the decision by disabling features such as the right click menus
     * from being shown if they will do nothing if actually executed.
     * <P>
     * Note that the views are free to support these on their own decision if needed.
     * @param name
     * @param context
     * @param object - typically a shelf, card or port depending on the context
     * @return
     */
    boolean isContextSupported(APP_LAUNCH_NAME name, APP_LAUNCH_CONTEXT context, Object object );

    /**
     * This is used when the view want to the controller to refresh what it is showing
     * it is just a prompt for the controller.
     */
    public void handleRefresh();
}
