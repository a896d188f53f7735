/*
 * Backend stand-in (see Backend): the visitor's funds, saved cards, deposits, transfers between
 * inmates' funds, transaction history and refunds. Card payments stand for a payment processor
 * that can't be had: they answer unpaid unless a test's own call approves them.
 */
package backend;

import backend.Backend.ApiError;
import backend.Backend.Call;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

final class FundsRoutes {

    private final Backend backend;
    private final Store store;

    FundsRoutes(Backend backend, Store store) {
        this.backend = backend;
        this.store = store;
    }

    void register() {
        backend.route("GET", "visitor/funds", call -> funds(store, call.accountId()));
        backend.route("GET", "visitor/inmate-funds", call -> {
            String inmateId = call.required("inmate_id");
            connected(call, inmateId);
            return inmateFunds(inmateId);
        });
        backend.publicRoute("GET", "public/call-rates", call -> {
            JsonObject rates = new JsonObject();
            rates.addProperty("call_rate_per_minute", store.settingString("call_rate_per_minute"));
            rates.addProperty("handling_fee", store.settingString("handling_fee"));
            return rates;
        });
        backend.route("GET", "visitor/handling-fee", call -> {
            BigDecimal amount = amount(call.required("amount"));
            JsonObject fee = new JsonObject();
            fee.addProperty("amount", money(amount));
            fee.addProperty("fee", store.settingString("handling_fee"));
            fee.addProperty("total", money(amount.add(new BigDecimal(store.settingString("handling_fee")))));
            return fee;
        });

        backend.route("GET", "visitor/cards", call -> store.where("cards", c -> Store.is(c, "visitor_id", call.accountId())));
        backend.route("POST", "visitor/cards/add", call -> {
            String number = call.required("number").replaceAll("\\s", "");
            if (!number.matches("\\d{12,19}") || !luhn(number)) throw new ApiError("The card number is not valid");
            JsonObject card = new JsonObject();
            card.addProperty("visitor_id", call.accountId());
            card.addProperty("last4", number.substring(number.length() - 4));
            card.addProperty("expiration", call.required("expiration"));
            card.addProperty("holder", call.param("holder"));
            return store.add("cards", card);
        });
        backend.route("POST", "visitor/cards/remove", call -> {
            JsonObject card = ownCard(call, call.required("card_id"));
            store.remove("cards", Store.str(card, "id"));
            return null;
        });
        backend.route("POST", "visitor/funds/deposit", this::deposit);
        backend.route("POST", "visitor/funds/transfer", this::transfer);

        backend.route("GET", "app/visitor/transaction-history", call -> store.where("transactions", t -> Store.is(t, "visitor_id", call.accountId())));
        backend.route("GET", "visitor/refunds", call -> store.where("refunds", r -> Store.is(r, "visitor_id", call.accountId())));
        backend.route("POST", "visitor/refunds/request", call -> {
            JsonObject transaction = store.get("transactions", call.required("transaction_id"));
            if (!Store.is(transaction, "visitor_id", call.accountId())) throw new ApiError("NO_DATA_FOUND");
            if (!Store.is(transaction, "type", "deposit")) throw new ApiError("Only a deposit can be refunded");
            String id = Store.str(transaction, "id");
            if (!store.where("refunds", r -> Store.is(r, "transaction_id", id)).isEmpty()) {
                throw new ApiError("A refund was already requested for this transaction");
            }
            JsonObject refund = new JsonObject();
            refund.addProperty("visitor_id", call.accountId());
            refund.addProperty("transaction_id", id);
            refund.addProperty("amount", Store.str(transaction, "amount"));
            refund.addProperty("reason", call.param("reason"));
            refund.addProperty("status", "pending");
            return store.add("refunds", refund);
        });
    }

    /** A card payment: unpaid unless payments were approved by a test (see Backend). */
    private Object deposit(Call call) {
        JsonObject card = ownCard(call, call.required("card_id"));
        BigDecimal amount = amount(call.required("amount"));
        if (!backend.paymentsApproved()) throw new ApiError("The payment was declined");
        JsonObject funds = funds(store, call.accountId());
        funds.addProperty("balance", money(new BigDecimal(Store.str(funds, "balance")).add(amount)));
        record(store, call.accountId(), "deposit", amount, "card " + Store.str(card, "last4"));
        return funds;
    }

    private Object transfer(Call call) {
        String from = call.required("inmate_id");
        String to = call.required("target_inmate_id");
        if (from.equals(to)) throw new ApiError("Choose two different inmates");
        connected(call, from);
        connected(call, to);
        BigDecimal amount = amount(call.required("amount"));
        JsonObject source = inmateFunds(from);
        BigDecimal left = new BigDecimal(Store.str(source, "balance")).subtract(amount);
        if (left.signum() < 0) throw new ApiError("Insufficient funds");
        JsonObject target = inmateFunds(to);
        source.addProperty("balance", money(left));
        target.addProperty("balance", money(new BigDecimal(Store.str(target, "balance")).add(amount)));
        record(store, call.accountId(), "transfer", amount, from + " -> " + to);
        return target;
    }

    /** Takes the amount from the visitor's funds; refused when they don't cover it. */
    static void debit(Store store, String visitorId, BigDecimal amount, String what) {
        JsonObject funds = funds(store, visitorId);
        BigDecimal left = new BigDecimal(Store.str(funds, "balance")).subtract(amount);
        if (left.signum() < 0) throw new ApiError("Insufficient funds");
        funds.addProperty("balance", money(left));
        record(store, visitorId, what, amount.negate(), what);
    }

    static JsonObject funds(Store store, String visitorId) {
        JsonObject funds = store.find("funds", visitorId);
        if (funds == null) {
            funds = new JsonObject();
            funds.addProperty("id", visitorId);
            funds.addProperty("balance", "0.00");
            store.add("funds", funds);
        }
        return funds;
    }

    private JsonObject inmateFunds(String inmateId) {
        JsonObject funds = store.find("inmate_funds", inmateId);
        if (funds == null) {
            funds = new JsonObject();
            funds.addProperty("id", inmateId);
            funds.addProperty("balance", "0.00");
            store.add("inmate_funds", funds);
        }
        return funds;
    }

    private static void record(Store store, String visitorId, String type, BigDecimal amount, String description) {
        JsonObject transaction = new JsonObject();
        transaction.addProperty("visitor_id", visitorId);
        transaction.addProperty("type", type);
        transaction.addProperty("amount", money(amount));
        transaction.addProperty("description", description);
        transaction.addProperty("created_at", System.currentTimeMillis());
        store.add("transactions", transaction);
    }

    private void connected(Call call, String inmateId) {
        if (store.where("connections", c -> Store.is(c, "visitor_id", call.accountId()) && Store.is(c, "inmate_id", inmateId)
                && Store.is(c, "status", "approved")).isEmpty()) {
            throw new ApiError("NO_DATA_FOUND");
        }
    }

    private JsonObject ownCard(Call call, String id) {
        JsonObject card = store.get("cards", id);
        if (!Store.is(card, "visitor_id", call.accountId())) throw new ApiError("NO_DATA_FOUND");
        return card;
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

    private static boolean luhn(String number) {
        int sum = 0;
        boolean twice = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int digit = number.charAt(i) - '0';
            if (twice) {
                digit *= 2;
                if (digit > 9) digit -= 9;
            }
            sum += digit;
            twice = !twice;
        }
        return sum % 10 == 0;
    }
}
