package com.sellara.optical.viking.sync.tl1;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.InputCommand;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * A synchronization TL1 command that its caller runs to the end: {@link #execute()} sends it and
 * waits for the last reply part, each quoted line of which the subclass turns into a result in
 * {@link #parseLine}; it answers null when the NE completed the command, otherwise the error
 * (the NE's code and text, or the timeout). Replies are read on the engine's thread, so execute
 * may be called from any thread but that one.
 *
 * @param <T> what one reply line gives
 */
public abstract class SyncCommand<T> extends InputCommand {

   public static final String COMMAND_ENT_CLK = "ENT-CLK";
   public static final String COMMAND_ED_CLK = "ED-CLK";
   public static final String COMMAND_DLT_CLK = "DLT-CLK";
   public static final String COMMAND_RTRV_CLK = "RTRV-CLK";
   public static final String COMMAND_ENT_TMGTP = "ENT-TMGTP";
   public static final String COMMAND_ED_TMGTP = "ED-TMGTP";
   public static final String COMMAND_DLT_TMGTP = "DLT-TMGTP";
   public static final String COMMAND_RTRV_TMGTP = "RTRV-TMGTP";
   public static final String COMMAND_RTRV_TMGTP_SESSION = "RTRV-TMGTP-SESSION";
   public static final String COMMAND_SET_TMG_MODE = "SET-TMG-MODE";
   public static final String COMMAND_RTRV_TMG_MODE = "RTRV-TMG-MODE";

   /** How long execute waits for the NE. */
   private static final long WAIT_SECONDS = 60;

   private final List<T> results = new ArrayList<>();
   private final CountDownLatch done = new CountDownLatch(1);
   private volatile String error;

   protected SyncCommand(String verb, Session session, String aid) {
      super(verb, session);
      replyInAwt = false;
      setAID(aid);
   }

   /** The result of one quoted reply line (null: nothing to keep). */
   protected abstract T parseLine(TL1Line line);

   /**
    * Sends the command and waits for its end.
    *
    * @return null when completed, otherwise the error text
    */
   public String execute() {
      send();
      try {
         if(!done.await(WAIT_SECONDS, TimeUnit.SECONDS)) {
            return "No response from the network element";
         }
      } catch(InterruptedException e) {
         Thread.currentThread().interrupt();
         return "Interrupted";
      }
      return error;
   }

   /** The results of the reply lines, in order. */
   public List<T> getResults() {
      return results;
   }

   @Override
   protected void parse() {
      while(parsedReplies.hasMoreElements()) {
         T result = parseLine(parsedReplies.nextElement());
         if(result != null) {
            results.add(result);
         }
      }
      if(response.isComplete()) {
         done.countDown();
      }
   }

   @Override
   protected void handleError(String code) {
      error = errorDescription != null && !errorDescription.isEmpty() ? code + ": " + errorDescription : code;
      done.countDown();
   }

   @Override
   protected void handleTimeOut() {
      error = "No response from the network element";
      done.countDown();
   }

   @Override
   protected void flowControlled() {
      error = "The network element is busy (flow control)";
      done.countDown();
   }
}
