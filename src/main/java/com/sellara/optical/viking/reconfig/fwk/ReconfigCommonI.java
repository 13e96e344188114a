package com.sellara.optical.viking.reconfig.fwk;

/**
 * The state a reconfiguration tool keeps across its steps and runs (each tool's
 * ReconfigToolCommon): the step states, the selected step and the source and destination shelf,
 * saved so an interrupted run can resume.
 */
public interface ReconfigCommonI {

    /** Reads the saved state (asking whether to resume a run in progress) and restores the steps. */
    void initializeState();

    /** Renames the saved state, network data and log with a time stamp. */
    void archiveDataAndState();

    void setSourceShelf(ReconfigShelf aShelf);

    ReconfigShelf getSourceShelf();

    void setDestShelf(ReconfigShelf aShelf);

    ReconfigShelf getDestShelf();

    String getSourceShelfTid();

    String getSourceShelfId();

    void setStepSuccess(int anIndex);

    void setStepFailed(int anIndex);

    void setStepInit(int anIndex);

    /** PASS, FAIL or INIT. */
    String getStepState(int anIndex);

    String getSelectedStepState();

    void setSelectedStep(int anIndex);
}
