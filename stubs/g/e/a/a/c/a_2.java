// Stand-in for the push SDK's obfuscated internals: the base push message; a() is its type.
package g.e.a.a.c;

public abstract class a_2 {
    public abstract int a();
}
