package com.alsavo.ui.utils;

import android.content.Context;

import com.alsavo.commons.bean.DDXiutanBean;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.rest.DDContentsRest;

/** Asks the server's sniffing service for the video addresses of a page. */
public class DDXiuTanUtils {

	public interface XiuTan {
		void onSuccess(DDXiutanBean data);

		/** The service found no video. */
		void onFail();

		/** The service could not be reached. */
		void onConnectFail();
	}

	public static void parseVideoUrl(Context context, String url, final XiuTan xiuTan) {
		DDContentsRest.sniffVideo(url, new ObjectRCB<DDXiutanBean>() {
			@Override
			public void onSuccess(DDXiutanBean t) {
				xiuTan.onSuccess(t);
			}

			@Override
			public void onError(NetCode code) {
				// Only a missing connection is told apart; every other error counts as no video
				// found.
				if (code.code == NetCode.NO_CONNECTION) {
					xiuTan.onConnectFail();
				} else {
					xiuTan.onFail();
				}
			}
		});
	}
}
