package com.sellara.optical.viking.controlPlane.osrpProvisioning.links.common.server;

import com.sellara.optical.viking.controlPlane.osrpProvisioning.common.utils.LinksContants;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.localLinks.client.LocalLinksView;
import com.sellara.optical.viking.controlPlane.osrpProvisioning.links.remoteLinks.client.RemoteLinksView;
import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.model.CommonModel;
import com.jalnovel.common.model.Operation;
import com.jalnovel.common.model.OperationError;
import com.jalnovel.optical.viking.util.VikingId;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * This class act as model class for local and remote link metrics data.
 * 
 * 
 */
public class LinksMetricsModel extends CommonModel implements LinksContants {
  /**
   * Local entries grouped by the shelf number that getShelfID takes from each entry's AID; within
   * a shelf, entries are kept distinct by equals.
   */
  private Map<Integer,List<LinksMetricsData>> allLinksMetricsData = new HashMap<Integer,List<LinksMetricsData>>();
  private Map<Integer,List<LinksMetricsData>> allRmtLinksMetricsData = new HashMap<Integer,List<LinksMetricsData>>();
  private Session mySession;
  /**
   * Points at the list in allLinksMetricsData for the shelf most recently added to, not at a merge
   * of all shelves. It starts as an empty list and is never set to null, so getData never wraps
   * null.
   */
  private List<LinksMetricsData> linksMetricsList = new ArrayList<LinksMetricsData>();
  private List<LinksMetricsData> rmtLinksMetricsList =
      new ArrayList<LinksMetricsData>();
  private RetrieveLinksMetricsListener retrievalLinksMetricsListener;
  private Object linksMetricsType;
  Date lastResfreshtime = null;

  /**
   * One listener instance serves both local and remote retrievals and tells them apart by
   * operation class.
   */
  public LinksMetricsModel(final Session session) {
    super(session);
    mySession = session;
    retrievalLinksMetricsListener = new RetrieveLinksMetricsListener();
    addCommandListener(RetrieveLinkMetricsOperation.class,
        retrievalLinksMetricsListener);
    addCommandListener(RetrieveRmtLinksMetricsOperation.class,
        retrievalLinksMetricsListener);
  }

  public static int getShelfID(String aid) {
    VikingId id = new VikingId(aid, false, true);
    return id.getShelfId();
  }

  /**
   * Method used to add local and remote link metrics date to
   * linksMetricsList/rmtLinksMetricsList. This method checks the duplicate
   * entries before adding to the list.
   * 
   * @param alinkMetrics
   *          local and remote link metrics data
   * @param notify
   *          not used.
   */
  public void addLinksMetricsData(final LinksMetricsData alinkMetrics,
      boolean notify, final String linksMetricsType) {
    if (alinkMetrics == null) {
      return;
    }
        int shelfID = getShelfID( alinkMetrics.getAid() );

    // Only "Local", in any case, selects the local maps. Any other value, including null, is
    // treated as remote.
    if ("Local".equalsIgnoreCase(linksMetricsType)) {
            // Re-pointing the current list here decides what getLinksMetricsData and getData
            // return afterwards.
            linksMetricsList = allLinksMetricsData.get(shelfID);
            if (linksMetricsList == null) {
                List<LinksMetricsData> aLinkMetricsList = new ArrayList<LinksMetricsData>();
                aLinkMetricsList.add(alinkMetrics);
                allLinksMetricsData.put( shelfID, aLinkMetricsList);
                linksMetricsList = aLinkMetricsList;
            } else if(linksMetricsList.contains(alinkMetrics)) {
        List<LinksMetricsData> tempLinksData = linksMetricsList;
        for(LinksMetricsData lData : tempLinksData) {
          if (lData.equals(alinkMetrics)) {
            linksMetricsList.remove(lData);
            linksMetricsList.add(alinkMetrics);
            // The break is required because the list is modified inside the for-each loop, and
            // continuing the iteration would throw ConcurrentModificationException.
            break;
          }
        }
      } else {
        linksMetricsList.add(alinkMetrics);
      }
    } else {
            rmtLinksMetricsList = allRmtLinksMetricsData.get(shelfID);
            if (rmtLinksMetricsList == null) {
                List<LinksMetricsData> aRmtLinkMetricsList = new ArrayList<LinksMetricsData>();
                aRmtLinkMetricsList.add(alinkMetrics);
                allRmtLinksMetricsData.put( shelfID, aRmtLinkMetricsList);
                rmtLinksMetricsList = aRmtLinkMetricsList;
            } else if(!rmtLinksMetricsList.contains(alinkMetrics)) {
                rmtLinksMetricsList.add(alinkMetrics);
      }

    }
  }

  /**
   * Method used to add list of link metrics data local and remote
   * 
   * @param linkMetricsList
   * @param lMetricsType
   */
  public void addLinkMetrics(final List<LinksMetricsData> linkMetricsList,
      final String lMetricsType) {
    // Null or empty input empties both the local and remote maps, whatever the type.
    // linksMetricsList and rmtLinksMetricsList are not reset here.
    if (linkMetricsList != null && linkMetricsList.size() > 0) {
      for (Object obj : linkMetricsList) {
        addLinksMetricsData((LinksMetricsData) obj, true, lMetricsType);
      }

    } else {
      allLinksMetricsData.clear();
      allRmtLinksMetricsData.clear();
    }
  }

  /**
   * Method used to to send RTRV-OSRPLINK-METRICS cmd to server
   * 
   * @param shelfId
   *          the shelf number
   */
  public void handleRtrvLinksMetricsRequest(final int shelfId) {
    RetrieveLinkMetricsOperation linksMetricsRetrieve =
        new RetrieveLinkMetricsOperation(mySession, this, shelfId);
    // operationCompleted only updates the model when the user object is the operation itself, so
    // this line is what lets results reach the model.
    linksMetricsRetrieve.setUserObject(linksMetricsRetrieve);
    linksMetricsRetrieve.add(retrievalLinksMetricsListener);
    execute(linksMetricsRetrieve);
  }

  /**
   * for sending the remote link metrics retrieve cmd to server
   * 
   * @param shelfId
   *          the shelf number
   */
  public void handleRtrvRmtLinksMetricsRequest(final int shelfId) {
    RetrieveRmtLinksMetricsOperation rmtLinksMetricsRetrieve =
        new RetrieveRmtLinksMetricsOperation(mySession, this, shelfId);
    rmtLinksMetricsRetrieve.setUserObject(rmtLinksMetricsRetrieve);
    rmtLinksMetricsRetrieve.add(retrievalLinksMetricsListener);
    execute(rmtLinksMetricsRetrieve);
  }

  /**
   * method used to get local link metrics data.
   * 
   * @return list LinksMetricsData object.
   */
  public List<LinksMetricsData> getLinksMetricsData() {
    return linksMetricsList;
  }

  /**
   * method used to get remote link metrics data.
   * 
   * @return List LinksMetricsData object.
   */
  public List<LinksMetricsData> getRmtLinksMetricsData() {
    return rmtLinksMetricsList;
  }

  /**
   * method used to set type of links metrics ui.
   * 
   * @param lMetricsType
   *          the type of links metrics ui object
   */
  public void setLinksMetricsType(final Object lMetricsType) {
    linksMetricsType = lMetricsType;
  }

  /**
   * This method returns all the link metrics data based on type defined
   * 
   * @see com.jalnovel.common.model.CommonModel#getData()
   */
  @Override
  public List<LinksMetricsData> getData() {
    // The exposed list depends on the view passed to setLinksMetricsType. Any other object, or
    // none, yields null.
    if (linksMetricsType != null && linksMetricsType instanceof LocalLinksView) {
      // unmodifiableList is a live view, so later adds or clear() show through to callers holding
      // it.
      return Collections.unmodifiableList(getLinksMetricsData());
    } else if (linksMetricsType != null
        && linksMetricsType instanceof RemoteLinksView) {
      return Collections.unmodifiableList(getRmtLinksMetricsData());
    } else {
      return null;
    }
  }

  /**
   * This method used to clear all the link metrics data in Local and remote
   * Maps.
   */
  public void clear() {
    // Clears the current lists as well as the maps, so views already handed out by getData also
    // become empty.
    allLinksMetricsData.clear();
    allRmtLinksMetricsData.clear();
    linksMetricsList.clear();
    rmtLinksMetricsList.clear();
  }

  /**
   * Method used to update when the model is refresh
   * 
   * @param date
   *          the date object to set for last refresh time
   */
  public void setDateAndTime(final Date date) {
    lastResfreshtime = date;
  }

  /**
   * Method returns the the date object
   * 
   * @return Date object
   */
  public Date getDate() {
    return lastResfreshtime;
  }

  /**
   * This method used to return the session.
   * 
   * @return session object
   */
  public Session getSession() {
    return mySession;
  }

  /**
   * This class used to handle the RetrieveLinkMetricsOperation operation
   * related events
   * 
   */
  class RetrieveLinksMetricsListener implements CommandListenerI {
    public RetrieveLinksMetricsListener() {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.common.model.CommandListenerI#operationCancelled(com.jalnovel
     * .common.model.Operation, java.lang.Object)
     */
    @Override
    public void operationCancelled(final Operation aOperation,
        final Object aObj) {
      if (aOperation != null) {
        // Detaches this listener so the cancelled operation sends it no further events.
        aOperation.remove(this);
      }
    }

    /**
     * This method used to update the Link metrics model.
     * 
     * @param rtrv
     */
    private void updateModel(final Object rtrv) {
      // Every retrieval starts from empty maps, so a local result also drops remote entries, and
      // only the shelf just retrieved remains.
      allLinksMetricsData.clear();
      allRmtLinksMetricsData.clear();
      linksMetricsList.clear();
      rmtLinksMetricsList.clear();
      if (rtrv instanceof RetrieveLinkMetricsOperation) {
        // After the operation's cleanUp this list is null, which addLinkMetrics treats as empty
        // and clears both maps.
        List<LinksMetricsData> lMetricsData =
            ((RetrieveLinkMetricsOperation) rtrv).getLinksMetricsData();
        addLinkMetrics(lMetricsData, "Local");
      } else if (rtrv instanceof RetrieveRmtLinksMetricsOperation) {
        List<LinksMetricsData> lMetricsData =
            ((RetrieveRmtLinksMetricsOperation) rtrv).getRmtLinksMetricsData();
        addLinkMetrics(lMetricsData, "Remote");
      }
      // Marked populated and refreshed even when the retrieval returned no rows.
      setModelPopulated(true);
      fireModelRefreshed(true);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.common.model.CommandListenerI#operationCompleted(com.jalnovel
     * .common.model.Operation, java.lang.Object)
     */
    @Override
    public void operationCompleted(final Operation aOperation,
        final Object aObj) {
      if (aOperation instanceof RetrieveLinkMetricsOperation) {
        RetrieveLinkMetricsOperation rtrv = null;
        if (((RetrieveLinkMetricsOperation) aOperation).getUserObject() instanceof RetrieveLinkMetricsOperation) {
          rtrv = (RetrieveLinkMetricsOperation) aOperation.getUserObject();
        }
        // The model updates only when aObj is null and the user object check above passed.
        // Otherwise only the change event below fires.
        if (aObj == null && rtrv != null) {
          updateModel(rtrv);
          setModifiedTime(rtrv.getCompletionTime());
        }
      } else if (aOperation instanceof RetrieveRmtLinksMetricsOperation) {
        RetrieveRmtLinksMetricsOperation rtrv = null;
        if (((RetrieveRmtLinksMetricsOperation) aOperation).getUserObject() instanceof RetrieveRmtLinksMetricsOperation) {
          rtrv =
              (RetrieveRmtLinksMetricsOperation) ((RetrieveRmtLinksMetricsOperation) aOperation)
                  .getUserObject();
        }
        if (aObj == null && rtrv != null) {
          updateModel(rtrv);
          setModifiedTime(rtrv.getCompletionTime());
        }
      }
      // Fired for every completion, including other operation types and completions that left the
      // model unchanged.
      fireModelChanged("METRICS");
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.common.model.CommandListenerI#operationFailed(com.jalnovel.common
     * .model.Operation, com.jalnovel.common.model.OperationError,
     * java.lang.Object)
     */
    @Override
    public void operationFailed(final Operation aOperation,
        final OperationError aOperationError, final Object aObj) {
      if (aOperation != null) {
        aOperation.remove(this);
      }
      // The error is fired even when aOperation is null.
      fireModelError(aOperationError);
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.common.model.CommandListenerI#operationStarted(com.jalnovel.common
     * .model.Operation, java.lang.Object)
     */
    @Override
    public void operationStarted(final Operation aOperation, final Object aObj) {
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.jalnovel.common.model.CommandListenerI#operationProgress(com.jalnovel
     * .common.model.Operation, java.lang.String, java.lang.Object)
     */
    @Override
    public void operationProgress(final Operation operation,
        final String progressText, final Object obj) {
    }
  }
}
