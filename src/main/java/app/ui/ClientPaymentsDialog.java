/*
 * Builds the client details dialog. It inflates the layout, plays the entry animation and shows
 * the formatted "hs_value" argument at once. It then queues two requests on its own Volley queue,
 * one for client info and one for payments. Each request gets its own progress dialog and is
 * handed this fragment, so its listeners can reach the public view fields and the payments list
 * set up here. The two requests run independently and may finish in either order, and the dialog
 * is returned before either reply arrives.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.qualator.axiom.R;

import app.context.ApiConfig;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Locale;

public class ClientPaymentsDialog extends androidx.appcompat.app.AppCompatDialogFragment
{
    public String searchText;
    public com.android.volley.RequestQueue requestQueue;
    /**
     * Views from the inflated layout, assigned before any request is queued, so listeners holding
     * this fragment find them set.
     */
    public TextView houseValueText, totalPaymentText, clientNameText, phoneText, emailText, croText;

    public PaymentsAdapter paymentsAdapter;
    public ArrayList<PaymentItem> payments;
    public RecyclerView paymentsRecycler;
    public View dialogView;

    public final String paymentsUrl = ApiConfig.BASE_URL + "get_payments.php";
    public final String clientInfoUrl = ApiConfig.BASE_URL + "get_client_info.php";
    public int attempts = 0;

    public Bundle arguments;

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final androidx.fragment.app.FragmentActivity activity = getActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = getActivity().getLayoutInflater();

        dialogView = inflater.inflate(R.layout.client_details_dialog, null);

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.custom_anim);
        dialogView.setAnimation(anim);
        dialogView.startAnimation(anim);

        builder.setView(dialogView)
                .setPositiveButton("Back", new BackClickListener());

        houseValueText = dialogView.findViewById(R.id.texthousevalueImageDialog);
        totalPaymentText = dialogView.findViewById(R.id.textTotalPayment);
        clientNameText = dialogView.findViewById(R.id.textClientName);
        phoneText = dialogView.findViewById(R.id.textPhone);
        emailText = dialogView.findViewById(R.id.textEmail);
        croText = dialogView.findViewById(R.id.textCRO);

        searchText = "";

        // Each dialog creation makes a new queue, and both requests below use it.
        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(getContext());

        SharedPreferences sharedPrefs = getActivity().getSharedPreferences("checkbox", Context.MODE_PRIVATE);

        paymentsRecycler = dialogView.findViewById(R.id.recyclerviewpayment);
        paymentsRecycler.setHasFixedSize(true);

        Context context = getContext();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        paymentsRecycler.setLayoutManager(layoutManager);
        // Created empty before the payments request is queued, so it exists when that reply is
        // delivered.
        payments = new ArrayList<>();
        arguments = getArguments();
        // Requires arguments holding "hs_value" as an integer string. A missing bundle or key, or
        // text such as "12.5", throws here and the dialog is not built. Locale.US grouping turns
        // 1500000 into "1,500,000".
        int hsValue = Integer.parseInt(arguments.getString("hs_value"));
        String formattedHS = NumberFormat.getNumberInstance(Locale.US).format(hsValue);
        houseValueText.setText(formattedHS);

        Context context1 = getContext();
        // This first progress dialog has no message and is passed to both client-info listeners.
        ProgressDialog progressDialog = new ProgressDialog(context1);
        progressDialog.show();

        ClientInfoRequest clientInfoRequest = new ClientInfoRequest(this,
                this.clientInfoUrl,
            new ClientInfoListener(this, progressDialog),
            new DialogErrorListener(this, progressDialog));
        requestQueue.add(clientInfoRequest);

        Context context2 = getContext();
        ProgressDialog progressDialog1 = new ProgressDialog(context2);
        progressDialog1.setMessage("Loading Payments");
        progressDialog1.show();

        PaymentsRequest paymentsRequest = new PaymentsRequest(this,
                paymentsUrl,
            new PaymentResponseListener(this, progressDialog1),
            new ErrorDialogHandler(this, progressDialog1));
        requestQueue.add(paymentsRequest);

        // Returned at once; both replies arrive later on the main thread.
        AlertDialog dialog = builder.create();
        return dialog;
    }
}
