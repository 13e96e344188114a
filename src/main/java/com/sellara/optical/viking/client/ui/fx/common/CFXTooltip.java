/*
 * Builds and refills a reusable JavaFX tooltip that describes one element of a shelf view: a
 * header with display text, AID, PEC and up to ten type lines, a state section, an optional LED
 * section, and a row of four alarm-severity counters. The constructor creates every node once, and
 * setElement or setElementForEmptyArea then only change text, graphics and the managed/visible
 * flags, so one instance can be shown for many elements in turn. For circuit packs, ports and
 * LEDs, setLEDToolTipFields collects the matching CLED objects and hands them to the inner
 * LEDPane. LEDPane draws one LEDInfoTTBox row per LED and registers flashing ones with the shared
 * CFXFlashLED instance. LEDPane removes those registrations at the start of its next refresh.
 */
package com.sellara.optical.viking.client.ui.fx.common;

import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFilter;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.model.common.CPort;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.model.common.graphic.CGraphic;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicCircuitPack;
import com.sellara.optical.viking.client.model.common.graphic.CGraphicLED;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXFlashLED;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVPanelCircuitPack;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVPanelLED;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.DropShadow;
import javafx.scene.image.ImageView;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Circle;
import javafx.scene.shape.Line;
import javafx.scene.shape.Polygon;
import javafx.scene.shape.Rectangle;
import javafx.scene.shape.Shape;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

public class CFXTooltip extends Tooltip {

    /**
     * Shared shadow effect, created once for the class; the static block below gives it a 5-pixel
     * blur radius, a 3-pixel offset down and to the right, and a grey-green colour.
     */
    protected static DropShadow DROP_SHADOW = new DropShadow();
    static {
        DROP_SHADOW.setRadius(5.0);
        DROP_SHADOW.setOffsetX(3.0);
        DROP_SHADOW.setOffsetY(3.0);
        DROP_SHADOW.setColor(Color.color(0.4, 0.5, 0.5));
    }

    /**
     * Root node handed to setGraphic: the description column, then a thick separator, then the
     * alarm count row.
     */
    protected VBox     panel;

    /**
     * Header column; its children are added once in a fixed order, and later methods hide rows by
     * setting managed or visible to false, never by removing them.
     */
    protected VBox     paneDescription;
    protected Label    displayLB;
    protected Label    aidLB;
    protected Line     lineA;
    protected Label    pecLB;
    protected Line     lineB;
    /**
     * Exactly ten slots for type strings; setElement shows entries 0 to 9 of the container's type
     * list, and any further entries are not displayed.
     */
    protected Label[]  typeLB;
    protected Line     lineC;
    protected Label    farEndTIDLB;
    protected Label    farEndSHSLLB;
    protected Line     lineD;
    protected Label    stateLB;
    protected Label    statePrimaryLB;
    protected Label    stateSecondaryLB;

    /**
     * Wraps the horizontal row of four AlarmPane counters so the whole row can be hidden at once,
     * as setElement does for LED elements.
     */
    protected StackPane paneAlarmCounts;
    protected AlarmPane alarmCriticalPN;
    protected AlarmPane alarmMajorPN;
    protected AlarmPane alarmMinorPN;
    protected AlarmPane alarmWarningPN;
    /**
     * LED section; it is visible only when CUtil reports LED support, and setLEDToolTipFields
     * fills it.
     */
    protected LEDPane   ledStatePanel;

    /**
     * Scratch list shared by the getXxxLEDs helpers: each call clears and refills this same
     * instance, so a returned list is only valid until the next helper call.
     */
    protected List<String> ledList = new ArrayList<String>();

    /**
     * Builds the full node tree once; the rows start empty and are filled by setElement or
     * setElementForEmptyArea before the tooltip is shown.
     */
    public CFXTooltip() {
        // turn off automatic hide of tool tips
        setAutoHide(false);

        panel = new VBox();
        panel.setAlignment(Pos.CENTER);

        // vertical panel for ToolTip description
        paneDescription = new VBox(3.0);
        paneDescription.setPadding(new Insets(5, 5, 5, 5));
        paneDescription.setAlignment(Pos.CENTER);
        displayLB = new Label();
        displayLB.setFont(Font.font("Verdana", 11));
        aidLB = new Label();
        aidLB.setFont(Font.font("Verdana", 11));
        // AID and the primary/secondary state rows exist only for super users; with managed false
        // they also take no layout space for other users.
        aidLB.setVisible(CUtil.isSuperUser());
        aidLB.setManaged(CUtil.isSuperUser());
        pecLB = new Label();
        pecLB.setFont(Font.font("Verdana", 10));
        // Creates all ten type labels up front so setElement can toggle them without changing the
        // children of paneDescription.
        typeLB = new Label[10];
        for (int i = 0; i < 10; i++) {
            typeLB[i] = new Label();
            typeLB[i].setFont(Font.font("Verdana", 10));
        }
        farEndTIDLB = new Label();
        farEndTIDLB.setFont(Font.font("Verdana", 8));
        farEndSHSLLB = new Label();
        farEndSHSLLB.setFont(Font.font("Verdana", 8));
        stateLB = new Label();
        stateLB.setFont(Font.font("Verdana", 10));
        statePrimaryLB = new Label();
        statePrimaryLB.setFont(Font.font("Verdana", 10));
        statePrimaryLB.setVisible(CUtil.isSuperUser());
        statePrimaryLB.setManaged(CUtil.isSuperUser());
        stateSecondaryLB = new Label();
        stateSecondaryLB.setFont(Font.font("Verdana", 10));
        stateSecondaryLB.setVisible(CUtil.isSuperUser());
        stateSecondaryLB.setManaged(CUtil.isSuperUser());
        ledStatePanel = new LEDPane();
        ledStatePanel.setVisible(CUtil.isLEDFeatureSupported());
        ledStatePanel.setManaged(CUtil.isLEDFeatureSupported());
        // Order of this list is the on-screen order; lineA separates the AID from the PEC, lineB
        // separates the PEC from the types, and lineD separates the types and far-end labels from
        // the state rows.
        paneDescription.getChildren().addAll(
            displayLB,
            aidLB,
            lineA = createLine(0, 0, 200, 0, 1.0),
            pecLB,
            lineB = createLine(0, 0, 200, 0, 1.0),
            typeLB[0], typeLB[1], typeLB[2], typeLB[3], typeLB[4],
            typeLB[5], typeLB[6], typeLB[7], typeLB[8], typeLB[9],
            farEndTIDLB,
            farEndSHSLLB,
            lineD = createLine(0, 0, 200, 0, 1.0),
            stateLB,
            statePrimaryLB,
            stateSecondaryLB,
            ledStatePanel
            );
        // Second child is a 200-pixel separator with a 5-pixel stroke between the description and
        // the alarm counters.
        panel.getChildren().addAll(
            paneDescription,
            createLine(0, 0, 200, 0, 5.0)
            );

        // horizontal panel for ToolTip alarm counts
        paneAlarmCounts = new StackPane();
        HBox countsBox = new HBox();
        countsBox.setAlignment(Pos.CENTER);
        // Four counters separated by 24-pixel vertical lines, in severity order critical, major,
        // minor, warning, each tagged with a one-letter label and its severity colour.
        countsBox.getChildren().addAll(
            createLine(0, 0, 0, 24, 2.0),
            alarmCriticalPN = new AlarmPane("C", CFXAlarmUtil.getColorCritical()),
            createLine(0, 0, 0, 24, 2.0),
            alarmMajorPN = new AlarmPane("M", CFXAlarmUtil.getColorMajor()),
            createLine(0, 0, 0, 24, 2.0),
            alarmMinorPN = new AlarmPane("m", CFXAlarmUtil.getColorMinor()),
            createLine(0, 0, 0, 24, 2.0),
            alarmWarningPN = new AlarmPane("w", CFXAlarmUtil.getColorWarning()),
            createLine(0, 0, 0, 24, 2.0)
            );
        paneAlarmCounts.getChildren().add(countsBox);
        panel.getChildren().add(paneAlarmCounts);

        // set the final tool tip pane
        setGraphic(panel);
    }

    /**
     * Refreshes every row for the given element; any CNEContainer gets the full description, and
     * anything else, including null since instanceof is false for null, is shown as UNEQUIPPED
     * with zero alarm counts.
     */
    public void setElement(CElement element) {
        if (element instanceof CNEContainer) {
            CNEContainer neContainer = (CNEContainer)element;

            displayLB.setText(neContainer.getDisplayString());

            aidLB.setText(neContainer.getAIDAsString());

            // LED support is re-checked on each call rather than taken from the constructor, so
            // the panel follows the current CUtil setting.
            if (CUtil.isLEDFeatureSupported()) {
                ledStatePanel.setManaged(true);
                ledStatePanel.setVisible(true);
                setLEDToolTipFields(neContainer);
            }else {
                ledStatePanel.setManaged(false);
                ledStatePanel.setVisible(false);
            }
            // lineA and the PEC label are only laid out when a non-empty PEC exists; the label
            // text is still set, so a null PEC just leaves it blank.
            String pec = neContainer.getPEC();
            lineA.setManaged(pec != null && !pec.isEmpty());
            lineA.setVisible(pec != null && !pec.isEmpty());
            pecLB.setManaged(pec != null && !pec.isEmpty());
            pecLB.setText(pec);

            // Clears all ten type rows first so no row from the previously shown element stays
            // visible.
            for (int i = 0; i < 10; i++) {
                typeLB[i].setText("");
                typeLB[i].setManaged(false);
            }
            // lineB is shown only when the container has at least one type.
            List<String> types = neContainer.getTypes();
            lineB.setManaged(types != null && !types.isEmpty());
            lineB.setVisible(types != null && !types.isEmpty());
            // Each slot i takes types.get(i) when it exists; a null entry or an index past the
            // list end hides the slot, and an empty string leaves the slot in its cleared state.
            for (int i = 0; i < 10; i++) {
                String type = (types != null && i < types.size()) ? types.get(i) : null;
                if (type == null) {
                    typeLB[i].setText("");
                    typeLB[i].setManaged(false);
                }
                else if (type == null || type.length() == 0) {
                    continue;
                }
                else {
                    typeLB[i].setText(type);
                    typeLB[i].setManaged(true);
                }
            }

            // Far-end labels are always taken out of the layout here, and lineD starts hidden; the
            // state branches below and the super-user checks may turn lineD back on.
            farEndTIDLB.setManaged(false);
            farEndSHSLLB.setManaged(false);
            lineD.setManaged(false);
            lineD.setVisible(false);

            // Exactly one branch below sets stateLB: three warning-icon texts for not-provisioned,
            // mismatch and unknown states, and an empty, unmanaged label for any other state.
            CNEContainer.State state = neContainer.getState();

            if (state == CNEContainer.State.PRESENT_NOT_PROV) {
                ImageView iv = new ImageView();
                iv.setImage(CFXSLVPanelCircuitPack.IMAGE_WARNING);
                stateLB.setText("Present and Not Provisioned");
                stateLB.setGraphic(iv);
                stateLB.setManaged(true);

            }
            else if (state == CNEContainer.State.MISMATCH) {
                // Only the mismatch and unknown branches bring back lineD; the
                // present-not-provisioned branch leaves it hidden.
                lineD.setManaged(true);
                lineD.setVisible(true);
                ImageView iv = new ImageView();
                iv.setImage(CFXSLVPanelCircuitPack.IMAGE_WARNING);
                // Inventory PEC is taken first from the physical container's PEC name, then from
                // this element's own PEC, and otherwise set to "-".
                CNEContainer container = null;
                container = (element instanceof CNEContainer) ? ((CNEContainer)element).getPhysical() : null;
                String inventoryPEC = null;
                if (container != null && (container.getPECName() != null)) {
                    inventoryPEC = container.getPECName();
                } else if(((CNEContainer)element).getPEC() != null) {
                    inventoryPEC = ((CNEContainer)element).getPEC();
                }else {
                    inventoryPEC = "-";
                }
                // When a provisioned container with a PEC name exists, its name becomes the
                // provisioned PEC and its INVENTORY_PEC property replaces the inventory PEC chosen
                // above. Example: element PEC "A", provisioned PEC name "B" and an empty
                // INVENTORY_PEC give "Mismatch", "Provisioned PEC: B" and "Inventory PEC: -" on
                // three lines.
                String provisionedPEC = null;
                container = (element instanceof CNEContainer) ? ((CNEContainer)element).getProvisioned() : null;
                if (container != null && (container.getPECName() != null)) {
                    provisionedPEC = container.getPECName();
                    inventoryPEC = container.getPropertyAsString("INVENTORY_PEC");
                }else {
                    provisionedPEC = "-";
                }
                // Null or empty inventory values, including an empty INVENTORY_PEC property, are
                // shown as "-".
                if (inventoryPEC == null || inventoryPEC.isEmpty()) {
                    inventoryPEC = "-";
                }
                stateLB.setText("Mismatch\nProvisioned PEC: "+provisionedPEC+"\nInventory PEC: "+inventoryPEC);
                stateLB.setGraphic(iv);
                stateLB.setManaged(true);
            }
            else if (state == CNEContainer.State.UNKNOWN_PROV || state == CNEContainer.State.UNKNOWN_NOT_PROV) {
                // Both unknown states share one plain "Unknown" text with the warning icon.
                lineD.setManaged(true);
                lineD.setVisible(true);
                ImageView iv = new ImageView();
                iv.setImage(CFXSLVPanelCircuitPack.IMAGE_WARNING);
                stateLB.setText("Unknown");
                stateLB.setGraphic(iv);
                stateLB.setManaged(true);
            }
            else {
                // The icon is cleared as well as the text, so a warning graphic from an earlier
                // element does not remain.
                stateLB.setText("");
                stateLB.setGraphic(null);
                stateLB.setManaged(false);
            }

            // The text is set even when the value is null, which gives "Primary State: null", but
            // the row is then neither managed nor visible.
            String s = neContainer.getStatePrimary();
            statePrimaryLB.setText("Primary State: " + s);
            statePrimaryLB.setManaged(CUtil.isSuperUser() && s != null);
            statePrimaryLB.setVisible(CUtil.isSuperUser() && s != null);
            // lineD keeps any earlier true value and also turns on when a super user has a primary
            // state to show; the visible flag is then copied from the updated managed flag.
            lineD.setManaged(lineD.isManaged() || (CUtil.isSuperUser() && s != null));
            lineD.setVisible(lineD.isManaged() || (CUtil.isSuperUser() && s != null));

            s = neContainer.getStateSecondary();
            stateSecondaryLB.setText("Secondary State: " + s);
            stateSecondaryLB.setManaged(CUtil.isSuperUser() && s != null);
            stateSecondaryLB.setVisible(CUtil.isSuperUser() && s != null);
            lineD.setManaged(lineD.isManaged() || (CUtil.isSuperUser() && s != null));
            lineD.setVisible(lineD.isManaged() || (CUtil.isSuperUser() && s != null));

            // LED elements show no alarm counters; every other container shows them.
            if (neContainer instanceof CLED) {
                paneAlarmCounts.setManaged(false);
                paneAlarmCounts.setVisible(false);
            }
            else {
                paneAlarmCounts.setManaged(true);
                paneAlarmCounts.setVisible(true);
                // Ordinary containers show their own count for each severity; FAN, PWR and PWRCARD
                // AID types use the fallback in the else branch.
                if (!neContainer.getAID().getType().equals("FAN") && !neContainer.getAID().getType().equals("PWR") && !neContainer.getAID().getType().equals("PWRCARD")) {
                    alarmCriticalPN.setCount(neContainer.getSeverityCount(CAlarm.Severity.Critical, true));
                    alarmMajorPN.setCount(neContainer.getSeverityCount(CAlarm.Severity.Major, true));
                    alarmMinorPN.setCount(neContainer.getSeverityCount(CAlarm.Severity.Minor, true));
                    alarmWarningPN.setCount(neContainer.getSeverityCount(CAlarm.Severity.Warning, true));
                }
                else {
                    // For FAN, PWR and PWRCARD each severity falls back to the parent's count when
                    // the element's own count is zero. Example: a fan with 0 critical and a parent
                    // with 2 critical shows 2, while a fan with 1 critical shows 1. The parent
                    // must be a CNEContainer for the cast.
                    alarmCriticalPN.setCount(((neContainer.getSeverityCount(CAlarm.Severity.Critical, true) == 0) ? ((CNEContainer)neContainer.getParent()).getSeverityCount(CAlarm.Severity.Critical, true) : neContainer.getSeverityCount(CAlarm.Severity.Critical, true)));
                    alarmMajorPN.setCount(((neContainer.getSeverityCount(CAlarm.Severity.Major, true) == 0) ? ((CNEContainer)neContainer.getParent()).getSeverityCount(CAlarm.Severity.Major, true) : neContainer.getSeverityCount(CAlarm.Severity.Major, true)));
                    alarmMinorPN.setCount(((neContainer.getSeverityCount(CAlarm.Severity.Minor, true) == 0) ? ((CNEContainer)neContainer.getParent()).getSeverityCount(CAlarm.Severity.Minor, true) : neContainer.getSeverityCount(CAlarm.Severity.Minor, true)));
                    alarmWarningPN.setCount(((neContainer.getSeverityCount(CAlarm.Severity.Warning, true) == 0) ? ((CNEContainer)neContainer.getParent()).getSeverityCount(CAlarm.Severity.Warning, true) : neContainer.getSeverityCount(CAlarm.Severity.Warning, true)));
                }
            }
        }
        else {
            // Unlike setElementForEmptyArea, this branch shows the "UNEQUIPPED" text and
            // explicitly makes the counter row visible, with every counter at zero, shown as "-".
            displayLB.setText("UNEQUIPPED");
            aidLB.setText("");
            lineA.setManaged(false);
            lineA.setVisible(false);
            pecLB.setText("");
            lineB.setManaged(false);
            lineB.setVisible(false);
            for (int i = 0; i < 10; i++) {
                typeLB[i].setText("");
                typeLB[i].setManaged(false);
            }
            farEndTIDLB.setManaged(false);
            farEndSHSLLB.setManaged(false);
            lineD.setManaged(false);
            lineD.setVisible(false);
            stateLB.setText("");
            stateLB.setGraphic(null);
            stateLB.setManaged(false);
            statePrimaryLB.setText("");
            statePrimaryLB.setManaged(false);
            stateSecondaryLB.setText("");
            stateSecondaryLB.setManaged(false);
            alarmCriticalPN.setCount(0);
            alarmMajorPN.setCount(0);
            alarmMinorPN.setCount(0);
            alarmWarningPN.setCount(0);
            paneAlarmCounts.setManaged(true);
            paneAlarmCounts.setVisible(true);
        }
    }

    /**
     * Blanks every row for a spot with no element under the pointer; the alarm counters read "-",
     * the LED panel is hidden, and the visibility of the counter row is left unchanged.
     */
    public void setElementForEmptyArea() {
        displayLB.setText("");
        aidLB.setText("");
        lineA.setManaged(false);
        lineA.setVisible(false);
        pecLB.setText("");
        lineB.setManaged(false);
        lineB.setVisible(false);
        for (int i = 0; i < 10; i++) {
            typeLB[i].setText("");
            typeLB[i].setManaged(false);
        }
        farEndTIDLB.setManaged(false);
        farEndSHSLLB.setManaged(false);
        lineD.setManaged(false);
        lineD.setVisible(false);
        stateLB.setText("");
        stateLB.setGraphic(null);
        stateLB.setManaged(false);
        statePrimaryLB.setText("");
        statePrimaryLB.setManaged(false);
        stateSecondaryLB.setText("");
        stateSecondaryLB.setManaged(false);
        alarmCriticalPN.setCount(0);
        alarmMajorPN.setCount(0);
        alarmMinorPN.setCount(0);
        alarmWarningPN.setCount(0);
        ledStatePanel.setManaged(false);
        ledStatePanel.setVisible(false);
    }

    /**
     * Shared factory for the grey separator lines; the width of the line comes from the difference
     * between the start and end coordinates, for example 200 pixels for a horizontal rule or 24
     * for a vertical one.
     */
    public static Line createLine(double xStart, double yStart, double xEnd, double yEnd, double strokeWidth) {
        Line line = new Line();
        line.setStartX(xStart);
        line.setStartY(yStart);
        line.setEndX(xEnd);
        line.setEndY(yEnd);
        // A negative width keeps the Line's default stroke width instead of applying the argument.
        if (strokeWidth >= 0) {
            line.setStrokeWidth(strokeWidth);
        }
        line.setStroke(Color.GRAY);
        return line;
    }

    /**
     * One rounded 48x36 counter cell; it is an inner class and stores the severity colour and its
     * one-letter tag for setCount.
     */
    public class AlarmPane extends StackPane {
        protected Color     color;
        protected String    label;
        protected Rectangle box;
        protected Label     text;

        public AlarmPane(String label, Color color) {
            this.label = label;
            this.color = color;
            box = new Rectangle(48, 36);
            box.setArcHeight(15.0);
            box.setArcWidth(15.0);
            text = new Label();
            text.setFont(Font.font("Verdana", 12));
            text.setPrefSize(48, 36);
            text.setTextAlignment(TextAlignment.CENTER);
            getChildren().addAll(box, text);
        }

        /**
         * Any count of 1 or more fills the box with the severity colour and shows, for example, "
         * 3 M"; 0 or a negative count leaves the box unfilled and shows "   - M".
         */
        public void setCount(int count) {
            box.setFill((count >= 1) ? color : null);
            text.setText("   " + ((count >= 1) ? String.valueOf(count) + " " + label : "- " + label));
        }
    }

    /**
     * Gathers the CLEDs to show for ports, LEDs and circuit packs and passes them, with any extra
     * LED text, to ledStatePanel; other container types reach the panel with an empty list, which
     * hides the LED rows.
     */
    private void setLEDToolTipFields(CNEContainer neContainer) {
        String ledDisplay = null;
        List<CLED> cleds = new ArrayList<>();

        CLED cled = null;
        // Ports look up their LEDs through the parent; an LED element shows itself together with
        // its additional info text.
        if (neContainer instanceof CLED || neContainer instanceof CPort) {
            if((neContainer instanceof CPort)) {
                // A port without a parent ends with an empty list.
                CNEContainer cp = (CNEContainer)neContainer.getParent();
                if (cp != null) {
                    final String cPortString = neContainer.getAID().getIDOriginal();
                    // Keeps LEDs anywhere below the parent whose original ID starts with the
                    // port's original ID minus its last hyphen segment. Example: a port ID "1-5-3"
                    // matches LEDs whose ID begins with "1-5".
                    List<CElement> ledList = cp.getElements(new CFilter() {
                        @Override
                        public boolean accept(Object t) {
                            return (t instanceof CLED &&
                                    ((CElement)t).getAID().getIDOriginal() != null &&
                                    ((CLED)t).getAID().getIDOriginal().startsWith(cPortString.substring(0, cPortString.lastIndexOf("-"))));
                        }
                    }, true);
                    if (ledList != null && !ledList.isEmpty()) {
                        List<CLED> foundCLEDs = new ArrayList<>(2);
                        for (Iterator<CElement> iterator = ledList.iterator(); iterator.hasNext();) {
                            CLED led = (CLED)iterator.next();
                            // From the prefix matches, keeps only LEDs mapped to a port number
                            // above zero that equals this port's number and that sit in the same
                            // sub-slot.
                            if (led.getLEDPort() > 0 &&
                                led.getLEDPort() == ((CPort)neContainer).getPortNo() &&
                                led.getAID().getSubSlot() == neContainer.getAID().getSubSlot()) {
                                cleds.add(led);
                            }
                        }
                    }
                }

            }else {
                // Only the LED branch sets ledDisplay, so the additional info row appears only for
                // LED elements.
                cled = (CLED)neContainer;
                ledDisplay = cled.getLEDAdditionalInfo();
            }

            // An LED without a state is not listed; for ports cled stays null, so this step adds
            // nothing.
            if (cled != null && cled.getLEDState() != null) {
                cleds.add(cled);
            }
        }else if (neContainer instanceof CCircuitPack) {
            // Circuit-pack LEDs come from the pack's graphic definition: each graphic LED whose
            // Number property appears in the expected name list is looked up as a CLED.
            CGraphic graphic = null;
            // The name list is built before any sub-module swap, so a sub-module still gets its
            // sub-slot-prefixed names, such as "2_fail" for sub-slot 2.
            List<String> ledList = getLedsList(neContainer);
            // A sub-module's LEDs are drawn on the host pack two levels up, so from here on
            // neContainer refers to that pack; the pack is also what setLEDStatusData receives.
            if (neContainer.isSubModule()) {
                neContainer = (CCircuitPack)neContainer.getParent().getParent();
            }
            graphic = ((CCircuitPack)neContainer).getGraphic();
            if (graphic instanceof CGraphicCircuitPack) {
                List<CGraphicLED> graphicLEDs = ((CGraphicCircuitPack)graphic).getGraphicLEDs();
                if (graphicLEDs != null && graphicLEDs.size() > 0) {
                    for (CGraphicLED gled : graphicLEDs) {
                        String number = (String)gled.getProperty("Number");
                        if(number != null && ledList.contains(number)) {
                            // The CLED ID is the pack's AID ID, a hyphen and the LED number.
                            // Example: AID ID "1-3" and number "ready" give "1-3-ready", searched
                            // among the pack's parent's elements.
                            cled = neContainer.getParent().findElementWithID(CLED.class, neContainer.getAIDID() + "-" + number);
                            if (cled != null && cled.getLEDState() != null) {
                                cleds.add(cled);
                            }
                        }
                    }
                }
            }

        }
        // The panel is refreshed on every call, so it also clears the LED rows left over from the
        // previously shown element.
        ledStatePanel.setLEDAdditionalInfo(ledDisplay);
        ledStatePanel.setLEDStatusData(cleds, neContainer);

    }

    /**
     * Chooses the expected LED names by container kind, checked in this order: AP, PWR, CTM, fan,
     * sub-module, and otherwise the common set.
     */
    private List<String> getLedsList(CNEContainer neContainer) {
        if (neContainer.isAP()) {
            return getAPLEDs();
        }else if (neContainer.isPWR()) {
            return getPWRLEDs(neContainer);
        }else if (neContainer.isCTM()) {
            return getCTMLEDs(neContainer);
        }else if (neContainer.isFan()) {
            return getFANLEDs();
        }else if(neContainer.isSubModule()) {
            return getSubmoduleLEDs(neContainer.getAID().getSubSlot());
        }
        return getCommonCardLEDs();
    }

    /**
     * Default LED names for ordinary cards; the shared ledList is returned, not a copy.
     */
    private List<String> getCommonCardLEDs() {
        ledList.clear();
        ledList.add("fail");
        ledList.add("ready");
        ledList.add("inuse");
        return ledList;
    }

    /**
     * Two LED names are used for fan units.
     */
    private List<String> getFANLEDs(){
        ledList.clear();
        ledList.add("fanfail");
        ledList.add("fanok");
        return ledList;
    }

    /**
     * The sub-slot number is used as a prefix on the three common names, so sub-slot 1 gives
     * "1_fail", "1_ready" and "1_inuse".
     */
    private List<String> getSubmoduleLEDs(int subSlot){
        ledList.clear();
        ledList.add(subSlot + "_" + "fail");
        ledList.add(subSlot + "_" + "ready");
        ledList.add(subSlot + "_" + "inuse");
        return ledList;
    }

    /**
     * Four LED names are used for AP units.
     */
    private List<String> getAPLEDs() {
        ledList.clear();
        ledList.add("minor");
        ledList.add("major");
        ledList.add("critical");
        ledList.add("aco");
        return ledList;
    }

    /**
     * Power units always have l1 and l2, and they have l3 to l6 unless the PEC property equals the
     * one value tested below.
     */
    private List<String> getPWRLEDs(CNEContainer neContainer) {
        ledList.clear();
        ledList.add("l1");
        ledList.add("l2");
        if (!neContainer.getPropertyAsString("PEC").equals("NTK705BA")) {
            ledList.add("l3");
            ledList.add("l4");
            ledList.add("l5");
            ledList.add("l6");
        }
        return ledList;
    }

    /**
     * CTM cards start with the three common names, and the two PEC values tested below add five
     * status LEDs, giving eight names in total.
     */
    private List<String> getCTMLEDs(CNEContainer neContainer) {
        ledList.clear();
        ledList.add("fail");
        ledList.add("ready");
        ledList.add("inuse");
        if (neContainer.getPropertyAsString("PEC").equals("NTK710AA") || neContainer.getPropertyAsString("PEC").equals("NTK710AB")) {
            ledList.add("activectm");
            ledList.add("l1syncstatus");
            ledList.add("pktsyncstatus");
            ledList.add("craftlinkstatus");
            ledList.add("craftlinkactivity");
        }
        return ledList;
    }

    /**
     * LED section of the tooltip: an optional additional-info line at the top, then one row per
     * LED, with each part hidden when there is nothing to show.
     */
    class LEDPane extends VBox {

        private final Line ledAddtionalInfoLine = createLine(0.0, 0.0, 200, 0.0, 1);
        private final Label ledAddtionalInfoData = new Label();

        private final Line ledStatusLine = createLine(0.0, 0.0, 200, 0.0, 1);
        private final VBox ledStatusDataBox = new VBox();
        /**
         * Rows whose shapes are currently registered with CFXFlashLED; they are kept so the next
         * refresh can unregister them.
         */
        private final Set<LEDInfoTTBox> ledStatusDataList = new HashSet<>();

        public LEDPane() {
            setAlignment(Pos.CENTER);
            ledAddtionalInfoData.setFont(Font.font("Verdana", 11));

            this.getChildren().addAll(
                ledAddtionalInfoLine,
                ledAddtionalInfoData,
                ledStatusLine,
                ledStatusDataBox);
        }

        /**
         * Rebuilds the LED rows from scratch, and the flash registrations for the old rows must be
         * removed before those rows are dropped.
         */
        public void setLEDStatusData(List<CLED> cleds, CNEContainer neContainer) {
            // Clearing the flash registrations first stops the shared flasher from driving shapes
            // that are no longer shown.
            clearTTFlashingLEDs();
            ledStatusDataBox.getChildren().clear();
            if(cleds != null && cleds.size() > 0) {
                ledStatusLine.setManaged(true);
                ledStatusLine.setVisible(true);
                boolean alignToolTipLeft = false;
                // With two or more LEDs each row is left-aligned with an indent, and a single LED
                // is centred.
                if (cleds.size() > 1) {
                    alignToolTipLeft = true; // several LEDs: align the tool tip info to the left
                }
                // Flashing LEDs are registered with the shared CFXFlashLED instance using the
                // row's shape and its base colour.
                CFXFlashLED flashLED = CFXFlashLED.getCfxFlashLED();
                for (CLED cled : cleds) {
                    CGraphicLED.Shape shape = cled.getGraphic().getProperty("Shape", CGraphicLED.Shape.class);
                    LEDInfoTTBox ledStates = new LEDInfoTTBox(shape);
                    if (ledStates != null) {
                        ledStates.setLEDStateInfo(alignToolTipLeft,cled);
                        if (cled.isFlashing()) {
                            ledStatusDataList.add(ledStates);
                            flashLED.addLedFlashObject(ledStates.getShape(), ledStates.getColor());
                        }
                        ledStatusDataBox.getChildren().add(ledStates.getBox());
                    }
                }
                // The spacer is used only for the two CTM PEC values that have eight LEDs; the
                // three-row check keeps the add at index 3 within range.
                if (isBlankSpaceRequiredInLEDToolTip(neContainer) && ledStatusDataBox.getChildren().size() >= 3) {
                    // Inserts a blank row after the third LED row, when at least three rows are
                    // present.
                    ledStatusDataBox.getChildren().add(3, new Label());
                }
            }else {
                ledStatusLine.setManaged(false);
                ledStatusLine.setVisible(false);
            }
        }

        /**
         * Unregisters every shape added by the previous setLEDStatusData call and empties the set;
         * it does nothing when no shape is flashing.
         */
        private void clearTTFlashingLEDs() {
            if (!ledStatusDataList.isEmpty()) {
                CFXFlashLED flashLED = CFXFlashLED.getCfxFlashLED();
                for (LEDInfoTTBox box : ledStatusDataList) {
                    flashLED.removeFlashLedObject(box.getShape());
                }
                ledStatusDataList.clear();
            }

        }

        /**
         * Returns true only for a CTM whose PEC property is one of the two values that getCTMLEDs
         * extends; null containers give false.
         */
        private boolean isBlankSpaceRequiredInLEDToolTip(CNEContainer neContainer) {
            if (neContainer != null && neContainer.isCTM() && (neContainer.getPropertyAsString("PEC").equals("NTK710AA") || neContainer.getPropertyAsString("PEC").equals("NTK710AB"))) {
                return true;
            }
            return false;
        }

        /**
         * The line and the label are laid out only for non-empty text, so a null or an empty
         * string hides both.
         */
        public void setLEDAdditionalInfo(String ledDisplay) {
            ledAddtionalInfoLine.setManaged((ledDisplay!= null && !ledDisplay.isEmpty()));
            ledAddtionalInfoLine.setVisible((ledDisplay!= null && !ledDisplay.isEmpty()));
            ledAddtionalInfoData.setManaged((ledDisplay!= null && !ledDisplay.isEmpty()));
            ledAddtionalInfoData.setVisible((ledDisplay!= null && !ledDisplay.isEmpty()));
            ledAddtionalInfoData.setText(ledDisplay);
        }

        }

    /**
     * One LED row: a small shape coloured like the LED, followed by a "name = state" label inside
     * an HBox.
     */
    class LEDInfoTTBox {

        private HBox box =  new HBox();
        Shape ledShape;
        private final Label ledStateText = new Label();
        protected Color     color;

        /**
         * The shape must exist before it is added to the box, so intializeLEDShape runs first; the
         * centred layout set here is replaced by setLEDStateInfo.
         */
        private LEDInfoTTBox(CGraphicLED.Shape ledType) {

            intializeLEDShape(ledType);

            ledStateText.setFont(Font.font("Verdana", 11));

            box.setAlignment(Pos.CENTER);
            box.setPadding(new Insets(3.0, 0.0, 0.0, 0.0));
            box.setSpacing(5.0);

            box.getChildren().addAll(this.ledShape,this.ledStateText);
        }

        /**
         * Maps the graphic shape type to a node about 14 pixels wide: triangle 14x12, rectangle
         * 14x9, rounded rectangle 14x9 with 7.2 arcs, and diamond 14x14.
         */
        public Shape intializeLEDShape(CGraphicLED.Shape ledType) {
            if (ledType != null) {
                if (ledType == CGraphicLED.Shape.TRIANGLE) {
                    // if the graphical representation is triangle
                    this.ledShape = new Polygon();
                    ((Polygon)this.ledShape).getPoints().addAll(new Double[] {
                        (double)7, (double)0,
                        (double)0, (double)12,
                        (double)14, (double)12 });

                }else if (ledType == CGraphicLED.Shape.RECTANGLE) {
                    // if the graphical representation is rectangle
                    this.ledShape = new Rectangle(0,0,14,9);

                }else if (ledType == CGraphicLED.Shape.CURVED_RECTANGLE) {
                    // if the graphical representation is rounded edges rectangle
                    this.ledShape = new Rectangle(0,0,14,9);
                    ((Rectangle)this.ledShape).setArcHeight(7.2);
                    ((Rectangle)this.ledShape).setArcWidth(7.2);

                }else if (ledType == CGraphicLED.Shape.DIAMOND) {
                    this.ledShape = new Polygon();
                    ((Polygon)this.ledShape).getPoints().addAll(new Double[] {
                        (double)7, (double)0,
                        (double)14, (double)7,
                        (double)7, (double)14,
                        (double)0, (double)7 });

                }
            }
            // A null type or any type not handled above falls back to a circle of radius 6.
            if(this.ledShape == null) {
                // by default round
                this.ledShape = new Circle(6);
            }
            return this.ledShape;
        }

        /**
         * The colour is stored even for unknown states, because setLEDStatusData passes it to the
         * flasher; the row alignment and indent depend on alignToolTipLeft.
         */
        public void setLEDStateInfo(boolean alignToolTipLeft, CLED cled) {
            String ledName = cled.getLEDName();
            Color color = CFXSLVPanelLED.getColor(cled);
            setColor(color);
            if (alignToolTipLeft) {
                this.box.setAlignment(Pos.CENTER_LEFT);
                this.box.setPadding(new Insets(3.0, 0.0, 0.0, 20));
                this.ledStateText.setText(ledName + " = " + cled.getLEDStateToolTipText());
            }else {
                this.box.setAlignment(Pos.CENTER);
                this.box.setPadding(new Insets(3.0, 0.0, 0.0, 0.0));
                this.ledStateText.setText(ledName + " = " + cled.getLEDStateToolTipText());
            }
            // An LED in an unknown state is filled with CUtil's unknown pattern instead of its
            // colour.
            if (cled.isLEDStateUnknown()) {
                this.ledShape.setFill(CUtil.getUnknownImagePattern());
            }else {
                this.ledShape.setFill(color);
            }
        }

        public Color getColor() {
            return color;
        }

        /**
         * Stores the base colour that setLEDStatusData hands to CFXFlashLED for flashing rows.
         */
        public void setColor(Color color) {
            this.color = color;
        }

        public HBox getBox() {
            return this.box;
        }

        public Shape getShape() {
            return this.ledShape;
        }
    }

}
