package com.jalnovel.optical.viking.client.app.comms_setting.oobdd.tl1Operations;

import com.jalnovel.common.model.CommandListenerI;
import com.jalnovel.optical.viking.client.app.comms_setting.common.OperationI;
import com.jalnovel.optical.viking.util.TL1CommandParameter;
import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.optical.viking.util.VikingProperties;
import com.jalnovel.tnui.product.tl1.TL1Product;

import java.util.ArrayList;

/**
 * <p>
 * Edit a OOBDD Admin Parameters in the Shelf.
 * </p>
 */

public class EditOOBDDAdmitStateParameters extends TL1Operation implements
OperationI {
    /**
     * Constructor.
     * <p>
     * Edit the OOBDD Admin state.
     * </p>
     *
     * @param product
     *            The Product.
     * @param shelfAid
     *            The shelf aid
     * @param aListener
     *            The command listener.
     */
    public EditOOBDDAdmitStateParameters(final TL1Product product,
            final String shelfAid, final CommandListenerI aListener) {
        super(product);

        // Be informed of the responses
        this.add(aListener);
        // The edited values are not known yet. They are attached later through
        // setEditParametersParam, so the operation must not run before that if any values are to
        // be sent.
        setCommand("ED-OOBDD");

        // Set the AID
        setAID(shelfAid);
    }

    /**
     * Set the parameters for the edit list.
     *
     * @param editProperties
     *            the new values
     */
    public void setEditParametersParam(final VikingProperties editProperties) {
        // A null property set leaves the parameters as they are. The command then carries only the
        // shelf AID.
        if (editProperties == null) {
            return;
        }

        // edit parameters
        final ArrayList<TL1CommandParameter> params = new ArrayList<TL1CommandParameter>();
        // The untyped list from buildTL1NamedParameters is copied into a typed list. The argument
        // 6 is passed through as it stands.
        params.addAll((ArrayList) buildTL1NamedParameters(editProperties, 6));
        setParameters(params);
    }

    /** {@inheritDoc} */
    @Override
    public void setUserOperationType() {
        super.setUserObject("EDIT");
    }

    /**
     * Execute the work related to this class.
     */
    @Override
    public void executeOperation() {
        this.execute();
    }
}
