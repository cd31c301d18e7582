// Stand-in for the Agora RTC SDK: sound effects; records which effects play.
package io.agora.rtc;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class IAudioEffectManager {
    private final Map<Integer, String> playing = new HashMap<>();

    public synchronized int playEffect(int soundId, String filePath, int loopCount, double pitch, double pan, double gain, boolean publish) {
        if (filePath == null || !(filePath.startsWith("http") || new File(filePath).exists())) return -2;
        playing.put(soundId, filePath);
        return 0;
    }

    public synchronized int stopAllEffects() {
        playing.clear();
        return 0;
    }

    public synchronized Map<Integer, String> getPlayingEffects() {
        return new HashMap<>(playing);
    }
}
