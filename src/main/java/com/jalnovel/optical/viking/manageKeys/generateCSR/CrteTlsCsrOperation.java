/*
 * Generates a TLS certificate signing request on a shelf in two asynchronous steps. The first is a
 * CRTE-CSR-TLS TL1 command built from the values in the dialog's parameter panel, and the second
 * is a RefreshGenerateCSR operation for the same AID. The constructor assembles both
 * sub-operations, and execute fires the started event and runs the command. This object listens to
 * each sub-operation only while it runs, starts the refresh when the command completes, and
 * forwards the outcome to its own listeners. A failed command is reported as failed, while a
 * failed refresh is reported as completed with an OperationErrorHash.
 */
package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.common.model.OperationErrorHash;
import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Util;

/**
 * Sends the TL1 command that creates a TLS certificate signing request,
 * then refreshes the certificate signing request data.
 * */
class CrteTlsCsrOperation extends Operation 
    implements CertificateSigningRequestResource, CommandListenerI {


    /**
     * Passed to setTimeout on the create command only; the refresh operation is not given this
     * value.
     */
    private static final int CREATE_KEYS_TIMEOUT = 300;
    private final BasicTL1Operation createOperation;
    private final RefreshGenerateCSR refreshOperation;
    private final String DOUBLE_QUOTE = "\"";


	/**
	 * @param aModel
	 * @param security
	 * @param newTLSCSRPair
	 * @param url
	 * @param shelfid
	 * @param obj 
	 */
	CrteTlsCsrOperation(CertificateSigningRequestModel aModel,
			VikingSecurity security, 
			CertificateSigningRequest newTLSCSRPair,
			URLModel url, String shelfid, GenerateCertificateSigningRequestDialog obj) {
		
		 super(aModel.getSession(), aModel);

		createOperation = new BasicTL1Operation(aModel.getSession());
		createOperation.setCommand("CRTE-CSR-TLS");
		createOperation.setTimeout(CREATE_KEYS_TIMEOUT);
		// Each form value goes into parameter block 6 as a named pair and is added only when it is
		// non-empty, so blank fields are left out of the command. For example, an empty locality
		// field sends no LOCAL pair.
		String keyType = obj.getParameterPanel().comboKeyType().getSelectedItem().toString();
		
		if ((keyType !=null) && (keyType.length()>0))
			createOperation.setParameter(6, 
						"KEYTYPE", keyType);
		
		String keySize = obj.getParameterPanel().comboKeySize().getSelectedItem().toString();
		if ((keySize !=null) && (keySize.length()>0))
			createOperation.setParameter(6, 
					"KEYSIZE", keySize);
		// Free-text values are wrapped by TL1Util.getQuotedString, while the key type and key size
		// from the combo boxes are sent unquoted.
		String CommonName = obj.getParameterPanel().getCmnField().getText();
		if ((CommonName != null)&& (CommonName.length()>0))
			createOperation.setParameter(6, 
					"CMN", TL1Util.getQuotedString(CommonName));
		
		String CountryCode = obj.getParameterPanel().getCountryField().getText();
		if ((CountryCode !=null) && (CountryCode.length()>0))
			createOperation.setParameter(6, 
					"CNTRY", TL1Util.getQuotedString(CountryCode));
		
		String State = obj.getParameterPanel().getStateField().getText();
		if ((State!=null) && (State.length()>0))
					createOperation.setParameter(6, 
				"STATE", TL1Util.getQuotedString(State));
		String Locality = obj.getParameterPanel().getLocalityField().getText();
		if ((Locality!=null)&& (Locality.length()>0))
					createOperation.setParameter(6, 
				"LOCAL", TL1Util.getQuotedString(Locality));
		
		String OrgName = obj.getParameterPanel().getOrgField().getText();
		if ((OrgName !=null) && (OrgName.length()>0))
					createOperation.setParameter(6, 
				"ORG", TL1Util.getQuotedString(OrgName));
		
		String OrgUnit = obj.getParameterPanel().getOrgunitField().getText();
		if ((OrgUnit !=null) &&(OrgUnit.length()>0))
					createOperation.setParameter(6, 
				"ORGU", TL1Util.getQuotedString(OrgUnit));
		String emailAddress = obj.getParameterPanel().getEmailField().getText();
		if ((emailAddress != null)&& (emailAddress.length() >0) )
					createOperation.setParameter(6, 
				"EMAIL", TL1Util.getQuotedString(emailAddress));
		
		String certType = obj.getParameterPanel().getCertificateTypeComboBox().getSelectedItem().toString();
		if ((certType != null) && (certType.length()>0)) {
			String tempString;
			// The certificate type is upper-cased and set at position 0 of block 5, not as a named
			// pair.
			tempString = certType.toUpperCase();
			createOperation.setParameter(5, 0, tempString);
		}
		// The URL pair is always set, built from the trimmed clear URL and then quoted.
		final String quotedURL = TL1Util.getQuotedString(url.getClearUrl().trim());
		TL1Util.getQuotedString(url.toString().trim());
		createOperation.setParameter(6, 
						"URL", quotedURL);
		refreshOperation = new RefreshGenerateCSR(aModel, security);

		// Both sub-operations target the same shelf AID, so the refresh reads back the shelf the
		// request was created on.
		createOperation.setAID(shelfid);
		refreshOperation.setAID(shelfid);
	}

	@Override
	public void operationCancelled(Operation operation, Object userData) {
		
		// A cancel from either sub-operation ends the whole operation as cancelled.
		if(createOperation == operation || refreshOperation == operation) {
		    operation.remove(this);
            fireOperationCancelled(userData);
		}

	}

	@Override
	public void operationCompleted(Operation operation, Object userData) {
		
		if(createOperation == operation) {	
		    // The listener is removed from the command before it is added to the refresh, so only
		    // the step that is running reports to this object.
		    operation.remove(this);
			refreshOperation.add(this);
			refreshOperation.execute();
		} else if(refreshOperation == operation){
			operation.remove(this);
			fireOperationCompleted(userData);
		}

	}

	@Override
	public void operationFailed(Operation operation, OperationError error,
            Object userData) {

		
		if(createOperation == operation){
		    operation.remove(this);
			fireOperationFailed(error, userData);
		} else if(refreshOperation == operation){
		    operation.remove(this);

            // A refresh failure still counts as completion: the failed refresh and its user data
            // go into an error hash, which listeners receive as the completion's user data.
            OperationErrorHash allErrors = new OperationErrorHash();
            allErrors.put(operation, userData);
            fireOperationCompleted(allErrors);
		}


	}

	@Override
	public void operationProgress(Operation operation, String command,
			Object userData) {

	}

	@Override
	public void operationStarted(Operation operation, Object userData) {

	}
	
	@Override
	public void cancel() {
		
	}
@Override
public void execute() {
	String opType = this.getOperationType();
	if(opType == "cancel")
        return;
    // Started is fired and the listener is registered before the command runs, so the command's
    // result events reach operationCompleted or operationFailed.
    this.fireOperationStarted(null);
    createOperation.add(this);
    createOperation.execute();
}
	public void undo() {

	}

}
