package com.alsavo.ui.webview;

import com.google.gson.JsonObject;

/** The JSON reply handed to a web page's callback. */
public class DDJsResultBean {
	/**
	 * Written out under these field names, so renaming a field changes the reply the page reads.
	 */
	public int code;
	public String msg;
	public JsonObject data;

	public DDJsResultBean(int code, String msg, JsonObject data) {
		this.code = code;
		this.msg = msg;
		this.data = data;
	}
}
