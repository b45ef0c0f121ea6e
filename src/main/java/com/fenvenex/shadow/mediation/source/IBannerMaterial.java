package com.fenvenex.shadow.mediation.source;

public interface IBannerMaterial extends IEmbeddedMaterial {
}
