package com.sellara.optical.viking.trafficWizard.common.intf;

import java.awt.event.ActionListener;
import java.util.HashMap;

/**
 * Interface supported by View. Controller initiates the calls from the view using this interface. initView-should be called from the
 * controller to render the view registerListener-is called by the controller to plugin the view's listeners to controllers showDialog
 * is called by controller to display the view updateView is called by controller to modify the view's content. updateViewMap is used to
 * provide the content to be updated by view
 */
public interface ViewIntf {

    public void initView(ControllerIntf cntrlIntf);

    public void registerListener(ActionListener listener);

    public void showDialog();

    /**
     * WizardView implements this by disposing its dialog.
     */
    public void cleanUp();

    /**
     * CardProvController calls this with null, so implementations have to accept a null map.
     */
    public void updateView(HashMap<String, Object> updateViewMap);

}
