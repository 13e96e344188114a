/*
 * Builds a read-only Swing view of four IP settings: IPv4, IPv6, IPv6 hop limit and IPv6
 * capability. Each setting is a localized, right-aligned label beside a non-editable text field.
 * The parent panel supplies the Add, Delete and Edit buttons; the constructor hides Add and
 * Delete. The public field getters and setEditButtonEnabled let other code fill the fields and
 * toggle Edit. Each label and field is created on first request and then cached, and getDataPanel
 * lays those cached components out in a two-column grid.
 */
package com.jalnovel.optical.viking.client.app.comms_setting.ip_vesion_configuration;

import com.jalnovel.optical.viking.client.app.comms_setting.DCNClientResource;
import com.jalnovel.optical.viking.client.app.comms_setting.ServerDataPanel;
import com.jalnovel.tnui.product.Security;
import com.jalnovel.tnui.widgets.JTextFieldNonEditable;
import com.jalnovel.tnui.widgets.SizedButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * View of IP Configuration parameters
 *
 */
public class IpVersionConfigurationPanel extends ServerDataPanel implements DCNClientResource {

   private static final long serialVersionUID = 1L;

   /**
    * Replaced by a brand-new panel on every getDataPanel call, so it refers to the most recently
    * built grid.
    */
   private JPanel dataPanel = null;
   /**
    * The labels and fields below stay null until their getter first builds them; from then on the
    * same instance is returned on every call.
    */
   private JLabel iPv4Label = null;
   private JLabel iPv6Label = null;
   private JLabel iPv6HopLimitLabel = null;
   private JLabel iPv6CapabilityLabel = null;
   private JTextFieldNonEditable iPv4Field = null;
   private JTextFieldNonEditable iPv6Field = null;
   private JTextFieldNonEditable iPv6HopLimitField = null;
   private JTextFieldNonEditable iPv6CapabilityField = null;
   /**
    * Preferred widths in pixels; every label and field also uses a height of 21, so a label asks
    * for 100 by 21 and a field for 60 by 21.
    */
   private static final int FIELD_WIDTH = 60;
   private static final int LABEL_WIDTH = 100;

   /**
    * Constructor
    *
    * @param sec - the parent security
    */
   public IpVersionConfigurationPanel(final Security sec) {
      super(sec);
      initialize();
      setButtonsEnabled(sec.isReadOnly());
      // Add/Delete buttons are not used in this view
      getAdd().setVisible(false);
      getDelete().setVisible(false);
   }

   /**
    * Builds a fresh panel holding a four-row, two-column grid: labels in column 0, fields in
    * column 1, rows ordered IPv4, IPv6, hop limit, capability. Because the labels and fields are
    * cached, calling this again moves those same components into the new panel, as a Swing
    * component can sit in only one container.
    */
   @Override
   public JPanel getDataPanel() {
      dataPanel = new JPanel();
      GridBagConstraints constraints;
      dataPanel.setName("dataPanel (IP Version Configuration)");
      dataPanel.setLayout(new GridBagLayout());

      // Each cell uses fill NONE with anchor WEST, so a component keeps its preferred size and
      // sits at the left of its cell; weightx 1.0 on every cell splits any extra width evenly
      // between the two columns.
      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST;
      // The first row takes a 20-pixel top inset where later rows take 5, so the grid starts 20
      // pixels below the top and rows are then spaced 5 apart.
      constraints.insets = new Insets(20, 0, 0, 0);
      constraints.weightx = 1.0;
      dataPanel.add(getIPv4Label(), constraints);

      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 0;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST;
      // The 4-pixel left inset on every field cell keeps the field from touching the right-aligned
      // label text beside it.
      constraints.insets = new Insets(20, 4, 0, 0);
      constraints.weightx = 1.0;
      dataPanel.add(getIPv4Field(), constraints);

      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(5, 0, 0, 0);
      constraints.weightx = 1.0;
      dataPanel.add(getIPv6Label(), constraints);

      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 1;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(5, 4, 0, 0);
      constraints.weightx = 1.0;
      dataPanel.add(getIPv6Field(), constraints);

      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 2;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(5, 0, 0, 0);
      constraints.weightx = 1.0;
      dataPanel.add(getIPv6HopLimitLabel(), constraints);

      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 2;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(5, 4, 0, 0);
      constraints.weightx = 1.0;
      dataPanel.add(getIPv6HopLimitField(), constraints);

      constraints = new GridBagConstraints();
      constraints.gridx = 0;
      constraints.gridy = 3;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(5, 0, 0, 0);
      constraints.weightx = 1.0;
      dataPanel.add(getIPv6CapabilityLabel(), constraints);

      constraints = new GridBagConstraints();
      constraints.gridx = 1;
      constraints.gridy = 3;
      constraints.fill = GridBagConstraints.NONE;
      constraints.anchor = GridBagConstraints.WEST;
      constraints.insets = new Insets(5, 4, 0, 0);
      constraints.weightx = 1.0;
      dataPanel.add(getIPv6CapabilityField(), constraints);

      return dataPanel;
   }

   /**
    * Return the IPv4 Address label
    *
    * @return the iPv4Label
    */
   private JLabel getIPv4Label() {
      // Text comes from clientBundle; right alignment makes the text end at the label's right
      // edge, next to its field, whatever the text length within the 100-pixel width.
      if (iPv4Label == null) {
         try {
            iPv4Label = new JLabel();
            iPv4Label.setName("IPv4Label");
            iPv4Label.setText(clientBundle.getString("Label.IPConfiguration.IPv4"));
            iPv4Label.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
            iPv4Label.setHorizontalTextPosition(SwingConstants.RIGHT);
            iPv4Label.setHorizontalAlignment(SwingConstants.RIGHT);
         } catch (final Throwable ivjExc) {
            // Any failure goes to handleException and the method returns whatever was assigned:
            // null if the JLabel was never created, or a partly configured label that every later
            // call returns unchanged, because it is no longer null.
            handleException(ivjExc);
         }
      }
      return iPv4Label;
   }

   /**
    * Return the IPv6 Label
    *
    * @return the iPv6Label
    */
   private JLabel getIPv6Label() {
      if (iPv6Label == null) {
         try {
            iPv6Label = new JLabel();
            iPv6Label.setName("iPv6Label");
            iPv6Label.setText(clientBundle.getString("Label.IPConfiguration.IPv6"));
            iPv6Label.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
            iPv6Label.setHorizontalTextPosition(SwingConstants.RIGHT);
            iPv6Label.setHorizontalAlignment(SwingConstants.RIGHT);
         } catch (final Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return iPv6Label;
   }

   /**
    * @return the iPv6HopLimitLabel
    */
   private JLabel getIPv6HopLimitLabel() {
      if (iPv6HopLimitLabel == null) {
         try {
            iPv6HopLimitLabel = new JLabel();
            iPv6HopLimitLabel.setName("iPv6 Hop Limit Label");
            iPv6HopLimitLabel.setText(clientBundle.getString("Label.IPConfiguration.IPv6HopLimit"));
            iPv6HopLimitLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
            iPv6HopLimitLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
            iPv6HopLimitLabel.setHorizontalAlignment(SwingConstants.RIGHT);
         } catch (final Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return iPv6HopLimitLabel;
   }

   /**
    * @return the iPv6CapabilityLabel
    */
   private JLabel getIPv6CapabilityLabel() {
      if (iPv6CapabilityLabel == null) {
         try {
            iPv6CapabilityLabel = new JLabel();
            iPv6CapabilityLabel.setName("iPv6 Capability Label");
            iPv6CapabilityLabel.setText(clientBundle.getString("Label.IPConfiguration.IPv6Capability"));
            iPv6CapabilityLabel.setPreferredSize(new Dimension(LABEL_WIDTH, 21));
            iPv6CapabilityLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
            iPv6CapabilityLabel.setHorizontalAlignment(SwingConstants.RIGHT);
         } catch (final Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return iPv6CapabilityLabel;
   }

   /**
    * Returns the IPv4 Address Field
    *
    * @return the iPv4Field
    */
   public JTextFieldNonEditable getIPv4Field() {
      // Fields start empty; nothing in this class writes their text, so filling them is left to
      // the code that obtains them through these public getters.
      if (iPv4Field == null) {
         try {
            iPv4Field = new JTextFieldNonEditable();
            iPv4Field.setName("Ipv4 Field");
            iPv4Field.setHorizontalAlignment(SwingConstants.LEFT);
            iPv4Field.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
         } catch (final Throwable ivjExc) {
            // As with the labels, a failure after construction leaves a partly set-up field cached
            // and returned on later calls.
            handleException(ivjExc);
         }
      }
      return iPv4Field;
   }

   /**
    * Returns the IPv6 Address Field
    *
    * @return the iPv6Field
    */
   public JTextFieldNonEditable getIPv6Field() {
      if (iPv6Field == null) {
         try {
            iPv6Field = new JTextFieldNonEditable();
            iPv6Field.setName("Ipv6 Field");
            iPv6Field.setHorizontalAlignment(SwingConstants.LEFT);
            iPv6Field.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
         } catch (final Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return iPv6Field;
   }

   /**
    * @return the iPv6HopLimitField
    */
   public JTextFieldNonEditable getIPv6HopLimitField() {
      if (iPv6HopLimitField == null) {
         try {
            iPv6HopLimitField = new JTextFieldNonEditable();
            iPv6HopLimitField.setName("Ipv6 Hop Limit");
            iPv6HopLimitField.setHorizontalAlignment(SwingConstants.LEFT);
            iPv6HopLimitField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
         } catch (final Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return iPv6HopLimitField;
   }

   /**
    * @return the iPv6CapabilityField
    */
   public JTextFieldNonEditable getIPv6CapabilityField() {
      if (iPv6CapabilityField == null) {
         try {
            iPv6CapabilityField = new JTextFieldNonEditable();
            iPv6CapabilityField.setName("Ipv6 Capability");
            iPv6CapabilityField.setHorizontalAlignment(SwingConstants.LEFT);
            iPv6CapabilityField.setPreferredSize(new Dimension(FIELD_WIDTH, 21));
         } catch (final Throwable ivjExc) {
            handleException(ivjExc);
         }
      }
      return iPv6CapabilityField;
   }
   /**
    * Allow the edit button to be enabled or disabled
    *
    * @param b
    */
   public void setEditButtonEnabled(boolean b){
      // Goes through getEdit, so whatever that method returns is the button that gets enabled or
      // disabled.
      this.getEdit().setEnabled(b);
   }
   /**
    * Delegates unchanged to the parent's edit button; setEditButtonEnabled relies on it.
    */
   @Override
   public SizedButton getEdit() {

      return super.getEdit();
   }

}
