package app.ui;

/**
 * Accepts a response and ignores it.
 */
public final class StringResponseListener implements c2.q_2.b_2 {
    @Override
    public final void a(Object o) {
        String response = (String) o;
    }
}
