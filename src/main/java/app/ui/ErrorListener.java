package app.ui;

import c2.q_2;
import c2.v_2;

/**
 * Ignores failures when adding plan rows, so they pass silently.
 */
public final class ErrorListener implements q_2.a_2 {
        @Override
        public void a(v_2 error) {

        }}
