package app.ui;

/**
 * One contact person of a client or a lead; a to g are the names ContactsAdapter reads them
 * under.
 */
public class ContactItem {
    public final String number, name, email, phone, relation, comms, signatory;
    public final String a, b, c, d, e, f, g;

    public ContactItem(String number, String name, String email, String phone, String relation, String comms, String signatory) {
        this.number = d = number;
        this.name = a = name;
        this.email = b = email;
        this.phone = c = phone;
        this.relation = e = relation;
        this.comms = f = comms;
        this.signatory = g = signatory;
    }

    public ContactItem(String number, String name, String email, String phone, String title) {
        this(number, name, email, phone, title, "", "");
    }
}
