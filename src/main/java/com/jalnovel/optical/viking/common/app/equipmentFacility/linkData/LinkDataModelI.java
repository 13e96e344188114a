package com.jalnovel.optical.viking.common.app.equipmentFacility.linkData;

import com.jalnovel.common.widgets.url.URLModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.linkData.LinkDataController;

import java.util.Map;

public interface LinkDataModelI {
    /**
     * Each value equals its constant name except REPEAT_NUM, whose value is "REPEATNUM" without
     * the underscore.
     */
    final static String PMD = "PMD";
    final static String PDL = "PDL";
    final static String BER = "BER";
    final static String INTERVAL = "INTERVAL";
    final static String REPEAT_NUM = "REPEATNUM";

    void cleanUp();

    void enableEvents(boolean enable);

    String[] getHelpReference();

    void retriveLinkData(String aid, Map<String, Object> result,
            LinkDataController controller);

    /**
     * Saves LinkData to the server
     *
     * @param target
     *            will be either a shelf or slot AID
     * @param urlModel
     *            will contain port data saved in a urlModel
     */
    void saveLinkData(String target, URLModel urlModel);

    void cancelLinkData(String target, String taskid);

}
