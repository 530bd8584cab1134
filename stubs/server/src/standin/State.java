// Stand-in for the app's backend, for local runs and tests: the in-memory state, seeded from
// one data file (data.json) and never written back. Sessions, codes and keys live only here.
package standin;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class State {
    // ---- data file shapes (field names are the data.json keys) ----
    static final class Data {
        List<Account> accounts = new ArrayList<>();
        List<Org> organisations = new ArrayList<>();
        Template customerTemplate;
        Map<String, String> areaCodes = new HashMap<>();
        Map<String, String> onekeyTokens = new HashMap<>();
        Map<String, String> files = new HashMap<>(); // file id -> path relative to the data file
    }
    static final class Account { String mobile; List<Dev> devs = new ArrayList<>(); }
    static final class Dev {
        String id, org, name, exten, status = "normal", userId;
        List<String> phones = new ArrayList<>();
        UserInfo user = new UserInfo();
        List<Cdr> cdrs = new ArrayList<>();
        List<SmsThread> sms = new ArrayList<>();
    }
    static final class UserInfo { String name = "", email = "", job = "", avatar = ""; }
    static final class Org {
        String id, name;
        List<Group> directory = new ArrayList<>();
        List<Customer> customers = new ArrayList<>();
    }
    static final class Group {
        String id = "", name = "", parent = "";
        int sort;
        List<User> users = new ArrayList<>();
        List<Group> sub = new ArrayList<>();
    }
    static final class User {
        String id, avatar = "", email = "", job = "", name = "", phone = "";
        List<String> extens = new ArrayList<>();
        boolean maskPhone; // phone goes out masked (138****5678); a call by uid resolves it
    }
    static final class Customer {
        String id, name, avatar = "";
        Map<String, String> fields = new LinkedHashMap<>(); // template item -> value
    }
    static final class Template { String name = ""; List<TGroup> groups = new ArrayList<>(); }
    static final class TGroup { String title; List<TField> items = new ArrayList<>(); }
    static final class TField {
        String item, name, value = "";
        List<String> data = new ArrayList<>();
        boolean multiple;
        @SerializedName("is_tel") boolean isTel;
    }
    static final class Cdr {
        int index, billsec, duration;
        @SerializedName("call_time") long callTime; // µs since epoch
        String direction, peer, audio;              // audio: file id served by play/{index}.wav
        boolean record, voicemail, masked;
    }
    static final class SmsThread { String mobile; List<Sms> messages = new ArrayList<>(); }
    static final class Sms { String index; long time; String content; boolean out, read; }

    // ---- run-time state ----
    static final class Session {
        final String token, freshToken, webToken;
        final Account account;
        final long expire; // epoch seconds
        Session(Account a, long expire) {
            this.account = a; this.expire = expire;
            token = Crypto.randomHex(16); freshToken = Crypto.randomHex(16); webToken = Crypto.randomHex(16);
        }
        Dev dev(String id) {
            if (id == null) return null;
            for (Dev d : account.devs) if (id.equals(d.id)) return d;
            return null;
        }
    }
    static final class Upload { final byte[] bytes; final String type; Upload(byte[] b, String t) { bytes = b; type = t; } }

    final Data data;
    final Path baseDir;
    final Map<String, Session> sessions = new ConcurrentHashMap<>();
    final Map<String, String[]> vcodes = new HashMap<>();          // mobile -> {code, expiry ms}
    final Map<String, Deque<byte[]>> secrets = new HashMap<>();     // token|devid -> latest first
    final Map<String, Upload> uploads = new HashMap<>();            // file id -> uploaded avatar
    final List<String[]> feedback = new ArrayList<>();
    private int nextIndex, nextCustomer, nextSms;

    State(Path dataFile) throws IOException {
        data = new Gson().fromJson(Files.readString(dataFile), Data.class);
        baseDir = dataFile.toAbsolutePath().getParent();
        for (Account a : data.accounts) for (Dev d : a.devs) {
            for (Cdr c : d.cdrs) nextIndex = Math.max(nextIndex, c.index);
            for (SmsThread t : d.sms) for (Sms m : t.messages) nextSms = Math.max(nextSms, parseInt(m.index, 0));
        }
        for (Org o : data.organisations) for (Customer c : o.customers)
            nextCustomer = Math.max(nextCustomer, parseInt(c.id.replaceAll("\\D", ""), 0));
    }

    int newIndex() { return ++nextIndex; }
    String newCustomerId() { return "c" + (++nextCustomer); }
    String newSmsIndex() { return String.valueOf(++nextSms); }

    Account account(String mobile) {
        for (Account a : data.accounts) if (a.mobile.equals(mobile)) return a;
        return null;
    }

    Org org(Dev d) {
        for (Org o : data.organisations) if (o.id.equals(d.org)) return o;
        return null;
    }

    Session session(String token) {
        if (token == null || token.isEmpty()) return null;
        Session s = sessions.get(token);
        if (s != null && s.expire < System.currentTimeMillis() / 1000) { sessions.remove(token); return null; }
        return s;
    }

    // ---- keys ----
    void putSecret(Session s, Dev d, byte[] secret) {
        Deque<byte[]> q = secrets.computeIfAbsent(s.token + "|" + d.id, k -> new ArrayDeque<>());
        q.addFirst(secret);
        while (q.size() > 8) q.removeLast();
    }

    byte[] secret(Session s, Dev d) {
        Deque<byte[]> q = secrets.get(s.token + "|" + d.id);
        return q == null ? null : q.peekFirst();
    }

    /**
     * A request value the app AES-encrypted (dstnum, phone, sms number). Values that are not of
     * the hex(iv)+hex(ct) form pass through as plain text (as AesCrypt does for short strings).
     * The latest secret is tried first; older ones cover values encrypted before a re-key.
     * Returns null when nothing decrypts to a plausible phone number.
     */
    String decryptNumber(Session s, Dev d, String value) {
        if (value == null) return null;
        if (value.length() < 32 || !value.matches("[0-9a-fA-F]+")) return value;
        Deque<byte[]> q = secrets.get(s.token + "|" + d.id);
        if (q != null) for (byte[] k : q) {
            String p = Crypto.decrypt(k, value);
            if (p != null && p.matches("[0-9+*#()\\- ]*")) return p;
        }
        return null;
    }

    // ---- numbers ----
    /** Digits, '*' and '#' only; a +86 / 0086 country prefix dropped. */
    static String pure(String n) {
        if (n == null) return "";
        String p = n.replaceAll("[\\s\\-()]", "");
        if (p.startsWith("+86")) p = p.substring(3);
        else if (p.startsWith("0086")) p = p.substring(4);
        else if (p.startsWith("+")) p = p.substring(1);
        return p;
    }

    static boolean validNumber(String pure) { return pure.matches("[0-9*#]{3,20}"); }

    static String mask(String n) {
        if (n == null || n.length() < 7) return n;
        return n.substring(0, 3) + "*".repeat(n.length() - 7) + n.substring(n.length() - 4);
    }

    String city(String number) {
        String p = pure(number).replaceAll("\\D", "");
        if (p.length() == 13 && p.startsWith("86")) p = p.substring(2);
        String best = "";
        int len = 0;
        for (Map.Entry<String, String> e : data.areaCodes.entrySet())
            if (p.startsWith(e.getKey()) && e.getKey().length() > len) { best = e.getValue(); len = e.getKey().length(); }
        return best;
    }

    // ---- directory and customers ----
    TField field(String item) {
        if (item == null || data.customerTemplate == null) return null;
        for (TGroup g : data.customerTemplate.groups) for (TField f : g.items) if (item.equals(f.item)) return f;
        return null;
    }

    List<TField> telFields() {
        List<TField> out = new ArrayList<>();
        for (TGroup g : data.customerTemplate.groups) for (TField f : g.items) if (f.isTel) out.add(f);
        return out;
    }

    List<String> phonesOf(Customer c) {
        List<String> out = new ArrayList<>();
        for (TField f : telFields()) {
            String v = c.fields.get(f.item);
            if (v != null && !pure(v).isEmpty()) out.add(pure(v));
        }
        return out;
    }

    Customer customerByNumber(Org o, String number) {
        String p = pure(number);
        if (o == null || p.isEmpty()) return null;
        for (Customer c : o.customers) if (phonesOf(c).contains(p)) return c;
        return null;
    }

    Customer customer(Org o, String id) {
        if (o != null && id != null) for (Customer c : o.customers) if (id.equals(c.id)) return c;
        return null;
    }

    void allUsers(List<Group> groups, List<User> out) {
        for (Group g : groups) { out.addAll(g.users); allUsers(g.sub, out); }
    }

    User user(Org o, String id) {
        if (o == null || id == null) return null;
        List<User> all = new ArrayList<>();
        allUsers(o.directory, all);
        for (User u : all) if (id.equals(u.id)) return u;
        return null;
    }

    /** Directory users reached by this number (their phone or one of their extensions). */
    boolean userHasNumber(User u, String number) {
        String p = pure(number);
        return !p.isEmpty() && (p.equals(pure(u.phone)) || u.extens.contains(p));
    }

    boolean isExtension(Org o, String number) {
        List<User> all = new ArrayList<>();
        if (o != null) allUsers(o.directory, all);
        for (User u : all) if (u.extens.contains(number)) return true;
        return false;
    }

    byte[] file(String id) throws IOException {
        Upload u = uploads.get(id);
        if (u != null) return u.bytes;
        String rel = id == null ? null : data.files.get(id);
        if (rel == null) return null;
        Path p = baseDir.resolve(rel).normalize();
        return Files.isRegularFile(p) ? Files.readAllBytes(p) : null;
    }

    static int parseInt(String s, int dflt) {
        try { return Integer.parseInt(s.trim()); } catch (RuntimeException e) { return dflt; }
    }
}
