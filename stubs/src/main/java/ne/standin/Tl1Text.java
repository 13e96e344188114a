/*
 * STAND-IN, NOT A REBUILD: part of the network element stand-in (a device the client talks TL1
 * to). It only splits and writes the plain TL1 text the stand-in needs.
 */
package ne.standin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Quote-aware splitting and writing of TL1 blocks, items and name=value parameters. */
final class Tl1Text
{
    private Tl1Text()
    {
    }

    /** Splits s at sep, leaving separators inside "..." (or \"...\") alone. */
    static List<String> split(String s, char sep)
    {
        List<String> out = new ArrayList<>();
        StringBuilder cur = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 1 < s.length()) {
                char n = s.charAt(++i);
                cur.append(c).append(n);
                if (n == '"') {
                    quoted = !quoted;
                }
            } else if (c == '"') {
                cur.append(c);
                quoted = !quoted;
            } else if (c == sep && !quoted) {
                out.add(cur.toString());
                cur.setLength(0);
            } else {
                cur.append(c);
            }
        }
        out.add(cur.toString());
        return out;
    }

    /** Removes surrounding "..." or \"...\" and the escapes inside. */
    static String unquote(String v)
    {
        v = v.trim();
        if (v.startsWith("\\\"") && v.endsWith("\\\"") && v.length() >= 4) {
            v = v.substring(2, v.length() - 2);
        } else if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2) {
            v = v.substring(1, v.length() - 1);
        }
        return v.replace("\\\"", "\"").replace("\\\\", "\\");
    }

    /** Puts each NAME=value item of a parameter block into params (positional items are skipped). */
    static void putParams(Map<String, String> params, String block)
    {
        for (String item : split(block, ',')) {
            int eq = item.indexOf('=');
            if (eq > 0) {
                params.put(item.substring(0, eq).trim().toUpperCase(), unquote(item.substring(eq + 1)));
            }
        }
    }

    /** The items of a block that are not name=value pairs, comma-joined; null if there are none. */
    static String positional(String block)
    {
        StringBuilder b = new StringBuilder();
        for (String item : split(block, ',')) {
            if (!item.trim().isEmpty() && item.indexOf('=') < 0) {
                b.append(b.length() == 0 ? "" : ",").append(item.trim());
            }
        }
        return b.length() == 0 ? null : b.toString();
    }

    /** The first positional item of a block, unquoted ("" if none). */
    static String firstItem(String block)
    {
        return unquote(split(block, ',').get(0));
    }

    /** A value as written inside a quoted response line: \"...\" when it holds spaces, ',' ':' or '"'. */
    static String value(String v)
    {
        if (v.matches(".*[ ,:\"\\t].*")) {
            return "\\\"" + v.replace("\"", "\\\\\\\"") + "\\\"";
        }
        return v;
    }
}
