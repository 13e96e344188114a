package com.sellara.optical.viking.submarine.powerEq.model.data;

/**
 * The kind of a WSS channel (CHC): traffic, or ASE noise filling an unused part of the
 * spectrum (an opaque channel, ISOPQ=YES).
 */
public enum TypeChannel {
   TRAFFIC,
   ASE
}
