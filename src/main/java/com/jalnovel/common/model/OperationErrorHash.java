package com.jalnovel.common.model;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The failures of one or more operations, each failed {@link Operation} mapped to its
 * {@link OperationError}, in the order they failed. Handed to listeners as user data when an
 * operation ends with partial failures.
 */
public class OperationErrorHash extends LinkedHashMap<Operation, Object>
{
    private static final long serialVersionUID = 1L;

    public OperationErrorHash()
    {
        super();
    }

    /**
     * One line per failed operation: "operation: user error text".
     */
    public String toString()
    {
        StringBuilder text = new StringBuilder();
        for (Iterator<Map.Entry<Operation, Object>> i = entrySet().iterator(); i.hasNext();)
        {
            Map.Entry<Operation, Object> entry = i.next();
            text.append(entry.getKey()).append(": ").append(entry.getValue());
            if (i.hasNext())
                text.append('\n');
        }
        return text.toString();
    }
}
