package com.sellara.sm.viking.sm_optnet_data_model.cards;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB list of the &lt;plug_module&gt; elements of a card data file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "plug_module_list", propOrder = { "items" })
public class PlugModuleList {

	@XmlElement(name = "plug_module")
	protected List<PlugModule> items;

	/** The live list (JAXB style): changes to it change this object. */
	public List<PlugModule> getPlugModule() {
		if (items == null) {
			items = new ArrayList<PlugModule>();
		}
		return items;
	}
}
