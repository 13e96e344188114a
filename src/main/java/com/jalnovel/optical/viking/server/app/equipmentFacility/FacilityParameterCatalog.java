package com.jalnovel.optical.viking.server.app.equipmentFacility;

import com.jalnovel.optical.equipment.ConstantI;
import com.jalnovel.optical.viking.util.Constant;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * What the Equipment and Facilities application knows of the parameters of each facility rate
 * and of equipment, read from server/app/equipmentFacility/facility-parameters.properties:
 * <ul>
 * <li>&lt;RATE&gt;.edit / .add / .inservice / .display: the parameters edited, given when adding,
 * editable while in service and shown as columns (comma separated); a variant
 * &lt;RATE&gt;.edit.&lt;variant&gt; (e.g. the card type or mode) takes precedence;</li>
 * <li>&lt;RATE&gt;.&lt;PARAM&gt;: the domain, values separated by '|', or values(first,last,step) (each
 * written with the decimals of the first, more where it needs them), or range(min,max,step), or
 * text;</li>
 * <li>&lt;RATE&gt;.searchable: the parameters whose long lists are offered with a search field;</li>
 * <li>&lt;RATE&gt;.&lt;PARAM&gt;.default: the value proposed when adding.</li>
 * </ul>
 * The rate EQPT holds the parameters of equipment.
 */
public final class FacilityParameterCatalog
{
    private static final Properties CATALOG = new Properties();

    static
    {
        try (InputStream in = FacilityParameterCatalog.class.getClassLoader()
            .getResourceAsStream("server/app/equipmentFacility/facility-parameters.properties"))
        {
            if (in != null)
                CATALOG.load(in);
        }
        catch (IOException e)
        {
            // an unreadable catalog knows no parameter: the reported attributes are used
        }
    }

    private FacilityParameterCatalog()
    {
    }

    /**
     * The parameters of the list (edit, add, inservice, display ...) for the rate and variant;
     * null when the catalog has no such list.
     */
    public static List<ConstantI> getParameters(String aRate, String aList, String aVariant)
    {
        String value = null;
        if (aVariant != null)
            value = CATALOG.getProperty(aRate + "." + aList + "." + aVariant);
        if (value == null)
            value = CATALOG.getProperty(aRate + "." + aList);
        if (value == null)
            return null;
        List<ConstantI> params = new ArrayList<ConstantI>();
        for (String name : value.split(","))
            if (name.trim().length() > 0)
                params.add(new Constant(name.trim()));
        return params;
    }

    /** The enumerated values of the parameter; null when it is a range, text or unknown. */
    public static List<Constant> getValues(String aRate, String aParam)
    {
        String domain = CATALOG.getProperty(aRate + "." + aParam);
        if (domain == null || domain.startsWith("range(") || domain.equals("text"))
            return null;
        List<Constant> values = new ArrayList<Constant>();
        if (domain.startsWith("values(") && domain.endsWith(")"))
        {
            String[] parts = domain.substring(7, domain.length() - 1).split(",");
            BigDecimal first = new BigDecimal(parts[0].trim());
            BigDecimal step = new BigDecimal(parts[2].trim());
            for (BigDecimal v = first; v.compareTo(new BigDecimal(parts[1].trim())) <= 0; v = v.add(step))
            {
                BigDecimal stripped = v.stripTrailingZeros();
                values.add(new Constant((stripped.scale() < first.scale() ? v.setScale(first.scale()) : stripped)
                    .toPlainString()));
            }
            return values;
        }
        for (String v : domain.split("\\|"))
            values.add(new Constant(v.trim()));
        return values;
    }

    /** The range (min, max, step) of a numeric parameter; null when it is not one. */
    public static String[] getRange(String aRate, String aParam)
    {
        String domain = CATALOG.getProperty(aRate + "." + aParam);
        if (domain == null || !domain.startsWith("range(") || !domain.endsWith(")"))
            return null;
        String[] parts = domain.substring(6, domain.length() - 1).split(",");
        return parts.length == 3 ? new String[] { parts[0].trim(), parts[1].trim(), parts[2].trim() } : null;
    }

    /** The value proposed for the parameter when adding; null when none. */
    public static String getDefault(String aRate, String aParam)
    {
        return CATALOG.getProperty(aRate + "." + aParam + ".default");
    }

    /** True when the catalog describes the rate. */
    public static boolean knows(String aRate)
    {
        return CATALOG.getProperty(aRate + ".edit") != null;
    }
}
