package com.jalnovel.optical.viking.manageKeys.tlsvalidation;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * Texts and TL1 names of the TLS validation certificates (manageKeys/tlsvalidation/general.properties).
 */
public interface TLSValidationResource {

    public static final ResourceAdapter tlsValidationAdapter = new ResourceAdapter(
            "manageKeys.tlsvalidation.general", TLSValidationResource.class.getClassLoader());

    /** The validation certificates trusted for the node's server side (RTRV/DLT-CERT-AUTH). */
    public static final String CERT_AUTH = "CERT-AUTH";

    /** The validation certificates trusted for the node's client side (RTRV/UPLD/DLT-CAUTH-CLNT). */
    public static final String CAUTH_CLNT = "CAUTH-CLNT";
}
