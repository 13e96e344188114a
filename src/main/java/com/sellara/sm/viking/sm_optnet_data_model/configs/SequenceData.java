package com.sellara.sm.viking.sm_optnet_data_model.configs;

import com.sellara.sm.viking.sm_optnet_data_model.cards.Variant;
import com.sellara.sm.viking.sm_optnet_data_model.roles.Role;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB root of the slot sequencing data file: the card variants (by card type), the roles
 * (each naming the variant groups whose cards may fill it) and the template families.
 */
@XmlRootElement(name = "sequence_data")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "sequence_data", propOrder = { "variant", "role", "configGroup" })
public class SequenceData {
    @XmlElement(name = "variant")
    protected List<Variant> variant;
    @XmlElement(name = "role")
    protected List<Role> role;
    @XmlElement(name = "config_group")
    protected List<ConfigGroup> configGroup;

    public List<Variant> getVariant() {
        if (variant == null) {
            variant = new ArrayList<Variant>();
        }
        return variant;
    }

    public List<Role> getRole() {
        if (role == null) {
            role = new ArrayList<Role>();
        }
        return role;
    }

    public List<ConfigGroup> getConfigGroup() {
        if (configGroup == null) {
            configGroup = new ArrayList<ConfigGroup>();
        }
        return configGroup;
    }
}
