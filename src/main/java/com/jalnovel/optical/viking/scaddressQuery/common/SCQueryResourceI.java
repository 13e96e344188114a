/*
 * Shared constants for the SC query classes, picked up without qualification by any class that
 * implements this interface. They cover text pieces, TL1 parameter fragments, command labels, hex
 * command strings with their companion values, default calibration coefficients for two repeater
 * families, option lists for filters and response-level codes. Every field is implicitly public,
 * static and final, including those declared only as static or with lowercase names. The
 * bundle-backed labels are looked up once, when the interface is first initialized.
 */
package com.jalnovel.optical.viking.scaddressQuery.common;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * This class hold public constants to share across other SCQuery classes.
 */
public interface SCQueryResourceI {
    /** SCQuery Bundle */
    static final ResourceAdapter SCQueryBundle = new ResourceAdapter("scQuery.general",
        SCQueryResourceI.class.getClassLoader());

    // Common constants
    static final String HYPEHEN = "-";

    static final String OPEN_BRACKET = "(";

    static final String CLOSE_BRACKET = ")";

    /**
     * Empty text, unlike the "-" that RetrieveSCQOperation uses for non-applicable values.
     */
    static final String EMPTY_STR = "";

    static final String ZERO_STR = "0";

    static final String UNDERSCORE = "_";

    static final String COMMA = ",";

    static final String SPACE = " ";

    static final String ZERO_TO_PAD = "0";

    static final String ALL = "ALL";

    static final String BOTH = "BOTH";

    static final String EQUALS = "=";

    static final String OK = "OK";

    static final String SENT = "Sent";

    static final String TIMEOUT = "Timeout";

    /**
     * COMMAND= and RESPTIMEOUT= end in "=" and need a value appended, while the two OPERATION
     * constants below are already complete name=value pairs.
     */
    static final String COMMAND = "COMMAND=";

    static final String RESPTIMEOUT = "RESPTIMEOUT=";

    static final String OPERATION_GETSTATUSDATA = "OPERATION=GETSTATUSDATA";

    static final String OPERATION_SENDCOMMAND = "OPERATION=SENDCOMMAND";

    static final String FILTER_TITLE = "SC Query";

    /**
     * DecimalFormat pattern with optional fraction digits, so 3.5 prints as "3.5" and 3.456 as
     * "3.46".
     */
    public static final String twoDecimalPlaces = "#.##";

    // Type 'A' device command codes
    static final String DATA_REQUEST = "Query";

    static final String IFF_RESET = "IFF Reset";

    /**
     * The ALC numbering does not follow the bit order: ALC1 and ALC4 set and clear control bit 1,
     * while ALC2 and ALC3 set and clear bit 2.
     */
    static final String ALC1 = "Set Control Bit 1 to 1";

    static final String ALC2 = "Set Control Bit 2 to 1";

    static final String ALC3 = "Set Control Bit 2 to 0";

    static final String ALC4 = "Set Control Bit 1 to 0";

    static final String PUMP_A0_OFF = "Pump A0 Off";

    static final String PUMP_A0_ON = "Pump A0 On";

    static final String PUMP_B1_OFF = "Pump B1 Off";

    static final String PUMP_B1_ON = "Pump B1 On";

    static final String SETUP_RESPONSE_AMPLITUDE = "Setup Response Amplitude";

    static final String GET_RESPONSE_AMPLITUDE = "Get Response Amplitude";

    /**
     * Same text as DATA_REQUEST. COMMANDCODE and the first TYPE_B_COMMANDCODE_VALUES entry are the
     * uppercase "QUERY", so a case-sensitive equals treats them as different.
     */
    static final String QUERY = "Query";

    /**
     * SCQueryBundle must stay declared above these fields. Interface initializers run in textual
     * order, and a qualified forward reference would read null and throw here.
     */
    static final String TOGGLE_MSB1 = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.ToggleMSB1.string");

    static final String TOGGLE_MSB = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.ToggleMSB.string");

    static final String MSB2_TO_1 = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.MSB2to1string");

    static final String MSB2_TO_0 = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.MSB2to0string");

    static final String LSB_TO_0 = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.LSBto0.string");

    static final String LSB_TO_1 = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.LSBto1.string");

    static final String SWITCH_OFF_TRUNK_AMP = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.SwitchOFFTrunkAmp.string");

    static final String SWITCH_ON_TRUNK_AMP = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.SwitchONTrunkAmp.string");

    static final String SWITCH_ON_ADD_AMP = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.SwitchONAddAmp.string");

    static final String SWITCH_OFF_ADD_AMP = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.SwitchOFFAddAmp.string");

    static final String SET_DAC_BIT0_TO_0 = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.SetDACBit0to0.string");;

    static final String SET_DAC_BIT0_to_1 = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.SetDACBit0to1.string");

    static final String SET_DAC_BIT1_TO_0 = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.SetDACBit1to0.string");

    static final String SET_DAC_BIT1_TO_1 = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.SetDACBit1to1.string");

    static final String SET_DAC_BIT2_TO_0 = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.SetDACBit2to0.string");

    static final String SET_DAC_BIT2_TO_1 = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.SetDACBit2to1.string");

    static final String SET_DAC_BIT3_TO_0 = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.SetDACBit3to0.string");

    static final String SET_DAC_BIT3_TO_1 = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.SetDACBit3to1.string");

    static final String TOGGLES_SAMPLE_HOLD_CKT = SCQueryResourceI.SCQueryBundle
            .getStringSafely("command_code.TogglesSample/HoldCkt.string");

    /**
     * Uppercase, so it does not equal the "Repeater" used in DEVICETYPE_VALUES, TYPE_B_DEVICETYPE
     * and the RPTR mapping in RetrieveSCQOperation.
     */
    static final String REPEATER = "REPEATER";

    static final String TILT_EQUALIZER = "Tilt Equalizer";

    static final String BRANCHING_UNIT = "Branching Unit";

    /**
     * Command IDs are kept as strings. Setup Response Amplitude has separate IDs for query ("0")
     * and send ("5").
     */
    static final String OSIC_CMD_ID = "-1";

    static final String SETUP_RESPONSE_AMPLITUDE_QUERY_CMD_ID = "0";

    static final String SETUP_RESPONSE_AMPLITUDE_SEND_CMD_ID = "5";

    static final String GET_RESPONSE_AMPLITUDE_CMD_ID = "6";

    static final String PUMP_LD_CMD_ID = "1";

    static final String LD_POWER_CMD_ID = "2";

    static final String TOTAL_POWER_CMD_ID = "3";

    static final String FETCH_ALL_CMD_ID = "4";

    // Commands for Type 'A' Device Setup Response Amplitude Query.
    static final String SETUP_RESPONSE_AMPLITUDE_QUERY_LI = "0D";

    /**
     * Several commands share the same value, for example "0D" for the setup query, setup send,
     * pump LD and LD power commands, so this value alone does not tell the commands apart.
     */
    static final String SETUP_RESPONSE_AMPLITUDE_SEND_LI = "0D";

    static final String GET_RESPONSE_AMPLITUDE_LI = "0B";

    static final String PUMP_LD_LI = "0D";

    static final String LD_POWER_LI = "0D";

    static final String TOTAL_POWER_LI = "0F";

    static final String FETCH_ALL_LI = "12";

    static final String SETUP_RESPONSE_AMPLITUDE_QUERY_HEX = "20004000018101";

    static final String GET_RESPONSE_AMPLITUDE_HEX = "20004200018900";

    // Commands for Type 'B' Device Query Commands
    static final String PUMP_LD_HEX = "20004100A60182010F";

    static final String LD_POWER_HEX = "20004100A60183010F";

    static final String TOTAL_POWER_HEX = "20004100a6018400010111";

    static final String FETCH_ALL_HEX = "200042000386010f87010F8A0111";

    // Type A repeater calibration constants
    static double a1 = 3.27;

    /**
     * Type A has six coefficients (a1 to c2) and no d terms. Being interface fields, none of them
     * can be reassigned at runtime.
     */
    static double a2 = 2.0;

    static double b1 = 0.932;

    static double b2 = -9.93;

    static double c1 = 0.932;

    static double c2 = -1.79;

    // Type B repeater calibration constants - FAMILY B
    static double FamilyB_a1 = 0.27;

    /**
     * Family B has nine coefficients, a1 to d3. This matches the nine slots per direction that
     * RetrieveSCQOperation fills, with indices 0 to 8 taken from the XA1 to XD3 and YA1 to YD3
     * keys.
     */
    static double FamilyB_a2 = 0.27;

    static double FamilyB_b1 = 1.05;

    static double FamilyB_b2 = 1.05;

    static double FamilyB_c1 = 0.000295;

    static double FamilyB_c2 = 0.0;

    static double FamilyB_d1 = 0.0;

    static double FamilyB_d2 = 0.0;

    static double FamilyB_d3 = 0.0;;

    /**
     * Equal to the first entry of TYPE_B_COMMANDCODE_VALUES.
     */
    static final String COMMANDCODE = "QUERY";

    /**
     * Matches the name RetrieveSCQOperation gives to a raw RPTR device type, and the second entry
     * of DEVICETYPE_VALUES.
     */
    static final String TYPE_B_DEVICETYPE = "Repeater";

    static final String[] DEVICETYPE_VALUES = { ALL, "Repeater", BRANCHING_UNIT, TILT_EQUALIZER };

    /**
     * "Both" here is mixed case, so it is not equal to the BOTH constant. The Type B list uses
     * Up/Down instead of X/Y.
     */
    static final String[] DIRECTION_VALUES = { "Both", "X", "Y" };

    static final String[] TYPE_B_COMMANDCODE_VALUES = { "QUERY", SETUP_RESPONSE_AMPLITUDE,
            GET_RESPONSE_AMPLITUDE };

    static final String[] TYPE_B_DIRECTION_VALUES = { "Both", "Up", "Down" };

    // Constants for response levels
    static final String RESPONSELEVEL1 = "RESPONSELEVEL1";

    /**
     * Each RESPONSELEVELn key is paired with the RESPONSELEVELn_VALUE that follows it, and "00" is
     * the default when no level applies.
     */
    static final String RESPONSELEVEL_DEFAULT = "00";

    static final String RESPONSELEVEL1_VALUE = "50";

    static final String RESPONSELEVEL2 = "RESPONSELEVEL2";

    static final String RESPONSELEVEL2_VALUE = "56";

    static final String RESPONSELEVEL3 = "RESPONSELEVEL3";

    static final String RESPONSELEVEL3_VALUE = "5C";

    static final String RESPONSELEVEL4 = "RESPONSELEVEL4";

    static final String RESPONSELEVEL4_VALUE = "62";

    static final String RESPONSELEVEL5 = "RESPONSELEVEL5";

    static final String RESPONSELEVEL5_VALUE = "68";

    static final String RESPONSELEVEL6 = "RESPONSELEVEL6";

    static final String RESPONSELEVEL6_VALUE = "6E";

    static final String RESPONSELEVEL7 = "RESPONSELEVEL7";

    static final String RESPONSELEVEL7_VALUE = "74";

    static final String RESPONSELEVEL8 = "RESPONSELEVEL8";

    static final String RESPONSELEVEL8_VALUE = "7F";

    // Constants for Type 'B' repeater Responses
    static final String SETUP_RESPONSE_AMPLITUDE_QUERY_MSG = "Setup Response Amplitude";

    static final String PUMP_LD_MSG = "Pump LD Bias Current Measurement";

    static final String LD_POWER_MSG = "LD Power Measurement";

    static final String TOTAL_POWER_MSG = "Total Output Power";

    static final String FETCH_ALL_MSG = "Fetch All";

    static final String GET_RESPONSE_MSG = "Query Response";

    /**
     * The two family strings differ in case. RetrieveSCQOperation compares getFamilyType() with
     * the literal "Family B" using case-sensitive equals, so this text must match exactly.
     */
    static final String REPEATER_FAMILY_TYPE_B = "Family B";

    static final String REPEATER_FAMILY_TYPE_A = "FAMILY A";

    /**
     * Same text that RetrieveSCQOperation produces for a raw SUPVTX device type. That method uses
     * this text to blank out the calibration constants and default settings for Family B.
     */
    static final String SUPVTX = "Supervisory TX";

}
