package com.sellara.optical.viking.trafficWizard.common;

import com.sellara.optical.viking.trafficWizard.MetroWizardContext;
import com.sellara.optical.viking.trafficWizard.common.intf.ControllerIntf;
import com.sellara.optical.viking.trafficWizard.common.intf.ViewIntf;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionListener;
import java.util.HashMap;

/**
 * View SuperClass which each view of the wizard has to extend This class mainly takes care of notifying the controller of clicking the OK,
 * CANCEL and APPLY button
 * 
 */

public abstract class WizardView implements ViewIntf {
    protected WizardDialog wizardDialog = null;
    protected ControllerIntf ctrlIntf = null;

    public WizardView(MetroWizardContext wContext) {
        wizardDialog = new WizardDialog(wContext);
        // Records the dialog under PARENT_DIALOG so that getParentDialog() returns it. Controllers
        // use it as the owner of their message and error dialogs.
        wContext.setAttributeInInfoMap(MetroWizardContext.Keys.PARENT_DIALOG.toString(), wizardDialog);
    }

    /**
     * The controller is stored before populateView runs, so overrides can use it. The panel is
     * also in the dialog before it is populated.
     */
    public void initView(ControllerIntf ctrlIntf) {
        this.ctrlIntf = ctrlIntf;
        wizardDialog.setWizardPanel(getWizardPanel());
        populateView();
    }

    /**
     * One listener receives all three buttons and must tell them apart itself; CardProvController
     * compares the button text. Subclasses add their own through registerViewListeners.
     */
    public void registerListener(ActionListener actionListener) {
        wizardDialog.getOkButton().addActionListener(actionListener);
        wizardDialog.getCancelButton().addActionListener(actionListener);
        wizardDialog.getApplyButton().addActionListener(actionListener);
        registerViewListeners(actionListener);
    }

    /**
     * The title is read from getTitle on every show.
     */
    public void showDialog() {
        wizardDialog.setTitle(getTitle());
        wizardDialog.setVisible(true);
    }

    public void cleanUp() {
        wizardDialog.dispose();
    }

    protected void displayApply(boolean isDisplay) {
        wizardDialog.getApplyButton().setVisible(isDisplay);
    }

    protected void enableOK(boolean isEnable) {
        wizardDialog.getOkButton().setEnabled(isEnable);
    }

    protected void enableApply(boolean isEnable) {
        wizardDialog.getApplyButton().setEnabled(isEnable);
    }

    /**
     * CardProvController recognises OK by comparing its text to the OK label. After a different
     * text is set here, its clicks no longer match that branch.
     */
    protected void setOKButtonText(String text) {
        wizardDialog.getOkButton().setText(text);
    }

    protected void setOKButtonTtip(String tTip) {
        wizardDialog.getOkButton().setToolTipText(tTip);
    }

    protected void setApplyButtonTtip(String tTip) {
        wizardDialog.getApplyButton().setToolTipText(tTip);
    }

    /**
     * Adds to any listener attached through registerListener. Each attached listener receives the
     * click.
     */
    protected void addOkButtonListener(ActionListener listener) {
        wizardDialog.getOkButton().addActionListener(listener);
    }

    protected void addApplyButtonListener(ActionListener listener) {
        wizardDialog.getApplyButton().addActionListener(listener);
    }

    protected void setDialogSize(Dimension dimension) {
        wizardDialog.setSize(dimension);
    }

    protected WizardDialog getDialog() {
        return wizardDialog;
    }

    /**
     * to be implemented by others
     * 
     * @param updateViewMap
     */
    public void updateView(HashMap<String, Object> updateViewMap) {
    }

    /**
     * called from register listener. each class which requires additional listener can implement this method
     * 
     * @param actionListener
     */
    protected void registerViewListeners(ActionListener actionListener) {
    };

    /**
     * this method can be overriden by others to populate the view.
     */
    protected void populateView() {
    };

    /**
     * Placed in the dialog's CENTER by initView.
     */
    public abstract Component getWizardPanel();

    public abstract String getTitle();

}
