package app.ui;

/**
 * Error callback that deliberately drops every error.
 */
public final class NoOpErrorListener2 implements c2.q_2.a_2 {
    @Override
    public final void a(c2.v_2 error) {
    }
}
