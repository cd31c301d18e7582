/*
 * Static helpers that start Glide loads into an ImageView, each choosing its own mix of
 * cross-fade, placeholder, thumbnail, circle or rounded-corner crop, blur and cache settings. Most
 * of them return early when the context or view is null or the context is a destroyed Activity,
 * then build the request through GlideApp.with(context) inside a try that only prints any
 * exception. The first three URL helpers also do nothing while PrefsUtils.isNoImage() returns
 * true. The blur helpers and loadImageWithTagCheck first read the private model field of a
 * SingleRequest held in the view's tag, and they return without reloading when it matches the new
 * source. The class keeps no per-call state, so calls share nothing beyond the view's tag.
 */
package com.torrano.nanyou.util.imageloader;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.SingleRequest;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.torrano.nanyou.util.PrefsUtils;
import com.torrano.nanyou.util.LogUtils2;

import java.lang.reflect.Field;

import javax.inject.Inject;
import javax.inject.Singleton;

import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * Every loader is static, and TAG is the only field, so callers need no instance even though the
 * class can be injected.
 */
@Singleton
public final class GlideImageLoader {

    public static final String TAG = "ImageLoader";

    /**
     * No-arg injectable constructor so a DI container can provide the singleton; it sets nothing
     * because there is no instance state.
     */
    @Inject
    public GlideImageLoader() {
    }


    /**
     * 加载图片带CrossFade效果
     */
    public static void loadImageWithCrossFade(Context context, String imageUrl, ImageView targetView) {
        // When the preference check is true the call is a no-op, and the view keeps whatever it
        // already shows.
        if (PrefsUtils.isNoImage())
            return;
        // Glide throws when a load is started for a destroyed Activity, so this guard returns
        // first. A non-Activity context, such as the application context, skips the destroyed
        // check.
        if (context == null || targetView == null || ((context instanceof Activity) && ((Activity) context).isDestroyed()))
            return;
        try {
            // withCrossFade fades the new drawable in over what the view currently displays
            // instead of swapping it abruptly.
            GlideApp.with(context).loadString(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(targetView);
        } catch (Exception e) {
            // Failures are only printed; nothing is rethrown, and the view keeps its previous
            // content.
            e.printStackTrace();
        }
    }

    /**
     * 加载图片带缩略图
     */
    public static void loadImageWithThumbnail(Context context, String imageUrl, String thumbUrl, ImageView targetView) {
        if (PrefsUtils.isNoImage())
            return;
        if (context == null || targetView == null || ((context instanceof Activity) && ((Activity) context).isDestroyed()))
            return;
        try {
            // The thumbnail request is built with Glide.with rather than GlideApp and runs
            // alongside the main one. Its result shows until the full image at imageUrl arrives,
            // and it is dropped if the full image finishes first.
            GlideApp.with(context).loadString(imageUrl)
                    .thumbnail(Glide.with(context).load(thumbUrl))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(targetView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片带占位图
     */
    public static void loadImageWithPlaceholderRes(Context context, String imageUrl, int placeholderResId, ImageView targetView) {
        if (PrefsUtils.isNoImage())
            return;
        if (context == null || targetView == null || ((context instanceof Activity) && ((Activity) context).isDestroyed()))
            return;
        try {
            // The placeholder resource is displayed while the URL load is in progress.
            GlideApp.with(context).loadString(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .placeholder(placeholderResId)
                    .into(targetView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载图片
     *
     * @param resourceId   本地资源ID
     */
    public static void loadImageResource(Context context, Integer resourceId, ImageView displayImage) {
        // Unlike the URL loaders above, the resource loaders do not consult the no-image
        // preference.
        if (context == null || displayImage == null || ((context instanceof Activity) && ((Activity) context).isDestroyed()))
            return;
        try {
            GlideApp.with(context).loadResourceId(resourceId)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(displayImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleImage(Context context, String url, ImageView displayImage) {
        if (context == null || displayImage == null || ((context instanceof Activity) && ((Activity) context).isDestroyed()))
            return;
        try {
            // CircleCrop centre-crops the bitmap to a square and masks it to a circle before the
            // cross-fade shows it.
            GlideApp.with(context).loadString(url)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(displayImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载圆形图片
     */
    public static void loadCircleResourceImage(Context context, int url_id, ImageView displayImage) {
        if (context == null || displayImage == null || ((context instanceof Activity) && ((Activity) context).isDestroyed()))
            return;
        try {
            GlideApp.with(context).loadResourceId(url_id)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(displayImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The same resource serves as placeholder while loading and as error drawable on failure. Only
     * a null context is checked here, and nothing is caught, so exceptions from Glide reach the
     * caller.
     */
    public static void loadRoundedCornersImage(Context context, String url, int placeholderResId, int radius, ImageView displayImage) {
        if (context == null)
            return;
        // RoundedCorners rounds each corner with the given radius in pixels, for example radius 16
        // gives 16 px corner arcs on the decoded bitmap.
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
        GlideApp.with(context).loadString(url)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(placeholderResId)
                .placeholder(placeholderResId)
                .apply(requestOptions)
                .into(displayImage);
    }


    public static void loadRoundedImage(Context context, String url, int radius, ImageView displayImage) {
        if (context == null || displayImage == null || ((context instanceof Activity) && ((Activity) context).isDestroyed()))
            return;
        try {
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(radius));
            GlideApp.with(context).loadString(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(displayImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void loadCircleWithPlaceholder(Context context, String url, int placeHolder, ImageView displayImage) {
        if (context == null || displayImage == null || ((context instanceof Activity) && ((Activity) context).isDestroyed()))
            return;
        try {
            // The circle crop applies only to the loaded image; Glide does not transform the
            // placeholder, which is shown as is.
            GlideApp.with(context).loadString(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .placeholder(placeHolder)
                    .into(displayImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads a resource into the view only when the request in the view's tag was not made for
     * the same id, then applies ContextTransformation. There is no null or destroyed check, so a
     * null view throws at getTag and the outer catch prints it.
     */
    public static void loadImageWithTagCheck(Context context, Integer resId, ImageView displayImage) {
        try {
            Object tag = displayImage.getTag();
            if (tag != null && tag instanceof SingleRequest) {
                SingleRequest asyncTask = (SingleRequest) tag;
                try {
                    // 读取当前请求的 model, 相同则不重新加载
                    Class<?> cls = asyncTask.getClass();
                    // Reads SingleRequest's private field named model through reflection. If the
                    // field is missing or inaccessible, the exception is printed and the load goes
                    // ahead as if nothing matched.
                    Field drawableField = cls.getDeclaredField("model");
                    drawableField.setAccessible(true);
                    Object url = drawableField.get(asyncTask);
                    // The comparison is textual, so resId 5 matches a request whose model prints
                    // as "5". A null model throws inside this try and also falls through to
                    // reloading.
                    if (String.valueOf(resId).equals(url.toString())) {
                        return;
                    } else {
                        LogUtils2.logDebug("   ===  aaa " + url.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils2.logDebug("   tag    === " + displayImage.getTag());

            GlideApp.with(context).loadResourceId(resId)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(RequestOptions.bitmapTransform(new ContextTransformation(context)))
                    .into(displayImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载模糊图片(带缩略图, 根据当前url是否和 加载过的url相同, 决定是否刷新)
     */
    public static void loadBlurredImage(Context context, String url, String thumbnailUrl, ImageView displayImage) {
        if (context == null || displayImage == null || ((context instanceof Activity) && ((Activity) context).isDestroyed()))
            return;
        try {
            // If the current request was made for an equal URL string, the method returns and the
            // blurred image already shown is not rebuilt.
            Object tag = displayImage.getTag();
            if (tag != null && tag instanceof SingleRequest) {
                SingleRequest asyncTask = (SingleRequest) tag;
                try {
                    Class<?> cls = asyncTask.getClass();
                    Field drawableField = cls.getDeclaredField("model");
                    drawableField.setAccessible(true);
                    Object signatureValue = drawableField.get(asyncTask);
                    //替换不刷新
                    if (url.equals(signatureValue.toString())) {
                        // Returning here leaves the current request and its displayed result
                        // untouched.
                        return;
                    } else {
                        LogUtils2.logDebug("   ===  aaa " + signatureValue.toString());
                    }
                } catch (Exception e) {
                    // A null url or model throws inside this inner try; after the print, the load
                    // below still runs.
                    e.printStackTrace();
                }
            }
            LogUtils2.logDebug("   tag    === " + displayImage.getTag());
            // BlurTransformation(25, 10) blurs with radius 25 after downsampling by 10. For
            // example, a 1080x1920 source is blurred at 108x192.
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new BlurTransformation(
                            25, 10));
            // The same blur options go on both the thumbnail and the full request, so every stage
            // the view shows is blurred. The thumbnail goes through Glide.with, not GlideApp.
            GlideApp.with(context).loadString(url)
                    .thumbnail(
                            Glide.with(context)
                                    .load(thumbnailUrl)
                                    .transition(DrawableTransitionOptions.withCrossFade())
                                    .apply(requestOptions))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(displayImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Works like loadBlurredImage, with the same tag check, but loads no thumbnail and blurs more
     * lightly.
     */
    public static void loadBlurredImageLight(Context context, String url, ImageView displayImage) {
        if (context == null || displayImage == null || ((context instanceof Activity) && ((Activity) context).isDestroyed()))
            return;
        try {
            Object tag = displayImage.getTag();
            if (tag != null && tag instanceof SingleRequest) {
                SingleRequest asyncTask = (SingleRequest) tag;
                try {
                    Class<?> cls = asyncTask.getClass();
                    Field drawableField = cls.getDeclaredField("model");
                    drawableField.setAccessible(true);
                    Object signatureValue = drawableField.get(asyncTask);
                    //替换不刷新
                    if (url.equals(signatureValue.toString())) {
                        return;
                    } else {
                        LogUtils2.logDebug("   ===  aaa " + signatureValue.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils2.logDebug("   tag    === " + displayImage.getTag());
            // Radius 6 with sampling 3 gives a softer blur; for example, a 900x900 source is
            // blurred at 300x300 with a small kernel.
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new BlurTransformation(
                            6, 3));
            GlideApp.with(context).loadString(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(displayImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 加载模糊图片 (根据当前url是否和 加载过的url相同, 决定是否刷新)
     */
    public static void loadBlurredImageSkipSame(Context context, String url, ImageView displayImage) {
        if (context == null || displayImage == null) return;
        try {
            // Here the destroyed-Activity check runs inside the try, but it still returns before
            // any request is made.
            if (((context instanceof Activity) && ((Activity) context).isDestroyed())) return;
            Object tag = displayImage.getTag();
            if (tag != null && tag instanceof SingleRequest) {
                SingleRequest asyncTask = (SingleRequest) tag;
                try {
                    Class<?> cls = asyncTask.getClass();
                    Field drawableField = cls.getDeclaredField("model");
                    drawableField.setAccessible(true);
                    Object signatureValue = drawableField.get(asyncTask);
                    //替换不刷新
                    if (url.equals(signatureValue.toString())) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Same blur strength as loadBlurredImage, but this variant logs nothing and loads no
            // thumbnail.
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new BlurTransformation(25, 10));
            GlideApp.with(context).loadString(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(displayImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载模糊图片 (根据当前url是否和 加载过的url相同, 决定是否刷新)
     */
    public static void loadBlurredImageRadius(Context context, String url, int radius, ImageView displayImage) {
        // Only the view is checked for null here; context goes to Glide without a null or
        // destroyed check.
        if (displayImage == null) return;
        try {
            Object tag = displayImage.getTag();
            if (tag != null && tag instanceof SingleRequest) {
                SingleRequest asyncTask = (SingleRequest) tag;
                try {
                    Class<?> cls = asyncTask.getClass();
                    Field drawableField = cls.getDeclaredField("model");
                    drawableField.setAccessible(true);
                    Object signatureValue = drawableField.get(asyncTask);
                    //替换不刷新
                    if (url.equals(signatureValue.toString())) {
                        return;
                    } else {
                        LogUtils2.logDebug("   ===  aaa " + signatureValue.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            LogUtils2.logDebug("   tag    === " + displayImage.getTag());
            // The one-argument BlurTransformation sets radius 25 and keeps the library's default
            // sampling.
            RequestOptions requestOptions = new RequestOptions()
                    .transform(new BlurTransformation(
                            25));
            GlideApp.with(context).loadString(url)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .apply(requestOptions)
                    .into(displayImage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void loadResourceWithPlaceholder(Context context, int resId, int placeHolder, ImageView displayImage) {
        // asGif decodes the resource as an animated GIF. A resource that is not a GIF fails to
        // decode, and the error drawable, here the same placeholder, is shown. No guard or try
        // surrounds the call.
        GlideApp.with(context).asGif()
                .loadResourceId(resId)
                .transition(DrawableTransitionOptions.withCrossFade())
                .error(placeHolder)
                .placeholder(placeHolder)
                .into(displayImage);
    }


    /**
     * 加载图片
     */
    public static void loadImageForActivity(Activity activity, String imageUrl, ImageView imageView) {
        try {
            // A null or destroyed Activity returns before Glide is called; imageView itself is not
            // checked.
            if (activity == null || activity.isDestroyed())
                return;
            GlideApp.with(activity)
                    .loadString(imageUrl)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(imageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 加载图片 不使用硬盘缓存
     */
    public static void loadImageNoDiskCache(Context context, String imageUrl, ImageView imageView) {
        // skipMemoryCache together with DiskCacheStrategy.NONE makes every call fetch and decode
        // imageUrl again, without reading or writing either cache.
        GlideApp.with(context)
                .loadString(imageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**
     * 加载图片 渐变
     */
    public static void loadImageFadeNoDiskCache(Activity activity, String imageUrl, ImageView imageView) {
        // activity is dereferenced without a null check, so a null Activity throws here to the
        // caller.
        if (activity.isDestroyed()) return;
        // This builds a 300 ms cross-fade. setCrossFadeEnabled(true) fades the previous drawable
        // out while the new one fades in, instead of drawing the new one over it.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(300)
                .setCrossFadeEnabled(true)
                .build();
        GlideApp.with(activity)
                .loadString(imageUrl)
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.with(factory))//设置淡入淡出
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    public static void loadImageWithDefaultPlaceholder(Context context, String imageUrl, ImageView imageView, int placeholderResId) {
        // No null, destroyed or preference check and no try surround this call.
        GlideApp.with(context)
                .loadString(imageUrl)
                .dontAnimate()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }


}
