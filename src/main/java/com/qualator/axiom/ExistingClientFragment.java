/*
 * Fragment for choosing an existing client for a unit. It shows the project and unit names from
 * its arguments, requests the agent's clients from the server for the auto-complete field, and
 * wires up the discount, submit and client-pick handlers. Android calls onAttach, then
 * onCreateView, then onViewCreated. onAttach rejects any host that does not implement
 * FragmentListener, and onDetach drops it. The client lists, the id map and the queues are public
 * fields that the handler objects built here can reach through the fragment each of them receives.
 */
package com.qualator.axiom;

import com.android.volley.RequestQueue;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;

import app.context.ApiConfig;
import com.android.volley.toolbox.Volley;
import app.ui.AgentAuthorizedRequest;
import app.ui.ClientSelectListener;
import app.ui.ClientsLoadListener;
import app.ui.ErrorToastListener4;
import app.ui.SubmitClickListener;
import app.ui.SwitchClickListener;

public class ExistingClientFragment extends Fragment {
    public interface FragmentListener {
        void onFragmentAction();
    }

    public FragmentListener listener;
    public MultiAutoCompleteTextView clientsField;
    public EditText discountInput;
    public Button discountButton;
    public LinearLayout discountLayout;
    public View rootView;
    public TextView debugText;

    public HashMap clientIdMap;
    public Bundle arguments;
    public ArrayList<String> clientNames;
    public ArrayList<String> clientIds;
    public ArrayList<String> clientPhones;
    public ExtendedFloatingActionButton submitButton;
    public RequestQueue requestQueue;
    public RequestQueue secondRequestQueue;
    /**
     * Endpoint addresses, built from ApiConfig.BASE_URL.
     */
    public final String getClientsUrl = ApiConfig.BASE_URL + "get_agent_clients.php";
    public final String setClientUrl = ApiConfig.BASE_URL + "set_client_info_existing.php";

    // Drops the host listener
    @Override
    public final void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        if (getContext() != null) {
            requestQueue = Volley.newRequestQueue(getContext());
            secondRequestQueue = Volley.newRequestQueue(getContext());
        }
        arguments = this.getArguments();
        TextView projectName = (TextView) view.findViewById(R.id.titleUnit);
        // The fragment must be created with arguments holding project_name and unit_name. The
        // title then reads, for example, "Tower A   Unit: 12".
        projectName.setText(arguments.getString("project_name") + "   Unit: " + arguments.getString("unit_name"));
        clientsField = view.findViewById(R.id.spinner_clients);
        submitButton = view.findViewById(R.id.btnsubmit_existingclient);
        clientIdMap = new HashMap();
        clientNames = new ArrayList<>();
        clientIds = new ArrayList<>();
        clientPhones = new ArrayList<>();
        // getView returns the same root that onCreateView inflated, so this matches the other
        // lookups on view.
        debugText = getView().findViewById(R.id.txtdebug_existing_client);
        discountButton = view.findViewById(R.id.btnRequestDiscount);
        discountLayout = view.findViewById(R.id.linear_requestDiscount);
        discountInput = view.findViewById(R.id.edt_unit_discount);


        // Listeners for the clients request
        ClientsLoadListener clientLoadListener = new ClientsLoadListener(this);
        ErrorToastListener4 clientErrorListener = new ErrorToastListener4(this);

        // Initialize a new request
        AgentAuthorizedRequest clientsLoadRequest = new AgentAuthorizedRequest(this,
                getClientsUrl,
                clientLoadListener, clientErrorListener);

        // The client load starts as soon as the view exists. ClientsLoadListener receives the
        // reply and ErrorToastListener4 receives failures.
        requestQueue.add(clientsLoadRequest);


        // request discount button
        discountButton.setOnClickListener(new SwitchClickListener(0, this));


        submitButton.setOnClickListener(new SubmitClickListener(this));

        // Picking a suggestion in the clients field is handled by ClientSelectListener with this
        // fragment.
        clientsField.setOnItemClickListener(new ClientSelectListener(this));
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentListener) {
            listener = (FragmentListener) context;
        } else {
            // Attaching to a host without FragmentListener fails at once, so listener is set
            // whenever the fragment is attached.
            throw new RuntimeException(context.toString() + " must implement FragmentAListener");
        }

    }


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated root is kept in rootView as well as returned.
        rootView = inflater.inflate(R.layout.layout_fragment_existing_client, container, false);
        return rootView;
    }
}
