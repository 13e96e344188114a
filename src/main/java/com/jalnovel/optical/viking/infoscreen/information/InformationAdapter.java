package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.ResourceAdapter;

/** The texts of the node information screens, shared by the classes that implement this. */
public interface InformationAdapter
{
    /** The node information bundle (infoscreen/information/general.properties). */
    ResourceAdapter nib = new ResourceAdapter("infoscreen.information.general",
            InformationAdapter.class.getClassLoader());
}
