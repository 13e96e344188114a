package com.sellara.optical.viking.reconfig.fwk;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

/**
 * A shelf a reconfiguration tool can work on: a shelf of a logged-in NE (TID), shown as
 * "TID,shelf".
 */
public class ReconfigShelf {

    private final Viking ne;
    private final String tid;
    private final MemberShelf memberShelf;

    /**
     * @param aNe    the logged-in NE the shelf belongs to
     * @param aTid   the NE's TID
     * @param aShelf the shelf
     */
    public ReconfigShelf(Viking aNe, String aTid, MemberShelf aShelf) {
        ne = aNe;
        tid = aTid;
        memberShelf = aShelf;
    }

    public Viking getNe() {
        return ne;
    }

    /** The TID as the NE gives it (it may be a quoted string). */
    public String getTidStrRaw() {
        return tid;
    }

    /** The TID without quotes. */
    public String getTidStr() {
        String t = tid;
        if (t.length() >= 2 && t.startsWith("\"") && t.endsWith("\""))
            t = t.substring(1, t.length() - 1);
        return t;
    }

    public int getShelfId() {
        return memberShelf.getShelfNumber();
    }

    public String getShelfIdStr() {
        return String.valueOf(getShelfId());
    }

    /** "TID,shelf", the form the tools' shelf lists show and look shelves up by. */
    public String getTidShelfIdStr() {
        return getTidStr() + "," + getShelfIdStr();
    }

    public MemberShelf getMemberShelf() {
        return memberShelf;
    }

    /** The shelf's IP address (IPADDR of RTRV-MEMBER, else the NE's). */
    public String getIPAddress() {
        String ip = memberShelf.getPropertyString("IPADDR");
        return ip != null && !ip.isEmpty() ? ip : ne.getIPAddress();
    }

    @Override
    public String toString() {
        return getTidShelfIdStr();
    }
}
