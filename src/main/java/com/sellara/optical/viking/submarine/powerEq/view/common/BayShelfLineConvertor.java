package com.sellara.optical.viking.submarine.powerEq.view.common;

import com.jalnovel.optical.viking.Viking;

import javafx.util.StringConverter;

/**
 * Shows a line identifier (TID-LIM-shelf-slot-port...) with its shelf written as bay and
 * physical shelf when the NE names its shelves so; the identifier itself is kept as the value.
 */
public class BayShelfLineConvertor extends StringConverter<String> {

   private final Viking product;

   public BayShelfLineConvertor(Viking product) {
      this.product = product;
   }

   @Override
   public String toString(String lineId) {
      if(lineId == null) {
         return "";
      }
      return product != null && product.isBayIDSupported() ? product.appendBayId(lineId) : lineId;
   }

   @Override
   public String fromString(String text) {
      return text == null || product == null ? text : product.suppressBayId(text);
   }
}
