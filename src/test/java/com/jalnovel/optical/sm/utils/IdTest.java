package com.jalnovel.optical.sm.utils;

import static org.junit.jupiter.api.Assertions.*;

import com.jalnovel.optical.viking.util.VikingId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

/** The AID rules: parse, format and compare, on the forms the code builds. */
class IdTest {
    @Test
    void parsesFormatsAndComparesAids() {
        Id port = new Id("OTM2-1-3-2");
        assertEquals("OTM2", port.getType());
        assertEquals(List.of(1, 3, 2), List.of(port.getShelfId(), port.getSlot(), port.getPort()));
        assertEquals("1-3-2", port.getId());
        assertEquals("OTM2-1-3-2", port.getIdWithType());

        Id adj = new Id("ADJ-LINE-1-5-3");
        assertEquals("ADJ-LINE", adj.getType());
        assertEquals(5, adj.getSlot());

        Id subSlot = new Id("1-5.2-3-4-7");
        assertNull(subSlot.getType());
        assertEquals(5, subSlot.getSlot());
        assertEquals(2, subSlot.getSubSlotForRelease11AndAbove());
        assertTrue(subSlot.isSLinkSupported());
        assertArrayEquals(new int[] { 4, 7 }, subSlot.getChannels());

        assertEquals("2-7", new Id(7, 2, true).getId());
        assertFalse(new Id("SHELF").isValidId());

        List<Id> ids = new ArrayList<>(Arrays.asList(new Id("OTM2-1-10-1"), new Id("OTM2-2-1"),
                new VikingId("OTM2-1-9-2"), new Id("OTM2-1-9"), new Id("ETH100-1-15-1")));
        Collections.sort(ids);
        List<String> sorted = new ArrayList<>();
        for (Id id : ids)
            sorted.add(id.getIdWithType());
        assertEquals(List.of("ETH100-1-15-1", "OTM2-1-9", "OTM2-1-9-2", "OTM2-1-10-1", "OTM2-2-1"), sorted);
        assertEquals(new Id("OTM2-1-3-2"), new Id("OTM2-1-3-2"));
    }
}
