package com.alsavo.ui.dialog;

/** One entry of a list menu. */
public class DDAlertMenuItem {
	/**
	 * The label shown in the list dialog.
	 */
	public String text;

	public DDAlertMenuItem(String text) {
		this.text = text;
	}
}
