package com.sellara.optical.viking.ots_slot_sequencing.common;

/**
 * One role of an add/drop sequence as the sequence lists it: its name and whether it is a
 * non-equipment role (a sequence edge) rather than a card role.
 */
public class AddDropNode {
    private final RoleNode roleNode;

    public AddDropNode(RoleNode roleNode) {
        this.roleNode = roleNode;
    }

    public String getName() {
        return roleNode.getName();
    }

    public boolean isNonEquipment() {
        return roleNode.isNonEqptRole();
    }

    public RoleNode getRoleNode() {
        return roleNode;
    }

    @Override
    public String toString() {
        return getName();
    }
}
