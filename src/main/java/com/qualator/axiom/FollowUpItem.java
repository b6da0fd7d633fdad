package com.qualator.axiom;

import java.util.Comparator;

/**
 * One follow-up row; attachment and postedDate are the names under which some screens read the
 * file name and the date.
 */
public class FollowUpItem {
    public final String number, fpId, type, state, date, message, name, leadId, quietDays, author, fileName, email, phone;
    public final String attachment, postedDate, analysis;

    public FollowUpItem(String number, String fpId, String type, String state, String date, String message, String name,
                        String leadId, String quietDays, String author, String fileName, String email, String phone) {
        this.number = number;
        this.fpId = fpId;
        // The type value is also kept as analysis, so both fields always hold the same text.
        this.type = analysis = type;
        this.state = state;
        this.date = postedDate = date;
        this.message = message;
        this.name = name;
        this.leadId = leadId;
        this.quietDays = quietDays;
        this.author = author;
        this.fileName = attachment = fileName;
        this.email = email;
        this.phone = phone;
    }

    /** Orders follow-ups by their date. */
    public static class ItemComparator implements Comparator<FollowUpItem> {
        @Override
        public int compare(FollowUpItem a, FollowUpItem b) {
            // Dates compare as plain strings, so the order is by time only while every date has
            // the same year-first, fixed-width form, such as "2026-12-01 09:00:00". A null date
            // throws NullPointerException.
            return a.date.compareTo(b.date);
        }
    }
}
