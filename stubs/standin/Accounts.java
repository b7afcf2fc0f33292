// Stand-in for the app's own server (config, web pages, WeChat sign-in and VIP billing), which can't be had; answers unpaid unless a test marks an account paid.
// This part keeps the goods, the accounts (one per auth code), their sessions, orders and paid flags in memory.
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Accounts {

    /** Answer codes besides 0 (ok; for the query: paid). 4003 is the one the app knows: "already paid". */
    static final int BAD_REQUEST = 4001, UNKNOWN_ACCOUNT = 4002, ALREADY_PAID = 4003, UNKNOWN_GOODS = 4004, NOT_PAID = 4005;

    static final class Account {
        final String openId, unionId, nickname;
        boolean signedIn, paid;
        final Map<Integer, Map<String, String>> openOrders = new HashMap<>();

        Account(String openId, String unionId, String nickname) {
            this.openId = openId;
            this.unionId = unionId;
            this.nickname = nickname;
        }
    }

    private final Map<String, Account> byCode = new HashMap<>();
    private final Map<String, Account> byOpenId = new HashMap<>();
    private final Map<String, Account> byUnionId = new HashMap<>();
    private int orderCount;

    /** The goods the app chooses from: 5 (debuggable build) and 6 (release); price in cents. */
    synchronized List<Map<String, Object>> goods() {
        List<Map<String, Object>> list = new ArrayList<>();
        list.add(goodsEntry(5, "VIP (test)", "Lifetime VIP, test goods of debuggable builds", 100));
        list.add(goodsEntry(6, "VIP", "Lifetime VIP: unlimited exports without watermark, all line and note types", 6800));
        return list;
    }

    private static Map<String, Object> goodsEntry(int id, String title, String description, int price) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("title", title);
        m.put("description", description);
        m.put("price", price);
        return m;
    }

    private boolean goodsExists(int id) {
        for (Map<String, Object> g : goods()) {
            if ((Integer) g.get("id") == id) return true;
        }
        return false;
    }

    /** Signs in with an auth code: the same code always gives the same account. */
    synchronized Account signIn(String code) {
        Account a = byCode.get(code);
        if (a == null) {
            String openId = "o" + hash("open:" + code).substring(0, 27);
            a = new Account(openId, "u" + hash("union:" + code).substring(0, 27), "User " + openId.substring(1, 7));
            byCode.put(code, a);
            byOpenId.put(a.openId, a);
            byUnionId.put(a.unionId, a);
        }
        a.signedIn = true;
        return a;
    }

    /** The signed-in account named by either id (the app may send one of them empty), or null. */
    synchronized Account find(String openId, String unionId) {
        Account a = openId != null && !openId.isEmpty() ? byOpenId.get(openId)
                : unionId != null && !unionId.isEmpty() ? byUnionId.get(unionId) : null;
        return a != null && a.signedIn ? a : null;
    }

    synchronized void signOut(String openId) {
        Account a = openId == null ? null : byOpenId.get(openId);
        if (a != null) a.signedIn = false;
    }

    /** An order for the goods: the account's open order for it, else a new one; or an error code. */
    synchronized Object order(Account a, int goodsId) {
        if (!goodsExists(goodsId)) return UNKNOWN_GOODS;
        if (a.paid) return ALREADY_PAID;
        Map<String, String> info = a.openOrders.get(goodsId);
        if (info == null) {
            info = new LinkedHashMap<>();
            info.put("partnerid", "1900000109");
            info.put("prepayid", String.format("wx%010d%08d", System.currentTimeMillis() / 1000, ++orderCount));
            info.put("noncestr", hash(a.openId + ":" + orderCount).substring(0, 32));
            info.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.put("package", "Sign=WXPay");
            info.put("sign", hash(info.toString()).substring(0, 32).toUpperCase());
            a.openOrders.put(goodsId, info);
        }
        return info;
    }

    synchronized boolean isPaid(Account a) {
        return a.paid;
    }

    synchronized void markPaid(String openId) {
        Account a = byOpenId.get(openId);
        if (a == null) throw new IllegalArgumentException("no account with open id " + openId);
        a.paid = true;
        a.openOrders.clear();
    }

    private static String hash(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
