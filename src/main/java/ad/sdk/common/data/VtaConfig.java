package ad.sdk.common.data;

/**
 * The app's channel values (qid, plat) sent with ad requests.
 */
public class VtaConfig {
    public static class VtaInfo {
        public static final VtaInfo instance = new VtaInfo();

        public String qid;
        public String plat;
    }
}
