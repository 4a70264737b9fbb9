package com.alsavo.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.alsavo.http.v2.DDHttp;
import com.alsavo.utils.DDStorageUtils;
import com.alsavo.utils.DDStringUtils;
import com.alsavo.utils.DDUtil;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads each picture once into the image cache folder, under md5(url), then shows the file.
 */
public class DDImageLoader {
	private static final ExecutorService POOL = Executors.newFixedThreadPool(2);

	private interface OnFile {
		void onFile(File file);
	}

	/** Rounds the picture's corners by radius pixels; 0 leaves it as it is. */
	public static Transformation<Bitmap> getCornerTransform(Context context, final int radius) {
		return new BitmapTransformation(context) {
			@Override
			protected Bitmap transform(BitmapPool pool, Bitmap src, int outWidth, int outHeight) {
				if (radius <= 0) {
					return src;
				}
				Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
				Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
				paint.setShader(new BitmapShader(src, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
				new Canvas(out).drawRoundRect(new RectF(0, 0, src.getWidth(), src.getHeight()), radius, radius, paint);
				return out;
			}

			@Override
			public String getId() {
				return "corner" + radius;
			}
		};
	}

	public static void loadImage(Context context, String url, ImageView view) {
		loadImage(context, url, view, null);
	}

	public static void loadImage(final Context context, String url, final ImageView view, final Transformation<Bitmap> transform) {
		fetch(context, url, new OnFile() {
			@Override
			public void onFile(File file) {
				DrawableRequestBuilder<File> request = Glide.with(context.getApplicationContext()).load(file);
				if (transform != null) {
					request.bitmapTransform(transform);
				}
				request.into(view);
			}
		});
	}

	/** Shows icon, and selectedIcon while the view is selected. */
	public static void loadImage(final Context context, String icon, final String selectedIcon, final ImageView view, final Transformation<Bitmap> transform) {
		if (DDStringUtils.isEmpty(selectedIcon)) {
			loadImage(context, icon, view, transform);
			return;
		}
		fetch(context, icon, new OnFile() {
			@Override
			public void onFile(final File iconFile) {
				fetch(context, selectedIcon, new OnFile() {
					@Override
					public void onFile(File selectedFile) {
						StateListDrawable d = new StateListDrawable();
						d.addState(new int[] { android.R.attr.state_selected }, new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(selectedFile.getPath())));
						d.addState(new int[] {}, new BitmapDrawable(context.getResources(), BitmapFactory.decodeFile(iconFile.getPath())));
						view.setImageDrawable(d);
					}
				});
			}
		});
	}

	/** Hands on the cached file of url on the main thread, downloading it first when needed. */
	private static void fetch(Context context, final String url, final OnFile onFile) {
		if (DDStringUtils.isEmpty(url)) {
			return;
		}
		final File file = new File(DDStorageUtils.getImgCachePath(context), DDUtil.md5(url));
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				if (!file.exists()) {
					File tmp = new File(file.getPath() + ".tmp");
					try (FileOutputStream out = new FileOutputStream(tmp)) {
						out.write(DDHttp.read(new URL(url).openStream()));
					} catch (IOException e) {
						tmp.delete();
						return;
					}
					tmp.renameTo(file);
				}
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						onFile.onFile(file);
					}
				});
			}
		});
	}
}
