/*
 * Applies REPT CRS OCH AO reports to the manual validation model and its controller.
 * updateLoopbackCoonnectionData walks each TL1 line and keeps only LPBK connections. Lines with
 * ACTION=ADD go to handleAddCRSEvent, and lines with ACTION=DELETE go to handleDLTCRSEvent. Both
 * handlers share fromEndPoint across lines: a line with CST ADD sets it from the first AID, and
 * the following DROP line uses it to find the connection's data and then clears it. This means the
 * ADD line of a pair must arrive before its DROP line.
 */
package com.sellara.optical.viking.opticalloopback;

import com.sellara.optical.viking.photonics.common.PortTrailCellRender;
import com.jalnovel.tnui.protocol.tl1.Report;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.jalnovel.tnui.protocol.tl1.TL1Parser;

/**
 * 
 * TL1 event handler class CRS OCH AO
 */
public class MVCrsOchAoHandler {

    private ManualValidationModel mvModel = null;

    private ManualValidationController mvController = null;

    /**
     * ADJ form of the current connection's from end; a CST ADD line sets it, and it is reset to
     * empty after a DROP line is handled.
     */
    private String fromEndPoint = "";

    /**
     * Constructor
     * 
     * @param mvModel
     */
    public MVCrsOchAoHandler(ManualValidationModel mvModel) {
        super();
        this.mvModel = mvModel;
        // The controller is read once here, so the model must already hold its controller when
        // this handler is built.
        mvController = mvModel.getController();
    }

    /**
     * 
     * @param report
     */
    public void updateLoopbackCoonnectionData(Report report) {

        // Any exception, such as a missing block or CST value, ends processing of the whole
        // report, so lines after the failing one are skipped.
        try {
            TL1Line tl1Line = null;
            TL1Parser parser = new TL1Parser(report);
            parser.setData(report);
            String coonectionType;
            String actionType;

            while (parser.hasMoreElements()) {
                tl1Line = parser.nextElement();
                // Block 2 holds the connection type and block 3 the parameter block that carries
                // ACTION.
                coonectionType = tl1Line.getBlock(2);
                actionType = tl1Line.getBlock(3);
                if (coonectionType.equals("LPBK")) {
                    if (actionType.contains("ACTION=ADD")) {
                        // Each ADD line first stores its parsed connection data on the model, and
                        // only then updates the tables.
                        mvModel.getMvCrsOchConnData().add(createCrsOchData(tl1Line));
                        handleAddCRSEvent(tl1Line);
                    } else if (actionType.contains("ACTION=DELETE")) {
                        handleDLTCRSEvent(tl1Line);
                    }
                }
            }

        } catch (Exception ex) {
            System.err.println("Exception occured during parsing REPT CRS OCH AO responce");
            ex.printStackTrace();
        }

    }

    /**
     * 
     * @param tl1Line
     */
    private void handleAddCRSEvent(TL1Line tl1Line) {
        String aidBlock = tl1Line.getBlock(1);
        assert (aidBlock != null);

        // Only paired AIDs are handled. For example, "OCH-1-2-3-4,OCH-5-6-7-8" splits into two
        // tokens, and the first becomes "ADJ-1-2-3" through getAdjAidfromOChAid.
        if (aidBlock.contains(",")) {
            // A line without CST throws on the comparison below, and the caller's catch absorbs
            // it.
            String cstType = tl1Line.getNamedItemValue("CST");
            if (cstType.equalsIgnoreCase("ADD")) {
                String[] tokens = aidBlock.split(",");
                // If the split does not give exactly two tokens, fromEndPoint keeps its earlier
                // value.
                if (tokens.length == 2) {
                    fromEndPoint = MVUtils.getAdjAidfromOChAid(tokens[0]);
                }
                // Data not yet in the map is built from the connection, marked Active and put in
                // the active table; data that already exists is left for the DROP line to update.
                ManualValidationData mvdata = mvModel.getAdjMvDataMap().get(fromEndPoint);
                if (null == mvdata) {
                    try {
                        mvdata = mvModel.getMVdataFromCrsOchConnection(createCrsOchData(tl1Line));
                        mvdata.setTestStatus("Active");
                        mvController.getActiveCrsAdjTabledata().add(mvdata);

                        // Update the connection table
                        mvController.updateTableData();

                    } catch (Exception ex) {
                        System.err.println("Exception occured while creating connection data");
                        ex.printStackTrace();
                    }
                }
            }

            // This check uses equals, so CST must be exactly "DROP", unlike the case-insensitive
            // ADD check.
            if (cstType.equals("DROP")) {
                ManualValidationData mvdata = mvModel.getAdjMvDataMap().get(fromEndPoint);
                if (null != mvdata) {
                    // get port trail
                    String portTrail = PortTrailCellRender.getDisplayPortTrail(tl1Line
                            .getNamedItemValue("PORTTRAIL"));
                    // The display form of the port trail is stored and is also used to pick the
                    // degree equipment.
                    mvdata.setPortTrail(portTrail);

                    // update loopback degree equipment
                    MVUtils.updateLoopbackConnectionDegree(mvdata, mvModel.getEquipModel(), portTrail, "DROP");
                    // Update status of connection
                    mvdata.setTestStatus("Active(In Progress)");
                    // Remove from available tables and add to active table
                    if (mvController.getAvailAdjTabledata().size() > 0) {
                        // The data moves from the available table to the active table with status
                        // "Active(In Progress)".
                        mvController.getAvailAdjTabledata().remove(mvdata);
                    }
                    mvController.getActiveCrsAdjTabledata().add(mvdata);
                    // Update the connection table
                    mvController.updateTableData();
                }
                // Cleared whether or not data was found, so the next ADD line starts fresh.
                fromEndPoint = "";
            }
        }
    }

    /**
     * 
     * @param tl1Line
     */
    private void handleDLTCRSEvent(TL1Line tl1Line) {
        String aidBlock = tl1Line.getBlock(1);
        // Needs a comma in the AID block; without one, nothing is removed. Stored connections
        // for the from end are dropped before any status is checked.
        if (aidBlock.contains(",")) {
            mvModel.getMvCrsOchConnData().removeAll(
                    mvModel.removeCrsLoopbackConnection(aidBlock.substring(0, aidBlock.indexOf(','))));
        }
        // Read for every line; a DROP line without PAIREDCRS throws on contains below, and the
        // caller's catch stops the report.
        String pairedEndPoint = tl1Line.getNamedItemValue("PAIREDCRS");

        assert (aidBlock != null);

        if (aidBlock.contains(",")) {
            String cstType = tl1Line.getNamedItemValue("CST");
            if (cstType.equalsIgnoreCase("ADD")) {
                String[] tokens = aidBlock.split(",");
                if (tokens.length == 2) {
                    fromEndPoint = MVUtils.getAdjAidfromOChAid(tokens[0]);
                }
            }

            // Only a DROP line whose paired end contains "OCH-0-0-0-0" completes the deletion. For
            // that line, fromEndPoint must map to existing data, otherwise the line is skipped.
            if (cstType.equalsIgnoreCase("DROP") && pairedEndPoint.contains("OCH-0-0-0-0")) {
                ManualValidationData mvdata = mvModel.getAdjMvDataMap().get(fromEndPoint);
                if (null == mvdata) {
                    fromEndPoint = "";
                    return;
                }
                // An empty status marks the connection as no longer under test.
                mvdata.setTestStatus("");
                if (mvController.getActiveCrsAdjTabledata().size() > 0) {
                    mvController.getActiveCrsAdjTabledata().remove(mvdata);
                }

                // Add to available table only if its mathes the filter criteria
                if (MVUtils.isFilterCriteriaMatched(mvController, mvdata)) {
                    mvController.getAvailAdjTabledata().add(mvdata);
                }

                // Update the model when connection is deleted
                mvController.updateLoopbackModelChanged("LOOPBACK_CONNECTION_DELETED",
                        MVUtils.getAdjAidfromOChAid(fromEndPoint));
                // Update the connection tables
                mvController.updateTableData();

                // If queue is not empty then pick up next element and start it. Else enable the selection task.
                if (mvController.getStartPointQ().size() > 0) {
                    mvController.startWaitTimer();
                } else {
                    mvController.updateMultipleSelectionTaskStatus();
                }
                // Reset only after a completed deletion; other DROP lines leave fromEndPoint as it
                // was.
                fromEndPoint = "";
            }
        }

    }

    /**
     * Returns null when the AID block has no comma. An endpoint pair stays null when the AID or
     * PAIREDCRS does not split into exactly two parts. CST, PAIREDCRS and PORTTRAIL are all read
     * from block 3.
     */
    private MVCrsOchConnectionData createCrsOchData(TL1Line tl1Line) {
        String fromEndPoint = null;
        String toEndPoint = null;
        String pairedFromEndPoint = null;
        String pairedToEndPoint = null;
        String portTail = null;
        String cst = null;
        String paircrd = null;
        String aidBlock = tl1Line.getBlock(1);
        String coonectionType = tl1Line.getBlock(2);

        if (aidBlock.contains(",")) {
            // Get CRS cross connection status
            cst = tl1Line.getNamedItemValueFromBlock("CST", 3);
            // Getting from and to end points of connection
            String[] tokens = aidBlock.split(",");

            if (tokens.length == 2) {
                fromEndPoint = tokens[0];
                toEndPoint = tokens[1];
            }

            paircrd = tl1Line.getNamedItemValueFromBlock("PAIREDCRS", 3);

            if (paircrd != null && paircrd.contains(",")) {
                String[] tokens1 = paircrd.split(",");

                if (tokens1.length == 2) {
                    pairedFromEndPoint = tokens1[0];
                    pairedToEndPoint = tokens1[1];
                }
            }

            portTail = tl1Line.getNamedItemValueFromBlock("PORTTRAIL", 3);

            return new MVCrsOchConnectionData(coonectionType, fromEndPoint, toEndPoint, cst, pairedFromEndPoint,
                    pairedToEndPoint, portTail);
        }
        return null;
    }
}
