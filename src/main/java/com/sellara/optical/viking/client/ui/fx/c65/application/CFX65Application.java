package com.sellara.optical.viking.client.ui.fx.c65.application;

import com.sellara.optical.viking.client.model.common.ApplicationListenerI;
import com.sellara.optical.viking.client.ui.fx.common.XFXUtil;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingSecurity;
import com.jalnovel.tnui.app.Context;
import com.jalnovel.tnui.product.Application;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.scene.Scene;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Swing-hosted application that embeds a JavaFX scene. APPLICATION_MAIN holds the most recently
 * constructed or started instance. FRAME_MAIN is taken from the window of the first started view.
 */
public class CFX65Application implements Application {

    /**
     * Retrieves the main frame.
     *
     * @return Main application window frame.
     */
    public static JFrame getMainFrame() {
        // Null until start() runs while panelSwing sits inside a JFrame.
        return FRAME_MAIN;
    }

    /**
     * Retrieves the main application.
     *
     * @return Main application instance.
     */
    public static CFX65Application getMainApplication() {
        return APPLICATION_MAIN;
    }

    /**
     * Shows the given status string.
     *
     * @param status
     *            New status string to show.
     */
    public static void setStatus(final String status) {
        // The status is shown at once and again on the Swing thread, so it appears whichever
        // thread calls this.
        Context.showStatus(status);
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                Context.showStatus(status);
            }
        });
    }

    /**
     * Changes the class instance to be busy or not.
     *
     * @param isBusy
     *            The new busy status.
     */
    public void setBusy(final boolean isBusy) {
        // Only a real change of state triggers an update. On Mac hosts the indicator is never
        // shown and isBusy stays unchanged.
        if (isBusy != this.isBusy && !System.getProperty("os.name").toLowerCase().contains("mac")) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Context.showActivity(CFX65Application.this, isBusy);
                }
            });
            // The flag changes immediately, before the queued indicator call runs.
            this.isBusy = isBusy;
        }
    }

    /** The main window frame. */
    protected static JFrame FRAME_MAIN;

    /** The main application instance. */
    protected static CFX65Application APPLICATION_MAIN;

    /** The product executing in this context. */
    protected Viking product;

    /** The security product executing in this context. */
    protected VikingSecurity security;

    /** Whether this application is busy. */
    protected boolean isBusy = false;

    /** Whether this application is running. */
    protected boolean isRunning = false;

    /** Panel that is added to the frame. */
    protected JPanel panelSwing;

    /** Panel that is added to the frame. */
    protected JFXPanel panelFX;

    /** Scene that is added to the FX panel. */
    protected Scene scene;

    protected List<ApplicationListenerI> applicationListeners = new ArrayList<ApplicationListenerI>();

    public void removeApplicationListener(ApplicationListenerI applicationListener){
        applicationListeners.remove(applicationListener);
    }

    public void addApplicationListener(ApplicationListenerI applicationListener){
        applicationListeners.add(applicationListener);
    }

    /**
     * Constructor.
     * 
     * @param product
     *            The product whose drivers are to be used.
     * @param security
     *            Session security object.
     */
    public CFX65Application(final Viking product, final VikingSecurity security) {
        super();

        // Set before setup so code run during initialization can reach this instance through
        // getMainApplication.
        APPLICATION_MAIN = this;

        this.product = product;
        this.security = security;

        // getView and start read panelSwing, which is created in this task.
        XFXUtil.runSwingTask(new Runnable() {
            @Override
            public void run() {
                CFX65Application.this.initFxAndEmbedInSwing();
            }
        });
    }

    /**
     * @return The product controlled by this context.
     */
    public Viking getViking() {
        return product;
    }

    /**
     * @return The security product used by this context.
     */
    public VikingSecurity getVikingSecurity() {
        return security;
    }
    
	protected void initFxAndEmbedInSwing() {
	
	  panelSwing = new JPanel(); 
	  panelSwing.setLayout(new BorderLayout());
	  panelSwing.setPreferredSize(new Dimension(100,100));
	  
        // Creating the JFXPanel starts the JavaFX runtime, which must exist before the FX task
        // below runs.
        panelFX=new JFXPanel();
        
        // Keeps the JavaFX runtime alive when FX windows close, because the Swing frame owns the
        // application's lifetime.
        Platform.setImplicitExit(false);
  
      panelSwing.add(panelFX,BorderLayout.CENTER);  
      
      XFXUtil.runFXTask(new Runnable(){
      
      @Override public void run() { 
    	  // Subclasses supply the scene. The base getScene returns null, which leaves the panel
    	  // empty.
    	  scene=getScene(); 
    	  panelFX.setScene(scene);
	  }
      
      });
	 
	}
    public Scene getScene(){ 
    	return null; }

    /**
     * @return The title to be used by the owning Swing application. Returns
     *         <Unknown> if subclasses have not implemented this method.
     */
    public String getTitle() {
        return "<Unknown>";
    }

    /**
     * Disconnects this client.
     */
    public void disconnect() {
        // nothing
    }

    /**
     * @return Swing view created by this application.
     */
    public Component getView() {
    	return panelSwing;
    }

    /**
     * @see com.jalnovel.tnui.product.Application#start()
     */
    public void start() {
        // The first start fixes the frame and later starts keep it. It stays null if panelSwing is
        // not yet in a window.
        if (FRAME_MAIN == null) {
            FRAME_MAIN = (JFrame) SwingUtilities.getWindowAncestor(panelSwing);
        }

        // Starting makes this the main application, even if another instance was constructed
        // later.
        APPLICATION_MAIN = this;
        
		panelSwing.setVisible(true);

    }

    /**
     * @see com.jalnovel.tnui.product.Application#stop()
     */
    public void stop() {
        // nothing
    }

}
