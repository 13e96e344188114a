/*
 * Runs RTRV-LPBKAVAIL-OCH for an AID through GenericTL1Operation and keeps one
 * ManualValidationRawData per response line. Each entry carries the model's equipment model, the
 * two equipment addresses from the first block and three lists separated by '&'. Callers read the
 * collected entries with getRawDataList once the operation completes, and the list only grows for
 * the life of the operation.
 */
package com.sellara.optical.viking.opticalloopback;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.optical.equipment.EquipmentModelI;
import com.jalnovel.optical.viking.util.GenericTL1Operation;
import com.jalnovel.tnui.protocol.Session;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.ArrayList;
import java.util.List;

public class RetriveLpbkAvailOCHOperation extends GenericTL1Operation {
    public static final String MANUAL_VAL_PROP_DIR = "";
    private EquipmentModelI equipModel = null;
    private static final String TX_PORT_LIST = "TXPORTLIST";
    private static final String LBK_EQPT = "LPBKEQPT";
    private static final String LBK_CMD = "RTRV-LPBKAVAIL-OCH";
    private static final String LBK_RANGE = "LPBKWVLRANGE";
    private List<ManualValidationRawData> rawdata = null;

    /**
     * Constructor
     * 
     * @param aid {@link String}
     * @param aResource {@link ResourceAdapter}
     * @param aPropertiesBundle {@link String}
     */
    public RetriveLpbkAvailOCHOperation(final String aid, final Session session, ManualValidationModel model,
            final CommandListenerI listenerObj, final ResourceAdapter aResource, final String aPropertiesBundle) {

        super(LBK_CMD, aid, session, model, listenerObj, null, MANUAL_VAL_PROP_DIR);
        // Read once at construction, so every raw entry built later shares this equipment model.
        this.equipModel = model.getEquipModel();
        rawdata = new ArrayList<ManualValidationRawData>();
    }

    @Override
    /**
     * Parse the respnce and get the information needed for operation
     * @param line - {@link TL1Line}
     */
    protected void parseLine(final TL1Line line) {

        // Items 0 and 1 of block 0 supply the command and line equipment addresses.
        final String cmdEquip = line.getItem(0, 0);
        final String lineEquip = line.getItem(0, 1);

        // Each named value is split at '&', so a port list "1&2" becomes two entries.
        final String[] txPortList = line.getCompoundUsingDelimiter(line.getNamedItemValue(TX_PORT_LIST), '&');
        final String[] lbkEqp = line.getCompoundUsingDelimiter(line.getNamedItemValue(LBK_EQPT), '&');
        final String[] lbkWLRange = line.getCompoundUsingDelimiter(line.getNamedItemValue(LBK_RANGE), '&');

        final ManualValidationRawData mvdata = new ManualValidationRawData(equipModel, cmdEquip, lineEquip, txPortList,
                lbkEqp, lbkWLRange);
        rawdata.add(mvdata);
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ManualValidationRawData> getRawDataList() {
        return rawdata;
    }

}
