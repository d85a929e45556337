package com.th.yuetan.bean;

import android.icu.text.Transliterator;
import android.os.Build;

import java.text.Collator;
import java.util.Locale;

/**
 * Base of the rows of an A-Z list (IndexBar, SuspensionDecoration). Subclasses name the text to
 * index in getTarget(); IndexBar fills the pinyin and the letter tag before it sorts the list.
 * The two computed fields are transient, so Gson neither reads nor writes them.
 */
public abstract class BaseIndexPinyinBean {

    /**
     * Latin spelling of getTarget(), upper case.
     */
    private transient String baseIndexPinyin;
    /**
     * "A" to "Z", or "#" for anything else.
     */
    private transient String baseIndexTag;

    public abstract String getTarget();

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    /**
     * Title of the section the row belongs to.
     */
    public String getSuspensionTag() {
        if (baseIndexTag == null) {
            makeIndex();
        }
        return baseIndexTag;
    }

    /**
     * Fills the pinyin and the tag from getTarget().
     */
    public void makeIndex() {
        String pinyin = toPinyin(getTarget());
        baseIndexPinyin = pinyin;
        char c = pinyin.length() > 0 ? pinyin.charAt(0) : '#';
        baseIndexTag = c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    private static final String GB_BOUNDS = "阿八嚓哒妸发旮哈讥咔垃痳拏噢妑七呥扨它穵夕丫帀";
    private static final String GB_LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";

    /**
     * Latin spelling of a text, upper case and without tones. Chinese characters are spelt with
     * the ICU transliterator (API 24+); older systems only get the initial letter of each
     * character from the GB2312 collation order.
     */
    private static String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        String latin = null;
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                latin = Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(text);
            } catch (Throwable ignored) {
                latin = null;
            }
        }
        if (latin == null) {
            StringBuilder sb = new StringBuilder();
            Collator collator = Collator.getInstance(Locale.CHINA);
            for (int i = 0; i < text.length(); i++) {
                char ch = text.charAt(i);
                if (ch < 0x4E00 || ch > 0x9FA5) {
                    sb.append(ch);
                    continue;
                }
                char letter = '#';
                for (int j = GB_BOUNDS.length() - 1; j >= 0; j--) {
                    if (collator.compare(String.valueOf(ch), String.valueOf(GB_BOUNDS.charAt(j))) >= 0) {
                        letter = GB_LETTERS.charAt(j);
                        break;
                    }
                }
                sb.append(letter);
            }
            latin = sb.toString();
        }
        return latin.replace(" ", "").toUpperCase(Locale.ROOT);
    }
}
