/*
 * Application start-up: stores the screen size for DDScreenUtils, reads assets/app.json with Gson
 * into the static settings, and points DDHttp at its api address. The module lookups below read
 * those settings, so they depend on onCreate having run.
 */
package com.alsavo.ui.context;

import android.app.Application;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;

import com.alsavo.commons.config.DDModule;
import com.alsavo.http.v2.DDHttp;
import com.alsavo.ui.utils.DDScreenUtils;
import com.alsavo.utils.DDJsonUtils;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * The app: at start it reads the screen size and the settings in assets/app.json.
 */
public class DDUIApplication extends Application {
	private static Settings settings;

	@Override
	public void onCreate() {
		super.onCreate();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		DDScreenUtils.WIDTH = dm.widthPixels;
		DDScreenUtils.HEIGHT = dm.heightPixels;
		try (InputStreamReader in = new InputStreamReader(getAssets().open("app.json"), "UTF-8")) {
			settings = DDJsonUtils.GSON.fromJson(in, Settings.class);
		} catch (IOException e) {
			// Without a readable app.json the app stops at start.
			throw new RuntimeException(e);
		}
		DDHttp.baseUrl = settings.api;
	}

	public static View getView(Context context, int layout) {
		// With no parent, the layout root's own layout parameters are not applied.
		return LayoutInflater.from(context).inflate(layout, null);
	}

	public static List<DDModule> getModules() {
		return settings.modules;
	}

	public static DDModule getModule(String id) {
		// Linear scan returning the first module whose id matches; no match gives null.
		for (DDModule m : settings.modules) {
			if (m.id.equals(id)) {
				return m;
			}
		}
		return null;
	}

	private static class Settings {
		String api;
		List<DDModule> modules;
	}
}
