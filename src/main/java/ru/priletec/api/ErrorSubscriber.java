/*
 * Gives every error hook of ErrorHandlingSubscriber a concrete behaviour: record an "error"
 * analytics event naming the case, then turn the error into a localized message from app resources
 * and pass it to onError(String, String, Integer). That method only shows a long toast here, so
 * subclasses override it to react differently. Token expiry also logs the user out.
 */
package ru.priletec.api;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import ru.priletec.OtpApplication;
import ru.priletec.R;
import ru.priletec.models.exception.AuthorizeException;
import ru.priletec.models.exception.ResponseException;
import ru.priletec.ui.AuthManager;
import ru.priletec.utils.AnalyticsUtils;
import ru.priletec.utils.ViewUtils;

public abstract class ErrorSubscriber<T> extends ErrorHandlingSubscriber {
    /**
     * Read from OtpApplication once, when the subscriber is constructed, and reused for every
     * message string and toast.
     */
    private final Context context = OtpApplication.getApplication();

    @Override
    protected void onTokenExpired(AuthorizeException e) {
        AnalyticsUtils.trackInternalAnalytics("error", "token_expired", null, null);
        onError(context.getString(R.string.error_unauthorized), null, null);
        // Runs after onError, so the message is handed off before the session is cleared.
        AuthManager.getInstance().unauth();
    }

    @Override
    protected void onResponseException(ResponseException e) {
        AnalyticsUtils.trackInternalAnalytics("error", "response_exception", e.getMessage(), Long.valueOf(e.getCode()));

        // A null or empty server message selects the generic server text. Otherwise the message is
        // inserted into the error_server_with_message template.
        if (TextUtils.isEmpty(e.getMessage())) {
            onError(context.getString(R.string.error_server), e.getMessage(), e.getCode());
        }
        else {
            onError(context.getString(R.string.error_server_with_message, e.getMessage()), e.getMessage(), e.getCode());
        }
    }

    @Override
    protected void onTimeoutException(SocketTimeoutException e) {
        AnalyticsUtils.trackInternalAnalytics("error", "timeout_exception", null, null);
        onError(context.getString(R.string.error_timeout), null, null);
    }

    @Override
    protected void onHttpException(HttpException e) {
        AnalyticsUtils.trackInternalAnalytics("error", "http_exception", e.message(), Long.valueOf(e.code()));
        onError(context.getString(R.string.error_http), null, null);
    }

    @Override
    protected void onNetworkException(IOException e) {
        AnalyticsUtils.trackInternalAnalytics("error", "network_exception", null, null);
        onError(context.getString(R.string.error_no_internet), null, null);
    }

    @Override
    protected void onCommonException(Throwable e) {
        AnalyticsUtils.trackInternalAnalytics("error", "common_exception", e.getMessage(), null);
        onError(context.getString(R.string.error_common), null, null);
    }

    /**
     * Only onResponseException fills result_note and result, with the server message and code.
     * Every other path passes null for both, and this default ignores them.
     */
    public void onError(String description, String result_note, Integer result) {
        ViewUtils.toast(context, description, Toast.LENGTH_LONG);
    }
}
