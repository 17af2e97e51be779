/*
 * Loads Typeface objects from app assets by path and caches them in a map, so each path is read
 * once per manager. A lazily created shared instance serves callers until release() drops it and
 * the next instance() builds an empty one.
 */
package by.renvivia.utils;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontsManager {
    private static FontsManager instance;

    public static FontsManager instance() {
        if (instance == null){
            instance = new FontsManager();
        }
        return instance;
    }

    public static void release() {
        instance = null;
        System.gc();
    }

    private HashMap<String, Typeface> fonts;

    public FontsManager() {
        fonts = new HashMap<>();
    }

    public Typeface getFont(Context context, String fontName) {
        Typeface result = null;
        // Null or empty names return null without touching the cache.
        if (fontName == null || fontName.equals("")) {
            return result;
        }
        try {
            if (fonts.containsKey(fontName)){
                result = fonts.get(fontName);
            }
            else{
                result = Typeface.createFromAsset(context.getAssets(),fontName);
                fonts.put(fontName, result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
