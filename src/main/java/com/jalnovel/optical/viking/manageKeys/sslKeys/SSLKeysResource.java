/*
 * Holds constants shared by the SSL key screens: a resource adapter for label text, parameter keys
 * and command names, and display strings. SSLKeysParameterPanel implements this interface. It uses
 * sslAdapter for its labels, SERVER_DISPLAY and CLIENT_DISPLAY as certificate type items, and RSA
 * and ECDSA as key type items.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface SSLKeysResource
{


  /**
   * Built once when the interface is initialized, from the bundle name and this interface's class
   * loader; the panel reads keys such as dialog.label.type through getStringSafely.
   */
  public static final ResourceAdapter sslAdapter =
          new ResourceAdapter("manageKeys.sslKeys.general", SSLKeysResource.class.getClassLoader());

  public static final String RTRV_SSL_PUBKEY = "RTRV-SSL-PUBKEY";
  public static final String KEYTYPE = "KEYTYPE";
  public static final String KEYSIZE = "KEYSIZE";
  public static final String COMMONNAME = "CMN";
  public static final String COUNTRY = "CNTRY";
  public static final String STATE = "STATE";
  public static final String LOCAL = "LOCAL";
  public static final String ORGANIZATIONNAME = "ORG";
  public static final String ORGANIZATIONUNIT = "ORGU";
  public static final String EMAIL = "EMAIL";
  public static final String CERTIFICATETYPE = "CERTUSAGE";
  public static final String FINGERPRINT = "FINGERPRINT";
  public static final String EXPIRY = "EXPIRY";
  public static final String FPTALGO = "FPTALGO";
  public static final String SERVER = "SERVER";
  public static final String CLIENT = "CLIENT";
  /**
   * Display text, distinct from the uppercase SERVER and CLIENT values; the panel's certificate
   * combo shows these.
   */
  public static final String SERVER_DISPLAY = "Server";
  public static final String CLIENT_DISPLAY = "Client";

  public static final String CRTE_SSL_PUBKEY = "CRTE-SSL-PUBKEY";

  public static final String UPLD_SRVR_CERT = "UPLD-SRVR-CERT";
  public static final String UPLD_CERT_CLNT = "UPLD-CERT-CLNT";
  public static final String PID = "PID";
  public static final String IGNRCSR = "IGNRCSR";

  public static final String Yes = "Yes";
  public static final String No = "No";
  public static final String URL = "URL";

  public static final String Download_Certificate = "Download Certificate";
  public static final String URL_DISPLAY_ERROR = "URL is empty, Please provide the certificate path to download the certificate.";
  public static final String DOWNLOAD_CERTIFICATE_MESSAGE = "Downloading the Certificate";
  /**
   * The panel compares the selected type with the literal "RSA", so this value must stay equal to
   * it.
   */
  public static final String RSA = "RSA";
  public static final String ECDSA = "ECDSA";
  /**
   * Same text as CERTIFICATETYPE.
   */
  public static final String CERTUSAGE = "CERTUSAGE";
  public static final String ALL = "ALL";


}
