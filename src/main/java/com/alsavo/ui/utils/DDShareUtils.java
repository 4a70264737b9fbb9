/*
 * Sharing in two steps: setShareContent stores one content statically, and showShareDialog later
 * builds a plain-text send intent from it; with nothing stored, the chooser never opens.
 */
package com.alsavo.ui.utils;

import android.content.Context;
import android.content.Intent;

import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.utils.DDStringUtils;

/** Shares a content's title and address through the system chooser. */
public class DDShareUtils {
	private static DDContentBean shareContent;

	public static void setShareContent(DDContentBean content) {
		shareContent = content;
	}

	public static void showShareDialog(Context context) {
		if (shareContent == null) {
			return;
		}
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, shareContent.getTitle());
		// Empty parts become "", so a title News with no address sends "News ".
		send.putExtra(Intent.EXTRA_TEXT, DDStringUtils.getFirstNotEmpty(shareContent.getTitle()) + " " + DDStringUtils.getFirstNotEmpty(shareContent.getUrl()));
		context.startActivity(Intent.createChooser(send, "分享"));
	}
}
