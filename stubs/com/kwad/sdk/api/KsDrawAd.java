// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a draw (feed video) ad; its data sits in the field "a", which the code reads by reflection.
package com.kwad.sdk.api;

import com.kwad.sdk.core.response.model.AdTemplate;

public class KsDrawAd {
    private AdTemplate a;
}
