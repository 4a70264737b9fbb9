/*
 * Adds or removes a favorite on a content item through DDContentsRest and reports the outcome both
 * to the caller's DDUri.UriCallBack and as a toast. gotoFavor picks the request from the cancel
 * string, and each response handler notifies the callback before showing the toast.
 */
package com.alsavo.ui.utils;

import android.content.Context;

import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.rest.DDContentsRest;
import com.alsavo.ui.dialog.DDToast;
import com.google.gson.JsonObject;

public class DDFavorUtils {

	public static void gotoFavor(final Context mContext, final String contentId, String cancel, final DDUri.UriCallBack callBack) {
		// Only the exact string "false" adds; any other value, such as "true" or "FALSE", cancels,
		// and a null cancel throws NullPointerException.
		if (cancel.equals("false")) {// add
			addFavor(mContext, contentId, callBack);
		} else {// cancel
			cancelFavor(mContext, contentId, callBack);
		}
	}

	private static void addFavor(final Context mContext, String contentId, final DDUri.UriCallBack callBack) {
		DDContentsRest.createFavor(contentId, new ObjectRCB<JsonObject>() {

			@Override
			public void onSuccess(JsonObject t) {
				// Both callback methods receive null, so the response body is not passed on.
				callBack.onSuccess(null);
				DDToast.showToast(mContext, "收藏成功");

			}

			@Override
			public void onError(NetCode code) {
				callBack.onFail(null);
				DDToast.showToast(mContext, "收藏失败");

			}
		});
	}

	private static void cancelFavor(final Context mContext, String contentId, final DDUri.UriCallBack callBack) {
		DDContentsRest.cancelFavor(contentId, new ObjectRCB<JsonObject>() {

			@Override
			public void onSuccess(JsonObject t) {
				callBack.onSuccess(null);
				DDToast.showToast(mContext, "已取消收藏");

			}

			@Override
			public void onError(NetCode code) {
				callBack.onFail(null);
				DDToast.showToast(mContext, "取消收藏失败");

			}
		});
	}

}
