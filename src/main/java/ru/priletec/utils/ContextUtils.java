/*
 * Inflates a layout resource through the context's LayoutInflater with no parent, so the XML
 * layout params of the root are not applied until it is attached.
 */
package ru.priletec.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ContextUtils {

	public static View getView(Context context, int layoutId) {
		return ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layoutId, null);
	}
}
