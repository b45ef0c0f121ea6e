/*
 * Implements c_2 by handing a message whose a() returns 4103 to the listener's processMessage,
 * wrapped in a Runnable passed to f_2.b.
 */
package com.heytap.mcssdk.g;

import android.content.Context;

import com.heytap.mcssdk.h.f_2;

public class b_2 implements c_2 {

    @Override
    public void a(final Context context, g.e.a.a.c.a_2 baseMessage, final g.e.a.a.b.b_2 listener) {
        if(baseMessage == null) return;
        if(baseMessage.a() == 4103) {
            // The cast assumes every message reporting 4103 is a g.e.a.a.c.b_2, and fails with
            // ClassCastException otherwise.
            final g.e.a.a.c.b_2 message = (g.e.a.a.c.b_2)baseMessage;
            if(listener != null) {
                f_2.b(new Runnable() {
                    @Override
                    public void run() {
                        listener.processMessage(context,message);
                    }
                });
            }
        }
    }
}
