/*
 * Sends the TL1 command RTRV-CSR-TLS and turns each response line into a
 * CertificateSigningRequest, which is collected in a list that getCSRData exposes. parseLine
 * handles one line at a time. A line without an AID adds nothing. A line with an AID but only one
 * block adds a request that carries just the AID. A line with more blocks also fills in the key,
 * subject and certificate-usage fields from the named items.
 */
package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;

public class RtrvTlsCsrOperation extends TL1Operation implements CertificateSigningRequestResource {

	CertificateSigningRequestModel model = null;

	/**
	 * One entry is appended per parsed line that has an AID; nothing in this class empties the
	 * list between executions.
	 */
	ArrayList<CertificateSigningRequest>csr = new ArrayList<CertificateSigningRequest>();


	public RtrvTlsCsrOperation(Object aSession, CertificateSigningRequestModel aModel) {
		super(aSession, aModel);

		model = aModel;

		setCommand("RTRV-CSR-TLS");

	}

	/*
	 * @see TL1Operation#parseLine(TL1Line)
	 */
	protected void parseLine(TL1Line aLine) {

		String keyType = null;
		String commonName = null;
		String countryCode = null;
		String state = null;
		String locality = null;
		String organization = null;
		String organizationUnit = null;
		String emailAddress = null;
		String certificateType=null;
		String ShelfNumber = null;

		// Built before the null check, so a null line simply discards it.
		CertificateSigningRequest  certificateSigningRequest = new CertificateSigningRequest(null);

		if (aLine == null)
			return;
		String aid = aLine.getAID();

		if (aid != null) 
		{
			// The shelf is the second dash-separated token of the AID, so an AID of the form A-B-C
			// gives shelf B.
			String[] aidTokens = aid.split("-");
			ShelfNumber = aidTokens[1];

			certificateSigningRequest.setAid(aid);
			
			int blockCount = aLine.getBlockCount();
			// The named parameters are read only when the line has more than one block; otherwise
			// the request keeps just the AID.
			if (blockCount > 1) 
			{
				keyType = aLine.getNamedItemValue("KEYTYPE");
                int keySize=0; 

                try
                {
					String keySizeString = aLine.getNamedItemValue("KEYSIZE");

					// Integer.parseInt throws NumberFormatException for both a missing (null) and
					// a non-numeric KEYSIZE, so either case leaves keySize at 0.
					keySize = Integer.parseInt(keySizeString);
                }
				catch(NumberFormatException e)
                {
                    keySize=0 ; // invalid keysize
                }
                
		
				
				commonName = aLine.getNamedItemValue("CMN");
				countryCode = aLine.getNamedItemValue("CNTRY");
				state = aLine.getNamedItemValue("STATE");
				locality = aLine.getNamedItemValue("LOCAL");
				organization = aLine.getNamedItemValue("ORG");
				organizationUnit = aLine.getNamedItemValue("ORGU");
				emailAddress = aLine.getNamedItemValue("EMAIL");
				certificateType=aLine.getNamedItemValue("CERTUSAGE");

				certificateSigningRequest.setKeyParameters(keyType, keySize, commonName, certificateType);
				certificateSigningRequest.setShelf(ShelfNumber);
				certificateSigningRequest.setCountryCode(countryCode);
				certificateSigningRequest.setState(state);
				certificateSigningRequest.setLocality(locality);
				certificateSigningRequest.setOrganization(organization);
				certificateSigningRequest.setOrganizationUnit(organizationUnit);
				certificateSigningRequest.setEmailAddress(emailAddress);  
			}		

			// The request is added even when it holds only the AID, so the list has one entry per
			// AID line.
			this.csr.add(certificateSigningRequest);
		}

	}

	/**
	 * Returns the live list rather than a copy, so later parsing or a caller's clear changes what
	 * holders of this reference see.
	 */
	public ArrayList<CertificateSigningRequest> getCSRData() {	

		return csr;
	}



}
