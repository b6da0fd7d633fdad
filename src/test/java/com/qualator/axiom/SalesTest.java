/*
 * Robolectric tests of the SALES tab of Listing_Info and of the SaleProcessActivity that a unit
 * opens, run against a backend whose records the tests read and change through find and data.
 * Setup opens a listing, switches the pager to page 1 and waits until unit rows appear. book()
 * taps a unit, takes the intent that Listing_Info started for a result and launches it by hand;
 * bookFor() picks an existing client, submits and returns the payment plan page. Plan rows are
 * added at run time and are reached by small integer view ids, four per row: date, amount, months
 * and percent, so the first row uses 1 to 4 and the second 5 to 8. Row lookup and column reading
 * come from LeadsFragmentTest, and choosing from a spinner or dropdown comes from LeadRecordsTest.
 */
package com.qualator.axiom;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.ui.ClientPaymentsDialog;
import app.ui.PaymentPlanFragment;
import standin.Backend;
import standin.Host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Listing_Info's SALES tab as the Listing tab opens it, and the sale that a unit starts. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SalesTest {
    /**
     * Started before each test; find returns live JSON records, so changes made through put are
     * seen by later requests.
     */
    private Backend backend;
    private Listing_Info info;
    private SalesFragment sales;

    @Before
    public void openSalesTab() {
        backend = Host.start();
        info = Session.listingInfo("Nairobi West", "Riverside Heights");
        // Page 1 of the listing pager is the SALES tab; the fragment is fetched from the adapter
        // so its views can be read directly.
        info.viewPager.setCurrentItem(1);
        sales = (SalesFragment) ((androidx.fragment.app.FragmentPagerAdapter) info.viewPager.getAdapter()).getItem(1);
        // Units load asynchronously, so no test starts until the first rows are bound.
        Host.idleUntil(() -> !units().isEmpty());
    }

    @After
    public void settle() {
        Host.settle();
    }

    private List<String> units() {
        // Reads the unit-name text of each bound row in order.
        return LeadsFragmentTest.column(sales.recyclerView, R.id.textUnitName_ItemSale);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the unit's name and opens the sale that it starts. */
    private SaleProcessActivity book(String unit) {
        LeadsFragmentTest.row(sales.recyclerView, unit).findViewById(R.id.textUnitName_ItemSale).performClick();
        // Peeking leaves the intent queued, so the next line can still take it.
        Host.idleUntil(() -> shadowOf(info).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult sale = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(SaleProcessActivity.class.getName(), sale.intent.getComponent().getClassName());
        // Robolectric only records started activities, so the sale screen is launched from the
        // captured intent.
        SaleProcessActivity process = Host.launch(SaleProcessActivity.class, sale.intent);
        Host.idleFor(300);
        return process;
    }

    private static Fragment page(SaleProcessActivity process, int position) {
        // Pages are fetched from the adapter by position: 0 is the client picker, 1 the new-client
        // form and 2 the plan, unless the sale has only the plan tab.
        return ((SaleProcessActivity.TabPagerAdapter) process.viewPager.getAdapter()).getItem(position);
    }

    /** Books the unit for the existing client and returns the payment plan page that opens. */
    private PaymentPlanFragment bookFor(SaleProcessActivity process, String client) {
        ExistingClientFragment existing = (ExistingClientFragment) page(process, 0);
        LeadRecordsTest.pick(existing.clientsField, client);
        existing.submitButton.performClick();
        // Submitting moves the tabs to the plan page, position 2.
        Host.idleUntil(() -> process.tabLayout.getSelectedTabPosition() == 2);
        PaymentPlanFragment plan = (PaymentPlanFragment) page(process, 2);
        // The wait ends once areaSetText is hidden, the state the tests treat as the plan page
        // being ready.
        Host.idleUntil(() -> plan.areaSetText.getVisibility() == View.GONE);
        return plan;
    }

    /** Picks the date in the picker that the field opens. */
    private static void date(View field, int year, int month, int day) {
        field.performClick();
        Host.idleFor(100);
        // The field opens a DatePickerDialog, whose month argument is zero-based, so 11 picks the
        // twelfth month and the field then shows it as 12 in dd-MM-yyyy text.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(Dialog.BUTTON_POSITIVE).performClick();
        Host.idleFor(100);
    }

    @Test
    public void theUnitsOfAFloorShowWithTheCountsByState() {
        // Ground-floor units in list order, with the per-state counts rendered as a number
        // followed by the state's label.
        assertEquals(Arrays.asList("A1", "A2", "A3"), units());
        assertEquals("2 AVAILABLE", sales.availableText.getText().toString());
        assertEquals("1 BOOKINGS", sales.bookingsText.getText().toString());
        assertEquals("1 SOLD", sales.soldText.getText().toString());
        assertEquals("1 BLOCKED", sales.blockedText.getText().toString());
        assertEquals("1 PENDING", sales.pendingText.getText().toString());
        // The unit type is shown in square brackets.
        assertEquals("[2BR]", LeadsFragmentTest.column(sales.recyclerView, R.id.textUnitType).get(0));

        LeadRecordsTest.pick(sales.floorSpinner, "First Floor");
        // Changing the floor reloads the list, so the wait ends only once the first-floor names
        // replace the old ones.
        Host.idleUntil(() -> units().equals(Arrays.asList("B1", "B2", "B3")));
        assertEquals("1 AVAILABLE", sales.availableText.getText().toString());
        assertEquals("0 SOLD", sales.soldText.getText().toString());
        assertEquals("1 PENDING", sales.pendingText.getText().toString());
    }

    @Test
    public void anAvailableUnitIsBookedForAnExistingClientWithADiscount() throws JSONException {
        SaleProcessActivity process = book("A1");
        assertEquals(Arrays.asList("SELECT CLIENT", "New Client", "Payment Plan"), Arrays.asList(
                process.tabLayout.getTabAt(0).getText().toString(), process.tabLayout.getTabAt(1).getText().toString(),
                process.tabLayout.getTabAt(2).getText().toString()));
        ExistingClientFragment existing = (ExistingClientFragment) page(process, 0);
        // The client list arrives asynchronously, and its adapter must exist before a client can
        // be picked.
        Host.idleUntil(() -> existing.clientsField.getAdapter() != null);
        // The discount button reveals the discount input, and the amount typed there is stored
        // with the booking.
        existing.discountButton.performClick();
        assertEquals(View.VISIBLE, existing.discountLayout.getVisibility());
        existing.discountInput.setText("200000");
        bookFor(process, "Paul Kamau (0744100200)");
        JSONObject unit = backend.find("units", "hs_id", "801");
        // Booking sets the unit's hs_state to "4" and links the chosen client's id, the same state
        // another test uses to mark a unit as booked.
        assertEquals("4", unit.getString("hs_state"));
        assertEquals("902", unit.getString("client_id"));
        assertEquals("200000", unit.getString("discount"));
    }

    @Test
    public void theServerRefusesAUnitAlreadyBookedAndAFourthUnit() throws JSONException {
        // The unit is marked as already booked by agent 7, the id that the logged-in agent holds.
        backend.find("units", "hs_id", "801").put("hs_state", "4").put("booked_by", "7");
        LeadsFragmentTest.row(sales.recyclerView, "A1").findViewById(R.id.textUnitName_ItemSale).performClick();
        Host.idleUntil(() -> "You have already booked this unit".equals(ShadowToast.getTextOfLatestToast()));

        backend.find("units", "hs_id", "801").put("hs_state", "1").put("booked_by", "");
        // With 801 free again but 805 marked as booked by the same agent, the request for 801 is
        // refused with the three-unit limit.
        backend.find("units", "hs_id", "805").put("hs_state", "4").put("booked_by", "7");
        LeadsFragmentTest.row(sales.recyclerView, "A1").findViewById(R.id.textUnitName_ItemSale).performClick();
        Host.idleUntil(() -> "You have already reserved the allowed 3 units".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal may start the sale screen.
        assertTrue(shadowOf(info).peekNextStartedActivityForResult() == null);
    }

    @Test
    public void aNewCompanyClientIsSavedWithItsContactsUnlessAFieldIsMissing() throws JSONException {
        SaleProcessActivity process = book("A1");
        process.viewPager.setCurrentItem(1);
        NewClientFragment form = (NewClientFragment) page(process, 1);
        Host.idleUntil(() -> form.leadNamesField.getAdapter() != null);
        // An empty form is refused on the device with a toast and a field error.
        form.nextButton.performClick();
        assertEquals("Enter all required fields!", ShadowToast.getTextOfLatestToast());
        assertEquals("Can't Be Empty", form.fullNameField.getError().toString());

        LeadRecordsTest.pick(form.leadNamesField, "Amina Said (0733100300)");
        // The Company salutation reveals the contact rows.
        LeadRecordsTest.pick(form.salutationField, "Company");
        assertEquals(View.VISIBLE, form.addContactsLayout.getVisibility());
        form.fullNameField.setText("Said Holdings");
        form.emailEditField.setText("office@said.example");
        form.phoneField.setText("0744100400");
        form.idNumberField.setText("CPR/2020/1234");
        ((EditText) form.contactsContainer.findViewById(1)).setText("Amina Said");
        ((EditText) form.contactsContainer.findViewById(2)).setText("0733100300");
        ((android.widget.CheckBox) form.contactsContainer.findViewById(6)).setChecked(true);
        form.nextButton.performClick();
        Host.idleUntil(() -> process.tabLayout.getSelectedTabPosition() == 2);
        // The contacts go out in their own request after the tab switches, so that request is
        // awaited and handled before the records are read.
        Host.idleUntil(() -> backend.requests.contains("add_client_contacts.php"));
        Host.idleFor(200);
        JSONObject client = backend.find("clients", "client_name", "Said Holdings");
        // The client keeps the id of the lead picked from the list.
        assertEquals("102", client.getString("lead_id"));
        assertEquals("Company", client.getString("client_type"));
        JSONObject contact = backend.find("client_contacts", "client_id", client.getString("client_id"));
        assertEquals("Amina Said", contact.getString("contact_name"));
        assertEquals("Yes", contact.getString("contact_signatory"));
        assertEquals(client.getString("client_id"), backend.find("units", "hs_id", "801").getString("client_id"));
    }

    @Test
    public void aNewClientWhoseNumberIsOnFileIsNotSaved() {
        SaleProcessActivity process = book("A1");
        process.viewPager.setCurrentItem(1);
        NewClientFragment form = (NewClientFragment) page(process, 1);
        Host.idleUntil(() -> form.leadNamesField.getAdapter() != null);
        LeadRecordsTest.pick(form.leadNamesField, "Grace Akinyi (0733100500)");
        form.fullNameField.setText("Grace Akinyi");
        form.emailEditField.setText("grace@mail.example");
        // This phone belongs to an existing client, so saving is refused: the tabs stay on the
        // form and the plan page is never set.
        form.phoneField.setText("0744100200");
        form.idNumberField.setText("27654321");
        form.nextButton.performClick();
        Host.idleUntil(() -> "Client Not Saved".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, process.tabLayout.getSelectedTabPosition());
        assertTrue(!"set".equals(((PaymentPlanFragment) page(process, 2)).areaSetText.getText().toString()));
    }

    @Test
    public void aPlanAddsUpWithCentsAndWithPercentShares() throws JSONException {
        // another agent holds A2, so Jane may book two more units
        backend.find("units", "hs_id", "802").put("booked_by", "8");
        PaymentPlanFragment plan = bookFor(book("A1"), "Mary Achieng (0744100100)");
        date(plan.initialDateInput, 2026, 11, 20);
        // Grouping commas and cents are accepted; 1,500,000.50 plus 5,999,999.50 is exactly the
        // 7,500,000 unit value, and the amount is stored as 1500000.5.
        plan.initialAmountInput.setText("1,500,000.50");
        plan.addRowButton.performClick();
        date(plan.rootView.findViewById(1), 2027, 0, 20);
        ((EditText) plan.rootView.findViewById(2)).setText("5,999,999.50");
        ((EditText) plan.rootView.findViewById(3)).setText("10");
        plan.verifyPlanButton.performClick();
        Host.idleUntil(() -> plan.sendPlanButton.getVisibility() == View.VISIBLE);
        plan.sendPlanButton.performClick();
        // Two plan lines, the initial payment and one row, make two add_payment_plan.php requests.
        Host.idleUntil(() -> Collections.frequency(backend.requests, "add_payment_plan.php") == 2);
        assertEquals("PaymentPlan Added", ShadowToast.getTextOfLatestToast());
        Host.idleFor(200);
        assertEquals("1500000.5", backend.find("plans", "pay_date", "20-12-2026 00:00:00").getString("a_topay"));

        // 27%, 54% and 19% of the value, whose shares add up to a hair over it
        while (shadowOf(info).getNextStartedActivityForResult() != null) {
            // the listing that the plan opens again
        }
        // The second booking is on the first floor, so the list has to reload before B1 can be
        // tapped.
        LeadRecordsTest.pick(sales.floorSpinner, "First Floor");
        Host.idleUntil(() -> units().contains("B1"));
        PaymentPlanFragment shares = bookFor(book("B1"), "Mary Achieng (0744100100)");
        date(shares.initialDateInput, 2026, 11, 20);
        // Shares are given as percentages: 27 at first, then 54 and 19 in rows ids 4 and 8, which
        // adds up to 100, with months in ids 3 and 7.
        shares.initialPercentInput.setText("27");
        shares.addRowButton.performClick();
        shares.addRowButton.performClick();
        date(shares.rootView.findViewById(1), 2027, 0, 20);
        ((EditText) shares.rootView.findViewById(3)).setText("10");
        ((EditText) shares.rootView.findViewById(4)).setText("54");
        date(shares.rootView.findViewById(5), 2027, 10, 20);
        ((EditText) shares.rootView.findViewById(7)).setText("5");
        ((EditText) shares.rootView.findViewById(8)).setText("19");
        shares.verifyPlanButton.performClick();
        Host.idleUntil(() -> shares.sendPlanButton.getVisibility() == View.VISIBLE);
        shares.sendPlanButton.performClick();
        // Three more plan lines bring the total number of requests from 2 to 5.
        Host.idleUntil(() -> Collections.frequency(backend.requests, "add_payment_plan.php") == 5);
    }

    @Test
    public void aNewClientsIdPictureIsUploadedWithTheForm() throws Exception {
        SaleProcessActivity process = book("A1");
        process.viewPager.setCurrentItem(1);
        NewClientFragment form = (NewClientFragment) page(process, 1);
        Host.idleUntil(() -> form.leadNamesField.getAdapter() != null);
        java.io.File picture = new java.io.File(process.getExternalFilesDir(null), "id.png");
        // Three bytes are enough to stand for the picked ID image, which is only uploaded and
        // never decoded.
        java.nio.file.Files.write(picture.toPath(), new byte[]{1, 2, 3});
        form.uploadIdButton.performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(process).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        // The gallery result is delivered by hand as a content URI from the app's FileProvider
        // authority.
        shadowOf(process).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(
                androidx.core.content.FileProvider.getUriForFile(process, "com.qualator.axiom.fileprovider", picture)));
        Host.idleFor(100);
        assertEquals(View.VISIBLE, form.idStatusText.getVisibility());

        // the PIN is photographed: the camera writes its photo to the file the form hands it
        shadowOf(process.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        android.content.pm.ResolveInfo camera = new android.content.pm.ResolveInfo();
        camera.activityInfo = new android.content.pm.ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        // A camera activity is registered so that ACTION_IMAGE_CAPTURE resolves when the PIN
        // button is pressed.
        shadowOf(process.getPackageManager()).addResolveInfoForIntent(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), camera);
        form.takePinButton.performClick();
        ShadowActivity.IntentForResult shot = shadowOf(process).getNextStartedActivityForResult();
        android.net.Uri output = shot.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
        // The test plays the camera: it writes a 6x6 PNG to the EXTRA_OUTPUT URI that the form
        // passed, then returns RESULT_OK with no data.
        try (java.io.OutputStream out = process.getContentResolver().openOutputStream(output)) {
            android.graphics.Bitmap.createBitmap(6, 6, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(process).receiveResult(shot.intent, Activity.RESULT_OK, null);
        Host.idleFor(100);
        assertEquals(View.VISIBLE, form.pinImageView.getVisibility());

        LeadRecordsTest.pick(form.leadNamesField, "Grace Akinyi (0733100500)");
        form.fullNameField.setText("Grace Akinyi");
        form.emailEditField.setText("grace@mail.example");
        // Here the phone is the lead's own number, so, unlike the refused case, the client is
        // saved and the tab moves on.
        form.phoneField.setText("0733100500");
        form.idNumberField.setText("27654321");
        form.nextButton.performClick();
        Host.idleUntil(() -> process.tabLayout.getSelectedTabPosition() == 2);
        assertTrue(backend.requests.contains("uploadID.php"));
        JSONObject client = backend.find("clients", "client_name", "Grace Akinyi");
        List<String> pictures = Arrays.asList(client.getJSONArray("pictures").getString(0), client.getJSONArray("pictures").getString(1));
        // Sorting on whether the name contains "pin" puts false before true, so the picked picture
        // comes first and the PIN photo second.
        Collections.sort(pictures, java.util.Comparator.comparing(name -> name.contains("pin")));
        String picked = pictures.get(0);
        assertTrue(picked.endsWith(".png"));
        assertNotNull(backend.files.get("client_files/" + picked));
        String pin = pictures.get(1);
        assertTrue(pin, pin.contains("pin"));
        byte[] photo = backend.files.get("client_files/" + pin);
        // A decoded width of 6 shows that the camera's bitmap reached the backend intact.
        assertEquals(6, android.graphics.BitmapFactory.decodeByteArray(photo, 0, photo.length).getWidth());
    }

    @Test
    public void aPlanIsVerifiedAndSentOnlyWhenItAddsUpToTheUnitValue() throws JSONException {
        SaleProcessActivity process = book("A1");
        PaymentPlanFragment plan = bookFor(process, "Mary Achieng (0744100100)");
        // The value of A1 that the plan must add up to.
        assertEquals("Value : 7,500,000", plan.valueText.getText().toString());
        date(plan.initialDateInput, 2026, 11, 20);
        assertEquals("20-12-2026", plan.initialDateInput.getText().toString());
        // 20% of 7,500,000 gives an initial payment of 1,500,000.
        plan.initialPercentInput.setText("20");
        plan.addRowButton.performClick();
        date(plan.rootView.findViewById(1), 2027, 0, 20);
        ((EditText) plan.rootView.findViewById(2)).setText("5000000");
        ((EditText) plan.rootView.findViewById(3)).setText("10");

        plan.verifyPlanButton.performClick();
        // Verifying lays out the schedule: the row of 5,000,000 over 10 months shows as 500,000
        // per month.
        Host.idleUntil(() -> plan.sendPlanButton.getVisibility() == View.VISIBLE && plan.verifiedPlanLayout.getChildCount() == 11);
        assertEquals(View.VISIBLE, plan.verifiedTopLayout.getVisibility());
        assertTrue(Host.texts(plan.verifiedPlanLayout).containsAll(Arrays.asList("Jan 2027", "500,000")));

        plan.sendPlanButton.performClick();
        Host.idleFor(200);
        // 1,500,000 plus 5,000,000 is 6,500,000, short of 7,500,000, so sending is refused and the
        // difference is reported.
        assertEquals("Total Added: 6500000.0", ShadowToast.getTextOfLatestToast());
        assertTrue(Host.texts(process.getWindow().getDecorView()).contains("The amount assigned is not equal to the total unit value"));

        ((EditText) plan.rootView.findViewById(2)).setText("6000000");
        plan.sendPlanButton.performClick();
        Host.idleUntil(() -> "PaymentPlan Added".equals(ShadowToast.getTextOfLatestToast()));
        Intent listing = shadowOf(process).getNextStartedActivity();
        assertEquals(Listing_Info.class.getName(), listing.getComponent().getClassName());
        assertEquals("201", listing.getStringExtra("listingID"));
        assertEquals("Riverside Heights", listing.getStringExtra("listing_name"));
        assertEquals("APARTMENT", listing.getStringExtra("listing_type"));
        assertEquals("2", listing.getStringExtra("accessLevel"));
        Host.idleUntil(() -> Collections.frequency(backend.requests, "add_payment_plan.php") == 2);
        Host.idleFor(200);
        // The stored initial amount is derived from the percentage as 1500000.0.
        assertEquals("1500000.0", backend.find("plans", "pay_date", "20-12-2026 00:00:00").getString("a_topay"));
        assertEquals("10", backend.find("plans", "a_topay", "6000000.0").getString("total_months"));
    }

    @Test
    public void aPendingUnitsPlanOpensForEditingAndIsSentAgain() throws JSONException {
        // a plan of three instalments: a quarter, a quarter and a half of the unit's value
        JSONObject first = backend.find("plans", "unit_id", "806").put("a_topay", "2250000");
        backend.data.getJSONArray("plans").put(new JSONObject(first.toString()).put("pay_date", "01-02-2027 00:00:00").put("total_months", "1"))
                .put(new JSONObject(first.toString()).put("pay_date", "01-03-2027 00:00:00").put("total_months", "2").put("a_topay", "4500000"));
        LeadRecordsTest.pick(sales.floorSpinner, "First Floor");
        Host.idleUntil(() -> units().contains("B3"));
        SaleProcessActivity process = book("B3");
        // A pending unit opens on the plan page alone.
        assertEquals(1, process.tabLayout.getTabCount());
        PaymentPlanFragment plan = (PaymentPlanFragment) page(process, 0);
        Host.idleUntil(() -> "01-01-2027".equals(plan.initialDateInput.getText().toString()));
        // 2,250,000 of 9,000,000 is shown as 25 percent; the third instalment's date sits in id 5,
        // the second row.
        assertEquals("25", plan.initialPercentInput.getText().toString());
        assertEquals("01-03-2027", ((EditText) plan.rootView.findViewById(5)).getText().toString());
        assertTrue(((EditText) plan.rootView.findViewById(5)).isShown());
        date(plan.initialDateInput, 2027, 0, 15);
        // Resending deletes the old plan through delete_payplan.php and posts its three lines
        // again with the new first date, so the count of stored plans ends back at 3.
        plan.sendPlanButton.performClick();
        Host.idleUntil(() -> "PaymentPlan Added".equals(ShadowToast.getTextOfLatestToast()));
        Host.idleUntil(() -> backend.data.optJSONArray("plans").length() == 3);
        Host.idleFor(200);
        assertTrue(backend.requests.contains("delete_payplan.php"));
        assertEquals("2250000.0", backend.find("plans", "pay_date", "15-01-2027 00:00:00").getString("a_topay"));
        assertEquals("2250000.0", backend.find("plans", "pay_date", "01-02-2027 00:00:00").getString("a_topay"));
        assertEquals("4500000.0", backend.find("plans", "pay_date", "01-03-2027 00:00:00").getString("a_topay"));
        assertEquals(3, backend.data.getJSONArray("plans").length());
    }

    @Test
    public void aSoldUnitsCardShowsItsClientAndPayments() throws JSONException {
        // a value whose payments times 100 pass the largest int
        backend.find("units", "hs_id", "803").put("hs_value", "30000000");
        // and a payment with cents, whose whole part counts
        backend.find("payments", "pay_id", "1001").put("paid_amount", "20500000.50");
        LeadRecordsTest.pick(sales.floorSpinner, "Ground Floor");
        Host.idleFor(300);
        LeadsFragmentTest.row(sales.recyclerView, "A3").findViewById(R.id.cardView_ItemSales).performClick();
        Host.idleUntil(() -> info.getSupportFragmentManager().findFragmentByTag("clients dialog") != null);
        ClientPaymentsDialog dialog = (ClientPaymentsDialog) info.getSupportFragmentManager().findFragmentByTag("clients dialog");
        // Both the totals and the client fields load asynchronously, so the wait covers both.
        Host.idleUntil(() -> dialog.totalPaymentText.getVisibility() == View.VISIBLE && dialog.clientNameText.length() > 0);
        assertEquals("Paul Kamau", dialog.clientNameText.getText().toString());
        assertEquals("Jane Wanjiku", dialog.croText.getText().toString());
        assertEquals("30,000,000", dialog.houseValueText.getText().toString());
        // 20,500,000.50 plus 1,500,000 is shown as 22,000,000, and 22,000,000 over 30,000,000 is
        // 73.3%, shown as 73%.
        assertEquals("Total Paid : 22,000,000 - 73%", dialog.totalPaymentText.getText().toString());
        RecyclerView rows = dialog.paymentsRecycler;
        // Payments are listed with the larger, earlier one first, in whole units with grouping
        // commas.
        Host.idleUntil(() -> LeadsFragmentTest.column(rows, R.id.paid_amount).equals(Arrays.asList("20,500,000", "1,500,000")));
        assertEquals(Arrays.asList("2026-10-01", "2026-11-01"), LeadsFragmentTest.column(rows, R.id.paid_date));
        dialog.dismiss();
        Host.idleFor(100);

        // payments that fail after the card is closed show nothing
        backend.failures.put("get_payments.php", 500);
        // The first action opens the card; the second runs pending fragment transactions so the
        // dialog can be found, then closes it before get_payments.php fails, and no toast may
        // follow.
        assertEquals(0, Host.toastsAfterClosing(LeadsFragmentTest.row(sales.recyclerView, "A3").findViewById(R.id.cardView_ItemSales)::performClick, () -> {
            info.getSupportFragmentManager().executePendingTransactions();
            ((ClientPaymentsDialog) info.getSupportFragmentManager().findFragmentByTag("clients dialog")).dismiss();
        }));
    }
}
