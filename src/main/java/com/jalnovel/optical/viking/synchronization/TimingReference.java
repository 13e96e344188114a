package com.jalnovel.optical.viking.synchronization;

/**
 * The four timing references of a timing group, first to fourth; a reference not provisioned
 * is null.
 */
public class TimingReference {

    public ReferenceInfo priTimingReference;

    public ReferenceInfo secTimingReference;

    public ReferenceInfo thirdTimingReference;

    public ReferenceInfo fourthTimingReference;
}
