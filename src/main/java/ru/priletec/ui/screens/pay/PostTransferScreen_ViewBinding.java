/*
 * Looks up the back, share and postTransfer2 views in the screen's view by id and assigns them to
 * the matching fields of the target. The parent binding handles the base-screen views first. Each
 * lookup is required and checked against the field's type, so a layout lacking one of these ids
 * fails when binding.
 */
package ru.priletec.ui.screens.pay;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import ru.priletec.R;
import ru.priletec.ui.screens.DemoScreen_ViewBinding;
import ru.priletec.ui.widgets.AssetFontTextView;

public class PostTransferScreen_ViewBinding extends DemoScreen_ViewBinding {
    private PostTransferScreen target;

    public PostTransferScreen_ViewBinding(PostTransferScreen target, View source) {
        super(target, source);

        this.target = target;

        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
        target.postTransfer2 = Utils.findRequiredViewAsType(source, R.id.postTransfer2, "field 'postTransfer2'", AssetFontTextView.class);
    }
}
