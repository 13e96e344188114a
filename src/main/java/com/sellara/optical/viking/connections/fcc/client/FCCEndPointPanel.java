package com.sellara.optical.viking.connections.fcc.client;

import com.sellara.optical.viking.connections.fcc.common.FCCEndPoint;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * The base of the FCC end point panels: a labelled grid whose value cells the subclasses fill
 * (type, equipment, facility, protection for a CTP at location 0; type, id, direction for a VCP),
 * and the end point model it shows.
 */
public abstract class FCCEndPointPanel extends JPanel
{
    private static final long serialVersionUID = 1L;

    protected final GridBagConstraints endPointValueConstraints = value(0);
    protected final GridBagConstraints equipmentValueConstraints = value(1);
    protected final GridBagConstraints facilityValueConstraints = value(2);
    protected final GridBagConstraints protectionValueConstraints = value(3);
    protected final GridBagConstraints fccIDValueConstraints = value(1);
    protected final GridBagConstraints fccDirectionValueConstraints = value(2);

    private FCCEndPointModel model;

    protected final int location;

    protected FCCEndPointPanel(int aLocation)
    {
        super(new GridBagLayout());
        location = aLocation;
        String[] labels = aLocation == 0
                ? new String[] {"End Point Type:", "Equipment:", "Facility:", "Protection:"}
                : new String[] {"End Point Type:", "VCP ID:", "Direction:"};
        for (int i = 0; i < labels.length; i++) {
            GridBagConstraints c = new GridBagConstraints();
            c.gridx = 0;
            c.gridy = i;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(2, 4, 2, 4);
            add(new JLabel(labels[i]), c);
        }
    }

    private static GridBagConstraints value(int aRow)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 1;
        c.gridy = aRow;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(2, 4, 2, 4);
        return c;
    }

    public FCCEndPointModel getModel()
    {
        return model;
    }

    /** Shows aModel: the panel listens to it and reloads its combos. */
    public void setModel(FCCEndPointModel aModel)
    {
        if (model != null) {
            model.setPanel(null);
        }
        model = aModel;
        if (model != null) {
            model.setPanel(this);
        }
        epPanelModelChanged();
    }

    /** The model's choices changed: subclasses reload their combos. */
    public void epPanelModelChanged()
    {
    }

    public abstract void setEndPoint(FCCEndPoint anEndPoint);

    public abstract void setComponentsVisible(boolean aShow);

    /** Lets go of the model. */
    public void dispose()
    {
        if (model != null) {
            model.setPanel(null);
        }
        model = null;
    }
}
