package com.alsavo.commons.config;

/** A navigation-bar button: its look and the component address it opens. */
public class DDNavButtonCmp {
	public DDNavButtonConfig buttonConfig;
	public String uri;
}
