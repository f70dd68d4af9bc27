// Stand-in for Luban (image compression callbacks, on the main thread); written for this project from its callers.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    void onStart();

    /** file is the compressed copy, or the original when it was small enough. */
    void onSuccess(File file);

    void onError(Throwable e);
}
