package com.jalnovel.common.widgets.dialog;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.lang.reflect.InvocationTargetException;

import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import com.jalnovel.tnui.app.Context;

/**
 * A modal dialog that shows a message with a row of option buttons and remembers the option the
 * user pressed ({@link #getSelectedOption()}), in the way of JOptionPane. Closing the window
 * selects {@link #CLOSED} unless the dialog was given an option for closing.
 */
public class OptionDialog extends JDialog implements Options {

    private static final long serialVersionUID = 1L;

    /** Message type of an error. */
    public static final int ERROR = JOptionPane.ERROR_MESSAGE;

    /** Message type of a warning. */
    public static final int WARNING = JOptionPane.WARNING_MESSAGE;

    /** Message type of an information. */
    public static final int INFO = JOptionPane.INFORMATION_MESSAGE;

    /** The option reported when the window is closed without a button. */
    static final String CLOSED = "CLOSED";

    /** The pane that shows the message and the buttons. */
    private final JOptionPane pane;

    /** The option reported when the window is closed. */
    private final Object closedOption;

    /** The scrollable message area, or null when the message is plain. */
    private JEditorPane scrollableMessage;

    /** The option pressed; null while the dialog has not been answered. */
    private Object selectedOption;

    /**
     * A dialog over aParent (or the main window when null) with the given title and message,
     * the buttons theOptions of which anInitialOption has the focus, the icon of aType (or
     * anIcon when not null), reporting aClosedOption when its window is closed.
     * When isScrollable the message is shown in a scrolled area that may hold HTML.
     */
    protected OptionDialog(Component aParent, String aTitle, String aMessage, Object[] theOptions,
            Object anInitialOption, Object aClosedOption, int aType, Icon anIcon,
            boolean isScrollable) {
        super(ownerOf(aParent), aTitle, ModalityType.APPLICATION_MODAL);
        closedOption = aClosedOption != null ? aClosedOption : CLOSED;
        Object message = isScrollable ? createScrollableMessage(aMessage) : aMessage;
        setResizable(isScrollable);
        pane = new JOptionPane(message, aType, JOptionPane.DEFAULT_OPTION, anIcon, theOptions,
                anInitialOption);
        pane.addPropertyChangeListener(this::paneChanged);
        setContentPane(pane);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                selectedOption = closedOption;
                setVisible(false);
            }
        });
        pack();
        setLocationRelativeTo(getOwner());
    }

    /** The window a dialog over aParent belongs to: the main window when aParent is null. */
    private static Window ownerOf(Component aParent) {
        Component parent = aParent != null ? aParent : Context.getFrame();
        if (parent == null || parent instanceof Window) {
            return (Window) parent;
        }
        return SwingUtilities.getWindowAncestor(parent);
    }

    /** Records the button pressed and closes the dialog. */
    private void paneChanged(PropertyChangeEvent anEvent) {
        if (JOptionPane.VALUE_PROPERTY.equals(anEvent.getPropertyName())
                && anEvent.getNewValue() != null
                && anEvent.getNewValue() != JOptionPane.UNINITIALIZED_VALUE) {
            selectedOption = anEvent.getNewValue();
            setVisible(false);
            // Ready for the next showing of this dialog.
            pane.setValue(JOptionPane.UNINITIALIZED_VALUE);
        }
    }

    /**
     * The option the user pressed (one of the options given, by identity), the closing option
     * when the window was closed, or null before the dialog was answered.
     */
    public Object getSelectedOption() {
        return selectedOption;
    }

    /** Shows aMessage (plain text or HTML) in the scrollable message area. */
    public void setScrollableMessage(String aMessage) {
        if (scrollableMessage == null) {
            pane.setMessage(createScrollableMessage(aMessage));
            setResizable(true);
        } else {
            setMessageText(aMessage);
        }
        pack();
        setLocationRelativeTo(getOwner());
    }

    /** Makes the scrollable message area, showing aMessage. */
    private JScrollPane createScrollableMessage(String aMessage) {
        scrollableMessage = new JEditorPane();
        scrollableMessage.setEditable(false);
        scrollableMessage.setOpaque(false);
        setMessageText(aMessage);
        JScrollPane scroll = new JScrollPane(scrollableMessage);
        scroll.setPreferredSize(new Dimension(450, 200));
        return scroll;
    }

    /** Puts aMessage in the scrollable area, as HTML when it looks like HTML. */
    private void setMessageText(String aMessage) {
        String text = aMessage == null ? "" : aMessage;
        scrollableMessage.setContentType(
                text.trim().toLowerCase().startsWith("<html") ? "text/html" : "text/plain");
        scrollableMessage.setText(text);
        scrollableMessage.setCaretPosition(0);
    }

    /**
     * Shows the dialog on the Swing thread and waits until it is answered; from the Swing thread
     * itself it is shown directly.
     *
     * @throws InterruptedException when the waiting thread is interrupted
     */
    public void showInSwingThread() throws InterruptedException {
        if (SwingUtilities.isEventDispatchThread()) {
            setVisible(true);
            return;
        }
        try {
            SwingUtilities.invokeAndWait(() -> setVisible(true));
        } catch (InvocationTargetException e) {
            Context.logError("Option dialog failed", e.getCause());
        }
    }
}
