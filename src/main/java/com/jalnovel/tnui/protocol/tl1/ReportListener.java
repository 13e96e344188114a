package com.jalnovel.tnui.protocol.tl1;

/**
 * Receives the autonomous messages (reports) of the output codes it registered for with
 * {@link TL1Engine#register(String, String, ReportListener)}. Called on the engine's reader
 * thread.
 */
public interface ReportListener
{
    void received(Report aReport);
}
