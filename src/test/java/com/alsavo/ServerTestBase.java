package com.alsavo;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alsavo.http.v2.DDHttp;
import com.alsavo.stub.StubServer;
import com.alsavo.ui.activity.DDContainerActivity;
import com.alsavo.ui.utils.DDUri;
import com.alsavo.user.DDMemberManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.util.function.BooleanSupplier;

/** Starts the stand-in server for each test and points the app's server setting at it. */
public abstract class ServerTestBase {
	protected StubServer server;

	@Before
	public void startServer() throws Exception {
		// Port 0 lets the system pick a free port.
		server = new StubServer(0);
		// This is set before any screen is built, so every request goes to this server.
		DDHttp.baseUrl = server.getBaseUrl();
		// Sign-in is static, so each test starts signed out.
		DDMemberManager.setMember(null);
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the main looper until the condition holds, as answers arrive from the server. */
	protected static void waitFor(BooleanSupplier condition) {
		// Fails after 10 seconds. Between checks the main looper is drained and the thread sleeps
		// 20 ms, so server threads can answer.
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Lets pending answers arrive, for checks that nothing happens. */
	protected static void settle() {
		long end = System.currentTimeMillis() + 500;
		// Runs the looper for about 500 ms.
		waitFor(() -> System.currentTimeMillis() > end);
	}

	/** Opens an address as the app does and builds the screen it starts. */
	protected static Activity open(String address) {
		DDUri.open(RuntimeEnvironment.getApplication(), address);
		return start(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	protected static Activity start(Intent intent) {
		return Robolectric.buildActivity(DDContainerActivity.class, intent).setup().get();
	}

	/** A page of the stand-in server. */
	protected static String fetch(String url) throws Exception {
		try (InputStream in = new URL(url).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}

	/** The first view of the type in the tree. */
	protected static <T extends View> T find(View view, Class<T> type) {
		// Depth-first: the view itself, then each child's subtree in order. Null when none
		// matches.
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
