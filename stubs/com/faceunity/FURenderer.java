// Stand-in for the FaceUnity renderer (the real one needs the nama .so and effect bundles): no face tracking or beauty; frames pass through unchanged and the beauty settings are kept.
package com.faceunity;

import android.content.Context;

import com.faceunity.entity.Effect;
import com.faceunity.utils.BeautyBean;

public class FURenderer implements OnFUControlListener {
    private static BeautyBean saved = new BeautyBean();
    public static BeautyBean config = copy(saved);

    private final int inputTextureType;
    private final int maxFaces;
    private final boolean needReadBackImage;
    private boolean surfaceCreated;
    private int trackOrientation;
    private int cameraType;
    private int cameraOrientation;

    private FURenderer(Builder b) {
        inputTextureType = b.inputTextureType;
        maxFaces = b.maxFaces;
        needReadBackImage = b.needReadBackImage;
    }

    /** reset: back to the defaults; otherwise back to the last saved settings. */
    public static void initConfig(boolean reset) {
        config = reset ? new BeautyBean() : copy(saved);
    }

    public static void saveConfig() {
        saved = copy(config);
    }

    private static BeautyBean copy(BeautyBean b) {
        return new BeautyBean(b.mFilterLevel, b.mFilterName, b.mSkinDetect, b.mHeavyBlur, b.mBlurLevel, b.mColorLevel,
                b.mRedLevel, b.mEyeBright, b.mToothWhiten, b.mFaceShape, b.mFaceShapeLevel, b.mEyeEnlarging,
                b.mCheekThinning, b.mIntensityChin, b.mIntensityForehead, b.mIntensityNose, b.mIntensityMouth, b.mFilterType);
    }

    public void onSurfaceCreated() {
        surfaceCreated = true;
    }

    public void onSurfaceDestroyed() {
        surfaceCreated = false;
    }

    /** NV21 image processed in place: left as it is; no texture is produced. */
    public int onDrawFrame(byte[] img, int w, int h) {
        return 0;
    }

    /** Camera image plus texture: the camera texture is handed back unchanged. */
    public int onDrawFrame(byte[] img, int tex, int w, int h) {
        return surfaceCreated ? tex : 0;
    }

    /** Texture in, image read back: nothing is rendered, so no processed frame (0). */
    public int onDrawFrame(int tex, int w, int h, byte[] readBackImg) {
        return 0;
    }

    public void setTrackOrientation(int rotation) {
        trackOrientation = rotation;
    }

    public void onCameraChange(int currentCameraType, int inputImageOrientation) {
        cameraType = currentCameraType;
        cameraOrientation = inputImageOrientation;
    }

    @Override
    public void onBlurLevelSelected(float level) {
        config.mBlurLevel = level;
    }

    @Override
    public void onColorLevelSelected(float level) {
        config.mColorLevel = level;
    }

    @Override
    public void onRedLevelSelected(float level) {
        config.mRedLevel = level;
    }

    public static class Builder {
        private final Context context;
        private int inputTextureType;
        private int maxFaces = 1;
        private boolean createEGLContext;
        private boolean needReadBackImage;
        private boolean needFaceBeauty = true;
        private Effect defaultEffect;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder inputTextureType(int type) {
            inputTextureType = type;
            return this;
        }

        public Builder maxFaces(int maxFaces) {
            this.maxFaces = maxFaces;
            return this;
        }

        public Builder createEGLContext(boolean create) {
            createEGLContext = create;
            return this;
        }

        public Builder needReadBackImage(boolean need) {
            needReadBackImage = need;
            return this;
        }

        public Builder setNeedFaceBeauty(boolean need) {
            needFaceBeauty = need;
            return this;
        }

        public Builder defaultEffect(Effect effect) {
            defaultEffect = effect;
            return this;
        }

        public FURenderer build() {
            return new FURenderer(this);
        }
    }
}
