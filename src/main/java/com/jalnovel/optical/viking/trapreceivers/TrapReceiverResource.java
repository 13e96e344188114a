package com.jalnovel.optical.viking.trapreceivers;

/**
 * Constants and labels of the SNMP screen (agent, trap receivers, SNMPv3 users).
 */
public interface TrapReceiverResource
{
    /** The number of trap receiver slots a shelf has. */
    int MAX_TRAPS = 8;

    String TITLE = "SNMP";
    String AGENT_TITLE = "SNMP Agent";
    String TRAP_TITLE = "Trap Receivers";
    String USM_TITLE = "SNMPv3 Users";
    String[] TRAP_COLUMNS = {"Index", "IP Address", "UDP Port", "Security Name"};
    String[] USM_COLUMNS = {"User Name", "Authentication", "Privacy", "User Group", "Storage Type"};
    String[] VERSIONS = {"SNMPV1V2V3", "SNMPV3"};
    String[] ON_OFF = {"ENABLED", "DISABLED"};
    String[] AUTH_PROTOCOLS = {"NONE", "MD5", "SHA"};
    String[] PRIV_PROTOCOLS = {"NONE", "DES", "AES"};
    String[] STORAGE_TYPES = {"NONVOLATILE", "VOLATILE"};
}
