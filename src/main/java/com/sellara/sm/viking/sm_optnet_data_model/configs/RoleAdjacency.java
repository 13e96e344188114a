package com.sellara.sm.viking.sm_optnet_data_model.configs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB type of one role of a ConfigSpec and the roles that may follow it, from the line
 * (drop direction) and towards the line (add direction).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "role_adjacency", propOrder = { "fromLineSequence", "toLineSequence" })
public class RoleAdjacency {

    /** JAXB type of the names of the roles that may follow a role in one direction. */
    @XmlAccessorType(XmlAccessType.FIELD)
    @XmlType(name = "slot_sequence", propOrder = { "nextRoleName" })
    public static class SlotSequence {
        @XmlElement(name = "next_role_name")
        protected List<String> nextRoleName;

        public List<String> getNextRoleName() {
            if (nextRoleName == null) {
                nextRoleName = new ArrayList<String>();
            }
            return nextRoleName;
        }
    }

    @XmlElement(name = "from_line_sequence")
    protected SlotSequence fromLineSequence;
    @XmlElement(name = "to_line_sequence")
    protected SlotSequence toLineSequence;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "non_eqpt_role")
    protected NonEqptRole nonEqptRole;

    public SlotSequence getFromLineSequence() {
        return fromLineSequence;
    }

    public SlotSequence getToLineSequence() {
        return toLineSequence;
    }

    public String getName() {
        return name;
    }

    /** N_A when the attribute is absent (a card role). */
    public NonEqptRole getNonEqptRole() {
        return nonEqptRole == null ? NonEqptRole.N_A : nonEqptRole;
    }
}
