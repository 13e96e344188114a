package com.jalnovel.optical.equipment;

/**
 * The identity of an entity of the network element as its AID gives it:
 * {@code [TYPE-]shelf[-slot[-port[-subport]]]}.
 */
public interface IdI
{
    /** The AID's type (e.g. "OTM2"); null when the AID has none. */
    String getType();

    int getShelfId();

    void setShelfId(int aShelf);

    int getSlot();

    /** The slot as written, without its sub-slot. */
    String getSlotString();

    /** The sub-slot number; 0 when none. */
    int getSubSlot();

    /** The sub-slot number; 0 when none. */
    int getSubSlotForRelease11AndAbove();

    int getPort();

    String getPortString();

    /** The port as written in TL1 (e.g. "1P2"). */
    String getTL1Port();

    int getSubPort();

    String getSubPortString();

    /** The numbers after the shelf (slot, port, sub-port ...). */
    int[] getValue();

    /** The id without its type: "shelf[-slot[-port...]]". */
    String getId();
}
