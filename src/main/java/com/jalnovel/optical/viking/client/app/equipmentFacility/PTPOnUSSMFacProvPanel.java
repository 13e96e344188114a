package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.GenericCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JComboBox;

/**
 * The form of a PTP (physical port) of a USSM card: the facility form whose transmission modes
 * (TRANSMODE) are those of the card's type, and whose link optical modes (LINKOPTMODE) follow the
 * transmission mode chosen; the WL5e form adds its dispersion fields to the changes it follows.
 */
public class PTPOnUSSMFacProvPanel extends FacProvPanel
{
    private static final long serialVersionUID = 1L;

    /** Follows the changes of the TRANSMODE and OCHTXMODE lists. */
    private final ActionListener componentListener = new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
            if (e.getSource() == getObject("TRANSMODE"))
                handleTransmodeChange();
            else if (e.getSource() == getObject("OCHTXMODE"))
                handleOchTxModeChange();
        }
    };

    public PTPOnUSSMFacProvPanel(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate,
        MemberShelf member, int facProvMode, GenericCardController genericCardController)
    {
        super(eqpFacModel, eqp, facRate, member, facProvMode, genericCardController);
    }

    @Override
    protected void init(EquipmentFacilityModelI eqpFacModel, EquipmentI eqp, FacilityRateI facRate, MemberShelf member,
        int facProvMode, DefaultFacilityController facCtrller, List<String> exclList)
    {
        super.init(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller, exclList);
        handleTransmodeValues();
        for (String param : new String[] { "TRANSMODE", "OCHTXMODE" })
            if (getObject(param) instanceof JComboBox)
                ((JComboBox) getObject(param)).addActionListener(componentListener);
    }

    /** The key of the item selected in the list of the parameter; null when none. */
    protected String getSelectedValue(String param)
    {
        Component component = getObject(param);
        Object selected = component instanceof JComboBox ? ((JComboBox) component).getSelectedItem() : null;
        return selected instanceof ConstantI ? ((ConstantI) selected).getKey() : null;
    }

    /**
     * The symbol rate a transmission mode names, the key of its dispersion ranges
     * (56GBAUD_300G gives 56GBAUD); the mode itself when it names none, null for none.
     */
    protected String getBaud(String transmode)
    {
        if (transmode == null)
            return null;
        int baud = transmode.indexOf("BAUD");
        return baud > 0 ? transmode.substring(0, baud + 4) : transmode;
    }

    /** The transmission modes of the card's type (its TYPE, e.g. TYPE1). */
    protected void handleTransmodeValues()
    {
        Component transmode = getObject("TRANSMODE");
        if (transmode != null)
            eqptFacModel.getEFPUtils().refreshComponent(transmode, "TRANSMODE", eqpt, facRate,
                EquipmentAndFacilityUtil.getType(eqpt));
    }

    /** The link optical modes of the transmission mode chosen. */
    protected void handleLinkOptMode()
    {
        Component linkOptMode = getObject("LINKOPTMODE");
        String transmode = getSelectedValue("TRANSMODE");
        if (linkOptMode != null && transmode != null)
            eqptFacModel.getEFPUtils().refreshComponent(linkOptMode, "LINKOPTMODE", eqpt, facRate, transmode);
    }

    /** A new transmission mode: the link optical modes follow it. */
    protected void handleTransmodeChange()
    {
        handleLinkOptMode();
    }

    /** A new transmitter mode (OCHTXMODE): the dispersion of the symbol rate, as the WL5e form sets it. */
    protected void handleOchTxModeChange()
    {
    }
}
