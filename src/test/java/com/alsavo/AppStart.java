/*
 * Test that starts DDContainerActivity with no extras, so it shows the first module, optionally
 * follows one address, and prints the visible view tree.
 */
package com.alsavo;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.ui.activity.DDContainerActivity;
import com.alsavo.ui.utils.DDUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/**
 * Starts the app's launcher under Robolectric with the stand-in server, and prints what the screen
 * shows. With -Dopen=ADDRESS it then opens that address from the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends ServerTestBase {

	@Test
	public void start() {
		// setup drives the activity through create, start and resume, so onCreate has added its
		// fragment.
		Activity activity = Robolectric.buildActivity(DDContainerActivity.class).setup().get();
		String open = System.getProperty("open");
		if (open != null) {
			DDUri.open(activity, open);
			settle();
			// The intent DDUri started from the home activity, if any.
			Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
			// No intent means nothing was started; an intent without a component is the system
			// view intent, so only its address is printed.
			if (next == null || next.getComponent() == null) {
				System.out.println("opens " + (next == null ? "nothing" : next.getData()));
				return;
			}
			// The next screen is built from that intent, so it shows the fragment DDUri chose.
			activity = Robolectric.buildActivity(DDContainerActivity.class, next).setup().get();
		}
		settle();
		print(activity.getWindow().getDecorView(), "");
	}

	/** Each shown text and picture, indented by depth. */
	static void print(View view, String indent) {
		// A hidden view hides its whole subtree too.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + "\"" + ((TextView) view).getText() + "\"");
		} else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
			System.out.println(indent + "[picture]");
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + " ");
			}
		}
	}
}
