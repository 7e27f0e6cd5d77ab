package com.mt.qualanex.utils;

import android.text.TextUtils;

import com.mt.qualanex.config.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.regex.Pattern;

/**
 * Text checks and file helpers used by the input and photo screens.
 */
public class CommonUtil {

    /**
     * Mainland mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9.
     */
    private static final Pattern MOBILE_NUMBER = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Characters allowed in names and texts: CJK ideographs, ASCII letters and digits,
     * punctuation and white space.
     */
    private static final Pattern QUALIFIED_NAME = Pattern.compile("^[\\u4e00-\\u9fa5a-zA-Z0-9\\p{P}\\s]+$");

    /**
     * Signs by the last day of their first month: 摩羯 to 1-19, 水瓶 to 2-18, ...
     */
    private static final int[] CONSTELLATION_LAST_DAY = {19, 18, 20, 19, 20, 21, 22, 22, 22, 23, 22, 21};
    /**
     * Same order as CONSTELLATION_LAST_DAY: entry i is the sign in effect at the start of month i
     * + 1.
     */
    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座"};

    private CommonUtil() {
    }

    public static boolean isMobileNumber(String number) {
        // Surrounding spaces are ignored, so " 13912345678 " passes. Null gives false.
        return number != null && MOBILE_NUMBER.matcher(number.trim()).matches();
    }

    /**
     * Whether text holds only allowed characters (see QUALIFIED_NAME), so no emoji or symbols.
     */
    public static boolean isQualifiedName(String text) {
        // Null and empty text fail. \p{P} admits punctuation only, so symbols such as + or $
        // (category \p{S}) fail too.
        return !TextUtils.isEmpty(text) && QUALIFIED_NAME.matcher(text).matches();
    }

    /**
     * Whether text holds an emoji: a character outside the Basic Multilingual Plane, or one from
     * the symbol and dingbat blocks emoji use.
     */
    public static boolean containsEmoji(String text) {
        if (text == null) {
            return false;
        }
        // Steps by code point, so a surrogate pair is tested once as a value above 0xFFFF rather
        // than as two halves.
        for (int i = 0; i < text.length(); ) {
            int codePoint = text.codePointAt(i);
            if (isEmoji(codePoint)) {
                return true;
            }
            i += Character.charCount(codePoint);
        }
        return false;
    }

    private static boolean isEmoji(int codePoint) {
        // Every code point beyond the Basic Multilingual Plane counts, including rare CJK
        // ideographs there. So do ©, ®, the zero-width joiner and the variation selectors.
        return codePoint > 0xFFFF
                || (codePoint >= 0x2190 && codePoint <= 0x21FF)
                || (codePoint >= 0x2300 && codePoint <= 0x23FF)
                || (codePoint >= 0x2460 && codePoint <= 0x27BF)
                || (codePoint >= 0x2900 && codePoint <= 0x297F)
                || (codePoint >= 0x2B00 && codePoint <= 0x2BFF)
                || (codePoint >= 0xFE00 && codePoint <= 0xFE0F)
                || codePoint == 0x200D || codePoint == 0x3030 || codePoint == 0x303D
                || codePoint == 0x3297 || codePoint == 0x3299 || codePoint == 0x00A9 || codePoint == 0x00AE;
    }

    /**
     * How many CJK ideographs text holds.
     */
    public static int countChinese(String text) {
        if (text == null) {
            return 0;
        }
        int count = 0;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only U+4E00 to U+9FA5 counts, the same range as QUALIFIED_NAME. Full-width
            // punctuation is not counted.
            if (c >= '\u4e00' && c <= '\u9fa5') {
                count++;
            }
        }
        return count;
    }

    /**
     * The zodiac sign (e.g. "白羊座") of a birthday; month is 1-12.
     */
    public static String getConstellation(int month, int day) {
        // An out-of-range month gives "" rather than an exception. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "";
        }
        int index = month - 1;
        // A day past the month's last day belongs to the next sign. April 20 passes 19, so index 3
        // moves to 4, 金牛座. December 22 passes 21 and wraps to 0, 摩羯座.
        if (day > CONSTELLATION_LAST_DAY[index]) {
            index = (index + 1) % 12;
        }
        return CONSTELLATIONS[index];
    }

    /**
     * Puts spaceCount spaces between every two characters of text.
     */
    public static String insertHorizontalSpace(String text, int spaceCount) {
        // Null, a single character or a count of zero or less comes back unchanged. ("ab", 2)
        // gives "a  b".
        if (text == null || spaceCount <= 0 || text.length() < 2) {
            return text;
        }
        StringBuilder spaces = new StringBuilder();
        for (int i = 0; i < spaceCount; i++) {
            spaces.append(' ');
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            if (i > 0) {
                sb.append(spaces);
            }
            sb.append(text.charAt(i));
        }
        return sb.toString();
    }

    /**
     * A file of the given name in the app folder, creating the folder if needed. The file itself
     * is not created.
     */
    public static File getNewFile(String fileName) {
        File dir = new File(Constants.APP_FOLDER);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return new File(dir, fileName);
    }

    /**
     * Copies the stream into the file at path (creating its folder) and closes the stream. Errors
     * are logged only.
     */
    public static void copyToLocal(InputStream in, String path) {
        OutputStream out = null;
        try {
            File file = new File(path);
            File dir = file.getParentFile();
            if (dir != null && !dir.isDirectory()) {
                dir.mkdirs();
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
        } catch (IOException e) {
            // On failure the method still returns normally, and a partly written file may remain
            // at path.
            e.printStackTrace();
        } finally {
            try {
                // The caller's input stream is always closed here, also after a failed copy.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
