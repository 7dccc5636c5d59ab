// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili.droid.streaming, a jar plus native libraries, not
// served by any registry): only the members this app calls.
package com.qiniu.pili.droid.streaming;

import java.net.URI;
import java.net.URISyntaxException;

public class StreamingProfile {

    public enum EncoderRCModes {
        QUALITY_PRIORITY
    }

    public static class StreamStatus {
        public int audioFps;
        public int videoFps;
        public int totalAVBitrate;

        @Override
        public String toString() {
            return "StreamStatus{audioFps=" + audioFps + ", videoFps=" + videoFps
                    + ", totalAVBitrate=" + totalAVBitrate + "}";
        }
    }

    private String publishUrl;

    public StreamingProfile() {
    }

    public StreamingProfile setVideoQuality(int level) {
        return this;
    }

    public StreamingProfile setAudioQuality(int level) {
        return this;
    }

    public StreamingProfile setEncodingSizeLevel(int level) {
        return this;
    }

    public StreamingProfile setEncoderRCMode(EncoderRCModes mode) {
        return this;
    }

    // A malformed URL is rejected with URISyntaxException, as in the real SDK.
    public StreamingProfile setPublishUrl(String url) throws URISyntaxException {
        if (url != null) {
            new URI(url);
        }
        publishUrl = url;
        return this;
    }

    public String getPublishUrl() {
        return publishUrl;
    }
}
