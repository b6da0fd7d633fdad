package app.ui;

import c2.q_2;
import c2.v_2;

    /**
     * Ignores pay-date verification failures; no rows are added and nothing is shown.
     */
    public final class PaydatesErrorListener implements q_2.a_2 {


        @Override
        public void a(v_2 error) {

        }
    }
