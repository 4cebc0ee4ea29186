/*
 * Public static, non-final strings that any code in the program can read or reassign.
 */
package briviza.joshfd.soahd;

public class Constants {

    public static String fontcolor = "TEXT_COLOR";
    public static String fonttype = "TEXT_FONT";
    public static String fp = "";
    public static String quote_default = "";
}
