/*
 * A panel of six check boxes, one per path switch criterion, with no state beyond the boxes; the
 * edit dialog sets and reads them through the getters.
 */
package com.jalnovel.optical.viking.infoscreen.information;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** The path protection switch criteria of the system (PATHSWCRIT): one check box per criterion. */
public class PathSwitchCriteriaWidget extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final JCheckBox tim = new JCheckBox("TIM");
    private final JCheckBox uneq = new JCheckBox("UNEQ");
    private final JCheckBox sd = new JCheckBox("SD");
    private final JCheckBox plm = new JCheckBox("PLM");
    private final JCheckBox eber = new JCheckBox("EBER");
    private final JCheckBox odusd = new JCheckBox("ODUSD");

    public PathSwitchCriteriaWidget()
    {
        // GridLayout(2, 3) fills row by row in add order, so TIM, UNEQ and SD form the top row and
        // PLM, EBER and ODUSD the bottom row.
        super(new GridLayout(2, 3));
        add(tim);
        add(uneq);
        add(sd);
        add(plm);
        add(eber);
        add(odusd);
    }

    public JCheckBox getTIMlCheckBox()
    {
        return tim;
    }

    public JCheckBox getUNEQCheckBox()
    {
        return uneq;
    }

    /**
     * The edit dialog sets this box only when "SD" appears with "ODUSD" taken out of the stored
     * text.
     */
    public JCheckBox getSDlCheckBox()
    {
        return sd;
    }

    public JCheckBox getPLMCheckBox()
    {
        return plm;
    }

    public JCheckBox getEBERCheckBox()
    {
        return eber;
    }

    public JCheckBox getODUSDCheckBox()
    {
        return odusd;
    }
}
