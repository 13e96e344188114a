/*
 * Drives the provisioning dialogs for PTP facilities on a TRM card and on the plugs it carries:
 * the edit dialog, the add-child dialog and the button bar. handleEditButton builds the edit panel
 * and narrows each field's allowed values through EFPUtils.refreshComponent. Each refresh is keyed
 * by an "extra" qualifier built from carrier type, plug type, PEC and transmode, and the stored
 * value is put back afterwards. Only then is ComponentListener attached, so the dialog's own setup
 * changes do not reach the handlers. After that, user changes to TRANSMODE, OCHTXMODE, wavelength
 * spacing and LINKOPTMODE flow to handlers that re-key dependent fields, lock or unlock them and,
 * on TYPE4/TYPE7 carriers, hold back OK and Apply until both transmode and link opt mode are
 * chosen. setButtonStates and the add-child hooks decide what may be added or deleted from
 * facility counts, roles, ports and subports, and the handlers share facProvPanel,
 * componentListener, valueChanged, pPanel and currentFac.
 */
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
import com.jalnovel.tnui.widgets.GenericEditDialog;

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
import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.EQPT_PROFILE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.FACILITY_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PARENT_RATE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildModel.PORT_TYPE;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.ParentData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.SiblingData;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.EFPUtils;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityEditDialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.util.HashMap;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentConstants;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.optical.equipment.FacilityRateI;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.addChild.AddChildPanel;
import java.util.Map;
import javax.swing.JComponent;
import com.jalnovel.optical.viking.client.app.equipmentFacility.otn.util.dialog.FacilityAddChildDialog;
import java.util.Iterator;
import javax.swing.DefaultComboBoxModel;
import com.jalnovel.optical.viking.equipment.EquipmentAdapter;
import javax.swing.JLabel;

@SuppressWarnings("serial")
public class PTPonTRMFacilityController extends PTPFacilityController
{
	/**
	 * Divisor applied to the screen height to cap the edit panel's scroll height. setScroller
	 * writes the same 1.5 as a literal, so a 1200 px screen gives an 800 px cap.
	 */
	private static final double SCREEN_TO_PANEL_RATIO = 1.5;
	private static final int WIDTH = 600;
	private static final int MAX_HEIGHT = 1024;
	/**
	 * Created anew by every handleEditButton call, for the first selected facility; it stays null
	 * until the first edit, which is why updateStatusForPTP checks it before use.
	 */
	private WaveLengthSpacingHandler wavelengthSpacingHandler;
	/**
	 * Null until handleEditButton creates it at the end of its setup. Handlers that change combos
	 * in code detach it first and re-add it afterwards, so their own changes do not re-enter
	 * actionPerformed. Swing ignores adding a null listener, so a handler that re-adds it before
	 * the first edit attaches nothing.
	 */
	protected ComponentListener componentListener = null;
	/**
	 * Set to true as the edit dialog opens. The first TRANSMODE or LINKOPTMODE change on a
	 * TYPE4/TYPE7 carrier inserts a "NULL" placeholder into the other combo and clears the flag,
	 * so this forced re-selection happens once per opening.
	 */
	protected boolean valueChanged;
	/**
	 * CTYPE substrings for which setButtonStates shows the lane power button on TYPE2 carriers.
	 * The list holds one entry, so its loop runs exactly once.
	 */
	private final List<String> lanePowerSupportedPlugType = Arrays.asList(new String[]{"QSFP28"});
	
	/**
	 * One shared item listener; handleOtherDependencies attaches it to each TXFECFRMT combo it
	 * refreshes in the add-child panel.
	 */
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
		/**
		 * Events are matched by object identity against the panel's components, so each branch
		 * runs only for the combo that actually fired.
		 */
		@Override
		public void actionPerformed(ActionEvent e)
		{
			Object source = e.getSource();
			// A multi-facility selection makes every combo change a no-op here, even though the
			// listener is attached.
			List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
			if (selectedFacs.size() == 1)
			{
				FacilityI facilityI = selectedFacs.get(0);
				// Line cards and plugs react to different fields. On a line card, TRANSMODE
				// re-keys the dispersion and link opt mode fields; on a plug it re-keys FEC and
				// link opt mode. The else-if below covers exactly the remaining pluggable case.
				if (!equipment.getType().isPluggable())
				{
					// The null check skips fields that this panel does not show, so a missing
					// field can never be matched by accident.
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
						// A new OCHTXMODE decides which of the three dispersion groups is
						// editable: FIXEDTX enables OCHTXDISPPROV, AUTOMATIC enables PATHDISPPROV
						// and SEARCH enables the SERPATH pair. Each handler reads the new
						// selection, so this order only affects which field is refreshed first.
						handleOchTxDisProv(facilityI);
						handlePathDisProv(facilityI);
						handleSerpath(facilityI);
					}
				}
				else if (equipment.getType().isPluggable())
				{
					// Two separate ifs rather than else-if; since the source can match only one
					// component, at most one branch runs. PRIMARY_STATE and OCHTXB also get this
					// listener but have no branch, so their events end here.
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
		// Both combos may be absent; a missing one leaves its value null, and null never satisfies
		// the 35GBAUD test below.
		JComboBox ochTxWvlngthSpacingCombo = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
		JComboBox transmodeCombo = (JComboBox) facProvPanel.getObject("TRANSMODE");
		String selectedOchTxWvlngthSpacing = null;
		String selectedTransmode = null;
		if(ochTxWvlngthSpacingCombo != null)
		{
			// The spacing is compared by its printed text, so "50" and "FLEXGRID" must match what
			// the selected item's toString returns.
			selectedOchTxWvlngthSpacing = ochTxWvlngthSpacingCombo.getSelectedItem().toString();
		}
		// MODEMCLASS and SPLIMANAGED come from the stored facility attributes, not from the panel,
		// so editing them in the same dialog does not affect this rule until they are saved.
		String selectedModelClass = EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");
		String spliManaged = EquipmentAndFacilityUtil.getParamValue(facilityI, "SPLIMANAGED");
		if(transmodeCombo != null)
		{
			selectedTransmode = transmodeCombo.getSelectedItem().toString();
		}
		// Example: SPLIMANAGED "NO", transmode "35GBAUD_200G", modem class TERRESTRIAL and spacing
		// "50" selects MODE2; with "FLEXGRID" it selects MODE1; any other spacing leaves the mode
		// unchanged. A SUBMARINE modem always gets MODE1. Any other transmode or SPLI value
		// changes nothing.
		if ("NO".equalsIgnoreCase(spliManaged) && selectedTransmode != null && selectedTransmode.contains("35GBAUD")) {
			JComboBox Component = (JComboBox) facProvPanel.getObject("OCHCARRIERCENTERINGMODE");
			// setSelectedItem on a non-editable combo ignores a value that is not in its list, so
			// MODE1 or MODE2 is only selected if the current domain offers it.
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
		// The field's domain is looked up by a key built from the transmode plus PEC and
		// modem-class suffixes, so each transmode gets its own range and default.
		if (facProvPanel != null)
		{
			String transmode = getSelectedValue("TRANSMODE");
			String prefixTransMode = "";
			String modemClassInString = EquipmentAndFacilityUtil.getParamValue(facilityI, "MODEMCLASS");
			JTextField ochDisProvComponent = (JTextField) facProvPanel.getObject("OCHTXDISPPROV");
			
			if (ochDisProvComponent != null)
			{
				// Example: a line card with PEC NTK538DZ, transmode 56GBAUD_300G and modem class
				// TERRESTRIAL gives "56GBAUD_300G_NTK538DZ_TERRESTRIAL". A null transmode gives
				// "null_NTK538DZ", since Java string concatenation prints null as text.
				if(null!=equipment && !equipment.getType().isPluggable() && "NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))){
					prefixTransMode = transmode;
					prefixTransMode+="_NTK538DZ";
					if(null!=transmode && null!=modemClassInString && (transmode.equals("56GBAUD_300G") && modemClassInString.equals("TERRESTRIAL"))){
						prefixTransMode+="_TERRESTRIAL";
					}
				}else 	if(null!=equipment && !"NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))){
					prefixTransMode = transmode;
					if(null!=transmode && (transmode.equals("56GBAUD_300G") && null!=modemClassInString && modemClassInString.equals("TERRESTRIAL"))){
						prefixTransMode+="_TERRESTRIAL";
					}
					
				if(null!=transmode && transmode.equals("56GBAUD_400G"))
				{
					prefixTransMode+="_TYPE3";
				}
			}
				// The typed value is saved before the refresh, because refreshComponent resets the
				// field to the new domain's contents.
				String selectedValue = ochDisProvComponent.getText().toString();
				eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "OCHTXDISPPROV", equipment, rate, prefixTransMode);
				// The old text is restored for every transmode except 56GBAUD_400G, 35GBAUD_200G
				// and 35GBAUD_250G. Those keep the refreshed value, matching the transmodes for
				// which handleTransmodeOchtxModeChange locks this field. A null transmode also
				// keeps the refreshed value.
				if(null!=transmode && !(transmode.equals("56GBAUD_400G") ||
													transmode.equals("35GBAUD_200G") ||
													transmode.equals("35GBAUD_250G")))
				ochDisProvComponent.setText(selectedValue);
			}
			JComboBox ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");

			if ((ochDisProvComponent != null) && (ochtxModeComponent != null))
			{
				// FIXEDTX is matched on the item's printed text, ignoring case, while AUTOMATIC
				// and SEARCH below are matched on the Constant key; the item must be a Constant
				// for that cast.
				if (ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("FIXEDTX"))
				{

					String selectedValue = ochDisProvComponent.getText().toString();

					ochDisProvComponent.setText(selectedValue);
					ochDisProvComponent.setEnabled(true);

					// In FIXEDTX mode the stored OCHTXDISPPROV, when present, replaces whatever
					// the refresh left, so reopening the dialog shows the provisioned value.
					if (facilityI != null && facilityI.getAttributes().getPropertyValue("OCHTXDISPPROV") != null)
					{
							ochDisProvComponent.setText(facilityI.getAttributes().getPropertyValue("OCHTXDISPPROV").toString());
					}
					ochDisProvComponent.setEnabled(true);

				}
				else
				{
					// AUTOMATIC and SEARCH blank and lock this field; in those modes getData in
					// getFacilityEditDialog also drops OCHTXDISPPROV from the submitted values.
					if ((((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("AUTOMATIC"))
						|| (((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("SEARCH")))
					{
						ochDisProvComponent.setText("");
						ochDisProvComponent.setEnabled(false);
					}
				}
			}
		}
	}

	/**
	 * PATHDISPPROV counterpart of handleOchTxDisProv, with the same key rules. Unlike that method,
	 * it always puts back the typed text after the refresh, and it unlocks the field in AUTOMATIC
	 * mode rather than in FIXEDTX.
	 */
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
				// Same key as for OCHTXDISPPROV: "<transmode>_NTK538DZ[_TERRESTRIAL]" for a
				// non-pluggable NTK538DZ. Every other case, including a null equipment, takes the
				// else branch below.
				if(null!=equipment && !equipment.getType().isPluggable() && "NTK538DZ".equals(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))){
					prefixTransMode = transmode;
					prefixTransMode+="_NTK538DZ";
					if(null!=transmode && null!=modemClassInString && (transmode.equals("56GBAUD_300G") && modemClassInString.equals("TERRESTRIAL"))){
						prefixTransMode+="_TERRESTRIAL";
					}
				}else{
					// Example: transmode 56GBAUD_300G with a TERRESTRIAL modem gives
					// "56GBAUD_300G_TERRESTRIAL"; 56GBAUD_400G gives "56GBAUD_400G_TYPE3".
					prefixTransMode = transmode;
					if(null!=transmode && (transmode.equals("56GBAUD_300G") && null!=modemClassInString && modemClassInString.equals("TERRESTRIAL"))){
						prefixTransMode+="_TERRESTRIAL";
					}
					
				if(null!=transmode && transmode.equals("56GBAUD_400G"))
				{
					prefixTransMode+="_TYPE3";
				}
				}
				// The typed text survives the domain change for every transmode, unlike
				// OCHTXDISPPROV, where three transmodes keep the refreshed value.
				String selectedValue = ochDisProvComponent.getText();
				eqpFacModel.getEFPUtils().refreshComponent(ochDisProvComponent, "PATHDISPPROV", equipment, rate, prefixTransMode);
				ochDisProvComponent.setText(selectedValue);
			}
			JComboBox ochtxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
			if ((ochtxModeComponent != null) && (ochDisProvComponent != null))
			{
				// PATHDISPPROV is editable only in AUTOMATIC mode, which is the reverse of
				// OCHTXDISPPROV. The two fields are complementary, and SEARCH locks both in favour
				// of the SERPATH pair.
				if (((Constant) ochtxModeComponent.getSelectedItem()).getKey().equals("AUTOMATIC"))
				{
					String selectedValue = ochDisProvComponent.getText().toString();
					ochDisProvComponent.setText(selectedValue);
					ochDisProvComponent.setEnabled(true);

					if (facilityI != null && facilityI.getAttributes().getPropertyValue("PATHDISPPROV") != null)
					{
							ochDisProvComponent.setText(facilityI.getAttributes().getPropertyValue("PATHDISPPROV").toString());
					}
					
				}
				else if ((ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("FIXEDTX"))
						|| ((ochtxModeComponent.getSelectedItem().toString().equalsIgnoreCase("SEARCH"))))
				{
					// FIXEDTX or SEARCH blanks and locks the field; getData in
					// getFacilityEditDialog also drops PATHDISPPROV for both modes.
					ochDisProvComponent.setText("");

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
		// In AUTOMATIC mode OCHTXDISPPROV shows "-" and PATHDISPPROV is editable; in any other
		// mode the reverse holds. In each case the editable field is refreshed with the facility's
		// own rate and transmode, and its stored value is put back only if it lies inside the new
		// range.
		if (facProvPanel != null)
		{
			Component ochTxModeCombo = facProvPanel.getObject("OCHTXMODE");
			String transmode = getSelectedValue("TRANSMODE");
			Component pathDispProv = facProvPanel.getObject("PATHDISPPROV");
			Component ochTxDispProv = facProvPanel.getObject("OCHTXDISPPROV");

			// Runs only when both dispersion fields are JMarginTextField, because the range check
			// needs their min and max values.
			if ((ochTxModeCombo != null) && (pathDispProv instanceof JMarginTextField) && (ochTxDispProv instanceof JMarginTextField))
			{
				if (getSelectedValue("OCHTXMODE").equals("AUTOMATIC"))
				{

					ochTxDispProv.setEnabled(false);
					((JTextField) ochTxDispProv).setText("-");
					pathDispProv.setEnabled(true);
					eqpFacModel.getEFPUtils().refreshComponent(pathDispProv, "PATHDISPPROV", equipment, facilityI.getRate(), transmode);

					try
					{
						// A missing PATHDISPPROV becomes "", which Double.valueOf rejects with
						// NumberFormatException. That is logged and the refreshed default stays.
						Double oldPATHDISPPROVVal = Double.valueOf(EquipmentAndFacilityUtil.getParamValue(facilityI, "PATHDISPPROV") == null ? "" : EquipmentAndFacilityUtil.getParamValue(facilityI,
								"PATHDISPPROV"));

						// Example: with a refreshed range of -5000 to 5000, a stored "1200" is
						// written back, while a stored "9000" leaves the refreshed default in
						// place.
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

					// Non-AUTOMATIC modes edit OCHTXDISPPROV instead. The same in-range restore is
					// applied, and PATHDISPPROV is locked showing "-".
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
		// Refreshes the LINKOPTMODE choices for the selected transmode and keeps the previous
		// choice when it is still offered. TYPE4/TYPE7 carriers take their list from the attribute
		// inventory model instead.
		if (facProvPanel != null)
		{
			String curEqpProvPecType = null;
			String transmode = getSelectedValue("TRANSMODE");
			
			// Both names refer to the same combo; the second is used inside the lambda below,
			// where the reference must be effectively final.
			JComboBox component = (JComboBox)facProvPanel.getObject("LINKOPTMODE");
			JComboBox lnkOptmode  = component;
			String preSelectedLinkOptmode = getSelectedValue("LINKOPTMODE");
			EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
			curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);

			if (component != null)
			{
				// NTK538DZ cards are refreshed a second time with the key "NTK538DZ", which
				// replaces the transmode-based list with the card-specific one.
				eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", equipment, rate, transmode);
				String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
				if ("NTK538DZ".equals(eqpPec))
				{
					eqpFacModel.getEFPUtils().refreshComponent(component, "LINKOPTMODE", equipment, rate, "NTK538DZ");
				}
				// The old selection is searched for by equality with a new key-only Constant, so a
				// choice that has left the domain is not forced back in.
				boolean exists = false;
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
				// TYPE4/TYPE7 carriers rebuild the list while no listener is attached, so
				// removeAllItems and addItem, which fire action events, do not reach any handler.
				// Only componentListener is re-added at the end; any other listener removed here
				// stays off.
				if (null != curEqpProvPecType && ("TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType)))
				{

					ActionListener[] listeners = (lnkOptmode.getActionListeners());

					for (ActionListener listener : listeners)
					{
						lnkOptmode.removeActionListener(listener);
					}
					// Get attribute inventory model through TRM card controller
					AttrInventoryModel model = TRMCardController.getAttrInventoryModel((Viking) eqpFacModel.getSession());
					// The inventory model gives the link opt modes reported for this equipment and
					// transmode; it is looked up through the session cast to Viking.
					List<Constant> lnkoptModeList = model.getLnkoptmodes((Id) equipment.getId(), transmode);
					ResourceAdapter adapter = eqpFacModel.getEFPUtils().getResourceAdapter("LINKOPTMODE");
					
					
					Object provPec = equipment.getAttributes().getPropertyValue("PROVPEC");
					Object pec = equipment.getAttributes().getPropertyValue("PEC");
					if (null != lnkoptModeList)
					{
						// The inventory list is used only when it is non-empty and the equipped
						// PEC equals the provisioned PROVPEC; otherwise the domain from
						// refreshComponent stays.
						if(!lnkoptModeList.isEmpty() && null != pec && null != provPec && pec.toString().equals(provPec.toString())){
							// The HashSet removes duplicate entries; the rebuilt list follows hash
							// order rather than the inventory order.
							Set<Constant> lnkoptModeSet = new HashSet<Constant>(lnkoptModeList);
							lnkoptModeList = new ArrayList<>(lnkoptModeSet);
							
							// Each item is rebuilt with its key and a display text from the
							// LINKOPTMODE resource adapter, so the combo shows readable names.
							lnkOptmode.removeAllItems();
							lnkoptModeList.stream().forEach(item->lnkOptmode.addItem(new Constant(item.getKey(),eqpFacModel.getEFPUtils().getDisplayValueForLinkOptmode(item.getKey(), adapter))));
						}
					}

					// The previous choice is reselected if it was offered before the rebuild; if
					// the new list lacks it, the combo leaves the current selection unchanged.
					if (exists)
					{
						component.setSelectedItem(new Constant(preSelectedLinkOptmode));
					}
					// A "NULL" placeholder left by a forced re-selection is put back and selected,
					// so the user is still asked for a link opt mode after the list is rebuilt.
					if (preSelectedLinkOptmode.equals("NULL"))
					{
						lnkOptmode.addItem(new Constant("NULL"));
						lnkOptmode.setSelectedItem(new Constant("NULL"));
					}
					lnkOptmode.addActionListener(this.componentListener);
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
		// Locks OCHTXMODE and OCHTXDISPPROV for 56GBAUD_400G, 35GBAUD_200G and 35GBAUD_250G, and
		// unlocks them for any other transmode. Nothing happens when any of the three inputs is
		// absent.
		if (null != facProvPanel)
		{
			String transmode = getSelectedValue("TRANSMODE");

			JComboBox ochTxModecomponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
			Component ochtxdisprovComponent = facProvPanel.getObject("OCHTXDISPPROV");
			if (ochTxModecomponent != null && transmode != null && ochtxdisprovComponent != null)
			{
				// Every transmode outside the three fixed ones unlocks both fields, so a change
				// away from a fixed transmode gives control back to the user.
				if (!((transmode.equals("56GBAUD_400G")) || (transmode.equals("35GBAUD_200G")) || (transmode.equals("35GBAUD_250G"))))
				{
					ochTxModecomponent.setEnabled(true);
					ochtxdisprovComponent.setEnabled(true);

				}
				else
				{
					// The listener is detached while OCHTXMODE is emptied and refilled for the
					// fixed transmode, because both steps fire action events that would re-run the
					// dispersion handlers halfway through.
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
	
	/**
	 * Same locking rule as handleTransmodeOchtxModeChange, but without refreshing OCHTXMODE, so
	 * the stored OCH TX mode stays selected when the dialog opens or the status is updated.
	 */
	private void handleOchtxModeInEdit(){
		if (null != facProvPanel)
		{
			String transmode = getSelectedValue("TRANSMODE");

			Component component = facProvPanel.getObject("OCHTXMODE");
			Component ochtxdisprovComponent = facProvPanel.getObject("OCHTXDISPPROV");
			if (component != null && transmode != null && ochtxdisprovComponent != null)
			{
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
	 * Fires for both the deselected and the selected item. Each time it reads the combo's current
	 * selection, so both events apply the same value and the second one repeats the first.
	 */
	class TxFecFrmtComboItemLister implements ItemListener {
		@Override
		public void itemStateChanged(ItemEvent e) {
				JComboBox txFecFrmtCombo = (JComboBox)e.getSource();
				ConstantI txFecFrmtValue = (ConstantI) txFecFrmtCombo.getSelectedItem();
				// An emptied combo has no selection, and that case is skipped.
				if (txFecFrmtValue != null)
				{
					handleTxFecFrmtComboItemSelection(txFecFrmtValue);
				}
		
		}
	}

    /**
     * Builds and shows the edit dialog. The order matters: the panel and scroller first, then
     * PEC-specific domains, link opt mode, OCH TX mode locks, TYPE4/TYPE7 field domains and role
     * locks, then listeners, then the final transmode pass. At least one facility must be
     * selected, since selectedFacs[0] is read throughout.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void handleEditButton() {
        List<FacilityI> facList = eqpFacModel.getEFPUtils()
                .getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        // currentFac is replaced only for a single selection; with several selected it keeps the
        // facility from an earlier call.
        if (selectedFacs.length == 1) {
            currentFac = selectedFacs[0];
        }
        facOperationsDialog = getFacilityEditDialog();
        // The panel is built for the whole selection; most of the per-field handling below reads
        // only the first facility's stored values.
        facProvPanel = ((FacilityEditDialog)facOperationsDialog).getPanel(selectedFacs);
        // The scroller must wrap the panel before any field handling, because setScroller moves
        // the panel's first child into it.
        setScroller();
        JComboBox transmodeCombo = (JComboBox)facProvPanel.getObject(
                                                    "TRANSMODE");
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        // TYPE4/TYPE7 carriers pass the carrier equipment to the wavelength handler. Other
        // carriers use the constructor without it.
        if (null != curEqpProvPecType && ("TYPE4".equals(curEqpProvPecType)
                || "TYPE7".equals(curEqpProvPecType))) {
            wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel,
                                        selectedFacs[0],
                                        eqpFacModel.getEFPUtils().isMemberEqp(equipment),
                                        carrierEqp);
        }
        else {
            wavelengthSpacingHandler = new WaveLengthSpacingHandler(facProvPanel,
                    selectedFacs[0],
                    eqpFacModel.getEFPUtils().isMemberEqp(equipment));
        }
        // The handler is attached and then run once, so the spacing-dependent fields match the
        // stored spacing before the user changes anything.
        JComboBox wavlengthSpacing = (JComboBox)facProvPanel.getObject("OCHTXWVLNGTHSPACING");
        if (null != wavlengthSpacing) {
            wavlengthSpacing.addItemListener(wavelengthSpacingHandler);
            wavelengthSpacingHandler.handleTxWvLenghtSpacCombo(facProvPanel);
        }
        // PEC-specific transmode domains for NTK538DZ and the NTK538CR/CS/CT cards are applied
        // before any listener exists, so their reselection fires nothing.
        handleValuesForDZ();
        handleValuesForCX();
        // For carriers other than TYPE4/TYPE7, the link opt mode list is refreshed here and the
        // stored value is reselected. TYPE4/TYPE7 carriers get theirs in
        // handleComponentForTransmode. A null carrier skips both.
        JComboBox linkOptmode = (JComboBox)facProvPanel.getObject("LINKOPTMODE");
        if (linkOptmode != null && selectedFacs.length == 1) {
            Object selectedLinkOptmode = selectedFacs[0].getAttributes()
                    .getPropertyValue("LINKOPTMODE");
            if (null != carrierEqp && !"TYPE4".equals(
                    EquipmentAndFacilityUtil.getType(carrierEqp))
                    && !"TYPE7".equals(EquipmentAndFacilityUtil.getType(carrierEqp))) {
                handleLinkOptMode();
                linkOptmode.setSelectedItem(selectedLinkOptmode);
            }
        }
        // Locks OCHTXMODE and OCHTXDISPPROV from the start when the stored transmode is one of the
        // fixed ones.
        if (transmodeCombo != null) {
            handleOchtxModeInEdit();
        }
        // The TYPE4/TYPE7 field domains must be in place before handleComponentForTransmode, which
        // re-keys FEC and link opt mode from the transmode that step selects.
        handleComponentForType4();
        handleComponentForTransmode();
        // A MEMBER facility (role matched ignoring case) is read-only for primary state, secondary
        // state check boxes, transmode and link opt mode.
        if (null != selectedFacs[0] && hasAttributeValue(selectedFacs[0], "ROLE", "MEMBER")) {
            JComboBox primaryStateCombo = (JComboBox)facProvPanel.getObject("PRIMARY_STATE");
            if (null != primaryStateCombo) {
                primaryStateCombo.setEnabled(false);
            }
            JPanel secStatePanel = (JPanel)facProvPanel.getObject("SECONDARY_STATE");
            if (null != secStatePanel) {
                for (Component comp : secStatePanel.getComponents()) {
                    if (comp instanceof JCheckBox) {
                        JCheckBox chkBox = (JCheckBox)comp;
                        chkBox.setEnabled(false);
                    }
                }
            }
            if (transmodeCombo != null) {
                transmodeCombo.setEnabled(false);
            }
            if (linkOptmode != null) {
                linkOptmode.setEnabled(false);
            }
        }
        // Only plug PRIME facilities on carriers other than TYPE4, TYPE6 and TYPE7 get this fixed
        // PREFECSDTHLEV range of -1.0 to 2.0, passed with the further arguments 0.5, true, 2 and
        // false.
        if (equipment.getType().isPluggable() && null != selectedFacs[0]
                && hasAttributeValue(selectedFacs[0], "ROLE", "PRIME")
                && !"TYPE6".equals(curEqpProvPecType)
                && !"TYPE4".equals(curEqpProvPecType)
                && !"TYPE7".equals(curEqpProvPecType)) {
            JTextField sdTextFeild = (JTextField)facProvPanel.getObject("PREFECSDTHLEV");
            EquipmentAndFacilityUtil.setRangeParamValues(sdTextFeild, -1.0,
                    2.0, 0.5, true, 2, false);
        }
        // The listener is created after every programmatic change above, so none of them reached
        // the handlers. Each edit creates a new one, and all listeners are attached only for a
        // single selection.
        componentListener = new ComponentListener();
        if (selectedFacs.length == 1) {
            addActionListener("TRANSMODE");
            addActionListener("OCHTXWVLNGTHSPACING");
            addActionListener("PRIMARY_STATE");
            addActionListener("OCHTXB");
            addActionListener("OCHTXMODE");
            // LINKOPTMODE drives handleLinkOptModeChange only on TYPE4/TYPE7 carriers; on other
            // carriers its changes are not watched here.
            if (null != curEqpProvPecType && ("TYPE4".equals(curEqpProvPecType)
                                                || "TYPE7".equals(curEqpProvPecType))) {
                addActionListener("LINKOPTMODE");
            }
        }
        // iOPS PECs limit OCHTXPWR to -9.0 to -0.3, passed with the further arguments -9.0, true,
        // 2 and false.
        if (EquipmentAndFacilityUtil.isiOPSPec(
                EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {
            Object ochTxPwr = (JTextField)facProvPanel.getObject("OCHTXPWR");
            if (null != ochTxPwr && ochTxPwr instanceof JTextField) {
                JTextField ochTxPwrTextField = (JTextField)ochTxPwr;
                EquipmentAndFacilityUtil.setRangeParamValues(ochTxPwrTextField, -9.0, -0.3, -9.0,
                        true, 2, false);
            }
        }
        // The TX group id of a mated member facility cannot be edited.
        if (null != selectedFacs && selectedFacs.length > 0
            && EFPUtils.isMemberMatedFacility(selectedFacs[0])) {
            Object txGroupId = facProvPanel.getObject("TXGID");
            if (null != txGroupId && txGroupId instanceof JTextField) {
                ((JTextField)txGroupId).setEnabled(false);
            }
        }
        // On a plug, the third check box of the secondary state panel is treated as the MT box;
        // getComponent(2) expects at least three children.
        Component editComp = facProvPanel.getObject("SECONDARY_STATE");
        if (null != editComp && editComp instanceof JPanel
            && null != selectedFacs[0]
            && equipment.getType().isPluggable()) {
            JCheckBox mtBox = (JCheckBox)((JPanel)editComp).getComponent(2);
            if (mtBox != null) {
                Object paramValue = selectedFacs[0].getAttributes().getPropertyValue(
                        "SECONDARY_STATE");
                // MT is forced on and locked while the stored secondary state contains "MT" and a
                // child facility is running a test signal or a loopback.
                if (null != paramValue && paramValue.toString().contains("MT")
                    && (isITSActiveOnChild(selectedFacs[0].getAID())
                            || isLoopbackActiveOnChild(
                                    selectedFacs[0].getAID()))) {
                    mtBox.setSelected(true);
                    mtBox.setEnabled(false);
                }
            }
        }
        // Parameters governed by SPLI management are disabled before the transmode handlers run;
        // each dialog is expected to apply its own rule here.
        facOperationsDialog.disableAttributesForSPLIManagedYES();
        // This repopulates TRANSMODE from the inventory model and already calls
        // handleTransmodeChange once; the call on the next line runs the same dependencies again.
        handleOtherComponents();
        handleTransmodeChange();
        // From here on, the first transmode or link opt mode change on a TYPE4/TYPE7 carrier
        // forces the other field to be re-chosen.
        valueChanged = true;
        ((FacilityEditDialog)facOperationsDialog).show();
    }

    /**
     * Extension point run late in handleEditButton; here it only loads the transmode list.
     */
    protected void handleOtherComponents() {
        handleTransmodeValues();
    }

    /**
     * The anonymous dialog trims the submitted values so that only the dispersion parameters used
     * by the chosen OCHTXMODE are sent.
     */
    protected FacilityEditDialog getFacilityEditDialog() {
        FacilityEditDialog facilityEditDialog = new PTPFacilityEditDialog(eqpFacModel,
                                                                this) {
            @Override
            public HashMap<String, ConstantI> getData(FacilityI currentFac) {
                HashMap<String, ConstantI> data = super.getData(currentFac);

                // For 56GBAUD_400G, OCHTXDISPPROV is dropped when the returned data has no
                // TRANSMODE entry of its own.
                if (facilityProvPanel.getObject("TRANSMODE") != null && ((ConstantI)((JComboBox) facilityProvPanel
                        .getObject("TRANSMODE")).getSelectedItem())
                        .toString().equals("56GBAUD_400G") && !data.containsKey("TRANSMODE")) {
                    data.remove("OCHTXDISPPROV");
                }
                // FIXEDTX keeps OCHTXDISPPROV, AUTOMATIC keeps PATHDISPPROV and SEARCH keeps the
                // SERPATH minimum and maximum. Each mode drops the others, matching the fields
                // that the enable rules leave editable.
                if (facilityProvPanel.getObject("OCHTXMODE") != null) {
                    // FIXEDTX is matched by a substring of the printed text, while the other two
                    // modes are matched by key.
                    if (((ConstantI)((JComboBox) facilityProvPanel
                            .getObject("OCHTXMODE")).getSelectedItem())
                            .toString().contains("FIXEDTX")) {

                        data.remove("PATHDISPPROV");
                        data.remove("SERPATHDISPMINPROV");
                        data.remove("SERPATHDISPMAXPROV");
                    } else if (((ConstantI)((JComboBox) facilityProvPanel
                            .getObject("OCHTXMODE")).getSelectedItem())
                            .getKey().equals("AUTOMATIC")) {
                        data.remove("OCHTXDISPPROV");
                        data.remove("SERPATHDISPMINPROV");
                        data.remove("SERPATHDISPMAXPROV");
                    } else if (((ConstantI)((JComboBox) facilityProvPanel
                            .getObject("OCHTXMODE")).getSelectedItem())
                            .getKey().equals("SEARCH")) {
                        data.remove("OCHTXDISPPROV");
                        data.remove("PATHDISPPROV");
                    }
                }

                return data;
            }
        };
        return facilityEditDialog;
    }

    /**
     * Places the panel's first component in a scroll pane that scrolls vertically only, and limits
     * its height to the screen height divided by 1.5.
     */
    protected void setScroller() {
        if (facProvPanel.getComponent(0) != null) {
            // Passing a component that already has a parent to JScrollPane moves it into the
            // viewport, so the panel's content ends up inside the added scroller.
            JScrollPane scroller = new JScrollPane(facProvPanel.getComponent(0),
                    ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED,
                    ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            facProvPanel.add(scroller);
            int height = (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight();
            int prefHeight = (int)scroller.getPreferredSize().getHeight();
            // Example: on a 1200 px screen the cap is 800. A preferred height of 950, or of 0,
            // gives a fixed 600 x 800 size, while 700 keeps the natural size.
            if (prefHeight == 0 || height/1.5 < prefHeight) {
                scroller.setPreferredSize(new Dimension(600, (int)(height/1.5)));
            }
        }
    }

    @Override
    public void updateStatusForPTP(FacProvPanel facProvPanel) {
        // The first selected facility, if any, is used; an empty selection skips the wavelength
        // status update but not the other refreshes.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI currentFac = null;
        if (null != facList && !facList.isEmpty()) {
            currentFac = facList.get(0);
        }
        // The handler exists only after an edit dialog has been opened.
        if (null != currentFac && null != wavelengthSpacingHandler) {
            wavelengthSpacingHandler.setWvlngthFreqStatus(currentFac);
        }
        // Re-applies the OCH TX mode locks, the transmode-driven FEC and link opt mode rules, the
        // line-card transmode dependencies, and finally the TYPE4/TYPE7 locks on laser centering
        // and express time.
        handleOchtxModeInEdit();
        handleComponentForTransmode();
        handleTransmodeChange();
        handlePSTEditable();
    }

    /**
     * Attaches the shared listener to the named field only when that field is a combo box; any
     * other kind of component, or a missing field, is skipped.
     */
    private void addActionListener(String param) {
        Component component = facProvPanel.getObject(param);
        if (component instanceof JComboBox) {
            ((JComboBox)component).addActionListener(componentListener);
        }
    }

    /**
     * Builds the add-child context for a PTP parent: carrier card type, service state, port type,
     * parent rate, existing children and transmode. It returns null when no facility on this
     * equipment has the given AID.
     */
    @Override
    public ParentData getParentData(String parentAid) {
        FacilityI facilityI = null;
        FacilityI[] facs = equipment.getFacilities();
        for (FacilityI fac : facs) {
            if (fac.getAID().equals(parentAid)) {
                facilityI = fac;
                break;
            }
        }

        if (facilityI == null) {
            return null;
        }
        // Carrier rules apply to the card, so a plug looks up the card that holds it; a line card
        // is its own carrier.
        EquipmentI carrierEqp;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        }
        else {
            carrierEqp = equipment;
        }
        boolean isInService = false;
        if (facilityI.getPrimaryState() != null) {
            isInService = facilityI.getPrimaryState().isInService();
        }
        // Port 0 is used when the facility has no id or a non-positive port, and the port type is
        // then derived from that value and the carrier type by TRMCardController.
        int port = 0;
        PORT_TYPE portType = null;
        if (facilityI.getRate() == null) {
            portType = PORT_TYPE.LINE;
        }
        if (facilityI.getId() != null && facilityI.getId().getPort() > 0) {
            port = facilityI.getId().getPort();
        }
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        portType = TRMCardController.getPortType(port, curEqpProvPecType);
        Object transMode = facilityI.getAttributes()
                .getPropertyValue(
                "TRANSMODE");
        String transmode = null;
        if (transMode != null ) {
            transmode = transMode.toString();
        }
        Object value = facilityI.getAttributes().getPropertyValue(
                    "ROLE");
        String role = null;
        if (value instanceof ConstantI) {
            role = ((ConstantI)value).getKey();
        }
        // The parent rate is TRM unless a PRIME facility sits on a TYPE3 or TYPE5 carrier; then it
        // comes from the member count or the transmode in getRateForPrimeFac.
        PARENT_RATE rate = PARENT_RATE.TRM;
        if (role != null && "PRIME".equals(role) && ("TYPE3".equals(curEqpProvPecType)
                || "TYPE5".equals(curEqpProvPecType))) {
            rate = getRateForPrimeFac(facilityI);
        }
        // Children are facilities whose SUPPTP names this parent; ParentData uses them to exclude
        // facility types that are already used.
        List<SiblingData> allSiblings = getAllSiblingData(parentAid);
        ParentData parentData = null;
        // TYPE2 carriers always pass PARENT_RATE.TRM; a plug also passes the carrier's equipment
        // profile and the plug's PROVPEC and type.
        if ("TYPE2".equals(curEqpProvPecType)) {
            if (equipment.getType().isPluggable()) {
                String curEqpProvPec = equipment.getAttributes().getPropertyValue(
                        "PROVPEC").toString();
                EQPT_PROFILE eqptProfile = null;
                // Enum constant names cannot start with a digit, so a profile of "100GSERVICE"
                // maps to EQPT_PROFILE._100GSERVICE. Other profile texts must equal a constant
                // name exactly, or valueOf throws.
                if (carrierEqp.getAttributes().getPropertyValue("EQPTPROFILE").toString().
                        equals("100GSERVICE") ) {
                    eqptProfile = EQPT_PROFILE.valueOf("_" + carrierEqp.getAttributes()
                    .getPropertyValue("EQPTPROFILE").toString());
                }
                else {
                eqptProfile = EQPT_PROFILE.valueOf(carrierEqp.getAttributes()
                    .getPropertyValue("EQPTPROFILE").toString());
                }
                parentData = new ParentData(carrierEqp.getType().getKey(),
                        parentAid, isInService, PARENT_RATE.TRM,
                        eqptProfile, allSiblings, portType, equipment,
                        curEqpProvPec, curEqpProvPecType);
            }
            else {
                parentData = new ParentData(carrierEqp.getType().getKey(), parentAid,
                        isInService, PARENT_RATE.TRM, allSiblings,
                        portType, equipment);
            }
        }
        else if (equipment.getType().isPluggable()) {
            String curEqpProvPec = equipment.getAttributes().getPropertyValue(
                     "PROVPEC").toString();
                // Plugs on other carriers get a ParentData whose supported child types depend on
                // the carrier type.
                parentData = new ParentData(carrierEqp.getType().getKey(),
                        parentAid, isInService, rate, allSiblings,
                                portType, equipment, curEqpProvPec) {
                    @Override
                    protected FACILITY_TYPE[] createSupportedFacilityTypes() {
                        FACILITY_TYPE[] types = new FACILITY_TYPE[2];
                        types = super.createSupportedFacilityTypes();
                        // TYPE4 and TYPE7 use the plug-specific lists below, TYPE5 offers only
                        // ETTP, and any other carrier keeps the superclass list. Each result is
                        // then filtered through removeUsedSupportedTypesFromList.
                        switch (curEqpProvPecType) {
                        case "TYPE4":
                            types = PTPonTRMFacilityController.this.createSupportedFacilityTypeForType4();
                            break;
                        case "TYPE5":
                            types = new FACILITY_TYPE[] {FACILITY_TYPE.ETTP};
                            break;
                        case "TYPE7":
                            types = PTPonTRMFacilityController.this.createSupportedFacilityTypeForType7();
                            break;
                        default:
                        }
                        types = removeUsedSupportedTypesFromList(types);
                        return types;
                    }

                    @Override
                    protected FACILITY_TYPE[] removeUsedSupportedTypesFromList(
                            FACILITY_TYPE[] types) {
                        types = super.removeUsedSupportedTypesFromList(types);
                        // On a TYPE7 carrier, a parent that already has any child offers no
                        // further type, so each such PTP holds at most one child.
                        List<SiblingData> siblings = this.getAllSiblings();
                        if (null != curEqpProvPecType && "TYPE7".equals(curEqpProvPecType)
                                && null != siblings && !siblings.isEmpty()
                                && null != types && types.length > 0) {
                            types = new FACILITY_TYPE[] {};
                        }
                        return types;
                    }
                };
            }
        else {
            parentData = new ParentData(carrierEqp.getType().getKey(),
                    parentAid, isInService, rate, allSiblings, portType, equipment);
        }
        // Card type and transmode are set after construction and are read by the add-child model.
        parentData.setCardType(curEqpProvPecType);
        if (transMode != null ) {
            parentData.setTransmode(transMode.toString());
        }
        return parentData;
    }

    /**
     * Maps a PRIME facility to a parent rate label. Any other role, or a missing role, gives TRM.
     */
    public PARENT_RATE getRateForPrimeFac(FacilityI facilityI) {
        Object transMode = facilityI.getAttributes()
                .getPropertyValue(
                "TRANSMODE");
        String transmode = null;
        if (transMode != null ) {
            transmode = transMode.toString();
        }
        Object value = facilityI.getAttributes().getPropertyValue(
                    "ROLE");
        String role = null;
        if (value instanceof ConstantI) {
            role = ((ConstantI)value).getKey();
        }
        PARENT_RATE rate = PARENT_RATE.TRM;
        if (role != null && "PRIME".equals(role)) {
            value = facilityI.getAttributes().getPropertyValue("MAID");
            // Without a transmode, a missing or "Unknown" MAID gives G100. Otherwise the number of
            // "&"-separated member AIDs picks the label: n members give G(100 x (n+1)), so "A&B&C"
            // gives G400. More than seven members fall to the default and stay TRM.
            if (transMode == null) {
                if (value != null && !"Unknown".equals(value.toString())) {
                    String[] memberAIDs;
                    if (value != null) {
                        memberAIDs = value.toString().split("&");
                        switch (memberAIDs.length) {
                            case 1 : rate = PARENT_RATE.G200;
                                break;
                            case 2 : rate = PARENT_RATE.G300;
                                break;
                            case 3 : rate = PARENT_RATE.G400;
                                break;
                            case 4 : rate = PARENT_RATE.G500;
                                break;
                            case 5 : rate = PARENT_RATE.G600;
                                break;
                            case 6 : rate = PARENT_RATE.G700;
                                break;
                            case 7 : rate = PARENT_RATE.G800;
                                break;
                            default:
                                break;
                        }
                    }
                }
                else {
                    rate = PARENT_RATE.G100;
                }
            }
            else {
                // With a transmode, a missing or "Unknown" MAID leaves TRM.
                if (value != null && !"Unknown".equals(value.toString()) && transMode != null) {
                    // Only a two-part transmode is cut down to its rate part, so "56GBAUD_300G"
                    // becomes "300G". A three-part value such as "35GBAUD_200G_O" stays whole,
                    // matches no case and leaves TRM.
                    if (transmode.split("_").length == 2) {
                        transmode = transmode.split("_")[1];
                    }
                    // Each case gives the label with twice the number: "100G" gives G200, "300G"
                    // gives G600 and "500G" gives G1000. Any other rate stays TRM.
                    switch (transmode) {
                        case "100G" :
                            rate = PARENT_RATE.G200;
                            break;
                        case "150G" :
                            rate = PARENT_RATE.G300;
                            break;
                        case "200G" :
                            rate = PARENT_RATE.G400;
                            break;
                        case "250G" :
                            rate = PARENT_RATE.G500;
                            break;
                        case "300G" :
                            rate = PARENT_RATE.G600;
                            break;
                        case "350G" :
                            rate = PARENT_RATE.G700;
                            break;
                        case "400G" :
                            rate = PARENT_RATE.G800;
                            break;
                        case "450G" :
                            rate = PARENT_RATE.G900;
                            break;
                        case "500G" :
                            rate = PARENT_RATE.G1000;
                            break;
                        default :
                            break;
                    }
                }
            }
        }
        return rate;
    }

    /**
     * Collects the direct children of the named PTP. It returns an empty list for a null equipment
     * or parent.
     */
    @Override
    protected List<SiblingData> getAllSiblingData(String parentFacility) {
        List<SiblingData> allSiblings = new ArrayList<>();
        if (equipment == null || parentFacility == null) {
            return allSiblings;
        }
        // Only OTUTTP, ETTP, STTP, CBRTTP and FLEXI facilities count as children, matched ignoring
        // case. Each rate key must also name a FACILITY_TYPE constant exactly, because valueOf is
        // case-sensitive.
        for (FacilityI facility : equipment.getFacilities()) {
            if (facility.getRate().getKey().equalsIgnoreCase("OTUTTP")
                    || facility.getRate().getKey().equalsIgnoreCase
                                    ("ETTP")
                    || facility.getRate().getKey().equalsIgnoreCase(
                            "STTP")
                    || facility.getRate().getKey().equalsIgnoreCase(
                            "CBRTTP")
                    || facility.getRate().getKey().equalsIgnoreCase(
                            "FLEXI")) {
                Object supPtp = facility.getAttributes().getPropertyValue
                        ("SUPPTP");
                // A facility is a child when its SUPPTP attribute equals the parent AID text
                // exactly.
                if (null != supPtp && supPtp.toString().equals(
                        parentFacility)) {
                    // Only the AID, facility type and port are recorded; the other fields are
                    // passed as null.
                    SiblingData newSib = new SiblingData(facility.getAID().toString(),
                            AddChildModel.FACILITY_TYPE.valueOf(facility.getRate().getKey()),
                            null, Integer.valueOf(facility.getId().getPort()),
                                    null, null);
                    allSiblings.add(newSib);
                }
            }
        }
        return allSiblings;
    }

    /**
     * Returns the key of a combo's selected item. The result is null when there is no panel, the
     * field is missing or the selection is not a ConstantI. The named field must be a JComboBox,
     * because it is cast without a check.
     */
    protected String getSelectedValue(Object param) {
        if (facProvPanel != null) {
            JComboBox transmodeBox = (JComboBox)facProvPanel.getObject(param);
            if (transmodeBox != null) {
                Object selectedItem = transmodeBox.getSelectedItem();
                if (selectedItem instanceof ConstantI) {
                    return ((Constant)selectedItem).getKey();
                }
            }
        }
        return null;
    }

    /**
     * Adjusts the superclass button states for this facility. Later blocks override earlier ones
     * that touch the same button, so lane power and add end up with the state from the last rule
     * that applies.
     */
    @Override
    public void setButtonStates() {
        super.setButtonStates();

        // The plug's CTYPE text is matched by substring throughout this method.
        String curEqpProvPecCtype = equipment.getAttributes().getPropertyValue("CTYPE").toString();
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        int port = equipment.getId().getPort();
        FacilityI currentFac = null;

        if (null != facList && !facList.isEmpty()) {
            currentFac = facList.get(0);
        }

        // disable range and lane power buttons for copper plugs
        if (curEqpProvPecCtype != null) {
            // A PTP on a copper plug has no range or lane power settings, so those buttons are
            // disabled.
            if (currentFac != null && curEqpProvPecCtype.toString().contains("Copper")) {
                if ("PTP".equalsIgnoreCase(currentFac.getRate().getKey())) {
                    eqpFacModel.getEFPUtils().getRangesButton().setEnabled(false);
                    eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                }
            }
        }
        // Provisioning status is shown to all internal pec
        if (currentFac != null && !equipment.getType().isPluggable()) {
            // On a line card, the provisioning status button is shown and enabled whenever a
            // facility is selected.
            eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
            eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
        }

        String eqpType = EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));

        String plugType = EquipmentAndFacilityUtil.getType(equipment);

        if (equipment.getType().isPluggable()) {
            // TYPE2 carriers show lane power only for CTYPEs listed in lanePowerSupportedPlugType.
            // With one entry, the first pass either shows it and stops, or hides it.
            if ("TYPE2".equals(eqpType)) {
                for (String plugTypes : lanePowerSupportedPlugType) {
                    if (currentFac != null && curEqpProvPecCtype.toString().contains(plugTypes)) {
                        eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(true);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(true);
                        break;
                    } else {
                        eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                    }
                }
            }

            if (currentFac != null) {
                if ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType)) {

                    // On TYPE4/TYPE7 carriers an SFP plug hides lane power and any other plug
                    // shows it. CFP2-DCO and TYPE7 plugs then hide it again below.
                    if (EquipmentAndFacilityUtil.getPlugType(equipment).equals(VikingEquipmentConstants.PLUG_TYPE.SFP)) {
                        eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                    } else {
                        eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(true);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(true);
                    }
                    // For PCFP2 check the CTYPE, if its DCO show the
                    // provisioning tab
                    if (equipment.getAID().toString().contains("PCFP2")
                            && equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")
                            && !plugType.toString().equals("TYPE7")) {
                        eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
                        eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
                    }

                    // A CFP2-DCO CTYPE hides lane power even though the plug is not an SFP.
                    if (curEqpProvPecCtype != null && curEqpProvPecCtype.toString().contains("CFP2-DCO")) {
                        eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                    }

                    // A TYPE7 plug always shows provisioning status and hides lane power, whatever
                    // the checks above decided.
                    if (plugType.toString().equals("TYPE7")) {
                        eqpFacModel.getEFPUtils().getProvisioningStatusButton().setVisible(true);
                        eqpFacModel.getEFPUtils().getProvisioningStatusButton().setEnabled(true);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setEnabled(false);
                        eqpFacModel.getEFPUtils().getLanePowerButton().setVisible(false);
                    }
                }
            }
        }

        // The delete state is saved before the child check below, so setiOPSPortButtonStates can
        // restore it for the 1P2 port.
        boolean isDeleteEnable = eqpFacModel.getEFPUtils().getDeleteButton().isEnabled();
        if (eqpFacModel.getEFPUtils().getDeleteButton().isEnabled()) {
            List<FacilityI> selectedFacilities = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (!selectedFacilities.isEmpty()) {
                ParentData parentData = getParentData(selectedFacilities.get(0).getAID());
                // A PTP that still has child facilities cannot be deleted.
                if (parentData != null && !parentData.getAllSiblings().isEmpty()) {
                    eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
                }
            }
        }

        EquipmentI carrierEqp = null;
        if (equipment.getType().isPluggable()) {
            carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        } else {
            carrierEqp = equipment;
        }

        if (currentFac != null) {
            // QSFP+ plugs with more than one SUBPORT value allow adding subport PTPs while fewer
            // than (values - 1) exist. For example, 5 values and 3 subport PTPs on ports above 40
            // keep add enabled, and a 4th disables it.
            if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {
                // The SUBPORT domain for CLIENT is read from the OTN data wrapper for the carrier,
                // the plug and the selected facility's rate.
                if (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, currentFac.getRate(), "SUBPORT",
                        "CLIENT") != null) {
                    if (eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, currentFac.getRate(), "SUBPORT",
                            "CLIENT") instanceof List<?>) {
                        int i = 0;
                        int count = 0;
                        i = ((List<?>) eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp, equipment, currentFac.getRate(),
                                "SUBPORT", "CLIENT")).size();
                        if (equipment != null && currentFac.getRate() != null) {
                            if (i > 1) {
                                FacilityI[] facilities = equipment.getFacilities();
                                FacilityI ptpFacility = null;
                                for (FacilityI facility : facilities) {
                                    if (facility.getRate() != null) {
                                        if (facility.getRate().toString().equals("PTP")) {
                                            if (facility.getId().getSubPort() > 0 && facility.getId().getPort() > 40) {
                                                count++;
                                            }
                                        }
                                    }
                                    // Any facility with subport 0 is remembered, and its presence
                                    // disables add whatever the subport count is.
                                    if (facility.getId().getSubPort() == 0) {
                                        ptpFacility = facility;
                                    }
                                }
                                if (count < (i - 1)) {
                                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
                                } else {
                                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                                }
                                if (ptpFacility != null) {
                                    if (ptpFacility.getId().getSubPort() == 0) {
                                        eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // iOPS PECs replace the add and delete rules with the 1P1/1P2 port logic.
        if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {
            setiOPSPortButtonStates(isDeleteEnable, currentFac);
        }

        // The Q-based button never appears for plugs.
        if (equipment.getType().isPluggable()) {
            eqpFacModel.getEFPUtils().getQBasedButton().setVisible(false);
        }

        // on a TYPE5 TRM carrier only two PTP facilities are allowed
        if ("TYPE5".equals(eqpType) && equipment.getId().getType().equals("TRM")) {
            // This rule applies to a TYPE5 carrier whose equipment id type is "TRM". Add stays
            // enabled with zero or one PTP and is disabled from the second.
            int count = 0;
            FacilityI[] facilities = equipment.getFacilities();
            for (FacilityI facility : facilities) {
                if (facility.getRate() != null) {
                    if (facility.getRate().toString().equals("PTP")) {
                        count++;
                    }
                }
            }
            if (count < 2) {
                eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
            } else {
                eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
            }
        }

        // adding is not allowed once four PTP facilities exist on the plug
        if (equipment.getType().isPluggable() && "TYPE7".equals(eqpType)) {
            // TYPE7 plugs outside ports 11 and 12 lose add at the fourth PTP, so three PTPs still
            // allow a fourth.
            if (port != 11 && port != 12) {
                FacilityI[] facilities = equipment.getFacilities();
                int count = 0;
                for (FacilityI facility : facilities) {
                    if (facility.getRate() != null) {
                        if (facility.getRate().toString().equals("PTP")) {
                            count++;
                        }
                    }
                }
                if (count > 3) {
                    eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
                }

                // Add-child is only ever turned off here: when port shadowing forbids a child, the
                // enabled button is disabled.
                if (eqpFacModel.getEFPUtils().getAddChildButton().isEnabled()) {
                    boolean setEnabled = disableAdditionForPortShadowing();
                    eqpFacModel.getEFPUtils().getAddChildButton().setEnabled(setEnabled);
                }
            }
        }
    }

    /**
     * iOPS PTPs come in two ports whose TL1 names contain "1P1" and "1P2". Add is allowed while
     * fewer than two PTPs exist.
     */
    public void setiOPSPortButtonStates(boolean isDeleteEnable, FacilityI currentFac) {
        FacilityI[] facilities = equipment.getFacilities();
        int count = 0;
        FacilityI ptpFacility = null;
        for (FacilityI facility : facilities) {
            if (facility.getRate() != null) {
                if (facility.getRate().toString().equals("PTP")) {
                    count++;
                    // TL1 port text of one character or less is ignored when looking for the 1P2
                    // PTP.
                    if (facility.getId().getTL1Port().trim().length() > 1) {
                        if (facility.getId().getTL1Port().contains("1P2")) {
                            ptpFacility = facility;
                        }
                    }
                }
            }
        }

        if (count < 2) {
            eqpFacModel.getEFPUtils().getAddButton().setEnabled(true);
        } else {
            eqpFacModel.getEFPUtils().getAddButton().setEnabled(false);
        }

        // While a 1P2 PTP exists, the 1P1 PTP cannot be deleted, so 1P2 has to be removed first.
        if (ptpFacility != null) {
            if (currentFac != null) {
                if (currentFac.getId().getTL1Port() != null && currentFac.getId().getTL1Port().contains("1P1")) {
                    eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(false);
                }
            }
        }

        // Delete on the 1P2 PTP is turned back on when it was enabled before setButtonStates
        // disabled it for having children.
        if (isDeleteEnable) {
            if (currentFac != null) {
                if (currentFac.getId().getTL1Port() != null && currentFac.getId().getTL1Port().contains("1P2")) {
                    eqpFacModel.getEFPUtils().getDeleteButton().setEnabled(isDeleteEnable);
                }
            }
        }

    }

    @Override
    protected boolean addChildModelisValid() {

        // Adds rules to the superclass check, which must pass first. It requires exactly one
        // selected facility.
        if (!super.addChildModelisValid()) {
            return false;
        }

        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        if (selectedFacs.size() != 1) {
            return false;
        }

        FacilityI currentFac = selectedFacs.get(0);
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        String eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);

        // member facilities can only get children on a TYPE6 carrier
        ConstantI role = (ConstantI) currentFac.getAttributes().getPropertyValue("ROLE");
        // A MEMBER facility may get children only on a TYPE6 carrier; the ROLE attribute must be a
        // ConstantI for this cast.
        if (role != null) {
            if ("MEMBER".equals(role.getKey()) && !"TYPE6".equals(eqpType)) {
                return false;
            }
        }
        // An iOPS 1P2 PTP never gets children.
        if (currentFac.getId().getTL1Port() != null && currentFac.getId().getTL1Port().contains("1P2")) {
            return false;
        }
        return true;
    }

    @Override
    public String buildAIDforAddChildDialog(ConstantI port, ConstantI subPort, String currentEqpAid, String selRate, String aid) {
        // A missing port and a missing or "0" subport are both passed to VikingId as null keys, so
        // subport 0 is treated like no subport.
        if (port == null)
            port = new Constant(null);

        if (subPort == null || subPort.getKey().equals("0"))
            subPort = new Constant(null);

        Id id = new VikingId(currentEqpAid, false, true, port.getKey(), subPort.getKey());

        // The child AID is the selected rate, a dash, then the id text; for example, rate "ETTP"
        // and id text X give "ETTP-X".
        StringBuilder aidTemp = new StringBuilder(selRate).append("-");
        aidTemp.append(id.getId());
        return aidTemp.toString();
    }

    /**
     * Builds the qualifier that getExtraToFetchParams passes on for parameter lookups. Plugs get
     * "CLIENT_<carrier type>" plus plug suffixes, iOPS PECs get a TL1 port label, and everything
     * else gets "LINE_<equipment type>".
     */
    private String getExtraValue() {

        String extra = null;
        if (equipment.getType().isPluggable()) {
            String plugType = EquipmentAndFacilityUtil.getType(equipment);
            extra = "CLIENT_" + EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()));
            // Suffixes are added only when the plug already has a facility of the current rate;
            // otherwise the result stays "CLIENT_<carrier type>".
            FacilityI[] facilities = equipment.getFacilities(rate);
            if (facilities != null && facilities.length > 0) {
                Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
                // TYPE3 carriers append "_REGEN" when the first facility has a role, and "_PRIME"
                // when that role prints as "Prime".
                if (role != null && "TYPE3".equals((EquipmentAndFacilityUtil.getType(
                        eqpFacModel.getCarrierEquipment(equipment.getId()))))) {
                    extra = extra + "_" + "REGEN";
                    if (role.toString().equals("Prime")) {
                        extra = extra + "_" + "PRIME";
                    }

                } else if ("TYPE2".equals((EquipmentAndFacilityUtil.getType(
                        eqpFacModel.getCarrierEquipment(equipment.getId()))))) {
                    // Order matters, because "QSFP+" contains "SFP+" and "QSFP28" contains
                    // "SFP28": the QSFP checks must come first. Example: CTYPE "QSFP28" on TYPE2
                    // gives "CLIENT_TYPE2_QSFP28".
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {
                        extra = extra + "_" + "QSFP+";
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                        extra = extra + "_" + "QSFP28";
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")) {
                        // An SFP+ plug whose PROVPEC key is 160-9201-900 gets that PEC as its
                        // suffix instead of "_SFP+".
                        if (((ConstantI) equipment.getAttributes().getPropertyValue("PROVPEC")).getKey().equals("160-9201-900")) {
                            extra = extra + "_" + "160-9201-900";
                        } else {
                            extra = extra + "_" + "SFP+";
                        }
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP28")) {
                        extra = extra + "_" + "SFP28";
                    }
                } else if ("TYPE4".equals((EquipmentAndFacilityUtil.getType(
                        eqpFacModel.getCarrierEquipment(equipment.getId()))))) {
                    // TYPE4 plugs that are neither PSFP by AID nor PSFP-like by TRMCardController
                    // get form-factor suffixes; PSFP-style plugs take the else branch.
                    if (!(equipment.getAID().toString().contains("PSFP")
                            || TRMCardController.isLikePSFP(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment
                                    .getId())), equipment.getType().toString()))) {

                        if (equipment.getAID().toString().contains("PCFP2")) {
                            extra = extra + "_" + "PCFP2";
                            // Example: a TYPE4 PCFP2 DCO plug that is not TYPE7 and has transmode
                            // 32GBAUD_200G gives "CLIENT_TYPE4_PCFP2_DCO_OTUC2"; 28GBAUD_100G or
                            // 32GBAUD_100G gives "_OTU4" instead.
                            if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")
                                    && !plugType.toString().equals("TYPE7")) {
                                extra = extra + "_" + "DCO";
                                Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                                if (null != transMode && (transMode.toString().equals("28GBAUD_100G") || transMode.toString()
                                        .equals("32GBAUD_100G"))) {
                                    extra = extra + "_" + "OTU4";
                                } else if (null != transMode && (transMode.toString().equals("32GBAUD_200G"))) {
                                    extra = extra + "_" + "OTUC2";
                                }
                            } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("ACO")) {
                                extra = extra + "_" + "ACO";
                            } else if (plugType.toString().equals("TYPE7")) {
                                // A TYPE7 PCFP2 plug gets "_PH3", then "_OTUC1" for
                                // 31P5GBAUD_100G_O or "_OTUC2" for any of the three 200G_O
                                // transmodes.
                                extra = extra + "_" + "PH3";
                                Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                                if (null != transMode && (transMode.toString().equals("31P5GBAUD_100G_O"))) {
                                    extra = extra + "_" + "OTUC1";
                                } else if (null != transMode && (transMode.toString().equals("31P5GBAUD_200G_O") || transMode
                                        .toString().equals("35GBAUD_200G_O") || transMode.toString().equals("63GBAUD_200G_O"))) {
                                    extra = extra + "_" + "OTUC2";
                                }
                            }
                        } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
                            extra = extra + "_" + "QSFP28";
                        }
                    } else {
                        extra = extra + "_" + "PSFP";
                        if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("SFP+")) {
                            extra = extra + "_" + "PLUS";
                            if (equipment.getAttributes().getPropertyValue("PROVPEC").toString().equals("160-9201-900")) {
                                extra = extra + "_" + "160-9201-900";
                            }
                        }
                    }
                }
                // A separate check from the TYPE4 branch; a carrier has one type, so at most one
                // of the two runs.
                if ("TYPE7".equals((EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId()))))) {
                    if (equipment.getAID().toString().contains("PCFP2")) {
                        extra = extra + "_" + "PCFP2";
                        if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")
                                && !plugType.toString().equals("TYPE7")) {
                            extra = extra + "_" + "DCO";
                            Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                            if (null != transMode && (transMode.toString().equals("28GBAUD_100G") || transMode.toString()
                                    .equals("32GBAUD_100G"))) {
                                extra = extra + "_" + "OTU4";
                            } else if (null != transMode && (transMode.toString().equals("32GBAUD_200G"))) {
                                extra = extra + "_" + "OTUC2";
                            }
                        } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("ACO")) {
                            extra = extra + "_" + "ACO";
                        } else if (plugType.toString().equals("TYPE7")) {
                            extra = extra + "_" + "PH3";
                            Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                            if (null != transMode && (transMode.toString().equals("31P5GBAUD_100G_O"))) {
                                extra = extra + "_" + "OTUC1";
                            } else if (null != transMode && (transMode.toString().equals("31P5GBAUD_200G_O") || transMode
                                    .toString().equals("35GBAUD_200G_O") || transMode.toString().equals("63GBAUD_200G_O"))) {
                                extra = extra + "_" + "OTUC2";
                            }
                        }
                    } else if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP")) {
                        // Non-PCFP2 TYPE7 carriers with a QSFP-family CTYPE get "_QSFP", and TYPE7
                        // plugs then get PH3 and OTUC suffixes. Here only 31P5GBAUD_200G_O leads
                        // to "_OTUC2".
                        extra = extra + "_" + "QSFP";
                        if (plugType.toString().equals("TYPE7")) {
                            extra = extra + "_" + "PH3";
                            Object transMode = facilities[0].getAttributes().getPropertyValue("TRANSMODE");
                            if (null != transMode && (transMode.toString().equals("31P5GBAUD_100G_O"))) {
                                extra = extra + "_" + "OTUC1";
                            } else if (null != transMode && (transMode.toString().equals("31P5GBAUD_200G_O"))) {
                                extra = extra + "_" + "OTUC2";
                            }
                        }
                    }
                }
            }

        } else if (EquipmentAndFacilityUtil.isiOPSPec(EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {
            // A single selection gives that facility's own TL1 port. Otherwise the next free iOPS
            // port is chosen: "1P1" while fewer than two PTPs exist and none is 1P2, else "1P2".
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
            if (selectedFacs.size() == 1) {
                FacilityI facilityI = selectedFacs.get(0);
                extra = facilityI.getId().getTL1Port();
            } else {
                FacilityI[] facilities = equipment.getFacilities();
                int count = 0;
                FacilityI ptpFacility = null;
                for (FacilityI facility : facilities) {
                    if (facility.getRate() != null) {
                        if (facility.getRate().toString().equals("PTP")) {
                            count++;
                            if (facility.getId().getTL1Port().trim().length() > 1) {
                                if (facility.getId().getTL1Port().contains("1P2")) {
                                    ptpFacility = facility;
                                }
                            }
                        }
                    }
                }

                if (count < 2 && ptpFacility == null) {
                    extra = "1P1";
                } else {
                    extra = "1P2";
                }
            }
        } else {
            // Line cards that are not iOPS get "LINE_" plus their own type.
            extra = "LINE_" + EquipmentAndFacilityUtil.getType(equipment);
        }
        return extra;
    }

    /*
     * Builds the extra qualifier string for pluggable and iOPS-type TRM
     * facilities; other equipment gets "LINE_" plus its type.
     */
    @Override
    public String getSpecificToFetchChildExtraComponents(AddChildModel.FACILITY_TYPE eFacilityType,
            ParentData parentData) {
        // Same suffix rules as getExtraValue, with three differences. In the TYPE4 PCFP2 branch
        // the PH3 check is a separate if. The PSFP branch adds "_ELECTRICAL" for ETTP on
        // NTTP61CA/NTTP61AA. A TYPE7 ETTP on QSFP28 takes "_QSFP28" before the generic "_QSFP".
        String extraForTRM = null;
        if (equipment.getType().isPluggable()) {
            String eqpPEC = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
            String typeOfCard = EquipmentAndFacilityUtil.getType(equipment);
            extraForTRM = "CLIENT_" + EquipmentAndFacilityUtil.getType(
                    eqpFacModel.getCarrierEquipment(equipment.getId()));
            FacilityI[] facilities = equipment.getFacilities(rate);
            if (facilities != null && facilities.length > 0) {
                Object role = facilities[0].getAttributes().getPropertyValue("ROLE");
                // TYPE3 carriers: "_REGEN", and "_PRIME" when the first facility's role prints as
                // "Prime".
                if ((role != null) && ("TYPE3".equals(
                        EquipmentAndFacilityUtil.getType(
                                eqpFacModel.getCarrierEquipment(equipment.getId()))))) {
                    extraForTRM = extraForTRM + "_" + "REGEN";
                    if (role.toString().equals("Prime")) {
                        extraForTRM = extraForTRM + "_" + "PRIME";
                    }
                }
                else if ("TYPE2".equals(EquipmentAndFacilityUtil.getType(
                        eqpFacModel.getCarrierEquipment(equipment.getId())))) {
                    // QSFP+ and QSFP28 are checked before SFP+ because both QSFP CTYPEs contain
                    // the shorter SFP substrings.
                    if (equipment.getAttributes()
                        .getPropertyValue("CTYPE")
                        .toString()
                        .contains("QSFP+")) {
                        extraForTRM = extraForTRM + "_" + "QSFP+";
                    }
                    else if (equipment.getAttributes()
                        .getPropertyValue("CTYPE")
                        .toString()
                        .contains("QSFP28")) {
                        extraForTRM = extraForTRM + "_" + "QSFP28";
                    }
                    else if (equipment.getAttributes()
                        .getPropertyValue("CTYPE")
                        .toString()
                        .contains("SFP+")) {
                        if (((ConstantI) equipment.getAttributes()
                            .getPropertyValue("PROVPEC")).getKey()
                            .equals("160-9201-900")) {
                            extraForTRM = extraForTRM + "_" + "160-9201-900";
                        }
                        else {
                            extraForTRM = extraForTRM + "_" + "SFP+";
                        }
                    }
                    else if (equipment.getAttributes()
                        .getPropertyValue("CTYPE")
                        .toString()
                        .contains("SFP28")) {
                        extraForTRM = extraForTRM + "_" + "SFP28";
                    }
                }
                else if ("TYPE4".equals(EquipmentAndFacilityUtil.getType(
                        eqpFacModel.getCarrierEquipment(equipment.getId())))) {
                    if ((!equipment.getAID().toString().contains("PSFP"))
                            && (!TRMCardController.isLikePSFP(
                                    EquipmentAndFacilityUtil.getType(
                                            eqpFacModel.getCarrierEquipment(
                                                    equipment.getId())),
                                    equipment.getType().toString()))) {
                        // Example: a TYPE4 PCFP2 DCO plug that is not TYPE7 with transmode
                        // 28GBAUD_100G gives "CLIENT_TYPE4_PCFP2_DCO_OTU4".
                        if (equipment.getAID().toString().contains("PCFP2")) {
                            extraForTRM = extraForTRM + "_" + "PCFP2";
                            if ((equipment.getAttributes()
                                .getPropertyValue("CTYPE")
                                .toString()
                                .contains("DCO"))
                                    && (!typeOfCard.toString().equals("TYPE7"))) {
                                extraForTRM = extraForTRM + "_" + "DCO";
                                Object transmode = facilities[0].getAttributes()
                                    .getPropertyValue("TRANSMODE");
                                if ((null != transmode)
                                        && ((transmode.toString()
                                            .equals("28GBAUD_100G"))
                                                || (transmode.toString()
                                                    .equals("32GBAUD_100G")))) {
                                    extraForTRM = extraForTRM + "_" + "OTU4";
                                }
                                else if ((null != transmode)
                                        && (transmode.toString()
                                            .equals("32GBAUD_200G"))) {
                                    extraForTRM = extraForTRM + "_" + "OTUC2";
                                }
                            }
                            else if (equipment.getAttributes()
                                .getPropertyValue("CTYPE")
                                .toString()
                                .contains("ACO")) {
                                extraForTRM = extraForTRM + "_" + "ACO";
                            }
                            // This check follows the DCO/ACO chain rather than being part of it,
                            // so a TYPE7 plug whose CTYPE contains "ACO" gets "_ACO_PH3" followed
                            // by its OTUC suffix.
                            if (typeOfCard.toString().equals("TYPE7")) {
                                extraForTRM = extraForTRM + "_" + "PH3";
                                Object transmode = facilities[0].getAttributes()
                                    .getPropertyValue("TRANSMODE");
                                if ((null != transmode)
                                        && (transmode.toString()
                                            .equals("31P5GBAUD_100G_O"))) {
                                    extraForTRM = extraForTRM + "_" + "OTUC1";
                                }
                                else if ((null != transmode)
                                        && ((transmode.toString()
                                            .equals("31P5GBAUD_200G_O"))
                                                || (transmode.toString()
                                                    .equals("35GBAUD_200G_O"))
                                                || (transmode.toString()
                                                    .equals("63GBAUD_200G_O")))) {
                                    extraForTRM = extraForTRM + "_" + "OTUC2";
                                }
                            }
                        }
                        else if (equipment.getAttributes()
                            .getPropertyValue("CTYPE")
                            .toString()
                            .contains("QSFP28")) {
                            extraForTRM = extraForTRM + "_" + "QSFP28";
                        }

                    }
                    else {
                        extraForTRM = extraForTRM + "_" + "PSFP";
                        if (equipment.getAttributes()
                            .getPropertyValue("CTYPE")
                            .toString()
                            .contains("SFP+")) {
                            extraForTRM = extraForTRM + "_" + "PLUS";
                            if (equipment.getAttributes()
                                .getPropertyValue("PROVPEC")
                                .toString()
                                .equals("160-9201-900")) {
                                extraForTRM = extraForTRM + "_" + "160-9201-900";
                            }
                        }
                        // Example: an ETTP child on a PSFP plug with PEC NTTP61CA and an SFP+
                        // CTYPE gives "CLIENT_TYPE4_PSFP_PLUS_ELECTRICAL".
                        if (("ETTP".equals(eFacilityType.toString()))
                                && ((null != eqpPEC)
                                        && (("NTTP61CA".equals(eqpPEC))
                                                || ("NTTP61AA".equals(eqpPEC))))) {
                            extraForTRM = extraForTRM + "_" + "ELECTRICAL";
                        }
                        
                    }
                }
                if ("TYPE7".equals(EquipmentAndFacilityUtil.getType(
                        eqpFacModel.getCarrierEquipment(equipment.getId())))) {

                    if (equipment.getAID().toString().contains("PCFP2")) {
                        extraForTRM = extraForTRM + "_" + "PCFP2";
                        if ((equipment.getAttributes()
                            .getPropertyValue("CTYPE")
                            .toString()
                            .contains("DCO"))
                                && (!typeOfCard.toString().equals("TYPE7"))) {
                            extraForTRM = extraForTRM + "_" + "DCO";
                            Object transmode = facilities[0].getAttributes()
                                .getPropertyValue("TRANSMODE");
                            if ((null != transmode)
                                    && ((transmode.toString()
                                        .equals("28GBAUD_100G"))
                                            || (transmode.toString()
                                                .equals("32GBAUD_100G")))) {
                                extraForTRM = extraForTRM + "_" + "OTU4";
                            }
                            else if ((null != transmode)
                                    && (transmode.toString()
                                        .equals("32GBAUD_200G"))) {
                                extraForTRM = extraForTRM + "_" + "OTUC2";
                            }
                        }
                        else if (equipment.getAttributes()
                            .getPropertyValue("CTYPE")
                            .toString()
                            .contains("ACO")) {
                            extraForTRM = extraForTRM + "_" + "ACO";
                        }
                        if (typeOfCard.toString().equals("TYPE7")) {
                            extraForTRM = extraForTRM + "_" + "PH3";
                            Object transmode = facilities[0].getAttributes()
                                .getPropertyValue("TRANSMODE");
                            if ((null != transmode)
                                    && (transmode.toString()
                                        .equals("31P5GBAUD_100G_O"))) {
                                extraForTRM = extraForTRM + "_" + "OTUC1";
                            }
                            else if ((null != transmode)
                                    && ((transmode.toString()
                                        .equals("31P5GBAUD_200G_O"))
                                            || (transmode.toString()
                                                .equals("35GBAUD_200G_O"))
                                            || (transmode.toString()
                                                .equals("63GBAUD_200G_O")))) {
                                extraForTRM = extraForTRM + "_" + "OTUC2";
                            }
                        }
                    }
                    else if (("ETTP".equals(eFacilityType.toString()))
                            && (equipment.getAttributes()
                                .getPropertyValue("CTYPE")
                                .toString()
                                .contains("QSFP28"))) {
                        // QSFP28 is tested before the generic "QSFP" branch and only for ETTP
                        // children; other facility types on a QSFP28 fall through to "_QSFP".
                        extraForTRM = extraForTRM + "_" + "QSFP28";
                    }
                    else if (equipment.getAttributes()
                        .getPropertyValue("CTYPE")
                        .toString()
                        .contains("QSFP")) {

                        extraForTRM = extraForTRM + "_" + "QSFP";
                        if (typeOfCard.toString().equals("TYPE7")) {
                            extraForTRM = extraForTRM + "_" + "PH3";
                            Object transmode = facilities[0].getAttributes()
                                .getPropertyValue("TRANSMODE");
                            if ((null != transmode)
                                    && (transmode.toString()
                                        .equals("31P5GBAUD_100G_O"))) {
                                extraForTRM = extraForTRM + "_" + "OTUC1";
                            }
                            else if ((null != transmode)
                                    && (transmode.toString()
                                        .equals("31P5GBAUD_200G_O"))) {
                                extraForTRM = extraForTRM + "_" + "OTUC2";
                            }
                        }
                    }
                }
            }
        }
        else if (EquipmentAndFacilityUtil.isiOPSPec(
                EquipmentAndFacilityUtil.getEquipmentPEC(equipment))) {
            // Same iOPS choice as getExtraValue, written as its complement: two or more PTPs, or
            // an existing 1P2, gives "1P2".
            List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils()
                .getSelectedFacs();
            if (selectedFacs.size() == 1) {
                FacilityI facilityI = selectedFacs.get(0);
                extraForTRM = facilityI.getId().getTL1Port();
            }
            else {
                FacilityI[] allFacilities = equipment.getFacilities();
                int countForIOPS = 0;
                FacilityI iOPS1P2 = null;
                for (FacilityI facI : allFacilities) {
                    if ((facI.getRate() != null)
                            && (facI.getRate().toString().equals("PTP"))) {
                        countForIOPS = countForIOPS + 1;
                        if ((facI.getId().getTL1Port().trim().length() > 1)
                                && (facI.getId().getTL1Port().contains("1P2"))) {
                            iOPS1P2 = facI;
                        }
                    }
                }
                if ((countForIOPS >= 2) || (iOPS1P2 != null)) {
                    extraForTRM = "1P2";
                }
                else {
                    extraForTRM = "1P1";
                }
            }
        }
        else {
            extraForTRM = "LINE_" + EquipmentAndFacilityUtil.getType(equipment);
        }
        return extraForTRM;

    }

    @Override
    public String getExtraToFetchParams() {

        // Parameter lookups for this controller use the same qualifier that getExtraValue builds
        // for add-child components.
        return getExtraValue();

    }

    private boolean isRegenFacility() {
        FacilityI[] facilities = equipment.getFacilities(this.rate);
        // A facility of the current rate that has any ROLE attribute marks the equipment as part
        // of a regen setup.
        for (FacilityI fac : facilities) {
            if (fac.getAttributes().getPropertyValue("ROLE") != null) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void handleOtherDependencies(AddChildPanel aPanel, FacilityI parentFacility) {
        // The panel is stored in pPanel for populateRateCombo and
        // handleTxFecFrmtComboItemSelection, which run later and have no panel argument.
        pPanel = aPanel;
        JComboBox oduRateCombo = aPanel.getOduRateCombo();
        Object selOduRate = oduRateCombo.getSelectedItem();
        // Ports in this list support 16G Fibre Channel, which here means a CBRTTP child is offered
        // only the FC14025 rate.
        List<Integer> FC16GsupportedList = aPanel.getFC16GsupportedList();
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        FacilityRateI selectedFacilityType = aPanel.getSelectedFacilityRate(equipment);
        String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
        int port = equipment.getId().getPort();
        // The parent facility's subport decides which QSFP+ ODU rates are removed further down.
        int subPort = parentFacility.getId().getSubPort();
        Object transmode = null;
        if (null != parentFacility) {
            transmode = parentFacility.getAttributes().getPropertyValue("TRANSMODE");
        }
        String plugType = EquipmentAndFacilityUtil.getType(equipment);
        // TYPE2 carriers with a CBRTTP child narrow the ODU rate, FEC and protocol choices.
        if ("TYPE2".equals(curEqpProvPecType) && "CBRTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {

            if (FC16GsupportedList.contains(equipment.getId().getPort())) {
                // The previous selection is kept if it is still offered; otherwise FC14025 is
                // selected.
                oduRateCombo.removeAllItems();
                oduRateCombo.addItem(AddChildModel.ODU_RATE.FC14025.toString());
                if (selOduRate != null) {
                    oduRateCombo.setSelectedItem(selOduRate);
                } else {
                    oduRateCombo.setSelectedItem(AddChildModel.ODU_RATE.FC14025.toString());
                }
            }

            Map<String, JComponent> componentValues = aPanel.getExtraComponents();
            JComboBox FecFormatCombo = (JComboBox) componentValues.get("FECFRMT");
            JComboBox protocolCombo = (JComboBox) componentValues.get("PROTOCOL");

            JComboBox anCombo = (JComboBox) componentValues.get("AN");

            // FEC and protocol domains are keyed by the ODU rate text. At rate "14025", FEC and
            // auto-negotiation are locked; any other rate unlocks them.
            if (oduRateCombo.getSelectedItem().toString().equals("14025")) {
                eqpFacModel.getEFPUtils().refreshComponent(FecFormatCombo, "FECFRMT",
                        carrierEqp, aPanel.getSelectedFacilityRate(equipment), oduRateCombo
                                .getSelectedItem().toString());
                eqpFacModel.getEFPUtils().refreshComponent(protocolCombo, "PROTOCOL",
                        carrierEqp, aPanel.getSelectedFacilityRate(equipment), oduRateCombo
                                .getSelectedItem().toString());
                FecFormatCombo.setEnabled(false);
                if (null != anCombo) {
                    anCombo.setEnabled(false);
                }

            } else {
                FecFormatCombo.setEnabled(true);
                if (null != anCombo) {
                    anCombo.setEnabled(true);
                }
                eqpFacModel.getEFPUtils().refreshComponent(FecFormatCombo, "FECFRMT",
                        carrierEqp, aPanel.getSelectedFacilityRate(equipment), oduRateCombo
                                .getSelectedItem().toString());
                eqpFacModel.getEFPUtils().refreshComponent(protocolCombo, "PROTOCOL",
                        carrierEqp, aPanel.getSelectedFacilityRate(equipment), oduRateCombo
                                .getSelectedItem().toString());
            }

        }
        // OTUTTP children in a regen hierarchy cannot choose their number of tributary slots.
        if ("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey()) && isRegenHiearchy()
                && null != aPanel.getExtraComponents()) {
            JComboBox numtsComboBox = (JComboBox) aPanel.getExtraComponents().get("NUMTS");
            if (null != numtsComboBox) {
                numtsComboBox.setEnabled(false);

            }

        }

        if ("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            JComboBox fecFormtComboBox = (JComboBox) aPanel.getExtraComponents().get("FECFRMT");
            if (fecFormtComboBox != null) {
                // AOC/DAC plugs at ETH100G or ETH400G cannot turn FEC off, so "OFF" is removed.
                if (equipment.getType().isPluggable() && selOduRate != null
                        && (selOduRate.toString().equals("ETH100G") || selOduRate.toString().equals(
                                "ETH400G")) && eqpFacModel.getEFPUtils().isAocDacPlug(equipment)) {

                    fecFormtComboBox.removeItem(new Constant("OFF"));
                }

                // PQSFP plugs of type TYPE5 or TYPE6 use the FEC domain keyed "FR".
                if (equipment.getAID().toString().contains("PQSFP")
                        && ("TYPE5".equals(EquipmentAndFacilityUtil.getType(equipment)) || "TYPE6"
                                .equals(EquipmentAndFacilityUtil.getType(equipment)))) {
                    eqpFacModel.getEFPUtils().refreshComponent(fecFormtComboBox, "FECFRMT",
                            carrierEqp, aPanel.getSelectedFacilityRate(equipment), "FR");
                }

            }
        }

        // On TYPE4/TYPE7 carriers each child type re-keys its extra fields by "<ODU rate>_<carrier
        // type>", for example "ETH10G_TYPE4".
        if ("TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType)) {
            if ("ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {

                String extra = aPanel.getOduRate() + "_" + curEqpProvPecType;
                JComboBox mappingCombo = (JComboBox) aPanel.getExtraComponents().get("MAPPING");
                eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING",
                        carrierEqp, aPanel.getSelectedFacilityRate(equipment), extra);
                // A field is unlocked only when its refreshed domain offers more than one choice.
                if (null != mappingCombo && mappingCombo.getItemCount() > 1) {
                    mappingCombo.setEnabled(true);
                    // At ETH1G on a plug, GFPSTD is replaced by an entry with a longer display
                    // text; it is removed and added back, so it moves to the end of the list.
                    if (equipment.getType().isPluggable() && null != selOduRate
                            && selOduRate.toString().equals("ETH1G")) {
                        mappingCombo.removeItem(new Constant("GFPSTD"));
                        mappingCombo.addItem(new Constant("GFPSTD",
                                "GFPSTD (Standard MAC Transparent)"));
                    }
                }

                JComboBox condTypeCombo = (JComboBox) aPanel.getExtraComponents().get("CONDTYPE");
                eqpFacModel.getEFPUtils().refreshComponent(condTypeCombo, "CONDTYPE",
                        carrierEqp, aPanel.getSelectedFacilityRate(equipment), extra);

                if (null != condTypeCombo && condTypeCombo.getItemCount() > 1) {
                    condTypeCombo.setEnabled(true);
                }

                JComboBox holdoffCombo = (JComboBox) aPanel.getExtraComponents().get("HOLDOFF");
                eqpFacModel.getEFPUtils().refreshComponent(holdoffCombo, "HOLDOFF", carrierEqp,
                        aPanel.getSelectedFacilityRate(equipment), extra);

                // TYPE7 plugs also take their FEC domain from the plug PEC: 160-9431-900,
                // 160-9433-900 or any PEC containing "160-9460". Other PECs keep the domain
                // refreshed earlier.
                if ("TYPE7".equals(curEqpProvPecType)) {
                    if (equipment.getType().isPluggable() && null != selOduRate) {

                        // Fec logic

                        JComboBox fecFormtComboBox = (JComboBox) aPanel.getExtraComponents().get(
                                "FECFRMT");
                        if (fecFormtComboBox != null) {
                            if (EquipmentAndFacilityUtil.getEquipmentPEC(equipment).equals(
                                    "160-9431-900")) {
                                eqpFacModel.getEFPUtils().refreshComponent(fecFormtComboBox,
                                        "FECFRMT", carrierEqp,
                                        aPanel.getSelectedFacilityRate(equipment), "160-9431-900");
                            } else if (EquipmentAndFacilityUtil.getEquipmentPEC(equipment)
                                    .equals("160-9433-900")) {
                                eqpFacModel.getEFPUtils().refreshComponent(fecFormtComboBox,
                                        "FECFRMT", carrierEqp,
                                        aPanel.getSelectedFacilityRate(equipment), "160-9433-900");
                            } else if (EquipmentAndFacilityUtil.getEquipmentPEC(equipment).contains(
                                    "160-9460")) {
                                eqpFacModel.getEFPUtils().refreshComponent(fecFormtComboBox,
                                        "FECFRMT", carrierEqp,
                                        aPanel.getSelectedFacilityRate(equipment), "160-9460");
                            }
                            String fecDefaultState = EFPUtils.getFECDefaultState(equipment,
                                    aPanel.getOduRate());
                            // A default FEC state of "ON" is shown as RS10. A null default selects
                            // a Constant with a null key, which a non-editable combo leaves
                            // unselected unless the list holds such an item.
                            if (fecDefaultState != null && "ON".equals(fecDefaultState))
                                fecDefaultState = "RS10";
                            fecFormtComboBox.setSelectedItem(new Constant(fecDefaultState));
                        }

                        // The panel's ODU rate listener is detached while items are removed,
                        // because removing the selected item changes the selection and fires
                        // action events.
                        oduRateCombo.removeActionListener(aPanel.getOduRateActionLister());
                        if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                                .contains("QSFP+")) {
                            // QSFP+ subport 0 drops the 100G and 10G Ethernet rates, leaving the
                            // 40G ones; other subports drop 100G and 40G, leaving 10G. Plugs that
                            // are not QSFP+ drop the 40G and 10G rates.
                            if (subPort == 0) {
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH100G);
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH100GFLEX);
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH10G);
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH10GFLEX);

                            } else {
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH100G);
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH100GFLEX);
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH40G);
                                oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH40GFLEX);
                            }
                        } else {
                            oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH40G);
                            oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH40GFLEX);
                            oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH10G);
                            oduRateCombo.removeItem(AddChildModel.ODU_RATE.ETH10GFLEX);

                        }
                        oduRateCombo.addActionListener(aPanel.getOduRateActionLister());
                        // Mapping is then refreshed again keyed by the ODU rate alone, which
                        // replaces the carrier-keyed domain set above.
                        extra = aPanel.getOduRate();
                        eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING",
                                carrierEqp, aPanel.getSelectedFacilityRate(equipment), extra);
                        // The three FLEX rates replace GFPSTD with a relabelled GFPSTD/OPUFlex
                        // entry.
                        if (null != mappingCombo && mappingCombo.getItemCount() > 0) {
                            if (equipment.getType().isPluggable() && null != selOduRate
                                    && (selOduRate.toString().equals("ETH100GFLEX")
                                            || selOduRate.toString().equals("ETH10GFLEX") || selOduRate
                                            .toString().equals("ETH40GFLEX"))) {
                                mappingCombo.removeItem(new Constant("GFPSTD"));
                                mappingCombo.addItem(new Constant("GFPSTD",
                                        "GFPSTD/OPUFlex (Standard MAC Transparent)"));
                            }
                        }
                    }
                }

            } else if ("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
                // OTUTTP children re-key HOLDOFF and PREFECSDTHLEV; a CFP2 CTYPE uses "<carrier
                // type>_CFP2" for the threshold.
                String extra = aPanel.getOduRate() + "_" + curEqpProvPecType;
                Object holdoff = aPanel.getExtraComponents().get("HOLDOFF");
                Object prefecSdthlev = aPanel.getExtraComponents().get("PREFECSDTHLEV");
                if (null != holdoff && holdoff instanceof JComboBox) {
                    JComboBox holdoffCombo = (JComboBox) holdoff;
                    eqpFacModel.getEFPUtils().refreshComponent(holdoffCombo, "HOLDOFF",
                            carrierEqp, aPanel.getSelectedFacilityRate(equipment), extra);
                }
                if (null != prefecSdthlev && prefecSdthlev instanceof JMarginTextField) {
                    JMarginTextField prefecSdthlevComponent = ((JMarginTextField) prefecSdthlev);
                    Object eqpType = equipment.getAttributes().getPropertyValue("CTYPE");
                    if (null != eqpType) {
                        if (eqpType.toString().contains("CFP2")) {
                            String specific = curEqpProvPecType + "_" + "CFP2";
                            eqpFacModel.getEFPUtils().refreshComponent(prefecSdthlevComponent,
                                    "PREFECSDTHLEV", carrierEqp,
                                    aPanel.getSelectedFacilityRate(equipment), specific);

                        } else {
                            eqpFacModel.getEFPUtils().refreshComponent(prefecSdthlevComponent,
                                    "PREFECSDTHLEV", carrierEqp,
                                    aPanel.getSelectedFacilityRate(equipment), curEqpProvPecType);
                        }
                    }
                }
                // "QSFP+" contains "SFP+", so QSFP+ plugs also take this branch. The TXFECFRMT
                // domain uses "<carrier type>_SFP+", and the item listener keeps the pre-FEC
                // thresholds in step with the chosen FEC.
                if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                        .contains("SFP+")) {
                    Object txfecFrmt = aPanel.getExtraComponents().get("TXFECFRMT");
                    if (null != txfecFrmt && txfecFrmt instanceof JComboBox) {
                        JComboBox txfecFrmtCombo = (JComboBox) txfecFrmt;
                        txfecFrmtCombo.addItemListener(txFecFrmtComboItemLister);
                        String specific = curEqpProvPecType + "_" + "SFP+";
                        eqpFacModel.getEFPUtils().refreshComponent(txfecFrmtCombo, "TXFECFRMT",
                                carrierEqp, aPanel.getSelectedFacilityRate(equipment), specific);
                    }

                }
                if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                        .contains("CFP2")) {
                    Object txfecFrmt = aPanel.getExtraComponents().get("TXFECFRMT");
                    if (null != txfecFrmt && txfecFrmt instanceof JComboBox) {
                        JComboBox txfecFrmtCombo = (JComboBox) txfecFrmt;
                        txfecFrmtCombo.addItemListener(txFecFrmtComboItemLister);
                        // CFP2 plugs refresh PREFECSDTHLEV with "<carrier type>_CFP2_RS8",
                        // replacing the domain set a few lines above, but only when a TXFECFRMT
                        // combo exists.
                        String specific = curEqpProvPecType + "_" + "CFP2" + "_" + "RS8";
                        if (null != prefecSdthlev && prefecSdthlev instanceof JMarginTextField) {
                            JMarginTextField prefecSdthlevComponent = ((JMarginTextField) prefecSdthlev);
                            eqpFacModel.getEFPUtils().refreshComponent(prefecSdthlevComponent,
                                    "PREFECSDTHLEV", carrierEqp,
                                    aPanel.getSelectedFacilityRate(equipment), specific);
                        }
                    }
                }

                if ("TYPE7".equals(curEqpProvPecType)) {
                    // The listener is detached again while TYPE7 removes ODU rates, so no
                    // selection event fires during the edit.
                    oduRateCombo.removeActionListener(aPanel.getOduRateActionLister());
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP28")) {
                        // On a TYPE7 carrier a QSFP28 on port 1 or 5 offers only OTU4. A QSFP+ on
                        // subport 0 loses OTU2 and OTU2e, and on any other subport it loses OTU3.
                        if (port == 1 || port == 5) {
                            oduRateCombo.removeAllItems();
                            oduRateCombo.addItem(AddChildModel.ODU_RATE.OTU4);
                        }
                    }
                    if (equipment.getAttributes().getPropertyValue("CTYPE").toString()
                            .contains("QSFP+")) {
                        if (subPort == 0) {
                            oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTU2);
                            oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTU2e);
                        } else {
                            oduRateCombo.removeItem(AddChildModel.ODU_RATE.OTU3);
                        }
                    }
                    oduRateCombo.addActionListener(aPanel.getOduRateActionLister());
                }

                // TYPE7 plugs key NUMTS by the transmode's rate and the selected ODU rate.
                if (null != plugType && "TYPE7".equals(plugType) && null != transmode) {
                    String transmodeRate = null;
                    // the rate is the middle part of the transmode value
                    String[] arrOftransmode = transmode.toString().split("_", 3);
                    // Example: "31P5GBAUD_200G_O" gives "200G", so NUMTS is refreshed with
                    // "200G_<ODU rate>". A two-part transmode yields no rate and skips the
                    // refresh.
                    if (arrOftransmode.length > 2) {
                        transmodeRate = arrOftransmode[1];
                    }
                    JComboBox numTsCombo = (JComboBox) aPanel.getExtraComponents().get("NUMTS");
                    String specific = transmodeRate + "_" + selOduRate;
                    if (null != numTsCombo && null != transmodeRate) {
                        eqpFacModel.getEFPUtils().refreshComponent(numTsCombo, "NUMTS",
                                carrierEqp, aPanel.getSelectedFacilityRate(equipment), specific);
                        if (numTsCombo.getItemCount() > 1) {
                            numTsCombo.setEnabled(true);
                        }
                    }
                }

            } else if ("STTP".equalsIgnoreCase(selectedFacilityType.getKey())) {

                // STTP mapping is enabled only when more than one choice remains, and locked
                // otherwise.
                String extra = aPanel.getOduRate() + "_" + curEqpProvPecType;
                JComboBox mappingCombo = (JComboBox) aPanel.getExtraComponents().get("MAPPING");
                eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING",
                        carrierEqp, aPanel.getSelectedFacilityRate(equipment), extra);
                if (null != mappingCombo && mappingCombo.getItemCount() > 1) {
                    mappingCombo.setEnabled(true);
                } else {
                    mappingCombo.setEnabled(false);
                }

            }
            // After the TYPE4/TYPE7 edits, the ODU rate list is narrowed again to what the plug
            // supports for the selected child type.
            if (null != aPanel) {
                populateRateCombo();
            }
        }
        // TYPE5 carriers key ETTP mapping by the carrier type and FEC by the selected ODU rate
        // text.
        if ("TYPE5".equals(curEqpProvPecType)
                && "ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            JComboBox mappingCombo = (JComboBox) aPanel.getExtraComponents().get("MAPPING");
            eqpFacModel.getEFPUtils().refreshComponent(mappingCombo, "MAPPING", carrierEqp,
                    aPanel.getSelectedFacilityRate(equipment), curEqpProvPecType);
            JComboBox fecFrmt = (JComboBox) aPanel.getExtraComponents().get("FECFRMT");
            eqpFacModel.getEFPUtils().refreshComponent(fecFrmt, "FECFRMT", carrierEqp,
                    aPanel.getSelectedFacilityRate(equipment), oduRateCombo.getSelectedItem()
                            .toString());
        }
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        // NTK538CR, NTK538CS and NTK538CT cards take their OTUTTP rate list from the parent's
        // transmode and member count.
        if (null != eqpPec
                && (("NTK538CR".equals(eqpPec) || "NTK538CS".equals(eqpPec) || "NTK538CT"
                        .equals(eqpPec)))
                && "OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey()) && null != transmode) {

            handleRateForCX(aPanel, parentFacility);
        }

        if (equipment != null && "ETTP".equalsIgnoreCase(selectedFacilityType.getKey())) {
            Constant defaultValue = null;
            Object curEqpProvPec = equipment.getAttributes().getPropertyValue("PROVPEC");
            if (curEqpProvPec != null) {
                // This runs last, so RS10 wins over any FEC default chosen above for ETTP on a
                // PQSFP whose PROVPEC contains "XCVR".
                if (equipment.getType().getKey().equalsIgnoreCase("PQSFP")
                        && ((curEqpProvPec.toString()).contains("XCVR"))) {
                    JComboBox fecCombo = (JComboBox) aPanel.getExtraComponents().get("FECFRMT");
                    if (fecCombo != null) {
                        defaultValue = new Constant("RS10");
                        fecCombo.setSelectedItem(defaultValue);
                    }
                }
            }
        }

    }

    /**
     * Compares the attribute's printed text with the expected value, ignoring case. It returns
     * false for a null facility or a missing attribute.
     */
    private boolean hasAttributeValue(FacilityI facilityI, String attributeName,
            String matchingAttributeValue) {
        if (facilityI != null) {
            Object attributeValue = facilityI.getAttributes().getPropertyValue(attributeName);
            if (attributeValue != null && matchingAttributeValue.equalsIgnoreCase(attributeValue.toString())) {
                return true;
            }
        }
        return false;
    }

    private void handleValuesForDZ() {
        // NTK538DZ cards use the "NTK538DZ" transmode domain, reselect the previous transmode, and
        // drop TER1P5 from the reach classes.
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        if ("NTK538DZ".equals(eqpPec)) {
            JComboBox component = (JComboBox) facProvPanel.getObject("TRANSMODE");
            String preSelectedTransmode = getSelectedValue("TRANSMODE");
            eqpFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", equipment,
                    rate, "NTK538DZ");
            // If the previous transmode is not in the new domain, the non-editable combo keeps the
            // selection chosen by the refresh.
            component.setSelectedItem(new Constant(preSelectedTransmode));
            JComboBox reachClassComponent = (JComboBox) facProvPanel
                    .getObject("REACHCLASS");
            if (reachClassComponent != null) {
                reachClassComponent.removeItem(new Constant("TER1P5"));
            }

        }
    }

    private void handleValuesForCX() {
        String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
        // The NTK538CR/CS/CT cards share the "NTK538CX" transmode domain; TRANSMODE and
        // OCHTXDISPPROV must both be on the panel.
        if ("NTK538CR".equals(eqpPec) || "NTK538CS".equals(eqpPec) || "NTK538CT".equals(eqpPec)) {
            JComboBox component = (JComboBox) facProvPanel.getObject("TRANSMODE");
            JMarginTextField ochTxDispProvComponent = (JMarginTextField) facProvPanel
                    .getObject("OCHTXDISPPROV");
            String preSelectedTransmode = getSelectedValue("TRANSMODE");
            // The dispersion text is saved before the refresh and written back afterwards, so the
            // domain change does not lose the provisioned value.
            String preSelectedochTxDispProv = ochTxDispProvComponent.getText().toString();
            eqpFacModel.getEFPUtils().refreshComponent(component, "TRANSMODE", equipment,
                    rate, "NTK538CX");
            component.setSelectedItem(new Constant(preSelectedTransmode));

            eqpFacModel.getEFPUtils().refreshComponent(ochTxDispProvComponent, "OCHTXDISPPROV",
                    equipment, rate,
                    preSelectedTransmode);
            ochTxDispProvComponent.setText(preSelectedochTxDispProv);

        }
    }

    private boolean isITSActiveOnChild(String parentFacility) {
        if (equipment != null && parentFacility != null) {
            // The child key is the parent AID after its first dash, for example "PTP-X" gives "X";
            // an AID without a dash is used whole.
            String aidChild = parentFacility.substring(parentFacility.indexOf("-") + 1);
            FacilityI[] facs = equipment.getFacilities();
            for (FacilityI fac : facs) {
                // Any non-PTP facility whose AID contains the key counts as a child.
                if (fac.getAID().contains(aidChild) && !fac.getAID().contains("PTP")) {
                    Object paramValue = fac.getAttributes().getPropertyValue("SECONDARY_STATE");
                    // A test signal generator or monitor on any child makes this true.
                    if (null != paramValue && (paramValue.toString().contains("TSGEN")
                            || paramValue.toString().contains("TSMON"))) {
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

	    /**
	     * This method checks loopback is running on child or not
	     */
	    private boolean isLoopbackActiveOnChild(String parentFacility) {
			if(null == equipment || null == parentFacility) {
				return false;
			}
			// Same child match as isITSActiveOnChild, limited to ODUCTP facilities.
			String aidChild = parentFacility.substring(parentFacility.indexOf("-") + 1);
			FacilityI[] facs = equipment.getFacilities();
			for (FacilityI fac : facs) {
				if (fac.getAID().contains(aidChild)) {	
					if(fac.getRate().getKey().equalsIgnoreCase("ODUCTP")){
						Object paramValue = fac.getAttributes().getPropertyValue("SECONDARY_STATE");
						// An ODUCTP child whose SECONDARY_STATE text contains "Loopback active"
						// makes this true; that attribute must be present on such a child.
						if (paramValue.toString().indexOf("Loopback active") != -1) {
					 		return true;
						}
					}
				}
			}
			return false;
		}
		
	    @Override
	    public void removeAttributeFromTL1Command(FacilityAddChildDialog addChildDialog,Map<String, ConstantI> parmsMap){
	    	Object paramValue;
	    	// Removes parameters from the add-child command that do not apply to the chosen rate
	    	// or plug. The carrier type selects the rules.
	    	String equipmentType = EquipmentAndFacilityUtil.getType(eqpFacModel
					.getCarrierEquipment(equipment.getId()));
	    	String selectedFacilityType = (addChildDialog.getAddChildPanel().getSelectedFacilityRate(equipment)).getKey();
	    	switch (equipmentType) {
			// TYPE2 has no break, so TYPE2 carriers also run the TYPE4 rules after dropping
			// OTUOHNONTERM for QSFP28 plugs. TYPE7 and other types change nothing.
			case "TYPE2":
				if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
					if (parmsMap.containsKey("OTUOHNONTERM")) {
						parmsMap.remove("OTUOHNONTERM");
					}
				}
			case "TYPE4":
				paramValue = null;
				if (parmsMap.containsKey("RATE")) {
					paramValue = (Object) (parmsMap.get(RATE));
				}
				// OC3, OC12, STM1 and STM4 children are sent without MAPPING.
				List<String> rates = Arrays.asList("OC3", "OC12", "STM1", "STM4");
				if (null != paramValue) {
					if (rates.contains(paramValue.toString()) && parmsMap.containsKey("MAPPING")) {
						parmsMap.remove("MAPPING");
					}
				}

				// An OTUTTP child on an SFP+ plug with TXFECFRMT "OFF" is sent without either
				// pre-FEC threshold. These are the thresholds that
				// handleTxFecFrmtComboItemSelection fixes at 0.00.
				if (selectedFacilityType.equals("OTUTTP") && EquipmentAndFacilityUtil.getPlugType(equipment).equals(VikingEquipmentConstants.PLUG_TYPE.SFP_PLUS)) {
					if (parmsMap.containsKey("TXFECFRMT")) {
							if ("OFF".equals(parmsMap.get("TXFECFRMT").toString())) {
								if (parmsMap.containsKey("PREFECSDTHLEV")) {
										parmsMap.remove("PREFECSDTHLEV");
									}
								if (parmsMap.containsKey("PREFECSFTHLEV")) {
											parmsMap.remove("PREFECSFTHLEV");
										}
								}
					}
				}
				break;
			default:
				break; 
			}
	    }
	    
	    /**
	     * This method populate the facility Rate based on transmode
	     */
	    private void populateRateCombo() {

	    		// Works only on an add-child panel stored by handleOtherDependencies; otherwise
	    		// nothing changes.
	    		if ( pPanel instanceof AddChildPanel ) {
	    			AddChildPanel addChildPanel = ((AddChildPanel) pPanel); 
	    			AddChildModel.FACILITY_TYPE facType =
	    					AddChildModel.FACILITY_TYPE.valueOf(addChildPanel.getFacilityType());
	    			JComboBox oduRateCombo = addChildPanel.getOduRateCombo();
	    			// A null plug type becomes "", so the switch below is never given null.
	    			String type = EquipmentAndFacilityUtil.getType(equipment)== null ? "" : EquipmentAndFacilityUtil.getType(equipment);
	    			Set<AddChildModel.ODU_RATE> oduRates = new HashSet<AddChildModel.ODU_RATE>();
	    			List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
	    			FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
	    			Object transmode = null;
	    			if (null != selectedFacs) {
	    				// The transmode comes from the first selected facility; at least one
	    				// facility must be selected.
	    				transmode = selectedFacs[0].getAttributes().getPropertyValue("TRANSMODE");
	    			}
	    			if (null != type) {
	    				List<AddChildModel.ODU_RATE> suppRates = new ArrayList<AddChildModel.ODU_RATE>();
	    				// The combo's current items are used as the candidate rates; each item
	    				// must be an ODU_RATE for the cast.
	    				int rate_count = oduRateCombo.getItemCount();
	    				AddChildModel.ODU_RATE[] rates = new AddChildModel.ODU_RATE[rate_count];
	    				for (int i = 0; i < rate_count; i++) {
	    					if (null != oduRateCombo.getItemAt(i)) {
	    						rates[i] = (AddChildModel.ODU_RATE) oduRateCombo.getItemAt(i);
	    					}
	    				}
	    				if (null != rates) {
	    					// The plug-supported subset of those candidates is the fallback for
	    					// types without a fixed table and for PSFP-like plugs.
	    					suppRates = eqpFacModel.getEFPUtils().getSupportedFacilityRatesOnPlug(equipment, rates);
	    				}
	    				// PSFP plugs, matched by AID substring, get fixed rates per plug type and
	    				// facility type. For example, a TYPE2 plug gives OTU1 for OTUTTP, ETH1G
	    				// for ETTP and six SONET/SDH rates for STTP.
	    				if (equipment.getAID().toString().contains("PSFP")) {
	    					switch (type) {
	    					case "TYPE1":
								if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OTU2);
		    						oduRates.add(AddChildModel.ODU_RATE.OTU2e);
								} else if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
	    						oduRates.add(AddChildModel.ODU_RATE.ETH10G);
								} else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OC192);
		    						oduRates.add(AddChildModel.ODU_RATE.STM64);
								}
	    						break;
	    					case "TYPE2":
								if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OTU1);
								} else if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
	    						oduRates.add(AddChildModel.ODU_RATE.ETH1G);
								} else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
	    						oduRates.add(AddChildModel.ODU_RATE.OC3);
	    						oduRates.add(AddChildModel.ODU_RATE.OC12);
	    						oduRates.add(AddChildModel.ODU_RATE.OC48);
	    						oduRates.add(AddChildModel.ODU_RATE.STM1);
	    						oduRates.add(AddChildModel.ODU_RATE.STM4);
	    						oduRates.add(AddChildModel.ODU_RATE.STM16);
								}
	    						break;
	    					case "TYPE3":
								if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OTU1);
								} else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OC3);
		    						oduRates.add(AddChildModel.ODU_RATE.OC12);
		    						oduRates.add(AddChildModel.ODU_RATE.STM1);
		    						oduRates.add(AddChildModel.ODU_RATE.STM4);
								}
	    						break;
	    					case "TYPE4":
								if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OTU1);
								} else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OC3);
		    						oduRates.add(AddChildModel.ODU_RATE.OC12);
		    						oduRates.add(AddChildModel.ODU_RATE.STM1);
		    						oduRates.add(AddChildModel.ODU_RATE.STM4);
								}
	    						break;
	    					case "TYPE5":
								if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.ETH1G);
								}
	    						break;
	    					case "TYPE6":
								if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.ETH1G);
								}
	    						break;
							case "TYPE7":
								if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OTU2);
		    						oduRates.add(AddChildModel.ODU_RATE.OTU2e);
								} else if (facType == AddChildModel.FACILITY_TYPE.ETTP) {
	    						oduRates.add(AddChildModel.ODU_RATE.ETH10G);
								} else if (facType == AddChildModel.FACILITY_TYPE.STTP) {
		    						oduRates.add(AddChildModel.ODU_RATE.OC192);
		    						oduRates.add(AddChildModel.ODU_RATE.STM64);
								}
							break;
							default:
	    						suppRates.forEach(oduRate1 -> oduRates.add(oduRate1));
	    						break;
	    					}

}
else if (equipment.getAID().toString().contains("PCFP2")) {
    // PCFP2 plugs offer only OTUTTP rates: OTU4, plus OTUC2 on TYPE3. TYPE7 offers OTUC1 and OTUC2
    // when the transmode contains "100G", else OTUC2 alone.
    switch (type) {
    case "TYPE1":
		if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
    		oduRates.add(AddChildModel.ODU_RATE.OTU4);
		}
    	break;
    case "TYPE2":
		if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
    		oduRates.add(AddChildModel.ODU_RATE.OTU4);
		}
   	break;
    case "TYPE3":
		if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
    		oduRates.add(AddChildModel.ODU_RATE.OTU4);
    		oduRates.add(AddChildModel.ODU_RATE.OTUC2);
		}
    	break;
    case "TYPE7":
		if (facType == AddChildModel.FACILITY_TYPE.OTUTTP) {
			if (null != transmode && transmode.toString().contains("100G")) {
        		oduRates.add(AddChildModel.ODU_RATE.OTUC1);
        		oduRates.add(AddChildModel.ODU_RATE.OTUC2);
			} else {
        		oduRates.add(AddChildModel.ODU_RATE.OTUC2);
			}
		}
    	break;
		default:
			suppRates.forEach(oduRate1 -> oduRates.add(oduRate1));
			break;
    	}
    }
				else if (TRMCardController.isLikePSFP(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())), equipment.getType().toString())) {
    					// PSFP-like plugs on other AIDs take the plug-supported subset unchanged.
    					Iterator itr = suppRates.iterator();
    					while (itr.hasNext()) {
    					AddChildModel.ODU_RATE oduRate = (AddChildModel.ODU_RATE) itr.next();
    					oduRates.add(oduRate);
    					}
    					}
	    			}
	    			if (null != oduRateCombo) {
	    				// An empty result leaves the combo as it was, so an unknown plug keeps its
	    				// previous rates.
	    				if (oduRates.size() > 0) {
	    					Object currentRate = oduRateCombo.getSelectedItem();
	    					// The rates come from a HashSet, so the combo follows hash order
	    					// rather than the table order above.
	    					oduRateCombo.setModel(new DefaultComboBoxModel<AddChildModel.ODU_RATE>(oduRates.toArray(new AddChildModel.ODU_RATE[oduRates.size()])));

	    					// The previous rate is reselected; if it is no longer offered, the
	    					// non-editable combo keeps the new model's first item.
	    					if (currentRate != null) {
	    						oduRateCombo.setSelectedItem(currentRate);
	    					} else {
	    						oduRateCombo.setSelectedIndex(0);
	    					}
	    				}

	    			}

	    		}
	    	}

	    /**
		 * Determines the facility types that can be created on the plug
		 *
		 * @return the supported facility type for the card or plug type
		 *
		 */
    	private FACILITY_TYPE[] createSupportedFacilityTypeForType4() {

    		// Starts from whichever of OTUTTP, ETTP and STTP the plug supports.
    		FACILITY_TYPE[] types = new FACILITY_TYPE[0];
    		String type = EquipmentAndFacilityUtil.getType(equipment) == null ? "" : EquipmentAndFacilityUtil
    				.getType(equipment);
    		if (null != equipment) {
					types = eqpFacModel.getEFPUtils().getSupportedFacilityTypesOnPlug(
							equipment,
							new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP,
									FACILITY_TYPE.ETTP, FACILITY_TYPE.STTP });
    		}

    		// PCFP2 plugs and QSFP28 CTYPEs allow only OTUTTP children.
    		if (equipment.getAID().toString().contains("PCFP2") || equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")) {
    			types = new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP };
    		}
    		// A null answer from the plug lookup means all three types are offered.
    		if (types == null) {
    			types = new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP, FACILITY_TYPE.STTP };
    		}

    		return types;
    	}

		/**
		 * Supported child types on a TYPE7 carrier, chosen by QSFP+ PROVPEC and the parent's
		 * subport. Ports 11 and 12 are limited to OTUTTP.
		 */
		private FACILITY_TYPE[] createSupportedFacilityTypeForType7() {
			FACILITY_TYPE[] types = new FACILITY_TYPE[0];
			int port = equipment.getId().getPort();
			List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
			FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
			String plugPec=equipment.getAttributes().getPropertyValue("PROVPEC").toString();
							// currentFac is updated only for a single selection; otherwise the
							// subport below comes from the facility kept from an earlier call.
							if (selectedFacs.length == 1) {
						   		currentFac =selectedFacs[0];
					   }
			int subPort = currentFac.getId().getSubPort();
			if (null != equipment) {
					types = eqpFacModel.getEFPUtils().getSupportedFacilityTypesOnPlug(
							equipment,
							new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP,
									FACILITY_TYPE.ETTP, FACILITY_TYPE.STTP });
			}
			// The PEC checks are separate ifs, so a later match replaces an earlier one.
			if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP+")) {

				// 160-9501/9503/9504/9505-900 allow only ETTP.
				if(plugPec.contains("160-9501-900") || plugPec.contains("160-9503-900") || plugPec.contains("160-9504-900") || plugPec.contains("160-9505-900") ){
	    			types = new FACILITY_TYPE[] { FACILITY_TYPE.ETTP };
				}
				// 160-9502-900 allows ETTP and OTUTTP on subport 0 and ETTP on other subports.
				if(plugPec.contains("160-9502-900")){
					if(subPort==0){
		    			types = new FACILITY_TYPE[] { FACILITY_TYPE.ETTP,FACILITY_TYPE.OTUTTP };
					}else{
		    			types = new FACILITY_TYPE[] { FACILITY_TYPE.ETTP };
					}
				}
				// 160-9507-900 allows ETTP and OTUTTP on subport 0 and nothing on other subports.
				if(plugPec.contains("160-9507-900")){
					if(subPort==0){
		    			types = new FACILITY_TYPE[] { FACILITY_TYPE.ETTP,FACILITY_TYPE.OTUTTP };
					}else{
		    			types = new FACILITY_TYPE[0];
					}
				}
				// 160-9506-900 and 160-9508-900 allow only ETTP on subport 0 and all three types
				// on other subports.
				if(plugPec.contains("160-9506-900") || plugPec.contains("160-9508-900") ){
					if(subPort==0){
		    			types = new FACILITY_TYPE[] { FACILITY_TYPE.ETTP };
					}else{
		    			types = new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP,FACILITY_TYPE.ETTP,FACILITY_TYPE.STTP };
					}
				}
			}
    		if (types == null) {
    			types = new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP, FACILITY_TYPE.ETTP, FACILITY_TYPE.STTP };
    		}
    		// Ports 11 and 12 override every PEC rule with OTUTTP alone.
    		if (port == 11 || port == 12) {
    			types = new FACILITY_TYPE[] { FACILITY_TYPE.OTUTTP };
    		}

    		return types;
		}

	    /**
	     * This method handles the components that depend on TRANSMODE, like Fec and linkoptmode
	     */
	    protected void handleComponentForTransmode() {
				// Only TYPE4/TYPE7 carriers are affected. The first part re-keys FEC and link opt
				// mode from the transmode; the second runs the placeholder handshake that makes
				// transmode and link opt mode be chosen together.
				if (null != facProvPanel) {
					EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
					String eqpType = null;
					if (null != carrierEqp) {
						eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
					}
					List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
					FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
					Object LinkOptModeValue = null;
					Object FecFrmtValue = null;
					String plugType = EquipmentAndFacilityUtil.getType(equipment);

					if (null != eqpType && ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType))) {

						String transmode = getSelectedValue("TRANSMODE");
						Component componentPreFecSdthLev = facProvPanel.getObject("PREFECSDTHLEV");
						Component componentFecFrmt = facProvPanel.getObject("FECFRMT");
						Component componentPreFecSfthLev = facProvPanel.getObject("PREFECSFTHLEV");
						Component LinkOptModeComponent = facProvPanel.getObject("LINKOPTMODE");
						JComboBox linkoptmodeCombo=(JComboBox) LinkOptModeComponent;

						Component ochTxModeComponent = facProvPanel.getObject("OCHTXMODE");
						Component ochTxDispProvComponent = facProvPanel.getObject("OCHTXDISPPROV");
						Component pathDispProvComponent = facProvPanel.getObject("PATHDISPPROV");

						// On these carriers OCHTXMODE and both dispersion fields are always
						// locked, if all three are present.
						if (null != ochTxModeComponent && null != ochTxDispProvComponent && null != pathDispProvComponent) {
							ochTxModeComponent.setEnabled(false);
							ochTxDispProvComponent.setEnabled(false);
							pathDispProvComponent.setEnabled(false);
						}

						if (null != selectedFacs) {
								LinkOptModeValue = selectedFacs[0].getAttributes().getPropertyValue("LINKOPTMODE");
								FecFrmtValue = selectedFacs[0].getAttributes().getPropertyValue("FECFRMT");
						}
						// FEC format and both pre-FEC thresholds are editable only for
						// 32GBAUD_200G or on a TYPE7 plug.
						if (componentPreFecSdthLev != null && componentPreFecSfthLev != null && componentFecFrmt != null) {

							if (("32GBAUD_200G".equals(transmode)) ||"TYPE7".equals(plugType)) {
								componentFecFrmt.setEnabled(true);
								componentPreFecSdthLev.setEnabled(true);
								componentPreFecSfthLev.setEnabled(true);
							} else {
								componentFecFrmt.setEnabled(false);
								componentPreFecSdthLev.setEnabled(false);
								componentPreFecSfthLev.setEnabled(false);
							}
						}

						// Listeners are stripped before the link opt mode list is re-keyed by
						// transmode, so the refresh and the reselection of the stored value fire
						// nothing.
						if (null != LinkOptModeComponent && null != LinkOptModeValue && null != transmode) {
							 ActionListener[] linkOptModeListeners = linkoptmodeCombo.getActionListeners();
							 for(ActionListener listener : linkOptModeListeners) {
								 linkoptmodeCombo.removeActionListener(listener);
							 }

							eqpFacModel.getEFPUtils().refreshComponent((JComboBox) LinkOptModeComponent,
								"LINKOPTMODE", carrierEqp,
								(eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), transmode);
							linkoptmodeCombo.setSelectedItem(LinkOptModeValue);
						}

					if (null != plugType) {
						// A TYPE7 plug's FEC domain is keyed "TYPE7", or "TYPE7_35GBAUD_200G_O"
						// for that transmode. The stored FEC is reselected afterwards when
						// present.
						if(plugType.toString().equals("TYPE7") && null!=componentFecFrmt){
							String extra=plugType.toString();
							if(transmode.equals("35GBAUD_200G_O")){
								extra= extra+"_"+transmode;
							}
							eqpFacModel.getEFPUtils().refreshComponent((JComboBox) componentFecFrmt,
								"FECFRMT", carrierEqp,
								(eqpFacModel.getEFPUtils().getSelectedFacs().get(0)).getRate(), extra);
							if (null != FecFrmtValue) {
								((JComboBox) componentFecFrmt).setSelectedItem(FecFrmtValue);
							}
							}
						}

					}
					JComboBox linkOptModeCombo = (JComboBox) facProvPanel.getObject("LINKOPTMODE");
					if (null != eqpType && ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType)) && linkOptModeCombo != null) {


					JComboBox transmodeCombo = (JComboBox) facProvPanel
					.getObject("TRANSMODE");

					// Listeners are removed again, because the placeholder steps below change the
					// selection; only componentListener is put back at the end.
					ActionListener[] linkOptModeListeners = linkOptModeCombo.getActionListeners();
					 for(ActionListener listener : linkOptModeListeners) {
						 linkOptModeCombo.removeActionListener(listener);
					 }

					if (selectedFacs.length == 1) {
						currentFac =selectedFacs[0];
					}

					/* If the selected transmode differs from the transmode of the facility,
					 * show the warning message and force a new selection in the
					 * link opt mode combobox.
					 * */
					if (valueChanged && null!=transmodeCombo
							&& null != currentFac.getAttributes().getPropertyValue("TRANSMODE")
							&& !(transmodeCombo.getSelectedItem().toString()).equals ( currentFac.getAttributes().getPropertyValue("TRANSMODE").toString())) {
							// On the first transmode change after opening, when the new value
							// differs from the stored one, link opt mode gets a selected "NULL"
							// placeholder, OK and Apply are disabled, and valueChanged is cleared.
							// Example: stored 32GBAUD_100G, user picks 32GBAUD_200G, and link opt
							// mode shows NULL until the user picks one.
							handleTransmodeLOMWarning("! Select Link Opt Mode");
							linkOptModeCombo.addItem(new Constant("NULL"));
							linkOptModeCombo.setSelectedItem(new Constant("NULL"));
							valueChanged = false;
							// The OK and Apply buttons stay disabled until both combos hold a real
							// value.
							if (facOperationsDialog.getProvDialog() != null) {
								facOperationsDialog.getProvDialog().getObject(GenericEditDialog.OK_BUT).setEnabled(false);
								facOperationsDialog.getProvDialog().getObject(GenericEditDialog.APPLY_BUT).setEnabled(false);
							}
					}
					else if(((Constant)linkOptModeCombo.getSelectedItem()).getKey().equals("NULL")) {
						// While the placeholder is still selected on a later pass, the warning
						// stays on screen.
						handleTransmodeLOMWarning("! Select Link Opt Mode");
					}


					// Once both combos hold a real, non-"NULL" value, the warning is cleared, the
					// placeholders are removed and the OK and Apply buttons are enabled again.
					if(transmodeCombo.getSelectedItem() != null && !(((Constant)transmodeCombo.getSelectedItem()).getKey().equals("NULL")) &&
					linkOptModeCombo.getSelectedItem()!=null && !(((Constant)linkOptModeCombo.getSelectedItem()).getKey().equals("NULL"))	) {
						// When both combos hold a real value, the warning is cleared, both
						// placeholders are removed, and OK and Apply come back.
						handleTransmodeLOMWarning("");
						linkOptModeCombo.removeItem(new Constant("NULL"));
						transmodeCombo.removeItem(new Constant("NULL"));
						if (facOperationsDialog.getProvDialog() != null) {
							facOperationsDialog.getProvDialog().getObject(GenericEditDialog.OK_BUT).setEnabled(true);
							facOperationsDialog.getProvDialog().getObject(GenericEditDialog.APPLY_BUT).setEnabled(true);
						}
					}
						// Only this listener is restored, so LINKOPTMODE changes go to
						// handleLinkOptModeChange again.
						linkOptModeCombo.addActionListener(componentListener);
					}
				}
	    }

  /**
   * On TYPE4/TYPE7 carriers, refreshes the line parameters of DCO-style PCFP2 plugs and of TYPE7
   * plugs with keyed domains, then reselects the stored values. CONDTYPE for NTTP61CA/NTTP61AA is
   * also re-keyed.
   */
  private void handleComponentForType4() {
    if (null != facProvPanel)
    {
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        String eqpType = null;
        if (null != carrierEqp)
        {
            eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);

        }

        String plugType = EquipmentAndFacilityUtil.getType(equipment);
        
        // Selected facilities.
        List<FacilityI> facList = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI[] selectedFacs = facList.toArray(new FacilityI[0]);
        // The matching OTUTTP facility is found by replacing "PTP" with "OTUTTP" in the first
        // selected AID; its RATE is used to prune OTUC1 transmodes.
        String facId = selectedFacs[0].getAID().replace(
                "PTP", "OTUTTP");
        FacilityI facility = eqpFacModel.getEqpModel().getFacilityModel()
                .getFacility(facId);
        
        ConstantI RATE = null;
        
        JComboBox transModeComponent = (JComboBox) facProvPanel.getObject("TRANSMODE");    
        JComboBox wavelengthComponent = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHPROV");           
        JMarginTextField ochtxPwrComponent = (JMarginTextField) facProvPanel.getObject("OCHTXPWR");           
        JMarginTextField freqComponent = (JMarginTextField) facProvPanel.getObject("OCHTXFREQPROV");
        JComboBox wavelengthSpacingComponent = (JComboBox) facProvPanel.getObject("OCHTXWVLNGTHSPACING");
        JComboBox reachClassComponent = (JComboBox) facProvPanel.getObject("REACHCLASS");               
        JComboBox ochCdaComponent = (JComboBox) facProvPanel.getObject("OCHCCDA");
        JComboBox ochCarrierCentringComponent = (JComboBox) facProvPanel.getObject("OCHCARRIERCENTERINGMODE");               
        JMarginTextField ochLaserCentrageComponent = (JMarginTextField) facProvPanel.getObject("OCHLASERCENTRANGE");
        JMarginTextField expresTimeProvComponent = (JMarginTextField) facProvPanel.getObject("EXPRESTIMEPROV");
        JComboBox tuningModeComponent = (JComboBox) facProvPanel.getObject("TUNINGMODE");
        JComboBox ochTxModeComponent = (JComboBox) facProvPanel.getObject("OCHTXMODE");
        JMarginTextField ochTxDispProvComponent = (JMarginTextField) facProvPanel.getObject("OCHTXDISPPROV");
        JComboBox lineFailComponent = (JComboBox) facProvPanel.getObject("LINEFAIL");
        JComboBox condTypeComponent = (JComboBox) facProvPanel.getObject("CONDTYPE");       
        JTextField prefecSdthlev = (JTextField) facProvPanel.getObject("PREFECSDTHLEV");        
        JTextField prefecSfthlev = (JTextField) facProvPanel.getObject("PREFECSFTHLEV");   
        JComboBox ttopsComponent = (JComboBox) facProvPanel.getObject("TTOPS");
        Object transmodeValue = null;
        Object wavelengthValue = null;
        Object ochtxPwrValue = null;
        Object wavelengthSpacingValue = null;
        Object reachClassValue = null;
        Object ochCdaValue = null;
        Object ochLaserCentrageValue = null;
        Object ochCarrierCentringValue = null;
        Object expresTimeProvValue = null;
        Object tuningModeValue = null;
        Object ochTxModeValue = null;
        Object ochTxDispProvValue = null;
        Object lineFailValue = null;
        Object condTypeValue = null;
        Object ttopsValue = null;
        
        // All stored values come from the first selected facility and are reselected after each
        // refresh; a value missing from the new domain leaves the refreshed selection.
        if (null != selectedFacs)
        {
            transmodeValue = selectedFacs[0].getAttributes().getPropertyValue("TRANSMODE");
            wavelengthValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXWVLNGTHPROV");
            ochtxPwrValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXPWR");
            wavelengthSpacingValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXWVLNGTHSPACING");
            reachClassValue = selectedFacs[0].getAttributes().getPropertyValue("REACHCLASS");
            ochCdaValue = selectedFacs[0].getAttributes().getPropertyValue("OCHCCDA");
            ochCarrierCentringValue = selectedFacs[0].getAttributes().getPropertyValue("OCHCARRIERCENTERINGMODE");
            ochLaserCentrageValue = selectedFacs[0].getAttributes().getPropertyValue("OCHLASERCENTRANGE");
            expresTimeProvValue = selectedFacs[0].getAttributes().getPropertyValue("EXPRESTIMEPROV");
            tuningModeValue = selectedFacs[0].getAttributes().getPropertyValue("TUNINGMODE");
            ochTxModeValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXMODE"); 
            ochTxDispProvValue = selectedFacs[0].getAttributes().getPropertyValue("OCHTXDISPPROV"); 
            lineFailValue = selectedFacs[0].getAttributes().getPropertyValue("LINEFAIL"); 
            condTypeValue = selectedFacs[0].getAttributes().getPropertyValue("CONDTYPE"); 
            ttopsValue = selectedFacs[0].getAttributes().getPropertyValue("TTOPS");           
        }
         
        if (null != eqpType && ("TYPE4".equals(eqpType)|| "TYPE7".equals(eqpType)))
        {                     
            
           if(null!= condTypeComponent && null != equipment) 
            {
                String eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
                
                if (null!= eqpPec && ("NTTP61CA".equals(eqpPec) || "NTTP61AA".equals(eqpPec)))
                {                    
                    // Example: PEC NTTP61CA on a TYPE4 carrier gives the CONDTYPE key
                    // "TYPE4_NTTP61CA".
                    String extra = eqpType + "_" + eqpPec; 
                   
                    eqpFacModel.getEFPUtils().refreshComponent(condTypeComponent,
                            "CONDTYPE", carrierEqp, eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0).getRate(),extra);
                    condTypeComponent.setSelectedItem(condTypeValue);                
                }
                
            }
           
          // && binds tighter than ||, so this is (PCFP2 AID and (DCO CTYPE or TYPE7 plug)) or
          // (QSFP AID and TYPE7 plug).
          if(null != equipment && equipment.getAID().toString().contains("PCFP2")&& (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("DCO")||plugType.toString().equals("TYPE7")) || (equipment.getAID().toString().contains("QSFP") && plugType.toString().equals("TYPE7")))
           { 
               // The extra key (type + PEC, e.g. "TYPE7_180-2110-900") selects the matching rate domain.
               String  eqpPec = EquipmentAndFacilityUtil.getEquipmentPEC(equipment);
                String extra = eqpType;
                int port = equipment.getId().getPort();
                // Example keys: PEC 180-2110-900 gives "TYPE4_180-2110-900"; 180-2120-900 on port
                // 41 gives "TYPE4_180-2120-900_41"; other PECs give "TYPE4_DCO". A TYPE7 plug
                // always gets "<carrier type>_<PEC>".
                if(null!=eqpPec && ("180-2111-900".equals(eqpPec)||"180-2110-900".equals(eqpPec)))
                {
                    extra = extra + "_" + eqpPec;                      
                }
                else if(null!=eqpPec &&  "180-2120-900".equals(eqpPec))
                {
                    extra = extra + "_" + eqpPec + "_"+port;
                }
                else
                {
                    extra= extra+ "_" + "DCO";
                }
                if(plugType.toString().equals("TYPE7"))
                {
                    extra = eqpType + "_" + eqpPec;
                }
                
                // Transmode combo box.
                if(null != transModeComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(transModeComponent,
                            "TRANSMODE", carrierEqp, eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0).getRate(),extra);
                    
                    // check OTUC rate. 
                    if(facility != null)
                    {
                        RATE =(ConstantI) facility.getAttributes().getPropertyValue("RATE");
                    }
                    
                    // On port 41 keep only the transmodes of the current 100G or 200G family.
                    if(port == 41 && null != transmodeValue)
                    {
                        // On port 41 the 100G and 200G transmodes do not mix: a 100G value removes
                        // 32GBAUD_200G, and 32GBAUD_200G removes both 100G transmodes.
                        if("28GBAUD_100G".equals(transmodeValue.toString()) || "32GBAUD_100G".equals(transmodeValue.toString()))
                        {
                            transModeComponent.removeItem(new Constant("32GBAUD_200G"));
                        }                        
                        else if("32GBAUD_200G".equals(transmodeValue.toString()))
                        {
                            transModeComponent.removeItem(new Constant("28GBAUD_100G"));
                            transModeComponent.removeItem(new Constant("32GBAUD_100G"));
                            
                        }                        
                    }
                    
                    // Remove 200G transmodes for a 100G transmode on an OTUC1 rate.
                    if(null != transmodeValue && "31P5GBAUD_100G_O".equals(transmodeValue.toString()) && null != RATE && "OTUC1".equals(RATE.getKey()) )
                    {
                        // A 31P5GBAUD_100G_O facility whose OTUTTP runs at OTUC1 cannot switch to
                        // any of the three 200G_O transmodes.
                        transModeComponent.removeItem(new Constant("31P5GBAUD_200G_O"));
                        transModeComponent.removeItem(new Constant("35GBAUD_200G_O"));
                        transModeComponent.removeItem(new Constant("63GBAUD_200G_O"));
                    }
                    transModeComponent.setSelectedItem(transmodeValue);
                }
                
                // Wavelength Combo
                if(null != wavelengthComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(wavelengthComponent,
                            "OCHTXWVLNGTHPROV", carrierEqp, eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0).getRate(),eqpType);
                    wavelengthComponent.setSelectedItem(wavelengthValue);
                }
                
                // Power
                if(null != ochtxPwrComponent)
                {     
                    // Power key example: PEC 180-3520-900 on a TYPE7 plug in a TYPE4 carrier gives
                    // "TYPE4_TYPE7_180-3520-900"; PEC 180-2110-900 gives "TYPE4_180-2110-900".
                    String extraPwr = eqpType;
                    
                    if(null!=eqpPec && "180-2110-900".equals(eqpPec))
                    {
                        extraPwr = extraPwr + "_" + eqpPec;
                    }
                    if(null!=plugType && "TYPE7".equals(plugType))
                    {
                        extraPwr = extraPwr + "_" + plugType;
                        if(null!= eqpPec && "180-3520-900".equals(eqpPec))
                        {
                            extraPwr = extraPwr + "_" + eqpPec;
                        }
                    }
                    
                    eqpFacModel.getEFPUtils().refreshComponent(ochtxPwrComponent,
                            "OCHTXPWR", carrierEqp, eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0).getRate(),extraPwr);                
                    // The stored OCHTXPWR must be present, since its text is written straight back
                    // after the range refresh.
                    ochtxPwrComponent.setText(ochtxPwrValue.toString());
                }
                
                // Wavelength spacing combo .
                if(null != wavelengthSpacingComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(wavelengthSpacingComponent,
                            "OCHTXWVLNGTHSPACING", carrierEqp, eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0).getRate(),eqpType);                
                    wavelengthSpacingComponent.setSelectedItem(wavelengthSpacingValue);
                }
                
                // Reach class combo box.
                if(null != reachClassComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(reachClassComponent,
                            "REACHCLASS", carrierEqp, eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0).getRate(),eqpType);                
                    reachClassComponent.setSelectedItem(reachClassValue);
                }
                
                // Cda combo.
                if(null != ochCdaComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(ochCdaComponent,
                            "OCHCCDA", carrierEqp, eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0).getRate(),eqpType);                
                    ochCdaComponent.setSelectedItem(ochCdaValue);
                }
                
                 //Carrier centring combo.
                if(null != ochCarrierCentringComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(ochCarrierCentringComponent,
                            "OCHCARRIERCENTERINGMODE", carrierEqp, eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0).getRate(),eqpType);                
                    ochCarrierCentringComponent.setSelectedItem(ochCarrierCentringValue);
                }
                
                //Laser centring TextFeild.
                if(null != ochLaserCentrageComponent)
                {
                    // Laser centering and express time are locked here; only the TYPE7 branch
                    // below unlocks them.
                    ochLaserCentrageComponent.setEnabled(false);
                }
                
                //Express TimeProve TextFeild
                if(null != expresTimeProvComponent)
                {
                    expresTimeProvComponent.setEnabled(false);
                }
                
                // Tuning mode Combo
                if(null != tuningModeComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(tuningModeComponent,
                            "TUNINGMODE", carrierEqp, eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0).getRate(),eqpType);                
                    tuningModeComponent.setSelectedItem(tuningModeValue);
                }
                 
                // Och Tx mode Combo
                if(null != ochTxModeComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(ochTxModeComponent,
                            "OCHTXMODE", carrierEqp, eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0).getRate(),eqpType);                
                    ochTxModeComponent.setSelectedItem(ochTxModeValue);
                }
                              
                // LineFail Combo
                if(null != lineFailComponent)
                {
                    eqpFacModel.getEFPUtils().refreshComponent(lineFailComponent,
                            "LINEFAIL", carrierEqp, eqpFacModel.getEFPUtils()
                            .getSelectedFacs().get(0).getRate(),eqpType);                
                    lineFailComponent.setSelectedItem(lineFailValue);
                }
                
               // TYPE7 plugs re-key TTOPS, express time and laser centering with "<carrier
               // type>_TYPE7", and replace the pre-FEC labels with texts from the
               // "equipment.general" resources.
               if(null!= plugType && plugType.toString().equals("TYPE7"))
                {
                    extra = eqpType + "_" + plugType;
                    
                    if(prefecSdthlev != null)
                    {
                        
                        // Labels are looked up by the hash code of the parameter name, which is
                        // how the panel indexes them.
                        JLabel preFecSDLabel = facProvPanel.getLabel("PREFECSDTHLEV".hashCode());
                        ResourceAdapter parmResource = new ResourceAdapter(
                                "equipment.general",
                                EquipmentAdapter.class.getClassLoader());
                        preFecSDLabel.setText(parmResource.getStringSafely("Pre-FEC signal Degrade Threshold (dB)"));
                        
                    }
                    
                    if(prefecSfthlev != null)
                    {
                        JLabel preFecSFLabel = facProvPanel.getLabel("PREFECSFTHLEV".hashCode());
                        ResourceAdapter parmResource = new ResourceAdapter(
                                "equipment.general",
                                EquipmentAdapter.class.getClassLoader());
                        preFecSFLabel.setText(parmResource.getStringSafely("Pre-FEC signal Fail Threshold (dB)"));
                    }
                    
                    if(null != ttopsComponent)
                    {
                        eqpFacModel.getEFPUtils().refreshComponent(ttopsComponent,
                                "TTOPS", carrierEqp, eqpFacModel.getEFPUtils()
                                .getSelectedFacs().get(0).getRate(),extra);                
                        ttopsComponent.setSelectedItem(ttopsValue);
                    }
                    
                    if(null != expresTimeProvComponent)
                    {
                        expresTimeProvComponent.setEnabled(true);
                        eqpFacModel.getEFPUtils().refreshComponent(expresTimeProvComponent,
                                "EXPRESTIMEPROV", carrierEqp, eqpFacModel.getEFPUtils()
                                .getSelectedFacs().get(0).getRate(),extra);                
                        expresTimeProvComponent.setText(expresTimeProvValue.toString());
                    }
                    
                    if(null != ochLaserCentrageComponent)
                    {
                        ochLaserCentrageComponent.setEnabled(true);
                        eqpFacModel.getEFPUtils().refreshComponent(ochLaserCentrageComponent,
                                "OCHLASERCENTRANGE", carrierEqp, eqpFacModel.getEFPUtils()
                                .getSelectedFacs().get(0).getRate(),extra);                
                        ochLaserCentrageComponent.setText(ochLaserCentrageValue.toString());
                    }
                    
                    if(null != ochCdaComponent)
                    { 
                        // CDA and carrier centering are refreshed again keyed by the plug type
                        // alone, replacing the carrier-type domains set above.
                        eqpFacModel.getEFPUtils().refreshComponent(ochCdaComponent,
                                "OCHCCDA", carrierEqp, eqpFacModel.getEFPUtils()
                                .getSelectedFacs().get(0).getRate(),plugType);                
                        ochCdaComponent.setSelectedItem(ochCdaValue);
                    }
                    
                    if(null != ochCarrierCentringComponent)
                    {
                        eqpFacModel.getEFPUtils().refreshComponent(ochCarrierCentringComponent,
                                "OCHCARRIERCENTERINGMODE", carrierEqp, eqpFacModel.getEFPUtils()
                                .getSelectedFacs().get(0).getRate(),plugType);                
                        ochCarrierCentringComponent.setSelectedItem(ochCarrierCentringValue);
                    }
                }
           }          
          
        } 
    }
  }
  
  private void handleTxFecFrmtComboItemSelection(ConstantI txFecFrmtValue)
  {
      // Works on the add-child panel stored by handleOtherDependencies; without one, nothing
      // changes.
      if (pPanel instanceof AddChildPanel)
      {
         AddChildPanel addChildPanel = (AddChildPanel) pPanel;
                   
         if (null != equipment && ("TYPE4"
                      .equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))
                      || "TYPE7"
                      .equals(EquipmentAndFacilityUtil.getType(eqpFacModel.getCarrierEquipment(equipment.getId())))))
          {
              JTextField prefecsdthField = null;
              JTextField prefecsfthField = null;
              
              Map<String, JComponent> componentValues = addChildPanel.getExtraComponents();
              
              // Only SFP+ and CFP2 plugs on TYPE4/TYPE7 carriers tie the thresholds to FEC.
              if(EquipmentAndFacilityUtil.getPlugType(equipment).equals(VikingEquipmentConstants.PLUG_TYPE.SFP_PLUS) || 
                    EquipmentAndFacilityUtil.getPlugType(equipment).equals(VikingEquipmentConstants.PLUG_TYPE.CFP2))
              {
                  // FEC "OFF" sets both pre-FEC thresholds to "0.00" and makes them read-only;
                  // removeAttributeFromTL1Command then leaves them out of the command.
                  if (txFecFrmtValue != null && "OFF".equals(txFecFrmtValue.toString()))
                  {
                      
                      if (null != componentValues)
                      {
                          if(componentValues.get("PREFECSDTHLEV") != null)
                          {
                              prefecsdthField = (JTextField) componentValues.get("PREFECSDTHLEV");
                              prefecsdthField.setText("0.00");
                              prefecsdthField.setEditable(false);
                          }
                          if(componentValues.get("PREFECSFTHLEV") != null)
                          {
                              prefecsfthField = (JTextField) componentValues.get("PREFECSFTHLEV");
                              prefecsfthField.setText("0.00");
                              prefecsfthField.setEditable(false);
                          }
                      }
                  }
                  else if (null != componentValues)
                  {
                      // Any other FEC makes the thresholds editable again but keeps their current
                      // text, so a "0.00" left over from OFF stays until the user edits it.
                      if(componentValues.get("PREFECSDTHLEV") != null)
                      {
                        prefecsdthField = (JTextField) componentValues.get("PREFECSDTHLEV");
                        prefecsdthField.setEditable(true);
                      }
                      if(componentValues.get("PREFECSFTHLEV") != null)
                      {
                          prefecsfthField = (JTextField) componentValues.get("PREFECSFTHLEV");
                          prefecsfthField.setEditable(true);
                      }
                  }
              }
          }
      }
  }
  
  private void handleRateForCX(AddChildPanel addChildPanel,FacilityI parentFacility)
  {
     // For the NTK538CR/CS/CT cards, rebuilds the ODU rate list of an OTUTTP child from the RATE
     // domain keyed by the parent transmode and member count.
     Object transmode = null;
        
     FacilityRateI selectedFacilityType = addChildPanel.getSelectedFacilityRate(equipment);
     
     EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
     
     if(null != parentFacility)
     {
        transmode = parentFacility.getAttributes().getPropertyValue("TRANSMODE");
     }
     
        // Set ODU Rate combo box .for CX card.
     if ("OTUTTP".equalsIgnoreCase(selectedFacilityType.getKey()) && null != transmode)         
     {
         JComboBox component = addChildPanel.getOduRateCombo();
         Object currentRate = component.getSelectedItem();
         
         // The rate listener stays detached until the end, so emptying, refilling and reselecting
         // fire no panel event.
         component.removeActionListener(addChildPanel.getOduRateActionLister());
         component.removeAllItems();
         
         int ptpCount = 1;
         Object value = null;

              value = parentFacility.getAttributes().getPropertyValue(
                  "MAID");
              // A non-blank MAID other than "Unknown" means the parent has members and counts as
              // two PTPs.
              if (value != null && !"Unknown".equals(value.toString()))
              {
                  if (value.toString().trim().length() > 0)
                  {
                      ptpCount = 2;
                  }
              }
              else
              {
                  ptpCount = 1;
              }
                            
         // Example: transmode 56GBAUD_300G gives "56GBAUD_300G_NTK538CX", or
         // "2_56GBAUD_300G_NTK538CX" when members exist.
         String   extra=transmode.toString()+ "_" +"NTK538CX"; 
         if(ptpCount == 2)         
         {
                extra = ptpCount+"_"+transmode.toString()+ "_" +"NTK538CX"; 
         }
         
         Object parmDomain = eqpFacModel.getOTNDataWrapper().getFacilityDomainAsList(carrierEqp,
                 null, addChildPanel.getSelectedFacilityRate(equipment),
                 "RATE",extra);
         if (parmDomain instanceof List)
         {
             component.removeAllItems();
             Iterator d = ((List) parmDomain).iterator();
             while (d.hasNext())
             {
               // Each domain value is converted with ODU_RATE.fromValues and added in domain
               // order.
               AddChildModel.ODU_RATE oduRate =  AddChildModel.ODU_RATE.fromValues(d.next()
                         .toString());
               
               component.addItem(oduRate); 
             }
            
           // The domain default, when there is one, is selected first and may be replaced by the
           // previous rate below.
           ConstantI parameterDefault = eqpFacModel.getOTNDataWrapper().getDefaultFacilityParameter(
                     carrierEqp, null, addChildPanel.getSelectedFacilityRate(equipment),new Constant("RATE"),extra);
             if(parameterDefault != null)
             {
                 AddChildModel.ODU_RATE defaultOduRate =  AddChildModel.ODU_RATE.fromValues(parameterDefault.toString());
                 component.setSelectedItem(defaultOduRate);
             }       
         }
         
         // Restore the previous rate unless called from handleAddChildButton.
         try
         {  

             // Index 0 is getStackTrace and index 1 is this method, so index 2 is its direct
             // caller.
             StackTraceElement[] stacktrace = Thread.currentThread()
                     .getStackTrace();
             StackTraceElement e = stacktrace[2];
             String methodName = e.getMethodName();

             // Unless the direct caller is handleAddChildButton, the rate the user had chosen is
             // restored; a rate missing from the new list leaves the default selected.
             if (!methodName.equals("handleAddChildButton"))
             {
                 if (null != currentRate)
                 {
                     component.setSelectedItem(currentRate);
                 }
             }
         }
         catch (Exception e)
         {
             // If the caller cannot be read, the previous rate is restored anyway.
             component.setSelectedItem(currentRate);
         }
         
         component.addActionListener(addChildPanel.getOduRateActionLister());         
     } 
  }
    
    /**
     * Locks laser centering and express time on TYPE4/TYPE7 carriers; updateStatusForPTP calls
     * this last, so these locks hold after every status refresh.
     */
    protected void handlePSTEditable() {
        if (null != facProvPanel){
            // get the current equipped peq
            EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
            String eqpType = null;
            if (null != carrierEqp){
                eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
            }
            JMarginTextField ochLaserCentrageComponent = (JMarginTextField) facProvPanel.getObject("OCHLASERCENTRANGE");
            JMarginTextField expresTimeProvComponent = (JMarginTextField) facProvPanel.getObject("EXPRESTIMEPROV");
            if (null != eqpType ) {
                if ( ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType)) ) {
                    if (null != ochLaserCentrageComponent) {
                        ochLaserCentrageComponent.setEnabled(false);
                    }
                    if (null != expresTimeProvComponent) {
                        expresTimeProvComponent.setEnabled(false);
                    }
                }
            }
        }
    }
    
    /*
     * func:This function handles the dependent parameters when the value of Transmission mode changes
     *
     */
    protected void handleTransmodeChange(){
        //get the selected facilities
        List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
        FacilityI facilityI;
        //if equipment isn't pluggable and one port has been selected then update the dependent fields
        if(!equipment.getType().isPluggable()){
            // Runs only for a line card with exactly one selected facility. Link opt mode and the
            // OCH TX mode lock are handled before the three dispersion handlers, which then read
            // the refreshed OCHTXMODE.
            if(selectedFacs.size() == 1){
                facilityI=selectedFacs.get(0);
                handleLinkOptMode();
                handleTransmodeOchtxModeChange();
                handleOchTxDisProv(facilityI);
                handlePathDisProv(facilityI);
                handleSerpath(facilityI);
            }
         }
    }
    
    /*
     * Handles the SERPATHDISPMAXPROV and SERPATHDISPMINPROV
     * Method invoked when TRANSMODE and OCHTXMODE changes
     * If OCHTXMODE is changed to SEARCH fields must be enabled, disabled otherwise
     */
    protected void handleSerpath(FacilityI linePtpFacility)
    {
    	// Plugs have no SERPATH handling here.
    	if(facProvPanel !=null &&  !equipment.getType().isPluggable()){	
            //get selected ochtxmode value
            String ochtxmode = getSelectedValue("OCHTXMODE");
            //get selected transmode
            String transmode = getSelectedValue("TRANSMODE");
            JTextField ochDisProvComponent = (JTextField) facProvPanel.getObject("OCHTXDISPPROV");
            JTextField pathDisProvComponent = (JTextField) facProvPanel.getObject("PATHDISPPROV");
            //Get serpathdispminprov and serpathdispmaxprov components
            JTextField serpathDispMinProvComponent = (JTextField) facProvPanel.getObject("SERPATHDISPMINPROV");
            JTextField serpathDispMaxProvComponent = (JTextField) facProvPanel.getObject("SERPATHDISPMAXPROV");
            //get baud value
            String baud = null;
            // The baud part is the first segment of a three-part transmode, for example
            // "31P5GBAUD" from "31P5GBAUD_100G_O". A two-part value such as "56GBAUD_300G" gives a
            // null key.
            if(transmode != null){
                String[] arrOftransmode = transmode.split("_",3);
                if(arrOftransmode.length > 2){
                    baud=arrOftransmode[0];  
                }
            }
            // Both SERPATH fields are refreshed keyed by the baud; they are editable only in
            // SEARCH mode, matching what getData keeps for that mode.
            if(ochtxmode != null && serpathDispMinProvComponent != null && serpathDispMaxProvComponent != null){
                eqpFacModel.getEFPUtils().refreshComponent(serpathDispMinProvComponent,"SERPATHDISPMINPROV",equipment,rate,baud);
                eqpFacModel.getEFPUtils().refreshComponent(serpathDispMaxProvComponent,"SERPATHDISPMAXPROV",equipment,rate,baud);
                //Check if ochtxmode is SEARCH
                if(ochtxmode.equalsIgnoreCase("SEARCH")){
                    serpathDispMinProvComponent.setEnabled(true);
                    serpathDispMaxProvComponent.setEnabled(true);
                }else{
                    serpathDispMinProvComponent.setEnabled(false);
                    serpathDispMaxProvComponent.setEnabled(false);
                }
                // Stored values are restored only when both are present, so the pair always
                // changes together. The facility must not be null.
                if(linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMINPROV") != null &&  linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMAXPROV") != null){
                    //Get the values for the fields when current tab refreshed
                    serpathDispMinProvComponent.setText(linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMINPROV").toString());
                    serpathDispMaxProvComponent.setText(linePtpFacility.getAttributes().getPropertyValue("SERPATHDISPMAXPROV").toString());
                }
             }
        }
    }
    /**
     * Returns false when adding a child to this plug's PTP would clash with a rate already
     * provisioned on a port that shares its lanes; true allows the add-child button to stay
     * enabled.
     */
    public boolean disableAdditionForPortShadowing()
    {
    	int port=equipment.getId().getPort();
    	List<String> rates = new ArrayList<String>();
        List<FacilityI> facList = new ArrayList<FacilityI>();
    	//get the current equipped tom
    	EquipmentI carrierEqp=equipment;
    	// Conflicting facilities are searched on the carrier card, so children of other plugs
    	// count too.
    	if (equipment.getType().isPluggable()){
    		carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
    	}
    	//get the selected facilities
        List<FacilityI> facListTemp = eqpFacModel.getEFPUtils().getSelectedFacs();
        // The first selected facility's subport decides which half of port 3 is checked below;
        // with no selection it is 0.
        FacilityI currentFac=null;
        int parentSubPort=0;
        if(null!=facListTemp && !facListTemp.isEmpty()){
            currentFac=facListTemp.get(0);
        }
        if(null!=currentFac){
            parentSubPort=currentFac.getId().getSubPort();
        }
    	switch (port){
    	// Port 1 on a QSFP28 is blocked by a 40G child on port 2 or a 40G ETTP on port 3. It is
    	// also blocked by a 10G-class child on port 2 or on port 3 subports 1 and 2.
    	case 1:
    	    if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")){
    	    	rates=Arrays.asList(new String[]{"OTU3","ETH40G","ETH40GFLEX"});
    			facList=getFacilitiesAddedonPort(carrierEqp,rates);
    			for(FacilityI fac:facList){
    				int facPort=fac.getId().getPort();
    				if(facPort == 2){
	    				return false;
	    			}else if(facPort == 3 && (fac.getRate().toString().equals("ETTP"))){
	    				return false;
	    			}
	    		}
	    			
    	    	rates=Arrays.asList(new String[]{"OTU2","OTU2E","ETH10G","ETH10GFLEX","OC192","STM64"});
    			facList=getFacilitiesAddedonPort(carrierEqp,rates);
    			for(FacilityI fac:facList){
    				int facPort=fac.getId().getPort();
    				int facSubPort=fac.getId().getSubPort();
    				if(facPort == 2){
    					return false;
    				}else if(facPort == 3 && ( facSubPort == 1 || facSubPort == 2)){
    					return false;
    				}
    			}
    	    }
    		break;
    	// Port 2 is blocked by any 100G child on port 1.
    	case 2:
    		rates=Arrays.asList(new String[]{"OTU4","ETH100G","ETH100GFLEX"});
    		facList=getFacilitiesAddedonPort(carrierEqp,rates);
    		for(FacilityI fac:facList){
    			int facPort=fac.getId().getPort();
    			if(facPort == 1){
    				return false;
    			}
    		}
    		break;
    	// Port 3 depends on the parent subport. Subports 1 and 2 are blocked by a 100G child on
    	// port 1, and subports 3 and 4 by one on port 5; for example, parent subport 2 with OTU4
    	// on port 1 gives false.
    	case 3:
    		rates=Arrays.asList(new String[]{"OTU4","ETH100G","ETH100GFLEX"});
    		facList=getFacilitiesAddedonPort(carrierEqp,rates);
    		for(FacilityI fac:facList){
    			int facPort=fac.getId().getPort();
    			if((facPort == 1 && (parentSubPort==1 || parentSubPort==2)) || (facPort == 5 && (parentSubPort==3 || parentSubPort == 4))){
    				return false;
    			}
    		}
    		break;
    	// Port 4 is blocked by any 100G child on port 5.
    	case 4: 
    		rates=Arrays.asList(new String[]{"OTU4","ETH100G","ETH100GFLEX"});
    		facList=getFacilitiesAddedonPort(carrierEqp,rates);
    		for(FacilityI fac:facList){
    			int facPort=fac.getId().getPort();
    			if(facPort == 5){
    				return false;
    			}
    		}
    		break;
    	// Port 5 mirrors port 1: a 40G child on port 4 or a 40G ETTP on port 3 blocks it, as does
    	// a 10G-class child on port 4 or on port 3 subports 3 and 4.
    	case 5:
    		if (equipment.getAttributes().getPropertyValue("CTYPE").toString().contains("QSFP28")){
    		rates=Arrays.asList(new String[]{"OTU3","ETH40G","ETH40GFLEX"});
			facList=getFacilitiesAddedonPort(carrierEqp,rates);
    		for(FacilityI fac:facList){
    			int facPort=fac.getId().getPort();
    			if(facPort == 4){
    				return false;
    			}else if(facPort == 3  && (fac.getRate().toString().equals("ETTP"))){
    				return false;
	    		}
    		}
    		rates=Arrays.asList(new String[]{"OTU2","OTU2E","ETH10G","ETH10GFLEX","OC192","STM64"});
			facList=getFacilitiesAddedonPort(carrierEqp,rates);
			for(FacilityI fac:facList){
				int facPort=fac.getId().getPort();
				int facSubPort=fac.getId().getSubPort();
				if(facPort == 4){
    				return false;
    			}else if(facPort == 3 && ( facSubPort == 3 || facSubPort == 4)){
    				return false;
    			}
			}
    	    }
    		break;
    	// Ports other than 1 to 5 never block.
    	default:
    		break;	
    	}
        return true;
    }
    /**
     * The parameter shadows the equipment field, so the facilities searched are those of the given
     * card.
     */
    private List<FacilityI> getFacilitiesAddedonPort(EquipmentI equipment, List<String> rates){
    	//Get all the facilities on the current equipment
        FacilityI[] facilities = eqpFacModel.getEqpModel().getFacilityModel().getFacilities(equipment.getId());
        List<FacilityI> facList = new ArrayList<FacilityI>();
        if(null != facilities && facilities.length >= 1){
        	
        	for(FacilityI fac: facilities){
        		String facrate=fac.getRate().toString();
        		// Only OTUTTP, ETTP and STTP facilities whose RATE attribute prints as one of the
        		// listed values are returned; each of them must have a RATE attribute.
        		if((facrate.equals("OTUTTP") || facrate.equals("ETTP") || facrate.equals("STTP")) && rates.contains(fac.getAttributes().getPropertyValue("RATE").toString())){
        			facList.add(fac);
        		}	
        	}
        }
        return facList;
    }
    /**
     * Called on LINKOPTMODE changes. It mirrors the transmode part of handleComponentForTransmode,
     * so whichever field changes first after opening forces the other to be re-chosen.
     */
    private void handleLinkOptModeChange(){
		//get the transmode combo
		JComboBox transmodeCombo = (JComboBox)facProvPanel.getObject("TRANSMODE");
		//get the linkoptmode combo
		JComboBox linkoptmodeCombo = (JComboBox)facProvPanel.getObject("LINKOPTMODE");
		
		//get the current equipped peq
		EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());

		String curEqpProvPecType = EquipmentAndFacilityUtil.getType(carrierEqp);
		//if current peq is TYPE4 or TYPE7
		if (null != curEqpProvPecType &&
			("TYPE4".equals(curEqpProvPecType) || "TYPE7".equals(curEqpProvPecType)) ) {
			//if transmode and linkoptmode combo present
			if(transmodeCombo != null && linkoptmodeCombo != null){
				// Nothing happens until the dialog's provisioning panel exists, because the OK and
				// Apply buttons live there.
				if(facOperationsDialog.getProvDialog() != null){
					//if transmode value changed then reset transmode and disable LOM field and ok button
					if(valueChanged == true){
						//prompt to select transmission mode
						handleTransmodeLOMWarning("! Select Transmission Mode");
						//get the list of action listener for transmode
						ActionListener listener[] = transmodeCombo.getActionListeners();
						// All transmode listeners are removed so that inserting and selecting the
						// "NULL" placeholder does not trigger handleComponentForTransmode; only
						// componentListener is put back.
						for(int t = 0; t < listener.length; t++){
							transmodeCombo.removeActionListener(listener[t]);
						}
						transmodeCombo.addItem(new Constant("NULL"));
						//set NULL as selected value
						transmodeCombo.setSelectedItem(new Constant("NULL"));
						transmodeCombo.addActionListener(componentListener);
						//set value to false
						valueChanged = false;
						//disable OK button
						facOperationsDialog.getProvDialog().getObject(GenericEditDialog.OK_BUT).setEnabled(false); 	
						//disable Apply button
						facOperationsDialog.getProvDialog().getObject(GenericEditDialog.APPLY_BUT).setEnabled(false);
					}else if(((Constant) transmodeCombo.getSelectedItem()).getKey().equals("NULL")){
						//set instruction to select transmission mode
						handleTransmodeLOMWarning("! Select Transmission Mode");
					}
					//if transmode present then enable LOM
					if(!((Constant) transmodeCombo.getSelectedItem()).getKey().equals("NULL")){
		                   //get selected linkoptmode value
		                   if(linkoptmodeCombo.getSelectedItem() != null && !((Constant) linkoptmodeCombo.getSelectedItem()).getKey().equals("NULL")){
		                       handleTransmodeLOMWarning("");
		                	   //remove the NULL entry from linkoptmode
		                       linkoptmodeCombo.removeItem(new Constant("NULL"));
		                       //enable OK button
		                       facOperationsDialog.getProvDialog().getObject(GenericEditDialog.OK_BUT).setEnabled(true);
		                       //enable Apply button
		                       facOperationsDialog.getProvDialog().getObject(GenericEditDialog.APPLY_BUT).setEnabled(true);
		                   }
					}
				}
			}
		}
	}
	
	/*
	 * Func: This function set warning message to guide for selecting transmode 
	 */
	protected void handleTransmodeLOMWarning(final String key){
		// The warning panel's first child must be a JLabel; an empty key clears the message.
		if(facProvPanel != null && facProvPanel.getObject("WARNING_LABEL") != null){
			// get warning label from current facility panel
			((JLabel)((JPanel)facProvPanel.getObject("WARNING_LABEL")).getComponent(0)).setText(key);
		}	
	}
	
	/*
	 * func:This method handles the values of the Transmode field
	 */
	private void handleTransmodeValues(){
		// Loads the transmode list from the inventory model when the equipped PEC equals the
		// provisioned one, selects the stored transmode, and re-runs the line-card dependencies.
		if(facProvPanel != null && facProvPanel.getObject("TRANSMODE") != null ){
			//get transmode component
			JComboBox transmode = (JComboBox) facProvPanel.getObject("TRANSMODE");
			//get attribute's inventory model
			AttrInventoryModel model = TRMCardController.getAttrInventoryModel((Viking)eqpFacModel.getSession());
			//get the transmodes for the equipment
			List<Constant> transmodeList = model.getTransModesList((Id) equipment.getId()); 
			// get the current equipped peq
			Object provPec = equipment.getAttributes().getPropertyValue("PROVPEC");
			Object pec = equipment.getAttributes().getPropertyValue("PEC");
			// for matching prov peq and equipped peq
			if(null != transmodeList && !transmodeList.isEmpty() && null != pec && null != provPec && pec.toString().equals(provPec.toString())){
				// The listener is detached while the items are replaced, because removeAllItems
				// and addItem fire action events.
				transmode.removeActionListener(componentListener);
				transmode.removeAllItems();
				for(Constant item : transmodeList){
					transmode.addItem(item);
				}
			}
			// If the stored transmode is not offered, or there is no single selection, the combo
			// keeps its current selection.
			transmode.setSelectedItem(new Constant(getSelectedFacTransMode()));
			transmode.addActionListener(componentListener);
			//Check transmode dependencies
			handleTransmodeChange();
		}
	}
	
	
	/*
	 * Func: This function retrieves the transmode value for the selected facility
	 */
	private String getSelectedFacTransMode () {
		List<FacilityI> selectedFacs = eqpFacModel.getEFPUtils().getSelectedFacs();
		FacilityI facilityI = null;
		// Only a single selection yields a transmode; the stored attribute must be a Constant.
		if (selectedFacs.size()==1){
			facilityI=selectedFacs.get(0);
			if (facilityI.getAttributes().getPropertyValue(
					"TRANSMODE")!=null){
				return ((Constant)facilityI
						.getAttributes().getPropertyValue("TRANSMODE")).getKey();
			}
		}
		return null;
	}

	/**
     * Overridden to provide modified list of parameters displayed under this
     * facility
     */
    @Override
    protected List<Constant> getDisplayParams() {
        List<Constant> displayParams = super.getDisplayParams();

        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        String eqpType = null;
        if (null != carrierEqp) {
            eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
        }
        String plugType = EquipmentAndFacilityUtil.getType(equipment);
        // TYPE7 plugs on TYPE4/TYPE7 carriers relabel the two pre-FEC columns with <br> breaks;
        // each entry is found by equality with a key-only Constant, as elsewhere in this class.
        if (equipment.getType().isPluggable() && null != displayParams && null != eqpType &&
            ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType)) && null != plugType &&
            "TYPE7".equals(plugType)) {
            int sdIndex = displayParams.indexOf(new Constant("PREFECSDTHLEV"));
            int sfIndex = displayParams.indexOf(new Constant("PREFECSFTHLEV"));

            if (sdIndex != -1) {
                displayParams.set(sdIndex,
                                  new Constant("PREFECSDTHLEV", "Pre-FEC<br>signal degrade<br>threshold (dB)"));
            }

            if (sfIndex != -1) {
                displayParams.set(sfIndex,
                                  new Constant("PREFECSFTHLEV", "Pre-FEC<br>signal fail<br>threshold (dB)"));
            }
        }
        return displayParams;
    }    
    
    @Override
    public String getExtraForParamValues(ConstantI parm, FacilityRateI facRate) {
        EquipmentI carrierEqp = eqpFacModel.getCarrierEquipment(equipment.getId());
        String eqpType = null;
        if (null != carrierEqp) {
            eqpType = EquipmentAndFacilityUtil.getType(carrierEqp);
        }
        String plugType = EquipmentAndFacilityUtil.getType(equipment);
        String extra = null;
        // The four Rx power thresholds of a TYPE7 plug on a TYPE4/TYPE7 carrier use "<carrier
        // type>_TYPE7", for example "TYPE4_TYPE7".
        if (null != eqpType && ("TYPE4".equals(eqpType) || "TYPE7".equals(eqpType))
            && null != plugType && "TYPE7".equals(plugType)) {
            if (parm != null &&
                (parm.getKey().equals("RXPWRLTHR") || parm.getKey().equals("RXPWRHTHR") ||
                 parm.getKey().equals("RXCHPWRLTHR") || parm.getKey().equals("RXCHPWRHTHR"))) {
                extra = eqpType + "_" + plugType;
            }
        }
        // Null means no qualifier for every other parameter or plug.
        return extra;
    }

}
