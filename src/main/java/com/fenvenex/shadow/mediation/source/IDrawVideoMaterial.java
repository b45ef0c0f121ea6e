package com.fenvenex.shadow.mediation.source;

public interface IDrawVideoMaterial extends IEmbeddedMaterial {
}
