package com.alsavo.commons.config;

/** Settings of the help-seeking rows. */
public class DDSeekhelpConfig {
	public DDListConfig.IndexPic indexPic;
	public DDText section;
	public MainItem mainItem;
	public DDText location;

	public static class MainItem {
		public int contentSize;
	}
}
