package com.sellara.sm.viking.sm_optnet_data_model.configs;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlType;

/**
 * JAXB enumeration of a role that is not a card: the start or the end of direction 1 of a
 * sequence (the line side and the client side), or N_A for a card role.
 */
@XmlType(name = "non_eqpt_role")
@XmlEnum
public enum NonEqptRole {
    N_A, DIR_1_START, DIR_1_END;
}
