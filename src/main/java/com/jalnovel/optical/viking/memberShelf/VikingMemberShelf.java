package com.jalnovel.optical.viking.memberShelf;

/**
 * A shelf of a Viking network element as the member shelf model keeps it (the model makes every
 * real shelf one of these; the "all shelves" entry stays a plain {@link MemberShelf}).
 */
public class VikingMemberShelf extends MemberShelf
{
    /**
     * @param anAid the shelf's AID, e.g. "SHELF-2"
     */
    public VikingMemberShelf(String anAid)
    {
        super(anAid);
    }
}
