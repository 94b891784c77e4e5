/*
 * Encrypts and decrypts byte arrays with single DES through the JCE and keeps no state between
 * calls. Each call builds a DESKeySpec from the key and converts it with a DES SecretKeyFactory.
 * It then runs a Cipher named just DES, so mode and padding are the provider defaults. desCrypto
 * and encode encrypt the same way, differing only in taking the key as a String or as bytes, and
 * decode reverses encode under the same key. Each method either returns doFinal's output or throws
 * an IllegalStateException wrapping the cause.
 */
package com.solvero.exejia.util;

import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * @description : DES加解密 工具类
 */
public class DESUtils {
    public static final String ALGORITHM_DES = "DES";

    /**
     * password.getBytes() uses the platform default charset, and DESKeySpec keeps only the first 8
     * bytes. Two passwords sharing their first 8 bytes therefore give the same key, and a shorter
     * one fails.
     */
    public static byte[] desCrypto(byte[] datasource, String password) {
        //异常处理用Throwable
        byte[] bt = null;
        try {
            //随机数生成器
            SecureRandom random = new SecureRandom();
            //创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(password.getBytes());
            //创建一个密钥工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
            //将DESKeySpec对象转换成SecretKey对象
            SecretKey securekey = keyFactory.generateSecret(desKey);
            //Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            //初始化Cipher对象，设置为加密模式
            cipher.init(Cipher.ENCRYPT_MODE, securekey, random);
            //正式执行加密操作
            bt = cipher.doFinal(datasource);
        } catch (Throwable e) {
            // Catching Throwable also wraps Errors, and the NullPointerException from a null
            // password, in IllegalStateException.
            throw new IllegalStateException(e);
        }
        return bt;
    }

    /**
     * 加密
     */
    public static byte[] encode(byte[] input, byte[] key) {
        // Same steps as desCrypto, but the key bytes are used as given with no charset conversion.
        // Catching Exception lets Errors pass through unwrapped.
        byte[] bt = null;
        try {
            // 随机数生成器
            SecureRandom random = new SecureRandom();
            // 创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(key);
            // 创建一个密匙工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
            // 将DESKeySpec对象转换成SecretKey对象
            SecretKey secretKey = keyFactory.generateSecret(desKey);
            // Cipher对象实际完成加密操作
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            // 用密匙初始化Cipher对象
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, random);
            // 现在，获取数据并加密
            bt = cipher.doFinal(input);

        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return bt;
    }

    /**
     * 解密
     */
    public static byte[] decode(byte[] input, byte[] key) {
        byte[] bytes = null;
        // Decoding needs the same first 8 key bytes and provider defaults as encode. A different
        // key or altered input either throws, surfacing as IllegalStateException, or yields
        // different bytes.
        try {
            //随机数生成器
            SecureRandom random = new SecureRandom();
            //创建一个DESKeySpec对象
            DESKeySpec desKey = new DESKeySpec(key);
            //创建一个密钥工厂
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance(ALGORITHM_DES);
            //将DESKeySpec对象转换成SecretKey对象
            SecretKey securekey = keyFactory.generateSecret(desKey);
            //Cipher对象实际完成解密操作
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            //初始化Cipher对象，设置为解密模式
            cipher.init(Cipher.DECRYPT_MODE, securekey, random);
            //开始解密操作
            bytes = cipher.doFinal(input);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return bytes;
    }
}
