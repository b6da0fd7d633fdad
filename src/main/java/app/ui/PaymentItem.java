/*
 * An immutable holder for one payment row; each field is a string copied from the constructor
 * without parsing or checks.
 */
package app.ui;

/**
 * One payment made for a unit.
 */
public class PaymentItem {
    public final String number, date, amount, incremental, info;

    public PaymentItem(String number, String date, String amount, String incremental, String info) {
        this.number = number;
        this.date = date;
        this.amount = amount;
        this.incremental = incremental;
        this.info = info;
    }
}
