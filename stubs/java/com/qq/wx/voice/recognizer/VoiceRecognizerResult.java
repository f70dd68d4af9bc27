// Stand-in for the WeChat voice recognizer (one recognised segment); written for this project from its callers.
package com.qq.wx.voice.recognizer;

public class VoiceRecognizerResult {
    public String text;
    /** This segment is final. */
    public boolean isEnd;
    /** The whole recognition has ended. */
    public boolean isAllEnd;
}
