// Stands in for the HeyTap push SDK's (obfuscated) base message; a() is its type.
package g.e.a.a.c;

public abstract class a_2 {
    public abstract int a();
}
