package com.alsavo.http.v2.res;

/** A request's answer, handed over on the main thread. */
public interface ObjectRCB<T> {
	void onSuccess(T t);

	void onError(NetCode code);
}
