/*
 * Checks the Add Child rules of AddChildModel and ParentData without any network element. Each
 * test builds a ParentData through the parent helper. It then asks AddChildModel.getModel for a
 * child's model, or asks the parent what it offers, and asserts slot counts, mapping types and the
 * offered rates, facility types or TCM levels. The TimeSlotCalculation check uses its shared
 * instance, which gets a parent AID and an AID-to-ParentData lookup before the minimum slot count
 * is asked.
 */
package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.ODU_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.TSSIZE;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The Add Child rules: what a parent offers its children, and the tributary slots they take. */
class AddChildRulesTest {

    /**
     * Builds a line-port parent on a TRM with the given rate, slot size and children, with every
     * other optional argument null and both flags true. The children are copied into a new
     * ArrayList, which can grow, unlike the fixed-size list Arrays.asList returns.
     */
    static ParentData parent(PARENT_RATE rate, TSSIZE size, SiblingData... children) {
        return new ParentData("TRM", "ODUTTP-1-10-1", true, rate, null, size, null,
            new ArrayList<>(Arrays.asList(children)), AddChildModel.PORT_TYPE.LINE, null, null, null, null, true);
    }

    @Test
    void loOdusInAnOdu4TakeTheirSlotsAndAnOdu4FitsOnlyAnOducn() {
        // A null TSSIZE leaves the slot size unforced. The asserts then pin what getModel derives
        // for an ODU2 in an ODU4: the parent's slot total, the child's share and the mapping.
        AddChildModel odu2 = AddChildModel.getModel(parent(PARENT_RATE.ODU4, null), FACILITY_TYPE.ODUCTP, ODU_RATE.ODU2, null);
        assertEquals(80, odu2.maxTimeSlots);
        assertEquals(8, odu2.numTimeSlots);
        assertEquals(AddChildModel.MAPPING_TYPE.GMP, odu2.mappingType);
        List<ODU_RATE> offered = Arrays.asList(odu2.oduRates);
        assertTrue(offered.containsAll(Arrays.asList(ODU_RATE.ODU0, ODU_RATE.ODU3, ODU_RATE.ODUFLEX)));
        assertFalse(offered.contains(ODU_RATE.ODU4), "an ODU4 does not fit in an ODU4");

        // The same call with a G200 parent checks ODU4, the rate left out above. Here it takes 20
        // of the 40 slots, half of the parent.
        AddChildModel inC2 = AddChildModel.getModel(parent(PARENT_RATE.G200, null), FACILITY_TYPE.ODUCTP, ODU_RATE.ODU4, null);
        assertEquals(40, inC2.maxTimeSlots, "an ODUC2 has 20 5G slots a 100G");
        assertEquals(20, inC2.numTimeSlots);

        // ODUFLEX has no fixed size, so the model must mark itself flexible and offer at least one
        // bit rate to size the slots from.
        AddChildModel flex = AddChildModel.getModel(parent(PARENT_RATE.ODU4, null), FACILITY_TYPE.ODUCTP, ODU_RATE.ODUFLEX, null);
        assertTrue(flex.isFlexible);
        assertTrue(flex.bitRates.length > 0);
    }

    @Test
    void anOdu1InAnOdu2With25gSlotsIsAmpMappedOnFourPortsAndTheFlexSlotsFollowTheBitRate() {
        // TSSIZE.ODU1 forces 2.5G slots on the ODU2 parent, which gives it 4 slots. An ODU1 fills
        // all 4 under AMP.
        AddChildModel odu1 = AddChildModel.getModel(parent(PARENT_RATE.ODU2, TSSIZE.ODU1), FACILITY_TYPE.ODUCTP, ODU_RATE.ODU1, null);
        assertEquals(4, odu1.maxTimeSlots);
        assertEquals(AddChildModel.MAPPING_TYPE.AMP, odu1.mappingType);
        assertEquals(4, odu1.maxTribPorts);
        assertFalse(Arrays.asList(odu1.oduRates).contains(ODU_RATE.ODU0), "no ODU0 in 2.5G slots");

        // TimeSlotCalculation is one shared instance. Its parent AID and its AID-to-ParentData
        // lookup are set before asking, here an ODU4 for any AID.
        TimeSlotCalculation calc = TimeSlotCalculation.getInstance();
        calc.setParentAid("ODUTTP-1-10-1");
        calc.setParentModel(aid -> parent(PARENT_RATE.ODU4, null));
        // 5 Gb/s divided by 1.3017 Gb/s per slot is about 3.84, which rounds up to 4 slots.
        assertEquals(4, calc.getMinnimumTribSlots("5", "100"), "5 Gb/s in 1.25G slots of an ODU4 (1.3017 Gb/s each)");
        assertEquals(0, calc.getMinnimumTribSlots("abc", "100"), "a bit rate that is no number needs nothing");
    }

    @Test
    void aParentTerminatesOneSignalAndTcmLevelsInUseAreNotOffered() {
        // A TRM parent with no children offers the two terminations in this order, OTUTTP then
        // ETTP.
        ParentData port = parent(PARENT_RATE.TRM, null);
        assertEquals(Arrays.asList(FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP), Arrays.asList(port.getSupportedFacilityTypes()));
        ParentData used = parent(PARENT_RATE.TRM, null,
            new SiblingData("OTUTTP-1-10-1", FACILITY_TYPE.OTUTTP, ODU_RATE.OTU4, 1, null, null));
        assertEquals(0, used.getSupportedFacilityTypes().length, "a port already terminated offers no other termination");

        // A TCMCTP sibling that already uses level 2 on port 1; its level must drop out of the
        // offer below.
        SiblingData tcm = new SiblingData("TCMCTP-1-10-1", FACILITY_TYPE.TCMCTP, ODU_RATE.ODU4, 1, null, null);
        tcm.tcmLevel = 2;
        ParentData odu = parent(PARENT_RATE.ODU4, null, tcm);
        // getTCMPortLevelMap maps a port number to its free levels. For port 1, only the sibling's
        // level 2 is missing from 1 to 6.
        assertEquals(Arrays.asList(1, 3, 4, 5, 6),
            odu.getTCMPortLevelMap(ODU_RATE.ODU4, FACILITY_TYPE.TCMCTP, AddChildModel.TCM_MODE.MONITOR).get(1));
        assertTrue(odu.getTCMPortLevelMap(ODU_RATE.ODU4, FACILITY_TYPE.TCMTTP, AddChildModel.TCM_MODE.MONITOR).isEmpty(),
            "a TCMTTP is terminated only");
    }
}
