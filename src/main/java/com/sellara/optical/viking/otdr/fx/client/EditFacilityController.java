/*
 * A JavaFX controller for a dialog, hosted in a Swing JBusyDialog, that edits the OTDR settings of
 * one or more facilities: trace type, maximum acquisition time, pulse and distance. The FXML
 * loader calls initialize first, which builds the acquisition-time listener, and init then fills
 * the fields and attaches that listener and those on pulse, distance and trace type. Each listener
 * rebuilds the dependent choices and then enables or disables OK and Apply through isEditBlocked.
 * With one facility the fields start from its stored properties, snapped to allowed list entries;
 * with several they start at the "<No change>" sentinel. editData copies the facilities with the
 * edited values and passes them to the adapter, and Swing-side work such as dispose, busy state
 * and help runs through SwingUtilities.invokeLater.
 */
package com.sellara.optical.viking.otdr.fx.client;

import com.sellara.optical.viking.otdr.common.OtdrConstants.TraceType;
import com.sellara.optical.viking.otdr.common.OtdrLogic;
import com.sellara.optical.viking.otdr.fx.common.OtdrFXUtil;
import com.sellara.optical.viking.otdr.fx.common.OtdrFacility;
import com.jalnovel.tnui.help.HelpSystem;
import com.jalnovel.tnui.widgets.JBusyDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javafx.beans.value.ChangeListener;
import javafx.beans.value.ObservableValue;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.fxml.FXML;
import javafx.scene.control.Button;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.control.TextField;
import javafx.scene.control.Tooltip;

import javax.swing.SwingUtilities;

/**
 * A facility edit dialog controller class.
 */
public class EditFacilityController {

    /**
     * Injected by the FXML loader. Pulse and distance hold numeric strings, or the "<No change>"
     * sentinel when several facilities are edited.
     */
    @FXML private ComboBox<TraceType> traceType;
    @FXML private TextField maxAquisitionTime;
    @FXML private Label distanceLabel;
    @FXML private ComboBox<String> distance;
    @FXML private Label pulseLabel;
    @FXML private ComboBox<String> pulse;

    @FXML private Button okButton;
    @FXML private Button cancelButton;
    @FXML private Button applyButton;
    @FXML private Button helpButton;

    /**
     * Receives the edited facility copies from editData, along with a flag telling OK apart from
     * Apply.
     */
    private OtdrFxViewAdapter adapter;

    /**
     * Set only when exactly one facility is edited and null otherwise; the trace-type listener
     * uses this null check to pick its multi-facility branch.
     */
    private OtdrFacility facility;
    /**
     * The Swing wrapper that is disposed, set busy and used as the help parent, always from the
     * Swing event thread.
     */
    private JBusyDialog editDialog;

    /**
     * Trace-type choices for shelves that are not T-series; T-series shelves get the list below
     * without GO_NOGO.
     */
    private final ObservableList<TraceType> traceTypeList=
            FXCollections.observableArrayList(TraceType.SHORT,TraceType.LONG,TraceType.GO_NOGO);

    private final ObservableList<TraceType> traceTypeListTSeries=
            FXCollections.observableArrayList(TraceType.SHORT,TraceType.LONG);

    /**
     * Static, so every controller instance shares these lists. clearPulse replaces both with fresh
     * copies on each trace-type change, which drops any "<No change>" entry that was added to
     * them.
     */
    private static ObservableList<String> goNoGoPulseValues = FXCollections.observableArrayList(OtdrFXUtil.goNoGoPulseValues);
    private static ObservableList<String> goNoGoDistanceValues = FXCollections.observableArrayList(OtdrFXUtil.goNoGoDistanceValues);
    /**
     * Keeps a text field to unsigned-looking integer text: an edit that does not parse, or that
     * exceeds the bound, is reverted to the previous text. A valid edit re-evaluates whether OK
     * and Apply may be enabled.
     */
    private class TextFieldListener implements ChangeListener<String>{

        private TextField textField;
        private int upperBound;
        /**
         * Stays false when the single-argument constructor is used, so no upper limit applies.
         */
        private boolean validateBounds=false;

        @Override
        public void changed(ObservableValue<? extends String> observable,
                String oldValue, String newValue) {

            long value=-1;
            try{

                // Integer.parseInt also rejects values outside int range, so an entry such as an
                // 11-digit number takes the invalid-character path below.
                value = Integer.parseInt(newValue);

                // With an upper bound of 120, typing "121" over "12" reverts the field to "12".
                if(validateBounds && value  > upperBound){
                    // set selected value to its pre-click value
                    textField.setText(oldValue);
                    return;
                }

            }catch(NumberFormatException nfe){
                // an invalid character has been entered

                if(newValue.equals("")){
                    //if user has cleared the text field then don't prevent it
                    //otherwise this will lead to a bad user experience
                    textField.setText(newValue);
                    // An empty field is left empty and OK and Apply are disabled, even if pulse or
                    // distance were edited, until another change re-evaluates isEditBlocked.
                    disableOkApplyButton(true);
                    return;
                }

                // check if the previous value was not a number
                // if so clear the field
                try{
                    // Reverting only makes sense when the previous text was a number. If it was
                    // not, for example a non-numeric initial value, the field is cleared instead.
                    Integer.parseInt(oldValue);
                }catch(NumberFormatException nfe1){
                    textField.setText("");
                    disableOkApplyButton(true);
                    return;
                }

                //else pressed key must be invalid so ignore it
                textField.setText(oldValue);
                return;
            }
            // Writes back the normalized number, so "007" becomes "7". Writing a different string
            // fires this listener again with the normalized text.
            textField.setText(Long.toString(value));
            if(!isEditBlocked()){
                disableOkApplyButton(false);
            }else{
                disableOkApplyButton(true);
            }
        }

        /**
         * Rejects a null field, because every branch of changed writes back to it.
         */
        public TextFieldListener(TextField textFiled){
            if(textFiled == null){
                throw new IllegalArgumentException("TextField cannot be null");
            }
            this.textField=textFiled;
        }

        public TextFieldListener(TextField textField, int upperBound){
            this(textField);
            this.upperBound=upperBound;
            this.validateBounds=true;
        }
    }

    /**
     * Created in initialize and attached to the acquisition-time text property at the end of init.
     */
    TextFieldListener maxAquistionTimeListener;

    /**
     * The facilities passed to init. Element 0's AID chooses the OTDRCFG or standard value sets
     * and the acquisition-time limit for all of them.
     */
    List<OtdrFacility> facilities;

    /**
     * Only re-evaluates the buttons. It is detached while code repopulates the distance list, so
     * that intermediate values do not toggle OK and Apply.
     */
    private ChangeListener<String> distanceListener = new ChangeListener<String>() {
        @Override
        public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
            if(!isEditBlocked()){
                disableOkApplyButton(false);
            }else{
                disableOkApplyButton(true);
            }
        }
    };

    /**
     * On a user-visible pulse change, rebuilds the distance choices for the current trace type and
     * selects the first one. A null or empty value is ignored, which happens while clearPulse
     * empties the pulse list.
     */
    private ChangeListener<String> pulseValueListener = new ChangeListener<String>() {
        @Override
        public void changed(ObservableValue<? extends String> observable, String oldValue, String newValue) {
            TraceType trace = traceType.getValue();
            if(!( newValue != null && !newValue.isEmpty() )){
                return;
            }
            // Detached so that setItems and setValue below do not re-evaluate the buttons midway;
            // the buttons are evaluated once at the end.
            distance.valueProperty().removeListener(distanceListener);
            if("<No change>".equalsIgnoreCase(newValue)){
                // A "<No change>" pulse leaves "<No change>" as the only distance choice.
                distance.setItems(FXCollections.<String>observableArrayList());
                addDistanceToNoChange();
                distance.getSelectionModel().select("<No change>");
            } else {
                if (TraceType.SHORT.equals(trace)) {
                    // For example, a standard facility with pulse "1000" gets 8000, 16000, 20000
                    // and 32000, and 8000 is selected.
                    distance.setItems(getShortDistanceForSelectedShortPulse(newValue, OtdrLogic.isOTDRCFGFacility((String) facilities.get(0).getProperty("AID"))));
                    distance.setValue(getShortDistanceForSelectedShortPulse(newValue, OtdrLogic.isOTDRCFGFacility((String) facilities.get(0).getProperty("AID"))).get(0));
                } else if (TraceType.LONG.equals(trace)) {
                    // For example, a standard facility with long pulse "10000" gets 32000, 64000
                    // and 128000, and 32000 is selected.
                    distance.setItems(getLongDistanceForSelectedLongPulse(newValue, OtdrLogic.isOTDRCFGFacility((String) facilities.get(0).getProperty("AID"))));
                    distance.setValue(getLongDistanceForSelectedLongPulse(newValue, OtdrLogic.isOTDRCFGFacility((String) facilities.get(0).getProperty("AID"))).get(0));
                } else if (TraceType.GO_NOGO.equals(trace)) {
                    distance.setItems(goNoGoDistanceValues);
                    distance.setValue(goNoGoDistanceValues.get(0));
                }
                // In multi-facility mode the pulse list carries the sentinel, so "<No change>"
                // stays selectable for distance after a real pulse is chosen. In the go/no-go case
                // this adds to the shared static list.
                if(pulse.getItems().contains("<No change>")){
                    addDistanceToNoChange();
                }
            }
            distance.valueProperty().addListener(distanceListener);

            if(!isEditBlocked()){
                disableOkApplyButton(false);
            }else{
                disableOkApplyButton(true);
            }
        }
    };

    /**
     * Adds the sentinel at the end only if it is not already present, so repeated calls leave a
     * single entry.
     */
    private void addDistanceToNoChange(){
        if(distance != null && distance.getItems() != null && !distance.getItems().contains("<No change>")){
            distance.getItems().add("<No change>");
        }
    }

    /**
     * Anything that needs to init after FXML parsing belongs here
     */
    @FXML
    public void initialize(){
        // Maximum acquisition time text above 120 is refused as it is typed.
        maxAquistionTimeListener = new TextFieldListener(maxAquisitionTime,
                120);
    }

    //Check if the user modifies any field in the dialog
    protected boolean isEditBlocked(){
        boolean result = true;
        String newMaxAqsTime=null;
        String newPulse=null;
        String newDistance=null;
        newMaxAqsTime = maxAquisitionTime.getText();
        newPulse = pulse.getValue();
        newDistance = distance.getValue();
        // A non-empty time is parsed and checked against the limit for the first facility's AID.
        // If it fails, the dialog stays blocked whatever else changed.
        if(!"".equals(newMaxAqsTime) && !OtdrLogic.isValidMaximumAquisitionTime(Integer.parseInt(newMaxAqsTime),(String) facilities.get(0).getProperty("AID"))){
            return result;
        }
        if(facilities.size()==1){
            if("".equals(newMaxAqsTime)){
                return result;
            }
            String oldMxAqsTime = (String) facility.getProperty("Max Acquisition Time(s)");
            String oldPulse=null;
            String oldDistance=null;
            // GO_NOGO is compared against the short pulse and distance properties, matching where
            // editData stores it.
            if(isTraceTypeOfShort()){
                oldDistance = (String) facility.getProperty("Short Distance(m)");
                oldPulse = (String) facility.getProperty("Short Pulse(ns)");
            }
            else{
                oldDistance = (String) facility.getProperty("Long Distance(m)");
                oldPulse = (String) facility.getProperty("Long Pulse(ns)");
            }

            // For example, with stored values 60/100/8000 and the time changed to 90, the first
            // comparison differs and the dialog is unblocked. A null pulse or distance keeps it
            // blocked.
            if(newDistance!=null && newPulse!=null){
                if(!oldMxAqsTime.equals(newMaxAqsTime) ||
                        !oldDistance.equals(newDistance) ||
                        !oldPulse.equals(newPulse)){
                    result=false;
                }
            }
            else{
                result = true;
            }
        }
        else if(!("".equals(newMaxAqsTime)) || isValidValueEdited(newPulse) || isValidValueEdited(newDistance)){
            result = false;
        }
        return result;
    }

    /**
     * Treats GO_NOGO as short, so go/no-go choices read and write the short pulse and distance
     * properties.
     */
    private boolean isTraceTypeOfShort(){
        if(TraceType.SHORT.equals(traceType.getValue()) || TraceType.GO_NOGO.equals(traceType.getValue())){
            return true;
        }
        return false;
    }
    /**
     * Initialize the edit dialog.
     *
     * @param adapter Adapter to communicate with the application.
     * @param facilities Facilities to edit.
     * @param editDialog Swing dialog wrapper for this panel.
     * @param isTseriesShelf Whether the shelf is a T-series shelf.
     */
    public void init(OtdrFxViewAdapter adapter, List<OtdrFacility> facilities, JBusyDialog editDialog, boolean isTseriesShelf){
        this.adapter = adapter;

        this.editDialog=editDialog;

        this.facilities=facilities;

        // Both shelf types start on SHORT. This value is set before the trace-type listener is
        // added, so it does not run that listener.
        if(!isTseriesShelf){
            traceType.setItems(traceTypeList);
            traceType.setValue(TraceType.SHORT);
        } else {
            traceType.setItems(traceTypeListTSeries);
            traceType.setValue(TraceType.SHORT);
        }

        //Initialize values of fields in the dialog with values of facility
        if(facilities!=null && !facilities.isEmpty()){
            if(facilities.size()==1){
                facility = facilities.get(0);
                maxAquisitionTime.setText((String) facility.getProperty("Max Acquisition Time(s)"));
                boolean isOtdrcfgFacility = OtdrLogic.isOTDRCFGFacility((String) facility.getProperty("AID"));
                pulse.setItems(OtdrFXUtil.getShortPulseValues(isOtdrcfgFacility));
                // Selects the stored short pulse, or snaps it to the next allowed step. The
                // distance list below is then derived from that selected pulse.
                setShortPulse();

                distance.setItems(getShortDistanceForSelectedShortPulse(pulse.getSelectionModel().getSelectedItem(), OtdrLogic.isOTDRCFGFacility((String) facility.getProperty("AID"))));
                setShortDistance();
                maxAquisitionTime.setTooltip(new Tooltip(OtdrLogic.setToolTipForMaxAcquisitionTime((String) facility.getProperty("AID"))));
                // Snapping can make the initial values differ from the stored ones. For example, a
                // stored short pulse of 50 is shown as "100", so OK and Apply start enabled.
                if(!isEditBlocked()){
                    disableOkApplyButton(false);
                }else{
                    disableOkApplyButton(true);
                }
            }else{

                // The time field is left as loaded, with no stored value. The pulse choices come
                // from the first facility, and both combos start on the sentinel, so nothing
                // changes unless the user picks a value.
                pulse.setItems(OtdrFXUtil.getShortPulseValues(OtdrLogic.isOTDRCFGFacility((String) facilities.get(0).getProperty("AID"))));
                maxAquisitionTime.setTooltip(new Tooltip(OtdrLogic.setToolTipForMaxAcquisitionTime((String) facilities.get(0).getProperty("AID"))));

                addPulseToNoChange();
                pulse.getSelectionModel().select("<No change>");
                addDistanceToNoChange();
                distance.getSelectionModel().select("<No change>");

            }
        }
        if(facility!=null){
        }

        // Rebuilds pulse and distance for the newly chosen trace type. It resets a single facility
        // to its stored values, or several facilities to "<No change>".
        traceType.valueProperty().addListener(new ChangeListener<TraceType>(){

            @Override
            public void changed(ObservableValue<? extends TraceType> arg0, TraceType arg1,
                    TraceType arg2) {

                TraceType trace=traceType.getValue();

                // clear pulse value
                clearPulse();

                if (null!=facility){
                    // Changing the trace type discards any typed acquisition time and restores the
                    // stored one.
                    maxAquisitionTime.setText((String) facility.getProperty("Max Acquisition Time(s)"));

                    if(TraceType.SHORT.equals(trace)){

                        pulse.setItems(OtdrFXUtil.getShortPulseValues(OtdrLogic.isOTDRCFGFacility((String) facility.getProperty("AID"))));
                        setShortPulse();

                        distance.setItems(getShortDistanceForSelectedShortPulse(pulse.getSelectionModel().getSelectedItem(), OtdrLogic.isOTDRCFGFacility((String) facility.getProperty("AID"))));
                        setShortDistance();
                    }

                    else if(TraceType.LONG.equals(trace)){
                        pulse.setItems(OtdrFXUtil.getLongPulseValues(OtdrLogic.isOTDRCFGFacility((String) facility.getProperty("AID"))));
                        // For example, a stored long pulse of 5000 snaps to "10000", giving
                        // distances 32000, 64000 and 128000, and a stored long distance of 50000
                        // then selects 64000.
                        setLongPulse();
                        distance.setItems(getLongDistanceForSelectedLongPulse(pulse.getSelectionModel().getSelectedItem(), OtdrLogic.isOTDRCFGFacility((String) facility.getProperty("AID"))));
                        setLongDistance();
                    }
                    else if(TraceType.GO_NOGO.equals(trace)){
                        pulse.setItems(goNoGoPulseValues);
                        pulse.setValue(goNoGoPulseValues.get(0));
                        distance.setItems(goNoGoDistanceValues);
                        distance.setValue(goNoGoDistanceValues.get(0));
                    }
                }

                else if(facilities.size()>1){
                    if(TraceType.SHORT.equals(trace)){
                        pulse.setItems(OtdrFXUtil.getShortPulseValues(OtdrLogic.isOTDRCFGFacility((String) facilities.get(0).getProperty("AID"))));
                        addPulseToNoChange();
                        pulse.getSelectionModel().select("<No change>");
                        distance.getItems().clear();
                        addDistanceToNoChange();
                        distance.getSelectionModel().select("<No change>");
                    }
                    else if(TraceType.LONG.equals(trace)){
                        pulse.setItems(OtdrFXUtil.getLongPulseValues(OtdrLogic.isOTDRCFGFacility((String) facilities.get(0).getProperty("AID"))));
                        addPulseToNoChange();
                        pulse.getSelectionModel().select("<No change>");
                        distance.getItems().clear();
                        addDistanceToNoChange();
                        distance.getSelectionModel().select("<No change>");
                    }else if(TraceType.GO_NOGO.equals(trace)){

                        // Go/no-go adds no sentinel to pulse, so the first go/no-go values are
                        // preselected and count as an edit.
                        pulse.setItems(goNoGoPulseValues);
                        pulse.setValue(goNoGoPulseValues.get(0));

                        distance.setItems(goNoGoDistanceValues);
                        distance.setValue(goNoGoDistanceValues.get(0));
                    }

                }
                if(!isEditBlocked()){
                    disableOkApplyButton(false);
                }else{
                    disableOkApplyButton(true);
                }



                // Pairs with the removal in clearPulse, so each listener stays registered once
                // after every trace-type change.
                pulse.valueProperty().addListener(pulseValueListener);
                distance.valueProperty().addListener(distanceListener);
            }

        });

        // Listeners are attached only after all programmatic setup above, so initial population
        // does not trigger them.
        maxAquisitionTime.textProperty().addListener(maxAquistionTimeListener);
        pulse.valueProperty().addListener(pulseValueListener);
        distance.valueProperty().addListener(distanceListener);
    }

    /**
     * Must run before repopulating the pulse list: it detaches both value listeners, which the
     * caller must re-add.
     */
    private void clearPulse() {
        goNoGoPulseValues = FXCollections.observableArrayList(OtdrFXUtil.goNoGoPulseValues);
        goNoGoDistanceValues = FXCollections.observableArrayList(OtdrFXUtil.goNoGoDistanceValues);

        pulse.valueProperty().removeListener(pulseValueListener);
        distance.valueProperty().removeListener(distanceListener);

        pulse.getSelectionModel().clearSelection();
        pulse.getItems().clear();
    }

    /**
     * Selects the stored short distance if it is listed, and otherwise the bucket step above it.
     * For example, a stored 12000 with list 8000, 16000, 20000, 32000 selects 16000. A one-entry
     * list or a value of 8000 or less prefers 8000.
     */
    private void setShortDistance() {
        String dist = (String) facility.getProperty("Short Distance(m)");
        if(distance.getItems().contains(dist)){
            distance.setValue(dist);
        } else {
            // The stored distance must be an integer string here, or parseInt throws
            // NumberFormatException.
            Integer distValue = Integer.parseInt(dist);
            if(distance.getItems().size()!=1 && distValue > 8000){
                if (distValue > 8000 && distValue <= 16000){
                    if(distance.getItems().contains("16000")){
                        distance.setValue(("16000"));
                    }else{
                        setDistanceForOOR(distValue);
                    }
                } else if (distValue > 16000 && distValue <= 20000){
                    if(distance.getItems().contains("20000")){
                        distance.setValue(("20000"));
                    }else{
                        setDistanceForOOR(distValue);
                    }
                } else if ((distValue > 20000 && distValue < 32000) || distValue >= 32000){
                    if(distance.getItems().contains("32000")){
                        distance.setValue(("32000"));
                    }else{
                        setDistanceForOOR(distValue);
                    }
                }
            } else if(distance.getItems().contains("8000")){
                //single entry list or small distance: prefer 8000 when available
                distance.setValue(("8000"));
            } else {
                // Reached when 8000 is not listed; the choice falls back to the first larger
                // entry.
                setDistanceForOOR(distValue);
            }

        }
    }

    /**
     * Same snapping as the short case, with long buckets 16000, 32000, 64000 and 128000. Any value
     * above 64000 maps to 128000 when that is listed.
     */
    private void setLongDistance() {
        String dist = (String) facility.getProperty("Long Distance(m)");
        if(distance.getItems().contains(dist)){
            distance.setValue((dist));
        } else {
            Integer distValue = Integer.parseInt(dist);
            if(distValue <= 16000){
                if(distance.getItems().contains("16000")){
                    distance.setValue(("16000"));
                }else{
                    setDistanceForOOR(distValue);
                }
            } else if (distValue > 16000 && distValue <= 32000){
                if(distance.getItems().contains("32000")){
                    distance.setValue(("32000"));
                }else{
                    setDistanceForOOR(distValue);
                }
            } else if (distValue > 32000 && distValue <= 64000){
                if(distance.getItems().contains("64000")){
                    distance.setValue(("64000"));
                }else{
                    setDistanceForOOR(distValue);
                }
            } else if ((distValue > 64000 && distValue <= 128000) || distValue > 128000){
                if(distance.getItems().contains("128000")){
                    distance.setValue(("128000"));
                }else{
                    setDistanceForOOR(distValue);
                }
            }
        }
    }

    /**
     * Picks the first entry numerically greater than the value, relying on the ascending order the
     * distance builders use. If none is greater, it picks the last entry; for example, 20000 with
     * list 8000, 16000 selects 16000. Every item must parse as an integer, which holds for
     * single-facility lists.
     */
    private void setDistanceForOOR(Integer distValue) {
        boolean isPresent=false;
        for(String item: distance.getItems()){
            if(distValue < Integer.parseInt(item)){
                distance.setValue(item);
                isPresent=true;
                break;
            }
        }
        if(!isPresent){
            //OORed defect with distance value so selecting the last value from the list
            distance.getSelectionModel().selectLast();
        }
    }

    /**
     * A stored short pulse missing from the list is rounded up to 10, 30, 100 or 1000. "300" is
     * never chosen this way, so for example 200 becomes "1000".
     */
    private void setShortPulse() {
        String pul = (String) facility.getProperty("Short Pulse(ns)");
        if(pulse.getItems().contains(pul)){
            pulse.setValue((pul));
        } else {
            Integer pulseValue = Integer.parseInt(pul);
            if(pulseValue <= 10){
                pulse.setValue(("10"));
            } else if (pulseValue > 10 && pulseValue <= 30){
                pulse.setValue(("30"));
            } else if (pulseValue > 30 && pulseValue <= 100){
                pulse.setValue(("100"));
            } else if ((pulseValue > 100 && pulseValue <= 1000) || pulseValue > 1000){
                pulse.setValue(("1000"));
            }
        }
    }

    /**
     * A stored long pulse missing from the list is rounded up to 3000, 10000 or 40000. Anything
     * above 10000 becomes "40000".
     */
    private void setLongPulse() {
        String pul = (String) facility.getProperty("Long Pulse(ns)");
        if(pulse.getItems().contains(pul)){
            pulse.setValue((pul));
        } else {
            Integer pulseValue = Integer.parseInt(pul);
            if(pulseValue <= 3000){
                pulse.setValue(("3000"));
            } else if (pulseValue > 3000 && pulseValue <= 10000){
                pulse.setValue(("10000"));
            } else if ((pulseValue > 10000 && pulseValue <= 40000) || pulseValue > 40000){
                pulse.setValue(("40000"));
            }

        }
    }

    /**
     * Adds the sentinel at most once, at the end of the pulse list.
     */
    private void addPulseToNoChange(){
        if (!pulse.getItems().contains("<No change>")) {
            pulse.getItems().add("<No change>");
        }
    }

    /**
     * Maps a short pulse to its allowed distances, with different tables for OTDRCFG facilities.
     * For example, "300" gives 8000 and 16000 on OTDRCFG and nothing otherwise. A null or unknown
     * pulse yields an empty list. The result is a new modifiable observable list, so callers may
     * append the sentinel.
     */
    public ObservableList<String> getShortDistanceForSelectedShortPulse(String shortPulse, boolean  isOtdrCfg)
    {
        List<String> shortDistance = new ArrayList<String>();
        if(!isOtdrCfg){
            if(shortPulse != null)
            {
                if(shortPulse.equalsIgnoreCase("10") || shortPulse.equalsIgnoreCase("30")
                        || shortPulse.equalsIgnoreCase("100")){
                    shortDistance.add("8000");
                }
                else if(shortPulse.equalsIgnoreCase("1000")){
                    shortDistance.add("8000");
                    shortDistance.add("16000");
                    shortDistance.add("20000");
                    shortDistance.add("32000");
                }
                shortDistance = Collections.unmodifiableList(shortDistance);
            }
        }
        else
        {
            if(shortPulse != null)
            {
                if(shortPulse.equalsIgnoreCase("10") || shortPulse.equalsIgnoreCase("30")){
                    shortDistance.add("8000");
                }
                else if(shortPulse.equalsIgnoreCase("100") || shortPulse.equalsIgnoreCase("300")){
                    shortDistance.add("8000");
                    shortDistance.add("16000");
                }
                else if(shortPulse.equalsIgnoreCase("1000")){
                    shortDistance.add("8000");
                    shortDistance.add("16000");
                    shortDistance.add("20000");
                    shortDistance.add("32000");
                }

                shortDistance = Collections.unmodifiableList(shortDistance);
            }
        }

        return FXCollections.observableArrayList(shortDistance);
    }

    /**
     * Maps a long pulse to its allowed distances. For example, "3000" gives 16000, 32000 and
     * 64000, plus 128000 on OTDRCFG, and "20000" is recognised only on OTDRCFG. A null or unknown
     * pulse yields an empty list.
     */
    public ObservableList<String> getLongDistanceForSelectedLongPulse(String longPulse, boolean isOtdrCfg)
    {
        List<String> longDistance = new ArrayList<String>();
        if(!isOtdrCfg){
            if(longPulse != null)
            {
                if(longPulse.equalsIgnoreCase("3000"))
                {
                    longDistance.add("16000");
                    longDistance.add("32000");
                    longDistance.add("64000");
                }
                else if(longPulse.equalsIgnoreCase("10000"))
                {
                    longDistance.add("32000");
                    longDistance.add("64000");
                    longDistance.add("128000");
                }
                else if(longPulse.equalsIgnoreCase("40000"))
                {
                    longDistance.add("64000");
                    longDistance.add("128000");
                }
            }
        }
        else if(isOtdrCfg){
            if(longPulse != null)
            {
                if(longPulse.equalsIgnoreCase("3000"))
                {
                    longDistance.add("16000");
                    longDistance.add("32000");
                    longDistance.add("64000");
                    longDistance.add("128000");
                }
                else if(longPulse.equalsIgnoreCase("10000"))
                {
                    longDistance.add("32000");
                    longDistance.add("64000");
                    longDistance.add("128000");
                }
                else if(longPulse.equalsIgnoreCase("40000")||longPulse.equalsIgnoreCase("20000"))
                {
                    longDistance.add("64000");
                    longDistance.add("128000");
                }
            }
        }

        longDistance = Collections.unmodifiableList(longDistance);

        return FXCollections.observableArrayList(longDistance);
    }

    /**
     * OK and Apply are always enabled or disabled together.
     */
    private void disableOkApplyButton(boolean disable){
        okButton.setDisable(disable);
        applyButton.setDisable(disable);
    }

    /**
     * Sends the edits and then closes the dialog. Unlike Apply, it does not set the busy state.
     */
    @FXML
    public void handleOkButton(ActionEvent event){
        editData(true);
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                editDialog.dispose();
            }
        });
    }

    /**
     * Only the "<No change>" sentinel counts as unedited; null and any other string count as
     * edited.
     */
    private boolean isValidValueEdited(String value){
        if("<No change>".equals(value)){
            return false;
        }
        return true;
    }

    /**
     * Builds a new facility for each edited one, with the same key and a HashMap copy of its
     * properties, and overwrites the edited keys. With one facility only the current type's keys
     * change. With several facilities, unedited fields and the other trace type's keys are written
     * as empty strings. For example, short with pulse 100, distance "<No change>" and an empty
     * time writes time "", short pulse "100", short distance "", and both long keys "".
     */
    private void editData(boolean isAccepted ){
        List<OtdrFacility> otdrEditFacilities = new ArrayList<OtdrFacility>();
        if(facilities.size()==1){
            OtdrFacility editedFacility = new OtdrFacility(facility.getKey());
            HashMap<String, Object > properties = new HashMap<String, Object >(facility.getProperties());
            editedFacility.addProperties(properties);

            editedFacility.addProperty("Max Acquisition Time(s)", maxAquisitionTime.getText());
            TraceType trace = traceType.getValue();
            if(isTraceTypeOfShort()){
                editedFacility.addProperty("Short Pulse(ns)", pulse.getValue());
                editedFacility.addProperty("Short Distance(m)", distance.getValue());
            }else if(TraceType.LONG.equals(trace)){
                editedFacility.addProperty("Long Pulse(ns)", pulse.getValue());
                editedFacility.addProperty("Long Distance(m)", distance.getValue());
            }
            otdrEditFacilities.add(editedFacility);
        }else{
            for( OtdrFacility facilityTemp: facilities){
                OtdrFacility editedFacility = new OtdrFacility(facilityTemp.getKey());
                HashMap<String, Object > properties = new HashMap<String, Object >(facilityTemp.getProperties());
                editedFacility.addProperties(properties);

                TraceType trace = traceType.getValue();
                if(!("".equals(maxAquisitionTime.getText()))){
                    editedFacility.addProperty("Max Acquisition Time(s)", maxAquisitionTime.getText());
                }
                else{
                    editedFacility.addProperty("Max Acquisition Time(s)","");
                }
                if(isTraceTypeOfShort()){

                    if(isValidValueEdited(pulse.getValue())){
                        editedFacility.addProperty("Short Pulse(ns)", pulse.getValue());
                    }
                    else{
                        editedFacility.addProperty("Short Pulse(ns)","");
                    }

                    if(isValidValueEdited(distance.getValue())){
                        editedFacility.addProperty("Short Distance(m)", distance.getValue());
                    }
                    else{
                        editedFacility.addProperty("Short Distance(m)","");
                    }
                    editedFacility.addProperty("Long Pulse(ns)","");
                    editedFacility.addProperty("Long Distance(m)","");
                }else if(TraceType.LONG.equals(trace)){
                    editedFacility.addProperty("Short Pulse(ns)","");
                    editedFacility.addProperty("Short Distance(m)","");
                    if(isValidValueEdited(pulse.getValue())){
                        editedFacility.addProperty("Long Pulse(ns)", pulse.getValue());
                    }
                    else{
                        editedFacility.addProperty("Long Pulse(ns)","");
                    }

                    if(isValidValueEdited(distance.getValue())){
                        editedFacility.addProperty("Long Distance(m)", distance.getValue());
                    }
                    else{
                        editedFacility.addProperty("Long Distance(m)","");
                    }
                }

                otdrEditFacilities.add(editedFacility);
            }
        }

        // Show busy indication while the changes are applied
        if(!isAccepted){
            setBusy(true);
        }

        // isAccepted tells the adapter whether this came from OK (true) or Apply (false).
        this.adapter.editFacility(otdrEditFacilities,isAccepted);
    }

    @FXML
    public void handleApplyButton(ActionEvent e){
        // Sends the edits but keeps the dialog open, showing the busy state.
        editData(false);
    }
    @FXML
    public void closeDialog(ActionEvent event){
        // Closes without sending any edits.
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                editDialog.dispose();
            }
        });
    }

    /**
     * Invoked when the user clicks the help button on the panel.
     *
     * @param event Not used.
     */
    @FXML
    public void launchHelpforDialog(ActionEvent event)
    {
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                HelpSystem.showHelpFor( "sm.ome.r1200.otdr.editdialog", editDialog);
            }
        });

    }

    /**
     * Restores the shown values for the current trace type, then disables OK and Apply and clears
     * the busy state. With one facility, the pulse listener is attached, so setShortPulse or
     * setLongPulse first rebuilds the distance list and selects its first entry. setShortDistance
     * or setLongDistance then selects the stored distance within that list.
     */
    void resetDialog() {

        if(facilities.size()==1){
            //reset dialog values of facility to initial values
            facility = facilities.get(0);
            maxAquisitionTime.setText((String) facility.getProperty("Max Acquisition Time(s)"));
            if(isTraceTypeOfShort()){
                setShortPulse();
                setShortDistance();
            }else{
                setLongPulse();
                setLongDistance();
            }
        }else{
            // reset dialog values in case of multiple facilities
            //pick empty value for Max Acquisition Time
            maxAquisitionTime.setText("");
            // selecting "No change" option for Pulse and distance
            addDistanceToNoChange();
            // With several facilities the sentinel may already be present, and the add helpers
            // keep only one.
            distance.getSelectionModel().select("<No change>");

            addPulseToNoChange();
            pulse.getSelectionModel().select("<No change>");
        }
        // Disable ok and apply button
        disableOkApplyButton(true);
        // Reset busy
        setBusy(false);

    }

    /**
     * Copies the flag into a final local so the anonymous Runnable can use it, and changes the
     * dialog on the Swing event thread.
     */
    public void setBusy(boolean isBusy) {
        final boolean busyFlag = isBusy;
        SwingUtilities.invokeLater(new Runnable(){
            public void run(){
                editDialog.setBusy(busyFlag);
            }
        });
    }

}
