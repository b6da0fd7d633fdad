/*
 * Turns the stored phone number into a wa.me link and opens it with ACTION_VIEW from the leads
 * fragment. The sheet is dismissed after the start call returns.
 */
package ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.qualator.axiom.LeadsFragment;

/**
 * Opens a WhatsApp chat with the lead's number, then closes the bottom sheet.
 */
public final class WhatsAppClickListener implements View.OnClickListener {
    public final LeadsFragment fragment;
    public final String phoneNumber;
    public final BottomSheetDialog bottomSheet;

    public WhatsAppClickListener(LeadsFragment fragment, String phoneNumber, BottomSheetDialog bottomSheet) {
        this.fragment = fragment;
        this.phoneNumber = phoneNumber;
        this.bottomSheet = bottomSheet;
    }

    @Override
    public void onClick(View v) {
        // Every non-digit is removed, so a number like "+12 (345) 678" becomes the link path
        // "12345678".
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("https://wa.me/" + phoneNumber.replaceAll("[^0-9]", "")));
        fragment.startActivity(chat);
        bottomSheet.dismiss();
    }
}
