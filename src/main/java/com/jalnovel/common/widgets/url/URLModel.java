package com.jalnovel.common.widgets.url;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

/**
 * A file transfer URL, protocol://id:password@host:port/directory (e.g. an ftp or sftp place
 * the network element sends a file to), parsed into its parts and built back from them.
 * {@link #getUrl()} percent-encodes the id and password, {@link #getClearUrl()} gives them as
 * typed (the form the network element takes), and {@link #toString()}, the form shown on
 * screen, hides the password.
 */
public class URLModel {

    /** The characters an id or password keeps as they are in getUrl. */
    private static final String UNRESERVED =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~!$&'()*+,;=";

    /** The mask shown instead of a password. */
    private static final String PASSWORD_MASK = "*****";

    /** The protocol, e.g. "ftp"; "" when none. */
    private String protocol = "";

    /** The user id; "" when none. */
    private String id = "";

    /** The password; "" when none. */
    private String password = "";

    /** The host name or address; "" when none. */
    private String host = "";

    /** The port; "" for the protocol's own. */
    private String port = "";

    /** The directory path, starting with "/"; "" when none. */
    private String directory = "";

    /** An empty URL. */
    public URLModel() {
    }

    /** The URL aUrl, e.g. "sftp://user:secret@10.0.0.5:22/var/log" (quotes around it are dropped). */
    public URLModel(String aUrl) {
        parse(aUrl == null ? "" : aUrl.trim());
    }

    /** Takes aUrl apart. */
    private void parse(String aUrl) {
        String rest = aUrl;
        if (rest.length() >= 2 && rest.startsWith("\"") && rest.endsWith("\"")) {
            rest = rest.substring(1, rest.length() - 1).trim();
        }
        int scheme = rest.indexOf("://");
        if (scheme >= 0) {
            protocol = rest.substring(0, scheme).toLowerCase();
            rest = rest.substring(scheme + 3);
        }
        // The last '@' ends the user part: a password typed in clear may hold '@' or '/'.
        int at = rest.lastIndexOf('@');
        if (at >= 0) {
            String user = rest.substring(0, at);
            rest = rest.substring(at + 1);
            int colon = user.indexOf(':');
            id = decode(colon >= 0 ? user.substring(0, colon) : user);
            password = colon >= 0 ? decode(user.substring(colon + 1)) : "";
        }
        int slash = rest.indexOf('/');
        String authority = slash >= 0 ? rest.substring(0, slash) : rest;
        directory = slash >= 0 ? rest.substring(slash) : "";
        if (authority.startsWith("[") && authority.indexOf(']') > 0) {
            // An IPv6 address: [address]:port
            int close = authority.indexOf(']');
            host = authority.substring(1, close);
            String after = authority.substring(close + 1);
            port = after.startsWith(":") ? after.substring(1) : "";
        } else {
            int colon = authority.lastIndexOf(':');
            boolean bareIPv6 = colon >= 0 && authority.indexOf(':') != colon;
            host = colon >= 0 && !bareIPv6 ? authority.substring(0, colon) : authority;
            port = colon >= 0 && !bareIPv6 ? authority.substring(colon + 1) : "";
        }
    }

    /** The URL with id and password percent-encoded; "" for an empty URL. */
    public String getUrl() {
        return build(encode(id), encode(password));
    }

    /** The URL with id and password as typed; "" for an empty URL. */
    public String getClearUrl() {
        return build(id, password);
    }

    /** The URL for the screen: the password hidden. */
    @Override
    public String toString() {
        return build(id, password.isEmpty() ? "" : PASSWORD_MASK);
    }

    /** The URL from its parts, with anId and aPassword as given. */
    private String build(String anId, String aPassword) {
        if (protocol.isEmpty() && host.isEmpty() && anId.isEmpty() && directory.isEmpty()) {
            return "";
        }
        StringBuilder url = new StringBuilder();
        if (!protocol.isEmpty()) {
            url.append(protocol).append("://");
        }
        if (!anId.isEmpty() || !aPassword.isEmpty()) {
            url.append(anId);
            if (!aPassword.isEmpty()) {
                url.append(':').append(aPassword);
            }
            url.append('@');
        }
        url.append(host.indexOf(':') >= 0 ? "[" + host + "]" : host);
        if (!port.isEmpty()) {
            url.append(':').append(port);
        }
        if (!directory.isEmpty()) {
            url.append(directory.startsWith("/") ? "" : "/").append(directory);
        }
        return url.toString();
    }

    /** aText with every character outside UNRESERVED as %XX of its UTF-8 bytes. */
    private static String encode(String aText) {
        StringBuilder encoded = new StringBuilder();
        for (byte b : aText.getBytes(StandardCharsets.UTF_8)) {
            if (b >= 0 && UNRESERVED.indexOf(b) >= 0) {
                encoded.append((char) b);
            } else {
                encoded.append('%').append(String.format("%02X", b & 0xFF));
            }
        }
        return encoded.toString();
    }

    /** aText with its %XX sequences turned back into characters. */
    private static String decode(String aText) {
        if (aText.indexOf('%') < 0) {
            return aText;
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < aText.length(); i++) {
            char c = aText.charAt(i);
            if (c == '%' && i + 2 < aText.length()
                    && Character.digit(aText.charAt(i + 1), 16) >= 0
                    && Character.digit(aText.charAt(i + 2), 16) >= 0) {
                bytes.write(Integer.parseInt(aText.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                byte[] raw = String.valueOf(c).getBytes(StandardCharsets.UTF_8);
                bytes.write(raw, 0, raw.length);
            }
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    /** The protocol, e.g. "ftp" or "sftp". */
    public String getProtocol() {
        return protocol;
    }

    /** Sets the protocol. */
    public void setProtocol(String aProtocol) {
        protocol = aProtocol == null ? "" : aProtocol.trim().toLowerCase();
    }

    /** The user id. */
    public String getId() {
        return id;
    }

    /** Sets the user id. */
    public void setId(String anId) {
        id = anId == null ? "" : anId;
    }

    /** The password; "" when none. */
    public String getPassword() {
        return password;
    }

    /** Sets the password; "" removes it (as for a URL kept in the recent list). */
    public void setPassword(String aPassword) {
        password = aPassword == null ? "" : aPassword;
    }

    /** The host name or address. */
    public String getHost() {
        return host;
    }

    /** Sets the host name or address. */
    public void setHost(String aHost) {
        host = aHost == null ? "" : aHost.trim();
    }

    /** The port; "" for the protocol's own. */
    public String getPort() {
        return port;
    }

    /** Sets the port; "" for the protocol's own. */
    public void setPort(String aPort) {
        port = aPort == null ? "" : aPort.trim();
    }

    /** The directory path, e.g. "/var/log". */
    public String getDirectory() {
        return directory;
    }

    /** Sets the directory path. */
    public void setDirectory(String aDirectory) {
        directory = aDirectory == null ? "" : aDirectory.trim();
    }
}
