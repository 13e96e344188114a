package com.jalnovel.common.widgets.entry;

/**
 * An entry field for an IP address: only the characters of an IPv4 address (digits and dots)
 * may be typed, and those of an IPv6 address too (hex digits and colons) when IPv6 is enabled.
 * It tells whether its text is a valid address.
 */
public class JIPAddressField extends JMarginTextField {

    private static final long serialVersionUID = 1L;

    /** The characters of an IPv4 address. */
    private static final String IPV4_CHARS = "0123456789.";

    /** The characters of an IPv6 address (which may end in an IPv4 address). */
    private static final String IPV6_CHARS = IPV4_CHARS + "abcdefABCDEF:";

    /** Whether IPv6 addresses are accepted. */
    private final boolean ipv6Enabled;

    /** A field for IPv4 addresses. */
    public JIPAddressField() {
        this(false);
    }

    /** A field for IPv4 addresses, and IPv6 addresses too when isIPv6Enabled. */
    public JIPAddressField(boolean isIPv6Enabled) {
        super(isIPv6Enabled ? 39 : 15);
        ipv6Enabled = isIPv6Enabled;
        FilterDocument document = new FilterDocument();
        document.setSpecialChars((isIPv6Enabled ? IPV6_CHARS : IPV4_CHARS).toCharArray());
        document.setSpecialAllowed();
        document.setMaxChars(isIPv6Enabled ? 45 : 15);
        setDocument(document);
    }

    /** The address entered (the text without surrounding blanks). */
    public String getAddress() {
        return getText().trim();
    }

    /** The address entered (the text without surrounding blanks). */
    public String getIPAddress() {
        return getAddress();
    }

    /** Shows anAddress; characters an address cannot hold are refused. */
    public void setIPAddress(String anAddress) {
        setText(anAddress == null ? "" : anAddress.trim());
    }

    /** Whether the text is a valid IPv4 address, or IPv6 address when enabled. */
    public boolean isAddressValid() {
        String address = getAddress();
        return isIPv4(address) || (ipv6Enabled && isIPv6(address));
    }

    /** Whether the text is a valid IPv4 address, or IPv6 address when enabled. */
    public boolean isIPAddressValid() {
        return isAddressValid();
    }

    /** Whether anAddress is a dotted IPv4 address (four numbers 0..255). */
    static boolean isIPv4(String anAddress) {
        String[] parts = anAddress.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (!part.matches("[0-9]{1,3}") || Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }

    /** Whether anAddress is an IPv6 address (eight hex groups, "::" standing for zeros). */
    static boolean isIPv6(String anAddress) {
        int gap = anAddress.indexOf("::");
        if (gap >= 0 && anAddress.indexOf("::", gap + 1) >= 0) {
            return false;
        }
        String[] halves = gap >= 0
                ? new String[] {anAddress.substring(0, gap), anAddress.substring(gap + 2)}
                : new String[] {anAddress};
        int groups = 0;
        for (int h = 0; h < halves.length; h++) {
            if (halves[h].isEmpty()) {
                continue;
            }
            String[] parts = halves[h].split(":", -1);
            for (int i = 0; i < parts.length; i++) {
                boolean last = h == halves.length - 1 && i == parts.length - 1;
                if (last && parts[i].contains(".")) {
                    if (!isIPv4(parts[i])) {
                        return false;
                    }
                    groups += 2;
                } else if (parts[i].matches("[0-9a-fA-F]{1,4}")) {
                    groups++;
                } else {
                    return false;
                }
            }
        }
        return gap >= 0 ? groups < 8 : groups == 8;
    }
}
