package com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.server;

import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.sellara.optical.viking.controlPlane.serviceprovisioning.groupsnc.data.GroupSNC;

/**
 * ED-SNCG on one group SNC; the caller sets the changed parameters. Listeners get the edited
 * GroupSNC back when the NE accepts it.
 */
public class EditSNCGCommand extends SNCGCommand<GroupSNC> {

    private final GroupSNC editedGroupSNC;

    public EditSNCGCommand(Session aSession, GroupSNC aGroupSNC) {
        super("ED-SNCG", aSession, aGroupSNC.getAid());
        editedGroupSNC = aGroupSNC;
    }

    public GroupSNC getGroupSNC() {
        return editedGroupSNC;
    }

    @Override
    protected GroupSNC parseLine(TL1Line line) {
        return null;
    }

    @Override
    protected void completed(java.util.List<GroupSNC> aResults) {
        if (aResults.isEmpty()) {
            aResults.add(editedGroupSNC);
        }
    }
}
