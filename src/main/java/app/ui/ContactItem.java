/*
 * Holds one contact's fields as unchangeable strings; the five-argument constructor delegates to
 * the full one.
 */
package app.ui;

/**
 * One contact person of a client or a lead.
 */
public class ContactItem {
    public final String number, name, email, phone, relation, comms, signatory;

    public ContactItem(String number, String name, String email, String phone, String relation, String comms, String signatory) {
        this.number = number;
        this.name = name;
        this.email = email;
        this.phone = phone;
        this.relation = relation;
        this.comms = comms;
        this.signatory = signatory;
    }

    /**
     * The title argument is stored in relation, and comms and signatory become empty strings.
     */
    public ContactItem(String number, String name, String email, String phone, String title) {
        this(number, name, email, phone, title, "", "");
    }
}
