/*
 * Builds a JavaFX panel that shows the facilities of a port or provisioned circuit pack as a tab
 * pane, with one table tab per facility rate. The constructor groups the facilities by rate and
 * fetches the equipment facility model. For each rate the equipment type declares, it gets column
 * descriptors from getColumnInfo, builds the empty table in createFacilityTable and fills the rows
 * in populateSLVFaclityTable, where setAlarmColor tints each row. The selected tab index is read
 * from and written back to a static field in C65Static, so every display built afterwards opens on
 * the tab last chosen. Row filling needs the viking field, which the constructor sets, whenever
 * bay IDs are supported.
 */
package com.sellara.optical.viking.client.ui.fx.c65.equipmentdetail.facility;

import com.sellara.optical.viking.client.app.shelflevelviewfx.SLVFacilityTableView;
import com.sellara.optical.viking.client.app.shelflevelviewfx.table.SLVFacilityRow;
import com.sellara.optical.viking.client.model.c65.C65CircuitPackProvisioned;
import com.sellara.optical.viking.client.model.c65.C65Port;
import com.sellara.optical.viking.client.model.c65.C65Static;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CAlarm;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.common.alarm.CFXAlarmUtil;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingFacilityI;
import com.jalnovel.optical.viking.equipment.VikingEquipment;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.geometry.Orientation;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.CheckBox;
import javafx.scene.control.Label;
import javafx.scene.control.ScrollBar;
import javafx.scene.control.SelectionMode;
import javafx.scene.control.Tab;
import javafx.scene.control.TabPane;
import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.scene.control.TableView;
import javafx.scene.control.TextField;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Font;
import javafx.util.Callback;

public class CFX65SLVFacilityDisplay extends BorderPane{
    private Viking viking;
    /**
     * Set only by the constructor. It stays false when the element is not a port or provisioned
     * circuit pack, or has no facilities, and in those cases no center content is added.
     */
    private boolean isFacilityAvailable =false;
    /**
     * Created lazily by getRefreshFacilityButton; the button made in createToolPanel is a separate
     * local instance, not this one.
     */
    private Button refreshFacility = null;

    /**
     * The element must be a CNEContainer or the panel stays empty; ne supplies the Viking object,
     * the bay ID support flag and, together with the container, the equipment facility model.
     */
    public CFX65SLVFacilityDisplay(CElement element, CNE ne ) {
        if (element instanceof CNEContainer) {
            CNEContainer neContainer = (CNEContainer) element;
            // Starts as the element itself; for a port it is replaced by the parent, so the
            // equipment model is looked up from the port's parent rather than from the port.
            CNEContainer pneContainer=  neContainer;
            viking = ne.getProperty("Object", Viking.class);
            boolean bayIdSupported = ne.isBayIDSupported();
            List<CAlarm> alarmList 		= (List) neContainer.getAlarms(true);
            EquipmentI equipment		= null;
            List<CFacility> facilities 	= null;

            if (neContainer instanceof C65Port) {
                facilities =((C65Port) neContainer).getElements(CFacility.class,true);
                equipment = neContainer.getProperty("Object", VikingEquipment.class);
                //get parent
                pneContainer = (CNEContainer)neContainer.getParent();
                // A port with no equipment object of its own falls back to its parent's equipment.
                if(equipment == null)
                    equipment = pneContainer.getProperty("Object", VikingEquipment.class);
            }else if (neContainer instanceof C65CircuitPackProvisioned) {
                facilities =((C65CircuitPackProvisioned) neContainer).getElements(CFacility.class, false);
                equipment = neContainer.getProperty("Object", VikingEquipment.class);
            }
            // facilities stays null for any container that is neither a C65Port nor a
            // C65CircuitPackProvisioned, so nothing is shown for those.
            if (facilities != null) {
                setFacilityAvailable(!facilities.isEmpty());
                if(isFacilityAvailable()) {
                    TabPane facilityTabPane = new TabPane();

                    /**
                     * Get Facility for the Port
                     */
                    Map<FacilityRateI,List<FacilityI>> samePortFacilityMap = arrangeFacilityByRate(facilities);
                    EquipmentFacilityModelI eqpFacModel = CFX65ShowEquipmentDetailUtility.getEquipmentModel(pneContainer,ne);
                    // Tabs follow the order of rates declared by the equipment type, not the map's
                    // order. A declared rate with no facilities gets no tab, and facilities whose
                    // rate is not declared here are never shown.
                    FacilityRateI[] facilityRates = equipment.getType().getAssociatedFacilityRate();
                    String portNumber = null;
                    for (FacilityRateI currentFacRate : facilityRates) {
                        List<FacilityI> theFacList = samePortFacilityMap.get(currentFacRate);
                        if (theFacList != null && !theFacList.isEmpty()) {
                            try {
                                // The port number is taken from the first facility of the rate,
                                // and any failure leaves it null. getColumnInfo only uses it as a
                                // second lookup attempt, so null is acceptable there.
                                portNumber = Integer.toString(theFacList.get(0).getId().getPort());
                            } catch (Exception e) {
                                portNumber = null;
                            }
                            SLVFacilityTableView slvFcFacilityTableView = createFacilityTable(equipment, currentFacRate, eqpFacModel, portNumber);
                            populateSLVFaclityTable(theFacList, equipment, slvFcFacilityTableView, currentFacRate, eqpFacModel, bayIdSupported, alarmList, portNumber);
                            Tab theTab = new Tab();
                            theTab.setStyle(" -fx-control-inner-background: DARKSALMON; ");
                            theTab.setClosable(false);
                            theTab.setContent(slvFcFacilityTableView);
                            theTab.setText(currentFacRate.getKey());
                            facilityTabPane.getTabs().add(theTab);
                        }
                    }
                    // Reopens the tab last picked in any facility display, because the index lives
                    // in a static field shared by all instances.
                    facilityTabPane.getSelectionModel().select(C65Static.CURRENT_FACILITY_DISPLAY_INDEX);
                    // Writes each new selection back to the shared static, so the next display
                    // built starts on the same tab index.
                    facilityTabPane.getSelectionModel().selectedIndexProperty().addListener(new ChangeListener<Number>() {
                        @Override
                        public void changed(ObservableValue<? extends Number> observable, Number oldValue, Number newValue) {
                            C65Static.CURRENT_FACILITY_DISPLAY_INDEX = newValue.intValue();
                        }
                    });
                    setCenter(facilityTabPane);
                }
            }
        }
    }

    /**
     * Creates the button on the first call and returns that same instance on later calls; its
     * handler body is empty, so clicking changes nothing.
     */
    public Button getRefreshFacilityButton() {
        if (refreshFacility == null) {
            refreshFacility = new Button("Refresh Facility");
            // The button currently has no action.
            refreshFacility.setOnAction(new EventHandler<ActionEvent>() {

                @Override
                public void handle(ActionEvent me) {
                }
            });
        }
        return refreshFacility;
    }

    /**
     * The panel holds the tool panel on its right side.
     */
    private BorderPane createUpperPanel(CNEContainer neContainer) {
        BorderPane mainPanel = new BorderPane();
        mainPanel.setRight(createToolPanel());
        return mainPanel;
    }

    /**
     * The Panel shows Selected Equipment String.
     */
    private HBox createEquipmentInfoPanel(CNEContainer neContainer) {
        // For a port the label joins parent and port, so a parent string "A" and a port string "B"
        // give "A --> B"; any other container shows only its own string.
        String displayStr ="";
        if (neContainer instanceof C65Port)
                displayStr = neContainer.getParent().getDisplayString() + " --> " + neContainer.getDisplayString();
        else
            displayStr = neContainer.getDisplayString();

        HBox equipmentInfo = new HBox();
        equipmentInfo.setAlignment(Pos.CENTER);
        Label info = new Label(displayStr);
        info.setAlignment(Pos.CENTER);
        equipmentInfo.getChildren().add(info);
        return equipmentInfo;
    }

    /**
     * This method returns the panel which consists of Facility Auto Refresh
     * check box and Refresh Facility button.
     */
    private HBox createToolPanel() {
        HBox toolBox = new HBox();
        toolBox.setSpacing(5);
        toolBox.setAlignment(Pos.CENTER_RIGHT);
        CheckBox chkAutoRefresh = new CheckBox("Facility Auto Refresh");
        // This local button hides the field of the same name and is a new instance each call, so
        // it is not the button returned by getRefreshFacilityButton.
        Button refreshFacility = new Button("Refresh Facility");
        toolBox.getChildren().add(chkAutoRefresh);
        toolBox.getChildren().add(refreshFacility);
        return toolBox;
    }

    /**
     * This method builds a box showing the number of critical, major, minor
     * and warning alarms for the Equipment in Textfields.
     * @param neContainer container element
     */
    private HBox createAlarmPanel(CNEContainer neContainer) {
        int criticalCount = neContainer.getSeverityCount(CAlarm.Severity.Critical, true);
        int majorCount = neContainer.getSeverityCount(CAlarm.Severity.Major, true);
        int minorCount = neContainer.getSeverityCount(CAlarm.Severity.Minor, true);
        int WarningCount = neContainer.getSeverityCount(CAlarm.Severity.Warning, true);
        HBox countsBox = new HBox();
        countsBox.setAlignment(Pos.CENTER_LEFT);
        countsBox.setSpacing(5);
        // Fields appear in severity order C, M, m, w; a severity with a zero count adds nothing,
        // so the box can end up empty.
        addAlarmPanel(criticalCount, countsBox, "C", CFXAlarmUtil.getCSSColorCritical());
        addAlarmPanel(majorCount, countsBox, "M", CFXAlarmUtil.getCSSColorMajor());
        addAlarmPanel(minorCount, countsBox, "m", CFXAlarmUtil.getCSSColorMinor());
        addAlarmPanel(WarningCount, countsBox, "w", CFXAlarmUtil.getCSSColorWarning());
        return countsBox;
    }

    /**
     * Adds a field only for a positive count; for example, a count of 3 with "M" gives a field
     * reading "3 M" on the major colour.
     */
    private void addAlarmPanel(int count, HBox countsBox, String alarmCat, String color) {
        if (count > 0) {
            TextField text = new TextField(count + " " + alarmCat);
            text.setMaxWidth(50);
            text.setAlignment(Pos.CENTER);
            text.setEditable(false);
            // Disabling the field blocks interaction. The opacity in the style below counters the
            // dimming that JavaFX applies to disabled controls, so the colour stays fully visible.
            text.setDisable(true);
            text.setFont(Font.font("Verdana", 12));
            text.setStyle("-fx-opacity: 1.0; -fx-background-color: " + color + ";");
            countsBox.getChildren().add(text);
        }
    }

    /**
     * Arrange the list of facility by rate. The hash key rate enum and the
     * value contains list of facilities associated with the rate.
     * @param list list CFacility
     */
    private Map<FacilityRateI, List<FacilityI>> arrangeFacilityByRate(List<CFacility> list) {
        // Each CFacility must carry a FacilityI under "Object". Within each rate's list,
        // facilities keep their input order, and grouping relies on the rate's equals and hashCode
        // because a HashMap is used.
        Map<FacilityRateI, List<FacilityI>> map = new HashMap<FacilityRateI, List<FacilityI>>();
        for (CFacility fac : list) {
            FacilityI facility      = fac.getProperty("Object", FacilityI.class);
            FacilityRateI rate      = facility.getRate();
            List<FacilityI> facilityList    = map.get(rate);
            if (facilityList == null) {
                // The first facility seen for a rate creates that rate's list; later ones are
                // appended.
                facilityList = new ArrayList<FacilityI>();
                facilityList.add(facility);
                map.put(rate, facilityList);
            } else
                facilityList.add(facility);
        }
        return map;
    }

    /**
     * Makes one column per descriptor from getColumnInfo, using the column index as the column id.
     * Only column 0, which holds the AID, gets the custom cell renderer and a minimum width of
     * 150.
     */
    private SLVFacilityTableView createFacilityTable(EquipmentI equipment, FacilityRateI facRate, EquipmentFacilityModelI eqpFacModel, String portNumber) {
        SLVFacilityTableView slvFcFacilityTableView = new SLVFacilityTableView();
        List<Object> columnInfo = getColumnInfo(equipment, facRate, eqpFacModel, portNumber);
        int columnCount = columnInfo.size();
        for (int column = 0; column < columnCount; column++) {
            // String concatenation turns the descriptor into its string form for the title, giving
            // "null" for a null entry.
            String columnTitle = columnInfo.get(column) + "";
            TableColumn newColumn = new TableColumn();
            if (column == 0) {
                newColumn.setMinWidth(150);
                newColumn.setCellFactory(new Callback<TableColumn<SLVFacilityRow, String>, TableCell<SLVFacilityRow, String>>() {
                    @Override
                    public TableCell<SLVFacilityRow, String> call(TableColumn<SLVFacilityRow, String> param) {
                        return new CFX65FacilityTableAIDCellRenender();
                    }
                });
            }
            // The id String.valueOf(column) must match the keys that populateSLVFaclityTable
            // passes to setValue, or cells will not find their values.
            slvFcFacilityTableView.addColumn(newColumn, String.valueOf(column), columnTitle);
        }
        slvFcFacilityTableView.getSelectionModel().setSelectionMode(SelectionMode.SINGLE);
        return slvFcFacilityTableView;
    }

    /**
     * Picks the first ".scroll-bar" node with the given orientation, or returns null when none is
     * found. lookupAll only finds nodes after the table's skin has built them, and each match is
     * cast to ScrollBar.
     */
    private ScrollBar findScrollBar(TableView<?> table, Orientation orientation) {
        Set<Node> set = table.lookupAll(".scroll-bar");
        for (Node node : set) {
            ScrollBar bar = (ScrollBar) node;
            if (bar.getOrientation() == orientation) {
                return bar;
            }
        }
        return null;
    }

    /**
     * Tries four sources in order and stops at the first non-null result: model column data
     * without a port, model column data with the port, OTN display parameters for the equipment,
     * and OTN display parameters with no equipment. Exceptions from the first two count as no
     * data; the result can still be null.
     */
    private List<Object> getColumnInfo(EquipmentI equipment, FacilityRateI facRate, EquipmentFacilityModelI eqpFacModel, String portNumber) {
        List<Object> columnInfo = null;
        try {
            columnInfo = eqpFacModel.getFacilityColumnData(equipment, facRate, null);
        } catch (Exception e) {
            columnInfo = null;
        }
        if (columnInfo == null) {
            try {
                columnInfo = eqpFacModel.getFacilityColumnData(equipment, facRate, portNumber);
            } catch (Exception e) {
                columnInfo = null;
            }
        }
        // The carrier equipment is looked up by the equipment's id and is used only by the two OTN
        // fallbacks below.
        EquipmentI carrierEquipment = eqpFacModel.getCarrierEquipment(equipment.getId());
        if (columnInfo == null)
            columnInfo = (List) eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, equipment, facRate);
        if (columnInfo == null)
            columnInfo = (List) eqpFacModel.getOTNDataWrapper().getFacilityDisplayParameters(carrierEquipment, null, facRate);
        return columnInfo;
    }

    /**
     * Ranks warning 1, minor 2, major 3 and critical 4, and only a higher rank replaces the
     * colour, so alarm order doesn't matter. For example, minor then critical then major ends
     * critical. Alarms match only on an exact AID string, and a row with no matching alarm keeps
     * its default colour.
     */
    private void setAlarmColor(List<CAlarm> alarmList, FacilityI facility, SLVFacilityRow row) {
        VikingFacility vikFacility = (VikingFacility) facility;
        String facilityAID = vikFacility.getAID();
        int worstRank = 0;
        //for  each facility in every row, loop through to find if match:
        for (CAlarm alarm : alarmList) {
            /** check if the AID (unit raw property) matches the list of alarms */
            CAID aid = alarm.getProperty("Unit Raw", CAID.class);
            String alarmAID = aid.getAIDOriginal();

            if (facilityAID.equals(alarmAID)) {
                // Warning takes its colour from the alarm's own severity, while the other ranks
                // use fixed severity colours.
                if (alarm.isWarning() && worstRank < 1)  { row.setAlarmColor(CFXAlarmUtil.getColor(alarm.getSeverity())); worstRank = 1; }
                if (alarm.isMinor() && worstRank < 2)    { row.setAlarmColor(CFXAlarmUtil.getColorMinor()); worstRank = 2; }
                if (alarm.isMajor() && worstRank < 3)    { row.setAlarmColor(CFXAlarmUtil.getColorMajor()); worstRank = 3; }
                if (alarm.isCritical() && worstRank < 4) { row.setAlarmColor(CFXAlarmUtil.getColorCritical()); worstRank = 4; }
            }
        }
    }
    /**
     * Recomputes the column descriptors the same way createFacilityTable does, so values and
     * columns line up by index. Each facility becomes one row holding the facility, its alarm
     * colour and one value per column, keyed by index. A null table skips all of it.
     */
    private void populateSLVFaclityTable(List<FacilityI> theFacList, EquipmentI eqp, SLVFacilityTableView slvFacilityTableView, FacilityRateI facRate, EquipmentFacilityModelI eqpFacModel, boolean bayIdSupported, List<CAlarm> alarmList, String portNumber) {

        List<SLVFacilityRow>    tableViewDataBackingModel = new ArrayList<SLVFacilityRow>();
        if (slvFacilityTableView != null) {
            List<Object> columnInfo = getColumnInfo(eqp, facRate, eqpFacModel, portNumber);
            //get list of facilities
            for (int rowNum = 0; rowNum < theFacList.size(); rowNum++) {
                SLVFacilityRow nextFacilityRow = new SLVFacilityRow();
                nextFacilityRow.setCurrFac(theFacList.get(rowNum));
                setAlarmColor(alarmList, theFacList.get(rowNum), nextFacilityRow);
                for (int colNum = 0; colNum < columnInfo.size(); colNum++) {
                    nextFacilityRow.addColumn(String.valueOf(colNum));

                    // Every descriptor must be a ConstantI; its key names the facility attribute
                    // whose value fills this column.
                    String columnName = ((ConstantI) columnInfo.get(colNum)).getKey();
                    Object value = theFacList.get(rowNum).getAttributes().getPropertyValue(columnName);
                    // check if the current property to display is AID.
                    if (colNum == 0) {
                        // ADJ family: AID is built from the id type and the id
                        if (theFacList.get(rowNum).getFamily() == VikingFacilityI.ADJ) {
                            StringBuilder buf = new StringBuilder();
                            buf.append(theFacList.get(rowNum).getId().getType());
                            buf.append("-");
                            buf.append(theFacList.get(rowNum).getId().toString());
                            value = buf.toString();
                        } else {
                            // Facilities outside the ADJ family use their own string form as the
                            // AID.
                            value = theFacList.get(rowNum).toString();
                        }
                        // When bay IDs are supported, the Viking object appends bay data to the
                        // AID; this uses the viking field set in the constructor.
                        if (bayIdSupported)
                            value = viking.appendBayIdForEvents(value.toString());
                    }

                    // Providing Bay details for far-end addresses
                    if (bayIdSupported && value != null) {
                        // Far-end address columns are rewritten with bay and shelf details from
                        // the Viking object, using a shelf position that the utility derives from
                        // the column name and facility; INPOWSRC passes a fixed position instead.
                        if ("PROVFEADDR".equals(columnName) || "DISCFEADDR".equals(columnName)) {
                            value = viking.getTidDetailsWithBayShelf(value.toString(), EquipmentAndFacilityUtil.getLogicalShelfPositionInFEADDRFormatFromEnd(columnName, theFacList.get(rowNum)));
                        } else if ("INPOWSRC".equals(columnName))
                            value = viking.getTidDetailsWithBayShelf(value.toString(), 3);

                        if ("PADDRFORM".equals(columnName) || "DADDRFORM".equals(columnName))
                            value = EquipmentAndFacilityUtil.addBayToFarEndAddressFormat(value);
                    }
                    // Missing attribute values are shown as "-" so that every cell has text.
                    if (value != null)
                        nextFacilityRow.setValue(String.valueOf(colNum), value.toString());
                    else
                        nextFacilityRow.setValue(String.valueOf(colNum), "-");
                }
                /**  row has to be added to the list - after completing the column work!! */
                tableViewDataBackingModel.add(nextFacilityRow);
            }
            /** finish setting up the table with columns and rows added */
            slvFacilityTableView.setData(tableViewDataBackingModel);
        }
    }

    public boolean isFacilityAvailable() {
        return isFacilityAvailable;
    }

    public void setFacilityAvailable(boolean isFacilityAvailable) {
        this.isFacilityAvailable = isFacilityAvailable;
    }

}
