package com.video.lizhi.server;

import static org.junit.Assert.assertEquals;

import com.goodl.aes.AesDecryptor;
import com.goodl.aes.AesUtils;
import com.video.lizhi.utils.net.AESKeyResponseCallback;

import java.nio.charset.StandardCharsets;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EncryptedPlayAddressTest {

    /** token = salt + AES/CBC(key from AesUtils.digest of the salt, iv = salt), all hex */
    static String encrypt(String plain) throws Exception {
        String salt = "0f1e2d3c4b5a69788796a5b4c3d2e1f0";
        Cipher c = Cipher.getInstance("AES/CBC/PKCS5Padding");
        c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(bytes(AesUtils.digest(salt)), "AES"), new IvParameterSpec(bytes(salt)));
        StringBuilder sb = new StringBuilder(salt);
        for (byte b : c.doFinal(plain.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xFF));
        }
        return sb.toString();
    }

    static byte[] bytes(String hex) {
        return AesUtils.toBytes(hex).getBytes(StandardCharsets.ISO_8859_1);
    }

    @Test
    public void bothCallSitesDecryptAnAddress() throws Exception {
        String surl = encrypt("http://cdn.example/v/1.m3u8");
        // TVParticularsActivity: key from the digest of the string
        String key = AesUtils.buildKey(AesUtils.digest(surl).substring(0, 16), AesUtils.digest(surl).substring(16));
        assertEquals("http://cdn.example/v/1.m3u8", new AesDecryptor().decrypt(key, surl));
        // DowloadTautology: key from the string's bytes
        String mKey = AesUtils.decryptKey(AesUtils.toBytes(surl).substring(0, 16), AesUtils.toBytes(surl).substring(16));
        assertEquals("http://cdn.example/v/1.m3u8", new AesDecryptor().decrypt(mKey, surl));
    }

    @Test
    public void cutAddressDecryptsToEmpty() throws Exception {
        String surl = encrypt("http://cdn.example/v/1.m3u8");
        surl = surl.substring(0, surl.length() - 2);
        String key = AesUtils.buildKey(AesUtils.digest(surl).substring(0, 16), AesUtils.digest(surl).substring(16));
        assertEquals("", new AesDecryptor().decrypt(key, surl));
    }

    @Test
    public void callbackHandsOnTheDecryptedPayload() throws Exception {
        final String[] seen = new String[2];
        AESKeyResponseCallback cb = new AESKeyResponseCallback() {
            @Override
            public boolean onStringResponse(String data, int code, String msg, int extra, boolean fromCache) {
                seen[0] = data;
                seen[1] = String.valueOf(code);
                return false;
            }
        };
        String body = "{\"code\":200,\"msg\":\"\",\"data\":\"" + encrypt("{\"play_form\":\"1\",\"site\":\"9\"}") + "\"}";
        cb.onResponse(body.getBytes(StandardCharsets.UTF_8), 200, "", 0, false);
        assertEquals("{\"play_form\":\"1\",\"site\":\"9\"}", seen[0]);
        assertEquals("200", seen[1]);

        cb.onResponse("{\"code\":1602,\"msg\":\"请重新登录\"}".getBytes(StandardCharsets.UTF_8), 200, "", 0, false);
        assertEquals("", seen[0]);
        assertEquals("1602", seen[1]);
    }
}
