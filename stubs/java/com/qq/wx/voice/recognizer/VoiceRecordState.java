// Stand-in for the WeChat voice recognizer (recording states); written for this project from its callers.
package com.qq.wx.voice.recognizer;

public enum VoiceRecordState {
    Complete
}
