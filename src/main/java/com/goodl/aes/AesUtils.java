package com.goodl.aes;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 加密地址的密钥工具。加密串是十六进制文本：前 16 字节是随机盐（同时作 IV），其后是 AES/CBC 密文；
 * 密钥是盐的 SHA-256 摘要（64 位十六进制），所以密钥只从加密串本身得出。
 */
public class AesUtils {

    /**
     * 加密串的密钥摘要：盐的 SHA-256，十六进制
     */
    public static String digest(String data) {
        String bytes = toBytes(data);
        return sha256(bytes.substring(0, Math.min(16, bytes.length())));
    }

    /**
     * 十六进制文本转成字节串（每个字符一个字节）
     */
    public static String toBytes(String hex) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            sb.append((char) ((Character.digit(hex.charAt(i), 16) << 4 | Character.digit(hex.charAt(i + 1), 16)) & 0xFF));
        }
        return sb.toString();
    }

    /**
     * 由摘要的前后两段拼出密钥
     */
    public static String buildKey(String head, String tail) {
        return head + tail;
    }

    /**
     * 由加密串的字节串（盐、密文）得出密钥，与 buildKey(digest(..)) 相同
     */
    public static String decryptKey(String salt, String cipher) {
        return sha256(salt);
    }

    static String sha256(String bytes) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest(bytes.getBytes(StandardCharsets.ISO_8859_1));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xFF));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
