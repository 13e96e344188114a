package com.sellara.optical.viking.submarine.powerEq.view.control.configuration;

import com.jalnovel.optical.viking.server.app.equipmentFacility.EquipmentFacilityModel;

import javafx.scene.control.TextField;
import javafx.scene.control.TextFormatter;

/**
 * A text field for a number within a range: it takes only what can start a number of the range
 * (a sign when negatives are allowed, digits and, with decimal places, one point) and shows a
 * value outside the range in red.
 */
public class RangeNumberTextField extends TextField {

   private final EquipmentFacilityModel.RangedNumericParameter range;

   public RangeNumberTextField(EquipmentFacilityModel.RangedNumericParameter range) {
      this.range = range;
      int decimals = range.getDecPlaces();
      String pattern = (range.isSupportsNegative() ? "-?" : "") + "\\d*" + (decimals > 0 ? "(\\.\\d{0," + decimals + "})?" : "");
      setTextFormatter(new TextFormatter<String>(change -> change.getControlNewText().matches(pattern) ? change : null));
      textProperty().addListener((o, oldText, newText) -> setStyle(isInRange() ? "" : "-fx-text-fill: red;"));
   }

   /** True when the text is a number within the range. */
   public boolean isInRange() {
      return getText() != null && range.isInRange(getText());
   }
}
