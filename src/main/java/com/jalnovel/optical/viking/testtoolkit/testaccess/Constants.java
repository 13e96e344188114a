/*
 * Shared constants for the test access package: nine TestAccessMode instances, an array listing
 * them, a Domain built from that array, the FROM view index and three string tags.
 */
package com.jalnovel.optical.viking.testtoolkit.testaccess;

import com.jalnovel.optical.viking.util.Domain;

public class Constants implements ResourceAdapter {
    // Test Access Modes
    public static final TestAccessMode MONE    = new TestAccessMode("MONE");

    public static final TestAccessMode MONF    = new TestAccessMode("MONF");

    public static final TestAccessMode MONEF   =
        new TestAccessMode("MONEF");

    public static final TestAccessMode SPLTE = new TestAccessMode("SPLTE");

    public static final TestAccessMode SPLTF = new TestAccessMode("SPLTF");

    public static final TestAccessMode SPLTEF =
        new TestAccessMode("SPLTEF");

    public static final TestAccessMode SPLTA   =
        new TestAccessMode("SPLTA");

    public static final TestAccessMode SPLTB   =
        new TestAccessMode("SPLTB");

    public static final TestAccessMode SPLTAB =
        new TestAccessMode("SPLTAB");
    /**
     * Array order groups the A/B split modes before the E/F split modes, unlike the declaration
     * order; the Domain is built in this order.
     */
    public static final TestAccessMode[] testAccessModeConstants = {
        MONE, MONF, MONEF, SPLTA, SPLTB, SPLTAB, SPLTE, SPLTF, SPLTEF
    };
    public static final Domain testAccesModes =
        new Domain(testAccessModeConstants);

    /**
     * Compared with the view index in BasicTestAcessTableModel to select per-facility lookup.
     */
    public static final int  FROM              = 0;
    public static final String ADD = "ADD";
    public static final String EDIT = "EDIT";
    public static final String TS = "TS";
}
