/*
 * Presents a sale flow as tabs over a ViewPager: "SELECT CLIENT", "New Client" and "Payment Plan".
 * If the launching intent has an edit_payplan key, only the payment plan tab is shown. onCreate
 * copies the sale's ids and names from the intent extras into argument bundles for the fragments.
 * When either client fragment reports an action, the payment plan fragment's areaSetText is set
 * and hidden, and result code 2 is recorded for the caller.
 */
package com.qualator.axiom;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.ui.PaymentPlanFragment;

public class SaleProcessActivity extends AppCompatActivity implements NewClientFragment.OnActionListener, ExistingClientFragment.FragmentListener {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList<String> tabTitles;
    public Bundle extras;
    /**
     * Kept as a field so both client-fragment callbacks reach the same instance the pager shows.
     */
    public PaymentPlanFragment paymentPlanFragment;

    /**
     * Both callbacks do the same thing. setResult only records code 2 with an empty Intent, which
     * the caller receives when this activity finishes.
     */
    @Override
    public void onAction(){
        paymentPlanFragment.areaSetText.setText("set");
        paymentPlanFragment.areaSetText.setVisibility(TextView.GONE);
        setResult(2, new Intent());
    }
    @Override
    public void onFragmentAction(){
        paymentPlanFragment.areaSetText.setText("set");
        paymentPlanFragment.areaSetText.setVisibility(TextView.GONE);
        setResult(2, new Intent());
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sale_process);

        tabLayout = findViewById(R.id.tab_layout_SalesProcess);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        viewPager = findViewById(R.id.viewpager_SalesProcess);
        // With at most three pages, a limit of 2 keeps every page's fragment alive whichever tab
        // is showing.
        viewPager.setOffscreenPageLimit(2);
        tabTitles = new ArrayList<String>();

        extras = getIntent().getExtras();
        tabTitles.add("SELECT CLIENT");
        tabTitles.add("New Client");
        tabTitles.add("Payment Plan");

        ViewPager vpSalesProcess = viewPager;
        ArrayList<String> tabsSalesProcess = tabTitles;

        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getSupportFragmentManager());

        Fragment frgNewClient = new NewClientFragment();
        paymentPlanFragment = new PaymentPlanFragment();
        Fragment frgExistingClient = new ExistingClientFragment();

        // data2 goes to the new-client fragment and has no unit_value. data3 adds unit_value and
        // is given to both the existing-client and payment plan fragments.
        Bundle data2 = new Bundle();
        Bundle data3 = new Bundle();

        data2.putString("user_id", extras.getString("user_id"));
        data2.putString("project_id", extras.getString("project_id"));
        data2.putString("unit_id", extras.getString("unit_id"));
        data2.putString("unit_name", extras.getString("unit_name"));
        data2.putString("project_name", extras.getString("project_name"));

        data3.putString("user_id", extras.getString("user_id"));
        data3.putString("project_id", extras.getString("project_id"));
        data3.putString("unit_id", extras.getString("unit_id"));
        data3.putString("unit_name", extras.getString("unit_name"));
        data3.putString("unit_value", extras.getString("unit_value"));
        data3.putString("project_name", extras.getString("project_name"));

        frgNewClient.setArguments(data2);
        frgExistingClient.setArguments(data3);

        if (extras.containsKey("edit_payplan")){

            // In this branch the payment plan page is the only one added, and its arguments
            // include edit_payplan.
            data3.putString("edit_payplan", "");

            paymentPlanFragment.setArguments(data3);
            // Indices follow tabTitles' insertion order: 0 is SELECT CLIENT, 1 is New Client, 2 is
            // Payment Plan.
            tabPagerAdapter.titles.add(tabsSalesProcess.get(2));
            tabPagerAdapter.fragments.add(paymentPlanFragment);
        }
        else{
            paymentPlanFragment.setArguments(data3);
            tabPagerAdapter.titles.add(tabsSalesProcess.get(0));
            tabPagerAdapter.fragments.add(frgExistingClient);
            tabPagerAdapter.titles.add(tabsSalesProcess.get(1));
            tabPagerAdapter.fragments.add(frgNewClient);
            tabPagerAdapter.titles.add(tabsSalesProcess.get(2));
            tabPagerAdapter.fragments.add(paymentPlanFragment);
        }

        // The adapter is set before setupWithViewPager, which builds tabs from getPageTitle.
        // Titles and fragments must therefore be filled first.
        vpSalesProcess.setAdapter(tabPagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * titles and fragments are parallel lists filled before the adapter is attached: position i in
     * one must match position i in the other. getCount uses only fragments. getItem returns the
     * prebuilt instances, casting because fragments is a raw list.
     */
    public final class TabPagerAdapter extends FragmentPagerAdapter {

        public final ArrayList<String> titles = new ArrayList<>();
        public final ArrayList fragments = new ArrayList<>();
        public TabPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragments.get(position);
        }

    }

}
