package com.sellara.sm.viking.sm_optnet_data_model.configs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB type of a slot sequence template: its name, the OTS configuration type it serves and
 * its roles with their adjacencies.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "config_spec", propOrder = { "roleAdjacency" })
public class ConfigSpec {
    @XmlElement(name = "role_adjacency")
    protected List<RoleAdjacency> roleAdjacency;
    @XmlAttribute(name = "name", required = true)
    protected String name;
    @XmlAttribute(name = "cfgtype")
    protected String cfgType;

    public List<RoleAdjacency> getRoleAdjacency() {
        if (roleAdjacency == null) {
            roleAdjacency = new ArrayList<RoleAdjacency>();
        }
        return roleAdjacency;
    }

    public String getName() {
        return name;
    }

    /** The OTS CFGTYPE the template serves; its name when not given. */
    public String getCfgType() {
        return cfgType == null ? name : cfgType;
    }
}
