package com.jalnovel.optical.viking.manageKeys.generateCSR;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.optical.viking.util.BasicTL1Operation;
import com.jalnovel.optical.viking.util.VikingId;

/**
 *  The operation to cancel the certificate signing request for a given AID
 */
public class DeleteCsrOperation extends Operation implements 
            CertificateSigningRequestResource, CommandListenerI
{
    /**
     * Runs CANC-CSR-TLS, then a refresh; completion is reported only after the refresh ends.
     */
    private final BasicTL1Operation deleteOperation;
    
    private final RefreshGenerateCSR refreshOperation;  
    
    private final String DOUBLE_QUOTE = "\""; 
    
    public DeleteCsrOperation(CertificateSigningRequestModel aModel, 
            VikingSecurity security, CertificateSigningRequest newTLSCSRPair)
    {
        super(aModel.getSession(), aModel);
        deleteOperation = new BasicTL1Operation(aModel.getSession());
        deleteOperation.setCommand("CANC-CSR-TLS");
        
        String certType = newTLSCSRPair.getCertificateType().toString();
        // Certificate type goes uppercased into parameter slot 5; an empty type leaves the slot
        // unset.
        if( certType != null && certType.length() > 0 )
        {
            deleteOperation.setParameter(5, 0, certType.toUpperCase());
        }
        
        refreshOperation = new RefreshGenerateCSR( aModel, security );
    
        VikingId keyAid = newTLSCSRPair.getAid();
        
        String aid = keyAid.getIdWithType();
        
        // Delete and refresh use the same AID, so the refresh reads back the entry just cancelled.
        deleteOperation.setAID( aid);
        // initialize the parameter of the refresh operation
        refreshOperation.setAID(aid);
    }

    @Override
    public void cancel()
    {
    }

    @Override
    public void execute()
    {
        // Registered before execute so the completion callback cannot be missed.
        deleteOperation.add(this);
        deleteOperation.execute();
    }

    public void undo()
    {
    }

    @Override
    public void operationCancelled(com.jalnovel.common.model.Operation operation, Object source)
    {
    }

    /** 
     * This method gets called for both the Delete CSR Operation and Refresh Generate CSR Operation.
     * Control the order of event here; don't call fireOperationCompleted until the final Refresh
     * Operation has completed.
     * 
     * @param operation
     * @param source - Original source object from the operation that completed
     */
    @Override
    public void operationCompleted(com.jalnovel.common.model.Operation operation, Object source)
    {
        // Stops listening to the delete before starting the refresh, so each step reports here
        // only once.
        if (deleteOperation == operation)
        {
            deleteOperation.remove(this);            
            refreshOperation.add( this );   
            
            refreshOperation.execute();     
        }
        else if(refreshOperation == operation)
        {
            // Only the refresh completion reaches listeners; the delete completion never does on
            // its own.
            operation.remove(this);
            fireOperationCompleted(source);     
        }           
    }

    
    /**
     * @param operation
     * @param error
     * @param source - Object that originally fired the failed operation
     */
    @Override
    public void operationFailed(com.jalnovel.common.model.Operation operation,
            com.jalnovel.common.model.OperationError error, Object source)
    {
        // A failed cancel or refresh ends the whole operation as failed.
        operation.remove(this);
        fireOperationFailed(error, source);
    }

    @Override
    public void operationProgress(com.jalnovel.common.model.Operation operation, String progress, Object source)
    {
    }

    @Override
    public void operationStarted(com.jalnovel.common.model.Operation operation, Object source)
    {
    }
}
