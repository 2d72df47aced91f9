// Stand-in for the app's backend (test/dev only): the endpoint handlers and the JSON views the app's DTOs parse.
package backend;

import backend.Backend.HttpError;
import backend.Backend.Req;
import backend.State.*;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.*;

class Handlers {
    private final State st;
    private String origin = "http://127.0.0.1/";

    Handlers(State st) { this.st = st; }

    // ---------------------------------------------------------------- routes

    void register(Backend b) {
        // auth, user, assets
        b.open("POST", "oauth/token", this::login);
        b.open("POST", "user/password/reset", r -> {
            String email = str(r.body, "email");
            if (userByEmail(email) == null) throw new HttpError(422, "We can't find a user with that email address.");
            st.passwordResets.add(map("email", email, "created_at", State.now()));
            return map("message", "We have emailed your password reset link.");
        });
        b.open("POST", "users", this::register);
        b.route("GET", "user", r -> user(r.me));
        b.route("PUT", "user", this::updateUser);
        b.route("GET", "users/{}", r -> user(user(r.id(0))));
        b.route("POST", "user/change_rating", r -> {
            String sport = str(r.body, "sport");
            int sid = "tennis".equalsIgnoreCase(sport) ? 1 : "padel".equalsIgnoreCase(sport) ? 2 : 0;
            if (sid == 0 || !r.body.has("rating")) throw new HttpError(422, "The sport and rating fields are required.");
            float rating = r.body.get("rating").getAsFloat();
            Float old = r.me.ratings.get(sid);
            // the app's rule: more than one point from the current rating is a request that waits ("request sent"), less applies
            if (old != null && Math.abs(rating - old) > 1)
                st.ratingRequests.add(map("user_id", r.me.id, "sport_id", sid, "rating", rating, "created_at", State.now()));
            else r.me.ratings.put(sid, rating);
            return user(r.me);
        });
        b.route("POST", "user/set_language", r -> { r.me.language = str(r.body, "language"); return map(); });
        b.route("POST", "assets", r -> asset(store(r.part("asset")).id));
        // places
        b.open("GET", "cities", r -> { List<Object> l = new ArrayList<>(); for (City c : st.cities.values()) l.add(city(c.id)); return l; });
        b.open("GET", "clubs", r -> { List<Object> l = new ArrayList<>(); for (Club c : st.clubs.values()) l.add(club(c.id)); return l; });
        b.open("POST", "cities/create", this::createCity);
        b.open("POST", "clubs/create", this::createClub);
        // connections
        b.route("GET", "connections", r -> users(connections(r.me.id)));
        b.route("GET", "connections/invites/sent", r -> users(related(r.me.id, "pending", true)));
        b.route("GET", "connections/invites/received", r -> users(related(r.me.id, "pending", false)));
        b.route("GET", "connections/invites/rejected", r -> users(related(r.me.id, "rejected", true)));
        b.route("GET", "connections/suggestions", this::suggestions);
        b.route("GET", "connections/filters", this::filterUsers);
        b.route("GET", "connections/search", r -> {
            String q = r.query.getOrDefault("query", "").toLowerCase(Locale.ROOT);
            List<User> l = new ArrayList<>();
            for (User u : st.users.values())
                if (u.id != r.me.id && (u.firstName + " " + u.lastName + " " + u.email).toLowerCase(Locale.ROOT).contains(q)) l.add(u);
            return users(l);
        });
        b.route("GET", "users/{}/connections", r -> users(connections(user(r.id(0)).id)));
        b.route("POST", "connections/{}/invite", this::invite);
        b.route("POST", "connections/{}/accept", r -> {
            User other = other(r);
            Conn c = st.conn(r.me.id, other.id);
            if (c == null || (c.status.equals("pending") && c.from == r.me.id) || c.status.equals("rejected"))
                throw new HttpError(422, "There is no invitation from this user.");
            if (!c.status.equals("accepted")) {
                c.status = "accepted";
                st.notify(other.id, r.me.id, "user", r.me.id, "Connection accepted", name(r.me) + " accepted your invitation");
            }
            return user(other);
        });
        b.route("POST", "connections/{}/reject", r -> {
            User other = other(r);
            Conn c = st.conn(r.me.id, other.id);
            if (c != null && c.status.equals("pending")) {
                if (c.from == r.me.id) st.conns.remove(c); else c.status = "rejected";
            }
            return user(other);
        });
        b.route("DELETE", "connections/{}", r -> {
            User other = other(r);
            st.conns.remove(st.conn(r.me.id, other.id));
            return user(other);
        });
        // matches
        b.route("POST", "matches", this::createMatch);
        b.route("PUT", "matches/{}", this::updateMatch);
        b.route("GET", "matches/{}", r -> match(match(r.id(0)), r.me.id));
        b.route("DELETE", "matches/{}", this::cancelMatch);
        b.route("GET", "matches/inbox", r -> {
            List<Object> l = new ArrayList<>();
            for (Match m : sorted(st.matches.values())) if (m.status.equals("open") && m.invited.contains(r.me.id)) l.add(match(m, r.me.id));
            return l;
        });
        b.route("GET", "matches/outbox", r -> {
            List<Object> l = new ArrayList<>();
            for (Match m : sorted(st.matches.values())) if (m.status.equals("open") && m.creator == r.me.id) l.add(match(m, r.me.id));
            return l;
        });
        b.route("GET", "matches/open", r -> {
            Integer city = r.qi("city_id"), club = r.qi("club_id");
            List<Object> l = new ArrayList<>();
            for (Match m : sorted(st.matches.values()))
                if (m.type.equals("open") && m.status.equals("open") && (city == null || city.equals(m.filterCityId))
                    && (club == null || club.equals(m.filterClubId))) l.add(match(m, r.me.id));
            return l;
        });
        b.route("POST", "matches/{}/join", r -> acceptMatch(match(r.id(0)), r.me));
        b.route("POST", "matches/{}/accept", r -> {
            Match m = match(r.id(0));
            if (!m.invited.contains(r.me.id) && !m.type.equals("open") && !m.accepted.contains(r.me.id))
                throw new HttpError(422, "You are not invited to this match.");
            return acceptMatch(m, r.me);
        });
        b.route("POST", "matches/{}/reject", r -> {
            Match m = match(r.id(0));
            if (m.creator == r.me.id) throw new HttpError(422, "The creator cannot reject the match.");
            m.invited.remove((Integer) r.me.id); m.accepted.remove((Integer) r.me.id);
            if (!m.rejected.contains(r.me.id)) m.rejected.add(r.me.id);
            if (m.status.equals("scheduled")) m.status = "open";
            m.updatedAt = State.now();
            return map();
        });
        b.route("POST", "matches/{}/results", r -> saveResults(r, false));
        b.route("POST", "matches/{}/forfeit", r -> saveResults(r, true));
        b.route("GET", "matches", r -> {
            String status = r.query.get("status");
            Integer city = r.qi("city_id"), club = r.qi("club_id"), box = r.qi("box_id");
            List<Match> l = new ArrayList<>();
            for (Match m : sorted(st.matches.values()))
                if ((status == null || status.equals(m.status)) && (city == null || city.equals(m.filterCityId))
                    && (club == null || club.equals(m.filterClubId)) && (box == null || box.equals(m.boxId))) l.add(m);
            return page(l, r, "matches");
        });
        b.route("GET", "users/{}/matches", r -> {
            int uid = user(r.id(0)).id;
            String status = r.query.get("status");
            List<Match> l = new ArrayList<>();
            for (Match m : sorted(st.matches.values()))
                if (m.accepted.contains(uid) && (status == null || status.equals(m.status))) l.add(m);
            return page(l, r, "users/" + uid + "/matches");
        });
        // leagues
        b.route("GET", "leagues", r -> {
            List<Object> l = new ArrayList<>();
            for (League x : st.leagues.values()) if (x.isPublic && x.active) l.add(league(x, r.me.id, null));
            return l;
        });
        b.route("GET", "leagues/my", r -> {
            List<Object> l = new ArrayList<>();
            for (League x : st.leagues.values()) if (st.joined(x.id, r.me.id) || x.waiting.contains(r.me.id)) l.add(league(x, r.me.id, null));
            return l;
        });
        b.route("GET", "leagues/suggestions", r -> {
            boolean byClub = "club".equals(r.query.get("filter"));
            Integer place = byClub ? r.me.clubId : r.me.cityId;
            List<Object> l = new ArrayList<>();
            for (League x : st.leagues.values())
                if (x.active && place != null && place.equals(byClub ? x.clubId : x.cityId) && !st.joined(x.id, r.me.id)) l.add(league(x, r.me.id, null));
            return l;
        });
        b.route("GET", "leagues/{}", r -> league(league(r.id(0)), r.me.id, null));
        b.route("GET", "leagues/{}/information", r -> {
            League x = league(r.id(0));
            List<Object> l = new ArrayList<>();
            for (int i = 0; i < x.rules.size(); i++)
                l.add(map("id", x.id * 100 + i + 1, "league_id", x.id, "rule", x.rules.get(i), "created_at", x.createdAt, "updated_at", x.createdAt));
            return l;
        });
        b.route("GET", "leagues/{}/joined_players", r -> {
            League x = league(r.id(0));
            Cycle c = st.plannedCycle(x.id) != null ? st.plannedCycle(x.id) : st.currentCycle(x.id);
            List<Object> l = new ArrayList<>();
            if (c == null) return l;
            if (x.leagueType.equals("doubles")) { for (Team t : st.teams.values()) if (t.cycleId == c.id) l.add(team(t)); }
            else for (int uid : c.participants) l.add(player(st.users.get(uid), null));
            return l;
        });
        b.route("GET", "cycles/{}", r -> cycle(cycle(r.id(0)), r.me.id));
        b.route("GET", "payments/{}/show", r -> {
            List<Object> l = new ArrayList<>();
            for (String s : st.payments.getOrDefault(cycle(r.id(0)).id + ":" + r.me.id, Collections.<String>emptyList())) l.add(map("status", s));
            return l;
        });
        b.route("GET", "leagues/{}/join/check", r -> {
            Integer uid = r.qi("user_id");
            return map("joined", st.joined(league(r.id(0)).id, uid == null ? r.me.id : uid));
        });
        b.route("POST", "leagues/{}/join", this::joinLeague);
        b.route("POST", "leagues/{}/leave", r -> {
            League x = league(r.id(0));
            Cycle c = st.plannedCycle(x.id);
            if (c == null || !c.participants.contains(r.me.id)) throw new HttpError(422, "You cannot leave this league.");
            for (Iterator<Team> it = st.teams.values().iterator(); it.hasNext(); ) {
                Team t = it.next();
                if (t.cycleId == c.id && t.userIds.contains(r.me.id)) { c.participants.removeAll(t.userIds); it.remove(); }
            }
            c.participants.remove((Integer) r.me.id);
            return map();
        });
        b.route("POST", "waiting_list/{}/join", r -> {
            League x = league(r.id(0));
            List<Integer> ids = ids(r.body.get("user_ids"));
            if (ids.isEmpty()) ids.add(r.me.id);
            x.waiting.addAll(ids);
            x.waitingEntries.add(map("user_ids", ids, "add_to_league", bool(r.body, "add_to_league"),
                "amount_of_matches", integer(r.body, "amount_of_matches"), "created_at", State.now()));
            return map();
        });
        b.route("PUT", "leagues/{}/user/match/count", r -> {
            Integer n = integer(r.body, "matches_per_round");
            if (n == null) throw new HttpError(422, "The matches per round field is required.");
            league(r.id(0)).matchesPerRound.put(r.me.id, n);
            return map();
        });
        b.route("POST", "leagues/suggestion", r -> {
            st.leagueRequests.add(map("user_id", r.me.id, "name", str(r.body, "name"), "description", str(r.body, "description"), "created_at", State.now()));
            return map();
        });
        // chats
        b.route("GET", "chats", r -> {
            List<Chat> l = new ArrayList<>();
            for (Chat c : st.chats.values()) if (c.member(r.me.id) != null) l.add(c);
            Collections.sort(l, (a, c) -> c.updatedAt.compareTo(a.updatedAt));
            List<Object> out = new ArrayList<>();
            for (Chat c : l) out.add(chat(c, r.me.id));
            return out;
        });
        b.route("GET", "chats/{}", r -> chat(chat(r), r.me.id));
        b.route("GET", "chats/{}/messages", r -> {
            Chat c = chat(r);
            Integer before = r.qi("last_message_id"), count = r.qi("count");
            List<Message> all = new ArrayList<>();
            for (Message m : st.messages.values()) if (m.chatId == c.id) all.add(m);
            Collections.reverse(all);
            List<Object> page = new ArrayList<>();
            int skipped = 0;
            for (Message m : all) {
                if (before != null && m.id >= before) { skipped++; continue; }
                if (page.size() >= (count == null ? 20 : count)) break;
                page.add(message(m));
            }
            return map("messages", page, "data", page, "from", page.isEmpty() ? 0 : skipped + 1, "to", skipped + page.size(), "total", all.size());
        });
        b.route("POST", "chats/create", this::createChat);
        b.route("DELETE", "chats/{}", r -> {
            Chat c = chat(r);
            c.members.remove(c.member(r.me.id));
            if (c.members.isEmpty()) st.chats.remove(c.id);
            return map();
        });
        b.route("POST", "chats/{}/rename", r -> { Chat c = chat(r); c.title = str(r.body, "title"); c.updatedAt = State.now(); return map(); });
        b.route("POST", "chats/{}/pin", r -> { chat(r).member(r.me.id).pinned = bool(r.body, "pin", "is_pinned"); return map(); });
        b.route("POST", "chats/{}/mute", r -> { chat(r).member(r.me.id).muted = bool(r.body, "mute", "is_muted"); return map(); });
        b.route("POST", "chats/{}/attach_asset", r -> {
            Chat c = chat(r);
            c.assetId = store(r.part("asset")).id; c.updatedAt = State.now();
            return chat(c, r.me.id);
        });
        b.route("POST", "chats/{}/send_message", r -> {
            Chat c = chat(r);
            String data = str(r.body, "data");
            if (data == null) throw new HttpError(422, "The data field is required.");
            Message m = new Message();
            m.id = st.id(); m.chatId = c.id; m.senderId = r.me.id; m.data = data; m.createdAt = c.updatedAt = State.now();
            m.type = Optional.ofNullable(str(r.body, "type")).orElse("text"); m.targetId = integer(r.body, "target_id");
            st.messages.put(m.id, m);
            c.member(r.me.id).lastRead = m.id;
            return message(m);
        });
        b.route("POST", "chats/{}/last_read_message", r -> {
            Integer id = integer(r.body, "message_id");
            if (id == null) throw new HttpError(422, "The message id field is required.");
            chat(r).member(r.me.id).lastRead = id;
            return map();
        });
        b.route("POST", "chats/{}/delete_messages", r -> {
            Chat c = chat(r);
            for (int id : ids(r.body.get("message_ids"))) {
                Message m = st.messages.get(id);
                if (m != null && m.chatId == c.id && Objects.equals(m.senderId, r.me.id)) st.messages.remove(id);
            }
            return map();
        });
        // notifications
        b.route("GET", "notifications", r -> {
            String since = r.query.getOrDefault("timestamp", "");
            List<Notification> l = new ArrayList<>();
            for (Notification n : st.notifications) if (n.recipient == r.me.id && n.createdAt.compareTo(since) >= 0) l.add(n);
            Collections.sort(l, (a, c) -> c.createdAt.compareTo(a.createdAt) != 0 ? c.createdAt.compareTo(a.createdAt) : c.id - a.id);
            List<Object> out = new ArrayList<>();
            for (Notification n : l) out.add(notification(n));
            return out;
        });
    }

    void at(String origin) { this.origin = origin; }

    // ---------------------------------------------------------------- auth and user

    private Object login(Req r) {
        String grant = str(r.body, "grant_type");
        User u = null;
        if ("facebook_login".equals(grant)) {
            String t = str(r.body, "facebook_token", "fb_token");
            for (User x : st.users.values()) if (t != null && t.equals(x.facebookToken)) u = x;
        } else if ("password".equals(grant)) {
            User x = userByEmail(str(r.body, "username", "email"));
            if (x != null && x.password.equals(str(r.body, "password"))) u = x;
        } else throw new HttpError(400, "Unsupported grant type.");
        if (u == null) throw new HttpError(401, "Invalid credentials");
        return map("access_token", st.login(u.id), "token_type", "Bearer", "expires_in", 31536000, "refresh_token", UUID.randomUUID().toString());
    }

    private Object register(Req r) {
        String email = str(r.body, "email"), pw = str(r.body, "password");
        if (email == null || pw == null || email.isEmpty()) throw new HttpError(422, "The email and password fields are required.");
        if (userByEmail(email) != null) throw new HttpError(422, "The email has already been taken.");
        User u = new User();
        u.id = st.id(); u.email = email; u.password = pw; u.createdAt = State.now();
        profile(u, r.body);
        u.language = Optional.ofNullable(str(r.body, "language")).orElse("en");
        u.pushEnabled = bool(r.body, "push_enabled"); u.pushPlatform = str(r.body, "push_device_platform");
        st.users.put(u.id, u);
        return user(u);
    }

    private Object updateUser(Req r) {
        User u = r.me;
        if (r.body.has("old_password")) {
            if (!u.password.equals(str(r.body, "old_password"))) throw new HttpError(422, "The current password is incorrect.");
            String pw = str(r.body, "password");
            if (pw == null || pw.isEmpty()) throw new HttpError(422, "The password field is required.");
            u.password = pw;
        } else if (r.body.has("push_device_token")) {
            u.pushToken = str(r.body, "push_device_token"); u.pushPlatform = str(r.body, "push_device_platform");
            u.pushEnabled = !r.body.has("push_enabled") || bool(r.body, "push_enabled");
        } else {
            String email = str(r.body, "email");
            if (email != null && userByEmail(email) != null && userByEmail(email) != u) throw new HttpError(422, "The email has already been taken.");
            profile(u, r.body);
            if (email != null) u.email = email;
        }
        return user(u);
    }

    /** Merges the profile keys present in the body into the user. */
    private void profile(User u, JsonObject b) {
        if (b.has("first_name")) u.firstName = str(b, "first_name");
        if (b.has("last_name")) u.lastName = str(b, "last_name");
        if (b.has("bio")) u.bio = str(b, "bio");
        if (b.has("birthdate")) u.birthdate = str(b, "birthdate");
        if (b.has("gender")) u.gender = str(b, "gender");
        if (b.has("playing_style")) u.playingStyle = str(b, "playing_style");
        if (b.has("association_number")) u.associationNumber = str(b, "association_number");
        if (b.has("city_id")) u.cityId = place(st.cities, integer(b, "city_id"));
        if (b.has("club_id")) u.clubId = place(st.clubs, integer(b, "club_id"));
        if (b.has("asset") && b.get("asset").isJsonObject()) {
            Integer a = integer(b.getAsJsonObject("asset"), "id");
            if (a == null || !st.assets.containsKey(a)) throw new HttpError(422, "Unknown asset.");
            u.assetId = a;
        }
        if (b.has("sports") && b.get("sports").isJsonArray()) for (JsonElement e : b.getAsJsonArray("sports")) {
            JsonObject s = e.getAsJsonObject();
            Integer id = integer(s, "id");
            if (id == null) id = "padel".equalsIgnoreCase(str(s, "name")) ? 2 : 1;
            JsonElement rating = s.get("rating");
            if (rating != null && rating.isJsonObject()) rating = rating.getAsJsonObject().get("rating");
            u.ratings.put(id, rating == null || rating.isJsonNull() ? 10f : rating.getAsFloat());
        }
    }

    private static Integer place(Map<Integer, ?> table, Integer id) {
        if (id != null && !table.containsKey(id)) throw new HttpError(422, "Unknown city or club.");
        return id;
    }

    private Asset store(Backend.Part p) {
        Asset a = new Asset();
        a.id = st.id(); a.name = p.filename == null ? "asset" + a.id : p.filename;
        a.type = p.type == null ? "application/octet-stream" : p.type; a.bytes = p.bytes;
        st.assets.put(a.id, a);
        return a;
    }

    // ---------------------------------------------------------------- places

    private Object createCity(Req r) {
        String placeId = str(r.body, "place_id"), name = str(r.body, "name");
        if (placeId == null || name == null) throw new HttpError(422, "The place id and name fields are required.");
        for (City c : st.cities.values()) if (c.placeId.equals(placeId)) return city(c.id);
        JsonObject co = obj(r.body, "country"), re = obj(r.body, "region"), lo = obj(r.body, "location");
        Country country = null;
        for (Country c : st.countries.values()) if (c.code.equalsIgnoreCase(String.valueOf(str(co, "code"))) || c.name.equals(str(co, "name"))) country = c;
        if (country == null) {
            country = new Country(); country.id = st.id(); country.name = str(co, "name"); country.code = str(co, "code");
            st.countries.put(country.id, country);
        }
        Region region = null;
        for (Region x : st.regions.values()) if (x.countryId == country.id && x.name.equals(str(re, "name"))) region = x;
        if (region == null) {
            region = new Region(); region.id = st.id(); region.countryId = country.id;
            region.name = Optional.ofNullable(str(re, "name")).orElse(name);
            st.regions.put(region.id, region);
        }
        City c = new City();
        c.id = st.id(); c.placeId = placeId; c.name = name; c.regionId = region.id; c.createdAt = State.now();
        c.lat = num(lo, "latitude"); c.lng = num(lo, "longitude");
        st.cities.put(c.id, c);
        return city(c.id);
    }

    private Object createClub(Req r) {
        String placeId = str(r.body, "place_id"), name = str(r.body, "name");
        if (placeId == null || name == null) throw new HttpError(422, "The place id and name fields are required.");
        for (Club c : st.clubs.values()) if (c.placeId.equals(placeId)) return club(c.id);
        JsonObject lo = obj(r.body, "location");
        Club c = new Club();
        c.id = st.id(); c.placeId = placeId; c.name = name; c.cityId = place(st.cities, integer(r.body, "city_id"));
        c.webPage = str(r.body, "web_page"); c.lat = num(lo, "latitude"); c.lng = num(lo, "longitude"); c.address = str(lo, "address");
        c.confirmed = false; c.createdAt = State.now(); c.sportIds.add(1); c.sportIds.add(2);
        st.clubs.put(c.id, c);
        return club(c.id);
    }

    // ---------------------------------------------------------------- connections

    private List<User> connections(int uid) {
        List<User> l = new ArrayList<>();
        for (Conn c : st.conns) if (c.status.equals("accepted") && (c.from == uid || c.to == uid)) l.add(st.users.get(c.from == uid ? c.to : c.from));
        return l;
    }

    /** Users with a relation of the given status: outgoing (from uid) or incoming. */
    private List<User> related(int uid, String status, boolean outgoing) {
        List<User> l = new ArrayList<>();
        for (Conn c : st.conns) if (c.status.equals(status) && (outgoing ? c.from : c.to) == uid) l.add(st.users.get(outgoing ? c.to : c.from));
        return l;
    }

    private Object suggestions(Req r) {
        List<User> l = new ArrayList<>();
        for (User u : st.users.values()) if (u.id != r.me.id && st.conn(r.me.id, u.id) == null) l.add(u);
        final User me = r.me;
        Collections.sort(l, (a, b) -> affinity(me, b) - affinity(me, a));
        return users(l);
    }
    private static int affinity(User me, User u) {
        int n = 0;
        if (Objects.equals(me.cityId, u.cityId)) n += 2;
        if (Objects.equals(me.clubId, u.clubId)) n += 2;
        for (Integer s : u.ratings.keySet()) if (me.ratings.containsKey(s)) n++;
        return n;
    }

    private Object filterUsers(Req r) {
        Integer sport = r.qi("sport_id"), club = r.qi("club_id"), city = r.qi("city_id"), a = r.qi("rating_to"), b = r.qi("rating_from");
        String gender = r.query.get("gender");
        List<User> l = new ArrayList<>();
        for (User u : st.users.values()) {
            if (u.id == r.me.id || st.conn(r.me.id, u.id) != null || (sport != null && !u.ratings.containsKey(sport)) || (club != null && !club.equals(u.clubId))
                || (city != null && !city.equals(u.cityId)) || (gender != null && !gender.equals("any") && !gender.equals(u.gender))) continue;
            if (a != null || b != null) {
                float lo = Math.min(a == null ? 0 : a, b == null ? 100 : b), hi = Math.max(a == null ? 0 : a, b == null ? 100 : b);
                boolean in = false;
                for (Map.Entry<Integer, Float> e : u.ratings.entrySet())
                    if ((sport == null || sport.equals(e.getKey())) && e.getValue() >= lo && e.getValue() <= hi) in = true;
                if (!in) continue;
            }
            l.add(u);
        }
        return users(l);
    }

    private Object invite(Req r) {
        User other = other(r);
        Conn c = st.conn(r.me.id, other.id);
        if (c != null && c.status.equals("pending") && c.to == r.me.id) {
            c.status = "accepted";
            st.notify(other.id, r.me.id, "user", r.me.id, "Connection accepted", name(r.me) + " accepted your invitation");
        } else if (c == null || c.status.equals("rejected")) {
            st.conns.remove(c);
            st.conns.add(new Conn(r.me.id, other.id, "pending"));
            st.notify(other.id, r.me.id, "user", r.me.id, "Connection request", name(r.me) + " wants to connect").actionable = true;
        }
        return user(other);
    }

    private User other(Req r) {
        User u = user(r.id(0));
        if (u.id == r.me.id) throw new HttpError(422, "You cannot connect with yourself.");
        return u;
    }

    // ---------------------------------------------------------------- matches

    private Object createMatch(Req r) {
        JsonObject b = r.body;
        Match m = new Match();
        m.id = st.id(); m.creator = r.me.id; m.accepted.add(r.me.id);
        m.type = Optional.ofNullable(str(b, "type")).orElse("closed");
        m.sportId = Optional.ofNullable(integer(b, "sport_id")).orElse(1);
        m.players = Optional.ofNullable(integer(b, "players")).orElse(2);
        if (m.players != 2 && m.players != 4) throw new HttpError(422, "A match has 2 or 4 players.");
        if (str(b, "date") == null || str(b, "time_start") == null) throw new HttpError(422, "The date and time fields are required.");
        m.createdAt = m.updatedAt = State.now();
        schedule(m, b);
        filter(m, b);
        if (m.type.equals("closed")) invite(m, ids(b.has("invited") ? b.get("invited") : b.get("players")), r.me);
        st.matches.put(m.id, m);
        return match(m, r.me.id);
    }

    private Object updateMatch(Req r) {
        Match m = match(r.id(0));
        if (!m.accepted.contains(r.me.id)) throw new HttpError(422, "You are not a player of this match.");
        schedule(m, r.body);
        if (r.body.has("players") || r.body.has("invited")) {
            m.invited.clear();
            invite(m, ids(r.body.has("players") ? r.body.get("players") : r.body.get("invited")), r.me);
        }
        filter(m, r.body);
        m.updatedAt = State.now();
        return match(m, r.me.id);
    }

    private void schedule(Match m, JsonObject b) {
        String date = str(b, "date");
        if (date != null) m.date = date.length() > 10 ? date.substring(0, 10) : date;
        if (b.has("time_start")) m.timeStart = time(str(b, "time_start"));
        if (b.has("time_end")) m.timeEnd = time(str(b, "time_end"));
        if (m.timeEnd == null) m.timeEnd = m.timeStart;
    }

    private static String time(String t) {
        if (t == null) return null;
        String[] p = t.trim().split(":");
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < 3; i++) s.append(i > 0 ? ":" : "").append(String.format(Locale.US, "%02d", i < p.length ? Integer.parseInt(p[i]) : 0));
        return s.toString();
    }

    private static void filter(Match m, JsonObject b) {
        if (b.has("filter_city_id")) m.filterCityId = integer(b, "filter_city_id");
        if (b.has("filter_club_id")) m.filterClubId = integer(b, "filter_club_id");
        if (b.has("filter_rating_min")) m.filterRatingMin = integer(b, "filter_rating_min");
        if (b.has("filter_rating_max")) m.filterRatingMax = integer(b, "filter_rating_max");
        if (b.has("filter_gender")) m.filterGender = str(b, "filter_gender");
    }

    private void invite(Match m, List<Integer> ids, User me) {
        for (int id : ids) {
            user(id);
            if (m.accepted.contains(id) || m.invited.contains(id)) continue;
            m.invited.add(id); m.rejected.remove((Integer) id);
            Notification n = st.notify(id, me.id, "match", m.id, "Match invite", name(me) + " invited you to a match on " + m.date);
            n.actionable = true; n.sportId = m.sportId;
        }
    }

    private Object acceptMatch(Match m, User me) {
        if (!m.accepted.contains(me.id)) {
            if (!m.status.equals("open") || m.accepted.size() >= m.players) throw new HttpError(422, "This match is already full.");
            m.accepted.add(me.id); m.invited.remove((Integer) me.id); m.rejected.remove((Integer) me.id);
            m.updatedAt = State.now();
            st.notify(m.creator, me.id, "match", m.id, "Match accepted", name(me) + " accepted your match").sportId = m.sportId;
            if (m.accepted.size() >= m.players) {
                m.status = "scheduled";
                m.invited.clear();
                for (int uid : m.accepted) st.notify(uid, null, "match", m.id, "Match scheduled", "Your match on " + m.date + " is complete").sportId = m.sportId;
            }
        }
        return match(m, me.id);
    }

    private Object cancelMatch(Req r) {
        Match m = match(r.id(0));
        if (m.creator == r.me.id) st.matches.remove(m.id);
        else if (m.accepted.remove((Integer) r.me.id) || m.invited.remove((Integer) r.me.id)) {
            if (m.status.equals("scheduled")) m.status = "open";
            m.updatedAt = State.now();
        } else throw new HttpError(422, "You are not a player of this match.");
        return map();
    }

    private Object saveResults(Req r, boolean forfeit) {
        Match m = match(r.id(0));
        if (!m.accepted.contains(r.me.id)) throw new HttpError(422, "You are not a player of this match.");
        if (m.status.equals("open")) throw new HttpError(422, "The match is not complete yet.");
        JsonArray results = r.body.has("results") && r.body.get("results").isJsonArray() ? r.body.getAsJsonArray("results") : new JsonArray();
        if (results.size() == 0) throw new HttpError(422, "The results field is required.");
        boolean same = !m.results.isEmpty();
        List<Result> list = new ArrayList<>();
        List<Integer> winners = new ArrayList<>(), losers = new ArrayList<>();
        for (JsonElement e : results) {
            JsonObject o = e.getAsJsonObject();
            Result x = new Result();
            x.id = st.id(); x.userId = integer(o, "user_id"); x.winner = bool(o, "winner"); x.createdAt = State.now();
            if (!m.accepted.contains(x.userId)) throw new HttpError(422, "User " + x.userId + " is not a player of this match.");
            if (o.has("scores")) for (JsonElement s : o.getAsJsonArray("scores"))
                x.scores.add(new int[]{st.id(), integer(s.getAsJsonObject(), "set"), integer(s.getAsJsonObject(), "score")});
            Result old = null;
            for (Result y : m.results) if (y.userId == x.userId) old = y;
            if (old == null || old.winner != x.winner || !scores(old).equals(scores(x))) same = false;
            (x.winner ? winners : losers).add(x.userId);
            list.add(x);
        }
        if (!same) m.confirmedBy.clear();
        m.confirmedBy.add(r.me.id);
        for (Result x : list) x.accepted = m.confirmedBy.contains(x.userId);
        m.results = list;
        m.status = "closed"; m.forfeit = forfeit; m.friendly = bool(r.body, "friendly");
        m.winner = winners.isEmpty() ? null : winners.get(0); m.tied = winners.isEmpty();
        if (m.players == 4 && winners.size() == 2 && losers.size() == 2) { m.teams.clear(); m.teams.add(winners); m.teams.add(losers); }
        m.updatedAt = State.now();
        for (int uid : m.accepted)
            if (uid != r.me.id) st.notify(uid, r.me.id, "result", m.id, "Match result", name(r.me) + " entered the result of your match").sportId = m.sportId;
        return match(m, r.me.id);
    }
    private static String scores(Result x) {
        StringBuilder s = new StringBuilder();
        for (int[] sc : x.scores) s.append(sc[1]).append('=').append(sc[2]).append(',');
        return s.toString();
    }

    private static List<Match> sorted(Collection<Match> all) {
        List<Match> l = new ArrayList<>(all);
        Collections.sort(l, (a, b) -> (b.date + b.timeStart).compareTo(a.date + a.timeStart));
        return l;
    }

    private Object page(List<Match> all, Req r, String path) {
        int count = Math.max(1, Optional.ofNullable(r.qi("count")).orElse(20)), page = Math.max(1, Optional.ofNullable(r.qi("page")).orElse(1));
        int last = Math.max(1, (all.size() + count - 1) / count), from = (page - 1) * count;
        List<Object> data = new ArrayList<>();
        for (int i = from; i < Math.min(all.size(), from + count); i++) data.add(match(all.get(i), r.me.id));
        String url = origin + "api/v4/" + path + "?page=";
        return map("current_page", page, "from", data.isEmpty() ? 0 : from + 1, "to", data.isEmpty() ? 0 : from + data.size(),
            "last_page", last, "total", all.size(), "per_page", String.valueOf(count), "first_page_url", url + 1, "last_page_url", url + last,
            "next_page_url", page < last ? url + (page + 1) : null, "prev_page_url", page > 1 ? url + (page - 1) : null, "data", data);
    }

    // ---------------------------------------------------------------- leagues

    private Object joinLeague(Req r) {
        League x = league(r.id(0));
        List<Integer> ids = new ArrayList<>();
        if (r.body.has("team")) ids = ids(r.body.get("team"));
        else if (r.body.has("user")) ids.add(integer(obj(r.body, "user"), "id"));
        if (ids.isEmpty()) ids.add(r.me.id);
        if (x.leagueType.equals("doubles") && ids.size() != 2) throw new HttpError(422, "A doubles league is joined as a team of two.");
        for (int id : ids) if (st.joined(x.id, user(id).id)) throw new HttpError(422, name(st.users.get(id)) + " has already joined this league.");
        if (x.clubId != null && !x.clubId.equals(r.me.clubId)) throw new HttpError(424, "This league is for members of the club only.");
        if (x.associationOnly && (r.me.associationNumber == null || r.me.associationNumber.isEmpty()))
            throw new HttpError(423, "This league is for association members only.");
        Cycle c = st.plannedCycle(x.id);
        if (c == null) throw new HttpError(422, "This league has no cycle open for registration.");
        c.participants.addAll(ids);
        if (ids.size() == 2) {
            Team t = new Team(); t.id = st.id(); t.cycleId = c.id; t.userIds.addAll(ids); st.teams.put(t.id, t);
        }
        String checkout = null;
        if (x.paid == 1) {
            for (int id : ids) st.payments.computeIfAbsent(c.id + ":" + id, k -> new ArrayList<>()).add("open");
            checkout = origin + "checkout/" + c.id + "/" + r.me.id;
        }
        return league(x, r.me.id, checkout);
    }

    // ---------------------------------------------------------------- chats

    private Object createChat(Req r) {
        JsonElement list = r.body.has("user_ids") ? r.body.get("user_ids") : r.body.get("users");
        Set<Integer> ids = new LinkedHashSet<>(ids(list));
        ids.remove(r.me.id);
        for (int id : ids) user(id);
        String type = Optional.ofNullable(str(r.body, "chat_type", "type")).orElse(ids.size() == 1 ? "peer_to_peer" : "group");
        if (type.equals("peer_to_peer")) {
            if (ids.size() != 1) throw new HttpError(422, "A peer chat needs exactly one other user.");
            int other = ids.iterator().next();
            for (Chat c : st.chats.values())
                if (c.type.equals("peer_to_peer") && c.member(r.me.id) != null && c.member(other) != null) return chat(c, r.me.id);
        }
        Chat c = new Chat();
        c.id = st.id(); c.type = type; c.title = Optional.ofNullable(str(r.body, "title")).orElse(""); c.createdAt = c.updatedAt = State.now();
        Member admin = new Member(); admin.userId = r.me.id; admin.role = type.equals("group") ? "admin" : "user"; c.members.add(admin);
        for (int id : ids) { Member m = new Member(); m.userId = id; c.members.add(m); }
        st.chats.put(c.id, c);
        return chat(c, r.me.id);
    }

    private Chat chat(Req r) {
        Chat c = st.chats.get(r.id(0));
        if (c == null || c.member(r.me.id) == null) throw new HttpError(404, "Chat not found.");
        return c;
    }

    // ---------------------------------------------------------------- lookups

    private User userByEmail(String email) {
        for (User u : st.users.values()) if (u.email != null && u.email.equalsIgnoreCase(email)) return u;
        return null;
    }
    private User user(int id) { User u = st.users.get(id); if (u == null) throw new HttpError(404, "User not found."); return u; }
    private Match match(int id) { Match m = st.matches.get(id); if (m == null) throw new HttpError(404, "Match not found."); return m; }
    private League league(int id) { League l = st.leagues.get(id); if (l == null) throw new HttpError(404, "League not found."); return l; }
    private Cycle cycle(int id) { Cycle c = st.cycles.get(id); if (c == null) throw new HttpError(404, "Cycle not found."); return c; }
    private static String name(User u) { return u.firstName + " " + u.lastName; }

    // ---------------------------------------------------------------- JSON in

    static String str(JsonObject o, String... keys) {
        if (o != null) for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k).getAsString();
        return null;
    }
    static Integer integer(JsonObject o, String k) {
        String s = str(o, k);
        try { return s == null ? null : (int) Double.parseDouble(s); } catch (NumberFormatException e) { throw new HttpError(422, "Invalid " + k); }
    }
    static boolean bool(JsonObject o, String... keys) { String s = str(o, keys); return "true".equals(s) || "1".equals(s); }
    static double num(JsonObject o, String k) { String s = str(o, k); return s == null ? 0 : Double.parseDouble(s); }
    static JsonObject obj(JsonObject o, String k) { return o != null && o.has(k) && o.get(k).isJsonObject() ? o.getAsJsonObject(k) : new JsonObject(); }

    /** Ids from a list of numbers, {"id": n}, {"value": n} or {"user": {"id": n}}. */
    static List<Integer> ids(JsonElement list) {
        List<Integer> out = new ArrayList<>();
        if (list == null || !list.isJsonArray()) return out;
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.isJsonPrimitive()) out.add(e.getAsInt());
            else if (e.isJsonObject()) {
                JsonObject o = e.getAsJsonObject();
                Integer id = o.has("user") ? integer(obj(o, "user"), "id") : integer(o, o.has("id") ? "id" : "value");
                if (id != null) out.add(id);
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- JSON out (views)

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    Object asset(Integer id) {
        Asset a = id == null ? null : st.assets.get(id);
        if (a == null) return null;
        String url = origin + "files/" + a.id;
        return map("id", a.id, "name", a.name, "type", a.type, "url", url, "url_thumb", url);
    }

    Object city(Integer id) {
        City c = id == null ? null : st.cities.get(id);
        if (c == null) return null;
        Region r = st.regions.get(c.regionId);
        Country k = st.countries.get(r.countryId);
        return map("id", c.id, "place_id", c.placeId, "name", c.name,
            "region", map("id", r.id, "name", r.name, "country", map("id", k.id, "name", k.name, "code", k.code)),
            "location", map("latitude", c.lat, "longitude", c.lng, "address", null), "created_at", c.createdAt, "updated_at", c.createdAt);
    }

    Object club(Integer id) {
        Club c = id == null ? null : st.clubs.get(id);
        if (c == null) return null;
        return map("id", c.id, "place_id", c.placeId, "name", c.name, "info", c.info, "city", city(c.cityId),
            "location", map("latitude", c.lat, "longitude", c.lng, "address", c.address), "chat_id", c.chatId, "sport_ids", c.sportIds,
            "email", c.email, "phone_number", c.phone, "web_page", c.webPage, "confirmed", c.confirmed, "created_at", c.createdAt, "updated_at", c.createdAt);
    }

    private Map<String, Object> profile(User u) {
        List<Object> sports = new ArrayList<>();
        for (Map.Entry<Integer, Float> e : u.ratings.entrySet())
            sports.add(map("id", e.getKey(), "name", e.getKey() == 1 ? "Tennis" : "Padel", "rating", map("rating", e.getValue())));
        return map("id", u.id, "email", u.email, "asset", asset(u.assetId), "first_name", u.firstName, "last_name", u.lastName,
            "birthdate", u.birthdate, "bio", u.bio, "playing_style", u.playingStyle, "sports", sports, "gender", u.gender,
            "city", city(u.cityId), "club", club(u.clubId));
    }

    Object user(User u) {
        Map<String, Object> m = profile(u);
        List<Object> assoc = new ArrayList<>(), roles = new ArrayList<>();
        if (u.associationNumber != null)
            assoc.add(map("id", 2, "name", "Association", "active", 1, "slug", "association", "pivot", pivot(u, 0, null, new int[6])));
        if (u.role != null)
            roles.add(map("id", 1, "name", u.role, "display_name", "Player", "description", "App player",
                "pivot", map("user_id", u.id, "role_id", 1, "user_type", "user")));
        m.put("associations", assoc); m.put("roles", roles);
        m.put("created_at", u.createdAt); m.put("updated_at", u.createdAt);
        return m;
    }

    private List<Object> users(Collection<User> l) {
        List<Object> out = new ArrayList<>();
        for (User u : l) out.add(user(u));
        return out;
    }

    /** stats: points, order, played, won, tied, lost. */
    private static Object pivot(User u, int boxId, Integer teamId, int[] s) {
        return map("association_number", u.associationNumber == null ? "" : u.associationNumber, "status", "active", "association_id", 2,
            "user_id", u.id, "team_id", teamId, "box_id", boxId, "points", s[0], "order", s[1], "played", s[2], "won", s[3], "tied", s[4],
            "lost", s[5], "positions_changed", 0);
    }

    private Object player(User u, Object pivot) { Map<String, Object> m = profile(u); m.put("pivot", pivot); return m; }

    private List<Object> players(List<Integer> ids) {
        List<Object> out = new ArrayList<>();
        for (int id : ids) out.add(player(st.users.get(id), null));
        return out;
    }

    Object match(Match m, int me) {
        Cycle c = m.cycleId == null ? null : st.cycles.get(m.cycleId);
        League l = m.leagueId == null ? null : st.leagues.get(m.leagueId);
        Result mine = null;
        List<Object> results = new ArrayList<>(), teams = new ArrayList<>();
        for (Result r : m.results) {
            if (r.userId == me) mine = r;
            List<Object> scores = new ArrayList<>();
            for (int[] s : r.scores) scores.add(map("id", s[0], "result_id", r.id, "set", s[1], "score", s[2]));
            results.add(map("id", r.id, "match_id", m.id, "user_id", r.userId, "winner", r.winner, "accepted", r.accepted,
                "created_at", r.createdAt, "updated_at", r.createdAt, "scores", scores));
        }
        for (int i = 0; i < m.teams.size(); i++)
            teams.add(map("id", m.id * 10 + i + 1, "cycle_id", m.cycleId == null ? 0 : m.cycleId, "withdrawn", 0,
                "users", players(m.teams.get(i)), "user_ids", m.teams.get(i)));
        boolean editable = m.accepted.contains(me)
            && (m.status.equals("scheduled") || (m.status.equals("closed") && (mine == null || !mine.accepted)));
        return map("id", m.id, "sport_id", m.sportId, "type", m.type, "status", m.status, "players", m.players,
            "scores_editable", editable, "match_tied", m.tied, "match_forfeit", m.forfeit, "friendly", m.friendly, "reminded", m.reminded,
            "winner_user_id", m.winner, "box_id", m.boxId, "cycle_id", m.cycleId,
            "cycle_date_start", c == null ? null : c.dateStart.substring(0, 10), "cycle_date_end", c == null ? null : c.dateEnd.substring(0, 10),
            "league_id", m.leagueId, "league_name", l == null ? null : l.name,
            "date", m.date + " 00:00:00", "time_start", m.timeStart, "time_end", m.timeEnd, "created_at", m.createdAt, "updated_at", m.updatedAt,
            "filter_city_id", m.filterCityId, "filter_club_id", m.filterClubId, "filter_rating_min", m.filterRatingMin,
            "filter_rating_max", m.filterRatingMax, "filter_gender", m.filterGender,
            "accepted", players(m.accepted), "opponents", m.opponents, "invited", players(m.invited), "rejected", players(m.rejected),
            "results", results, "teams", teams,
            "cities", m.filterCityId == null ? new ArrayList<>() : Collections.singletonList(city(m.filterCityId)),
            "clubs", m.filterClubId == null ? new ArrayList<>() : Collections.singletonList(club(m.filterClubId)));
    }

    Object league(League l, int me, String checkoutUrl) {
        Cycle cur = st.currentCycle(l.id), next = st.plannedCycle(l.id);
        List<Object> cycles = new ArrayList<>();
        for (Cycle c : st.cycles.values()) if (c.leagueId == l.id) cycles.add(cycle(c, me));
        return map("checkout_url", checkoutUrl, "id", l.id, "name", l.name, "asset", asset(l.assetId), "sport_id", l.sportId,
            "league_type", l.leagueType, "gender", l.gender, "active", l.active, "public", l.isPublic, "joined_waiting_list", l.waiting.contains(me),
            "paid", l.paid, "price", l.price, "currency", l.currency, "max_players", l.maxPlayers, "transition_period", l.transitionPeriod,
            "box_size", l.boxSize, "cycle_period", l.cyclePeriod, "city", city(l.cityId), "club", club(l.clubId),
            "cities", l.cityId == null ? new ArrayList<>() : Collections.singletonList(city(l.cityId)),
            "clubs", l.clubId == null ? new ArrayList<>() : Collections.singletonList(club(l.clubId)), "cycles", cycles,
            "current_cycle_start_date", cur == null ? null : cur.dateStart.substring(0, 10),
            "current_cycle_end_date", cur == null ? null : cur.dateEnd.substring(0, 10),
            "next_cycle_start_date", next == null ? null : next.dateStart.substring(0, 10),
            "user_matches_per_round", l.matchesPerRound.containsKey(me) ? l.matchesPerRound.get(me) : 1,
            "date_start", l.dateStart, "date_end", l.dateEnd, "created_at", l.createdAt, "updated_at", l.createdAt, "audience", new ArrayList<>());
    }

    Object cycle(Cycle c, int me) {
        List<Object> boxes = new ArrayList<>(), teams = new ArrayList<>();
        Object latest = null;
        for (Box b : st.boxes.values()) if (b.cycleId == c.id) boxes.add(latest = box(b, me));
        for (Team t : st.teams.values()) if (t.cycleId == c.id) teams.add(team(t));
        return map("id", c.id, "league_id", c.leagueId, "type", c.type, "started", c.started, "closed", c.closed,
            "date_start", c.dateStart, "date_end", c.dateEnd, "created_at", c.createdAt, "updated_at", c.createdAt,
            "boxes", boxes, "teams", teams, "latest_box", c.type.equals("ladder") ? latest : null);
    }

    private Object team(Team t) {
        return map("id", t.id, "cycle_id", t.cycleId, "withdrawn", t.withdrawn, "users", players(t.userIds), "user_ids", t.userIds);
    }

    /** A box with standings recomputed from its closed matches (win 3 points, tie 1). */
    private Object box(Box b, int me) {
        final Map<Integer, int[]> stats = new LinkedHashMap<>();
        for (int uid : b.userIds) stats.put(uid, new int[6]);
        List<Object> matches = new ArrayList<>();
        for (Match m : sorted(st.matches.values())) {
            if (!Integer.valueOf(b.id).equals(m.boxId)) continue;
            matches.add(match(m, me));
            if (!m.status.equals("closed")) continue;
            for (Result r : m.results) {
                int[] s = stats.get(r.userId);
                if (s == null) continue;
                s[2]++;
                if (m.tied) { s[4]++; s[0] += 1; } else if (r.winner) { s[3]++; s[0] += 3; } else s[5]++;
            }
        }
        List<Integer> order = new ArrayList<>(b.userIds);
        Collections.sort(order, (x, y) -> stats.get(y)[0] != stats.get(x)[0] ? stats.get(y)[0] - stats.get(x)[0] : stats.get(y)[3] - stats.get(x)[3]);
        List<Object> users = new ArrayList<>();
        List<Integer> ranked = new ArrayList<>();
        for (int i = 0; i < order.size(); i++) {
            int uid = order.get(i);
            Integer teamId = null;
            for (Team t : st.teams.values()) if (t.cycleId == b.cycleId && t.userIds.contains(uid)) teamId = t.id;
            Integer entry = teamId == null ? -uid : teamId;   // a doubles team holds one position, shared by its players
            if (!ranked.contains(entry)) ranked.add(entry);
            stats.get(uid)[1] = ranked.indexOf(entry) + 1;
            users.add(player(st.users.get(uid), pivot(st.users.get(uid), b.id, teamId, stats.get(uid))));
        }
        return map("id", b.id, "cycle_id", b.cycleId, "number", b.number, "users", users, "matches", matches,
            "created_at", b.createdAt, "updated_at", b.createdAt);
    }

    Object chat(Chat c, int me) {
        Member my = c.member(me);
        Message last = st.lastMessage(c.id);
        int missed = 0;
        for (Message m : st.messages.values())
            if (m.chatId == c.id && m.id > my.lastRead && !Integer.valueOf(me).equals(m.senderId)) missed++;
        List<Object> users = new ArrayList<>();
        for (Member m : c.members) { Map<String, Object> u = profile(st.users.get(m.userId)); u.put("pivot", chatPivot(m)); users.add(u); }
        return map("id", c.id, "type", c.type, "title", c.title, "asset", asset(c.assetId), "users", users, "pivot", chatPivot(my),
            "last_message", last == null ? null : message(last), "missed_messages", missed, "target_id", c.targetId,
            "created_at", c.createdAt, "updated_at", c.updatedAt);
    }

    private static Object chatPivot(Member m) {
        return map("role", m.role, "is_pinned", m.pinned, "pinned", m.pinned, "is_muted", m.muted, "muted", m.muted, "last_read_message_id", m.lastRead);
    }

    Object message(Message m) {
        User s = m.senderId == null ? null : st.users.get(m.senderId);
        Object avatar = s == null ? null : asset(s.assetId);
        return map("id", m.id, "chat_id", m.chatId, "type", m.type, "target_id", m.targetId, "sender_id", m.senderId,
            "sender_avatar", avatar == null ? null : ((Map<?, ?>) avatar).get("url"), "sender_name", s == null ? null : name(s),
            "data", m.data, "created_at", m.createdAt, "updated_at", m.createdAt);
    }

    Object notification(Notification n) {
        return map("id", n.id, "type", n.type, "object_type", n.type, "from_user", n.fromUser == null ? null : user(st.users.get(n.fromUser)),
            "object_id", n.objectId, "sport_id", n.sportId, "title", n.title, "body", n.body, "actionable", n.actionable,
            "is_actionable", n.actionable, "response", n.response, "created_at", n.createdAt, "updated_at", n.createdAt);
    }
}
