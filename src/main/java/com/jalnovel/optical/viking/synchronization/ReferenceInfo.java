package com.jalnovel.optical.viking.synchronization;

/**
 * One timing reference of a timing group as the network element reports it: its source, its
 * state and its quality levels (received, incoming provisioned and current).
 */
public class ReferenceInfo {

    public String source;

    public String state;

    public String ssm;

    public String incomingSSM;

    public String provSSM;
}
