package com.jalnovel.optical.viking.connections.photonic.client;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionController;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionModel;
import com.jalnovel.optical.viking.connections.photonic.common.PhotonicConnectionResourcesI;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;

/**
 * The parts of the Photonic Connections view the controller places in its double table: the
 * Add, Edit and Delete buttons under the summary table and the refresh panel.
 */
public class PhotonicConnectionView implements PhotonicConnectionResourcesI
{
    private final JButton addButton = button("photonicConnection.add", "AddButton");
    private final JButton editButton = button("photonicConnection.edit", "EditButton");
    private final JButton deleteButton = button("photonicConnection.delete", "DeleteButton");
    private final JRefreshPanel refreshPanel = new JRefreshPanel();

    public PhotonicConnectionView(PhotonicConnectionModel aModel, PhotonicConnectionController aController)
    {
        refreshPanel.setDate(aModel != null ? aModel.getRefreshTime() : null);
    }

    private static JButton button(String aKey, String aName)
    {
        JButton button = new JButton(smBundle.getStringSafely(aKey));
        button.setName(aName);
        button.setEnabled(false);
        return button;
    }

    public JButton getAddButton()
    {
        return addButton;
    }

    public JButton getEditButton()
    {
        return editButton;
    }

    public JButton getDeleteButton()
    {
        return deleteButton;
    }

    /** The button at the given position of the summary buttons: 1 Add, 2 Edit, 3 Delete. */
    public JButton getObject(int anIndex)
    {
        return getSummaryTableButtonList().get(anIndex - 1);
    }

    /** The buttons under the summary table, in order. */
    public List<JButton> getSummaryTableButtonList()
    {
        List<JButton> list = new ArrayList<JButton>();
        list.add(addButton);
        list.add(editButton);
        list.add(deleteButton);
        return list;
    }

    public JRefreshPanel getSummaryRefreshPanel()
    {
        return refreshPanel;
    }
}
