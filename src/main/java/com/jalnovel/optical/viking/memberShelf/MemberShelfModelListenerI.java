package com.jalnovel.optical.viking.memberShelf;

import com.jalnovel.common.model.ModelListenerI;

/**
 * Listener of the {@link MemberShelfModel}: told of shelves added, removed, changed, and of
 * associations gained or lost.
 */
public interface MemberShelfModelListenerI extends ModelListenerI<MemberShelfModelChanged, MemberShelfModel>
{
}
