package com.alsavo.app.detail.v2.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alsavo.commons.v2.bean.DDPhotoBean;
import com.alsavo.image.DDImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * A ViewPager of pictures. Reports the page shown, a long press on a picture, and taps: the first
 * hides the screen's bars, the next shows them.
 */
public class ImgGalleryView extends FrameLayout {
	private ViewPager pager;
	private List<String> urls = new ArrayList<String>();
	private OnItemChangeListener onItemChangeListener;
	private OnItemLongClickListener onItemLongClickListener;
	private OnExtendsStateListener onExtendsStateListener;
	private boolean extendShown = true;

	public interface OnItemChangeListener {
		void onItemChange(int position);
	}

	public interface OnItemLongClickListener {
		void onLongClick(View v, String extensionName, String picUrl);
	}

	public interface OnExtendsStateListener {
		void onExtendHide();

		void onExtendShow();
	}

	public ImgGalleryView(Context context, AttributeSet attrs) {
		super(context, attrs);
		pager = new ViewPager(context);
		addView(pager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				if (onItemChangeListener != null) {
					onItemChangeListener.onItemChange(position);
				}
			}
		});
	}

	/** The pager's height, and its distance from the top. */
	public void setViewPagerHeight(int height, int top) {
		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height > 0 ? height : LayoutParams.MATCH_PARENT);
		lp.topMargin = top;
		pager.setLayoutParams(lp);
	}

	public void setPhotoList(List<DDPhotoBean> photos) {
		List<String> list = new ArrayList<String>();
		for (DDPhotoBean photo : photos) {
			list.add(photo.pic == null ? "" : photo.pic.getImageUrl(getWidth(), getHeight()));
		}
		setUrlList(list);
	}

	public void setUrlList(List<String> urlList) {
		urls = new ArrayList<String>(urlList);
		pager.setAdapter(new GalleryAdapter());
	}

	public void setCurrentItem(int position) {
		pager.setCurrentItem(position, false);
	}

	/** Lets go of the pictures shown. */
	public void recycleRes() {
		for (int i = 0; i < pager.getChildCount(); i++) {
			((ImageView) pager.getChildAt(i)).setImageDrawable(null);
		}
	}

	public void setOnItemChangeListener(OnItemChangeListener listener) {
		onItemChangeListener = listener;
	}

	public void setOnItemLongClickListener(OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	public void setOnExtendsStateListener(OnExtendsStateListener listener) {
		onExtendsStateListener = listener;
	}

	private class GalleryAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return urls.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			final String url = urls.get(position);
			ImageView view = new ImageView(getContext());
			view.setScaleType(ImageView.ScaleType.FIT_CENTER);
			DDImageLoader.loadImage(getContext(), url, view);
			view.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onExtendsStateListener != null) {
						if (extendShown) {
							onExtendsStateListener.onExtendHide();
						} else {
							onExtendsStateListener.onExtendShow();
						}
					}
					extendShown = !extendShown;
				}
			});
			view.setOnLongClickListener(new OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					if (onItemLongClickListener != null) {
						int dot = url.lastIndexOf('.');
						String ext = dot > url.lastIndexOf('/') ? url.substring(dot + 1) : "jpg";
						onItemLongClickListener.onLongClick(v, ext, url);
					}
					return true;
				}
			});
			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
