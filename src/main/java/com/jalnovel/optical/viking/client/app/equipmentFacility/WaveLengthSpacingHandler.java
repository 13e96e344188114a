package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.equipment.EquipmentI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.server.app.equipmentFacility.FacilityParameterCatalog;
import com.jalnovel.optical.viking.util.Constant;

import java.awt.Component;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Follows the transmit wavelength spacing (OCHTXWVLNGTHSPACING) of a port's form: the
 * wavelengths offered (OCHTXWVLNGTHPROV) are those of the grid chosen, and a flexible grid
 * (FLEX) is provisioned by frequency (OCHTXFREQPROV) instead of by wavelength. The port of a
 * member equipment (its mate provisions it) keeps both locked.
 */
public class WaveLengthSpacingHandler implements ItemListener {

	private static final String SPACING = "OCHTXWVLNGTHSPACING";
	private static final String WAVELENGTH = "OCHTXWVLNGTHPROV";
	private static final String FREQUENCY = "OCHTXFREQPROV";

	private final FacProvPanel panel;
	private final FacilityI facility;
	private final boolean memberEqp;
	private final EquipmentI carrier;

	public WaveLengthSpacingHandler(FacProvPanel aPanel, FacilityI aFacility, boolean isMemberEqp) {
		this(aPanel, aFacility, isMemberEqp, null);
	}

	/** @param aCarrier the card carrying the port's plug (its grids are the card's); null for the card itself */
	public WaveLengthSpacingHandler(FacProvPanel aPanel, FacilityI aFacility, boolean isMemberEqp, EquipmentI aCarrier) {
		panel = aPanel;
		facility = aFacility;
		memberEqp = isMemberEqp;
		carrier = aCarrier;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED)
			handleTxWvLenghtSpacCombo(panel);
	}

	/** Offers the wavelengths of the spacing selected in the form and enables the field that provisions it. */
	public void handleTxWvLenghtSpacCombo(FacProvPanel aPanel) {
		String spacing = spacingOf(aPanel);
		Component wavelength = aPanel.getObject(WAVELENGTH);
		if (spacing != null && wavelength instanceof JComboBox && aPanel.getFacRate() != null) {
			String rate = aPanel.getFacRate().getKey();
			List<Constant> values = null;
			if (carrier != null)
				values = FacilityParameterCatalog.getValues(rate, WAVELENGTH + "." + spacing + "." + carrier.getType().getKey());
			if (values == null)
				values = FacilityParameterCatalog.getValues(rate, WAVELENGTH + "." + spacing);
			if (values != null) {
				JComboBox combo = (JComboBox) wavelength;
				Object selected = combo.getSelectedItem();
				combo.setModel(new DefaultComboBoxModel(values.toArray()));
				if (selected != null && values.contains(selected))
					combo.setSelectedItem(selected);
			}
		}
		enableFields(aPanel, spacing);
	}

	/** Sets which of wavelength and frequency the facility's form provisions, by its spacing. */
	public void setWvlngthFreqStatus(FacilityI aFacility) {
		String spacing = spacingOf(panel);
		if (spacing == null && aFacility != null) {
			Object value = aFacility.getAttributes().getPropertyValue(SPACING);
			spacing = value instanceof ConstantI ? ((ConstantI) value).getKey() : value != null ? value.toString() : null;
		}
		enableFields(panel, spacing);
	}

	private void enableFields(FacProvPanel aPanel, String aSpacing) {
		boolean flex = aSpacing != null && aSpacing.startsWith("FLEX");
		Component wavelength = aPanel.getObject(WAVELENGTH);
		Component frequency = aPanel.getObject(FREQUENCY);
		if (wavelength != null)
			wavelength.setEnabled(!memberEqp && !flex);
		if (frequency != null)
			frequency.setEnabled(!memberEqp && flex);
	}

	private String spacingOf(FacProvPanel aPanel) {
		Component spacing = aPanel != null ? aPanel.getObject(SPACING) : null;
		Object item = spacing instanceof JComboBox ? ((JComboBox) spacing).getSelectedItem() : null;
		if (item == null && facility != null)
			item = facility.getAttributes().getPropertyValue(SPACING);
		return item instanceof ConstantI ? ((ConstantI) item).getKey() : item != null ? item.toString() : null;
	}
}
