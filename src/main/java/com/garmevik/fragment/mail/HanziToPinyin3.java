package com.garmevik.fragment.mail;

import com.garmevik.utils.slderbar.CharacterParser;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 汉字转拼音: cuts a text into tokens, one per Chinese character (with its pinyin) and one per run
 * of other characters (kept as they are). The pinyin comes from {@link CharacterParser}.
 */
public class HanziToPinyin3 {

    private static HanziToPinyin3 instance;

    public static synchronized HanziToPinyin3 getInstance() {
        if (instance == null) {
            instance = new HanziToPinyin3();
        }
        return instance;
    }

    /**
     * The tokens of the text, in order; empty for null or "". For example "Li明" gives a LATIN
     * token "Li" and a PINYIN token 明 / "MING".
     */
    public ArrayList<Token> get(String input) {
        ArrayList<Token> tokens = new ArrayList<>();
        if (input == null || input.isEmpty()) {
            return tokens;
        }
        CharacterParser parser = CharacterParser.getInstance();
        StringBuilder run = new StringBuilder();
        int runType = Token.LATIN;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            String spelling = parser.getSpelling(c);
            if (spelling != null) {
                addRun(tokens, run, runType);
                tokens.add(new Token(Token.PINYIN, String.valueOf(c), spelling.toUpperCase(Locale.US)));
            } else {
                int type = c < 0x80 ? Token.LATIN : Token.UNKNOWN;
                if (type != runType) {
                    addRun(tokens, run, runType);
                    runType = type;
                }
                run.append(c);
            }
        }
        addRun(tokens, run, runType);
        return tokens;
    }

    private static void addRun(ArrayList<Token> tokens, StringBuilder run, int type) {
        if (run.length() > 0) {
            tokens.add(new Token(type, run.toString(), run.toString()));
            run.setLength(0);
        }
    }

    public static class Token {
        /** Letters, digits and other ASCII characters. */
        public static final int LATIN = 1;
        /** One Chinese character; target is its pinyin in upper case. */
        public static final int PINYIN = 2;
        /** Characters without a known pinyin; target is the same as source. */
        public static final int UNKNOWN = 3;

        public int type;
        /** The original text. */
        public String source;
        /** The pinyin, or the original text for the other kinds. */
        public String target;

        public Token(int type, String source, String target) {
            this.type = type;
            this.source = source;
            this.target = target;
        }
    }
}
