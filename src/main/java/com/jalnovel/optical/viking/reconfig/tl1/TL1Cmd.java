package com.jalnovel.optical.viking.reconfig.tl1;

import com.jalnovel.optical.viking.util.TL1Operation;
import com.jalnovel.tnui.protocol.tl1.TL1Line;

import java.util.Map;

/**
 * A TL1 command of the reconfiguration tools. It names its verb ({@link #cmdStr}), the names
 * under which the items of a response line are kept in a {@link TL1ResponseLine} (AIDs,
 * positional values, states), and how a send is built from a line: the line's AID name gives
 * the AID, its upper-case parameters (the NE's keywords) go in the name=value block.
 */
public abstract class TL1Cmd {

    /** Block of the positional values of a command. */
    protected static final int POSITIONAL_BLOCK = 5;
    /** Block of the name=value parameters of a command. */
    protected static final int NAMED_BLOCK = 6;

    /** The TL1 verb, e.g. "RTRV-DOC". */
    public String cmdStr;

    /** The AID a retrieve addresses; null retrieves ALL. */
    public String aid = null;

    protected TL1Cmd(String aCmdStr) {
        cmdStr = aCmdStr;
    }

    /** Names of the items of the AID block of a response line (e.g. "fromaid", "toaid"). */
    protected String[] getAidNames() {
        return new String[] {"aid"};
    }

    /** Names of the positional items of block aBlock (1 = the block after the AID); null: none. */
    protected String[] getPositionalNames(int aBlock) {
        return null;
    }

    /** The name of the line parameter holding the AID a send addresses. */
    protected String getSendAidName() {
        return getAidNames()[0];
    }

    /** The AID a retrieve is sent to. */
    public String getRetrieveAid() {
        return aid != null ? aid : "ALL";
    }

    /**
     * Reads one quoted response line: the AID block under {@link #getAidNames()}, name=value
     * items under their names, other items under {@link #getPositionalNames(int)}, and the last
     * block (a state block: items without '=') as "pst" and "sst".
     */
    public TL1ResponseLine parseLine(TL1Line aLine) {
        TL1ResponseLine line = new TL1ResponseLine();
        String[] aidNames = getAidNames();
        for (int i = 0; i < aidNames.length && i < aLine.getItemCount(0); i++)
            line.addParm(aidNames[i], aLine.getItem(0, i));
        int last = aLine.getBlockCount() - 1;
        for (int b = 1; b <= last; b++) {
            String[] positional = getPositionalNames(b);
            int count = aLine.getItemCount(b);
            boolean named = false;
            for (int i = 0; i < count; i++) {
                String item = aLine.getItem(b, i);
                if (item != null && item.indexOf('=') > 0)
                    named = true;
            }
            if (named) {
                for (int i = 0; i < count; i++) {
                    String item = aLine.getItem(b, i);
                    int eq = item == null ? -1 : item.indexOf('=');
                    if (eq > 0)
                        line.addParm(item.substring(0, eq).trim(), unquote(item.substring(eq + 1).trim()));
                }
            } else if (positional != null) {
                for (int i = 0; i < count && i < positional.length; i++)
                    line.addParm(positional[i], unquote(aLine.getItem(b, i)));
            } else if (b == last && b > 1 && count > 0) {
                line.addParm("pst", aLine.getItem(b, 0));
                if (count > 1)
                    line.addParm("sst", aLine.getItem(b, 1));
            }
        }
        return line;
    }

    /** Sets up aOperation to retrieve: verb and AID. */
    public void buildRetrieve(TL1Operation aOperation) {
        aOperation.setCommand(cmdStr);
        aOperation.setAID(getRetrieveAid());
    }

    /**
     * Sets up aOperation to send aLine: verb, the AID from the line's {@link #getSendAidName()}
     * parameter and every upper-case parameter of the line as name=value.
     */
    public void buildSend(TL1Operation aOperation, TL1ResponseLine aLine) {
        aOperation.setCommand(cmdStr);
        aOperation.setAID(aLine.getParm(getSendAidName()));
        for (Map.Entry<String, String> parm : aLine.getParms().entrySet()) {
            if (isKeyword(parm.getKey()))
                aOperation.setParameter(NAMED_BLOCK, parm.getKey(), quote(parm.getValue() == null ? "" : parm.getValue()));
        }
    }

    /** True for the NE's keywords: names in upper case (digits and '_' allowed). */
    protected static boolean isKeyword(String aName) {
        return aName.matches("[A-Z][A-Z0-9_]*");
    }

    private static String unquote(String aValue) {
        if (aValue != null && aValue.length() >= 4 && aValue.startsWith("\\\"") && aValue.endsWith("\\\""))
            return aValue.substring(2, aValue.length() - 2);
        if (aValue != null && aValue.length() >= 2 && aValue.startsWith("\"") && aValue.endsWith("\""))
            return aValue.substring(1, aValue.length() - 1);
        return aValue;
    }

    /** A value holding spaces, commas or ':' is sent as \"...\". */
    protected static String quote(String aValue) {
        if (aValue.matches(".*[ ,:=;].*") && !aValue.startsWith("\\\""))
            return "\\\"" + aValue + "\\\"";
        return aValue;
    }

    @Override
    public String toString() {
        return cmdStr;
    }
}
