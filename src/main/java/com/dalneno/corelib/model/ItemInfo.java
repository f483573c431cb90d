/*
 * Plain holder for an item's name, description, type code and count.
 */
package com.dalneno.corelib.model;

public class ItemInfo {
	public String name;
	public String description;
	public int type;
	
	public int count;
	
}
