/*
 * Wires up the OTDR viewer. Guice injects the viewer panel, which receives an "Add Trace..."
 * action. That action lets the user pick SOR files, and loadTrace parses each one with SorReader
 * and hands the result to the panel. main builds the injector, places the panel in a frame that
 * ends the process when closed, and loads one sample file. loadTrace uses the panel directly, so
 * setViewerPanel must have run first.
 */
package com.sellara.tnui.app.otdr_viewer.client;

import com.sellara.tnui.app.otdr_viewer.common.OtdrData;
import com.sellara.tnui.app.otdr_viewer.common.OtdrViewerController;
import com.sellara.tnui.app.otdr_viewer.common.OtdrViewerPanel;
import com.sellara.tnui.app.otdr_viewer.server.SorReader;
import com.google.inject.Guice;
import com.google.inject.Inject;
import com.google.inject.Injector;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.filechooser.FileFilter;

public class OtdrViewerControllerImpl implements OtdrViewerController {

	private OtdrViewerPanel viewerPanel = null;
	
	// ------------------------------------------------------------------------------------------------------------------------------
	// The callback to be used to notify when the user has requested to add a new OTDR trace
	// ------------------------------------------------------------------------------------------------------------------------------
	class LoadSorFileAction extends AbstractAction {

		/**
		 * One chooser is kept per action, so its current folder carries over between uses.
		 */
		private final JFileChooser fileChooser = new JFileChooser();

		LoadSorFileAction() {
			super("Add Trace...");
			FileFilter filter = new FileFilter() {
				@Override
				public boolean accept(File f) {
					if (f == null) {
						return false;
					}
					final String fName = f.getName();
					if (fName == null) {
						return false;
					}
					// The suffix test ignores case, so "TRACE.SOR" passes. Directories are
					// accepted so the user can browse into folders.
					return fName.toLowerCase().endsWith("sor") || f.isDirectory();
				}

				@Override
				public String getDescription() {
					return "OTDR SOR Files";
				}
			};

			// Hides the "All Files" choice, so this filter is the only one offered.
			this.fileChooser.setAcceptAllFileFilterUsed(false);
			this.fileChooser.setFileFilter(filter);
			this.fileChooser.setMultiSelectionEnabled(true);
		}

		public void actionPerformed(ActionEvent event) {
			this.fileChooser.setDialogTitle("Select an OTDR file");
			// getPanel gives null before a panel is injected; the dialog then has no parent
			// component.
			final int returnVal = this.fileChooser.showOpenDialog(getPanel());
			if (returnVal == JFileChooser.APPROVE_OPTION) {
				final File[] selectedFiles = this.fileChooser.getSelectedFiles();
				for (final File aFile : selectedFiles) {
					try {
						OtdrViewerControllerImpl.this.loadTrace(aFile.getAbsolutePath());
					} catch (final Exception e) {						
						e.printStackTrace();
					}
				}
			}
		}
	}

	@Override
	@Inject
	public void setViewerPanel(OtdrViewerPanel thePanel)
	{
		viewerPanel = thePanel;
		// The action is built after the panel is stored, because its dialog takes its parent from
		// getPanel.
		LoadSorFileAction addTraceAction = new LoadSorFileAction();
		thePanel.setAddTraceButtonAction(addTraceAction);
	}
	
	@Override
	public OtdrViewerPanel getViewerPanel() {
	    return this.viewerPanel;
	}

	@Override
	public Component getPanel()
	{
		if (viewerPanel != null)
		{
			return viewerPanel.getPanel();
		}
		
		return null;
	}
	
	public void start()
	{
		
	}
	
	public void stop()
	{
		
	}

	
	public void loadTrace(String fileName)
	{
		try {
			SorReader reader = new SorReader(fileName);
	        OtdrData otdrData = reader.readSorFile();
	        // When the parser returns null, only a message is printed and the panel is left
	        // unchanged.
	        if (otdrData==null) {
	        	System.out.println("The SOR file parser did not return data.");
	        	return;
	        }
			this.viewerPanel.addTrace(otdrData);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	public static void main(String[] args)
	{
		OtdrViewerControllerModule viewerModule = new OtdrViewerControllerModule();
		Injector injector = Guice.createInjector(viewerModule);
		// Creating the instance runs Guice method injection, which calls setViewerPanel with the
		// module's panel binding before getPanel is used below.
		OtdrViewerController viewerCtl = injector.getInstance(OtdrViewerControllerImpl.class);
				
		JFrame mainWindow = new JFrame("OTDR Viewer");
		
		final WindowAdapter windowListener = new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				System.out.println("---------- OtdrViewerControllerImpl: terminated ----------");
				// Closing the window ends the whole process with status 0.
				System.exit(0);
			}
		};

		mainWindow.addWindowListener(windowListener);

		mainWindow.getContentPane().add(viewerCtl.getPanel());
		mainWindow.setLocation(200, 100);

		mainWindow.pack();
		mainWindow.setVisible(true);
		viewerCtl.start();
	    viewerCtl.loadTrace("otdr_samples/1650-.SOR");
	}
}
