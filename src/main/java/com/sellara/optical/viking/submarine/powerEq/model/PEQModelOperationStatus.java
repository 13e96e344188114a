package com.sellara.optical.viking.submarine.powerEq.model;

/**
 * The steps of a power equalization run as the model reports them: each step when it starts,
 * and its _DONE or _ERROR outcome.
 */
public enum PEQModelOperationStatus {
   STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER,
   STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_DONE,
   STEP_ACTIVE_CHC_EDIT_MODE_TO_POWER_ERROR,
   STEP_ADD_CHC_DONE,
   STEP_ADD_CHC_ERROR,
   STEP_ADD_NMCC_DONE,
   STEP_ADD_NMCC_ERROR,
   STEP_CHC_ADDING,
   STEP_CHC_EDIT_MODE_TO_OLL,
   STEP_CHC_EDIT_MODE_TO_OLL_DONE,
   STEP_CHC_EDIT_MODE_TO_OLL_ERROR,
   STEP_CHC_EDIT_MODE_TO_POWER,
   STEP_CHC_EDIT_MODE_TO_POWER_DONE,
   STEP_CHC_EDIT_MODE_TO_POWER_ERROR,
   STEP_NMCC_ADDING,
   STEP_NMCC_SET_BASE_POW,
   STEP_NMCC_SET_BASE_POW_DONE,
   STEP_NMCC_SET_BASE_POW_ERROR,
   STEP_NMCC_SET_NEW_TARG_POW,
   STEP_NMCC_SET_NEW_TARG_POW_DONE,
   STEP_NMCC_SET_NEW_TARG_POW_ERROR,
   STEP_NMCC_SET_TARG_POW,
   STEP_NMCC_SET_TARG_POW_DONE,
   STEP_NMCC_SET_TARG_POW_ERROR,
   STEP_SAVE_NMCC_CURRENT_TARG_POWERS,
   STEP_SAVE_NMCC_CURRENT_TARG_POWERS_DONE,
   STEP_SAVE_NMCC_CURRENT_TARG_POWERS_ERROR,
   STEP_SSC_SET_BASE_POW,
   STEP_SSC_SET_BASE_POW_DONE,
   STEP_SSC_SET_BASE_POW_ERROR;

   /** True for the outcome of a step that failed. */
   public boolean isError() {
      return name().endsWith("_ERROR");
   }

   /** True for the outcome of a step that succeeded. */
   public boolean isDone() {
      return name().endsWith("_DONE");
   }
}
