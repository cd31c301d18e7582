// Stand-in for the Agora RTC SDK: capture parameters of a custom video source.
package io.agora.rtc.mediaio;

public class CaptureParameters {
    public int width;
    public int height;
    public int fps;
    public int pixelFormat;
    public int bufferType;
}
