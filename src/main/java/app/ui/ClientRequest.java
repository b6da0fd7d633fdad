/*
 * Volley POST string request tied to a follow-up screen; replies go to the follow-up load callback
 * and failures to the follow-up error listener.
 */
package app.ui;

import com.qualator.axiom.FollowUpLoadCallback2;
import com.qualator.axiom.Specific_FollowUp;

import java.util.HashMap;
import java.util.Map;

public final class ClientRequest extends com.android.volley.toolbox.StringRequest {
    public final Specific_FollowUp followUp;

    public ClientRequest(Specific_FollowUp followUp, String str, FollowUpLoadCallback2 followUpLoadCallback2, FollowUpErrorListener followUpErrorListener) {
        // Method 1 is Volley's POST, so Volley builds the request body from getParams.
        super(1, str, followUpLoadCallback2, followUpErrorListener);
        this.followUp = followUp;
    }

    @Override
    public final Map<String, String> getParams() {
        Map<String, String> params = new HashMap<>();
        // Building the parameters always fails with a NullPointerException.
        throw new NullPointerException();
    }
}
