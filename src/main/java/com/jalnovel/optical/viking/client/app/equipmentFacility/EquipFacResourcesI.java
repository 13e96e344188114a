package com.jalnovel.optical.viking.client.app.equipmentFacility;

import com.jalnovel.common.widgets.ResourceAdapter;

/**
 * The texts of the Equipment and Facilities screens, from the bundle
 * client/app/equipmentFacility/general: dialog titles, status texts, warnings and the names of
 * the secondary states offered.
 */
public interface EquipFacResourcesI {

    /** The bundle of the Equipment and Facilities texts. */
    ResourceAdapter equipFacResources = new ResourceAdapter("client.app.equipmentFacility.general",
            EquipFacResourcesI.class.getClassLoader());

    /** Title of the facility edit dialog (followed by the facility). */
    String EDIT_FACILITY_TITLE = equipFacResources.getStringSafely("EDIT_FACILITY_TITLE");

    /** Status text while facilities are edited. */
    String EDIT_FAC = equipFacResources.getStringSafely("EDIT_FAC");

    /** Appended to a status text when its work is done. */
    String STATUS_DONE = equipFacResources.getStringSafely("STATUS_DONE");

    /** Title of warning dialogs. */
    String WARNING_TITLE = equipFacResources.getStringSafely("WARNING_TITLE");

    /** Warning that the change needs the facility out of service. */
    String WARNING_OOS = equipFacResources.getStringSafely("WARNING_OOS");

    /** Secondary state: automatic in-service. */
    String AINS = equipFacResources.getStringSafely("AINS");

    /** Secondary state: trouble (test) state. */
    String TS = equipFacResources.getStringSafely("TS");

    /** Secondary state: maintenance. */
    String MT = equipFacResources.getStringSafely("MT");

    /** Label of the primary state field. */
    String PRIMARY_STATE_LABEL = equipFacResources.getStringSafely("PRIMARY_STATE_LABEL");

    /** Label of the secondary states. */
    String SECONDARY_STATE_LABEL = equipFacResources.getStringSafely("SECONDARY_STATE_LABEL");

    /** Label of the facility type list. */
    String FACILITY_TYPE_LABEL = equipFacResources.getStringSafely("FACILITY_TYPE_LABEL");

    /** Label of the shelf selector. */
    String SHELF_LABEL = equipFacResources.getStringSafely("SHELF_LABEL");

    /** Title of the application. */
    String APP_TITLE = equipFacResources.getStringSafely("APP_TITLE");

    /** Facility button: add. */
    String ADD_BUTTON = equipFacResources.getStringSafely("ADD_BUTTON");

    /** Facility button: edit. */
    String EDIT_BUTTON = equipFacResources.getStringSafely("EDIT_BUTTON");

    /** Facility button: delete. */
    String DELETE_BUTTON = equipFacResources.getStringSafely("DELETE_BUTTON");

    /** Facility button: add a child facility. */
    String ADD_CHILD_BUTTON = equipFacResources.getStringSafely("ADD_CHILD_BUTTON");

    /** Facility button: test. */
    String TEST_BUTTON = equipFacResources.getStringSafely("TEST_BUTTON");

    /** Facility button: ranges. */
    String RANGES_BUTTON = equipFacResources.getStringSafely("RANGES_BUTTON");

    /** Facility button: lane power. */
    String LANE_POWER_BUTTON = equipFacResources.getStringSafely("LANE_POWER_BUTTON");

    /** Facility button: provisioning status. */
    String PROV_STATUS_BUTTON = equipFacResources.getStringSafely("PROV_STATUS_BUTTON");

    /** Column headings of the provisioning status: the provisioned, expected and actual values. */
    String[] PROV_STATUS_HEADINGS = { equipFacResources.getStringSafely("PROV_STATUS_PROVISIONED"),
            equipFacResources.getStringSafely("PROV_STATUS_EXPECTED"), equipFacResources.getStringSafely("PROV_STATUS_ACTUAL") };

    /** Facility button: Q-based compensation scan. */
    String QBASED_BUTTON = equipFacResources.getStringSafely("QBASED_BUTTON");

    /** Facility button: link data. */
    String LINK_DATA_BUTTON = equipFacResources.getStringSafely("LINK_DATA_BUTTON");

    /** Equipment button: add. */
    String ADD_EQPT_BUTTON = equipFacResources.getStringSafely("ADD_EQPT_BUTTON");

    /** Equipment button: edit. */
    String EDIT_EQPT_BUTTON = equipFacResources.getStringSafely("EDIT_EQPT_BUTTON");

    /** Equipment button: delete. */
    String DELETE_EQPT_BUTTON = equipFacResources.getStringSafely("DELETE_EQPT_BUTTON");

    /** Status text while equipment is added. */
    String ADD_EQPT_STATUS = equipFacResources.getStringSafely("ADD_EQPT_STATUS");

    /** Status text while equipment is edited. */
    String EDIT_EQPT_STATUS = equipFacResources.getStringSafely("EDIT_EQPT_STATUS");

    /** Status text while equipment is deleted. */
    String DELETE_EQPT_STATUS = equipFacResources.getStringSafely("DELETE_EQPT_STATUS");

    /** Question before equipment is deleted. */
    String DELETE_EQPT_CONFIRM = equipFacResources.getStringSafely("DELETE_EQPT_CONFIRM");

    /** Title of the facility add dialog. */
    String ADD_FACILITY_TITLE = equipFacResources.getStringSafely("ADD_FACILITY_TITLE");

    /** Status text while facilities are added. */
    String ADD_FAC = equipFacResources.getStringSafely("ADD_FAC");

    /** Status text while facilities are deleted. */
    String DELETE_FAC = equipFacResources.getStringSafely("DELETE_FAC");

    /** Question before facilities are deleted. */
    String DELETE_CONFIRM = equipFacResources.getStringSafely("DELETE_CONFIRM");

    /** Appended to a status text when its work failed. */
    String STATUS_FAILED = equipFacResources.getStringSafely("STATUS_FAILED");

    /** Title of error dialogs. */
    String ERROR_TITLE = equipFacResources.getStringSafely("ERROR_TITLE");

    /** Error of a value out of its range. */
    String RANGE_ERROR = equipFacResources.getStringSafely("RANGE_ERROR");

    /** Button: retrieve again. */
    String REFRESH_BUTTON = equipFacResources.getStringSafely("REFRESH_BUTTON");
}
