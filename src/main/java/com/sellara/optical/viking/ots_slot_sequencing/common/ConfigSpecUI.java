package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.sm.viking.sm_optnet_data_model.configs.ConfigSpec;

/**
 * A ConfigSpec (slot sequence template) as the application shows it: its name and the name of
 * its group (template family). Shown in combo boxes by its name.
 */
public class ConfigSpecUI {
    private final ConfigSpec spec;
    private final String groupName;

    public ConfigSpecUI(ConfigSpec spec, String groupName) {
        this.spec = spec;
        this.groupName = groupName;
    }

    public ConfigSpec getConfigSpec() {
        return spec;
    }

    public String getName() {
        return spec.getName();
    }

    public String getGroupName() {
        return groupName;
    }

    @Override
    public String toString() {
        return getName();
    }
}
