package com.alsavo.ui.webview;

/** A web page's JS callback, handed in by its caller. */
public interface CallBackFunction {
	/**
	 * Called with the reply text for the page.
	 */
	void onCallBack(String data);
}
