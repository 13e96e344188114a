package com.jalnovel.optical.equipment;

/**
 * An enumerated value of the network element: the key sent in and read from TL1.
 */
public interface ConstantI
{
    String getKey();
}
