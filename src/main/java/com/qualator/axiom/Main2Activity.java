/*
 * Bare activity that only shows the activity_main layout, with no further setup.
 */
package com.qualator.axiom;

import android.os.Bundle;

public class Main2Activity extends androidx.appcompat.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
