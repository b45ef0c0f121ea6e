package com.fenvenex.shadow.mediation.source;

public interface IInterstitialMaterial extends IEmbeddedMaterial {
}
