package com.sellara.sm.viking.sm_optnet_data_model.cards;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB &lt;plug_holder&gt; of a port: the cage a pluggable module goes into.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "plug_holder")
public class PlugHolder {

	@XmlAttribute(name = "name", required = true)
	protected String name;

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
