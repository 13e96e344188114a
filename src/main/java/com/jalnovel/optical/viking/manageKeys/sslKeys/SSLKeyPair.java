/*
 * Holds one SSL key entry: its AID, public key, fingerprint, expiry, subject fields, key type and
 * size. The constructor fixes, per KeyVersion, which key types and sizes setKeyParameters accepts,
 * and a null version accepts both ECDSA and RSA. Key type, size, common name and host type are set
 * together, and only when the type and size pair is in that table. The copy methods rebuild an
 * entry under the same or another version. isValid combines field presence with a separately set
 * validity flag.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.optical.sm.tools.keysClipboard.KeyPairI;
import com.jalnovel.optical.viking.util.VikingId;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

class SSLKeyPair implements KeyPairI {

    /**
     * Each value limits the accepted table to a single algorithm.
     */
    static enum KeyVersion {
        ECDSA_for_256_384_521, RSA_for_512_1024;
    }

    static final String RSA = "RSA";

    static final String ECDSA = "ECDSA";

    /**
     * Maps a key type name to its accepted sizes; the map and each list are unmodifiable.
     */
    private final Map<String, List<Integer>> supportedKeyParameters;

    /**
     * Null means both algorithms are accepted; kept so the same-version copy is built with the
     * same table.
     */
    private final KeyVersion sslVersion;

    private String expiryDate;

    private String publicKey;

    private String fingerprint;

    private String fingerprintType;

    private VikingId aid;

    private String keyType;

    private String cmnName;

    private String countryCode;

    private String state;

    private String locality;

    private String orgname;

    private String orgunit;

    private String emailaddress;

    /**
     * Receives the CERTUSAGE value through setKeyParameters and is appended to the AID text by
     * toStringCertificateType.
     */
    private String hostType;

    private int keySize = 0;

    /**
     * Boxed so that never set (null) is distinct from false; null makes isValid() return false and
     * is not copied.
     */
    private Boolean isValid;
    
    private String privateKey;

    SSLKeyPair(KeyVersion version) {
        final Hashtable<String, List<Integer>> support = new Hashtable<String, List<Integer>>(3);
        // With no version, both tables are built, e.g. ("ECDSA", 384) and ("RSA", 2048) are both
        // accepted.
        if (version == null) {
            ArrayList<Integer> ecdsaSizes = new ArrayList<Integer>(3);
            ecdsaSizes.add(256);
            ecdsaSizes.add(384);
            ecdsaSizes.add(521);
            support.put(ECDSA, Collections.unmodifiableList(ecdsaSizes));
            ArrayList<Integer> rsaSizes = new ArrayList<Integer>(3);
            rsaSizes.add(1024);
            rsaSizes.add(2048);
            rsaSizes.add(3072);
            rsaSizes.add(4096);
            support.put(RSA, Collections.unmodifiableList(rsaSizes));
        }
        // Only an RSA entry is added, so setKeyParameters rejects any ECDSA type under this
        // version.
        if (version == KeyVersion.RSA_for_512_1024) {
            ArrayList<Integer> sizes = new ArrayList<Integer>(2);
            sizes.add(1024);
            sizes.add(2048);
            sizes.add(3072);
            sizes.add(4096);
            support.put(RSA, Collections.unmodifiableList(sizes));
        }
        // Only an ECDSA entry is added, so any RSA type is rejected under this version.
        if (version == KeyVersion.ECDSA_for_256_384_521) {
            ArrayList<Integer> sizes = new ArrayList<Integer>(3);
            sizes.add(256);
            sizes.add(384);
            sizes.add(521);
            support.put(ECDSA, Collections.unmodifiableList(sizes));
        }
        sslVersion = version;
        // Wrapped so callers of getSupportedKeyParameters can read the table but not change it.
        supportedKeyParameters = Collections.unmodifiableMap(support);
    }

    public VikingId getAid() {
        return aid;
    }

    @Override
    public String toString() {
        if (aid != null) {
            return aid.toString();
        }
        return super.toString();
    }

    /**
     * The host type is appended with no separator, e.g. AID text X and host type SERVER give
     * XSERVER.
     */
    public String toStringCertificateType() {
        if (aid != null) {
            if (hostType != null)
                return aid.toString() + hostType;
            else
                return aid.toString();
        }
        return super.toString();
    }

    /**
     * Requires an AID, which is re-parsed from its typed form into a new VikingId. Key parameters
     * are checked against the same table, so they carry over whenever they were accepted
     * originally.
     */
    public KeyPairI copyKeyPair() {
        SSLKeyPair copy = new SSLKeyPair(sslVersion);
        copy.setAid(aid.getIdWithType());
        copy.setPublicKey(publicKey);
        copy.setExpiry(expiryDate);
        copy.setFingerprint(fingerprint);
        copy.setFingerprintType(fingerprintType);
        copy.setCountryCode(countryCode);
        copy.setState(state);
        copy.setLocality(locality);
        copy.setOrgname(orgname);
        copy.setOrgunit(orgunit);
        copy.setEmailaddress(emailaddress);
        copy.setKeyParameters(keyType, keySize, cmnName, hostType);
        if (isValid != null) {
            copy.setValidity(isValid);
        }
        return copy;

    }

    /**
     * Key parameters are checked first, so null is returned before anything is copied when, e.g.,
     * an RSA 2048 entry is copied to ECDSA_for_256_384_521.
     */
    public KeyPairI copyKeyPair(KeyVersion version) {
        SSLKeyPair copy = new SSLKeyPair(version);
        if (!copy.setKeyParameters(keyType, keySize, cmnName, hostType))
	// Can't translate key size and/or type
	// for specified version.
        return null;
        copy.setAid(aid.getIdWithType());
        copy.setPublicKey(publicKey);
        copy.setExpiry(expiryDate);
        copy.setFingerprint(fingerprint);
        copy.setFingerprintType(fingerprintType);
        copy.setCountryCode(countryCode);
        copy.setState(state);
        copy.setLocality(locality);
        copy.setOrgname(orgname);
        copy.setOrgunit(orgunit);
        copy.setEmailaddress(emailaddress);
        if (isValid != null) {
            copy.setValidity(isValid);
        }
        return copy;
    }

    void setAid(String shelfAid) {
        // The text is parsed with the two flags as given; getIdWithType() on the result is what
        // copies and the create command use.
        aid = new VikingId(shelfAid, false, true);
    }

    void setPublicKey(String key) {
        publicKey = key;
    }

    void setExpiry(String date) {
        expiryDate = date;
    }

    void setFingerprint(String keyFingerprint) {
        fingerprint = keyFingerprint;
    }

    /**
     * Returns false and changes nothing for a null type, an unknown type or an unlisted size.
     * Under a null version, ("RSA", 3072) is stored but ("RSA", 512) is not. contains boxes the
     * int, so Integer equality is used.
     */
    boolean setKeyParameters(String type, int size, String commonName, String hostTypeValue) {
        if (type == null)
            return false;
        List<Integer> validSizes = supportedKeyParameters.get(type);
        if (validSizes != null) {
            if (validSizes.contains(size)) {
                keyType = type;
                keySize = size;
                cmnName = commonName;
                hostType = hostTypeValue;
                return true;
            }
        }
        return false;
    }

    void setValidity(boolean validity) {
        isValid = validity;
    }

    public String getFingerprint() {
        return fingerprint;
    }

    public String getKeyType() {
        return keyType;
    }

    public int getKeySize() {
        return keySize;
    }

    public String getPrivateKey() {
        return privateKey;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getExpiryString() {
        return expiryDate;
    }

    /**
     * True only when the public key, fingerprint, key type, common name and expiry are present,
     * the size is positive and the flag was set true; the other subject fields are not checked.
     */
    public boolean isValid() {
        if (publicKey == null || fingerprint == null || keyType == null) {
            return false;
        }
        if (cmnName == null || expiryDate == null || keySize <= 0) {
            return false;
        }
        if (isValid == null || !isValid.booleanValue()) {
            return false;
        }
        return true;
    }

    /**
     * Returns the same unmodifiable map on each call.
     */
    Map<String, List<Integer>> getSupportedKeyParameters() {
        return supportedKeyParameters;
    }

    public String getFingerprintType() {
	return fingerprintType;
    }

    public void setFingerprintType(String fingerprintType) {
	this.fingerprintType = fingerprintType;
    }

    public String getCmnName() {
        return cmnName;
    }

    public void setCmnName(String cmnName) {
        this.cmnName = cmnName;
    }

    

    public String getCountryCode() {
		return countryCode;
	}

	public void setCountryCode(String countryCode) {
		this.countryCode = countryCode;
	}

	public String getState() {
        return state;
    }

    public String getLocality() {
        return locality;
    }

    public String getOrgname() {
        return orgname;
    }

    public String getOrgunit() {
        return orgunit;
    }

    public String getEmailaddress() {
        return emailaddress;
    }

    public String getHostType() {
        return hostType;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public void setOrgname(String orgname) {
        this.orgname = orgname;
    }

    public void setOrgunit(String orgunit) {
        this.orgunit = orgunit;
    }

    public void setEmailaddress(String emailaddress) {
        this.emailaddress = emailaddress;
    }

    public void setHostType(String hostType) {
        this.hostType = hostType;
    }
}
