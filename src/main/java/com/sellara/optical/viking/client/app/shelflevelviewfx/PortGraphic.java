/*
 * Draws one port of a card in a slot as a sized rectangle and keeps its look and tooltip in step
 * with that port's alarms. The constructor works out from the slot's used pluggable ports whether
 * the port counts as visible and sets fill and outline from that. It then registers the graphic as
 * an alarm listener. Alarm notifications for the matching slot and port are moved onto the JavaFX
 * thread, where the border effect is reapplied and a new tooltip is built. Each tooltip build
 * reloads the four alarm counts, so the counts it shows are the ones loaded during that build.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import com.sellara.optical.viking.common.app.shelflevelviewfx.AlarmsChangeListner;
import com.sellara.optical.viking.common.app.shelflevelviewfx.PortGraphicI;

import java.util.ArrayList;

import javafx.application.Platform;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Label;
import javafx.scene.control.Tooltip;
import javafx.scene.effect.BlurType;
import javafx.scene.effect.DropShadow;
import javafx.scene.effect.Light;
import javafx.scene.effect.Lighting;
import javafx.scene.layout.HBox;
import javafx.scene.layout.StackPane;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.shape.Line;
import javafx.scene.shape.Rectangle;
import javafx.scene.text.Font;
import javafx.scene.text.TextAlignment;

public class PortGraphic extends Rectangle implements PortGraphicI,
        AlarmsChangeListner {
    double height;
    double width;
    /**
     * True only for a pluggable port type whose number is not in the slot's used pluggable list;
     * validate uses it to pick the fill and outline.
     */
    boolean visible;
    boolean filledVal;
    ShefLevelFxUtils slvFxUtils;
    String aid;
    int slotNo;
    int portNo;
    String portType;
    ArrayList<Integer> pluggedPortList;
    /**
     * Alarm counts shown in the tooltip, in the order critical, major, minor and warning;
     * initAlarms reloads them on every tooltip build.
     */
    int criticalCount = 0, majorCount = 0, minorCount = 0, warningCount = 0;
    Tooltip toolTip;
    protected TooltipManager tooltipManager;

    public PortGraphic(String id, ShefLevelFxUtils slvUtil, double w,
            double h, boolean filled, int slot, int port, String pType)

    {
        this.height = h;
        this.width = w;
        this.aid = id;
        this.slvFxUtils = slvUtil;
        this.filledVal = filled;
        this.slotNo = slot;
        this.portNo = port;
        this.portType = pType;

        this.setWidth(width);
        this.setHeight(height);
        // Must follow the field assignments above, because the check reads slvFxUtils and slotNo.
        // validate depends on the result, so it runs last.
        visible = isPortNotPlugged(portNo, portType);

        // From here on every alarm change reaches updateOnAlarmChange, which filters by slot and
        // port.
        slvFxUtils.getAlarmModel().registerAlarmsListner(this);
        validate();

    }

    @Override
    public int getPortNumber() {
        return portNo;
    }

    @Override
    public String getAid() {

        return aid;

    }

    @Override
    public void showPhotos(boolean showEm) {
        // Photo mode turns the rectangle into a faint white overlay with no outline. Turning it
        // off sets grey with a black outline, whatever plugged state validate worked out.
        if (showEm) {
            setFill(Color.WHITE);
            setOpacity(0.1);
            setStrokeWidth(1.0f);
            setStroke(null);

        } else {
            setFill(Color.GREY);
            setOpacity(1);
            setStrokeWidth(1.0f);
            setStroke(Color.BLACK);

        }
    }

    @Override
    public Node getNode() {
        // The tooltip is rebuilt first, which also reloads the alarm counts, before the utils
        // build the node to show for this slot and port.
        toolTip = getTooltip();
        return slvFxUtils.getPortAlarmBorderEffect(this,
                String.valueOf(slotNo), "0", String.valueOf(portNo));
    }

    private boolean isPortNotPlugged(int PortNo, String portType) {
        // The used pluggable port list for this slot is fetched once and cached. Only the
        // constructor calls this check, so later plug changes are not picked up.
        if (pluggedPortList == null) {
            pluggedPortList = slvFxUtils.getUsedPluggabelPorts(slotNo,
                    portType);

        }
        // Example: a pluggable type with used list [1, 2]. Port 2 gives false and is drawn
        // transparent, while port 4 gives true and gets a black outline. A non-pluggable type
        // always gives false.
        if (slvFxUtils.isPluggable(portType)) {
            if (pluggedPortList.contains(PortNo))
                return false;
            else {
                return true;
            }
        } else {
            return false;
        }

    }

    private void validate() {

        // A visible, filled port is grey and a visible, unfilled port is white; a port that is not
        // visible is transparent. The black outline is set only for visible ports.
        if (filledVal && visible)
            setFill(Color.GREY);
        else if (!visible) {
            setFill(Color.TRANSPARENT);
        } else
            setFill(Color.WHITE);

        if (visible) {
            setStroke(Color.BLACK);
        }

    }

    @Override
    public void updateOnAlarmChange(String type, int slot, int port) {
        // The alarm type is ignored; only a change for this exact slot and port triggers a redraw.
        if ((slot == slotNo) && (port == portNo)) {
            // Scene graph nodes must be changed on the JavaFX application thread, so calls from
            // any other thread are queued with runLater.
            if (Platform.isFxApplicationThread()) {
                updatePortGraphics();
            } else {
                Platform.runLater(new Runnable() {
                    @Override
                    public void run() {
                        updatePortGraphics();
                    }
                });

            }
        }

    }

    private void updatePortGraphics() {
        // Reapplies the alarm border for this slot and port; the returned node is not used here.
        slvFxUtils.getPortAlarmBorderEffect(this,
                String.valueOf(slotNo), "0", String.valueOf(portNo));
        toolTip = getTooltip();
    }

    @Override
    public void setAlarmCounts(int crit, int major, int minor, int warning) {
        criticalCount = crit;
        majorCount = major;
        minorCount = minor;
        warningCount = warning;

    }

    private void initAlarms() {
        // Expects at least four counts in the order critical, major, minor, warning; a shorter
        // array throws ArrayIndexOutOfBoundsException.
        int[] alarms = slvFxUtils.getPortAlarmCount(String.valueOf(slotNo),
                "0", String.valueOf(portNo));
        setAlarmCounts(alarms[0], alarms[1], alarms[2], alarms[3]);

    }

    protected Tooltip getTooltip() {

        ArrayList<String> portDetails = slvFxUtils.getUsedPluggabelPortsDetails(
                slotNo, portNo, portType);

        String pec = "Pec:  -";
        String ctype = "Ctype:  -";
        // Any non-empty details list must hold the PEC text at index 0 and the Ctype text at index
        // 1; otherwise the dash placeholders stay.
        if (portDetails.size() > 0) {
            pec = portDetails.get(0).toString();
            ctype = portDetails.get(1).toString();

        }
        // Counts are reloaded here so the count panes built below reflect the current alarms.
        initAlarms();

        Tooltip theTip = new Tooltip();
        theTip.setAutoHide(true);
        VBox tooltipPanel = new VBox();

        // light to add shadow

        Light.Distant light = new Light.Distant();
        light.setAzimuth(280.0);

        Lighting lighting = new Lighting();
        lighting.setLight(light);

        DropShadow shadow = new DropShadow();

        shadow.setInput(lighting);
        shadow.setOffsetX(10.0);
        shadow.setOffsetY(10.0);

        shadow.setRadius(5.0);
        shadow.setBlurType(BlurType.GAUSSIAN);

        shadow.setColor(Color.color(0.0, 0.0, 0.0, 0.85));

        // Layout from the top: the Ctype label, the PEC label with a 10 pixel bottom gap, a 200
        // pixel wide black divider, then the row of alarm count panes.
        Label ctypeInfo = new Label(ctype);
        ctypeInfo.setFont(Font.font("Verdana", 10));
        ctypeInfo.setPrefSize(200, 60);
        ctypeInfo.setAlignment(Pos.CENTER);
        ctypeInfo.setTextAlignment(TextAlignment.CENTER);

        // setup the properties that determine the colours for the shadow
        DropShadow dropShadow = new DropShadow();
        dropShadow.setRadius(5.0);
        dropShadow.setOffsetX(3.0);
        dropShadow.setOffsetY(3.0);
        dropShadow.setColor(Color.color(0.4, 0.5, 0.5));
        Label pecInfo = new Label(pec);
        pecInfo.setFont(Font.font("Verdana", 12));
        pecInfo.setPrefSize(200, 20);
        pecInfo.setAlignment(Pos.CENTER);
        VBox.setMargin(pecInfo, new Insets(0, 0, 10, 0));
        pecInfo.setTextAlignment(TextAlignment.CENTER);

        VBox topPane = new VBox();

        topPane.getChildren().add(ctypeInfo);
        topPane.getChildren().add(pecInfo);

        topPane.setPrefSize(200, 80);

        tooltipPanel.getChildren().add(topPane);
        Line divider = new Line();
        divider.setStartX(0);
        divider.setStartY(0);
        divider.setEndX(200);
        divider.setEndY(0);
        divider.setStrokeWidth(5);
        divider.setStroke(Color.BLACK);
        tooltipPanel.getChildren().add(divider);
        StackPane countsStackPane = new StackPane();
        HBox countsBox = new HBox();

        // Four panes are added left to right for critical, major, minor and warning; critical and
        // major use the same colour value.
        countsBox.setPrefSize(190, 36);// the area for counts

        // additing criticalcount
        CardGraphic.getAlarmPane(
                countsBox,
                "C",
                criticalCount,
                new Color(0.996078431372549, 0.00392156862745098,
                        0.00784313725490196, 1.0));

        // additing majorcount
        CardGraphic.getAlarmPane(
                countsBox,
                "M",
                majorCount,
                new Color(0.996078431372549, 0.00392156862745098,
                        0.00784313725490196, 1.0));

        // additing minorcount
        CardGraphic.getAlarmPane(
                countsBox,
                "m",
                minorCount,
                new Color(0.996078431372549, 0.6901960784313725,
                        0.00392156862745098, 1.0));

        // additing warning count
        CardGraphic.getAlarmPane(
                countsBox,
                "W",
                warningCount,
                new Color(0.996078431372549, 0.792156862745098,
                        0.00392156862745098, 1.0));

        countsStackPane.getChildren().add(countsBox);
        tooltipPanel.getChildren().add(countsStackPane);

        // The panel gets this drop shadow, and the tooltip also takes the ttip style class.
        tooltipPanel.setEffect(dropShadow);
        theTip.setGraphic(tooltipPanel);
        theTip.getStyleClass().add("ttip");
        return theTip;
    }

    @Override
    public void updateAlarmHighlight() {
        slvFxUtils.getPortAlarmBorderEffect(this,
                String.valueOf(slotNo), "0", String.valueOf(portNo));

    }

}
