package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.sm.viking.sm_optnet_data_model.configs.NonEqptRole;
import com.sellara.sm.viking.sm_optnet_data_model.configs.RoleAdjacency;

import java.util.ArrayList;
import java.util.List;

/**
 * The RoleNode class is a wrapper for a RoleAdjacency used in creating graph-
 * based representations of Optical Transport Sections (OTS). Each RoleNode
 * contains a collection of parent Roles (i.e., preceding Roles in the graph-based
 * representation) and a collection of child Roles (i.e., succeeding Roles in the
 * graph-based representation).
 */
public class RoleNode {
	
	/** Name suffix of roles starting a branch sequence. */
	public static final String START_BRANCH_SEQ_SUFFIX = "_BRANCH";
	
	/** Name suffix of roles ending a branch sequence. */
	public static final String END_BRANCH_SEQ_SUFFIX = "_BRANCH_TERM";
	
	
	/**
	 * Enumeration of the available sequence directions; either facing the line or
	 * away from the line.
	 */
	public enum SeqDir {
		/** Sequence directionality is from line towards client (Add/Drop direction). */
		FROM_LINE, 
		/** Sequence directionality is from client towards line (Drop/Add direction). */
		TO_LINE 
	}
	
	
	/** List of the nodes which are from the line dir of this node. */
	private final List< RoleNode > nextNodes = new ArrayList< RoleNode >();
	
	/** List of the nodes which are from the client dir of this node. */
	private final List< RoleNode > prevNodes = new ArrayList< RoleNode >();
	
	/** Indicates if this role is optional. */
	private boolean optional = true;
	
	/** The RoleAdjacancy wrapped within this Role. */
	private final RoleAdjacency roleAdjacency;
	
	/** Indicates whether this role is the single, common, starting point for all possible candidates. */
	private final boolean start;
	
	/** Indicates whether this role is the single, common, ending point for all possible candidates. */
	private final boolean end;
    
    /** Indicates if this role is part of the main sequence. */
    private final boolean mainSeq;
    
    /** Indicates if this role is part of a branch sequence. */
    private final boolean branchSeq;

    
    /**
     * Creates a new RoleNode for the specified RoleAdjacency.
     * 
     * @param roleAdjacency - the RoleAdjacency represented by this RoleNode.
     */
    public RoleNode(RoleAdjacency roleAdjacency) {
        // Every method dereferences roleAdjacency without a check, so null is rejected here.
        if (roleAdjacency == null) {
            throw new IllegalArgumentException("The RoleAdjacency argument must not be null.");
        }
        
        this.roleAdjacency = roleAdjacency;
        // Start and end are fixed at construction and depend only on the NonEqptRole. Only
        // DIR_1_START and DIR_1_END set them, and any other value leaves both false.
        start = NonEqptRole.DIR_1_START == roleAdjacency.getNonEqptRole();
        end = NonEqptRole.DIR_1_END == roleAdjacency.getNonEqptRole();
        
        String name = roleAdjacency.getName();
        
        // The name decides the sequence kind. A null name is neither main nor branch. "X_BRANCH"
        // and "X_BRANCH_TERM" are branch. Every other name, including an empty one, is main. Both
        // suffixes must be tested because "_BRANCH_TERM" does not end with "_BRANCH".
        if (name == null) {
            mainSeq = false;
            branchSeq = false;
        } else if (name.endsWith(END_BRANCH_SEQ_SUFFIX) || name.endsWith(START_BRANCH_SEQ_SUFFIX)) {
            mainSeq = false;
            branchSeq = true;
        } else {
            mainSeq = true;
            branchSeq = false;
        }
    }
    
    /**
	 * Accesses the NonEqptRole value (DIR_1_START, etc) for this RoleNode.
	 * 
	 * @return the NonEqptRole value for this RoleNode.
	 */
	public NonEqptRole getNonEqptRole() { 
	    return roleAdjacency.getNonEqptRole();
	}
	
	/**
	 * Convenience method for determining if this RoleNode is a NonEqptRole.
	 * 
	 * @return true if this RoleNode is a NonEqptRole; false otherwise.
	 */
	public boolean isNonEqptRole() {
		// Every value except N_A counts, so start and end nodes are NonEqptRoles too.
		return NonEqptRole.N_A != roleAdjacency.getNonEqptRole();
	} 
	
    /**
     * Convenience method for determining if this RoleNode serves as the common,
     * starting point for all possible candidates of a given sequence.
     * 
     * @return true if this RoleNode serves as the start of a sequence; false otherwise.
     */
	public boolean isStart() {
	    return start;
	}

	/**
	 * Convenience method for determining if this RoleNode serves as the common,
	 * ending point for all possible candidates of a given sequence.
	 *  
	 * @return true if this RoleNode serves as the end of a sequence; false otherwise.
	 */
	public boolean isEnd() {
	    return end;
	}
	
    /**
     * Convenience method for determining if this RoleNode is part of the main
     * sequence; is neither the start nor end nodes for a branch sequence.
     * 
     * @return true if this RoleNode is part of the main sequence; false otherwise.
     */
    public boolean isMainSeq() {
        return mainSeq;
    }
	
    /**
     * Convenience method for determining if this RoleNode is part of a branch
     * sequence; is either the start or end node for a branch sequence.
     * 
     * @return true if this RoleNode is part of a branch sequence; false otherwise.
     */
    public boolean isBranchSeq() {
        return branchSeq;
    }
    
    /**
     * Convenience method for determining if this RoleNode serves as either the
     * start or end input points for all possible candidates of a given sequence.
     *  
     * @return true if this RoleNode serves as the edge of a sequence; false otherwise.
     */
    public boolean isEdge() {
        // True for either sequence edge. Which one can be told apart with isStart or isEnd.
        return start || end;
    }
    
    /**
     * Provides a List of the RoleAdjacency names of the RoleAdjacencies
     * succeeding the RoleAdjacency wrapped by this RoleNode in the specified Direction.
     * 
     * @param direction - the Direction used to access the SlotSequence from which
     *                    the List of Roles is extracted.
     * @return a List of RoleAdjacency names succeeding this RoleNode.
     */
    public List< String > getNextRoleNameListForDir(SeqDir direction) {
        // Null is rejected rather than defaulted, so a missing direction is never mistaken for
        // TO_LINE.
        if (direction == null) {
            throw new IllegalArgumentException("The SeqDir argument must not be null.");
        }
        
        // Any direction other than FROM_LINE reads the to-line sequence. If the chosen sequence is
        // absent, a new empty list is returned instead of null. Otherwise the adjacency's own list
        // is returned unchanged.
        if (SeqDir.FROM_LINE.equals(direction)) {
            if (getRoleAdjacency().getFromLineSequence() == null) {
                return new ArrayList< String >(0);
            }
            
            return getRoleAdjacency().getFromLineSequence().getNextRoleName();
        }
        
        if (getRoleAdjacency().getToLineSequence() == null) {
            return new ArrayList< String >(0);
        }

        return getRoleAdjacency().getToLineSequence().getNextRoleName();
    }
	
	/**
	 * Accesses the name of this RoleNode.
	 *  
	 * @return the name of this RoleNode.
	 */
	public String getName() {
	    return roleAdjacency.getName();
	}
	
	/**
	 * Accesses the child RoleNodes of this RoleNode.
	 * 
	 * @return the child RoleNodes of this RoleNode.
	 */
	public List<RoleNode> getNextNodes() {
	    // This is the live list. It has no null or duplicate checks, so adding the same node twice
	    // lists it twice.
	    return nextNodes;
	}
	
	/**
	 * Adds the given RoleNode as a child Role of this RoleNode.
	 * 
	 * @param newChild - the RoleNode to add.
	 */
	public void addNextNode(RoleNode newChild) {  
	    // Only this side of the link is recorded. To keep the graph symmetric, the caller must
	    // also call newChild.addPrevNode(this).
	    nextNodes.add(newChild);
	}
	
	/**
	 * Accesses the parent RoleNodes of this RoleNode.
	 * 
	 * @return the parent RoleNodes of this RoleNode.
	 */
	public List<RoleNode> getPrevNodes() {
	    // This is the live list, with the same rules as getNextNodes.
	    return prevNodes;
	}

	/**
	 * Adds the given RoleNode as a parent Role of this RoleNode.
	 * 
	 * @param newChild - the RoleNode to add.
	 */
	public void addPrevNode(RoleNode newChild) {
	    // Only this side of the link is recorded. The caller must also call
	    // newChild.addNextNode(this) for a symmetric graph.
	    prevNodes.add(newChild);
	}
	
	/**
	 * Indicates whether this RoleNode is optional.
	 * 
	 * @return true if this RoleNode is optional; false otherwise.
	 */
	public boolean isOptional() {
	    return optional;
	}
	
	/**
	 * Sets whether this RoleNode is optional.
	 * 
	 * @param optional - the Optional attribute to set.
	 */
	public void setOptional(boolean optional) {
	    // optional starts as true, so a node stays optional until it is explicitly set false.
	    this.optional = optional;
	}
	
	/**
	 * Accesses the RoleAdjacency represented by this RoleNode.
	 * 
	 * @return the RoleAdjacency represented by this RoleNode.
	 */
	public RoleAdjacency getRoleAdjacency() {
	    return roleAdjacency;
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
        // Renders as the adjacency name, which can be null.
        return this.getName();  
    }
	

} //End class definition
