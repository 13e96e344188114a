package com.sellara.sm.viking.sm_optnet_data_model.cards;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.sellara.sm.viking.sm_optnet_data_model.cards package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

	public ObjectFactory() {
	}

	/**
	 * Each factory method returns a new, empty instance. Required attributes stay null until they
	 * are set or unmarshalled.
	 */
	public CardType createCardType() {
		return new CardType();
	}

	public VariantList createVariantList() {
		return new VariantList();
	}

	public PecList createPecList() {
		return new PecList();
	}

	public Port createPort() {
		return new Port();
	}

	public PlugHolderList createPlugHolderList() {
		return new PlugHolderList();
	}

	public PhotonicPort createPhotonicPort() {
		return new PhotonicPort();
	}

	public PortList createPortList() {
		return new PortList();
	}

	public PlugModule createPlugModule() {
		return new PlugModule();
	}

	public PlugModuleList createPlugModuleList() {
		return new PlugModuleList();
	}

	public Pec createPec() {
		return new Pec();
	}

	public Variant createVariant() {
		return new Variant();
	}

	public PlugHolder createPlugHolder() {
		return new PlugHolder();
	}

}
