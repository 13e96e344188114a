package com.sellara.optical.viking.photonics.common;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;

/**
 * What the OTS screens need to know of a shelf: its NE self-description, its type and the member
 * shelf. One instance per shelf number, made on first use.
 */
public final class OTSParameters {

    private static final java.util.Map<Integer, OTSParameters> INSTANCES =
            new java.util.concurrent.ConcurrentHashMap<Integer, OTSParameters>();

    private final Object selfDescription;
    private final Object shelfType;
    private final MemberShelf shelf;

    private OTSParameters(Object aSelfDescription, Object aShelfType, MemberShelf aShelf) {
        selfDescription = aSelfDescription;
        shelfType = aShelfType;
        shelf = aShelf;
    }

    /** The parameters of the shelf; a new instance replaces the one kept for the same shelf number. */
    public static OTSParameters getInstance(Object aSelfDescription, Object aShelfType, MemberShelf aShelf) {
        OTSParameters p = new OTSParameters(aSelfDescription, aShelfType, aShelf);
        INSTANCES.put(aShelf == null ? -1 : aShelf.getShelfNumber(), p);
        return p;
    }

    public Object getSelfDescription() {
        return selfDescription;
    }

    public String getShelfType() {
        return shelfType == null ? null : shelfType.toString();
    }

    public MemberShelf getShelf() {
        return shelf;
    }
}
