/*
 * Routes addresses: open parses the text, picks the alsavo host, and then either calls the favor
 * or zan helpers, fetches a component for the callback, starts DDContainerActivity with a fragment
 * name and arguments, or hands the address to the system as a view intent. Both start helpers add
 * a new-task flag when the context is not an activity.
 */
package com.alsavo.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.alsavo.app.detail.v2.DDPhotosFragment2;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.rest.DDContentsRest;
import com.alsavo.ui.activity.DDContainerActivity;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.utils.DDStringUtils;

import java.util.HashMap;

/**
 * Opens an address: alsavo://favor, zan, component, module and content are the app's own; any
 * other goes to the system.
 */
public class DDUri {

	public interface UriCallBack {
		void onSuccess(Object o);

		void onFail(Object o);

		void onCache(Object o);
	}

	public static void open(Context context, String url) {
		// Null or empty text opens nothing.
		if (!DDStringUtils.isEmpty(url)) {
			open(context, Uri.parse(url), null, null);
		}
	}

	public static void open(Context context, Uri uri, UriCallBack callBack) {
		open(context, uri, null, callBack);
	}

	public static void open(Context context, Uri uri, HashMap<String, Object> extras, final UriCallBack callBack) {
		// Hosts count only under the alsavo scheme; any other scheme gets an empty host and falls
		// through to the system view intent.
		String host = "alsavo".equals(uri.getScheme()) ? uri.getHost() : "";
		String id = uri.getQueryParameter("id");
		if ("favor".equals(host)) {
			DDFavorUtils.gotoFavor(context, uri.getQueryParameter("contentId"), uri.getQueryParameter("cancel"), callBack);
		} else if ("zan".equals(host)) {
			DDZanUtils.gotoZan(context, uri.getQueryParameter("contentId"), uri.getQueryParameter("cancel"), null, callBack);
		} else if ("component".equals(host)) {
			// This branch opens no screen; the result goes only to callBack.
			DDContentsRest.getComponent(id, extras, new ObjectRCB<DDComponentBean>() {
				@Override
				public void onSuccess(DDComponentBean t) {
					callBack.onSuccess(t);
				}

				@Override
				public void onError(NetCode code) {
					callBack.onFail(code);
				}
			});
		} else if ("module".equals(host)) {
			Bundle args = new Bundle();
			args.putString(DDContainerActivity.MODULE_ID, id);
			// The screen's fragment comes from the module's settings entry, and its id goes along
			// as MODULE_ID.
			start(context, DDUIApplication.getModule(id).fragment, args);
		} else if ("content".equals(host)) {
			Bundle args = new Bundle();
			args.putString("id", id);
			start(context, DDPhotosFragment2.class.getName(), args);
		} else {
			start(context, new Intent(Intent.ACTION_VIEW, uri));
		}
	}

	private static void start(Context context, String fragment, Bundle args) {
		Intent intent = new Intent(context, DDContainerActivity.class);
		intent.putExtras(args);
		// Put after the arguments, so this fragment name wins over any FRAGMENT key already in
		// them.
		intent.putExtra(DDContainerActivity.FRAGMENT, fragment);
		start(context, intent);
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			// Android needs this flag to start an activity from a context that is not an activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
