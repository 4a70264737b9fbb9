/*
 * Shows one list item as a cover picture with a title and a play icon, and plays the item's video
 * inline in a placeholder frame when the picture is tapped. The constructor inflates one of three
 * layouts and sizes the picture from the list config. setData then fills in the title, the play
 * icon and the cover for each bound item. A tap tries ori_url first, which DDXiuTanUtils resolves
 * into a list that may have several parts. It then tries m3u8, played as is, and otherwise passes
 * the tap on to the item root. Both play paths move the shared videoView into this item's
 * placeholder and record this position in DDSubContainerList.curPlayPosition.
 */
package com.alsavo.app.list;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.load.Transformation;
import com.alsavo.commons.bean.DDImage;
import com.alsavo.commons.bean.DDXiutanBean;
import com.alsavo.commons.config.DDComponentCfg;
import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.config.DDModule;
import com.alsavo.image.DDImageLoader;
import com.alsavo.ui.container.DDComponentBase;
import com.alsavo.ui.container.DDSubContainerList;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDXiuTanUtils;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.ui.utils.RSAUtils;
import com.alsavo.ui.widget.DDTextView;
import com.example.ddlistui_14.R;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.util.ArrayList;

public class ItemView14 extends DDComponentBase {
	private static final String TAG = ItemView14.class.getSimpleName();
	protected DDComponentCfg cmpCfg;
	@InjectByName
	private ImageView ic_play;
	@InjectByName
	private LinearLayout outer_root;
	/**
	 * Content width in pixels after outer margins and item padding. Together with picHeight it is
	 * set once in initViewStyle and reused by setData to request a cover of exactly that size.
	 */
	private int picWidth;
	private int picHeight;

	@InjectByName
	private FrameLayout placeholder_videoview;

	/**
	 * Indexed by mListConfig.getStyle(); a style outside 0..2 falls back to the first layout.
	 */
	private int[] layoutIds = new int[] {
			R.layout.item_14_1, R.layout.item_14_2, R.layout.item_14_3
	};

	public ItemView14(Context context, DDModule module, DDListConfig listConfig) {
		super(context, module, listConfig);
		initViewStyle();
	}

	@InjectByName
	private DDTextView tv_title;

	@Override
	protected void initViewStyle() {
		DDListConfig listConfig = mListConfig;
		// The layout is inflated only while holder is still null, so a holder set earlier is kept
		// and only the sizing below runs again.
		if (holder == null) {
			int layoutID = layoutIds[0];
			if (mListConfig.getStyle() >= 0 && mListConfig.getStyle() < layoutIds.length) {
				layoutID = layoutIds[mListConfig.getStyle()];
			}
			holder = DDUIApplication.getView(mContext, layoutID);
			// The annotated view fields such as tv_title and ic_play are read right after this, so
			// this call must come before initView and the sizing code.
			Injection.init2(this, holder);
		}

		initView();
		tv_title.init(listConfig.title);

		LinearLayout.LayoutParams picParams = (LinearLayout.LayoutParams) indexpic_layout.getLayoutParams();

		// Example: if getWidth() is 720 and the four to320 results are 20, 20, 15 and 15, picWidth
		// is 650; with whScale 0.5625, picHeight is (int) 365.625 = 365.
		picWidth = getWidth() - DDScreenUtils.to320(listConfig.marginLeft) - DDScreenUtils.to320(listConfig.marginRight)
				- DDScreenUtils.to320(listConfig.itemPaddingLeft) - DDScreenUtils.to320(listConfig.itemPaddingRight);
		picHeight = (int) (picWidth * listConfig.indexPic.whScale);
		picParams.height = picHeight;
		picParams.gravity = Gravity.CENTER;
		indexpic_layout.setLayoutParams(picParams);

		ViewGroup.LayoutParams indexPic = iv_indexpic.getLayoutParams();
		indexPic.height = picHeight;

		iv_indexpic.setLayoutParams(indexPic);
		indexpic_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Nothing happens until both the placeholder and the shared player view exist.
				if (placeholder_videoview == null || videoView == null) return;
				String ori_url = mContentBean.getValue("ori_url");
				String m3u8 = mContentBean.getValue("m3u8");

				// A literal "null" string counts as missing, the same rule isVideoUrlNull uses to
				// decide on the play icon.
				if (!TextUtils.isEmpty(ori_url) && !"null".equals(ori_url)) {
					// A view can have only one parent, so the player is first taken out of
					// whichever item showed it last; removeAllViews also clears that parent's
					// other children.
					if (videoView.getParent() != null) {
						((ViewGroup) videoView.getParent()).removeAllViews();
					}
					placeholder_videoview.addView(videoView);
					parseVideoUrl(getTitle(), ori_url);
				} else if (!TextUtils.isEmpty(m3u8) && !"null".equals(m3u8)) {
					if (videoView.getParent() != null) {
						((ViewGroup) videoView.getParent()).removeAllViews();
					}
					placeholder_videoview.addView(videoView);
					playVideo(getTitle(), m3u8);
				} else {
					// 如果没有视频地址，就模拟用户单击item
					item_root.performClick();
				}
			}
		});

		// 添加角标
		initCornerViews(picWidth, picHeight, getWidth() - DDScreenUtils.to320(listConfig.marginLeft) - DDScreenUtils.to320(listConfig.marginRight), 0);

	}

	@Override
	public void setData(int position, Object data) {
		super.setData(position, data);
		// The play icon shows only when at least one of the two video addresses is usable.
		if (isVideoUrlNull()) {
			ic_play.setVisibility(View.GONE);
		} else {
			ic_play.setVisibility(View.VISIBLE);
		}

		tv_title.setValue(getTitle());

		DDImage image = getCover();

		// Cover corners are rounded by the top-left radius from indexPic, or not at all when
		// indexPic is absent; a null cover loads an empty address.
		Transformation<Bitmap> transform = DDImageLoader.getCornerTransform(mContext, mListConfig.indexPic != null ? DDScreenUtils.to320(mListConfig.indexPic.leftTopRadius)
				: 0);
		DDImageLoader.loadImage(mContext, image == null ? "" : image.getImageUrl(picWidth, picHeight), iv_indexpic, transform);
	}

	private boolean isVideoUrlNull() {
		String ori_url = mContentBean.getValue("ori_url");
		String m3u8 = mContentBean.getValue("m3u8");

		// True only when both ori_url and m3u8 are empty or the text "null"; for example, ori_url
		// "null" with a non-empty m3u8 gives false.
		if ((TextUtils.isEmpty(ori_url) || "null".equals(ori_url)) && (TextUtils.isEmpty(m3u8) || "null".equals(m3u8))) {
			return true;
		} else {
			return false;
		}
	}

	private boolean isChannel() {
		return mContentBean != null && mContentBean.getModel().equals("channel");
	}

	/**
	 * Asks DDXiuTanUtils to resolve the address into playable parts. A null result, an empty
	 * download list, onFail and onConnectFail all fall back to playVideo with the unresolved url.
	 */
	private void parseVideoUrl(final String title, final String url) {
		DDXiuTanUtils.parseVideoUrl(mContext, url, new DDXiuTanUtils.XiuTan() {
			@Override
			public void onSuccess(DDXiutanBean data) {
				if (data == null) {
					playVideo(title, url);
				} else {
					ArrayList<ArrayList<String>> urls = data.download;

					if (urls.size() > 0) {
						VDVideoListInfo infoList = new VDVideoListInfo();
						// 修团的url，可能为多个，依次添加进infolist，需要同时传title，标识视频的播放顺序
						int l = urls.size();
						for (int i = 0; i < l; i++) {
							ArrayList<String> singleUrl = urls.get(i);
							StringBuilder sb = new StringBuilder();
							int k = singleUrl.size();
							// Each inner list holds pieces of one address; each piece is passed
							// through RSAUtils.jieMiByPublicKey and joined in order, and a piece
							// that throws is skipped, so the joined address lacks it.
							for (int j = 0; j < k; j++) {
								try {
									sb.append(RSAUtils.jieMiByPublicKey(singleUrl.get(j)));
								} catch (Exception e) {
									e.printStackTrace();
								}
							}

							VDVideoInfo info = new VDVideoInfo();
							// Each part's title gets its index as a suffix, so the parts of "News"
							// become "News0", "News1" and so on, which keeps their order.
							info.mTitle = title + i;
							info.mPlayUrl = sb.toString(); // 数据地址

							if (isChannel()) {
								info.mIsLive = true;
							} else {
								info.mIsLive = false;
							}
							infoList.addVideoInfo(info);
						}
						// 取得VDVideoView的引用
						VDVideoView vv = videoView.findViewById(R.id.vv1);
						// Channel items play as live and hide their time labels, seek bar and list
						// button; other items show them again because the player view is reused
						// across items.
						if (isChannel()) {
							vv.findViewById(R.id.playerTime1).setVisibility(View.INVISIBLE);
							vv.findViewById(R.id.playerTime2).setVisibility(View.INVISIBLE);
							vv.findViewById(R.id.playerseek2).setVisibility(View.INVISIBLE);
							vv.findViewById(R.id.listButton1).setVisibility(View.GONE);
						} else {
							vv.findViewById(R.id.playerTime1).setVisibility(View.VISIBLE);
							vv.findViewById(R.id.playerTime2).setVisibility(View.VISIBLE);
							vv.findViewById(R.id.playerseek2).setVisibility(View.VISIBLE);
							vv.findViewById(R.id.listButton1).setVisibility(View.VISIBLE);
						}

						vv.findViewById(R.id.fullscreen1).setVisibility(View.VISIBLE);
						vv.open(mContext, infoList);
						vv.play(0);
						// This field is static and shared by all items, so the last item to start
						// playback overwrites it.
						DDSubContainerList.curPlayPosition = position;

					} else {
						playVideo(title, url);
					}
				}
			}

			@Override
			public void onFail() {
				playVideo(title, url);
			}

			@Override
			public void onConnectFail() {
				playVideo(title, url);
			}
		});

	}

	/**
	 * Plays one address as a one-entry list. Unlike the resolved path, it also switches timeText1,
	 * timeText2 and the horizontal seek bar on or off, and it shows both full-screen buttons.
	 */
	private void playVideo(String title, String url) {
		// 取得VDVideoView的引用
		VDVideoView vv = videoView.findViewById(R.id.vv1);

		// 创建播放列表VDVideoListInfo(有几个VDVideoInfo就表示有几个列表，列表可以任意的点击选择)
		VDVideoListInfo infoList = new VDVideoListInfo();

		// 创建VDVideoInfo，并设置对应属性
		VDVideoInfo info = new VDVideoInfo();
		info.mTitle = title; // 设置视频标题
		info.mPlayUrl = url; // 数据地址

		if (isChannel()) {
			info.mIsLive = true;
			vv.findViewById(R.id.playerTime1).setVisibility(View.INVISIBLE);
			vv.findViewById(R.id.playerTime2).setVisibility(View.INVISIBLE);

			vv.findViewById(R.id.timeText1).setVisibility(View.GONE);
			vv.findViewById(R.id.timeText2).setVisibility(View.GONE);
			vv.findViewById(R.id.playerseek2).setVisibility(View.INVISIBLE);
			vv.findViewById(R.id.playerseek_horizon).setVisibility(View.INVISIBLE);
			vv.findViewById(R.id.listButton1).setVisibility(View.GONE);

		} else {
			info.mIsLive = false;
			vv.findViewById(R.id.playerTime1).setVisibility(View.VISIBLE);
			vv.findViewById(R.id.playerTime2).setVisibility(View.VISIBLE);

			vv.findViewById(R.id.timeText1).setVisibility(View.VISIBLE);
			vv.findViewById(R.id.timeText2).setVisibility(View.VISIBLE);
			vv.findViewById(R.id.playerseek2).setVisibility(View.VISIBLE);
			vv.findViewById(R.id.playerseek_horizon).setVisibility(View.VISIBLE);
			vv.findViewById(R.id.listButton1).setVisibility(View.VISIBLE);
		}

		infoList.addVideoInfo(info); // 将列表依次添加进infoList
		vv.findViewById(R.id.fullscreen1).setVisibility(View.VISIBLE);
		vv.findViewById(R.id.fullscreen2).setVisibility(View.VISIBLE);
		vv.open(mContext, infoList); // 这里视频信息
		vv.play(0);
		DDSubContainerList.curPlayPosition = position;
	}
}
