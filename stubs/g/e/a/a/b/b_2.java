// Stands in for the HeyTap push SDK's (obfuscated) data-message listener.
package g.e.a.a.b;

import android.content.Context;

public interface b_2 {
    void processMessage(Context context, g.e.a.a.c.b_2 message);
}
