/*
 * Backend stand-in (see Backend): facilities, the inmates that the visitor is connected to,
 * visits, messages and media, calls and the heartbeat.
 */
package backend;

import backend.Backend.ApiError;
import backend.Backend.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class VisitorRoutes {

    private static final int PAGE_SIZE = 20;
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC);

    private final Backend backend;
    private final Store store;
    /** The gateway client of the inmate's side of each answered media-SDK call. */
    private final Map<String, String> inmateClients = new HashMap<>();

    VisitorRoutes(Backend backend, Store store) {
        this.backend = backend;
        this.store = store;
    }

    /**
     * A stored visit as the app reads it: inmate and facility names, check-in and check-out in epoch
     * seconds; a scheduled visit is "confirmed" (the visit screens and the inmate detail count it so).
     */
    private JsonObject visitAsApp(JsonObject v) {
        JsonObject facility = store.get("facilities", Store.str(v, "facility_id"));
        long checkIn = java.time.LocalDateTime.parse(Store.str(v, "starts_at").replace(' ', 'T'))
                .toEpochSecond(java.time.ZoneOffset.UTC);
        JsonObject visit = new JsonObject();
        visit.addProperty("id", Store.str(v, "id"));
        visit.addProperty("inmate_id", Store.str(v, "inmate_id"));
        visit.addProperty("inmate_name", Store.str(store.get("inmates", Store.str(v, "inmate_id")), "name"));
        visit.addProperty("prison_name", Store.str(facility, "name"));
        visit.addProperty("location", Store.str(facility, "name") + ", " + Store.str(facility, "us_state_id"));
        visit.addProperty("status", Store.is(v, "status", "scheduled") ? "confirmed" : Store.str(v, "status"));
        visit.addProperty("check_in", checkIn);
        visit.addProperty("check_out", checkIn + 60L * v.get("duration_minutes").getAsLong());
        return visit;
    }

    void register() {
        backend.publicRoute("GET", "app/facilities", call -> store.all("facilities"));
        backend.publicRoute("GET", "app/facility", call -> store.get("facilities", call.required("id")));
        backend.publicRoute("GET", "app/facility/inmates", call -> {
            String facilityId = call.required("facility_id");
            store.get("facilities", facilityId);
            List<JsonObject> inmates = new ArrayList<>();
            for (JsonObject inmate : store.where("inmates", i -> Store.is(i, "facility_id", facilityId))) {
                inmates.add(asFacilityInmate(inmate));
            }
            return inmates;
        });
        backend.route("POST", "visitor/inmate/add", this::addInmate);
        backend.route("GET", "visitor/heartbeat", this::heartbeat);

        backend.route("GET", "visitor/inmates", call -> {
            String visitorId = call.required("visitor_id");
            if (!visitorId.equals(Store.str(call.account(), "visitor_id"))) throw new ApiError("NO_DATA_FOUND");
            return visitorInmates(call);
        });
        backend.route("POST", "visitor/inmate/visibility", call -> {
            // The inmate's calls to the visitor are refused, or allowed again, in turn.
            JsonObject connection = connection(call, call.required("inmate_id"));
            connection.addProperty("calls_allowed", Store.is(connection, "calls_allowed", "false"));
            return asVisitorInmate(call, store.get("inmates", Store.str(connection, "inmate_id")));
        });
        backend.route("POST", "visitor/inmate/delete", call -> {
            // The visitor leaves the connection; the inmates left are answered as visitor/inmates lists them.
            store.remove("connections", Store.str(connection(call, call.required("inmate_id")), "id"));
            return visitorInmates(call);
        });
        backend.route("GET", "visitor/visits", call -> {
            JsonObject answer = new JsonObject();
            JsonArray visits = new JsonArray();
            for (JsonObject v : store.where("visits", v -> Store.is(v, "visitor_id", call.accountId())
                    && !Store.is(v, "status", "cancelled"))) {
                visits.add(visitAsApp(v));
            }
            answer.add("visits", visits);
            return answer;
        });
        backend.route("POST", "visitor/visit/cancel", call -> {
            JsonObject visit = store.get("visits", call.required("visit_id"));
            if (!Store.is(visit, "visitor_id", call.accountId())) throw new ApiError("NO_DATA_FOUND");
            if (!Store.is(visit, "status", "scheduled")) throw new ApiError("Only a scheduled visit can be cancelled");
            visit.addProperty("status", "cancelled");
            return visit;
        });

        backend.route("GET", "visitor/inmates/statuses", call -> {
            JsonObject statuses = new JsonObject();
            for (String id : call.list("ids")) {
                JsonObject inmate = connectedInmate(call, id);
                statuses.add(id, inmate.get("availability"));
            }
            return statuses;
        });
        backend.route("GET", "visitor/inmate", call -> connectedInmate(call, call.required("inmate_id")));
        backend.route("GET", "visitor/inmate/visits", call -> {
            String inmateId = Store.str(connectedInmate(call, call.required("inmate_id")), "id");
            return store.where("visits", v -> Store.is(v, "visitor_id", call.accountId()) && Store.is(v, "inmate_id", inmateId));
        });
        backend.route("GET", "visitor/inmate/slots", call -> slots(call, call.required("inmate_id"), YearMonth.parse(call.required("month"))));
        backend.route("GET", "visitor/inmate/contacts", call -> {
            JsonObject inmate = connectedInmate(call, call.required("inmate_id"));
            JsonObject contacts = new JsonObject();
            contacts.add("facility", store.get("facilities", Store.str(inmate, "facility_id")));
            contacts.add("relationship", connection(call, Store.str(inmate, "id")).get("relationship"));
            return contacts;
        });
        backend.route("GET", "visitor/inmate-funds", call -> {
            JsonArray items = new JsonArray();
            for (JsonObject inmate : inmatesOf(call, "approved")) {
                for (String fundType : new String[] {"ttmf", "ttmb", "igf"}) {
                    items.add(FundsRoutes.inmateFunds(store, Store.str(inmate, "id"), fundType));
                }
            }
            JsonObject list = new JsonObject();
            list.add("items", items);
            return list;
        });

        backend.route("GET", "visitor/media/images", call -> media(call, "image"));
        backend.route("GET", "visitor/media/videos", call -> media(call, "video"));

        backend.route("GET", "visitor/messages", this::messagesPage);
        backend.route("GET", "visitor/messages/new", this::newMessages);
        backend.route("GET", "visitor/messages/deleted", call -> {
            String inmateId = call.required("inmate_id");
            List<String> ids = new ArrayList<>();
            for (JsonObject m : store.where("deleted_messages", m -> Store.is(m, "visitor_id", call.accountId())
                    && Store.is(m, "inmate_id", inmateId))) {
                ids.add(Store.str(m, "message_id"));
            }
            return ids;
        });
        backend.route("POST", "visitor/messages/send", call -> setStatus(call, "delivered"));
        backend.route("POST", "visitor/messages/read", call -> setStatus(call, "read"));
        backend.route("POST", "visitor/messages/delete", this::deleteMessages);
        backend.route("POST", "visitor/messages/create", this::createMessage);

        backend.route("POST", "visitor/call/accept", call -> {
            JsonObject c = ownCall(call, call.required("call_id"));
            if (!Store.is(c, "status", "ringing")) throw new ApiError("The call is no longer ringing");
            c.addProperty("status", "in-progress");
            c.addProperty("started_at", System.currentTimeMillis());
            // Answered over the media SDK, the inmate's side joins the call's channel at the gateway.
            if (Store.is(c, "kind", "lanvozo")) {
                inmateClients.put(Store.str(c, "id"), backend.gateway().join(channelOf(c), Store.str(c, "inmate_id"), "inmate"));
            }
            return wrap(c);
        });
        backend.route("POST", "visitor/call/end", call -> {
            endCall(ownCall(call, call.required("call_id")));
            return null;
        });
        backend.route("POST", "visitor/call/check-in", call -> {
            JsonObject c = publicCall(call, call.required("pub_id"));
            JsonObject answer = new JsonObject();
            answer.add("status", c.get("status"));
            return answer;
        });
        backend.route("POST", "visitor/call/cancel", call -> {
            JsonObject c = publicCall(call, call.required("pub_id"));
            // A call that the visitor leaves once answered is ended and charged; a ringing one is missed.
            if (Store.is(c, "status", "in-progress")) {
                chargeCall(c);
                c.addProperty("status", "completed");
            } else if (Store.is(c, "status", "ringing")) {
                c.addProperty("status", "missed");
            } else {
                throw new ApiError("Only a ringing or answered call can be cancelled");
            }
            inmateLeaves(c);
            c.addProperty("cause", call.param("cause"));
            return null;
        });
        backend.route("GET", "visitor/call/status", call -> {
            JsonObject c = ownCall(call, call.required("call_id"));
            JsonObject answer = new JsonObject();
            answer.add("status", c.get("status"));
            answer.add("call", c);
            answer.addProperty("time_left", timeLeft(c));
            return answer;
        });
        backend.route("GET", "visitor/call/twilio-token", call -> {
            JsonObject c = publicCall(call, call.required("pub_id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("token", "room-" + Store.str(c, "id") + "-" + UUID.randomUUID());
            return answer;
        });
        backend.route("GET", "visitor/call/lanvozo-data", call -> {
            JsonObject c = publicCall(call, call.required("pub_id"));
            JsonObject answer = new JsonObject();
            answer.addProperty("lanvozoServerUrl", backend.gatewayUrl());
            answer.addProperty("applicationId", "visitor");
            answer.addProperty("deviceId", "device-" + call.accountId());
            answer.addProperty("userId", call.accountId());
            answer.addProperty("channelId", channelOf(c));
            answer.addProperty("messageChannelId", channelOf(c) + "-messages");
            answer.addProperty("accessToken", backend.gateway().grant(call.accountId(), channelOf(c), channelOf(c) + "-messages"));
            return answer;
        });
        backend.route("GET", "visitor/call/publisher-name", call -> {
            JsonObject c = publicCall(call, call.required("pub_id"));
            JsonObject name = new JsonObject();
            name.addProperty("slug", Store.str(c, "inmate_id"));
            name.add("value", store.get("inmates", Store.str(c, "inmate_id")).get("name"));
            return name;
        });
        backend.route("GET", "visitor/call/ringing-started", call -> {
            JsonObject c = ownCall(call, call.required("call_id"));
            c.addProperty("ringing_reported_at", System.currentTimeMillis());
            c.addProperty("device_os", call.param("device_os"));
            return null;
        });
        backend.route("POST", "visitor/call/start-lanvozo", call -> startCall(call, "lanvozo"));
        backend.route("POST", "visitor/call/start-webrtc", call -> startCall(call, "webrtc"));
        backend.route("POST", "visitor/call/report-error", call -> {
            JsonObject c = ownCall(call, call.required("call_id"));
            // A call's problems are reported once; a repeat is answered as already sent (ok 2).
            boolean reported = !store.where("call_errors", r -> Store.is(r, "call_id", Store.str(c, "id"))).isEmpty();
            JsonObject report = new JsonObject();
            report.addProperty("call_id", Store.str(c, "id"));
            report.addProperty("problems", call.required("problems"));
            report.addProperty("visitor_id", call.accountId());
            if (!reported) store.add("call_errors", report);
            JsonObject answer = new JsonObject();
            answer.addProperty("ok", reported ? 2 : 1);
            return answer;
        });

    }

    // Inmates and connections

    private List<JsonObject> inmatesOf(Call call, String status) {
        List<JsonObject> inmates = new ArrayList<>();
        for (JsonObject c : store.where("connections", c -> Store.is(c, "visitor_id", call.accountId()) && Store.is(c, "status", status))) {
            JsonObject inmate = store.find("inmates", Store.str(c, "inmate_id"));
            if (inmate != null) inmates.add(inmate);
        }
        return inmates;
    }

    /** The inmates of the visitor's approved and pending connections, as the app's inmate model reads them. */
    private List<JsonObject> visitorInmates(Call call) {
        List<JsonObject> inmates = new ArrayList<>();
        for (String status : new String[] {"approved", "pending"}) {
            for (JsonObject inmate : inmatesOf(call, status)) inmates.add(asVisitorInmate(call, inmate));
        }
        return inmates;
    }

    /**
     * An inmate of the visitor's connection also under the names the app's inmate model reads: the
     * visitor it is stored for, its name, number and id (as visits name it), its facility, its
     * availability ("blue" while the connection waits for approval), its facility's characters per text pack
     * and payment gateway, its general funds, and whether the visitor refuses its calls (caldaDor "1").
     */
    private JsonObject asVisitorInmate(Call call, JsonObject inmate) {
        JsonObject connection = connection(call, Store.str(inmate, "id"));
        JsonObject copy = inmate.deepCopy();
        copy.add("visitorId", call.account().get("visitor_id"));
        copy.add("displayName", inmate.get("name"));
        copy.add("inmateId", inmate.get("inmate_number"));
        copy.add("externalId", inmate.get("id"));
        copy.add("facilityId", inmate.get("facility_id"));
        copy.addProperty("status", Store.is(connection, "status", "pending") ? "blue" : Store.str(inmate, "availability"));
        JsonObject facility = store.get("facilities", Store.str(inmate, "facility_id"));
        copy.addProperty("inmateRate", Store.str(facility, "characters_per_pack"));
        // A kind of message the facility prices is one the inmate takes.
        JsonObject enabled = new JsonObject();
        for (String kind : List.of("video", "library", "image", "gif", "text", "voice")) {
            enabled.addProperty(kind, facility.getAsJsonObject("messaging_price").has(kind));
        }
        copy.add("messagingEnabled", enabled);
        copy.add("maxVoiceLength", facility.get("max_voice_message_length"));
        String gateway = Store.str(facility, "payment_gateway");
        copy.addProperty("paymentGateway", gateway != null ? gateway : "stripe");
        copy.addProperty("recommendedBalance", Store.str(FundsRoutes.inmateFunds(store, Store.str(inmate, "id"), "igf"), "balance"));
        copy.addProperty("caldaDor", Store.is(connection, "calls_allowed", "false") ? "1" : "0");
        return copy;
    }

    /**
     * Connects the visitor to the inmate of the facility that the request names (by inmate number,
     * else by first and last name), pending approval; answers the inmate as the facility lists it.
     */
    private Object addInmate(Call call) {
        String facilityId = call.required("prison_id");
        String identifier = call.param("identifier");
        String name = call.param("first_name") + " " + call.param("last_name");
        JsonObject inmate = store.where("inmates", i -> Store.is(i, "facility_id", facilityId)
                        && (identifier != null ? Store.is(i, "inmate_number", identifier) : Store.is(i, "name", name)))
                .stream().findFirst().orElseThrow(() -> new ApiError("No such inmate at this facility"));
        String inmateId = Store.str(inmate, "id");
        if (store.where("connections", c -> Store.is(c, "visitor_id", call.accountId()) && Store.is(c, "inmate_id", inmateId)).isEmpty()) {
            JsonObject connection = new JsonObject();
            connection.addProperty("visitor_id", call.accountId());
            connection.addProperty("inmate_id", inmateId);
            connection.addProperty("relationship", call.param("relationship"));
            connection.addProperty("status", "pending");
            store.add("connections", connection);
        }
        return asFacilityInmate(inmate);
    }

    /** An inmate under the names of the app's facility inmate model. */
    private JsonObject asFacilityInmate(JsonObject inmate) {
        String id = Store.str(inmate, "id");
        String name = Store.str(inmate, "name");
        JsonObject facility = store.get("facilities", Store.str(inmate, "facility_id"));
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("facility_id", Store.str(inmate, "facility_id"));
        answer.addProperty("first_name", name.substring(0, name.indexOf(' ') < 0 ? name.length() : name.indexOf(' ')));
        answer.addProperty("last_name", name.indexOf(' ') < 0 ? "" : name.substring(name.indexOf(' ') + 1));
        answer.addProperty("inmate_number", Store.str(inmate, "inmate_number"));
        answer.addProperty("identifier", Store.str(inmate, "inmate_number"));
        answer.addProperty("type", "inmate");
        answer.addProperty("is_of_age", true);
        answer.addProperty("status", Store.is(inmate, "availability_name", "suspended") ? "0" : "1");
        answer.addProperty("balance", Store.str(FundsRoutes.inmateFunds(store, id, "igf"), "balance"));
        String gateway = Store.str(facility, "payment_gateway");
        answer.addProperty("payment_provider", gateway != null ? gateway : "stripe");
        return answer;
    }

    JsonObject connection(Call call, String inmateId) {
        return store.where("connections", c -> Store.is(c, "visitor_id", call.accountId()) && Store.is(c, "inmate_id", inmateId))
                .stream().findFirst().orElseThrow(() -> new ApiError("NO_DATA_FOUND"));
    }

    private JsonObject connectedInmate(Call call, String inmateId) {
        connection(call, inmateId);
        return store.get("inmates", inmateId);
    }

    /**
     * The visit slots of one month at the inmate's facility, one record a day that has any: each of
     * its visiting times (UTC) on each of its visiting days (ISO day numbers) from now on, less the
     * times that a scheduled visit there takes.
     */
    private JsonArray slots(Call call, String inmateId, YearMonth month) {
        String facilityId = Store.str(connectedInmate(call, inmateId), "facility_id");
        JsonObject hours = store.get("facilities", facilityId).getAsJsonObject("visiting_hours");
        List<Long> taken = new ArrayList<>();
        for (JsonObject v : store.where("visits", v -> Store.is(v, "facility_id", facilityId) && Store.is(v, "status", "scheduled"))) {
            taken.add(java.time.LocalDateTime.parse(Store.str(v, "starts_at").replace(' ', 'T')).toEpochSecond(ZoneOffset.UTC));
        }
        long now = Instant.now().getEpochSecond();
        JsonArray days = new JsonArray();
        for (int d = 1; hours != null && d <= month.lengthOfMonth(); d++) {
            LocalDate date = month.atDay(d);
            if (!hours.getAsJsonArray("days").contains(new com.google.gson.JsonPrimitive(date.getDayOfWeek().getValue()))) continue;
            JsonArray slots = new JsonArray();
            for (JsonElement time : hours.getAsJsonArray("times")) {
                long start = date.atTime(LocalTime.parse(time.getAsString())).toEpochSecond(ZoneOffset.UTC);
                if (start <= now || taken.contains(start)) continue;
                JsonObject slot = new JsonObject();
                slot.addProperty("id", facilityId + "-" + start);
                slot.addProperty("start_time", start);
                slots.add(slot);
            }
            if (slots.isEmpty()) continue;
            JsonObject day = new JsonObject();
            day.add("slots", slots);
            day.addProperty("can_schedule", true);
            days.add(day);
        }
        return days;
    }

    private Object heartbeat(Call call) {
        JsonObject status = new JsonObject();
        JsonObject balances = new JsonObject();
        JsonObject suspended = new JsonObject();
        for (JsonObject inmate : inmatesOf(call, "approved")) {
            String id = Store.str(inmate, "id");
            status.add(id, inmate.get("availability"));
            suspended.addProperty(id, "suspended".equals(Store.str(inmate, "availability_name")));
            balances.addProperty(id, Store.str(FundsRoutes.inmateFunds(store, id, "ttmf"), "balance"));
        }
        // An inmate whose connection waits for approval is "blue" to the visitor, and may have funds already.
        for (JsonObject inmate : inmatesOf(call, "pending")) {
            status.addProperty(Store.str(inmate, "id"), "blue");
            balances.addProperty(Store.str(inmate, "id"), Store.str(FundsRoutes.inmateFunds(store, Store.str(inmate, "id"), "ttmf"), "balance"));
        }
        JsonArray ringing = new JsonArray();
        for (JsonObject c : store.where("calls", c -> Store.is(c, "visitor_id", call.accountId()) && Store.is(c, "status", "ringing"))) {
            // A ringing call as the app reads it: created ("yyyy-MM-dd HH:mm:ss", UTC), protocol, pubid, inmate_name,
            // the account that pays for it and whether a recharge can extend it.
            JsonObject ring = new JsonObject();
            ring.addProperty("id", Store.str(c, "id"));
            ring.addProperty("created", DATE.format(Instant.ofEpochMilli(c.get("created_at").getAsLong())));
            ring.addProperty("protocol", Store.str(c, "kind"));
            ring.addProperty("visitor_id", Store.str(c, "visitor_id"));
            ring.addProperty("inmate_id", Store.str(c, "inmate_id"));
            ring.addProperty("pubid", Store.str(c, "pub_id"));
            ring.addProperty("inmate_name", Store.str(store.get("inmates", Store.str(c, "inmate_id")), "name"));
            ring.add("account", c.get("account"));
            ring.add("isExtensionPossible", c.get("isExtensionPossible"));
            ringing.add(ring);
        }
        long unread = store.where("messages", m -> Store.is(m, "visitor_id", call.accountId())
                && Store.is(m, "sender", "inmate") && !Store.is(m, "status", "read")).size();
        JsonObject state = new JsonObject();
        state.add("status", status);
        state.add("calls", ringing);
        state.add("credit_balances", balances);
        state.add("is_occupant_suspended", suspended);
        state.addProperty("unread_messages_count", String.valueOf(unread));
        return state;
    }

    private Object media(Call call, String type) {
        List<String> ids = call.list("ids");
        String inmateId = call.param("inmate_id");
        JsonArray groups = new JsonArray();
        for (JsonObject m : store.where("media", m -> Store.is(m, "visitor_id", call.accountId()) && Store.is(m, "type", type)
                && (ids.isEmpty() || ids.contains(Store.str(m, "id"))) && (inmateId == null || Store.is(m, "inmate_id", inmateId)))) {
            JsonObject group = new JsonObject();
            JsonArray urls = new JsonArray();
            m.getAsJsonArray("urls").forEach(url -> urls.add(backend.mediaUrl(url)));
            group.add("urls", urls);
            groups.add(group);
        }
        return groups;
    }

    // Messages

    private List<JsonObject> conversation(Call call, String inmateId) {
        List<JsonObject> messages = store.where("messages", m -> Store.is(m, "visitor_id", call.accountId()) && Store.is(m, "inmate_id", inmateId));
        messages.sort(Comparator.comparingLong((JsonObject m) -> m.get("created_at").getAsLong()).reversed());
        return messages;
    }

    private Object messagesPage(Call call) {
        String inmateId = call.required("inmate_channel_id");
        connection(call, inmateId);
        int page = call.param("page") == null ? 1 : Math.max(1, Integer.parseInt(call.param("page")));
        List<JsonObject> messages = conversation(call, inmateId);
        int from = Math.min(messages.size(), (page - 1) * PAGE_SIZE);
        return wire(messages.subList(from, Math.min(messages.size(), from + PAGE_SIZE)));
    }

    /**
     * Messages as the app reads them: body, type, created ("yyyy-MM-dd HH:mm:ss", UTC), sender_name,
     * view_count; a message sent or delivered but not yet read is "approved".
     */
    private JsonArray wire(List<JsonObject> messages) {
        JsonArray list = new JsonArray();
        for (JsonObject m : messages) {
            JsonObject w = Store.without(m, "text", "created_at", "file");
            String status = Store.str(m, "status");
            w.addProperty("pubid", Store.str(m, "id"));
            w.addProperty("created", DATE.format(Instant.ofEpochMilli(m.get("created_at").getAsLong())));
            w.addProperty("body", Store.str(m, "text"));
            if (!m.has("type")) w.addProperty("type", "text");
            w.addProperty("status", "sent".equals(status) || "delivered".equals(status) ? "approved" : status);
            w.addProperty("view_count", "read".equals(status) ? "1" : "0");
            JsonObject sender = Store.is(m, "sender", "inmate") ? store.get("inmates", Store.str(m, "inmate_id")) : null;
            w.addProperty("sender_name", sender != null ? Store.str(sender, "name") : "");
            w.addProperty("stream_name", "");
            for (String media : List.of("image_url", "stream_url")) if (m.has(media)) w.add(media, backend.mediaUrl(m.get(media)));
            list.add(w);
        }
        return list;
    }

    /**
     * A visitor's new message to a connected inmate: its text, or a file part with text beside it,
     * whose address the message then names. An empty message is refused. It waits for the
     * facility's review as "pending".
     */
    private Object createMessage(Call call) {
        String inmateId = call.required("inmate_id");
        connection(call, inmateId);
        String body = call.param("body") == null ? "" : call.param("body");
        String file = call.param("file");
        if (body.trim().isEmpty() && file == null) throw new ApiError("The message is empty.");
        JsonObject m = new JsonObject();
        m.addProperty("visitor_id", call.accountId());
        m.addProperty("inmate_id", inmateId);
        m.addProperty("sender", "visitor");
        m.addProperty("text", body);
        m.addProperty("type", call.param("type") == null ? "text" : call.param("type"));
        if (file != null) m.addProperty("file", file);
        m.addProperty("status", "pending");
        m.addProperty("created_at", System.currentTimeMillis());
        store.add("messages", m);
        if (file != null) {
            // The uploaded file is served at the stand-in's own address, under the name the app reads
            // for the kind: an image's preview, else the stream of a video or voice message. The
            // address carries the name encoded; the route holds it decoded, as requests are looked up.
            String dir = "media/uploads/" + Store.str(m, "id") + "/", name = file.substring(0, file.lastIndexOf(':'));
            backend.fileRoute(dir + name, call.files.get("file"));
            String kind = Store.str(m, "type");
            m.addProperty("image".equals(kind) || "gif".equals(kind) ? "image_url" : "stream_url",
                    backend.url() + dir + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20"));
        }
        return wire(List.of(m)).get(0);
    }

    /** Inmate messages that the app hasn't received yet; they count as delivered once fetched. */
    private Object newMessages(Call call) {
        String inmateId = call.required("inmate_id");
        List<JsonObject> fresh = new ArrayList<>();
        for (JsonObject m : conversation(call, inmateId)) {
            if (Store.is(m, "sender", "inmate") && Store.is(m, "status", "sent")) {
                m.addProperty("status", "delivered");
                fresh.add(m);
            }
        }
        return wire(fresh);
    }

    private Object setStatus(Call call, String status) {
        for (String id : call.list("ids")) {
            JsonObject m = store.find("messages", id);
            if (m != null && Store.is(m, "visitor_id", call.accountId()) && Store.is(m, "sender", "inmate")
                    && !Store.is(m, "status", "read")) {
                m.addProperty("status", status);
            }
        }
        return null;
    }

    private Object deleteMessages(Call call) {
        List<String> deleted = new ArrayList<>();
        for (String id : call.list("ids")) {
            JsonObject m = store.find("messages", id);
            if (m == null || !Store.is(m, "visitor_id", call.accountId())) continue;
            store.remove("messages", id);
            JsonObject record = new JsonObject();
            record.addProperty("message_id", id);
            record.addProperty("visitor_id", call.accountId());
            record.add("inmate_id", m.get("inmate_id"));
            store.add("deleted_messages", record);
            deleted.add(id);
        }
        return deleted;
    }

    // Calls

    private JsonObject ownCall(Call call, String id) {
        JsonObject c = store.get("calls", id);
        if (!Store.is(c, "visitor_id", call.accountId())) throw new ApiError("NO_DATA_FOUND");
        return c;
    }

    /** The gateway channel of a media-SDK call. */
    private static String channelOf(JsonObject c) {
        return "call-" + Store.str(c, "id");
    }

    /** Ends the call: an answered one is charged and completed, a ringing one missed. */
    void endCall(JsonObject c) {
        if (Store.is(c, "status", "in-progress")) chargeCall(c);
        c.addProperty("status", Store.is(c, "status", "ringing") ? "missed" : "completed");
        inmateLeaves(c);
    }

    /** The inmate's side of an ended media-SDK call leaves its channel at the gateway. */
    private void inmateLeaves(JsonObject c) {
        String client = inmateClients.remove(Store.str(c, "id"));
        if (client != null) backend.gateway().leave(client);
    }

    /** The visitor's call by its public id (the pub_id of the push and the heartbeat). */
    private JsonObject publicCall(Call call, String pubId) {
        return store.where("calls", c -> Store.is(c, "pub_id", pubId) && Store.is(c, "visitor_id", call.accountId()))
                .stream().findFirst().orElseThrow(() -> new ApiError("NO_DATA_FOUND"));
    }

    /** An inmate of an approved connection calls the visitor, unless the visitor refuses its calls: the call rings until it is answered or ended. */
    JsonObject placeCall(String visitorId, String inmateId, String kind) {
        JsonObject connection = store.where("connections", c -> Store.is(c, "visitor_id", visitorId) && Store.is(c, "inmate_id", inmateId)
                && Store.is(c, "status", "approved")).stream().findFirst().orElseThrow(() -> new ApiError("This connection is not approved yet"));
        if (Store.is(connection, "calls_allowed", "false")) throw new ApiError("The visitor refuses this inmate's calls");
        JsonObject c = new JsonObject();
        c.addProperty("visitor_id", visitorId);
        c.addProperty("inmate_id", inmateId);
        c.addProperty("kind", kind);
        c.addProperty("status", "ringing");
        // The call is charged to the inmate's talk-to-me funds (chargeCall), which the visitor pays: the
        // visitor's account; a recharge of those funds extends it.
        c.addProperty("account", "visitor");
        c.addProperty("isExtensionPossible", true);
        c.addProperty("created_at", System.currentTimeMillis());
        store.add("calls", c).addProperty("pub_id", "pub-" + Store.str(c, "id"));
        return c;
    }

    /** The visitor answers the ringing call named by its public id over the media of the kind. */
    private Object startCall(Call call, String kind) {
        JsonObject c = publicCall(call, call.required("pub_id"));
        if (!Store.is(c, "status", "ringing")) throw new ApiError("The call is no longer ringing");
        c.addProperty("kind", kind);
        c.addProperty("channel_id", call.param("channel_id"));
        return wrap(c);
    }

    /** The call under the names of the app's call model, with the facility of its inmate. */
    private JsonObject wrap(JsonObject c) {
        JsonObject inmate = store.get("inmates", Store.str(c, "inmate_id"));
        JsonObject wire = c.deepCopy();
        wire.add("pubId", c.get("pub_id"));
        wire.add("inmateId", c.get("inmate_id"));
        wire.add("inmateName", inmate.get("name"));
        wire.add("facilityId", inmate.get("facility_id"));
        JsonObject wrapper = new JsonObject();
        wrapper.add("call", wire);
        wrapper.addProperty("max_call_duration", store.settingLong("max_call_seconds"));
        return wrapper;
    }

    /** The longest call, and the time that recharges added to it (FundsRoutes), less the time it has run. */
    private int timeLeft(JsonObject c) {
        long limit = store.settingLong("max_call_seconds") + (c.has("extended_seconds") ? c.get("extended_seconds").getAsLong() : 0);
        if (!c.has("started_at")) return (int) limit;
        long elapsed = (System.currentTimeMillis() - c.get("started_at").getAsLong()) / 1000;
        return (int) Math.max(0, limit - elapsed);
    }

    /**
     * A finished call costs the per-minute rate, whole minutes rounded up, from the inmate's
     * talk-to-me funds; a call that ran past the funds takes what is left.
     */
    private void chargeCall(JsonObject c) {
        long seconds = (System.currentTimeMillis() - c.get("started_at").getAsLong()) / 1000;
        long minutes = Math.max(1, (seconds + 59) / 60);
        BigDecimal rate = new BigDecimal(store.settingString("call_rate_per_minute"));
        JsonObject funds = FundsRoutes.inmateFunds(store, Store.str(c, "inmate_id"), "ttmf");
        BigDecimal balance = new BigDecimal(Store.str(funds, "balance"));
        BigDecimal cost = rate.multiply(BigDecimal.valueOf(minutes)).min(balance);
        funds.addProperty("balance", FundsRoutes.money(balance.subtract(cost)));
        c.addProperty("cost", FundsRoutes.money(cost));
    }
}
