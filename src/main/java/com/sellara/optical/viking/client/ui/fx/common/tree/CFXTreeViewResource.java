package com.sellara.optical.viking.client.ui.fx.common.tree;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CContainer;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CWrapper;
import com.sellara.optical.viking.client.ui.fx.common.image.CFXImage;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVView;

import javafx.scene.control.TreeItem;
import javafx.scene.image.ImageView;

/**
 * The shelf explorer: the tree of an NE (shelves, slots, cards, ports, facilities), each item an
 * element with its icon. Cards are listed as the circuit pack type of the view asks.
 *
 * @param <T> the wrapper type of the items
 */
public class CFXTreeViewResource<T extends CWrapper> extends XFXTreeView<T> {

    protected CFXSLVView.CircuitPackType circuitPackType = CFXSLVView.CircuitPackType.Provisioned_and_Physical;

    /** The tree of the NE (none when ne is null; the manager initializes it later). */
    @SuppressWarnings("unchecked")
    public CFXTreeViewResource(CNE ne) {
        if (ne != null)
            initialize((T) new CWrapper(ne));
    }

    public void setCircuitPackType(CFXSLVView.CircuitPackType circuitPackType) {
        this.circuitPackType = circuitPackType;
    }

    public CFXSLVView.CircuitPackType getCircuitPackType() {
        return circuitPackType;
    }

    /** The wrapper at the root of the tree. */
    public T getWrapper() {
        return rootValue;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected TreeItem<T> createTreeItem(T value) {
        CElement element = value.getElement();
        TreeItem<T> item = new TreeItem<T>(value);
        if (element != null)
            item.setGraphic(new ImageView(CFXImage.getIcon(element.getClass())));
        if (element instanceof CContainer) {
            for (CElement child : ((CContainer) element).getElements(false)) {
                if (isShown(child))
                    item.getChildren().add(createTreeItem((T) new CWrapper(child)));
            }
        }
        return item;
    }

    /** Whether the circuit pack type lets the element show. */
    protected boolean isShown(CElement element) {
        if (!(element instanceof CCircuitPack))
            return true;
        CCircuitPack cp = (CCircuitPack) element;
        switch (circuitPackType) {
        case None:
            return false;
        case Provisioned:
            return cp.isProvisioned();
        case Physical:
            return cp.isPhysical();
        case Provisioned_and_Physical:
            return cp.isProvisioned() || cp.isPhysical();
        default:
            return true;
        }
    }

    /** The item under (and including) the given one that holds the element, or null. */
    public TreeItem<T> findTreeItem(TreeItem<T> item, CElement element) {
        if (item == null || element == null)
            return null;
        if (item.getValue() != null && element.equals(item.getValue().getElement()))
            return item;
        for (TreeItem<T> child : item.getChildren()) {
            TreeItem<T> found = findTreeItem(child, element);
            if (found != null)
                return found;
        }
        return null;
    }
}
