// Stand-in for the push SDK's obfuscated internals: the push callback that takes data messages.
package g.e.a.a.b;

import android.content.Context;

public interface b_2 {
    void processMessage(Context context, g.e.a.a.c.b_2 message);
}
