package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One certificate signing request pending on a shelf (a line of RTRV-CSR-TLS): its AID, key type
 * and size, subject fields and certificate usage (SERVER or CLIENT).
 */
public class CertificateSigningRequest implements KeyPairI {

    /** The key types and sizes a request may use when none are given. */
    private static final Map<String, List<Integer>> DEFAULT_KEY_PARAMETERS;
    static {
        Map<String, List<Integer>> support = new LinkedHashMap<String, List<Integer>>();
        support.put(CertificateSigningRequestResource.RSA, Collections.unmodifiableList(Arrays.asList(1024, 2048, 3072, 4096)));
        support.put(CertificateSigningRequestResource.ECDSA, Collections.unmodifiableList(Arrays.asList(256, 384, 521)));
        DEFAULT_KEY_PARAMETERS = Collections.unmodifiableMap(support);
    }

    private final Map<String, List<Integer>> supportedKeyParameters;

    private VikingId aid;
    private String shelf;
    private String keyType;
    private int keySize;
    private String commonName;
    private String certificateType;
    private String countryCode;
    private String state;
    private String locality;
    private String organization;
    private String organizationUnit;
    private String emailAddress;

    /**
     * @param supported the key types and their sizes this request may use; null for RSA
     *            1024..4096 and ECDSA 256/384/521
     */
    public CertificateSigningRequest(Map<String, List<Integer>> supported) {
        supportedKeyParameters = supported == null ? DEFAULT_KEY_PARAMETERS : supported;
    }

    /** A copy with the same AID, shelf, key and subject fields. */
    public CertificateSigningRequest copyKeyPair() {
        CertificateSigningRequest copy = new CertificateSigningRequest(supportedKeyParameters);
        copy.aid = aid;
        copy.shelf = shelf;
        copy.setKeyParameters(keyType, keySize, commonName, certificateType);
        copy.countryCode = countryCode;
        copy.state = state;
        copy.locality = locality;
        copy.organization = organization;
        copy.organizationUnit = organizationUnit;
        copy.emailAddress = emailAddress;
        return copy;
    }

    public Map<String, List<Integer>> getSupportedKeyParameters() {
        return supportedKeyParameters;
    }

    /** Sets the key type, size, common name and usage together. */
    public void setKeyParameters(String type, int size, String aCommonName, String aCertificateType) {
        keyType = type;
        keySize = size;
        commonName = aCommonName;
        certificateType = aCertificateType;
    }

    public VikingId getAid() {
        return aid;
    }

    public void setAid(String anAid) {
        aid = anAid == null ? null : new VikingId(anAid, false, true);
    }

    /** The shelf number of the request, or null when the line carried none. */
    public String getShelf() {
        return shelf;
    }

    public void setShelf(String aShelf) {
        shelf = aShelf;
    }

    public String getKeyType() {
        return keyType;
    }

    public int getKeySize() {
        return keySize;
    }

    public String getCommonName() {
        return commonName;
    }

    public void setCommonName(String aName) {
        commonName = aName;
    }

    public String getCertificateType() {
        return certificateType;
    }

    public void setCertificateType(String aType) {
        certificateType = aType;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String aCode) {
        countryCode = aCode;
    }

    public String getState() {
        return state;
    }

    public void setState(String aState) {
        state = aState;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String aLocality) {
        locality = aLocality;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String anOrganization) {
        organization = anOrganization;
    }

    public String getOrganizationUnit() {
        return organizationUnit;
    }

    public void setOrganizationUnit(String aUnit) {
        organizationUnit = aUnit;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String anAddress) {
        emailAddress = anAddress;
    }

    @Override
    public String toString() {
        return aid != null ? aid.toString() : super.toString();
    }
}
