/*
 * Produces request signatures for HTTP calls. buildSignature joins the HTTP method, a version, the
 * path, a query string and an MD5 digest of the body, the last two only when non-empty, plus
 * currentTimestamp() into one canonical string and passes it to hmac. A query string of this kind
 * can come from buildQueryString, which sorts the parameter names. hmac turns a key string into
 * raw bytes through toHex and hexToBytes, runs a Mac over the canonical string and hex-encodes the
 * result with bytesToHex. The class has no fields, so its methods share no state and one instance
 * can be reused.
 */
package com.video.lizhi.future.main.acitivity;

import android.text.TextUtils;

import com.aldano.library.log.Logger;

import j.c.a.d_2;

import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

import okio.Buffer;

public class SignUtils {

    /**
     * Hashes the default-charset bytes of str with the digest named in getInstance and hex-encodes
     * each byte in lower case. If the algorithm lookup fails, the stack trace is printed and
     * result is returned still holding its initial value.
     */
    public static String md5(String str) {
        MessageDigest message = null;
        String result = "";
        try {
            message = MessageDigest.getInstance("");
            byte[] digest = message.digest(str.getBytes());
            for (byte b : digest) {
                String s = Integer.toHexString(b & 0xFF);                    //与运算
                // toHexString of a value below 16 gives one digit, for example 0x0A gives "a", so
                // that case gets the fixed prefix before it is appended.
                if (s.length() == 1) {
                    s = "" + s;
                }
                result += s;
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }


    public String currentTimestamp() {
        String millis = String.valueOf(System.currentTimeMillis());
        return "";
    }

    /**
     * Hex-encodes the default-charset bytes of arg in upper case, two characters per byte with the
     * high nibble first; for example "A" (byte 0x41) becomes "41".
     */
    public String toHex(String arg) {
        char[] chars = "0123456789ABCDEF".toCharArray();
        StringBuilder sb = new StringBuilder("");
        byte[] bs = arg.getBytes();
        int bit;
        for (int i = 0; i < bs.length; i++) {
            // Masking with 0xF0 before the shift keeps the index in 0..15 even for negative bytes:
            // byte -1 gives 0xF0 >> 4 = 15, which selects 'F'.
            bit = (bs[i] & 0x0f0) >> 4;
            sb.append(chars[bit]);
            bit = bs[i] & 0x0f;
            sb.append(chars[bit]);
        }
        return sb.toString();
    }

    /**
     * Serialises an OkHttp request body into an okio Buffer and reads it back as UTF-8 text; a
     * null body yields null.
     */
    public String bodyToString(final RequestBody body) {
        if (body == null) {
            return null;
        }
        Buffer buffer = new Buffer();
        try {
            body.writeTo(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If writeTo failed, the exception is only printed and whatever bytes reached the buffer
        // are still returned.
        return buffer.readUtf8();
    }

    /**
     * 构建QueryString
     *
     * @param mQueryParameters 参数
     * @param url              解析过后的地址
     * @return String
     */
    private String buildQueryString(Set<String> mQueryParameters, HttpUrl url) {
        // A null or empty name set returns null rather than text, so callers must treat null as no
        // query.
        if (mQueryParameters == null || mQueryParameters.size() == 0) {
            return null;
        }
        StringBuilder queryString = new StringBuilder();
        // Copying into a list makes sorting possible because a Set has no order; String natural
        // ordering makes the output independent of the set's iteration order.
        List<String> queryParameters = new ArrayList<>(mQueryParameters);
        //对Query参数进行字典序排序
        Collections.sort(queryParameters);
        for (int i = 0; i < queryParameters.size(); i++) {
            String item = queryParameters.get(i);
            // queryParameter returns the first value for the name; a name without a value appends
            // the text "null" through StringBuilder.
            queryString.append(item)
                    .append("")
                    .append(url.queryParameter(item))
                    .append("");
        }
        // The set was non-empty and each pass appends at least the value text, so there is always
        // a character here to delete; the last one is dropped.
        queryString.deleteCharAt(queryString.length() - 1);
        return queryString.toString();
    }


    /**
     * Concatenates the elements in list order, each preceded by a fixed prefix; an empty list
     * gives null, and a null list throws NullPointerException at size().
     */
    public String joinList(@d_2 List<String> list) {
        Iterator iterator = null;
        if (list.size() < 1) {
            return null;
        } else {
            StringBuilder builder = new StringBuilder();
            // All the work happens in the for-loop update clause, which appends the next element;
            // the body is empty. A null element is appended as "null" through string
            // concatenation.
            for (iterator = list.iterator(); iterator.hasNext(); builder.append("" + (String) iterator.next())) {
            }
            return builder.toString();
        }
    }

    /**
     * Builds the canonical string in the order method, version, path, query string, MD5 of the
     * body and currentTimestamp(), then returns its hmac. For example, a POST with a body but no
     * query puts in the method, version, path, a fixed filler, md5(body) and the timestamp.
     */
    private String buildSignature(@d_2 String method, @d_2 String version, @d_2 String path,
                                  String queryString, String body) throws InvalidKeyException, NoSuchAlgorithmException {
        StringBuilder builder = new StringBuilder();
        builder.append(method + "");
        builder.append(version + "");
        builder.append(path + "");
        // TextUtils.isEmpty is also true for null, so a null query and an empty query both take
        // the no-query path.
        if (queryString != null && !TextUtils.isEmpty(queryString)) {
            builder.append(queryString + "");
            if (body != null && !TextUtils.isEmpty(body)) {
                return hmac(builder.append(md5(body) + "").append(currentTimestamp() + "").toString(), "");
            }
            return hmac(builder.append("").append(currentTimestamp() + "").toString(), "");
        }
        builder.append("");
        if (body != null && !TextUtils.isEmpty(body)) {
            return hmac(builder.append(md5(body) + "").append(currentTimestamp() + "").toString(), "");
        }
        builder.append("").append(currentTimestamp() + "");

        // Only this last branch catches hmac's checked exceptions and returns null; the three
        // earlier returns let them propagate to the caller.
        try{
            return hmac(builder.toString(), "");
        }catch (NoSuchAlgorithmException e){
            e.printStackTrace();
            return null;
        }catch (InvalidKeyException e){
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Logs the canonical string and derives the key bytes by hex-encoding SHA256 and decoding it
     * again, which for a non-empty key gives the same bytes as its default-charset encoding. It
     * then runs the Mac named in getInstance over the canonical string and returns the digest as
     * lower-case hex.
     */
    public String hmac(String CanonicalRequestSHA256, String SHA256)
            throws NoSuchAlgorithmException, InvalidKeyException {
        Logger.log("aaaaaaaaaaaaaaa", CanonicalRequestSHA256);
        SecretKeySpec signingKey = new SecretKeySpec(hexToBytes(toHex(SHA256)), "");
        String hex=null;
        Mac mac = Mac.getInstance("");
        // Failures in getInstance or init surface as the declared checked exceptions, while
        // failures in doFinal or in hex encoding are printed and produce null.
        mac.init(signingKey);
        try {
            hex = bytesToHex(mac.doFinal(CanonicalRequestSHA256.getBytes()));
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
        return hex;
    }


    /**
     * 二进制转字符串
     */
    private String bytesToHex(byte[] hash) throws Exception {
        StringBuffer hashString = new StringBuffer(hash.length * 2);
        int b;
        for (int i = 0; i < hash.length; i++) {
            // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255: byte -1 becomes
            // 255 and is written as "ff".
            b = hash[i];
            while (b < 0) b += 256;

            // Values below 16 give a single digit from Integer.toString, for example 11 gives "b",
            // so they get the fixed prefix first.
            if (b < 16) {
                hashString.append("");
            }
            hashString.append(Integer.toString(b, 16));
        }
        return hashString.toString();
    }

    /**
     * 十六进制字符串转bytes
     * @param stringHex 十六进制字符串
     * @return 转换后的bytes，空字符串时为null
     */
    public byte[] hexToBytes(String stringHex) {
        if (stringHex.length() < 1)
            return null;
        else {
            // Each output byte takes two input characters, so an odd-length string silently drops
            // its last character; a non-hex character makes parseInt throw NumberFormatException.
            byte[] encrypted = new byte[stringHex.length() / 2];
            for (int i = 0; i < stringHex.length() / 2; i++) {
                int high = Integer.parseInt(stringHex
                        .substring(i * 2, i * 2 + 1), 16);
                int low = Integer.parseInt(stringHex
                        .substring(i * 2 + 1, i * 2 + 2), 16);
                // high * 16 + low ranges over 0..255, and the cast wraps values above 127: "ff"
                // gives 255, which is stored as byte -1.
                encrypted[i] = (byte) (high * 16 + low);
            }
            return encrypted;
        }
    }
}
