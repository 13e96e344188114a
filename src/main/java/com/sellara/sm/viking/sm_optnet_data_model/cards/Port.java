package com.sellara.sm.viking.sm_optnet_data_model.cards;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>Java class for port complex type.
 *
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 *
 * <pre>
 * &lt;complexType name="port">
 * 	&lt;complexContent>
 * 		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * 			&lt;sequence>
 * 				&lt;element ref="photonic_port" minOccurs="0"/>
 * 				&lt;element ref="plug_holder_list" minOccurs="0"/>
 * 			&lt;/sequence>
 * 			&lt;attribute name="number" use="required" type="{http://www.w3.org/2001/XMLSchema}nonNegativeInteger" />
 * 		&lt;/restriction>
 * 	&lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "port", propOrder = {
	"photonicPort", "plugHolderList"
})
public class Port {

	// propOrder fixes the marshalled order: photonic_port, then plug_holder_list. Both elements
	// are optional, read as null when absent, and left out on marshal when null.
	@XmlElement(name = "photonic_port")
	protected PhotonicPort photonicPort;
	@XmlElement(name = "plug_holder_list")
	protected PlugHolderList plugHolderList;
	// BigInteger matches the unbounded nonNegativeInteger type. The attribute is required, but the
	// field is still null if unmarshalled without validation from input that lacks it.
	@XmlAttribute(name = "number", required = true)
	protected BigInteger number;

	/**
	 * Gets the value of the photonicPort property.
	 *
	 * @return
	 *     possible object is
	 *     {@link PhotonicPort }
	 *
	 */
	public PhotonicPort getPhotonicPort() {
		return photonicPort;
	}

	/**
	 * Sets the value of the photonicPort property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link PhotonicPort }
	 *
	 */
	public void setPhotonicPort(PhotonicPort value) {
		this.photonicPort = value;
	}

	/**
	 * Gets the value of the plugHolderList property.
	 *
	 * @return
	 *     possible object is
	 *     {@link PlugHolderList }
	 *
	 */
	public PlugHolderList getPlugHolderList() {
		return plugHolderList;
	}

	/**
	 * Sets the value of the plugHolderList property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link PlugHolderList }
	 *
	 */
	public void setPlugHolderList(PlugHolderList value) {
		this.plugHolderList = value;
	}

	/**
	 * Gets the value of the number property.
	 *
	 * @return
	 *     possible object is
	 *     {@link BigInteger }
	 *
	 */
	public BigInteger getNumber() {
		return number;
	}

	/**
	 * Sets the value of the number property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link BigInteger }
	 *
	 */
	public void setNumber(BigInteger value) {
		// There is no range check, so a negative number is accepted here and would only be caught
		// by schema validation.
		this.number = value;
	}

}
