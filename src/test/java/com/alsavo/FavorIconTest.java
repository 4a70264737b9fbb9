/*
 * Checks under Robolectric that each call to DDMix2And4Utils.changeImageStatus flips the bean's
 * favour flag and sets the view to the matching collect icon.
 */
package com.alsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ImageView;

import com.alsavo.commons.v2.bean.DDContentBean;
import com.alsavo.ui.R;
import com.alsavo.ui.utils.DDMix2And4Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FavorIconTest {

	@Test
	public void changeImageStatusFlipsTheFlagAndShowsItsIcon() {
		Application app = RuntimeEnvironment.getApplication();
		ImageView view = new ImageView(app);
		DDContentBean bean = new DDContentBean();
		// The first call is expected to set the flag and the second to clear it, so one bean and
		// one view are shared across both calls.
		DDMix2And4Utils.changeImageStatus(app, bean, view);
		assertTrue(bean.isFavor());
		// The Robolectric shadow reports which resource the drawable was built from, so the icon
		// is compared by resource id rather than by pixels.
		assertEquals(R.drawable.menu_collect_pre_2x, shadowOf(view.getDrawable()).getCreatedFromResId());
		DDMix2And4Utils.changeImageStatus(app, bean, view);
		assertFalse(bean.isFavor());
		assertEquals(R.drawable.menu_collect_2x, shadowOf(view.getDrawable()).getCreatedFromResId());
	}
}
