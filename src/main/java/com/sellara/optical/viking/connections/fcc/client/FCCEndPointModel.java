/*
 * Holds the Swing combo models an FCC end point panel shows and one FCCEndPoint that the choices
 * are written into. Setters update a combo and the end point together, while getEndPoint reads the
 * type, VCP id and direction from their combos when it is called. At most one panel is kept, set
 * through setPanel. After equipment or a whole end point is loaded, the model calls the panel's
 * epPanelModelChanged so it can reload its combos.
 */
package com.sellara.optical.viking.connections.fcc.client;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.sellara.optical.viking.connections.fcc.common.FCCEndPoint;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;

/**
 * The choices of an FCC end point panel and the end point they make: the end point type, the
 * equipment, its facilities and the protection of a CTP, the id and direction of a VCP.
 */
public class FCCEndPointModel
{
    public static final String[] END_POINT_TYPES = {FCCEndPoint.CTP, FCCEndPoint.VCP};
    public static final String[] PROTECTIONS = {"UNPROT", "PROT"};
    public static final String[] DIRECTIONS = {"2WAY", "1WAY"};

    /**
     * This single end point is the instance each getEndPoint call returns.
     */
    private final FCCEndPoint endPoint = new FCCEndPoint();
    private final DefaultComboBoxModel<Object> equipmentModel = new DefaultComboBoxModel<>();
    /**
     * This field is not final because each equipment choice replaces it with a new model, so a
     * panel must fetch getFacilityModel again once it is told of a change.
     */
    private DefaultComboBoxModel<Object> facilityModel = new DefaultComboBoxModel<>();
    private final DefaultComboBoxModel<Object> protectionModel = new DefaultComboBoxModel<>(PROTECTIONS);
    private final DefaultComboBoxModel<Object> endPointModel = new DefaultComboBoxModel<>(END_POINT_TYPES);
    private final DefaultComboBoxModel<Object> vcpIdModel = new DefaultComboBoxModel<>();
    private final DefaultComboBoxModel<Object> vcpDirectionModel = new DefaultComboBoxModel<>(DIRECTIONS);
    private final HashMap<String, Object> bayShelfMapping = new HashMap<>();
    private FCCEndPointPanel panel;

    public FCCEndPointModel()
    {
        // This offers VCP-1 to VCP-8, and the first one added becomes the selection.
        for (int i = 1; i <= 8; i++) {
            vcpIdModel.addElement("VCP-" + i);
        }
        // The starting protection is "UNPROT", matching the selection protectionModel starts with.
        endPoint.setProtection(PROTECTIONS[0]);
    }

    /** The equipment the user may choose from; the first is selected, its facilities offered. */
    public void setEquipment(Collection<? extends EquipmentI> anEquipment)
    {
        equipmentModel.removeAllElements();
        for (EquipmentI e : anEquipment) {
            // Equipment with no facilities, or a null facility array, is never offered.
            if (e.getFacilities() != null && e.getFacilities().length > 0) {
                equipmentModel.addElement(e);
            }
        }
        if (equipmentModel.getSize() > 0) {
            setEquipment((EquipmentI) equipmentModel.getElementAt(0), false);
        } else {
            // When nothing is left to offer, the facility choices are emptied and the panel is
            // told.
            facilityModel = new DefaultComboBoxModel<>();
            changed();
        }
    }

    /** Selects anEquipment: its facilities become the facility choices and the first is chosen. */
    public void setEquipment(EquipmentI anEquipment, boolean anIncludeUsedFacilities)
    {
        equipmentModel.setSelectedItem(anEquipment);
        List<Object> facilities = new ArrayList<>();
        FacilityI[] all = anEquipment.getFacilities();
        if (all != null) {
            for (FacilityI f : all) {
                facilities.add(f);
            }
        }
        // A model built from an array selects its first item. The AID is set to that facility's
        // AID, or null when there is none, so the end point matches what is shown.
        facilityModel = new DefaultComboBoxModel<>(facilities.toArray());
        endPoint.setAid(facilities.isEmpty() ? null : ((FacilityI) facilities.get(0)).getAID());
        changed();
    }

    public void setFacility(FacilityI aFacility)
    {
        facilityModel.setSelectedItem(aFacility);
        // The panel is not told of this change.
        endPoint.setAid(aFacility.getAID());
    }

    public void setProtection(String aProtection)
    {
        protectionModel.setSelectedItem(aProtection);
        endPoint.setProtection(aProtection);
    }

    public void setRate(String aRate)
    {
        endPoint.setRate(aRate);
    }

    /** Shows anEndPoint: its type, facility (when offered), protection, VCP id and direction. */
    public void setEndPoint(FCCEndPoint anEndPoint)
    {
        if (anEndPoint == null) {
            return;
        }
        // The values are copied into this model's own end point, so anEndPoint itself is not kept.
        endPoint.setType(anEndPoint.getType());
        endPoint.setAid(anEndPoint.getAid());
        endPoint.setProtection(anEndPoint.getProtection());
        endPoint.setVcpId(anEndPoint.getVcpId());
        endPoint.setDirection(anEndPoint.getDirection());
        endPoint.setRate(anEndPoint.getRate());
        endPointModel.setSelectedItem(anEndPoint.getType());
        // The loop does not stop at a match, so the last facility with the AID wins. If none has
        // it, the combo keeps its selection while the end point takes the new AID.
        for (int i = 0; i < facilityModel.getSize(); i++) {
            Object f = facilityModel.getElementAt(i);
            if (f instanceof FacilityI && ((FacilityI) f).getAID().equals(anEndPoint.getAid())) {
                facilityModel.setSelectedItem(f);
            }
        }
        // A null protection, id or direction leaves its combo as it was, although the end point
        // field above was already set to null.
        if (anEndPoint.getProtection() != null) {
            protectionModel.setSelectedItem(anEndPoint.getProtection());
        }
        if (anEndPoint.getVcpId() != null) {
            vcpIdModel.setSelectedItem(anEndPoint.getVcpId());
        }
        if (anEndPoint.getDirection() != null) {
            vcpDirectionModel.setSelectedItem(anEndPoint.getDirection());
        }
        changed();
    }

    /** The end point the choices make. */
    public FCCEndPoint getEndPoint()
    {
        // When the combo shows VCP, for example with VCP-3 and 1WAY selected, the result is VCP,
        // VCP-3, 1WAY. Any other type becomes CTP and keeps the last VCP id and direction.
        if (FCCEndPoint.VCP.equals(endPointModel.getSelectedItem())) {
            endPoint.setType(FCCEndPoint.VCP);
            endPoint.setVcpId((String) vcpIdModel.getSelectedItem());
            endPoint.setDirection((String) vcpDirectionModel.getSelectedItem());
        } else {
            endPoint.setType(FCCEndPoint.CTP);
        }
        return endPoint;
    }

    public HashMap<String, Object> getBayShelfMapping()
    {
        return bayShelfMapping;
    }

    public ComboBoxModel getEquipmentModel() { return equipmentModel; }
    public ComboBoxModel getFacilityModel() { return facilityModel; }
    public ComboBoxModel getProtectionModel() { return protectionModel; }
    public ComboBoxModel getEndPointModel() { return endPointModel; }
    public ComboBoxModel getVCPIDModel() { return vcpIdModel; }
    public ComboBoxModel getVCPDirectionModel() { return vcpDirectionModel; }

    /**
     * FCCEndPointPanel calls this from setModel and dispose, so the model tracks one panel at a
     * time.
     */
    void setPanel(FCCEndPointPanel aPanel)
    {
        panel = aPanel;
    }

    private void changed()
    {
        // Without a panel, changes are kept without any notice.
        if (panel != null) {
            panel.epPanelModelChanged();
        }
    }
}
