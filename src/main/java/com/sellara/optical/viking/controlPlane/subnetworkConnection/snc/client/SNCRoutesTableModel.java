/*
 * Table model for an SNC route in which each row is one entry of a node-to-link map. populateTable
 * stores the map, the link list and the regen map, copies the map's keys into temp, and then
 * notifies listeners. getValueAt reads row i as the i-th key in temp. The "From" columns come from
 * the map, the "To" columns come from the first link whose originating node and link ID match the
 * row, and "Regen" looks up the row index as a string.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server.LinksData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SNCRoutesTableModel implements TableDataModel
{

    private static final long serialVersionUID = -1384957943871529828L;

    /**
     * Keys are node names and values are link IDs. The caller's map is held as given, so
     * clearTable empties the caller's map as well.
     */
    private Map<String, String> data;
    /**
     * Keys of data in row order; null when data is null.
     */
    private List<String> temp;
    private List<LinksData> links;

    final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();
    /**
     * Keys are row indices as decimal strings, so row 2 is read with the key "2".
     */
    private Map<String,String> regenMap = null;

    public void populateTable(Map<String, String> parameterList, List<LinksData> linksData,
            Map<String, String> regenMap)
    {
        data = parameterList;
        this.regenMap = regenMap;
        links = linksData;
        // Runs before listeners are notified, so the rows they read already follow the new key
        // order.
        getListOfKeys();
        for( TableDataModelListener i : listeners )
        {
            i.modelChanged();
        }
    }

    /*
     * Returns a list of keys for the table
     */
    public List<String> getListOfKeys()
    {

        // Keys are added in the map's own iteration order, which is insertion order for a
        // LinkedHashMap and unspecified for a HashMap.
        temp = new ArrayList<String>();
        if( data != null )
        {

            Set<String> keySet = data.keySet();
            Iterator<String> item = keySet.iterator();
            while( item.hasNext() )
            {
                temp.add( item.next() );
            }
            return temp;
        }
        // A null map gives null, not an empty list; getValueAt then returns "" for both "From"
        // columns.
        temp = null;
        return null;
    }

    /*
     * Returns the table model
     */
    public Object getTableModel()
    {
        return this;
    }//End of getTableModel

    /*
     * Adds a DataModelListener to the table
     */
    public void addDataModelListener( TableDataModelListener l )
    {

        listeners.add( l );
    }//End of addDataModelListener

    @Override
    /*
     * Returns the number of rows / size for the table
     */
    public int getRowCount()
    {
        if( data != null )
        {
            return data.size();
        }
        else
            return 0;
    }//End of getRowCount method

    /*
     * Clears the table from user's view
     */
    public void clearTable()
    {
        if( data != null )
        {
            data.clear();
        }
        for ( TableDataModelListener i : listeners )
        {
            i.modelChanged();
        } //end for each
    } //end of clearTable

    /*
     * Returns the Value for the give index value
     */
    @Override
    public Object getValueAt( Integer rowIndex, String modelKey )
    {
        if( data.size() >= 0 )
        {
            if( modelKey.equals( "From node" ) )
            {
                if( temp != null )
                {
                    return temp.get( rowIndex );
                }
                else
                {
                    return "";
                }
            } // end of if modelKey
            else if( modelKey.equals( "From link" ) )
            {
                if( temp != null )
                {
                    return data.get( temp.get( rowIndex ) );
                }
                else
                {
                    return "";
                }
            }
            else if( modelKey.equals( "To node" ) )
            {
                if( links == null )
                {
                    return "";
                }
                Iterator<LinksData> it = links.iterator();
                while( it.hasNext() )
                {
                    LinksData linkData = it.next();
                    String origNode = linkData.getOrigNodeName();
                    String origNodeId = linkData.getOrigLinkId();
                    // A link matches only when its originating node equals the row's key and its
                    // originating link ID equals that key's value. For example, row key "NodeA"
                    // mapped to "3" matches a link from NodeA with link ID 3 and returns its
                    // remote node; if no link matches, the loop ends and "" is returned below.
                    if( temp.get( rowIndex ).equals( origNode ) && data.get( temp.get( rowIndex ) ).equals( origNodeId ) )
                    {
                        return linkData.getRemoteNodeName();
                    }
                }
            } //end of if else statement
            else if( modelKey.equals( "To link" ) )
            {
                if( links != null )
                {
                    Iterator<LinksData> it = links.iterator();
                    while( it.hasNext() )
                    {
                        LinksData lData = it.next();
                        String origNode = lData.getOrigNodeName();
                        String origNodeId = lData.getOrigLinkId();
                        if( temp.get( rowIndex ).equals( origNode ) && data.get( temp.get( rowIndex ) ).equals( origNodeId ) )
                        {
                            return lData.getRemoteLinkId();
                        }
                    }
                }
            }
            else if( modelKey.equals("Regen") ) {
                // A "Regen" column needs a non-null regenMap, and a row with no entry shows "".
                String regen = regenMap.get(rowIndex.toString());
                return (regen!=null)?regen:"";

            }
            // This is also the result for unknown column keys and for "To" columns with no
            // matching link.
            return "";
        } //end of if data size
        else
        {
            return null;
        } //end of if else statement for data size
    } //end of getValueAt method

    /*
     * Returns the data set for the routes.
     */
    public Map<String, String> getData()
    {
        // Returns the held map itself, so changes made through it change the table's rows.
        return data;
    } //end getData method

} //end of SNCRoutesTableModel class
