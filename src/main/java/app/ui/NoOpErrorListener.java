package app.ui;

/**
 * Error callback that ignores every failure; the caller gets no feedback.
 */
public final class NoOpErrorListener implements c2.q_2.a_2 {
    @Override
    public final void a(c2.v_2 error) {
    }
}
