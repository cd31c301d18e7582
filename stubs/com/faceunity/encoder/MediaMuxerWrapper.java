// Stand-in for the FaceUnity demo module's muxer (writes no file: there is no encoder behind it): drives its encoders' prepare/start/stop.
package com.faceunity.encoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaMuxerWrapper {
    private final String outputPath;
    private final List<MediaEncoder> encoders = new ArrayList<>();

    public MediaMuxerWrapper(String outputPath) throws IOException {
        if (outputPath == null) throw new IOException("no output path");
        this.outputPath = outputPath;
    }

    public String getOutputPath() {
        return outputPath;
    }

    void addEncoder(MediaEncoder encoder) {
        encoders.add(encoder);
    }

    public void prepare() throws IOException {
        for (MediaEncoder e : encoders) e.prepare();
    }

    public void startRecording() {
        for (MediaEncoder e : encoders) e.startRecording();
    }

    public void stopRecording() {
        for (MediaEncoder e : encoders) e.stopRecording();
    }
}
