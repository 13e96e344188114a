package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.IdI;
import com.jalnovel.optical.equipment.InventoryModelI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.EquipmentState;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfGraphicI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfLevelViewFxControllerI;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.StackPane;

/**
 * The passive components of one shelf (the cards in passive slots, see
 * ShefLevelFxUtils.isPassiveCircuitPack) drawn side by side in the panel below the shelf of the
 * shelf level view, each as a CardGraphic with its alarm border.
 */
public class SLVPassiveGraphicsView {

    private static final int PASSIVE_CARD_WIDTH = 120;
    private static final int PASSIVE_CARD_HEIGHT = 40;

    /** The shelf graphic whose passive cards this view draws. */
    public ShelfGraphic shelfGraphic;
    /** The card graphics by card AID. */
    public Hashtable<String, CardGraphic> passiveShelfGraphicMap = new Hashtable<String, CardGraphic>();
    /** The pane holding each card graphic, by card AID. */
    public Hashtable<String, Pane> passivePaneMap = new Hashtable<String, Pane>();
    /** The passive slots in use. */
    public List<Integer> eqpListOfUsedSlotId = new ArrayList<Integer>();

    private final ShelfLevelViewFxControllerI theController;
    private final String theTid;
    private final int shelfNumber;
    private final Viking product;
    private final StackPane mainStackPane = new StackPane();

    public SLVPassiveGraphicsView(ShelfGraphicI shelfGraphic, ShelfLevelViewFxControllerI theController,
            String theTid, int shelfNumber, Viking product) {
        this.shelfGraphic = (ShelfGraphic) shelfGraphic;
        this.theController = theController;
        this.theTid = theTid;
        this.shelfNumber = shelfNumber;
        this.product = product;
        populate();
    }

    /** Rebuilds the passive cards from the current equipment and returns the pane showing them. */
    public Node getNode() {
        populate();
        return mainStackPane;
    }

    /** The pane showing the passive cards as last built. */
    public Node getMainStackPane() {
        return mainStackPane;
    }

    public boolean isPassiveCircuitPack(String cardAid, IdI cardId) {
        return shelfGraphic.getSlvFxUtil().isPassiveCircuitPack(cardAid, cardId);
    }

    /** An inventory change of a passive card: the cards are drawn again from the inventory. */
    public void updatePassiveShelfGraphicsInvAO(InventoryModelI model, Object change) {
        shelfGraphic.getSlvFxUtil().populateInventoryCardsMap(model);
        populate();
    }

    /** An equipment change of a passive card: the cards are drawn again from the equipment. */
    public void updatePassiveShelfGraphicsforEquipAO(EquipmentModelI model, Object change,
            VikingEquipmentI equipment, IdI id) {
        shelfGraphic.getSlvFxUtil().populateEquipCardsMap(model);
        populate();
    }

    public void focusLost() {
        if (shelfGraphic.tooltipManager != null) {
            shelfGraphic.tooltipManager.hideTooltips();
        }
    }

    public void cleanUp() {
        for (CardGraphic cg : passiveShelfGraphicMap.values()) {
            cg.cleanUp();
        }
        passiveShelfGraphicMap.clear();
        passivePaneMap.clear();
        eqpListOfUsedSlotId.clear();
        mainStackPane.getChildren().clear();
    }

    private void populate() {
        cleanUp();
        ShefLevelFxUtils util = shelfGraphic.getSlvFxUtil();
        TreeMap<Integer, VikingEquipmentI> passives = new TreeMap<Integer, VikingEquipmentI>();
        for (VikingEquipmentI eqp : util.getEquipmentCardsMap().keySet()) {
            if (!eqp.getType().isPluggable() && eqp.getId().getShelfId() == shelfNumber
                    && isPassiveCircuitPack(eqp.getAID(), eqp.getId())) {
                passives.put(eqp.getId().getSlot(), eqp);
            }
        }
        FlowPane cards = new FlowPane(4, 4);
        cards.setPadding(new Insets(4));
        for (VikingEquipmentI eqp : passives.values()) {
            Object pst = eqp.getAttributes().getPropertyValue("PRIMARY_STATE");
            Object sst = eqp.getAttributes().getPropertyValue("SECONDARY_STATE");
            EquipmentState state = new EquipmentState(pst == null ? "UNKNOWN" : pst.toString(),
                    sst == null ? "" : sst.toString());
            Object ctype = eqp.getAttributes().getPropertyValue("CTYPE");
            CardGraphic cg = new CardGraphic(theController, util, shelfNumber, "SLOT-" + eqp.getId().getSlot(),
                    PASSIVE_CARD_WIDTH, PASSIVE_CARD_HEIGHT, eqp.getType().getKey(),
                    ctype == null ? eqp.getType().getKey() : ctype.toString(), util.getEquipmentCardsMap().get(eqp),
                    true, false, state);
            cg.tooltipManager = shelfGraphic.tooltipManager;
            Pane pane = new StackPane(cg.getNode());
            cg.applyAlarmEffect(pane);
            passiveShelfGraphicMap.put(eqp.getAID(), cg);
            passivePaneMap.put(eqp.getAID(), pane);
            eqpListOfUsedSlotId.add(eqp.getId().getSlot());
            cards.getChildren().add(pane);
        }
        mainStackPane.getChildren().add(cards);
    }
}
