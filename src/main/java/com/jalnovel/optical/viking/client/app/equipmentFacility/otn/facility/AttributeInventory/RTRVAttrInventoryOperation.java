package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory;

import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class is responsible for forming the RTRV-ATTR-INVENTORY command for
 * the given AID.
 *
 */
public class RTRVAttrInventoryOperation extends BasicTL1Operation
{

    // based on the Id map is stored to retrieve only Trans Mode and LinkOptMode
    private Map<Id, Map<String, List<Constant>>> transmodeLnkOptModeData = new HashMap<Id, Map<String, List<Constant>>>();

    /**
     * model must be an AttrInventoryModel. This operation becomes the model's valid operation,
     * replacing any earlier one.
     */
    public RTRVAttrInventoryOperation(final Session session,
            final Object model, final String aid)
    {
        super(session, model);

        ((AttrInventoryModel) model).setValidOperation(this);

        setAID(aid);

        this.setCommand(RtrvInventoryConstants.RTRV_ATTR_INVENTORY);

        // The capacity covers the two parameters, ATTRTYPE=TRANSMODE and SUPPLEVEL=CARD.
        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>(
                2);

        parms.add(new TL1CommandParameter(6,
                RtrvInventoryConstants.ATTR_TYPE,
                RtrvInventoryConstants.TRANSMODE));
        parms.add(new TL1CommandParameter(6,
                RtrvInventoryConstants.SUPPLEVEL,
                RtrvInventoryConstants.CARD));

        this.setParameters(parms);

    }

    @Override
    protected void parseLine(final TL1Line line)
    {
        // A line whose AID does not give a valid Id with a non-empty type is logged and skipped.
        Id id = new VikingId(line.getAID(), false, true, (Viking) session);

        if (id.isValidId() && id.getType() != null
                && id.getType().length() != 0)
        {

            if (line.getBlockCount() < 1)
                return;
            String transmode, lnkOptmode, defaultLnkOptMode;
            transmode = line.getItem(1, 0);
            // Modes are read only when block 1 has exactly three items: item 1 is the default and
            // item 2 the link opt mode. With any other count both stay null, neither list below is
            // touched, and the line adds no entry.
            defaultLnkOptMode = line.getItems(1) != null
                    && line.getItems(1).length == 3 ? line.getItem(1, 1) : null;
            lnkOptmode = line.getItems(1) != null
                    && line.getItems(1).length == 3 ? line.getItem(1, 2) : null;

            Constant linkOptMode = new Constant(lnkOptmode);
            Constant defaultLinkOptMode = new Constant(defaultLnkOptMode,
                    defaultLnkOptMode);


            // The default goes in at index 0 so it lists first, and the contains checks keep each
            // mode once per transmode. getLnkOptmodes creates the id and transmode entries on
            // first use.
            if (defaultLnkOptMode != null && !defaultLnkOptMode.isEmpty()
                    && !getLnkOptmodes(id, transmode).contains(
                            defaultLinkOptMode))
            {
                getLnkOptmodes(id, transmode).add(0, defaultLinkOptMode);
            }
            if (lnkOptmode != null && !lnkOptmode.isEmpty()
                    && !getLnkOptmodes(id, transmode).contains(linkOptMode))
            {
                getLnkOptmodes(id, transmode).add(linkOptMode);
            }

            // A reply line for this AID clears it from the model's pending list.
            if (((AttrInventoryModel) model).getArrayList().contains(
                    id.toString()))
            {

                ((AttrInventoryModel) model).getArrayList().remove(
                        id.toString());
            }

        }
        else
        {
            Context.logError("Error parsing " + toString() + ". Invalid aid "
                    + aid);
        }

    }

    /**
     * This method is used to return the whole map
     *
     * @return
     */
    public Map<Id, Map<String, List<Constant>>> getAIDTransmodeLnkOptModeData()
    {
        if (transmodeLnkOptModeData == null)
        {
            transmodeLnkOptModeData = new HashMap<Id, Map<String, List<Constant>>>();
        }
        return transmodeLnkOptModeData;
    }

    /**
     * This method is used to retrieve TransMode and its corresponding
     * LinkOptModes & if there is no entry for the Id in the map then it
     * will create one for it.
     *
     * @param id
     * @return
     */
    public Map<String, List<Constant>> getTransmodeLnkOptmodeMap(final Id id)
    {

        // On a miss a new map is created and stored under id, so the result is never null.
        if (transmodeLnkOptModeData.get(id) == null)
        {
            Map<String, List<Constant>> transmodeLnkoptModePair = new HashMap<String, List<Constant>>();
            transmodeLnkOptModeData.put(id, transmodeLnkoptModePair);
            return transmodeLnkoptModePair;
        }

        return transmodeLnkOptModeData.get(id);
    }

    public List<Constant> getLnkOptmodes(final Id id, final String transmode)
    {

        Map<String, List<Constant>> transmodeLnkOptmodeMap = getTransmodeLnkOptmodeMap(id);
        if (transmodeLnkOptmodeMap.get(transmode) == null)

            transmodeLnkOptmodeMap.put(transmode,
                    new ArrayList<Constant>());

        return transmodeLnkOptmodeMap.get(transmode);
    }

    /**
     * Results are merged even when this is no longer the valid operation, and putAll replaces each
     * id's whole map.
     */
    @Override
    public void commandCompleted()
    {

        // if there are some entries in local variable of command after parsing
        // the data,then very first the map will be populated/overrided with new
        // entries
        // if Table has entry with same Id then model will override that record,
        // and if table doesn't have any entry with that Id then model will
        // generate a new entry with new id

        if (!transmodeLnkOptModeData.isEmpty())
            ((AttrInventoryModel) model).getTransmodeLnkOptModeData()
                    .putAll(transmodeLnkOptModeData);

        // Only the model's current operation updates the command AID and the retry state.
        if (this.equals(((AttrInventoryModel) model).getValidOperation()))
        {
            ((AttrInventoryModel) model).setCommandAid(aid);

            // An empty result counts as a failure. After a success, any pending AID still
            // schedules another retry.
            if (!transmodeLnkOptModeData.isEmpty())
            {
                ((AttrInventoryModel) model).commandSuccessful();

                // If we already have any failure record which was continuously
                // failing (i.e. Id waiting in arraylist)then command will be
                // tried again

                if (!((AttrInventoryModel) model).getArrayList().isEmpty())
                {

                    ((AttrInventoryModel) model).commandUnsuccessful();
                }
            }
            else
            {
                ((AttrInventoryModel) model).commandUnsuccessful();
            }

        }

    }

    @Override
    protected void commandFailed(final OperationError errs,
            final Object errorInfo)
    {

        // As in commandCompleted, only the current operation touches the retry state.
        if (this.equals(((AttrInventoryModel) model).getValidOperation()))
        {
            ((AttrInventoryModel) model).setCommandAid(aid);
            ((AttrInventoryModel) model).commandUnsuccessful();

            // make sure that entries created for this aid are removed

            if (((AttrInventoryModel) model).getTransmodeLnkOptModeData() != null)
            {

                // For "ALL" the whole cache is dropped. Otherwise only this AID's entry is
                // removed, which also marks it pending.
                if ("ALL".equals(aid))
                {
                    ((AttrInventoryModel) model).getTransmodeLnkOptModeData()
                            .clear();
                    ((AttrInventoryModel) model).setTransmodeLnkOptModeData(null);
                }
                else
                {
                    ((AttrInventoryModel) model)
                            .removeData(new Id(aid));
                }

            }

        }

    }

}
