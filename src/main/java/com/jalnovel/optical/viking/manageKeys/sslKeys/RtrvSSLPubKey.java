/*
 * Sends RTRV-SSL-PUBKEY for AID ALL with CERTUSAGE=ALL and turns each response line into an
 * SSLKeyPair, collected in order of arrival. As an override of parseLine it handles one TL1Line at
 * a time, skipping lines with no AID. It reads the public key from the first block and the named
 * key and subject parameters when a second block exists. getSSLKeys exposes a read-only view of
 * the collected pairs.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

class RtrvSSLPubKey extends BasicTL1Operation implements SSLKeysResource {

    /**
     * Vector gives synchronized additions; the shown code only ever adds to it.
     */
    private final Collection<SSLKeyPair> sslKeys;

    RtrvSSLPubKey(Session mySession) {
        super(mySession);
        sslKeys = new Vector<SSLKeyPair>(16);
        this.setCommand("RTRV-SSL-PUBKEY");
        this.setParameter(6, "CERTUSAGE", "ALL");
        this.setAID("ALL");
    }

    protected void parseLine(TL1Line line) {
        if (line == null) {
            return;
        }

        // A null version accepts both ECDSA sizes 256/384/521 and RSA sizes 1024 to 4096, so
        // either algorithm parsed from the line can be stored.
        SSLKeyPair keyPair = new SSLKeyPair(null);
        String shelfAid = line.getAID();
        // Lines without an AID add nothing to the collection.
        if (shelfAid != null) {
            keyPair.setAid(shelfAid);
            int blockCount = line.getBlockCount();
            if (blockCount > 0) {
                keyPair.setPublicKey(line.getItem(1, 0));
            }

            // Named parameters are read only when a second block is present; otherwise the pair
            // keeps just its AID and public key, and isValid reports false for it.
            if (blockCount > 1) {
                String keyType = line.getNamedItemValue("KEYTYPE");
                int keySize = 0;
                try {
                    // A missing or non-numeric KEYSIZE leaves 0, which no supported size matches.
                    // setKeyParameters then rejects it, and type, size, common name and usage stay
                    // unset.
                    keySize = Integer.parseInt(line.getNamedItemValue("KEYSIZE"));
                } catch (NumberFormatException nfe) {
                    // Nothing to do
                }
                String CommonName = line.getNamedItemValue("CMN");
                String CountryCode = line.getNamedItemValue("CNTRY");
                String State = line.getNamedItemValue("STATE");
                String Locality = line.getNamedItemValue("LOCAL");
                String OrgName = line.getNamedItemValue("ORG");
                String OrgUnit = line.getNamedItemValue("ORGU");
                String EmailAddress = line.getNamedItemValue("EMAIL");
                String CertType = line.getNamedItemValue("CERTUSAGE");

                String Fingerprint = line.getNamedItemValue("FINGERPRINT");
                String FingerprintType = line.getNamedItemValue("FPTALGO");
                String Expiry = line.getNamedItemValue("EXPIRY");
                // CERTUSAGE is stored as the host type. If the type and size pair is unsupported,
                // these four values are dropped, but the fields set below are still stored.
                keyPair.setKeyParameters(keyType, keySize, CommonName, CertType);              
                keyPair.setCountryCode(CountryCode); 
                keyPair.setState(State); 
                keyPair.setLocality(Locality); 
                keyPair.setOrgname(OrgName);
                keyPair.setOrgunit(OrgUnit);
                keyPair.setEmailaddress(EmailAddress);
                keyPair.setFingerprint(Fingerprint);
                keyPair.setExpiry(Expiry);
                keyPair.setFingerprintType(FingerprintType);
                
            }
            // The pair is added even when setKeyParameters rejected its type or size.
            sslKeys.add(keyPair);
        }
    }

    Collection<SSLKeyPair> getSSLKeys() {
        // This is a read-only view over the live list rather than a copy, so it reflects lines
        // parsed after it was obtained.
        return Collections.unmodifiableCollection(sslKeys);
    }
}
