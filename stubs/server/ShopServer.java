package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the shop's backend: an HTTP server on 127.0.0.1 answering the calls that the app's
 * SugarCosmeticService declares, with state held in memory and loaded from a JSON data file (the
 * setting {@code shop.data}). Every reply has the app's shape: statusCode, statusId (1 success,
 * 0 failed, 2 out of range), message and resbody. A call that needs a signed-in customer answers
 * HTTP 401 when its access token is missing or expired. It also serves the files its short videos
 * name, from the folder named by the setting {@code shop.files}.
 */
public final class ShopServer {

    /** A call's handler: reads the request and the state, answers a reply. */
    interface Route {
        Reply handle(Request request);
    }

    static final class Request {
        final Map<String, String> headers = new HashMap<>();
        final Map<String, String> query = new HashMap<>();
        JsonObject body;
        /** A body that is a list. */
        JsonArray items;
    }

    static final class Reply {
        final int httpCode;
        final JsonObject body;

        Reply(int httpCode, JsonObject body) {
            this.httpCode = httpCode;
            this.body = body;
        }
    }

    /** Thrown for a call whose customer is not signed in. */
    static final class Unauthorized extends RuntimeException {
    }

    /** Thrown for a request the server cannot read. */
    static final class BadRequest extends RuntimeException {
        BadRequest(String message) {
            super(message);
        }
    }

    private static final Gson GSON = new Gson();
    private static final java.security.SecureRandom RANDOM = new java.security.SecureRandom();
    private final JsonObject state;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer http;
    private long reviewIds;

    public ShopServer(JsonObject state) {
        this.state = state;
        routes.put("POST /token/refresh", this::refreshToken);
        routes.put("POST /referrals/fetch", this::fetchReferrals);
        routes.put("POST /referrals/map-customer", this::mapReferral);
        routes.put("POST /referrals/map", this::mapReferral);
        routes.put("POST /referrals/code", this::referralCode);
        routes.put("POST /referrals/guest-code", request -> success("referral code", referralCode(state.get("referral_guest_code").getAsString(), null)));
        routes.put("POST /referrals/upi", this::updateUpi);
        routes.put("GET /discount/list", this::coupons);
        routes.put("POST /rewards/loyalty/list", request -> success("rewards", list("rewards")));
        routes.put("POST /loyalty/banner", request -> success("loyalty banner", state.get("loyalty_banner")));
        routes.put("GET /home/v2", this::home);
        routes.put("GET /addresses/list", this::addressList);
        routes.put("POST /addresses/delete", this::deleteAddress);
        routes.put("POST /addresses/create", this::createAddress);
        routes.put("POST /addresses/update", this::updateAddress);
        routes.put("GET /pincode/details", this::pincodeDetails);
        routes.put("GET /guest/details", this::guestDetails);
        routes.put("POST /guest/address", this::guestAddress);
        routes.put("GET /wishlist/list", request -> success("wishlist", wishlist(customer(request))));
        routes.put("POST /wishlist/add", this::addToWishList);
        routes.put("GET /videos/carousel", this::videoCarousel);
        routes.put("GET /categories/v3", request -> success("categories", list("categories")));
        routes.put("GET /categories/v1", request -> success("categories", list("categories")));
        routes.put("GET /categories/v2", request -> success("categories", list("categories")));
        routes.put("GET /customers/details", this::customerDetails);
        routes.put("GET /customer-care/details", request -> success("customer care", state.get("customer_care")));
        routes.put("GET /products/details", this::productDetails);
        routes.put("GET /products/similar", this::similarProducts);
        routes.put("GET /products/similar/*", this::similarProducts);
        routes.put("GET /cart/count", this::cartCount);
        routes.put("POST /cart/add", this::addToCart);
        routes.put("POST /cart/add-swatches", this::addToCart);
        routes.put("POST /cart/add-kit", this::addToCart);
        routes.put("POST /cart/add-gift-card", this::addGiftCard);
        routes.put("POST /cart/update", this::updateCart);
        routes.put("GET /cart/bestsellers", this::bestsellers);
        routes.put("POST /cart/add-gift", this::addGift);
        routes.put("POST /cart/remove-gift", this::removeGift);
        routes.put("POST /cart/remove-oos", this::removeOutOfStock);
        routes.put("POST /oos/remove-oos", this::removeOutOfStock);
        routes.put("POST /discount/apply", request -> applyDiscount(request, false));
        routes.put("POST /discount/apply-secondary", request -> applyDiscount(request, true));
        routes.put("POST /pincode/estimate", this::pincodeEstimate);
        routes.put("POST /pincode/serviceable", this::pincodeServiceable);
        routes.put("GET /orders/delivery-check", this::deliveryCheck);
        routes.put("GET /recently-viewed/list", this::recentlyViewed);
        routes.put("POST /recently-viewed/add", this::addRecentlyViewed);
        routes.put("POST /reviews/delete", this::deleteReview);
        routes.put("POST /notify-product/register", this::notifyProduct);
        routes.put("POST /otp/send", this::sendOtp);
        routes.put("POST /otp/resend", this::resendOtp);
        routes.put("POST /otp/verify", this::verifyOtp);
        routes.put("POST /otp/signup", this::signUp);
        routes.put("POST /otp/select-customer", this::selectCustomer);
        routes.put("POST /truecaller/verify", this::verifyTruecaller);
        routes.put("POST /collections/list", this::collection);
        routes.put("POST /cart/bulk-add", this::bulkAdd);
        routes.put("GET /reviews/approved", this::approvedReviews);
        routes.put("GET /reviews/rating", this::rating);
        routes.put("POST /reviews/add", this::addReview);
        routes.put("POST /reviews/update", this::updateReview);
        routes.put("POST /reviews/rate-order", this::rateOrder);
        routes.put("GET /orders/list", this::orders);
        routes.put("GET /orders/invoice", this::invoiceLink);
        routes.put("GET /orders/invoice/*", this::invoice);
        routes.put("POST /payment/draft-order", this::draftOrder);
        routes.put("POST /payment/place-order", this::placeOrder);
        routes.put("POST /payment/status", this::paymentStatus);
        routes.put("GET /payment/thankyou", this::thankyou);
        routes.put("POST /payment/verify-vpa", this::verifyVpa);
        routes.put("POST /payment/save-vpa", this::saveVpa);
        routes.put("POST /payment/delete-vpa", this::deleteVpa);
        routes.put("GET /payment/saved-vpa", request -> success("saved vpa", savedVpas(customer(request))));
        routes.put("POST /payment/last-payment", this::lastPayment);
        routes.put("POST /payment/verify-signature", this::verifySignature);
        routes.put("GET /payment-gateway/payment_methods.json", request -> new Reply(200, state.getAsJsonObject("payment_icons")));
        routes.put("GET /juspay/payment-methods", this::gatewayMethods);
        routes.put("POST /juspay/txn", this::gatewayTransaction);
        routes.put("GET /razorpay/methods", this::razorpayMethods);
        routes.put("GET /streaming/feed", this::videoFeed);
        routes.put("GET /streaming/user-feed", this::userFeed);
        routes.put("GET /streaming/saved", this::savedVideos);
        routes.put("GET /streaming/video/*", this::singleVideo);
        routes.put("POST /streaming/view", this::addVideoView);
        routes.put("POST /streaming/save", this::saveVideo);
        routes.put("POST /streaming/like", this::likeVideo);
        routes.put("GET /streaming/likes", this::videoLikes);
        routes.put("GET /streaming/comments", this::comments);
        routes.put("GET /streaming/replies", this::replies);
        routes.put("POST /streaming/comment/like", this::likeComment);
        routes.put("POST /streaming/comment/delete", this::deleteComment);
        routes.put("POST /streaming/reply", this::replyToComment);
        routes.put("POST /streaming/reply/like", this::likeComment);
        routes.put("POST /streaming/reply/delete", this::deleteComment);
        for (JsonElement e : list("reviews")) {
            if (!e.getAsJsonObject().has("review_id")) {
                e.getAsJsonObject().addProperty("review_id", ++reviewIds);
            }
        }
    }

    /** The server with the state of the data file named by the setting shop.data. */
    public static ShopServer fromDataFile() throws IOException {
        String path = System.getProperty("shop.data", "stubs/server/shop-data.json");
        try (Reader reader = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return new ShopServer(JsonParser.parseReader(reader).getAsJsonObject());
        }
    }

    /** Starts on the given port of 127.0.0.1 (0: any free port). */
    public ShopServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        // the files the videos name ("/files/x", answered as this server's URL), from the setting
        // shop.files: the video library's placeholder files by default
        http.createContext("/files/", exchange -> feed.FeedServer.file(exchange,
                Paths.get(System.getProperty("shop.files", "stubs/feed/files")).toAbsolutePath().normalize()));
        http.start();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = fromDataFile().start(Integer.parseInt(System.getProperty("shop.port", "8080")));
        System.out.println("shop server at " + server.baseUrl());
    }

    private synchronized void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String path = exchange.getRequestURI().getPath();
            String method = exchange.getRequestMethod() + " ";
            Route route = routes.get(method + path);
            Request request = read(exchange);
            if (route == null && path.lastIndexOf('/') > 0) {
                // a last path segment that is a value: GET /products/similar/{id}
                route = routes.get(method + path.substring(0, path.lastIndexOf('/')) + "/*");
                request.query.put("id", path.substring(path.lastIndexOf('/') + 1));
            }
            reply = route == null ? new Reply(404, message(0, "no such call")) : route.handle(request);
        } catch (Unauthorized e) {
            reply = new Reply(401, null);
        } catch (BadRequest e) {
            reply = new Reply(400, message(0, e.getMessage()));
        }
        byte[] bytes = reply.body == null ? new byte[0] : GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(reply.httpCode, bytes.length == 0 ? -1 : bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private static Request read(HttpExchange exchange) {
        Request request = new Request();
        exchange.getRequestHeaders().forEach((name, values) -> request.headers.put(name.toLowerCase(), values.get(0)));
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                request.query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        try {
            JsonElement body = JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            request.body = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
            request.items = body.isJsonArray() ? body.getAsJsonArray() : null;
        } catch (JsonSyntaxException e) {
            throw new BadRequest("the request body is not JSON");
        }
        return request;
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    private static JsonObject message(int statusId, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("statusCode", "200");
        body.addProperty("statusId", statusId);
        body.addProperty("message", message);
        return body;
    }

    static Reply success(String message, JsonElement resbody) {
        JsonObject body = message(1, message);
        body.add("resbody", resbody);
        return new Reply(200, body);
    }

    static Reply failed(String message) {
        return new Reply(200, message(0, message));
    }

    static Reply outOfRange(String message) {
        return new Reply(200, message(2, message));
    }

    /** A reply whose body says the session has ended (statusCode 401), sent with HTTP 200. */
    static Reply sessionEnded() {
        JsonObject body = message(0, "session expired, sign in again");
        body.addProperty("statusCode", "401");
        return new Reply(200, body);
    }

    private JsonArray list(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    private JsonObject find(String list, String field, String value) {
        return find(list(list), field, value);
    }

    private static JsonObject find(JsonArray list, String field, String value) {
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && o.get(field).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static String string(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : null;
    }

    /**
     * Starts a session for the customer whose access token lasts the given seconds; the reply
     * holds the token and the refresh token.
     */
    public synchronized JsonObject issueSession(String customerId, long seconds) {
        JsonObject session = new JsonObject();
        session.addProperty("customer_id", customerId);
        session.addProperty("token", UUID.randomUUID().toString());
        session.addProperty("refresh_token", UUID.randomUUID().toString());
        session.addProperty("expires_at", System.currentTimeMillis() + seconds * 1000);
        list("sessions").add(session);
        JsonObject token = new JsonObject();
        token.addProperty("token", string(session, "token"));
        token.addProperty("refresh_token", string(session, "refresh_token"));
        return token;
    }

    /** The signed-in customer of the request; Unauthorized when the token is missing or expired. */
    private JsonObject customer(Request request) {
        String authorization = request.headers.get("authorization");
        JsonObject session = authorization == null ? null : find("sessions", "token", authorization.replaceFirst("^Bearer ", ""));
        if (session == null || session.get("expires_at").getAsLong() < System.currentTimeMillis()) {
            throw new Unauthorized();
        }
        return find("customers", "id", string(session, "customer_id"));
    }

    /** The signed-in customer, or null for a guest (no token); Unauthorized for an expired one. */
    private JsonObject customerOrGuest(Request request) {
        return request.headers.containsKey("authorization") ? customer(request) : null;
    }

    private Reply refreshToken(Request request) {
        String refreshToken = string(request.body, "refreshToken");
        if (refreshToken == null) {
            throw new BadRequest("refresh token required");
        }
        JsonObject session = find("sessions", "refresh_token", refreshToken);
        if (session == null) {
            return sessionEnded();
        }
        list("sessions").remove(session);
        return success("token refreshed", issueSession(string(session, "customer_id"), Long.getLong("shop.tokenSeconds", 3600)));
    }

    private Reply fetchReferrals(Request request) {
        JsonObject customer = customer(request);
        JsonArray referred = new JsonArray();
        for (JsonElement e : list("referrals")) {
            JsonObject r = e.getAsJsonObject();
            if (string(customer, "id").equals(string(r, "referrer_id"))) {
                JsonObject row = r.deepCopy();
                row.addProperty("referredToName", string(r, "name"));
                row.addProperty("amount", string(r, "cashback"));
                String status = r.has("cashback_date") ? "credited" : "pending";
                row.addProperty("statusImageURL", "https://cdn.example/referral-" + status + ".png");
                referred.add(row);
            }
        }
        return success("referrals", referred);
    }

    /** The signed-in customer's own details, without their addresses, cart or wishlist. */
    private Reply customerDetails(Request request) {
        JsonObject customer = customer(request);
        JsonObject details = new JsonObject();
        for (String field : new String[] {"id", "email", "first_name", "last_name", "phone"}) {
            details.add(field, customer.get(field));
        }
        return success("customer", details);
    }

    /** The signed-in customer's code to share (one is made for a customer who has none) and UPI id. */
    private Reply referralCode(Request request) {
        JsonObject customer = customer(request);
        if (string(customer, "referral_code") == null) {
            customer.addProperty("referral_code", (string(customer, "first_name") + string(customer, "id")).toUpperCase(Locale.ROOT));
        }
        return success("referral code", referralCode(string(customer, "referral_code"), string(customer, "upi_id")));
    }

    private static JsonObject referralCode(String code, String upiId) {
        JsonObject resbody = new JsonObject();
        resbody.addProperty("referral_code", code);
        resbody.addProperty("upi_id", upiId);
        return resbody;
    }

    /** Keeps the UPI id the customer's referral cashback is paid to. */
    private Reply updateUpi(Request request) {
        JsonObject customer = customer(request);
        String upiId = String.valueOf(string(request.body, "upi_id")).trim();
        if (!upiId.matches("[A-Za-z0-9.\\-_]{2,256}@[A-Za-z]{2,64}")) {
            return failed("enter a valid UPI id");
        }
        customer.addProperty("upi_id", upiId);
        return new Reply(200, message(1, "UPI id saved"));
    }

    /** The codes a cart can use on its own, each with what it gives. */
    private Reply coupons(Request request) {
        JsonArray coupons = new JsonArray();
        for (JsonElement e : list("discounts")) {
            JsonObject d = e.getAsJsonObject();
            if (d.has("secondary") && d.get("secondary").getAsBoolean()) {
                continue;
            }
            JsonObject coupon = new JsonObject();
            coupon.addProperty("code", string(d, "code"));
            String off = d.has("percent") ? string(d, "percent") + "% off" : "\u20B9" + string(d, "amount") + " off";
            coupon.addProperty("description", d.has("description") ? string(d, "description")
                    : d.has("min_subtotal") ? off + " on orders above \u20B9" + string(d, "min_subtotal") : off + " your order");
            coupons.add(coupon);
        }
        return success("coupons", coupons);
    }

    /** Credits the owner of the referral code with the customer who used it. */
    private Reply mapReferral(Request request) {
        JsonObject referrer = find("customers", "referral_code", String.valueOf(string(request.body, "referral_code")));
        JsonObject customer = find("customers", "id", String.valueOf(string(request.body, "customer_id")));
        if (referrer == null || customer == null || referrer == customer) {
            return failed("invalid referral code");
        }
        JsonObject referral = new JsonObject();
        referral.addProperty("referrer_id", string(referrer, "id"));
        referral.addProperty("name", string(customer, "first_name"));
        referral.addProperty("cashback", 100);
        referral.addProperty("cashback_date", System.currentTimeMillis());
        list("referrals").add(referral);
        return new Reply(200, message(1, "referral applied"));
    }

    private JsonObject product(String key, String value) {
        return value == null ? null : find("products", key, value);
    }

    private JsonArray addresses(JsonObject customer) {
        if (!customer.has("addresses")) {
            customer.add("addresses", new JsonArray());
        }
        return customer.getAsJsonArray("addresses");
    }

    /** The customer's addresses, each with the fields the screens print: its name (first and last) and address2 ("" when none). */
    private Reply addressList(Request request) {
        JsonArray rows = addresses(customer(request)).deepCopy();
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            row.addProperty("name", (java.util.Objects.toString(string(row, "first_name"), "") + " " + java.util.Objects.toString(string(row, "last_name"), "")).trim());
            row.addProperty("address2", java.util.Objects.toString(string(row, "address2"), ""));
        }
        return success("addresses", rows);
    }

    private Reply deleteAddress(Request request) {
        JsonArray addresses = addresses(customer(request));
        for (JsonElement e : addresses) {
            if (string(e.getAsJsonObject(), "id").equals(string(request.body, "id"))) {
                addresses.remove(e);
                return new Reply(200, message(1, "address deleted"));
            }
        }
        return failed("address not found");
    }

    /** Adds the request's address to the customer's, with the next id. */
    private Reply createAddress(Request request) {
        JsonArray addresses = addresses(customer(request));
        long id = 0;
        for (JsonElement e : addresses) {
            id = Math.max(id, e.getAsJsonObject().get("id").getAsLong());
        }
        JsonObject address = request.body.deepCopy();
        address.addProperty("id", id + 1);
        addresses.add(keepDefault(addresses, address));
        return new Reply(200, message(1, "address saved"));
    }

    /** Puts the request's address in place of the customer's address with its id. */
    private Reply updateAddress(Request request) {
        JsonArray addresses = addresses(customer(request));
        for (int i = 0; i < addresses.size(); i++) {
            if (string(addresses.get(i).getAsJsonObject(), "id").equals(string(request.body, "id"))) {
                addresses.set(i, keepDefault(addresses, request.body.deepCopy()));
                return new Reply(200, message(1, "address updated"));
            }
        }
        return failed("address not found");
    }

    /** A default address becomes the only default one. */
    private static JsonObject keepDefault(JsonArray addresses, JsonObject address) {
        if (address.has("default") && address.get("default").getAsBoolean()) {
            for (JsonElement e : addresses) {
                e.getAsJsonObject().addProperty("default", false);
            }
        }
        return address;
    }

    /** The city and state of a pincode of the data file. */
    private Reply pincodeDetails(Request request) {
        String pincode = request.query.get("pincode");
        JsonObject area = pincode == null ? null : find("pincodes", "pincode", pincode);
        if (area == null || !area.has("city")) {
            return failed("We could not find the pincode " + pincode);
        }
        JsonObject details = new JsonObject();
        details.add("city", area.get("city"));
        details.add("state", area.get("state"));
        return success("pincode details", details);
    }

    /** The guest with the query's user_id; without one, or for an unknown one, a new guest with a new id. */
    private Reply guestDetails(Request request) {
        String userId = request.query.get("user_id");
        JsonObject guest = userId == null ? null : find("guests", "user_id", userId);
        if (guest == null) {
            guest = new JsonObject();
            guest.addProperty("user_id", "guest-" + UUID.randomUUID());
            list("guests").add(guest);
        }
        return success("guest details", guest);
    }

    /** Keeps the request as its guest's delivery address, its name and phone as the guest's; answers the guest. */
    private Reply guestAddress(Request request) {
        String userId = string(request.body, "user_id");
        JsonObject guest = userId == null ? null : find("guests", "user_id", userId);
        if (guest == null) {
            return failed("unknown guest");
        }
        for (String field : new String[] {"first_name", "last_name", "phone"}) {
            guest.add(field, request.body.get(field));
        }
        guest.add("address", request.body.deepCopy());
        return success("address saved", guest);
    }

    /** The customer's wishlist: one entry a product, with the variants kept. */
    private JsonArray wishlist(JsonObject customer) {
        if (!customer.has("wishlist")) {
            customer.add("wishlist", new JsonArray());
        }
        return customer.getAsJsonArray("wishlist");
    }

    private Reply addToWishList(Request request) {
        JsonArray wishlist = wishlist(customer(request));
        JsonObject product = product("product_id", string(request.body, "product_id"));
        if (product == null || variant(product, string(request.body, "variant_id")) == null) {
            return failed("product not found");
        }
        JsonObject variant = new JsonObject();
        variant.addProperty("id", Long.parseLong(string(variant(product, string(request.body, "variant_id")), "id")));
        JsonObject entry = find(wishlist, "product_id", string(product, "product_id"));
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("product_id", string(product, "product_id"));
            entry.add("variants", new JsonArray());
            wishlist.add(entry);
        }
        if (!entry.getAsJsonArray("variants").contains(variant)) {
            entry.getAsJsonArray("variants").add(variant);
        }
        return success("added to your wishlist", wishlist);
    }

    /** The short videos that show the product. */
    private Reply videoCarousel(Request request) {
        JsonArray videos = new JsonArray();
        for (JsonElement e : list("videos")) {
            JsonArray products = e.getAsJsonObject().getAsJsonArray("product_ids");
            if (products != null && products.contains(new com.google.gson.JsonPrimitive(request.query.get("product_id")))) {
                videos.add(feedVideo(e.getAsJsonObject(), customerOrGuest(request)));
            }
        }
        JsonObject resbody = new JsonObject();
        resbody.add("shortVideosPlaylist", videos);
        return success("videos", resbody);
    }

    /** The home feed's sections; an item naming a product shows the product as it is now. */
    private Reply home(Request request) {
        JsonArray sections = new JsonArray();
        for (JsonElement e : list("home")) {
            JsonObject section = e.getAsJsonObject().deepCopy();
            for (JsonElement item : section.getAsJsonArray("contentData")) {
                describe(item.getAsJsonObject());
            }
            sections.add(section);
        }
        return success("home", sections);
    }

    /** Fills a home item that names a product with the product as it is now. */
    private void describe(JsonObject content) {
        JsonObject product = product("product_id", string(content, "productId"));
        if (product != null) {
            JsonObject variant = product.getAsJsonArray("variants").get(0).getAsJsonObject();
            for (JsonElement v : product.getAsJsonArray("variants")) {
                if (variant.get("inventory_quantity").getAsInt() <= 0) {
                    variant = v.getAsJsonObject();
                }
            }
            content.addProperty("mediaText", string(product, "title"));
            content.addProperty("mediaUrl", product.has("images") ? string(product.getAsJsonArray("images").get(0).getAsJsonObject(), "src") : null);
            content.addProperty("url", "https://shop.example/products/" + string(product, "handle"));
            content.addProperty("variantId", string(variant, "id"));
            content.add("inventoryQuantity", variant.get("inventory_quantity"));
        }
    }

    private Reply productDetails(Request request) {
        JsonObject product = request.query.containsKey("handle")
                ? product("handle", request.query.get("handle")) : product("product_id", request.query.get("product_id"));
        return product == null ? failed("product not found") : success("product", product);
    }

    /** The other products of the same category, in the shape of a similar-product row. */
    private Reply similarProducts(Request request) {
        JsonObject product = product("product_id", request.query.getOrDefault("product_id", request.query.get("id")));
        if (product == null) {
            return failed("product not found");
        }
        JsonArray similar = new JsonArray();
        for (JsonElement e : list("products")) {
            JsonObject other = e.getAsJsonObject();
            if (other != product && string(other, "category").equals(string(product, "category"))) {
                JsonObject variant = other.getAsJsonArray("variants").get(0).getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("title", string(other, "title"));
                row.addProperty("variant_title", string(variant, "title"));
                row.addProperty("product_id", string(other, "product_id"));
                row.addProperty("productCategory", string(other, "category"));
                row.addProperty("product_price", string(variant, "price"));
                row.addProperty("compare_at_price", string(variant, "compare_at_price"));
                row.add("sugar_type", other.get("sugar_type"));
                row.add("rating", other.get("rating"));
                row.addProperty("tags", string(other, "tags"));
                JsonArray images = new JsonArray();
                if (other.has("images")) {
                    other.getAsJsonArray("images").forEach(image -> images.add(string(image.getAsJsonObject(), "src")));
                }
                row.add("images", images);
                similar.add(row);
            }
        }
        return success("similar products", similar);
    }

    private JsonArray cart(JsonObject customer) {
        if (!state.has("carts")) {
            state.add("carts", new JsonObject());
        }
        JsonObject carts = state.getAsJsonObject("carts");
        String id = string(customer, "id");
        if (!carts.has(id)) {
            carts.add(id, new JsonArray());
        }
        return carts.getAsJsonArray(id);
    }

    private static int quantity(JsonArray cart) {
        int count = 0;
        for (JsonElement line : cart) {
            count += line.getAsJsonObject().get("quantity").getAsInt();
        }
        return count;
    }

    private static boolean gift(JsonObject line) {
        return line.has("is_gwp") && line.get("is_gwp").getAsInt() == 1;
    }

    /** The discount codes applied to the customer's cart: primary and secondary. */
    private JsonObject codes(JsonObject customer) {
        if (!state.has("cart_codes")) {
            state.add("cart_codes", new JsonObject());
        }
        JsonObject codes = state.getAsJsonObject("cart_codes");
        if (!codes.has(string(customer, "id"))) {
            codes.add(string(customer, "id"), new JsonObject());
        }
        return codes.getAsJsonObject(string(customer, "id"));
    }

    private static double subtotal(JsonArray cart) {
        double subtotal = 0;
        for (JsonElement e : cart) {
            JsonObject line = e.getAsJsonObject();
            subtotal += gift(line) ? 0 : line.get("price").getAsDouble() * line.get("quantity").getAsInt();
        }
        return subtotal;
    }

    /** What the code takes off the subtotal; null when the subtotal is below the code's minimum. */
    private Double discount(String code, double subtotal) {
        JsonObject discount = code == null ? null : find("discounts", "code", code);
        if (discount == null || subtotal < (discount.has("min_subtotal") ? discount.get("min_subtotal").getAsDouble() : 0)) {
            return null;
        }
        return discount.has("percent") ? subtotal * discount.get("percent").getAsDouble() / 100 : discount.get("amount").getAsDouble();
    }

    private static String money(double amount) {
        return String.format(java.util.Locale.ROOT, "%.2f", amount);
    }

    /**
     * The customer's cart as the app shows it (a guest's is empty): its rows, and the invoice
     * recomputed from the data: the codes still earned, the free gifts the subtotal earns (a gift
     * no longer earned leaves the cart) and free shipping; with the quantity limits.
     */
    private JsonObject cartDetail(JsonObject customer) {
        JsonArray cart = customer == null ? new JsonArray() : cart(customer);
        JsonObject codes = customer == null ? new JsonObject() : codes(customer);
        double subtotal = subtotal(cart);
        JsonObject gifts = state.getAsJsonObject("gifts");
        boolean giftEarned = subtotal >= gifts.get("min_subtotal").getAsDouble();
        boolean hasGift = false;
        JsonArray products = new JsonArray();
        for (JsonElement e : cart.deepCopy()) {
            JsonObject line = e.getAsJsonObject();
            if (gift(line) && !giftEarned) {
                cart.remove(e);
                continue;
            }
            hasGift |= gift(line);
            JsonObject product = product("product_id", string(line, "product_id"));
            JsonObject row = row(product, variant(product, string(line, "variant_id")));
            row.add("quantity", line.get("quantity"));
            row.addProperty("is_gwp", gift(line) ? 1 : 0);
            products.add(row);
        }
        Double primary = discount(string(codes, "primary"), subtotal);
        if (primary == null) {
            codes.remove("primary");
        }
        Double secondary = primary == null ? null : discount(string(codes, "secondary"), subtotal - primary);
        if (secondary == null) {
            codes.remove("secondary");
        }
        double off = Math.min(subtotal, (primary == null ? 0 : primary) + (secondary == null ? 0 : secondary));
        JsonObject invoice = new JsonObject();
        invoice.addProperty("subtotal", money(subtotal));
        invoice.addProperty("discount_code", string(codes, "primary"));
        invoice.addProperty("secondary_discount_code", string(codes, "secondary"));
        invoice.addProperty("discount_price", off > 0 ? money(off) : null);
        invoice.addProperty("total", money(subtotal - off));
        invoice.addProperty("isFreeShipping", subtotal - off >= state.get("free_shipping_threshold").getAsDouble());
        JsonArray offered = new JsonArray();
        if (giftEarned && !hasGift) {
            for (JsonElement id : gifts.getAsJsonArray("product_ids")) {
                JsonObject product = product("product_id", id.getAsString());
                offered.add(row(product, variant(product, null)));
            }
        }
        JsonObject detail = new JsonObject();
        detail.add("products", products);
        detail.add("invoice", invoice);
        detail.addProperty("bag_quantity", quantity(cart));
        detail.add("cart_max_qty", state.get("cart_max_qty"));
        detail.add("gwp_products", offered);
        // payment: no gateway offers; cash on delivery up to the data file's cod_threshold
        JsonObject paymentMode = new JsonObject();
        paymentMode.addProperty("razorpay_offers", false);
        paymentMode.addProperty("removed_coupon_amt", money(subtotal));
        // the customer's saved payment mode is the last one paid with (kept by last-payment): its kind, and the instrument (a saved card's token)
        JsonObject last = customer == null ? null : find("last_payments", "customer_id", string(customer, "id"));
        if (last != null) {
            JsonObject data = new JsonObject();
            data.add("paymentMode", last.get("paymentMethodType"));
            data.addProperty("subPaymentMode", string(last.getAsJsonObject("childrens"), "method"));
            paymentMode.add("data", data);
        }
        detail.add("payment_mode", paymentMode);
        JsonObject paymentOption = new JsonObject();
        paymentOption.addProperty("cod", true);
        detail.add("paymentOption", paymentOption);
        JsonObject threshold = new JsonObject();
        threshold.add("cod", state.get("cod_threshold"));
        detail.add("cartAmountThreshold", threshold);
        return detail;
    }

    /** A product as a cart row shows it, with the one variant. */
    private static JsonObject row(JsonObject product, JsonObject variant) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "title", "product_id", "handle", "sugar_type"}) {
            row.add(field, product.get(field));
        }
        if (product.has("images")) {
            row.add("image", product.getAsJsonArray("images").get(0));
        }
        JsonArray variants = new JsonArray();
        variants.add(variant);
        row.add("variants", variants);
        return row;
    }

    private Reply cartReply(String message, JsonObject customer) {
        return success(message, cartDetail(customer));
    }

    /** The paid line of the variant in the cart, or null. */
    private static JsonObject line(JsonArray cart, String variantId) {
        for (JsonElement e : cart) {
            if (!gift(e.getAsJsonObject()) && String.valueOf(variantId).equals(string(e.getAsJsonObject(), "variant_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Sets a line's quantity (0 takes it out) within the stock; with no line named, the cart is read. */
    private Reply updateCart(Request request) {
        JsonObject customer = customerOrGuest(request);
        String variantId = string(request.body, "variant_id");
        if (variantId == null) {
            return cartReply("cart", customer);
        }
        JsonObject line = customer == null ? null : line(cart(customer), variantId);
        if (line == null) {
            return failed("this product is not in your bag");
        }
        int quantity = request.body.has("quantity") ? request.body.get("quantity").getAsInt() : 0;
        JsonObject variant = variant(product("product_id", string(line, "product_id")), variantId);
        if (quantity <= 0) {
            cart(customer).remove(line);
            return cartReply("removed from your bag", customer);
        }
        if (quantity > variant.get("inventory_quantity").getAsInt()) {
            return failed("Only " + variant.get("inventory_quantity").getAsInt() + " left in stock");
        }
        line.addProperty("quantity", quantity);
        return cartReply("quantity updated", customer);
    }

    /** Bestsellers not in the cart, as home items. */
    private Reply bestsellers(Request request) {
        JsonObject customer = customerOrGuest(request);
        JsonArray items = new JsonArray();
        for (JsonElement e : list("products")) {
            JsonObject product = e.getAsJsonObject();
            boolean inCart = false;
            for (JsonElement line : customer == null ? new JsonArray() : cart(customer)) {
                inCart |= string(product, "product_id").equals(string(line.getAsJsonObject(), "product_id"));
            }
            if ("bestseller".equals(string(product, "tags")) && !inCart) {
                JsonObject item = new JsonObject();
                item.addProperty("productId", string(product, "product_id"));
                describe(item);
                items.add(item);
            }
        }
        return success("bestsellers", items);
    }

    /**
     * Applies a code found in the data: as the cart's code, or as a second code on top of it
     * (only a code marked secondary, once a first code is applied); each needs its minimum
     * subtotal.
     */
    private Reply applyDiscount(Request request, boolean secondary) {
        JsonObject customer = customerOrGuest(request);
        String code = String.valueOf(string(request.body, "discount_code")).trim().toUpperCase(java.util.Locale.ROOT);
        JsonObject discount = find("discounts", "code", code);
        if (discount == null) {
            return failed("The code " + code + " is not valid");
        }
        boolean stacks = discount.has("secondary") && discount.get("secondary").getAsBoolean();
        if (stacks != secondary) {
            return failed(secondary ? code + " cannot be combined with another code" : code + " can only be used with another code");
        }
        JsonArray cart = customer == null ? new JsonArray() : cart(customer);
        if (cart.size() == 0) {
            return failed("Add products to your bag to use a code");
        }
        JsonObject codes = codes(customer);
        double subtotal = subtotal(cart);
        Double primary = discount(string(codes, "primary"), subtotal);
        if (secondary && primary == null) {
            return failed("Apply a code first, then add " + code);
        }
        if (discount(code, secondary ? subtotal - primary : subtotal) == null) {
            return failed("Add products worth \u20B9" + money(discount.get("min_subtotal").getAsDouble() - subtotal) + " more to use " + code);
        }
        codes.addProperty(secondary ? "secondary" : "primary", code);
        return cartReply(code + " applied", customer);
    }

    /** Adds one of the gifts the cart earns, free; a cart holds one gift. */
    private Reply addGift(Request request) {
        JsonObject customer = customer(request);
        JsonObject detail = cartDetail(customer);
        JsonObject chosen = null;
        for (JsonElement e : detail.getAsJsonArray("gwp_products")) {
            if (String.valueOf(string(request.body, "product_id")).equals(string(e.getAsJsonObject(), "product_id"))) {
                chosen = e.getAsJsonObject();
            }
        }
        if (chosen == null) {
            return failed("this gift is not available for your bag");
        }
        JsonObject line = new JsonObject();
        line.addProperty("product_id", string(chosen, "product_id"));
        line.addProperty("variant_id", string(chosen.getAsJsonArray("variants").get(0).getAsJsonObject(), "id"));
        line.addProperty("price", 0);
        line.addProperty("quantity", 1);
        line.addProperty("is_gwp", 1);
        cart(customer).add(line);
        return cartReply("free gift added", customer);
    }

    private Reply removeGift(Request request) {
        JsonObject customer = customer(request);
        for (JsonElement e : cart(customer)) {
            if (gift(e.getAsJsonObject()) && String.valueOf(string(request.body, "variant_id")).equals(string(e.getAsJsonObject(), "variant_id"))) {
                cart(customer).remove(e);
                return cartReply("free gift removed", customer);
            }
        }
        return failed("this gift is not in your bag");
    }

    /** Takes out the named lines whose variant is out of stock; lines in stock stay. */
    private Reply removeOutOfStock(Request request) {
        JsonObject customer = customer(request);
        JsonArray ids = request.body.has("variant_ids") ? request.body.getAsJsonArray("variant_ids") : new JsonArray();
        for (JsonElement id : ids) {
            JsonObject line = line(cart(customer), id.getAsString());
            if (line != null && variant(product("product_id", string(line, "product_id")), id.getAsString()).get("inventory_quantity").getAsInt() <= 0) {
                cart(customer).remove(line);
            }
        }
        return cartReply("out-of-stock products removed", customer);
    }

    private Reply cartCount(Request request) {
        JsonObject customer = customerOrGuest(request);
        JsonObject count = new JsonObject();
        count.addProperty("cart_count", customer == null ? 0 : quantity(cart(customer)));
        return success("cart count", count);
    }

    private JsonObject variant(JsonObject product, String variantId) {
        for (JsonElement e : product.getAsJsonArray("variants")) {
            if (variantId == null || string(e.getAsJsonObject(), "id").equals(variantId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Adds one of the variant to the customer's bag: the bag's size and invoice come back. */
    private Reply addVariant(JsonObject customer, String productId, String variantId, JsonObject options) {
        JsonObject product = product("product_id", productId);
        JsonObject variant = product == null ? null : variant(product, variantId);
        if (variant == null) {
            return failed("product not found");
        }
        JsonArray cart = cart(customer);
        JsonObject line = null;
        for (JsonElement e : cart) {
            JsonObject o = e.getAsJsonObject();
            if (string(o, "variant_id").equals(string(variant, "id")) && options == null && !gift(o)) {
                line = o;
            }
        }
        int inCart = line == null ? 0 : line.get("quantity").getAsInt();
        if (variant.get("inventory_quantity").getAsInt() <= inCart) {
            return failed("out of stock");
        }
        if (line == null) {
            line = new JsonObject();
            line.addProperty("product_id", productId);
            line.addProperty("variant_id", string(variant, "id"));
            line.addProperty("price", variant.get("price").getAsDouble());
            line.addProperty("quantity", 0);
            line.add("options", options);
            cart.add(line);
        }
        line.addProperty("quantity", inCart + 1);
        JsonObject detail = cartDetail(customer);
        JsonObject body = message(1, string(product, "title") + " added to your bag");
        body.addProperty("bag_quantity", quantity(cart));
        body.addProperty("isOfferApplied", false);
        body.add("invoice", detail.get("invoice"));
        body.add("resbody", detail);
        return new Reply(200, body);
    }

    private Reply addToCart(Request request) {
        return addVariant(customer(request), string(request.body, "product_id"), string(request.body, "variant_id"), null);
    }

    private Reply addGiftCard(Request request) {
        JsonObject customer = customer(request);
        JsonObject options = request.body.has("product_options_giftcard") ? request.body.getAsJsonObject("product_options_giftcard") : null;
        String name = string(options, "name"), email = string(options, "email");
        if (name == null || name.isBlank() || email == null || email.isBlank()) {
            return failed("the recipient's name and e-mail are required");
        }
        JsonObject giftCard = find("products", "tags", "gift_card");
        return addVariant(customer, string(giftCard, "product_id"), null, options);
    }

    /** A served pincode's area (its days to deliver, whether it takes cash on delivery); FAILED for a malformed one, OUT_OF_RANGE for one not served. */
    private Reply pincode(Request request, java.util.function.Function<JsonObject, Reply> served) {
        String pincode = string(request.body, "pincode");
        if (pincode == null || !pincode.matches("[1-9][0-9]{5}")) {
            return failed("enter a valid pincode");
        }
        JsonObject area = find("pincodes", "pincode", pincode);
        return area == null ? outOfRange("we do not deliver to " + pincode + " yet") : served.apply(area);
    }

    private Reply pincodeEstimate(Request request) {
        return pincode(request, area -> {
            int days = area.get("days").getAsInt();
            String date = java.time.LocalDate.now().plusDays(days).format(java.time.format.DateTimeFormatter.ofPattern("d MMM", java.util.Locale.ENGLISH));
            JsonObject body = message(1, "Delivery in " + days + " days");
            body.addProperty("pdp_deliveryDate_messageV2", "Get it by " + date);
            return new Reply(200, body);
        });
    }

    /** A served pincode, with whether it takes cash on delivery (its "cod" in the data file). */
    private Reply pincodeServiceable(Request request) {
        return pincode(request, area -> {
            JsonObject verification = new JsonObject();
            verification.addProperty("pincode_cod", area.has("cod") && area.get("cod").getAsBoolean() ? 1 : 0);
            JsonObject body = message(1, "Delivery available");
            body.add("resbody", verification);
            return new Reply(200, body);
        });
    }

    /** A customer may review a product from an order delivered to them. */
    private Reply deliveryCheck(Request request) {
        String customerId = string(customer(request), "id");
        boolean delivered = false;
        for (JsonElement e : list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (customerId.equals(string(order, "customer_id")) && "delivered".equals(string(order, "status"))) {
                for (JsonElement item : order.getAsJsonArray("items")) {
                    delivered |= string(item.getAsJsonObject(), "product_id").equals(request.query.get("product_id"));
                }
            }
        }
        JsonObject resbody = new JsonObject();
        resbody.addProperty("isReviewEnabled", delivered);
        return new Reply(200, withResbody(message(1, delivered ? "review enabled" : "you can review a product once it is delivered"), resbody));
    }

    private static JsonObject withResbody(JsonObject body, JsonElement resbody) {
        body.add("resbody", resbody);
        return body;
    }

    private JsonArray viewed(JsonObject customer) {
        if (!customer.has("recently_viewed")) {
            customer.add("recently_viewed", new JsonArray());
        }
        return customer.getAsJsonArray("recently_viewed");
    }

    private Reply recentlyViewed(Request request) {
        JsonObject customer = customerOrGuest(request);
        JsonArray products = new JsonArray();
        if (customer != null) {
            for (JsonElement id : viewed(customer)) {
                if (!id.getAsString().equals(request.query.get("product_id"))) {
                    products.add(product("product_id", id.getAsString()));
                }
            }
        }
        return success("recently viewed", products);
    }

    /** Puts the product first in the customer's recently viewed list. */
    private Reply addRecentlyViewed(Request request) {
        JsonObject customer = customer(request);
        String productId = string(request.body, "pdpId");
        if (product("product_id", productId) == null) {
            return failed("product not found");
        }
        JsonArray viewed = new JsonArray();
        viewed.add(productId);
        viewed(customer).forEach(id -> {
            if (!id.getAsString().equals(productId)) {
                viewed.add(id);
            }
        });
        customer.add("recently_viewed", viewed);
        return new Reply(200, message(1, "recently viewed"));
    }

    private Reply deleteReview(Request request) {
        String customerId = string(customer(request), "id");
        for (JsonElement e : list("reviews")) {
            JsonObject review = e.getAsJsonObject();
            if (customerId.equals(string(review, "customer_id")) && string(review, "sku").equals(string(request.body, "sku"))
                    && string(review, "order_id").equals(string(request.body, "orderId"))) {
                list("reviews").remove(review);
                return new Reply(200, message(1, "review deleted"));
            }
        }
        return failed("no such review");
    }

    private Reply notifyProduct(Request request) {
        JsonObject product = product("product_id", string(request.body, "product_id"));
        if (product == null) {
            return failed("product not found");
        }
        list("notify").add(request.body);
        return new Reply(200, message(1, "we will let you know when " + string(product, "title") + " is back"));
    }

    /** A mobile number as the customers' records hold it: ten digits, without the +91 the app adds. */
    private static String mobile(String phone) {
        String number = phone == null ? null : phone.replaceFirst("^\\+91", "");
        return number != null && number.matches("[0-9]{10}") ? number : null;
    }

    /** The code sent to the number that is still to be checked, or null. */
    public synchronized String issuedOtp(String phone) {
        return string(find("otps", "phone", mobile(phone)), "otp");
    }

    /** Texts a new six-digit code to the number; it replaces the one sent before. */
    private Reply issueOtp(String phone) {
        String number = mobile(phone);
        if (number == null) {
            return failed("enter a valid mobile number");
        }
        JsonObject old = find("otps", "phone", number);
        if (old != null) {
            list("otps").remove(old);
        }
        JsonObject otp = new JsonObject();
        otp.addProperty("phone", number);
        // No message reaches the phone in this stub, unlike an OTP service, which delivers the
        // code to the number. The six-digit code stays only in the in-memory otps list, where
        // issuedOtp reads it.
        otp.addProperty("otp", String.format(java.util.Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000)));
        otp.addProperty("transactionId", UUID.randomUUID().toString());
        list("otps").add(otp);
        JsonObject resbody = new JsonObject();
        resbody.addProperty("transactionId", string(otp, "transactionId"));
        return success("OTP sent to " + number, resbody);
    }

    private Reply sendOtp(Request request) {
        return issueOtp(string(request.body, "phone_no"));
    }

    private Reply resendOtp(Request request) {
        if (find("otps", "phone", mobile(string(request.body, "phone_no"))) == null) {
            return failed("no OTP was sent to this number");
        }
        return issueOtp(string(request.body, "phone_no"));
    }

    /**
     * Checks the code against the one sent for the number and transaction; it can be used once.
     * The reply's type: preverified with the customer and a new session when one customer has
     * the number, multiple_user with their list when several do, new_user when none does; the
     * last two keep the transaction for one sign-up or choice of customer.
     */
    private Reply verifyOtp(Request request) {
        String number = mobile(string(request.body, "phone"));
        JsonObject issued = find("otps", "phone", number);
        if (issued == null || !string(issued, "transactionId").equals(string(request.body, "transactionId"))
                || !string(issued, "otp").equals(string(request.body, "otp"))) {
            return failed("The OTP you entered is incorrect");
        }
        list("otps").remove(issued);
        JsonArray customers = new JsonArray();
        for (JsonElement e : list("customers")) {
            if (number.equals(string(e.getAsJsonObject(), "phone"))) {
                customers.add(e);
            }
        }
        JsonObject resbody = new JsonObject();
        resbody.addProperty("transactionId", string(issued, "transactionId"));
        String type;
        if (customers.size() == 1) {
            type = "preverified";
            signIn(customers.get(0).getAsJsonObject(), resbody);
        } else if (customers.size() > 1) {
            type = "multiple_user";
            resbody.add("customerData", customers);
        } else {
            type = "new_user";
        }
        if (customers.size() != 1) {
            // the number is verified: this transaction may sign up or choose a customer, once
            list("verified").add(issued);
        }
        JsonObject body = message(1, "OTP verified");
        body.addProperty("type", type);
        body.add("resbody", resbody);
        return new Reply(200, body);
    }

    /** Adds the customer and a new session's tokens to the reply's resbody. */
    private JsonObject signIn(JsonObject customer, JsonObject resbody) {
        for (String field : new String[]{"id", "email", "first_name", "last_name", "phone"}) {
            resbody.add(field, customer.get(field));
        }
        JsonObject session = issueSession(string(customer, "id"), Long.getLong("shop.tokenSeconds", 3600));
        resbody.add("token", session.get("token"));
        resbody.add("refresh_token", session.get("refresh_token"));
        return resbody;
    }

    /** The record of the number's verified transaction that the request names, or null. */
    private JsonObject verified(Request request) {
        JsonObject verified = find("verified", "transactionId", String.valueOf(string(request.body, "transactionId")));
        String number = mobile(string(request.body, "phone"));
        return verified != null && string(verified, "phone").equals(number) ? verified : null;
    }

    /** Creates the customer of a number no customer has, verified by its OTP, and signs them in. */
    private Reply signUp(Request request) {
        for (String field : new String[]{"first_name", "last_name", "email"}) {
            String value = string(request.body, field);
            if (value == null || value.trim().isEmpty()) {
                return failed(field.replace('_', ' ') + " is required");
            }
        }
        if (!string(request.body, "email").matches("^(.+)@(.+)$")) {
            return failed("enter a valid e-mail");
        }
        JsonObject verified = verified(request);
        if (verified == null) {
            return failed("verify your number with an OTP first");
        }
        if (find("customers", "phone", string(verified, "phone")) != null) {
            return failed("this number already has a customer, log in");
        }
        list("verified").remove(verified);
        JsonObject customer = new JsonObject();
        customer.addProperty("id", UUID.randomUUID().toString());
        for (String field : new String[]{"first_name", "last_name", "email"}) {
            customer.addProperty(field, string(request.body, field).trim());
        }
        customer.addProperty("phone", string(verified, "phone"));
        list("customers").add(customer);
        return success("welcome", signIn(customer, new JsonObject()));
    }

    /** Signs in the customer chosen by e-mail among those of the number verified by its OTP. */
    private Reply selectCustomer(Request request) {
        JsonObject verified = verified(request);
        if (verified == null) {
            return failed("verify your number with an OTP first");
        }
        for (JsonElement e : list("customers")) {
            JsonObject customer = e.getAsJsonObject();
            if (string(verified, "phone").equals(string(customer, "phone"))
                    && String.valueOf(string(request.body, "email")).equals(string(customer, "email"))) {
                list("verified").remove(verified);
                return success("logged in", signIn(customer, new JsonObject()));
            }
        }
        return failed("no customer of this number has that e-mail");
    }

    /**
     * A Truecaller profile is trusted only once its signature is checked with Truecaller's key,
     * which this server does not have: the sign-in is refused.
     */
    private Reply verifyTruecaller(Request request) {
        return failed("Truecaller sign-in is not available, log in with an OTP");
    }

    private static final List<String> SORTS = Arrays.asList("Relevance", "Price: Low to High", "Price: High to Low", "Highest Rated");

    private static double number(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsDouble() : 0;
    }

    /**
     * A page (offset, limit) of a collection's products: those whose category or one of whose tags
     * is the handle (all without one; for "wishlist", those in the customer's wishlist) and whose
     * title holds the query, with every chosen value of each filter key, in the order of the
     * sort's label. The first page of a collection also has its tiles and, after four rows, the
     * row of its scrolling filter's chips. Around the rows:
     * the products counted, the collection's banners, sub-categories and bulk-buy mode, its
     * filters with the values its products have, and the sort options.
     */
    private Reply collection(Request request) {
        String handle = string(request.body, "handle");
        String query = string(request.body, "query");
        String sort = string(request.body, "sort");
        JsonObject chosen = request.body.has("filters") && request.body.get("filters").isJsonObject()
                ? request.body.getAsJsonObject("filters") : new JsonObject();
        JsonObject info = handle == null ? null : find("collections", "handle", handle);
        JsonObject customer = customerOrGuest(request);
        JsonArray wishlist = customer != null && customer.has("wishlist") ? customer.getAsJsonArray("wishlist") : new JsonArray();
        List<JsonObject> inCollection = new ArrayList<>();
        for (JsonElement e : list("products")) {
            JsonObject p = e.getAsJsonObject();
            if ((handle == null || handle.equals(string(p, "category")) || Arrays.asList(String.valueOf(string(p, "tags")).split(",")).contains(handle)
                    || "wishlist".equals(handle) && find(wishlist, "product_id", string(p, "product_id")) != null)
                    && (query == null || String.valueOf(string(p, "title")).toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT)))) {
                inCollection.add(p);
            }
        }
        List<JsonObject> products = new ArrayList<>();
        for (JsonObject p : inCollection) {
            boolean kept = true;
            for (String key : chosen.keySet()) {
                JsonArray values = chosen.getAsJsonArray(key);
                kept &= values.size() == 0 || (p.has(key) && values.contains(p.get(key)));
            }
            if (kept) {
                products.add(p);
            }
        }
        Comparator<JsonObject> byPrice = Comparator.comparingDouble(p -> number(p, "price"));
        if ("Price: Low to High".equals(sort)) {
            products.sort(byPrice);
        } else if ("Price: High to Low".equals(sort)) {
            products.sort(byPrice.reversed());
        } else if ("Highest Rated".equals(sort)) {
            products.sort(Comparator.comparingDouble((JsonObject p) -> number(p.has("rating") ? p.getAsJsonObject("rating") : null, "average")).reversed());
        }
        int offset = request.body.has("offset") ? request.body.get("offset").getAsInt() : 0;
        int limit = request.body.has("limit") && request.body.get("limit").getAsInt() > 0 ? request.body.get("limit").getAsInt() : products.size();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : products.subList(Math.min(offset, products.size()), Math.min(offset + limit, products.size()))) {
            JsonObject product = p.deepCopy();
            if (p.has("images")) {
                product.add("image", p.getAsJsonArray("images").get(0));
            }
            JsonObject row = new JsonObject();
            row.add("id", p.get("id"));
            row.add("product_json", product);
            row.addProperty("product_price", (int) number(p, "price"));
            row.add("rating", p.get("rating"));
            row.addProperty("isWishlisted", find(wishlist, "product_id", string(p, "product_id")) != null);
            rows.add(row);
        }
        if (offset == 0 && info != null) {
            int id = 0;
            for (JsonElement e : info.has("tiles") ? info.getAsJsonArray("tiles") : new JsonArray()) {
                JsonObject tile = new JsonObject();
                tile.addProperty("id", --id);
                tile.add("tile", e);
                rows.add(Math.min(e.getAsJsonObject().get("position").getAsInt(), rows.size()), tile);
            }
            if (info.has("scrolling_filter")) {
                JsonObject chips = new JsonObject();
                chips.addProperty("id", --id);
                chips.addProperty("scrollingFilterVisible", true);
                rows.add(Math.min(4, rows.size()), chips);
            }
        }
        JsonArray filters = new JsonArray();
        for (JsonElement e : list("filters")) {
            JsonObject filter = e.getAsJsonObject().deepCopy();
            JsonArray options = new JsonArray();
            for (JsonObject p : inCollection) {
                if (p.has(string(filter, "filter_key")) && !options.contains(p.get(string(filter, "filter_key")))) {
                    options.add(p.get(string(filter, "filter_key")));
                }
            }
            filter.add("filter_options", options);
            if (options.size() > 0) {
                filters.add(filter);
            }
        }
        JsonArray sorting = new JsonArray();
        for (String label : SORTS) {
            JsonObject option = new JsonObject();
            option.addProperty("sorting_label", label);
            option.addProperty("isSelected", label.equals(sort == null ? SORTS.get(0) : sort));
            sorting.add(option);
        }
        JsonObject category = handle == null ? null : find("categories", "id", handle);
        JsonObject resbody = new JsonObject();
        resbody.addProperty("title", info != null ? string(info, "title") : category != null ? string(category, "title")
                : query != null ? "Search" : handle != null ? handle : "All products");
        resbody.addProperty("count", products.size());
        JsonArray results = new JsonArray();
        rows.forEach(results::add);
        resbody.add("results", results);
        resbody.add("filters", filters);
        resbody.add("sorting", sorting);
        if (info != null) {
            resbody.add("banners", info.get("banners"));
            resbody.add("sub_categories", info.get("sub_categories"));
            resbody.addProperty("bulk_buy", string(info, "bulk_buy"));
            if (info.has("scrolling_filter")) {
                JsonObject scrollingFilter = new JsonObject();
                scrollingFilter.addProperty("filter", string(info, "scrolling_filter"));
                resbody.add("scrolling_filter", scrollingFilter);
            }
        }
        return success("collection", resbody);
    }

    /** Adds each product of the list to the customer's bag, its variant once; stops at a refused one. */
    private Reply bulkAdd(Request request) {
        JsonObject customer = customer(request);
        if (request.items == null || request.items.size() == 0) {
            throw new BadRequest("no products to add");
        }
        Reply reply = null;
        for (JsonElement e : request.items) {
            reply = addVariant(customer, string(e.getAsJsonObject(), "product_id"), string(e.getAsJsonObject(), "variant_id"), null);
            if (reply.body.get("statusId").getAsInt() != 1) {
                return reply;
            }
        }
        reply.body.addProperty("message", request.items.size() + " products added to your bag");
        return reply;
    }

    private static int number(Request request, String name, int otherwise) {
        try {
            return request.query.containsKey(name) ? Integer.parseInt(request.query.get(name)) : otherwise;
        } catch (NumberFormatException e) {
            throw new BadRequest(name + " must be a number");
        }
    }

    /** The ordered item a review (sku, order_id) is of, or null. */
    private JsonObject reviewedItem(JsonObject review) {
        JsonObject order = find("orders", "order_id", String.valueOf(string(review, "order_id")));
        if (order != null) {
            for (JsonElement item : order.getAsJsonArray("items")) {
                if (String.valueOf(string(review, "sku")).equals(string(item.getAsJsonObject(), "sku"))) {
                    return item.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The reviews of the product, newest first. */
    private java.util.List<JsonObject> reviewsOf(String productId) {
        java.util.List<JsonObject> reviews = new java.util.ArrayList<>();
        for (JsonElement e : list("reviews")) {
            JsonObject item = reviewedItem(e.getAsJsonObject());
            if (item != null && string(item, "product_id").equals(productId)) {
                reviews.add(0, e.getAsJsonObject());
            }
        }
        return reviews;
    }

    /** A review as the app lists it, with its writer's first name. */
    private JsonObject row(JsonObject review, String productId) {
        JsonObject row = new JsonObject();
        row.addProperty("product_id", productId);
        for (String field : new String[]{"review_id", "rating", "title", "description"}) {
            row.add(field, review.get(field));
        }
        row.addProperty("name", string(find("customers", "id", String.valueOf(string(review, "customer_id"))), "first_name"));
        return row;
    }

    /** A page of the product's reviews: the app pages them by number, so offset is the page, not a row. */
    private Reply approvedReviews(Request request) {
        String productId = request.query.get("product_id");
        int limit = number(request, "limit", 20);
        int first = number(request, "offset", 0) * limit;
        java.util.List<JsonObject> reviews = reviewsOf(productId);
        JsonArray page = new JsonArray();
        for (int i = first; i < Math.min(reviews.size(), first + limit); i++) {
            page.add(row(reviews.get(i), productId));
        }
        JsonObject resbody = new JsonObject();
        resbody.add("reviews", page);
        return success("reviews", resbody);
    }

    /** The product's rating: count, average, reviews by stars, photos, reviews, the best ones and the customer's own. */
    private Reply rating(Request request) {
        JsonObject customer = customerOrGuest(request);
        String productId = request.query.get("product_id");
        java.util.List<JsonObject> reviews = reviewsOf(productId);
        JsonObject stats = new JsonObject();
        for (int stars = 1; stars <= 5; stars++) {
            stats.addProperty(String.valueOf(stars), 0);
        }
        JsonArray images = new JsonArray();
        JsonArray rows = new JsonArray();
        JsonArray top = new JsonArray();
        JsonObject resbody = new JsonObject();
        double sum = 0;
        for (JsonObject review : reviews) {
            int stars = review.get("rating").getAsInt();
            sum += stars;
            stats.addProperty(String.valueOf(stars), stats.get(String.valueOf(stars)).getAsInt() + 1);
            if (review.has("images")) {
                review.getAsJsonArray("images").forEach(url -> {
                    JsonObject image = new JsonObject();
                    image.add("imageURL", url);
                    images.add(image);
                });
            }
            rows.add(row(review, productId));
            if (stars >= 4 && review.has("description")) {
                top.add(row(review, productId));
            }
            if (customer != null && string(customer, "id").equals(string(review, "customer_id"))) {
                JsonObject own = review.deepCopy();
                own.addProperty("cdt_id", string(customer, "id"));
                resbody.add("customerReview", own);
            }
        }
        resbody.addProperty("reviewCount", reviews.size());
        resbody.addProperty("averageRating", reviews.isEmpty() ? 0 : Math.round(sum / reviews.size() * 10) / 10.0);
        resbody.add("reviewStats", stats);
        resbody.add("imageReviewsData", images);
        resbody.add("reviews", rows);
        resbody.add("topReviews", top);
        return success("rating", resbody);
    }

    /** Why a review's rating (1 to 5 stars) or, when asked, its title and text cannot be taken; null when they can. */
    private static String refusal(JsonObject body, boolean text) {
        int rating = body.has("rating") ? body.get("rating").getAsInt() : 0;
        if (rating < 1 || rating > 5) {
            return "rate the product from 1 to 5 stars";
        }
        boolean written = string(body, "title") != null && !string(body, "title").trim().isEmpty()
                && string(body, "description") != null && !string(body, "description").trim().isEmpty();
        return text && !written ? "write a title and your review" : null;
    }

    /**
     * The customer's review of an item of a delivered order of theirs that matches the order (any
     * when null), the product (any when null) and the sku (any when null), made when there is none;
     * null when no delivered item matches.
     */
    private JsonObject reviewOfDelivered(String customerId, String orderId, String productId, String sku) {
        for (JsonElement e : list("orders")) {
            JsonObject order = e.getAsJsonObject();
            if (!customerId.equals(string(order, "customer_id")) || !"delivered".equals(string(order, "status"))
                    || orderId != null && !orderId.equals(string(order, "order_id"))) {
                continue;
            }
            for (JsonElement i : order.getAsJsonArray("items")) {
                JsonObject item = i.getAsJsonObject();
                if ((productId == null || productId.equals(string(item, "product_id"))) && (sku == null || sku.equals(string(item, "sku")))) {
                    for (JsonElement r : list("reviews")) {
                        JsonObject review = r.getAsJsonObject();
                        if (customerId.equals(string(review, "customer_id")) && string(item, "sku").equals(string(review, "sku"))
                                && string(order, "order_id").equals(string(review, "order_id"))) {
                            return review;
                        }
                    }
                    JsonObject review = new JsonObject();
                    review.addProperty("customer_id", customerId);
                    review.addProperty("sku", string(item, "sku"));
                    review.addProperty("order_id", string(order, "order_id"));
                    review.addProperty("review_id", ++reviewIds);
                    list("reviews").add(review);
                    return review;
                }
            }
        }
        return null;
    }

    private static void write(JsonObject review, JsonObject body) {
        for (String field : new String[]{"rating", "title", "description"}) {
            if (body.has(field)) {
                review.add(field, body.get(field));
            }
        }
    }

    private Reply addReview(Request request) {
        String customerId = string(customer(request), "id");
        String refusal = refusal(request.body, true);
        if (refusal != null) {
            return failed(refusal);
        }
        JsonObject review = reviewOfDelivered(customerId, null, String.valueOf(string(request.body, "product_id")), string(request.body, "sku"));
        if (review == null) {
            return failed("you can review a product once it is delivered");
        }
        write(review, request.body);
        return new Reply(200, message(1, "thank you for your review"));
    }

    private Reply updateReview(Request request) {
        String customerId = string(customer(request), "id");
        JsonObject review = find("reviews", "review_id", String.valueOf(string(request.body, "review_id")));
        if (review == null || !customerId.equals(string(review, "customer_id"))) {
            return failed("no such review");
        }
        String refusal = refusal(request.body, true);
        if (refusal != null) {
            return failed(refusal);
        }
        write(review, request.body);
        return new Reply(200, message(1, "your review is updated"));
    }

    /** Rates an item of one of the customer's delivered orders. */
    private Reply rateOrder(Request request) {
        String customerId = string(customer(request), "id");
        String refusal = refusal(request.body, false);
        if (refusal != null) {
            return failed(refusal);
        }
        JsonObject review = reviewOfDelivered(customerId, String.valueOf(string(request.body, "orderId")), null,
                String.valueOf(string(request.body, "sku")));
        if (review == null) {
            return failed("you can rate an item once it is delivered");
        }
        write(review, request.body);
        return new Reply(200, message(1, "thank you for rating"));
    }

    /** An order with its items' titles and the customer's ratings of them. */
    private JsonObject orderRow(JsonObject order) {
        JsonObject row = order.deepCopy();
        for (JsonElement i : row.getAsJsonArray("items")) {
            JsonObject item = i.getAsJsonObject();
            item.addProperty("title", string(product("product_id", string(item, "product_id")), "title"));
            for (JsonElement r : list("reviews")) {
                JsonObject review = r.getAsJsonObject();
                if (string(order, "customer_id").equals(string(review, "customer_id")) && string(item, "sku").equals(string(review, "sku"))
                        && string(order, "order_id").equals(string(review, "order_id"))) {
                    item.add("rating", review.get("rating"));
                }
            }
        }
        return row;
    }

    /** The customer's orders from the offset-th on (a row count), at most limit of them. */
    private Reply orders(Request request) {
        String customerId = string(customer(request), "id");
        int limit = number(request, "limit", 20);
        int offset = number(request, "offset", 0);
        JsonArray page = new JsonArray();
        int index = 0;
        for (JsonElement e : list("orders")) {
            if (customerId.equals(string(e.getAsJsonObject(), "customer_id")) && index++ >= offset && page.size() < limit) {
                page.add(orderRow(e.getAsJsonObject()));
            }
        }
        return success("orders", page);
    }

    /** The link to the customer's order's invoice. */
    private Reply invoiceLink(Request request) {
        JsonObject order = find("orders", "order_id", String.valueOf(request.query.get("order_id")));
        if (order == null || !string(customer(request), "id").equals(string(order, "customer_id"))) {
            return failed("no such order");
        }
        return success("invoice", new com.google.gson.JsonPrimitive(baseUrl() + "orders/invoice/" + string(order, "order_id")));
    }

    /** The invoice the link names: the order with its items. */
    private Reply invoice(Request request) {
        JsonObject order = find("orders", "order_id", request.query.get("id"));
        return order == null ? failed("no such order") : success("invoice", orderRow(order));
    }

    // ---- payment: draft orders the gateway is paid against, orders, saved UPI ids ----

    /** A draft order of the customer's total, lapsing after shop.draftMinutes (15) minutes. */
    private Reply draftOrder(Request request) {
        JsonObject customer = customer(request);
        String total = string(request.body, "total");
        if (total == null || Double.parseDouble(total) <= 0) {
            return failed("nothing to pay");
        }
        JsonObject draft = new JsonObject();
        draft.addProperty("customer_id", string(customer, "id"));
        draft.addProperty("receipt", "R" + (list("draft_orders").size() + 1001));
        draft.addProperty("juspay_order_id", "JP" + UUID.randomUUID().toString().substring(0, 8));
        JsonObject juspay = new JsonObject();
        juspay.addProperty("client_auth_token", UUID.randomUUID().toString());
        draft.add("juspay", juspay);
        JsonObject invoice = new JsonObject();
        invoice.addProperty("total", total);
        draft.add("invoice", invoice);
        draft.addProperty("expires_at", java.time.LocalDateTime.now().plusMinutes(Long.getLong("shop.draftMinutes", 15))
                .format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss'Z'")));
        draft.addProperty("status", "NEW");
        draft.add("coupon", request.body.get("razorpay_coupon_code"));
        draft.add("address", request.body.get("shipping_address"));
        list("draft_orders").add(draft);
        return success("draft order", draft);
    }

    /** The customer's bag (a guest's, null: empty) becomes an order (and the bag empties); its number is the row's place. */
    private JsonObject order(JsonObject customer, String total, String paymentMode, String gatewayOrderId) {
        JsonObject order = new JsonObject();
        order.addProperty("order_id", "o" + (list("orders").size() + 1));
        order.addProperty("order_number", "#" + (list("orders").size() + 5001));
        order.addProperty("customer_id", string(customer, "id"));
        order.addProperty("status", "placed");
        order.addProperty("total", total);
        order.addProperty("payment_mode", paymentMode);
        if (gatewayOrderId != null) {
            order.addProperty("juspay_order_id", gatewayOrderId);
        }
        JsonArray items = new JsonArray();
        for (JsonElement e : customer == null ? new JsonArray() : cart(customer)) {
            JsonObject item = new JsonObject();
            item.addProperty("product_id", string(e.getAsJsonObject(), "product_id"));
            item.addProperty("sku", string(e.getAsJsonObject(), "variant_id"));
            items.add(item);
        }
        order.add("items", items);
        list("orders").add(order);
        if (customer != null) {
            state.getAsJsonObject("carts").add(string(customer, "id"), new JsonArray());
        }
        return order;
    }

    /**
     * A cash-on-delivery or free order of the customer's bag; sent without a token, of the guest
     * whose phone (kept by guest/address) it delivers to, with the guest's (empty) bag.
     */
    private Reply placeOrder(Request request) {
        JsonObject guest = request.headers.containsKey("authorization") ? null
                : find("guests", "phone", string(request.body.getAsJsonObject("shipping_address"), "phone"));
        JsonObject customer = guest == null ? customer(request) : null;
        String type = string(request.body, "type");
        if (!"cod".equals(type) && !"free".equals(type)) {
            return failed("only cash on delivery and free orders are placed here");
        }
        if (customer != null && cart(customer).size() == 0) {
            return failed("the bag is empty");
        }
        JsonObject order = order(customer, string(request.body, "total"), type, null);
        if (guest != null) {
            order.addProperty("user_id", string(guest, "user_id"));
        }
        return success("order placed", order);
    }

    private JsonObject draftOf(Request request, String orderId) {
        JsonObject draft = find("draft_orders", "juspay_order_id", String.valueOf(orderId));
        return draft != null && string(customer(request), "id").equals(string(draft, "customer_id")) ? draft : null;
    }

    private Reply paymentStatus(Request request) {
        JsonObject draft = draftOf(request, string(request.body, "order_id"));
        if (draft == null) {
            return failed("no such order");
        }
        JsonObject status = new JsonObject();
        status.addProperty("order_id", string(draft, "juspay_order_id"));
        status.addProperty("status", string(draft, "status"));
        status.addProperty("amount", string(draft.getAsJsonObject("invoice"), "total"));
        return success("CHARGED".equals(string(draft, "status")) ? "Your payment is received" : "Your payment did not go through", status);
    }

    /** The thank-you page of the customer's order (a guest's: without a token), by its order id or its gateway order id. */
    private Reply thankyou(Request request) {
        String id = String.valueOf(request.query.get("order_id"));
        JsonObject order = find("orders", "juspay_order_id", id);
        order = order != null ? order : find("orders", "order_id", id);
        if (order == null || !java.util.Objects.equals(string(customerOrGuest(request), "id"), string(order, "customer_id"))) {
            return failed("no such order");
        }
        JsonObject page = new JsonObject();
        page.addProperty("order_number", string(order, "order_number"));
        page.addProperty("total", string(order, "total"));
        page.addProperty("payment_mode", string(order, "payment_mode"));
        page.addProperty("message", "Thank you for shopping with us!");
        return success("thank you", page);
    }

    /** A UPI id is real when it is name@handle with a handle the data file lists. */
    private Reply verifyVpa(Request request) {
        customer(request);
        String vpa = String.valueOf(string(request.body, "vpa_id"));
        String[] parts = vpa.split("@", -1);
        boolean known = false;
        for (JsonElement handle : list("upi_handles")) {
            known |= parts.length == 2 && !parts[0].isEmpty() && handle.getAsString().equals(parts[1]);
        }
        return known ? success("UPI ID verified", null) : failed("The UPI ID " + vpa + " is not valid");
    }

    private JsonArray savedVpas(JsonObject customer) {
        JsonArray mine = new JsonArray();
        for (JsonElement e : list("saved_vpas")) {
            if (string(customer, "id").equals(string(e.getAsJsonObject(), "customer_id"))) {
                mine.add(e);
            }
        }
        return mine;
    }

    private Reply saveVpa(Request request) {
        JsonObject customer = customer(request);
        String vpa = string(request.body, "vpa_id");
        boolean saved = false;
        for (JsonElement e : savedVpas(customer)) {
            saved |= vpa != null && vpa.equals(string(e.getAsJsonObject(), "vpa_id"));
        }
        if (!saved && vpa != null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("id", "v" + UUID.randomUUID().toString().substring(0, 8));
            entry.addProperty("customer_id", string(customer, "id"));
            entry.addProperty("vpa_id", vpa);
            list("saved_vpas").add(entry);
        }
        return success("saved vpa", savedVpas(customer));
    }

    private Reply deleteVpa(Request request) {
        JsonObject customer = customer(request);
        JsonObject entry = find(savedVpas(customer), "id", String.valueOf(string(request.body, "id")));
        if (entry == null) {
            return failed("no such UPI ID");
        }
        list("saved_vpas").remove(entry);
        return success("saved vpa", savedVpas(customer));
    }

    private Reply lastPayment(Request request) {
        JsonObject customer = customer(request);
        JsonObject last = request.body.deepCopy();
        last.addProperty("customer_id", string(customer, "id"));
        JsonObject before = find("last_payments", "customer_id", string(customer, "id"));
        if (before != null) {
            list("last_payments").remove(before);
        }
        list("last_payments").add(last);
        return success("last payment kept", last);
    }

    private Reply verifySignature(Request request) {
        JsonObject draft = draftOf(request, string(request.body, "juspayOrderId"));
        boolean valid = draft != null && String.valueOf(string(request.body, "receipt")).equals(string(draft, "receipt"))
                && "CHARGED".equals(string(draft, "status"));
        return valid ? success("payment verified", null) : failed("the payment could not be verified");
    }

    /** The payment gateway's side: the methods it offers (from the data file). */
    private Reply gatewayMethods(Request request) {
        JsonObject methods = new JsonObject();
        methods.add("paymentMethods", list("payment_methods"));
        return new Reply(200, methods);
    }

    /** The card/UPI gateway's method list, as the method-list screen shows it: one entry per row (id, title, its items). */
    private Reply razorpayMethods(Request request) {
        JsonObject methods = new JsonObject();
        methods.add("methods", list("razorpay_methods"));
        return new Reply(200, methods);
    }

    /** The payment gateway's notice of a transaction: the draft takes its status; a charged one becomes an order. */
    private Reply gatewayTransaction(Request request) {
        JsonObject draft = find("draft_orders", "juspay_order_id", String.valueOf(string(request.body, "order_id")));
        if (draft == null) {
            return failed("no such order");
        }
        draft.addProperty("status", string(request.body, "status"));
        if ("CHARGED".equals(string(draft, "status"))) {
            order(find("customers", "id", string(draft, "customer_id")), string(draft.getAsJsonObject("invoice"), "total"), "prepaid",
                    string(draft, "juspay_order_id"));
        }
        return success("noted", null);
    }

    /** Videos in a page of a feed. */
    private static final int VIDEOS_A_PAGE = 3;

    /**
     * A stored video as the feeds show it to the customer (null: a guest): its products, its likes
     * and views counted, whether the customer likes and keeps it, its files as this server's URLs.
     */
    private JsonObject feedVideo(JsonObject stored, JsonObject customer) {
        JsonObject video = stored.deepCopy();
        JsonElement likes = video.remove("likes");
        JsonElement views = video.remove("views");
        JsonElement productIds = video.remove("product_ids");
        JsonArray products = new JsonArray();
        for (JsonElement id : productIds == null ? new JsonArray() : productIds.getAsJsonArray()) {
            JsonObject product = product("product_id", id.getAsString());
            if (product != null) {
                products.add(videoProduct(product));
            }
        }
        video.add("products", products);
        video.addProperty("likesCount", likes == null ? 0 : likes.getAsJsonArray().size());
        video.addProperty("viewCount", views == null ? 0 : views.getAsInt());
        video.addProperty("isLiked", customer != null && likes != null && likes.getAsJsonArray().contains(customer.get("id")));
        video.addProperty("isSaved", customer != null && savedVideos(customer).contains(stored.get("videoId")));
        for (String file : new String[] {"url", "thumbnail"}) {
            String url = string(video, file);
            if (url != null && url.startsWith("/files/")) {
                video.addProperty(file, baseUrl() + url.substring(1));
            }
        }
        return video;
    }

    /** A product as a video shows it: its first variant in stock (or its first). */
    private static JsonObject videoProduct(JsonObject product) {
        JsonObject variant = product.getAsJsonArray("variants").get(0).getAsJsonObject();
        for (JsonElement v : product.getAsJsonArray("variants")) {
            if (variant.get("inventory_quantity").getAsInt() <= 0) {
                variant = v.getAsJsonObject();
            }
        }
        JsonObject row = new JsonObject();
        row.addProperty("product_id", string(product, "product_id"));
        row.addProperty("variant_id", string(variant, "id"));
        row.addProperty("title", string(product, "title"));
        row.addProperty("variant_title", string(variant, "title"));
        row.addProperty("productCategory", string(product, "category"));
        row.addProperty("product_price", string(variant, "price"));
        row.addProperty("compare_at_price", string(variant, "compare_at_price"));
        row.add("sugar_type", product.get("sugar_type"));
        row.add("inventory_quantity", variant.get("inventory_quantity"));
        row.addProperty("tags", string(product, "tags"));
        row.addProperty("handle", string(product, "handle"));
        JsonArray images = new JsonArray();
        if (product.has("images")) {
            product.getAsJsonArray("images").forEach(image -> images.add(string(image.getAsJsonObject(), "src")));
            row.addProperty("image", images.get(0).getAsString());
        }
        row.add("images", images);
        return row;
    }

    /** The query's page (from 1) of the stored videos that pass the test, as the customer sees them. */
    private JsonArray videoPage(Request request, java.util.function.Predicate<JsonObject> shown) {
        JsonObject customer = customerOrGuest(request);
        int first = (number(request, "page", 1) - 1) * VIDEOS_A_PAGE;
        int index = 0;
        JsonArray page = new JsonArray();
        for (JsonElement e : list("videos")) {
            if (shown.test(e.getAsJsonObject()) && index++ >= first && page.size() < VIDEOS_A_PAGE) {
                page.add(feedVideo(e.getAsJsonObject(), customer));
            }
        }
        return page;
    }

    /** A category's feed: the videos showing a product of the category. */
    private Reply videoFeed(Request request) {
        String category = String.valueOf(request.query.get("category"));
        return success("videos", videoPage(request, video -> {
            for (JsonElement id : video.has("product_ids") ? video.getAsJsonArray("product_ids") : new JsonArray()) {
                if (category.equals(string(product("product_id", id.getAsString()), "category"))) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** The "for you" feed: every video. */
    private Reply userFeed(Request request) {
        JsonObject resbody = new JsonObject();
        resbody.add("userFeed", videoPage(request, video -> true));
        return success("videos", resbody);
    }

    /** The ids of the videos the customer keeps. */
    private static JsonArray savedVideos(JsonObject customer) {
        if (!customer.has("saved_videos")) {
            customer.add("saved_videos", new JsonArray());
        }
        return customer.getAsJsonArray("saved_videos");
    }

    private Reply savedVideos(Request request) {
        JsonObject customer = customer(request);
        JsonArray videos = new JsonArray();
        for (JsonElement id : savedVideos(customer)) {
            JsonObject video = find("videos", "videoId", id.getAsString());
            if (video != null) {
                videos.add(feedVideo(video, customer));
            }
        }
        return success("saved videos", videos);
    }

    /** One video, by the id its link ends with. */
    private Reply singleVideo(Request request) {
        JsonObject video = find("videos", "videoId", request.query.get("id"));
        return video == null ? failed("video not found") : success("video", feedVideo(video, customerOrGuest(request)));
    }

    private JsonObject video(Request request) {
        JsonObject video = find("videos", "videoId", String.valueOf(string(request.body, "videoId")));
        if (video == null) {
            throw new BadRequest("video not found");
        }
        return video;
    }

    /** A view of the video: its count goes up. */
    private Reply addVideoView(Request request) {
        JsonObject video = video(request);
        video.addProperty("views", video.has("views") ? video.get("views").getAsInt() + 1 : 1);
        return new Reply(200, message(1, "view counted"));
    }

    /** Keeps the video among the customer's saved videos, or takes it out when it is kept. */
    private Reply saveVideo(Request request) {
        JsonArray saved = savedVideos(customer(request));
        JsonElement id = video(request).get("videoId");
        if (saved.remove(id)) {
            return new Reply(200, message(1, "removed from your saved videos"));
        }
        saved.add(id);
        return new Reply(200, message(1, "saved"));
    }

    /** The customer likes the video, once. */
    private Reply likeVideo(Request request) {
        JsonElement customerId = customer(request).get("id");
        JsonObject video = video(request);
        if (!video.has("likes")) {
            video.add("likes", new JsonArray());
        }
        if (video.getAsJsonArray("likes").contains(customerId)) {
            return failed("you already like this video");
        }
        video.getAsJsonArray("likes").add(customerId);
        return new Reply(200, message(1, "you like this video"));
    }

    /** Who likes the video: their names. */
    private Reply videoLikes(Request request) {
        JsonObject video = find("videos", "videoId", request.query.get("videoId"));
        JsonArray names = new JsonArray();
        if (video != null && video.has("likes")) {
            for (JsonElement id : video.getAsJsonArray("likes")) {
                JsonObject customer = find("customers", "id", id.getAsString());
                JsonObject row = new JsonObject();
                row.addProperty("customerName", customer == null ? "" : (string(customer, "first_name") + " " + string(customer, "last_name")).trim());
                names.add(row);
            }
        }
        return success("likes", names);
    }

    // Comments: the list "video_comments", each {commentId, videoId, customerId, customerName, text,
    // postedAt ("dd/MM/yyyy HH:mm:ss"), likes: [customer ids], replies: [the same without replies]}.
    private static final int COMMENTS_A_PAGE = 2;

    /** A comment or reply as the customer sees it: its likes and replies counted. */
    private static JsonObject commentRow(JsonObject stored, JsonObject customer) {
        JsonObject row = stored.deepCopy();
        JsonElement likes = row.remove("likes");
        JsonElement replies = row.remove("replies");
        row.addProperty("likesCount", likes == null ? 0 : likes.getAsJsonArray().size());
        row.addProperty("isLiked", likes != null && likes.getAsJsonArray().contains(customer.get("id")));
        row.addProperty("repliesCount", replies == null ? 0 : replies.getAsJsonArray().size());
        row.addProperty("replyId", string(stored, "commentId"));
        return row;
    }

    /** A video's comments, page by page; sort "top": most liked first, else newest first. */
    private Reply comments(Request request) {
        JsonObject customer = customer(request);
        java.util.List<JsonObject> rows = new java.util.ArrayList<>();
        for (JsonElement e : list("video_comments")) {
            if (String.valueOf(request.query.get("videoId")).equals(string(e.getAsJsonObject(), "videoId"))) {
                rows.add(0, commentRow(e.getAsJsonObject(), customer));
            }
        }
        if ("top".equals(request.query.get("sort"))) {
            rows.sort((a, b) -> b.get("likesCount").getAsInt() - a.get("likesCount").getAsInt());
        }
        int first = (number(request, "page", 1) - 1) * COMMENTS_A_PAGE;
        JsonArray page = new JsonArray();
        rows.stream().skip(first).limit(COMMENTS_A_PAGE).forEach(page::add);
        return success("comments", page);
    }

    private JsonObject comment(String id) {
        JsonObject comment = find("video_comments", "commentId", String.valueOf(id));
        if (comment == null) {
            throw new BadRequest("comment not found");
        }
        if (!comment.has("replies")) {
            comment.add("replies", new JsonArray());
        }
        return comment;
    }

    /** The comment or reply the body names (replyId, when given, within commentId's replies). */
    private JsonObject commentOrReply(Request request) {
        JsonObject comment = comment(string(request.body, "commentId"));
        String replyId = string(request.body, "replyId");
        JsonObject reply = replyId == null ? comment : find(comment.getAsJsonArray("replies"), "commentId", replyId);
        if (reply == null) {
            throw new BadRequest("reply not found");
        }
        return reply;
    }

    private Reply replies(Request request) {
        JsonObject customer = customer(request);
        JsonArray rows = new JsonArray();
        comment(request.query.get("commentId")).getAsJsonArray("replies").forEach(r -> rows.add(commentRow(r.getAsJsonObject(), customer)));
        return success("replies", rows);
    }

    /** The customer likes the comment or reply, or takes the like back. */
    private Reply likeComment(Request request) {
        JsonElement customerId = customer(request).get("id");
        JsonObject comment = commentOrReply(request);
        if (!comment.has("likes")) {
            comment.add("likes", new JsonArray());
        }
        if (comment.getAsJsonArray("likes").remove(customerId)) {
            return new Reply(200, message(1, "like removed"));
        }
        comment.getAsJsonArray("likes").add(customerId);
        return new Reply(200, message(1, "liked"));
    }

    /** Deletes the customer's own comment or reply. */
    private Reply deleteComment(Request request) {
        JsonObject customer = customer(request);
        JsonObject comment = commentOrReply(request);
        if (!String.valueOf(customer.get("id").getAsString()).equals(string(comment, "customerId"))) {
            return failed("you can delete only your own comments");
        }
        if (string(request.body, "replyId") == null) {
            list("video_comments").remove(comment);
        } else {
            comment(string(request.body, "commentId")).getAsJsonArray("replies").remove(comment);
        }
        return new Reply(200, message(1, "deleted"));
    }

    /** A new comment on the video, or, with commentId, a reply to that comment. */
    private Reply replyToComment(Request request) {
        JsonObject customer = customer(request);
        String text = string(request.body, "text");
        if (text == null || text.trim().isEmpty()) {
            return failed("write something first");
        }
        JsonObject row = new JsonObject();
        row.addProperty("commentId", java.util.UUID.randomUUID().toString());
        row.addProperty("videoId", string(video(request), "videoId"));
        row.addProperty("customerId", customer.get("id").getAsString());
        row.addProperty("customerName", (string(customer, "first_name") + " " + string(customer, "last_name")).trim());
        row.addProperty("text", text.trim());
        row.addProperty("postedAt", new java.text.SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new java.util.Date()));
        String commentId = string(request.body, "commentId");
        if (commentId == null) {
            list("video_comments").add(row);
        } else {
            comment(commentId).getAsJsonArray("replies").add(row);
        }
        return new Reply(200, message(1, commentId == null ? "comment posted" : "reply posted"));
    }
}
