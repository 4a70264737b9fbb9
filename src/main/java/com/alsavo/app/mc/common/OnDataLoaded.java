package com.alsavo.app.mc.common;

/** Told when a help-seeking module's data arrive. */
public interface OnDataLoaded {
	enum SeekhelpDataType {
		DATA_SECTION
	}

	void onDataLoaded(SeekhelpDataType type, Object data, SeekhelpDataStatus status);
}
