/*
 * Hosts an EMUFragment in emu_frame and passes it the brandId and brandCode extras. Both the
 * toolbar back image and the hardware back key go through the fragment first. When onDrawVG
 * reports true, back calls onGoneDraw and the activity stays open. Otherwise the toolbar image
 * finishes the activity, and the back key falls through to the default handling.
 */
package com.garmevik.activity.epc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import com.garmevik.base.BaseActivity;
import com.garmevik.fragment.epc.EMUFragment;
import com.garmevik.mobile.R;

/**
 * 目录
 * <p>
 */

public class EMUActivity extends BaseActivity {
    private ImageView imgBack;
    private EMUFragment fragment;
    private Intent intent;
    private String carId;
    private String brandCode;

    @Override
    public int getLayoutId() {
        return R.layout.activity_emu;
    }

    @Override
    public void initViews() {
        intent = getIntent();
        // carId holds the "brandId" extra and is forwarded under that same key.
        carId = intent.getStringExtra("brandId");
        brandCode = intent.getStringExtra("brandCode");
        imgBack = (ImageView) findView(R.id.emu_top_img_back);
        // A fragment already in the frame, as after the activity is recreated, is reused. The
        // early return stops a second fragment from being added on top of it.
        if (getSupportFragmentManager().findFragmentById(R.id.emu_frame) instanceof EMUFragment) {
            fragment = (EMUFragment) getSupportFragmentManager().findFragmentById(R.id.emu_frame);
            return;
        }
        fragment = new EMUFragment();
        Bundle bundle = new Bundle();
        bundle.putString("brandId", carId);
        bundle.putString("brandCode", brandCode);
        fragment.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.emu_frame, fragment);
        fragmentTransaction.commit();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {
        imgBack.setOnClickListener(this);
    }

    @Override
    public void processClick(View v) {
        // With no fragment, or with onDrawVG false, the back image closes the screen. Otherwise it
        // only hides the drawing.
        if (v.getId() == R.id.emu_top_img_back) {
            if (fragment == null) {
                finish();
            } else {
                if (fragment.onDrawVG()) {
                    fragment.onGoneDraw();
                } else {
                    finish();
                }
            }
        }
    }

    /**
     * Follows processClick for the back key. Returning true consumes the key so the activity stays
     * open, and every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (fragment == null) {
                return super.onKeyDown(keyCode, event);
            }
            if (fragment.onDrawVG()) {
                fragment.onGoneDraw();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
