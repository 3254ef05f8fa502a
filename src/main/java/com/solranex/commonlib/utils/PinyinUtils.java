/*
 * Maps a pinyin string to its index letter for grouping lists.
 */
package com.solranex.commonlib.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

public class PinyinUtils {
    /**
     * 得到第一个字符
     *
     * @param pinYinStr
     *            汉语拼音大写字符
     * @return 第一个汉语拼音字母
     */
    public static String getFirstLetter(String pinYinStr) {
        // Null or empty input returns this fixed placeholder string, not a letter.
        String letter = "定位";
        if (TextUtils.isEmpty(pinYinStr)) {
            return letter;
        }
        // Only the first character is tested, so "beijing" yields "B" and "bj" yields "B" too.
        String character = pinYinStr.substring(0, 1);
        Pattern pattern = Pattern.compile("^[A-Za-z]+$");
        if (pattern.matcher(character).matches()) {
            letter = character.toUpperCase();
        } else if ("0".equals(character)) {
            letter = "#";
        } else if ("1".equals(character)) {
            letter = "#";
        } else {
            letter = "#";
        }
        return letter;
    }

}
