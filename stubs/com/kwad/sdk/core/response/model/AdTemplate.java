// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): one ad with its request id.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public long llsid;
    public List<AdInfo> adInfoList = new ArrayList<>();
}
