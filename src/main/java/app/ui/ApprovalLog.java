package app.ui;

/**
 * One entry of an approval task's log, with the name of its attached file or "".
 */
public class ApprovalLog {
    public final String numbering, author, date, state, message, fileName;

    /**
     * The argument order matches the field order. No value is parsed or checked for null.
     */
    public ApprovalLog(String numbering, String author, String date, String state, String message, String fileName) {
        this.numbering = numbering;
        this.author = author;
        this.date = date;
        this.state = state;
        this.message = message;
        this.fileName = fileName;
    }
}
