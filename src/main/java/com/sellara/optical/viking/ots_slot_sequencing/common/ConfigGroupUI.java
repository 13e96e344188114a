package com.sellara.optical.viking.ots_slot_sequencing.common;

import com.sellara.sm.viking.sm_optnet_data_model.configs.ConfigGroup;

/**
 * A ConfigGroup (template family) as the application shows it: its name.
 */
public class ConfigGroupUI {
    private final ConfigGroup group;

    public ConfigGroupUI(ConfigGroup group) {
        this.group = group;
    }

    public ConfigGroup getConfigGroup() {
        return group;
    }

    public String getName() {
        return group.getName();
    }

    @Override
    public String toString() {
        return getName();
    }
}
