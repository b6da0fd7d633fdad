package app.ui;

/**
 * Error listener that ignores every failure on purpose.
 */
public final class NoOpErrorListener4 implements c2.q_2.a_2 {

    public NoOpErrorListener4() {
    }

    @Override
    public final void a(c2.v_2 networkError) {
    }
}
