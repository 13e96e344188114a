/*
 * Runs the RTRV-MCTTP TL1 command for one AID and turns each response line into a MediaChannelData
 * record. The parseLine override passes each line to updateMcttpConnData, which adds one record
 * per line to a list. MediaChannelModel reads that list through getMediaChannelDataList in its
 * operationCompleted.
 */
package com.sellara.optical.viking.photonicconnections.mediachannel.server;

import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelData;
import com.sellara.optical.viking.photonicconnections.mediachannel.common.MediaChannelModel;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

public class MCTTPRetrieveOperation extends TL1Operation {

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private volatile List<MediaChannelData> mediaChannelDataList = null;

	public List<MediaChannelData> getMediaChannelDataList() {
		return mediaChannelDataList;
	}

	private Viking viking = null;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private final String rtrvMcttpCMD = "RTRV-MCTTP";

	/**
	 * The session must be a Viking, or the cast throws ClassCastException. The list is created
	 * here, so it exists and is empty even when no line is parsed.
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public MCTTPRetrieveOperation(Session session, MediaChannelModel model,
			String AID, CommandListenerI aListener) {
		super(session, model);
		this.viking = (Viking) session;
		super.add(model);
		setCommand(rtrvMcttpCMD);
		setAID(AID);
		mediaChannelDataList = new ArrayList<MediaChannelData>();

	}

	@Override
	protected void parseLine(TL1Line tl1Line) {
		updateMcttpConnData(tl1Line);
	}

	public void updateMcttpConnData(TL1Line tl1Line) {
		try {
			// Block 0 holds the AID and block 1 the connection type; every other field read below
			// is looked up by name in block 2.
			String aidBlock = tl1Line.getBlock(0);
			String connectionType = tl1Line.getBlock(1);

			String minimumFrequency = tl1Line.getNamedItemValueFromBlock(
					"MINFREQ", 2);
			String maximumFrequency = tl1Line.getNamedItemValueFromBlock(
					"MAXFREQ", 2);

			String lowerDeadBand = tl1Line.getNamedItemValueFromBlock(
					"MINFREQDEADBAND", 2);
			String upperDeadBand = tl1Line.getNamedItemValueFromBlock(
					"MAXFREQDEADBAND", 2);

			String mcBias = tl1Line.getNamedItemValueFromBlock("MCBIAS", 2);
			String pairedMcttp = tl1Line.getNamedItemValueFromBlock(
					"PAIREDMCTTP", 2);

			String derived = tl1Line.getNamedItemValueFromBlock("DERIVED", 2);

			String numberOfNMC = tl1Line.getNamedItemValueFromBlock("NUMOFNMC",
					2);

			String prime = tl1Line.getNamedItemValueFromBlock("PRIME", 2);

			String autoDelete = tl1Line.getNamedItemValueFromBlock("AUTODELETE",
					2);

			String targetLowerFrequency = tl1Line.getNamedItemValueFromBlock(
					"TARGETMINFREQ", 2);
			String targetUpperFrequency = tl1Line.getNamedItemValueFromBlock(
					"TARGETMAXFREQ", 2);

			// The record is appended only after all fields are read, so a line that fails partway
			// adds nothing.
			MediaChannelData mediaChannelData = new MediaChannelData(viking,
					aidBlock, connectionType, minimumFrequency, maximumFrequency,
					lowerDeadBand, upperDeadBand, mcBias, pairedMcttp, derived,
					numberOfNMC, prime, autoDelete, targetLowerFrequency,
					targetUpperFrequency);
			mediaChannelDataList.add(mediaChannelData);

		} catch (Exception ex) {
			System.err
					.println("Exception occured during parsing RTRV-CRS-OCH responce in parse method of RetriveCrsOchOperation");
		}

	}

}
