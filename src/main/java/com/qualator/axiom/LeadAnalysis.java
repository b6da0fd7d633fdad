/*
 * Screen that shows the analysis of one lead. onCreate sets up a vertical RecyclerView and shows a
 * progress dialog. It reads the lead id and name from the intent, then posts a LeadAnalysisRequest
 * to leadAnalyse.php under the API base URL. The request's response handler and error listener
 * each get this activity, whose progressDialog and leadId fields are public.
 */
package com.qualator.axiom;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.context.ApiConfig;
import app.ui.LeadAnalysisErrorListener;
import app.ui.LeadAnalysisItem;
import app.ui.LeadAnalysisRequest;

import java.util.ArrayList;

public class LeadAnalysis extends androidx.appcompat.app.AppCompatActivity implements LeadAnalysisAdapter.LeadAnalysisClickListener {
    com.android.volley.RequestQueue requestQueue;
    ArrayList<LeadAnalysisItem> leads;
    RecyclerView recyclerView;
    LeadAnalysisAdapter adapter;
    public ProgressDialog progressDialog;
    public String leadId;
    String leadName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lead_analysis);

        recyclerView = findViewById(R.id.recyclerviewleadAnalysis);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        leads = new ArrayList<>();

        progressDialog = new ProgressDialog(this);
        progressDialog.setCanceledOnTouchOutside(false);

        TextView emptyText =findViewById(R.id.textEmpty);

        progressDialog.setTitle("Retrieving data");
        progressDialog.setMessage("Please Wait");
        // Back can close the dialog, but a touch outside it cannot, because of the setting above.
        progressDialog.setCancelable(true);
        progressDialog.show();

        requestQueue = com.android.volley.toolbox.Volley.newRequestQueue(this);

        // getExtras() is null when the starting intent carries no extras, and this line would then
        // throw a NullPointerException.
        leadId = getIntent().getExtras().getString("lead_id");
        leadName = getIntent().getExtras().getString("lead_name");

        LeadAnalysisRequest leadAnalysisRequest = new LeadAnalysisRequest(this,ApiConfig.BASE_URL + "leadAnalyse.php",new LeadAnalysisResponseHandler(this),new LeadAnalysisErrorListener(this));
        requestQueue .add(leadAnalysisRequest);
    }
}
