package com.alsavo.commons.config;

import java.util.List;

/** A module of the app's settings (assets/app.json). */
public class DDModule {
	public String id;
	public String name;
	public DDColor navbarColor;
	/** Class of the module's fragment. */
	public String fragment;
	public DDListConfig listConfig;
	public DDSeekhelpConfig seekhelpConfig;
	public List<DDNavButtonCmp> navButtons;
}
