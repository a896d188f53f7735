/*
 * Backend stand-in (see Backend): app version check, sign-in and sessions, sign-up (the e-mail
 * check, verification codes and the new account), the recovery of a forgotten password or username, push tokens and channel authorisation, terms, CMS texts and
 * support, changes to the registration and the deletion of the account.
 */
package backend;

import backend.Backend.ApiError;
import backend.Backend.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Locale;

/**
 * Holds the account handlers; register wires them into the Backend. Each handler reads the request
 * through Call and keeps its data in the Store under named collections such as accounts,
 * verification_codes, password_resets and reports. It returns the JSON answer or null, or throws
 * ApiError with a message.
 */
final class AccountRoutes {

    /**
     * Fifteen minutes (15 × 60,000 = 900,000 ms), the lifetime of both verification codes and
     * password reset tokens.
     */
    private static final long CODE_MILLIS = 15 * 60_000L;

    private final Backend backend;
    private final Store store;
    private final SecureRandom random = new SecureRandom();

    AccountRoutes(Backend backend, Store store) {
        this.backend = backend;
        this.store = store;
    }

    void register() {
        backend.publicRoute("GET", "app/check-version", this::checkVersion);
        backend.publicRoute("POST", "visitor/login", this::login);
        // refetchSession runs with the token parameter before call.account() is read for the
        // answer.
        backend.publicRoute("GET", "app/refetch-session/v2", call -> {
            backend.refetchSession(call, call.param("token"));
            return user(call.account());
        });
        backend.publicRoute("POST", "visitor/signup", this::signUp);
        backend.publicRoute("POST", "visitor/check-email", this::checkEmail);
        backend.publicRoute("POST", "visitor/send-email-code", this::sendEmailCode);
        backend.publicRoute("POST", "visitor/resend-email-code", this::sendEmailCode);
        backend.publicRoute("POST", "visitor/verify-email-code", this::verifyEmailCode);
        backend.publicRoute("POST", "visitor/request-password-reset", this::requestPasswordReset);
        backend.publicRoute("POST", "visitor/resend-verification-email", this::resendVerificationEmail);

        backend.route("POST", "visitor/save-token", this::saveToken);
        // Saves the token as visitor/save-token does, then answers isDisapproved, which is true
        // only when the status is exactly "disapproved".
        backend.route("POST", "visitor/register-token", call -> {
            saveToken(call);
            JsonObject info = new JsonObject();
            info.addProperty("isDisapproved", "disapproved".equals(Store.str(call.account(), "status")));
            return info;
        });

        backend.publicRoute("GET", "app/visitor/terms/v1", this::terms);
        backend.publicRoute("GET", "app/visitor/terms/v2", this::terms);
        backend.route("POST", "visitor/set-terms-agreed", call -> {
            call.account().addProperty("terms_agreed", true);
            return null;
        });
        // The slug is looked up as a page id, and the answer gives that id back as slug, along
        // with the page's value.
        backend.publicRoute("GET", "app/cms-by-slug", call -> {
            JsonObject page = store.get("cms_pages", call.required("slug"));
            JsonObject slug = new JsonObject();
            slug.addProperty("slug", Store.str(page, "id"));
            slug.add("value", page.get("value"));
            return slug;
        });
        backend.publicRoute("GET", "app/relationships", call -> {
            JsonObject content = new JsonObject();
            // The setting is a comma list sent back one item per line, so "a,b" becomes "a", CR
            // LF, "b"; split drops empty items at the end.
            content.addProperty("content", String.join("\r\n", store.settingString("relationships").split(",")));
            return content;
        });
        backend.rawRoute("POST", "app/visitor/pusher-auth", "application/json", false, this::pusherAuth);
        backend.publicRoute("GET", "app/support-info", call -> store.setting("support"));
        backend.publicRoute("GET", "app/tutorials", call -> {
            JsonArray tutorials = new JsonArray();
            store.setting("support").getAsJsonArray("tutorials").forEach(url -> tutorials.add(backend.mediaUrl(url)));
            return tutorials;
        });
        backend.route("POST", "visitor/update-registration", this::updateRegistration);
        backend.route("POST", "visitor/update-photos", call -> {
            JsonObject account = call.account();
            // The stored value of an uploaded part is its file name and size.
            account.addProperty("person_image_url", "uploads/" + call.required("person_image"));
            account.addProperty("photo_id_image_url", "uploads/" + call.required("photo_id_image"));
            return user(account);
        });
        backend.route("POST", "visitor/delete-account", call -> {
            store.remove("accounts", call.accountId());
            JsonObject status = new JsonObject();
            status.addProperty("status", true);
            return status;
        });
        backend.route("POST", "visitor/report-problem", call -> {
            String callId = call.required("call_id");
            String problems = call.required("problems");
            // A report counts as already sent when any stored report has the same call id,
            // whichever visitor filed it. Then nothing is stored and ok is 2; otherwise the report
            // is stored and ok is 1.
            boolean already = !store.where("reports", r -> Store.is(r, "call_id", callId)).isEmpty();
            JsonObject answer = new JsonObject();
            if (already) {
                answer.addProperty("ok", 2);
            } else {
                JsonObject report = new JsonObject();
                report.addProperty("call_id", callId);
                report.addProperty("problems", problems);
                report.addProperty("visitor_id", call.accountId());
                store.add("reports", report);
                answer.addProperty("ok", 1);
            }
            return answer;
        });
    }

    /** Versions older than the seed's min_version are refused. */
    private Object checkVersion(Call call) {
        String version = call.required("version");
        // Version 1.9 against min_version 1.10 compares 9 with 10 and is refused; 2 against 2.0 is
        // equal and passes.
        if (compareVersions(version, store.settingString("min_version")) < 0) {
            throw new ApiError("This version of the app is no longer supported. Please update.");
        }
        return null;
    }

    /**
     * Compares dotted versions part by part as integers. A missing part counts as 0, and each
     * non-digit character becomes 0, so "1.2b" reads as 1 and 20. An empty part, as in "1..2",
     * makes parseInt throw NumberFormatException.
     */
    static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private Object login(Call call) {
        String username = call.required("username").toLowerCase(Locale.ROOT);
        String password = call.required("password");
        // The username is matched against the stored e-mail, ignoring case, and the first match is
        // taken.
        JsonObject account = store.where("accounts", a -> username.equalsIgnoreCase(Store.str(a, "email")))
                .stream().findFirst().orElse(null);
        // An unknown e-mail and a wrong password get the same message.
        if (account == null || !password.equals(Store.str(account, "password"))) {
            throw new ApiError("Invalid email or password");
        }
        if ("disabled".equals(Store.str(account, "status"))) throw new ApiError("This account is disabled");
        // firebase_registration_token is read only when fcm_token is absent. An empty fcm_token
        // stores nothing and skips the fallback.
        String pushToken = call.param("fcm_token");
        if (pushToken == null) pushToken = call.param("firebase_registration_token");
        if (pushToken != null && !pushToken.isEmpty()) account.addProperty("fcm_token", pushToken);
        backend.signIn(call, account);
        return user(account);
    }

    /**
     * Creates the account of a new visitor, who is signed in; an e-mail that an account
     * has already is refused. The stored value of an uploaded photo is its file name and size.
     */
    private Object signUp(Call call) {
        // checkEmail first refuses a malformed or already registered e-mail, before any other
        // field is read.
        checkEmail(call);
        String password = call.required("password");
        // A missing password_confirmation never equals the password, so it is refused as a
        // mismatch.
        if (!password.equals(call.param("password_confirmation"))) throw new ApiError("The passwords don't match");
        JsonObject account = new JsonObject();
        account.addProperty("email", email(call));
        account.addProperty("password", password);
        for (String field : new String[]{"username", "first_name", "last_name"}) {
            account.addProperty(field, call.required(field));
        }
        // Pairs of request name and stored name, so voipToken is stored as fcm_token and
        // us_state_id as us_state. Empty values are skipped.
        String[][] fields = {{"dob", "dob"}, {"phone", "phone"}, {"city", "city"}, {"street1", "street1"},
                {"us_state_id", "us_state"}, {"zipcode", "zipcode"}, {"person_image", "person_image_url"},
                {"photo_id_image", "photo_id_image_url"}, {"voipToken", "fcm_token"}};
        for (String[] field : fields) {
            String value = call.param(field[0]);
            if (value != null && !value.isEmpty()) account.addProperty(field[1], value);
        }
        // parseBoolean gives true only for "true" in any case; a missing parameter gives false.
        account.addProperty("notification_subscription_enabled",
                Boolean.parseBoolean(call.param("notification_subscription_enabled")));
        account.addProperty("status", "pending");
        account.addProperty("is_registered", true);
        store.add("accounts", account);
        // visitor_id copies the id the account holds after store.add; user() also sends it as
        // visitorId.
        account.addProperty("visitor_id", Store.str(account, "id"));
        backend.signIn(call, account);
        return user(account);
    }

    private Object checkEmail(Call call) {
        String email = email(call);
        if (!store.where("accounts", a -> email.equalsIgnoreCase(Store.str(a, "email"))).isEmpty()) {
            throw new ApiError("This email is already registered");
        }
        return null;
    }

    /** Makes a new six-digit code for the address or phone number; the stand-in's "mail" and "text" are its outbox. */
    private Object sendEmailCode(Call call) {
        String email = address(call);
        // Earlier codes for the same address are removed first. verifyEmailCode takes the first
        // code it finds for the address, so it meets the newest.
        store.all("verification_codes").removeIf(c -> email.equalsIgnoreCase(Store.str(c, "email")));
        JsonObject code = new JsonObject();
        code.addProperty("email", email);
        // nextInt(1_000_000) gives 0 to 999999, zero-padded to six digits, so 4217 becomes
        // "004217".
        code.addProperty("code", String.format("%06d", random.nextInt(1_000_000)));
        code.addProperty("expires_at", System.currentTimeMillis() + CODE_MILLIS);
        code.addProperty("verified", false);
        store.add("verification_codes", code);
        System.out.println("Backend stand-in: verification code for " + email + " is " + Store.str(code, "code"));
        return null;
    }

    /** A reset token for the account with the address, mailed to its outbox; an unknown address is refused. */
    private Object requestPasswordReset(Call call) {
        // email() refuses a phone number here, while the code routes take either form.
        JsonObject account = accountOf(email(call));
        String email = Store.str(account, "email");
        store.all("password_resets").removeIf(r -> email.equalsIgnoreCase(Store.str(r, "email")));
        JsonObject reset = new JsonObject();
        reset.addProperty("email", email);
        // %016x prints the long as 16 hex digits; a negative value prints in two's complement, so
        // the length stays 16.
        reset.addProperty("token", String.format("%016x", random.nextLong()));
        reset.addProperty("expires_at", System.currentTimeMillis() + CODE_MILLIS);
        store.add("password_resets", reset);
        System.out.println("Backend stand-in: password reset token for " + email + " is " + Store.str(reset, "token"));
        return null;
    }

    /** Mails the account's verification e-mail, with its username and a new code, again. */
    private Object resendVerificationEmail(Call call) {
        JsonObject account = accountOf(email(call));
        // accountOf runs first, so an unknown address is refused before a code is made.
        sendEmailCode(call);
        System.out.println("Backend stand-in: verification e-mail for username " + Store.str(account, "email"));
        return null;
    }

    private JsonObject accountOf(String email) {
        return store.where("accounts", a -> email.equalsIgnoreCase(Store.str(a, "email"))).stream()
                .findFirst().orElseThrow(() -> new ApiError("No account has this email"));
    }

    /** Accepts the address's latest code while it lasts; the account with that address or phone number is verified. */
    private Object verifyEmailCode(Call call) {
        String email = address(call);
        String given = call.required("code");
        JsonObject code = store.all("verification_codes").stream()
                .filter(c -> email.equalsIgnoreCase(Store.str(c, "email")))
                .findFirst().orElse(null);
        // The code must match as a string, so "4217" does not match "004217". An expired code gets
        // the same message.
        if (code == null || !given.equals(Store.str(code, "code"))
                || code.get("expires_at").getAsLong() < System.currentTimeMillis()) {
            throw new ApiError("The code is not valid");
        }
        code.addProperty("verified", true);
        // A phone address, which holds digits only, matches an account whose phone has the same
        // digits once non-digits are removed: "(555) 010-9999" matches "5550109999".
        for (JsonObject account : store.where("accounts", a -> email.equalsIgnoreCase(Store.str(a, "email"))
                || email.equals(String.valueOf(Store.str(a, "phone")).replaceAll("\\D", "")))) {
            account.addProperty("is_verified", true);
        }
        return null;
    }

    private Object saveToken(Call call) {
        String userId = call.required("user_id");
        // user_id must be the signed-in account's id; a missing token stores an empty string.
        if (!userId.equals(call.accountId())) throw new ApiError("You can't change another user's token");
        String token = call.param("token");
        call.account().addProperty("fcm_token", token == null ? "" : token);
        return null;
    }

    /**
     * The push service's channel authorisation: a visitor may join only their own presence
     * channel; the answer is signed with the push app's secret as the push service checks it.
     */
    private Object pusherAuth(Call call) {
        String socketId = call.required("socket_id");
        String channel = call.required("channel_name");
        // Only the presence channel named after the account's own visitor_id may be joined, e.g.
        // presence-visitor_42 for visitor_id 42.
        if (!channel.equals("presence-visitor_" + Store.str(call.account(), "visitor_id"))) {
            throw new ApiError("Not allowed to join " + channel);
        }
        JsonObject member = new JsonObject();
        member.addProperty("user_id", call.accountId());
        JsonObject info = new JsonObject();
        info.addProperty("name", Store.str(call.account(), "first_name"));
        member.add("user_info", info);
        // The same channelData string goes into the signature and into the answer.
        String channelData = Backend.GSON.toJson(member);
        JsonObject answer = new JsonObject();
        answer.addProperty("auth", channels.ChannelServer.sign(store.settingString("pusher_key"),
                store.settingString("pusher_secret"), socketId, channel, channelData));
        answer.addProperty("channel_data", channelData);
        return answer;
    }

    /** Anyone may read the terms; a session that was sent and has timed out is answered as on the signed-in routes. */
    private Object terms(Call call) {
        // No session means agreed is false. A session past expiresAt gets the session-expired
        // error.
        if (call.session != null && call.session.expiresAt < System.currentTimeMillis()) throw new ApiError(Backend.SESSION_EXPIRED);
        JsonObject terms = new JsonObject();
        terms.addProperty("terms_text", store.settingString("terms_text"));
        terms.addProperty("agreed", call.session != null && call.account().has("terms_agreed") && call.account().get("terms_agreed").getAsBoolean());
        return terms;
    }

    /** The phone number's digits where the field holds one, else the e-mail. */
    private static String address(Call call) {
        String value = call.required("email");
        // matches needs the whole value to fit: an optional +, then seven or more digits, spaces,
        // brackets, dots or dashes. "+1 (555) 010-9999" gives "15550109999", while any value with
        // @ fails and goes to email().
        return value.matches("\\+?[\\d\\s().-]{7,}") ? value.replaceAll("\\D", "") : email(call);
    }

    private static String email(Call call) {
        String email = call.required("email").toLowerCase(Locale.ROOT);
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError("The email is not valid");
        return email;
    }

    /** The account as the app sees it: no password or session secrets. */
    /** Changes the fields sent; a new password needs the old one. */
    private Object updateRegistration(Call call) {
        JsonObject account = call.account();
        String newPassword = call.param("new_password");
        if (newPassword != null && !newPassword.isEmpty()) {
            // The new password is set only when old_password equals the stored one; an empty
            // new_password leaves the password as it is.
            if (!Store.is(account, "password", call.param("old_password"))) throw new ApiError("The old password is wrong");
            account.addProperty("password", newPassword);
        }
        // Request names differ from stored ones: street goes to street1, state_id to us_state and
        // zip to zipcode. Empty values are skipped.
        String[][] fields = {{"dob", "dob"}, {"email", "email"}, {"phone", "phone"}, {"street", "street1"},
                {"city", "city"}, {"state_id", "us_state"}, {"zip", "zipcode"}};
        for (String[] field : fields) {
            String value = call.param(field[0]);
            if (value != null && !value.isEmpty()) account.addProperty(field[1], value);
        }
        String subscribed = call.param("notification_subscription_enabled");
        // Unlike signUp, a missing flag leaves the stored value alone.
        if (subscribed != null) account.addProperty("notification_subscription_enabled", Boolean.parseBoolean(subscribed));
        return user(account);
    }

    static JsonObject user(JsonObject account) {
        // The copy the app gets leaves out the password, the refresh secret and the push token.
        JsonObject user = Store.without(account, "password", "refresh_secret", "fcm_token");
        // The visitor id also under the name the app's user model reads.
        user.add("visitorId", account.get("visitor_id"));
        // The visitor model also names the photo ID's address photo_id_url.
        user.add("photo_id_url", account.get("photo_id_image_url"));
        // JsonObject.add stores JsonNull when the source key is missing, so visitorId and
        // photo_id_url are present as null for an account without them.
        return user;
    }
}
