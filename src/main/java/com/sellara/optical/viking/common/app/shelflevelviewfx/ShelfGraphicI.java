package com.sellara.optical.viking.common.app.shelflevelviewfx;

import javafx.scene.Node;

/**
 * Shelf graphic added to the view. It gets photo, focus, alarm-highlight, tooltip and cleanup
 * calls from the view.
 */
public interface ShelfGraphicI {

    /**
     * This is generalized for now and may or may not depending on how
     * implementation evolves
     */
    public final static int SLOT_7_6500_FAN_PANEL_WIDTH = 140;
    public final static int SLOT_7_6500_FAN_PANEL_HEIGHT = 235;
    public final static int SLOT_14_6500_FAN_PANEL_WIDTH = 440;
    public final static int SLOT_14_6500_FAN_PANEL_HEIGHT = 134;
    public final static int SLOT_14_6500_FAN_WIDTH = 145;
    public final static int SLOT_14_6500_FAN_HEIGHT = 132;
    public final static int SLOT_14_6500_ACCESS_PANEL_WIDTH = 438;
    public final static int SLOT_14_6500_ACCESS_PANEL_HEIGHT = 22;

    /**
     * FAN and AP also appear in the alarm model's nonCardList, so units of these types are never
     * counted as card alarms.
     */
    final static String FAN = "FAN";
    final static String AP = "AP";
    final static String CARD = "CARD";

    /**
     * Highest slot number on the 14-slot shelf, which is larger than 14.
     */
    public final static int SLOT_14_6500_MAX_SLOT_NUMB = 17;

    /**
     * Gets the JavaFX 2 Node for adding to the view.
     * @return
     */
    public Node getNode();

    /**
     * Used to show or hide photos if supported.  If not supported then
     * the graphic will just ignore the property for now.  We may need
     * to change how we use this in the future for dynamic graphics.
     * @param photos
     */
    public void showPhotos(boolean photos);


    public String getShelfDisplayName();

    public int getShelfNumber();

    /**
     * Both arguments are passed through as Object; implementations cast them to what they expect.
     */
    public void updateShelfGraphicsOnAO(Object ao,Object aoDetails);

    /**
     * Some Nodes have focus and in some ways a selected state.
     * When the application looses focus this method will put the node
     * into a default focus lost state.  Typically this will result in the
     * Node be returned to its default styling to give the illusion that
     * nothing is selected.
     */
    public void focusLost();

    /**
     * This is used to trigger the update of the highlighting on this shelf for any alarms
     * present on this shelf.  This only impacts this shelf and children.  This can be
     * used on a clear and re-populate.
     */
    public void updateAlarmHighlight(boolean updating);

    /**
     * just used to make sure the gc cleans up all the references
     */
    public void cleanUp();

    public ShelfDataI.SHELFTYPE getShelfType();

    public void useTooltips(boolean use);
}
