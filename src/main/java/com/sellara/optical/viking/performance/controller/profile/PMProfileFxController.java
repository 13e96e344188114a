package com.sellara.optical.viking.performance.controller.profile;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.pm.selfdescription.PMAdapter;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.ApplicationI;
import com.jalnovel.tnui.protocol.tl1.TL1Line;
import com.sellara.optical.viking.performance.common.PerformanceUtil;
import com.sellara.optical.viking.performance.controller.common.PMCommand;
import com.sellara.optical.viking.performance.view.control.profile.PmProfileTabViewControl;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

/**
 * Controller of the PM Profiles tab: the threshold profiles of a facility type on a shelf
 * (RTRV-PMPROF-&lt;type&gt;:&lt;shelf&gt; "ALL" AID: one line a profile, a threshold a monitor
 * type of the type's self-description).
 */
public class PMProfileFxController {

    private final Viking product;
    private final ApplicationI application;
    private final PMAdapter adapter;
    private PmProfileTabViewControl control;

    public PMProfileFxController(Viking product, ApplicationI application, PMAdapter adapter) {
        this.product = product;
        this.application = application;
        this.adapter = adapter;
    }

    public Viking getProduct() {
        return product;
    }

    public ApplicationI getApplication() {
        return application;
    }

    public List<MemberShelf> getShelves() {
        return ((VikingShelfModel) product.getShelfModel()).getMemberShelfModel().getAvailable();
    }

    /** The facility types with PM profiles (display strings): those whose PM counts are counts. */
    public List<String> getProfileTypes() {
        List<String> types = new ArrayList<String>();
        for (String type : new java.util.TreeSet<String>(adapter.getPMTypes())) {
            if (type.equals(PerformanceUtil.convertFacilityTypeForPMProfile(type))) {
                types.add(PerformanceUtil.getFacilityTypeDisplayString(product, type));
            }
        }
        return types;
    }

    /** Starts the tab: fills its choices and shows the profiles of its context. */
    public void registerControl(PmProfileTabViewControl control) {
        this.control = control;
        control.fill(getShelves(), getProfileTypes());
    }

    /** Retrieves the profiles of the tab's shelf and type into its table. */
    public void refresh(final PmProfileTabViewControl view) {
        MemberShelf shelf = view.getSelectedShelfCombo();
        String type = PerformanceUtil.getFacilityTypeFromDisplayString(product, view.getSelectedTypeCombo());
        if (shelf == null || type == null) {
            return;
        }
        retrieveProfiles(shelf.getShelfNumber(), type).whenComplete((rows, error) -> {
            if (error != null) {
                PerformanceUtil.runFXTask(() -> view.getModelPmProfileTabView().getRows().clear());
                Context.showStatus(application, "PM profiles of " + type + ": " + error.getMessage());
            } else {
                PerformanceUtil.runFXTask(() -> view.getModelPmProfileTabView().getRows().setAll(rows));
            }
        });
    }

    /** The threshold rows (profile, monitor type, threshold) of the type's profiles on the shelf. */
    public CompletableFuture<List<String[]>> retrieveProfiles(int shelf, final String type) {
        PMCommand command = new PMCommand(product, "RTRV-PMPROF-" + type, "PMPROF-" + shelf + "-ALL");
        return command.execute().thenApply(lines -> {
            List<String[]> rows = new ArrayList<String[]>();
            for (TL1Line line : lines) {
                for (PMAdapter.MonitorType m : adapter.getMonitorTypes(type)) {
                    String threshold = line.getNamedItemValue(m.getName());
                    if (threshold != null) {
                        rows.add(new String[] {line.getAID(), m.getName(), threshold});
                    }
                }
            }
            return rows;
        });
    }

    public void disconnect() {
        if (control != null) {
            control.getModelPmProfileTabView().clean();
        }
    }
}
