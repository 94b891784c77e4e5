package com.solvero.exejia.widget;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/** Orders names the way a Chinese index does: by pinyin, with "#" entries last. */
public class PinyinComparator implements Comparator<String> {

    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public int compare(String a, String b) {
        boolean aHash = a.startsWith("#");
        boolean bHash = b.startsWith("#");
        if (aHash != bHash) {
            return aHash ? 1 : -1;
        }
        return collator.compare(a, b);
    }
}
