/*
 * Sends HTTP GET and POST requests through HttpURLConnection, either as form-encoded fields, as a
 * raw JSON body, or as one encrypted form field, and turns each result into a small JSONObject
 * built by getCodeInfor. Each request method checks the context and URL, then picks getHttpsClient
 * or getHttpClient by the "https:" prefix. It connects, writes any body, reads the whole response
 * on HTTP 200, and disconnects in finally. Exceptions become code 408 when their text mentions
 * TimeoutException, and 400 otherwise. connectServiceByHisoka wraps the payload in AES and then
 * RSA, and getDataByHisoka undoes that wrapping for received data. The only shared state is the
 * static timeoutJson object.
 */
package com.jaltevia.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.UUID;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class ConnectionNet {

    /**
     * Sent as the Content-Type header; in getHttpsClient the JSON type also adds an Accept:
     * application/json header.
     */
    private static final String CONTENT_TYPE_JSON = "application/json;charset=utf-8";
    private static final String CONTENT_TYPE_FORM = "application/x-www-form-urlencoded";

    /**
     * One shared instance for the whole process, so every caller of getTimeoutJson gets and can
     * change the same object.
     */
    private static JSONObject timeoutJson = new JSONObject();

    /**
     * Sets the Params.CONSTVALUE[122] entry to false on every call, then returns the shared
     * object. Because put overwrites, repeated calls leave a single entry, but any other keys a
     * caller adds to it stay.
     */
    public static JSONObject getTimeoutJson() {
        try {
            timeoutJson.put(Params.CONSTVALUE[122], false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return timeoutJson;
    }

    /**
     * get请求，参数直接拼接在url后面，利用&-》=分割参数名-》值，值需要使用URLEncoder转码
     * @param urlString 请求URL
     * @param parmas 参数
     */
    public static JSONObject connectServiceByGet(String urlString, HashMap<String, String> parmas, Context context) {
        HttpURLConnection conn = null;
        // Copy of the parameters kept only for log text; it is an empty string when the map is
        // null.
        String parmasOri;
        if (parmas != null) {
            parmasOri = parmas.toString();
        } else {
            parmasOri = "";
        }
        try {
            // The context is only checked for null here; nothing else in the method reads it.
            if (context == null) {
                return getCodeInfor(400, Params.CONSTVALUE[243], urlString, "", parmas.toString());
            }
            if (urlString == null) {
                return  getCodeInfor(400, Params.CONSTVALUE[244], urlString, "", parmas.toString());
            }
            // Builds the query as key=value& for each non-empty key, with both parts URL-encoded
            // and a null or empty value sent as "key=". For example, {a:"x y"} gives "a=x+y&", and
            // the trailing '&' is kept. HashMap iteration order is unspecified, so the parameter
            // order can vary.
            StringBuffer strbuf = new StringBuffer();
            if (parmas != null) {
                for (String key : parmas.keySet()) {
                    if (key.isEmpty()) {
                        continue;
                    }

                    // The charset name comes from Params.CONSTVALUE[159]. If URLEncoder does not
                    // recognise it, the exception is caught below and returned as a 400 result.
                    String UTF8 = Params.CONSTVALUE[159].toUpperCase();
                    String encodedKey = URLEncoder.encode(key, UTF8);
                    String param = parmas.get(key);
                    if (param == null || TextUtils.isEmpty(param)) {
                        param = "";
                    } else {
                        param = URLEncoder.encode(param, UTF8);
                    }

                    strbuf.append(encodedKey + "=");
                    strbuf.append(param + "&");
                }
            }
            // "?" is always appended, so a null or empty map produces "url?". The full URL with
            // the query no longer matches the suffix test in the client factories, so it keeps the
            // 10-second timeout.
            if (urlString.startsWith("https:")) {
                conn = getHttpsClient(urlString + "?" + strbuf.toString(), "GET", CONTENT_TYPE_FORM);
            } else {
                conn = getHttpClient(urlString + "?" + strbuf.toString(), "GET", CONTENT_TYPE_FORM);
            }
            // If a factory returned null, this call throws a NullPointerException, which the catch
            // reports as a 400 result.
            conn.connect();
            int respCode = conn.getResponseCode();
            // Only exactly 200 counts as success; other 2xx codes such as 204 take the else branch
            // with the Params.CONSTVALUE[245] message.
            if (respCode == HttpURLConnection.HTTP_OK) {
                BufferedInputStream in = null;
                String result = null;
                // 获取返回的数据
                InputStream instream = conn.getInputStream();
                in = new BufferedInputStream(instream);
                // Drains the stream into memory in 1 KB chunks until read returns -1, so the whole
                // body is held as one buffer.
                ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                int len = 0;
                byte[] buf = new byte[1024];
                while ((len = in.read(buf)) != -1) {
                    outstream.write(buf, 0, len);
                }
                instream.close();
                in.close();
                // ByteArrayOutputStream.toString() decodes with the platform default charset,
                // which is UTF-8 on Android.
                result = outstream.toString();
                return getCodeInfor(200, result, urlString, strbuf.toString(), parmasOri);
            } else {
                return getCodeInfor(respCode, Params.CONSTVALUE[245], urlString, strbuf.toString(), parmasOri);
            }
        } catch (Exception e) {
            // Timeouts are detected by text. java.net.SocketTimeoutException's toString contains
            // "TimeoutException", so a read or connect timeout maps to 408, while any other
            // failure returns its toString text with code 400.
            String exception = e.toString();
            if (exception.contains("TimeoutException")) {
                return getCodeInfor(408, Params.CONSTVALUE[23], urlString, "", parmasOri);
            } else {
                return getCodeInfor(400, exception, urlString, "", parmasOri);
            }
        } finally {
            // Runs after the return value has been built, so the connection is released on
            // success, on error codes and after exceptions alike.
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    LogHelper.exceptionOut("ConnectionNet-connectService:url:" + urlString + ",parmasOri=[" + parmasOri + "],exception:" + e.toString());
                }
            }
        }
    }

    /**
     * get请求，以json内容类型请求
     * @param urlString 请求URL
     */
    public static JSONObject sendGetRequestByJson(String urlString, Context context) {
        // Same flow as connectServiceByGet, but the URL is used unchanged and the parameter fields
        // passed to getCodeInfor are empty.
        HttpURLConnection conn = null;
        try {
            if (context == null) {
                return getCodeInfor(400, Params.CONSTVALUE[243], urlString, "", "");
            }
            if (urlString == null) {
                return  getCodeInfor(400, Params.CONSTVALUE[244], urlString, "", "");
            }
            // The JSON content type also makes getHttpsClient add an Accept header; the plain HTTP
            // client does not add one.
            if (urlString.startsWith("https:")) {
                conn = getHttpsClient(urlString, "GET", CONTENT_TYPE_JSON);
            } else {
                conn = getHttpClient(urlString, "GET", CONTENT_TYPE_JSON);
            }
            conn.connect();
            int respCode = conn.getResponseCode();
            if (respCode == HttpURLConnection.HTTP_OK) {
                BufferedInputStream in = null;
                String result = null;
                // 获取返回的数据
                InputStream instream = conn.getInputStream();
                in = new BufferedInputStream(instream);
                ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                int len = 0;
                byte[] buf = new byte[1024];
                while ((len = in.read(buf)) != -1) {
                    outstream.write(buf, 0, len);
                }
                instream.close();
                in.close();
                result = outstream.toString();
                return getCodeInfor(200, result, urlString, "", "");
            } else {
                return getCodeInfor(respCode, Params.CONSTVALUE[245], urlString, "", "");
            }
        } catch (Exception e) {
            String exception = e.toString();
            if (exception.contains("TimeoutException")) {
                return getCodeInfor(408, Params.CONSTVALUE[23], urlString, "", "");
            } else {
                return getCodeInfor(400, exception, urlString, "", "");
            }
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    LogHelper.exceptionOut("ConnectionNet-connectService:url:" + urlString + ",parmasOri=[" + "],exception:" + e.toString());
                }
            }
        }
    }

    /**
     * post请求，直接发送json数据，但该数据没有加密
     */
    public static JSONObject sendPostRequestByJson(String urlString, String sentParmas, Context context) {
        // The raw JSON text is used as-is for both the body and the log text.
        String parmasOri = sentParmas;
        HttpURLConnection conn = null;
        try {
            if (context == null) {
                return getCodeInfor(400, Params.CONSTVALUE[243], urlString, "", sentParmas.toString());
            }
            if (urlString == null) {
                return  getCodeInfor(400, Params.CONSTVALUE[244], urlString, "", sentParmas.toString());
            }
            if (urlString.startsWith("https:")) {
                conn = getHttpsClient(urlString, "POST", CONTENT_TYPE_JSON);
            } else {
                conn = getHttpClient(urlString, "POST", CONTENT_TYPE_JSON);
            }
            // The body has to be written and its stream closed before getResponseCode, because
            // asking for the response code completes the request.
            conn.connect();
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            StringBuffer strbuf = new StringBuffer();
            strbuf.append(sentParmas);
            // Encoded as UTF-8 explicitly, so non-ASCII JSON characters are sent intact.
            out.write(strbuf.toString().getBytes("UTF-8"));
            out.flush();
            out.close();

            int respCode = conn.getResponseCode();
            if (respCode == HttpURLConnection.HTTP_OK) {
                BufferedInputStream in = null;
                String result = null;
                // 获取返回的数据
                InputStream instream = conn.getInputStream();
                in = new BufferedInputStream(instream);
                ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                int len = 0;
                byte[] buf = new byte[1024];
                while ((len = in.read(buf)) != -1) {
                    outstream.write(buf, 0, len);
                }
                instream.close();
                in.close();
                result = outstream.toString();
                return getCodeInfor(200, result, urlString, strbuf.toString(), parmasOri);
            } else {
                return getCodeInfor(respCode, Params.CONSTVALUE[245], urlString, strbuf.toString(), parmasOri);
            }
        } catch (Exception e) {
            String exception = e.toString();
            if (exception.contains("TimeoutException")) {
                return getCodeInfor(408, Params.CONSTVALUE[23], urlString, "", parmasOri);
            } else {
                return getCodeInfor(400, exception, urlString, "", parmasOri);
            }
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    LogHelper.exceptionOut("ConnectionNet-connectService:url:" + urlString + ",parmasOri=[" + parmasOri + "],exception:" + e.toString());
                }
            }
        }
    }

    /**
     * 使用application/x-www-form-urlencoded方式进行通信，此处的数据，是没有进行加密处理的。
     * @param urlString 服务器接口
     * @param parmas 需要传出的数据
     */
    public static JSONObject connectService(String urlString, HashMap<String, String> parmas, Context context) {
        // Posts the same key=value& encoding as connectServiceByGet, but in the request body
        // rather than the URL.
        HttpURLConnection conn = null;
        String parmasOri;
        if (parmas != null) {
            parmasOri = parmas.toString();
        } else {
            parmasOri = "";
        }
        try {
            if (context == null) {
                return getCodeInfor(400, Params.CONSTVALUE[243], urlString, "", parmas.toString());
            }
            if (urlString == null) {
                return  getCodeInfor(400, Params.CONSTVALUE[244], urlString, "", parmas.toString());
            }
            if (urlString.startsWith("https:")) {
                conn = getHttpsClient(urlString, "POST", CONTENT_TYPE_FORM);
            } else {
                conn = getHttpClient(urlString, "POST", CONTENT_TYPE_FORM);
            }
            conn.connect();
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            StringBuffer strbuf = new StringBuffer();
            if (parmas != null) {
                for (String key : parmas.keySet()) {
                    if (key.isEmpty()) {
                        continue;
                    }

                    String UTF8 = Params.CONSTVALUE[159].toUpperCase();
                    String encodedKey = URLEncoder.encode(key, UTF8);
                    String param = parmas.get(key);
                    if (param == null || TextUtils.isEmpty(param)) {
                        param = "";
                    } else {
                        param = URLEncoder.encode(param, UTF8);
                    }

                    strbuf.append(encodedKey + "=");
                    strbuf.append(param + "&");
                }
            }
            // writeBytes keeps only the low byte of each char. Everything here is URLEncoder
            // output, which is ASCII, so nothing is lost.
            out.writeBytes(strbuf.toString());
            out.flush();
            out.close();

            int respCode = conn.getResponseCode();
            if (respCode == HttpURLConnection.HTTP_OK) {
                BufferedInputStream in = null;
                String result = null;
                // 获取返回的数据
                InputStream instream = conn.getInputStream();
                in = new BufferedInputStream(instream);
                ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                int len = 0;
                byte[] buf = new byte[1024];
                while ((len = in.read(buf)) != -1) {
                    outstream.write(buf, 0, len);
                }
                instream.close();
                in.close();
                result = outstream.toString();
                return getCodeInfor(200, result, urlString, strbuf.toString(), parmasOri);
            } else {
                return getCodeInfor(respCode, Params.CONSTVALUE[245], urlString, strbuf.toString(), parmasOri);
            }
        } catch (Exception e) {
            String exception = e.toString();
            if (exception.contains("TimeoutException")) {
                return getCodeInfor(408, Params.CONSTVALUE[23], urlString, "", parmasOri);
            } else {
                return getCodeInfor(400, exception, urlString, "", parmasOri);
            }
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    LogHelper.exceptionOut("ConnectionNet-connectService:url:" + urlString + ",parmasOri=[" + parmasOri + "],exception:" + e.toString());
                }
            }
        }
    }

    /**
     * 利用hisoka进行通信
     */
    public static JSONObject connectServiceByHisoka(String urlString, JSONObject sendInfor, Context context) {
        // parmasOri starts as the caller's JSON text and is replaced below by the wrapped form
        // once wrapping succeeds. Log lines from earlier failures show the unwrapped text.
        HttpURLConnection conn = null;
        String parmasOri;
        if (sendInfor != null) {
            parmasOri = sendInfor.toString();
        } else {
            parmasOri = "";
        }

        try {
            if (context == null) {
                return getCodeInfor(400, Params.CONSTVALUE[243], urlString, "", sendInfor.toString());
            }
            if (urlString == null) {
                return  getCodeInfor(400, Params.CONSTVALUE[244], urlString, "", sendInfor.toString());
            }
            if (urlString.startsWith("https:")) {
                conn = getHttpsClient(urlString, "POST", CONTENT_TYPE_FORM);
            } else {
                conn = getHttpClient(urlString, "POST", CONTENT_TYPE_FORM);
            }
            // The payload is built after connect, but the connection only sends it when the output
            // stream is written.
            conn.connect();
            //随机生成keyId，交给jni得到AES加密key
            JSONObject paramsPostData = new JSONObject();
            // The caller's whole JSON is nested as a string under one key, so the server receives
            // it as text inside an outer object, e.g. {"k":"{\"a\":1}"}.
            paramsPostData.put(Params.CONSTVALUE[272], sendInfor.toString());
            // A fresh random UUID per request, so each request is encrypted with a key obtained
            // for its own keyId.
            String keyId = UUID.randomUUID().toString();
            String aesKey = JniInterface.getInstance().getHeroName(keyId);
            parmasOri = paramsPostData.toString();
            // The AES ciphertext and the keyId it was keyed from travel together in one object, so
            // the receiver can get the same key from the keyId.
            String mp = AESUtils.encryptAES(aesKey, parmasOri); //使用AES加密
            JsonObject mkAndmp = new JsonObject();
            mkAndmp.addProperty(Params.CONSTVALUE[273], keyId); //随机key（keyId）
            mkAndmp.addProperty(Params.CONSTVALUE[274], mp); //加密密文（mp）
            String mkAndmpJsonString = mkAndmp.toString();
            // The charset name from Params.CONSTVALUE[159] is used both for the RSA input bytes
            // and for URL-encoding the field.
            String UTF8 = Params.CONSTVALUE[159].toUpperCase();
            //打包后的数据通过RSA公钥加密，公钥（cep）从jni中取出
            byte[] encrypted = RSAUtils.encryptByPublicKey(mkAndmpJsonString.getBytes(UTF8),
                    JniInterface.getInstance().getCep());
            // NO_WRAP keeps the Base64 text on one line. It is still URL-encoded below because
            // Base64 uses '+', '/' and '=', which form decoding would otherwise change.
            String encodedPayload = Base64.encodeToString(encrypted, Base64.NO_WRAP); //加密后的base64编码字符串
            // A one-entry map, so the loop below produces exactly "name=value&" for the single
            // encrypted field.
            HashMap<String, String> parmas = new HashMap<>();
            parmas.put(Params.CONSTVALUE[157], encodedPayload);
            DataOutputStream out = new DataOutputStream(conn.getOutputStream());
            StringBuffer strbuf = new StringBuffer();
            // sendInfor is tested here, but it has already been dereferenced above, so this check
            // does not skip the loop for a non-null payload.
            if (sendInfor != null) {
                for (String key : parmas.keySet()) {
                    if (key.isEmpty()) {
                        continue;
                    }
                    String encodedKey = URLEncoder.encode(key, UTF8);
                    String param = parmas.get(key);
                    if (param == null || TextUtils.isEmpty(param)) {
                        param = "";
                    } else {
                        param = URLEncoder.encode(param, UTF8);
                    }

                    strbuf.append(encodedKey + "=");
                    strbuf.append(param + "&");
                }
            }

            out.writeBytes(strbuf.toString());
            out.flush();
            out.close();
            int respCode = conn.getResponseCode();
            if (respCode == HttpURLConnection.HTTP_OK) {
                BufferedInputStream in = null;
                String result = null;
                // 获取返回的数据
                InputStream instream = conn.getInputStream();
                in = new BufferedInputStream(instream);
                ByteArrayOutputStream outstream = new ByteArrayOutputStream();
                int len = 0;
                byte[] buf = new byte[1024];
                while ((len = in.read(buf)) != -1) {
                    outstream.write(buf, 0, len);
                }
                instream.close();
                in.close();
                result = outstream.toString();
                return getCodeInfor(200, result, urlString, strbuf.toString(), parmasOri);
            } else {
                return getCodeInfor(respCode, Params.CONSTVALUE[245], urlString, strbuf.toString(), parmasOri);
            }
        } catch (Exception e) {
            String exception = e.toString();
            if (exception.contains("TimeoutException")) {
                return getCodeInfor(408, Params.CONSTVALUE[23], urlString, "", parmasOri);
            } else {
                return getCodeInfor(400, exception, urlString, "", parmasOri);
            }
        } finally {
            if (conn != null) {
                try {
                    conn.disconnect();
                } catch (Exception e) {
                    LogHelper.exceptionOut("ConnectionNet-connectService:url:" + urlString + ",parmasOri=[" + parmasOri + "],exception:" + e.toString());
                }
            }
        }
    }

    /**
     * 打包
     */
    public static JSONObject getCodeInfor(int respCode, String result, String url, String parmas, String parmasOri) {
        // Every request method funnels its outcome here. The result is always an object with the
        // status code and the body or message under two fixed keys, and every call is logged with
        // the URL, the original parameters and the full result.
        JSONObject objNetInfor = new JSONObject();
        try {
            objNetInfor.put(Params.CONSTVALUE[26], respCode);
            objNetInfor.put(Params.CONSTVALUE[27], result);
        } catch (Exception e) {
            // If a put fails, the partly filled object is still returned rather than null.
            LogHelper.exceptionOut("ConnectionNet-getCodeInfor:" + e.toString());
        }
        LogHelper.out("HttpUrlConnection -", "url:" + url + ",oriParams:" + parmasOri + ",respCode:" + respCode + ",result:" + result);
        return objNetInfor;
    }

    /**
     * 进行数据hisoka内容解码
     */
    public static String getDataByHisoka(String data) {

        // Reverses the encrypted shape: decode the text, RSA-decrypt with the key from getCdp,
        // parse the JSON, read the "mp" ciphertext and the "mk" key id, get the AES key from the
        // key id, then AES-decrypt. Any failure along the way, including a missing "mp" or "mk"
        // (get returns null, so getAsString throws), returns an empty string.
        String aesStrdecode = "";
        try {
            byte[] encrypted = BaseServer.decode(data);
            byte[] plain = RSAUtils.decryptByPrivateKey(encrypted, JniInterface.getInstance().getCdp());
            String result = new String(plain, "UTF-8");
            JsonParser jsonParser = new JsonParser();
            JsonObject jsonObject = jsonParser.parse(result).getAsJsonObject();
            String decodeMp = jsonObject.get("mp").getAsString();
            String decodeMk = jsonObject.get("mk").getAsString();
            String decodeAesKey = JniInterface.getInstance().getHeroName(decodeMk);
            aesStrdecode = AESUtils.decryptAES(decodeAesKey, decodeMp);
            // The decrypted plaintext is written to the log in full.
            LogHelper.out("ConnectionNet", "aesStrdecode\u89e3\u5bc6:" + aesStrdecode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return aesStrdecode;
    }

    /**
     * 获取httpUrlConnection
     */
    public static HttpURLConnection getHttpClient(String url, String mode, String contentType) {
        // Returns null if opening or configuring the connection fails. Callers then hit a
        // NullPointerException on connect(), which their catch turns into a 400 result.
        HttpURLConnection con = null;
        try {
            // The same value is used for both the connect and read timeouts: 10 seconds by
            // default, and 60 seconds when the URL ends exactly with one of the two paths below.
            int connOutTime = 10000;
            if (url.endsWith("/data/listen") || url.endsWith("/data/reports/app.json")) {
                connOutTime = 60000;
            }
            // The cast holds for http and https URLs; other schemes throw ClassCastException,
            // which is caught and returns null.
            con = (HttpURLConnection)new URL(url).openConnection();
            con.setConnectTimeout(connOutTime);
            con.setReadTimeout(connOutTime);
            con.setRequestMethod(mode);
            con.setDoInput(true);
            // Output is enabled only for POST, and callers write a body only on POST paths, so GET
            // requests carry no body.
            if (mode.equals("POST")) {
                con.setDoOutput(true);
            } else {
                con.setDoOutput(false);
            }
            con.setUseCaches(false);
            // HttpURLConnection follows redirects only within the same protocol, so an
            // http-to-https redirect comes back as a 3xx code, which callers treat as a failure.
            con.setInstanceFollowRedirects(true);
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", contentType);
            LogHelper.out(url, "\u7f51\u7edc\u7c7b\u578b" + contentType);
        } catch (Exception e) {
            con = null;
            LogHelper.exceptionOut("ConnectionNet-getNewClient:" + e.toString());
        }
        return con;
    }

    /**
     * 获取httpsUrlConnection
     */
    public static HttpsURLConnection getHttpsClient(String url, String mode, String contentType) {
        // The same setup as getHttpClient, but cast to HttpsURLConnection. Callers only use it for
        // URLs starting with "https:"; any other URL throws ClassCastException here and returns
        // null.
        HttpsURLConnection con = null;
        try {
            int connOutTime = 10000;
            if (url.endsWith("/data/listen") || url.endsWith("/data/reports/app.json")) {
                connOutTime = 60000;
            }
            con = (HttpsURLConnection)new URL(url).openConnection();
            con.setConnectTimeout(connOutTime);
            con.setReadTimeout(connOutTime);
            con.setRequestMethod(mode);
            con.setDoInput(true);
            if (mode.equals("POST")) {
                con.setDoOutput(true);
            } else {
                con.setDoOutput(false);
            }
            con.setUseCaches(false);
            con.setInstanceFollowRedirects(true);
            con.setRequestProperty("Charset", "UTF-8");
            con.setRequestProperty("Content-Type", contentType);
            // An exact string match with the constant, so only requests built with
            // CONTENT_TYPE_JSON get the Accept header.
            if (contentType.equals(CONTENT_TYPE_JSON)) {
                //直接字符串传输json格式的修改Accept
                con.setRequestProperty("Accept", "application/json");
            }
            LogHelper.out(url, "\u7f51\u7edc\u7c7b\u578b" + contentType);
        } catch (Exception e) {
            con = null;
            LogHelper.exceptionOut("ConnectionNet-getNewClient:" + e.toString());
        }
        return con;
    }
}
