package com.fenvenex.xm.ad;

import com.fenvenex.xm.XMAd;
import com.fenvenex.xm.data.XMAdInfo;

public class BaseXMAd implements XMAd {
    public XMAdInfo adInfo;

    public XMAdInfo getAdInfo() {
        return adInfo;
    }
}
