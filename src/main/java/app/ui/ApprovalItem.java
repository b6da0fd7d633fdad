package app.ui;

/**
 * One approval task: its number in the list, task name, budget, task id, approval type, the
 * agent's role and its state.
 */
public class ApprovalItem {
    public final String number, task, budget, taskId, appType, role, state;

    /**
     * All values stay as the strings received. Number and budget are not parsed or checked.
     */
    public ApprovalItem(String number, String task, String budget, String taskId, String appType, String role, String state) {
        this.number = number;
        this.task = task;
        this.budget = budget;
        this.taskId = taskId;
        this.appType = appType;
        this.role = role;
        this.state = state;
    }
}
