/*
 * Binds the header row holder: the constructor finds the title TextView in the row view and stores
 * it in the holder, failing if it is missing or of the wrong type, and unbind clears the field.
 */
package ru.priletec.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ru.priletec.R;

public class CreditsTrafficLightAdapter$HeaderViewHolder_ViewBinding implements Unbinder {

    private CreditsTrafficLightAdapter.HeaderViewHolder target;

    public CreditsTrafficLightAdapter$HeaderViewHolder_ViewBinding(CreditsTrafficLightAdapter.HeaderViewHolder target, View view) {
        this.target = target;
        target.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
    }

    @Override
    public void unbind() {
        CreditsTrafficLightAdapter.HeaderViewHolder target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
    }
}
