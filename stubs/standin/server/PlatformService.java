// Stands in for the platform account server that the platform SDK (com.obbedex.ft_sdk_tw) talks to:
// accounts, guest passports, tokens, Facebook/Google logins, mailed codes, invites and the init config,
// all kept in memory, and the FAQ page of the customer service. Mails are not sent: their codes are
// printed to System.out with "[PLATFORM MAIL]".
package standin.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpContext;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.HexFormat;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;

/**
 * Answers {"code":0,"msg":...,"obj":...} for every api under /platform/; a failure has a non-zero code
 * and obj "". /platform/faq/ is a plain HTML page. A token that is unknown, revoked (password change,
 * mail reset; a guest upgrade keeps the account's tokens, as the SDK keeps its saved one) or older
 * than the system property platform.token.ttl (seconds, default 7 days) answers 10001 on account apis
 * and 1616 on invite apis.
 */
public class PlatformService {
    static final String PREFIX = "/platform/";
    static final int TOKEN_EXPIRED = 10001;
    static final int INVITE_TOKEN_EXPIRED = 1616;
    /** 受邀角色达到此等级才算达标 */
    static final int ACTIVE_GRADE = 10;

    private static class Account {
        String uid, pp, pwd, email = "", guestKey;
    }

    private static class Token {
        Account account;
        long issuedAt = System.currentTimeMillis();
    }

    private static class Role {
        String uid, myCode, activeCode = "";
        int grade;
        Role invitedBy;
        final Set<Integer> taken = new HashSet<Integer>();
    }

    /** 业务失败：以 code 与 msg 回复 */
    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Account> byPp = new HashMap<String, Account>();
    private final Map<String, Account> byUid = new HashMap<String, Account>();
    private final Map<String, Account> guests = new HashMap<String, Account>();
    private final Map<String, Account> facebook = new HashMap<String, Account>();
    private final Map<String, Account> google = new HashMap<String, Account>();
    private final Map<String, Token> tokens = new HashMap<String, Token>();
    /** emailKey -> {uid, code} */
    private final Map<String, String[]> resetCodes = new HashMap<String, String[]>();
    /** uid -> {email, code} */
    private final Map<String, String[]> bindCodes = new HashMap<String, String[]>();
    private final Map<String, Role> roles = new HashMap<String, Role>();
    private final Map<String, Role> rolesByCode = new HashMap<String, Role>();
    private int nextUid = 100001;

    /** Serves PREFIX on server; params gives the query and form params of the exchange being served. */
    public HttpContext register(HttpServer server, Supplier<Map<String, String>> params) {
        return server.createContext(PREFIX, exchange -> handle(exchange, params.get()));
    }

    /** the uid of the account the platform issued this live token for under this passport, else null */
    public synchronized String accountOf(String passport, String token) {
        Token t = token == null ? null : tokens.get(token);
        return t != null && isLive(t) && t.account.pp.equals(passport) ? t.account.uid : null;
    }

    private void handle(HttpExchange exchange, Map<String, String> p) throws IOException {
        String api = exchange.getRequestURI().getPath().substring(PREFIX.length());
        if (api.startsWith("faq/")) {
            // the page GFCustomerActivity shows (DomainUtility.getFAQDomain)
            byte[] page = ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>宮廷遊戲 常見問題</title></head>"
                    + "<body><h1>宮廷遊戲 常見問題</h1><p>問：忘記密碼怎麼辦？答：在帳號登入頁點「忘記密碼」，以綁定的信箱重設。</p>"
                    + "</body></html>").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(page);
            }
            return;
        }
        JSONObject answer = new JSONObject(true);
        int status = 200;
        try {
            Object obj;
            synchronized (this) {
                obj = dispatch(api, p);
            }
            answer.put("code", 0);
            answer.put("msg", "成功");
            answer.put("obj", obj == null ? "" : obj);
        } catch (Fail f) {
            status = f.code == 404 ? 404 : 200;
            answer.put("code", f.code);
            answer.put("msg", f.getMessage());
            answer.put("obj", "");
        } catch (RuntimeException e) {
            status = 500;
            answer.put("code", -1);
            answer.put("msg", String.valueOf(e));
        }
        System.out.println("[platform] " + api + " -> " + answer.get("code") + " " + answer.get("msg"));
        byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object dispatch(String api, Map<String, String> p) {
        Account a;
        switch (api) {
            case "init":
                return json("accountRule", System.getProperty("platform.account.rule", "1,1,1"));
            case "account/register": {
                String pp = p("pp", p), pwd = p("pwd", p), email = p("email", p);
                checkName(pp);
                checkPassword(pwd);
                check(email.isEmpty() || email.contains("@"), 1, "信箱格式錯誤");
                a = newAccount(pp);
                a.pwd = pwd;
                a.email = email;
                return passport(a, true);
            }
            case "account/login":
                a = byPp.get(p("pp", p));
                check(a != null && a.pwd != null && a.pwd.equals(p("pwd", p)), 1, "帳號或密碼錯誤");
                return passport(a, false);
            case "account/autoLogin": {
                String token = p("token", p);
                a = live(token, TOKEN_EXPIRED);
                return passportJson(a, token, false);
            }
            case "account/guest": {
                String key = p("tryKey", p);
                check(!key.isEmpty(), 1, "缺少裝置識別碼");
                a = guests.get(key);
                boolean first = a == null;
                if (first) {
                    a = newAccount(null);
                    a.guestKey = key;
                    guests.put(key, a);
                }
                return passport(a, first);
            }
            case "account/guestUpgrade": {
                a = live(p("token", p), TOKEN_EXPIRED);
                String newPp = p("newPp", p), pwd = p("pwd", p);
                check(a.pp.endsWith("@t"), 1, "此帳號不是試玩帳號");
                checkName(newPp);
                checkPassword(pwd);
                check(!byPp.containsKey(newPp), 1, "帳號已存在");
                byPp.remove(a.pp);
                guests.remove(a.guestKey);
                a.guestKey = null;
                a.pp = newPp;
                a.pwd = pwd;
                byPp.put(newPp, a);
                return passport(a, false);
            }
            case "account/changePassword": {
                a = live(p("token", p), TOKEN_EXPIRED);
                check(a.pwd != null && a.pwd.equals(p("oldPwd", p)), 1, "原密碼錯誤");
                String newPwd = p("newPwd", p);
                checkPassword(newPwd);
                a.pwd = newPwd;
                revoke(a);
                return passport(a, false);
            }
            case "account/findPassword": {
                a = byPp.get(p("pp", p));
                check(a != null, 1, "帳號不存在");
                check(!a.email.isEmpty(), 1, "此帳號尚未綁定信箱");
                String emailKey = hex(8), code = digits();
                resetCodes.put(emailKey, new String[]{a.uid, code});
                mail(a.email, "重設密碼驗證碼 " + code + "（帳號 " + a.pp + "）");
                return json("emailKey", emailKey);
            }
            case "account/resetPassword": {
                String emailKey = p("emailKey", p);
                String[] pending = resetCodes.get(emailKey);
                check(pending != null && pending[1].equals(p("checkNum", p)), 1, "驗證碼錯誤");
                String newPwd = p("newPwd", p);
                checkPassword(newPwd);
                a = byUid.get(pending[0]);
                a.pwd = newPwd;
                resetCodes.remove(emailKey);
                revoke(a);
                return "";
            }
            case "account/info":
                return json("bindEmail", live(p("token", p), TOKEN_EXPIRED).email);
            case "account/bindMailCode": {
                a = live(p("token", p), TOKEN_EXPIRED);
                String email = p("email", p), code = digits();
                check(email.contains("@"), 1, "信箱格式錯誤");
                bindCodes.put(a.uid, new String[]{email, code});
                mail(email, "綁定信箱驗證碼 " + code + "（帳號 " + a.pp + "）");
                return "";
            }
            case "account/bindMail": {
                a = live(p("token", p), TOKEN_EXPIRED);
                String[] pending = bindCodes.get(a.uid);
                check(pending != null && pending[0].equals(p("email", p)) && pending[1].equals(p("code", p)), 1, "驗證碼錯誤");
                a.email = pending[0];
                bindCodes.remove(a.uid);
                return "";
            }
            case "account/facebook":
                return social(facebook, p("fbId", p), "FB");
            case "account/google":
                return social(google, p("tokenId", p), "GG");
            case "facebook/fidToUid": {
                JSONArray list = new JSONArray();
                for (String fid : p("ids", p).split(",")) {
                    Account friend = facebook.get(fid.trim());
                    if (friend != null) {
                        list.add(json("fid", fid.trim(), "uid", friend.uid));
                    }
                }
                return list;
            }
            case "invite/info": {
                Role role = role(p);
                return json("myInviteCode", role.myCode, "activeInviteCode", role.activeCode,
                        "desc", "輸入好友的邀請碼即可啟用；每位受邀好友達到 " + ACTIVE_GRADE + " 級，可多領取一個階段的獎勵",
                        "shareDesc", "一起來玩吧！我的邀請碼：" + role.myCode);
            }
            case "invite/activate": {
                Role role = role(p);
                String code = p("inviteCode", p).trim().toUpperCase();
                Role owner = rolesByCode.get(code);
                check(owner != null, 2, "邀請碼不存在");
                check(!owner.uid.equals(role.uid), 2, "不能使用自己的邀請碼");
                check(role.activeCode.isEmpty(), 2, "已啟用過邀請碼");
                role.activeCode = code;
                role.invitedBy = owner;
                role.grade = number(p("grade", p));
                return code;
            }
            case "invite/award":
                return award(role(p));
            case "invite/takeAward": {
                Role role = role(p);
                int stage = number(p("stageId", p));
                check(stage >= 1, 2, "獎勵階段錯誤");
                check(invitees(role, ACTIVE_GRADE) >= stage, 2, "尚未達成此階段的領獎條件");
                check(role.taken.add(stage), 2, "此階段獎勵已領取");
                return award(role);
            }
            default:
                throw new Fail(404, "unknown api " + api);
        }
    }

    private Account newAccount(String pp) {
        check(pp == null || !byPp.containsKey(pp), 1, "帳號已存在");
        Account a = new Account();
        a.uid = String.valueOf(nextUid++);
        a.pp = pp != null ? pp : "G" + a.uid + "@t";
        byPp.put(a.pp, a);
        byUid.put(a.uid, a);
        return a;
    }

    /** Facebook / Google 登录：该 id 没有帐号时建立一个 */
    private Object social(Map<String, Account> ids, String id, String prefix) {
        check(!id.isEmpty(), 1, "缺少登入憑證");
        Account a = ids.get(id);
        boolean first = a == null;
        if (first) {
            a = newAccount(prefix + nextUid);
            ids.put(id, a);
        }
        return passport(a, first);
    }

    /** 发放新 token 并回复通行证 */
    private JSONObject passport(Account a, boolean first) {
        String token = hex(16);
        Token t = new Token();
        t.account = a;
        tokens.put(token, t);
        return passportJson(a, token, first);
    }

    private JSONObject passportJson(Account a, String token, boolean first) {
        return json("uid", a.uid, "pp", a.pp, "token", token, "isFirst", first ? "1" : "");
    }

    private boolean isLive(Token t) {
        long ttlSeconds = Long.getLong("platform.token.ttl", 7L * 24 * 3600);
        return System.currentTimeMillis() - t.issuedAt <= ttlSeconds * 1000;
    }

    /** token 所属帐号；未发放、已作废或已过期时以 expiredCode 失败 */
    private Account live(String token, int expiredCode) {
        Token t = tokens.get(token);
        if (t == null || !isLive(t)) {
            tokens.remove(token);
            throw new Fail(expiredCode, "登入已過期，請重新登入");
        }
        return t.account;
    }

    /** 作废该帐号的全部 token */
    private void revoke(Account a) {
        tokens.values().removeIf(t -> t.account == a);
    }

    private static void checkName(String pp) {
        check(pp.matches("[A-Za-z0-9]{6,20}") && pp.matches(".*[A-Za-z].*"), 1, "帳號須為 6-20 位字母或數字，且至少包含 1 個字母");
    }

    private static void checkPassword(String pwd) {
        check(pwd.matches("[A-Za-z0-9]{6,20}"), 1, "密碼須為 6-20 位字母或數字");
    }

    private void mail(String to, String text) {
        System.out.println("[PLATFORM MAIL] to " + to + ": " + text);
    }

    /** 请求中的角色（gameId、sid、roleId），需要有效 token；首次出现时建立并发给邀请码 */
    private Role role(Map<String, String> p) {
        Account a = live(p("token", p), INVITE_TOKEN_EXPIRED);
        String key = p("gameId", p) + "|" + p("sid", p) + "|" + p("roleId", p);
        Role role = roles.get(key);
        if (role == null) {
            role = new Role();
            role.uid = a.uid;
            role.myCode = "IV" + (1000 + roles.size() + 1);
            roles.put(key, role);
            rolesByCode.put(role.myCode, role);
        }
        return role;
    }

    /** 用了 owner 邀请码且等级不低于 minGrade 的角色数 */
    private int invitees(Role owner, int minGrade) {
        int count = 0;
        for (Role r : roles.values()) {
            if (r.invitedBy == owner && r.grade >= minGrade) {
                count++;
            }
        }
        return count;
    }

    private JSONObject award(Role owner) {
        int invited = invitees(owner, Integer.MIN_VALUE), active = invitees(owner, ACTIVE_GRADE);
        return json("num", String.valueOf(owner.taken.size()), "active", String.valueOf(active),
                "desc", "已邀請 " + invited + " 人，其中 " + active + " 人達到 " + ACTIVE_GRADE
                        + " 級；已領取 " + owner.taken.size() + " 個階段的獎勵",
                "invite", String.valueOf(invited));
    }

    /** 条件不成立时以 code 与 msg 失败 */
    private static void check(boolean ok, int code, String msg) {
        if (!ok) {
            throw new Fail(code, msg);
        }
    }

    private static JSONObject json(Object... keysAndValues) {
        JSONObject obj = new JSONObject(true);
        for (int i = 0; i < keysAndValues.length; i += 2) {
            obj.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return obj;
    }

    private static String p(String name, Map<String, String> params) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String hex(int length) {
        byte[] bytes = new byte[length];
        random.nextBytes(bytes);
        return HexFormat.of().formatHex(bytes);
    }

    private String digits() {
        return String.format("%06d", random.nextInt(1000000));
    }
}
