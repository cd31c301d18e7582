// Stand-in for RxFFmpeg's player helpers: builds a real ExoPlayer for a file or a URL, shown in the given PlayerView.
package io.microshow.rxffmpeg.video.player;

import android.content.Context;
import android.net.Uri;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.PlayerView;

import java.io.File;

public class PlayerKt {
    public static SimpleExoPlayer initPlayer(Context context, String path, PlayerView playerView, Player.EventListener listener) {
        return build(context, path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path)), playerView, listener);
    }

    public static SimpleExoPlayer initPlayerOnline(Context context, String url, PlayerView playerView, Player.EventListener listener) {
        return build(context, Uri.parse(url), playerView, listener);
    }

    private static SimpleExoPlayer build(Context context, Uri uri, PlayerView playerView, Player.EventListener listener) {
        SimpleExoPlayer player = new SimpleExoPlayer.Builder(context).build();
        if (playerView != null) playerView.setPlayer(player);
        if (listener != null) player.addListener(listener);
        player.setMediaItem(MediaItem.fromUri(uri));
        player.prepare();
        player.setPlayWhenReady(true);
        return player;
    }
}
