package com.torrano.nanyou.util;

/**
 * Key getters and convertToArgb are static. Screenshots and frame observers need the instance from
 * getInstance.
 */
public class MsNativeUtils {


    static {
        // Both libraries load, in this order, when the class is first initialised. A load failure
        // surfaces there as UnsatisfiedLinkError.
        System.loadLibrary("mslib");
        System.loadLibrary("apm-msvideo");

    }

    /**
     * 实际上的单例模式 全局只会实现一次
     */
    private static class InstanceHolder {
        /**
         * The holder is initialised only on the first getInstance call. JVM class initialisation
         * makes this a single, thread-safe instance.
         */
        static MsNativeUtils INSTANCE = new MsNativeUtils();
    }

    public static MsNativeUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取应用的key
     *
     * @param isDebug debug
     * @return Native Key
     */
    public static native String getAgoraKey(boolean isDebug);

    /**
     * 七牛access key
     *
     * @return access_key
     */
    public static native String getQiNiuAccessKey();

    /**
     * 七牛secret key
     *
     * @return secret_key
     */
    public static native String getQiNiuSecretKey();

    /**
     * 智齿客服Appkey
     *
     * @return appkey
     */
    public static native String zhiChiAppKey();

    /**
     * 微信Appid
     */
    public static native String weChatAppid();

    /**
     * 微信AppSecret
     *
     * @return appsecret
     */
    public static native String weChatAppSecret();

    /**
     * qqAppid
     *
     * @return appid
     */
    public static native String qqAppid();

    /**
     * qqAppKey
     *
     * @return appkey
     */
    public static native String qqAppKey();

    /**
     * 微博Appkey
     *
     * @return appkey
     */
    public static native String weiboAppKey();

    /**
     * 微博AppSecret
     *
     * @return appsecret
     */
    public static native String weiboAppSecret();

    /**
     * 微博登录轉向url
     *
     * @return url
     */
    public static native String weiboUrl();

    /**
     * 友盟ak
     *
     * @return ak
     */
    public static native String youmengAppKey();

    /**
     * yuv转argb
     */
     public static native int[] convertToArgb(byte[] y, int yStride,
                                             byte[] u, int uStride,
                                             byte[] v, int vStride,
                                             int width, int height);

    /**
     * 本地截图
     */

    public native void screenShotLocal(boolean f);

    /**
     * 对面截图
     */

    public native void screenShotRemote(boolean f);

    /**
     * 注册视频帧回调
     */

    public synchronized native void registerVideoFrameObserver(IAgoraVideoListener listener, boolean local);

    /**
     * Locks the same instance as registerVideoFrameObserver, so registering and unregistering
     * never interleave on one instance.
     */
    public synchronized native void unregisterVideoFrameObserver();

}
