package com.jalnovel.optical.viking.infoscreen.information;

import com.jalnovel.common.widgets.dialog.JBusyDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import javax.swing.JRadioButton;

/**
 * Edit dialog for path AIS insert, path switch criteria and alarm info criteria. The setters load
 * a stored value into the checkboxes, and isAlarmInfoCriteriaChanged compares the alarm info
 * checkboxes against the last loaded value.
 */
public class SystemEditDialog extends JBusyDialog implements InformationAdapter {

    private String paisInsert = "";

    /**
     * Filled by isAlarmInfoCriteriaChanged with checked labels joined by "&", the same separator
     * setAlarmInfoCriteria splits on.
     */
    private String alarmInfoSelected = "";

    private String psCriteria = "";

    /**
     * Stays null until setAlarmInfoCriteria runs, and while null isAlarmInfoCriteriaChanged always
     * reports no change.
     */
    private List<String> aiCriteria = null;

    /**
     * Reports whether the alarm info checkboxes differ from aiCriteria. A stored entry counts in
     * either its UPPER or plain resource form. A box differs when it is checked and neither form
     * is stored, or unchecked and either form is stored. While comparing it also appends each
     * checked box's UPPER label to alarmInfoSelected. That field is not cleared here, so repeated
     * calls keep adding to it.
     */
    private boolean isAlarmInfoCriteriaChanged() {
        boolean criteriaChanged = false;
        if (aiCriteria == null) {
            return criteriaChanged;
        }
        // check disabled
        if (getAlarmInfoCriteria().getDisabledCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected = nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED");
            // Checked but absent from the loaded criteria in both forms, so this is a change.
            if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED")) == -1
                    && aiCriteria.indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.DISABLED")) == -1) {
                criteriaChanged = true;
            }
        }
        // Unchecked while the loaded criteria hold either form, so this is also a change.
        if (!getAlarmInfoCriteria().getDisabledCheckBox().isSelected()
                && (aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.DISABLED")) != -1)) {
            criteriaChanged = true;
        }
        // check card type
        if (getAlarmInfoCriteria().getCardTypeCheckBox().isSelected()) {
            // The "&" goes in only when text is already present, so the joined string never starts
            // with a separator.
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE");
            if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE")) == -1
                    && aiCriteria.indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.CARDTYPE")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getCardTypeCheckBox().isSelected()
                && (aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CARDTYPE")) != -1)) {
            criteriaChanged = true;
        }
        // check wavelength
        if (getAlarmInfoCriteria().getWaveLengthCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH");
            if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH")) == -1
                    && aiCriteria
                            .indexOf(nib
                                    .getStringSafely("InfoScr.ALARMINFO.WAVELENGTH")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getWaveLengthCheckBox().isSelected()
                && (aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.WAVELENGTH")) != -1)) {
            criteriaChanged = true;
        }
        // check FIC
        if (getAlarmInfoCriteria().getFICCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC");
            if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC")) == -1
                    && aiCriteria.indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.FIC")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getFICCheckBox().isSelected()
                && (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.FIC")) != -1)) {
            criteriaChanged = true;
        }
        // check subnet name
        if (getAlarmInfoCriteria().getSubnetNameCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME");
            if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME")) == -1
                    && aiCriteria
                            .indexOf(nib
                                    .getStringSafely("InfoScr.ALARMINFO.SUBNETNAME")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getSubnetNameCheckBox().isSelected()
                && (aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.SUBNETNAME")) != -1)) {
            criteriaChanged = true;
        }
        // check physical shelf id
        if (getAlarmInfoCriteria().getPhysicalShelfIdCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID");
            if (aiCriteria
                    .indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID")) == -1
                    && aiCriteria
                            .indexOf(nib
                                    .getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getPhysicalShelfIdCheckBox().isSelected()
                && (aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID")) != -1 || aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID")) != -1)) {
            criteriaChanged = true;
        }
        // check bay number
        if (getAlarmInfoCriteria().getBayNumberCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER");
            if (aiCriteria.indexOf(nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER")) == -1
                    && aiCriteria.indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.BAYNUMBER")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getBayNumberCheckBox().isSelected()
                && (aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER")) != -1 || aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.BAYNUMBER")) != -1)) {
            criteriaChanged = true;
        }
        // check label
        if (getAlarmInfoCriteria().getLabelCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL");
            if (aiCriteria.indexOf(nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL")) == -1
                    && aiCriteria.indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.LABEL")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getLabelCheckBox().isSelected()
                && (aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.LABEL")) != -1)) {
            criteriaChanged = true;
        }
        // check clfi
        if (getAlarmInfoCriteria().getCLFICheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI");
            if (aiCriteria.indexOf(nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI")) == -1
                    && aiCriteria.indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.CLFI")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getCLFICheckBox().isSelected()
                && (aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.CLFI")) != -1)) {
            criteriaChanged = true;
        }
        // check name
        if (getAlarmInfoCriteria().getNameCheckBox().isSelected()) {
            if (alarmInfoSelected.trim().length() > 0) {
                alarmInfoSelected += "&";
            }
            alarmInfoSelected += nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.NAME");
            if (aiCriteria.indexOf(nib
                    .getStringSafely("InfoScr.ALARMINFO.UPPER.NAME")) == -1
                    && aiCriteria.indexOf(nib
                            .getStringSafely("InfoScr.ALARMINFO.NAME")) == -1) {
                criteriaChanged = true;
            }
        }
        if (!getAlarmInfoCriteria().getNameCheckBox().isSelected()
                && (aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.UPPER.NAME")) != -1 || aiCriteria
                        .indexOf(nib.getStringSafely("InfoScr.ALARMINFO.NAME")) != -1)) {
            criteriaChanged = true;
        }
        return criteriaChanged;
    }

    /**
     * A RuntimeException from fireEdit is only printed. It does not propagate out of the listener
     * into the Swing event thread.
     */
    ActionListener oKButtonListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                try {
                    fireEdit();
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };
    }

    /**
     * Keeps the target pad text field enabled exactly when the radio button is not selected. The
     * listener must be attached only to a JRadioButton. The cast sits outside the try, so any
     * other source throws out of the listener.
     */
    ActionListener targetPadButtonListener() {
        return new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                JRadioButton button = (JRadioButton) evt.getSource();
                try {
                    if (button.isSelected()) {
                        getTargetPadtextField().setEnabled(false);
                    } else if (!button.isSelected()) {
                        getTargetPadtextField().setEnabled(true);
                    }
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        };

    }

    /**
     * Each name must match a branch in setCriteriaCheckBox, or that box is left untouched.
     */
    void setAllCriteriaCheckBox(final boolean b) {
        setCriteriaCheckBox("TIM", b);
        setCriteriaCheckBox("UNEQ", b);
        setCriteriaCheckBox("EBER", b);
        setCriteriaCheckBox("PLM", b);
        setCriteriaCheckBox("SD", b);
        setCriteriaCheckBox("ODUSD", b);
    }

    /**
     * Each name must match a branch in setPaisiCheckBox, which knows only TIM, UNEQ, PLM and LOM.
     * Repeating a name just sets the same box again.
     */
    void setAllPaisiCheckBox(final boolean b) {
        setPaisiCheckBox("TIM", b);
        setPaisiCheckBox("UNEQ", b);
        setPaisiCheckBox("PLM", b);
        setPaisiCheckBox("LOM", b);
        setPaisiCheckBox("UNEQ", b);
        setPaisiCheckBox("PLM", b);
    }

    /**
     * Names without a branch are ignored without error. The box argument must not be null, because
     * equals is called on it.
     */
    void setCriteriaCheckBox(final String box, final boolean b) {
        if (box.equals("TIM")) {
            getPathCriteria().getTIMlCheckBox().setSelected(b);
        } else

        if (box.equals("UNEQ")) {
            getPathCriteria().getUNEQCheckBox().setSelected(b);
        } else

        if (box.equals("PLM")) {
            getPathCriteria().getPLMCheckBox().setSelected(b);
        } else

        if (box.equals("SD")) {
            getPathCriteria().getSDlCheckBox().setSelected(b);
        } else

        if (box.equals("EBER")) {
            getPathCriteria().getEBERCheckBox().setSelected(b);
        } else

        if (box.equals("ODUSD")) {
            getPathCriteria().getODUSDCheckBox().setSelected(b);
        }

    }

    /**
     * Same matching rule as setCriteriaCheckBox, applied to the path AIS insert panel.
     */
    void setPaisiCheckBox(final String box, final boolean b) {

        if (box.equals("TIM")) {
            getPathAISInsert().getTIMlCheckBox().setSelected(b);
        } else

        if (box.equals("UNEQ")) {
            getPathAISInsert().getUNEQCheckBox().setSelected(b);
        } else

        if (box.equals("PLM")) {
            getPathAISInsert().getPLMCheckBox().setSelected(b);
        } else

        if (box.equals("LOM")) {
            getPathAISInsert().getLosMultiFrame().setSelected(b);
        }

    }

    /**
     * All boxes are cleared first, so afterwards exactly the names found in p are checked.
     * Matching is by substring, so "TIM" anywhere in p checks TIM. A null p throws at the first
     * indexOf.
     */
    void setPathAISInsert(final String p) {
        paisInsert = p;
        setAllPaisiCheckBox(false);
        if (paisInsert.indexOf("TIM") != -1) {
            setPaisiCheckBox("TIM", true);
        }
        if (paisInsert.indexOf("UNEQ") != -1) {
            setPaisiCheckBox("UNEQ", true);
        }
        if (paisInsert.indexOf("PLM") != -1) {
            setPaisiCheckBox("PLM", true);
        }
        if (paisInsert.indexOf("LOM") != -1) {
            setPaisiCheckBox("LOM", true);
        }
    }

    /**
     * Matching is by substring, not by token. "ODUSD" contains "SD", so the value "ODUSD" alone
     * checks both the SD and ODUSD boxes. Clearing first means boxes from an earlier value do not
     * survive.
     */
    void setPathSwitchCriteria(final String p) {
        psCriteria = p;
        setAllCriteriaCheckBox(false);
        if (psCriteria.indexOf("SD") != -1) {
            setCriteriaCheckBox("SD", true);
        }
        if (psCriteria.indexOf("TIM") != -1) {
            setCriteriaCheckBox("TIM", true);
        }
        if (psCriteria.indexOf("UNEQ") != -1) {
            setCriteriaCheckBox("UNEQ", true);
        }
        if (psCriteria.indexOf("PLM") != -1) {
            setCriteriaCheckBox("PLM", true);
        }
        if (psCriteria.indexOf("EBER") != -1) {
            setCriteriaCheckBox("EBER", true);
        }
        if (psCriteria.indexOf("ODUSD") != -1) {
            setCriteriaCheckBox("ODUSD", true);
        }
    }

    /**
     * Splits the stored value on "&" into exact entries. For example, "A&B" gives [A, B], and a
     * value without "&" gives a one-element list holding the whole value. Unlike the path
     * criteria, a match here needs the whole entry to equal either the UPPER or the plain resource
     * string. The box is always addressed by the UPPER form.
     */
    void setAlarmInfoCriteria(final String value) {
        // This modifiable list is kept only when the value has no "&".
        aiCriteria = new ArrayList<String>();
        if (value.contains("&")) {
            // Arrays.asList returns a fixed-size list, so later code must not add to or remove
            // from aiCriteria. String.split also drops trailing empty entries, so "A&" gives [A].
            aiCriteria = Arrays.asList(value.split("&"));
        } else {
            aiCriteria.add(value);
        }
        // Cleared before matching, so any box whose label is not in the new value ends unchecked.
        setAllAlarmInfoCriteriaCheckBox(false);
        // check disabled
        if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED")) != -1
                || aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.DISABLED")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.DISABLED"), true);
        }
        // check card type
        if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE")) != -1
                || aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.CARDTYPE")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CARDTYPE"), true);
        }
        // check wavelength
        if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH")) != -1
                || aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.WAVELENGTH")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.WAVELENGTH"), true);
        }
        // check FIC
        if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC")) != -1
                || aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.FIC")) != -1) {
            setAlarmInfoCriteriaCheckBox(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.FIC"),
                    true);
        }
        // check subnet name
        if (aiCriteria.indexOf(nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME")) != -1
                || aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.SUBNETNAME")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.SUBNETNAME"), true);
        }
        // check physical shelf id
        if (aiCriteria
                .indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID")) != -1
                || aiCriteria
                        .indexOf(nib
                                .getStringSafely("InfoScr.ALARMINFO.PHYSICALSHELFID")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.PHYSICALSHELFID"),
                    true);
        }
        // check bay number
        if (aiCriteria.indexOf(nib
                .getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER")) != -1
                || aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.BAYNUMBER")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.BAYNUMBER"),
                    true);
        }
        // check label
        if (aiCriteria.indexOf(nib
                .getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL")) != -1
                || aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.LABEL")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.LABEL"), true);
        }
        // check clfi
        if (aiCriteria.indexOf(nib
                .getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI")) != -1
                || aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.CLFI")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.CLFI"), true);
        }
        // check name
        if (aiCriteria.indexOf(nib
                .getStringSafely("InfoScr.ALARMINFO.UPPER.NAME")) != -1
                || aiCriteria.indexOf(nib
                        .getStringSafely("InfoScr.ALARMINFO.NAME")) != -1) {
            setAlarmInfoCriteriaCheckBox(
                    nib.getStringSafely("InfoScr.ALARMINFO.UPPER.NAME"), true);
        }
    }

}
