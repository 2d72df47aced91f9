// Stand-in for the app's backend (test/dev only): the in-memory state of the fake REST server and its seed.
package backend;

import java.text.SimpleDateFormat;
import java.util.*;

public class State {
    public static class User {
        public int id; public String email, password, firstName, lastName, gender, birthdate, bio, playingStyle = "right";
        public String language = "en", associationNumber, facebookToken, pushToken, pushPlatform, role, createdAt;
        public Integer cityId, clubId, assetId; public boolean pushEnabled;
        public Map<Integer, Float> ratings = new TreeMap<>();
    }
    public static class Asset { public int id; public String name, type; public byte[] bytes; }
    public static class Country { public int id; public String name, code; }
    public static class Region { public int id, countryId; public String name; }
    public static class City { public int id, regionId; public String placeId, name, createdAt; public double lat, lng; }
    public static class Club {
        public int id; public String placeId, name, info, email, phone, webPage, address, createdAt; public Integer cityId, chatId;
        public double lat, lng; public boolean confirmed = true; public List<Integer> sportIds = new ArrayList<>();
    }
    public static class Conn { public int from, to; public String status; Conn(int f, int t, String s) { from = f; to = t; status = s; } }
    public static class Result { public int id, userId; public boolean winner, accepted; public List<int[]> scores = new ArrayList<>(); public String createdAt; }
    public static class Match {
        public int id, creator, sportId, players = 2; public String type = "closed", status = "open", date, timeStart, timeEnd, filterGender;
        public Integer filterCityId, filterClubId, filterRatingMin, filterRatingMax, winner, leagueId, cycleId, boxId;
        public List<Integer> accepted = new ArrayList<>(), invited = new ArrayList<>(), rejected = new ArrayList<>();
        public List<String> opponents = new ArrayList<>(); public List<List<Integer>> teams = new ArrayList<>();
        public List<Result> results = new ArrayList<>(); public Set<Integer> confirmedBy = new HashSet<>();
        public boolean friendly, forfeit, tied, reminded; public String createdAt, updatedAt;
    }
    public static class League {
        public int id, sportId, paid, maxPlayers = 40, boxSize = 4, cyclePeriod = 6, transitionPeriod = 1;
        public String name, leagueType = "singles", gender, price, currency = "EUR", dateStart, dateEnd, createdAt;
        public Integer cityId, clubId, assetId; public boolean active = true, isPublic = true, associationOnly;
        public List<String> rules = new ArrayList<>(); public Map<Integer, Integer> matchesPerRound = new HashMap<>();
        public Set<Integer> waiting = new LinkedHashSet<>(); public List<Map<String, Object>> waitingEntries = new ArrayList<>();
    }
    public static class Cycle {
        public int id, leagueId; public String type = "poule", dateStart, dateEnd, createdAt; public boolean started, closed;
        public List<Integer> participants = new ArrayList<>();
    }
    public static class Box { public int id, cycleId, number; public List<Integer> userIds = new ArrayList<>(); public String createdAt; }
    public static class Team { public int id, cycleId, withdrawn; public List<Integer> userIds = new ArrayList<>(); }
    public static class Member { public int userId; public String role = "user"; public boolean pinned, muted; public int lastRead; }
    public static class Chat {
        public int id; public String type = "peer_to_peer", title = "", createdAt, updatedAt; public Integer assetId, targetId;
        public List<Member> members = new ArrayList<>();
        public Member member(int uid) { for (Member m : members) if (m.userId == uid) return m; return null; }
    }
    public static class Message { public int id, chatId; public Integer senderId, targetId; public String type = "text", data, createdAt; }
    public static class Notification {
        public int id, recipient, objectId, sportId = 1; public Integer fromUser; public String type, title, body, response, createdAt;
        public boolean actionable;
    }

    public final Map<Integer, User> users = new LinkedHashMap<>();
    public final Map<String, Integer> tokens = new HashMap<>();
    public final Map<Integer, Asset> assets = new LinkedHashMap<>();
    public final Map<Integer, Country> countries = new LinkedHashMap<>();
    public final Map<Integer, Region> regions = new LinkedHashMap<>();
    public final Map<Integer, City> cities = new LinkedHashMap<>();
    public final Map<Integer, Club> clubs = new LinkedHashMap<>();
    public final List<Conn> conns = new ArrayList<>();
    public final Map<Integer, Match> matches = new LinkedHashMap<>();
    public final Map<Integer, League> leagues = new LinkedHashMap<>();
    public final Map<Integer, Cycle> cycles = new LinkedHashMap<>();
    public final Map<Integer, Box> boxes = new LinkedHashMap<>();
    public final Map<Integer, Team> teams = new LinkedHashMap<>();
    public final Map<String, List<String>> payments = new HashMap<>();
    public final Map<Integer, Chat> chats = new LinkedHashMap<>();
    public final Map<Integer, Message> messages = new LinkedHashMap<>();
    public final List<Notification> notifications = new ArrayList<>();
    public final List<Map<String, Object>> leagueRequests = new ArrayList<>(), passwordResets = new ArrayList<>(), ratingRequests = new ArrayList<>();
    private int nextId = 1000;

    public int id() { return nextId++; }

    public static String now() { return fmt(new Date(), "yyyy-MM-dd HH:mm:ss"); }
    public static String fmt(Date d, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(d);
    }
    /** A date days from today (negative: in the past), as yyyy-MM-dd. */
    public static String day(int days) { return fmt(new Date(System.currentTimeMillis() + days * 86400000L), "yyyy-MM-dd"); }
    static String stamp(int days) { return day(days) + " 10:00:00"; }

    /** Issues a new access token for the user; tokens never expire. */
    public synchronized String login(int userId) {
        String t = UUID.randomUUID().toString().replace("-", "");
        tokens.put(t, userId);
        return t;
    }
    public Conn conn(int a, int b) {
        for (Conn c : conns) if ((c.from == a && c.to == b) || (c.from == b && c.to == a)) return c;
        return null;
    }
    public Cycle plannedCycle(int leagueId) {
        for (Cycle c : cycles.values()) if (c.leagueId == leagueId && !c.started) return c;
        return null;
    }
    public Cycle currentCycle(int leagueId) {
        Cycle last = null;
        for (Cycle c : cycles.values()) if (c.leagueId == leagueId && c.started && !c.closed) return c; else if (c.leagueId == leagueId && c.started) last = c;
        return last;
    }
    public boolean joined(int leagueId, int userId) {
        for (Cycle c : cycles.values()) if (c.leagueId == leagueId && !c.closed && c.participants.contains(userId)) return true;
        return false;
    }
    public Message lastMessage(int chatId) {
        Message last = null;
        for (Message m : messages.values()) if (m.chatId == chatId) last = m;
        return last;
    }
    public Notification notify(int recipient, Integer from, String type, int objectId, String title, String body) {
        Notification n = new Notification();
        n.id = id(); n.recipient = recipient; n.fromUser = from; n.type = type; n.objectId = objectId; n.title = title; n.body = body;
        n.createdAt = now();
        notifications.add(n);
        return n;
    }

    // ---- seed ----

    public static final String PASSWORD = "password1";

    public static State seed() {
        State s = new State();
        Country nl = new Country(); nl.id = 1; nl.name = "Netherlands"; nl.code = "NL"; s.countries.put(1, nl);
        String[][] regions = {{"Noord-Holland"}, {"Zuid-Holland"}};
        for (int i = 0; i < regions.length; i++) { Region r = new Region(); r.id = i + 1; r.name = regions[i][0]; r.countryId = 1; s.regions.put(r.id, r); }
        Object[][] cities = {{"ChIJVXealLU_xkcRja_At0z9AGY", "Amsterdam", 1, 52.37, 4.89}, {"ChIJ7TJuYvYJxkcRk0x2vh3_Oxw", "Haarlem", 1, 52.38, 4.64},
            {"ChIJk1Ub5e8JxkcR4oFIDqFjVTU", "Rotterdam", 2, 51.92, 4.48}};
        for (int i = 0; i < cities.length; i++) {
            City c = new City(); c.id = i + 1; c.placeId = (String) cities[i][0]; c.name = (String) cities[i][1]; c.regionId = (Integer) cities[i][2];
            c.lat = (Double) cities[i][3]; c.lng = (Double) cities[i][4]; c.createdAt = stamp(-400); s.cities.put(c.id, c);
        }
        Object[][] clubs = {{"club-place-1", "Tennis Club Amsterdam", 1, new int[]{1}}, {"club-place-2", "Padel Club Haarlem", 2, new int[]{2}},
            {"club-place-3", "Racket Club Rotterdam", 3, new int[]{1, 2}}};
        for (int i = 0; i < clubs.length; i++) {
            Club c = new Club(); c.id = i + 1; c.placeId = (String) clubs[i][0]; c.name = (String) clubs[i][1]; c.cityId = (Integer) clubs[i][2];
            for (int sp : (int[]) clubs[i][3]) c.sportIds.add(sp);
            City city = s.cities.get(c.cityId); c.lat = city.lat; c.lng = city.lng; c.address = "Parkweg " + c.id + ", " + city.name;
            c.email = "info@club" + c.id + ".example"; c.phone = "+31 20 000 000" + c.id; c.webPage = "https://club" + c.id + ".example";
            c.info = "Courts and lessons"; c.createdAt = stamp(-400); s.clubs.put(c.id, c);
        }
        // users: id, email, first, last, gender, city, club, tennis, padel
        Object[][] us = {{1, "player1@example.test", "Anna", "de Vries", "female", 1, 1, 6.0f, 5.0f},
            {2, "player2@example.test", "Bram", "Jansen", "male", 1, 1, 6.5f, null},
            {3, "player3@example.test", "Carla", "Bakker", "female", 1, 1, 5.5f, 4.5f},
            {4, "player4@example.test", "Daan", "Visser", "male", 2, 2, 7.0f, 6.0f},
            {5, "player5@example.test", "Eva", "Smit", "female", 1, 3, 6.0f, 5.5f},
            {6, "player6@example.test", "Finn", "Mulder", "male", 3, 3, 5.0f, 7.0f},
            {7, "player7@example.test", "Gijs", "de Boer", "male", 1, 1, 6.5f, 6.5f}};
        for (Object[] u : us) {
            User x = new User(); x.id = (Integer) u[0]; x.email = (String) u[1]; x.password = PASSWORD; x.firstName = (String) u[2];
            x.lastName = (String) u[3]; x.gender = (String) u[4]; x.cityId = (Integer) u[5]; x.clubId = (Integer) u[6];
            if (u[7] != null) x.ratings.put(1, (Float) u[7]);
            if (u[8] != null) x.ratings.put(2, (Float) u[8]);
            x.birthdate = "1990-0" + x.id + "-15"; x.bio = "Plays every week."; x.associationNumber = "1000" + x.id;
            x.facebookToken = "fb-token-" + x.id; x.createdAt = stamp(-300); s.users.put(x.id, x);
        }
        s.users.get(1).role = "player";
        s.users.get(6).associationNumber = null;
        // connections of user 1: accepted 2, 3; received from 4; sent to 5; 6 and 7 are suggestions
        s.conns.add(new Conn(1, 2, "accepted")); s.conns.add(new Conn(3, 1, "accepted"));
        s.conns.add(new Conn(4, 1, "pending")); s.conns.add(new Conn(1, 5, "pending")); s.conns.add(new Conn(2, 3, "accepted"));
        // matches
        Match m;
        m = s.match(1, 1, 1, "closed", "open", 3, "18:00:00", "19:30:00"); m.invited.add(5); m.invited.add(7);          // outbox
        m = s.match(2, 2, 1, "closed", "open", 4, "10:00:00", "11:30:00"); m.invited.add(1);                             // inbox
        m = s.match(3, 3, 1, "open", "open", 5, "20:00:00", "21:30:00"); m.filterRatingMin = 8; m.filterRatingMax = 4;  // public open
        m = s.match(4, 1, 1, "closed", "scheduled", 2, "09:00:00", "10:30:00"); m.accepted.add(2);                        // scheduled
        m = s.match(5, 1, 1, "closed", "closed", -5, "18:00:00", "19:30:00"); m.accepted.add(3);
        s.result(m, 1, true, 6, 6); s.result(m, 3, false, 3, 4); m.winner = 1;
        m = s.match(6, 4, 2, "closed", "closed", -9, "11:00:00", "12:30:00"); m.players = 4; m.accepted.addAll(Arrays.asList(1, 5, 6));
        m.filterCityId = 2; m.filterClubId = 2;
        m.teams.add(Arrays.asList(4, 1)); m.teams.add(Arrays.asList(5, 6));
        s.result(m, 4, false, 6, 5, 7); s.result(m, 1, false, 6, 5, 7); s.result(m, 5, true, 4, 7, 6); s.result(m, 6, true, 4, 7, 6); m.winner = 5;
        // leagues: 1 tennis singles poule (C1 ongoing, C2 planned), 2 padel doubles ladder, 3 free league in city 1 / club 1
        League l = s.league(1, "Amsterdam Tennis League", 1, "singles", 1, null);
        l.paid = 1; l.price = "25.00";
        l.rules.add("Each box plays a round robin within the cycle."); l.rules.add("A win is worth 3 points, a tie 1.");
        l.rules.add("The top player of each box moves up.");
        Cycle c1 = s.cycle(1, 1, "poule", true, -14, 28); Cycle c2 = s.cycle(2, 1, "poule", false, 35, 77);
        Box b1 = s.box(1, c1, 0, 1, 2, 3, 7); s.box(2, c1, 1, 4, 5, 6);
        s.payments.put("1:1", new ArrayList<>(Collections.singletonList("paid")));
        m = s.match(7, 1, 1, "closed", "closed", -7, "19:00:00", "20:30:00"); m.accepted.add(2); s.inBox(m, l, c1, b1);
        s.result(m, 1, true, 6, 7); s.result(m, 2, false, 2, 5); m.winner = 1; m.confirmedBy.add(2);
        m = s.match(8, 3, 1, "closed", "closed", -3, "19:00:00", "20:30:00"); m.accepted.add(7); s.inBox(m, l, c1, b1);
        s.result(m, 3, false, 6, 4, 5); s.result(m, 7, false, 4, 6, 5); m.tied = true;
        m = s.match(9, 1, 1, "closed", "scheduled", 6, "19:00:00", "20:30:00"); m.accepted.add(3); s.inBox(m, l, c1, b1);
        l = s.league(2, "Padel Doubles Ladder", 2, "doubles", 2, 2);
        l.boxSize = 2; l.isPublic = true;
        Cycle c3 = s.cycle(3, 2, "ladder", true, -10, 50);
        s.team(1, c3, 4, 6); s.team(2, c3, 3, 5);
        s.box(3, c3, 0, 4, 6, 3, 5);
        l = s.league(3, "Club Singles Open", 1, "singles", 1, 1);
        s.cycle(4, 3, "poule", false, 10, 52);
        // chats: peer 1-2 with 45 messages, group (1 admin, 2, 3), club chat of club 1
        Chat ch = s.chat(1, "peer_to_peer", "", null, 1, 2);
        for (int i = 1; i <= 45; i++) {
            Message msg = s.message(ch, i % 2 == 0 ? 2 : 1, "Message " + i, -2, i);
            if (i == 40) ch.member(1).lastRead = msg.id;
        }
        ch = s.chat(2, "group", "Thursday doubles", null, 1, 3, 2); ch.member(1).role = "admin";
        s.message(ch, 3, "Who brings balls?", -1, 1); s.message(ch, 1, "I will", -1, 2);
        ch = s.chat(3, "club", "Tennis Club Amsterdam", 1, 1, 2, 3, 7);
        s.clubs.get(1).chatId = 3;
        Message sys = s.message(ch, null, "Welcome to the club chat", -20, 1); sys.type = "system";
        // notifications for user 1
        Notification n = s.notify(1, 4, "user", 4, "Connection request", "Daan Visser wants to connect");
        n.actionable = true; n.createdAt = stamp(-2);
        s.notify(1, 2, "match", 2, "Match invite", "Bram Jansen invited you to a match").createdAt = stamp(-1);
        s.notify(1, 3, "result", 5, "Result", "Carla Bakker confirmed the result").createdAt = stamp(-4);
        return s;
    }

    public Match match(int id, int creator, int sport, String type, String status, int inDays, String start, String end) {
        Match m = new Match(); m.id = id; m.creator = creator; m.sportId = sport; m.type = type; m.status = status; m.date = day(inDays);
        m.timeStart = start; m.timeEnd = end; m.accepted.add(creator);
        User u = users.get(creator); m.filterCityId = u.cityId; m.filterClubId = u.clubId;
        m.createdAt = m.updatedAt = stamp(Math.min(inDays, 0) - 3);
        matches.put(id, m);
        return m;
    }
    private void result(Match m, int user, boolean winner, int... scores) {
        Result r = new Result(); r.id = id(); r.userId = user; r.winner = winner; r.accepted = true; r.createdAt = m.updatedAt;
        for (int i = 0; i < scores.length; i++) r.scores.add(new int[]{id(), i + 1, scores[i]});
        m.results.add(r); m.confirmedBy.add(user);
    }
    private void inBox(Match m, League l, Cycle c, Box b) { m.leagueId = l.id; m.cycleId = c.id; m.boxId = b.id; }
    private League league(int id, String name, int sport, String type, int city, Integer club) {
        League l = new League(); l.id = id; l.name = name; l.sportId = sport; l.leagueType = type; l.cityId = city; l.clubId = club;
        l.dateStart = stamp(-60); l.dateEnd = stamp(300); l.createdAt = stamp(-90);
        leagues.put(id, l);
        return l;
    }
    private Cycle cycle(int id, int league, String type, boolean started, int from, int to) {
        Cycle c = new Cycle(); c.id = id; c.leagueId = league; c.type = type; c.started = started; c.dateStart = day(from) + " 00:00:00";
        c.dateEnd = day(to) + " 23:59:59"; c.createdAt = stamp(Math.min(from, 0) - 7);
        cycles.put(id, c);
        return c;
    }
    private Box box(int id, Cycle c, int number, Integer... userIds) {
        Box b = new Box(); b.id = id; b.cycleId = c.id; b.number = number; b.userIds.addAll(Arrays.asList(userIds)); b.createdAt = c.createdAt;
        c.participants.addAll(b.userIds);
        boxes.put(id, b);
        return b;
    }
    private void team(int id, Cycle c, Integer... userIds) {
        Team t = new Team(); t.id = id; t.cycleId = c.id; t.userIds.addAll(Arrays.asList(userIds)); teams.put(id, t);
    }
    private Chat chat(int id, String type, String title, Integer target, int... userIds) {
        Chat c = new Chat(); c.id = id; c.type = type; c.title = title; c.targetId = target; c.createdAt = c.updatedAt = stamp(-30);
        for (int u : userIds) { Member m = new Member(); m.userId = u; c.members.add(m); }
        chats.put(id, c);
        return c;
    }
    private Message message(Chat c, Integer sender, String text, int day, int minute) {
        Message m = new Message(); m.id = id(); m.chatId = c.id; m.senderId = sender; m.data = text;
        m.createdAt = day(day) + String.format(Locale.US, " 12:%02d:00", minute % 60);
        messages.put(m.id, m); c.updatedAt = m.createdAt;
        return m;
    }
}
