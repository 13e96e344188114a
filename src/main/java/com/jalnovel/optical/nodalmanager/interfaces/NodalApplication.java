package com.jalnovel.optical.nodalmanager.interfaces;

/**
 * An application a nodal manager hosts, handed to it with its {@link ManagerContext}.
 */
public interface NodalApplication {
}
