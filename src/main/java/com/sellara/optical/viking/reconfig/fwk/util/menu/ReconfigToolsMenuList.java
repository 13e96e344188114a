package com.sellara.optical.viking.reconfig.fwk.util.menu;

import com.sellara.optical.viking.reconfig.fwk.util.ToolProdRelease;
import com.sellara.optical.viking.reconfig.fwk.util.data.ReconfigStateStorage;
import com.jalnovel.common.widgets.ResourceAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This singleton class provides lists of menu and list of ToolProdRelease objects 
 */

public class ReconfigToolsMenuList {
	
	/**
	 * Lazily created singleton. getInstance does no locking.
	 */
	private static ReconfigToolsMenuList instance = null;
	/**
	 * Tool ids and class paths are read from this resource bundle by key.
	 */
	private ResourceAdapter	toolResources = new ResourceAdapter("reconfig.tools.general",ReconfigStateStorage.class.getClassLoader());
	
	private HashMap<String,ToolMenuItem> menuList = null;
	private ArrayList<ToolProdRelease> prodRelease = null;
	
	
	private ReconfigToolsMenuList () {
		initMenuItemList();
	}
	
	public static ReconfigToolsMenuList getInstance() {
		if (instance == null) {
			instance = new ReconfigToolsMenuList();
		}
		return instance;
	}
	
	
	private  void initMenuItemList() {
		menuList = new HashMap<String,ToolMenuItem>();
		prodRelease = new ArrayList<ToolProdRelease>();
		
		// Tool to move Primary ship from CPL to 6500
		prodRelease.add(new ToolProdRelease("6500","REL0910",null,null));
		prodRelease.add(new ToolProdRelease("CPL","REL0500",null,null));
		prodRelease.add(new ToolProdRelease("6500","REL0920",null,null));
		prodRelease.add(new ToolProdRelease("6500","REL1000",null,null));		
		// Map keys come from the resources. If two keys yield the same id string, the later put
		// replaces the earlier tool.
		menuList.put(toolResources.getStringSafely("ToolId.cpl_To_6500_PrimaryMove"),new ToolMenuItem(toolResources.getStringSafely("ToolPath.cpl_To_6500_PrimaryMove"),prodRelease));
		
		// Doc tool
		menuList.put(toolResources.getStringSafely("ToolId.doc_tool"),new ToolMenuItem(toolResources.getStringSafely("ToolPath.doc_tool"),prodRelease));
		
		
		// Shelf id change tool
		menuList.put(toolResources.getStringSafely("ToolId.shelfId_change"),new ToolMenuItem(toolResources.getStringSafely("ToolPath.shelfId_change"),prodRelease));
		
		// OTS conversion tool
		menuList.put(toolResources.getStringSafely("ToolId.ots_conversion"),new ToolMenuItem(toolResources.getStringSafely("ToolPath.ots_conversion"),prodRelease));
	}
	
	public HashMap<String,ToolMenuItem> getMenuItemList() {
		// The constructor always fills menuList, so this branch is only a fallback.
		if (menuList == null) {
			initMenuItemList();
		}
		return menuList;
	}
	
	/**
	 * The order follows HashMap iteration, not insertion, so the menu order of tools is not fixed
	 * by the order above. A null class path would be included as is.
	 */
	public ArrayList<String> getClassPaths() {
		ArrayList<String> classPaths = new ArrayList<String>();
		ArrayList<ToolMenuItem>  menuItemList = new ArrayList<ToolMenuItem>();
		menuItemList.addAll(menuList.values());
		for (ToolMenuItem menuItem : menuItemList) {
			classPaths.add(menuItem.getToolClassPath());
		}
		return classPaths;
	}
	
	/**
	 * Get tool class path
	 * @param toolId Tool id
	 * @return tool class path
	 */
	public String getToolClassPath (String toolId) {
		// For an unknown toolId the map returns null and this line throws NullPointerException.
		// The same holds for the lookups below.
		return menuList.get(toolId).getToolClassPath();
	}
	
	/**
	 * Get the list of ToolProdRelease objects for a tool
	 * @param toolId   Tool id
	 * @return		   ToolProdRelease list
	 */
	public ArrayList<ToolProdRelease> getToolProdRelease(String toolId) {
		return menuList.get(toolId).getProdRelease();
	}
	
	/**
	 * Get start release for product for a tool
	 * @param toolId   Tool id
	 * @param product  Product name
	 * @return		   Start release
	 */
	public String getToolStartRelease(String toolId,String product) {
		// Returns the first entry for the product. With the shared list, "6500" always gives
		// REL0910, and the later 6500 entries are never reached.
		ArrayList<ToolProdRelease> prodRelList = menuList.get(toolId).getProdRelease();
		for (ToolProdRelease prodRel : prodRelList) {
			if (prodRel.getProduct().equals(product))
				return prodRel.getStartRelease();
		}
		// Null when the tool has no entry for the product.
		return null;
	}
	
	/**
	 * Get end release for product for a tool
	 * @param toolId   Tool id
	 * @param product  Product name
	 * @return		   End release
	 */
	public String getToolEndRelease (String toolId, String product) {
		ArrayList<ToolProdRelease> prodRelList = menuList.get(toolId).getProdRelease();
		for (ToolProdRelease prodRel : prodRelList) {
			if (prodRel.getProduct().equals(product))
				return prodRel.getEndRelease();
		}
		return null;
	}
	
	/**
	 * Get excluded releases for product for a tool
	 * @param toolId   Tool id
	 * @param product  Product name
	 * @return		   Array List of excluded releases
	 */
	public ArrayList<String> getToolExcludedReleases (String toolId, String product) {
		ArrayList<ToolProdRelease> prodRelList = menuList.get(toolId).getProdRelease();
		for (ToolProdRelease prodRel : prodRelList) {
			if (prodRel.getProduct().equals(product))
				return prodRel.getExcludedReleases();
		}
		return null;
	}

}
