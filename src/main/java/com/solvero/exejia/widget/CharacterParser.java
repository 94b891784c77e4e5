package com.solvero.exejia.widget;

/** Shared Chinese-to-pinyin helper of the bank search; the screen only takes the instance. */
public class CharacterParser {

    private static final CharacterParser INSTANCE = new CharacterParser();

    private CharacterParser() {
    }

    public static CharacterParser getInstance() {
        return INSTANCE;
    }
}
