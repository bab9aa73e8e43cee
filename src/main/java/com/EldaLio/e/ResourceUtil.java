/*
 * Resolves this app's view and layout resource ids from their names at run time, using the app's
 * own package name.
 */
package com.EldaLio.e;

import android.content.Context;

/**
 * Looks up the app's own resource ids by name.
 */
public class ResourceUtil {
	// 按名字取控件id
	public static int getId(Context context, String name) {
		// getIdentifier returns 0 when no resource of that type has the name.
		return context.getResources().getIdentifier(name, "id", context.getPackageName());
	}

	// 按名字取布局id
	public static int getLayoutId(Context context, String name) {
		return context.getResources().getIdentifier(name, "layout", context.getPackageName());
	}
}
