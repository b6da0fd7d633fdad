package app.ui;

/**
 * Error callback that ignores every failure.
 */
public final class NoOpErrorListener3 implements c2.q_2.a_2 {
    public NoOpErrorListener3() {
    }

    @Override
    public void a(c2.v_2 error) {
    }
}
