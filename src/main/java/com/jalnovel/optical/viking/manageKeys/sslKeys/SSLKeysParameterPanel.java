/*
 * Builds a Swing form for SSL key parameters in label/field rows: a read-only shelf field, key
 * type and key size selectors, a certificate type selector and seven free-text subject fields. The
 * constructor sets the shelf text and then calls createView. createView creates the type combo
 * before the size combo, because the first size list is read from the type selection. Choosing a
 * different type rebuilds the size list through setSizeSelector and forwards the event to
 * parameter listeners, and a size change is forwarded as is. currentKeyType records the last type
 * seen, and dispose detaches the listeners and clears the references.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.common.widgets.entry.JMarginTextField;
import com.jalnovel.common.widgets.entry.NumberEntryField;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.util.Constant;
import com.jalnovel.tnui.widgets.SortedJComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Implements SSLKeysResource only to reach its constants and the sslAdapter used for label text.
 */
public class SSLKeysParameterPanel
        extends JPanel
        implements SSLKeysResource
{

  private static final long serialVersionUID = 1960633388720934358L;
  private JLabel shelfLabel;
  private JLabel typeLabel;
  private JLabel sizeLabel;
  private JLabel cmnLabel;
  private JLabel countryCodeLabel;
  private JLabel stateLabel;
  private JLabel localityLabel;
  private JLabel organizationLabel;
  private JLabel orgUnitLabel;
  private JLabel emailLabel;
  private JLabel certTypeLabel;

  private JMarginTextField shelfField;
  /**
   * After createView these hold the same objects as comboKeyTypeComboBox and comboKeySizeComboBox.
   * They are typed as JComponent, so every use first checks instanceof JComboBox, and
   * setSizeSelector may replace sizeSelector.
   */
  private JComponent typeSelector;
  private JComponent sizeSelector;

  private SortedJComboBox certTypeComboBox = null;
  private SortedJComboBox comboKeyTypeComboBox = null;
  private SortedJComboBox comboKeySizeComboBox = null;

  /**
   * Public, but created by the getters below, which createView calls; dispose sets them back to
   * null.
   */
  public JTextField cmnField;
  public JTextField countryField;
  public JTextField stateField;
  public JTextField localityField;
  public JTextField orgField;
  public JTextField orgunitField;
  public JTextField emailField;

  /**
   * The last key type seen by the type listener. It stays null until the type combo fires an
   * action after construction, because the listener is attached only after the combo's items are
   * added.
   */
  private String currentKeyType;
  /**
   * Created by the first addParameterListener call and set to null by dispose; while null, events
   * reach nobody.
   */
  private Vector<ActionListener> parameterListeners;
  private ActionListener keyTypeListener;
  private ActionListener keySizeListener;
  /**
   * Keyed by key type, and only the keys are read: setSelectedParameters uses them to reject
   * unknown types.
   */
  private final Map<String, List<Integer>> supportedParameters;


  public SSLKeysParameterPanel(Map<String, List<Integer>> supportedKeyParameters, String shelfAID, boolean showStatus,
          Viking session)
  {

    supportedParameters = supportedKeyParameters;
    shelfLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.shelf"));
    typeLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.type"));
    sizeLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.size"));
    cmnLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.cmn"));
    countryCodeLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.country"));
    stateLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.state"));
    localityLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.locality"));
    organizationLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.org"));
    orgUnitLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.orgunit"));
    emailLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.email"));
    certTypeLabel = new JLabel(sslAdapter.getStringSafely("dialog.label.certType"));
    shelfField = new JMarginTextField(8);
    shelfField.setEditable(false);
    // With no shelf AID, both the shelf label and the shelf field are hidden, which also keeps the
    // field out of the width matching in createView.
    if (shelfAID == null)
    {
      shelfLabel.setVisible(false);
      shelfField.setVisible(false);
    }
    else if (session != null && session.isBayIDSupported())
    {
      // Only a non-null session that supports bay IDs gets bay and physical shelf joined by a
      // hyphen; otherwise the raw AID is shown.
      String bayId = session.getBayNumber(shelfAID);
      String physicalShelf = session.getPhysicalShelf(shelfAID);
      shelfField.setText(bayId + "-" + physicalShelf);
    }
    else
    {
      shelfField.setText(shelfAID);
    }
    createView();
  }

  /**
   * Creates the field once, 9 columns wide, and returns that same instance on later calls; the
   * other subject field getters below follow the same pattern.
   */
  public JTextField getCmnField()
  {
    if (cmnField == null)
    {
      cmnField = new JTextField(9);
    }
    return cmnField;
  }

  public JTextField getCountryField()
  {
    if (countryField == null)
    {
      countryField = new JTextField(9);
    }
    return countryField;
  }

  public JTextField getStateField()
  {
    if (stateField == null)
    {
      stateField = new JTextField(9);
    }
    return stateField;
  }

  public JTextField getLocalityField()
  {
    if (localityField == null)
    {
      localityField = new JTextField(9);
    }
    return localityField;
  }

  public JTextField getOrgField()
  {
    if (orgField == null)
    {
      orgField = new JTextField(9);
    }
    return orgField;
  }

  public JTextField getOrgunitField()
  {
    if (orgunitField == null)
    {
      orgunitField = new JTextField(9);
    }
    return orgunitField;
  }

  public JTextField getEmailField()
  {
    if (emailField == null)
    {
      emailField = new JTextField(9);
    }
    return emailField;
  }

  void createView()
  {

    setLayout(new GridBagLayout());

    // Collects components for width matching. Only the shelf field is ever added, and only when it
    // is visible, so the array passed at the end may be empty.
    ArrayList<Component> fields = new ArrayList<Component>(3);
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.weightx = 0;
    gbc.weighty = 0;
    // Label cells anchor east with 4 pixels of right and bottom inset, while field cells in column
    // 1 anchor west and take all the horizontal weight.
    gbc.insets = new Insets(0, 0, 4, 4);
    this.add(shelfLabel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 0;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1.0;
    gbc.weighty = 0;
    gbc.insets = new Insets(0, 0, 4, 0);
    this.add(shelfField, gbc);
    if (shelfField.isVisible())
    {
      fields.add(shelfField);
    }

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.weightx = 0;
    gbc.weighty = 0;
    gbc.insets = new Insets(0, 0, 4, 4);
    this.add(typeLabel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 1;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1.0;
    gbc.weighty = 0;
    gbc.insets = new Insets(0, 0, 4, 0);
    // The type combo must exist before comboKeySize runs, since that method reads its selected
    // item. The listener is attached after the items are added, so filling the combo does not fire
    // it.
    typeSelector = comboKeyType();
    comboKeyTypeComboBox.addActionListener(getKeyTypeListener());
    this.add(typeSelector, gbc);


    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.weightx = 0.0;
    // From this row down, every cell has weighty 1.0, so extra height is shared among rows 2 to 10
    // while the first two rows keep their preferred height.
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 4);
    this.add(sizeLabel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 0);
    sizeSelector = comboKeySize();
    comboKeySizeComboBox.addActionListener(getKeySizeListener());
    this.add(sizeSelector, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 4);
    this.add(cmnLabel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 3;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 0);
    this.add(getCmnField(), gbc);


    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 4;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 4);
    this.add(certTypeLabel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 4;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 0);
    // No listener is attached to the certificate type combo, so its changes do not reach parameter
    // listeners.
    this.add(getCertificateTypeComboBox(), gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 5;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 4);
    this.add(countryCodeLabel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 5;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 0);
    this.add(getCountryField(), gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 6;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 4);
    this.add(stateLabel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 6;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 0);
    this.add(getStateField(), gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 7;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 4);
    this.add(localityLabel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 7;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 0);
    this.add(getLocalityField(), gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 8;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 4);
    this.add(organizationLabel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 8;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 0);
    this.add(getOrgField(), gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 9;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 4);
    this.add(orgUnitLabel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 9;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 0);
    this.add(getOrgunitField(), gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 10;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.EAST;
    gbc.weightx = 0.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 4);
    this.add(emailLabel, gbc);

    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 10;
    gbc.gridwidth = 1;
    gbc.gridheight = 1;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.insets = new Insets(0, 0, 4, 0);
    this.add(getEmailField(), gbc);

    WidgetUtilities.matchBothWidth(fields.toArray(new Component[fields.size()]), 75, 21);
  }


  SortedJComboBox getCertificateTypeComboBox()
  {
    if (certTypeComboBox == null)
    {
      certTypeComboBox = new SortedJComboBox();
      certTypeComboBox.setName("certTypeComboBox");
      certTypeComboBox.addItem(SERVER_DISPLAY);
      certTypeComboBox.addItem(CLIENT_DISPLAY);
      // The inner call returns the box just assigned, so it does not recurse again; the preferred
      // size is then fixed at 100 by 21 pixels.
      Dimension size = getCertificateTypeComboBox().getPreferredSize();
      size.height = 21;
      size.width = 100;
      certTypeComboBox.setPreferredSize(size);
    }
    return certTypeComboBox;
  }


  SortedJComboBox comboKeyType()
  {
    if (comboKeyTypeComboBox == null)
    {
      comboKeyTypeComboBox = new SortedJComboBox();
      comboKeyTypeComboBox.setName("comboKeyTypeComboBox");
      comboKeyTypeComboBox.addItem(RSA);
      comboKeyTypeComboBox.addItem(ECDSA);
      // As in getCertificateTypeComboBox, this inner call returns the box already assigned.
      Dimension size = comboKeyType().getPreferredSize();
      size.height = 21;
      size.width = 100;
      comboKeyTypeComboBox.setPreferredSize(size);
    }
    return comboKeyTypeComboBox;
  }

  /**
   * The initial size list follows the type selected at creation: the "RSA" entry gives 2048, 3072
   * and 4096, and anything else gives 256, 384 and 521. A later type change refills this box with
   * the same lists.
   */
  SortedJComboBox comboKeySize()
  {
    if (comboKeySizeComboBox == null)
    {
      comboKeySizeComboBox = new SortedJComboBox();
      comboKeySizeComboBox.setName("comboKeySizeComboBox");
      // Requires comboKeyTypeComboBox to exist and have a selection; otherwise getSelectedItem or
      // equals throws NullPointerException.
      if (comboKeyTypeComboBox.getSelectedItem().equals("RSA"))
      {
        comboKeySizeComboBox.removeAllItems();
        comboKeySizeComboBox.addItem(2048);
        comboKeySizeComboBox.addItem(3072);
        comboKeySizeComboBox.addItem(4096);
      }
      else
      {
        comboKeySizeComboBox.removeAllItems();
        comboKeySizeComboBox.addItem(256);
        comboKeySizeComboBox.addItem(384);
        comboKeySizeComboBox.addItem(521);
      }

      // The inner call returns the box already assigned rather than building another.
      Dimension size = comboKeySize().getPreferredSize();
      size.height = 21;
      size.width = 100;
      comboKeySizeComboBox.setPreferredSize(size);
    }
    return comboKeySizeComboBox;
  }

  /**
   * Sets the contents of the size selector based on the given supported key sizes.
   */
  private void setSizeSelector(List<Integer> supportedKeySizes)
  {

    boolean comboExists = false;
    // The selection is read before the combo is cleared, so it can be restored if the new list
    // holds the same size. For example, 384 chosen under ECDSA is not among 2048, 3072 and 4096,
    // so it is not restored after a switch to RSA.
    Integer currentSize = getSelectedSize();
    // The size listener is detached before clearing and refilling, so removing and adding items
    // forwards nothing to parameter listeners; it is attached again at the end.
    if (sizeSelector instanceof JComboBox)
    {
      ((JComboBox) sizeSelector).removeActionListener(getKeySizeListener());
      ((JComboBox) sizeSelector).removeAllItems();
      comboExists = true;
    }

    // A null list or a list of one entry leaves an existing combo empty; only two or more sizes
    // refill it.
    if (supportedKeySizes != null && supportedKeySizes.size() > 1)
    {
      // create combobox if len > 1
      if (comboExists)
      {
        JComboBox combo = (JComboBox) sizeSelector;
        for (Iterator<Integer> iter = supportedKeySizes.iterator(); iter.hasNext(); )
        {
          combo.addItem(iter.next());
        }
      }
      else
      {
        JComboBox field = new JComboBox(new Vector(supportedKeySizes));
        // The prototype value sets the combo's display width instead of measuring every item.
        field.setPrototypeDisplayValue("WWWW ");
        sizeSelector = field;
      }
    }

    if (sizeSelector instanceof JComboBox)
    {
      JComboBox combo = (JComboBox) sizeSelector;
      // contains compares with Integer equality, so the boxed previous size matches the same
      // number in the new list.
      if (supportedKeySizes.contains(currentSize))
      {
        combo.setSelectedItem(currentSize);
      }
      combo.addActionListener(getKeySizeListener());
    }
  }


  /**
   * Returns the combo's selected Integer, or the value of a visible NumberEntryField, or null when
   * neither applies, including after dispose.
   */
  Integer getSelectedSize()
  {
    if (sizeSelector instanceof JComboBox)
    {
      return (Integer)((JComboBox) sizeSelector).getSelectedItem();
    }
    if (sizeSelector instanceof NumberEntryField && sizeSelector.isVisible())
    {
      return ((NumberEntryField) sizeSelector).getValue();
    }

    return null;
  }

  /**
   * Forwards the original event, whose source is the type or size combo, to each listener in the
   * order it was added.
   */
  private void fireActionPerformed(ActionEvent event)
  {
    if (parameterListeners != null)
    {
      for (Iterator<ActionListener> iter = parameterListeners.iterator(); iter.hasNext(); )
      {
        (iter.next()).actionPerformed(event);
      }
    }
  }


  /**
   * Detaches both selector listeners, empties both combos, drops the parameter listeners and nulls
   * the component fields; afterwards getSelectedType and getSelectedSize return null.
   */
  void dispose()
  {
    // Each listener is removed through its getter before its field is nulled; nulling first would
    // make the getter build a new instance and leave the attached one in place. Removing it before
    // removeAllItems keeps the clearing from rebuilding sizes or notifying parameter listeners.
    if (sizeSelector instanceof JComboBox)
    {
      ((JComboBox) sizeSelector).removeActionListener(getKeySizeListener());
      ((JComboBox) sizeSelector).removeAllItems();
      keySizeListener = null;
      sizeSelector = null;
    }

    if (typeSelector instanceof JComboBox)
    {
      ((JComboBox) typeSelector).removeActionListener(getKeyTypeListener());
      ((JComboBox) typeSelector).removeAllItems();
      typeSelector = null;
      keyTypeListener = null;
    }

    if (parameterListeners != null)
    {
      parameterListeners.clear();
      parameterListeners = null;
    }

    shelfField = null;
    shelfLabel = null;
    sizeLabel = null;
    typeLabel = null;
    currentKeyType = null;
    cmnLabel = null;
    countryCodeLabel = null;
    stateLabel = null;
    localityLabel = null;
    organizationLabel = null;
    orgUnitLabel = null;
    emailLabel = null;
    certTypeLabel = null;
    cmnField = null;
    countryField = null;
    stateField = null;
    localityField = null;
    orgField = null;
    orgunitField = null;
    emailField = null;
    certTypeComboBox = null;
  }


  /**
   * Types missing from the supported map are ignored. Type entries match on their text and size
   * entries on int value; the loops do not stop early, so the last match wins.
   */
  void setSelectedParameters(String type, int size)
  {
    if (!supportedParameters.containsKey(type))
    {
      return;
    }

    // Selecting the index fires the type listener, which records the type and refills the size
    // combo before the size loop runs, so the size is matched against the new type's list. For
    // example, ("ECDSA", 384) while RSA is current selects ECDSA, refills 256, 384 and 521, then
    // selects 384.
    if (typeSelector instanceof JComboBox && type != null && !type.equals(currentKeyType))
    {
      JComboBox combo = (JComboBox) typeSelector;
      for (int i = 0; i < combo.getItemCount(); i++)
      {
        if (type.equals(combo.getItemAt(i)))
        {
          combo.setSelectedIndex(i);
        }
      }
    }

    // A size absent from the list leaves the current selection unchanged.
    if (sizeSelector instanceof JComboBox)
    {
      JComboBox combo = (JComboBox) sizeSelector;
      for (int i = 0; i < combo.getItemCount(); i++)
      {
        if (((Integer) combo.getItemAt(i)).intValue() == size)
        {
          combo.setSelectedIndex(i);
        }
      }
    }
  }


  /**
   * Built once and cached, so the instance added in createView is the one that dispose removes.
   */
  private ActionListener getKeyTypeListener()
  {
    if (keyTypeListener == null)
    {
      keyTypeListener = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {

          // Only a selection different from the current type rebuilds the size list and
          // notifies listeners. Other selections are ignored.
          if (typeSelector instanceof JComboBox)
          {
            Object selection = ((JComboBox) typeSelector).getSelectedItem();

            if (selection instanceof String)
            {
              String selectedType = (String) selection;
              if (!selectedType.equals(currentKeyType))
              {
                currentKeyType = selectedType;
                // The size lists are fixed per type here and supportedParameters is not consulted;
                // any type other than "RSA" gets 256, 384 and 521, matching comboKeySize.
                setSizeSelector(selectedType.equals("RSA") ? Arrays.asList(2048, 3072, 4096)
                    : Arrays.asList(256, 384, 521));
                // Listeners are notified only after the size combo is rebuilt, so they can read
                // the new sizes.
                fireActionPerformed(e);
              }
            }
          }
        }
      };
    }
    return keyTypeListener;
  }


  /**
   * Cached like the type listener, so setSizeSelector and dispose remove the same instance they
   * added.
   */
  private ActionListener getKeySizeListener()
  {
    if (keySizeListener == null)
    {
      keySizeListener = new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          fireActionPerformed(e);
        }
      };
    }
    return keySizeListener;
  }


  /**
   * Returns the type recorded by the type listener, not a value read from the combo, so it is null
   * before the first type change and after dispose.
   */
  String getSelectedType()
  {
    return currentKeyType;
  }

  /**
   * Null is ignored; the same listener may be added twice and is then notified twice.
   */
  void addParameterListener(ActionListener listener)
  {
    if (listener == null)
    {
      return;
    }

    if (parameterListeners == null)
    {
      parameterListeners = new Vector<ActionListener>(10);
    }
    parameterListeners.add(listener);
  }


  /**
   * Vector.remove drops only the first matching entry, so a listener added twice needs two calls.
   */
  void removeParameterListener(ActionListener listener)
  {
    if (listener == null || parameterListeners == null)
    {
      return;
    }
    parameterListeners.remove(listener);
  }


  /**
   * Prefers the type combo, then the size combo, and otherwise falls back to the shelf field,
   * which may be hidden.
   */
  JComponent getDefaultFocusComponent()
  {
    if (typeSelector instanceof JComboBox)
    {
      return typeSelector;
    }
    if (sizeSelector instanceof JComboBox)
    {
      return sizeSelector;
    }
    return shelfField;
  }
}
