package com.jalnovel.common.preferences;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;

import com.jalnovel.tnui.app.Context;

/**
 * The user's preferences in a properties file ({@code .jalnovel/preferences.properties} under the
 * user's home): property {@code <application>.<key>}, list entries
 * {@code <application>.<list>.<index>} newest first, at most {@link #MAX_LIST_SIZE} of them. The
 * file is read when first needed and written after each change.
 */
public class ApplicationPreferences implements ApplicationPreferencesI
{
    /** The entries a list keeps. */
    public static final int MAX_LIST_SIZE = 10;

    private final Path file;

    private Properties properties;

    /** Set when the file exists but could not be read; it is then not written over. */
    private boolean notRead;

    /** The preferences in the user's home. */
    public ApplicationPreferences()
    {
        this(Paths.get(System.getProperty("user.home"), ".jalnovel", "preferences.properties"));
    }

    /**
     * @param aFile the file the preferences are kept in
     */
    public ApplicationPreferences(Path aFile)
    {
        file = aFile;
    }

    public synchronized String getProperty(AppPrefData anApplication, String aKey)
    {
        return load().getProperty(anApplication.getApplication() + "." + aKey);
    }

    public synchronized Collection<String> getList(AppPrefListData aList)
    {
        List<String> values = new ArrayList<String>();
        String prefix = aList.getApplication() + "." + aList.getKey() + ".";
        for (int i = 0; i < MAX_LIST_SIZE; i++)
        {
            String value = load().getProperty(prefix + i);
            if (value == null)
                break;
            values.add(value);
        }
        return values;
    }

    public synchronized void addListValue(AppPrefListData aList, String aValue)
    {
        if (aValue == null)
            return;
        List<String> values = (List<String>) getList(aList);
        values.remove(aValue);
        values.add(0, aValue);
        String prefix = aList.getApplication() + "." + aList.getKey() + ".";
        for (int i = 0; i < MAX_LIST_SIZE; i++)
        {
            if (i < values.size())
                properties.setProperty(prefix + i, values.get(i));
            else
                properties.remove(prefix + i);
        }
        save();
    }

    /** The preferences, read from the file on first use (none when it does not exist). */
    private Properties load()
    {
        if (properties == null)
        {
            properties = new Properties();
            if (Files.isRegularFile(file))
            {
                try (InputStream in = Files.newInputStream(file))
                {
                    properties.load(in);
                }
                catch (IOException e)
                {
                    Context.logError("Preferences " + file + " not read", e);
                    notRead = true;
                }
            }
        }
        return properties;
    }

    private void save()
    {
        if (notRead)
            return;
        try
        {
            Files.createDirectories(file.getParent());
            try (OutputStream out = Files.newOutputStream(file))
            {
                properties.store(out, "User preferences");
            }
        }
        catch (IOException e)
        {
            Context.logError("Preferences " + file + " not written", e);
        }
    }
}
