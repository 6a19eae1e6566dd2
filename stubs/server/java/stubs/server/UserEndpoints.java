// Stand-in backend for tests and the start command: the user center's endpoints (image captcha, SMS
// code, login, WeChat login, self card, profile, avatar, account deletion) over users kept in memory.
package stubs.server;

import static stubs.server.StandInServer.stringParam;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Users are keyed by loginAccountId; a login needs the SMS code last sent to the phone, which needs
 * the characters of an unused captcha image. Requests that act for a user carry its id and token.
 */
public final class UserEndpoints {
    private final RideCodeEndpoints rideCode;

    UserEndpoints(RideCodeEndpoints rideCode) {
        this.rideCode = rideCode;
    }

    /** The key the app encrypts the login name with (common/utils/AES.kt). */
    private static final byte[] AES_KEY = "YOUR_AES_KEY_16B".getBytes(StandardCharsets.UTF_8);
    /** 5x7 dot patterns of the digits 0-9, one row of five dots per character group. */
    private static final String[] DIGITS = {
        "01110100011001110101110011000101110", "00100011000010000100001000010001110",
        "01110100010000100010001000100011111", "11111000100010000010000011000101110",
        "00010001100101010010111110001000010", "11111100001111000001000011000101110",
        "00110010001000011110100011000101110", "11111000010001000100010000100001000",
        "01110100011000101110100011000101110", "01110100011000101111000010001001100"};

    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> captchas = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private final AtomicInteger nextId = new AtomicInteger(100001);
    private volatile String lastCaptcha;

    void register(Map<String, StandInServer.Handler> routes) {
        routes.put("/app/common/v2/ext/captchaImage", body -> captchaImage());
        routes.put("/app/common/v2/ext/user/verificationCode/newV2", this::sendSmsCode);
        routes.put("/app/common/v2/ext/user/login/new", this::login);
        routes.put("/app/v2/qrcode/user/thridAuth", this::thirdAuth);
        routes.put("/app/v2/qrcode/user/selfOpenCard", this::selfOpenCard);
        routes.put("/app/v2/qrcode/card/list", this::cardList);
        routes.put("/app/v2/qrcode/card/query", body -> cardOf(userOf(body)));
        routes.put("/app/v2/qrcode/card/changeStatus", this::changeCardStatus);
        routes.put("/app/v2/qrcode/user/accountStatus", body -> new JsonPrimitive(accountOf(userOf(body)).payConf));
        routes.put("/app/v2/qrcode/user/realNameSign", this::realNameSign);
        routes.put("/app/common/v2/user/modifyUserInfo", this::modifyUserInfo);
        routes.put("/app/common/v2/image/upload", this::uploadImage);
        routes.put("/app/common/v2/ext/user/logout", this::deleteAccount);
        routes.put("/app/v2/scoreTask/score/declare", this::declareScoreTask);
        routes.put("/app/common/v2/ext/user/verificationCode/new", this::sendSmsCodeOld);
        // true while no account has the number (it can still be registered)
        routes.put("/app/common/v2/user/check", body -> new JsonPrimitive(userByPhone(stringParam(body, "mobile", "")) == null));
    }

    /** The characters of the captcha image issued last (what a person reads off it). */
    public String lastCaptchaText() { return lastCaptcha; }

    /** The SMS code last sent to a phone (what its owner reads in the server's log), or null. */
    public String smsCode(String phone) { return smsCodes.get(phone); }

    /** The user with this login name (phone), or null. */
    public JsonObject userByPhone(String phone) {
        return users.values().stream().filter(u -> phone.equals(u.get("loginName").getAsString())).findFirst().orElse(null);
    }

    /** A stored upload, or null. */
    public byte[] upload(String name) { return uploads.get(name); }

    /** The account a request acts for: its loginAccountId and loginToken must match. */
    JsonObject userOf(JsonObject body) {
        JsonObject user = users.get(stringParam(body, "loginAccountId", ""));
        if (user == null || !user.get("token").getAsString().equals(stringParam(body, "loginToken", ""))) {
            throw new StandInServer.ApiError("60001", "登录已失效，请重新登录");
        }
        return user;
    }

    private JsonElement captchaImage() {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 4; i++) text.append(random.nextInt(10));
        String uuid = UUID.randomUUID().toString();
        captchas.put(uuid, text.toString());
        lastCaptcha = text.toString();
        JsonObject data = new JsonObject();
        data.addProperty("img", "data:image/png;base64," + Base64.getEncoder().encodeToString(draw(text.toString())));
        data.addProperty("uuid", uuid);
        return data;
    }

    /** The digits in dark dots on a light ground, each shifted a little, under a few noise lines. */
    private byte[] draw(String text) {
        int scale = 4, w = 120, h = 48;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) image.setRGB(x, y, 0xEEF2F7);
        for (int i = 0; i < text.length(); i++) {
            String dots = DIGITS[text.charAt(i) - '0'];
            int left = 10 + i * 26 + random.nextInt(4), top = 6 + random.nextInt(8);
            int color = Color.HSBtoRGB(random.nextFloat(), 0.7f, 0.5f);
            for (int d = 0; d < dots.length(); d++) {
                if (dots.charAt(d) != '1') continue;
                for (int dx = 0; dx < scale; dx++) for (int dy = 0; dy < scale; dy++) {
                    image.setRGB(left + d % 5 * scale + dx, top + d / 5 * scale + dy, color);
                }
            }
        }
        for (int line = 0; line < 3; line++) {
            int y0 = random.nextInt(h), y1 = random.nextInt(h);
            for (int x = 0; x < w; x++) image.setRGB(x, y0 + (y1 - y0) * x / w, 0x9AA5B1);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try { ImageIO.write(image, "png", out); } catch (IOException e) { throw new UncheckedIOException(e); }
        return out.toByteArray();
    }

    /** The phone number the app sent encrypted as loginName. */
    private static String phoneOf(JsonObject body) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            byte[] plain = cipher.doFinal(Base64.getUrlDecoder().decode(stringParam(body, "loginName", "")));
            String phone = new String(plain, StandardCharsets.UTF_8);
            if (phone.matches("1[3-9]\\d{9}")) return phone;
        } catch (Exception e) {
            // falls through to the error below
        }
        throw new StandInServer.ApiError("40001", "手机号格式错误");
    }

    private JsonElement sendSmsCode(JsonObject body) {
        String phone = phoneOf(body);
        String expected = captchas.remove(stringParam(body, "uuid", ""));
        if (expected == null) throw new StandInServer.ApiError("40002", "图形验证码已失效，请刷新");
        if (!expected.equalsIgnoreCase(stringParam(body, "code", "").trim())) {
            throw new StandInServer.ApiError("40003", "图形验证码错误");
        }
        return sendCode(phone);
    }

    private JsonElement sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        smsCodes.put(phone, code);
        System.err.println("[stand-in] SMS to " + phone + ": 您的验证码是 " + code);
        return JsonNull.INSTANCE;
    }

    /** The older versions ask for a code with the plain number and no captcha. */
    private JsonElement sendSmsCodeOld(JsonObject body) {
        String phone = stringParam(body, "mobile", "");
        if (!phone.matches("1[3-9]\\d{9}")) throw new StandInServer.ApiError("40001", "手机号格式错误");
        return sendCode(phone);
    }

    private JsonElement login(JsonObject body) {
        String phone = phoneOf(body);
        String code = smsCodes.get(phone);
        if (code == null || !code.equals(stringParam(body, "verifyCode", ""))) {
            throw new StandInServer.ApiError("40004", "验证码错误");
        }
        smsCodes.remove(phone);
        JsonObject user = userByPhone(phone);
        boolean isNew = user == null;
        if (isNew) user = newUser(phone, "用户" + phone.substring(7));
        return loginInfo(user, isNew);
    }

    /**
     * The stand-in cannot ask WeChat whose authorisation code this is: each code stands for one
     * WeChat user, who gets an account without a phone number.
     */
    private JsonElement thirdAuth(JsonObject body) {
        String authCode = stringParam(body, "authCode", "");
        if (authCode.isEmpty()) throw new StandInServer.ApiError("40005", "微信授权失败");
        String openId = "wx" + Integer.toHexString(authCode.hashCode());
        JsonObject user = users.values().stream()
                .filter(u -> u.has("openId") && openId.equals(u.get("openId").getAsString())).findFirst().orElse(null);
        boolean isNew = user == null;
        if (isNew) {
            user = newUser("", "微信用户");
            user.addProperty("openId", openId);
        }
        return loginInfo(user, isNew);
    }

    private JsonObject newUser(String phone, String nickName) {
        JsonObject user = new JsonObject();
        user.addProperty("loginAccountId", String.valueOf(nextId.getAndIncrement()));
        user.addProperty("loginName", phone);
        user.addProperty("nickName", nickName);
        user.addProperty("avatar", "");
        user.addProperty("gender", "3");
        user.addProperty("signature", "");
        user.addProperty("real", false);
        user.addProperty("status", 1);
        users.put(user.get("loginAccountId").getAsString(), user);
        return user;
    }

    /** A new token for the user, and the account the app stores. */
    private JsonElement loginInfo(JsonObject user, boolean isNew) {
        user.addProperty("token", UUID.randomUUID().toString());
        JsonObject account = user.deepCopy();
        for (String hidden : new String[] {"token", "openId", "card"}) account.remove(hidden);
        JsonObject info = new JsonObject();
        info.addProperty("status", 1);
        info.addProperty("loginToken", user.get("token").getAsString());
        info.add("loginAccount", account);
        info.addProperty("newUserFlag", isNew ? 1 : 0);
        return info;
    }

    /** Opens the user's ride card on first call; later calls give the same card. */
    private JsonElement selfOpenCard(JsonObject body) {
        JsonObject user = userOf(body);
        if (!user.has("card")) user.add("card", rideCode.selfOpenCard(body));
        return user.get("card");
    }

    /** The older card pages' list of the user's ride cards: the self card once it is opened. */
    private JsonElement cardList(JsonObject body) {
        JsonObject user = userOf(body);
        com.google.gson.JsonArray cards = new com.google.gson.JsonArray();
        // The older card list names the self-issued card by its type and opening channel (3).
        if (user.has("card")) {
            JsonObject card = user.getAsJsonObject("card").deepCopy();
            card.addProperty("cardType", "selfCard");
            card.addProperty("channelId", 3);
            cards.add(card);
        }
        return cards;
    }

    private static JsonObject cardOf(JsonObject user) {
        if (!user.has("card")) throw new StandInServer.ApiError("20000", "未开通乘车码账户");
        return user.getAsJsonObject("card");
    }

    private RideCodeEndpoints.Account accountOf(JsonObject user) {
        RideCodeEndpoints.Account a = rideCode.account(user.get("loginAccountId").getAsString());
        if (a == null) throw new StandInServer.ApiError("20000", "未开通乘车码账户");
        return a;
    }

    /** A new status for the user's card (3: given back, so stopped). */
    private JsonElement changeCardStatus(JsonObject body) {
        JsonObject card = cardOf(userOf(body));
        card.addProperty("cardStatus", stringParam(body, "cardStatus", card.get("cardStatus").getAsString()));
        return card;
    }

    /** The issuer signs the real-name body the golden-code SDK built for the logged-in user. */
    private JsonElement realNameSign(JsonObject body) {
        JsonObject user = userOf(body);
        String toSign = stringParam(body, "body", "");
        if (toSign.isEmpty()) throw new StandInServer.ApiError("40000", "缺少签名数据");
        JsonObject data = new JsonObject();
        data.addProperty("sign", Integer.toHexString(("realName:" + user.get("loginAccountId").getAsString() + ":" + toSign).hashCode()));
        return data;
    }

    /** A score task done by the user (3 a recharge, 15 a share), counted on the account. */
    private JsonElement declareScoreTask(JsonObject body) {
        JsonObject user = userOf(body);
        String type = stringParam(body, "businessType", "");
        if (!type.equals("3") && !type.equals("15")) throw new StandInServer.ApiError("40001", "未知的积分任务");
        JsonObject tasks = user.has("scoreTasks") ? user.getAsJsonObject("scoreTasks") : new JsonObject();
        tasks.addProperty(type, (tasks.has(type) ? tasks.get(type).getAsInt() : 0) + 1);
        user.add("scoreTasks", tasks);
        return new JsonPrimitive(true);
    }

    private JsonElement modifyUserInfo(JsonObject body) {
        JsonObject user = userOf(body);
        user.addProperty("avatar", stringParam(body, "imgUrl", user.get("avatar").getAsString()));
        user.addProperty("nickName", stringParam(body, "nickName", user.get("nickName").getAsString()));
        user.addProperty("gender", stringParam(body, "sex", user.get("gender").getAsString()));
        user.addProperty("signature", stringParam(body, "signature", user.get("signature").getAsString()));
        return new JsonPrimitive(true);
    }

    /**
     * The multipart upload carries no token: the account id and its encrypted login name must
     * match. The picture is kept and served at the address answered.
     */
    private JsonElement uploadImage(JsonObject body) {
        JsonObject user = users.get(stringParam(body, "loginAccountId", ""));
        if (user == null || !user.get("loginName").getAsString().equals(phoneOf(body))) {
            throw new StandInServer.ApiError("60001", "登录已失效，请重新登录");
        }
        byte[] image = Base64.getDecoder().decode(stringParam(body, "imageFile", ""));
        if (image.length < 8 || (image[0] & 0xff) != 0x89 && (image[0] & 0xff) != 0xff) {
            throw new StandInServer.ApiError("40006", "请上传图片");
        }
        String name = "avatar_" + user.get("loginAccountId").getAsString() + "_" + uploads.size() + ".png";
        uploads.put(name, image);
        return new JsonPrimitive("http://bus-api.example:8081/uploads/" + name);
    }

    /** Deletes the account: its token, profile and card are gone. */
    private JsonElement deleteAccount(JsonObject body) {
        users.remove(userOf(body).get("loginAccountId").getAsString());
        return new JsonPrimitive(true);
    }
}
