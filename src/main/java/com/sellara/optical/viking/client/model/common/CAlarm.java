package com.sellara.optical.viking.client.model.common;

import java.util.HashMap;

/**
 * An alarm raised on a unit of the shelf model, held by the container it sits on. Its severity
 * is the "Severity" property; the AID of the unit it was raised on is "Unit Raw".
 */
public class CAlarm extends CElement {

   /**
    * Severities, worst first. Unknown is the state of a unit without alarms, so the
    * non-service-affecting kinds after it (alerts, logs, cleared) never make a unit look worse.
    */
   public enum Severity {
      Critical,
      Major,
      Minor,
      Warning,
      Unknown,
      Alert,
      Log,
      Cleared
   }

   public CAlarm(String key) {
      super(key);
   }

   public CAlarm(String key, HashMap<String, Object> properties) {
      super(key, properties);
   }

   /** The severity; Unknown when none was set. */
   public Severity getSeverity() {
      Severity severity = getProperty(CStatic.SEVERITY, Severity.class);
      return severity != null ? severity : Severity.Unknown;
   }

   public void setSeverity(Severity severity) {
      addProperty(CStatic.SEVERITY, severity);
   }

   public boolean isCritical() {
      return getSeverity() == Severity.Critical;
   }

   public boolean isMajor() {
      return getSeverity() == Severity.Major;
   }

   public boolean isMinor() {
      return getSeverity() == Severity.Minor;
   }

   public boolean isWarning() {
      return getSeverity() == Severity.Warning;
   }

   /**
    * The severity a TL1 notification code or a severity text names: CR, MJ, MN, WR/NA (not
    * alarmed), NR (not reported, a log), CL (cleared), the one-letter forms C, M, m, W (case
    * tells major M from minor m) and the full names; Unknown for anything else.
    */
   public static Severity getSeverityShortForm(String code) {
      String t = code != null ? code.trim() : "";
      switch(t) {
         case "C":
            return Severity.Critical;
         case "M":
            return Severity.Major;
         case "m":
            return Severity.Minor;
         case "W":
         case "w":
            return Severity.Warning;
         default:
            break;
      }
      String s = t.toUpperCase();
      switch(s) {
         case "CR":
         case "CRITICAL":
            return Severity.Critical;
         case "MJ":
         case "MAJOR":
            return Severity.Major;
         case "MN":
         case "MINOR":
            return Severity.Minor;
         case "WR":
         case "NA":
         case "WARNING":
            return Severity.Warning;
         case "AL":
         case "ALERT":
            return Severity.Alert;
         case "NR":
         case "LOG":
            return Severity.Log;
         case "CL":
         case "CLEARED":
            return Severity.Cleared;
         default:
            return Severity.Unknown;
      }
   }
}
