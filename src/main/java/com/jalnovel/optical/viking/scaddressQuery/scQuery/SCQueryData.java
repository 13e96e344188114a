/*
 * A plain mutable holder with no logic of its own: each field is written and read only through its
 * own setter and getter. Every value is kept exactly as given, with no parsing, checks or
 * defaults, so a field that was never set reads as null.
 */
package com.jalnovel.optical.viking.scaddressQuery.scQuery;

/** The parameters of the command being sent: channel, repeater, direction and the calibration constants used to read its answer. */
public class SCQueryData {
    /**
     * Typed as Object, so any value is accepted and a reader must cast it to the type it expects;
     * a wrong cast fails only at that reader.
     */
    private Object superVisoryChannelContent;
    /**
     * None of the text fields has a default, so each reads as null until its setter runs.
     */
    private String aID;
    private String system;
    private String repeaterAddress;
    private String repeaterDescription;
    private String direction;
    /**
     * Nine base values, a1 to d3, are held as text. Nothing here parses them, range-checks them or
     * ties them together, so a value that is not a number is only caught where it is used.
     */
    private String a1;
    private String a2;
    private String b1;
    private String b2;
    private String c1;
    private String c2;
    private String d1;
    private String d2;
    private String d3;
    /**
     * The X set repeats the nine base names with an X suffix, one field for each base field.
     */
    private String a1X;
    private String a2X;
    private String b1X;
    private String b2X;
    private String c1X;
    private String c2X;
    private String d1X;
    private String d2X;
    private String d3X;
    /**
     * The Y set repeats them again with a Y suffix. The three sets are independent: setting one
     * never changes another.
     */
    private String a1Y;
    private String a2Y;
    private String b1Y;
    private String b2Y;
    private String c1Y;
    private String c2Y;
    private String d1Y;
    private String d2Y;
    private String d3Y;

    /**
     * Returns the stored reference itself, so a change a reader makes through it is seen by
     * everyone else holding that reference.
     */
    public Object getSuperVisoryChannelContent() {
        return superVisoryChannelContent;
    }

    /**
     * Replaces the content without any check; passing null clears it.
     */
    public void setSuperVisoryChannelContent(Object aContent) {
        superVisoryChannelContent = aContent;
    }

    public String getAID() {
        return aID;
    }

    /**
     * Stores the value as given; a later call overwrites it, and null is accepted.
     */
    public void setAID(String aValue) {
        aID = aValue;
    }

    public String getSystem() {
        return system;
    }

    public void setSystem(String aValue) {
        system = aValue;
    }

    public String getRepeaterAddress() {
        return repeaterAddress;
    }

    public void setRepeaterAddress(String aValue) {
        repeaterAddress = aValue;
    }

    public String getRepeaterDescription() {
        return repeaterDescription;
    }

    public void setRepeaterDescription(String aValue) {
        repeaterDescription = aValue;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String aValue) {
        direction = aValue;
    }

    public String getA1() {
        return a1;
    }

    public void setA1(String aValue) {
        a1 = aValue;
    }

    public String getA2() {
        return a2;
    }

    public void setA2(String aValue) {
        a2 = aValue;
    }

    public String getB1() {
        return b1;
    }

    public void setB1(String aValue) {
        b1 = aValue;
    }

    public String getB2() {
        return b2;
    }

    public void setB2(String aValue) {
        b2 = aValue;
    }

    public String getC1() {
        return c1;
    }

    public void setC1(String aValue) {
        c1 = aValue;
    }

    public String getC2() {
        return c2;
    }

    public void setC2(String aValue) {
        c2 = aValue;
    }

    public String getD1() {
        return d1;
    }

    public void setD1(String aValue) {
        d1 = aValue;
    }

    public String getD2() {
        return d2;
    }

    public void setD2(String aValue) {
        d2 = aValue;
    }

    public String getD3() {
        return d3;
    }

    public void setD3(String aValue) {
        d3 = aValue;
    }

    /**
     * Reads only the X copy, so a value set with setA1 is not seen here.
     */
    public String getA1X() {
        return a1X;
    }

    public void setA1X(String aValue) {
        a1X = aValue;
    }

    public String getA2X() {
        return a2X;
    }

    public void setA2X(String aValue) {
        a2X = aValue;
    }

    public String getB1X() {
        return b1X;
    }

    public void setB1X(String aValue) {
        b1X = aValue;
    }

    public String getB2X() {
        return b2X;
    }

    public void setB2X(String aValue) {
        b2X = aValue;
    }

    public String getC1X() {
        return c1X;
    }

    public void setC1X(String aValue) {
        c1X = aValue;
    }

    public String getC2X() {
        return c2X;
    }

    public void setC2X(String aValue) {
        c2X = aValue;
    }

    public String getD1X() {
        return d1X;
    }

    public void setD1X(String aValue) {
        d1X = aValue;
    }

    public String getD2X() {
        return d2X;
    }

    public void setD2X(String aValue) {
        d2X = aValue;
    }

    public String getD3X() {
        return d3X;
    }

    public void setD3X(String aValue) {
        d3X = aValue;
    }

    public String getA1Y() {
        return a1Y;
    }

    public void setA1Y(String aValue) {
        a1Y = aValue;
    }

    public String getA2Y() {
        return a2Y;
    }

    public void setA2Y(String aValue) {
        a2Y = aValue;
    }

    public String getB1Y() {
        return b1Y;
    }

    public void setB1Y(String aValue) {
        b1Y = aValue;
    }

    public String getB2Y() {
        return b2Y;
    }

    public void setB2Y(String aValue) {
        b2Y = aValue;
    }

    public String getC1Y() {
        return c1Y;
    }

    public void setC1Y(String aValue) {
        c1Y = aValue;
    }

    public String getC2Y() {
        return c2Y;
    }

    public void setC2Y(String aValue) {
        c2Y = aValue;
    }

    public String getD1Y() {
        return d1Y;
    }

    public void setD1Y(String aValue) {
        d1Y = aValue;
    }

    public String getD2Y() {
        return d2Y;
    }

    public void setD2Y(String aValue) {
        d2Y = aValue;
    }

    public String getD3Y() {
        return d3Y;
    }

    /**
     * Like every other setter, this stores the last Y value unchecked; no setter compares its
     * value with the other fields.
     */
    public void setD3Y(String aValue) {
        d3Y = aValue;
    }
}
