package app.ui;

import network.HttpRequest;
import network.NetworkError;

/**
 * Error listener that deliberately does nothing.
 */
public final class IgnoreErrorListener implements HttpRequest.ErrorListener {
    @Override
    public final void onError(NetworkError volleyError) {
    }
}
