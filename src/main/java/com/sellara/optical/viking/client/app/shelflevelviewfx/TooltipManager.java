package com.sellara.optical.viking.client.app.shelflevelviewfx;

import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Scene;
import javafx.scene.control.Tooltip;
import javafx.stage.Window;

/**
 * In general the idea behind this class is to manage how and when a
 * tooltip is displayed to the user.  When a tooltip is shown to the user, a
 * separate window is added which is an instance of Tooltip.
 * A request to show a tooltip is only recorded here; a timer then shows it
 * while the scene's window has focus.
 * This class allows the controller to disable tooltips and then hide those that are
 * displayed when switching pages in the content frame.
 */
public class TooltipManager {
    protected boolean useTooltips;
    protected boolean disable = false;
    protected Scene scene;
    protected Timer timer;
    protected Tooltip tooltip;
    protected Node node;
    protected double x;
    protected double y;

    /**
     * just used to make sure the gc cleans up all the references
     */
    public void cleanUp()
    {
        if (timer != null)
        {
            timer.cancel();
        }
        scene = null;
        scene = null;
        timer = null;
        tooltip = null;
        node = null;
    }

    /**
     * Starts a timer that checks once a second, after a one-second delay, whether to show the last
     * requested tooltip. new Timer() runs on a non-daemon thread, so cleanUp must be called to
     * cancel it.
     */
    public TooltipManager(Scene scene, boolean useTooltipManager) {
        this.scene = scene;
        this.useTooltips = useTooltipManager;
        timer = new Timer();
        timer.schedule(new TimerTask(){
            @Override
            public void run() {
                // Tooltip.show must run on the JavaFX application thread, so the timer thread only
                // posts the work.
                Platform.runLater(new Runnable(){
                    @Override
                    public void run() {
                        // The tooltip is shown only while the scene's window has focus, so a
                        // request made while it is unfocused waits for the next tick with focus.
                        if(useTooltips && !disable && tooltip != null &&
                                node != null && scene != null && scene.getWindow() != null &&
                                scene.getWindow().isFocused())
                        {
                            // The request is not cleared after showing, so each tick shows it
                            // again while these conditions hold.
                            tooltip.show(node, x, y);
                        }
                    }});
            }
        }, 1000, 1000);
    }

    /**
     * This will show a tooltip for a card.  This method should NOT
     * start actual tooltip but just a request to start after a given delay
     * @param cardGraphic
     * @param node
     * @param x
     * @param y
     */
    public void showTooltip(CardGraphic cardGraphic, Node node, double x, double y)
    {
        // Hides what is showing first, so only the newest request can appear on a later tick.
        hideTooltips();
        if(useTooltips && !disable)
        {
            // A null graphic gives a null tooltip, which the timer skips.
            Tooltip tt = cardGraphic != null ? cardGraphic.getTooltip() : null;
            showTooltip(tt, node, x, y);
        }
    }

    /**
     * This will show a tooltip for a port.  This method should NOT
     * start actual tooltip but just a request to start after a given delay
     * @param portGraphic
     * @param node
     * @param x
     * @param y
     */
    public void showTooltip(PortGraphic portGraphic, Node node, double x, double y)
    {
        hideTooltips();
        if(useTooltips && !disable)
        {
            Tooltip tt = portGraphic != null ? portGraphic.getTooltip() : null;
            showTooltip(tt, node, x, y);
        }
    }

    /**
     * Only records the request; the timer shows it on a later tick.
     */
    private void showTooltip(Tooltip tooltip, Node node, double x, double y)
    {
        this.tooltip = tooltip;
        this.node = node;
        this.x = x;
        this.y = y;
    }

    /**
     * Removes any tooltips that are being displayed.
     */
    public void hideTooltips()
    {
        tooltip = null;
        node = null;

        // Does nothing when the scene or its window is gone, which is always the case after
        // cleanUp.
        if(null != scene && null != scene.getWindow())
        {

            scene.getWindow();

            // Walks every open window, not only this scene's, so tooltips shown by other views are
            // hidden as well.
            Iterator<Window> winIter = Window.getWindows().iterator();
            while ( winIter.hasNext() )
            {
                Window t = winIter.next();
                if(t instanceof Tooltip && ((Tooltip)t).isShowing())
                {
                    // isShowing is checked on the calling thread, but the hide itself is posted to
                    // the JavaFX application thread.
                    Platform.runLater(new Runnable()
                    {
                        @Override
                        public void run() {
                            ((Tooltip)t).hide();
                        }
                    });

                }
            }

        }
    }

}
