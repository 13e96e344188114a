package com.jalnovel.common.model;

import java.util.Date;

/**
 * A model that runs operations and listens to them: it keeps when its data was last read from
 * the network element (refresh time) and last changed (modified time).
 */
public interface ModelOperationI extends CommandListenerI
{
    void execute(Operation aOperation);

    Date getRefreshTime();

    void setRefreshTime(Date aTime);

    Date getModifiedTime();

    void setModifiedTime(Date aTime);
}
