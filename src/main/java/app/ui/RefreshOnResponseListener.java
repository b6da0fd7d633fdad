/*
 * For any successful reply, ignores the body and calls PaymentPlanFragment.submitPaymentPlan with
 * the owning fragment.
 */
package app.ui;

public final class RefreshOnResponseListener implements com.android.volley.Response.Listener
{
    public final PaymentPlanFragment owner;

    public RefreshOnResponseListener(final PaymentPlanFragment owner){
        this.owner = owner;
    }

    @Override
    public final void onResponse(Object o) {
        final String response = (String) o;

        PaymentPlanFragment.submitPaymentPlan(owner);
    }
}
