/*
 * Builds a TL1 ENT-OSRP-LINK command that creates an OSRP link from the values held in an
 * AddEditLinksData. The constructor turns each non-empty field into a TL1CommandParameter. When
 * the session is an OTN shelf, initOTNParameters also appends the bandwidth thresholds and the
 * OVPN id. The constructor then sets the parameter list, command and AID on the BasicTL1Operation
 * base.
 */
package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is responsible for creating the Add operation details to be sent to the server
 */

public class AddLinksOperation extends BasicTL1Operation implements LinksContants
{
    /**
     * The AID takes the form OSRPLINK-shelfId-linkId, so shelfId 2 and link id "5" give
     * OSRPLINK-2-5. aSession is cast to Viking to encode the label, so it must be a Viking
     * instance whenever a label is given.
     */
    public AddLinksOperation(LinksModel aModel, Session aSession, AddEditLinksData aLinksData, int shelfId)
    {
        super(aModel.getSession());
        ArrayList<TL1CommandParameter> parms = new ArrayList<TL1CommandParameter>();
        // Each optional field is added only when it is not an empty string, so blank fields are
        // left out of the command rather than sent as empty values.
        if (!"".equalsIgnoreCase(aLinksData.getAdminWeight()))
            parms.add(new TL1CommandParameter(6, "ADMW",
                    aLinksData.getAdminWeight()));
        // Only the label goes through stringToTL1 before it is added; the other fields are passed
        // as entered.
        if (!"".equalsIgnoreCase(aLinksData.getLabel()))
            parms.add(new TL1CommandParameter(6, "LABEL", ((Viking) aSession)
                    .stringToTL1(aLinksData.getLabel())));
        if (!"".equalsIgnoreCase(aLinksData.getOsrpLines()))
            parms.add(new TL1CommandParameter(6, "OSRPLINES",
                    aLinksData.getOsrpLines()));
        if (!"".equalsIgnoreCase(aLinksData.getBundleId()))
            parms.add(new TL1CommandParameter(6, "PBIDS",
                    aLinksData.getBundleId()));
        if (ControlPlaneHelper.isOTNShelf(aSession.toString()))
        {
        	initOTNParameters(parms, aLinksData);
        }
        setParameters(parms);
        setCommand("ENT-OSRP-LINK");
        setAID("OSRPLINK-" + shelfId + "-" + aLinksData.getId());
    }
    
    /**
     * Appends the six ODU bandwidth thresholds and the OVPN id, each only when it is non-empty,
     * using the TL1 names held by OSRPLinkComponentDetails. Every getter used here must return
     * non-null, because isEmpty is called on the result directly.
     */
    private void initOTNParameters(List<TL1CommandParameter> params, AddEditLinksData aLinksData )
    {

        if (!aLinksData.getODU0BWThreshold().isEmpty())
        {
            params.add(new TL1CommandParameter(6,
                    OSRPLinkComponentDetails.BW_TH_ODU0.getTl1ParameterName(), aLinksData.getODU0BWThreshold()));
        }

        if (!aLinksData.getODU1BWThreshold().isEmpty())
        {
            params.add(new TL1CommandParameter(6,
                    OSRPLinkComponentDetails.BW_TH_ODU1.getTl1ParameterName(), aLinksData.getODU1BWThreshold()));
        }

        if (!aLinksData.getODU2BWThreshold().isEmpty())
        {
            params.add(new TL1CommandParameter(6,
                    OSRPLinkComponentDetails.BW_TH_ODU2.getTl1ParameterName(), aLinksData.getODU2BWThreshold()));
        }

        if (!aLinksData.getODU2EBWThreshold().isEmpty())
        {
            params.add(new TL1CommandParameter(6,
                    OSRPLinkComponentDetails.BW_TH_ODU2E.getTl1ParameterName(), aLinksData.getODU2EBWThreshold()));
        }

        if (!aLinksData.getODU3BWThreshold().isEmpty())
        {
            params.add(new TL1CommandParameter(6,
                    OSRPLinkComponentDetails.BW_TH_ODU3.getTl1ParameterName(), aLinksData.getODU3BWThreshold()));
        }

        if (!aLinksData.getODU4BWThreshold().isEmpty())
        {
            params.add(new TL1CommandParameter(6,
                    OSRPLinkComponentDetails.BW_TH_ODU4.getTl1ParameterName(), aLinksData.getODU4BWThreshold()));
        }

        if (!aLinksData.getOVPNId().isEmpty())
        {
            params.add(new TL1CommandParameter(6,
                    OSRPLinkComponentDetails.OVPN_ID.getTl1ParameterName(), aLinksData.getOVPNId()));
        }
    }
}
