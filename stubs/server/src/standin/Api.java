// Stand-in for the app's backend, for local runs and tests: the endpoints the app calls,
// working on the in-memory State.
// Codes: 0 ok, 1 invalid request, 2 wrong/missing login code, 3 device not of this login,
// 4 login expired (unknown token), 24 customer already exists.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import standin.StandInServer.ApiError;
import standin.StandInServer.Part;
import standin.StandInServer.Reply;
import standin.StandInServer.Req;
import standin.State.Account;
import standin.State.Cdr;
import standin.State.Customer;
import standin.State.Dev;
import standin.State.Group;
import standin.State.Org;
import standin.State.Session;
import standin.State.Sms;
import standin.State.SmsThread;
import standin.State.TField;
import standin.State.TGroup;
import standin.State.User;

final class Api {
    private static final long SESSION_SECONDS = 30L * 24 * 3600;
    private static final long VCODE_MILLIS = 5 * 60 * 1000;

    private static final java.util.Set<String> ENDPOINTS = java.util.Set.of("vcode", "login", "cmcc", "fresh",
            "exchangekey", "setstatus", "status", "userinfo", "users", "nullcustomer", "customers", "addcustomer",
            "modcustomer", "cdr", "qcdr", "call", "hcode", "sms", "sendsms", "updateavatar");

    private final StandInServer server;
    private final State st;

    Api(StandInServer server, State state) { this.server = server; this.st = state; }

    Reply dispatch(Req r) throws Exception {
        String p = r.path;
        if (p.startsWith("/api/file/avatar/")) return avatar(r, p.substring("/api/file/avatar/".length()));
        if (p.startsWith("/api/client/play/") && p.endsWith(".wav"))
            return play(r, p.substring("/api/client/play/".length(), p.length() - 4));
        if (p.equals("/api/feedback/view")) return feedback(r);
        if (!p.startsWith("/api/client/")) return notFound();
        String name = p.substring("/api/client/".length());
        if (!ENDPOINTS.contains(name)) return notFound();
        if (!"POST".equals(r.method)) return Reply.json(405, 405, "method not allowed", null);
        Object data;
        String message = "ok";
        switch (name) {
            case "vcode": return vcode(r);
            case "login": return ok(login(r), "登录成功");
            case "cmcc": return ok(oneKey(r), "登录成功");
            case "fresh": return ok(fresh(r), "ok");
            case "exchangekey": data = exchangeKey(r); break;
            case "setstatus": data = setStatus(r); message = "设置成功"; break;
            case "status": data = obj("status", dev(r).status); break;
            case "userinfo": data = userInfo(r); break;
            case "users": data = users(r); break;
            case "nullcustomer": dev(r); data = st.data.customerTemplate; break;
            case "customers": data = customers(r); break;
            case "addcustomer": data = addCustomer(r); message = "添加成功"; break;
            case "modcustomer": data = modCustomer(r); message = "修改成功"; break;
            case "cdr": data = cdr(r, null); break;
            case "qcdr": data = cdr(r, r); break;
            case "call": return call(r);
            case "hcode": auth(r); data = obj("city", st.city(r.str("number"))); break;
            case "sms": data = sms(r); break;
            case "sendsms": data = sendSms(r); message = "发送成功"; break;
            case "updateavatar": data = updateAvatar(r); message = "上传成功"; break;
            default: return notFound();
        }
        return ok(data, message);
    }

    private static Reply ok(Object data, String message) { return Reply.json(200, 0, message, data); }

    private static Reply notFound() { return Reply.json(404, 404, "not found", null); }

    private static ApiError err(String message) { return new ApiError(1, message); }

    // ---------------------------------------------------------------- login

    private Reply vcode(Req r) {
        String mobile = r.str("mobile");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw err("请输入正确的手机号");
        if (st.account(mobile) == null) throw err("该手机号未开通账号");
        String code = String.format("%06d", Crypto.RANDOM.nextInt(1_000_000));
        st.vcodes.put(mobile, new String[] {code, String.valueOf(System.currentTimeMillis() + VCODE_MILLIS)});
        server.log("vcode " + mobile + " " + code);
        return ok(null, "验证码已发送");
    }

    private Map<String, Object> login(Req r) {
        String mobile = r.str("mobile"), code = r.str("vcode");
        if (mobile == null || !mobile.matches("1\\d{10}")) throw err("请输入正确的手机号");
        Account a = st.account(mobile);
        if (a == null) throw err("该手机号未开通账号");
        if (code == null || code.isBlank()) throw new ApiError(2, "请输入验证码");
        String[] sent = st.vcodes.get(mobile);
        if (sent == null || Long.parseLong(sent[1]) < System.currentTimeMillis() || !sent[0].equals(code.trim()))
            throw new ApiError(2, "验证码错误");
        st.vcodes.remove(mobile);
        return loginInfo(newSession(a));
    }

    private Map<String, Object> oneKey(Req r) {
        String mobile = st.data.onekeyTokens.get(String.valueOf(r.str("token")));
        Account a = mobile == null ? null : st.account(mobile);
        if (a == null) throw err("一键登录失败，请使用验证码登录");
        return loginInfo(newSession(a));
    }

    private Session newSession(Account a) {
        Session s = new Session(a, System.currentTimeMillis() / 1000 + SESSION_SECONDS);
        st.sessions.put(s.token, s);
        return s;
    }

    private Map<String, Object> loginInfo(Session s) {
        List<Object> devs = new ArrayList<>();
        for (Dev d : s.account.devs) {
            Org o = st.org(d);
            devs.add(obj("exten", d.exten, "id", d.id, "name", d.name != null ? d.name : o == null ? "" : o.name,
                    "phones", d.phones, "status", d.status));
        }
        return obj("devs", devs, "expire", (int) s.expire, "fresh_token", s.freshToken, "token", s.token,
                "web_token", s.webToken, "mobile", s.account.mobile);
    }

    /** Swaps the session (found by token or fresh_token) for a new one; keys move along. */
    private Map<String, Object> fresh(Req r) {
        String t = r.str("token");
        Session old = st.session(t);
        if (old == null) for (Session s : st.sessions.values()) if (s.freshToken.equals(t)) old = s;
        if (old == null) throw new ApiError(4, "登录已过期");
        Session s = newSession(old.account);
        st.sessions.remove(old.token);
        for (Dev d : s.account.devs) {
            var q = st.secrets.remove(old.token + "|" + d.id);
            if (q != null) st.secrets.put(s.token + "|" + d.id, q);
        }
        return obj("expire", (int) s.expire, "fresh_token", s.freshToken, "token", s.token);
    }

    // ---------------------------------------------------------------- session, device, keys

    private Session auth(Req r) {
        Session s = st.session(r.str("token"));
        if (s == null) throw new ApiError(4, "登录已过期");
        return s;
    }

    private Dev dev(Req r) { return dev(auth(r), r); }

    private Dev dev(Session s, Req r) {
        Dev d = s.dev(r.str("devid"));
        if (d == null) throw new ApiError(3, "设备不属于当前账号");
        return d;
    }

    /** The key for this reply's encrypted fields: only when asked (encrypt=true) and exchanged. */
    private byte[] key(Req r, Session s, Dev d) { return r.bool("encrypt", false) ? st.secret(s, d) : null; }

    private static String enc(byte[] key, String v) { return key == null || v == null ? v : Crypto.encrypt(key, v); }

    private Map<String, Object> exchangeKey(Req r) throws Exception {
        Session s = auth(r);
        Dev d = dev(s, r);
        byte[] client;
        try {
            client = Base64.getDecoder().decode(String.valueOf(r.str("key")).trim());
        } catch (IllegalArgumentException e) {
            client = new byte[0];
        }
        if (client.length != 32) throw err("密钥格式错误");
        KeyPair kp = Crypto.newKeyPair();
        byte[] secret;
        try {
            secret = Crypto.agree(kp.getPrivate(), client);
        } catch (java.security.GeneralSecurityException e) {
            throw err("密钥无效");
        }
        st.putSecret(s, d, secret);
        return obj("key", Base64.getEncoder().encodeToString(Crypto.rawPublic(kp.getPublic())));
    }

    // ---------------------------------------------------------------- me

    private Map<String, Object> setStatus(Req r) {
        Dev d = dev(r);
        String v = r.str("status");
        if (!"normal".equals(v) && !"busy".equals(v)) throw err("状态无效");
        d.status = v;
        return obj("status", v);
    }

    private Map<String, Object> userInfo(Req r) {
        Dev d = dev(r);
        return obj("encrypt", false, "user", obj("name", d.user.name, "email", d.user.email, "job", d.user.job, "avatar", d.user.avatar));
    }

    private Map<String, Object> updateAvatar(Req r) {
        Dev d = dev(r);
        Part f = r.parts.get("file");
        if (f == null || f.bytes.length == 0) throw err("请选择图片");
        if (f.bytes.length > 5 * 1024 * 1024) throw err("图片不能超过5MB");
        String type = f.type != null && f.type.startsWith("image/") ? f.type : sniff(f.bytes);
        String id = "f" + Crypto.randomHex(8);
        st.uploads.put(id, new State.Upload(f.bytes, type));
        d.user.avatar = id;
        User u = st.user(st.org(d), d.userId);
        if (u != null) u.avatar = id;
        return obj("path", id);
    }

    private static String sniff(byte[] b) {
        if (b.length > 4 && (b[0] & 0xff) == 0x89 && b[1] == 'P') return "image/png";
        if (b.length > 3 && (b[0] & 0xff) == 0xff && (b[1] & 0xff) == 0xd8) return "image/jpeg";
        if (b.length > 4 && b[0] == 'G' && b[1] == 'I' && b[2] == 'F') return "image/gif";
        if (b.length > 12 && b[8] == 'W' && b[9] == 'E' && b[10] == 'B' && b[11] == 'P') return "image/webp";
        return "application/octet-stream";
    }

    // ---------------------------------------------------------------- directory and customers

    private Map<String, Object> users(Req r) {
        Session s = auth(r);
        Dev d = dev(s, r);
        byte[] k = key(r, s, d);
        Org o = st.org(d);
        List<Group> groups = o == null ? List.of() : o.directory;
        if (!r.bool("group", true)) {
            List<User> all = new ArrayList<>();
            st.allUsers(groups, all);
            List<Object> users = new ArrayList<>();
            for (User u : all) users.add(user(u, k));
            return obj("encrypt", k != null, "users", users);
        }
        return obj("encrypt", k != null, "groups", groups(groups, k));
    }

    private List<Object> groups(List<Group> groups, byte[] k) {
        List<Object> out = new ArrayList<>();
        List<Group> sorted = new ArrayList<>(groups);
        sorted.sort(Comparator.comparingInt(g -> g.sort));
        for (Group g : sorted) {
            List<Object> users = new ArrayList<>();
            for (User u : g.users) users.add(user(u, k));
            out.add(obj("id", g.id, "name", g.name, "parent", g.parent, "sort", g.sort, "users", users, "sub", groups(g.sub, k)));
        }
        return out;
    }

    private static Map<String, Object> user(User u, byte[] k) {
        return obj("id", u.id, "avatar", u.avatar, "email", enc(k, u.email), "extens", u.extens, "job", enc(k, u.job),
                "name", enc(k, u.name), "phone", enc(k, u.maskPhone ? State.mask(u.phone) : u.phone));
    }

    private Map<String, Object> customers(Req r) {
        Session s = auth(r);
        Dev d = dev(s, r);
        byte[] k = key(r, s, d);
        Org o = st.org(d);
        String phone = r.str("phone");
        String want = null;
        if (phone != null && !phone.isEmpty()) {
            String plain = st.decryptNumber(s, d, phone);
            if (plain == null) throw err("号码解密失败");
            want = State.pure(plain);
        }
        List<Object> list = new ArrayList<>();
        if (o != null) for (Customer c : o.customers)
            if (want == null || st.phonesOf(c).contains(want)) list.add(customer(c, k));
        return obj("encrypt", k != null, "data", list);
    }

    /** A customer in the template's shape; items without a value are left out. */
    private Map<String, Object> customer(Customer c, byte[] k) {
        List<Object> groups = new ArrayList<>();
        for (TGroup g : st.data.customerTemplate.groups) {
            List<Object> items = new ArrayList<>();
            for (TField f : g.items) {
                String v = "name".equals(f.item) ? c.name : c.fields.get(f.item);
                if (v == null || v.isEmpty()) continue;
                items.add(obj("item", f.item, "name", f.name, "value", enc(k, v), "is_tel", f.isTel, "data", f.data, "multiple", f.multiple));
            }
            if (!items.isEmpty()) groups.add(obj("title", g.title, "items", items));
        }
        return obj("id", c.id, "name", enc(k, c.name), "avatar", c.avatar, "groups", groups);
    }

    /**
     * addcustomer, all three bodies the app sends: (a) items[{item,value}] with item "name";
     * (b) name + phones[{item,name,value}] + others[…]; (c) name + phones. Phone entries without a
     * known tel item go to the next free tel field; other entries without an item are matched by name.
     */
    private String addCustomer(Req r) {
        Dev d = dev(r);
        Org o = st.org(d);
        Customer c = new Customer();
        JsonArray items = array(r.json.get("items"));
        if (items != null) {
            for (JsonElement e : items) {
                String item = field(e, "item"), value = field(e, "value");
                if ("name".equals(item)) c.name = value;
                else if (st.field(item) != null && value != null && !value.isBlank()) c.fields.put(item, value.trim());
            }
        } else {
            c.name = r.str("name");
            put(c, array(r.json.get("phones")), true);
            put(c, array(r.json.get("others")), false);
        }
        c.name = c.name == null ? "" : c.name.trim();
        if (c.name.isEmpty()) throw err("请输入姓名");
        List<String> phones = st.phonesOf(c);
        if (phones.isEmpty()) throw err("请输入电话号码");
        for (String p : phones) if (!State.validNumber(p)) throw err("电话号码格式不正确: " + p);
        for (String p : phones) {
            Customer other = st.customerByNumber(o, p);
            if (other != null) throw new ApiError(24, "客户已存在: " + other.name + " (" + p + ")");
        }
        c.id = st.newCustomerId();
        o.customers.add(c);
        return c.id;
    }

    private void put(Customer c, JsonArray entries, boolean tel) {
        if (entries == null) return;
        for (JsonElement e : entries) {
            String item = field(e, "item"), name = field(e, "name"), value = field(e, "value");
            if (value == null || value.isBlank()) continue;
            TField f = st.field(item);
            if (f == null || f.isTel != tel || "name".equals(f.item) || c.fields.containsKey(f.item)) {
                f = null;
                for (TGroup g : st.data.customerTemplate.groups) for (TField t : g.items)
                    if (f == null && t.isTel == tel && !"name".equals(t.item) && !c.fields.containsKey(t.item)
                            && (tel || (name != null && name.equals(t.name)))) f = t;
            }
            if (f != null) c.fields.put(f.item, value.trim());
        }
    }

    /** modcustomer {id, items[{item,value}]}: each listed item set, blank clears it. */
    private String modCustomer(Req r) {
        Dev d = dev(r);
        Customer c = st.customer(st.org(d), r.str("id"));
        if (c == null) throw err("客户不存在");
        JsonArray items = array(r.json.get("items"));
        if (items == null) throw err("缺少修改内容");
        for (JsonElement e : items) {
            String item = field(e, "item"), value = field(e, "value");
            value = value == null ? "" : value.trim();
            if ("name".equals(item)) {
                if (value.isEmpty()) throw err("请输入姓名");
                c.name = value;
            } else if (st.field(item) != null) {
                if (value.isEmpty()) c.fields.remove(item);
                else if (st.field(item).isTel && !State.validNumber(State.pure(value))) throw err("电话号码格式不正确: " + value);
                else c.fields.put(item, value);
            }
        }
        return c.id;
    }

    private static JsonArray array(JsonElement e) { return e != null && e.isJsonArray() ? e.getAsJsonArray() : null; }

    private static String field(JsonElement e, String name) {
        if (!e.isJsonObject()) return null;
        JsonElement v = e.getAsJsonObject().get(name);
        return v == null || v.isJsonNull() ? null : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }

    // ---------------------------------------------------------------- calls

    /** cdr (q == null) or qcdr (filters customerid / userid / number); newest first. */
    private Map<String, Object> cdr(Req r, Req q) {
        Session s = auth(r);
        Dev d = dev(s, r);
        byte[] k = key(r, s, d);
        Org o = st.org(d);
        String cid = q == null ? null : blankToNull(q.str("customerid"));
        String uid = q == null ? null : blankToNull(q.str("userid"));
        String number = q == null ? null : blankToNull(q.str("number"));
        User u = uid == null ? null : st.user(o, uid);
        List<Cdr> list = new ArrayList<>(d.cdrs);
        list.sort(Comparator.comparingLong((Cdr c) -> c.callTime).reversed());
        List<Object> out = new ArrayList<>();
        for (Cdr c : list) {
            Customer cu = st.customerByNumber(o, c.peer);
            if (cid != null && (cu == null || !cid.equals(cu.id))) continue;
            if (uid != null && (u == null || !st.userHasNumber(u, c.peer))) continue;
            if (number != null && !State.pure(number).equals(State.pure(c.peer))) continue;
            String name = cu == null ? "" : cu.name;
            out.add(obj("billsec", c.billsec, "call_time", c.callTime, "city", st.city(c.peer),
                    "customer", q == null ? enc(k, name) : name, "customerid", cu == null ? "" : cu.id,
                    "direction", c.direction, "duration", c.duration, "index", c.index,
                    "peer", enc(k, c.masked ? State.mask(c.peer) : c.peer), "record", c.record, "voicemail", c.voicemail));
        }
        return obj("encrypt", k != null, "cdrs", out);
    }

    /**
     * call: dstnum (encrypted) or, for a masked number, index (call record) / cid + item (customer
     * phone field) / uid (colleague). Records an outbound call on this device. mode "callback" →
     * the server rings back; "direct" or "" → the app dials num.
     */
    private Reply call(Req r) {
        Session s = auth(r);
        Dev d = dev(s, r);
        Org o = st.org(d);
        String mode = r.str("mode") == null ? "" : r.str("mode");
        if (!mode.isEmpty() && !mode.equals("direct") && !mode.equals("callback")) throw err("呼叫方式无效");
        String number = null;
        boolean masked = false;
        String dst = blankToNull(r.str("dstnum"));
        if (dst != null) {
            number = st.decryptNumber(s, d, dst);
            if (number == null) throw err("号码解密失败");
            number = State.pure(number);
        }
        if (number == null || number.contains("*")) {
            masked = true;
            number = null;
            String index = blankToNull(r.str("index")), cid = blankToNull(r.str("cid")), uid = blankToNull(r.str("uid"));
            if (index != null) {
                for (Cdr c : d.cdrs) if (String.valueOf(c.index).equals(index.trim())) { number = c.peer; masked = c.masked; }
                if (number == null) throw err("通话记录不存在");
            } else if (cid != null) {
                masked = false; // customer numbers are shown in full
                Customer c = st.customer(o, cid);
                if (c == null) throw err("客户不存在");
                String item = blankToNull(r.str("item"));
                number = item != null ? c.fields.get(item) : st.phonesOf(c).stream().findFirst().orElse(null);
            } else if (uid != null) {
                User u = st.user(o, uid);
                if (u == null) throw err("联系人不存在");
                number = !u.phone.isEmpty() ? u.phone : u.extens.isEmpty() ? null : u.extens.get(0);
                masked = u.maskPhone;
            }
            if (number == null) throw err("无号码");
            number = State.pure(number);
        }
        if (!State.validNumber(number) || number.contains("*")) throw err("号码无效");
        Cdr c = new Cdr();
        c.index = st.newIndex();
        c.callTime = System.currentTimeMillis() * 1000;
        c.direction = st.isExtension(o, number) ? "internal" : "outbound";
        c.peer = number;
        c.masked = masked;
        d.cdrs.add(c);
        if ("callback".equals(mode))
            return ok(obj("mode", "callback", "num", masked ? State.mask(number) : number), "回拨已发起，请注意接听");
        return ok(obj("mode", "direct", "num", number), "正在呼叫");
    }

    private Reply play(Req r, String index) throws Exception {
        Session s = auth(r);
        Dev d = blankToNull(r.str("devid")) == null ? null : dev(s, r);
        String type = r.str("type");
        for (Dev x : d != null ? List.of(d) : s.account.devs) for (Cdr c : x.cdrs) {
            if (!String.valueOf(c.index).equals(index) || c.audio == null) continue;
            boolean has = "vm".equals(type) ? c.voicemail : "record".equals(type) ? c.record : c.record || c.voicemail;
            byte[] b = has ? st.file(c.audio) : null;
            if (b != null) return ranged(r, new Reply(200, "audio/wav", b));
        }
        return notFound();
    }

    /** Honours a single "Range: bytes=a-b" (media players ask for one). */
    private static Reply ranged(Req r, Reply full) {
        full.headers.put("Accept-Ranges", "bytes");
        if (r.range == null || !r.range.matches("bytes=\\d*-\\d*")) return full;
        String[] ab = r.range.substring(6).split("-", 2);
        int len = full.body.length, start, end;
        if (ab[0].isEmpty()) {
            if (ab[1].isEmpty()) return full;
            start = Math.max(0, len - State.parseInt(ab[1], 0));
            end = len - 1;
        } else {
            start = State.parseInt(ab[0], 0);
            end = ab[1].isEmpty() ? len - 1 : Math.min(State.parseInt(ab[1], len - 1), len - 1);
        }
        if (start >= len || start > end) {
            Reply bad = new Reply(416, full.type, new byte[0]);
            bad.headers.put("Content-Range", "bytes */" + len);
            return bad;
        }
        Reply part = new Reply(206, full.type, java.util.Arrays.copyOfRange(full.body, start, end + 1));
        part.headers.put("Accept-Ranges", "bytes");
        part.headers.put("Content-Range", "bytes " + start + "-" + end + "/" + len);
        return part;
    }

    // ---------------------------------------------------------------- SMS

    private Map<String, Object> sms(Req r) {
        Session s = auth(r);
        Dev d = dev(s, r);
        byte[] k = st.secret(s, d); // the list is decrypted unconditionally by the app
        if (!r.bool("encrypt", true)) k = null;
        List<Object> records = new ArrayList<>();
        if (r.bool("group", true)) {
            List<SmsThread> threads = new ArrayList<>();
            for (SmsThread t : d.sms) if (!t.messages.isEmpty()) threads.add(t);
            threads.sort(Comparator.comparingLong((SmsThread t) -> last(t).time).reversed());
            for (SmsThread t : threads) records.add(message(d, t, last(t), k));
        } else {
            String number = blankToNull(r.str("number"));
            String plain = number == null ? null : st.decryptNumber(s, d, number);
            SmsThread t = plain == null ? null : thread(d, State.pure(plain), false);
            if (t != null) {
                List<Sms> ms = new ArrayList<>(t.messages);
                ms.sort(Comparator.comparingLong(m -> m.time));
                for (Sms m : ms) records.add(message(d, t, m, k));
                for (Sms m : t.messages) m.read = true;
            }
        }
        return obj("expire", false, "records", records);
    }

    private Map<String, Object> sendSms(Req r) {
        Session s = auth(r);
        Dev d = dev(s, r);
        String number = blankToNull(r.str("number"));
        String plain = number == null ? null : st.decryptNumber(s, d, number);
        if (plain == null) throw err("号码无效");
        plain = State.pure(plain);
        if (!plain.matches("\\d{3,20}")) throw err("号码无效");
        String text = r.str("message");
        if (text == null || text.isBlank()) throw err("短信内容不能为空");
        Sms m = new Sms();
        m.index = st.newSmsIndex();
        m.time = System.currentTimeMillis() * 1000;
        m.content = text;
        m.out = true;
        m.read = true;
        thread(d, plain, true).messages.add(m);
        return obj("index", m.index);
    }

    private static SmsThread thread(Dev d, String mobile, boolean create) {
        for (SmsThread t : d.sms) if (State.pure(t.mobile).equals(mobile)) return t;
        if (!create) return null;
        SmsThread t = new SmsThread();
        t.mobile = mobile;
        d.sms.add(t);
        return t;
    }

    private static Sms last(SmsThread t) { return t.messages.stream().max(Comparator.comparingLong(m -> m.time)).get(); }

    private Map<String, Object> message(Dev d, SmsThread t, Sms m, byte[] k) {
        Customer c = st.customerByNumber(st.org(d), t.mobile);
        long unread = t.messages.stream().filter(x -> !x.out && !x.read).count();
        return obj("content", enc(k, m.content), "index", m.index, "mobile", enc(k, t.mobile), "status", m.out ? "sent" : "received",
                "time", m.time, "customer", c == null ? "" : c.name, "unread", String.valueOf(unread),
                "reply", m.out ? "1" : "0", "cnt", String.valueOf(t.messages.size()));
    }

    // ---------------------------------------------------------------- files and pages

    /** GET api/file/avatar/{id}?id_type=user|customer|file: image bytes, 404 when there is none. */
    private Reply avatar(Req r, String id) throws Exception {
        Session s = auth(r);
        List<Dev> devs = blankToNull(r.str("devid")) == null ? s.account.devs : List.of(dev(s, r));
        String type = r.str("id_type") == null ? "file" : r.str("id_type");
        String file = null;
        for (Dev d : devs) {
            Org o = st.org(d);
            if ("user".equals(type)) {
                User u = st.user(o, id);
                if (u != null && !u.avatar.isEmpty()) file = u.avatar;
            } else if ("customer".equals(type)) {
                Customer c = st.customer(o, id);
                if (c != null && c.avatar != null && !c.avatar.isEmpty()) file = c.avatar;
            }
        }
        if ("file".equals(type)) file = id;
        byte[] b = file == null ? null : st.file(file);
        if (b == null) return notFound();
        State.Upload up = st.uploads.get(file);
        return new Reply(200, up != null ? up.type : sniff(b), b);
    }

    /** The feedback page (WebView, web_token): GET shows the form, POST stores the text. */
    private Reply feedback(Req r) {
        Session s = null;
        String t = r.str("token");
        for (Session x : st.sessions.values()) if (x.webToken.equals(t)) s = x;
        if (s == null) return Reply.html(401, page("意见反馈", "<p>登录已过期，请重新登录。</p>"));
        if ("POST".equals(r.method)) {
            String text = r.str("content");
            if (text == null || text.isBlank()) return Reply.html(400, page("意见反馈", "<p>请填写反馈内容。</p>"));
            st.feedback.add(new String[] {s.account.mobile, text});
            return Reply.html(200, page("意见反馈", "<p>感谢您的反馈！</p>"));
        }
        return Reply.html(200, page("意见反馈", "<p>账号：" + s.account.mobile + "</p>"
                + "<form method=\"post\" action=\"/api/feedback/view?token=" + t + "\">"
                + "<textarea name=\"content\" rows=\"6\" style=\"width:100%\" placeholder=\"请描述您遇到的问题或建议\"></textarea>"
                + "<button type=\"submit\">提交</button></form>"));
    }

    private static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
    }

    // ---------------------------------------------------------------- helpers

    private static String blankToNull(String s) { return s == null || s.isBlank() ? null : s; }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
