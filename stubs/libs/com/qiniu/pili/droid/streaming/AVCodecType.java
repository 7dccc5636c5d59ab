// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili.droid.streaming, a jar plus native libraries, not
// served by any registry): only the members this app calls.
package com.qiniu.pili.droid.streaming;

public enum AVCodecType {
    SW_VIDEO_WITH_SW_AUDIO_CODEC
}
