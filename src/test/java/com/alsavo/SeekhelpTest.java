/*
 * Tests the help-post module opened by its module address, with StubServer supplying sections and
 * posts. openModule finds the first ViewPager and waits until it has an adapter and the first page
 * holds a third row. page reads the module fragment's private pages list by reflection, one row
 * group per pager page, and post picks a row from it. The tests check the bar, one page per
 * section, each row's marks and content, the order menu, the clickable spans in a post's text, and
 * the absence of pages without a server.
 */
package com.alsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alsavo.app.mc.SeekhelpBaseModule;
import com.alsavo.ui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SeekhelpTest extends ServerTestBase {
	private Activity screen;
	private ViewPager pager;

	private void openModule() {
		screen = open("alsavo://module?id=seekhelp");
		pager = find(screen.getWindow().getDecorView(), ViewPager.class);
		// The adapter check comes first so post is only called once the pages exist. A third row
		// on page 0 means its posts are bound.
		waitFor(() -> pager.getAdapter() != null && post(0, 2) != null);
	}

	/** The post rows of a page. */
	@SuppressWarnings("unchecked")
	private ViewGroup page(int index) {
		try {
			// pages is a private field of SeekhelpBaseModule, read by reflection from the
			// activity's first fragment, so renaming it breaks these tests only at run time.
			Field pages = SeekhelpBaseModule.class.getDeclaredField("pages");
			pages.setAccessible(true);
			return ((List<ViewGroup>) pages.get(screen.getFragmentManager().getFragments().get(0))).get(index);
		} catch (ReflectiveOperationException e) {
			// The reflection failure is wrapped so the callers need no checked exception.
			throw new RuntimeException(e);
		}
	}

	private View post(int page, int row) {
		return page(page).getChildAt(row);
	}

	private static String content(View post) {
		return ((TextView) post.findViewById(R.id.sk_item_content)).getText().toString();
	}

	private static int icon(ImageView view) {
		return shadowOf(view.getDrawable()).getCreatedFromResId();
	}

	@Test
	public void opensWithItsBarAndAPagePerSection() {
		openModule();
		// The bar's two image buttons are found by the fixed ids 1003 and 1002, and each must show
		// its normal icon.
		assertEquals(R.drawable.seekhelp_user_center_nor, icon((ImageView) screen.findViewById(1003)));
		assertEquals(R.drawable.seekhelp_menu_edit_nor, icon((ImageView) screen.findViewById(1002)));
		ViewGroup title = screen.findViewById(1000);
		// View 1000 holds the title text as its first child, and the bar colour is read from the
		// title's grandparent.
		assertEquals("求助", ((TextView) title.getChildAt(0)).getText().toString());
		assertEquals(0xFF43A047, ((ColorDrawable) ((View) title.getParent().getParent()).getBackground()).getColor());
		// Three sections give three pager pages. Page 0 lists three posts, and page 1 loads its
		// single post later, so its count is awaited.
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(3, page(0).getChildCount());
		waitFor(() -> page(1).getChildCount() == 1);
		// Row text is the section name in brackets, two tabs, then the post, as in
		// "[交通]\t\t地铁末班车几点？".
		assertEquals("[交通]\t\t地铁末班车几点？", content(post(1, 0)));
	}

	@Test
	public void rowsShowTheirMarksLocationSectionAndImages() {
		openModule();
		View manager = post(0, 0), plain = post(0, 2);
		// The mark shows on row 0's post and is gone on row 2's.
		assertEquals(View.VISIBLE, manager.findViewById(R.id.sk_user_master_mark).getVisibility());
		assertEquals(View.GONE, plain.findViewById(R.id.sk_user_master_mark).getVisibility());
		TextView location = manager.findViewById(R.id.sk_user_location);
		assertEquals("西湖区", location.getText().toString());
		// Index 0 of the compound drawables is the left one, so the location carries an icon
		// before its text.
		assertTrue(location.getCompoundDrawables()[0] != null);
		assertEquals(View.GONE, plain.findViewById(R.id.sk_user_location).getVisibility());
		// The first post shows a picture count of 2, while the plain post hides its whole image
		// layout.
		assertEquals("2", ((TextView) manager.findViewById(R.id.sk_pic_count)).getText().toString());
		assertEquals(View.GONE, plain.findViewById(R.id.sk_indexpic_layout).getVisibility());
		assertEquals("[未分类版块]\t\t这个问题没有版块", content(post(0, 1)));
		// The post's newline shows as a space in the row, while the post page in the span test
		// keeps it.
		assertEquals("[医疗]\t\t周末哪家医院有门诊？ 谢谢", content(plain));
	}

	@Test
	public void menuReordersTheLists() {
		openModule();
		ViewGroup title = screen.findViewById(1000);
		// Tapping the title text opens the order menu as a popup and switches the arrow beside the
		// title to its expanded icon.
		title.getChildAt(0).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(menu.isShowing());
		assertEquals(R.drawable.seekhelp_menu_trigon_exp, icon((ImageView) title.getChildAt(1)));
		View topics = menu.getContentView();
		// Picking new topics closes the menu, resets the arrow and moves the check mark to the
		// topic item.
		topics.findViewById(R.id.seekhelp4_menu_newtopic).performClick();
		assertFalse(menu.isShowing());
		assertEquals(R.drawable.seekhelp_menu_trigon_nor, icon((ImageView) title.getChildAt(1)));
		assertEquals(View.VISIBLE, topics.findViewById(R.id.seekhelp4_menu_topic_check).getVisibility());
		assertEquals(View.INVISIBLE, topics.findViewById(R.id.seekhelp4_menu_reply_check).getVisibility());
		// The server sorts posts newest first by createTime, or by replyTime when order=reply, so
		// the first row changes as each list is refetched.
		waitFor(() -> content(post(0, 0)).startsWith("[医疗]"));
		topics.findViewById(R.id.seekhelp4_menu_newreply).performClick();
		waitFor(() -> content(post(0, 0)).startsWith("[交通]"));
	}

	@Test
	public void sectionTagMovesThePagerAndTextOpensThePost() throws Exception {
		openModule();
		TextView text = post(0, 2).findViewById(R.id.sk_item_content);
		// The content holds two clickable spans, the section tag first and then the post text.
		ClickableSpan[] spans = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
		spans[0].onClick(text);
		// Row 2's post is in the third section, so its tag moves the pager to page index 2.
		assertEquals(2, pager.getCurrentItem());
		spans[1].onClick(text);
		// The post text's span opens the post's page, which keeps the newline inside one
		// paragraph.
		String page = shadowOf(screen).getNextStartedActivity().getDataString();
		assertEquals("<p>周末哪家医院有门诊？\n谢谢</p>", fetch(page));
	}

	@Test
	public void noServerShowsNoPages() {
		server.stop();
		screen = open("alsavo://module?id=seekhelp");
		// settle gives the failed requests time to come back, and the pager must still have no
		// adapter.
		settle();
		assertNull(find(screen.getWindow().getDecorView(), ViewPager.class).getAdapter());
	}
}
