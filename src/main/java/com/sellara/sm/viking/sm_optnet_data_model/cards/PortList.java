package com.sellara.sm.viking.sm_optnet_data_model.cards;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB list of the &lt;port&gt; elements of a card data file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "port_list", propOrder = { "items" })
public class PortList {

	@XmlElement(name = "port")
	protected List<Port> items;

	/** The live list (JAXB style): changes to it change this object. */
	public List<Port> getPort() {
		if (items == null) {
			items = new ArrayList<Port>();
		}
		return items;
	}
}
