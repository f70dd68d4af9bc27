package com.garmevik.fragment.dataanalysis;

import android.os.Bundle;

import com.garmevik.fragment.DateDataFragment;
import com.garmevik.utils.MySelfInfo;

/**
 * 进销存汇总报表, one page per period (0 day, 1 week, 2 month, 3 year): the turnover summary of the
 * current store for that period (service 50207), with the period arrows and picker of
 * DateDataFragment, whose page this is.
 */
public class ImportAndExportFragment extends DateDataFragment {

    public static ImportAndExportFragment newInstance(int index) {
        ImportAndExportFragment fragment = new ImportAndExportFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", index);
        int storeId = 0;
        try {
            storeId = Integer.parseInt(MySelfInfo.getInstance().getMyAuthCode());
        } catch (NumberFormatException e) {
            // No store yet (not logged in): the summary is asked for store 0.
        }
        bundle.putInt("mStoreId", storeId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
