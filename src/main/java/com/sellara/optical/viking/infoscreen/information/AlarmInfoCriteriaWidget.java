/*
 * Builds a two-column grid of ten check boxes, one per alarm-info item, each captioned from
 * InformationAdapter.nib by its key. The list from getCheckBoxGroup fixes both the order the
 * constructor adds the boxes in and the order callers iterate, with the disabled box first. The
 * widget sets no selection and adds no listener or rule linking the disabled box to the others.
 */
package com.sellara.optical.viking.infoscreen.information;

import java.awt.GridLayout;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import com.jalnovel.optical.viking.infoscreen.information.InformationAdapter;

/**
 * The items the NE adds to its alarm texts (ALARMINFO): one check box per item, and one for
 * "disabled" (none).
 */
public class AlarmInfoCriteriaWidget extends JPanel
{
    private static final long serialVersionUID = 1L;

    /**
     * Field initialisers run before the constructor body, so all ten boxes already exist when the
     * constructor asks for the group.
     */
    private final JCheckBox disabled = box("InfoScr.ALARMINFO.DISABLED");
    private final JCheckBox cardType = box("InfoScr.ALARMINFO.CARDTYPE");
    private final JCheckBox waveLength = box("InfoScr.ALARMINFO.WAVELENGTH");
    private final JCheckBox fic = box("InfoScr.ALARMINFO.FIC");
    private final JCheckBox subnetName = box("InfoScr.ALARMINFO.SUBNETNAME");
    private final JCheckBox physicalShelfId = box("InfoScr.ALARMINFO.PHYSICALSHELFID");
    private final JCheckBox bayNumber = box("InfoScr.ALARMINFO.BAYNUMBER");
    private final JCheckBox label = box("InfoScr.ALARMINFO.LABEL");
    private final JCheckBox clfi = box("InfoScr.ALARMINFO.CLFI");
    private final JCheckBox name = box("InfoScr.ALARMINFO.NAME");

    public AlarmInfoCriteriaWidget()
    {
        // Zero rows with two columns lets the grid add rows as needed: ten boxes fill five rows,
        // read left to right.
        super(new GridLayout(0, 2));
        for (JCheckBox b : getCheckBoxGroup())
            add(b);
    }

    private static JCheckBox box(String aKey)
    {
        return new JCheckBox(InformationAdapter.nib.getStringSafely(aKey));
    }

    /** Every check box, "disabled" first. */
    public List<JCheckBox> getCheckBoxGroup()
    {
        // Each call builds a new fixed-size list over a new array, so callers cannot add or remove
        // boxes. Setting an element changes only that list, not these fields.
        return Arrays.asList(disabled, cardType, waveLength, fic, subnetName, physicalShelfId, bayNumber,
                label, clfi, name);
    }

    public JCheckBox getDisabledCheckBox()
    {
        return disabled;
    }

    public JCheckBox getCardTypeCheckBox()
    {
        return cardType;
    }

    public JCheckBox getWaveLengthCheckBox()
    {
        return waveLength;
    }

    public JCheckBox getFICCheckBox()
    {
        return fic;
    }

    public JCheckBox getSubnetNameCheckBox()
    {
        return subnetName;
    }

    public JCheckBox getPhysicalShelfIdCheckBox()
    {
        return physicalShelfId;
    }

    public JCheckBox getBayNumberCheckBox()
    {
        return bayNumber;
    }

    public JCheckBox getLabelCheckBox()
    {
        return label;
    }

    public JCheckBox getCLFICheckBox()
    {
        return clfi;
    }

    public JCheckBox getNameCheckBox()
    {
        return name;
    }
}
