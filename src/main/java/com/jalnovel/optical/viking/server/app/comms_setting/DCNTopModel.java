package com.jalnovel.optical.viking.server.app.comms_setting;

import java.util.HashMap;
import java.util.Map;

/**
 * The data communication data of the network element, one {@link DCNModel} per shelf.
 */
public class DCNTopModel {

    private final Map<Integer, DCNModel> shelves = new HashMap<Integer, DCNModel>();

    /** The model of the shelf, made on first use. */
    public synchronized DCNModel getModel(int aShelf) {
        DCNModel model = shelves.get(aShelf);
        if (model == null) {
            model = new DCNModel(aShelf);
            shelves.put(aShelf, model);
        }
        return model;
    }
}
