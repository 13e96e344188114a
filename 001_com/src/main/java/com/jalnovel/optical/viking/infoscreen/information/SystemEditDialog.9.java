package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.dialog.JBusyDialog;

public class SystemEditDialog extends JBusyDialog implements InformationAdapter {

	/**
	 * Selects or clears the one criteria checkbox whose caption matches box, comparing against
	 * both the upper-case and the normal resource text. A caption that matches neither leaves
	 * every checkbox unchanged, and a null box throws.
	 */
	void setAlarmInfoCriteriaCheckBox(String box, boolean selected) {
		// Branches are tested in order and the first match wins, so if two resource keys resolve
		// to the same text, only the earlier checkbox is set.
		if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"))
				|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.DISABLED")))
		{
			getAlarmInfoCriteria().getDisabledCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.CLFI"))) {
			getAlarmInfoCriteria().getCLFICheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.LABEL"))) {
			getAlarmInfoCriteria().getLabelCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.BAYNUMBER"))) {
			getAlarmInfoCriteria().getBayNumberCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID"))) {
			getAlarmInfoCriteria().getPhysicalShelfIdCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.SUBNETNAME"))) {
			getAlarmInfoCriteria().getSubnetNameCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.FIC"))) {
			getAlarmInfoCriteria().getFICCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.WAVELENGTH"))) {
			getAlarmInfoCriteria().getWaveLengthCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.CARDTYPE"))) {
			getAlarmInfoCriteria().getCardTypeCheckBox().setSelected(selected);
		} else if (box.equals(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME"))
		|| box.equals(nib.getStringSafely("InfoScr.ALARMINFO.NAME"))) {
			getAlarmInfoCriteria().getNameCheckBox().setSelected(selected);
		}
	}

	/**
	 * Gives all ten criteria checkboxes, including the disabled one, the same state. Each is
	 * reached through its upper-case caption, so a changed resource text still matches through the
	 * lookup above.
	 */
	void setAllAlarmInfoCriteriaCheckBox(boolean selected) {
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.DISABLED"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.CARDTYPE"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.WAVELENGTH"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.FIC"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.SUBNETNAME"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.BAYNUMBER"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.LABEL"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.CLFI"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.NAME"), selected);
	}

	// The disabled checkbox gets the opposite state of all the others.
	void setAllAlarmInfoCriteriaReverseDisableCheckBox(boolean selected) {
		// With selected true, the disabled box is cleared and the other nine are ticked. With
		// selected false, the disabled box is ticked and the other nine are cleared.
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.DISABLED"), !selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.CARDTYPE"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.WAVELENGTH"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.FIC"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.SUBNETNAME"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.BAYNUMBER"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.LABEL"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.CLFI"), selected);
		setAlarmInfoCriteriaCheckBox(nib.getStringSafely(
				"InfoScr.ALARMINFO.UPPER.NAME"), selected);
	}

}
