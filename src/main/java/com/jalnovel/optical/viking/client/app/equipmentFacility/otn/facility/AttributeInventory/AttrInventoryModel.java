/*
 * Caches, per entity id, the transmission modes reported by RTRV-ATTR-INVENTORY and the
 * link-optimization modes each one allows, and keeps that cache fresh. Construction registers an
 * AttrInventoryAOListener, whose events call sendRtrvAttrInventoryCommand or removeData. Each send
 * builds an RTRVAttrInventoryOperation that marks itself as the valid operation and, on
 * completion, merges its parsed map into this cache and reports success or failure back here.
 * Failures drive a staged retry through one Timer, with nRetry and retrystage as shared state. Ids
 * dropped by removeData stay in arrayList until a later response lists them again.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory;

import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.Constant;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Model used for the Attribute Inventory which calls for RTRV-ATTR-INVENTORY
 * and gets the information of SupportedTransModes and SuportedTrans Optmodes.
 *
 */
public class AttrInventoryModel extends CommonModel
{

    /**
     * Session passed to each new operation; cleared by dispose.
     */
    private Viking viking;

    // map is used to store transMode and its LinkOptimzationModes respectively
    // based on the Id

    private Map<Id, Map<String, List<Constant>>> transmodeLnkOptModeData;

    /**
     * Latest operation created, stored from the operation's own constructor; completion and
     * failure callbacks of older operations do nothing because they compare themselves with this
     * field.
     */
    private RTRVAttrInventoryOperation validOperation;

    // timer is used for the retry after receipt of failure.
    private Timer timer = null;

    private TimerTask timerTask = null;

    /**
     * Null until the first failure, then the name of the current retry stage; commandSuccessful
     * sets it back to null.
     */
    private String retrystage = null;

    /**
     * Counts retries sent by timer tasks, incremented after each send; commandUnsuccessful
     * compares it with the stage limits.
     */
    private int nRetry = 0;

    private AttrInventoryAOListener attrInventoryAOListener;

    /**
     * AID of the last valid operation that completed or failed, stored by that operation and
     * consumed and cleared by the no-argument send.
     */
    private String commnd_aid;

    /**
     * String forms of ids removed by removeData and not yet seen again in a parsed response; while
     * it is non-empty, a completed retrieval still calls commandUnsuccessful, so retries go on.
     */
    List<String> arrayList;

    public RTRVAttrInventoryOperation getValidOperation()
    {
        return validOperation;
    }

    public void setValidOperation(
            final RTRVAttrInventoryOperation validOperation)
    {
        this.validOperation = validOperation;
    }

    public AttrInventoryModel(final Viking myProduct)
    {
        super();
        viking = myProduct;
        // The listener is created and registered during construction, so events may call back into
        // this model from then on.
        registerForAO();
        arrayList = new ArrayList<String>();

    }

    /**
     * Sends the RTRV-ATTR-INVENTORY command for all AIDs.
     */
    public void sendRtrvAttrInventoryCommand()
    {
        RTRVAttrInventoryOperation rtrvAttrInventoryOperation = null;
        // A null or ALL aid discards the whole cache, so getTransModesList returns null for every
        // id until the new response is merged; any other aid removes only that id's entry. Both
        // paths still query ALL.
        if (commnd_aid == null || "ALL".equals(commnd_aid))
        {

            rtrvAttrInventoryOperation = new RTRVAttrInventoryOperation(
                    viking, this, "ALL");

            transmodeLnkOptModeData = null;

        }
        else
        {
            rtrvAttrInventoryOperation = new RTRVAttrInventoryOperation(
                    viking, this, "ALL");
            Id id = new Id(commnd_aid);

            removeData(id);
        }
        rtrvAttrInventoryOperation.execute();
        // Cleared so that the next send is a full refresh unless an operation stores an aid again.
        commnd_aid = null;
    }

    public void sendRtrvAttrInventoryCommand(final Id id)
    {
        RTRVAttrInventoryOperation rtrvAttrInventoryOperation = new RTRVAttrInventoryOperation(
                viking, this, "ALL");

        // If the id had an entry, removing it records the id in arrayList, so retries continue
        // until a response lists that id again.
        removeData(id);
        rtrvAttrInventoryOperation.execute();
    }

    @Override
    public Collection getData()
    {

        return null;
    }

    public void commandSuccessful()
    {
        // Counters are reset only if a timer was ever created; the cancelled Timer stays assigned
        // until the next start replaces it.
        if (null != timer)
        {
            nRetry = 0;
            retrystage = null;
            timer.cancel();
        }
    }

    public List<String> getArrayList()
    {
        return arrayList;
    }

    public void commandUnsuccessful()
    {

        // On the first failure the stage is set and a timer started; the next check also matches
        // because nRetry is below 3, so the timer is started again, and the second start cancels
        // the first.
        if (null == retrystage)
        {
            retrystage = RtrvInventoryConstants.RETRY_FIRST_STAGE;
            startFirstRetryTimer();
        }

        // Worked sequence with limits 3, 1 and 1: failures seen at nRetry 0, 1 and 2 schedule a
        // retry after 5 minutes; at 3 the stage becomes second, with 30 minutes; at 4 it becomes
        // third, with 60 minutes; from 5 on each failure schedules the fourth stage, with 24
        // hours.
        if (RtrvInventoryConstants.RETRY_FIRST_STAGE.equals(retrystage)
                && nRetry < RtrvInventoryConstants.FIRST_STAGE_MAX_RETRY)
        {
            startFirstRetryTimer();
        }
        else if (nRetry == RtrvInventoryConstants.FIRST_STAGE_MAX_RETRY)
        {
            retrystage = RtrvInventoryConstants.RETRY_SECOND_STAGE;
            startSecondStageRetryTimer();
        }
        else if (nRetry <= RtrvInventoryConstants.FIRST_STAGE_MAX_RETRY
                + RtrvInventoryConstants.SECOND_STAGE_MAX_RETRY
                && RtrvInventoryConstants.RETRY_SECOND_STAGE.equals(retrystage))
        {
            retrystage = RtrvInventoryConstants.RETRY_THIRD_STAGE;
            startThirdStageRetryTimer();
        }
        else if (nRetry >= RtrvInventoryConstants.FIRST_STAGE_MAX_RETRY
                + RtrvInventoryConstants.SECOND_STAGE_MAX_RETRY
                + RtrvInventoryConstants.THIRD_STAGE_MAX_RETRY)
        {
            retrystage = RtrvInventoryConstants.RETRY_FOUTRH_STAGE;
            startFourthStageRetryTimer();
        }
    }

    public Map<Id, Map<String, List<Constant>>> getTransmodeLnkOptModeData()
    {
        // Created lazily so callers, including the putAll in commandCompleted, never get null; a
        // send or a failed ALL query may set it back to null.
        if (transmodeLnkOptModeData == null)
        {
            transmodeLnkOptModeData = new HashMap<Id, Map<String, List<Constant>>>();
        }
        return transmodeLnkOptModeData;
    }

    public void setTransmodeLnkOptModeData(
            final Map<Id, Map<String, List<Constant>>> transmodeLnkOptModeData)
    {
        this.transmodeLnkOptModeData = transmodeLnkOptModeData;
    }

    /**
     * Each start cancels any pending timer, so at most one retry is scheduled at a time; the task
     * runs once, re-sends, then increments nRetry.
     */
    private void startFirstRetryTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }

        timer = new Timer("Retrieve Attribute Inventory First Stage  timer");
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                sendRtrvAttrInventoryCommand();
                nRetry++;
            }
        };

        timer.schedule(timerTask,
                RtrvInventoryConstants.FIRST_STAGE_RETRY_DELAY);
    }

    private void startSecondStageRetryTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }

        timer = new Timer("Retrieve Attribute Inventory Second Stage timer");
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                sendRtrvAttrInventoryCommand();
                nRetry++;
            }
        };

        timer.schedule(timerTask,
                RtrvInventoryConstants.SECOND_STAGE_RETRY_DELAY);

    }

    private void startThirdStageRetryTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }

        timer = new Timer("Retrieve Attribute Inventory Third Stage timer");
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                sendRtrvAttrInventoryCommand();
                nRetry++;
            }
        };

        timer.schedule(timerTask, RtrvInventoryConstants.THIRD_STAGE_RETRY_DELAY);
    }

    private void startFourthStageRetryTimer()
    {
        if (timer != null)
        {
            timer.cancel();
            timer = null;
        }

        timer = new Timer("Retrieve Attribute Inventory Fourth Stage timer");
        timerTask = new TimerTask()
        {
            @Override
            public void run()
            {
                sendRtrvAttrInventoryCommand();
                nRetry++;
            }
        };

        timer.schedule(timerTask,
                RtrvInventoryConstants.FOURTH_STAGE_RETRY_DELAY);

    }

    /**
     * This method returns the list of Tansmission modes and returns it. the
     * keyset from the map which will result in to a set of TransModes
     *
     * @param id
     * @return
     */
    public List<Constant> getTransModesList(final Id id)
    {
        // Returns null, not an empty list, when the cache is absent or holds no entry for the id;
        // otherwise the id's transmode keys become Constants built with the mode text for both
        // arguments, then sorted.
        if (null != transmodeLnkOptModeData && transmodeLnkOptModeData.containsKey(id))
        {

            final List<Constant> transmodeList = new ArrayList<Constant>();

            transmodeLnkOptModeData.get(id).keySet().stream().forEach(transmode -> {
                transmodeList.add(new Constant(transmode, transmode));
            });
            Collections.sort(transmodeList);
            return transmodeList;
        }
        else
        {
            return null;
        }
    }

    /**
     * This method returns the list of LinkOptimation modes and returns it. Based
     * on the Trans Mode the relusptive Lnk Opt modes are fetched and passed them
     * onto the desired locations.
     *
     * @param transmode
     * @return
     */
    public List<Constant> getLnkoptmodes(final Id id, final String transmode)
    {
        // Null when the id or the transmode is unknown; otherwise the cached list itself, with any
        // default mode at index 0 as parseLine inserts it.
        if(null != transmodeLnkOptModeData && transmodeLnkOptModeData.containsKey(id))
        return transmodeLnkOptModeData.get(id).get(transmode);

        return null;

    }

    private synchronized void registerForAO()
    {
        // The null check makes registration happen once per model even if this is called again.
        if (attrInventoryAOListener == null)
        {
            attrInventoryAOListener = new AttrInventoryAOListener(viking,
                    this);
            attrInventoryAOListener.registerForAutoEvents();
        }
    }

    public boolean removeData(final Id id)
    {
      if(null != transmodeLnkOptModeData)
        {
            for (final Map.Entry<Id, Map<String, List<Constant>>> entry : transmodeLnkOptModeData.entrySet())
        {
                // Ids match by their string form; returning right after the removal means the
                // entry set is not iterated again once the map has changed.
                if (entry.getKey().toString().equals(id.toString()))
            {
                    transmodeLnkOptModeData.remove(entry.getKey());
                    // Recorded once, and only when an entry was actually removed; parseLine in
                    // RTRVAttrInventoryOperation takes the id out again when a response line for
                    // it arrives.
                    if (!arrayList.contains(id.toString()))
                    {
                        arrayList.add(id.toString());
                    }

                    return true;
            }
        }
        }
        return false;
    }

    @Override
    public void dispose()
    {
        // The cache map is cleared when present; timer cancellation and listener cleanup always
        // run.
        if(null != transmodeLnkOptModeData)
        {
        transmodeLnkOptModeData.clear();
        }
        transmodeLnkOptModeData = null;
        viking = null;
        if (timer != null)
        {
            timer.cancel();
        }
        timerTask = null;
        timer = null;
        validOperation = null;
        retrystage = null;
        commnd_aid = null;
        if (attrInventoryAOListener != null)
        {
            // Deregisters the TL1 listener so later reports no longer reach this disposed model.
            attrInventoryAOListener.cleanUp();
            attrInventoryAOListener = null;
        }

    }

    /**
     * Called by the valid operation on completion or failure with its own aid.
     */
    public void setCommandAid(final String commandAid)
    {
        this.commnd_aid = commandAid;

    }

}
