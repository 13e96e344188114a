package com.sellara.optical.viking.common.app.shelflevelviewfx;

import java.util.List;

/**
 * Placement, type, number, name and menu actions of one port on a card. The layout position is a
 * percentage of the card, while width and height are in pixels, so keep the two units apart.
 */
public interface PortDataI {
// enumeration for types of ports supported
    public enum PORTTYPE{
    	/**
    	 * The type selects the style class used to highlight the port for acked or unacked alarms.
    	 */
    	SFP,
		XFP,
		CFP,
		FIXED,
		USB,
		RJ45,
		SERIAL,
		RIBBON,
		PHOTONIC,
		PHOTONIC_WSC,
		PHOTONIC_TILT
    }

	// what default actions are supported for the port
	public enum SUPPORTED_PORT_ACTION{
        /**
         * Default actions a port may offer; getSupportedActions lists the ones this port allows.
         */
        SHOW_ALARMS,
        ADD_PLUG,
        SHOW_FACILITIES,
        SHOW_PM_GRAPH,
        SHOW_PM_COUNTS,
        SHOW_INVENTORY,
        RUN_LAMP_TEST,
        SHOW_E_AND_F_APP
	}

	/**
	 * This is the layout x coordinate of the port when placed on the anchor pane
	 * represented by the card.  Note this is assuming that the chassis is in terms
	 * of percentage layoutX from the left for all cards.
	 * @return
	 */
	public double getDefaultLayoutX();

	/**
	 * This is the layout y coordinate of the port when placed on the anchor pane
	 * represented by the card.  Note this is assuming that the chassis is in terms
	 * of percentage layoutY from the top for all cards.
	 * @return
	 */
	public double getDefaultLayoutY();

	/**
	 * This is the width in pixels
	 * @return
	 */
	public double getDefaultWidth();

	/**
	 * This is the height in pixels
	 * @return
	 */
	public double getDefaultHeight();

	/**
	 * This is the port type so that we know which style class to use for the rect
	 * to be highlighted if acked or unack.
	 * @return
	 */
    public PORTTYPE getType();

    /**
     * Returns the port number relative to the other ports on the card
     * @return
     */
    public int getPortNumber();

    /**
     * Returns the name of the port to be placed as the PortNumOverlayRect of
     * the PortRect with in the PortGraphic
     * @return
     */
    public String getName();

    /**
     * returns the list of supported port actions
     * @return
     */
    public List<SUPPORTED_PORT_ACTION> getSupportedActions();
}
