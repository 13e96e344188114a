package com.jalnovel.optical.sm.nodalmgr;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;

import com.jalnovel.tnui.product.Application;
import com.jalnovel.tnui.product.ClosableApp;

/**
 * A nodal-manager entry: hosts one application (its current application) in a window of its own
 * with the menus the entry contributes ({@link #getLocalMenuData()}, a list of {@link AMD}) above
 * the application's view. Starting, stopping and closing go to the hosted application.
 */
public abstract class NMNodalApplication implements Application, ClosableApp
{
    private Application currentApplication;

    /** Hosts anApplication in aHost and returns aHost. */
    public static <T extends NMNodalApplication> T host(T aHost, Application anApplication)
    {
        aHost.setCurrentApplication(anApplication);
        return aHost;
    }

    /** The key the entry is registered under. */
    public abstract String getKey();

    /** The menus this entry adds to its window, as {@link AMD}s; none by default. */
    public List<?> getLocalMenuData()
    {
        return new java.util.ArrayList<AMD>();
    }

    /** True when menu selections may open further windows of this entry. */
    public boolean isNewWindowEligible()
    {
        return true;
    }

    public Application getCurrentApplication()
    {
        return currentApplication;
    }

    public void setCurrentApplication(Application anApplication)
    {
        currentApplication = anApplication;
    }

    /** The hosted application's view under a menu bar of the local menus. */
    public Component getView()
    {
        JPanel panel = new JPanel(new BorderLayout());
        Component view = currentApplication.getView();
        if (view != null)
            panel.add(view, BorderLayout.CENTER);
        JMenuBar bar = new JMenuBar();
        for (Object data : getLocalMenuData())
        {
            JMenu menu = ((AMD) data).getMenu();
            if (menu != null)
                bar.add(menu);
        }
        if (bar.getMenuCount() > 0)
            panel.add(bar, BorderLayout.NORTH);
        return panel;
    }

    public String getTitle()
    {
        return currentApplication.getTitle();
    }

    public void start()
    {
        currentApplication.start();
    }

    public void stop()
    {
        currentApplication.stop();
    }

    public void disconnect()
    {
        currentApplication.disconnect();
    }

    public void closeApp()
    {
        if (currentApplication instanceof ClosableApp)
            ((ClosableApp) currentApplication).closeApp();
    }
}
