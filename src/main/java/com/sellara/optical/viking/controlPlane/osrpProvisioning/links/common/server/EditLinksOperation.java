/*
 * Builds a TL1 ED-OSRP-LINK command that modifies an existing OSRP link. A field is sent only when
 * its new value in AddEditLinksData is non-empty and differs, ignoring case, from the current
 * value in LinksData. The constructor first handles the common fields, plus the latency and manual
 * delay fields when the caller flags an OTN shelf. It then branches on the shelf type reported by
 * ControlPlaneHelper: OTN shelves get constraint flooding, ODU thresholds and the OVPN id, while
 * photonics shelves get the OOB settings. The collected list, command and AID are then set on the
 * BasicTL1Operation base.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.OsrpResourceAdapter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * This class creates edit operation for the server
 */
public class EditLinksOperation extends BasicTL1Operation implements OsrpResourceAdapter, LinksContants
{
    /**
     * isOTNShelf comes from the caller and gates only the latency and manual delay fields; the
     * shelf-type branches further down test the session string instead.
     */
    public EditLinksOperation(LinksModel aModel, Session aSession, AddEditLinksData editLinksData, int shelfId,
            boolean isOTNShelf, LinksData lData)
    {
        super(aModel.getSession());
        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>();
        if (!"".equalsIgnoreCase(editLinksData.getAdminWeight()) && !lData.getAdminWeight().equalsIgnoreCase(editLinksData.getAdminWeight()))
        {
            // Only send the admin weight when it is set and has changed
            parms.add(new TL1CommandParameter(6, "ADMW",
                    editLinksData.getAdminWeight()));
        }

          // Unlike the other fields, the label has no emptiness check, so an empty label is sent
          // whenever it differs from the current link TP label. It is encoded with stringToTL1
          // through a Viking cast of the session.
          if (lData.getLabel() != null && !lData.getLinkTPLabel().equals(editLinksData.getLabel()))
        {

            parms.add(new TL1CommandParameter(6, "LABEL", ((Viking) aSession)
                    .stringToTL1(editLinksData.getLabel())));

        }

        // The comparison ignores case, so changing a value from "yes" to "YES" counts as no change
        // and nothing is sent.
        if(isOTNShelf && !"".equalsIgnoreCase(editLinksData.getLatencyDiscEnabled()) && !lData.getLatencyDiscovery().equalsIgnoreCase(editLinksData.getLatencyDiscEnabled()))
        {
            parms.add(new TL1CommandParameter(6, "LATENCYDISCOVERYENABLED", editLinksData.getLatencyDiscEnabled()));
        }
        
        if(isOTNShelf && !"".equalsIgnoreCase(editLinksData.getManualDelay()) && !lData.getManualDelay().equalsIgnoreCase(editLinksData.getManualDelay()))
        {
            parms.add(new TL1CommandParameter(6, "MANUALDELAY", editLinksData.getManualDelay()));
        }
        
        if (!"".equalsIgnoreCase(editLinksData.getOsrpLines()) && !lData.getOsrpLines().equalsIgnoreCase(editLinksData.getOsrpLines()))
        {
            parms.add(new TL1CommandParameter(6, "OSRPLINES",
                    editLinksData.getOsrpLines()));
        }
        if (!"".equalsIgnoreCase(editLinksData.getBundleId()) && !lData.getBundleId().equalsIgnoreCase(editLinksData.getBundleId()))
        {
            parms.add(new TL1CommandParameter(6, "PBIDS",
                    editLinksData.getBundleId()));
        }
        // These branches are exclusive: a shelf matched as OTN never receives OOB parameters.
        if (ControlPlaneHelper.isOTNShelf(aSession.toString()))
        {
            initOTNParameters(parms, editLinksData, lData);
        }
        else if (ControlPlaneHelper.isPhotonicsShelf(aSession.toString()))
        {
            initOOBParameters(parms, editLinksData, lData);
        }
        setParameters(parms);
        setCommand("ED-OSRP-LINK");
        // The AID uses the edit link id; for example, shelfId 1 and edit id "7" give OSRPLINK-1-7.
        setAID("OSRPLINK-" + shelfId + "-" + editLinksData.getEditLinkId());

    }

    /**
     * New values must be non-null, since isEmpty is called on them. The current values are the
     * argument of equalsIgnoreCase, so a null current value counts as different and the new value
     * is sent.
     */
    private void initOTNParameters(List<TL1CommandParameter> params, AddEditLinksData aLinksData, LinksData lData)
    {
        if (!"".equalsIgnoreCase(aLinksData.getEnableConstFlood()) && !lData.getConstrainFloodEnabled().equalsIgnoreCase(aLinksData.getEnableConstFlood()))
        {
            params.add(new TL1CommandParameter(6, "CONSTRAINTFLOODENABLED", aLinksData
                    .getEnableConstFlood()));

        }

        // An empty new threshold sends no parameter at all.
        if ( !aLinksData.getODU0BWThreshold().isEmpty() && !aLinksData.getODU0BWThreshold().equalsIgnoreCase(lData.getODU0BWThreshold()))
        {
            params.add(new TL1CommandParameter(6, OSRPLinkComponentDetails.BW_TH_ODU0
                    .getTl1ParameterName(), aLinksData.getODU0BWThreshold()));
        }

        if ( !aLinksData.getODU1BWThreshold().isEmpty() && !aLinksData.getODU1BWThreshold().equalsIgnoreCase(lData.getODU1BWThreshold()))
        {
            params.add(new TL1CommandParameter(6, OSRPLinkComponentDetails.BW_TH_ODU1
                    .getTl1ParameterName(), aLinksData.getODU1BWThreshold()));
        }

        if ( !aLinksData.getODU2BWThreshold().isEmpty() && !aLinksData.getODU2BWThreshold().equalsIgnoreCase(lData.getODU2BWThreshold()))
        {
            params.add(new TL1CommandParameter(6, OSRPLinkComponentDetails.BW_TH_ODU2
                    .getTl1ParameterName(), aLinksData.getODU2BWThreshold()));
        }

        if ( !aLinksData.getODU2EBWThreshold().isEmpty() && !aLinksData.getODU2EBWThreshold().equalsIgnoreCase(lData.getODU2EBWThreshold()))
        {
            params.add(new TL1CommandParameter(6, OSRPLinkComponentDetails.BW_TH_ODU2E
                    .getTl1ParameterName(), aLinksData.getODU2EBWThreshold()));
        }

        if ( !aLinksData.getODU3BWThreshold().isEmpty() && !aLinksData.getODU3BWThreshold().equalsIgnoreCase(lData.getODU3BWThreshold()))
        {
            params.add(new TL1CommandParameter(6, OSRPLinkComponentDetails.BW_TH_ODU3
                    .getTl1ParameterName(), aLinksData.getODU3BWThreshold()));
        }

        if ( !aLinksData.getODU4BWThreshold().isEmpty() && !aLinksData.getODU4BWThreshold().equalsIgnoreCase(lData.getODU4BWThreshold()))
        {
            params.add(new TL1CommandParameter(6, OSRPLinkComponentDetails.BW_TH_ODU4
                    .getTl1ParameterName(), aLinksData.getODU4BWThreshold()));
        }

        if ( !aLinksData.getOVPNId().isEmpty() && !aLinksData.getOVPNId().equalsIgnoreCase(lData.getOVPNId()))
        {
            params.add(new TL1CommandParameter(6, OSRPLinkComponentDetails.OVPN_ID
                    .getTl1ParameterName(), aLinksData.getOVPNId()));
        }
    }

    /**
     * The enable flag is sent whenever it changes. The remote IP, node id and UDP port are
     * considered only when the new enable value is YES, whatever the current value is.
     */
    private void initOOBParameters(List<TL1CommandParameter> parms, AddEditLinksData editLinksData, LinksData lData)
    {

        // This flag is derived from the new value, so turning OOB off skips the remote fields even
        // if they changed. Both "no" and an empty value give false.
        boolean isOOBEnabled = editLinksData.getEnableOOB().equalsIgnoreCase("YES");

        if (  !"".equalsIgnoreCase(editLinksData.getEnableOOB()) && !lData.getOOBEnable().equalsIgnoreCase(editLinksData.getEnableOOB())   )
        {
            parms.add(new TL1CommandParameter(6, "OOBENABLE", editLinksData.getEnableOOB()));
        }

        if (isOOBEnabled && editLinksData.getOOBRemoteIp() != null && !"".equalsIgnoreCase(editLinksData.getOOBRemoteIp()) && !lData.getOOBRemoteIP().equalsIgnoreCase(editLinksData.getOOBRemoteIp()))
        {
            String[] rmtIpVal = editLinksData.getOOBRemoteIp().trim().split("\\.");

            if (rmtIpVal.length != 0 && !rmtIpVal[0].isEmpty())
            {
                parms
                        .add(new TL1CommandParameter(6, "OOBRMTIP", editLinksData
                                .getOOBRemoteIp()));
            }
        }

        // The node id and UDP port get no format check; any non-empty, changed value is sent as
        // typed.
        if (isOOBEnabled && !"".equalsIgnoreCase(editLinksData.getOOBRemoteNodeId()) && !lData.getOOBRemoteNodeId().equalsIgnoreCase(editLinksData.getOOBRemoteNodeId()))
        {
            parms.add(new TL1CommandParameter(6, "OOBRMTNODEID", editLinksData
                    .getOOBRemoteNodeId()));
        }

        if (isOOBEnabled && !"".equalsIgnoreCase(editLinksData.getOOBRemoteUDPPort()) && !lData.getOOBRemoteUDPPort().equalsIgnoreCase(editLinksData.getOOBRemoteUDPPort()))
        {
            parms.add(new TL1CommandParameter(6, "OOBRMTUDPPORT", editLinksData
                    .getOOBRemoteUDPPort()));
        }
    }
}
