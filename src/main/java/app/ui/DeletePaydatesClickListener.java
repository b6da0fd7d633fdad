/*
 * Each click builds a new UnitPayPlanRequest against delete_verify_paydates.php and adds it to the
 * owning PaymentPlanFragment's queue. PayplanSuccessListener handles success and
 * PaydatesErrorListener handles failure.
 */
package app.ui;

import android.view.View;

import app.context.ApiConfig;

// Sends the request that deletes the verified pay dates.
public final class DeletePaydatesClickListener implements View.OnClickListener
{
    public final PaymentPlanFragment owner;

    public DeletePaydatesClickListener(PaymentPlanFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        UnitPayPlanRequest request = new UnitPayPlanRequest(
                owner,
                ApiConfig.BASE_URL + "delete_verify_paydates.php",
                new PayplanSuccessListener(owner),
                new PaydatesErrorListener()
        );
        // owner.requestQueue must be set before any click.
        owner.requestQueue.add(request);
    }
}
