/*
 * Static helpers shared by the photonic channel screens. They load the general resource bundle
 * once at class initialisation, convert between TL1 tokens and the display strings from
 * PhotonicChMgmtConstantsI, split comma-separated AID lists, test AID prefixes, and run work on
 * the JavaFX application thread.
 */
package com.sellara.optical.viking.photonicChMgmt.common.utils;

import com.sellara.optical.viking.photonicChMgmt.common.PhotonicChMgmtConstantsI;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javafx.application.Platform;

public class PhotonicChMgmtUtil implements PhotonicChMgmtConstantsI {
	/**
	 * The locale is read once when the class loads; a later change of the default locale does not
	 * reload the bundle.
	 */
	private static Locale locale = Locale.getDefault();	
	public static ResourceBundle bundle = ResourceBundle.getBundle(PHOTONIC_CH_MGMT_PROPERTIES_DIR + ".general", locale,
			PhotonicChMgmtUtil.class.getClassLoader());

	public static String getDocTableProperties() {
		return DOC_TABLE_PROPERTIES;
	}

	public static String getChannelTableProperties() {
		return CHANNEL_TABLE_PROPERTIES;
	}

	/**
	 * Case-sensitive prefix test, e.g. "NC-1-3" gives true and "nc-1" gives false; a null aid
	 * throws NullPointerException.
	 */
	public static boolean isDocChannelNc(String aid) {
		if (aid.startsWith("NC"))
			return true;
		else
			return false;
	}

	public static boolean isCrsOch(String aid) {
		if (aid.startsWith("OCH"))
			return true;
		else
			return false;
	}

	// Method to get the GUI name of TL1 values
	public static String getDisplayableValue(String tl1Val) {

		// Unknown tokens pass through unchanged, e.g. "AUTOMON" gives "Enhanced Auto Monitor Only"
		// but "IS" stays "IS"; a null argument throws NullPointerException from the string switch.
		switch (tl1Val) {
		case "DISABLE":
			return DISABLE;
		case "ENABLE":
			return ENABLE;
		case "AUTOMON":
			return AUTOMON;
		case "ENHANCED":
			return ENHANCED;
		case "FOREIGNLINEAUTOMON":
			return FOREIGNLINEAUTOMON;
		case "FOREIGNLINENHANCED":
			return FOREIGNLINENHANCED;
		default:
			return tl1Val;
		}
	}

	// Method to get TL1 values from GUI names
	public static String getTl1Value(String displayVal) {
		if (displayVal == null)
			return null;
		// An unmatched label yields the empty string rather than the input, so "IS" becomes "".
		// Null is answered before the switch because switching on null throws.
		switch (displayVal) {
		case DISABLE:
			return "DISABLE";
		case ENABLE:
			return "ENABLE";
		case AUTOMON:
			return "AUTOMON";
		case ENHANCED:
			return "ENHANCED";
		case FOREIGNLINEAUTOMON:
			return "FOREIGNLINEAUTOMON";
		case FOREIGNLINENHANCED:
			return "FOREIGNLINENHANCED";
		default:
			return "";
		}
	}

	public static List<String> createCrsAidList(String block) {
		// StringTokenizer drops empty tokens and keeps spaces, so "A,,B" gives [A, B], " A" keeps
		// its leading space, and "" gives an empty list.
		StringTokenizer tok = new StringTokenizer(block, ",");
		List<String> ochPort = new ArrayList<>(tok.countTokens());
		while (tok.hasMoreTokens()) {
			ochPort.add(tok.nextToken());
		}
		return ochPort;
	}

	// Looks up the key in the resource bundle, falling back to the key itself
	public static String getValueFromResource(String key) {
		String value;
		// getString throws MissingResourceException for an absent key and NullPointerException for
		// a null key; both fall back to the key, so a null key returns null.
		try {
			value = bundle.getString(key);
		} catch (MissingResourceException e) {
			value = key;
		} catch (NullPointerException e) {
			value = key;
		}

		return value;
	}
	
  // util to run fx tasks safely
  public static void runFXTask(Runnable task) {
    // When called off the FX thread the task is only queued, so it has not yet run when this
    // method returns.
    if (Platform.isFxApplicationThread()) {
      task.run();
    } else {
      Platform.runLater(task);
    }
  }
}
