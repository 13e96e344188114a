package com.sellara.sm.viking.sm_optnet_data_model.cards;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB list of the &lt;plug_holder&gt; elements of a card data file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "plug_holder_list", propOrder = { "items" })
public class PlugHolderList {

	@XmlElement(name = "plug_holder")
	protected List<PlugHolder> items;

	/** The live list (JAXB style): changes to it change this object. */
	public List<PlugHolder> getPlugHolder() {
		if (items == null) {
			items = new ArrayList<PlugHolder>();
		}
		return items;
	}
}
