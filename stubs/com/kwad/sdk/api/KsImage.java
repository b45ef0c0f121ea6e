// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): an image of a native ad.
package com.kwad.sdk.api;

public interface KsImage {
    String getImageUrl();
}
