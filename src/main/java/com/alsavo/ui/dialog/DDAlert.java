/*
 * Builds and shows a list dialog from menu items, and reports a tap or a cancel to the listener
 * together with the dialog.
 */
package com.alsavo.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.List;

public class DDAlert {

	public interface OnAlertMenuSelect {
		void onClickMenu(Dialog dialog, int whichButton, String btnText);

		void onCancel(Dialog dialog);
	}

	/** A list dialog; a choice hands on its index and label. */
	public static Dialog showListMenu(Context context, List<DDAlertMenuItem> items, final OnAlertMenuSelect listener) {
		// Labels keep the items' order, so which is also an index into items; e.g. tapping the
		// second label gives 1 and its text.
		final String[] labels = new String[items.size()];
		for (int i = 0; i < labels.length; i++) {
			labels[i] = items.get(i).text;
		}
		// A one-slot array lets the listeners, created before the dialog exists, reach it once it
		// is assigned.
		final AlertDialog[] dialog = new AlertDialog[1];
		dialog[0] = new AlertDialog.Builder(context).setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface d, int which) {
				listener.onClickMenu(dialog[0], which, labels[which]);
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface d) {
				listener.onCancel(dialog[0]);
			}
		}).create();
		dialog[0].show();
		return dialog[0];
	}
}
