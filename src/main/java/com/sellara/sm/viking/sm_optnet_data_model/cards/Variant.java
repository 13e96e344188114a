package com.sellara.sm.viking.sm_optnet_data_model.cards;

import com.sellara.sm.viking.sm_optnet_data_model.common.VariantGroupList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.CollapsedStringAdapter;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

/**
 * <p>Java class for variant complex type.
 *
 * <p>The following schema fragment specifies the expected content
 * contained within this class.
 *
 * <pre>
 * &lt;complexType name="variant">
 * 	&lt;complexContent>
 * 		&lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType">
 * 			&lt;sequence>
 * 				&lt;element ref="variant_group_list"/>
 * 				&lt;element ref="plug_module_list" minOccurs="0"/>
 * 				&lt;element ref="port_list" minOccurs="0"/>
 * 			&lt;/sequence>
 * 			&lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}NCName" />
 * 		&lt;/restriction>
 * 	&lt;/complexContent>
 * &lt;/complexType>
 * </pre>
 */

@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "variant", propOrder = {
	"variantGroupList", "plugModuleList", "portList"
})
public class Variant {

	// propOrder writes variant_group_list, plug_module_list, port_list in that order.
	// variant_group_list is required by the schema, but without validation a missing element
	// leaves this field null. Its type comes from the common package, not this one.
	@XmlElement(name = "variant_group_list", required = true)
	protected VariantGroupList variantGroupList;
	// Optional. Null when absent, and then omitted on marshal.
	@XmlElement(name = "plug_module_list")
	protected PlugModuleList plugModuleList;
	// Optional. Null when absent, and then omitted on marshal.
	@XmlElement(name = "port_list")
	protected PortList portList;
	// name is required and collapsed on unmarshal, for example " v1 " becomes "v1". The setter
	// stores the value as given.
	@XmlAttribute(name = "name", required = true)
	@XmlJavaTypeAdapter(CollapsedStringAdapter.class)
	@XmlSchemaType(name = "NCName")
	protected String name;

	/**
	 * Gets the value of the variantGroupList property.
	 *
	 * @return
	 *     possible object is
	 *     {@link VariantGroupList }
	 *
	 */
	public VariantGroupList getVariantGroupList() {
		return variantGroupList;
	}

	/**
	 * Sets the value of the variantGroupList property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link VariantGroupList }
	 *
	 */
	public void setVariantGroupList(VariantGroupList value) {
		this.variantGroupList = value;
	}

	/**
	 * Gets the value of the plugModuleList property.
	 *
	 * @return
	 *     possible object is
	 *     {@link PlugModuleList }
	 *
	 */
	public PlugModuleList getPlugModuleList() {
		return plugModuleList;
	}

	/**
	 * Sets the value of the plugModuleList property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link PlugModuleList }
	 *
	 */
	public void setPlugModuleList(PlugModuleList value) {
		this.plugModuleList = value;
	}

	/**
	 * Gets the value of the portList property.
	 *
	 * @return
	 *     possible object is
	 *     {@link PortList }
	 *
	 */
	public PortList getPortList() {
		return portList;
	}

	/**
	 * Sets the value of the portList property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link PortList }
	 *
	 */
	public void setPortList(PortList value) {
		this.portList = value;
	}

	/**
	 * Gets the value of the name property.
	 *
	 * @return
	 *     possible object is
	 *     {@link String }
	 *
	 */
	public String getName() {
		return name;
	}

	/**
	 * Sets the value of the name property.
	 *
	 * @param value
	 *     allowed object is
	 *     {@link String }
	 *
	 */
	public void setName(String value) {
		this.name = value;
	}

}
