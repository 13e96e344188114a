package com.sellara.optical.viking.client.model.common.graphic;

import com.sellara.optical.viking.client.model.common.CUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A part of a drawn shelf: either a row of positions of one kind ({@link Type}), numbered by its
 * components (e.g. slots 1 to 14), or a group of nested sub-shelves. In the shelf bundle, a
 * shelf family lists its sub-shelves ({@code <prefix>.SUBSHELVES=A,B}); each sub-shelf
 * {@code <prefix>.<name>} gives TYPE, DIRECTION, HEIGHT, WIDTH, COMPONENTS (a list), an optional
 * IMAGE and its own SUBSHELVES.
 */
public class CGraphicSubShelf extends CGraphic {

   /** What the positions of a sub-shelf hold. */
   public static enum Type {
      CARD,
      FAN,
      PWR,
      ACCESS,
      IO,
      FIBERMGMT,
      IMAGE,
      NUMBER,
   }

   protected List<String> components = new ArrayList<String>();
   protected List<CGraphicSubShelf> subShelves = new ArrayList<CGraphicSubShelf>();

   public List<String> getComponents() {
      return components;
   }

   public List<CGraphicSubShelf> getSubShelves() {
      return subShelves;
   }

   /**
    * The sub-shelves listed under the prefix, each read with its nested ones. A sub-shelf whose
    * values fail keeps ERROR and what was read before the failure.
    */
   public static List<CGraphicSubShelf> createSubShelves(GraphicBundle bundle, String prefix) {
      List<CGraphicSubShelf> list = new ArrayList<CGraphicSubShelf>();
      for(String name : bundle.getList(prefix + ".SUBSHELVES")) {
         String p = prefix + "." + name;
         CGraphicSubShelf graphic = new CGraphicSubShelf();
         try {
            graphic.addProperty(NAME, name);
            if(bundle.keyExists(p + ".TYPE")) {
               graphic.addProperty(TYPE, Type.valueOf(bundle.getValue(p + ".TYPE").toUpperCase()));
            }
            if(bundle.keyExists(p + ".DIRECTION")) {
               graphic.addProperty(DIRECTION, GraphicBundle.getShelfDirection(bundle.getValue(p + ".DIRECTION")));
            }
            graphic.addProperty(HEIGHT, RESOLUTION * CUtil.stringToDouble(bundle.getValue(p + ".HEIGHT")));
            graphic.addProperty(WIDTH, RESOLUTION * CUtil.stringToDouble(bundle.getValue(p + ".WIDTH")));
            if(bundle.keyExists(p + ".IMAGE")) {
               graphic.addProperty(IMAGE_NAME, bundle.getValue(p + ".IMAGE"));
            }
            graphic.components.addAll(bundle.getList(p + ".COMPONENTS"));
            graphic.subShelves.addAll(createSubShelves(bundle, p));
         } catch (Exception x) {
            System.err.println("ERROR: " + x.getMessage());
            graphic.addProperty(ERROR, x.getMessage());
         }
         list.add(graphic);
      }
      return list;
   }
}
