/*
 * Checks the port sets ParseCardXml reads from the card data. Each PEC variant maps to a sorted
 * set of port numbers, and an unknown or null PEC returns null rather than an empty set.
 */
package com.jalnovel.optical.viking.shelflevelview;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.jupiter.api.Test;

/** The card XML port parser over the shipped card data (data_model/equipment/cards/smux.xml). */
class ParseCardXmlTest {

    @Test
    void portsOfAVariantAreItsReceivePortsOscTransmitAndPlugHolders() throws Exception {
        assertEquals(new TreeSet<Integer>(Arrays.asList(1, 3)), new ParseCardXml().parseXML("SMUX", "NTK503AA"));
        // The card name is accepted in either case. NTK503BA's set adds ports 5 and 6 to the 1 and
        // 3 of NTK503AA.
        assertEquals(new TreeSet<Integer>(Arrays.asList(1, 3, 5, 6)), new ParseCardXml().parseXML("smux", "NTK503BA"));
    }

    @Test
    void unknownPecOrNoPecGivesNull() throws Exception {
        assertNull(new ParseCardXml().parseXML("smux", "NTK999ZZ"));
        assertNull(new ParseCardXml().parseXML("smux", null));
    }
}
