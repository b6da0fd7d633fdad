/*
 * Volley error callback used by the pay-date check; its handler ignores every error.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

    public final class PaydatesErrorListener implements Response.ErrorListener {


        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }
