package com.jalnovel.tnui.product;

import com.jalnovel.optical.nodalmanager.interfaces.ManagerContext;
import com.jalnovel.optical.nodalmanager.interfaces.NodalApplication;

/**
 * An application that a nodal manager can host: it is given the manager's context.
 */
public interface ManagerContextApplication {

    void setManagerContext(ManagerContext context, NodalApplication nodalApp);
}
