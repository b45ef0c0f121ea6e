package f.a.a.ad;

import com.fenvenex.shadow.base.ICustomParams;

/**
 * The app's values for ad requests: no account, no device ids, a guest user.
 */
public class CustomParams implements ICustomParams {
    @Override
    public String aaid() {
        return "";
    }

    @Override
    public String oaid() {
        return "";
    }

    @Override
    public String isTourist() {
        return "1";
    }

    @Override
    public String accId() {
        return "";
    }

    @Override
    public String cleanAppQid() {
        return "";
    }

    @Override
    public String appQid() {
        return "";
    }

    @Override
    public String appTypeId() {
        return "";
    }

    @Override
    public String appSmallVer() {
        return "";
    }

    @Override
    public String appSmallVerInt() {
        return "";
    }

    @Override
    public String muid() {
        return "";
    }

    @Override
    public String userinfo() {
        return "";
    }
}
