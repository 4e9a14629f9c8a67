package com.daldetec.loan.verify;

import android.icu.text.Transliterator;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits text into one token per character: a Chinese character becomes a pinyin token (code 2,
 * value = its toneless pinyin, label = the character), any other character stays as it is
 * (code 1, label = the character).
 */
public class PinyinManager {

    static final int LATIN = 1;
    static final int PINYIN = 2;

    private static PinyinManager instance;

    private final Transliterator transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");

    public static synchronized PinyinManager getInstance() {
        if (instance == null) {
            instance = new PinyinManager();
        }
        return instance;
    }

    /**
     * Null for null text.
     */
    public List<InfoBean> getPinyinTokens(String text) {
        if (text == null) {
            return null;
        }
        List<InfoBean> tokens = new ArrayList<InfoBean>();
        for (int i = 0; i < text.length(); i++) {
            String character = text.substring(i, i + 1);
            if (Character.UnicodeScript.of(character.charAt(0)) == Character.UnicodeScript.HAN) {
                tokens.add(new InfoBean(PINYIN, character, transliterator.transliterate(character).trim()));
            } else {
                tokens.add(new InfoBean(LATIN, character, null));
            }
        }
        return tokens;
    }
}
