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
}
