package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.sm.viking.sm_optnet_data_model.roles.Directionality;
import com.jalnovel.optical.equipment.EquipmentI;

/**
 * The CandidateNodeUI class is a wrapper for an EquipmentCard rendered by the
 * CandidateDialog panel of the EditSequenceDialog. A CandidateNodeUI object
 * contains additional information that determines how the EquipmentCard is to
 * be rendered.
 */
public class CandidateNodeUI
		implements Comparable< CandidateNodeUI > {
	
	/** The EquipmentCard wrapped by this CandidateNodeUI. */
    private final EquipmentI card;
    
    /** The main Directionality of this CandidateNodeUI. */
    private Directionality directionality;
    
    /** Indicates if this CandidateNodeUI can interconnect with a previous CandidateNodeUI. */
    private boolean prevValid;
    
    /** Indicates if this CandidateNodeUI can interconnect with a next CandidateNodeUI. */
    private boolean nextValid;
    
    /** This CandidateNodeUI's Validity. */
    private Validity validity;

    /**
     * Constructs a new CandidateNodeUI containing the specified information
     * for the given EquipmentI.
     * 
     * @param equipCard - the EquipmentI which can be rendered in the 
     *                    CandidateDialog panel.
     * @param dir - the Directionality of the resource.
     * @param prevValid - indicates if this card can interconnect with previous nodes.
     * @param nextValid - indicates if this card can interconnect with next nodes.
     */
    public CandidateNodeUI(EquipmentI equipCard, Directionality dir, boolean prevValid, boolean nextValid) {
        if (equipCard == null) {
            throw new IllegalArgumentException("The card argument cannot be null.");
        }

        // A null directionality is replaced by BOTH_DIR, so getDirectionality never returns null.
        if (dir == null) {
            dir = Directionality.BOTH_DIR;
        }
        card = equipCard;
        directionality = dir;
        this.prevValid = prevValid;
        this.nextValid = nextValid;
        this.setValidity();
    }

    /**
     * Adds the given validity information to this CandidateNodeUI.
     * 
     * @param dir
     * @param prevValid
     * @param nextValid
     */
    public void update(Directionality dir, boolean prevValid, boolean nextValid) {
        // The flags only accumulate. Once a side is valid, a later update passing false cannot
        // clear it.
        this.prevValid |= prevValid;
        this.nextValid |= nextValid;
        // Reports that disagree on direction collapse to BOTH_DIR. Once BOTH_DIR is reached, any
        // further update leaves it there. A null dir also counts as a disagreement.
        if (directionality != dir) {
            directionality = Directionality.BOTH_DIR;
        }
        this.setValidity();
    }

    /**
     * Sets the Validity of this CandidateNodeUI.
     */
    private void setValidity() {
        // The CONF_ value names the side that cannot interconnect. For example, prevValid true
        // with nextValid false gives CONF_NEXT.
        if (prevValid && nextValid) {
            validity = Validity.VALID;
        } else if (prevValid && !nextValid) {
            validity = Validity.CONF_NEXT;
        } else if (!prevValid && nextValid) {
            validity = Validity.CONF_PREV;
        } else {
            validity = Validity.CONF_BOTH;
        }
    }

    /**
     * @return the Validity of this CandidateNodeUI.
     */
    public Validity getValidity() {
        // The constructor sets validity, and each call to update recomputes it.
        return validity;
    }

    /**
     * @return the EquipmentCard of this CandidateNodeUI.
     */
    public EquipmentI getCard() {
        return card;
    }

    /**
     * @return the main Directionality of this CandidateNodeUI.
     */
    public Directionality getDirectionality() {
        return directionality;
    }

    /**
     * Convenience method that returns if this card is prevValid. 
     * 
     * @return the validity to be connected in a previous addDropCandidate.
     */
    public boolean isPrevValid() {
        return prevValid;
    }

    /**
     * Convenience method that returns if this card is nextValid.
     * 
     * @return the validity to be connected in a next addDropCandidate.
     */
    public boolean isNextValid() {
        return nextValid;
    }

    /* (non-Javadoc)
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Renders as the wrapped card alone, without the validity flags.
        return card.toString();
    }

    /**
     * Returns a String rendering of the attributes of this object.
     * 
     * @return a String rendering of the attributes of this object.
     */
    public String dumpContent() {
        return "CandidateNodeUI ["
                + "card=" + card
                + ", directionality=" + directionality
                + ", prevValid=" + prevValid
                + ", nextValid=" + nextValid
                + "]";
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Comparable#compareTo(java.lang.Object)
     */
    @Override
    public int compareTo(CandidateNodeUI obj) {
        // Ordering, equality and hashing all use only the card's AID. Two wrappers of cards with
        // equal AIDs are therefore one entry in sorted and hashed collections, whatever their
        // flags or directionality.
        return this.card.getAID().compareTo(obj.getCard().getAID());
    }

    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CandidateNodeUI)) {
            return false;
        }
        return this.card.getAID().equals(((CandidateNodeUI) obj).getCard().getAID());
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        return this.card.getAID().hashCode();
    }

}
