/*
 * A text field for a time of day whose tooltip shows that time converted by TimeZoneConverter. The
 * conversion uses the time zone and day stored by the three-argument setText, so that call must
 * come before setToolTipText.
 */
package com.sellara.optical.viking.util;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ProductI;

import javax.swing.JTextField;

public class TODRTimeField extends JTextField {

	private static final long serialVersionUID = -7976324125197677795L;

	private String neTimeZone = "";
	private String dayOfWeek  = "";

	public void setText(final String t, final String neTimeZone,
			final String dayOfWeek) {
		this.neTimeZone = neTimeZone;
		this.dayOfWeek = dayOfWeek;
		super.setText(t);
	}

	public void setToolTipText(final String neTime, final String timeFormat) {
		final ProductI prod = Context.getNavigationServicesI()
				.getSelectedProduct();
		// Stays null unless a Viking product is selected; the converter then formats in the NE
		// zone.
		Viking viking = null;

		if (prod != null && prod instanceof Viking) {
			viking = (Viking) prod;
		}

		final String smTime = TimeZoneConverter.convertToSMTimeZone(
				neTimeZone, neTime, dayOfWeek, timeFormat, viking);

		// An empty result clears the tooltip instead of showing empty text.
		if (!smTime.isEmpty())
			super.setToolTipText(smTime);
		else
			super.setToolTipText(null);
	}
}
