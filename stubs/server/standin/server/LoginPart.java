// Stand-in for the app's servers (login by password, token or SMS code); written for this project from its callers.
package standin.server;

import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;

/**
 * 21001 logs in with LoginPwd (DES of Base64(SHA-1(password)) under the mobile's key) or with a
 * LoginToken this server issued; 21003 "sends" an SMS code (printed on stdout); 21005 checks it
 * and, for SendMsgType 3, logs in. Accounts come from accounts.json, where Password holds
 * Base64(SHA-1(password)). A login answers the account's fields (a LogSuccBean) with a new
 * LoginToken and a new OWebLoginToken, which the app sends back as the LoginCacheKey cookie.
 */
public final class LoginPart {
    private static final long SMS_VALID_MS = 10 * 60 * 1000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginPart() {
    }

    public static void register(Registry r) {
        r.erp(21001, LoginPart::login);
        r.erp(21003, LoginPart::sendSms);
        r.erp(21005, LoginPart::checkSms);
    }

    /** The last code sent to mobile and not yet used, or null. */
    static String lastSmsCode(Store store, String mobile) {
        JSONObject sms = store.<JSONObject>map("smsCodes").get(mobile);
        return sms == null ? null : sms.getString("code");
    }

    private static JSONObject login(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        String mobile = msg.getString("Mobile");
        JSONObject account = store.account(mobile);
        if (account == null) {
            throw new ErpError("1001", "账号或密码错误");
        }
        if (msg.getBooleanValue("IsTokenLogin")) {
            String token = msg.getString("LoginToken");
            if (token == null || !mobile.equals(store.<String>map("loginTokens").get(token))) {
                throw new ErpError("1002", "登录已失效，请重新登录");
            }
        } else {
            String pwd = Crypto.decrypt(msg.getString("LoginPwd"), Crypto.loginKey(mobile));
            if (pwd == null || !pwd.equals(account.getString("Password"))) {
                throw new ErpError("1001", "账号或密码错误");
            }
        }
        return signIn(store, account, false);
    }

    private static JSONObject sendSms(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        String mobile = msg.getString("Mobile");
        String type = msg.getString("SendMsgType");
        checkTokens(msg, mobile + type + msg.getString("TimeSptams"));
        if (mobile == null || !mobile.matches("1\\d{10}")) {
            throw new ErpError("1004", "手机号格式不正确");
        }
        boolean known = store.account(mobile) != null;
        if (!known && ("3".equals(type) || "4".equals(type))) {
            throw new ErpError("1005", "该手机号未注册");
        }
        if (known && "5".equals(type)) {
            throw new ErpError("1006", "该手机号已注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        JSONObject sms = new JSONObject();
        sms.put("code", code);
        sms.put("type", type);
        sms.put("time", System.currentTimeMillis());
        store.<JSONObject>map("smsCodes").put(mobile, sms);
        System.out.println("SMS to " + mobile + ": " + code);
        JSONObject reply = new JSONObject(true);
        reply.put("Successful", "True");
        reply.put("MsgCodes", "0");
        reply.put("ErrMsg", "");
        return reply;
    }

    private static JSONObject checkSms(JSONObject msg, Request req) throws ErpError {
        Store store = req.store();
        String mobile = msg.getString("Mobile");
        String code = msg.getString("MsgCodes");
        String type = msg.getString("SendMsgType");
        checkTokens(msg, mobile + code + msg.getString("TimeSptams"));
        Map<String, JSONObject> codes = store.map("smsCodes");
        JSONObject sms = codes.get(mobile);
        if (sms == null || System.currentTimeMillis() - sms.getLongValue("time") > SMS_VALID_MS) {
            codes.remove(mobile);
            throw new ErpError("1007", "验证码已失效，请重新获取");
        }
        // A code asked for with type 0 (InputCodeActivity's "send again") serves any check.
        if (!sms.getString("code").equals(code)
                || !(String.valueOf(sms.getString("type")).equals(type) || "0".equals(sms.getString("type")))) {
            throw new ErpError("1008", "验证码错误");
        }
        codes.remove(mobile);
        // A later step (registration, new password) may ask whether this mobile was verified.
        store.<String>map("smsVerified").put(mobile, type);
        JSONObject reply;
        if ("3".equals(type)) {
            JSONObject account = store.account(mobile);
            if (account == null) {
                throw new ErpError("1005", "该手机号未注册");
            }
            // The app keeps Password and later logs in again with it through 21001.
            reply = signIn(store, account, true);
        } else {
            reply = new JSONObject(true);
        }
        reply.put("Successful", "True");
        reply.put("MsgCodes", "0");
        reply.put("ErrMsg", "");
        return reply;
    }

    /** The account's fields for a LogSuccBean, with fresh tokens that this server remembers. */
    private static JSONObject signIn(Store store, JSONObject account, boolean withPassword) {
        String mobile = account.getString("Mobile");
        String loginToken = newToken();
        String webToken = newToken();
        store.<String>map("loginTokens").put(loginToken, mobile);
        store.openSession(webToken, mobile);
        JSONObject reply = Lists.without(account, "Password");
        if (withPassword) {
            reply.put("Password", account.getString("Password"));
        }
        if (!reply.containsKey("LoginID")) {
            reply.put("LoginID", mobile);
        }
        reply.put("LoginToken", loginToken);
        reply.put("OWebLoginToken", webToken);
        reply.put("Tokens", loginToken);
        return reply;
    }

    /** Tokens must be the DES (DESUtil) of the request's own fields. */
    private static void checkTokens(JSONObject msg, String expected) throws ErpError {
        String plain = Crypto.decrypt(msg.getString("Tokens"), Crypto.SMS_KEY);
        if (plain == null || !plain.equals(expected)) {
            throw new ErpError("1003", "请求校验失败");
        }
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
