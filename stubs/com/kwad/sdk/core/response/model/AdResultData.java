// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): the result of one ad request (read by the code through a splash ad's field "a").
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdResultData {
    public List<AdTemplate> adTemplateList = new ArrayList<>();
}
