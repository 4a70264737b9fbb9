package com.alsavo.app.mc.common;

/** Whether a load succeeded. */
public enum SeekhelpDataStatus {
	SUCCESS, FAIL
}
