package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Base of the panels choosing one end point of a photonic connection: the labels of the
 * equipment, facility and wavelength rows (the subclass adds the value components at the
 * given constraints) and the end-point panel model.
 */
public abstract class EndPointPanelForPhotonicConnections extends JPanel implements PhotonicConnectionResourcesI
{
    private static final long serialVersionUID = 1L;

    protected final GridBagConstraints equipmentValueConstraints = UtilPhotonicConn.getConstraints(1, 0, 1, 1,
            GridBagConstraints.HORIZONTAL, 2, 4, 2, 4, GridBagConstraints.WEST, 1, 0);
    protected final GridBagConstraints facilityValueConstraints = UtilPhotonicConn.getConstraints(1, 1, 1, 1,
            GridBagConstraints.HORIZONTAL, 2, 4, 2, 4, GridBagConstraints.WEST, 1, 0);
    protected final GridBagConstraints payloadPanelConstraints = UtilPhotonicConn.getConstraints(1, 2, 1, 1,
            GridBagConstraints.HORIZONTAL, 2, 4, 2, 4, GridBagConstraints.WEST, 1, 0);

    private final JLabel equipmentLabel = new JLabel(smBundle.getStringSafely("photonicConnection.equipment"));
    private final JLabel facilityLabel = new JLabel(smBundle.getStringSafely("photonicConnection.facility"));
    private final JLabel payloadLabel = new JLabel(smBundle.getStringSafely("photonicConnection.wavelength"));

    private EndPointPanelModelForPhotonicConnections endPointPanelModel;

    protected EndPointPanelForPhotonicConnections()
    {
        super(new GridBagLayout());
        add(equipmentLabel, label(0));
        add(facilityLabel, label(1));
        add(payloadLabel, label(2));
    }

    private static GridBagConstraints label(int aRow)
    {
        return UtilPhotonicConn.getConstraints(0, aRow, 1, 1, GridBagConstraints.NONE, 2, 4, 2, 4,
                GridBagConstraints.WEST, 0, 0);
    }

    /** The title of the panel (e.g. From, To). */
    public void setFacilityLabel(String aText)
    {
        setBorder(BorderFactory.createTitledBorder(aText));
    }

    public EndPointPanelModelForPhotonicConnections getEndPointPanelModel()
    {
        return endPointPanelModel;
    }

    public void setEndPointPanelModel(EndPointPanelModelForPhotonicConnections aModel)
    {
        endPointPanelModel = aModel;
    }

    /** Tells the listeners of the model that the end point changed. */
    public void notifyListeners()
    {
        if (endPointPanelModel != null)
            endPointPanelModel.notifyListeners();
    }

    public void setComponentsVisible(boolean show)
    {
        equipmentLabel.setVisible(show);
        facilityLabel.setVisible(show);
        payloadLabel.setVisible(show);
    }

    /** Lets go of the model. */
    public void dispose()
    {
        endPointPanelModel = null;
    }
}
