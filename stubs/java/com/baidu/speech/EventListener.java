// Stand-in for the Baidu speech SDK (receiver of recognizer events); written for this project from its callers.
package com.baidu.speech;

public interface EventListener {

    /** name is the event (e.g. "asr.exit"), params its JSON text; data/offset/length carry binary data. */
    void onEvent(String name, String params, byte[] data, int offset, int length);
}
