package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.GenericCardController;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;

import java.awt.Component;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JTextField;

public class WL5e_PTPOnUSSMFacProvPanel extends PTPOnUSSMFacProvPanel
{
   
    private static final long serialVersionUID = 10L;
    
    /**
     * @param eqpFacModel
     *            equipment model.
     * @param eqp
     *            equipment instance.
     * @param facRate
     *            facility rate
     * @param member
     *            member card instance.
     * @param facProvMode
     *            facility provisioning mode.
     */
    public WL5e_PTPOnUSSMFacProvPanel(final EquipmentFacilityModelI eqpFacModel, final EquipmentI eqp,
            final FacilityRateI facRate, final MemberShelf member, final int facProvMode,
            final GenericCardController genericCardController)
    {
        super(eqpFacModel, eqp, facRate, member, facProvMode, genericCardController);
    }
    
    @Override
    protected void init(final EquipmentFacilityModelI eqpFacModel, final EquipmentI eqp,
            final FacilityRateI facRate, final MemberShelf member, final int facProvMode,
            final DefaultFacilityController facCtrller, final List<String> exclList)
    {
        // WL5e adjustments run after the base init, so they override the ranges and labels the
        // base panel set up. TRANSMODE values are handled last.
        super.init(eqpFacModel, eqp, facRate, member, facProvMode, facCtrller, exclList);
        
        /** Handle WL5e specific updates for parameter field data components. */
        handleComponentsForWL5e();
        
        /** Handle WL5e specific updates for parameter TRANSMODE data components. */
        handleTransmodeValues();
    }
    
    /**
     * Handle WL5e specific updates for parameter field data components.
     */
    private void handleComponentsForWL5e()
    {
        final EquipmentI carrierEqp = eqpt;
        final String eqptType = EquipmentAndFacilityUtil.getType(carrierEqp);
        
        /** Modify ranges for parameter field components for WL5e(TYPE4). */
        if ("TYPE4".equals(eqptType))
        {
            /** MODEMCLASS (CARG). */
            Component modemClass = getObject("MODEMCLASS");
            if (modemClass != null)
            {
                // For example, TYPE4 gives the range key extra "USSM_TYPE4".
                final String extra = "USSM_" + eqptType;
                eqptFacModel.getEFPUtils().refreshComponent(modemClass, "MODEMCLASS", carrierEqp,
                        facRate, extra);
            }
            
            /** TRANSMODE (CARG). */
            Component transmodeComp = getObject("TRANSMODE");
            if (transmodeComp != null)
            {
                String extra = eqptType;
                
                /**
                 * Modify ranges of TRANSMODE parameter field component for WL5e(TYPE4) depending on whether the
                 * parent equipment is TYPE17.
                 */
                EquipmentI parentEqp = eqptFacModel.getCarrierEquipment(carrierEqp.getId());
                final String parentEqptType = EquipmentAndFacilityUtil.getType(parentEqp);
                // For example, a TYPE17 parent gives "TYPE4_2" and any other parent gives
                // "TYPE4_1".
                if ("TYPE17".equals(parentEqptType))
                {
                    extra += "_2";
                } else
                {
                    extra += "_1";
                }
                eqptFacModel.getEFPUtils().refreshComponent(transmodeComp, "TRANSMODE",
                        carrierEqp, facRate, extra);
            }
            
            /** OCHTXDISPPROV (CARG). */
            Component ochtxDisProv = getObject("OCHTXDISPPROV");
            // TRANSMODE is read only after its range was refreshed above, so the baud used for
            // OCHTXDISPPROV follows the refreshed selection. A null TRANSMODE skips this refresh.
            final String transmode = getSelectedValue("TRANSMODE");
            if ((ochtxDisProv != null) && (transmode != null))
            {
                final String extra = getBaud(transmode);
                eqptFacModel.getEFPUtils().refreshComponent(ochtxDisProv, "OCHTXDISPPROV",
                        carrierEqp, facRate, extra);
            }
            
            /** TXPID (CARG). */
            Component txPid = getObject("TXPID");
            if (txPid != null)
            {
                eqptFacModel.getEFPUtils().refreshComponent(txPid, "TXPID", carrierEqp, facRate,
                        eqptType);
            }
            
            /** OCHCARRIERCENTERINGMODE (CARG). */
            Component OchCarrierCenteringMode = getObject("OCHCARRIERCENTERINGMODE");
            if (OchCarrierCenteringMode != null)
            {
                final String extra = "USSM_" + eqptType;
                eqptFacModel.getEFPUtils().refreshComponent(OchCarrierCenteringMode,
                        "OCHCARRIERCENTERINGMODE", carrierEqp, facRate, extra);
            }
            
            /** Set label strings appropriate for WL5e. */
            JLabel preFecSDLabel = getLabel("PREFECSDTHLEV".hashCode());
            ResourceAdapter parmResource = new ResourceAdapter("equipment.general",
                    EquipmentAdapter.class.getClassLoader());
            if (preFecSDLabel != null)
            {
                preFecSDLabel.setText(parmResource.getStringSafely("Pre-FEC signal Degrade Threshold (dB)"));
            }
            
            JLabel preFecSFLabel = getLabel("PREFECSFTHLEV".hashCode());
            if (preFecSFLabel != null)
            {
                preFecSFLabel.setText(parmResource.getStringSafely("Pre-FEC signal Fail Threshold (dB)"));
            }
        }
    }
    
    /**
     * 
     * @see com.jalnovel.optical.viking.client.app.equipmentFacility.PTPOnUSSMFacProvPanel#handleTransmodeChange()
     */
    @Override
    protected void handleTransmodeChange()
    {
        // A TRANSMODE change also updates the link optical mode, which an OCHTXMODE change does
        // not.
        handlePathDispprov();
        handleOchtxDispprov();
        handleSerpathDispProv();
        handleLinkOptMode();
    }
    
    @Override
    protected void handleOchTxModeChange()
    {
        handlePathDispprov();
        handleOchtxDispprov();
        handleSerpathDispProv();
    }
    
    /**
     * Method to update the pathdisprov parameter field component based on selection of ochtxmode value.
     */
    protected void handlePathDispprov()
    {
        String transmode = getSelectedValue("TRANSMODE");
        final String ochtxmode = getSelectedValue("OCHTXMODE");
        
        // The field is expected to be a JTextField; any other component type throws
        // ClassCastException.
        JTextField pathDisProvComponent = (JTextField) getObject("PATHDISPPROV");
        
        /** Update the parameter component data range values for PATHDISPPROV parameter field component. */
        if ((ochtxmode != null) && (pathDisProvComponent != null))
        {
            // The transmode variable is reused to hold the baud that keys the PATHDISPPROV range.
            transmode = getBaud(transmode);
            eqptFacModel.getEFPUtils().refreshComponent(pathDisProvComponent, "PATHDISPPROV",
                    eqpt, facRate, transmode);
            
            /** Enable and disable based on the value of OCHTXMODE. */
            if (ochtxmode.equalsIgnoreCase("AUTOMATIC"))
            {
                pathDisProvComponent.setEnabled(true);
            } else if (ochtxmode.equalsIgnoreCase("FIXEDTX") || ochtxmode.equalsIgnoreCase("SEARCH"))
            {
                pathDisProvComponent.setText("");
                pathDisProvComponent.setEnabled(false);
            }
        }
    }
    
    /**
     * Method to update the ochtxdisprov parameter field component based on selection of ochtxmode value and
     * transmode value.
     */
    protected void handleOchtxDispprov()
    {
        final String ochtxmode = getSelectedValue("OCHTXMODE");
        final String transmode = getSelectedValue("TRANSMODE");
        
        JTextField ochtxdisprovComponent = (JTextField) getObject("OCHTXDISPPROV");
        final String baud = getBaud(transmode);
        
        /** Update the parameter component data range values for OCHTXDISPPROV parameter field component. */
        if ((ochtxmode != null) && (ochtxdisprovComponent != null))
        {
            eqptFacModel.getEFPUtils().refreshComponent(ochtxdisprovComponent,
                    "OCHTXDISPPROV", eqpt, facRate, baud);
            
            /** Enable and disable based on the value of OCHTXMODE. */
            if (ochtxmode.equalsIgnoreCase("FIXEDTX"))
            {
                ochtxdisprovComponent.setEnabled(true);
            } else if (ochtxmode.equalsIgnoreCase("AUTOMATIC") || ochtxmode.equalsIgnoreCase("SEARCH"))
            {
                ochtxdisprovComponent.setText("");
                ochtxdisprovComponent.setEnabled(false);
            }
        }
    }
    
    /**
     * Method to update the serpathdispprov parameter field components based on selection of ochtxmode value and
     * transmode value.
     */
    protected void handleSerpathDispProv()
    {
        final String ochtxmode = getSelectedValue("OCHTXMODE");
        final String transmode = getSelectedValue("TRANSMODE");
        
        JTextField serpathDispMinProvComponent = (JTextField) getObject("SERPATHDISPMINPROV");
        JTextField serpathDispMaxProvComponent = (JTextField) getObject("SERPATHDISPMAXPROV");
        final String baud = getBaud(transmode);
        
        /**
         * Update the parameter component data range values for SERPATHDISPMINPROV and SERPATHDISPMAXPROV
         * parameter field components.
         */
        if ((ochtxmode != null) && (serpathDispMinProvComponent != null) && (serpathDispMaxProvComponent != null))
        {
            eqptFacModel.getEFPUtils().refreshComponent(serpathDispMinProvComponent,
                    "SERPATHDISPMINPROV", eqpt, facRate, baud);
            eqptFacModel.getEFPUtils().refreshComponent(serpathDispMaxProvComponent,
                    "SERPATHDISPMAXPROV", eqpt, facRate, baud);
            
            /** Enable and disable based on the value of OCHTXMODE. */
            if (ochtxmode.equalsIgnoreCase("SEARCH"))
            {
                serpathDispMinProvComponent.setEnabled(true);
                serpathDispMaxProvComponent.setEnabled(true);
            } else
            {
                serpathDispMinProvComponent.setEnabled(false);
                serpathDispMaxProvComponent.setEnabled(false);
            }
        }
    }
}
