/*
 * Supplies icons and images for the client's graphics. Fixed 16x16 icons for element kinds are
 * loaded from the class path once, when the class initialises, and getIcon picks one by element
 * class. Named images go through XFXImageCache: createImage loads a PNG on first request and
 * stores it, and createImageView wraps that image in a positioned, sized and rotated ImageView.
 */
package com.sellara.optical.viking.client.ui.fx.common.image;

import com.sellara.optical.viking.client.model.common.CCircuitPack;
import com.sellara.optical.viking.client.model.common.CElement;
import com.sellara.optical.viking.client.model.common.CFacility;
import com.sellara.optical.viking.client.model.common.CLED;
import com.sellara.optical.viking.client.model.common.CNE;
import com.sellara.optical.viking.client.model.common.CPort;
import com.sellara.optical.viking.client.model.common.CShelf;
import com.sellara.optical.viking.client.model.common.CSlot;
import com.sellara.optical.viking.client.model.common.CSubShelf;
import com.sellara.optical.viking.client.model.common.CUtil;
import com.sellara.optical.viking.client.ui.fx.common.slv.CFXSLVView;

import javafx.scene.image.Image;
import javafx.scene.image.ImageView;

public class CFXImage {

	/**
	 * Loaded through the class loader's resources at class initialisation; each instance is shared
	 * by every caller.
	 */
	public static Image IMAGE_NE = new Image(CFXImage.class.getClassLoader().getResourceAsStream("graphics/image/iconNE16x16.png"));
	public static Image IMAGE_SHELF = new Image(CFXImage.class.getClassLoader().getResourceAsStream("graphics/image/iconShelf16x16.png"));
	public static Image IMAGE_SUBSHELF = new Image(CFXImage.class.getClassLoader().getResourceAsStream("graphics/image/iconSubShelf16x16.png"));
	public static Image IMAGE_SLOT = new Image(CFXImage.class.getClassLoader().getResourceAsStream("graphics/image/iconSlot16x16.png"));
	public static Image IMAGE_CIRCUITPACK = new Image(CFXImage.class.getClassLoader().getResourceAsStream("graphics/image/iconCircuitPack16x16.png"));
	public static Image IMAGE_PORT = new Image(CFXImage.class.getClassLoader().getResourceAsStream("graphics/image/iconPort16x16.png"));
	public static Image IMAGE_FACILITY = new Image(CFXImage.class.getClassLoader().getResourceAsStream("graphics/image/iconFacility16x16.png"));
	public static Image IMAGE_LED = new Image(CFXImage.class.getClassLoader().getResourceAsStream("graphics/image/iconLED16x16.png"));
	public static Image IMAGE_UNKNOWN = new Image(CFXImage.class.getClassLoader().getResourceAsStream("graphics/image/iconUnknown16x16.png"));

	public static final Image getIcon(Class<? extends CElement> klass) {
		// The checks run in order and use isAssignableFrom, so a subclass gets the icon of the
		// first listed type it extends; a null class or a class matching none gets the unknown
		// icon.
		if(klass != null) {
			if(CNE.class.isAssignableFrom(klass))
				return IMAGE_NE;
			else if(CShelf.class.isAssignableFrom(klass))
				return IMAGE_SHELF;
			else if(CSubShelf.class.isAssignableFrom(klass))
				return IMAGE_SUBSHELF;
			else if(CSlot.class.isAssignableFrom(klass))
				return IMAGE_SLOT;
			else if(CCircuitPack.class.isAssignableFrom(klass))
				return IMAGE_CIRCUITPACK;
			else if(CPort.class.isAssignableFrom(klass))
				return IMAGE_PORT;
			else if(CFacility.class.isAssignableFrom(klass))
				return IMAGE_FACILITY;
			else if(CLED.class.isAssignableFrom(klass))
				return IMAGE_LED;
		}
		return IMAGE_UNKNOWN;
	}

	public static Image createImage(String imageName) {
		Image image = null;
		if(imageName != null) {
			// The cache key is the bare name; the ".png" suffix is appended only for the resource
			// lookup below.
			image = XFXImageCache.getInstance().getImage(imageName);
			if(image == null) {
				// Create new image
				try {
					// Any exception here is caught: nothing is cached, an error line is printed
					// and null is returned, so a later call tries the load again.
					image = new Image(CFXSLVView.class.getClassLoader().getResourceAsStream(imageName+".png"));
					XFXImageCache.getInstance().putImage(imageName,image);
					// UI DEBUG
					if(CUtil.isSuperUser())
						System.err.println("New Image: "+imageName+".png");
				}
				catch (Exception x) {
					System.err.println("ERROR: Image not available for: "+imageName+".png");
				}
			}
		}
		return image;
	}

	/**
	 * x and y set the unrotated position; a null or unloadable name yields a view with no image.
	 */
	public static ImageView createImageView(String imageName, double x, double y, double width, double height, double rotate, boolean managed) {
		ImageView imageView = new ImageView();
		Image image = createImage(imageName);
		imageView.setImage(image);
		imageView.setX(x);
		imageView.setY(y);
		imageView.setManaged(managed);
		imageView.setSmooth(true);
		// Only exactly 90 and 270 swap the fit sizes. With width 40, height 10 and rotate 90,
		// fitWidth becomes 10 and fitHeight 40, and after the rotation about the view's centre the
		// image covers 40 wide by 10 high. Any other angle, -90 included, keeps the width and
		// height as given.
		boolean isRotate = rotate == 90.0 || rotate == 270.0;
		imageView.setFitWidth(isRotate ? height : width);
		imageView.setFitHeight(isRotate ? width : height);
		imageView.setRotate(rotate);
		return imageView;
	}

}
