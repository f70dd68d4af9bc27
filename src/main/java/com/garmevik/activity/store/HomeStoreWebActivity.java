package com.garmevik.activity.store;

import com.garmevik.activity.StoreWebActivity;

/**
 * The home page of a store, opened from a part's supplier or a user's card with the store as the
 * "mBean" extra (StoresInfoBean: AuthCode and Store). It is the store page of StoreWebActivity,
 * which takes the same extra: the store's goods page in a web view, titled with the store name,
 * with sharing.
 */
public class HomeStoreWebActivity extends StoreWebActivity {
}
