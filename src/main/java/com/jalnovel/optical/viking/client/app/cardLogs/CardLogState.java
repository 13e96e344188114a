package com.jalnovel.optical.viking.client.app.cardLogs;

/**
 * What the card-log application is doing on one shelf: whether a log retrieval, a save or a
 * cancel is running, and which button (Retrieve, Retrieve and Save, Save) started the current work.
 */
public class CardLogState
{
    private boolean retrievalInProgress;
    private boolean saveInProgress;
    private boolean cancelInProgress;

    /** Set when Retrieve started the running retrieval. */
    boolean retrieveClicked;
    /** Set when Retrieve and Save started the running retrieval (a save follows it). */
    boolean retrieveSaveButtonClicked;
    /** Set when Save started the running save. */
    boolean saveButtonClicked;

    public boolean isLogCollectionInProgress()
    {
        return retrievalInProgress;
    }

    public void setRetrievalInProgress(boolean inProgress)
    {
        retrievalInProgress = inProgress;
    }

    public boolean isLogSavInProgress()
    {
        return saveInProgress;
    }

    public void setSaveInProgress(boolean inProgress)
    {
        saveInProgress = inProgress;
    }

    public boolean isCancelInProgress()
    {
        return cancelInProgress;
    }

    public void setCancelInProgress(boolean inProgress)
    {
        cancelInProgress = inProgress;
    }

    public void setRetrieveSaveClicked(boolean isClicked)
    {
        retrieveSaveButtonClicked = isClicked;
    }

    public void setSaveClicked(boolean isClicked)
    {
        saveButtonClicked = isClicked;
    }
}
