package com.sellara.sm.viking.sm_optnet_data_model.common;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB &lt;variant_group_list&gt; shared by card variants and roles: the names of the variant groups
 * an element belongs to.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "variant_group_list", propOrder = { "variantGroup" })
public class VariantGroupList {

	@XmlElement(name = "variant_group")
	protected List<String> variantGroup;

	/** The live list (JAXB style): changes to it change this object. */
	public List<String> getVariantGroup() {
		if (variantGroup == null) {
			variantGroup = new ArrayList<String>();
		}
		return variantGroup;
	}
}
