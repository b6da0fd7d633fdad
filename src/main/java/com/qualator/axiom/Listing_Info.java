/*
 * Shows one listing under three tabs (specs, sales and clients) in a ViewPager linked to a
 * TabLayout. onCreate reads listing and agent details from the intent extras and gives each
 * fragment its own argument bundle. It then adds title and fragment pairs to a private pager
 * adapter in matching order. onSalesChanged, from SalesFragment.SalesListener, makes the clients
 * fragment reload. A local broadcast receiver for "custom-event-name" is registered in onCreate
 * and unregistered in onDestroy, and it only logs the message it gets.
 */
package com.qualator.axiom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.ui.ClientsFragment;

public class Listing_Info extends androidx.appcompat.app.AppCompatActivity implements SpecEditDialog.SpecDialogListener,SalesFragment.SalesListener{

    TabLayout tabLayout;
    ViewPager viewPager;
    TextView emptyText,projectNameText;
    ListingSpecsFragment specsFragment;
    ClientsFragment clientsFragment;
    ArrayList<String> tabTitles;
    Bundle extras;

    @Override
    public void onSalesChanged() {
        // clientsFragment is assigned in onCreate; a call before that would throw a
        // NullPointerException.
        clientsFragment.loadClients();
    }

    @Override
    public void onDialogDismissed() {
        // Always fails with a NullPointerException.
        throw null;
    }

    /**
     * Registered through LocalBroadcastManager, so only broadcasts sent within this app through
     * that manager reach it.
     */
    class MessageReceiver extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            String message = intent.getStringExtra("message");
            Log.d("receiver", "Got message: " + message);
        }

    }
    /**
     * One instance per activity, so the very object registered in onCreate is the one unregistered
     * in onDestroy.
     */
    private final MessageReceiver messageReceiver = new MessageReceiver();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listing__info);

        tabLayout = findViewById(R.id.tab_layout_ListingInfo);
        viewPager = findViewById(R.id.viewpager_ListingInfo);
        emptyText = findViewById(R.id.textDisappearingListingInfo);
        projectNameText = findViewById(R.id.text_project_name);

        com.android.volley.toolbox.Volley.newRequestQueue(this);

        // With three pages, a limit of 2 keeps every page's fragment alive whichever tab is
        // showing.
        viewPager.setOffscreenPageLimit(2);

        tabTitles = new ArrayList<>();

        extras = getIntent().getExtras();
        // A missing name or type prints as the text null; for example "Villa" with no type shows
        // "Villa - null".
        projectNameText.setText(extras.getString("listing_name")+" - "+extras.getString("listing_type"));

        String accessLevel = extras.getString("accessLevel");

        tabTitles.add("SPECS");
        tabTitles.add("SALES");
        tabTitles.add("CLIENTS");

        // The pager uses the activity's fragment manager.
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager());
        specsFragment = new ListingSpecsFragment();
        androidx.fragment.app.Fragment salesFragment = new SalesFragment();
        clientsFragment = new ClientsFragment();

        // Each fragment gets a separate Bundle. Arguments are set before the adapter is attached,
        // since a fragment's arguments cannot be set once it has been added and its state saved.
        Bundle salesArgs = new Bundle();
        Bundle specsArgs = new Bundle();
        Bundle clientsArgs = new Bundle();
        salesArgs.putString("listing_id", extras.getString("listingID"));
        salesArgs.putString("agent_id", extras.getString("agentID"));
        salesArgs.putString("access_level", extras.getString("accessLevel"));
        salesArgs.putString("project_name", extras.getString("listing_name"));
        salesArgs.putString("hs_type", extras.getString("listing_name"));
        specsArgs.putString("access_level", extras.getString("accessLevel"));
        specsArgs.putString("jsonfile", extras.getString("jsonfile"));
        specsArgs.putString("listing_id", extras.getString("listingID"));
        clientsArgs.putString("listing_id", extras.getString("listingID"));
        clientsArgs.putString("agent_id", extras.getString("agentID"));
        clientsArgs.putString("hs_type", extras.getString("listing_name"));
        salesFragment.setArguments(salesArgs);
        specsFragment.setArguments(specsArgs);
        clientsFragment.setArguments(clientsArgs);

        // The specs, sales and clients pages are added to the pager.
        adapter.titles.add(tabTitles.get(0));
        // Each title and its fragment are added at the same index, so tab i's title and page i
        // stay paired. Adding to one list without the other breaks that pairing.
        adapter.fragments.add(specsFragment);
        adapter.titles.add(tabTitles.get(1));
        adapter.fragments.add(salesFragment);
        adapter.titles.add(tabTitles.get(2));
        adapter.fragments.add(clientsFragment);

        viewPager.setAdapter(adapter);

        emptyText.setVisibility(View.GONE);
        projectNameText.setVisibility(View.VISIBLE);

        // Builds one tab per adapter page, taking each label from getPageTitle, so it must follow
        // setAdapter.
        tabLayout.setupWithViewPager(viewPager);

        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).registerReceiver(messageReceiver,new IntentFilter("custom-event-name"));
    }

    public void onBackPres(View view) {
        // Runs the same back handling as the system back button.
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver before the activity ends, so the manager keeps no reference to
        // it.
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(this).unregisterReceiver(messageReceiver);
        super.onDestroy();
    }


    /**
     * FragmentPagerAdapter keeps each fragment it has created in the fragment manager and calls
     * getItem only when none exists yet for a position.
     */
    private class TabPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {

        private final ArrayList<String> titles;
        /**
         * Raw list, so getItem must cast its entries; only Fragment instances may be added.
         */
        private final ArrayList fragments;

        private TabPagerAdapter(androidx.fragment.app.FragmentManager fm) {
            super(fm);
            this.titles = new ArrayList();
            this.fragments = new ArrayList();
        }

        @Override
        public int getCount() {
            // The page count follows the fragments list, and titles must hold at least that many
            // entries for getPageTitle() to work.
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position runs from 0 to getCount()-1; for example, position 2 here gives "CLIENTS".
            return (CharSequence)this.titles.get(position);
        }

        @Override
        public androidx.fragment.app.Fragment getItem(int position) {
            return (androidx.fragment.app.Fragment) this.fragments.get(position);
        }
    }
}
