/*
 * Routes each error from a subscription to WrapperResponse responses to exactly one of six
 * abstract hooks, chosen by the exception's runtime type, after logging it through Timber.
 * Subclasses supply the hooks and onNext, and completion only unsubscribes.
 */
package ru.priletec.api;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

import ru.priletec.models.exception.AuthorizeException;
import ru.priletec.models.exception.ResponseException;
import ru.priletec.models.response.WrapperResponse;

import rx.Subscriber;

import timber.log.Timber;

public abstract class ErrorHandlingSubscriber extends Subscriber<WrapperResponse> {
    protected abstract void onTokenExpired(AuthorizeException e);
    protected abstract void onResponseException(ResponseException e);
    protected abstract void onTimeoutException(SocketTimeoutException e);
    protected abstract void onHttpException(HttpException e);
    protected abstract void onNetworkException(IOException e);
    protected abstract void onCommonException(Throwable e);

    @Override
    public void onError(Throwable e) {
        Timber.e(e);

        // Токен устарел
        if (e instanceof AuthorizeException) {
            onTokenExpired((AuthorizeException) e);
            return;
        }

        // Ошибка на сервере
        if (e instanceof ResponseException) {
            onResponseException((ResponseException) e);
            return;
        }

        // Таймаут соединения
        if (e instanceof SocketTimeoutException) {
            onTimeoutException((SocketTimeoutException) e);
            return;
        }

        // Ошибка хттп на http запросе
        if (e instanceof HttpException) {
            onHttpException((HttpException) e);
            return;
        }

        // Проблемы с интернетом
        if (e instanceof IOException) {
            onNetworkException((IOException) e);
            return;
        }

        // Остальные ошибки
        onCommonException(e);
    }

    @Override
    public void onCompleted() {
        if (!isUnsubscribed()) unsubscribe();
    }
}
