/*
 * Countdown of 2000 ms with a tick every 1000 ms; both callbacks are empty.
 */
package app.ui;

import android.os.CountDownTimer;

public final class SplashDelayTimer extends CountDownTimer
{
    public SplashDelayTimer()
    {
        super(2000, 1000);
    }

    @Override
    public void onTick(long millisUntilFinished)
    {

    }

    @Override
    public void onFinish()
    {

    }
}
