/*
 * Tests the photo set detail screen opened from a content address against StubServer, which keeps
 * favourites and likes per content id in memory. tap clicks a view and waits for its toast. state
 * fetches the content's JSON again, so each toggle is checked on the server as well as on the
 * icon. ServerTestBase clears the member before each test, so tests that need a sign-in call
 * DDMemberManager.setMember before opening the screen. Switched-off actions, failed requests,
 * sharing, comments and DDZanUtils' callback answers are covered too.
 */
package com.alsavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.commons.v2.bean.DDMemberBean;
import com.alsavo.ui.R;
import com.alsavo.ui.utils.DDZanUtils;
import com.alsavo.user.DDMemberManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoSetTest extends ServerTestBase {
	private Activity screen;

	private void openPhotos(String id) {
		screen = open("alsavo://content?id=" + id);
		// A filled count label marks the content as loaded.
		waitFor(() -> text(R.id.tv_count).length() > 0);
	}

	private String text(int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Taps the view and waits for the toast. */
	private String tap(int id) {
		// Resetting first means the wait below only passes on this tap's toast.
		ShadowToast.reset();
		screen.findViewById(id).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	private int icon(int id) {
		// This returns the resource the icon's drawable was built from.
		return shadowOf(((ImageView) screen.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	private String state() throws Exception {
		// The server adds the current is_favor and is_like flags to every content answer, so this
		// shows the state kept there.
		return fetch(server.getBaseUrl() + "/content?id=photo1");
	}

	@Test
	public void opensWithTitleDescriptionAndCount() {
		openPhotos("photo1");
		assertEquals("西湖四季", text(R.id.tv_title));
		assertEquals("春天的苏堤", text(R.id.tv_describe));
		assertEquals("1/3", text(R.id.tv_count));
	}

	@Test
	public void collectNeedsSignInThenTogglesOnTheServer() throws Exception {
		openPhotos("photo1");
		// Collecting is refused while no member is set.
		assertEquals("请先登录", tap(R.id.iv_collect));
		DDMemberManager.setMember(new DDMemberBean());
		// The screen is opened again so the collect tap runs on a screen built with a member
		// present.
		openPhotos("photo1");
		assertEquals("收藏成功", tap(R.id.iv_collect));
		// A collected set shows the hascollect icon and the server's flag turns true. The next tap
		// reverses both, back to collect_selector.
		assertEquals(R.drawable.dd_tuji_hascollect_2x, icon(R.id.iv_collect));
		assertTrue(state().contains("\"is_favor\":true"));
		assertEquals("已取消收藏", tap(R.id.iv_collect));
		assertEquals(R.drawable.collect_selector, icon(R.id.iv_collect));
		assertTrue(state().contains("\"is_favor\":false"));
	}

	@Test
	public void likeTogglesWithoutSignIn() throws Exception {
		openPhotos("photo1");
		// Liking needs no member, since the member is still null here.
		assertEquals("点赞成功", tap(R.id.iv_favor));
		assertEquals(R.drawable.dd_tuji_haslike_2x, icon(R.id.iv_favor));
		assertTrue(state().contains("\"is_like\":true"));
		assertEquals("已取消点赞", tap(R.id.iv_favor));
		assertTrue(state().contains("\"is_like\":false"));
	}

	@Test
	public void switchedOffActionsSaySo() {
		DDMemberManager.setMember(new DDMemberBean());
		// photo2 has both actions switched off, so each tap answers with its own toast even when
		// signed in.
		openPhotos("photo2");
		assertEquals("收藏功能已关闭", tap(R.id.iv_collect));
		assertEquals("点赞功能已关闭", tap(R.id.iv_favor));
	}

	@Test
	public void failedRequestsKeepTheIconsState() {
		DDMemberManager.setMember(new DDMemberBean());
		openPhotos("photo1");
		// Both actions are turned on first, so after the server stops the taps try to cancel and
		// fail.
		tap(R.id.iv_collect);
		tap(R.id.iv_favor);
		server.stop();
		assertEquals("取消收藏失败", tap(R.id.iv_collect));
		// A failed cancel leaves the icon in its previous state.
		assertEquals(R.drawable.dd_tuji_hascollect_2x, icon(R.id.iv_collect));
		assertEquals("取消点赞失败", tap(R.id.iv_favor));
		assertEquals(R.drawable.dd_tuji_haslike_2x, icon(R.id.iv_favor));
	}

	@Test
	public void shareAndComment() throws Exception {
		openPhotos("photo1");
		// Sharing starts a chooser wrapping a send intent whose text is the title, a space, then
		// the content's address.
		screen.findViewById(R.id.iv_share).performClick();
		Intent chooser = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("西湖四季 alsavo://content?id=photo1", send.getStringExtra(Intent.EXTRA_TEXT));
		// Comments open as a view intent on a server page, and fetching it shows each comment as
		// user, colon, text.
		screen.findViewById(R.id.tv_comment).performClick();
		Intent page = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertTrue(fetch(page.getDataString()).contains("小王: 拍得真美"));
	}

	@Test
	public void zanAnswersTheWebCallback() {
		List<String> answers = new ArrayList<>();
		// answers::add collects every JSON answer, so the list's size counts the callbacks.
		DDZanUtils.gotoZan(RuntimeEnvironment.getApplication(), "photo1", "false", answers::add, null);
		waitFor(() -> answers.size() == 1);
		// A successful like answers code 0 with is_like true and an empty avatar.
		assertEquals("{\"code\":0,\"msg\":\"点赞成功\",\"data\":{\"is_like\":true,\"avatar\":\"\"}}", answers.get(0));
		server.stop();
		// With the server down the same call answers code 14 with is_like false.
		DDZanUtils.gotoZan(RuntimeEnvironment.getApplication(), "photo1", "false", answers::add, null);
		waitFor(() -> answers.size() == 2);
		assertEquals("{\"code\":14,\"msg\":\"点赞失败\",\"data\":{\"is_like\":false,\"avatar\":\"\"}}", answers.get(1));
	}
}
