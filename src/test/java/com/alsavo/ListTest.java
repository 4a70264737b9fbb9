/*
 * Exercises the list screens of DDContainerActivity against StubServer: the home module plus two
 * card modules opened by address. openList finds the first ListView in the window and waits for
 * its adapter to fill. row asks the adapter for a fresh view, so each check sees that position's
 * binding. The video tests tap a row's cover and wait for the VDVideoView in that row to receive
 * its playlist, built from the video addresses the server finds in the row's page. Other tests
 * cover row clicks, the list styles, and card layout and colours.
 */
package com.alsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alsavo.app.detail.v2.DDPhotosFragment2;
import com.alsavo.app.list.ItemView14;
import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.activity.DDContainerActivity;
import com.alsavo.ui.container.DDSubContainerList;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.example.ddlistui_14.R;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ListTest extends ServerTestBase {
	private Activity screen;
	private ListView list;
	/**
	 * This holds the video view of the row last played, so the next play can clear its old
	 * playlist.
	 */
	private VDVideoView vv;

	private void openList(Activity activity) {
		screen = activity;
		// The search is depth first, so this is the first ListView in the decor view's tree.
		list = find(screen.getWindow().getDecorView(), ListView.class);
		// An empty adapter means the module's contents have not arrived yet.
		waitFor(() -> list.getAdapter().getCount() > 0);
	}

	private View row(int position) {
		// Passing null instead of a recycled view makes the adapter build a new row, so earlier
		// rows are never reused here.
		return list.getAdapter().getView(position, null, list);
	}

	private static String title(View row) {
		return ((TextView) row.findViewById(R.id.tv_title)).getText().toString();
	}

	private static TextView corner(View row) {
		// The corner label is the fourth child of the cover layout, an index tied to the row
		// layout.
		return (TextView) ((ViewGroup) row.findViewById(R.id.indexpic_layout)).getChildAt(3);
	}

	/** Taps the row's cover and waits for its playlist. */
	private List<VDVideoInfo> play(View row) {
		// Clearing the previous view's playlist lets the wait below tell a new answer from an old
		// one when the same view is tapped again.
		if (vv != null) {
			vv.listInfo = null;
		}
		row.findViewById(R.id.indexpic_layout).performClick();
		vv = row.findViewById(R.id.vv1);
		waitFor(() -> vv.listInfo != null);
		assertEquals(0, vv.playing);
		return vv.listInfo.videos;
	}

	@Test
	public void homeListsRowsWithTitlesCoversAndPlayIcons() {
		openList(Robolectric.buildActivity(DDContainerActivity.class).setup().get());
		// These are the titles of the first five home rows, in list order.
		String[] titles = { "江边日落", "城市夜景", "西湖四季", "新闻频道", "图文页面" };
		for (int i = 0; i < titles.length; i++) {
			View row = row(i);
			assertEquals(titles[i], title(row));
			// Only the third row, the photo set that rowsOpenTheirContent opens, hides its play
			// icon.
			assertEquals(i == 2 ? View.GONE : View.VISIBLE, row.findViewById(R.id.ic_play).getVisibility());
		}
		View first = row(0);
		ImageView cover = first.findViewById(R.id.iv_indexpic);
		// The cover starts with a placeholder. A different drawable instance shows that the real
		// picture was loaded and set.
		Drawable placeholder = cover.getDrawable();
		waitFor(() -> cover.getDrawable() != placeholder);
		assertEquals("热门", corner(first).getText().toString());
		assertEquals(View.VISIBLE, corner(first).getVisibility());
		// The second row has no corner text, so its label is hidden.
		assertEquals(View.GONE, corner(row(1)).getVisibility());
	}

	@Test
	public void coverPlaysTheSniffedAddressesInItsRow() {
		openList(Robolectric.buildActivity(DDContainerActivity.class).setup().get());
		View row = row(0);
		List<VDVideoInfo> videos = play(row);
		String base = server.getBaseUrl() + "/videos/";
		// The sunset page holds two video addresses, and each entry takes the row title plus its
		// index. The second address is far longer than 40 characters, so matching it whole shows
		// that the server's 40-character encrypted pieces were joined back in order.
		assertEquals(2, videos.size());
		assertEquals("江边日落0", videos.get(0).mTitle);
		assertEquals(base + "sunset-1.mp4", videos.get(0).mPlayUrl);
		assertEquals("江边日落1", videos.get(1).mTitle);
		assertEquals(base + "sunset-2-the-long-evening-cut-from-the-river-bank-camera.mp4", videos.get(1).mPlayUrl);
		assertFalse(videos.get(0).mIsLive);
		// Playing puts one video view into the row's placeholder and records row 0 as
		// curPlayPosition.
		assertEquals(1, ((ViewGroup) row.findViewById(R.id.placeholder_videoview)).getChildCount());
		assertEquals(0, DDSubContainerList.curPlayPosition);
		// the row is reused for another position: the video leaves it
		list.getAdapter().getView(2, row, list);
		assertEquals(0, ((ViewGroup) row.findViewById(R.id.placeholder_videoview)).getChildCount());
	}

	@Test
	public void pagesWithoutVideoOrServerPlayThePageItself() {
		openList(Robolectric.buildActivity(DDContainerActivity.class).setup().get());
		// The fifth row's page offers no video for the server to find, so the playlist falls back
		// to the page's own address.
		List<VDVideoInfo> videos = play(row(4));
		assertEquals(1, videos.size());
		assertEquals(server.getBaseUrl() + "/page?name=empty", videos.get(0).mPlayUrl);
		View first = row(0);
		// With the server stopped the lookup fails outright, and the first row falls back to its
		// page address the same way.
		server.stop();
		assertEquals(server.getBaseUrl() + "/page?name=sunset", play(first).get(0).mPlayUrl);
	}

	@Test
	public void m3u8AndChannelRows() {
		openList(Robolectric.buildActivity(DDContainerActivity.class).setup().get());
		// The second row's single m3u8 entry keeps the plain row title, with no index added.
		VDVideoInfo video = play(row(1)).get(0);
		assertEquals(server.getBaseUrl() + "/videos/night.m3u8", video.mPlayUrl);
		assertEquals("城市夜景", video.mTitle);
		View channel = row(3);
		video = play(channel).get(0);
		// The channel row plays as live, with its time and seek bar invisible and its list button
		// taken out of the layout.
		assertTrue(video.mIsLive);
		assertEquals(server.getBaseUrl() + "/live/news.m3u8", video.mPlayUrl);
		assertEquals(View.INVISIBLE, channel.findViewById(R.id.playerTime1).getVisibility());
		assertEquals(View.INVISIBLE, channel.findViewById(R.id.playerseek2).getVisibility());
		assertEquals(View.GONE, channel.findViewById(R.id.listButton1).getVisibility());
	}

	@Test
	public void rowsOpenTheirContent() {
		openList(Robolectric.buildActivity(DDContainerActivity.class).setup().get());
		// Tapping the photo set's cover starts a new container with DDPhotosFragment2 instead of
		// playing.
		row(2).findViewById(R.id.indexpic_layout).performClick();
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(DDPhotosFragment2.class.getName(), next.getStringExtra(DDContainerActivity.FRAGMENT));
		// Tapping elsewhere in the first row opens its page address as the intent's data.
		row(0).findViewById(R.id.item_root).performClick();
		assertEquals(server.getBaseUrl() + "/page?name=sunset", shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void eachListStyleShows() {
		openList(Robolectric.buildActivity(DDContainerActivity.class).setup().get());
		DDModule home = DDUIApplication.getModule("home");
		for (int style = 0; style < 3; style++) {
			// The style is changed on the module's shared config, so each pass builds a new
			// ItemView14 to pick it up. The last value, 2, stays set afterwards.
			home.listConfig.style = style;
			ItemView14 item = new ItemView14(screen, home, home.listConfig);
			item.setData(0, list.getAdapter().getItem(0));
			assertEquals("江边日落", title(item.holder));
			// Only style 2 builds its row without the video placeholder.
			assertEquals(style == 2, item.holder.findViewById(R.id.placeholder_videoview) == null);
		}
	}

	@Test
	public void cardModulesShowTheirCards() {
		openList(open("alsavo://module?id=cards"));
		View card = row(0);
		ViewGroup.LayoutParams lp = card.findViewById(R.id.indexpic_layout).getLayoutParams();
		// The card cover spans the screen width less to320(8) on each side and is half the screen
		// width tall.
		assertEquals(DDScreenUtils.WIDTH - 2 * DDScreenUtils.to320(8), lp.width);
		assertEquals(DDScreenUtils.WIDTH / 2, lp.height);
		assertEquals("湖畔专题", title(card));
		assertEquals(0xFFFFFFFF, ((TextView) card.findViewById(R.id.tv_title)).getCurrentTextColor());
		openList(open("alsavo://module?id=notices"));
		Spanned filled = (Spanned) ((TextView) row(0).findViewById(R.id.tv_title)).getText();
		assertEquals("停水通知", filled.toString());
		// The notice title's first four characters carry a background span in the configured fill
		// colour.
		assertEquals(0xFFF4511E, filled.getSpans(0, 4, BackgroundColorSpan.class)[0].getBackgroundColor());
		// This changes the shared config in place, and row(0) rebinds a new row. With the fill
		// alpha at 0, the title text gains a space on each side, unlike the filled title above.
		DDUIApplication.getModule("notices").listConfig.title.textFillColor.alpha = 0;
		assertEquals(" 停水通知 ", title(row(0)));
	}
}
