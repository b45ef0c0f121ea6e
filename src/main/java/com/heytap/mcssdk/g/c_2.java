/*
 * Single-method contract, implemented by b_2, taking a context, message and listener.
 */
package com.heytap.mcssdk.g;

import android.content.Context;

public interface c_2 {

    void a(Context context, g.e.a.a.c.a_2 baseMessage, g.e.a.a.b.b_2 listenere);

}
