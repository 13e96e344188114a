package com.sellara.optical.viking.tcmapplication.common;

import java.util.List;

import com.jalnovel.optical.equipment.FacilityI;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMLevel;
import com.sellara.optical.viking.tcmapplication.common.TCMInfo.TCMType;

/** What a kind of card supports for TCM on its facilities. */
public interface CardHandler
{
    /** The TCM levels the facility offers for the kind of TCM point; null when none. */
    List<TCMLevel> getSupportedLevels(FacilityI facility, TCMType tcmType);

    /** The kinds of TCM point the facility offers; null when none. */
    List<TCMType> getSupportedTCMTypes(FacilityI facility);

    /** True when TCM can be provisioned on the facility. */
    boolean supportsTCM(FacilityI facility);

    /** The interface type of the facility for TCM; null when the card tells none. */
    String getInterfaceType(FacilityI facility);

    /** True when TCM on the facility needs its sibling facility provisioned. */
    boolean isSiblingRequiredForTCM(FacilityI facility);
}
