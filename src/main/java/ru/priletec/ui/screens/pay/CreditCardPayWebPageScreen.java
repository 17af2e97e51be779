/*
 * Shows a card-payment page inside a WebView after a chain of three server calls. onShow binds the
 * views, starts a spinning progress bar, wires the back and cancel buttons, and sets up the
 * WebView. startWebPayment then requests a signature and uses it to request a payment id. It
 * requests a second signature for that id, and finally loads the purchase page built from the
 * second signature and the id. Any failure along the chain hides the progress bar and shows an
 * error dialog that leaves the screen when dismissed.
 */
package ru.priletec.ui.screens.pay;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import ru.priletec.R;
import ru.priletec.api.ApiService;
import ru.priletec.api.ErrorSubscriber;
import ru.priletec.models.CardPaymentParams;
import ru.priletec.models.response.PaymentUrlXmlResponse;
import ru.priletec.models.response.WrapperResponse;
import ru.priletec.ui.screens.Screen;
import ru.priletec.utils.ContextUtils;

import rx.Observable;
import rx.functions.Func1;

import su.ias.utils.IntentUtils;

public class CreditCardPayWebPageScreen extends Screen {

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.progressbar)
    ProgressBar progressBar;
    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.cancel)
    ImageView cancel;

    /**
     * This object is changed during startWebPayment: its signature field is filled from the first
     * response before the object is sent to getPaymentResponse.
     */
    private final CardPaymentParams creditPaymentParams;
    /**
     * Payment id from the second response. It is set inside the second flatMap and read later in
     * onNext to build the page URL, so it has to live outside the chain.
     */
    private String id;

    public CreditCardPayWebPageScreen(CardPaymentParams creditPaymentParams) {
        this.creditPaymentParams = creditPaymentParams;
    }

    @Override
    public View getView() {
        return ContextUtils.getView(getContext(), R.layout.screen_credit_payment);
    }

    @Override
    public void onShow(View root) {
        super.onShow(root);

        ButterKnife.bind(this, root);
        progressBar.setIndeterminateDrawable(getContext().getResources().getDrawable(R.drawable.progressbar));
        progressBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.progressbar_rotate));

        // Back returns to the PayCreditScreen in the stack, matched by its simple class name.
        // Cancel steps back one screen only.
        back.setOnClickListener(v -> getParent().backTo(PayCreditScreen.class.getSimpleName()));
        cancel.setOnClickListener(v -> getParent().back());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Every navigation the page attempts is refused inside the WebView, because the method
        // always returns true. http and https links are handed to IntentUtils.openUrl, and links
        // with any other scheme or a null URL are dropped.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    IntentUtils.openUrl(getContext(), url);
                }

                return true;
            }
        });

        startWebPayment();
    }

    private void startWebPayment() {
        // The first signed string is "118", then the amount in its string form, then "643", joined
        // with no separators.
        String value = "118" + creditPaymentParams.amount+ "643";

        addSubscription(ApiService.getInstance().getSignature(value)
                .flatMap(new Func1<WrapperResponse, Observable<PaymentUrlXmlResponse>>() {
                    @Override
                    public Observable<PaymentUrlXmlResponse> call(WrapperResponse response) {
                        creditPaymentParams.signature = response.response.signature;
                        return ApiService.getInstance().getPaymentResponse(creditPaymentParams);
                    }
                })
                .flatMap(new Func1<PaymentUrlXmlResponse, Observable<WrapperResponse>>() {
                    @Override
                    public Observable<WrapperResponse> call(PaymentUrlXmlResponse response) {
                        // A null response or an empty id becomes an error, which skips the next
                        // call and lands in onError and the error dialog.
                        if (response != null && !TextUtils.isEmpty(response.getId())) {
                            id = response.getId();
                            // The second signature covers "118" followed directly by the payment
                            // id.
                            return ApiService.getInstance().getSignature("118" + id);
                        } else {
                            return Observable.error(new Exception());
                        }
                    }
                })
                .subscribe(new ErrorSubscriber<WrapperResponse>() {
                    @Override
                    public void onError(String description, String resultNote, Integer result) {
                        showError();
                    }

                    @Override
                    public void onNext(WrapperResponse response) {
                        progressBar.clearAnimation();
                        progressBar.setVisibility(View.GONE);
                        // The same "118" that prefixes both signed strings is passed here as the
                        // sector parameter, next to the second signature and the stored id.
                        webView.loadUrl(String.format("https://pay.best2pay.net/webapi/Purchase?signature=%1$s&sector=%2$s&id=%3$s", response.response.signature, "118", id));
                    }
                }));
    }

    private void showError() {
        progressBar.clearAnimation();
        progressBar.setVisibility(View.GONE);

        // AlertDialog.Builder.setOnDismissListener exists only from API 17, so older devices
        // attach the listener to the built dialog instead. On both paths, dismissing the dialog by
        // OK or by cancelling leaves the screen.
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
        {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.body_credit_payment_error)
                    .setPositiveButton(R.string.btn_ok, null)
                    .setOnDismissListener(dialog -> getParent().back())
                    .create()
                    .show();

        } else {
            AlertDialog alert = new AlertDialog.Builder(getContext())
                    .setMessage(R.string.body_credit_payment_error)
                    .setPositiveButton(R.string.btn_ok, null)
                    .create();

            alert.setOnDismissListener(dialog -> getParent().back());

            alert.show();
        }
    }
}
