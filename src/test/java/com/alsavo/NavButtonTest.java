/*
 * Tests the bar's nav button on the home screen, a DDButton found by id 2000, together with the
 * drop-down menu that StubServer's component data fills. drop taps the button and waits until
 * Robolectric's latest popup window is showing. opened builds a fresh home screen for every item
 * and reads the fragment class that the started activity asks for. Other tests cover the selected
 * and default looks, a second tap replacing the menu, a row whose item is cleared, the server
 * being down, and each of the six button styles.
 */
package com.alsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavo.app.detail.v2.DDPhotosFragment2;
import com.alsavo.app.mc4.SeekhelpFragment;
import com.alsavo.commons.config.DDNavButtonCmp;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.ui.R;
import com.alsavo.ui.activity.DDContainerActivity;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.widget.DDButton;
import com.alsavo.ui.widget.DDLinearLayoutForListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NavButtonTest extends ServerTestBase {
	private Activity screen;
	private DDButton button;

	private void openHome() {
		screen = Robolectric.buildActivity(DDContainerActivity.class).setup().get();
		// The button is found by the fixed id 2000 rather than an id resource, so it is null if
		// the bar assigns a different one.
		button = screen.findViewById(2000);
	}

	private static PopupWindow popup() {
		// This is the latest popup created anywhere in the application, and it is null until one
		// has been made.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the button and waits for its drop-down list. */
	private ViewGroup drop() {
		button.performClick();
		// The menu only appears once the server's component has arrived, so the showing popup is
		// awaited, not just the click.
		waitFor(() -> popup() != null && popup().isShowing());
		return (ViewGroup) popup().getContentView();
	}

	/** On a new home screen, the screen that the menu's item opens. */
	private String opened(int item) {
		openHome();
		drop().getChildAt(item).performClick();
		// An item tap must close the menu before the next screen is checked.
		assertFalse(popup().isShowing());
		return shadowOf(screen).getNextStartedActivity().getStringExtra(DDContainerActivity.FRAGMENT);
	}

	@Test
	public void barShowsTheButtonAndItsSelectedLook() {
		openHome();
		TextView title = button.findViewById(R.id.actionbar_tv);
		ImageView pic = button.findViewById(R.id.actionbar_img);
		assertEquals("更多", title.getText().toString());
		// The picture is 20 units wide after scaling by to320.
		assertEquals(DDScreenUtils.to320(20), pic.getLayoutParams().width);
		assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
		// Text colour, picture and background each have their own setter, and each is checked on
		// its own below.
		button.setSlideTextColor();
		button.setSlidePic();
		button.setSlideBg();
		assertEquals(0xFFFFEB3B, title.getCurrentTextColor());
		// getCurrent gives the drawable that the state list is showing now, so the check sees the
		// selected layer rather than the list itself.
		assertEquals(R.drawable.menu_collect_pre_2x, shadowOf(pic.getDrawable().getCurrent()).getCreatedFromResId());
		assertEquals(0xFF0D47A1, ((ColorDrawable) button.getChildAt(0).getBackground().getCurrent()).getColor());
		button.setDefaultTextColor();
		button.setDefaultPic();
		button.setDefaultBg();
		assertEquals(0xFFFFFFFF, title.getCurrentTextColor());
		assertEquals(R.drawable.menu_collect_2x, shadowOf(pic.getDrawable().getCurrent()).getCreatedFromResId());
		assertEquals(0xFF1E88E5, ((ColorDrawable) button.getChildAt(0).getBackground().getCurrent()).getColor());
	}

	@Test
	public void tapListsTheMenuAndOpensItsItems() {
		openHome();
		ViewGroup list = drop();
		// The menu has four rows.
		assertEquals(4, list.getChildCount());
		assertEquals("求助", ((TextView) list.getChildAt(0).findViewById(R.id.pop_item_tv)).getText().toString());
		// The fourth row hides its label.
		assertEquals(View.GONE, list.getChildAt(3).findViewById(R.id.pop_item_tv).getVisibility());
		ImageView twoIcons = list.getChildAt(1).findViewById(R.id.pop_item_img);
		// The second row's icon turns into a StateListDrawable once its pictures have loaded, so
		// that is awaited.
		waitFor(() -> twoIcons.getDrawable() instanceof StateListDrawable);
		// Rows 0, 2 and 3 open SeekhelpFragment, DDPhotosFragment2 and the sub-container list,
		// each on its own fresh screen.
		assertEquals(SeekhelpFragment.class.getName(), opened(0));
		assertEquals(DDPhotosFragment2.class.getName(), opened(2));
		assertEquals("com.alsavo.ui.container.DDSubContainerList", opened(3));
	}

	@Test
	public void aSecondTapReplacesTheMenuAndARowWithoutItemOnlyClosesIt() {
		openHome();
		drop();
		PopupWindow first = popup();
		// A second tap while the menu is open builds a new popup and dismisses the first, so the
		// wait looks for a different instance.
		button.performClick();
		waitFor(() -> popup() != first && popup().isShowing());
		assertFalse(first.isShowing());
		DDLinearLayoutForListView list = (DDLinearLayoutForListView) popup().getContentView();
		((DDComponentBean) list.getAdapter().getItem(3)).item = null;
		// With the fourth row's bean item cleared, tapping that row must still close the menu but
		// start nothing.
		list.getChildAt(3).performClick();
		assertFalse(popup().isShowing());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void withoutServerTheTapOpensNothing() {
		openHome();
		// With the server stopped the menu never arrives. settle lets any late answer run, after
		// which no popup may exist and nothing may have started.
		server.stop();
		button.performClick();
		settle();
		assertNull(popup());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}

	@Test
	public void everyStyleBuilds() {
		// The home module's first nav button config is shared and edited in place, and each pass
		// builds a new DDButton so initWidget reads the new style.
		DDNavButtonCmp cmp = DDUIApplication.getModule("home").navButtons.get(0);
		for (int style = 0; style < 6; style++) {
			cmp.buttonConfig.style = style;
			DDButton b = new DDButton(RuntimeEnvironment.getApplication());
			b.setDDNavButtonCmp(cmp);
			b.initWidget();
			// Across styles 0 to 5, style 4 has no image and style 2 no title, while every other
			// style has both.
			assertEquals(style != 4, b.findViewById(R.id.actionbar_img) != null);
			assertEquals(style != 2, b.findViewById(R.id.actionbar_tv) != null);
		}
	}
}
