package com.garmevik;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric calls this at the start of each test's setup, while the test before is still in
 * place: its late HTTP replies are dropped then, before the main looper is emptied for the next.
 */
public class DropLateReplies implements TestEnvironmentLifecyclePlugin {

    @Override
    public void onSetupApplicationState() {
        AppTestSupport.dropLateReplies();
    }
}
