/*
 * Plays songs from a server-supplied playlist in the background and shows the current song in a
 * draggable floating window. Start intents (by their "type" extra) and RxBus events drive it:
 * loadPlayList fetches the list and decodes each entry's Base64 info URL, then passes the first
 * entry to playSong. playSong downloads that info, posts it Base64-encoded to the API and hands
 * the decoded play URL to playUrl. The MediaPlayer callbacks start playback and, when a song ends,
 * reload the list to get the next one. The song fields, the player and the disposables are shared
 * across these callbacks, and stopPlayback releases the player, closes the window and stops the
 * service.
 */
package com.torrano.nanyou.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.torrano.nanyou.R;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.greendao.GreenDaoManager;
import com.torrano.nanyou.module.bean.HkMusicData;
import com.torrano.nanyou.module.bean.HkMusicPlayBean;
import com.torrano.nanyou.module.bean.HkMusicPlayList;
import com.torrano.nanyou.module.bean.HttpResponse;
import com.torrano.nanyou.module.bean.WillStartLive;
import com.torrano.nanyou.module.db.MarkName;
import com.torrano.nanyou.module.event.HKWallEvent;
import com.torrano.nanyou.module.event.HKWallPlayUrlEvent;
import com.torrano.nanyou.module.event.HKWallTimeEvent;
import com.torrano.nanyou.module.http.exception.ApiException;
import com.torrano.nanyou.module.http.exception.LoadingSubscriber;
import com.torrano.nanyou.ui.main.activity.HkWallActivity;
import com.torrano.nanyou.ui.mine.bean.FlagBean;
import com.torrano.nanyou.util.SystemUtils;
import com.torrano.nanyou.util.FileNameUtils;
import com.torrano.nanyou.util.FileUtils;
import com.torrano.nanyou.util.imageloader.GlideImageLoader;
import com.torrano.nanyou.util.imageloader.ImageUrlHelper;
import com.torrano.nanyou.util.rx.RxBus;
import com.torrano.nanyou.util.rx.RxTransformers;
import com.torrano.nanyou.widget.CircleImageView;
import com.yhao.floatwindow.annotation.MoveType;
import com.yhao.floatwindow.annotation.Screen;
import com.yhao.floatwindow.FloatWindow;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class HkWallService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * Created lazily in playUrl and reused across songs through reset; it is set to null only
     * after release, so every use checks for null first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Holds the RxBus and network subscriptions so onDestroy can cancel them together.
     */
    private CompositeDisposable disposables;
    /**
     * Decoded song-info URL of the current song; compared with event URLs and the list head to
     * skip reloading the same song, and blanked in onCompletion so the next list load always
     * starts a new source.
     */
    private String songUrl;

    private String songName;
    private String photoUrl;
    private String nickname;
    /**
     * Song length in seconds taken from the list item; updateTime subtracts the playback position
     * from it to get the remaining time.
     */
    private int durationSecond;
    /**
     * Values of the "type" intent extra read in onStartCommand; a missing extra counts as
     * TYPE_PLAY.
     */
    public static final int TYPE_PLAY = 1;
    public static final int TYPE_TOGGLE_WINDOW = 2;
    public static final int TYPE_STOP = 3;
    public static final int TYPE_PAUSE = 4;
    public static final int TYPE_RESUME = 5;
    /**
     * Tag the floating window is built with, so FloatWindow.get can find it again from any method.
     */
    public static final String WINDOW_TAG = "HKWALLWINDOW";
    private FloatWindow.B floatWindowBuilder;
    private com.yhao.floatwindow.IFloatWindow floatWindow;
    private OkHttpClient httpClient;

    /**
     * The TYPE_PLAY extra makes onStartCommand load the playlist and play its first song.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HkWallService.class);
        intent.putExtra("type", TYPE_PLAY);
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: returning null means clients cannot bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created before any subscription below so each one can be added to it.
        disposables = new CompositeDisposable();
        // Event types: 1 asks for a remaining-time update, 2 reports a requested song URL, 3 stops
        // playback, 4 asks for the current URL to be posted back with status 0; other values are
        // ignored. This subscription has no observeOn, so it runs on the thread that posts the
        // event.
        LoadingSubscriber sub = RxBus.getInstance().toFlowable(HKWallEvent.class).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                handleEvent((HKWallEvent) o);
            }

            public void handleEvent(HKWallEvent event) {
                int eventType = event.eventType;
                if (eventType == 1) {
                    updateTime();
                } else if (eventType == 2) {
                    // Only reload when a different song was requested
                    if(!String.valueOf(event.musicUrl).equals(songUrl)){
                        loadPlayList();
                    }
                } else if (eventType == 3) {
                    stopPlayback();
                } else if (eventType == 4) {
                    RxBus.getInstance().post(new HKWallPlayUrlEvent(songUrl, 0));
                }

            }
        });

        // A live session about to start ends playback and stops the service.
        disposables.add(RxBus.getInstance().toFlowable(WillStartLive.class).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                onWillStartLive((WillStartLive) o);
            }

            public void onWillStartLive(WillStartLive live) {
                stopPlayback();
            }
        }));


        // A FlagBean whose selected flag is set also ends playback.
        disposables.add(RxBus.getInstance().toFlowable(FlagBean.class).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                onFlagChanged((FlagBean) o);

            }

            public void onFlagChanged(FlagBean user) {
                if (user.selected) {
                    stopPlayback();
                }
            }
        }));
        disposables.add(sub);
        // Only prepares the window builder; the window is built and shown later in
        // toggleFloatWindow.
        createFloatWindow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            switch (intent.getIntExtra("type", TYPE_PLAY)) {
                // The default branch covers TYPE_PLAY as well as any unknown type.
                default:
                    loadPlayList();
                    break;
                case TYPE_STOP:
                    stopPlayback();
                    break;
                case TYPE_PAUSE:
                    setPaused(true);
                    break;
                case TYPE_RESUME:
                    setPaused(false);
                    break;
                case TYPE_TOGGLE_WINDOW:
                    // The window is only shown while a song is actually playing.
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        toggleFloatWindow();
                    }
                    break;
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * setDataSource only works on an idle player, so callers reset it first, as applyPlayList and
     * onCompletion do; playback begins in onPrepared once asynchronous preparation finishes.
     */
    private void playUrl(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnPreparedListener(this);
        }
        try {
            mediaPlayer.setDataSource(this, Uri.parse(url));
        } catch (IOException e) {
            e.printStackTrace();
            // A bad source leaves the player unprepared, so nothing plays until the next list
            // load.
            return;
        }
        mediaPlayer.prepareAsync();
        // Refreshing here shows the new song's name and avatar while the player is still
        // preparing.
        refreshFloatView();
    }

    /**
     * Avatars are cached as files in the danmu directory, named by
     * FileNameUtils.toFileName(photoUrl). On a cache miss the logo is shown and a 200px copy is
     * downloaded and saved, then this method runs again and reads the file through the cache
     * branch.
     */
    private void refreshFloatView() {

        floatWindow = FloatWindow.get(WINDOW_TAG);
        if (floatWindow == null) {
            return;
        }


        View view = floatWindow.getView();
        if (view == null) return;
        CircleImageView civPhoto = (CircleImageView) view.findViewById(R.id.civ_photo);
        GlideImageLoader.loadImageWithPlaceholderRes(getApplicationContext(), photoUrl, R.drawable.ic_small_logo, civPhoto);
        TextView tvNickname = (TextView) view.findViewById(R.id.tv_song_name);
        TextView tvSname = (TextView) view.findViewById(R.id.tv_name);
        // Missing names become empty strings, so the text views show a blank rather than stale
        // text.
        if (TextUtils.isEmpty(songName)) {
            songName = "";
        }
        if (TextUtils.isEmpty(nickname)) {
            nickname = "";
        }
        tvNickname.setText(songName);
        tvSname.setText(nickname);
        File file = new File(FileUtils.getDanmuDir(), FileNameUtils.toFileName(photoUrl));
        if (!file.exists()) {
            // No cached avatar yet: download it, cache it and refresh again
            civPhoto.setImageResource(R.drawable.logo);
            DisposableObserver<Bitmap> observer = new DisposableObserver<Bitmap>() {

                @Override
                public void onNext(@NonNull Bitmap bitmap) {
                    saveBitmap(bitmap);
                }

                public void saveBitmap(@NonNull Bitmap bitmap) {
                    SystemUtils.saveBitmapAs(bitmap, FileUtils.getDanmuDir(), FileNameUtils.toFileName(photoUrl));
                    // The second pass finds the saved file and decodes it from the cache.
                    refreshFloatView();
                }

                // Download errors are ignored and the logo placeholder stays.
                @Override
                public void onError(Throwable e) {
                }

                @Override
                public void onComplete() {
                }
            };
            disposables.add(fetchBitmap(ImageUrlHelper.toOssUrl200(photoUrl)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribeWith(observer));


        } else {
            // Decode the cached avatar downsampled to about 300px wide
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // A bounds-only decode reads the width without allocating pixels.
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            int imgw = opts.outWidth;
            int desireWidth = 300;
            opts.inSampleSize = 1;
            if (imgw > desireWidth) {
                // Integer division: a 1000px-wide image gives 3, which BitmapFactory rounds down
                // to a power of two, so it decodes at 500px. Images up to 599px wide keep a sample
                // size of 1.
                opts.inSampleSize = imgw / desireWidth;
            }
            opts.inJustDecodeBounds = false;
            // RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
            opts.inPreferredConfig = Bitmap.Config.RGB_565;
            opts.inDither = true;
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            civPhoto.setImageBitmap(bitmap);
            tvNickname.setText(songName);
            tvSname.setText(nickname);
        }
    }

    /**
     * defer delays the blocking HTTP call until subscription, so it runs on the scheduler the
     * caller picks with subscribeOn. The OkHttpClient is created on first use and then reused.
     */
    private Observable<Bitmap> fetchBitmap(@NonNull final String url) {
        return Observable.defer(new Callable<ObservableSource<Bitmap>>() {
            @Override
            public ObservableSource<Bitmap> call() throws Exception {
                return downloadBitmap();
            }

            public ObservableSource<Bitmap> downloadBitmap() throws Exception {
                if (httpClient == null) {
                    httpClient = new OkHttpClient();
                }
                Request request = new Request.Builder().url(url).build();
                Response response = httpClient.newCall(request).execute();
                Bitmap bitmap = null;
                try {
                    if (response.isSuccessful()) {

                        byte[] bs = response.body().bytes();
                        bitmap = BitmapFactory.decodeByteArray(bs, 0, bs.length);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing in finally frees the connection even when reading the body fails.
                    response.close();
                }
                return Observable.just(bitmap);
            }
        });
    }

    @Override
    public void onCompletion(MediaPlayer player) {
        // Blanking songUrl keeps applyPlayList from skipping the next song. loadPlayList returns
        // at once, so the reset below puts the player back to idle before the new list arrives.
        songUrl = "";
        loadPlayList();
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        mediaPlayer.reset();
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        // Status 1 announces that this URL is now playing; event type 4 answers with status 0.
        RxBus.getInstance().post(new HKWallPlayUrlEvent(songUrl, 1));
        mediaPlayer.start();
        // Pauses the application's other player so the two streams don't overlap.
        if (MsApplication.getPlayerService() != null) {
            MsApplication.getPlayerService().pause();
        }
        refreshFloatView();
    }


    private void playSong(HkMusicPlayBean item) {

        // The display fields are copied first so refreshFloatView, called from playUrl and
        // onPrepared, shows this song.
        durationSecond = item.durationSecond;
        songUrl = item.songInfoUrl;
        nickname = item.nickname;
        songName = item.songName;
        photoUrl = item.photo;

        // Fetch the song info, send it Base64-encoded to the server and decode the returned play URL
        LoadingSubscriber disposable = MsApplication.getAppComponent().getHttpRepository().downloadFile(songUrl).compose(RxTransformers.applyIoWithAuth()).flatMap(new Function<ResponseBody, Flowable<HttpResponse<HkMusicData>>>() {
            @Override
            public Flowable<HttpResponse<HkMusicData>> apply(ResponseBody r) throws Exception {
                try {
                    // NO_WRAP keeps the encoded body on one line with no newline characters.
                    String s = Base64.encodeToString(r.string().getBytes(), Base64.NO_WRAP);
                    Flowable<HttpResponse<HkMusicData>> musicResponseFlowable = MsApplication.getAppComponent().getApiService().getSongInfo(new HkMusicData(s)).
                            map(new Function<HttpResponse<HkMusicData>, HttpResponse<HkMusicData>>() {
                                @Override
                                public HttpResponse<HkMusicData> apply(HttpResponse<HkMusicData> r) throws Exception {
                                    if (r != null && r.getData() != null) {
                                        HkMusicData data = r.getData();
                                        // The server sends playUrl Base64-encoded; it is decoded
                                        // here before unwrapResponse passes the data on to
                                        // playFromData.
                                        String d = new String(Base64.decode(data.playUrl, Base64.DEFAULT));
                                        data.playUrl = d;
                                    }
                                    return r;
                                }
                            });
                    return musicResponseFlowable;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        }).compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                playFromData((HkMusicData) o);
            }

            public void playFromData(HkMusicData data) {
                String url = data.playUrl;

                playUrl(url);
            }
        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    private void loadPlayList() {

        // The map numbers the items, swaps in local remarks and decodes each songInfoUrl before
        // applyPlayList sees the list.
        LoadingSubscriber disposable = MsApplication.getAppComponent().getApiService().getSongPlayList().
                compose(RxTransformers.applyMainThreadWithAuth()).compose(RxTransformers.unwrapResponse()).map(new Function<HkMusicPlayList, HkMusicPlayList>() {
            @Override
            public HkMusicPlayList apply(HkMusicPlayList hkMusicPlayList) throws Exception {

                if (hkMusicPlayList != null) {

                    List<HkMusicPlayBean> songPlayItemList = hkMusicPlayList.songPlayItemList;
                    if (songPlayItemList != null && songPlayItemList.size() > 0) {
                        for (int i = 0; i < songPlayItemList.size(); i++) {
                            HkMusicPlayBean item = songPlayItemList.get(i);
                            // Positions are 1-based: the first item gets 1.
                            item.pos = i + 1;
                            String customerId = item.customerId;
                            // Prefer the locally stored remark over the nickname
                            MarkName mn = GreenDaoManager.getInstance().findMarkName(customerId);
                            if (mn != null) {
                                item.nickname = mn.remark;
                            }
                            String songInfoUrl = item.songInfoUrl;
                            // Decoded here so songInfoUrl can be compared with songUrl and
                            // downloaded directly in playSong.
                            String urlStr = new String(Base64.decode(songInfoUrl, Base64.DEFAULT));
                            item.songInfoUrl = urlStr;
                        }
                    }
                }
                return hkMusicPlayList;
            }
        }).subscribeWith(new LoadingSubscriber() {
            @Override
            public void onNext(Object o) {
                applyPlayList((HkMusicPlayList) o);
            }

            @Override
            protected void onError(ApiException e) {
                super.onError(e);
                // A failed list request closes the floating window.
                closeFloatWindow();
            }

            public void applyPlayList(HkMusicPlayList response) {
                if (response != null) {

                    List<HkMusicPlayBean> songPlayItemList = response.songPlayItemList;
                    if (songPlayItemList != null && songPlayItemList.size() > 0) {

                        // If the list head is already playing nothing changes; otherwise the
                        // player is stopped and reset to idle so playSong can give it a new
                        // source.
                        if (mediaPlayer != null) {
                            HkMusicPlayBean hkMusicPlayBean = songPlayItemList.get(0);
                            if (mediaPlayer.isPlaying() && songUrl.equals(hkMusicPlayBean.songInfoUrl)) {
                                return;
                            }
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                            }
                            mediaPlayer.reset();
                        }
                        // Only the first entry is played; the next song comes from reloading the
                        // list in onCompletion.
                        HkMusicPlayBean hkMusicPlayBean = songPlayItemList.get(0);
                        playSong(hkMusicPlayBean);
                    } else {
                        // An empty list closes the window but leaves the player and the service
                        // running.
                        closeFloatWindow();
                    }
                }
            }
        });
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    private void closeFloatWindow() {
        FloatWindow.destroy();
    }

    /**
     * For example durationSecond 200 and position 75s give 125 seconds left, posted as "02:05";
     * when nothing is playing an empty string is posted.
     */
    private void updateTime() {
        try {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                // Milliseconds become whole seconds.
                int currentPosition = mediaPlayer.getCurrentPosition() / 1000;
                int duration = durationSecond - currentPosition;
                int second = duration % 60;
                String time = String.format("%02d:%02d", duration / 60, second);
                RxBus.getInstance().post(new HKWallTimeEvent(time));
            } else {
                RxBus.getInstance().post(new HKWallTimeEvent(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * After release, mediaPlayer is null, so later events skip all player work.
     */
    private void stopPlayback() {
        closeFloatWindow();
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
            stopSelf();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * true pauses only a playing song. false acts as a toggle: it pauses a playing song, or else
     * starts playback and pauses the application's other player.
     */
    private void setPaused(boolean paused) {
        try {
            if (mediaPlayer != null) {
                if (paused) {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                } else {
                    if (mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    } else {
                        mediaPlayer.start();
                        if (MsApplication.getPlayerService() != null) {
                            MsApplication.getPlayerService().pause();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void createFloatWindow() {
        final View view = View.inflate(getApplicationContext(), R.layout.float_window_view, null);
        // A 175x51 dp window placed at x 0 and 60% down the screen, moved by sliding with a 500 ms
        // bounce and not shown on the desktop.
        floatWindowBuilder = FloatWindow.with(getApplicationContext()).setView(view).setWidth(SystemUtils.dp2px(getApplicationContext(), 175.0F)).setHeight(SystemUtils.dp2px(getApplicationContext(), 51.0F)).setX(Screen.WIDTH, 0.0f).setY(Screen.HEIGHT, 0.60f).setFilter(false, new Class[]{HkWallActivity.class}).setMoveType(MoveType.SLIDE).setMoveStyle(500L, new BounceInterpolator()).setDesktopShow(false).setTag(WINDOW_TAG);
        View close = view.findViewById(R.id.iv_close);
        // The close button sends TYPE_STOP through onStartCommand, so it ends the service in the
        // same way as other stop requests.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HkWallService.class);
                intent.putExtra("type", HkWallService.TYPE_STOP);
                getApplicationContext().startService(intent);
            }
        });

    }

    /**
     * Both branches show the window: an existing one is reused, otherwise it is built from the
     * builder, which is recreated if it is null.
     */
    private void toggleFloatWindow() {
        floatWindow = FloatWindow.get(WINDOW_TAG);
        if (floatWindow != null) {
            FloatWindow.get(WINDOW_TAG).show();
        } else {

            if (floatWindowBuilder == null) {
                createFloatWindow();
            }
            floatWindowBuilder.build();
            FloatWindow.get(WINDOW_TAG).show();
        }
        refreshFloatView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Subscriptions are disposed before the player is released, so no callback afterwards can
        // reach a released player.
        if (disposables != null) {
            disposables.dispose();
        }
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        FloatWindow.destroy();
    }
}
