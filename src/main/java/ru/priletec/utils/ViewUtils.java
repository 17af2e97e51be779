/*
 * Small view helpers. They show toasts in the popup_toast_text layout, build a transparent,
 * non-cancelable, undimmed dialog for blocking the screen, and switch an AssetFontTextView between
 * bold and normal with a fallback for old Android versions.
 */
package ru.priletec.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import ru.priletec.OtpApplication;
import ru.priletec.R;
import ru.priletec.ui.widgets.AssetFontTextView;

public class ViewUtils {
	
	public static void toast(Context context, int resId, int duration) {
		toast(context, context.getString(resId), duration);
	}
	
	public static void toast(Context context, String text, int duration) {
		Toast t = new Toast(context);
		// The root of the inflated layout must be a TextView, or this cast throws
		// ClassCastException.
		TextView tv = (TextView) ContextUtils.getView(context, R.layout.popup_toast_text);
		tv.setText(text);
		t.setDuration(duration);
		t.setView(tv);
		t.show();
	}
	
	public static Dialog createScreenBlocker(Context context) {
		// No content view is set, and the back key does not close the dialog, so the caller must
		// dismiss it.
		return new Dialog(context) {
			@Override
			protected void onCreate(Bundle savedInstanceState) {
				super.onCreate(savedInstanceState);
				getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				getWindow().requestFeature(Window.FEATURE_NO_TITLE);				
				getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
				setCancelable(false);
			}
		};
	}

	public static void setTextViewBoldCompat(final AssetFontTextView textView, int fontID) {
		// On API 15 and below the asset font is not applied, and only the default typeface is made
		// bold. Newer versions load the font named by the fontID string and then apply the style
		// on top of it.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			textView.setTypeface(null, Typeface.BOLD);
		} else {
			textView.setFont(OtpApplication.getApplication().getString(fontID));
			// Passing the current typeface keeps the asset font set just above while requesting
			// bold. If that font has no bold face, the platform may synthesize one.
			textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
		}
	}

	/**
	 * Same version split as setTextViewBoldCompat, applying the normal style.
	 */
	public static void setTextViewNormalCompat(final AssetFontTextView textView, int fontID) {
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
			textView.setTypeface(null, Typeface.NORMAL);
		} else {
			textView.setFont(OtpApplication.getApplication().getString(fontID));
			textView.setTypeface(textView.getTypeface(), Typeface.NORMAL);
		}
	}
}
