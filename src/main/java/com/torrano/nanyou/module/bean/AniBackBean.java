/*
 * Holds two animation URLs and two lists of animation package strings.
 */
package com.torrano.nanyou.module.bean;

import java.util.List;

public class AniBackBean {

    public String carouselAnimationUrl;
    public String useAnimationUrl;
    public List<String> petPropsUseCarouselAnimationPackages;
    public List<String> petPropsUseInteractAnimationPackages;
}
