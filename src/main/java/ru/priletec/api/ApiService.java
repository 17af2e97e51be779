/*
 * Builds each backend call as an Observable. Most methods create an ARequest named by a command
 * string, fill its params from arguments and from Prefs (phone, guid, tokens), wrap it, and send
 * it through the credit service. The reply then passes through ErrorHandlingFunction, which turns
 * any non-success result code into an error, and most calls deliver on the Android main thread.
 * Map pins and signatures use typed WrapperRequest objects instead, and card payments go to a
 * separate service. Prefs values are read when the method is called, not when the Observable is
 * subscribed.
 */
package ru.priletec.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

import ru.priletec.api.retrofit.API;
import ru.priletec.models.CardPaymentParams;
import ru.priletec.models.realm.Notification;
import ru.priletec.models.request.ARequest;
import ru.priletec.models.request.WrappedRequest;
import ru.priletec.models.request.WrapperRequest;
import ru.priletec.models.request.map.MapPinRequest;
import ru.priletec.models.request.pay.SignatureRequest;
import ru.priletec.models.response.PaymentUrlXmlResponse;
import ru.priletec.models.response.RealmString;
import ru.priletec.models.response.WrapperResponse;
import ru.priletec.repository.cache.CacheRepository;
import ru.priletec.repository.data.DataRepository;
import ru.priletec.repository.prefs.Prefs;
import ru.priletec.utils.data.LocationInfo;
import ru.priletec.utils.data.cdata.Agreement;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ApiService {

    /**
     * http serves every command except card payment registration, which goes through httpPayment.
     */
    private final API.OTPCreditService http;
    private final API.OTPPaymentService httpPayment;

    private static ApiService apiService;

    public ApiService() {
        http = API.getService();
        httpPayment = API.getPaymentService();
    }

    /**
     * Creates one shared instance on the first call, and later calls return that same object.
     */
    public static ApiService getInstance() {
        if (apiService == null) {
            apiService = new ApiService();
        }
        return apiService;
    }

    /**
     * Fetches pending push messages using the stored access token, guid and phone. Unlike most
     * calls it has no observeOn, so subscribers receive the result on whatever thread the service
     * call emits on.
     */
    public Observable<WrapperResponse> getIFreeMessages() {
        ARequest request = new ARequest("get_push_packet");
        request.params = new ARequest.Builder()
                .setAccessToken(Prefs.getInstance().getIfreeAccessToken())
                .setGuid(Prefs.getInstance().getGuid())
                .setMsisdn(Prefs.getInstance().getPhone())
                .build();

        return http.getIFreeMessages(new WrappedRequest(request))
                .map(new ErrorHandlingFunction());
    }

    /**
     * Confirms a phone number with the code the user entered. All three values are passed as given
     * rather than read from Prefs.
     */
    public Observable<WrapperResponse> confirmMsisdn(String msisdn, String guid, String code) {
        ARequest request = new ARequest("msisdn_confirm");
        request.params = new ARequest.Builder()
                .setMsisdn(msisdn)
                .setGuid(guid)
                .setActcode(code)
                .build();

        return http.confirmCode(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shares the getAccessToken endpoint with getCredits and getDemoCredits, and differs from them
     * only in the command name.
     */
    public Observable<WrapperResponse> getPushToken() {
        ARequest request = new ARequest("get_push_token");
        request.params = new ARequest.Builder()
                .setMsisdn(Prefs.getInstance().getPhone())
                .setGuid(Prefs.getInstance().getGuid())
                .build();

        return http.getAccessToken(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Loads the client's credits with the auth command. getDemoCredits below is identical except
     * that it sends auth_demo.
     */
    public Observable<WrapperResponse> getCredits() {
        ARequest request = new ARequest("auth");
        request.params = new ARequest.Builder()
                .setMsisdn(Prefs.getInstance().getPhone())
                .setGuid(Prefs.getInstance().getGuid())
                .build();

        return http.getAccessToken(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WrapperResponse> getDemoCredits() {
        ARequest request = new ARequest("auth_demo");
        request.params = new ARequest.Builder()
                .setMsisdn(Prefs.getInstance().getPhone())
                .setGuid(Prefs.getInstance().getGuid())
                .build();

        return http.getAccessToken(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends a fixed last-date literal instead of a stored timestamp, so every call asks from the
     * same starting point. getDemoNotifications differs only in its command name.
     */
    public Observable<WrapperResponse> getNotifications() {

        ARequest request = new ARequest("get_notifies");
        request.params = new ARequest.Builder()
                .setLastDate("2014-09-01 00:00:00")
                .setMsisdn(Prefs.getInstance().getPhone())
                .build();

        return http.getNotifications(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WrapperResponse> getDemoNotifications() {

        ARequest request = new ARequest("get_notifies_demo");
        request.params = new ARequest.Builder()
                .setLastDate("2014-09-01 00:00:00")
                .setMsisdn(Prefs.getInstance().getPhone())
                .build();

        return http.getNotifications(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Registers the given number together with the stored push token, which is sent as the device
     * id.
     */
    public Observable<WrapperResponse> activateMsisdn(String number) {
        ARequest request = new ARequest("msisdn_activate");
        request.params = new ARequest.Builder()
                .setMsisdn(number)
                .setDeviceId(Prefs.getInstance().getIfreePushToken())
                .build();
        return http.activateMsisdn(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WrapperResponse> getCommandList() {
        // This request carries no params at all.
        ARequest request = new ARequest("get_command_list");
        return http.getSmsCommands(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * idList goes out unchanged in the pids field.
     */
    public Observable<WrapperResponse> getBranchBankInfo(String idList) {
        ARequest request = new ARequest("get_branch_bank_info");
        request.params = new ARequest.Builder()
                .setPids(idList)
                .build();

        return http.getBranchBankInfo(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Coordinates are sent as decimal strings. location must be non-null because its getters run
     * while the request is built.
     */
    public Observable<WrapperResponse> getBranchesBank(Location location, Integer category) {
        ARequest request = new ARequest("get_branches_bank");
        request.params = new ARequest.Builder()
                .setLatitude(Double.toString(location.getLatitude()))
                .setLongitude(Double.toString(location.getLongitude()))
                .setCategory(category)
                .build();

        return http.getBranchesBank(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Asks for branches inside the box between corner A (lat1, lon1) and corner B (lat2, lon2). It
     * then turns the raw location strings into LocationInfo objects stored in response.branches.
     */
    public Observable<WrapperResponse> getAreaBranchesBank(double lat1, double lon1, double lat2,
                                                           double lon2) {
        ARequest request = new ARequest("get_area_branches_bank");
        request.params = new ARequest.Builder()
                .setLatitudeA(String.valueOf(lat1))
                .setLongitudeA(String.valueOf(lon1))
                .setLatitudeB(String.valueOf(lat2))
                .setLongitudeB(String.valueOf(lon2))
                .build();

        return http.getAreaBranchesBank(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .map(wrapperResponse -> {
                    List<RealmString> locations = wrapperResponse.response.locations;
                    if (locations != null) {
                        try {
                            ArrayList<LocationInfo> locationInfos = new ArrayList<>();

                            // each location entry is a colon-separated record
                            for (RealmString data : locations) {
                                // Each entry needs at least six colon-separated fields. For
                                // example, 12:3:55.75:37.61:2:+ becomes LocationInfo(12, 3, 55.75,
                                // 37.61, 2, true). A shorter entry throws
                                // ArrayIndexOutOfBoundsException, which is not caught here and
                                // reaches the subscriber as an error.
                                String[] datas = data.getValue().split(":");
                                // Locale.ENGLISH makes the dot the decimal separator whatever the
                                // device locale. intValue truncates, so 3.9 in an int field
                                // becomes 3.
                                NumberFormat format = NumberFormat.getInstance(Locale.ENGLISH);
                                // Only a literal plus sign in the sixth field sets the flag; any
                                // other text gives false.
                                locationInfos.add(new LocationInfo(
                                        format.parse(datas[0]).intValue(),
                                        format.parse(datas[1]).intValue(),
                                        format.parse(datas[2]).doubleValue(),
                                        format.parse(datas[3]).doubleValue(),
                                        format.parse(datas[4]).intValue(),
                                        "+".equals(datas[5])
                                ));
                            }
                            // branches is assigned only after every entry has parsed, so a single
                            // ParseException leaves it unset and drops the whole list.
                            wrapperResponse.response.branches = locationInfos;
                        } catch (ParseException e) {
                            // The parse failure is only logged, and the response still flows on
                            // without branches.
                            Timber.e(e);
                        }
                    }
                    return wrapperResponse;
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The status sent is 0 when isClose is true and 1 otherwise.
     */
    public Observable<WrapperResponse> setPush(boolean isClose) {
        ARequest request = new ARequest("set_push");
        request.params = new ARequest.Builder()
                .setDeviceId(Prefs.getInstance().getIfreePushToken())
                .setMsisdn(Prefs.getInstance().getPhone())
                .setGuid(Prefs.getInstance().getGuid())
                .setAccessToken(Prefs.getInstance().getIfreeAccessToken())
                .setStatus(isClose ? 0 : 1)
                .build();
        return http.setPush(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WrapperResponse> setReadPushPacket(String ack_token) {
        ARequest request = new ARequest("set_read_push_packet");
        request.params = new ARequest.Builder()
                .setActToken(ack_token)
                .setGuid(Prefs.getInstance().getGuid())
                .setMsisdn(Prefs.getInstance().getPhone())
                .setAccessToken(Prefs.getInstance().getIfreeAccessToken())
                .build();
        return http.setReadPushPacket(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WrapperResponse> updateAgreementName(String creditName,
                                                           Agreement agreement) {
        // The new name is trimmed first, so surrounding spaces never reach the server.
        ARequest request = new ARequest("update_client_agreement_name");
        request.params = new ARequest.Builder()
                .setMsisdn(Prefs.getInstance().getPhone())
                .setGuid(Prefs.getInstance().getGuid())
                .setReplaceName(creditName.trim())
                .setAgreementId(agreement.realmGet$agreementId())
                .build();

        return http.updateAgreementName(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WrapperResponse> sendPaperless(String email, Agreement agreement) {
        ARequest request = new ARequest("send_paperless");
        request.params = new ARequest.Builder()
                .setMsisdn(Prefs.getInstance().getPhone())
                .setGuid(Prefs.getInstance().getGuid())
                .setEmail(email)
                .setAgreementId(agreement.realmGet$agreementId())
                .build();

        return http.sendPaperless(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<WrapperResponse> markNotification(Notification notification,
                                                         boolean isPersonal) {
        // The type is o for a personal notification and n for any other.
        ARequest request = new ARequest("mark_notification");
        request.params = new ARequest.Builder()
                .setMsisdn(Prefs.getInstance().getPhone())
                .setGuid(Prefs.getInstance().getGuid())
                .setNotifyId(notification.getId())
                .setType(isPersonal ? "o" : "n")
                .build();

        return http.markNotification(new WrappedRequest(request))
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Downloads a pin image and decodes it to a Bitmap. The blocking execute runs inside
     * fromCallable on the io scheduler. The reply is image bytes, not a WrapperResponse, so
     * ErrorHandlingFunction is not applied.
     */
    public Observable<Bitmap> getMapPin(int pin, int size) {
        MapPinRequest request = new MapPinRequest(pin, size);
        WrapperRequest<MapPinRequest> wrapperRequest = new WrapperRequest<>("get_map_pin", request);
        return Observable.fromCallable(() -> {
            Response<ResponseBody> response = http.getMapPin(wrapperRequest).execute();
            // try-with-resources closes the body after decoding. BitmapFactory returns null when
            // the bytes are not a decodable image.
            try (ResponseBody body = response.body()) {
                return BitmapFactory.decodeStream(body.byteStream());
            }

        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the typed WrapperRequest instead of ARequest, but the reply still goes through the
     * result-code check.
     */
    public Observable<WrapperResponse> getSignature(String signature) {
        SignatureRequest signatureRequest = new SignatureRequest(signature);
        WrapperRequest<SignatureRequest> wrapperRequest = new WrapperRequest<>("get_signature",
                signatureRequest);

        return http.getSignature(wrapperRequest)
                .map(new ErrorHandlingFunction())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Registers a card payment on the payment service. The reply is a PaymentUrlXmlResponse, so no
     * result-code check runs. Two arguments are fixed literals and the rest come from params.
     */
    public Observable<PaymentUrlXmlResponse> getPaymentResponse(CardPaymentParams params) {
        return httpPayment.registerPayment(
                params.amount,
                "643",
                params.reference,
                params.contract,
                params.description,
                "118",
                params.fee,
                params.acc_number,
                params.fio,
                params.signature)
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Clears stored preferences, the data repository and the cache repository, in that order.
     */
    public void resetAllData() {
        Prefs.getInstance().reset();
        DataRepository.getInstance().reset();
        CacheRepository.getInstance().reset();
    }
}
