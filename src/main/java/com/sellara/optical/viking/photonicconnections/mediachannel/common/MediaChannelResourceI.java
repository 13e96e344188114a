/*
 * Holds two shared resource bundles, for general text and TL1 text, which MediaChannelModel
 * inherits as constants.
 */
package com.sellara.optical.viking.photonicconnections.mediachannel.common;

import com.jalnovel.common.widgets.ResourceAdapter;

public interface MediaChannelResourceI {
	ResourceAdapter smBundle = new ResourceAdapter("mediachannel.general",
			MediaChannelResourceI.class.getClassLoader());
	ResourceAdapter smtl1Bundle = new ResourceAdapter("mediachannel.tl1",
			MediaChannelResourceI.class.getClassLoader());

}
