package com.sellara.sm.viking.sm_optnet_data_model.cards;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB &lt;plug_module&gt; of a variant: a pluggable module PEC the variant accepts.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "plug_module")
public class PlugModule {

	@XmlAttribute(name = "pec", required = true)
	protected String pec;

	public String getPec() {
		return pec;
	}

	public void setPec(String value) {
		this.pec = value;
	}
}
