package com.alsavo.http.v2;

import android.os.Handler;
import android.os.Looper;

import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.utils.DDJsonUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Talks JSON over HTTP to the app's server: requests run off the main thread, answers come back on
 * it.
 */
public class DDHttp {
	/** The server's address, a setting of app.json. */
	public static String baseUrl;
	private static final ExecutorService POOL = Executors.newCachedThreadPool();

	public static <T> void request(final String method, final String path, final Type type, final ObjectRCB<T> callBack) {
		POOL.execute(new Runnable() {
			@Override
			public void run() {
				int code;
				T result = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl + path).openConnection();
					conn.setRequestMethod(method);
					code = conn.getResponseCode();
					if (code == 200) {
						result = DDJsonUtils.GSON.fromJson(new String(read(conn.getInputStream()), "UTF-8"), type);
					}
				} catch (IOException e) {
					code = NetCode.NO_CONNECTION;
				}
				final int status = code;
				final T answer = result;
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						if (status == 200) {
							callBack.onSuccess(answer);
						} else {
							callBack.onError(new NetCode(status));
						}
					}
				});
			}
		});
	}

	public static byte[] read(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toByteArray();
		} finally {
			in.close();
		}
	}

	public static String encode(Object value) {
		try {
			return URLEncoder.encode(value == null ? "" : String.valueOf(value), "UTF-8");
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
}
