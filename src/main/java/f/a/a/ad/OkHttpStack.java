package f.a.a.ad;

import okhttp3.OkHttpClient;

/**
 * The HTTP client the mediation layer sends its requests with.
 */
public class OkHttpStack {

    public final OkHttpClient client;

    public OkHttpStack(OkHttpClient client) {
        this.client = client;
    }
}
