package app.ui;

/**
 * Error listener that ignores every error without any message to the user.
 */
public final class NoOpErrorListener6 implements c2.q_2.a_2 {
    @Override
    public final void a(c2.v_2 exception) {
    }
}
