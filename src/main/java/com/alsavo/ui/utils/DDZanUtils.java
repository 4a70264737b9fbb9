/*
 * Likes or unlikes a content item through DDContentsRest and reports the result to up to two
 * optional callbacks: a web-view CallBackFunction, which gets a JSON result, and a
 * DDUri.UriCallBack, which gets null. gotoZan chooses the request, and each response handler calls
 * parseResCallback for the first callback and onSuccess or onFail for the second. Each callback
 * that is present shows its own toast, so passing both shows the message twice.
 */
package com.alsavo.ui.utils;

import android.content.Context;

import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.rest.DDContentsRest;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.webview.CallBackFunction;
import com.alsavo.ui.webview.DDJsResultBean;
import com.alsavo.user.DDMemberManager;
import com.alsavo.utils.DDJsonUtils;
import com.google.gson.JsonObject;

public class DDZanUtils {
	/**
	 * 点赞操作
	 * 
	 * @param mContext
	 * @param contentId
	 * @param cancel
	 *            true 为点赞状态
	 * @param callBack
	 */
	public static void gotoZan(final Context mContext, final String contentId,final String cancel,final CallBackFunction callBack,final DDUri.UriCallBack callBackUri) {
		// Only the exact string "false" likes; any other value unlikes, and a null cancel throws
		// NullPointerException.
		if (cancel.equals("false")) {// add
			addZan(mContext, contentId, callBack, callBackUri);
		} else {// cancel
			cancelZan(mContext, contentId, callBack, callBackUri);
		}
	}

	/**
	 * Builds a DDJsResultBean from code, msg and a data object holding is_like and the member's
	 * avatar, sends its JSON to callBack and toasts msg. When callBack is null it does nothing and
	 * returns null.
	 */
	private static DDJsResultBean parseResCallback(Context c, int code, String msg, boolean is_like,
			final CallBackFunction callBack) {
		DDJsResultBean resultbean = null;
		if (callBack != null) {
			JsonObject data = new JsonObject();
			data.addProperty("is_like", is_like);
			// Any exception while reading the avatar, for example when getMember returns null,
			// leaves avatar as an empty string.
			try {
				data.addProperty("avatar", DDMemberManager.getMember().getAvatar());
			} catch (Exception e) {
				data.addProperty("avatar", "");
			}
			resultbean = new DDJsResultBean(code, msg, data);
			callBack.onCallBack(DDJsonUtils.toJson(resultbean));
			DDToast.showToast(c, msg);
		}
		return resultbean;
	}

	private static void addZan(final Context mContext, String contentId,
			final CallBackFunction callBack,final DDUri.UriCallBack callBackUri) {
		DDContentsRest.createZan(contentId, new ObjectRCB<JsonObject>() {

			@Override
			public void onSuccess(JsonObject t) {
				if (callBack != null) {
					parseResCallback(mContext, 0, "点赞成功", true,
							callBack);
				}
				if (callBackUri != null) {
					callBackUri.onSuccess(null);
					DDToast.showToast(mContext, "点赞成功");
				}
			}

			@Override
			public void onError(NetCode code) {
				if (callBack != null) {
					// On failure is_like keeps the state from before the request, so a failed like
					// reports false and a failed unlike reports true; code 0 marks success and 14
					// marks failure.
					parseResCallback(mContext, 14, "点赞失败", false,
							callBack);
				}
				if (callBackUri != null) {
					callBackUri.onFail(null);
					DDToast.showToast(mContext, "点赞失败");
				}
			}
		});
	}

	private static void cancelZan(final Context mContext, String contentId,
			final CallBackFunction callBack,final DDUri.UriCallBack callBackUri) {
		DDContentsRest.cancelZan(contentId, new ObjectRCB<JsonObject>() {

			@Override
			public void onSuccess(JsonObject t) {
				if (callBack != null) {
					parseResCallback(mContext, 0, "已取消点赞", false,
							callBack);
				}
				if (callBackUri != null) {
					callBackUri.onSuccess(null);
					DDToast.showToast(mContext, "已取消点赞");
				}
			}

			@Override
			public void onError(NetCode code) {
				if (callBack != null) {
					parseResCallback(mContext, 14, "取消点赞失败", true,
							callBack);
				}
				if (callBackUri != null) {
					callBackUri.onFail(null);
					DDToast.showToast(mContext, "取消点赞失败");
				}
			}
		});
	}
}
