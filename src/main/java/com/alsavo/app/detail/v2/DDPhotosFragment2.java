/*
 * Shows a content item's photos in a swipeable full-screen gallery. Below the gallery sit a title,
 * a caption for each photo and an "n/total" counter, along with collect, like, share and comment
 * buttons. Once contentBean is available, adapterData fills the gallery, wires its page-change,
 * long-press and show/hide listeners, and picks the button icons from the stored flags. Paging
 * calls setDescribe to refresh the text, and tapping hides or shows the action bar and text panel
 * together, tracked by extendsLayoutIsShow. A long press offers saving the image from the image
 * cache or copying its URL.
 */
package com.alsavo.app.detail.v2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsavo.app.detail.v2.view.ImgGalleryView;
import com.alsavo.commons.v2.bean.DDMemberBean;
import com.alsavo.commons.v2.bean.DDPhotoBean;
import com.alsavo.ui.R;
import com.alsavo.ui.container.DDContainerDetailBase;
import com.alsavo.ui.context.DDUIApplication;
import com.alsavo.ui.dialog.DDAlert;
import com.alsavo.ui.dialog.DDAlertMenuItem;
import com.alsavo.ui.dialog.DDToast;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.ui.utils.DDShareUtils;
import com.alsavo.ui.utils.DDUri;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;
import com.alsavo.user.DDMemberManager;
import com.alsavo.utils.DDFileUtils;
import com.alsavo.utils.DDStorageUtils;
import com.alsavo.utils.DDStringUtils;
import com.alsavo.utils.DDUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DDPhotosFragment2 extends DDContainerDetailBase implements View.OnClickListener {
	@InjectByName
	private View text_layout;
	@InjectByName
	private TextView tv_title, tv_describe, tv_count, tv_comment;
	@InjectByName
	private ImageView iv_collect, iv_favor, iv_share;
	@InjectByName
	private ImgGalleryView v_img_gallery;
	/**
	 * Set from contentBean in adapterData; every index into it assumes that call found a non-empty
	 * list.
	 */
	List<DDPhotoBean> photos;
	SparseArray<File> files;// 下载的文件
	private DDMemberBean currentUser;
	// 标题栏的出现的动画
	private Animation anim_top_in, anim_top_out;
	// 底部栏出现的动画
	private Animation anim_bottom_in, anim_bottom_out;
	// 点击图片的状态，代表扩展按钮是否当前状态出现
	private boolean extendsLayoutIsShow = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The member is read once here and never refreshed in this class, so a login made while
		// the fragment is open is not seen by the collect button or the icon choice.
		currentUser = DDMemberManager.getMember();
	}

	@Override
	protected View getContentView(LayoutInflater inflater) {
		// Loaded before the view is built because the show/hide listener registered in adapterData
		// plays them on the action bar and text panel.
		anim_top_in = AnimationUtils.loadAnimation(mContext, R.anim.slide_top_in);
		anim_top_out = AnimationUtils.loadAnimation(mContext, R.anim.slide_top_out);
		anim_bottom_in = AnimationUtils.loadAnimation(mContext, R.anim.slide_bottom_in);
		anim_bottom_out = AnimationUtils.loadAnimation(mContext, R.anim.slide_bottom_out);

		View viewRoot = DDUIApplication.getView(mContext, R.layout.dd_content_photos_2);
		// Fills the @InjectByName fields from viewRoot, so it has to run before any of those
		// fields is touched.
		Injection.init(this, viewRoot);
		loadComponentData();
		return viewRoot;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		actionBar.setBackgroundColor(Color.BLACK);
	}

	@Override
	protected boolean isBelowActionBar() {
		return false;
	}

	@Override
	public void onClick(View v) {
		// 评论
		if (v.equals(tv_comment)) {
			goToCommentList();
		}
		// 收藏
		if (v.equals(iv_collect)) {
			if (contentBean == null) {
				return;
			}

			if (!contentBean.favorEnable()) {
				DDToast.showToast(mContext, "收藏功能已关闭");
				return;
			}

			// Collecting needs a logged-in member; liking below does not check currentUser.
			if (currentUser != null) {
				// The cancel flag carries the current state, so the request reverses it: with
				// isFavor() true the URI has cancel=true, and onSuccess then clears the flag and
				// shows the empty icon.
				Uri uri = Uri.parse("alsavo://favor?cancel=" + contentBean.isFavor() + "&c=1&contentId=" + contentBean.id);
				DDUri.open(mContext, uri, new DDUri.UriCallBack() {
					@Override
					public void onSuccess(Object o) {
						if (contentBean.isFavor()) {
							contentBean.setIsFavor(false);
							iv_collect.setImageResource(R.drawable.collect_selector);
						} else {
							contentBean.setIsFavor(true);
							iv_collect.setImageResource(R.drawable.dd_tuji_hascollect_2x);
						}
					}

					@Override
					public void onFail(Object o) {
						// A failed request leaves contentBean's flag unchanged, and the icon shows it.
						iv_collect.setImageResource(contentBean.isFavor() ? R.drawable.dd_tuji_hascollect_2x : R.drawable.collect_selector);
					}

					@Override
					public void onCache(Object o) {

					}
				});
			} else {
				DDToast.showToast(mContext, "请先登录");
			}
		}
		// 点赞
		if (v.equals(iv_favor)) {
			if (contentBean == null) {
				return;
			}

			if (!contentBean.likeEnable()) {
				DDToast.showToast(mContext, "点赞功能已关闭");
				return;
			}

			// Same pattern as collecting: with isLike() false the URI has cancel=false, and
			// success sets the flag and shows the filled like icon.
			Uri uri = Uri.parse("alsavo://zan?cancel=" + contentBean.isLike() + "&c=1&contentId=" + contentBean.id);
			DDUri.open(mContext, uri, new DDUri.UriCallBack() {
				@Override
				public void onSuccess(Object o) {
					if (contentBean.isLike()) {
						contentBean.setIsLike(false);
						iv_favor.setImageResource(R.drawable.like_selector);
					} else {
						contentBean.setIsLike(true);
						iv_favor.setImageResource(R.drawable.dd_tuji_haslike_2x);
					}
				}

				@Override
				public void onFail(Object o) {
					iv_favor.setImageResource(contentBean.isLike() ? R.drawable.dd_tuji_haslike_2x : R.drawable.like_selector);
				}

				@Override
				public void onCache(Object o) {

				}
			});
		}
		// 分享
		if (v.equals(iv_share)) {
			// Passes contentBean without the null check the other two buttons make.
			DDShareUtils.setShareContent(contentBean);
			DDShareUtils.showShareDialog(mContext);
		}
	}

	/**
	 * 设置图片信息
	 * 
	 * @param position
	 */
	private void setDescribe(int position) {
		// position is zero-based and must lie within photos; the counter adds one, so position 2
		// in a five-photo list shows "3/5".
		DDPhotoBean photoBean = photos.get(position);
		tv_title.setText(DDStringUtils.getFirstNotEmpty(contentBean.getTitle()));
		tv_count.setText(((position + 1) + "/" + photos.size()));
		tv_describe.setText(DDStringUtils.getFirstNotEmpty(photoBean.brief));
	}

	@Override
	protected void adapterData(boolean isLocalData) {
		if (contentBean != null) {
			photos = contentBean.getPhotos();
		} else {
			return;
		}
		// With no photos the method returns before the listeners and the icon code below, so the
		// buttons stay inert and keep their layout images.
		if (photos == null || photos.size() == 0) {
			return;
		} else {
			files = new SparseArray<File>();
			// 去掉actionbar和下面的信息的高度
			v_img_gallery.setViewPagerHeight(DDScreenUtils.HEIGHT - actionBar.getHeight() - text_layout.getHeight(), actionBar.getHeight());
			v_img_gallery.setPhotoList(photos);
			v_img_gallery.setOnItemChangeListener(new OnItemChangeListener());
			v_img_gallery.setOnItemLongClickListener(new PicClickListener());
			v_img_gallery.setOnExtendsStateListener(new OnExtendsStateListener());
			tv_comment.setOnClickListener(this);
			iv_collect.setOnClickListener(this);
			iv_favor.setOnClickListener(this);
			iv_share.setOnClickListener(this);
			// The change listener covers later pages; the initial photo's text is set directly
			// here.
			setDescribe(0);// 第一次将描述与第一张像对应起来
		}
		// The filled icon appears only when the feature is enabled, a member is logged in and the
		// flag is set; every other combination gets the plain selector. The like icon below
		// follows the same rule.
		if (contentBean != null && contentBean.favorEnable()) {
			if (currentUser != null) {
				if (contentBean.isFavor()) {
					iv_collect.setImageResource(R.drawable.dd_tuji_hascollect_2x);
				} else {
					iv_collect.setImageResource(R.drawable.collect_selector);
				}

			} else {
				iv_collect.setImageResource(R.drawable.collect_selector);
			}
		} else {
			iv_collect.setImageResource(R.drawable.collect_selector);
		}
		if (contentBean != null && contentBean.likeEnable()) {
			if (currentUser != null) {
				if (contentBean.isLike()) {
					iv_favor.setImageResource(R.drawable.dd_tuji_haslike_2x);
				} else {
					iv_favor.setImageResource(R.drawable.like_selector);
				}

			} else {
				iv_favor.setImageResource(R.drawable.like_selector);
			}
		} else {
			iv_favor.setImageResource(R.drawable.like_selector);
		}

	}

	/**
	 * 图片下载
	 * 
	 * @param picUrl
	 */
	public void downloadCurrentPic(String picUrl, String extensionName) {
		// 创建图片文件
		File file = DDStorageUtils.getPicSaveFile(true, DDUtil.md5(picUrl) + "." + extensionName);
		// A null file is reported as no storage card.
		if (file == null) {
			DDToast.showToast(mActivity, "未检测到存储卡");
		} else {
			// 如果文件存在且为空，则将缓存文件复制到图片的文件中
			if (file.exists() && file.length() <= 0) {
				// The copy runs only for a file that already exists with zero length: it is
				// deleted, recreated and filled from the cache entry, which is named by the URL's
				// MD5 without an extension. Any other case, including a file that does not exist,
				// only shows the "文件已复制" toast.
				try {
					// 如果文件大小为0
					if (file.length() == 0) {
						// 删除
						file.delete();
					}
					file.createNewFile();
					// 拼装出缓存文件的地址
					String fileCachePath = DDStorageUtils.getImgCachePath(mActivity) + "/" + DDUtil.md5(picUrl);
					File cacheFile = new File(fileCachePath);
					DDFileUtils.copyFile(cacheFile, file);
					DDToast.showToast(mActivity, "图片已保存到" + file.getAbsolutePath());
				} catch (Exception e) {
					// Any exception from creating or copying is caught and reported with a generic
					// toast.
					DDToast.showToast(mActivity, "存储器异常");
				}
			} else {
				DDToast.showToast(mActivity, "文件已复制");
			}
		}
	}

	private class PicClickListener implements ImgGalleryView.OnItemLongClickListener {

		@Override
		public void onLongClick(View v, final String extensionName, final String picUrl) {
			List<DDAlertMenuItem> items = new ArrayList<DDAlertMenuItem>(2);
			items.add(new DDAlertMenuItem("下载图片"));
			items.add(new DDAlertMenuItem("复制图片地址"));
			DDAlert.showListMenu(mContext, items, new DDAlert.OnAlertMenuSelect() {

				@SuppressLint("NewApi")
				@Override
				public void onClickMenu(Dialog dialog, int whichButton, String btnText) {
					// 取消弹出
					dialog.dismiss();
					// Choices are matched by their label text, so these strings must stay
					// identical to the ones added to the menu above.
					if (btnText.equals("下载图片")) {// 图片下载的逻辑判断
						downloadCurrentPic(picUrl, extensionName);
					} else if (btnText.equals("复制图片地址")) {
						try {
							ClipboardManager cmb = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
							// The clip has a null label; only the URL text goes to the clipboard.
							cmb.setPrimaryClip(ClipData.newPlainText(null, picUrl));
							DDToast.showToast(mActivity, "图片地址已复制");
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}

				@Override
				public void onCancel(Dialog dialog) {
					dialog.dismiss();
				}
			});
		}

	}

	private class OnItemChangeListener implements ImgGalleryView.OnItemChangeListener {

		@Override
		public void onItemChange(int position) {
			setDescribe(position);
		}

	}

	private class OnExtendsStateListener implements ImgGalleryView.OnExtendsStateListener {

		@Override
		public void onExtendHide() {
			// INVISIBLE keeps both views' space in the layout, so the gallery does not shift when
			// they hide.
			actionBar.setVisibility(View.INVISIBLE);
			text_layout.setVisibility(View.INVISIBLE);

			actionBar.startAnimation(anim_top_out);

			text_layout.startAnimation(anim_bottom_out);

			// Hide flips the flag without checking it, while show acts only when the flag is false
			// and then flips it back.
			extendsLayoutIsShow = !extendsLayoutIsShow;
		}

		@Override
		public void onExtendShow() {
			if (!extendsLayoutIsShow) {
				actionBar.setVisibility(View.VISIBLE);
				text_layout.setVisibility(View.VISIBLE);

				actionBar.startAnimation(anim_top_in);

				text_layout.startAnimation(anim_bottom_in);

				extendsLayoutIsShow = !extendsLayoutIsShow;
			}
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the gallery's image resources after the base teardown.
		v_img_gallery.recycleRes();
	}
}
