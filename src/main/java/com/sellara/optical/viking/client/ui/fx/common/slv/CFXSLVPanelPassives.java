/*
 * Builds a shelf panel that shows the shelf's passive circuit packs as a vertical stack of rows.
 * The constructor filters the given list and, when passives are shown, builds one row per
 * remaining card: a narrow slot-number pane followed by a titled pane holding the card drawing.
 * Each titled pane's id is the running icon counter. That counter equals the row's index in
 * vboxImageView and the card's index in the filtered list, so the click handlers use it to find
 * the row and rebuild its slot pane through redrawSlotPanel.
 */
package com.sellara.optical.viking.client.ui.fx.common.slv;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CSlot;
import com.sellara.optical.viking.client.model.common.XRectangle;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicSubShelf;

import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.EventHandler;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.control.TitledPane;
import javafx.scene.control.Tooltip;
import javafx.scene.input.MouseEvent;
import javafx.scene.input.ScrollEvent;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.paint.CycleMethod;
import javafx.scene.paint.RadialGradient;
import javafx.scene.paint.RadialGradientBuilder;
import javafx.scene.paint.Stop;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.Text;

public class CFXSLVPanelPassives extends VBox{
    protected VBox vbox;
    /**
     * Counts the rows added so far and supplies each new row's id; it is never reset, so ids stay
     * aligned with row indices only for the single build done by the constructor.
     */
    private int iconCounter;
    protected VBox vboxImageView;
    /**
     * Starts as the caller's list but is replaced by the filtered list during construction, so
     * later lookups by row index (as in redrawSlotPanel) refer to the filtered cards.
     */
    private ObservableList<CCircuitPack> list;

    /**
     * Creates a panel representing the passive cards of a shelf
     *
     * @param view
     *            CFXSLVView
     * @param list
     * @param shelf
     */
    public CFXSLVPanelPassives(CFXSLVView view, ObservableList<CCircuitPack> list, CShelf shelf) {
        super();
        this.list = list;
        createPassivePanelView(view, shelf);
    }

    /**
     * Creates the content of the panel representing the passive cards of a shelf
     *
     * @param view
     *            CFXSLVView
     * @param shelf
     */
    private void createPassivePanelView(CFXSLVView view, CShelf shelf) {
        // Keep only the passive cards that have a graphic and are not in a PPC6 shelf
        ObservableList<CCircuitPack> tempList = FXCollections.observableArrayList();
        for ( CCircuitPack circuitPack: list) {
            CGraphic graphic = circuitPack.getGraphic();
            // Takes the key two levels up from the card, so every card in the list must have a
            // parent and a grandparent or this line throws.
            String parentKey = circuitPack.getParent().getParent().getKey();
            // The flag is set on every card in the original list, including cards the filter below
            // drops.
            circuitPack.addProperty("Passive Card", Boolean.TRUE);
            if(graphic!=null&&!parentKey.contains("PPC6")) {
                tempList.add(circuitPack);
            }

        }
        // Replacing the field makes list indices match the row indices assigned below, since only
        // these cards get rows.
        list = tempList;
        // With passives hidden, no handlers or children are added and the panel stays empty.
        if (view.options.showPassives) {
            addEventHandler(MouseEvent.MOUSE_CLICKED, view.getHandlerMouseClickedCFX());
            addEventHandler(MouseEvent.MOUSE_PRESSED, view.getHandlerMousePressedXFX());
            addEventHandler(MouseEvent.MOUSE_RELEASED, view.getHandlerMouseReleasedXFX());            
            addEventHandler(ScrollEvent.SCROLL, view.getHandlerMouseScrolledXFX());

// Create container for the circuit packs in the shelf.
            vboxImageView = new VBox();
// Create a Pane using the shelf graphical information and add it to the shelf.
            CGraphic sgraphic = shelf.getGraphic();
            Pane paneShelf = new CFXSLVHolderVertical();
            double w1 = .4d;
            paneShelf.setStyle("-fx-border-color: black; -fx-border-width: " + w1 + "; -fx-background-color: #707070;");
            StackPane.setMargin(paneShelf, new Insets(CFXSLVView.OFFSET_INT_Y, CFXSLVView.OFFSET_INT_X, CFXSLVView.OFFSET_INT_Y, CFXSLVView.OFFSET_INT_X));
            // -----------------------------------------------------------------
            // Shelf
            // -----------------------------------------------------------------
            Integer width = sgraphic.getProperty("Width", Integer.class);
            // Adds the shelf width (null counts as 0), the outer X offset and both inner X
            // offsets, then scales the sum by 32; for example, a width of 10 alone contributes 320
            // to x.
            int x = ((int)((((width != null ? width : 0) + CFXSLVView.OFFSET_EXT_X) + CFXSLVView.OFFSET_INT_X + CFXSLVView.OFFSET_INT_X) *  32));
            CFXSLVPanelShelf panelShelf = new CFXSLVPanelShelf(shelf, view.options,
                view.options.showTooltips ? view.tooltip : null, view.getHandlerMouseClickedCFX(),
                view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX());
// Iterate over the circuit packs from the shelf and add them to the new Pane
            for ( CCircuitPack circuitPack: list) {
                CGraphic graphic = circuitPack.getGraphic();
                if (graphic != null) {
     // Create a circuit pack panel using the given circuit board information, this
// is the visual representation of the physical equipment
                    HBox hb = new HBox();
                    // The card drawing maps the graphic's height onto 478 units and scales its
                    // width by the same factor; with w 100 and h 239 the card is 200 tall, and the
                    // slot pane is 26 taller, so 226.
                    Double w = graphic.getWidth();
                    Double h = graphic.getHeight();
                    CSlot slot = circuitPack.getParent(CSlot.class, false);
                    CFXSLVPanelCircuitPack slotPane = new CFXSLVPanelCircuitPack(slot,
                        view.options,
                        new XRectangle(0d, 0d, 26d,w* (478d / h) + 26d),
                        0d,
                        view.options.showTooltips ?  view.tooltip : null,
                        view.getHandlerMouseClickedCFX(),
                        view.getHandlerMouseEnteredCFX(),
                        view.getHandlerMouseExitedCFX(),
                        CGraphicSubShelf.Type.NUMBER,
                        ""+circuitPack.getAID().getInteger(1),null);
                    // The slot pane must be child 0 and the titled pane child 1, because the click
                    // handlers and redrawSlotPanel locate them by these positions.
                    hb.getChildren().add(slotPane);
                    CFXSLVPanelCircuitPack panelCP = new CFXSLVPanelCircuitPack(circuitPack,
                        view.options,
                        new XRectangle(0d,0d, 478d, w * (478d / h)),
                        0d,
                        view.options.showTooltips ?  view.tooltip : null,
                        view.getHandlerMouseClickedCFX(),
                        view.getHandlerMouseEnteredCFX(),
                        view.getHandlerMouseExitedCFX(),
                        CGraphicSubShelf.Type.CARD,
                        ""+circuitPack.getAID().getInteger(1),circuitPack.getImageName());
                    panelCP.setMaxSize(h, w);
                    VBox.setVgrow(panelCP, Priority.ALWAYS);

                    // Titled pane holding the card panel
                    TitledPane titledPane = new TitledPane(circuitPack.getDisplayString(), panelCP);
                    // The id is read back as an integer index into vboxImageView's children by the
                    // click handler.
                    titledPane.setId(Integer.toString(this.iconCounter));
                    titledPane.setExpanded(true);
                    if (view.options.showTooltips) {
                        Tooltip.install(titledPane, view.tooltip);
                    }
                    titledPane.addEventHandler(MouseEvent.MOUSE_CLICKED, view.getHandlerMouseClickedCFX());
                    titledPane.addEventHandler(MouseEvent.MOUSE_ENTERED, view.getHandlerMouseEnteredCFX());
                    titledPane.addEventHandler(MouseEvent.MOUSE_EXITED, view.getHandlerMouseExitedCFX());
                    titledPane.addEventHandler(MouseEvent.MOUSE_PRESSED, view.getHandlerMousePressedXFX());
                    titledPane.addEventHandler(MouseEvent.MOUSE_RELEASED, view.getHandlerMouseReleasedXFX());


                    hb.getChildren().add(titledPane);
                    // Runs alongside the view's click handler added above; it reads the pane's
                    // current expanded state and rebuilds the row's slot pane to match.
                    titledPane.setOnMouseClicked(new EventHandler<MouseEvent>() {

                        @Override
                        public void handle(MouseEvent me) {
                            TitledPane obj = (TitledPane)me.getSource();
                            int paneId = Integer.valueOf(obj.getId()).intValue();
                            // The id found in the event source is the row's position in
                            // vboxImageView, so no search over rows is needed.
                            HBox hb = (HBox)vboxImageView.getChildren().get(paneId);
                            TitledPane tp = (TitledPane)hb.getChildren().get(1);
                            redrawSlotPanel(tp.isExpanded(),view,paneId,hb);
                            // vbox is assigned further down in this method, before the panel is
                            // shown, so it is set by the time any click arrives.
                            vbox.autosize();

                        }

                    });
                    vboxImageView.getChildren().add(hb);

                    // Incremented only for cards that got a row, which keeps later ids equal to
                    // their row positions.
                    this.iconCounter++;
                }
            }
            paneShelf.getChildren().add(vboxImageView);
            panelShelf.getChildren().add(paneShelf);
            vbox =  new VBox();
            vbox.setAlignment(Pos.CENTER);
            // Places the holder at x plus the outer X offset and at the outer Y offset.
            vbox.relocate((double)x + CFXSLVView.OFFSET_EXT_X, 0d + CFXSLVView.OFFSET_EXT_Y);
            VBox.setMargin(vbox, new Insets(0d, CFXSLVView.OFFSET_INT_X, 0d, CFXSLVView.OFFSET_INT_X));
// Add the shelf to the parent container
            vbox.getChildren().add(panelShelf);
            getChildren().add(vbox);
        }
    }

    /**
     * Rebuilds the slot-number pane at position 0 of a row: a tall pane matching the card's scaled
     * height when the titled pane is expanded, otherwise a 26 by 26 square. The index selects the
     * card from the filtered list, so it must be the same index the row was built with.
     */
    private void redrawSlotPanel(boolean isExpanded,
        CFXSLVView view,
        int index,
        HBox hb) {
        // Drops the old slot pane first; re-inserting at position 0 below keeps the titled pane at
        // index 1.
        hb.getChildren().remove(0);
        CCircuitPack circuitPack = list.get(index);
        CGraphic graphic = circuitPack.getGraphic();
        Double w = graphic.getWidth();
        Double h = graphic.getHeight();
        CSlot slot = circuitPack.getParent(CSlot.class, false);
        if(isExpanded) {
            CFXSLVPanelCircuitPack slotPane = new CFXSLVPanelCircuitPack(slot,
                view.options,
                new XRectangle(0d, 0d, 26d,w* (478d / h) + 26d),
                0d,
                view.options.showTooltips ?  view.tooltip : null,
                view.getHandlerMouseClickedCFX(),
                view.getHandlerMouseEnteredCFX(),
                view.getHandlerMouseExitedCFX(),
                CGraphicSubShelf.Type.NUMBER,
                ""+circuitPack.getAID().getInteger(1),null);
            hb.getChildren().add(0, slotPane);

        }else {
            CFXSLVPanelCircuitPack slotPane = new CFXSLVPanelCircuitPack(slot,
                view.options,
                new XRectangle(0d,0d, 26d,26d),
                0d,
                view.options.showTooltips ?  view.tooltip : null,
                view.getHandlerMouseClickedCFX(),
                view.getHandlerMouseEnteredCFX(),
                view.getHandlerMouseExitedCFX(),
                CGraphicSubShelf.Type.NUMBER,
                ""+circuitPack.getAID().getInteger(1),null);
            hb.getChildren().add(0, slotPane);
        }

    }

    @SuppressWarnings("unused")
    private StackPane createPassiveIconForTitleBar(CFXSLVView view, CCircuitPack circuitPack) {
        String equipType = circuitPack.getAID().getType();
        String slotId = ""+circuitPack.getAID().getInteger(1);
        int maxNumberPerRow = 7;
        int paneWidth = 62;
        int paneHeight = 25;
        Font font = Font.font("Sytems",9);
        // -----------------------------------------------------------------
        // Holder container
        // -----------------------------------------------------------------
        StackPane paneSP = new CFXSLVPanel(circuitPack,
            view.options,
            view.tooltip,
            view.getHandlerMouseClickedCFX(),
            view.getHandlerMouseEnteredCFX(),
            view.getHandlerMouseExitedCFX());

        paneSP.setAlignment(Pos.CENTER);
        paneSP.setPrefSize(paneWidth, paneHeight);     
        Rectangle slotRect = new Rectangle(paneWidth,paneHeight);
        slotRect.setFill(getBackgroudGradient());
        slotRect.setStroke(Color.BLACK);
        slotRect.setStrokeWidth(1d);
        paneSP.getChildren().add(slotRect);
        VBox paneVB = new VBox();
        paneVB.setAlignment(Pos.CENTER);
        paneVB.setPrefSize(paneWidth, paneHeight);
        // Gives the clickable box the same counter-based id as the titled pane of the row it
        // controls.
        paneVB.setId(Integer.toString(this.iconCounter));
        paneSP.getChildren().add(paneVB);
        Text slotTX = new Text(slotId);
        slotTX.setFont(font);
        paneVB.getChildren().add(slotTX);        


        Text typeTX = new Text(equipType);
        typeTX.setFont(font);
        paneVB.getChildren().add(typeTX);

        // Place the icon in a grid of maxNumberPerRow icons per row
        paneSP.setLayoutX((this.iconCounter % maxNumberPerRow) * (paneWidth + 5) + 5);
        paneSP.setLayoutY((this.iconCounter / maxNumberPerRow) * (paneHeight + 5) + 5);
        paneVB.setOnMouseClicked(new EventHandler<MouseEvent>() {

            @Override
            public void handle(MouseEvent me) {
                VBox obj = (VBox)me.getSource();
                int paneId = Integer.valueOf(((Pane)obj).getId()).intValue();

                HBox hb = (HBox)vboxImageView.getChildren().get(paneId);
                TitledPane tp = (TitledPane)hb.getChildren().get(1);
                // The expanded state is toggled before redrawing, so redrawSlotPanel sizes the
                // slot pane for the new state.
                tp.setExpanded(!tp.isExpanded());
                redrawSlotPanel(tp.isExpanded(),view,paneId,hb);
            }
        });
        return paneSP;
    }

    /**
     * Shades from a light grey at the center to a darker grey at the edge, with no repeat beyond
     * the gradient's radius.
     */
    private RadialGradient getBackgroudGradient() {
        return RadialGradientBuilder.create().
            stops(new Stop(0.0d, Color.rgb(215, 221, 222)),new Stop (1.0d, Color.rgb(190, 190, 190))).
            cycleMethod(CycleMethod.NO_CYCLE).
            build();
    }

}
