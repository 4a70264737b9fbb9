package com.alsavo.http.v2.res;

/** Why a request failed: the HTTP status, or NO_CONNECTION. */
public class NetCode {
	public static final int NO_CONNECTION = -1;
	public final int code;

	public NetCode(int code) {
		this.code = code;
	}
}
