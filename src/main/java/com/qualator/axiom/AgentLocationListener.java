package com.qualator.axiom;

/**
 * Accepts the location post response; the body is cast to String and nothing further is done with
 * it.
 */
public final class AgentLocationListener implements c2.q_2.b_2 {
    @Override
    public void a(Object r) {
        String response = (String) r;
    }
}
