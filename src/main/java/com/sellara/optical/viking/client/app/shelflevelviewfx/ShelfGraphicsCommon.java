/*
 * Abstract base for shelf graphics that holds the controller, TID, shelf AID and number, a grid
 * pane and a ShefLevelFxUtils. Subclasses share a single lazily built drop shadow and photo
 * toggling across the slot list given by setSlotList. They also share a shelf data lookup keyed by
 * the shelf's own PEC, and card sizing read from the controller's card data with fixed defaults
 * when that fails.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.common.app.shelflevelviewfx.CardDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfGraphicI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxControllerI;
import com.jalnovel.optical.equipment.CircuitPackI;
import com.jalnovel.optical.viking.Viking;

import java.util.Hashtable;
import java.util.List;
import java.util.StringTokenizer;

import javafx.scene.effect.BlurType;
import javafx.scene.effect.DropShadow;
import javafx.scene.effect.Light;
import javafx.scene.effect.Lighting;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;

public abstract class ShelfGraphicsCommon implements ShelfGraphicI {

    GridPane shelfPane;
    ShelfLevelViewFxControllerI theController;
    String theTID;
    Float sizeMultiplier = 1.0f;
    private DropShadow slvFxDropShadow;
    List<CardGraphic> slotList;
    String shelfAID;
    String shelfDisplayName;
    int shelfNumber;
    Hashtable<CircuitPackI, String> cpTable = null;
    ShefLevelFxUtils slvFxUtil = null;
    ShelfDataI.SHELFTYPE currentShelfType;

    public ShelfGraphicsCommon(ShelfLevelViewFxControllerI theController, String theTID,
            String shelfAID, String shelfDisplayName, Viking product) {
        this.theController = theController;
        this.theTID = theTID;
        this.shelfAID = shelfAID;
        this.shelfDisplayName = shelfDisplayName;

        // The shelf number is the second dash-separated token of the AID. With fewer than two
        // tokens it stays 0, and a non-numeric token throws NumberFormatException.
        StringTokenizer shelfTokenizer = new StringTokenizer(shelfAID, "-");

        if (shelfTokenizer.countTokens() > 1) {

            shelfTokenizer.nextToken();
            shelfNumber = Integer.parseInt(shelfTokenizer.nextToken());

        }

        shelfPane = new GridPane();

        // Blocks the constructor until the equipment and inventory models have populated this
        // shelf.
        slvFxUtil = new ShefLevelFxUtils(product, shelfAID);

    }

    @Override
    public String getShelfDisplayName() {
        return shelfDisplayName;
    }

    @Override
    public int getShelfNumber() {
        return shelfNumber;
    }

    public ShefLevelFxUtils getSlvFxUtil() {
        return slvFxUtil;
    }

    @Override
    public void showPhotos(boolean showEm) {
        // Does nothing until setSlotList has supplied a non-empty list.
        if (null == slotList || 0 == slotList.size()) {
            return;
        }
        for (CardGraphic nextSlot : slotList) {
            nextSlot.showPhotos(showEm);
        }
    }

    public void setSlotList(List<CardGraphic> list) {

        slotList = list;
    }

    /**
     * Built on the first call and then returned to every caller, so changing it changes every node
     * that uses it.
     */
    public DropShadow getEffect() {

        if (slvFxDropShadow == null) {
            Light.Distant light = new Light.Distant();
            light.setAzimuth(10.0);

            Lighting lighting = new Lighting();
            lighting.setLight(light);

            slvFxDropShadow = new DropShadow();
            slvFxDropShadow.setInput(lighting);
            slvFxDropShadow.setOffsetX(10.0);
            slvFxDropShadow.setOffsetY(10.0);
            slvFxDropShadow.setRadius(5.0);
            slvFxDropShadow.setBlurType(BlurType.GAUSSIAN);
            slvFxDropShadow.setColor(Color.color(0, 0, 0, 0.8));

        }

        return slvFxDropShadow;

    }

    /**
     * The shelf's own entry is the inventory pack whose toString equals the AID plus a trailing
     * dash, ignoring case. If no such pack exists, a null PEC goes to the controller.
     */
    public ShelfDataI getShelfData() {
        Hashtable<CircuitPackI, String> invTable = slvFxUtil.getInventoryCardsMap();
        String pec = null;
        for (CircuitPackI pack : invTable.keySet()) {

            if (pack.toString().equalsIgnoreCase(shelfAID + "-")) {

                pec = invTable.get(pack);
                break;
            }
        }

        return theController.getShelfData(pec);

    }

    /**
     * Gives the number of slots a card spans: SINGLE 1, DOUBLE 2, TRIPLE 3, QUAD 4. FILLER, an
     * unlisted slot type, or an exception during the card data lookup all give 1.
     */
    public int getScaleFactor(String equipType, String pec) {

        int multiplier = 1;

        if (equipType.equals("FILLER")) {
            return multiplier;
        }
        CardDataI.SLOTTYPE slotType;
        try {
            slotType = theController.getCardData(equipType, pec).getSlotType();
        } catch (Exception ex) {

            return multiplier;
        }

        switch (slotType) {

        case SINGLE:
            multiplier = multiplier * 1;
            break;
        case DOUBLE:
            multiplier = multiplier * 2;
            break;
        case TRIPLE:
            multiplier = multiplier * 3;
            break;
        case QUAD:
            multiplier = multiplier * 4;
            break;
        default:
            multiplier = multiplier * 1;
            break;

        }

        return multiplier;
    }

    /**
     * Returns the card data's default width, or 25 when the lookup throws.
     */
    public int getCardHight(String equipType, String pec) {
        int hight = 25;

        try {
            hight = theController.getCardData(equipType, pec).getDefaultWidth();
        } catch (Exception ex) {

            return hight;
        }

        return hight;
    }

    /**
     * Returns the card data's default height, or 268 when the lookup throws.
     */
    public int getCardWidth(String equipType, String pec) {
        int width = 268;
        try {
            width = theController.getCardData(equipType, pec).getDefaultHeight();
        } catch (Exception ex) {

            return width;
        }
        return width;
    }
}
