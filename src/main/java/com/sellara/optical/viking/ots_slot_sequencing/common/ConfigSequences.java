package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.sm.viking.sm_optnet_data_model.configs.ConfigSpec;

import java.util.ArrayList;
import java.util.List;

/**
 * The ConfigSequences object is a wrapper for all the AddDropSequences found
 * in a ConfigSpec.  An object of this type can contain more than one 
 * AddDropSequence since Add/Drop slot sequencing rules are segregated by 
 * interconnected, constrained roles.  In other words, an ADM sequence maybe be
 * broken into multiple constrained sequences.  Thus, a ConfigSequences object
 * is used as a container of all separate (not interconnected) sequences found
 * in the ConfigSpec of the given ConfigSpecId.
 */
public class ConfigSequences {
	
	/** The ConfigSpec for which the contained sequences are defined. */
	private final ConfigSpec configSpec;
	
	/** The AddDropSequence containing the sequence of the main line. */
	private AddDropSequence mainSequence = null;
	
	/** All AddDropSequences for branches connecting to main sequence, if any. */
	private final List< AddDropSequence > branchSequences = new ArrayList< AddDropSequence >();
	
	/**
	 * Constructs a ConfigSequences object for the specified ConfigSpec.
	 * 
	 * @param configSpec - the ConfigSpec for which to create this ConfigSequences object.
	 */
	public ConfigSequences(ConfigSpec configSpec) {
	    if (configSpec == null) {
	        throw new IllegalArgumentException("The ConfigSpec argument must not be null.");
	    }
	    
	    this.configSpec = configSpec;
	}
	
	
	/**
	 * Provides the name of the ConfigSpec wrapped by this ConfigSequences.
	 * 
	 * @return the name of the ConfigSpec wrapped by this ConfigSequences.
	 */
	public String getName() {
	    return configSpec.getName();
	}
	
	
	/**
	 * Accesses the ConfigSpec for which this ConfigSequences was created.
	 * 
	 * @return the ConfigSpec for which this ConfigSequences was created.
	 */
	public ConfigSpec getConfigSpec() {
	    return configSpec;
	}

	
	/**
	 * Accesses the AddDropSequence of the main line or null if it has not been set.
	 * 
	 * @return the AddDropSequence of the main line or null if it has not been set.
	 */
	public AddDropSequence getMainSequence() {
	    return mainSequence;
	}

	
	/**
	 * Accesses all AddDropSequence for branches connecting to main sequence.  This
	 * collection will be empty if no such sequences are in the wrapped ConfigSpec.
	 * 
	 * @return all AddDropSequence for branches connecting to main sequence.
	 */
	public List< AddDropSequence > getBranchSequences() {
	    // This is the live list, not a copy, so changes made by callers go straight into this
	    // object.
	    return branchSequences;
	}

    
	/**
	 * Adds the given AddDropSequence to this ConfigSequences.  This method checks if
	 * the sequence is the main line sequence or a branch sequence and updates the
	 * corresponding collection of possible AddDropSequences accordingly.
	 * 
	 * @param aSequence - the AddDropSequence to add.
	 */
	public void addAddDropSequence(AddDropSequence aSequence) {
        // Only the first main sequence is kept. A later one is reported on stderr and dropped, not
        // swapped in. A null argument fails here with NullPointerException.
        if (aSequence.isMainSequence()) {
            if (mainSequence == null) {
                mainSequence = aSequence;
            } else {
                System.err.println(this.getClass().getName() + ".addAddDropSequence; {" + configSpec.getName() + "} request to add sequence " + aSequence.getName() + " but " + mainSequence.getName() + " is already known as the main sequence.");
            }
        } else {        
            // Only add the sequence if it is not already represented.
            if (branchSequences.contains(aSequence) == false) {
                // The duplicate check relies on AddDropSequence.equals and scans the list
                // linearly. A branch equal to one already held is silently ignored.
                branchSequences.add(aSequence);
            }
        }
	}

	
	/**
	 * Provides a String representation (mostly for troubleshooting) of the
	 * ConfigSequences; including its main sequence and branch sequences.
	 * 
	 * @return a String representation (mostly for troubleshooting) of the
	 *         ConfigSequences.
	 */
	public String toString() {
	    // 4000 is only the initial capacity. The buffer grows if the sequences render longer.
	    StringBuffer buffer = new StringBuffer(4000);
        buffer.append("\n" + "--- Sequences found in ConfigSpec " + configSpec.getName());
        buffer.append("\n\n");
        // If no main sequence has been set, StringBuffer.append(Object) writes the text "null"
        // here instead of failing.
        buffer.append(mainSequence);

        for (AddDropSequence aSequence : branchSequences) {
            buffer.append("\n\n");
            buffer.append(aSequence.toString());
        }
        
        return buffer.toString();
	}
	
	
} //End class definition
