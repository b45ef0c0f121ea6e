// Stands in for an obfuscated outside text helper (a name-to-spelling converter); the text comes back unchanged.
package g.d.a.a;

public class c_2 {
    public static String a(String text, String separator) {
        return text;
    }
}
