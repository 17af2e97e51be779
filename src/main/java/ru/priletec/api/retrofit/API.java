/*
 * Builds and caches the app's two Retrofit clients. getService creates the JSON client for
 * OTPCreditService with platform-default TLS, an interceptor adding authorization and version
 * headers, and another that reads the server's version headers and can ask MainActivity to show an
 * update dialog. That client also uses three-minute timeouts and runs Rx calls on the io
 * scheduler. getPaymentService creates the form-posting, XML-parsing client for the card payment
 * service.
 */
package ru.priletec.api.retrofit;

import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import ru.priletec.BuildConfig;
import ru.priletec.MainActivity;
import ru.priletec.models.request.WrappedRequest;
import ru.priletec.models.request.WrapperRequest;
import ru.priletec.models.response.PaymentUrlXmlResponse;
import ru.priletec.models.response.RealmString;
import ru.priletec.models.response.RealmStringListTypeAdapter;
import ru.priletec.models.response.WrapperResponse;

import rx.Observable;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class API {

    /**
     * Service paths below start with "/", so Retrofit resolves them from the host root and ignores
     * any path in this URL. The system property "priletec.server" points the app at another server.
     */
    private static final String BASE_URL = System.getProperty("priletec.server", "https://api.example/");
    /**
     * Base URL for the payment client. "Register" has no leading slash, so it resolves relative to
     * this URL's path, and Retrofit rejects a base URL whose path does not end with "/".
     */
    private static final String PAYMENT_URL = BuildConfig.CARD_PAYMENT_URL;
    /**
     * Built on the first getService or getPaymentService call and reused afterwards; nothing
     * resets them.
     */
    private static OTPCreditService otpCreditService;
    private static OTPPaymentService paymentService;
    /**
     * Read only by the version-check interceptor, which skips the dialog while this is null. The
     * interceptor calls it on whichever thread executes the request.
     */
    private static MainActivity mainActivity;

    public static void setMainActivity(MainActivity mainActivity) {
        API.mainActivity = mainActivity;
    }

    /**
     * Adds the same fixed headers to every request of the JSON client. header() replaces any value
     * the request already had under that name, and the method and body are carried over unchanged.
     */
    private static final Interceptor basicAuthorization = chain -> {
        Request original = chain.request();
        String userAndPassword = "API_USER:API_PASSWORD";
        // NO_WRAP keeps Base64 from appending a line break, which would make the header value
        // invalid.
        String basic = "Basic " + Base64.encodeToString(userAndPassword.getBytes(), Base64.NO_WRAP);
        Request.Builder requestBuilder = original.newBuilder()
                .header("Authorization", basic)
                .header("Accept", "application/json")
                .header("App_version", "1.24.32")
                .method(original.method(), original.body());
        Request request = requestBuilder.build();
        return chain.proceed(request);

    };

    public static OTPCreditService getService() {
        if (otpCreditService == null) {
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            setOkHttpClientTls(httpClient);

            // Application interceptors run in the order added, so the authorization headers are
            // set before the version check sends the request on.
            httpClient.addInterceptor(basicAuthorization);
            httpClient.addInterceptor(chain -> {
                Response response = chain.proceed(chain.request());

                // A missing header counts as the current version and a missing force flag as not
                // forced, so a server that sends neither never triggers the dialog.
                String version = response.header("App_version_current", "1.24.32");
                String force = response.header("App_version_is_forced", "");

                Timber.d("App_version_current: " + version + "\nApp_version_is_forced: " + force);

                // Versions are compared as exact strings, so any different value, older or newer,
                // qualifies. For example, App_version_current 1.25.0 with App_version_is_forced 1
                // and an activity set shows the dialog, while the same version with flag 0 does
                // not.
                if (!"1.24.32".equals(version) && force.equals("1") && mainActivity != null) {
                    mainActivity.showUpdateDialog();
                }

                return response;
            });


            httpClient.connectTimeout(3, TimeUnit.MINUTES);
            httpClient.readTimeout(3, TimeUnit.MINUTES);

            // Calls made through the returned Observables execute on Schedulers.io() rather than
            // on the subscribing thread.
            RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());

            otpCreditService = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(httpClient.build())
                    .addConverterFactory(createJsonConverterFactory())
                    .addCallAdapterFactory(rxAdapter)
                    .build()
                    .create(OTPCreditService.class);

        }
        return otpCreditService;
    }

    /**
     * Installs a TLS socket factory backed by the platform's default trust store. Any failure
     * while setting it up is rethrown as a RuntimeException, which propagates out of getService or
     * getTlsOkHttpClient.
     */
    public static void setOkHttpClientTls(OkHttpClient.Builder httpClient) {
        try {
            // Platform default trust store
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager and casts it. A non-X509 manager would throw
            // ClassCastException, which the catch below wraps.
            final X509TrustManager x509TrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];


            final TrustManager[] trustManagers = new TrustManager[]{x509TrustManager};

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, trustManagers, new SecureRandom());

            httpClient.sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager);
        } catch (Exception e) {
            throw new RuntimeException("Connection problem", e);
        }
    }

    /**
     * Builds a fresh, uncached client on every call, with the same TLS setup and timeouts as
     * getService but no interceptors. Its requests therefore carry no authorization or version
     * headers.
     */
    public static OkHttpClient getTlsOkHttpClient() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
        setOkHttpClientTls(httpClient);
        httpClient.connectTimeout(3, TimeUnit.MINUTES);
        httpClient.readTimeout(3, TimeUnit.MINUTES);
        return httpClient.build();
    }

    private static Converter.Factory createJsonConverterFactory() {
        // Only fields marked @Expose are serialized or read, and List<RealmString> values go
        // through RealmStringListTypeAdapter.
        Gson gson = new GsonBuilder()
                .registerTypeAdapter(new TypeToken<List<RealmString>>() {
                }.getType(), RealmStringListTypeAdapter.INSTANCE)
                .excludeFieldsWithoutExposeAnnotation()
                .create();
        return GsonConverterFactory.create(gson);
    }

    public static OTPPaymentService getPaymentService() {
        if (paymentService == null) {
            // Unlike getService, this client gets no explicit TLS setup and no interceptors, so it
            // uses OkHttp's default socket factory and sends no Authorization header.
            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

            httpClient.connectTimeout(3, TimeUnit.MINUTES);
            httpClient.readTimeout(3, TimeUnit.MINUTES);

            RxJavaCallAdapterFactory rxAdapter = RxJavaCallAdapterFactory.createWithScheduler(Schedulers.io());

            paymentService = new Retrofit.Builder()
                    .baseUrl(PAYMENT_URL)
                    .client(httpClient.build())
                    .addConverterFactory(SimpleXmlConverterFactory.create())
                    .addCallAdapterFactory(rxAdapter)
                    .build()
                    .create(OTPPaymentService.class);

        }
        return paymentService;
    }

    /**
     * Each call posts a form-urlencoded body to Register, and Retrofit leaves out any field whose
     * value is null. The reply is parsed by SimpleXML into PaymentUrlXmlResponse.
     */
    public interface OTPPaymentService {

        @POST("Register")
        @FormUrlEncoded
        Observable<PaymentUrlXmlResponse> registerPayment(
                @Field("amount") String amount,
                @Field("currency") String currency,
                @Field("reference") String reference,
                @Field("contract") String contract,
                @Field("description") String description,
                @Field("sector") String sector,
                @Field("fee") String fee,
                @Field("acc_number") String acc_number,
                @Field("fio") String fio,
                @Field("signature") String signature);

    }

    /**
     * Every endpoint posts to the same path, so the server tells the operations apart only by the
     * request body; the method name never reaches it.
     */
    public interface OTPCreditService {

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> getAccessToken(@Body WrappedRequest body);

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> confirmCode(@Body WrappedRequest body);

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> activateMsisdn(@Body WrappedRequest body);

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> getNotifications(@Body WrappedRequest body);

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> markNotification(@Body WrappedRequest body);

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> getSmsCommands(@Body WrappedRequest body);

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> updateAgreementName(@Body WrappedRequest body);

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> setPush(@Body WrappedRequest body);

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> setReadPushPacket(@Body WrappedRequest body);

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> getSignature(@Body WrapperRequest body);

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> getIFreeMessages(@Body WrappedRequest body);

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> sendPaperless(@Body WrappedRequest body);

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> getAreaBranchesBank(@Body WrappedRequest body);

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> getBranchesBank(@Body WrappedRequest body);

        @POST("/otpinformer/json.php")
        Observable<WrapperResponse> getBranchBankInfo(@Body WrappedRequest body);

        /**
         * Returns a raw Call instead of an Observable. The body is not converted, nothing runs on
         * the io scheduler, and the caller must execute or enqueue the call and close the
         * ResponseBody.
         */
        @POST("/otpinformer/json.php")
        Call<ResponseBody> getMapPin(@Body WrapperRequest body);

    }
}
