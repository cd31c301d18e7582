package com.torrano.nanyou.jobs.posts;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.widget.EditText;
import android.widget.TextView;

import com.torrano.nanyou.R;
import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.module.bean.DynamicsEntity;
import com.torrano.nanyou.ui.main.activity.StartPathTest;
import com.torrano.nanyou.ui.trend.activity.AudioRecordActivity;
import com.torrano.nanyou.ui.trend.activity.AudioRecordTestActivity;
import com.torrano.nanyou.ui.trend.activity.AudioSelectActivity;
import com.torrano.nanyou.ui.trend.activity.AudioVolumActivity;
import com.torrano.nanyou.ui.trend.activity.PublishAudioActivity;
import com.torrano.nanyou.util.FileUtils;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Recording and publishing a voice post: the recorder mixes the microphone with a background
 * track from the server and encodes the mix to MP3; the publish screen uploads it and posts it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp", shadows = VoicePostTest.Speaker.class)
public class VoicePostTest {
    /** The host's sound runs on this clock: each read of the microphone moves it on by what was read. */
    static final TestScheduler clock = new TestScheduler();
    static final Semaphore heard = new Semaphore(0), ready = new Semaphore(0);
    static volatile long micUntilMs;
    static volatile boolean trackPlays;

    /** The speaker plays a block of the track for each block the microphone hears, as a phone does both in real time. */
    @Implements(AudioTrack.class)
    public static class Speaker extends ShadowAudioTrack {
        @RealObject AudioTrack track;

        @Implementation
        protected int native_write_short(short[] data, int offset, int size, int format, boolean blocking) throws InterruptedException {
            ready.release();
            trackPlays = true;
            while (!heard.tryAcquire(10, TimeUnit.MILLISECONDS) && track.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) { }
            return size;
        }
    }

    /** The microphone hears silence, 2048 samples at 16 kHz a read, until the clock reaches what the test lets it record. */
    static ShadowAudioRecord.AudioRecordSource silence(AudioRecord record) {
        return new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                try {
                    while (clock.now(TimeUnit.MILLISECONDS) >= micUntilMs && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) Thread.sleep(5);
                    if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) return 0;
                    Arrays.fill(buf, offset, offset + size, (short) 0);
                    clock.advanceTimeBy(size * 1000L / 16, TimeUnit.MICROSECONDS);
                    heard.release();
                    ready.tryAcquire(100, TimeUnit.MILLISECONDS); // the track has queued its block and waits for the next
                    return size;
                } catch (InterruptedException e) {
                    return 0;
                }
            }
        };
    }

    /** The microphone hears a voice, a 440 Hz tone, 2048 samples at 16 kHz a read, until the clock reaches what the test lets it record. */
    static ShadowAudioRecord.AudioRecordSource voice(AudioRecord record) {
        return new ShadowAudioRecord.AudioRecordSource() {
            long at;

            @Override
            public int readInShortArray(short[] buf, int offset, int size, boolean blocking) {
                try {
                    while (clock.now(TimeUnit.MILLISECONDS) >= micUntilMs && record.getRecordingState() == AudioRecord.RECORDSTATE_RECORDING) Thread.sleep(5);
                    if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) return 0;
                    for (int i = offset; i < offset + size; i++, at++) buf[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * at / 16000));
                    clock.advanceTimeBy(size * 1000L / 16, TimeUnit.MICROSECONDS);
                    return size;
                } catch (InterruptedException e) {
                    return 0;
                }
            }
        };
    }

    static double seconds(String probe) {
        Matcher m = Pattern.compile("Duration: (\\d+):(\\d+):([\\d.]+)").matcher(probe);
        assertTrue(probe, m.find());
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }

    static double loudest(String probe) {
        Matcher m = Pattern.compile("max_volume: (-?[\\d.]+) dB").matcher(probe);
        assertTrue(probe, m.find());
        return Double.parseDouble(m.group(1));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aVoiceRecordedOverTheServersMusicIsEncodedToMp3AndPublished() throws Exception {
        String me = PostsOfEachKind.user(801);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowAudioRecord.setSourceProvider(VoicePostTest::silence);
        // as the voice feed's publish button opens it
        AudioRecordActivity rec = Robolectric.buildActivity(AudioRecordActivity.class).setup().get();
        PostsOfEachKind.idle();

        // the background music: the picker lists the server's tracks and downloads the one used
        com.torrano.nanyou.jobs.home.Users.tap(rec.getWindow().getDecorView(), "背景音乐");
        Intent pick = shadowOf(rec).getNextStartedActivityForResult().intent;
        AudioSelectActivity select = Robolectric.buildActivity(AudioSelectActivity.class, pick).setup().get();
        android.view.View list = select.findViewById(R.id.rcv_audio_list);
        TestApp.waitUntil("music list", () -> { PostsOfEachKind.layout(list); return PostsOfEachKind.shows(list, "宁静"); });
        com.torrano.nanyou.jobs.home.Users.tap(list, "使用");
        TestApp.waitUntil("music downloaded", select::isFinishing);
        shadowOf(rec).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        PostsOfEachKind.idle();

        // records past the 30 s minimum, the track playing along
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            com.torrano.nanyou.jobs.home.Users.tap(rec.getWindow().getDecorView(), "录制");
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        TestApp.waitUntil("the track plays", () -> trackPlays);
        ready.drainPermits();
        micUntilMs = 31000;
        TextView time = rec.findViewById(R.id.tv_rec_time);
        TestApp.waitUntil("31 s recorded", () -> time.getText().toString().startsWith("0'31\""));
        // 完成 shows once the recording is paused; it is tapped before the looper runs on, which plays the MP3 whose length is given below
        com.torrano.nanyou.jobs.home.Users.tap(rec.getWindow().getDecorView(), "暂停");
        com.torrano.nanyou.jobs.home.Users.scrollOnto(rec.findViewById(R.id.iv_complete), com.torrano.nanyou.jobs.home.Users.withText(rec.getWindow().getDecorView(), "完成"), "完成");
        rec.findViewById(R.id.iv_complete).performClick();
        File mp3 = Arrays.stream(new File(FileUtils.getMusicDir()).listFiles()).filter(f -> f.getName().endsWith(".temp.mp3")).findFirst().get();
        // the host's player knows the MP3's length as ffmpeg reads it
        double length = seconds(TestApp.ffmpeg("-i", mp3.getPath(), "-f", "null", "-"));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(mp3.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo((int) (length * 1000), 0));
        PostsOfEachKind.idle();

        PublishAudioActivity a = Robolectric.buildActivity(PublishAudioActivity.class, StartPathTest.next(PublishAudioActivity.class)).setup().get();
        PostsOfEachKind.idle();
        ((EditText) a.findViewById(R.id.edt_input)).setText("my first song");
        com.torrano.nanyou.jobs.home.Users.tap(a.getWindow().getDecorView(), "提交");
        TestApp.waitUntil("published", () -> PostsOfEachKind.find(PostsOfEachKind.dialog(), "好的") != null);
        PostsOfEachKind.click(PostsOfEachKind.dialog(), "好的");
        assertTrue(a.isFinishing());
        assertFalse(mp3.exists());

        DynamicsEntity stored = PostsOfEachKind.own(me).get(0);
        assertEquals(2, stored.dynamicType);
        assertEquals("my first song", stored.dynamicText);
        assertEquals(31, stored.voiceTime);
        // what the feed plays: an MP3 of the recording's length that holds the music
        String served = TestApp.ffmpeg("-i", stored.voiceUrl, "-af", "volumedetect", "-f", "null", "-");
        assertTrue(served, served.contains("Audio: mp3, 16000 Hz, mono"));
        assertEquals(31, seconds(served), 1.5);
        assertTrue(served, loudest(served) > -40);
    }

    /** Opens a test recorder, which nothing in the app opens, as its starter would, the microphone hearing a voice. */
    static <T extends Activity> T testRecorder(int user, Class<T> screen) {
        PostsOfEachKind.user(user);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowAudioRecord.setSourceProvider(VoicePostTest::voice);
        T rec = Robolectric.buildActivity(screen).setup().get();
        PostsOfEachKind.idle();
        return rec;
    }

    /** Records a first take of 3 s, taps 重录 and 确定, then records a second take of 7 s and pauses. */
    static void recordTwoTakes(Activity rec) {
        android.view.View screen = rec.getWindow().getDecorView();
        TextView time = rec.findViewById(R.id.tv_rec_time);
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            com.torrano.nanyou.jobs.home.Users.tap(screen, "录制");
        } finally {
            RxJavaPlugins.setComputationSchedulerHandler(null);
        }
        micUntilMs = clock.now(TimeUnit.MILLISECONDS) + 3000;
        TestApp.waitUntil("3 s recorded", () -> time.getText().toString().startsWith("0'03\""));
        com.torrano.nanyou.jobs.home.Users.tap(screen, "暂停");
        com.torrano.nanyou.jobs.home.Users.tap(screen, "重录");
        PostsOfEachKind.click(PostsOfEachKind.dialog(), "确定");
        micUntilMs = clock.now(TimeUnit.MILLISECONDS) + 7000;
        TestApp.waitUntil("7 s recorded", () -> time.getText().toString().startsWith("0'07\""));
        com.torrano.nanyou.jobs.home.Users.tap(screen, "暂停");
    }

    /** The MP3 holds the second take, 7 s, the voice in it. */
    static void holdsTheSecondTake(String mp3) throws Exception {
        String probe = TestApp.ffmpeg("-i", mp3, "-af", "volumedetect", "-f", "null", "-");
        assertEquals(7, seconds(probe), 0.5);
        assertTrue(probe, loudest(probe) > -20);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void aVoiceRecordedAgainOnTheTestRecorderReplacesTheFirstTake() throws Exception {
        AudioRecordTestActivity rec = testRecorder(803, AudioRecordTestActivity.class);
        recordTwoTakes(rec);
        com.torrano.nanyou.jobs.home.Users.scrollOnto(rec.findViewById(R.id.iv_complete), com.torrano.nanyou.jobs.home.Users.withText(rec.getWindow().getDecorView(), "完成"), "完成");
        rec.findViewById(R.id.iv_complete).performClick();
        PostsOfEachKind.idle();
        // the publish screen gets the MP3 of the second take
        holdsTheSecondTake(StartPathTest.next(PublishAudioActivity.class).getStringExtra("filePath"));
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void theVolumeTestScreenRecordsAVoiceAgainWithoutItsMusicFolder() throws Exception {
        // this device has no "vvs" music folder
        AudioVolumActivity rec = testRecorder(804, AudioVolumActivity.class);
        recordTwoTakes(rec);
        com.torrano.nanyou.jobs.home.Users.tap(rec.getWindow().getDecorView(), "完成");
        // the MP3 beside the recording holds the second take
        File[] mp3s = new File(android.os.Environment.getExternalStorageDirectory(), "vv50.0").listFiles((d, n) -> n.endsWith(".temp.mp3"));
        assertEquals(1, mp3s.length);
        holdsTheSecondTake(mp3s[0].getPath());
    }
}
