/*
 * Checks the drawing data SLVDataHelper returns, using only static calls and no NE or UI.
 * getShelfData maps a backplane code to a shelf type and its panel layout. getCardData maps a card
 * name and code to a slot type and port geometry that is scaled to the card; unknown or empty
 * cards give null.
 */
package com.sellara.optical.viking.client.app.shelflevelviewfx;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.sellara.optical.viking.common.app.shelflevelviewfx.CardDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.PortDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfDataI;
import com.sellara.optical.viking.common.app.shelflevelviewfx.ShelfPanelI;

import java.util.List;

import org.junit.jupiter.api.Test;

/**
 * The shelf level view's drawing data: shelves and cards as SLVDataHelper reads them from the
 * graphic bundles the view ships.
 */
class SLVDataHelperTest {

    @Test
    void shelfWithoutBackplanePecIsDrawnAsCplAndAKnownBackplaneByItsFamily() {
        // A null backplane code still yields shelf data, typed as CPL.
        ShelfDataI cpl = SLVDataHelper.getShelfData(null);
        assertEquals(ShelfDataI.SHELFTYPE.CPL, cpl.getType());
        ShelfDataI shelf = SLVDataHelper.getShelfData("NTK603AA");
        assertEquals(ShelfDataI.SHELFTYPE.SLOT_14_6500, shelf.getType());
        // The first supported panel of this shelf holds the cards.
        ShelfPanelI cards = shelf.getSupportedPanels().get(0);
        assertEquals(ShelfPanelI.PANELTYPE.CARD, cards.getPanelType());
        assertEquals(ShelfPanelI.DIRECTION.LEFT_TO_RIGHT, cards.getDirection());
        // That card panel lists 15 components, laid out left to right.
        assertEquals(15, cards.getPanelConponents().size());
    }

    @Test
    void cardPortsAreScaledToTheCardAndUnknownCardsHaveNoData() {
        CardDataI otm2 = SLVDataHelper.getCardData("OTM2", "NTK530BA");
        assertEquals(CardDataI.SLOTTYPE.SINGLE, otm2.getSlotType());
        List<PortDataI> ports = otm2.getPortDataList();
        assertEquals(2, ports.size());
        assertEquals(PortDataI.PORTTYPE.XFP, ports.get(0).getType());
        assertEquals(18.0, ports.get(0).getDefaultWidth());      // 60 % of 30
        assertEquals(150.0, ports.get(1).getDefaultLayoutY());   // 50 % of 300
        // For this card, the image name is the card name itself.
        assertEquals("OTM2", SLVDataHelper.getCardImageName("OTM2", "NTK530BA"));
        // An unknown card and the EMPTY placeholder both return null rather than a default
        // drawing.
        assertNull(SLVDataHelper.getCardData("NOSUCHCARD", "NTK000XX"));
        assertNull(SLVDataHelper.getCardData("EMPTY", "EMPTY"));
    }
}
