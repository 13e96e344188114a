package com.sellara.sm.viking.sm_optnet_data_model.cards;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for photonic_port complex type.
 *
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 *
 * <pre>
 * &lt;complexType name="photonic_port">
 * 	&lt;complexContent>
 * 		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * 			&lt;attribute name="label" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 * 			&lt;attribute name="portMuxDir" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 * 			&lt;attribute name="portDir" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 * 			&lt;attribute name="wavelength" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 * 			&lt;attribute name="portType" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 * 			&lt;attribute name="eqptDir" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 * 			&lt;attribute name="partner" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 * 			&lt;attribute name="anchorRole" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" />
 * 		&lt;/restriction>
 * 	&lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "photonic_port")
public class PhotonicPort {

	/**
	 * All eight values map to attributes, so the type has no propOrder and attribute order carries
	 * no meaning. With field access, JAXB reads the annotated fields and ignores the getters and
	 * setters. Any attribute absent from the input is left null. label is required by the schema
	 * but is not checked here. anySimpleType values are kept exactly as read, whitespace included.
	 */
	@XmlAttribute(name = "label", required = true)
	@XmlSchemaType(name = "anySimpleType")
	protected String label;
	@XmlAttribute(name = "portMuxDir")
	@XmlSchemaType(name = "anySimpleType")
	protected String portMuxDir;
	/**
	 * portDir is the only attribute here passed through CollapsedStringAdapter. Surrounding
	 * whitespace is trimmed and inner runs become one space, so " in  bound " reads as "in bound".
	 */
	@XmlAttribute(name = "portDir")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String portDir;
	/**
	 * wavelength stays a raw string. Nothing in this class parses it as a number, so format checks
	 * belong to the caller.
	 */
	@XmlAttribute(name = "wavelength")
	@XmlSchemaType(name = "anySimpleType")
	protected String wavelength;
	@XmlAttribute(name = "portType")
	@XmlSchemaType(name = "anySimpleType")
	protected String portType;
	@XmlAttribute(name = "eqptDir")
	@XmlSchemaType(name = "anySimpleType")
	protected String eqptDir;
	@XmlAttribute(name = "partner")
	@XmlSchemaType(name = "anySimpleType")
	protected String partner;
	@XmlAttribute(name = "anchorRole")
	@XmlSchemaType(name = "anySimpleType")
	protected String anchorRole;

	/**
	 * Gets the value of the label property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * Sets the value of the label property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setLabel(String value) {
		this.label = value;
	}

	/**
	 * Gets the value of the portMuxDir property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getPortMuxDir() {
		return portMuxDir;
	}

	/**
	 * Sets the value of the portMuxDir property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setPortMuxDir(String value) {
		this.portMuxDir = value;
	}

	/**
	 * Gets the value of the portDir property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getPortDir() {
		return portDir;
	}

	/**
	 * Sets the value of the portDir property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setPortDir(String value) {
		this.portDir = value;
	}

	/**
	 * Gets the value of the wavelength property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getWavelength() {
		return wavelength;
	}

	/**
	 * Sets the value of the wavelength property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setWavelength(String value) {
		this.wavelength = value;
	}

	/**
	 * Gets the value of the portType property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getPortType() {
		return portType;
	}

	/**
	 * Sets the value of the portType property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setPortType(String value) {
		this.portType = value;
	}

	/**
	 * Gets the value of the eqptDir property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getEqptDir() {
		return eqptDir;
	}

	/**
	 * Sets the value of the eqptDir property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setEqptDir(String value) {
		this.eqptDir = value;
	}

	/**
	 * Gets the value of the partner property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getPartner() {
		return partner;
	}

	/**
	 * Sets the value of the partner property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setPartner(String value) {
		this.partner = value;
	}

	/**
	 * Gets the value of the anchorRole property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getAnchorRole() {
		return anchorRole;
	}

	/**
	 * Sets the value of the anchorRole property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setAnchorRole(String value) {
		this.anchorRole = value;
	}

}
