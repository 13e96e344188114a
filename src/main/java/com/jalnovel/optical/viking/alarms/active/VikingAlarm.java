package com.jalnovel.optical.viking.alarms.active;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.alarms.TL1Event;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

/**
 * An alarm (or event) of a Viking network element, read from one line of RTRV-ALM-ALL or of a
 * REPT ALM / REPT EVT message. Both forms of the line are read: named
 * ({@code "OTM2-1-3-1::NTFCNCDE=CR,CONDTYPE=LOS,SRVEFF=SA,OCRDAT=01-05,OCRTM=10-11-12,LOCN=NEND,DIRN=RCV,CONDDESCR=\"Loss of signal\",ALMID=1001"})
 * and positional ({@code "OTM2-1-3-1,OTM2:CR,LOS,SA,01-05,10-11-12,NEND,RCV:\"Loss of signal\""};
 * an event line has CONDTYPE,CONDEFF,OCRDAT,OCRTM,LOCN,DIRN). The severity is kept in its short
 * form: C critical, M major, m minor, W not alarmed (warning), NR not reported (a log) and CL for
 * a clearing message whose alarm is not known; a clearing message (NTFCNCDE or CONDEFF CL) is not
 * active.
 */
public class VikingAlarm extends TL1Event
{
    public static final String UNIT = "Unit";
    public static final String CONDITION_TYPE = "Condition Type";
    public static final String SEVERITY = "Severity";
    public static final String SERVICE = "Service";
    public static final String DATE = "Date";
    public static final String TIME = "Time";
    public static final String LOCATION = "Location";
    public static final String DIRECTION = "Direction";
    public static final String DESCRIPTION = "Description";
    public static final String ALARM_ID = "Alarm ID";

    /** The fields in the order of the alarm table's columns. */
    private static final String[] FIELDS = {UNIT, CONDITION_TYPE, SEVERITY, SERVICE, DATE, TIME, LOCATION,
            DIRECTION, DESCRIPTION, ALARM_ID};

    private final String rawUnit;

    private final boolean active;

    private final boolean event;

    /**
     * @param aLine the line
     * @param anEvent true for a line of a REPT EVT message (no notification code)
     */
    public VikingAlarm(TL1Line aLine, boolean anEvent)
    {
        event = anEvent;
        String aid = aLine.getItem(0, 0);
        rawUnit = aid == null ? "" : aid.trim();
        int p = anEvent ? -1 : 0;
        String code = anEvent ? null : read(aLine, "NTFCNCDE", p);
        String effect = anEvent ? read(aLine, "CONDEFF", 1) : null;
        active = !"CL".equalsIgnoreCase(anEvent ? effect : code);
        setValue(UNIT, rawUnit);
        setValue(CONDITION_TYPE, read(aLine, "CONDTYPE", p + 1));
        setValue(SEVERITY, anEvent ? (active ? "NR" : "CL") : severity(code));
        setValue(SERVICE, anEvent ? null : read(aLine, "SRVEFF", 2));
        setValue(DATE, read(aLine, "OCRDAT", p + 3));
        setValue(TIME, read(aLine, "OCRTM", p + 4));
        setValue(LOCATION, read(aLine, "LOCN", p + 5));
        setValue(DIRECTION, read(aLine, "DIRN", p + 6));
        String description = aLine.getNamedItemValue("CONDDESCR");
        if (description == null && aLine.getNamedItemValue("CONDTYPE") == null)
            description = aLine.getItem(2, 0);
        setValue(DESCRIPTION, description);
        setValue(ALARM_ID, aLine.getNamedItemValue("ALMID"));
    }

    /** The item named aName, else (in a positional line) the item at aPosition of block 1. */
    private static String read(TL1Line aLine, String aName, int aPosition)
    {
        String value = aLine.getNamedItemValue(aName);
        if (value == null && aLine.getNamedItemValue("CONDTYPE") == null)
        {
            value = aLine.getItem(1, aPosition);
        }
        return value == null || value.isEmpty() ? null : value;
    }

    /** The short form of a notification code. */
    private static String severity(String aCode)
    {
        String code = aCode == null ? "" : aCode.trim().toUpperCase();
        switch (code)
        {
            case "CR":
                return "C";
            case "MJ":
                return "M";
            case "MN":
                return "m";
            case "NA":
                return "W";
            case "CL":
                return "CL";
            default:
                return "NR";
        }
    }

    /** @return the name of the field shown in column aIndex of the alarm table */
    public static String getField(int aIndex)
    {
        return FIELDS[aIndex];
    }

    /** The condition: unit, condition type, location and direction. */
    public Object getKey()
    {
        return rawUnit + "," + getValue(CONDITION_TYPE) + "," + getValue(LOCATION) + "," + getValue(DIRECTION);
    }

    public boolean isActive()
    {
        return active;
    }

    /** A clearing message takes the severity (and the rest) of the alarm it clears. */
    public void clears(TL1Event aRaised)
    {
        setValue(SEVERITY, null);
        super.clears(aRaised);
    }

    /** @return true for an event (REPT EVT), false for an alarm */
    public boolean isEvent()
    {
        return event;
    }

    /** @return the NE's number of the alarm kind (e.g. "1712"), or "" when the line gives none */
    public String getAlarmId()
    {
        Object id = getValue(ALARM_ID);
        return id == null ? "" : id.toString();
    }

    /** @return the AID the alarm is raised on, as the network element gives it */
    public String getRawUnit()
    {
        return rawUnit;
    }

    /** @return the shelf number of the unit, or -1 */
    public int getShelfId()
    {
        return Viking.getShelfNumberFromAid(rawUnit);
    }

    /** @return the slot of the unit (TYPE-shelf-slot...), or "" when it has none */
    public String getSlotfromRawUnit()
    {
        return segment(2);
    }

    /** @return the port of the unit (TYPE-shelf-slot-port...), or "" when it has none */
    public String getPortfromRawUnit()
    {
        return segment(3);
    }

    /** The numeric '-'-separated segment of the unit at anIndex, or "". */
    private String segment(int anIndex)
    {
        String[] segments = rawUnit.split("-");
        if (anIndex >= segments.length || !segments[anIndex].matches("\\d+"))
            return "";
        return segments[anIndex];
    }
}
