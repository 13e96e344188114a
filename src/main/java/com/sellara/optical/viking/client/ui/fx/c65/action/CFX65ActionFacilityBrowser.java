/*
 * Defines a "Show Facilitiy Browser..." context-menu action whose isVisible answers false for
 * every element. execute first checks the selected container for an AID, an NE and the NE's Viking
 * object on the calling thread. On the JavaFX thread it then loads the facility browser FXML into
 * a JFXPanel, initialises the controller from the AID and shows it as a Swing dialog on the main
 * frame.
 */
package com.sellara.optical.viking.client.ui.fx.c65.action;

import com.sellara.optical.viking.client.app.facilityBrowser.FacilityBrowserController;
import com.sellara.optical.viking.client.model.c65.C65Shelf;
import com.sellara.optical.viking.client.model.common.CAID;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CNEContainer;
import com.sellara.optical.viking.client.ui.fx.c65.application.CFX65Application;
import com.sellara.optical.viking.client.ui.fx.common.action.CFXAction;
import com.jalnovel.optical.viking.Viking;

import javafx.application.Platform;
import javafx.embed.swing.JFXPanel;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;

/**
 * This class will handles the FacilityBrowser item in the right click context menu
 *
 */
public class CFX65ActionFacilityBrowser extends CFXAction  {

	/**
	 * FacilityBrowser Action.
	 */
	public CFX65ActionFacilityBrowser() {
		super("Show Facilitiy Browser...");
	}

	@Override
	public boolean isVisible(final CElement element) {
		return false;
	}

	/*
	 * (non-Javadoc)
	 * @see com.sellara.optical.viking.client.ui.fx.common.action.CFXAction#execute(com.sellara.optical.viking.client.model.common.CElement, java.lang.String)
	 */
	@Override
	public boolean execute(final CElement element, final String menuItemName) {
		// An element lacking the CNEContainer type, an AID, an NE or a Viking object does nothing,
		// yet execute still returns true.
		if (element instanceof CNEContainer) {
			final CNEContainer neContainer = (CNEContainer)element;
			final CAID aid = neContainer.getAID();
			final CNE ne = neContainer.getNE();
			if (aid != null && ne != null) {
				final Viking viking = ne.getProperty("Object", Viking.class);
				if (viking != null) {
					Platform.runLater(new Runnable() {
						@Override
						public void run() {
							final JFXPanel fxPanel = new JFXPanel();
							try {
								FXMLLoader loader = new FXMLLoader(FacilityBrowserController.class.getResource("FacilityBrowser.fxml"));
								// The loader resolves classes named in the FXML, the controller
								// included, through the Viking's release class loader, so this
								// must come before load.
								loader.setClassLoader(viking.getReleaseClassLoader());
								final Parent parent= loader.load();
								FacilityBrowserController view = loader.getController();
								final Scene scene = new Scene(parent);
								fxPanel.setScene(scene);
								// The first two AID integers and the C65Shelf CPL flag feed init;
								// containers other than a shelf pass false.
								view.init(viking, null , aid.getInteger(0), (neContainer instanceof C65Shelf) ? ((C65Shelf)neContainer).isCPLShelf() : false, aid.getInteger(1), "" , -1);
								view.showSwingDialog(CFX65Application.getMainFrame(), fxPanel, viking.getHelpReference());
							} catch (Exception x) {
								x.printStackTrace();
							}
						}
					});
				}
			}
		}
		return true;
	}
}
