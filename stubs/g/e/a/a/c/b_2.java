// Stands in for the HeyTap push SDK's (obfuscated) data message, type 4103.
package g.e.a.a.c;

public class b_2 extends a_2 {
    @Override
    public int a() {
        return 4103;
    }
}
