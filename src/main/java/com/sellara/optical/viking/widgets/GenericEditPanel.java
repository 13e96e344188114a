package com.sellara.optical.viking.widgets;

import com.jalnovel.optical.viking.client.app.equipmentFacility.FacProvPanelFx;
import com.jalnovel.tnui.SiteManager;
import com.jalnovel.tnui.widgets.WidgetConstants;

import javafx.geometry.Insets;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.ScrollPane;
import javafx.scene.effect.BlurType;
import javafx.scene.effect.DropShadow;
import javafx.scene.effect.Light;
import javafx.scene.effect.Lighting;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.paint.Color;

/**
 * This is a generic edit panel.
 *
 *
 */
public class GenericEditPanel extends BorderPane {
	/**
	 * IDs accepted by getObject. Any other value makes getObject return null.
	 */
	public static final int OK_BUT				= 1;
	public static final int CANCEL_BUT			= 2;
	public static final int APPLY_BUT			= 3;
	public static final int HELP_BUT			= 4;
	public static final int BUTTON_PANEL		= 5;

	protected Button moOKBut;
	protected Button moCancelBut;
	protected Button moApplyBut;
	protected Button moHelpBut;
	private Node moButtonPanel;

	/**
	 * Built on the first getTheEffect call and reused after that, so every caller gets the same
	 * DropShadow instance.
	 */
	DropShadow slvFxDropShadow = null;

	protected Node moParent;
	protected FacProvPanelFx moContent;

	public GenericEditPanel( ) {
		this("", null);
	}
	public GenericEditPanel(String sTitle) {
		this(sTitle, null);
	}
	/**
	 * oContent may be null. The top region then stays empty and only the button row is shown.
	 */
	public GenericEditPanel(String sTitle, FacProvPanelFx oContent) {
		super();

		moContent = oContent;

		String cssDefault = "-fx-border-color: black;\n" +
				"-fx-border-insets: 0;\n" +
				"-fx-border-width: 2;\n" +
				"-fx-border-style: solid;\n";
		this.setStyle(cssDefault);

		// Add the content to the top if we have it.
		if (moContent != null) {
			BorderPane.setMargin(moContent, new Insets( 20.0, 12.0, 12.0, 12.0));
			ScrollPane topScrollPane = new ScrollPane();
			// Setting both the preferred and the maximum size to 570x400 stops the scroll pane
			// from growing with the window. Larger content scrolls instead.
			topScrollPane.setPrefSize(570, 400);
			topScrollPane.setMaxSize(570, 400);
			topScrollPane.setContent(moContent);
			this.setTop(topScrollPane);
		}

		// Create buttons.
		moOKBut			= new Button(WidgetConstants.OK);
		moCancelBut		= new Button(WidgetConstants.CANCEL);
		moApplyBut		= new Button(WidgetConstants.APPLY);
		moHelpBut		= new Button(WidgetConstants.HELP );

		Button[] oCompArray = new Button[4];
		oCompArray[0] = moOKBut;
		oCompArray[1] = moCancelBut;
		oCompArray[2] = moApplyBut;
		oCompArray[3] = moHelpBut;

		// Button panel.
		moButtonPanel = createButtonPanel();
		// The 230 left inset pushes the button row toward the right edge.
		BorderPane.setMargin(moButtonPanel, new Insets( 10.0, 10.0, 10.0, 230.0 ));
		this.setBottom(moButtonPanel);
	}

	/**
	 * OK and Help are always added. Cancel and Apply are added only when
	 * SiteManager.slvFacilityEditsSupported is true. Each button except the last gets a 10 px
	 * right gap.
	 */
	protected Node createButtonPanel() {
		FlowPane oPanel = new FlowPane();
		FlowPane.setMargin(moOKBut, new Insets( 0.0, 10.0, 0.0, 0.0));
		oPanel.getChildren().add(moOKBut);
		if (SiteManager.slvFacilityEditsSupported == true) {
			FlowPane.setMargin(moCancelBut, new Insets( 0.0, 10.0, 0.0, 0.0));
			oPanel.getChildren().add(moCancelBut);
			FlowPane.setMargin(moApplyBut, new Insets( 0.0, 10.0, 0.0, 0.0));
			oPanel.getChildren().add(moApplyBut);
		}
		FlowPane.setMargin(moHelpBut, new Insets( 0.0, 0.0, 0.0, 0.0));
		oPanel.getChildren().add(moHelpBut);
		oPanel.setEffect(getTheEffect());
		return oPanel;
	}

	/**
	 * Set the content for this panel, wrapped in a scroll pane.
	 *
	 * @param oContent The content's panel.
	 */
	public void setContent(FacProvPanelFx oContent) {
		if (moContent != null) {
			this.getChildren().remove(moContent);
		}
		moContent = oContent;
		// These GridPane constraints are stored on the node and only take effect if it is placed
		// in a GridPane.
		GridPane.setColumnSpan(moContent,  Integer.MAX_VALUE);
		GridPane.setColumnIndex(moContent, 0);
		GridPane.setRowIndex(moContent,    0);
		GridPane.setMargin(moContent,   new Insets( 20.0, 12.0, 12.0, 12.0));
		ScrollPane topScrollPane = new ScrollPane();
		topScrollPane.setPrefSize(570, 400);
		topScrollPane.setContent(moContent);
		this.setTop(topScrollPane);
	}

	/**
	 * Get the content of this panel. If there is no content, then null is
	 * returned.
	 *
	 * @return The content or null if none.
	 */
	public Node getContent() {
		return moContent;
	}

	/**
	 * Removes all the content.
	 */
	public void removeContent() {
		if (moContent != null) {
			this.setTop(null);
			moContent = null;
		}
	}

	/**
	 * Get one of the objects in this edit panel.
	 *
	 * @param iID The identification of the edit object.
	 *
	 * @return The object associated with iID.
	 */
	public Node getObject( int iID ) {
		// IDs outside the constants fall through to the null return.
		switch ( iID ) {
		case OK_BUT:		return moOKBut;
		case CANCEL_BUT:	return moCancelBut;
		case APPLY_BUT:		return moApplyBut;
		case HELP_BUT:		return moHelpBut;
		case BUTTON_PANEL:	return moButtonPanel;
		default:
		}

		return null;
	}

	/**
	 * Enable or disable all of the buttons.
	 *
	 * @param bEnable If true, then the buttons are enabled. Else they are
	 * 			disabled.
	 */
	public void EnableButtons( boolean bEnable ) {
		// setDisable takes the inverse of bEnable, so passing true enables all four buttons.
		moOKBut.setDisable	( ! bEnable );
		moCancelBut.setDisable	( ! bEnable );
		moApplyBut.setDisable	( ! bEnable );
		moHelpBut.setDisable	( ! bEnable );
	}

	public void setBusy( boolean beBusy ) {
	}

	/**
	 * The effect is created once. Lighting is the shadow's input, with the shadow offset 10 px
	 * right and 10 px down, in 50% gray at 20% opacity.
	 */
	public DropShadow getTheEffect() {
		if (slvFxDropShadow == null) {
			Light.Distant oLight = new Light.Distant();
			oLight.setAzimuth(10);

			Lighting oLighting = new Lighting();
			oLighting.setLight(oLight);

			DropShadow oDropShadow = new DropShadow();
			oDropShadow.setInput(oLighting);
			oDropShadow.setOffsetX(10);
			oDropShadow.setOffsetY(10);
			oDropShadow.setRadius(5);
			oDropShadow.setBlurType(BlurType.GAUSSIAN);
			oDropShadow.setColor(Color.color(0.5, 0.5, 0.5, 0.20));
			slvFxDropShadow = oDropShadow;
		}
		return slvFxDropShadow;
	}
}
