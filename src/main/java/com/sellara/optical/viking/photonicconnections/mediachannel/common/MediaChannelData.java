/*
 * Holds one media channel row as plain strings, built either around a VikingProperties object or
 * from fourteen parsed attribute values. Identity rests on aid alone: equals and hashCode both
 * read only that field. Two rows with the same aid but different frequencies are therefore equal
 * and collide in hash-based collections. The getters and setters do no checking or conversion, so
 * whatever strings are passed in are returned unchanged.
 */
package com.sellara.optical.viking.photonicconnections.mediachannel.common;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.VikingProperties;

/**
 * <p>
 * MediaChannel data class. One MediaChannelData object is created for each row of MediaChannel model.
 */
public class MediaChannelData
{

	/**
	 * Set only by the first constructor or its setter; the second constructor leaves it null.
	 */
	VikingProperties vikingProperties = null;
	Viking vikingProduct = null;
	/**
	 * This is the sole key for equals and hashCode, so it must stay non-null. All string fields
	 * start as empty strings, and the first constructor keeps them that way.
	 */
	private String aid = "";
	private String connectionType = "";
	private String minimumFrequency = "";
	private String maximumFrequency = "";
	private String lowerDeadBand = "";
	private String upperDeadBand = "";
	private String mcBias = "";
	private String pairedMcttp = "";
	private String derived = "";
	private String numberOfNMC = "";
	private String prime = "";
	private String autoDelete = "";
	private String targetLowerFrequency = "";
	private String targetUpperFrequency = "";
	
	/**
	 * Leaves every string field at its empty default, so rows built this way all have an empty aid
	 * and are equal to one another until setAid is called.
	 */
	public MediaChannelData(VikingProperties aData, Viking product)
	{
		this.vikingProperties = aData;
		vikingProduct = product;
	}

	/**
	 * Stores each argument as given, null included, and leaves vikingProperties null. The fourteen
	 * strings are positional, so swapping two of them at a call site still compiles.
	 */
	public MediaChannelData(Viking product, String aid, String connectionType,
			String minimumFrequency, String maximumFrequency, String lowerDeadBand,
			String upperDeadBand, String mcBias, String pairedMcttp, String derived,
			String numberOfNMC, String prime, String autoDelete,
			String targetLowerFrequency, String targetUpperFrequency)
	{
		this.vikingProduct = product;
		this.aid = aid;
		this.connectionType = connectionType;
		this.minimumFrequency = minimumFrequency;
		this.maximumFrequency = maximumFrequency;
		this.lowerDeadBand = lowerDeadBand;
		this.upperDeadBand = upperDeadBand;
		this.mcBias = mcBias;
		this.pairedMcttp = pairedMcttp;
		this.derived = derived;
		this.numberOfNMC = numberOfNMC;
		this.prime = prime;
		this.autoDelete = autoDelete;
		this.targetLowerFrequency = targetLowerFrequency;
		this.targetUpperFrequency = targetUpperFrequency;
	}
	
	/**
	 * @return vikingProperties
	 */
	public VikingProperties getVikingProperties()
	{
		return vikingProperties;
	}

	/**
	 * @param vikingProperties
	 */
	public void setVikingProperties(VikingProperties vikingProperties)
	{
		this.vikingProperties = vikingProperties;
	}

	/**
	 * @return vikingProduct
	 */
	public Viking getVikingProduct()
	{
		return vikingProduct;
	}

	/**
	 * @param vikingProduct
	 */
	public void setVikingProduct(Viking vikingProduct)
	{
		this.vikingProduct = vikingProduct;
	}

	/**
	 * @return aid
	 */
	public String getAid()
	{
		return aid;
	}

	/**
	 * @param aid
	 */
	public void setAid(String aid)
	{
		// Changing aid changes equality and hash code. A row already held in a HashSet, or used as
		// a HashMap key, must not have its aid changed there, or lookups stop finding it.
		this.aid = aid;
	}

	/**
	 * @return connectionType
	 */
	public String getConnectionType()
	{
		return connectionType;
	}

	/**
	 * @param connectionType
	 */
	public void setConnectionType(String connectionType)
	{
		this.connectionType = connectionType;
	}

	/**
	 * @return minimumFrequency
	 */
	public String getMinimumFrequency()
	{
		return minimumFrequency;
	}

	/**
	 * @param minimumFrequency
	 */
	public void setMinimumFrequency(String minimumFrequency)
	{
		this.minimumFrequency = minimumFrequency;
	}

	/**
	 * @return maximumFrequency
	 */
	public String getMaximumFrequency()
	{
		return maximumFrequency;
	}

	/**
	 * @param maximumFrequency
	 */
	public void setMaximumFrequency(String maximumFrequency)
	{
		this.maximumFrequency = maximumFrequency;
	}

	/**
	 * @return lowerDeadBand
	 */
	public String getLowerDeadBand()
	{
		return lowerDeadBand;
	}

	/**
	 * @param lowerDeadBand
	 */
	public void setLowerDeadBand(String lowerDeadBand)
	{
		this.lowerDeadBand = lowerDeadBand;
	}

	/**
	 * @return upperDeadBand
	 */
	public String getUpperDeadBand()
	{
		return upperDeadBand;
	}

	/**
	 * @param upperDeadBand
	 */
	public void setUpperDeadBand(String upperDeadBand)
	{
		this.upperDeadBand = upperDeadBand;
	}

	/**
	 * @return mcBias
	 */
	public String getMcBias()
	{
		return mcBias;
	}

	/**
	 * @param mcBias
	 */
	public void setMcBias(String mcBias)
	{
		this.mcBias = mcBias;
	}

	/**
	 * @return pairedMcttp
	 */
	public String getPairedMcttp()
	{
		return pairedMcttp;
	}

	/**
	 * @param pairedMcttp
	 */
	public void setPairedMcttp(String pairedMcttp)
	{
		this.pairedMcttp = pairedMcttp;
	}

	/**
	 * @return derived
	 */
	public String getDerived()
	{
		return derived;
	}

	/**
	 * @param derived
	 */
	public void setDerived(String derived)
	{
		this.derived = derived;
	}

	/**
	 * @return numberOfNMC
	 */
	public String getNumberOfNMC()
	{
		return numberOfNMC;
	}

	/**
	 * @param numberOfNMC
	 */
	public void setNumberOfNMC(String numberOfNMC)
	{
		this.numberOfNMC = numberOfNMC;
	}

	/**
	 * @return prime
	 */
	public String getPrime()
	{
		return prime;
	}

	/**
	 * @param prime
	 */
	public void setPrime(String prime)
	{
		this.prime = prime;
	}

	/**
	 * @return autoDelete
	 */
	public String getAutoDelete()
	{
		return autoDelete;
	}

	/**
	 * @param autoDelete
	 */
	public void setAutoDelete(String autoDelete)
	{
		this.autoDelete = autoDelete;
	}

	public String getTargetLowerFrequency()
	{
		return targetLowerFrequency;
	}

	public void setTargetLowerFrequency(String targetLowerFrequency)
	{
		this.targetLowerFrequency = targetLowerFrequency;
	}

	public String getTargetUpperFrequency()
	{
		return targetUpperFrequency;
	}

	public void setTargetUpperFrequency(String targetUpperFrequency)
	{
		this.targetUpperFrequency = targetUpperFrequency;
	}
	
	@Override
	public boolean equals(Object obj)
	{
		// A null or non-MediaChannelData argument yields false; otherwise the cast picks the typed
		// overload below at compile time.
		return (obj instanceof MediaChannelData) ? this.equals((MediaChannelData) obj) : false;
	}

	/**
	 * Tests if the specified object data is equal.
	 * 
	 * @param data
	 *            MediaChannelData object to compare to this MediaChannelData object.
	 * @return True, if the MediaChannelData object specified is equal to this MediaChannelData object, false otherwise.
	 */
	public boolean equals(MediaChannelData data)
	{
		// Called directly with null, this throws NullPointerException from data.getAid(), and a
		// null aid on this object throws the same. Example: two rows with aid "A-1-2-3" compare
		// equal whatever their frequencies.
		return this.aid.equals(data.getAid());
	}

	@Override
	public int hashCode()
	{
		// Matches equals by hashing only aid, which keeps equal objects at equal hash codes; a
		// null aid throws NullPointerException here.
		return this.aid.hashCode();
	}
}
