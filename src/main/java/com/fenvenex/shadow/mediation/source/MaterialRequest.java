package com.fenvenex.shadow.mediation.source;

/**
 * What a source is asked for: its own slot (position) id and how many materials.
 */
public class MaterialRequest {
    public String positionId;
    public int adCount;

    public MaterialRequest(String positionId, int adCount) {
        this.positionId = positionId;
        this.adCount = adCount;
    }
}
