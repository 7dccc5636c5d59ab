// Stand-in for the Qiniu PLDroid streaming SDK (com.qiniu.pili.droid.streaming, a jar plus native libraries, not
// served by any registry): only the members this app calls.
package com.qiniu.pili.droid.streaming;

import java.nio.ByteBuffer;

public interface AudioSourceCallback {

    void onAudioSourceAvailable(ByteBuffer srcBuffer, int size, long tsInNanoTime, boolean isEof);
}
