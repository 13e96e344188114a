/*
 * Holds the alarm severity colours for the whole process in static fields, with getters that
 * return either the Color or a CSS hex string. A setter replaces the shared value, so every later
 * getter call anywhere returns the new colour.
 */
package com.sellara.optical.viking.client.ui.fx.common.alarm;

import javafx.scene.paint.Color;

public class CFXUtilAlarm {


    
    protected static final Color COLOR_DEFAULT_CRITICAL = Color.rgb(254, 1, 2, 1.0);
    protected static final Color COLOR_DEFAULT_MAJOR = Color.rgb(254, 1, 2, 1.0);
    protected static final Color COLOR_DEFAULT_MINOR = Color.rgb(254, 176, 1, 1.0);
    protected static final Color COLOR_DEFAULT_WARNING = Color.rgb(254, 202, 1, 1.0);
    
    /**
     * These current values start at the defaults above, and the setters below replace them.
     */
    protected static Color COLOR_CRITICAL = COLOR_DEFAULT_CRITICAL;
    protected static Color COLOR_MAJOR = COLOR_DEFAULT_MAJOR;
    protected static Color COLOR_MINOR = COLOR_DEFAULT_MINOR;
    protected static Color COLOR_WARNING = COLOR_DEFAULT_WARNING;
    
    
    /**
     * Scales each channel from 0–1 to 0–255, rounds it and writes it as two uppercase hex digits.
     * Alpha is dropped. For example, Color.rgb(254, 176, 1) gives "#FEB001", and null gives "".
     */
    public static String getCSSColor(Color color){
        if(color==null){
            return "";
        }
        String rv = "#";
        rv += String.format("%02X", Math.round(color.getRed()*255));
        rv += String.format("%02X", Math.round(color.getGreen()*255));
        rv += String.format("%02X", Math.round(color.getBlue()*255));
        return rv;
        
    }
    
    public static Color getColorCritical(){
        return COLOR_CRITICAL;
    }
    
    public static String getCSSColorCritical(){
        return getCSSColor(COLOR_CRITICAL);
    }
    
    /**
     * A null colour is stored as given, after which getCSSColorCritical returns "".
     */
    public static void setColorCritical(Color color){
        COLOR_CRITICAL = color;
    }
    
    public static Color getColorMajor(){
        return COLOR_MAJOR;
    }
    
    public static String getCSSColorMajor(){
        return getCSSColor(COLOR_MAJOR);
    }
    
    public static void setColorMajor(Color color){
        COLOR_MAJOR = color;
    }
    
    public static Color getColorMinor(){
        return COLOR_MINOR;
    }
    
    public static String getCSSColorMinor(){
        return getCSSColor(COLOR_MINOR);
    }
    
    public static void setColorMinor(Color color){
        COLOR_MINOR = color;
    }
    
    public static Color getColorWarning(){
        return COLOR_WARNING;
    }
    
    public static String getCSSColorWarning(){
        return getCSSColor(COLOR_WARNING);
    }
    
    public static void setColorWarning(Color color){
        COLOR_WARNING = color;
    }
}
