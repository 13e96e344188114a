/*
 * Holds the SNMP USM users shown for a shelf and starts the TL1 commands that read, add, edit and
 * delete them, and that read user groups. A retrieve command fills the list through clear,
 * addUsmUser and dataModelChanged, then stamps the time and reports success back through this
 * class to the controller. The constructor needs a non-null controller because it reads the
 * session from it. The add, edit and delete commands receive both this model and the controller.
 */
package com.jalnovel.optical.viking.trapreceivers;

import com.jalnovel.common.widgets.table.CachedTableModel;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.util.Domain;
import com.jalnovel.tnui.widgets.UpdatePanelDateListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Vector;

public class UsmUserModel {

    public UsmUserModel(TrapReceiverController aController) 
    {
        myController = aController;
        mySession = myController.getSession();
        initialize();
    }

    private Vector<UpdatePanelDateListener> actionUpdateTimeList = null;

    private Vector<CachedTableModel> actionUpdateDataModelList = null;

    protected List<UsmUserData> usmUserData = new ArrayList<UsmUserData>();

    protected Session mySession;
    protected TrapReceiverController myController;

    public void addActionUpdateDataModelListener(
            CachedTableModel action)
    {
        // Both listener lists exist only after initialize, which the constructor calls.
        actionUpdateDataModelList.addElement(action);
    }
    
    public void addActionUpdateTimeListener(
            UpdatePanelDateListener action)
    {
        actionUpdateTimeList.addElement(action);
    }
    
    public void addUsmUser(UsmUserData e)
    {
        if (usmUserData != null)
        {
            usmUserData.add(e);            
        }
    }

    public void addUsmUserCommand(UsmUserData aUsmUSer, int shelfId)
    {
        TL1AddUsmUser addUsmUser = new TL1AddUsmUser(this,
                getSession(), aUsmUSer, myController);
        addUsmUser.send(aUsmUSer, shelfId);
    }
    
    public void editUsmUserCommand(UsmUserData aUsmUSer, int shelfId)
    {
        TL1EditUsmUser editUsmUser = new TL1EditUsmUser(this,
                getSession(), aUsmUSer, myController);
        editUsmUser.send(aUsmUSer, shelfId);
    }
    
    public void deleteUsmUserCommand(UsmUserData aUsmUSer, int shelfId)
    {
        TL1DeleteUsmUser editUsmUser = new TL1DeleteUsmUser(this,
                getSession(), aUsmUSer, myController);
        editUsmUser.send(aUsmUSer, shelfId);
    }

    public void clear()
    {
        usmUserData.clear();
    }
    
    /**
     * Builds a new Vector holding the same UsmUserData objects and passes it to every table model,
     * so a later clear of the list does not empty what the listeners were given.
     */
    public void dataModelChanged()
    {
        Vector<UsmUserData> dataVector = new Vector<UsmUserData>(); 
        for (int i = 0; i < usmUserData.size(); i++)
        {
            dataVector.add(usmUserData.get(i));
        }
        
        for (int pos = 0, size = actionUpdateDataModelList.size();
                    pos < size;
                    pos++){
                actionUpdateDataModelList
                        .elementAt(pos).setRowData(dataVector);
        }
    }

    public Session getSession()
    {
        return mySession;
    }
 
    /**
     * Calling this again after listeners were added discards them.
     */
    public void initialize()
    {
        actionUpdateTimeList = new Vector<UpdatePanelDateListener>(3);
        actionUpdateDataModelList = new Vector<CachedTableModel>(3);
    }
    
    public void removeActionUpdateDataModelListener(
            CachedTableModel action)
    {
        actionUpdateDataModelList.removeElement(action);
    }
    
    public void removeActionUpdateTimeListener(
            UpdatePanelDateListener action)
    {
        actionUpdateTimeList.removeElement(action);
    }
 

    /**
     * Unlike TrapReceiverModel, the time goes straight to the controller's view, and the
     * registered time listeners are not called.
     */
    public void setLastUpdateTime(Date date)
    {
        myController.getTrapReceiverView().setUsmUserTimeStamp(date);
    }
    
    /**
     * These hold the most recent retrieve commands so that the id and group sets below can be read
     * from them once the commands finish.
     */
    TL1RetrieveUserGroup retrieveUserGroup ;
    TL1RetrieveUsmUser retrieveUsmUser ;
    
    /**
     * Each call replaces retrieveUsmUser with a fresh command, so getUidSet reflects only the
     * latest retrieval. Shelf 1 is addressed as "SHELF-1".
     */
    public void retrieveUsmUser(int shelfId)
    {
        retrieveUsmUser = new TL1RetrieveUsmUser(this,
                getSession());
        retrieveUsmUser.setAID("SHELF-"+shelfId);
        retrieveUsmUser.send();

    }

    public void retrieveUsmUserCompletedSuccess()
    {
        getController().getUsmUserCompletedSuccess();
    }
    
    public TrapReceiverController getController(){
        return myController;
    }

    public void retrieveUserGroup(int shelfId)
    {
        retrieveUserGroup = new TL1RetrieveUserGroup(this,
                getSession());
        retrieveUserGroup.setAID("SHELF-"+shelfId);
        retrieveUserGroup.send();
    }
    
    /**
     * retrieveUserGroup must have run first; before that the field is null and this call throws
     * NullPointerException.
     */
    public Domain getUserGroupSet(){
        return retrieveUserGroup.getUserGroupSet(); 
    }
    
    /**
     * For the same reason, retrieveUsmUser must have been called before this.
     */
    public Domain getUidSet(){
        return retrieveUsmUser.getUidSet();
    }

    public void retrieveUserGroupCompletedSuccess() {
        getController().getUserGroupCompletedSuccess();
    }}
