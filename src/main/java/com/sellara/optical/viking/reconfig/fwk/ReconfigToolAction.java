package com.sellara.optical.viking.reconfig.fwk;

import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ProductI;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JOptionPane;

/**
 * The Reconfiguration menu entry of a tool (the menu builds it by class name): opens the tool's
 * {@link ReconfigController} on the logged-in NEs (the main window's NE first, then those of its
 * Log In to Another NE) with the tool's steps and common state.
 */
@SuppressWarnings("serial")
public abstract class ReconfigToolAction extends AbstractAction {

    private final String toolBundle;

    /**
     * @param aToolBundle the tool's bundle (Tool.Title, Tool.ID, Directory.Data)
     */
    protected ReconfigToolAction(String aToolBundle) {
        super(new ResourceAdapter(aToolBundle, ReconfigToolAction.class.getClassLoader()).getStringSafely("Tool.Title"));
        toolBundle = aToolBundle;
    }

    /** Adds the tool's steps to the controller. */
    protected abstract void addSteps(ReconfigController aController);

    /** The tool's common state. */
    protected abstract ReconfigCommonI createCommon(ReconfigController aController);

    public void actionPerformed(ActionEvent anEvent) {
        ProductI product = Context.getNavigationServicesI().getSelectedProduct();
        if (!(product instanceof Viking) || !((Viking) product).isLoggedIn()) {
            JOptionPane.showMessageDialog(Context.getFrame(), "Log in to a network element first.",
                    (String) getValue(NAME), JOptionPane.WARNING_MESSAGE);
            return;
        }
        List<Viking> nes = new ArrayList<Viking>(Context.getLoggedInNEs());
        nes.remove(product);
        nes.add(0, (Viking) product);
        open(nes);
    }

    /** Opens the tool on the NE; returns its controller. */
    public ReconfigController open(Viking aNe) {
        return open(Collections.singletonList(aNe));
    }

    /** Opens the tool on the logged-in NEs; returns its controller. */
    public ReconfigController open(List<Viking> someNes) {
        ReconfigController controller = new ReconfigController(toolBundle, someNes);
        controller.setReconfigCommon(createCommon(controller));
        addSteps(controller);
        controller.open((String) getValue(NAME));
        return controller;
    }
}
