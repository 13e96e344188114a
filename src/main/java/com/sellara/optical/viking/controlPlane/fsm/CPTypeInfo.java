package com.sellara.optical.viking.controlPlane.fsm;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;

public class CPTypeInfo  {

    private final String aid;
    private ControlPlaneType cpType;
    private String osrpType;


    public ControlPlaneType getCpType() {
        return cpType;
    }

    /**
     * Creates the info for an OSRP AID and derives the control plane type from the OSRP type.
     * @param OsrpId
     * @param osrpType
     */

    protected CPTypeInfo(String OsrpId, String osrpType) {
        this.aid = OsrpId;
        this.osrpType = osrpType;
        setCpType(osrpType);
    }

    /**
     * Every instance built this way has the same aid, so they all compare equal to each other.
     */
    protected CPTypeInfo(ControlPlaneType cpType) {
        this.aid = "";
        this.cpType = cpType;
    }


    /**
     * The match ignores case. A string that matches none of the three types leaves cpType null,
     * and a null string throws NullPointerException.
     */
    private void setCpType(String osrpStr) {

        if(osrpStr.equalsIgnoreCase(ControlPlaneHelper.CPConfiguredType.PHOTONIC.toString())) {
            cpType = ControlPlaneType.PHOTONIC;
        } else if( osrpStr.equalsIgnoreCase(ControlPlaneHelper.CPConfiguredType.PROV.toString()) )
        {
            cpType = ControlPlaneType.PROV_T;
        }else if ( osrpStr.equalsIgnoreCase(ControlPlaneHelper.CPConfiguredType.DERIVED.toString()))
            {
            cpType = ControlPlaneType.OTN;
        }
    }

    public int getShelfId() {

        return FsmUtils.getShelfIdFromAid(aid);
    }

    public String getAid() {
        return aid;
    }

    /**
     * Equality (and the hash code) is decided by aid alone. Two infos with different control plane
     * types but the same AID are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (obj == null) {
            return false;
        }

        if (!(obj instanceof CPTypeInfo)) {
            return false;
        }

        CPTypeInfo other = (CPTypeInfo) obj;
        if (this.aid == null) {
            if (other.aid != null) {
                return false;
            }
        } else if (!this.aid.equals(other.aid)) {
            return false;
        }

        return true;

    }

    @Override
    public int hashCode() {
        return aid == null ? 0 : aid.hashCode();
    }



}
