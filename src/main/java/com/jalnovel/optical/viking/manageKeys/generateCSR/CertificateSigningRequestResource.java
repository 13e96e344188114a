/*
 * Shared constants for the Certificate Signing Request panel. They include a resource adapter that
 * loads strings from the "manageKeys.generateCSR.general" bundle through this interface's class
 * loader, plus parameter keys, command names, display labels and messages. The controller and the
 * table model implement this interface so they can use the adapter and the constants without
 * qualification.
 */
package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface CertificateSigningRequestResource {
	public static final ResourceAdapter adapter = new ResourceAdapter(
			"manageKeys.generateCSR.general",
			CertificateSigningRequestResource.class.getClassLoader());

	/**
	 * These are parameter keys mapped to short tokens; for example, COMMONNAME is "CMN".
	 */
	final static String KEYTYPE = "KEYTYPE";
	final static String KEYSIZE = "KEYSIZE";
	final static String COMMONNAME = "CMN";
	final static String COUNTRY = "CNTRY";
	final static String STATE = "STATE";
	final static String LOCAL = "LOCAL";
	final static String ORGANIZATIONNAME = "ORG";
	final static String ORGANIZATIONUNIT = "ORGU";
	final static String EMAIL = "EMAIL";
	/**
	 * CERTIFICATETYPE and CERTUSAGE hold the same value, "CERTUSAGE".
	 */
	final static String CERTIFICATETYPE = "CERTUSAGE";
	final static String EXPIRY= "EXPIRY";
	/**
	 * SERVER and CLIENT are raw values that the table model compares without regard to case; the
	 * _DISPLAY labels are what the table shows.
	 */
	final static String SERVER = "SERVER";
	final static String CLIENT = "CLIENT";
	final static String SERVER_DISPLAY = "Server";
	final static String CLIENT_DISPLAY = "Client";
	/**
	 * These are command names for creating, cancelling and retrieving a request.
	 */
	final static String CRTE_CSR_TLS = "CRTE-CSR-TLS";
	final static String URL = "URL";
	/**
	 * The same text as the confirmation message that handleCancelCSR passes as a literal.
	 */
	final static String CANCEL_CONFIRM_MSG = "Are you sure you want to Cancel the Certificate Signing Request.\n                  Do you want to proceed ? ";
	final static String CANC_CSR_TLS = "CANC-CSR-TLS";
	final static String RTRV_CSR_TLS = "RTRV-CSR-TLS";
	final static String CERTUSAGE = "CERTUSAGE";
	final static String GENERATE = "Generate";
	final static String CANCELBTN = "Cancel";
	final static String MANDATORY_PARAM_COMMON_NAME = "Please enter mandatory parameter Common Name.";
	final static String SERVERCLIENTMSG = "Their is already CSR generated for certificate type Server and Client for the Selected Shelf.Please cancel the  existing CSR and try again.";
	final static String EMPTYURLMSG = "URL is empty, Please provide the path for the certificate.";
	final static String Generating_CSR = "Generating CSR";
	final static String RSA = "RSA";
	final static String ECDSA = "ECDSA";
}
