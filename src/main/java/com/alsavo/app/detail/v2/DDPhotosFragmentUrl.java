/*
 * Shows a plain list of image URLs in the same gallery view, opening at a given index, and hides
 * or shows only the black action bar on tap. The URL array and start index come from the fragment
 * arguments "data_url" and "data_position"; with a null or empty array the gallery gets no list.
 */
package com.alsavo.app.detail.v2;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.alsavo.app.detail.v2.view.ImgGalleryView;
import com.alsavo.ui.R;
import com.alsavo.ui.activity.DDBaseFragment;
import com.alsavo.ui.utils.InjectByName;
import com.alsavo.ui.utils.Injection;

import java.util.Arrays;
import java.util.List;

public class DDPhotosFragmentUrl extends DDBaseFragment {
	@InjectByName
	ImgGalleryView v_img_gallery;

	// 标题栏的出现的动画
	private Animation anim_top_in, anim_top_out;
	// 底部栏出现的动画
	private Animation anim_bottom_in, anim_bottom_out;
	// 点击图片的状态，代表扩展按钮是否当前状态出现
	private boolean extendsLayoutIsShow = true;

	@Override
	protected View getContentView(LayoutInflater inflater) {
		View viewRoot = inflater.inflate(R.layout.dd_content_photos_url, null);

		anim_top_in = AnimationUtils.loadAnimation(mContext, R.anim.slide_top_in);
		anim_top_out = AnimationUtils.loadAnimation(mContext, R.anim.slide_top_out);

		Injection.init(this, viewRoot);
		v_img_gallery.setOnExtendsStateListener(new OnExtendsStateListener());

		// getArguments() must be non-null here, so the fragment has to be created with an
		// arguments bundle.
		String[] urls = getArguments().getStringArray("data_url");
		// The gallery opens at the starting position.
		int position = getArguments().getInt("data_position");
		// A missing data_position reads as 0, the first image, and the index is applied only after
		// the list is set.
		if (urls != null && urls.length > 0) {
			List<String> list = Arrays.asList(urls);
			setUrlList(list);
			v_img_gallery.setCurrentItem(position);
		}
		return viewRoot;
	}

	@Override
	protected boolean isBelowActionBar() {
		return false;
	}

	@Override
	protected void initActionBar() {
		super.initActionBar();
		this.actionBar.setActionView(getActionView(R.drawable.navbar_back_selector));
		actionBar.setBackgroundColor(Color.BLACK);
	}

	public void setUrlList(List<String> urlList) {
		v_img_gallery.setUrlList(urlList);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		v_img_gallery.recycleRes();
	}

	private class OnExtendsStateListener implements ImgGalleryView.OnExtendsStateListener {

		@Override
		public void onExtendHide() {
			actionBar.setVisibility(View.INVISIBLE);

			actionBar.startAnimation(anim_top_out);

			// Hide always flips the flag, while show acts only when the flag is false.
			extendsLayoutIsShow = !extendsLayoutIsShow;
		}

		@Override
		public void onExtendShow() {
			if (!extendsLayoutIsShow) {
				actionBar.setVisibility(View.VISIBLE);

				actionBar.startAnimation(anim_top_in);

				extendsLayoutIsShow = !extendsLayoutIsShow;
			}
		}

	};
}
