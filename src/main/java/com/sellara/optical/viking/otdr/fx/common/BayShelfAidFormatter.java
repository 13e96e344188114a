package com.sellara.optical.viking.otdr.fx.common;

import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.otdr.fx.client.OtdrFxViewAdapter;

import javafx.scene.control.TableCell;
import javafx.scene.control.TableColumn;
import javafx.util.Callback;

/**
 * Cell factory for AID-like columns of the OTDR tables: shows the value with the bay id added,
 * for network elements that support bay ids.
 *
 * @param <T1> the row element type of the table
 */
public class BayShelfAidFormatter<T1> implements Callback<TableColumn<CElement, Object>, TableCell<CElement, Object>> {

    private final OtdrFxViewAdapter adapter;

    public BayShelfAidFormatter(OtdrFxViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public TableCell<CElement, Object> call(TableColumn<CElement, Object> column) {
        return new TableCell<CElement, Object>() {
            @Override
            protected void updateItem(Object item, boolean empty) {
                super.updateItem(item, empty);
                if (empty || item == null) {
                    setText(null);
                } else {
                    setText(adapter.appendBayId(item.toString()));
                }
            }
        };
    }
}
