package com.goodl.aes;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 解密 AesUtils 所述格式的加密串；密钥为 64 位十六进制（AES-256），失败时返回空串
 */
public class AesDecryptor {

    public String decrypt(String key, String data) {
        try {
            byte[] raw = AesUtils.toBytes(data).getBytes(StandardCharsets.ISO_8859_1);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(AesUtils.toBytes(key).getBytes(StandardCharsets.ISO_8859_1), "AES"),
                    new IvParameterSpec(raw, 0, 16));
            return new String(cipher.doFinal(raw, 16, raw.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }
}
