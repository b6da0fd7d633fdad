package com.qualator.axiom;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen that a login opens.
 */
public class Agent_Profile extends AppCompatActivity {
}
