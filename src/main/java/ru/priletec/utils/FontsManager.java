/*
 * Caches typefaces loaded from app assets, keyed by asset path, so each font file is read with
 * Typeface.createFromAsset once per manager. instance() hands out one shared, lazily created
 * manager, while the public constructor makes separate caches.
 */
package ru.priletec.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontsManager {

	private HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

	private static FontsManager instance;

	public FontsManager() {
		fonts = new HashMap<String, Typeface>();
	}
	
	public static FontsManager instance(){
		if(instance == null){
			instance = new FontsManager();
		}
		return instance;
	}

	public Typeface getFont(Context context, String typeFace) {
		Typeface font = null;
		try {
			// A null or empty path returns null without touching the cache. A failed load is
			// printed, returns null and stores nothing, so the next call tries again.
			if (typeFace != null && !typeFace.equals("")) {
				if (fonts.containsKey(typeFace)) {
					font = fonts.get(typeFace);
				} else {
					font = Typeface.createFromAsset(context.getAssets(), typeFace);
					fonts.put(typeFace, font);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return font;
	}
}
