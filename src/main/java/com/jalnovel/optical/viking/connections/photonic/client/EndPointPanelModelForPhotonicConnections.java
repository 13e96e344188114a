package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.equipment.PayloadIdI;
import com.jalnovel.optical.equipment.PayloadRateI;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.DefaultComboBoxModel;

/**
 * The choice of one end point of a photonic connection: the equipment holding OCH facilities,
 * the OCH facilities of the chosen equipment and the wavelength (channel) on the chosen
 * facility. The end-point panels show its combo models; its listeners hear each change.
 */
public class EndPointPanelModelForPhotonicConnections implements PayloadPanelListenerPhotonicConn
{
    private final PhotonicConnectionModel crossConnectModel;
    private final DefaultComboBoxModel<Object> equipmentCmbModel = new DefaultComboBoxModel<Object>();
    private final DefaultComboBoxModel<Object> facilityCmbModel = new DefaultComboBoxModel<Object>();
    private final PayloadPanelModelPhotonicConn payloadIdModel = new PayloadPanelModelPhotonicConn();
    private final List<EndPointPanelListenerForPhotonic> listeners = new ArrayList<EndPointPanelListenerForPhotonic>();
    private PayloadRateI rate = new PhotonicPayloadRate();
    private EquipmentI equipment;
    private FacilityI facility;
    private Object channel;

    /** A choice over the OCH facilities of aModel's element, its first equipment chosen. */
    public EndPointPanelModelForPhotonicConnections(PhotonicConnectionModel aModel)
    {
        crossConnectModel = aModel;
        Set<EquipmentI> equipments = new LinkedHashSet<EquipmentI>();
        for (FacilityI fac : aModel.getAllOCHfacilities())
        {
            EquipmentI eqp = aModel.getEquipmentModel().findEquipment(fac.getId());
            if (eqp != null)
                equipments.add(eqp);
        }
        for (EquipmentI eqp : equipments)
            equipmentCmbModel.addElement(eqp);
        // PhotonicConnectionLogic's end-point rules (isActiveParamRequired ...) read the model it
        // was last given, which its facility choices store
        if (!equipments.isEmpty())
            com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionLogic.hasValidFacilities(
                    equipments.iterator().next(), rate, null, 0, aModel);
        if (equipmentCmbModel.getSize() > 0)
            setEquipment((EquipmentI) equipmentCmbModel.getElementAt(0));
    }

    public PhotonicConnectionModel getCrossConnectModel()
    {
        return crossConnectModel;
    }

    public DefaultComboBoxModel<Object> getEquipmentCmbModel()
    {
        return equipmentCmbModel;
    }

    public DefaultComboBoxModel<Object> getFacilityCmbModel()
    {
        return facilityCmbModel;
    }

    public PayloadPanelModelPhotonicConn getPayloadIdModel()
    {
        return payloadIdModel;
    }

    /** Each equipment and facility offered, by the text its combo shows. */
    public HashMap<String, Object> getBayShelfMapping()
    {
        HashMap<String, Object> map = new HashMap<String, Object>();
        for (DefaultComboBoxModel<Object> m : Arrays.asList(equipmentCmbModel, facilityCmbModel))
            for (int i = 0; i < m.getSize(); i++)
                map.put(m.getElementAt(i).toString(), m.getElementAt(i));
        return map;
    }

    public EquipmentI getEquipment()
    {
        return equipment;
    }

    public FacilityI getFacility()
    {
        return facility;
    }

    /** The chosen channel on the facility; null when none is chosen. */
    public PayloadIdI getPayloadId()
    {
        return facility == null || channel == null || facility.getBandwidth() == null ? null
                : facility.getBandwidth().createPayloadId(rate, channel.toString());
    }

    /** The end point chosen; null while it is incomplete. */
    public PhotonicEndPoint getEndPoint()
    {
        PayloadIdI payload = getPayloadId();
        return equipment == null || payload == null ? null : new PhotonicEndPoint(equipment, facility, payload, rate);
    }

    public void setRate(PayloadRateI aRate)
    {
        rate = aRate;
    }

    /** Chooses the equipment and its first OCH facility. */
    public void setEquipment(EquipmentI anEquipment)
    {
        setEquipmentWithoutFacilityUpdate(anEquipment);
        loadFacilities(null);
        setFacility((FacilityI) facilityCmbModel.getSelectedItem());
    }

    /** Chooses the equipment, the facility offered left as is. */
    public void setEquipmentWithoutFacilityUpdate(EquipmentI anEquipment)
    {
        equipment = anEquipment;
        if (equipmentCmbModel.getIndexOf(anEquipment) >= 0)
            equipmentCmbModel.setSelectedItem(anEquipment);
    }

    /** Offers the OCH facilities of the equipment that carry the given channel. */
    public void facilitychoiceUpdate(PayloadIdI aPayloadId)
    {
        loadFacilities(aPayloadId);
    }

    /** Chooses the facility and offers its channels, the first chosen. */
    public void setFacility(FacilityI aFacility)
    {
        setFacilityWithoutPayloadUpdate(aFacility);
        payloadpanelUpdate(null);
    }

    public void setFacilityWithoutPayloadUpdate(FacilityI aFacility)
    {
        facility = aFacility;
        if (aFacility != null && facilityCmbModel.getIndexOf(aFacility) >= 0)
            facilityCmbModel.setSelectedItem(aFacility);
    }

    /** Offers the channels of the facility, the given one (null: the first) chosen. */
    public void payloadpanelUpdate(PayloadIdI aPayloadId)
    {
        Object[] values = facility == null || facility.getBandwidth() == null ? new Object[0]
                : facility.getBandwidth().getALLChannelValues(null, rate, 1);
        Object selected = aPayloadId == null ? null : String.valueOf(aPayloadId.getChannel());
        payloadIdModel.setValues(values, selected);
        channel = payloadIdModel.getSelectedItem();
        notifyListeners();
    }

    /** Chooses the equipment, facility and channel of an existing end point. */
    public void setEndPoint(PhotonicEndPoint anEndPoint)
    {
        if (anEndPoint == null)
            return;
        if (equipmentCmbModel.getIndexOf(anEndPoint.getEquipment()) < 0)
            equipmentCmbModel.addElement(anEndPoint.getEquipment());
        setEquipmentWithoutFacilityUpdate(anEndPoint.getEquipment());
        loadFacilities(null);
        setFacilityWithoutPayloadUpdate(anEndPoint.getFacility());
        payloadpanelUpdate(anEndPoint.getPayloadId());
    }

    /** The channel the payload panel chose. */
    public void setPayloadValues(Object[] theValues)
    {
        channel = theValues == null || theValues.length == 0 ? null : theValues[0];
        notifyListeners();
    }

    public void selectionChanged(Object[] selectedValues)
    {
        setPayloadValues(selectedValues);
    }

    public void addEndPointPanelListener(EndPointPanelListenerForPhotonic aListener)
    {
        if (aListener != null && !listeners.contains(aListener))
            listeners.add(aListener);
    }

    public void removeEndPointPanelListener(EndPointPanelListenerForPhotonic aListener)
    {
        listeners.remove(aListener);
    }

    /** Tells the listeners the end point changed. */
    public void notifyListeners()
    {
        for (EndPointPanelListenerForPhotonic l : new ArrayList<EndPointPanelListenerForPhotonic>(listeners))
            l.endPointChanged(this);
    }

    /** The AID as the session shows it (with the bay where the element names bays). */
    String displayAid(String anAid)
    {
        Viking viking = crossConnectModel.getSession();
        return viking != null && viking.isBayIDSupported() ? viking.appendBayIdForEvents(anAid) : anAid;
    }

    /** True when some channel of the facility is free. */
    boolean hasFreeChannel(FacilityI aFacility)
    {
        return aFacility.getBandwidth() == null || aFacility.getBandwidth().getAvailableValues(null, rate, 1).length > 0;
    }

    private void loadFacilities(PayloadIdI aPayloadId)
    {
        facilityCmbModel.removeAllElements();
        if (equipment == null)
            return;
        for (FacilityI fac : crossConnectModel.getOchFacilities(equipment.getId()))
            if (aPayloadId == null || fac.getBandwidth() == null
                    || fac.getBandwidth().getALLChannelValues(null, rate, aPayloadId.getChannel()).length > 0)
                facilityCmbModel.addElement(fac);
        if (facility != null && facilityCmbModel.getIndexOf(facility) >= 0)
            facilityCmbModel.setSelectedItem(facility);
    }
}
