// Stand-in for the Baidu speech SDK (command channel of the recognizer); written for this project from its callers.
package com.baidu.speech;

public interface EventManager {

    void send(String name, String params, byte[] data, int offset, int length);

    void registerListener(EventListener listener);

    void unregisterListener(EventListener listener);
}
