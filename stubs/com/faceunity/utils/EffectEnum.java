// Stand-in for the FaceUnity demo module: the effect list (only "none" is available).
package com.faceunity.utils;

import com.faceunity.entity.Effect;

public enum EffectEnum {
    EffectNone("none");

    private final String bundleName;

    EffectEnum(String bundleName) {
        this.bundleName = bundleName;
    }

    public Effect effect() {
        return new Effect(bundleName);
    }
}
