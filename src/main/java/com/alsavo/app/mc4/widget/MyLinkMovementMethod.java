package com.alsavo.app.mc4.widget;

import android.text.method.LinkMovementMethod;

/** Lets the clickable spans of a post's text take clicks. */
public class MyLinkMovementMethod extends LinkMovementMethod {
	private static MyLinkMovementMethod instance;

	public static MyLinkMovementMethod getInstance() {
		if (instance == null) {
			instance = new MyLinkMovementMethod();
		}
		return instance;
	}
}
