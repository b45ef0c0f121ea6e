package com.video.lizhi.utils;

import com.goodl.aes.AesUtils;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class CommonUtils {

    /**
     * 按 com.goodl.aes 的加密串格式加密（十六进制：16 字节随机盐兼 IV，后接 AES/CBC 密文，密钥为盐的摘要）
     */
    public static String aesEncrypt(String text) {
        try {
            byte[] salt = new byte[16];
            new SecureRandom().nextBytes(salt);
            String saltHex = hex(salt);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AesUtils.toBytes(AesUtils.digest(saltHex)).getBytes(StandardCharsets.ISO_8859_1), "AES"),
                    new IvParameterSpec(salt));
            return saltHex + hex(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            return "";
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }
}
