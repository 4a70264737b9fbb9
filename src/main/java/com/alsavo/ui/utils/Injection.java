package com.alsavo.ui.utils;

import android.view.View;

import java.lang.reflect.Field;

/**
 * Sets each @InjectByName field to the view whose id name equals the field name; a missing view
 * leaves the field null.
 */
public class Injection {

	/** Injects the fields declared by the target's own class. */
	public static void init(Object target, View root) {
		// Inherited fields are left untouched; use init2() when annotated fields sit in
		// superclasses, as those of DDComponentBase do.
		inject(target, target.getClass(), root);
	}

	/** Injects the fields of the target's class and of all its superclasses. */
	public static void init2(Object target, View root) {
		for (Class<?> c = target.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			inject(target, c, root);
		}
	}

	private static void inject(Object target, Class<?> c, View root) {
		String pkg = root.getContext().getPackageName();
		for (Field f : c.getDeclaredFields()) {
			if (!f.isAnnotationPresent(InjectByName.class)) {
				continue;
			}
			// Looks up the id by the field's name in the app's package; 0 means there is no such
			// id.
			int id = root.getResources().getIdentifier(f.getName(), "id", pkg);
			try {
				f.setAccessible(true);
				// The field is always overwritten, with null when the id is unknown or the view is
				// not under root.
				f.set(target, id == 0 ? null : root.findViewById(id));
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
	}
}
