/*
 * Drives the photo gallery screen under Robolectric against the StubServer that ServerTestBase
 * starts for each test. The helpers reach the pager, the current picture and the action bar by
 * walking the view tree from known ids and fixed child positions. Most tests open a content
 * address and wait for the count label to fill. They then check swiping, tapping to hide and show
 * the bars, and the long-press menu's save and copy items. The last test builds the gallery from
 * an intent that carries a list of image addresses.
 */
package com.alsavo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.app.detail.v2.DDPhotosFragmentUrl;
import com.alsavo.ui.R;
import com.alsavo.ui.activity.DDContainerActivity;
import com.alsavo.utils.DDUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest extends ServerTestBase {
	/**
	 * Each test sets this through openPhotos or start before any helper runs, and every helper
	 * reads its views from it.
	 */
	private Activity screen;

	private ViewPager pager() {
		// The pager is the first child of the v_img_gallery view, so this cast depends on that
		// nesting.
		return (ViewPager) ((ViewGroup) screen.findViewById(R.id.v_img_gallery)).getChildAt(0);
	}

	/** The picture shown, once loaded. */
	private View picture() {
		waitFor(() -> pager().getChildCount() > 0);
		// At item 0 no page lies before the current one, so it is child 0. At any later item the
		// code takes child 1, counting on the page before it being laid out first.
		return pager().getChildAt(pager().getCurrentItem() == 0 ? 0 : 1);
	}

	private View actionBar() {
		// The action bar is the second child of the gallery's grandparent, which ties this helper
		// to the exact layout.
		return ((ViewGroup) screen.findViewById(R.id.v_img_gallery).getParent().getParent()).getChildAt(1);
	}

	private void openPhotos() {
		screen = open("alsavo://content?id=photo1");
		// A filled count label is taken as the sign that the server's content has been bound to
		// the screen.
		waitFor(() -> ((TextView) screen.findViewById(R.id.tv_count)).length() > 0);
	}

	/** Long-presses the picture and picks a menu item; returns the toast. */
	private String menu(int item) {
		// Resetting first keeps a toast from an earlier call from being returned as this item's
		// answer. Nothing waits here, so the toast must be posted during the click.
		ShadowToast.reset();
		picture().performLongClick();
		// The dialog must offer exactly two items: index 0 is the save item used by the download
		// test, and index 1 is the address copy.
		assertArrayEquals(new CharSequence[] { "下载图片", "复制图片地址" }, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems());
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void swipingShowsThePhotosDescription() {
		openPhotos();
		// Waiting for the first picture's drawable keeps the swipe from racing the image load.
		waitFor(() -> ((ImageView) picture()).getDrawable() != null);
		pager().setCurrentItem(1);
		// Item 1 of three shows as 2/3 because the counter is one-based, and the description
		// switches to the second photo's text.
		assertEquals("2/3", ((TextView) screen.findViewById(R.id.tv_count)).getText().toString());
		assertEquals("夏天的荷花", ((TextView) screen.findViewById(R.id.tv_describe)).getText().toString());
	}

	@Test
	public void tapsHideAndShowTheBars() {
		openPhotos();
		View textLayout = screen.findViewById(R.id.text_layout);
		// The first tap hides the action bar and the text layout and sets an animation on the text
		// layout. The second tap below shows both again.
		picture().performClick();
		assertEquals(View.INVISIBLE, actionBar().getVisibility());
		assertEquals(View.INVISIBLE, textLayout.getVisibility());
		assertNotNull(textLayout.getAnimation());
		picture().performClick();
		assertEquals(View.VISIBLE, actionBar().getVisibility());
		assertEquals(View.VISIBLE, textLayout.getVisibility());
	}

	@Test
	public void downloadSavesTheCachedPictureOnce() {
		openPhotos();
		// The cached file is named by the md5 of the picture's full address and sits under img/ in
		// the app's cache directory.
		File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), "img/" + DDUtil.md5(server.getBaseUrl() + "/images/green.png"));
		// The save is only tried once the picture is cached, because the saved copy is compared
		// against that file.
		waitFor(cache::exists);
		// Storage is marked mounted so the save can go ahead. The last check in this test unmounts
		// it to see the refusal.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String saved = menu(0);
		assertTrue(saved, saved.startsWith("图片已保存到"));
		// The toast's six-character prefix is dropped by substring(6), leaving the saved path.
		// That file must be as long as the cached one.
		assertEquals(cache.length(), new File(saved.substring(6)).length());
		// Saving the same picture a second time is expected to give a different toast instead of a
		// new saved path.
		assertEquals("文件已复制", menu(0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With storage unmounted the save is refused with its own toast.
		assertEquals("未检测到存储卡", menu(0));
	}

	@Test
	public void copyPutsTheAddressOnTheClipboard() {
		openPhotos();
		assertEquals("图片地址已复制", menu(1));
		ClipboardManager cm = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clipboard's first item must hold the picture's full address on the server.
		assertEquals(server.getBaseUrl() + "/images/green.png", cm.getPrimaryClip().getItemAt(0).getText().toString());
	}

	@Test
	public void urlGalleryOpensAtThePositionAsked() {
		// This test skips the content address and starts the container straight from an intent.
		// The intent names DDPhotosFragmentUrl, puts three image addresses under data_url and the
		// starting index under data_position.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DDContainerActivity.class);
		intent.putExtra(DDContainerActivity.FRAGMENT, DDPhotosFragmentUrl.class.getName());
		String base = server.getBaseUrl() + "/images/";
		intent.putExtra("data_url", new String[] { base + "red.png", base + "green.png", base + "blue.png" });
		intent.putExtra("data_position", 1);
		screen = start(intent);
		// A data_position of 1 must open on the second address, green.png.
		assertEquals(1, pager().getCurrentItem());
		picture().performClick();
		assertEquals(View.INVISIBLE, actionBar().getVisibility());
		picture().performClick();
		assertEquals(View.VISIBLE, actionBar().getVisibility());
		((ViewGroup) ((ViewGroup) actionBar()).getChildAt(0)).getChildAt(0).performClick();
		// Tapping the first child of the action bar's first child, used here as the back control,
		// must finish the activity.
		assertTrue(screen.isFinishing());
	}
}
