/*
 * Adapts a list of SNC records into the string-keyed cell values of a table and tells registered
 * listeners when the rows change. populateTable must run first: it stores the session, controller
 * and control-plane type info that getValueAt later uses for translating and formatting, then
 * sorts the rows and notifies each listener. getValueAt maps a column key to a display value for
 * one row, often rewriting raw codes into readable words, and it serves any key it does not handle
 * from the record's raw row map. clearTable and getData work on the same shared row list.
 */
package com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.client;

import com.sellara.optical.viking.controlPlane.ControlPlaneHelper;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.common.util.SNCConstants;
import com.sellara.optical.viking.controlPlane.subnetworkConnection.snc.server.SNCData;
import com.jalnovel.common.widgets.smtable.TableDataModel;
import com.jalnovel.common.widgets.smtable.TableDataModelListener;
import com.jalnovel.common.widgets.table.IdComparator;
import com.jalnovel.optical.viking.connections.crossconnects.common.SONETSDHTranslatorWrapper;
import com.jalnovel.tnui.protocol.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SNCTableModel contains the data model and methods for the SNC panel table definition
 * 
 */
public class SNCTableModel implements TableDataModel {
  static final long serialVersionUID = -1384957943871529828L;
  /**
   * Set only by populateTable; getValueAt passes it to the SONET/SDH translator when it formats
   * signal types and some remote endpoints.
   */
  private Session session = null;
  /**
   * Set only by populateTable; getValueAt calls it to format the LEP, RMTEP and RMTTIMESLOT
   * columns, and the RMTTIMESLOT branch is skipped entirely while it is null.
   */
  private SNCController sncController = null;
  /**
   * The data model for the table.
   */
  @SuppressWarnings("unchecked")
  private List<SNCData> data = new ArrayList<SNCData>();
  /**
   * Source of the CP_SERVICE_TYPE column, which gives the same layer for every row.
   */
  private ControlPlaneHelper.CPTypeInfo cpTypeInfo = null;
  /**
   * The listener list.
   */
  private final List<TableDataModelListener> listeners = new ArrayList<TableDataModelListener>();

  /**
   * Replaces the model data with the given rows, sorts them by ID and notifies the listeners.
   */
  @SuppressWarnings("unchecked")
  public void populateTable(List<SNCData> parameterList, SNCController sncController,
      Session session, ControlPlaneHelper.CPTypeInfo cpTypeInfo) {
    // The fields are stored before the sort and the notifications so that a listener reading cells
    // from inside modelChanged already sees the new session, controller and type info.
    this.cpTypeInfo = cpTypeInfo;
    this.session = session;
    this.sncController = sncController;
    // The caller's list object is kept as is, so the sort below reorders the caller's list in
    // place and a later clearTable empties that same list.
    this.data = parameterList;
    Collections.sort(this.data, new IdComparator());
    for (final TableDataModelListener i : this.listeners) {
      i.modelChanged();
    }
  }

  /**
   * The method empties the table model.
   */
  public void clearTable() {
    // Empties the list object that populateTable received, so the caller that passed it in also
    // sees it emptied; the controller, session and type info stay as they were.
    this.data.clear();
    for (final TableDataModelListener i : this.listeners) {
      i.modelChanged();
    }
  }

  /**
   * Add a listener for the table model.
   * 
   * @param l
   */
  @SuppressWarnings("unchecked")
  public void addDataModelListener(final TableDataModelListener l) {
    // Listeners are only ever added; this class has no method that removes one.
    this.listeners.add(l);
  }

  /**
   * Get the row count.
   * 
   */
  @Override
  public int getRowCount() {
    // Reports zero rather than failing when the list is null.
    return (this.data != null) ? this.data.size() : 0;
  }

  /**
   * The method returns the value at the desired position within the table model.
   * 
   */
  @Override
  @SuppressWarnings("unchecked")
  public Object getValueAt(Integer rowIndex, String modelKey) {
    // An empty model gives null for every key and index; with rows present, rowIndex must be a
    // valid position in the sorted list.
    if (this.data.size() > 0) {
      // Ignores rowIndex and gives the layer from the type info stored by populateTable.
      if (modelKey.equals(ControlPlaneHelper.CP_SERVICE_TYPE)) {
        return cpTypeInfo.getCPLayer();
      } else if (modelKey.equals("ID")) {
        return this.data.get(rowIndex).getAid();
      } else if (modelKey.equals("Label")) {
        return this.data.get(rowIndex).getLabel();
      } else if (modelKey.equals("End Point Type")) {
        return this.data.get(rowIndex).getSNCepState();
      } else if (modelKey.equals("Primary State")) {
        return this.data.get(rowIndex).getPrimaryState();
      } else if (modelKey.equals("sst")) {
        return this.data.get(rowIndex).getSecondaryState();
      } else if (modelKey.equals("Permanent")) {
        // This is the pattern most columns below follow: for a Terminating endpoint the raw row
        // must hold the column's own key, otherwise the cell is an empty string; every other
        // endpoint type always gets the getter's value.
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("TYPE")) {
            return "";
          } else {
            return this.data.get(rowIndex).getType();
          }
        } else {
          return this.data.get(rowIndex).getType();
        }
      } else if (modelKey.equals("Signal Type")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("ENDPTSIZE")) {
            return "";
          } else {
            // The endpoint size is converted to text and translated for display using the session
            // stored by populateTable.
            return SONETSDHTranslatorWrapper.translateToDisplayMode(session, this.data.get(rowIndex)
                .getEndPointSize().toString());
          }
        } else {
          return SONETSDHTranslatorWrapper.translateToDisplayMode(session, this.data.get(rowIndex)
              .getEndPointSize().toString());
        }
      } else if (modelKey.equals("On Home Route")) {
        return this.data.get(rowIndex).getHomeDTLAct();
      } else if (modelKey.equals("HOMEDTLAVAIL")) {
        return this.data.get(rowIndex).getHomeDTLAvailable();
      } else if (modelKey.equals("EP Status")) {
        return this.data.get(rowIndex).getActualSNCState();
      } else if (modelKey.equals("Shelf")) {
        return this.data.get(rowIndex).getShelf();
      } else if (modelKey.equals("DTLSN")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("DTLSN")) {
            return "";
          } else {
            // Any value whose upper-cased form begins with NONE is shown as "None", e.g. "none_x"
            // gives "None", while "DTL1" passes through unchanged.
            return (this.data.get(rowIndex.intValue()).getDTLsn().toUpperCase().startsWith("NONE") ? "None"
                : this.data.get(rowIndex.intValue()).getDTLsn());
          }
        } else {
          return (this.data.get(rowIndex.intValue()).getDTLsn().toUpperCase().startsWith("NONE") ? "None"
              : this.data.get(rowIndex.intValue()).getDTLsn());
        }
      } else if (modelKey.equals("NVDTLSN")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("NVDTLSN")) {
            return "";
          } else {
            return (this.data.get(rowIndex.intValue()).getNVDTLsn().toUpperCase().startsWith("NONE") ? "None"
                : this.data.get(rowIndex.intValue()).getNVDTLsn());
          }
        } else {
          return (this.data.get(rowIndex.intValue()).getNVDTLsn().toUpperCase().startsWith("NONE") ? "None"
              : this.data.get(rowIndex.intValue()).getNVDTLsn());
        }
      } else if (modelKey.equals("DTLEXCL")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("DTLEXCL")) {
            return "";
          } else {
            // The Yes/No normalisation is shared with the non-terminating branch through
            // getDTLExclValue.
            return getDTLExclValue(rowIndex);
          }
        } else {
          return getDTLExclValue(rowIndex);
        }
      } else if (modelKey.equals("MESHRST")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          // Unlike most columns, the presence test here searches the record's toString text for
          // the key instead of checking the row map; ARD and REGROOM below do the same.
          if (!this.data.get(rowIndex).toString().contains("MESHRST")) {
            return "";
          } else {
            // Only "ON", in any case, shows "Yes"; any other value, including null, shows "No".
            return !"ON".equalsIgnoreCase(this.data.get(rowIndex.intValue()).getMESHRST()) ? "No"
                : "Yes";

          }
        } else {
          return !"ON".equalsIgnoreCase(this.data.get(rowIndex.intValue()).getMESHRST()) ? "No"
              : "Yes";
        }
      } else if (modelKey.equals("PRTT")) {
        // The protection class is matched after upper-casing, so "unprotected_low" and
        // "UNPROTECTED_LOW" give the same label.
        final String protClassType = this.data.get(rowIndex).getPRTT();
        if (protClassType != null && protClassType.toUpperCase().equals("UNPROTECTED_LOW")) {
          return "Unprotected Low Lines";
        } else {
          if (protClassType != null && protClassType.toUpperCase().equals("UNPROTECTED_HIGH")) {
            return "Unprotected High Lines";
          }
          if (protClassType != null && protClassType.toUpperCase().equals("APS_VLSR_PROTECTED")) {
            return "APS/VLSR Protected";
          }
          if (protClassType != null && protClassType.toUpperCase().equals("APS_VLSR_UNPROTECTED")) {
            return "APS/VLSR/Unprotected";
          }
          if (protClassType != null && protClassType.toUpperCase().equals("UNPROTECTED_PROTECT")) {
            return "Unprotected/Protect Lines";
          }
          // Plain UNPROTECTED gets the same label as UNPROTECTED_HIGH; a null or unrecognised
          // value falls to the empty string.
          if (protClassType != null && protClassType.toUpperCase().equals("UNPROTECTED")) {
            return "Unprotected High Lines";
          } else {
            return "";
          }
        }
      } else if (modelKey.equals("MAXADMWEIGHT")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("MAXADMWEIGHT")) {
            return "";
          } else {
            return this.data.get(rowIndex).getMaxadminWeight();
          }
        } else {
          return this.data.get(rowIndex).getMaxadminWeight();
        }
      } else if (modelKey.equals("ARD")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).toString().contains("ARD")) {
            return "";
          } else {
            return !"ON".equalsIgnoreCase(this.data.get(rowIndex.intValue()).getARD()) ? "No"
                : "Yes";
          }
        } else {
          return !"ON".equalsIgnoreCase(this.data.get(rowIndex.intValue()).getARD()) ? "No" : "Yes";
        }
      } else if (modelKey.equals("REGROOM")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).toString().contains("REGROOM")) {
            return "";
          } else {
            return !"ON".equalsIgnoreCase(this.data.get(rowIndex.intValue()).getRegroom()) ? "No"
                : "Yes";
          }
        } else {
          return !"ON".equalsIgnoreCase(this.data.get(rowIndex.intValue()).getRegroom()) ? "No"
              : "Yes";
        }
      } else if (modelKey.equals("PRIORITY")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("PRIORITY")) {
            return "";
          } else {
            return this.data.get(rowIndex).getPriority();
          }
        } else {
          return this.data.get(rowIndex).getPriority();
        }
      } else if (modelKey.equals("SNCLINETYPE")) {
        final String lineType = this.data.get(rowIndex).getSNCPLineType();
        // A null or empty line type shows empty; any non-empty value other than PROTECT, in any
        // case, shows "Working".
        if (lineType != null && !lineType.equals("")) {
          return !"PROTECT".equalsIgnoreCase(this.data.get(rowIndex.intValue()).getSNCPLineType()) ? "Working"
              : "Protection";
        } else {
          return "";
        }
      } else if (modelKey.equals("PEERSNC")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("PEERSNC")) {
            return "";
          } else {
            return this.data.get(rowIndex).getPeerSNC();
          }
        } else {
          return this.data.get(rowIndex).getPeerSNC();
        }
      } else if (modelKey.equals("PEERORIGIN")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("PEERORIGIN")) {
            return "";
          } else {
            return this.data.get(rowIndex).getPeerOrigin();
          }
        } else {
          return this.data.get(rowIndex).getPeerOrigin();
        }
      } else if (modelKey.equals("TRVRT")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("TRVRT")) {
            return "";
          } else {
            return this.data.get(rowIndex).getTimetoRevert();
          }
        } else {
          return this.data.get(rowIndex).getTimetoRevert();
        }
      } else if (modelKey.equals("RVRTT")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("RVRTT")) {
            return "";
          } else {
            // Only SNC_NO_REVERT, in any case, shows "No"; any other value, including null, shows
            // "Yes".
            return ("SNC_NO_REVERT".equalsIgnoreCase(this.data.get(rowIndex.intValue()).getRvrtt())) ? "No"
                : "Yes";
          }
        } else {
          return ("SNC_NO_REVERT".equalsIgnoreCase(this.data.get(rowIndex.intValue()).getRvrtt())) ? "No"
              : "Yes";
        }
      } else if (modelKey.equals("BCKOP")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("BCKOP")) {
            return "";
          } else {
            return this.data.get(rowIndex).getBackoffPeriod();
          }
        } else {
          return this.data.get(rowIndex).getBackoffPeriod();
        }
      } else if (modelKey.equals("LEP")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("LEP")) {
            return "";
          } else {
            // The local endpoint's text is passed as both arguments to the controller's display
            // conversion.
            return sncController.getEndpointForDisplayMode(this.data.get(rowIndex).getLEP()
                .toString(), this.data.get(rowIndex).getLEP().toString());
          }
        } else {
          return sncController.getEndpointForDisplayMode(this.data.get(rowIndex).getLEP()
              .toString(), this.data.get(rowIndex).getLEP().toString());
        }
      } else if (modelKey.equals("RMTNODE")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("RMTNODE")) {
            return "";
          } else {
            return this.data.get(rowIndex).getRMTNODE();
          }
        } else {
          return this.data.get(rowIndex).getRMTNODE();
        }
      } else if (modelKey.equals("RMTEP")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("RMTEP")) {
            return "";
          } else {
            // Terminating rows format the remote endpoint through the controller, using the local
            // endpoint as context, while the other branch uses the SONET/SDH translator with the
            // session instead.
            return sncController.getEndpointForDisplayMode(this.data.get(rowIndex)
                .getRemoteEndPoint().toString(), this.data.get(rowIndex).getLEP());
          }
        } else {
          return SONETSDHTranslatorWrapper.translateToDisplayMode(session, this.data.get(rowIndex)
              .getRemoteEndPoint().toString());
        }
      } else if (modelKey.equals("RMTTIMESLOT")) {
        // With no controller, this branch returns nothing and control falls to the raw row lookup
        // at the end of the method.
        if (sncController != null) {
          if (this.data.get(rowIndex).getSNCepState().equals("Terminating")
              && !this.data.get(rowIndex).getSncRow().containsKey("RMTTIMESLOT")) {
            return "";
          }
          // The OTN layer is read from the controller's own type info rather than from the stored
          // cpTypeInfo.
          if (sncController.getCPTypeInfo().getCPLayer()
              .equalsIgnoreCase(ControlPlaneHelper.CPShelfType.OTN.getLayer())) {
            // The double ampersand must be replaced first: "1&&4&7" becomes "1-4&7" and then
            // "1-4,7"; in the other order it would become "1,,4,7".
            return this.data.get(rowIndex).getRemoteTimeSlot().replaceAll("&&", "-")
                .replaceAll("&", ",");
          } else {
            // For layers other than OTN, the converted timeslot text is passed to the controller
            // together with the local endpoint and endpoint size for further formatting by mode.
            return sncController.getTimeslotBasedOnSNCMode(this.data.get(rowIndex)
                .getRemoteTimeSlot().replaceAll("&&", "-").replaceAll("&", ","),
                this.data.get(rowIndex).getLEP(), this.data.get(rowIndex).getEndPointSize());
          }
        }
      } else if (modelKey.equals("RMTPATHPROTECTION")) {
        final String rmpathprotType = this.data.get(rowIndex).getRmtPathProtection();
        // A value is first matched against NONE, HIGH_ORDER or LOW_ORDER, and only then is the
        // Terminating key-presence rule applied; unmatched, null or empty values show empty.
        if ((rmpathprotType != null && !rmpathprotType.equals(""))
            && rmpathprotType.toUpperCase().equals("NONE")) {
          if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
            if (!this.data.get(rowIndex).getSncRow().containsKey("RMTPATHPROTECTION")) {
              return "";
            } else {
              return "None";
            }
          } else {
            return "None";
          }
        } else if ((rmpathprotType != null && !rmpathprotType.equals(""))
            && rmpathprotType.toUpperCase().equals("HIGH_ORDER")) {
          if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
            if (!this.data.get(rowIndex).getSncRow().containsKey("RMTPATHPROTECTION")) {
              return "";
            } else {
              return "High Order";
            }
          } else {
            return "High Order";
          }
        } else if ((rmpathprotType != null && !rmpathprotType.equals(""))
            && rmpathprotType.toUpperCase().equals("LOW_ORDER")) {
          if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
            if (!this.data.get(rowIndex).getSncRow().containsKey("RMTPATHPROTECTION")) {
              return "";
            } else {
              return "Low Order";
            }
          } else {
            return "Low Order";
          }
        } else {
          return "";
        }
      } else if (modelKey.equals("ORIGINDSPS")) {
        // A null or empty value shows empty, but a non-empty value other than UNPROTECTED or
        // HIGH_ORDER matches no branch and falls to the raw row lookup at the end; the three
        // columns below behave the same way.
        final String origindspsType = this.data.get(rowIndex).getOrigindsps();
        if ((origindspsType == null || origindspsType.equals(""))) {
          return "";
        } else if (origindspsType.toUpperCase().equals("UNPROTECTED")) {
          if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
            if (!this.data.get(rowIndex).getSncRow().containsKey("ORIGINDSPS")) {
              return "";
            } else {
              return "Unprotected";
            }
          } else {
            return "Unprotected";
          }
        } else if (origindspsType.toUpperCase().equals("HIGH_ORDER")) {
          if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
            if (!this.data.get(rowIndex).getSncRow().containsKey("ORIGINDSPS")) {
              return "";
            } else {
              return "High Order";
            }
          } else {
            return "High Order";
          }
        }
      } else if (modelKey.equals("ORIGINNSPS")) {
        final String originnspsType = this.data.get(rowIndex).getOriginnsps();
        if ((originnspsType == null || originnspsType.equals(""))) {
          return "";
        } else if (originnspsType.toUpperCase().equals("UNPROTECTED")) {
          if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
            if (!this.data.get(rowIndex).getSncRow().containsKey("ORIGINNSPS")) {
              return "";
            } else {
              return "Unprotected";
            }
          } else {
            return "Unprotected";
          }
        } else if (originnspsType.toUpperCase().equals("HIGH_ORDER")) {
          if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
            if (!this.data.get(rowIndex).getSncRow().containsKey("ORIGINNSPS")) {
              return "";
            } else {
              return "High Order";
            }
          } else {
            return "High Order";
          }
        }
      } else if (modelKey.equals("TERMINDSPS")) {
        final String termindspsType = this.data.get(rowIndex).getTermindsps();
        if ((termindspsType == null || termindspsType.equals(""))) {
          return "";
        } else if (termindspsType.toUpperCase().equals("UNPROTECTED")) {
          if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
            if (!this.data.get(rowIndex).getSncRow().containsKey("TERMINDSPS")) {
              return "";
            } else {
              return "Unprotected";
            }
          } else {
            return "Unprotected";
          }
        } else if (termindspsType.toUpperCase().equals("HIGH_ORDER")) {
          if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
            if (!this.data.get(rowIndex).getSncRow().containsKey("TERMINDSPS")) {
              return "";
            } else {
              return "High Order";
            }
          } else {
            return "High Order";
          }
        }
      } else if (modelKey.equals("TERMINNSPS")) {
        final String terminnspsType = this.data.get(rowIndex).getTerminnsps();
        if ((terminnspsType == null || terminnspsType.equals(""))) {
          return "";
        } else if (terminnspsType.toUpperCase().equals("UNPROTECTED")) {
          if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
            if (!this.data.get(rowIndex).getSncRow().containsKey("TERMINNSPS")) {
              return "";
            } else {
              return "Unprotected";
            }
          } else {
            return "Unprotected";
          }
        } else if (terminnspsType.toUpperCase().equals("HIGH_ORDER")) {
          if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
            if (!this.data.get(rowIndex).getSncRow().containsKey("TERMINNSPS")) {
              return "";
            } else {
              return "High Order";
            }
          } else {
            return "High Order";
          }
        }
      } else if (modelKey.equals("CKTID")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("CKTID")) {
            return "";
          } else {
            return this.data.get(rowIndex).getCktid();
          }
        } else {
          return this.data.get(rowIndex).getCktid();
        }
      } else if (modelKey.equals("MP2CP")) {
        if (this.data.get(rowIndex).getSNCepState().equals("Terminating")) {
          if (!this.data.get(rowIndex).getSncRow().containsKey("MP2CP")) {
            return "";
          } else {
            return this.data.get(rowIndex).getMP2CP();
          }
        } else {
          return this.data.get(rowIndex).getMP2CP();
        }
      }
      // Keys not handled by the chain above end up here, as do the fall-through cases, and are
      // answered from the record's raw row map.
      if (SNCConstants.SNCComponentDetails.isOTNParameters(modelKey)) {
        if (modelKey.equals(SNCConstants.SNCComponentDetails.TCM_LEVEL.getTl1ParameterName())) {
          String result = this.data.get(rowIndex).getSncRow().get(modelKey);
          // A TCM level of exactly "0" is shown as "Disable"; any other value, including null, is
          // returned unchanged.
          result = (result != null && result.equalsIgnoreCase("0")) ? "Disable" : result;
          return result;
        } else {
          return this.data.get(rowIndex).getSncRow().get(modelKey);
        }
      }
      // Any other key returns whatever the row map holds for it, so adding a column needs no
      // change here when the raw value can be shown as is.
      return this.data.get(rowIndex).getSncRow().get(modelKey);
    }
    return null;
  }

  /**
   * Normalises the DTL exclusion flag: "no" or "YES" in any case becomes "No" or "Yes"; any other
   * value, null included, is returned unchanged.
   */
  private String getDTLExclValue(Integer rowIndex) {
    String result = null;
    if ("NO".equalsIgnoreCase(this.data.get(rowIndex).getDTLexcl())) {
      result = "No";
    } else if ("YES".equalsIgnoreCase(this.data.get(rowIndex).getDTLexcl())) {
      result = "Yes";
    } else {
      result = this.data.get(rowIndex).getDTLexcl();
    }
    return result;
  }

  /**
   * The method returns a copy of the data List used as a backing for the table.
   * 
   * @return The latest data set, from the current Table Data Model
   */
  public List<SNCData> getData() {
    // Callers get a new list, so adding or removing items in it leaves the model's rows unchanged,
    // but the SNCData elements themselves are shared with the model.
    return this.data != null ? new ArrayList<SNCData>(this.data)
        : new ArrayList<SNCData>();
  }

}
