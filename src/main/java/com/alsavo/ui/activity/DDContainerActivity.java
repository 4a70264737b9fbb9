package com.alsavo.ui.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.alsavo.commons.config.DDModule;
import com.alsavo.ui.context.DDUIApplication;

/**
 * Shows one fragment: the class named in the intent, with the intent's extras as its arguments;
 * with none, the first module of the settings.
 */
public class DDContainerActivity extends Activity {
	/**
	 * Intent extra naming the fragment class to show; DDUri puts it after the arguments, so it
	 * replaces one the arguments carry.
	 */
	public static final String FRAGMENT = "fragment";
	public static final String MODULE_ID = "module_id";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getIntent().getExtras();
		if (args == null || args.getString(FRAGMENT) == null) {
			// With no fragment named, the first module of the settings is shown, so the settings
			// need at least one module.
			DDModule module = DDUIApplication.getModules().get(0);
			args = new Bundle();
			args.putString(FRAGMENT, module.fragment);
			args.putString(MODULE_ID, module.id);
		}
		// Only on a fresh start. After a restore the fragment manager brings the fragment back
		// itself, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(android.R.id.content, Fragment.instantiate(this, args.getString(FRAGMENT), args)).commit();
		}
	}
}
