package com.jalnovel.optical.viking.server.app.doc;

/**
 * Marks the operations that read DOC and DOC channel parameters from the network element.
 */
public interface DOCParamResource {
}
