/*
 * Supplies the cells of the SSL keys table. The constructor registers fourteen headers through
 * addColumns and gives the shelf column a SlotComparator. getValue then takes each row of
 * keysModel as an SSLKeyPair and each column index as one of its fields. The column order in
 * addColumns and the case numbers in getValue are both plain indexes, so they must stay in step.
 * Missing values and runtime failures become an empty string or a localized unknown label.
 */
package com.jalnovel.optical.viking.manageKeys.sslKeys;

import com.jalnovel.common.widgets.table.SlotComparator;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.manageKeys.ManageKeysTableModel;
import com.jalnovel.tnui.app.Context;

/**
 * SSLKeysTableModel is responsible for putting the ssl keys information into the SSL Keys
 * table.
 */
class SSLKeysTableModel extends ManageKeysTableModel implements SSLKeysResource {

    private static final long serialVersionUID = 1950313515578757684L;

    /**
     * Constructs a SSLKeysTableModel and initializes the columns.
     */

    SSLKeysTableModel(Viking aSession) {
        // The session also goes into viking, which getValue asks about bay-ID support for shelf
        // cells.
        super(false, aSession);
        viking = aSession;
        // setComparator below addresses SHELF_COL, which is the first column added here.
        addColumns(); // Add the columns to the table
        // Need to set comparator for shelf aid column
        setComparator(SHELF_COL, new SlotComparator());
    }

    /**
     * Add the columns to the the table Each column has
     * <UL>
     * <LI>a header label
     * <LI>a column width
     * <LI>Optional - a Class object defining the column type. Defaults to String
     * <LI>Optional - An icon and tooltip text to use in the header
     */
    @Override
    protected void addColumns() {

        // The order of these calls fixes the indexes that getValue switches on: aid is 0, expiry
        // 1, type 2, and so on up to certificate type at 13. Inserting or moving a column means
        // renumbering the cases there.
        addColumn(sslAdapter.getStringSafely("view.column.aid"));
        addColumn(sslAdapter.getStringSafely("view.column.expiry"));
        addColumn(adapter.getStringSafely("view.column.type"), 50); // COLUMN=2
        // Key size is the only column given a tooltip and a declared Number class.
        addColumn(adapter.getStringSafely("view.column.size"),
                adapter.getStringSafely("view.column.size.tooltip"), Number.class, 50);
        addColumn(adapter.getStringSafely("view.column.fingerprint"), 100);
        addColumn(adapter.getStringSafely("view.column.fingerprinttype"), 120);
        addColumn(adapter.getStringSafely("view.column.commonname"), 110);
        addColumn(adapter.getStringSafely("view.column.countrycode"), 100);
        addColumn(adapter.getStringSafely("view.column.stateprovince"), 100);
        addColumn(adapter.getStringSafely("view.column.localityCity"), 100);
        addColumn(adapter.getStringSafely("view.column.organization"), 100);
        addColumn(adapter.getStringSafely("view.column.organizationUnit"), 140);
        addColumn(adapter.getStringSafely("view.column.emailAddress"), 100);
        addColumn(adapter.getStringSafely("view.column.certificateType"), 110);

    }

    /**
     * Row indexes the list from keysModel.getData(), whose entries must be SSLKeyPair objects, and
     * column picks the field. The method is synchronized, so calls on one model run one at a time.
     */
    @Override
    public synchronized Object getValue(int row, int column) {
        try {
            SSLKeyPair keys;

            if (keysModel == null) {
                return ""; //$NON-NLS-1$
            }
            else {
                // An entry of another type throws ClassCastException, which the catch below logs
                // before an empty cell is returned.
                keys = ((SSLKeyPair) keysModel.getData().get(row));
            }

            switch (column) {
            case SHELF_COL: // SHELF-1-1 AID
                // Example: a key pair whose toString gives 1-1 yields SHELF-1-1, which goes
                // through appendBayId only when viking is set and supports bay IDs.
                if (viking != null
                        && viking.isBayIDSupported()) {
                    String shelfAid = "SHELF-" + keys.toString(); //$NON-NLS-1$
                    return viking.appendBayId(shelfAid);
                }
                return "SHELF-" + keys.toString(); //$NON-NLS-1$
            case 1: // Expiry Date
                String expiry = keys.getExpiryString();
                // A null expiry shows the localized unknown-status text instead of an empty cell.
                if (expiry == null) {
                    return sslAdapter.getStringSafely("view.status.unknown");
                }
                return expiry;
            case 2: // Type
                return sslAdapter.getStringSafely("keytype." //$NON-NLS-1$
                        + keys.getKeyType());
            case 3: // Key Size
                return Integer.toString(keys.getKeySize());
            case 4: // Finger Print
                // From here up to email address, each text field turns a null value into an empty
                // string.
                String fingerPrint = keys.getFingerprint();
                if (fingerPrint == null) {
                    fingerPrint = "";
                }
                return fingerPrint;
            case 5: // Finger Print Type
                String fingerPrintType = keys.getFingerprintType();
                if (fingerPrintType == null) {
                    fingerPrintType = "";
                }
                return fingerPrintType;
            case 6: // Common Name
                String cmnName = keys.getCmnName();
                if (cmnName == null) {
                    cmnName = "";
                }
                return cmnName;
            case 7: // Country Code
                String countryCode = keys.getCountryCode();
                if (countryCode == null) {
                    countryCode = "";
                }
                return countryCode;
            case 8: // State
                String state = keys.getState();
                if (state == null) {
                    state = "";
                }
                return state;
            case 9: // Locality/City
                String locality = keys.getLocality();
                if (locality == null) {
                    locality = "";
                }
                return locality;
            case 10: // Organization name
                String orgName = keys.getOrgname();
                if (orgName == null) {
                    orgName = "";
                }
                return orgName;
            case 11: // Organization Unit name
                String orgUnit = keys.getOrgunit();
                if (orgUnit == null) {
                    orgUnit = "";
                }
                return orgUnit;
            case 12: // email address
                String email = keys.getEmailaddress();
                if (email == null) {
                    email = "";
                }
                return email;
            case 13: // Certificate type
                String hostType = keys.getHostType();

                // Matching ignores case, so server or SERVER both show as Server, and any other
                // value gives an empty cell. A null host type throws here and ends in the catch
                // below, with the same empty result.
                if (hostType.equalsIgnoreCase("SERVER")) {
                    return "Server";
                }
                else if (hostType.equalsIgnoreCase("CLIENT")) {
                    return "Client";
                }
                return "";

            }
        }
        catch (RuntimeException splat) {
            // A runtime failure is logged and not passed on; control falls through to the
            // empty-string return, which also serves column indexes outside 0 to 13.
            Context.logError(splat);
        }
        return "";
    }

    private Viking viking;

    /**
     * Index of the shelf AID column, used both for the comparator and the first switch case.
     */
    private static final int SHELF_COL = 0;

}
