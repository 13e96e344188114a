package com.sellara.sm.viking.sm_optnet_data_model.cards;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.XmlValue;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for pec complex type.
 *
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 *
 * <pre>
 * &lt;complexType name="pec">
 * 	&lt;simpleContent>
 * 		&lt;extension base="&lt;http://www.w3.org/2001/XMLSchema>string">
 * 			&lt;attribute name="code" use="required" type="{http://www.w3.org/2001/XMLSchema}NMTOKEN" />
 * 			&lt;attribute name="variant" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 * 			&lt;attribute name="OMEAShortName" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 * 		&lt;/extension>
 * 	&lt;/simpleContent>
 * &lt;/complexType>
 * </pre>
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "pec", propOrder = {
	"content"
})
public class Pec {

	// The element's text content maps to this field. With @XmlValue present, the class can carry
	// only attributes besides it, not child elements.
	@XmlValue
	protected String content;
	// On unmarshal, CollapsedStringAdapter trims leading and trailing whitespace and collapses
	// inner runs to one space, for example "  A   B " becomes "A B". Without schema validation, a
	// missing code attribute is left null.
	@XmlAttribute(name = "code", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NMTOKEN")
	protected String code;
	@XmlAttribute(name = "variant")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String variant;
	// The Java field is omeaShortName but the XML attribute is OMEAShortName. Since access is by
	// field and the name is explicit, renaming the field does not change the XML.
	@XmlAttribute(name = "OMEAShortName")
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String omeaShortName;

	// No-argument constructor required by JAXB.
	public Pec() {
	}

	/**
	 * Gets the value of the content property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getContent() {
		return content;
	}

	/**
	 * Sets the value of the content property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setContent(String value) {
		this.content = value;
	}

	/**
	 * Gets the value of the code property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getCode() {
		return code;
	}

	/**
	 * Sets the value of the code property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setCode(String value) {
		this.code = value;
	}

	/**
	 * Gets the value of the variant property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getVariant() {
		return variant;
	}

	/**
	 * Sets the value of the variant property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setVariant(String value) {
		this.variant = value;
	}

	/**
	 * Gets the value of the omeaShortName property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getOMEAShortName() {
		return omeaShortName;
	}

	/**
	 * Sets the value of the omeaShortName property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setOMEAShortName(String value) {
		this.omeaShortName = value;
	}

}
