package com.garlevel.typeface;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * 字体缓存：assets/fonts下的字体只加载一次，加载不到用默认字体。
 */
public class TypefaceFactory {

	private static final Map<String, Typeface> TYPEFACES = new HashMap<String, Typeface>();

	public static synchronized Typeface getTypeface(Context context, String name) {
		Typeface typeface = TYPEFACES.get(name);
		if (typeface == null) {
			try {
				typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + name);
			} catch (Exception e) {
				typeface = Typeface.DEFAULT;
			}
			TYPEFACES.put(name, typeface);
		}
		return typeface;
	}
}
