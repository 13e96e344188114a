package com.sellara.sm.viking.sm_optnet_data_model.roles;

import com.sellara.sm.viking.sm_optnet_data_model.common.VariantGroupList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>
 * Java class for role complex type.
 * 
 * <p>
 * The following schema fragment specifies the expected content contained within
 * this class.
 * 
 * <pre>
 * &lt;complexType name="role"&gt;
 *   &lt;complexContent&gt;
 *     &lt;restriction base="{http://www.w3.org/2001/XMLSchema}anyType"&gt;
 *       &lt;sequence&gt;
 *         &lt;element name="variant_group_list" type="variant_group_list"/&gt;
 *       &lt;/sequence&gt;
 *       &lt;attribute name="name" use="required" type="{http://www.w3.org/2001/XMLSchema}anySimpleType" /&gt;
 *       &lt;attribute name="directionality" use="required" type="directionality" /&gt;
 *     &lt;/restriction&gt;
 *   &lt;/complexContent&gt;
 * &lt;/complexType&gt;
 * </pre>
 * 
 * 
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "role", propOrder = { "variantGroupList" })
public class Role {

    // With field access, JAXB reads and writes these fields directly, so the accessors below are
    // not called during marshalling.
    @XmlElement(name = "variant_group_list", required = true)
    protected VariantGroupList variantGroupList;
    // The schema types this as anySimpleType, but it is held as a plain String here.
    @XmlAttribute(name = "name", required = true)
    @XmlSchemaType(name = "anySimpleType")
    protected String name;
    // The schema requires all three values, but nothing in this class enforces that. The setters
    // accept null, so a Role built in code can hold nulls that only show up when it is marshalled
    // or validated.
    @XmlAttribute(name = "directionality", required = true)
    protected Directionality directionality;

    /**
     * Gets the value of the variantGroupList property.
     * 
     * possible object is {@link VariantGroupList }
     * 
     */
    public VariantGroupList getVariantGroupList() {
        return variantGroupList;
    }

    /**
     * Sets the value of the variantGroupList property.
     * 
     * allowed object is {@link VariantGroupList }
     * 
     */
    public void setVariantGroupList(final VariantGroupList value) {
        variantGroupList = value;
    }

    /**
     * Gets the value of the name property.
     * 
     * possible object is {@link String }
     * 
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the value of the name property.
     * 
     * allowed object is {@link String }
     * 
     */
    public void setName(final String value) {
        name = value;
    }

    /**
     * Gets the value of the directionality property.
     * 
     * possible object is {@link Directionality }
     * 
     */
    public Directionality getDirectionality() {
        return directionality;
    }

    /**
     * Sets the value of the directionality property.
     * 
     * allowed object is {@link Directionality }
     * 
     */
    public void setDirectionality(final Directionality value) {
        directionality = value;
    }

}
