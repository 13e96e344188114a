package com.sellara.optical.viking.reconfig.fwk;

import com.jalnovel.common.widgets.JRefreshPanel;
import com.jalnovel.common.widgets.ResourceAdapter;
import com.jalnovel.common.widgets.WidgetUtilities;
import com.jalnovel.optical.viking.Viking;
import com.jalnovel.optical.viking.VikingShelfModel;
import com.jalnovel.optical.viking.memberShelf.MemberShelf;
import com.jalnovel.optical.viking.memberShelf.MemberShelfModel;
import com.jalnovel.optical.viking.reconfig.dataStorage.ReconfigNetworkStorageI;
import com.jalnovel.optical.viking.reconfig.model.NEReconfigModel;
import com.jalnovel.optical.viking.reconfig.model.NetworkReconfigModelI;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogCancelEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogEventListener;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogExpireEvent;
import com.sellara.optical.viking.reconfig.fwk.util.TimerDialogStartEvent;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigNetworkStorage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * The host of a reconfiguration tool: a window listing the tool's steps (with their PASS/FAIL
 * state, blocked until the step before is done), the selected step's screen and buttons, a
 * status area (also written to the tool's log), and one {@link NetworkReconfigModelI} per
 * logged-in NE through which the steps send their TL1. The step states are saved by the tool's
 * {@link ReconfigCommonI}.
 */
public class ReconfigController {

    /** Data directory of each tool, by tool id (from its bundle's Directory.Data). */
    private static final Map<String, File> DATA_DIRECTORIES = new HashMap<String, File>();
    /** Saved network data of each tool, by tool id. */
    private static final Map<String, ReconfigNetworkStorageI> STORAGES = new HashMap<String, ReconfigNetworkStorageI>();

    private final String toolId;
    private final List<Viking> nes;
    private final Map<String, NEReconfigModel> models = new HashMap<String, NEReconfigModel>();
    private final ReconfigLogFile logFile;

    private final List<Step> steps = new ArrayList<Step>();
    private ReconfigCommonI common;
    private int selectedStep = -1;
    private boolean ready = false;

    private ReconfigFrame frame;
    private final DefaultListModel<Step> stepListModel = new DefaultListModel<Step>();
    private final JList<Step> stepList = new JList<Step>(stepListModel);
    private final JPanel stepPanel = new JPanel(new BorderLayout());
    private final JPanel buttonPanel = new JPanel();
    private final JTextArea statusArea = new JTextArea(6, 60);
    private final JLabel commonInfo = new JLabel(" ");
    private final JRefreshPanel refreshPanel = new JRefreshPanel();

    private JDialog timerDialog;
    private Timer timer;
    private int timeLeft;

    /** One step: its title, screen, state and block. */
    private static final class Step {
        final String title;
        final ReconfigInterface view;
        String state = "INIT";
        String blockedText = null;

        Step(String aTitle, ReconfigInterface aView) {
            title = aTitle;
            view = aView;
        }
    }

    /**
     * @param aToolBundle the tool's bundle (Tool.ID, Directory.Data)
     * @param someNes     the logged-in NEs the tool works on
     */
    public ReconfigController(String aToolBundle, List<Viking> someNes) {
        ResourceAdapter toolResources = new ResourceAdapter(aToolBundle, ReconfigController.class.getClassLoader());
        toolId = toolResources.getStringSafely("Tool.ID");
        String dir = WidgetUtilities.getUserConfigurationPath() + File.separator + toolResources.getStringSafely("Directory.Data");
        File dataDir = new File(dir);
        synchronized (DATA_DIRECTORIES) {
            DATA_DIRECTORIES.put(toolId, dataDir);
        }
        logFile = new ReconfigLogFile(dataDir);
        nes = new ArrayList<Viking>(someNes);
    }

    public String getToolId() {
        return toolId;
    }

    /** Adds a step (before {@link #open}). */
    public void addStep(String aTitle, ReconfigInterface aView) {
        steps.add(new Step(aTitle, aView));
    }

    /** Sets the tool's common state (before the steps are built: their models read it). */
    public void setReconfigCommon(ReconfigCommonI aCommon) {
        common = aCommon;
    }

    /**
     * Opens the tool's window: restores the saved state through the common state (which may ask
     * whether to resume), builds each step's screen and shows the current step.
     */
    public void open(String aTitle) {
        frame = new ReconfigFrame(aTitle, this);
        buildWindow();
        frame.setVisible(true);
        for (Viking ne : nes) {
            MemberShelfModel m = memberModel(ne);
            if (m != null && m.getData().isEmpty())
                m.retrieve();
        }
        writeReconfigLogToFile("Tool " + aTitle + " opened");
        common.initializeState();
        if (!frame.isDisplayable())
            return;
        for (Step s : steps)
            s.view.initializeStep(this);
        ready = true;
        setCurrentStep(selectedStep < 0 ? 0 : selectedStep);
    }

    private void buildWindow() {
        for (Step s : steps)
            stepListModel.addElement(s);
        stepList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        stepList.setCellRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            public Component getListCellRendererComponent(JList<?> l, Object v, int i, boolean sel, boolean focus) {
                Step s = (Step) v;
                String mark = s.state.equals("PASS") ? "\u2714 " : s.state.equals("FAIL") ? "\u2718 " : "   ";
                super.getListCellRendererComponent(l, mark + (i + 1) + ". " + s.title, i, sel, focus);
                setForeground(s.blockedText != null ? Color.GRAY : s.state.equals("FAIL") ? Color.RED : sel ? l.getSelectionForeground() : l.getForeground());
                setToolTipText(s.blockedText);
                return this;
            }
        });
        stepList.addListSelectionListener(e -> {
            if (e.getValueIsAdjusting() || !ready)
                return;
            int idx = stepList.getSelectedIndex();
            if (idx < 0 || idx == selectedStep)
                return;
            Step s = steps.get(idx);
            if (s.blockedText != null) {
                showStatusMessage("Step " + s.title + ": " + s.blockedText);
                stepList.setSelectedIndex(selectedStep);
                return;
            }
            setCurrentStep(idx);
        });
        statusArea.setEditable(false);
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        JPanel top = new JPanel(new BorderLayout());
        top.add(commonInfo, BorderLayout.WEST);
        top.add(refreshPanel, BorderLayout.EAST);
        refreshPanel.addActionListener(e -> {
            if (selectedStep >= 0)
                steps.get(selectedStep).view.refreshScreen();
        });
        JPanel right = new JPanel(new BorderLayout());
        right.add(top, BorderLayout.NORTH);
        right.add(new JScrollPane(stepPanel), BorderLayout.CENTER);
        JScrollPane list = new JScrollPane(stepList);
        list.setPreferredSize(new Dimension(230, 400));
        // a wide step (a long unwrapped instruction line) must not squeeze the step list
        list.setMinimumSize(new Dimension(230, 100));
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, list, right);
        JPanel content = new JPanel(new BorderLayout());
        content.add(split, BorderLayout.CENTER);
        // the step's buttons run the whole width of the window: the longest bar (the shelf-ID
        // change's data modification) does not fit beside the step list
        JPanel south = new JPanel(new BorderLayout());
        south.add(buttonPanel, BorderLayout.NORTH);
        south.add(new JScrollPane(statusArea), BorderLayout.CENTER);
        content.add(south, BorderLayout.SOUTH);
        frame.setContentPane(content);
        frame.setSize(1180, 700);
        frame.setLocationRelativeTo(null);
    }

    // ---- steps

    public ReconfigCommonI getReconfigCommon() {
        return common;
    }

    public ReconfigFrame getFrame() {
        return frame;
    }

    public int getSelectedStepIndex() {
        return selectedStep;
    }

    public String getStepTitle(int anIndex) {
        return anIndex >= 0 && anIndex < steps.size() ? steps.get(anIndex).title : "";
    }

    /** Selects and shows a step; the tool saves it as the current step. */
    public void setCurrentStep(int anIndex) {
        if (anIndex < 0 || anIndex >= steps.size())
            return;
        if (selectedStep >= 0 && selectedStep != anIndex && ready)
            steps.get(selectedStep).view.closeDialogs();
        selectedStep = anIndex;
        if (common != null)
            common.setSelectedStep(anIndex);
        if (!ready)
            return;
        Step s = steps.get(anIndex);
        stepList.setSelectedIndex(anIndex);
        stepPanel.removeAll();
        stepPanel.add((Component) s.view, BorderLayout.CENTER);
        buttonPanel.removeAll();
        s.view.refreshButtons();
        s.view.refreshScreen();
        stepPanel.revalidate();
        buttonPanel.revalidate();
        frame.repaint();
    }

    private void setState(int anIndex, String aState) {
        if (anIndex < 0 || anIndex >= steps.size())
            return;
        steps.get(anIndex).state = aState;
        if (common != null) {
            if (aState.equals("PASS"))
                common.setStepSuccess(anIndex);
            else if (aState.equals("FAIL"))
                common.setStepFailed(anIndex);
            else
                common.setStepInit(anIndex);
        }
        stepList.repaint();
    }

    /** The selected step passed. */
    public void stepSuccess() {
        setState(selectedStep, "PASS");
        showStatusMessage("Step " + getStepTitle(selectedStep) + " completed");
        // a step whose model reports the success itself has no confirm button left to open the next
        unblockNextStep();
    }

    public void stepSuccess(String aMessage, int anIndex) {
        setState(anIndex, "PASS");
        showStatusMessage(aMessage);
    }

    /** The selected step failed. */
    public void stepFailure(String aMessage) {
        setState(selectedStep, "FAIL");
        showStatusMessage("Step " + getStepTitle(selectedStep) + " failed: " + aMessage);
    }

    public void stepFailure(String aMessage, int anIndex) {
        setState(anIndex, "FAIL");
        showStatusMessage(aMessage);
    }

    public void currentStepFailure(String aMessage) {
        stepFailure(aMessage);
    }

    public void stepClear(int anIndex) {
        setState(anIndex, "INIT");
    }

    /** The user may not select the step; aText tells why. */
    public void blockStep(int anIndex, String aText) {
        if (anIndex >= 0 && anIndex < steps.size()) {
            steps.get(anIndex).blockedText = aText == null ? "" : aText;
            stepList.repaint();
        }
    }

    public void unblockStep(int anIndex) {
        if (anIndex >= 0 && anIndex < steps.size()) {
            steps.get(anIndex).blockedText = null;
            stepList.repaint();
        }
    }

    public void unblockNextStep() {
        unblockStep(selectedStep + 1);
    }

    // ---- screen

    /** Adds a step button to the button bar. */
    public void addButton(JButton aButton) {
        buttonPanel.add(aButton);
        buttonPanel.add(Box.createHorizontalStrut(6));
        buttonPanel.revalidate();
    }

    /** Adds a step button after a flexible gap (pushed to the right). */
    public void addGlueAndButton(JButton aButton) {
        buttonPanel.add(Box.createHorizontalGlue());
        addButton(aButton);
    }

    /** Shows aText in the tool's common information line. */
    public void setCommonInfo(String aText) {
        commonInfo.setText(aText);
    }

    public JRefreshPanel getRefreshPanel() {
        return refreshPanel;
    }

    public void setRefreshPanelDate() {
        refreshPanel.setDate(Calendar.getInstance().getTime());
    }

    /** Appends a time-stamped message to the status area and the log. */
    public void showStatusMessage(String aMessage) {
        writeReconfigLogToFile(aMessage);
        final String line = new SimpleDateFormat("HH:mm:ss").format(new Date()) + "  " + aMessage + "\n";
        Runnable r = () -> {
            statusArea.append(line);
            statusArea.setCaretPosition(statusArea.getDocument().getLength());
        };
        if (SwingUtilities.isEventDispatchThread())
            r.run();
        else
            SwingUtilities.invokeLater(r);
    }

    public void showPopUp(String aMessage) {
        showPopUp(aMessage, "Reconfiguration");
    }

    public void showPopUp(String aMessage, String aTitle) {
        writeReconfigLogToFile(aTitle + ": " + aMessage);
        JOptionPane.showMessageDialog(frame, aMessage, aTitle, JOptionPane.INFORMATION_MESSAGE);
    }

    /** Asks a yes/no question; true for Yes. */
    public boolean isYesNoPopUpButton(String aMessage, String aTitle) {
        int answer = JOptionPane.showConfirmDialog(frame, aMessage, aTitle, JOptionPane.YES_NO_OPTION);
        writeReconfigLogToFile(aTitle + ": " + aMessage.replace('\n', ' ') + " -> " + (answer == JOptionPane.YES_OPTION ? "Yes" : "No"));
        return answer == JOptionPane.YES_OPTION;
    }

    public void setBusyCursor() {
        if (frame != null)
            frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void setDefaultCursor() {
        if (frame != null)
            frame.setCursor(Cursor.getDefaultCursor());
    }

    // ---- log

    public ReconfigLogFile getReconfigLogFile() {
        return logFile;
    }

    public void writeReconfigLogToFile(String aText) {
        logFile.write(aText);
    }

    public void logButtonClickedMsg(String aButton) {
        writeReconfigLogToFile("Button clicked: " + aButton);
    }

    // ---- timer dialog

    /**
     * Opens a dialog counting aSeconds down; aListener hears when it starts, when the user closes
     * it and when the time runs out.
     */
    public void startTimerDialog(int aSeconds, final TimerDialogEventListener aListener) {
        stopTimer();
        timeLeft = aSeconds;
        final JLabel label = new JLabel();
        timerDialog = new JDialog(frame, "Please wait", false);
        JButton close = new JButton("Close");
        JPanel p = new JPanel(new BorderLayout(8, 8));
        p.add(label, BorderLayout.CENTER);
        JPanel south = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        south.add(close);
        p.add(south, BorderLayout.SOUTH);
        p.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        timerDialog.setContentPane(p);
        label.setText("Waiting for the shelf, time left " + getTimerDialogTimeLeft());
        timer = new Timer(1000, e -> {
            timeLeft--;
            label.setText("Waiting for the shelf, time left " + getTimerDialogTimeLeft());
            if (timeLeft <= 0) {
                stopTimer();
                aListener.handleTimerDialogEvent(new TimerDialogExpireEvent(this));
            }
        });
        close.addActionListener(e -> {
            stopTimer();
            aListener.handleTimerDialogEvent(new TimerDialogCancelEvent(this));
        });
        timerDialog.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        timerDialog.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                stopTimer();
                aListener.handleTimerDialogEvent(new TimerDialogCancelEvent(ReconfigController.this));
            }
        });
        timerDialog.pack();
        timerDialog.setLocationRelativeTo(frame);
        timerDialog.setVisible(true);
        timer.start();
        aListener.handleTimerDialogEvent(new TimerDialogStartEvent(this));
    }

    private void stopTimer() {
        if (timer != null)
            timer.stop();
        timer = null;
        if (timerDialog != null)
            timerDialog.dispose();
        timerDialog = null;
    }

    /** Time left on the timer dialog, m:ss. */
    public String getTimerDialogTimeLeft() {
        int t = Math.max(0, timeLeft);
        return (t / 60) + ":" + String.format("%02d", t % 60);
    }

    /** Called as the window closes. */
    void closing() {
        stopTimer();
        for (Step s : steps)
            s.view.closeDialogs();
        for (NEReconfigModel m : models.values())
            m.clearAllCommandListeners();
        writeReconfigLogToFile("Tool closed");
    }

    // ---- NEs and shelves

    public ArrayList<Viking> getAllLoggedInNEs() {
        ArrayList<Viking> list = new ArrayList<Viking>();
        for (Viking ne : nes) {
            if (ne.isLoggedIn())
                list.add(ne);
        }
        return list;
    }

    private Viking ne(String aTid) {
        for (Viking ne : getAllLoggedInNEs()) {
            if (ne.getTID().equals(aTid))
                return ne;
        }
        return null;
    }

    /** The model of the logged-in NE with the TID; null when none is logged in. */
    public synchronized NetworkReconfigModelI getNetworkReconfigModel(String aTid) {
        Viking ne = ne(aTid);
        if (ne == null)
            return null;
        NEReconfigModel m = models.get(aTid);
        if (m == null) {
            m = new NEReconfigModel(ne, aTid, ne.getShelfID(), getReconfigNetworkStorage(toolId));
            models.put(aTid, m);
        }
        m.setStorage(getReconfigNetworkStorage(toolId));
        return m;
    }

    /** Forgets the responses every NE model holds (a new run starts). */
    public synchronized void clearReconfigModelData(String aToolId) {
        for (NEReconfigModel m : models.values()) {
            m.clearResponses();
            m.setStorage(getReconfigNetworkStorage(aToolId));
        }
    }

    private static MemberShelfModel memberModel(Viking aNe) {
        return aNe.getShelfModel() instanceof VikingShelfModel ? ((VikingShelfModel) aNe.getShelfModel()).getMemberShelfModel() : null;
    }

    private static List<MemberShelf> shelves(Viking aNe) {
        List<MemberShelf> list = new ArrayList<MemberShelf>();
        MemberShelfModel m = memberModel(aNe);
        if (m != null) {
            for (MemberShelf s : m.getData()) {
                if (!s.isAllShelves())
                    list.add(s);
            }
        }
        return list;
    }

    /** Every shelf of every logged-in NE. */
    public ArrayList<ReconfigShelf> getAllShelves() {
        ArrayList<ReconfigShelf> list = new ArrayList<ReconfigShelf>();
        for (Viking ne : getAllLoggedInNEs()) {
            for (MemberShelf s : shelves(ne))
                list.add(new ReconfigShelf(ne, ne.getTID(), s));
        }
        return list;
    }

    private static boolean isTidc(Viking aNe, List<MemberShelf> someShelves) {
        if (someShelves.size() > 1)
            return true;
        for (MemberShelf s : someShelves) {
            if ("ENABLE".equalsIgnoreCase(s.getPropertyString("TIDC")))
                return true;
        }
        return false;
    }

    /** The primary shelves of TID-consolidated NEs. */
    public ArrayList<ReconfigShelf> getPrimaryShelves() {
        ArrayList<ReconfigShelf> list = new ArrayList<ReconfigShelf>();
        for (Viking ne : getAllLoggedInNEs()) {
            List<MemberShelf> all = shelves(ne);
            if (!isTidc(ne, all))
                continue;
            for (MemberShelf s : all) {
                if (s.isPrimaryShelf())
                    list.add(new ReconfigShelf(ne, ne.getTID(), s));
            }
        }
        return list;
    }

    /**
     * The shelves of NEs that are not TID-consolidated, and the primary shelf of a TID-consolidated
     * NE that has no members (the greenfield shelves the primary-ship move offers as destination).
     */
    public ArrayList<ReconfigShelf> getStandaloneShelves() {
        ArrayList<ReconfigShelf> list = new ArrayList<ReconfigShelf>();
        for (Viking ne : getAllLoggedInNEs()) {
            List<MemberShelf> all = shelves(ne);
            if (isTidc(ne, all) && !(all.size() == 1 && all.get(0).isPrimaryShelf()))
                continue;
            for (MemberShelf s : all)
                list.add(new ReconfigShelf(ne, ne.getTID(), s));
        }
        return list;
    }

    /** True when the shelf's NE has no shelf besides it. */
    public boolean isPrimaryShelfWithNoMembers(ReconfigShelf aShelf) {
        return aShelf.getMemberShelf().isPrimaryShelf() && shelves(aShelf.getNe()).size() <= 1;
    }

    public ReconfigShelf getReconfigShelf(String aTid, int aShelfId) {
        for (ReconfigShelf s : getAllShelves()) {
            if (s.getTidStr().equals(aTid) && s.getShelfId() == aShelfId)
                return s;
        }
        return null;
    }

    /** The shelf named "TID,shelf"; null when none. */
    public ReconfigShelf getReconfigShelf(String aTidShelfIdStr) {
        if (aTidShelfIdStr == null)
            return null;
        StringTokenizer st = new StringTokenizer(aTidShelfIdStr, ",");
        if (st.countTokens() != 2)
            return null;
        String tid = st.nextToken().trim();
        try {
            return getReconfigShelf(tid, Integer.parseInt(st.nextToken().trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public MemberShelf getMemberShelfModel(String aTid, int aShelfId) {
        ReconfigShelf s = getReconfigShelf(aTid, aShelfId);
        return s == null ? null : s.getMemberShelf();
    }

    /** The shelves of the NE with the TID (empty when it is not logged in). */
    public ArrayList<MemberShelf> getMemberShelvesInTIDc(Object aTid) {
        Viking ne = ne(String.valueOf(aTid));
        return ne == null ? new ArrayList<MemberShelf>() : new ArrayList<MemberShelf>(shelves(ne));
    }

    /** True when the shelf of the TID is reachable now. */
    public boolean isShelfLoggedIn(String aTid, int aShelfId) {
        MemberShelf s = getMemberShelfModel(aTid, aShelfId);
        return s != null && s.isAvailable();
    }

    // ---- saved network data

    private static File dataDirectory(String aToolId) {
        synchronized (DATA_DIRECTORIES) {
            File dir = DATA_DIRECTORIES.get(aToolId);
            return dir != null ? dir : new File(WidgetUtilities.getUserConfigurationPath(), aToolId);
        }
    }

    /** The tool's saved network data (as last set up). */
    public static ReconfigNetworkStorageI getReconfigNetworkStorage(String aToolId) {
        synchronized (STORAGES) {
            ReconfigNetworkStorageI s = STORAGES.get(aToolId);
            if (s == null) {
                s = new ReconfigNetworkStorage(new File(dataDirectory(aToolId), "reconfigNetworkData.xml"));
                STORAGES.put(aToolId, s);
            }
            return s;
        }
    }

    /** Starts new (empty) saved network data for the tool. */
    public static ReconfigNetworkStorageI getNewReconfigNetworkStorage(String aToolId) {
        synchronized (STORAGES) {
            ReconfigNetworkStorageI s = new ReconfigNetworkStorage(new File(dataDirectory(aToolId), "reconfigNetworkData.xml"));
            STORAGES.put(aToolId, s);
            return s;
        }
    }
}
