/*
 * Stand-in for the bank's informer server (it can't be reached from here): a small HTTP server on
 * 127.0.0.1 that answers POST /otpinformer/json.php by request.action, from the clients, credits,
 * notifications, offers, SMS commands and branches of bank-data.json. Activation codes are issued
 * per number and checked (the code it "sends" by SMS goes to its log), guid and msisdn are checked
 * on each call, read marks, new credit names and push registrations are kept while it runs, and
 * dates and amounts are computed for today.
 */
package bankserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.logging.Logger;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BankServer {
    public static final Logger LOG = Logger.getLogger("bankserver");

    static final int OK = 100, WRONG_MSISDN = 301, WRONG_CODE = 302, WRONG_GUID = 303, UNKNOWN_PHONE = 305;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final SecureRandom random = new SecureRandom();
    private HttpServer http;
    private int port;
    private JsonObject data;

    /** guid -> activation */
    private final Map<String, Activation> activations = new HashMap<>();
    /** msisdn -> ids read, "n:<id>" for notifications and "o:<id>" for offers */
    private final Map<String, Set<String>> readMarks = new HashMap<>();
    /** agreement id -> name the client gave it */
    private final Map<String, String> names = new HashMap<>();
    /** msisdn -> e-mail given for paperless documents */
    private final Map<String, String> emails = new HashMap<>();
    /** msisdn -> push registration */
    private final Map<String, Push> pushes = new HashMap<>();
    private int nextMessageId = 1;

    static class Activation {
        String msisdn, code, deviceId;
        LocalDateTime expires;
        int attempts;
        boolean active;
    }

    static class Push {
        String accessToken, deviceId;
        long issued, expiresIn;
        boolean enabled;
        final List<JsonObject> outbox = new ArrayList<>();
        final Map<String, List<JsonObject>> packets = new HashMap<>();
    }

    public BankServer(JsonObject data) {
        this.data = data;
    }

    public static JsonObject loadData() {
        try (InputStream in = BankServer.class.getResourceAsStream("bank-data.json")) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts on 127.0.0.1; port 0 takes a free one.
     */
    public synchronized BankServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/otpinformer/json.php", this::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        this.port = http.getAddress().getPort();
        LOG.info("Bank server stand-in on http://127.0.0.1:" + this.port + "/");
        return this;
    }

    public synchronized void stop() {
        if (http != null) {
            http.stop(0);
            http = null;
        }
    }

    public String url() {
        return "http://127.0.0.1:" + port + "/";
    }

    /**
     * Forgets all that was done and serves these data from now on.
     */
    public synchronized void reset(JsonObject data) {
        this.data = data;
        activations.clear();
        readMarks.clear();
        names.clear();
        emails.clear();
        pushes.clear();
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        String type = "application/json; charset=utf-8";
        try (InputStream in = exchange.getRequestBody()) {
            JsonObject request = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonObject("request");
            String action = request.get("action").getAsString();
            JsonObject params = request.has("params") ? request.getAsJsonObject("params") : new JsonObject();
            if ("get_map_pin".equals(action)) {
                body = pin(num(params, "pin"), num(params, "size"));
                type = "image/png";
            } else {
                JsonObject response;
                synchronized (this) {
                    response = answer(action, params);
                }
                JsonObject wrapper = new JsonObject();
                wrapper.add("response", response);
                body = new Gson().toJson(wrapper).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            LOG.warning("Bad request: " + e);
            JsonObject wrapper = new JsonObject();
            wrapper.add("response", result(WRONG_MSISDN, "Неверный запрос"));
            body = wrapper.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.getResponseHeaders().set("App_version_current", data.get("app_version").getAsString());
        exchange.getResponseHeaders().set("App_version_is_forced", data.get("app_version_forced").getAsString());
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    JsonObject answer(String action, JsonObject params) {
        String msisdn = str(params, "msisdn");
        switch (action) {
            case "msisdn_activate":
                return activate(msisdn, str(params, "device_id"));
            case "msisdn_confirm":
                return confirm(msisdn, str(params, "guid"), str(params, "actcode"));
            case "get_command_list": {
                JsonObject sms = data.getAsJsonObject("sms");
                JsonObject response = result(OK, null);
                response.add("short_number", sms.get("short_number"));
                response.add("commands", sms.get("commands"));
                return response;
            }
            case "get_notifies":
                return notifications(client(msisdn) == null ? null : msisdn);
            case "get_notifies_demo":
                return notifications(demo().get("msisdn").getAsString());
            case "auth_demo":
                return credits(demo());
            case "get_branches_bank":
                return nearest(dbl(params, "latitude"), dbl(params, "longitude"),
                        params.has("category") ? num(params, "category") : null);
            case "get_area_branches_bank":
                return area(dbl(params, "latitude_a"), dbl(params, "longitude_a"),
                        dbl(params, "latitude_b"), dbl(params, "longitude_b"));
            case "get_branch_bank_info":
                return branchInfo(str(params, "pids"));
            default:
                break;
        }
        // Everything below acts for a client and needs an activated guid of that number.
        JsonObject client = client(msisdn);
        Activation activation = activations.get(str(params, "guid"));
        if (client == null || activation == null || !activation.active || !activation.msisdn.equals(msisdn)) {
            return result(WRONG_GUID, "Требуется повторная активация");
        }
        switch (action) {
            case "auth":
                return credits(client);
            case "mark_notification":
                readMarks.computeIfAbsent(msisdn, m -> new HashSet<>())
                        .add(("o".equals(str(params, "type")) ? "o:" : "n:") + str(params, "id_notify"));
                return result(OK, null);
            case "update_client_agreement_name": {
                String name = str(params, "replace_name");
                if (agreement(client, str(params, "agreement_id")) == null) {
                    return result(WRONG_MSISDN, "Договор не найден");
                }
                if (name == null || name.trim().isEmpty()) {
                    return result(WRONG_MSISDN, "Название не может быть пустым");
                }
                names.put(str(params, "agreement_id"), name.trim());
                return result(OK, null);
            }
            case "send_paperless": {
                JsonObject agreement = agreement(client, str(params, "agreement_id"));
                String email = str(params, "email");
                if (agreement == null || !"paperless".equalsIgnoreCase(agreement.get("form_technology").getAsString())) {
                    return result(WRONG_MSISDN, "Для этого договора документы не отправляются по e-mail");
                }
                if (email == null || !EMAIL.matcher(email.trim()).matches()) {
                    return result(WRONG_MSISDN, "Неверный адрес e-mail");
                }
                emails.put(msisdn, email.trim());
                LOG.info("Documents of agreement " + agreement.get("num").getAsString() + " sent to " + email.trim());
                return result(OK, null);
            }
            case "get_push_token":
                return pushToken(client, activation);
            case "set_push":
                return setPush(client, params);
            case "get_push_packet":
                return pushPacket(msisdn, str(params, "access_token"));
            case "set_read_push_packet": {
                Push push = pushes.get(msisdn);
                if (push != null) {
                    push.packets.remove(str(params, "ack_token"));
                }
                return result(OK, null);
            }
            default:
                return result(WRONG_MSISDN, "Неизвестная операция " + action);
        }
    }

    // region activation

    private JsonObject activate(String msisdn, String deviceId) {
        if (client(msisdn) == null) {
            return result(UNKNOWN_PHONE, "Номер не найден в кредитных договорах");
        }
        // A new code makes the codes sent before unusable.
        activations.values().removeIf(a -> !a.active && a.msisdn.equals(msisdn));
        Activation activation = new Activation();
        activation.msisdn = msisdn;
        activation.deviceId = deviceId;
        activation.code = String.format(Locale.ROOT, "%04d", random.nextInt(10000));
        activation.expires = LocalDateTime.now().plusMinutes(data.get("activation_code_minutes").getAsLong());
        String guid = UUID.randomUUID().toString();
        activations.put(guid, activation);
        LOG.info("SMS to " + msisdn + ": код активации " + activation.code);
        JsonObject response = result(OK, null);
        response.addProperty("guid", guid);
        return response;
    }

    private JsonObject confirm(String msisdn, String guid, String code) {
        Activation activation = activations.get(guid);
        if (activation == null || activation.active || !activation.msisdn.equals(msisdn)) {
            return result(WRONG_CODE, "Запросите код ещё раз");
        }
        if (LocalDateTime.now().isAfter(activation.expires)) {
            activations.remove(guid);
            return result(WRONG_CODE, "Срок действия кода истёк. Запросите код ещё раз");
        }
        if (!activation.code.equals(code)) {
            if (++activation.attempts >= data.get("activation_attempts").getAsInt()) {
                activations.remove(guid);
                return result(WRONG_CODE, "Код введён неверно слишком много раз. Запросите код ещё раз");
            }
            return result(WRONG_CODE, "Неверный код");
        }
        activation.active = true;
        return result(OK, null);
    }

    // endregion

    // region credits

    private JsonObject credits(JsonObject client) {
        String msisdn = client.get("msisdn").getAsString();
        JsonArray agreements = new JsonArray();
        for (JsonElement agreement : client.getAsJsonArray("agreements")) {
            agreements.add(agreement(client, agreement.getAsJsonObject(), LocalDate.now()));
        }
        JsonArray campaign = new JsonArray();
        Set<String> read = readMarks.getOrDefault(msisdn, new HashSet<>());
        for (JsonElement id : client.getAsJsonArray("offers")) {
            for (JsonElement element : data.getAsJsonArray("offers")) {
                JsonObject offer = element.getAsJsonObject();
                if (offer.get("id").getAsString().equals(id.getAsString())) {
                    JsonObject out = new JsonObject();
                    out.addProperty("offer_id", id.getAsString());
                    out.add("brief_description_offers", offer.get("brief"));
                    out.add("detailed_description_offers", offer.get("detailed"));
                    // an offer with no end has an empty date
                    out.addProperty("valid_to", !offer.has("valid_days") ? ""
                            : LocalDate.now().plusDays(offer.get("valid_days").getAsLong()).atStartOfDay().format(SECOND));
                    out.addProperty("is_read", read.contains("o:" + id.getAsString()));
                    campaign.add(out);
                }
            }
        }
        JsonObject response = result(OK, null);
        response.addProperty("email", emails.getOrDefault(msisdn, client.get("email").getAsString()));
        response.add("agreements", agreements);
        response.add("campaign", campaign);
        return response;
    }

    /**
     * An annuity credit: instalments fall due monthly, the first unpaid one as many days from
     * today as the data say (negative when it is overdue). Before it, the paid instalments;
     * overdue ones are unpaid instalments whose date has passed.
     */
    JsonObject agreement(JsonObject client, JsonObject source, LocalDate today) {
        String id = source.get("id").getAsString();
        double sum = source.get("sum").getAsDouble();
        double rate = source.get("rate").getAsDouble();
        int term = source.get("term_months").getAsInt();
        boolean closed = source.has("closed_days_ago");
        int paid = closed ? term : source.get("paid_months").getAsInt();
        double monthlyRate = rate / 1200;
        double annuity = round(sum * monthlyRate / (1 - Math.pow(1 + monthlyRate, -term)));
        double insurance = source.get("insurance").getAsDouble();
        double smsPay = source.get("sms_pay").getAsDouble();

        LocalDate firstUnpaid = closed
                ? today.minusDays(source.get("closed_days_ago").getAsLong()).plusMonths(1)
                : today.plusDays(source.get("first_unpaid_due_in_days").getAsLong());
        LocalDate open = firstUnpaid.minusMonths(paid + 1L);

        JsonArray payments = new JsonArray();
        JsonArray operations = new JsonArray();
        double balance = sum, paidSum = 0, overdueSum = 0, overdueInterest = 0, penalty = 0;
        JsonObject current = null;
        for (int i = 0; i < term; i++) {
            LocalDate due = firstUnpaid.plusMonths(i - paid);
            double interest = round(balance * monthlyRate);
            double principal = i == term - 1 ? round(balance) : round(annuity - interest);
            balance = round(balance - principal);
            double total = round(principal + interest + insurance + smsPay);
            int status = i < paid ? 1 : due.isBefore(today) ? 2 : 0;
            JsonObject payment = new JsonObject();
            payment.addProperty("id", i + 1);
            payment.addProperty("oper_date", due.format(DAY));
            payment.addProperty("recommend_date", due.minusDays(3).format(DAY));
            payment.addProperty("sum", total);
            payment.addProperty("pri_amount", principal);
            payment.addProperty("int_amount", interest);
            payment.addProperty("rate", 0);
            payment.addProperty("insur_comission", insurance);
            payment.addProperty("sms_pay", smsPay);
            payment.addProperty("penalty", 0);
            payment.addProperty("status_code", status);
            payments.add(payment);
            if (status == 1) {
                paidSum += total;
                JsonObject operation = new JsonObject();
                operation.addProperty("oper_date", due.minusDays(2).format(DAY));
                operation.addProperty("oper_sum_curr", total);
                operation.addProperty("corr_account", source.get("main_account").getAsString());
                operation.addProperty("operation", "Погашение по договору " + source.get("num").getAsString());
                operations.add(operation);
            } else if (status == 2) {
                overdueSum += total;
                overdueInterest += interest;
                // 0.1% of the overdue instalment for each day it is late
                penalty += round(total * 0.001 * ChronoUnit.DAYS.between(due, today));
            } else if (current == null) {
                current = payment;
            }
        }
        if (current == null && !closed) {
            current = payments.get(payments.size() - 1).getAsJsonObject();
        }
        double remainingPrincipal = 0;
        for (JsonElement element : payments) {
            JsonObject payment = element.getAsJsonObject();
            if (payment.get("status_code").getAsInt() != 1) {
                remainingPrincipal += payment.get("pri_amount").getAsDouble();
            }
        }
        // interest accrued since the last due date, on the unpaid principal
        double accrued = 0;
        if (current != null) {
            LocalDate lastDue = LocalDate.parse(current.get("oper_date").getAsString(), DAY).minusMonths(1);
            accrued = round(remainingPrincipal * monthlyRate * Math.max(0, ChronoUnit.DAYS.between(lastDue, today)) / 30);
        }
        // what settles the agreement today
        double settlement = round(remainingPrincipal + accrued + overdueInterest + penalty);

        JsonObject agreement = new JsonObject();
        agreement.addProperty("agreement_id", id);
        agreement.add("agreement_num", source.get("num"));
        agreement.add("credit_type", source.get("type"));
        agreement.addProperty("credit_sum", sum);
        agreement.addProperty("credit_curr", "RUR");
        agreement.addProperty("basic_rate", rate);
        agreement.addProperty("agree_open_date", open.format(DAY));
        agreement.addProperty("plan_close_date", firstUnpaid.plusMonths(term - 1L - paid).format(DAY));
        agreement.addProperty("agree_close_date", closed ? today.minusDays(source.get("closed_days_ago").getAsLong()).format(DAY) : "");
        agreement.addProperty("agree_state", closed ? "END" : "ACTIVE");
        agreement.addProperty("is_paid", closed ? 1 : 0);
        if (names.containsKey(id)) {
            agreement.addProperty("replace_name", names.get(id));
        }
        agreement.add("form_technology", source.get("form_technology"));
        agreement.addProperty("debt_balance", source.get("balance").getAsDouble());
        // the unpaid principal but the current instalment's, which dept.amount_to_pay holds
        agreement.addProperty("principal_debt", round(remainingPrincipal - (current == null ? 0 : current.get("pri_amount").getAsDouble())));
        agreement.addProperty("total_paid", round(paidSum));
        agreement.add("payments", payments);
        agreement.add("operations", operations);

        JsonObject bank = data.getAsJsonObject("bank");
        JsonObject requisite = new JsonObject();
        requisite.add("agreement", source.get("num"));
        requisite.add("bank_name", bank.get("name"));
        requisite.add("bank_inn", bank.get("inn"));
        requisite.add("bank_bik", bank.get("bik"));
        requisite.add("bank_corr_acc", bank.get("corr_acc"));
        requisite.add("main_account", source.get("main_account"));
        requisite.add("name", client.get("name"));
        agreement.add("requisite", requisite);

        double due = current == null ? 0 : current.get("sum").getAsDouble();
        JsonObject dept = new JsonObject();
        dept.addProperty("amount", current == null ? 0 : settlement);
        dept.addProperty("amount_to_pay", current == null ? 0 : current.get("pri_amount").getAsDouble());
        dept.addProperty("interest_debt", current == null ? 0 : current.get("int_amount").getAsDouble());
        dept.addProperty("ins_payment", current == null ? 0 : insurance);
        dept.addProperty("sms_pay", current == null ? 0 : smsPay);
        dept.addProperty("commission", 0);
        dept.addProperty("commission_over_due", 0);
        dept.addProperty("overdue_loan_init", round(overdueInterest));
        dept.addProperty("penalty", round(penalty));
        dept.addProperty("total_paid", round(paidSum));
        dept.addProperty("dept_date", today.format(DAY));
        agreement.add("dept", dept);

        if (current != null) {
            JsonObject osc = new JsonObject();
            osc.addProperty("amount", round(due + overdueSum + penalty));
            osc.addProperty("amount_to_pay", round(due + overdueSum + penalty));
            osc.add("date_write_off", current.get("oper_date"));
            osc.addProperty("early_redeem_amount", settlement);
            osc.addProperty("ins_payment", insurance);
            osc.add("interest_debt", current.get("int_amount"));
            osc.addProperty("ovdloanint", round(overdueInterest));
            osc.addProperty("over_due", round(overdueSum));
            osc.addProperty("overdue_loan_init", round(overdueInterest));
            osc.addProperty("penalty", round(penalty));
            osc.addProperty("sms_pay", smsPay);
            agreement.add("out_standing_comp", osc);
            agreement.addProperty("date_main_screen", LocalDate.parse(
                    payments.get(paid).getAsJsonObject().get("oper_date").getAsString(), DAY).format(DAY));
        } else {
            agreement.addProperty("date_main_screen", "");
        }
        return agreement;
    }

    // endregion

    // region notifications and push

    private JsonObject notifications(String msisdn) {
        Set<String> read = msisdn == null ? new HashSet<>() : readMarks.getOrDefault(msisdn, new HashSet<>());
        JsonArray notifies = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("notifications")) {
            JsonObject source = element.getAsJsonObject();
            JsonObject notify = new JsonObject();
            notify.add("id_notify", source.get("id"));
            notify.add("title", source.get("title"));
            notify.add("message", source.get("message"));
            notify.add("image", source.get("image"));
            notify.addProperty("dt", LocalDateTime.now().minusDays(source.get("days_ago").getAsLong())
                    .withHour(10).withMinute(0).withSecond(0).format(SECOND));
            notify.addProperty("is_read", read.contains("n:" + source.get("id").getAsString()) ? 1 : 0);
            notifies.add(notify);
        }
        JsonObject response = result(OK, null);
        response.add("notifies", notifies);
        return response;
    }

    private JsonObject pushToken(JsonObject client, Activation activation) {
        Push push = pushes.computeIfAbsent(client.get("msisdn").getAsString(), m -> new Push());
        push.accessToken = UUID.randomUUID().toString();
        push.issued = System.currentTimeMillis();
        push.expiresIn = data.get("push_token_ms").getAsLong();
        push.deviceId = activation.deviceId;
        JsonObject token = new JsonObject();
        token.addProperty("access_token", push.accessToken);
        token.addProperty("timestamp", push.issued);
        token.addProperty("expires_in", push.expiresIn);
        JsonObject response = result(OK, null);
        response.add("data", token);
        return response;
    }

    /**
     * Switching push on queues the client's messages for the device once.
     */
    private JsonObject setPush(JsonObject client, JsonObject params) {
        String msisdn = client.get("msisdn").getAsString();
        Push push = pushes.computeIfAbsent(msisdn, m -> new Push());
        boolean enable = num(params, "status") == 1;
        if (enable && !push.enabled) {
            for (JsonElement text : client.getAsJsonArray("push_messages")) {
                JsonObject message = new JsonObject();
                message.addProperty("id", String.valueOf(nextMessageId++));
                message.addProperty("type", "TEXT");
                message.add("content", text);
                push.outbox.add(message);
            }
            client.add("push_messages", new JsonArray());
        }
        push.enabled = enable;
        if (params.has("device_id")) {
            push.deviceId = str(params, "device_id");
        }
        return result(OK, null);
    }

    private JsonObject pushPacket(String msisdn, String accessToken) {
        Push push = pushes.get(msisdn);
        if (push == null || push.accessToken == null || !push.accessToken.equals(accessToken)
                || System.currentTimeMillis() > push.issued + push.expiresIn) {
            return result(WRONG_GUID, "Токен устарел");
        }
        JsonObject packet = new JsonObject();
        JsonArray messages = new JsonArray();
        if (push.enabled && !push.outbox.isEmpty()) {
            String ack = UUID.randomUUID().toString();
            push.packets.put(ack, new ArrayList<>(push.outbox));
            push.outbox.forEach(messages::add);
            push.outbox.clear();
            packet.addProperty("ack_token", ack);
        }
        packet.add("messages", messages);
        JsonObject response = result(OK, null);
        response.add("data", packet);
        return response;
    }

    // endregion

    // region branches

    private static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject nearest(double latitude, double longitude, Integer category) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : data.getAsJsonArray("branches")) {
            JsonObject branch = element.getAsJsonObject().deepCopy();
            if (category == null || branch.get("category").getAsInt() == category) {
                branch.addProperty("distance", round(distanceKm(latitude, longitude,
                        branch.get("latitude").getAsDouble(), branch.get("longitude").getAsDouble())));
                found.add(branch);
            }
        }
        found.sort((a, b) -> Double.compare(a.get("distance").getAsDouble(), b.get("distance").getAsDouble()));
        JsonArray branches = new JsonArray();
        found.stream().limit(20).forEach(branches::add);
        JsonObject response = result(OK, null);
        response.add("branches", branches);
        return response;
    }

    private JsonObject area(double latA, double lonA, double latB, double lonB) {
        JsonArray locations = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("branches")) {
            JsonObject branch = element.getAsJsonObject();
            double lat = branch.get("latitude").getAsDouble(), lon = branch.get("longitude").getAsDouble();
            if (lat >= Math.min(latA, latB) && lat <= Math.max(latA, latB)
                    && lon >= Math.min(lonA, lonB) && lon <= Math.max(lonA, lonB)) {
                locations.add(String.format(Locale.ENGLISH, "%d:%d:%.6f:%.6f:%d:%s", branch.get("pid").getAsInt(),
                        branch.get("pin").getAsInt(), lat, lon, branch.get("category").getAsInt(),
                        branch.get("work").getAsBoolean() ? "+" : "-"));
            }
        }
        JsonObject response = result(OK, null);
        response.add("locations", locations);
        return response;
    }

    private JsonObject branchInfo(String pids) {
        Set<String> wanted = new HashSet<>(List.of(pids == null ? new String[0] : pids.split(",")));
        JsonArray branches = new JsonArray();
        for (JsonElement element : data.getAsJsonArray("branches")) {
            JsonObject branch = element.getAsJsonObject();
            if (wanted.contains(branch.get("pid").getAsString())) {
                JsonObject copy = branch.deepCopy();
                copy.addProperty("distance", 0);
                branches.add(copy);
            }
        }
        JsonObject response = result(OK, null);
        response.add("branches", branches);
        return response;
    }

    /**
     * A disc in the pin's colour, 32 px or 64 px wide.
     */
    private static byte[] pin(int pin, int size) throws IOException {
        int width = size > 1 ? 64 : 32;
        BufferedImage image = new BufferedImage(width, width, BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        Color[] colors = {new Color(0x52AE30), new Color(0x1976D2), new Color(0xF9A825), new Color(0x8E24AA)};
        g.setColor(pin == 1000 ? Color.GRAY : colors[Math.floorMod(pin - 1, colors.length)]);
        g.fillOval(1, 1, width - 2, width - 2);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // endregion

    // region helpers

    private JsonObject client(String msisdn) {
        for (JsonElement element : data.getAsJsonArray("clients")) {
            if (element.getAsJsonObject().get("msisdn").getAsString().equals(msisdn)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject demo() {
        return data.getAsJsonObject("demo");
    }

    private static JsonObject agreement(JsonObject client, String id) {
        for (JsonElement element : client.getAsJsonArray("agreements")) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonObject result(int code, String note) {
        JsonObject response = new JsonObject();
        response.addProperty("result", code);
        if (note != null) {
            response.addProperty("result_note", note);
        }
        return response;
    }

    private static String str(JsonObject params, String key) {
        JsonElement value = params.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static int num(JsonObject params, String key) {
        return Integer.parseInt(str(params, key));
    }

    private static double dbl(JsonObject params, String key) {
        return Double.parseDouble(str(params, key));
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    // endregion

    /**
     * Runs the stand-in alone: java bankserver.BankServer [port]
     */
    public static void main(String[] args) throws IOException {
        new BankServer(loadData()).start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    }
}
