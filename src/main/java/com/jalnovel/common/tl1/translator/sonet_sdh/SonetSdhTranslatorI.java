package com.jalnovel.common.tl1.translator.sonet_sdh;

/**
 * Translates rate and facility names between SONET (e.g. STS3C, OC48) and SDH (VC4, STM16): from
 * the names the network element uses (its management mode) to those the user sees (the display
 * mode) and back.
 */
public interface SonetSdhTranslatorI
{
    /** aText in the display mode's names. */
    String translateToDisplayMode(String aText);

    /** aText (in the display mode's names) in the names the network element uses. */
    String translateToManagementMode(String aText);

    /** aText with its SONET names written as SDH names. */
    String translateSonettoSDH(String aText);
}
