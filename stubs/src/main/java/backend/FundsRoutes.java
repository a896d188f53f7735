/*
 * Backend stand-in (see Backend): funds on the inmates' accounts (talk-to-me funds "ttmf", bonus
 * "ttmb", general funds "igf"), saved cards of the two card gateways, handling fees, PayNearMe
 * orders, the in-call recharge ("calda dor"), transfers, transaction history and refunds.
 * Card and cash payments stand for payment processors that can't be had: they answer unpaid
 * unless a test's own call approves them (Backend.approvePayments).
 */
package backend;

import backend.Backend.ApiError;
import backend.Backend.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

final class FundsRoutes {

    private static final String DECLINED = "The payment was declined";

    private final Backend backend;
    private final Store store;

    FundsRoutes(Backend backend, Store store) {
        this.backend = backend;
        this.store = store;
    }

    void register() {
        for (String gateway : new String[] {"braintree", "stripe"}) {
            backend.route("GET", "visitor/" + gateway + "/cards", call -> store.where("cards", c -> own(call, c) && Store.is(c, "gateway", gateway)));
            backend.route("POST", "visitor/" + gateway + "/cards/add", call -> addCard(call, gateway));
            backend.route("POST", "visitor/" + gateway + "/cards/status", call -> {
                JsonObject card = ownCard(call, gateway);
                boolean active = Boolean.parseBoolean(call.required("active"));
                card.addProperty("active", active);
                return result("active", active);
            });
            backend.route("POST", "visitor/" + gateway + "/cards/delete", call -> {
                JsonObject card = ownCard(call, gateway);
                store.remove("cards", Store.str(card, "id"));
                return result("delete_result", true);
            });
            backend.route("POST", "visitor/" + gateway + "/process", call -> processPayment(call, gateway));
            backend.route("POST", "visitor/" + gateway + "/pay-in-call", call -> payInCall(call, gateway));
        }
        // The client token is only the text "client-token-" followed by a random UUID. A client
        // token generated by Braintree's server SDK is one that the Braintree client SDK decodes
        // to reach the gateway, and this value carries no such authorization.
        backend.route("POST", "visitor/braintree/token", call -> {
            JsonObject token = new JsonObject();
            token.addProperty("token", "client-token-" + UUID.randomUUID());
            return token;
        });
        backend.route("POST", "visitor/payment/submit", call -> {
            connected(call, call.required("inmate_id"));
            amount(call.required("amount"));
            throw new ApiError(DECLINED);
        });
        backend.route("GET", "visitor/handling-fee", call -> {
            String inmateId = call.required("inmate_id");
            connected(call, inmateId);
            JsonObject fee = new JsonObject();
            fee.addProperty("handling", Float.parseFloat(store.settingString("handling_fee")));
            fee.addProperty("caldaDor", caldaDor(inmateId).get("generalFundsCaldaDor").getAsBoolean());
            return fee;
        });
        backend.route("GET", "paynearme/script", this::payNearMeScript);
        backend.rawRoute("GET", "paynearme/html-response", "text/html; charset=utf-8", false, call -> {
            StringBuilder html = new StringBuilder("<html><body><h1>PayNearMe orders</h1><ul>");
            for (JsonObject order : store.where("paynearme_orders", o -> own(call, o))) {
                html.append("<li>Order ").append(Store.str(order, "id")).append(": ").append(Store.str(order, "amount"))
                        .append(" (").append(Store.str(order, "status")).append(")</li>");
            }
            return html.append("</ul></body></html>").toString();
        });

        backend.route("GET", "visitor/calda-dor", call -> {
            String inmateId = call.required("inmate_id");
            connected(call, inmateId);
            return caldaDor(inmateId);
        });
        backend.route("POST", "visitor/calda-dor", call -> {
            String inmateId = call.required("inmate_id");
            connected(call, inmateId);
            JsonObject state = caldaDor(inmateId);
            state.addProperty("talkToMeFundsCaldaDor", Boolean.parseBoolean(call.required("talkToMeFundsCaldaDor")));
            state.addProperty("generalFundsCaldaDor", Boolean.parseBoolean(call.required("generalFundsCaldaDor")));
            return state;
        });
        backend.route("POST", "visitor/calda-dor/make", call -> {
            JsonObject c = store.get("calls", call.required("call_id"));
            if (!Store.is(c, "visitor_id", call.accountId())) throw new ApiError("NO_DATA_FOUND");
            if (!Store.is(c, "status", "in-progress")) throw new ApiError("The call is not in progress");
            if (!caldaDor(Store.str(c, "inmate_id")).get("talkToMeFundsCaldaDor").getAsBoolean()) {
                throw new ApiError("Automatic recharge is off for this inmate");
            }
            if (!backend.paymentsApproved()) throw new ApiError(DECLINED);
            BigDecimal amount = new BigDecimal(store.settingString("recharge_amount"));
            credit(call, Store.str(c, "inmate_id"), "ttmf", amount, "Automatic recharge");
            return extension(c, amount);
        });

        backend.route("POST", "visitor/funds/transfer", this::transfer);
        backend.rawRoute("GET", "app/visitor/transaction-history", "application/json; charset=utf-8", true, this::history);
        backend.rawRoute("GET", "export/dom-pdf-download", "application/pdf", true, this::historyPdf);
        backend.route("POST", "visitor/refund/request", this::refund);
    }

    // Cards

    private Object addCard(Call call, String gateway) {
        String token = call.required("braintree".equals(gateway) ? "payment_method_nonce" : "stripe_param");
        boolean makeDefault = "1".equals(call.param("is_default")) || "true".equals(call.param("is_default"));
        // The nonce or Stripe parameter passes on its form alone: at least six letters, digits,
        // underscores or dashes. No gateway checks it here, whereas Braintree and Stripe reject a
        // nonce or payment method they did not issue.
        if (!token.matches("[A-Za-z0-9_-]{6,}")) throw new ApiError("The card could not be verified");
        if (makeDefault) store.where("cards", c -> own(call, c)).forEach(c -> c.addProperty("isDefault", false));
        JsonObject card = new JsonObject();
        // The client's nonce or Stripe parameter itself becomes the saved card's id and token.
        // Vaulting with Braintree or attaching with Stripe gives the saved payment method a new
        // identifier of the gateway's own.
        card.addProperty("id", token);
        card.addProperty("token", token);
        card.addProperty("visitor_id", call.accountId());
        card.addProperty("gateway", gateway);
        // Every saved card is reported as a Visa with an empty image address, and its "last4" is
        // the last four characters of the token, not card digits. Braintree and Stripe report the
        // card's own brand and last four digits, and Braintree also gives an image address for the
        // card type.
        card.addProperty("cardType", "Visa");
        card.addProperty("last4", token.substring(token.length() - 4));
        card.addProperty("imageUrl", "");
        card.addProperty("isDefault", makeDefault || store.where("cards", c -> own(call, c)).isEmpty());
        card.addProperty("active", true);
        store.add("cards", card);
        JsonObject answer = new JsonObject();
        answer.addProperty("isSuccess", true);
        answer.addProperty("isExtensionPossible", false);
        answer.add("card", card);
        return answer;
    }

    private JsonObject ownCard(Call call, String gateway) {
        JsonObject card = store.get("cards", call.required("card_id"));
        if (!own(call, card) || !Store.is(card, "gateway", gateway)) throw new ApiError("NO_DATA_FOUND");
        return card;
    }

    private static boolean own(Call call, JsonObject record) {
        return Store.is(record, "visitor_id", call.accountId());
    }

    // Payments: all answer unpaid unless approved.

    private Object processPayment(Call call, String gateway) {
        String inmateId = call.required("inmate_id");
        connected(call, inmateId);
        BigDecimal amount = amount(call.required("amount"));
        String fundType = fundOf(call.required("scope"));
        if (!backend.paymentsApproved()) throw new ApiError(DECLINED);
        JsonObject credit = credit(call, inmateId, fundType, amount, "Card payment (" + gateway + ")");
        JsonObject answer = new JsonObject();
        answer.add(gateway + "_transaction", transactionOf(credit));
        answer.add("credit", credit);
        answer.addProperty("credit_balance", Store.str(inmateFunds(inmateId, fundType), "balance"));
        return answer;
    }

    private Object payInCall(Call call, String gateway) {
        JsonObject c = store.get("calls", call.required("call_id"));
        if (!own(call, c)) throw new ApiError("NO_DATA_FOUND");
        BigDecimal amount = amount(call.required("amount"));
        if (!backend.paymentsApproved()) throw new ApiError(DECLINED);
        credit(call, Store.str(c, "inmate_id"), fundOfCall(call.required("scope")), amount, "In-call payment (" + gateway + ")");
        return extension(c, amount);
    }

    /** The fund that the app's payment scope names: "inmate" the talk-to-me funds, "occupant" the general funds. */
    private static String fundOf(String scope) {
        if ("inmate".equals(scope)) return "ttmf";
        if ("occupant".equals(scope)) return "igf";
        throw new ApiError("The scope is not valid");
    }

    /** The fund that an in-call payment's scope (the call's account) names, as the app reads the account: "visitor" the talk-to-me funds, "inmate" the general funds. */
    private static String fundOfCall(String account) {
        if ("visitor".equals(account)) return "ttmf";
        if ("inmate".equals(account)) return "igf";
        throw new ApiError("The scope is not valid");
    }

    /** A PayNearMe order: the script that the app shows; the cash is paid outside, so it stays unpaid. */
    private Object payNearMeScript(Call call) {
        String inmateId = call.required("inmate_id");
        connected(call, inmateId);
        BigDecimal amount = amount(call.required("amount"));
        JsonObject order = new JsonObject();
        order.addProperty("visitor_id", call.accountId());
        order.addProperty("inmate_id", inmateId);
        order.addProperty("amount", money(amount));
        order.addProperty("scope", call.param("scope"));
        order.addProperty("cash_only", "cash_only".equals(call.param("payment_type")));
        order.addProperty("status", "unpaid");
        store.add("paynearme_orders", order);
        return "<script>PayNearMe.order('" + Store.str(order, "id") + "', '" + money(amount) + "');</script>";
    }

    private JsonObject credit(Call call, String inmateId, String fundType, BigDecimal amount, String activity) {
        JsonObject funds = inmateFunds(inmateId, fundType);
        BigDecimal balance = new BigDecimal(Store.str(funds, "balance")).add(amount);
        funds.addProperty("balance", money(balance));
        JsonObject transaction = record(call.accountId(), inmateId, fundType, activity, amount, balance);
        JsonObject credit = new JsonObject();
        credit.addProperty("id", Store.str(transaction, "id"));
        credit.addProperty("inmate_id", inmateId);
        credit.addProperty("created", Store.str(transaction, "created"));
        credit.addProperty("creator", call.accountId());
        credit.addProperty("notes", activity);
        credit.addProperty("type", fundType);
        credit.addProperty("value", money(amount));
        return credit;
    }

    private static JsonObject transactionOf(JsonObject credit) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("id", "tx-" + Store.str(credit, "id"));
        transaction.addProperty("amount", Store.str(credit, "value"));
        return transaction;
    }

    /**
     * A recharge of a call in progress extends it by the minutes that its amount pays at the per-minute
     * rate, which the call's time left counts in; the answer says whether the call was extended.
     */
    private JsonObject extension(JsonObject c, BigDecimal amount) {
        boolean possible = Store.is(c, "status", "in-progress");
        if (possible) {
            long seconds = amount.multiply(BigDecimal.valueOf(60))
                    .divide(new BigDecimal(store.settingString("call_rate_per_minute")), 0, RoundingMode.DOWN).longValue();
            c.addProperty("extended_seconds", seconds + (c.has("extended_seconds") ? c.get("extended_seconds").getAsLong() : 0));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        answer.addProperty("isExtensionPossible", possible);
        return answer;
    }

    private JsonObject caldaDor(String inmateId) {
        JsonObject state = store.find("calda_dor", inmateId);
        if (state == null) {
            state = new JsonObject();
            state.addProperty("id", inmateId);
            state.addProperty("talkToMeFundsCaldaDor", false);
            state.addProperty("generalFundsCaldaDor", false);
            state.addProperty("caldaDorText", store.settingString("calda_dor_text"));
            store.add("calda_dor", state);
        }
        return state;
    }

    // Transfers, history and refunds

    private Object transfer(Call call) {
        String from = call.required("inmate_id");
        String to = call.required("target_inmate_id");
        if (from.equals(to)) throw new ApiError("Choose two different inmates");
        connected(call, from);
        connected(call, to);
        BigDecimal amount = amount(call.required("amount"));
        JsonObject source = inmateFunds(from, "igf");
        BigDecimal left = new BigDecimal(Store.str(source, "balance")).subtract(amount);
        if (left.signum() < 0) throw new ApiError("Insufficient funds");
        BigDecimal fee = new BigDecimal(facilityOf(to).get("transfer_fee").getAsString());
        if (amount.compareTo(fee) <= 0) throw new ApiError("The amount must be more than the transfer fee");
        source.addProperty("balance", money(left));
        record(call.accountId(), from, "igf", "Transfer out", amount.negate(), left);
        JsonObject target = inmateFunds(to, "igf");
        BigDecimal received = amount.subtract(fee);
        BigDecimal balance = new BigDecimal(Store.str(target, "balance")).add(received);
        target.addProperty("balance", money(balance));
        record(call.accountId(), to, "igf", "Transfer in", received, balance);
        return target;
    }

    /** The inmate's transactions of one month (any day of it given), of one fund type or all. */
    private List<JsonObject> monthOf(Call call) {
        String inmateId = call.required("inmate_id");
        connected(call, inmateId);
        String month = call.required("month");
        if (!month.matches("\\d{4}-\\d{2}(-\\d{2})?")) throw new ApiError("The month is not valid");
        String fundType = call.param("fund_type");
        return store.where("transactions", t -> own(call, t) && Store.is(t, "inmate_id", inmateId)
                && Store.str(t, "created").startsWith(month.substring(0, 7))
                && (fundType == null || fundType.isEmpty() || Store.is(t, "fund_type", fundType)));
    }

    private Object history(Call call) {
        JsonArray rows = new JsonArray();
        for (JsonObject t : monthOf(call)) {
            JsonObject row = new JsonObject();
            row.addProperty("Date & Time", shownTime(Store.str(t, "created")));
            row.addProperty("Inmate", Store.str(store.get("inmates", Store.str(t, "inmate_id")), "name"));
            row.addProperty("Type", Store.str(t, "fund_type"));
            row.addProperty("Activity", Store.str(t, "activity"));
            row.addProperty("Amount", Store.str(t, "amount"));
            row.addProperty("Balance", Store.str(t, "balance"));
            rows.add(row);
        }
        return rows;
    }

    /** A stored time ("2026-12-01 09:30:00") as the history shows it: "12/01/2026 9:30 AM UTC". */
    private static String shownTime(String created) {
        try {
            Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(created);
            return new SimpleDateFormat("MM/dd/yyyy h:mm a z", Locale.US).format(time);
        } catch (java.text.ParseException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The same month as a one-page PDF document: one line a transaction. */
    private Object historyPdf(Call call) {
        StringBuilder content = new StringBuilder("BT /F1 11 Tf 50 800 Td 14 TL");
        content.append(" (").append(pdfText(call.param("title") == null ? "Transactions" : call.param("title"))).append(") Tj");
        for (JsonObject t : monthOf(call)) {
            content.append(" T* (").append(pdfText(Store.str(t, "created") + "  " + Store.str(t, "activity") + "  "
                    + Store.str(t, "amount") + "  " + Store.str(t, "balance"))).append(") Tj");
        }
        content.append(" ET");
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
            "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
        };
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = pdf.length();
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = pdf.length();
        pdf.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int offset : offsets) pdf.append(String.format("%010d 00000 n \n", offset));
        pdf.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return pdf.toString();
    }

    private static String pdfText(String text) {
        return text.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    /** Refunds funds to the visitor from the talk-to-me funds, whose balance the app checks: amounts over the automatic limit wait for review. */
    private Object refund(Call call) {
        String inmateId = call.required("inmate_id");
        connected(call, inmateId);
        BigDecimal amount = amount(call.required("amount"));
        BigDecimal min = new BigDecimal(cms("visitor.refund.minimum.amount"));
        BigDecimal maxAuto = new BigDecimal(cms("visitor.refund.maximum.auto.amount"));
        if (amount.compareTo(min) < 0) throw new ApiError(cms("visitor.refund.invalid.amount.message"));
        JsonObject funds = inmateFunds(inmateId, "ttmf");
        BigDecimal left = new BigDecimal(Store.str(funds, "balance")).subtract(amount);
        if (left.signum() < 0) throw new ApiError(cms("visitor.refund.invalid.amount.message"));
        JsonObject refund = new JsonObject();
        refund.addProperty("visitor_id", call.accountId());
        refund.addProperty("inmate_id", inmateId);
        refund.addProperty("amount", money(amount));
        refund.addProperty("fee", cms("visitor.refund.fee"));
        if (amount.compareTo(maxAuto) > 0) {
            refund.addProperty("status", "review");
        } else {
            refund.addProperty("status", "approved");
            funds.addProperty("balance", money(left));
            record(call.accountId(), inmateId, "ttmf", "Refund", amount.negate(), left);
        }
        return store.add("refunds", refund);
    }

    // Shared

    private JsonObject record(String visitorId, String inmateId, String fundType, String activity, BigDecimal amount, BigDecimal balance) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("visitor_id", visitorId);
        transaction.addProperty("inmate_id", inmateId);
        transaction.addProperty("fund_type", fundType);
        transaction.addProperty("activity", activity);
        transaction.addProperty("amount", money(amount));
        transaction.addProperty("balance", money(balance));
        transaction.addProperty("created", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()));
        return store.add("transactions", transaction);
    }

    private JsonObject inmateFunds(String inmateId, String fundType) {
        return inmateFunds(store, inmateId, fundType);
    }

    static JsonObject inmateFunds(Store store, String inmateId, String fundType) {
        String id = inmateId + ":" + fundType;
        JsonObject funds = store.find("inmate_funds", id);
        if (funds == null) {
            funds = new JsonObject();
            funds.addProperty("id", id);
            funds.addProperty("inmate_id", inmateId);
            funds.addProperty("fund_type", fundType);
            funds.addProperty("balance", "0.00");
            store.add("inmate_funds", funds);
        }
        return funds;
    }

    private JsonObject facilityOf(String inmateId) {
        return store.get("facilities", Store.str(store.get("inmates", inmateId), "facility_id"));
    }

    private String cms(String slug) {
        return store.get("cms_pages", slug).get("value").getAsString();
    }

    /** The visitor's connection with the inmate is approved or pending: the app adds funds from its pending connections' screen too. */
    private void connected(Call call, String inmateId) {
        if (store.where("connections", c -> own(call, c) && Store.is(c, "inmate_id", inmateId)
                && (Store.is(c, "status", "approved") || Store.is(c, "status", "pending"))).isEmpty()) {
            throw new ApiError("NO_DATA_FOUND");
        }
    }

    private static JsonObject result(String name, boolean value) {
        JsonObject result = new JsonObject();
        result.addProperty(name, value);
        return result;
    }

    private static BigDecimal amount(String text) {
        BigDecimal amount;
        try {
            amount = new BigDecimal(text);
        } catch (NumberFormatException e) {
            throw new ApiError("The amount is not valid");
        }
        if (amount.signum() <= 0) throw new ApiError("The amount must be more than zero");
        return amount;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
