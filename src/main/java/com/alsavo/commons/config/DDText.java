package com.alsavo.commons.config;

/** Style of a text: shown or not, size in sp, colour and fill colour. */
public class DDText {
	public boolean isVisiable = true;
	public int textSize;
	public DDColor textColor;
	public DDColor textFillColor;
}
