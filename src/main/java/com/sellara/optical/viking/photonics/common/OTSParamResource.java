package com.sellara.optical.viking.photonics.common;

/**
 * The TL1 names of the OTS attributes the photonic screens read (ED-OTS, RTRV-OTS).
 */
public interface OTSParamResource {
    String OTS_ATTR_CFGTYPE = "CFGTYPE";
    String OTS_ATTR_SUBTYPE = "SUBTYPE";
    String OTS_ATTR_SLOTCFGMODE = "SLOTCFGMODE";
    String OTS_ATTR_OTSAID = "OTSAID";
}
