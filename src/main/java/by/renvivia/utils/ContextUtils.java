/*
 * Inflates a layout resource into a new View through the context's LayoutInflater system service.
 */
package by.renvivia.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public class ContextUtils {
    public static View getView(Context context, int layoutResID) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);

        // With a null root, the layout's root LayoutParams are not generated and the view is not
        // attached.
        return inflater.inflate(layoutResID, null);
    }
}
