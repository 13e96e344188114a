/*
 * Builds a vertical shelf view from a list of circuit packs, one row per card. The constructor
 * filters the list, keeping packs that have a graphic, whose grandparent key lacks "PPC6" and
 * whose original AID ID has not already been kept. createPassivePanelView then nests the rows in a
 * grey pane inside a shelf panel inside an inner VBox. Each row holds a slot-number pane and a
 * TitledPane that wraps the card panel. listTitleStatus keeps each row's collapsed flag by row
 * index, so redrawSlotPanel can clear and rebuild the view with the same rows still expanded or
 * collapsed. mouseDrag stops a drag that ends on a title from counting as a toggle.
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

/**
 *
 * CFXSLVVerticalShelfPanel class represents vertical Shelf panel. Shelf panel
 * renders visual while taking provided shape and other attributes to draw Shelf
 * vertically.
 *
 */
public class CFXSLVVerticalShelfPanel extends VBox {
    /** The vbox. */
    private VBox vbox;
    /** The icon counter. */
    private int iconCounter;
    /** The vbox image view. */
    VBox vboxImageView;
    /** The list. */
    private ObservableList<CCircuitPack> list;

    /**
     * Set by any drag on a title and cleared on the next release, so that release does not record
     * a toggle.
     */
    boolean mouseDrag = false;

    /** The shelf. */
    private CShelf shelf;
    /** The view. */
    private CFXSLVView view;
    /** The list title status. */
    boolean[] listTitleStatus;

    /**
     * Fixed card length used for each card panel; card heights are scaled against it.
     */
    private final double CONTANTFACTOR = 600.0;

    /**
     * Instantiates a new CFXSLV vertical shelf panel.
     *
     * @param view
     *            the view
     * @param list
     *            the list
     * @param shelf
     *            the shelf
     */
    public CFXSLVVerticalShelfPanel(CFXSLVView view, final ObservableList<CCircuitPack> list, final CShelf shelf) {
        // Every pack in the input gets the "Rotate" property of 270, including packs that are
        // filtered out below.
        final ObservableList<CCircuitPack> tempList = FXCollections.observableArrayList();
        for(final CCircuitPack circuitPack : list) {
            circuitPack.addProperty("Rotate", 270.0);
            final CGraphic graphic = circuitPack.getGraphic();
            final String parentKey = circuitPack.getParent().getParent().getKey();
            // Duplicates are judged by original AID ID, and the first one met is kept.
            if(graphic != null && !parentKey.contains("PPC6") && !checkDuplicate(tempList, circuitPack)) {
                tempList.add(circuitPack);
            }
        }

        this.list = tempList;
        // One flag per kept pack, all false to start; false means expanded, since panes are built
        // with setExpanded(!flag).
        listTitleStatus = new boolean[this.list.size()];
        this.shelf = shelf;
        this.view = view;
        // Must run after list, shelf and view are set, because it reads all three.
        createPassivePanelView();

    }

    /**
     * A linear scan of the packs kept so far, so filtering costs grow with the square of the list
     * size.
     */
    private boolean checkDuplicate(final ObservableList<CCircuitPack> tempList, final CCircuitPack circuitPack){
        for(final CCircuitPack curretCircuitPack: tempList){
            if(curretCircuitPack.getAID().getIDOriginal().equals(circuitPack.getAID().getIDOriginal())){
                return true;
            }
        }
        return false;

    }


    /**
     * Creates the passive panel view.
     */
    private void createPassivePanelView() {
        // These four handlers on the panel itself are removed again in clear before a rebuild.
        addEventHandler(MouseEvent.MOUSE_CLICKED, view.getHandlerMouseClickedCFX());
        addEventHandler(MouseEvent.MOUSE_PRESSED, view.getHandlerMousePressedXFX());
        addEventHandler(MouseEvent.MOUSE_RELEASED, view.getHandlerMouseReleasedXFX());
        addEventHandler(ScrollEvent.SCROLL, view.getHandlerMouseScrolledXFX());


        vboxImageView = new VBox();

        final CGraphic sgraphic = shelf.getGraphic();
        final Pane paneShelf = new CFXSLVHolderVertical();
        final double w1 = 0.4;
        // The second setStyle call adds the grey background to the border style rather than
        // replacing it.
        paneShelf.setStyle("-fx-border-color: black; -fx-border-width: " + w1 + ";");
        paneShelf.setStyle(paneShelf.getStyle() + " -fx-background-color: #707070;");
        StackPane.setMargin(paneShelf, new Insets(CFXSLVView.OFFSET_INT_Y, CFXSLVView.OFFSET_INT_X, CFXSLVView.OFFSET_INT_Y, CFXSLVView.OFFSET_INT_X));

        final Integer width = sgraphic.getProperty("Width", Integer.class);
        // A missing shelf Width counts as 0.
        final int i = width != null ? width : 0;
        final double x2 = i + CFXSLVView.OFFSET_EXT_X + CFXSLVView.OFFSET_INT_X + CFXSLVView.OFFSET_INT_X;
        
        // The int cast applies to x2 before the multiply, so 120.7 gives 120 * 32 = 3840.
        final int x3 = (int) (x2) * 32;

        final CFXSLVPanelShelf panelShelf = new CFXSLVPanelShelf(shelf, view.options,
                 ((view.options.showTooltips ? view.tooltip:null)),
                view.getHandlerMouseClickedCFX(), view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX());

        // Every pack in list has a graphic, so iconCounter goes up once per pack and stays a valid
        // index into both list and listTitleStatus.
        for (final CCircuitPack circuitPack : list) {

           final CGraphic graphic = circuitPack.getGraphic();
            if (null != graphic) {
                final HBox hb = new HBox();
                 Double w = graphic.getWidth();
                 Double h = graphic.getHeight();
                w = w == null ? 0 :w;
                // A missing width counts as 0; a missing height gives a card height of 1,
                // otherwise w * 600 / h, e.g. w 20 and h 300 give 40.
                h = h == null ? 1 :w*((CONTANTFACTOR)/h);

                // An expanded row gets a slot number as tall as its card, and a collapsed row gets
                // a small square.
                createSlotNumber(!listTitleStatus[iconCounter], view, iconCounter, hb);

                final CFXSLVPanelCircuitPack panelCP = new CFXSLVPanelCircuitPack(circuitPack, view.options,
                        new XRectangle(0d, 0d, (CONTANTFACTOR), (h)),
                        0d,
                        (view.options.showTooltips ? view.tooltip : null), view.getHandlerMouseClickedCFX(),
                        view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX(), CGraphicSubShelf.Type.CARD,
                        "" + circuitPack.getAID().getInteger(1), circuitPack.getImageName());
                panelCP.setMaxSize(h, w);
                VBox.setVgrow(panelCP, Priority.ALWAYS);
                final TitledPane titledPane = new TitledPane(circuitPack.getDisplayString(), panelCP);

                // The row index is kept as the node id so the release handler can parse it back to
                // find the flag.
                titledPane.setId(Integer.toString(iconCounter));
                titledPane.setExpanded(!listTitleStatus[iconCounter]);
                if (view.options.showTooltips) {
                    Tooltip.install(titledPane, view.tooltip);
                }
                titledPane.addEventHandler(MouseEvent.MOUSE_CLICKED, view.getHandlerMouseClickedCFX());
                titledPane.addEventHandler(MouseEvent.MOUSE_ENTERED, view.getHandlerMouseEnteredCFX());
                titledPane.addEventHandler(MouseEvent.MOUSE_EXITED, view.getHandlerMouseExitedCFX());
                titledPane.addEventHandler(MouseEvent.MOUSE_PRESSED, view.getHandlerMousePressedXFX());
                titledPane.addEventHandler(MouseEvent.MOUSE_RELEASED, view.getHandlerMouseReleasedXFX());
                hb.getChildren().add(titledPane);
                // This property handler runs alongside the MOUSE_RELEASED handler added above; it
                // stores the negation of the pane's expanded state at release, but skips this
                // after a drag.
                titledPane.setOnMouseReleased(new EventHandler<MouseEvent>() {

                    @Override
                    public void handle(final MouseEvent event) {
                        if (!mouseDrag) {
                            listTitleStatus[Integer.parseInt(((TitledPane) event.getSource()).getId())] = !((TitledPane) event
                                    .getSource()).isExpanded();
                        }
                        mouseDrag = false;
                    }
                });
                titledPane.setOnMouseDragged(new EventHandler<MouseEvent>() {

                    @Override
                    public void handle(final MouseEvent event) {
                        mouseDrag = true;
                        // Consuming stops the drag from reaching the shelf's own handlers.
                        event.consume();
                    }
                });
                titledPane.setOnMouseClicked(new EventHandler<MouseEvent>() {

                    @Override
                    public void handle(final MouseEvent event) {
                        // Consuming keeps the click from bubbling to the shelf's click handler;
                        // the view's handler added on this pane still runs.
                        event.consume();
                    }
                });
                vboxImageView.getChildren().add(hb);
                iconCounter++;
            }

        }
        paneShelf.getChildren().add(vboxImageView);
        panelShelf.getChildren().add(paneShelf);
        vbox = new VBox();
        vbox.setAlignment(Pos.CENTER);
        vbox.relocate(x3, 0);
        VBox.setMargin(vbox, new Insets(0d, CFXSLVView.OFFSET_INT_X, 0d, CFXSLVView.OFFSET_INT_X));
        vbox.getChildren().add(panelShelf);
        getChildren().add(vbox);
    }

    /**
     * Creates the slot number.
     *
     * @param isExpanded
     *            the is expanded
     * @param view
     *            the view
     * @param index
     *            the index
     * @param hb
     *            the hb
     */
    private void createSlotNumber(final boolean isExpanded, final CFXSLVView view, final int index, final HBox hb) {
        // index matches the row position in list, as the build loop passes iconCounter.
        final CCircuitPack circuitPack = list.get(index);
        final CGraphic graphic = circuitPack.getGraphic();
        Double w = graphic.getWidth();
        Double h = graphic.getHeight();
        // Fixed side length of the slot-number pane.
        final int heightSubShelf = 26;


        CFXSLVPanelCircuitPack slotPane = null;
        String slotNumber = ""+circuitPack.getAID().getInteger(1);
        // For HLINK packs the slot number is taken from the original AID: the part after "HLINK"
        // plus two more characters, then after its first '-', then after its last '-';
        // "X-HLINK-12-3-4" gives "2-3-4", then "3-4", then "4".
        if(circuitPack.getKey().contains("HLINK")){
            String id = (circuitPack.getAID().getAIDOriginal()).substring(circuitPack.getAID().getAIDOriginal().indexOf("HLINK")+7, circuitPack.getAID().getAIDOriginal().length());
            String idd = id.substring(id.indexOf("-")+1);
            slotNumber = idd.substring(idd.lastIndexOf("-")+1);

        }
        w = w == null ? 0 :w;
        h = h == null ? 1 :h;
        final CSlot slot = circuitPack.getParent(CSlot.class, false);

        if(isExpanded){
            // The expanded height is w * 600 / h, the card height from the build loop, plus 26.
            slotPane = new CFXSLVPanelCircuitPack(slot, view.options, new XRectangle(0d, 0d, (double)heightSubShelf,
                    (w*(CONTANTFACTOR/h)) + heightSubShelf), 0.0,
                    (view.options.showTooltips ? view.tooltip : null),
                    view.getHandlerMouseClickedCFX(), view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX(),
                    CGraphicSubShelf.Type.NUMBER, slotNumber, null);
        }
        else
        {
            slotPane = new CFXSLVPanelCircuitPack(slot, view.options, new XRectangle(0d, 0d, (double)heightSubShelf,
                    (double)heightSubShelf), 0.0,
                    (view.options.showTooltips ? view.tooltip : null),
                    view.getHandlerMouseClickedCFX(), view.getHandlerMouseEnteredCFX(), view.getHandlerMouseExitedCFX(),
                    CGraphicSubShelf.Type.NUMBER, slotNumber, null);
        }

        hb.getChildren().add(slotPane);

    }

    /**
     * Redraw slot panel.
     */
    final void redrawSlotPanel() {
        // Rebuilds the same filtered list; listTitleStatus is kept, so each row reopens in its
        // last state.
        clear();
        createPassivePanelView();
    }

    /**
     * Clear.
     */
    private void clear() {
        // The counter is reset so the rebuild indexes rows from 0 again.
        iconCounter = 0;
        removeEventHandler(MouseEvent.MOUSE_CLICKED, view.getHandlerMouseClickedCFX());
        removeEventHandler(MouseEvent.MOUSE_PRESSED, view.getHandlerMousePressedXFX());
        removeEventHandler(MouseEvent.MOUSE_RELEASED, view.getHandlerMouseReleasedXFX());
        removeEventHandler(ScrollEvent.SCROLL, view.getHandlerMouseScrolledXFX());

        // createPassivePanelView must have run before this, as both boxes are cleared before being
        // nulled and then recreated on the next build.
        vboxImageView.getChildren().clear();
        vbox.getChildren().clear();
        vbox = null;
        vboxImageView = null;
        getChildren().clear();
    }
}
