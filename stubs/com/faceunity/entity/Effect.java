// Stand-in for the FaceUnity demo module: a sticker/effect description (no effect bundles here).
package com.faceunity.entity;

public class Effect {
    private final String bundleName;

    public Effect(String bundleName) {
        this.bundleName = bundleName;
    }

    public String bundleName() {
        return bundleName;
    }
}
