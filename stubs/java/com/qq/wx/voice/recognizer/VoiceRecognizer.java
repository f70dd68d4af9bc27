// Stand-in for the WeChat voice recognizer (speech recognition, not rebuilt: options are accepted and nothing is recognised); written for this project from its callers.
package com.qq.wx.voice.recognizer;

import android.content.Context;

/**
 * Takes the listener and options; there is no recognition engine here, so the listener is never
 * called.
 */
public class VoiceRecognizer {
    private static final VoiceRecognizer INSTANCE = new VoiceRecognizer();

    private VoiceRecognizer() {
    }

    public static VoiceRecognizer shareInstance() {
        return INSTANCE;
    }

    public void setListener(VoiceRecognizerListener listener) {
    }

    public void setOpenLogCat(boolean open) {
    }

    public void setSaveVoice(boolean save) {
    }

    public void setSaveSpeex(boolean save) {
    }

    public void setContRes(boolean contRes) {
    }

    public void setContReco(boolean contReco) {
    }

    public void setResultType(int type) {
    }

    public void setSilentTime(int millis) {
    }

    /** Returns 0 (no error); a negative value would mean init failed. */
    public int init(Context context, String appId) {
        return 0;
    }
}
