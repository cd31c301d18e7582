// Stand-in for the FaceUnity demo module: what the beauty panel changes.
package com.faceunity;

public interface OnFUControlListener {
    void onBlurLevelSelected(float level);

    void onColorLevelSelected(float level);

    void onRedLevelSelected(float level);
}
