// Stand-in for the NetEase IM UIKit: sticker locations in the app's assets, and the frames of the dice and rock-paper-scissors stickers.
package com.netease.nim.uikit.business.session.emoji;

import java.util.ArrayList;
import java.util.List;

public class StickerManager {
    private static final StickerManager instance = new StickerManager();
    private static final int FRAMES = 10;

    public static StickerManager getInstance() {
        return instance;
    }

    public String getMsgStickerUri(String categoryName, String stickerName) {
        return "file:///android_asset/sticker/" + categoryName + "/" + stickerName + ".png";
    }

    public List<String> getDiceAction() {
        return frames("dice_", 6);
    }

    public List<String> getJsbAction() {
        return frames("jsb_", 3);
    }

    private static List<String> frames(String prefix, int faces) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < FRAMES; i++) list.add("sticker/a_cq/" + prefix + (i % faces + 1) + ".png");
        return list;
    }
}
