package com.sellara.optical.viking.common.app.shelflevelviewfx;

import java.util.List;

/**
 * The data necessary to render a port or a filler
 *
 * @Note This SHOULD never be directly implmented. Instead use one of the
 * AbstartPortDataFX implmentations.
 *
 */
public interface PortDataI {

    /**
     * getType returns one of these for each port.
     */
    public static enum PORTTYPE {
        SFP,
        XFP,
        QSFP,
        SFPPLUS,
        CFP,
        FIXED,
        USB,
        RJ45,
        SERIAL,
        RIBBON,
        PHOTONIC,
        PHOTONIC_WSC,
        PHOTONIC_TILT,
        MPO,
        SUBMODULE,
    }

    public static enum SUPPORTED_PORT_ACTION {
        SHOW_ALARMS,
        ADD_PLUG,
        SHOW_FACILITIES,
        SHOW_PM_GRAPH,
        SHOW_PM_COUNTS,
        SHOW_INVENTORY,
        RUN_LAMP_TEST,
        SHOW_E_AND_F_APP,
        SHOW_MPO_FIBER_TOPOLOGY,
    }

    /**
     * Default width?
     *
     * @Note Might be deprecated. Right not use the grid pane info to set width
     * of card.
     *
     * @return
     */
    public double getDefaultWidth();

    /**
     * Default height?
     *
     * @Note Might be deprecated. Right not use the grid pane info to set height
     * of card.
     *
     * @return
     */
    public double getDefaultHeight();

    /**
     * Unlike CardDataI, sizes and layout positions here are doubles.
     */
    public double getDefaultLayoutX();
    
    public double getDefaultLayoutY();

    /**
     * The actions a user may start on this port; isStaticActions is declared next to it.
     */
    public List<SUPPORTED_PORT_ACTION> getSupportedActions();

    public PORTTYPE getType();

    public int getPortNumber();

    public String getName();
    
    public boolean isStaticActions();
}
