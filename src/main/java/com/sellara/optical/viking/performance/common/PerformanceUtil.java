package com.sellara.optical.viking.performance.common;

import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.equipment.FacilityI;
import com.jalnovel.optical.viking.common.app.equipmentFacility.VikingEquipmentI;
import com.jalnovel.optical.viking.equipment.facility.VikingFacility;
import com.jalnovel.optical.viking.equipment.facility.VikingFacilityRate;
import com.jalnovel.optical.viking.util.VikingId;
import com.sellara.optical.viking.performance.model.data.common.PMFacilityData;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.product.Security;

import java.awt.EventQueue;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.control.ComboBox;
import javafx.scene.layout.AnchorPane;

import javax.swing.JOptionPane;

/**
 * Helpers of the performance application: its texts, its confirmation and warning dialogs, the
 * thread hand-overs between JavaFX and Swing, and the reading of PM facility AIDs.
 */
public class PerformanceUtil {

   /** The texts of the performance application (and its counts table definitions). */
   public static final ResourceBundle bundle = ResourceBundle.getBundle("performance.general", Locale.getDefault(),
         PerformanceUtil.class.getClassLoader());

   /**
    * The label of the button the user pressed in the last confirmation dialog (the OK or the
    * cancel text of the bundle); closing the dialog counts as cancel.
    */
   public static volatile String selectedOpt = "";

   private static final String ALL = "All";

   private PerformanceUtil() {
   }

   /**
    * The text of a key of the performance bundle, or the key itself when the bundle lacks it.
    */
   public static String getValueFromResource(String key) {
      try {
         return bundle.getString(key);
      } catch (MissingResourceException | NullPointerException x) {
         return key;
      }
   }

   /**
    * Asks the user to confirm, over the application's window, and waits for the answer: the
    * label of the button pressed is left in {@link #selectedOpt}. It may be called from the
    * JavaFX or any other thread.
    */
   public static void showConfirmationDialog(final ApplicationI application, final String title, final String text) {
      final String ok = getValueFromResource("performance.pmcounts.dialog.confirm.ok.button.text");
      final String cancel = getValueFromResource("performance.pmcounts.dialog.confirm.cancel.button.text");
      Runnable ask = new Runnable() {
         @Override
         public void run() {
            Object[] options = {ok, cancel};
            int choice = JOptionPane.showOptionDialog(Context.getFrame(application), text, title,
                  JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[0]);
            selectedOpt = choice == 0 ? ok : cancel;
         }
      };
      runAndWaitOnAwt(ask);
   }

   /**
    * Shows a warning over the application's window; the call returns at once.
    */
   public static void showWarningDialog(final ApplicationI application, final String title, final String message) {
      runAwtEventTask(new Runnable() {
         @Override
         public void run() {
            JOptionPane.showMessageDialog(Context.getFrame(application), message, title, JOptionPane.WARNING_MESSAGE);
         }
      });
   }

   /** Runs the task on the Swing event thread (now when already there). */
   public static void runAwtEventTask(Runnable task) {
      if(EventQueue.isDispatchThread()) {
         task.run();
      } else {
         EventQueue.invokeLater(task);
      }
   }

   /** Runs the task on the JavaFX thread (now when already there). */
   public static void runFXTask(Runnable task) {
      if(Platform.isFxApplicationThread()) {
         task.run();
      } else {
         Platform.runLater(task);
      }
   }

   private static void runAndWaitOnAwt(Runnable task) {
      if(EventQueue.isDispatchThread()) {
         task.run();
      } else {
         try {
            EventQueue.invokeAndWait(task);
         } catch (Exception x) {
            Context.logError(x);
            selectedOpt = getValueFromResource("performance.pmcounts.dialog.confirm.cancel.button.text");
         }
      }
   }

   /** Selects the "All" entry of the combo when it lists one. */
   public static void selectAllIfPresent(ComboBox<String> comboBox) {
      if(comboBox != null && comboBox.getItems().contains(ALL)) {
         comboBox.getSelectionModel().select(ALL);
      }
   }

   /**
    * The prefix of the counts table definition of a PM type in the performance bundle, e.g.
    * "PMCounts.OTM." for OTM.
    */
   public static String getPrefixCountsTableProperties(String pmType) {
      return "PMCounts." + pmType + ".";
   }

   /** Anchors the node to all four sides of its AnchorPane, so it fills it. */
   public static void fitNodeToParent(Node node) {
      AnchorPane.setTopAnchor(node, 0.0);
      AnchorPane.setBottomAnchor(node, 0.0);
      AnchorPane.setLeftAnchor(node, 0.0);
      AnchorPane.setRightAnchor(node, 0.0);
   }

   /** True when the user may change counters (the user is not read-only). */
   public static boolean isAllowedOperation(Security security) {
      return security != null && !security.isReadOnly();
   }

   /** The id of a facility AID (e.g. OTM2-1-5-1), read with its type. */
   public static VikingId convertAidStringToVikingId(String aid) {
      return new VikingId(aid, true);
   }

   /**
    * The wavelength a channel monitor AID ends with (CHMON-1-5-1-1530.33 gives 1530.33), or null
    * when the AID has no field after the port.
    */
   public static String getWavelengthFromAid(String aid) {
      if(aid == null) {
         return null;
      }
      String[] fields = aid.split("-");
      return fields.length > 4 ? fields[fields.length - 1] : null;
   }

   /** The PM view's data of a facility of a card, counted with the PM type given. */
   public static PMFacilityData createPMFacilityData(VikingEquipmentI equipment, FacilityI facility, String pmType) {
      return new PMFacilityData(facility.getAID(), pmType, facility, equipment);
   }

   /**
    * The channel monitors of a card's monitoring ports: the NE keeps CHMON PM on them though it
    * reports no such facility; one CHMON-&lt;card&gt;-&lt;port&gt; a port.
    */
   public static FacilityI[] createFakeChmonFacilities(VikingEquipmentI equipment, EquipmentModelI modelEquipment, String... ports) {
      return createFakeFacilities("CHMON", equipment, ports);
   }

   /** The media channel monitors of a card's monitoring ports (NMCMON-&lt;card&gt;-&lt;port&gt;). */
   public static FacilityI[] createFakeNmcmonFacilities(VikingEquipmentI equipment, EquipmentModelI modelEquipment, String... ports) {
      return createFakeFacilities("NMCMON", equipment, ports);
   }

   /** The spectral density monitors of a card's monitoring ports (SDMON-&lt;card&gt;-&lt;port&gt;). */
   public static FacilityI[] createFakeSdmonFacilities(VikingEquipmentI equipment, EquipmentModelI modelEquipment, String... ports) {
      return createFakeFacilities("SDMON", equipment, ports);
   }

   private static FacilityI[] createFakeFacilities(String type, VikingEquipmentI equipment, String... ports) {
      FacilityI[] facilities = new FacilityI[ports.length];
      for (int i = 0; i < ports.length; i++) {
         facilities[i] = new VikingFacility(new VikingId(type + "-" + equipment.getId() + "-" + ports[i], true),
               new VikingFacilityRate(type), equipment, null);
      }
      return facilities;
   }

   /**
    * The facility type whose PM profile applies to a facility type: the channel monitors take the
    * profile of the OCH facilities; the others their own.
    */
   public static String convertFacilityTypeForPMProfile(String facilityType) {
      if ("CHMON".equals(facilityType) || "NMCMON".equals(facilityType)) {
         return "OCH";
      }
      return facilityType;
   }

   /**
    * The text the views show for a facility type (key performance.facilitytype.&lt;type&gt; of
    * the bundle), the type itself when the bundle names none.
    */
   public static String getFacilityTypeDisplayString(Object product, String facilityType) {
      if (facilityType == null) {
         return null;
      }
      String key = "performance.facilitytype." + facilityType;
      String text = getValueFromResource(key);
      return key.equals(text) ? facilityType : text;
   }

   /** The facility type of a display text (the inverse of getFacilityTypeDisplayString). */
   public static String getFacilityTypeFromDisplayString(Object product, String displayString) {
      for (String key : bundle.keySet()) {
         if (key.startsWith("performance.facilitytype.") && bundle.getString(key).equals(displayString)) {
            return key.substring("performance.facilitytype.".length());
         }
      }
      return displayString;
   }
}
