package com.jalnovel.optical.viking.common.app.comms_setting;

import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The comms features of a shelf (e.g. IPSTATICRT, single static route entries): a flag the shelf
 * reports in its data wins, else the feature description of the comms settings
 * (comms_setting/features.properties) gives it. A flag is set when given as YES, ON or TRUE.
 */
public class CommsBaseDescriptionModel {

    private static final Properties FEATURES = new Properties();

    static {
        try (InputStream in = CommsBaseDescriptionModel.class.getClassLoader()
                .getResourceAsStream("comms_setting/features.properties")) {
            if (in != null) {
                FEATURES.load(in);
            }
        } catch (IOException e) {
            // no feature description: only the flags the shelf reports are set
        }
    }

    private final MemberShelf shelf;

    public CommsBaseDescriptionModel(MemberShelf aShelf) {
        shelf = aShelf;
    }

    /** True when the feature flag is set for the shelf. */
    public boolean getFlagValue(String aFlag) {
        String value = shelf != null ? shelf.getPropertyString(aFlag) : null;
        if (value == null || value.isEmpty()) {
            value = FEATURES.getProperty(aFlag);
        }
        return "YES".equalsIgnoreCase(value) || "ON".equalsIgnoreCase(value) || "TRUE".equalsIgnoreCase(value);
    }
}
