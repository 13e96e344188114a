package com.sellara.optical.viking.performance.view.model.counts;

import com.jalnovel.optical.viking.pm.common.PMCount;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.sellara.optical.viking.performance.common.PerformanceUtil;

/**
 * One row of the counts table: the registers of one monitor type of a facility (current and
 * previous 15-min, untimed, baseline), read by column key (the column ids of the table
 * definition PMCounts.&lt;type&gt;.columns).
 */
public class CountsTableRowEntry {

    private final PMCount count;

    public CountsTableRowEntry(PMCount count) {
        this.count = count;
    }

    public String getAidForTL1() {
        return count.getAID();
    }

    public String getMonitorType() {
        return count.getMonitorType().getName();
    }

    public String getLocation() {
        return PMAdapter.getLocationDisplay(count.getLocation());
    }

    public String getDirection() {
        return PMAdapter.getDirectionDisplay(count.getDirection());
    }

    public PMCount getCount() {
        return count;
    }

    /** The text of a column; "" for a register the NE did not report. */
    public String getValue(String columnKey) {
        String value = null;
        if (columnKey != null) {
            switch (columnKey) {
            case "name":
                value = getAidForTL1();
                break;
            case "monitorType":
                value = getMonitorType();
                break;
            case "location":
                value = getLocation();
                break;
            case "direction":
                value = getDirection();
                break;
            case "curr15Min":
                value = count.getCurrent();
                break;
            case "prev15Min":
                value = count.getPrevious();
                break;
            case "untimed":
                value = count.getMonitorType().isGauge() ? "" : count.getUntimed();
                break;
            case "baseline":
                value = count.getBaseline();
                break;
            case "wavelength":
                value = PerformanceUtil.getWavelengthFromAid(getAidForTL1());
                break;
            default:
                value = null;
            }
        }
        return value == null ? "" : value;
    }
}
