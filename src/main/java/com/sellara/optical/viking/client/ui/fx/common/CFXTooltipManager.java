package com.sellara.optical.viking.client.ui.fx.common;

/**
 * The tool tip manager of an FX table of the client (XFXTableView keeps one for the tip shown
 * while the mouse is over a cell). The tables show their tips through their cells, so it holds
 * nothing of its own.
 */
public class CFXTooltipManager {
}
