package ru.priletec.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import ru.priletec.utils.FontsManager;

/**
 * TextView whose typeface can be set from a font file in the assets.
 */
public class AssetFontTextView extends TextView {

    public AssetFontTextView(Context context) {
        super(context);
    }

    /**
     * Used when inflated from XML. The attributes go to TextView only, so no asset font is applied
     * until setFont is called in code.
     */
    public AssetFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssetFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param assetPath the font's path in the assets; an unknown font keeps the current typeface
     */
    public void setFont(String assetPath) {
        android.graphics.Typeface font = FontsManager.instance().getFont(getContext(), assetPath);
        if (font != null) {
            setTypeface(font);
        }
    }
}
