package com.sellara.optical.viking.photonicconnections.mediachannel.common;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.ReportListener;
import com.jalnovel.tnui.protocol.tl1.TL1Engine;
import com.jalnovel.tnui.protocol.tl1.TL1Identifier;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

/**
 * Listens for REPT MCTTP reports addressed to this product's TID. It turns each accepted report
 * line into a MediaChannelData and passes it to the model.
 */
public class MediaChannelMCTTPEventDelegate implements ReportListener
{
	public static final String REPT_MCTTP = "REPT MCTTP";
	public static final String ADD_ACTION = "ADD";
	public static final String DELETE_ACTION = "DELETE";
	public static final String UPDATE_ACTION = "UPDATE";
	private Viking viking = null;
	private MediaChannelModel model = null;

	/**
	 * <p>
	 * Constructor.
	 * 
	 * @param viking
	 * @param model
	 */
	public MediaChannelMCTTPEventDelegate(Viking viking, MediaChannelModel model)
	{
		this.viking = viking;
		this.model = model;
		// Registration happens as soon as the object is built.
		registerChanges(true);
	}

	/**
	 * <p>
	 * Registers for the events from the TL1 engine.
	 * 
	 * @param register
	 */
	private void registerChanges(boolean register)
	{
		registerForEvents(REPT_MCTTP, register);
	}

	/**
	 * <p>
	 * Registers for the events specified with the TL1Engine.
	 * 
	 * @param eventCode
	 * @param reg
	 */
	private void registerForEvents(String eventCode, boolean reg)
	{
		// With no event code or no product, registration is skipped without any error.
		if (eventCode == null)
		{
			return;
		}
		if (viking == null)
		{
			return;
		}

		// The casts require TL1 identifier and engine types. Anything else throws
		// ClassCastException.
		TL1Identifier tid = viking.getIdentifier();
		String tidString = tid.getTID();
		TL1Engine tl1Engine = (TL1Engine) viking.getPath().getLanguageEngine();
		if (reg)
		{
			tl1Engine.register(eventCode, tidString, this);
		}
		else
		{
			tl1Engine.deregister(eventCode, tidString, this);
		}
	}

	/**
	 * <p>
	 * ReportListener event received.
	 * 
	 * @param report
	 */
	public void received(Report report)
	{
		if (report == null)
		{
			return;
		}
		String outputCode = report.getOutputCode();
		if (REPT_MCTTP.equals(outputCode))
		{
			updateMcttpConnData(report);
		}
	}

	/**
	 * <p>
	 * updates MCTTP data after receiving REPT^MCTTP
	 * 
	 * @param report
	 */
	public void updateMcttpConnData(Report report)
	{
		try
		{
			TL1Line tl1Line = null;
			TL1Parser parser = new TL1Parser(report);
			parser.setData(report);
			String actionType = "";
			// A line with a connection type other than 2WAY or 1WAY, a missing ACTION, or an
			// action containing none of ADD, DELETE or UPDATE is skipped. Later lines are still
			// processed.
			while (parser.hasMoreElements())
			{
				tl1Line = parser.nextElement();
				try
				{
				
				String coonectionType = tl1Line.getBlock(2);
				if (!coonectionType.equals("2WAY") && !coonectionType.equals("1WAY"))
					continue;
				actionType = tl1Line.getNamedItemValue("ACTION");
				if (actionType == null)
				{
					continue;
				}
				// contains() is used rather than equals, so any action text that includes one of
				// these words is accepted.
				if (!(actionType.contains(ADD_ACTION) || actionType.contains(DELETE_ACTION) || actionType
						.contains(UPDATE_ACTION)))
				{
					continue;
				}
				model.updateMediaChannelsEvent(actionType, getMediaChannelData(tl1Line));
				}
				catch (Exception ex)
				{
					System.err.println("Exception occured during parsing REPT MCTTP line");
					ex.printStackTrace();
				}
			}
		}
		catch (Exception ex)
		{
			// An exception outside line handling stops the loop. Lines handled before it have
			// already updated the model.
			System.err
			.println("Exception occured during parsing RTRV-MCTTP responce in parse method of RetriveCrsOchOperation");
			ex.printStackTrace();
		}		
	}

	/**
	 * <p>
	 * MediaChannelData model element for each row in model.
	 * 
	 * @param tl1Line
	 *@return MediaChannelData
	 */
	private MediaChannelData getMediaChannelData(TL1Line tl1Line)
	{
		String aidBlock = tl1Line.getBlock(1);

		String connectionType = tl1Line.getBlock(2);

		String minimumFrequency = tl1Line.getNamedItemValueFromBlock("MINFREQ", 3);

		String maximumFrequency = tl1Line.getNamedItemValueFromBlock("MAXFREQ", 3);

		String lowerDeadBand = tl1Line.getNamedItemValueFromBlock("MINFREQDEADBAND", 3);

		String upperDeadBand = tl1Line.getNamedItemValueFromBlock("MAXFREQDEADBAND", 3);

		String mcBias = tl1Line.getNamedItemValueFromBlock("MCBIAS", 3);

		String pairedMcttp = tl1Line.getNamedItemValueFromBlock("PAIREDMCTTP", 3);

		String derived = tl1Line.getNamedItemValueFromBlock("DERIVED", 3);

		String numberOfNMC = tl1Line.getNamedItemValueFromBlock("NUMOFNMC", 3);
		String prime = tl1Line.getNamedItemValueFromBlock("PRIME", 3);
		String autoDelete = tl1Line.getNamedItemValueFromBlock("AUTODELETE", 3);
		String targetLowerFrequency = tl1Line.getNamedItemValueFromBlock("TARGETMINFREQ", 3);
		String targetUpperFrequency = tl1Line.getNamedItemValueFromBlock("TARGETMAXFREQ", 3);

		return new MediaChannelData(viking, aidBlock, connectionType,
				minimumFrequency, maximumFrequency, lowerDeadBand, upperDeadBand, mcBias,
				pairedMcttp, derived, numberOfNMC, prime, autoDelete, targetLowerFrequency,
				targetUpperFrequency);
	}
}
