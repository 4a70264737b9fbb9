package com.alsavo.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class DDStorageUtils {

	/**
	 * A file in the shared pictures folder, created when asked; null without mounted storage or
	 * when it cannot be created.
	 */
	public static File getPicSaveFile(boolean create, String name) {
		if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			return null;
		}
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File file = new File(dir, name);
		// An existing file is returned as it is, not emptied.
		if (create && !file.exists()) {
			try {
				dir.mkdirs();
				file.createNewFile();
			} catch (IOException e) {
				return null;
			}
		}
		return file;
	}

	/** The folder where DDImageLoader keeps each downloaded image under md5(url). */
	public static String getImgCachePath(Context context) {
		// Inside the app's own cache, which the system may clear.
		File dir = new File(context.getCacheDir(), "img");
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
