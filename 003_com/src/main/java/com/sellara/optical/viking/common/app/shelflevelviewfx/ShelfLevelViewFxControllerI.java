package com.sellara.optical.viking.common.app.shelflevelviewfx;

import com.sellara.optical.viking.client.app.shelflevelviewfx.ShefLevelFxUtils;

import java.util.List;

import javafx.scene.image.Image;

/**
 * The generic API for the shelf level view controller for JavaFX.
 *
 * @Note This is the only way to communicate between the view and the app.
 *
 */
public interface ShelfLevelViewFxControllerI {

    /**
     * Used together with APP_LAUNCH_CONTEXT in both launchApp and isContextSupported.
     */
    public static enum APP_LAUNCH_NAME {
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
        SERVICE,
        SHOW_FIBER_TOPOLOGY
    }

    /**
     * The level, shelf, slot or port, that a launch is scoped to.
     */
    public static enum APP_LAUNCH_CONTEXT {
        SHELF,
        SLOT,
        PORT,
    }

    // App launch context keys
    public static final String CONTEXT_SLOT = "SLOT";
    /**
     * Context keys are plain strings, so any code that reads a context must use these same values.
     */
    public static final String CONTEXT_SUB_SLOT = "SUB_SLOT";
    public static final String CONTEXT_PORT = "PORT";
    public static final String CONTEXT_SHELF = "SHELF";
    public static final String CONTEXT_CARD_TYPE = "CARD_TYPE";
    /*
     * Containes a List<Portdata>.
     */
    public static final String CONTEXT_OTHER_PORTS = "OTHER_PORTS";

    /**
     * Return the port data for the given slot. If there are none, return an
     * empty list.
     *
     * @param shelfId
     * @param slot
     * @return or null if the slot is invalid.
     */
    public List<PortDataI> findPortsForCard(String shelfId, String slot);

    /**
     * Find an image for the given specified card slot.
     *
     * @param name The VIKING name of the card
     * @param cardType if provisioning null
     * @param usePhoto
     * @param shelfModel
     * @return
     */
    public Image findImageForCard(String name, String cardType, boolean usePhoto, ShelfDataI.SHELFTYPE shelfModel);

    /**
     * Return the data for the given shelf ID.
     *
     * @param shelfId
     * @return
     */
    public ShelfDataI getShelfData(String shelfId);

    /**
     * return the CardDataI object for a given slot.
     *
     * @param shelfId
     * @param slot
     * @return
     */
    public CardDataI getCardData(String shelfId, String slot);

    /**
     * Set the status message.
     *
     * @param status
     */
    public void setStatus(String status);

    /**
     * Configure the 'busy' state
     *
     * @param inBusy
     */
    public void setAppBusy(boolean inBusy);

    /**
     * Run an application.
     *
     * @param name
     * @param context
     * @param key
     */
    public void launchApp(final APP_LAUNCH_NAME name, final APP_LAUNCH_CONTEXT context, Object key);

    /**
     * Determine if the given context is supported by the given app
     *
     * @param name
     * @param context
     * @param key
     * @return
     */
    public boolean isContextSupported(APP_LAUNCH_NAME name, APP_LAUNCH_CONTEXT context, Object key);

    /**
     * The view has been refreshed. Takes nesessary actions such as reloading
     * shelf level XML
     */
    void handleRefresh();

    /**
     * Seat quick and efficeent access to aglocal utilities.
     *
     * @param inUtils
     */
    public void setSlvFxUtils(ShefLevelFxUtils inUtils);

}
