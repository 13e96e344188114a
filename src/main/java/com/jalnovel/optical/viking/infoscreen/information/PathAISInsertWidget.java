package com.jalnovel.optical.viking.infoscreen.information;

import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/** The defects on which the system inserts path AIS (PTHAISINSERT): one check box per defect. */
public class PathAISInsertWidget extends JPanel
{
    private static final long serialVersionUID = 1L;

    private final JCheckBox tim = new JCheckBox("TIM");
    private final JCheckBox uneq = new JCheckBox("UNEQ");
    private final JCheckBox plm = new JCheckBox("PLM");
    private final JCheckBox lom = new JCheckBox("LOM");

    public PathAISInsertWidget()
    {
        super(new GridLayout(1, 4));
        add(tim);
        add(uneq);
        add(plm);
        add(lom);
    }

    public JCheckBox getTIMlCheckBox()
    {
        return tim;
    }

    public JCheckBox getUNEQCheckBox()
    {
        return uneq;
    }

    public JCheckBox getPLMCheckBox()
    {
        return plm;
    }

    /** The loss of multiframe (LOM) check box. */
    public JCheckBox getLosMultiFrame()
    {
        return lom;
    }
}
