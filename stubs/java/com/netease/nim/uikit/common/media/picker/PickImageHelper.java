// Stand-in for the chat UI kit module (options of an image pick); written for this project from its callers.
package com.netease.nim.uikit.common.media.picker;

import com.netease.nim.uikit.common.util.storage.StorageType;
import com.netease.nim.uikit.common.util.storage.StorageUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;

public class PickImageHelper {

    /** What to pick and where the result goes; passed field by field to PickImageActivity.start. */
    public static class PickImageOption {
        /** Title of the choice; the platform's picker shows its own. */
        public int titleResId;
        public boolean multiSelect = true;
        /** Cut the picture to cropOutputImageWidth x cropOutputImageHeight. */
        public boolean crop = false;
        public int cropOutputImageWidth = 720;
        public int cropOutputImageHeight = 720;
        /** Where the picked picture is written, a new file in the kit's temp folder. */
        public String outputPath = StorageUtil.getWritePath(StringUtil.get32UUID() + ".jpg", StorageType.TYPE_TEMP);
    }
}
