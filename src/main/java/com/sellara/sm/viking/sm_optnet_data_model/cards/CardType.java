package com.sellara.sm.viking.sm_optnet_data_model.cards;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB root of a card data file (data_model/equipment/cards/&lt;type&gt;.xml): the card type name,
 * the PECs that map to its variants, and the variants with their ports.
 */
@XmlRootElement(name = "card")
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "cardType", propOrder = { "pecList", "variantList" })
public class CardType {

	@XmlElement(name = "pec_list", required = true)
	protected PecList pecList;
	@XmlElement(name = "variant_list", required = true)
	protected VariantList variantList;
	@XmlAttribute(name = "name", required = true)
	protected String name;

	public PecList getPecList() {
		return pecList;
	}

	public void setPecList(PecList value) {
		this.pecList = value;
	}

	public VariantList getVariantList() {
		return variantList;
	}

	public void setVariantList(VariantList value) {
		this.variantList = value;
	}

	public String getName() {
		return name;
	}

	public void setName(String value) {
		this.name = value;
	}
}
