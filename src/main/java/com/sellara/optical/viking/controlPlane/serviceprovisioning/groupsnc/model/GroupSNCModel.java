package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.model;

import com.jalnovel.common.autonomousevents.DBCHGEventParser;
import com.jalnovel.common.autonomousevents.EventRequestCriteria;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.tnui.protocol.Session;
import com.sellara.optical.viking.controlPlane.ControlPlaneHelper.CPTypeInfo;
import com.sellara.optical.viking.controlPlane.routingProfile.routingLists.server.RoutingListsData;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.PrimaryState;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.AddSNCGCommand;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.DeleteSNCGCommand;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.EditSNCGCommandSet;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.GroupSNCEventDelegate;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.RetrieveGroupSNCCommand;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server.SNCGCommand;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The group SNCs (SNCG) of a network element, keyed by AID: read with RTRV-SNCG, added with
 * ENT-SNCG, edited, taken out of / returned to service with ED/RMV/RST-SNCG, deleted with
 * DLT-SNCG. Each completed command updates the data and tells the listeners what changed; a
 * denied command is reported as a model error. The member SNCs, routing lists and OSRP nodes
 * come from the SNC model of the same network element. The NE's database changes of group SNCs
 * (REPT DBCHG of ENT/DLT/ED/STCHG-SNCG) reach it through a {@link GroupSNCEventDelegate}.
 */
public class GroupSNCModel extends CommonModel<GroupSNC, Session, GroupSNCModelChanged, GroupSNCModel> {

    /** The default frequency deadband (GHz) offered for a new group. */
    public static final double DEFAULT_DEADBAND = 0.0;

    private final Map<String, GroupSNC> groupSNCs = new LinkedHashMap<String, GroupSNC>();
    private final Viking viking;
    private MemberShelf selectedShelf;

    /** Told when an ED-SNCG completes: the edited groups are stored as modified. */
    public final SNCGCommand.SNCGCommandListener<GroupSNC> editSNCGListener =
            new SNCGCommand.SNCGCommandListener<GroupSNC>() {
                public void commandCompleted(SNCGCommand<GroupSNC> aCommand, List<GroupSNC> aResults) {
                    updateSNCGroupOnEdit(aResults);
                    fireModelChanged(new GroupSNCModelChanged(null, new ArrayList<GroupSNC>(aResults), null));
                }

                public void commandFailed(SNCGCommand<GroupSNC> aCommand, String aError) {
                }
            };

    public GroupSNCModel(Viking aViking) {
        super(aViking);
        viking = aViking;
        EventRequestCriteria criteria = new EventRequestCriteria();
        criteria.setReptType("REPT DBCHG");
        criteria.setKeys(new String[] { "ENT-SNCG", "DLT-SNCG", "ED-SNCG", "STCHG-SNCG" });
        criteria.setCaller(this);
        criteria.setParser(DBCHGEventParser.class);
        ((VikingShelfModel) aViking.getShelfModel()).getAutoEventHandler().registerForEvents(GroupSNCEventDelegate.class, criteria);
    }

    @Override
    public synchronized Collection<GroupSNC> getData() {
        return new ArrayList<GroupSNC>(groupSNCs.values());
    }

    /** The group SNCs shown for a control plane type (all the NE holds). */
    public List<GroupSNC> getSNCGDataforCPType(CPTypeInfo aCpInfo) {
        return new ArrayList<GroupSNC>(getData());
    }

    // ---- commands

    /** RTRV-SNCG::ALL: replaces the data, then fires refreshed. */
    public void retrieveGroupSNCData() {
        RetrieveGroupSNCCommand command = new RetrieveGroupSNCCommand(viking, this, "ALL");
        command.addCommandListener(new SNCGCommand.SNCGCommandListener<GroupSNC>() {
            public void commandCompleted(SNCGCommand<GroupSNC> aCommand, List<GroupSNC> aResults) {
                synchronized (GroupSNCModel.this) {
                    groupSNCs.clear();
                }
                storeSNCGroup(aResults);
                setModelPopulated(true);
                setRefreshTime(new Date());
                fireModelRefreshed(getData());
            }

            public void commandFailed(SNCGCommand<GroupSNC> aCommand, String aError) {
            }
        });
        command.send();
    }

    /** ENT-SNCG for the group; once accepted it is read back and fired as added. */
    public void addGroupSNCData(GroupSNC aGroupSNC) {
        AddSNCGCommand command = new AddSNCGCommand(viking, aGroupSNC);
        command.addCommandListener(new SNCGCommand.SNCGCommandListener<GroupSNC>() {
            public void commandCompleted(SNCGCommand<GroupSNC> aCommand, List<GroupSNC> aResults) {
                readBack(aGroupSNC.getAid(), true);
            }

            public void commandFailed(SNCGCommand<GroupSNC> aCommand, String aError) {
                fireModelError(aError + (aCommand.getErrorDescription() != null
                        ? "\n" + aCommand.getErrorDescription() : ""));
            }
        });
        command.send();
    }

    /** Reads one group again and fires it as added or modified. */
    private void readBack(String aAid, final boolean aAdded) {
        RetrieveGroupSNCCommand command = new RetrieveGroupSNCCommand(viking, this, aAid);
        command.addCommandListener(new SNCGCommand.SNCGCommandListener<GroupSNC>() {
            public void commandCompleted(SNCGCommand<GroupSNC> aCommand, List<GroupSNC> aResults) {
                storeSNCGroup(aResults);
                List<GroupSNC> changed = new ArrayList<GroupSNC>(aResults);
                fireModelChanged(aAdded ? new GroupSNCModelChanged(changed, null, null)
                        : new GroupSNCModelChanged(null, changed, null));
            }

            public void commandFailed(SNCGCommand<GroupSNC> aCommand, String aError) {
            }
        });
        command.send();
    }

    /**
     * ED/RMV/RST-SNCG for the groups (see {@link EditSNCGCommandSet}); when the set is done each
     * group is read back and fired as modified.
     */
    public void editGroupSNC(final List<GroupSNC> aGroupSNCs) {
        EditSNCGCommandSet set = new EditSNCGCommandSet(viking, this, aGroupSNCs) {
            @Override
            protected void completed() {
                for (GroupSNC groupSNC : aGroupSNCs) {
                    readBack(groupSNC.getAid(), false);
                }
            }
        };
        if (set.size() > 0) {
            set.send();
        }
    }

    /** DLT-SNCG for each AID; each accepted one is removed and fired as deleted. */
    public void deleteGroupSNC(List<String> aAids) {
        for (final String aid : aAids) {
            DeleteSNCGCommand command = new DeleteSNCGCommand(viking, aid);
            command.addCommandListener(new SNCGCommand.SNCGCommandListener<String>() {
                public void commandCompleted(SNCGCommand<String> aCommand, List<String> aResults) {
                    GroupSNC removed = getSNCGfromAid(aid);
                    if (removed == null) {
                        removed = new GroupSNC(aid);
                    }
                    removeSNCGroup(removed);
                    List<GroupSNC> deleted = new ArrayList<GroupSNC>();
                    deleted.add(removed);
                    fireModelChanged(new GroupSNCModelChanged(null, null, deleted));
                }

                public void commandFailed(SNCGCommand<String> aCommand, String aError) {
                    fireModelError(aError + (aCommand.getErrorDescription() != null
                            ? "\n" + aCommand.getErrorDescription() : ""));
                }
            });
            command.send();
        }
    }

    // ---- the data

    /** Adds the groups, replacing those with the same AID. */
    public synchronized void storeSNCGroup(List<GroupSNC> aGroupSNCs) {
        for (GroupSNC groupSNC : aGroupSNCs) {
            groupSNCs.put(groupSNC.getAid(), groupSNC);
        }
    }

    /**
     * Stores the edited groups the model does not hold yet. A group it holds keeps its object: an
     * edit names only what it changed, and the caller sets those fields on the held group.
     */
    public synchronized void updateSNCGroupOnEdit(List<GroupSNC> aGroupSNCs) {
        for (GroupSNC groupSNC : aGroupSNCs) {
            groupSNCs.putIfAbsent(groupSNC.getAid(), groupSNC);
        }
    }

    public synchronized void removeSNCGroup(GroupSNC aGroupSNC) {
        groupSNCs.remove(aGroupSNC.getAid());
    }

    public synchronized GroupSNC getSNCGfromAid(String aAid) {
        return groupSNCs.get(aAid);
    }

    public GroupSNC getGroupSNCDataFromModel(String aAid) {
        return getSNCGfromAid(aAid);
    }

    // ---- what the dialogs offer

    /** The primary states a group can be filtered by. */
    public List<String> getPstValues(CPTypeInfo aCpInfo) {
        List<String> values = new ArrayList<String>();
        for (GroupSNC groupSNC : getSNCGDataforCPType(aCpInfo)) {
            PrimaryState state = groupSNC.getPrimaryState();
            if (state != null && !values.contains(state.getValue())) {
                values.add(state.getValue());
            }
        }
        return values;
    }

    public Double getDefaultDeadBand(int aShelfNumber) {
        return DEFAULT_DEADBAND;
    }

    private SNCModel sncModel() {
        return ((VikingShelfModel) viking.getShelfModel()).getSNCModel();
    }

    /** The SNCs a group can hold. */
    public List<SNCData> getSNCData() {
        return new ArrayList<SNCData>(sncModel().getData());
    }

    public List<RoutingListsData> populateRoutingLists() {
        return sncModel().populateRoutingLists();
    }

    /** The OSRP node names (null while the nodes are not read yet). */
    public List<String> populateOSRPNodes(CPTypeInfo aCpInfo) {
        return sncModel().populateOSRPNodes(aCpInfo);
    }

    public String getOSRPLocalNode(CPTypeInfo aCpInfo) {
        return sncModel().populateOSRPLocalNodes(aCpInfo);
    }

    /** The link id at the far node of a hop, as the remote links of the NE tell it ("" when they do not). */
    public String getOrigLinkId(String aFarNode, String aNearNode, String aLinkId, CPTypeInfo aCpInfo) {
        return ((VikingShelfModel) viking.getShelfModel()).getLinksModel().getOrigLinkId(aFarNode, aNearNode, aLinkId, aCpInfo);
    }

    public MemberShelf getSelectedShelf() {
        return selectedShelf;
    }

    public void setSelectedShelf(MemberShelf aShelf) {
        selectedShelf = aShelf;
    }
}
