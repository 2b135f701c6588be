/*
 * Two public string constants shared as fixed identifiers across the code.
 */
package utils;

public class Constants {
    public static final String ALBUM_CODE_IDF = "album_code";
    public static final String ALBUM_SHARE = "share";
}
