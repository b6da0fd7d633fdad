/*
 * Activity that only shows the activity_test_error layout, with default lifecycle behavior
 * otherwise.
 */
package com.qualator.axiom;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class TestError extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_error);
    }
}
