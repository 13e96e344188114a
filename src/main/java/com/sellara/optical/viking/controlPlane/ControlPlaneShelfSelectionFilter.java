package com.sellara.optical.viking.controlPlane;

import java.util.List;

import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.util.ShelfSelectorFilterI;
import com.jalnovel.tnui.product.Product;
import com.sellara.optical.viking.controlPlane.fsm.ControlPlaneType;

/**
 * The shelf selector filter of the control plane screens: offers only the shelves of the network
 * element that run a control plane (that have a control plane type in its control plane model).
 */
public class ControlPlaneShelfSelectionFilter implements ShelfSelectorFilterI {

    private final Product product;

    public ControlPlaneShelfSelectionFilter(Product aProduct) {
        product = aProduct;
    }

    @Override
    public boolean includeShelf(MemberShelf shelf) {
        if (shelf == null || !(product instanceof Viking)) {
            return false;
        }
        List<ControlPlaneType> types = ((VikingShelfModel) ((Viking) product).getShelfModel()).getControlPlaneFSMModel()
                .getControlPlaneTypes(shelf.getShelfNumber());
        return types != null && !types.isEmpty();
    }
}
