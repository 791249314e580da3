/*
 * Zero-pads the UTF-8 text to whole 8-byte blocks and encrypts it with single DES three times in
 * turn, one key per pass. It returns the result as uppercase hex, two digits per byte.
 */
package com.cynelio.baogui.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES 加密：依次用三个密钥加密，结果为十六进制文字（登录信息的传输格式）
 */
public class DesUtiles {

    public String strEnc(String data, String firstKey, String secondKey, String thirdKey) throws Exception {
        byte[] text = data.getBytes("UTF-8");
        //补零到 8 字节的整数倍
        byte[] bytes = new byte[(text.length + 7) / 8 * 8];
        System.arraycopy(text, 0, bytes, 0, text.length);
        for (String key : new String[]{firstKey, secondKey, thirdKey}) {
            // NoPadding keeps the length unchanged, so every pass gets whole blocks.
            bytes = enc(bytes, key);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    private byte[] enc(byte[] bytes, String key) throws Exception {
        //密钥不足 8 字节时补零
        byte[] keyBytes = new byte[8];
        byte[] k = key.getBytes("UTF-8");
        // Keys longer than 8 bytes use only their first 8.
        System.arraycopy(k, 0, keyBytes, 0, Math.min(8, k.length));
        Cipher cipher = Cipher.getInstance("DES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(keyBytes)));
        return cipher.doFinal(bytes);
    }
}
