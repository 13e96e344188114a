package com.jalnovel.optical.viking.common.generator;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The display texts of the TL1 parameter value sets ({@link TL1ParamValues}), e.g.
 * "OOBDD_STATE.ON" (common/generator/enums.properties).
 */
public interface VikingEnumResource {

    ResourceAdapter bundle = new ResourceAdapter("common.generator.enums",
            VikingEnumResource.class.getClassLoader());
}
