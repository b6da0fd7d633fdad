package com.qualator.axiom;

import android.os.Bundle;

import base.BaseActivity;

/**
 * Activity that only shows activity_test_error.
 */
public class TestError extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_error);
    }
}
