package app.ui;

/**
 * One approval task: a number, b task name, c budget, d task id, e approval type, f the agent's
 * role, g its state.
 */
public class ApprovalItem {
    public final String a, b, c, d, e, f, g;

    public ApprovalItem(String a, String b, String c, String d, String e, String f, String g) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
        this.f = f;
        this.g = g;
    }
}
