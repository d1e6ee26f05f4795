// Backend stand-in (see BackendServer): the state behind its answers, for local runs and tests.
package org.qualaro.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * In-memory state of the backend stand-in (see BackendServer): tokens, accounts, SMS codes,
 * authentication records and stored images. Every method answers from this state.
 */
class BackendState {

    /** Identity and education fields kept from an auth / reauth submission. */
    private static final String[] RECORD_FIELDS = {"identityRealname", "identityCertificateType",
            "identityCertificateNumber", "identityBirthday", "identitySex", "identityEmail", "identityPhoto",
            "identityCertificateFrontImage", "identityCertificateBackImage", "univCode", "educationNumber",
            "educationStartDate", "educationEndDate", "educationCollege", "educationProfession",
            "educationImage", "educationTypeId"};
    private static final Set<String> NUMERIC_FIELDS = Set.of("identityCertificateType", "identitySex",
            "identityPhoto", "identityCertificateFrontImage", "identityCertificateBackImage", "univCode",
            "educationImage", "educationTypeId");
    private static final Pattern DATA_URI = Pattern.compile("^data:(image/[\\w.+-]+);base64,(.*)$", Pattern.DOTALL);

    static final class Account {
        final String phone;
        String password, nickName, faceUrl;
        final String appuuid = UUID.randomUUID().toString();
        int authStatusId = 1;
        long educationAuthId;
        Map<String, String> record;
        final List<String[]> rejections = new ArrayList<>();

        Account(String phone, String password) {
            this.phone = phone; this.password = password;
        }
    }

    record Image(String type, byte[] bytes) {
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> tokens = new HashMap<>();      // token -> phone (null: not logged in)
    private final Map<String, Account> accounts = new HashMap<>();   // phone -> account
    private final Map<String, String> codes = new HashMap<>();       // phone -> latest SMS code
    private final Map<String, Image> images = new HashMap<>();       // served path -> image
    private final Map<String, String> univNames;                     // univCode -> univName
    private long nextKey = 10001;

    BackendState(Map<String, String> univNames) {
        this.univNames = univNames;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            String k = (String) kv[i];
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add(k, (JsonElement) v);
            else if (v instanceof Number) o.addProperty(k, (Number) v);
            else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
            else o.addProperty(k, (String) v);
        }
        return o;
    }

    private static JsonObject reply(int code, String msg) {
        return obj("code", code, "msg", msg);
    }

    private Account account(String token) {
        String phone = token == null ? null : tokens.get(token);
        return phone == null ? null : accounts.get(phone);
    }

    private boolean codeMatches(String phone, String input) {
        String code = codes.get(phone);
        return code != null && code.equals(input);
    }

    private JsonObject bind(String token, Account a) {
        if (token.isEmpty()) return reply(203, "缺少lqtoken，请重新打开应用");
        tokens.put(token, a.phone);
        return obj("code", 200, "msg", "登录成功", "data", obj("appuuid", a.appuuid));
    }

    synchronized JsonObject createToken() {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, null);
        return obj("code", 200, "lqtoken", token);
    }

    synchronized JsonObject sendCode(String phone, String codetype) {
        if (!phone.matches("1[3-9]\\d{9}")) return reply(201, "请输入正确的手机号");
        if ("2".equals(codetype) && !accounts.containsKey(phone)) return reply(202, "该手机号尚未注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        // No SMS goes out here, unlike the real send-code service, which texts the code to the
        // phone: the six-digit code is only printed to standard output and kept in codes, where
        // GET /stub/sms reads it back.
        System.out.println("[sms] " + phone + " -> " + code);
        System.out.flush();
        return reply(200, "验证码已发送");
    }

    synchronized JsonObject sms(String phone) {
        String code = codes.get(phone);
        return code == null ? reply(404, "没有发给该号码的验证码") : obj("phone", phone, "code", code);
    }

    synchronized JsonObject register(String phone, String input, String password) {
        if (accounts.containsKey(phone)) return reply(202, "该手机号已注册");
        if (!codeMatches(phone, input)) return reply(201, "验证码错误");
        codes.remove(phone);
        accounts.put(phone, new Account(phone, password));
        return reply(200, "注册成功");
    }

    synchronized JsonObject login(String token, String phone, String password) {
        Account a = accounts.get(phone);
        if (a == null || !a.password.equals(password)) return reply(201, "用户名或密码错误");
        return bind(token, a);
    }

    synchronized JsonObject loginByCode(String token, String phone, String input) {
        Account a = accounts.get(phone);
        if (a == null) return reply(202, "该手机号尚未注册");
        if (!codeMatches(phone, input)) return reply(201, "验证码错误");
        codes.remove(phone);
        return bind(token, a);
    }

    synchronized JsonObject loginByAppuuid(String token, String appuuid) {
        for (Account a : accounts.values()) {
            if (a.appuuid.equals(appuuid)) return bind(token, a);
        }
        return reply(201, "登录已失效，请重新登录");
    }

    synchronized JsonObject validCode(String phone, String input) {
        return codeMatches(phone, input) ? reply(200, "验证码正确") : reply(201, "验证码错误");
    }

    synchronized JsonObject resetPassword(String phone, String password, String input) {
        Account a = accounts.get(phone);
        if (a == null) return reply(202, "该手机号尚未注册");
        if (!codeMatches(phone, input)) return reply(201, "验证码错误");
        codes.remove(phone);
        a.password = password;
        return reply(200, "密码重置成功");
    }

    synchronized JsonObject userInfo(String token) {
        Account a = account(token);
        if (a == null) return reply(201, "请先登录");
        return obj("code", 200, "msg", "获取成功",
                "user", obj("userPhone", a.phone, "nickName", a.nickName, "faceUrl", a.faceUrl));
    }

    /** Plain base64 (line breaks allowed); null when empty or not base64. */
    private static byte[] decode(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    synchronized JsonObject uploadHead(String token, String fileext, String filedata, String host) {
        Account a = account(token);
        if (a == null) return reply(202, "请先登录");
        byte[] bytes = decode(filedata);
        if (bytes == null) return reply(201, "图片数据无效");
        String ext = fileext.replaceAll("[^A-Za-z0-9]", "").toLowerCase();
        if (ext.isEmpty()) ext = "jpg";
        String name = "head_" + (nextKey++) + "." + ext;
        String type = ext.equals("png") ? "image/png" : ext.equals("gif") ? "image/gif" : "image/jpeg";
        images.put("/files/" + name, new Image(type, bytes));
        a.faceUrl = "http://" + host + "/files/" + name;
        return obj("code", 200, "msg", "上传成功", "faceUrl", a.faceUrl);
    }

    synchronized JsonObject uploadImage(String token, String data) {
        if (account(token) == null) return obj("resultCode", 1, "resultMsg", "请先登录");
        Matcher m = DATA_URI.matcher(data);
        if (!m.matches()) return obj("resultCode", 1, "resultMsg", "data 不是 base64 图片 data URI");
        byte[] bytes = decode(m.group(2));
        if (bytes == null) return obj("resultCode", 1, "resultMsg", "图片数据无效");
        long key = nextKey++;
        String path = "/api/appfile/authImage/" + key;
        images.put(path, new Image(m.group(1), bytes));
        return obj("resultCode", 0, "resultData", obj("staticfileKey", key, "staticfileRelativepath2", path));
    }

    synchronized void putImage(String path, Image image) {
        images.put(path, image);
    }

    synchronized Image image(String path) {
        return images.get(path);
    }

    /** Stores an auth (or, with reauth, a re-auth) submission as the account's record, status 2. */
    synchronized JsonObject submitAuth(String token, Map<String, String> form, boolean reauth) {
        Account a = account(token);
        if (a == null) return reply(201, "请先登录");
        // a rejected record (5) is resubmitted through reauth, and only such a record
        if (reauth != (a.authStatusId == 5)) return reply(202, reauth ? "只有未通过的认证可以重新认证" : "认证未通过，请重新认证");
        Map<String, String> record = a.record == null ? new LinkedHashMap<>() : a.record;
        for (String f : RECORD_FIELDS) {
            if (form.containsKey(f)) record.put(f, form.get(f));
        }
        if (a.record == null) a.educationAuthId = nextKey++;
        a.record = record;
        a.rejections.clear();
        a.authStatusId = 2;
        return reply(200, "提交成功");
    }

    /** Stand-in for the human review: status 4 passes, 5 rejects with (field, comment) pairs. */
    synchronized JsonObject review(String phone, String status, List<String> fields, List<String> comments) {
        Account a = accounts.get(phone);
        if (a == null) return reply(201, "没有该手机号的账号");
        if (a.record == null) return reply(202, "该账号尚未提交认证");
        if (!status.equals("4") && !status.equals("5")) return reply(203, "status 只能是 4 或 5");
        a.authStatusId = Integer.parseInt(status);
        a.rejections.clear();
        if (a.authStatusId == 5) {
            for (int i = 0; i < fields.size(); i++) {
                a.rejections.add(new String[]{fields.get(i), i < comments.size() ? comments.get(i) : ""});
            }
        }
        return obj("code", 200, "msg", "审核已设置");
    }

    synchronized JsonObject stuInfo(String token) {
        Account a = account(token);
        if (a == null) return reply(201, "请先登录");
        JsonObject data = obj("authStatusId", a.authStatusId);
        JsonArray educations = new JsonArray();
        Map<String, String> r = a.record;
        if (r != null) {
            fill(data, r, "identityRealname", "identityCertificateType", "identityCertificateNumber",
                    "identityBirthday", "identitySex", "identityEmail", "identityPhoto",
                    "identityCertificateFrontImage", "identityCertificateBackImage");
            JsonObject education = obj("educationAuthId", a.educationAuthId,
                    "univName", univNames.getOrDefault(r.getOrDefault("univCode", ""), ""));
            educations.add(fill(education, r, "univCode", "educationNumber", "educationStartDate",
                    "educationEndDate", "educationCollege", "educationProfession", "educationImage", "educationTypeId"));
        }
        JsonArray records = new JsonArray();
        for (String[] rej : a.rejections) records.add(obj("recordColumnStr", rej[0], "recordComment", rej[1]));
        data.add("educationList", educations);
        data.add("authRecordList", records);
        return obj("code", 200, "msg", "获取成功", "data", data);
    }

    /** Copies record fields: numeric ones as numbers (0 when not a number), dates as "yyyy-MM-dd 00:00:00". */
    private static JsonObject fill(JsonObject o, Map<String, String> r, String... keys) {
        for (String k : keys) {
            String v = r.getOrDefault(k, "").trim();
            if (NUMERIC_FIELDS.contains(k)) o.addProperty(k, v.matches("-?\\d{1,18}") ? Long.parseLong(v) : 0L);
            else if (k.endsWith("Date") || k.endsWith("Birthday")) o.addProperty(k, v.length() == 10 ? v + " 00:00:00" : v);
            else o.addProperty(k, v);
        }
        return o;
    }
}
