// Stand-in for the WeChat voice recognizer (events of a recognition); written for this project from its callers.
package com.qq.wx.voice.recognizer;

public interface VoiceRecognizerListener {

    void onGetVoiceRecordState(VoiceRecordState state);

    void onGetResult(VoiceRecognizerResult result);

    void onVolumeChanged(int volume);

    void onGetError(int errorCode);

    void onGetVoicePackage(byte[] data, String name);
}
