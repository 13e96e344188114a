/*
 * Counts the active alarms on one shelf by severity and tells registered views when an alarm
 * changes. Each lookup walks the shared TL1 event list and splits each event's "Unit" value on '-'
 * into segments: equipment type, shelf, slot, then an optional subslot and port. These segments
 * are compared with the shelf number taken in the constructor. The object registers itself as an
 * AlarmListener in init. Each change notice refreshes the cached event list and passes the parsed
 * type, slot and port to every observer.
 */
package com.sellara.optical.viking.common.app.shelflevelviewfx;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.alarms.active.VikingAlarmCountsMediator;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.app.alarms.AlarmListener;
import com.jalnovel.tnui.app.alarms.AlarmsModel;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.app.alarms.TL1EventList;
import com.jalnovel.tnui.util.StringParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.List;

public class ShelfLevelViewFXAlarmModel implements AlarmListener {

    private AlarmsModel alarmModel = null;
    private TL1EventList alarmList;
    private final Viking product;
    private final String shelfNo;
    public static final String EMPTY_STR = "";
    public static final String SEPARATOR = "-";
    public static final char SEPARATOR_CHAR = '-';
    private ArrayList<AlarmsChangeListner> alarmsObserverList = new ArrayList<AlarmsChangeListner>();
    public final ArrayList<String> nonCardList = new ArrayList<String>(Arrays.asList(new String []{"FAN", "AP", "FIBER", "DS1TM"}));

    public ShelfLevelViewFXAlarmModel(Viking prod, String sh){
        this.product = prod;
        // Keeps only the text after the first hyphen, so "SHELF-2" gives "2". An id with no hyphen
        // throws ArrayIndexOutOfBoundsException here.
        shelfNo = sh.split(SEPARATOR)[1];
        init();
    }


    /**
     * A missing mediator, model or list is logged and leaves alarmList null. Every count method
     * then returns four zeros, and no change notices arrive because no listener was added.
     */
    private void init() {
        VikingAlarmCountsMediator countsMediator = product.getCountsMediator();
        if (countsMediator == null){
            Context.logError("Alarm Count Mediator NULL");
            alarmModel = null;
        }
        else{
            alarmModel = countsMediator.getDataModel();
        }

        if (alarmModel == null){
            Context.logError("Alarm Model NULL");
            alarmList = null;
        }else{
            alarmModel.addAlarmListener(this);
            alarmList = alarmModel.getEventList();
        }
        if (alarmList == null)
            Context.logError("Alarm List NULL");
    }

    /**
     * Observers are compared with equals, so registering the same one twice adds it only once.
     */
    public void registerAlarmsListner(AlarmsChangeListner observer){
        if (!alarmsObserverList.contains(observer))
            this.alarmsObserverList.add(observer);
    }

    public void removeAlarmsListner(AlarmsChangeListner observer){
        if (alarmsObserverList.contains(observer))
            alarmsObserverList.remove(observer);
    }

    /**
     * An empty port means a card-level count, and a subSlot of "0" means the card has no subslot.
     * The result comes from getAlarmList followed by calculateAlarmsCount.
     */
    public int[] getAlarmCount(String slot, String subSlot, String port) {
        List<TL1Event> filteredAlarmList =  getAlarmList(shelfNo, slot,  subSlot,   port);
            return calculateAlarmsCount(filteredAlarmList);
    }


    /**
     * Method to calculate the number of alarms of each severity type form the list of filtered alarms.
     * @param filteredAlarmList
     * @return
     */
    private int[] calculateAlarmsCount(List<TL1Event> filteredAlarmList) {
        // The result is always four entries in the order critical, major, minor, warning. "C", "M"
        // and "m" are matched case-sensitively, while "W" matches either case. Any other severity,
        // or a missing one, is not counted.
        int[] alarmCountList = new int[4];
        int critical = 0, major= 0, minor = 0, warning = 0;
        if (alarmList == null)
        {
            return alarmCountList;
        }

        for(TL1Event anAlarm: filteredAlarmList){
            Object value = anAlarm.getValue("Severity");
            String severity = (value == null) ? EMPTY_STR : value.toString();
            if (severity.equals("C")){
                critical++;
            }else if(severity.equals("M"))
                major++;
            else if(severity.equals("m"))
                minor++;
            else if (severity.equalsIgnoreCase("W"))
                warning++;
        }

        alarmCountList[0] = critical;
        alarmCountList[1] = major;
        alarmCountList[2] = minor;
        alarmCountList[3] = warning;
        return alarmCountList;
    }



    /**
     *
     * @param shelfStr
     * @param slot
     * @param subSlot
     * @param port
     * @return
     */
    private List<TL1Event> getAlarmList(String shelfStr, String slot, String subSlot, String port) {
        // For example, with shelf "1", slot "5", subSlot "0" and port "", unit "OTM-1-5-3" matches
        // as a card alarm. With port "3" it also matches, because segment 3 equals the port and
        // subSlot is "0". With subSlot "2" and port "3", the unit must be "OTM-1-5-2-3".
        ArrayList<TL1Event> matchAlarmList = new ArrayList<>();
        if (alarmList == null)
            return matchAlarmList;
        Enumeration aList = alarmList.elements();
        while(aList.hasMoreElements()){
            TL1Event event = (TL1Event) aList.nextElement();
            if (event == null) continue;
            Object value = event.getValue("Unit");
            if (value == null) continue;
            String unit = value.toString();
            // Units whose type is in nonCardList are skipped before the full split, so they never
            // count toward a slot or port.
            if (nonCardList.contains(unit.split(SEPARATOR)[0]))
                continue;
            List<String> unitSeg = StringParser.split(unit, SEPARATOR_CHAR);
            if (unitSeg.size() >= 3 ){
                // Alarms whose type is one of the classes listed in isShelfLevelAlarms are left
                // out even when their shelf and slot segments match.
                if(isShelfLevelAlarms(unitSeg.get(0))) continue;
                if (port.equals(EMPTY_STR)){
                    if (unitSeg.get(1).equals(shelfStr) && unitSeg.get(2).equals(slot)){
                        if (subSlot.equals("0") || (unitSeg.size() > 3 && unitSeg.get(3).equals(subSlot)))
                            matchAlarmList.add(event);
                    }
                }else{
                    if (unitSeg.size() > 3 && unitSeg.get(1).equals(shelfStr) && unitSeg.get(2).equals(slot)){
                        if ((unitSeg.size() > 4 && unitSeg.get(3).equals(subSlot) && unitSeg.get(4).equals(port)) || (unitSeg.size() >= 4 && unitSeg.get(3).equals(port) && subSlot.equals("0")) )
                            matchAlarmList.add(event);
                    }
                }
            }
        }
        return matchAlarmList;
    }

    /**
     * Method to get the data for Inventory Alarms Summary dialog. It asks for the
     * equipment type and slotNo to filter through the matching alarms which are
     * then used to calculate the alarms count of each type.
     *
     * @param equipType
     * @param slotNo
     * @return
     */
    public  int[] getInventoryAlarmsCounts(String equipType, String slotNo){
        ArrayList<TL1Event> matchAlarmList = new ArrayList<TL1Event>();
        if (alarmList == null)
            return calculateAlarmsCount(matchAlarmList);
        Enumeration aList = alarmList.elements();
        while(aList.hasMoreElements()){
            TL1Event event = (TL1Event) aList.nextElement();
            if (event == null) continue;
            Object value = event.getValue("Unit");
            if (value == null) continue;
            String unit = value.toString();
            List<String> unitSeg = StringParser.split(unit, SEPARATOR_CHAR);
            if (unitSeg.size() >= 3 ){
                // The alarm must be on this shelf. It then counts either when its type and slot
                // both match, or when it is an ENV alarm and the request is for "AP", whatever its
                // slot.
                if ( unitSeg.get(1).equals(shelfNo) &&
                    ((unitSeg.get(0).equals(equipType) && unitSeg.get(2).equals(slotNo)) ||
                    (unitSeg.get(0).equals("ENV") && equipType.equals("AP")  ))  )
                    matchAlarmList.add(event);
            }
        }
        return calculateAlarmsCount(matchAlarmList);
    }

    /**
     * Method to get the data for Equipments and Facilities Alarms Summary dialog. It asks for the
     * equipment type and slotNo to filter through the matching alarms which are
     * then used to calculate the alarms count of each type.
     *
     * @param equipType
     * @param slotNo
     * @return
     */
    public  int[] getDSMAlarmsCounts(String equipType, String slotNo){
        ArrayList<TL1Event> matchAlarmList = new ArrayList<TL1Event>();
        if (alarmList == null)
            return calculateAlarmsCount(matchAlarmList);
        Enumeration aList = alarmList.elements();
        while(aList.hasMoreElements()){
            TL1Event event = (TL1Event) aList.nextElement();
            if (event == null) continue;
            Object value = event.getValue("Unit");
            if (value == null) continue;
            String unit = value.toString();
            List<String> unitSeg = StringParser.split(unit, SEPARATOR_CHAR);
            // Because startsWith compares only the front of the unit, an equipType of "FAN" also
            // takes units that begin with "FANHOUSING".
            if (unitSeg.size() >= 3 ){
                // Compares the shelf segment with this shelf and the slot segment with slotNo. For
                // example, "CARD-1-5" gives shelf "1" and slot "5".
                if (unit.startsWith(equipType) && unitSeg.get(1).equals(shelfNo) && unitSeg.get(2).equals(slotNo))
                    matchAlarmList.add(event);
            }
        }
        return calculateAlarmsCount(matchAlarmList);
    }


    @Override
    public void alarmModelChanged(TL1Event newAlarm) {
          // The cached list is refreshed before any parsing, so later counts see the new list even
          // when the notice is null or cannot be parsed.
          alarmList = alarmModel.getEventList();
          String portNo = "0";
          if (newAlarm == null)
              return;
          Object value = newAlarm.getValue("Unit");
          if (value == null) return;
          String unit = value.toString();
          List<String> unitSeg = StringParser.split(unit, SEPARATOR_CHAR);
          // Units with fewer than three segments have no slot, so no observer is told about them.
          if (unitSeg.size() < 3) return;
          boolean portNotFound = true;
          if (unitSeg.size() > 3){
              // search backwards for the last numeric segment of at most 3 digits
              int portNoPosition = unitSeg.size()-1;
              // This checks segments from the last one down to index 3, taking the first that is
              // an integer of at most three characters. For "OTM-1-5-2-3" it picks "3". For
              // "ETH-1-5-1234-X" it rejects "X" and "1234", finds nothing, logs the unit and falls
              // back to port 0.
              while (portNotFound && portNoPosition > 2){
                  try{
                        portNo =  unitSeg.get(portNoPosition);
                        Integer.valueOf(portNo);
                        if (portNo.length() > 3){
                              portNoPosition --;
                        }else{
                              portNotFound = false;
                        }
                  }catch (NumberFormatException e){
                      portNoPosition --;
                  }
              }
              if (portNotFound) {
                  Context.logError("ShelfLevelViewFXAlarmModel.alarmModelChanged(): Could not identify port number in alarm for unit:"+unit);
                  portNo = "0";
              }
          }
          int slotNum = -1;
          try{
              // If the slot segment is not numeric, the method returns without notifying anyone.
              slotNum = Integer.valueOf(unitSeg.get(2));
          }catch(NumberFormatException ex){
              return;
          }

          // portNo is either a value that already passed Integer.valueOf or "0", so this
          // conversion cannot throw. Each observer gets the equipment type segment, the slot
          // number and the port number.
          for (AlarmsChangeListner listner: alarmsObserverList){
              listner.updateOnAlarmChange(unitSeg.get(0), slotNum, Integer.valueOf(portNo));
          }
    }

    @Override
    public void alarmModelError() {

    }

    @Override
    public void alarmModelRefreshed( TL1EventList alarmList, String updateTime ) {

    }

    /**
     * Returns true only for the exact, case-sensitive class names listed. getAlarmList uses it to
     * leave those alarms out of slot and port counts.
     */
    private boolean isShelfLevelAlarms( String alarmClass ) {
        if ( alarmClass.equals( "OSRP" ) || alarmClass.equals( "OTS" ) || alarmClass.equals( "SNC" ) ||
                alarmClass.equals( "OSRPLINK" ) || alarmClass.equals( "OSRPLINE0" )|| alarmClass.equals( "OSRPNODE" ) ||
                alarmClass.equals( "PROTGRPSNCP" )|| alarmClass.equals( "PROTGRPAPS" ) || alarmClass.equals( "PROTGRP" ) || alarmClass.equals( "FANHOUSING" )  || alarmClass.equals( "DOC" ))  {
            return true;
        } else    {
            return false;
        }
    }

}
