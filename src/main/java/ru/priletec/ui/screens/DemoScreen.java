package ru.priletec.ui.screens;

import ru.priletec.R;
import ru.priletec.api.ApiService;
import ru.priletec.ui.dialog.DialogUtil;
import ru.priletec.ui.screens.activation.ActivationScreen;

/**
 * Screen that can be shown with the demo data; what demo mode forbids offers to log in instead.
 */
public abstract class DemoScreen extends Screen {

    /**
     * Only the confirm button has an action. Cancel just closes the dialog and demo mode stays on.
     */
    protected void showDemoLoginDialog() {
        DialogUtil.showYesNoDialog(getContext(), null, getContext().getString(R.string.demo_login_message),
                v -> onDemoLogin(), null,
                getContext().getString(R.string.demo_login), getContext().getString(R.string.cancel));
    }

    /**
     * Leaves demo mode and its data for the activation of a real number.
     */
    protected void onDemoLogin() {
        // The demo data is reset before activation opens. History is cleared after go, so back
        // cannot lead into the demo screens.
        ApiService.getInstance().resetAllData();
        getParent().go(new ActivationScreen());
        getParent().clearHistory();
    }
}
