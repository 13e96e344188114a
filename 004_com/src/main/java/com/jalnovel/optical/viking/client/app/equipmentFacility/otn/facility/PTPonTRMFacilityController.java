package com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.sm.utils.Id;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.client.app.equipmentFacility.EquipFacApplicationContext;
import com.jalnovel.optical.viking.client.app.equipmentFacility.WaveLengthSpacingHandler;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.card.TRMCardController;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.facility.AttributeInventory.AttrInventoryModel;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentAndFacilityUtil;
import com.jalnovel.optical.viking.common.app.equipmentFacility.EquipmentFacilityModelI;
import com.jalnovel.optical.viking.util.Constant;
import com.jalnovel.tnui.app.Context;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import javax.swing.JComboBox;
import javax.swing.JTextField;

@SuppressWarnings("serial")
public class PTPonTRMFacilityController extends PTPFacilityController
{
	private static final double SCREEN_TO_PANEL_RATIO = 1.5;
	private static final int WIDTH = 600;
	private static final int MAX_HEIGHT = 1024;
	private WaveLengthSpacingHandler wavelengthSpacingHandler;
	protected ComponentListener componentListener = null;
	protected boolean valueChanged;
	private final List<String> lanePowerSupportedPlugType = Arrays.asList(new String[]{"QSFP28"});
	
	private TxFecFrmtComboItemLister txFecFrmtComboItemLister = new TxFecFrmtComboItemLister();
	
	public PTPonTRMFacilityController(EquipmentFacilityModelI eqpFacModel, EquipFacApplicationContext efpContext)
	{
		super(eqpFacModel, efpContext);
	}

	/**
	 * Dispatches changes of the provisioning panel combos to their handlers,
	 * for a single selected facility only.
	 */
	private class ComponentListener implements ActionListener
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();
			List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
			// Panel changes are handled only when exactly one facility is selected.
			if (selectedFacs.size() == 1)
			{
				FacilityI facilityI = selectedFacs.get(0);
				// Non-pluggable cards react to TRANSMODE, spacing and OCH TX mode. Pluggables
				// react to TRANSMODE and LINKOPTMODE, and both of their checks can run for one
				// event.
				if (!equipment.getType().isPluggable())
				{
					if (facProvPanel.getObject("TRANSMODE") != null && source == facProvPanel.getObject("TRANSMODE"))
					{
						handleTransmodeChange();
					}
					else if (facProvPanel.getObject("OCHTXWVLNGTHSPACING") != null
							&& source == facProvPanel.getObject("OCHTXWVLNGTHSPACING"))
					{
						handleOchTxWvlngthSpacing(facilityI);
					}
					else if (facProvPanel.getObject("OCHTXMODE") != null && source == facProvPanel.getObject("OCHTXMODE"))
					{
						// OCH dispersion is updated first, then path dispersion, then the SERPATH
						// handling.
						handleOchTxDisProv(facilityI);
						handlePathDisProv(facilityI);
						handleSerpath(facilityI);
					}
				}
				else if (equipment.getType().isPluggable())
				{
					if (facProvPanel.getObject("TRANSMODE") != null && source == facProvPanel.getObject("TRANSMODE"))
					{
						handleComponentForTransmode();
					}
					if (facProvPanel.getObject("LINKOPTMODE") != null && source == facProvPanel.getObject("LINKOPTMODE"))
					{
						handleLinkOptModeChange();
					}
				}
			}
		}
	}
	
	/**
	 * Sets the OCH carrier centering mode from the wavelength spacing, modem
	 * class and 35GBAUD transmode when SPLI is not managed.
	 */
	private void handleOchTxWvlngthSpacing(FacilityI facilityI)
	{
		JComboBox ochTxWvlngthSpacingCombo = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
		JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject("TRANSMODE");
		String selectedOchTxWvlngthSpacing = null;
		String selectedTransmode = null;
		if(ochTxWvlngthSpacingCombo != null)
		{
			selectedOchTxWvlngthSpacing = ochTxWvlngthSpacingCombo.getSelectedItem().toString();
		}
		String selectedModelClass = EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");
		String spliManaged = EquipmentAndFacilityUtil.getParamValue(facilityI, "SPLIMANAGED");
		if(transmodeCombo != null)
		{
			selectedTransmode = transmodeCombo.getSelectedItem().toString();
		}
		// This applies only when SPLI is not managed and the transmode contains "35GBAUD". For
		// TERRESTRIAL, spacing "50" gives MODE2 and "FLEXGRID" gives MODE1. For SUBMARINE, the
		// result is MODE1 whatever the spacing.
		if ("NO".equalsIgnoreCase(spliManaged) && selectedTransmode != null && selectedTransmode.contains("35GBAUD")) {
			JComboBox Component = (JComboBox) facProvPanel.getObject("OCHCARRIERCENTERINGMODE");
			if ("TERRESTRIAL".equals(selectedModelClass) && Component!=null) {
				if("50".equals(selectedOchTxWvlngthSpacing))
				{
				Component.setSelectedItem(new Constant("MODE2"));
				}else if("FLEXGRID".equalsIgnoreCase(selectedOchTxWvlngthSpacing)) {
					Component.setSelectedItem(new Constant("MODE1"));
				}
			}else if("SUBMARINE".equals(selectedModelClass) && Component!=null) {
				Component.setSelectedItem(new Constant("MODE1"));
			}
		}
	}
	

	/**
	 * Refreshes the OCHTXDISPPROV field and its enable state for the selected
	 * transmode and OCH TX mode.
	 */
	protected void handleOchTxDisProv(FacilityI facilityI)
	{
		if (facProvPanel != null)
		{
			String transmode = getSelectedValue("TRANSMODE");
			String prefixTransMode = "";
			String modemClassInString = EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");
			JTextField ochDisProvComponent = (JTextField) facProvPanel.getObject("OCHTXDISPPROV");
			
			if (ochDisProvComponent != null)
			{
				if(null!=equipment && !equipment.getType().isPluggable() && "NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))){
					// The key passed to refreshComponent depends on the card. For example,
					// transmode "56GBAUD_300G" on a TERRESTRIAL modem on this PEC gives
					// "56GBAUD_300G_NTK538DZ_TERRESTRIAL".
					prefixTransMode = transmode;
					prefixTransMode+="_NTK538DZ";
					if(null!=transmode && null!=modemClassInString && (transmode.equals("56GBAUD_300G") && modemClassInString.equals("TERRESTRIAL"))){
						prefixTransMode+="_TERRESTRIAL";
					}
				}else 	if(null!=equipment && !"NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))){
					// On other non-null equipment, "56GBAUD_400G" gives "56GBAUD_400G_TYPE3". If
					// equipment is null, the key stays "".
					prefixTransMode = transmode;
					if(null!=transmode && (transmode.equals("56GBAUD_300G") && null!=modemClassInString && modemClassInString.equals("TERRESTRIAL"))){
						prefixTransMode+="_TERRESTRIAL";
					}
					
				if(null!=transmode && transmode.equals("56GBAUD_400G"))
				{
					prefixTransMode+="_TYPE3";
				}
			}
				// The typed value is read before the refresh and restored afterwards, except for
				// the three transmodes listed below, which keep the refreshed content.
				String selectedValue = ochDisProvComponent.getText().toString();
				eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "OCHTXDISPPROV", equipment, rate, prefixTransMode);
				if(null!=transmode && !(transmode.equals("56GBAUD_400G") ||
													transmode.equals("35GBAUD_200G") ||
													transmode.equals("35GBAUD_250G")))
				ochDisProvComponent.setText(selectedValue);
			}
			JComboBox ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");

			if ((ochDisProvComponent != null) && (ochtxModeComponent != null))
			{
				// FIXEDTX enables the field and loads the stored facility value when one exists.
				// AUTOMATIC and SEARCH clear and disable it. Any other mode leaves it as it is.
				if (ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("FIXEDTX"))
				{

					String selectedValue = ochDisProvComponent.getText().toString();

					((JTextField) ochDisProvComponent).setText(selectedValue);
					ochDisProvComponent.setEnabled(true);

					if (facilityI != null && facilityI.getAttributes().getPropertyValue("OCHTXDISPPROV") != null)
					{
							((JTextField) ochDisProvComponent).setText(facilityI.getAttributes().getPropertyValue("OCHTXDISPPROV").toString());
					}
					ochDisProvComponent.setEnabled(true);

				}
				else
				{
					if ((((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("AUTOMATIC"))
						|| (((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("SEARCH")))
					{
						((JTextField) ochDisProvComponent).setText("");
						ochDisProvComponent.setEnabled(false);
					}
				}
			}
		}
	}

	protected void handlePathDisProv(FacilityI facilityI)
	{
		if (facProvPanel != null)
		{
			String transmode = getSelectedValue("TRANSMODE");
			String prefixTransMode = "";
			String modemClassInString = EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");
			JTextField ochDisProvComponent = (JTextField) facProvPanel.getObject("PATHDISPPROV");
			
			if (ochDisProvComponent != null)
			{
				if(null!=equipment && !equipment.getType().isPluggable() && "NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))){
					prefixTransMode = transmode;
					prefixTransMode+="_NTK538DZ";
					if(null!=transmode && null!=modemClassInString && (transmode.equals("56GBAUD_300G") && modemClassInString.equals("TERRESTRIAL"))){
						prefixTransMode+="_TERRESTRIAL";
					}
				}else{
					prefixTransMode = transmode;
					if(null!=transmode && (transmode.equals("56GBAUD_300G") && null!=modemClassInString && modemClassInString.equals("TERRESTRIAL"))){
						prefixTransMode+="_TERRESTRIAL";
					}
					
				if(null!=transmode && transmode.equals("56GBAUD_400G"))
				{
					prefixTransMode+="_TYPE3";
				}
				}
				// The typed value is always restored after the refresh, whatever the transmode.
				String selectedValue = ochDisProvComponent.getText();
				eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "PATHDISPPROV", equipment, rate, prefixTransMode);
				((JTextField) ochDisProvComponent).setText(selectedValue);
			}
			JComboBox ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
			if ((ochtxModeComponent != null) && (ochDisProvComponent != null))
			{
				// This is the reverse of OCHTXDISPPROV: AUTOMATIC enables the path field, while
				// FIXEDTX and SEARCH clear and disable it.
				if (((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("AUTOMATIC"))
				{
					String selectedValue = ochDisProvComponent.getText().toString();
					((JTextField) ochDisProvComponent).setText(selectedValue);
					ochDisProvComponent.setEnabled(true);

					if (facilityI != null && facilityI.getAttributes().getPropertyValue("PATHDISPPROV") != null)
					{
							((JTextField) ochDisProvComponent).setText(facilityI.getAttributes().getPropertyValue("PATHDISPPROV").toString());
					}
					
				}
				else if ((ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("FIXEDTX"))
						|| ((ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("SEARCH"))))
				{
					((JTextField) ochDisProvComponent).setText("");

					ochDisProvComponent.setEnabled(false);

				}
			}
		}
	}

	/**
	 * Handle the enable and disable for OCHTXMODE and OCHTXDISPPROV and PATHDISPPROV.
	 * 
	 **/
	private void handleOchTxMode(FacilityI facilityI)
	{
		if (facProvPanel != null)
		{
			Component ochTxModeCombo = facProvPanel.getObject("OCHTXMODE");
			String transmode = getSelectedValue("TRANSMODE");
			Component pathDispProv = facProvPanel.getObject("PATHDISPPROV");
			Component ochTxDispProv = facProvPanel.getObject("OCHTXDISPPROV");

			if ((ochTxModeCombo != null) && (pathDispProv instanceof JMarginTextField) && (ochTxDispProv instanceof JMarginTextField))
			{
				// In AUTOMATIC, OCHTXDISPPROV shows "-" and PATHDISPPROV is editable. In any other
				// mode, the two fields swap roles.
				if (getSelectedValue("OCHTXMODE").equals("AUTOMATIC"))
				{

					ochTxDispProv.setEnabled(false);
					((JTextField) ochTxDispProv).setText("-");
					pathDispProv.setEnabled(true);
					eqpFacModel.getEFPUtils().refreshComponent(pathDispProv, "PATHDISPPROV", equipment, facilityI.getRate(), transmode);

					try
					{
						// A missing value becomes "", which makes Double.valueOf throw
						// NumberFormatException. That is caught below and logged.
						Double oldPATHDISPPROVVal = Double.valueOf(EquipmentAndFacilityUtil.getParamValue(facilityI, "PATHDISPPROV") == null ? "" : EquipmentAndFacilityUtil.getParamValue(facilityI,
								"PATHDISPPROV"));

						// The stored value is shown only if it lies within the min and max of the
						// freshly refreshed field.
						if (((((JMarginTextField) pathDispProv).getMaxValue() >= oldPATHDISPPROVVal) && (oldPATHDISPPROVVal >= ((JMarginTextField) pathDispProv).getMinValue())))
							((JTextField) pathDispProv).setText(EquipmentAndFacilityUtil.getParamValue(facilityI, "PATHDISPPROV"));
					}
					catch (NumberFormatException ne)
					{
						Context.logError((getClass().getName() + " Can not covert PATHDISPPROV to double :" + EquipmentAndFacilityUtil.getParamValue(facilityI, "PATHDISPPROV")));
					}
				}
				else
				{

					ochTxDispProv.setEnabled(true);
					eqpFacModel.getEFPUtils().refreshComponent(ochTxDispProv, "OCHTXDISPPROV", equipment, facilityI.getRate(), transmode);

					try
					{
						Double oldOchdisprovVal = Double.valueOf(EquipmentAndFacilityUtil.getParamValue(facilityI, "OCHTXDISPPROV"));

						if (((((JMarginTextField) ochTxDispProv).getMaxValue() >= oldOchdisprovVal) && (oldOchdisprovVal >= ((JMarginTextField) ochTxDispProv).getMinValue())))
							((JTextField) ochTxDispProv).setText(EquipmentAndFacilityUtil.getParamValue(facilityI, "OCHTXDISPPROV"));
					}
					catch (NumberFormatException ne)
					{

						Context.logError((getClass().getName() + " Can not covert OCHTXDISPPROV to double :" + EquipmentAndFacilityUtil.getParamValue(facilityI, "OCHTXDISPPROV")));
					}

					pathDispProv.setEnabled(false);
					((JTextField) pathDispProv).setText("-");
				}
			}
		}
	}

	/**
	 * sets combo value using transmode, curEqplType
	 * 
	 */
	protected void handleLinkOptMode()
	{
		if (facProvPanel != null)
		{
			String curEqpProvPecType = null;
			String transmode = getSelectedValue("TRANSMODE");
			
			JComboBox component = (JComboBox)facProvPanel.getObject("LINKOPTMODE");
			JComboBox lnkOptmode  = component;
			String preSelectedLinkOptmode = getSelectedValue("LINKOPTMODE");
			EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
			curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);

			if (component != null)
			{
				eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", equipment, rate, transmode);
				String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
				if ("NTK538DZ".equals(eqpPec))
				{
					// This second refresh runs after the transmode-keyed one, so for this PEC the
					// refresh keyed by "NTK538DZ" is applied last.
					eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", equipment, rate, "NTK538DZ");
				}
				boolean exists = false;
				// The previous selection is kept only if the refreshed list still holds an equal
				// Constant.
				for (int i = 0; i < component.getModel().getSize(); i++)
				{
					if (component.getModel().getElementAt(i).equals(new Constant(preSelectedLinkOptmode)))
					{
						exists = true;
						break;
					}
				}
				if (exists)
				{
					component.setSelectedItem(new Constant(preSelectedLinkOptmode));
				}
				if (null != curEqpProvPecType && ("TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType)))
				{

					// All action listeners come off before the combo is rebuilt, so that
					// removeAllItems and addItem do not fire handlers while the list is half
					// built. Only componentListener is added back, at the end of this branch.
					ActionListener[] listeners = (lnkOptmode.getActionListeners());

					for (ActionListener listener : listeners)
					{
						lnkOptmode.removeActionListener(listener);
					}
					// Get attribute inventory model through TRM card controller
					AttrInventoryModel model = TRMCardController.getAttrInventoryModel((Viking) eqpFacModel.getSession());
					List<Constant> lnkoptModeList = model.getLnkoptmodes((Id) equipment.getId(), transmode);
					ResourceAdapter adapter = eqpFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");
					
					
					Object provPec = equipment.getAttributes().getPropertyValue("PROVPEC");
					Object pec = equipment.getAttributes().getPropertyValue("PEC");
					if (null != lnkoptModeList)
					{
						// The refreshed items are replaced only when the inventory list is
						// non-empty and PEC matches PROVPEC. Otherwise the items from
						// refreshComponent stay.
						if(!lnkoptModeList.isEmpty() && null != pec && pec.toString().equals(provPec.toString())){
							// The HashSet drops duplicate modes, but the combo then follows hash
							// order rather than the order of the inventory list.
							Set<Constant> lnkoptModeSet = new HashSet<Constant>(lnkoptModeList);
							lnkoptModeList = new ArrayList<>(lnkoptModeSet);
							
							lnkOptmode.removeAllItems();
							lnkoptModeList.stream().forEach(item->lnkOptmode.addItem(new Constant(item.getKey(),eqpFacModel.getEFPUtils().getDisplayValueForLinkOptmode(item.getKey(), adapter))));
						}
					}

					// exists was computed against the refreshed model, before the rebuild. The
					// earlier choice is reselected only if it was offered there.
					if (exists)
					{
						component.setSelectedItem(new Constant(preSelectedLinkOptmode));
					}
					// "NULL" is put back after the rebuild so that a previous "NULL" selection can
					// still be shown and selected.
					if (preSelectedLinkOptmode.equals("NULL"))
					{
						lnkOptmode.addItem(new Constant("NULL"));
						lnkOptmode.setSelectedItem(new Constant("NULL"));
					}
					lnkOptmode.addActionListener(this.componentListener);
					// For TYPE4 and TYPE7 carriers, the method ends here with the listener
					// reattached.
					return;
				}
			}
		}
	}

	

	/**
	 * Handle the selection of transmode and ochtxmode
	 * 
	 **/
	protected void handleTransmodeOchtxModeChange()
	{
		if (null != facProvPanel)
		{
			String transmode = getSelectedValue("TRANSMODE");

			JComboBox ochTxModecomponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
			Component ochtxdisprovComponent = facProvPanel.getObject("OCHTXDISPPROV");
			if (ochTxModecomponent != null && transmode != null && ochtxdisprovComponent != null)
			{
				// For 56GBAUD_400G, 35GBAUD_200G and 35GBAUD_250G, OCHTXMODE is refilled for that
				// transmode and locked together with OCHTXDISPPROV. Every other transmode unlocks
				// both.
				if (!((transmode.equals("56GBAUD_400G")) || (transmode.equals("35GBAUD_200G")) || (transmode.equals("35GBAUD_250G"))))
				{
					ochTxModecomponent.setEnabled(true);
					ochtxdisprovComponent.setEnabled(true);

				}
				else
				{
					// The listener is detached while OCHTXMODE is emptied and refilled, so that
					// the item changes do not run handleOchTxDisProv and the other OCHTXMODE
					// handlers. It is reattached at the end of this block.
					ochTxModecomponent.removeActionListener(this.componentListener);
					ochTxModecomponent.removeAllItems();
					eqpFacModel.getEFPUtils().refreshComponent(ochTxModecomponent, "OCHTXMODE", equipment, rate, transmode);
					ochTxModecomponent.setEnabled(false);

					ochtxdisprovComponent.setEnabled(false);
					ochTxModecomponent.addActionListener(this.componentListener);
				}
			}
		}
	}
	
	private void handleOchtxModeInEdit(){
		if (null != facProvPanel)
		{
			String transmode = getSelectedValue("TRANSMODE");

			Component component = facProvPanel.getObject("OCHTXMODE");
			Component ochtxdisprovComponent = facProvPanel.getObject("OCHTXDISPPROV");
			if (component != null && transmode != null && ochtxdisprovComponent != null)
			{
				// This uses the same enabling rule as handleTransmodeOchtxModeChange, but without
				// refilling OCHTXMODE.
				if (!((transmode.equals("56GBAUD_400G")) || (transmode.equals("35GBAUD_200G")) 
					|| (transmode.equals("35GBAUD_250G"))))
				{
					component.setEnabled(true);
					ochtxdisprovComponent.setEnabled(true);

				} else {
					component.setEnabled(false);
					ochtxdisprovComponent.setEnabled(false);
				}
			}
		}
	}
	
	/**
	 * Swing fires item events for both deselection and selection. Since the current selected item
	 * is passed each time, the handler can run twice for one change. A null selection is skipped.
	 */
	class TxFecFrmtComboItemLister implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
				JComboBox txFecFrmtCombo = (JComboBox)e.getSource();
				ConstantI txFecFrmtValue = (ConstantI) txFecFrmtCombo.getSelectedItem();
				if (txFecFrmtValue != null)
				{
					handleTxFecFrmtComboItemSelection(txFecFrmtValue);
				}
		
		}
	}

}
