package com.jalnovel.optical.utilities.ipaddress;

/**
 * Helpers for IP addresses sent in TL1 commands.
 */
public final class IPAddressUtlity {

    private IPAddressUtlity() {
    }

    /**
     * An IPv6 address in double quotes, as TL1 needs a value holding ':' to be written; an IPv4
     * address, an empty or already quoted value as given.
     */
    public static String getIPV6inquotes(String anAddress) {
        if (anAddress == null || anAddress.indexOf(':') < 0 || anAddress.startsWith("\"")) {
            return anAddress;
        }
        return "\"" + anAddress + "\"";
    }
}
