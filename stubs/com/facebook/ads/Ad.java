// Stand-in for the Audience Network ad service (not rebuilt): only what FacebookHandler calls.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();
}
