package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.view.doubleTable.DoubleTableControllerI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.VikingId;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComboBox;

public class SCFFacilityController extends PhotonicFacilityController
{
    /**
     * @param view           DoubleTableView
     * @param model          EquipmentFacilityModelI
     */
    public SCFFacilityController(final DoubleTableControllerI view,
            final EquipmentFacilityModelI model,
            final DefaultEquipmentController eqpControl)
    {
        super(view, model, eqpControl);
    }

    /**
     * This method handles the visibility of LOSTHRES field in the SCF card for
     * the OPTMON facility based on the port (ports #6 and #8 do not support it).
     * 
     * @param pPanel
     * @param selectedPort in string format
     */
    protected void setLOSThresholdValuesForOPTMON(final FacProvPanel pPanel, final String selectedPort)
    {
        // A null port or panel leaves the LOSTHRES field exactly as it was, neither shown nor
        // hidden.
        if ((selectedPort == null) || (pPanel == null))
        {
            return;
        }
        addRangeValuesAndSetDefault(pPanel, "LOSTHRES");

        // Subport is passed as "N/A", so ports 6 and 8 always hide LOSTHRES here, whatever subport
        // the facility has.
        final boolean isLOSThresholdSupported = isLOSThresholdSupportedOnPortSubport(selectedPort, "N/A");
        if (isLOSThresholdSupported)
        {
            EquipmentAndFacilityUtil.setFieldVisibility(true, "LOSTHRES", pPanel);
            // Update the range values based on the port selection.
            addRangeValuesAndSetDefault(pPanel, "LOSTHRES");
        } else
        {
            EquipmentAndFacilityUtil.setFieldVisibility(false, "LOSTHRES", pPanel);
        }
    }

    /**
     * This method is to handle the visibility of LOSTHRES field in the SCF card.
     * Returns false for port ALL, or for ports #6 and #8 when the subport is 0 or N/A.
     * 
     * @param port String value of selected port
     * @param subport String value of selected subport
     * @return boolean true if LOSTHRES is supported
     */
    @Override
    protected boolean isLOSThresholdSupportedOnPortSubport(final String port, final String subport)
    {
        boolean isSupported = true;

        // ALL hides LOSTHRES before any parsing. The port is parsed only when the subport is "0"
        // or "N/A", so a non-numeric or null port then throws NumberFormatException. Ports 6 and 8
        // with any other subport stay supported.
        if (((port != null) && "ALL".equals(port))
                || ((subport != null) && (subport.equals("0") || "N/A".equals(subport)) && ((Integer.parseInt(port) == 6) || (Integer
                        .parseInt(port) == 8))))
        {
            isSupported = false;
        }

        return isSupported;
    }

    @Override
    protected String getParamSpecificData(final FacProvPanel pPanel, final String paramName)
    {
        // Stays null when the panel is null, the rate is not OPTMON, the port is empty or ALL, or
        // the port is not one of 1, 3, 5, 6, 7 or 8.
        String paramSpecific = null;

        if (pPanel != null)
        {
            // In add mode use the value selected in the PORT combo,
            // otherwise use the currentFac value.
            String selectedPort = "";
            if (pPanel.getProvMode() == FacProvPanel.ADD_MODE)
            {
                selectedPort = getselectedItemValueFromCombobox(pPanel, "PORT");
            } else
            {
                if (currentFac != null)
                {
                    selectedPort = String.valueOf(currentFac.getId().getPort());
                }
            }

            // ALL and empty are excluded before parseInt, which would throw on them.
            if ("OPTMON".equalsIgnoreCase(pPanel.facRate.getKey()) && (selectedPort != null)
                    && !selectedPort.isEmpty() && !"ALL".equals(selectedPort))
            {
                // Mapping: 1 gives COMMON_IN, 3 gives OSC_IN, 5 and 7 give TC_IN, and 6 and 8 give
                // TC_OUT.
                if (Integer.parseInt(selectedPort) == 1)
                {
                    paramSpecific = "COMMON_IN";
                } else if (Integer.parseInt(selectedPort) == 3)
                {
                    paramSpecific = "OSC_IN";
                } else if ((Integer.parseInt(selectedPort) == 5)
                        || (Integer.parseInt(selectedPort) == 7))
                {
                    paramSpecific = "TC_IN";
                } else if ((Integer.parseInt(selectedPort) == 6)
                        || (Integer.parseInt(selectedPort) == 8))
                {
                    paramSpecific = "TC_OUT";
                }
            }

        }
        return paramSpecific;
    }

    @Override
    protected void loadEditView(final FacProvPanel editPanel)
    {
        super.loadEditView(editPanel);

        if ((currentFacRate != null) && (currentFacRate.getKey().equals("OPTMON")))
        {
            // With several rows selected there is no single port to decide support on, so the
            // field is hidden outright.
            if (multipleSelection)
            {
                // If Multiple ports are selected then do not display LOSTHres field.
                EquipmentAndFacilityUtil.setFieldVisibility(false, "LOSTHRES", editPanel);
            } else
            {
                // Update the visibility and range values based on the port and subport.
                setLOSThresholdValuesForOPTMON(editPanel, String.valueOf(currentFac.getId().getPort()),
                        String.valueOf(((VikingId) currentFac.getId()).getSubPort()));
            }
        }
    }

    @Override
    protected void loadAddView(final FacProvPanel pPanel)
    {
        super.loadAddView(pPanel);

        if (pPanel != null)
        {
            if ((pPanel.getObject("PORT") != null) && (pPanel.getObject("PORT") instanceof JComboBox))
            {
                portCombo = (JComboBox) pPanel.getObject("PORT");
            }

            // Only OPTMON needs the listener, because only its LOSTHRES support depends on the
            // port.
            if ((currentFacRate != null) && (currentFacRate.getKey().equals("OPTMON")) && (portCombo != null))
            {
                // Add an action listener to the PORT combo.
                portCombo.addActionListener(getActionListener());
                // Update the visibility and range values based on the port selection.
                final String selectedPort = getselectedItemValueFromCombobox(pPanel, "PORT");
                setLOSThresholdValuesForOPTMON(pPanel, selectedPort);
            }
        }
    }

    public ActionListener getActionListener()
    {
        // Built once and then reused, so every call returns the same listener instance.
        if (actionListener == null)
        {
            actionListener = new ActionListener()
            {
                @Override
                public void actionPerformed(final ActionEvent evt)
                {
                    final FacProvPanel pPanel = getEditPanel();
                    // Reacts only to events from the remembered PORT combo while the panel rate is
                    // OPTMON; other sources are ignored.
                    if ((pPanel != null) && (evt.getSource() instanceof JComboBox)
                            && evt.getSource().equals(portCombo)
                            && "OPTMON".equalsIgnoreCase(pPanel.facRate.getKey()))
                    {
                        // Update the visibility and range values based on the port selection.
                        final String selectedPort = getselectedItemValueFromCombobox(pPanel, "PORT");
                        setLOSThresholdValuesForOPTMON(pPanel, selectedPort);
                    }
                }
            };
        }
        return actionListener;
    }

}
