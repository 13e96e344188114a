package com.sellara.sm.viking.sm_optnet_data_model.configs;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB type of a template family: a named group of ConfigSpecs (named after the OTS SUBTYPE it
 * serves).
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "config_group", propOrder = { "configSpec" })
public class ConfigGroup {
    @XmlElement(name = "config_spec")
    protected List<ConfigSpec> configSpec;
    @XmlAttribute(name = "name", required = true)
    protected String name;

    public List<ConfigSpec> getConfigSpec() {
        if (configSpec == null) {
            configSpec = new ArrayList<ConfigSpec>();
        }
        return configSpec;
    }

    public String getName() {
        return name;
    }
}
