package com.sellara.optical.viking.sync.view.model;

/**
 * One failed request as the error dialog lists it: the command, the AID and the NE's error text.
 */
public class ErrorInfo {

   private String command;
   private String aid;
   private String error;

   public String getCommand() {
      return command;
   }

   public void setCommand(String command) {
      this.command = command;
   }

   public String getAid() {
      return aid;
   }

   public void setAid(String aid) {
      this.aid = aid;
   }

   public String getError() {
      return error;
   }

   public void setError(String error) {
      this.error = error;
   }
}
