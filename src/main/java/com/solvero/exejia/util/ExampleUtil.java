package com.solvero.exejia.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks push tags and aliases.
 */
public class ExampleUtil {

    /** Letters, digits, Chinese characters and the symbols _ ! @ # $ & * + = . | only. */
    private static final Pattern TAG_ALIAS = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_!@#$&*+=.|]+$");

    /** A tag or alias is valid when it is not empty and uses only the characters above. */
    public static boolean isValidTagAndAlias(String s) {
        return !TextUtils.isEmpty(s) && TAG_ALIAS.matcher(s).matches();
    }
}
