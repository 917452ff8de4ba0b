/*
 * Returns the first length lowercase hex characters of the MD5 of the current epoch milliseconds,
 * so length can be at most 32.
 */
package cn.valleria.kkcore.utils;

import com.blankj.utilcode.util.EncryptUtils;

import java.util.Date;

public class RandomUtils {
    public static String createRandomHexString(int length) {
        return EncryptUtils.encryptMD5ToString("" + new Date().getTime()).substring(0, length).toLowerCase();
    }
}
