package com.alsavo.commons.config;

/** Settings of a list module's rows. */
public class DDListConfig {
	public int style;
	/** Class of the row view, built with (Context, DDModule, DDListConfig). */
	public String itemView;
	public DDText title;
	public int marginLeft;
	public int marginRight;
	public int itemPaddingLeft;
	public int itemPaddingRight;
	public IndexPic indexPic;
	public Divider divider;

	public int getStyle() {
		return style;
	}

	public static class IndexPic {
		public float whScale = 1;
		public int leftTopRadius;
	}

	public static class Divider {
		public int height = 1;
		public DDColor color;
	}
}
