package com.sellara.optical.viking.performance.common;

import java.util.Arrays;
import java.util.List;

/**
 * Constants of the performance application shared by its models and views.
 */
public interface PerformanceConstantsI {

   /**
    * The MPO expansion ports of a CCMD16X12: their OPTMON facilities (sub-port 0) are the port
    * groups, not monitored points, and get no graph.
    */
   List<Integer> mpoPortsOptmonFacilityOnCCMD16X12 = Arrays.asList(33, 34, 35, 36);

   /**
    * The sub-slots of an AMP4 whose OPTMON facilities the NE does not monitor.
    */
   List<Integer> subSlotsOptmonFacilityNotSupportedOnAMP4 = Arrays.asList(3, 4);
}
