package com.sellara.sm.viking.sm_optnet_data_model.roles;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB enumeration of a role's traffic direction (the "directionality" attribute of &lt;role&gt;).
 */
@XmlType(name = "directionality")
@XmlEnum
public enum Directionality {

	@XmlEnumValue("IN_DIR")
	IN_DIR,
	@XmlEnumValue("OUT_DIR")
	OUT_DIR,
	@XmlEnumValue("BOTH_DIR")
	BOTH_DIR;
}
