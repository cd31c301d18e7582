/*
 * Mutable holder for beauty-effect settings: a filter name and level, skin smoothing, whitening,
 * eye, teeth and face-shape values, plus four per-feature intensities and an integer filter type.
 * All fields are public and read or written directly. The no-argument constructor fills in fixed
 * defaults, and the full constructor copies each argument into the field of the same name without
 * checking it.
 */
package com.faceunity.utils;

/**
 * 美颜数值设置对象
 */
public class BeautyBean {

    public float mFilterLevel;

    public String mFilterName;

    public float mSkinDetect;

    public float mHeavyBlur;

    public float mBlurLevel;

    public float mColorLevel;

    public float mRedLevel;

    public float mEyeBright;

    public float mToothWhiten;

    public float mFaceShape;

    public float mFaceShapeLevel;

    public float mEyeEnlarging;

    public float mCheekThinning;

    public float mIntensityChin;

    public float mIntensityForehead;

    public float mIntensityNose;

    public float mIntensityMouth;

    public int mFilterType;

    /**
     * Every default is a literal. All are fractions between 0 and 1 except mFaceShape, which is
     * set to 4, and mFilterType, which is an int.
     */
    public BeautyBean() {
        mFilterLevel = 0.34f;
        mFilterName = "danya";
        mSkinDetect = 1f;
        mHeavyBlur = 0f;
        mBlurLevel = 0.7f;
        mColorLevel = 0.5f;
        mRedLevel = 0.5f;
        mEyeBright = 0.3f;
        mToothWhiten = 0.45f;
        // The whole number 4 is stored in a float field.
        mFaceShape = 4;
        mFaceShapeLevel = 1;
        mEyeEnlarging = 0f;
        mCheekThinning = 0.4f;

        mIntensityChin = 0.3f;
        mIntensityForehead = 0.55f;
        mIntensityNose = 0.5f;
        mIntensityMouth = 0.4f;

        mFilterType = 1;
    }

    /**
     * Sixteen of the eighteen parameters are floats in a long run, so two swapped arguments still
     * compile and are silently stored. Null or out-of-range values are kept as given.
     */
    public BeautyBean(float mFilterLevel, String mFilterName, float mSkinDetect, float mHeavyBlur, float mBlurLevel,
                      float mColorLevel, float mRedLevel, float mEyeBright, float mToothWhiten, float mFaceShape,
                      float mFaceShapeLevel, float mEyeEnlarging, float mCheekThinning, float mIntensityChin,
                      float mIntensityForehead, float mIntensityNose, float mIntensityMouth, int mFilterType) {
        this.mFilterLevel = mFilterLevel;
        this.mFilterName = mFilterName;
        this.mSkinDetect = mSkinDetect;
        this.mHeavyBlur = mHeavyBlur;
        this.mBlurLevel = mBlurLevel;
        this.mColorLevel = mColorLevel;
        this.mRedLevel = mRedLevel;
        this.mEyeBright = mEyeBright;
        this.mToothWhiten = mToothWhiten;
        this.mFaceShape = mFaceShape;
        this.mFaceShapeLevel = mFaceShapeLevel;
        this.mEyeEnlarging = mEyeEnlarging;
        this.mCheekThinning = mCheekThinning;
        this.mIntensityChin = mIntensityChin;
        this.mIntensityForehead = mIntensityForehead;
        this.mIntensityNose = mIntensityNose;
        this.mIntensityMouth = mIntensityMouth;
        this.mFilterType = mFilterType;
    }

}
