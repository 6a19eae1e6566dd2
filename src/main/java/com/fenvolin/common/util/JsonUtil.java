/*
 * Turns Java maps, lists, sets, arrays and scalar values into org.json trees, escapes strings for
 * JSON text, parses JSON through Gson into lists and maps, and saves or loads user and
 * login-account records as flat JSON. The four *2json methods and object2json recurse into each
 * other: object2json dispatches on the runtime type, and each container method calls it once per
 * element. setUserData/getUserData and setLoginAccountData/getLoginAccount are pairs that use the
 * same keys, so a saved string can be read back into the matching object.
 */
package com.fenvolin.common.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.fenvolin.common.model.User;
import com.fenvolin.common.net.bean.LoginAccount;
import com.fenvolin.common.net.bean.LoginInfo;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil
{
    /**
     * map转换成json
     * 
     * @param map
     * @return JSONObject
     * @throws JSONException
     */
    public static JSONObject map2json(Map<?, ?> map) throws JSONException
    {
        // A null or empty map yields an empty object, {}.
        JSONObject jsonobject = new JSONObject();
        if (null != map && map.size() > 0)
        {
            Set<?> set = map.keySet();
            Iterator<?> iterator = set.iterator();
            while (iterator.hasNext())
            {
                Object key = iterator.next();
                Object obj = map.get(key);
                // Keys are stringified, so an Integer key 1 becomes "1". Two keys with the same
                // string form collide, and the one iterated last wins.
                jsonobject.put(String.valueOf(key), object2json(obj));
            }
        }
        return jsonobject;
    }

    /**
     * JSONArray
     * 
     * @param list
     * @return JSONArray
     * @throws JSONException
     */
    public static JSONArray list2json(List<?> list) throws JSONException
    {
        // A null or empty list yields []. Elements keep list order.
        JSONArray jsonarray = new JSONArray();
        if (null != list && list.size() > 0)
        {
            for (Object obj : list)
            {
                jsonarray.put(object2json(obj));
            }
        }
        return jsonarray;
    }

    /**
     * JSONArray
     * 
     * @param set
     * @return JSONArray
     * @throws JSONException
     */
    public static JSONArray set2json(Set<?> set) throws JSONException
    {
        // Element order follows the set's own iterator, so a HashSet gives no fixed order.
        JSONArray jsonarray = new JSONArray();
        if (null != set && set.size() > 0)
        {
            for (Object obj : set)
            {
                jsonarray.put(object2json(obj));
            }
        }
        return jsonarray;
    }

    /**
     * JSONArray
     * 
     * @param objs
     * @return JSONArray
     * @throws JSONException
     */
    public static JSONArray array2json(Object[] objs) throws JSONException
    {
        JSONArray jsonarray = new JSONArray();
        if (null != objs && objs.length > 0)
        {
            for (Object obj : objs)
            {
                jsonarray.put(object2json(obj));
            }
        }
        return jsonarray;
    }

    /**
     * String、List、Map转换成对应的json格式
     * 
     * @param obj
     * @return Object
     * @throws JSONException
     */
    public static Object object2json(Object obj) throws JSONException
    {
        if (obj == null)
        {
            // Null turns into an empty object rather than JSON null, so a list holding null
            // converts to [{}].
            return new JSONObject();
        }
        if (obj instanceof String || obj instanceof Integer || obj instanceof Float || obj instanceof Boolean
                || obj instanceof Short || obj instanceof Double || obj instanceof Long || obj instanceof BigDecimal
                || obj instanceof BigInteger || obj instanceof Byte)
        {
            // Numbers and booleans become strings rather than JSON numbers. For example, 5
            // becomes "5" and true becomes "true".
            return obj.toString();
        }
        // Only reference arrays match here. A primitive array such as int[] is not an Object[] and
        // falls through to the empty-object case.
        if (obj instanceof Object[])
        {
            return array2json((Object[]) obj);
        }
        if (obj instanceof List<?>)
        {
            return list2json((List<?>) obj);
        }
        if (obj instanceof Map<?, ?>)
        {
            return map2json((Map<?, ?>) obj);
        }
        if (obj instanceof Set<?>)
        {
            return set2json((Set<?>) obj);
        }
        // Every other type, including Character and ordinary beans, becomes {}.
        return new JSONObject();
    }

    /**
     * String中的内容处理成json样式
     * 
     * @param s
     * @return String
     */
    public static String string2json(String s)
    {
        // The result has no surrounding quotes. Null input gives "".
        if (s == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Example: the text a"b followed by a newline becomes a\"b\n, with backslash characters
        // written out literally.
        for (int i = 0; i < s.length(); i++)
        {
            char ch = s.charAt(i);
            switch (ch)
            {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                default:
                    // 其余控制字符(0~31)转成\\uXXXX形式
                    if (ch >= 0 && ch <= 31)
                    {
                        String ss = Integer.toHexString(ch);
                        sb.append("\\u");
                        for (int k = 0; k < 4 - ss.length(); k++)
                        {
                            sb.append('0');
                        }
                        sb.append(ss.toUpperCase());
                    }
                    else
                    {
                        sb.append(ch);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * clazz must be an array type such as String[].class. Arrays.asList wraps the parsed array in
     * a fixed-size list backed by it, so add and remove fail.
     */
    public static <T> List<T> jsonToList(String json, Class<T[]> clazz) {
        Gson gson = new Gson();
        T[] data = gson.fromJson(json, clazz);
        return Arrays.asList(data);
    }


    /**
     * Null, empty or unparsable input gives null. Gson's plain Map parse turns JSON numbers into
     * Double and nested objects into maps.
     */
    public static Map<String, Object> convertJsonToMap(String jsonString) {
        try
        {
            if (!TextUtils.isEmpty(jsonString))
            {
                Gson gson = new Gson();
                Map<String, Object> map = gson.fromJson(jsonString, Map.class);
                return map;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 设置用户数据
     * @param user
     * @return
     */
    public static String setUserData(User user)
    {
        try
        {
            // These keys match what getUserData reads. A JSONException makes the method return "".
            JSONObject jo = new JSONObject();
            jo.put("phone", user.getPhone());
            jo.put("password", user.getPassword());
            jo.put("password_show", user.getPasswordShow());
            jo.put("user_name", user.getUserName());
            jo.put("user_id", user.getUserId());
            jo.put("user_head_image", user.getHeadImagePath());
            jo.put("address", user.getAddress());
            jo.put("score", user.getScore());
            jo.put("signDate", user.getSignDate());
            return jo.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 设置用户数据
     * @param loginAccountEntity
     * @return
     */
    public static String setLoginAccountData(LoginInfo.LoginAccountEntity loginAccountEntity)
    {
        try
        {
            JSONObject jo = new JSONObject();
            // The login name is stored under both phone and user_name. getLoginAccount reads back
            // only user_name, so the phone key is written but never read.
            jo.put("phone", loginAccountEntity.getLoginName());
            jo.put("user_name", loginAccountEntity.getLoginName());
            jo.put("user_id", loginAccountEntity.getLoginAccountId());
            jo.put("user_head_image", loginAccountEntity.getAvatar());
            jo.put("nick_name", loginAccountEntity.getNickName());
            jo.put("gender", loginAccountEntity.getGender());
            jo.put("level", loginAccountEntity.getLevel());
            jo.put("remark", loginAccountEntity.getRemark());
            jo.put("source", loginAccountEntity.getSource());
            jo.put("status", loginAccountEntity.getStatus());
            return jo.toString();
        }
        catch (JSONException e)
        {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * An empty string gives a freshly constructed User. Malformed JSON throws in the constructor
     * before any setter runs, so the User also stays as constructed.
     */
    public static User getUserData(String data)
    {
        User user = new User();
        if ("".equals(data))
        {
            return user;
        }
        try
        {
            JSONObject jsonObject = new JSONObject(data);
            user.setAddress(jsonObject.optString("address"));
            user.setHeadImagePath(jsonObject.optString("user_head_image"));
            user.setPassword(jsonObject.optString("password"));
            user.setPasswordShow(jsonObject.optString("password_show"));
            user.setPhone(jsonObject.optString("phone"));
            // optInt gives 0 when score is missing or not numeric. optString gives "" for any
            // missing key.
            user.setScore(jsonObject.optInt("score"));
            user.setUserId(jsonObject.optString("user_id"));
            user.setUserName(jsonObject.optString("user_name"));
            user.setSignDate(jsonObject.optString("signDate"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Mirrors getUserData for the keys written by setLoginAccountData. Empty or malformed input
     * returns a LoginAccount with no fields set.
     */
    public static LoginAccount getLoginAccount(String data)
    {
        LoginAccount loginAccount = new LoginAccount();
        if ("".equals(data))
        {
            return loginAccount;
        }
        try
        {
            JSONObject jsonObject = new JSONObject(data);
            loginAccount.setAvatar(jsonObject.optString("user_head_image"));
            loginAccount.setLoginAccountId(jsonObject.optString("user_id"));
            loginAccount.setNickName(jsonObject.optString("nick_name"));
            loginAccount.setLoginName(jsonObject.optString("user_name"));
            loginAccount.setGender(jsonObject.optString("gender"));
            loginAccount.setLevel(jsonObject.optString("level"));
            loginAccount.setRemark(jsonObject.optString("remark"));
            loginAccount.setSource(jsonObject.optString("source"));
            loginAccount.setStatus(jsonObject.optString("status"));
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        return loginAccount;
    }
}
