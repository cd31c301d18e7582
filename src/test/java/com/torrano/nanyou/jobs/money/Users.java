package com.torrano.nanyou.jobs.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.torrano.nanyou.TestApp;
import com.torrano.nanyou.app.MsApplication;
import com.torrano.nanyou.ui.main.activity.StartPathTest;

import org.robolectric.RuntimeEnvironment;

/** Two accounts made through the app's own calls; the payer is left logged in. */
public final class Users {
    public final String payer, payerToken, gainer, gainerToken;

    public Users(String prefix) {
        gainer = StartPathTest.register(prefix + "1", "abc123");
        gainerToken = MsApplication.token;
        payer = StartPathTest.register(prefix + "2", "abc123");
        payerToken = MsApplication.token;
    }

    /** The next started screen of the given class (others started before it are passed over). */
    public static Intent next(Class<? extends Activity> expected) {
        return StartPathTest.next(expected);
    }

    public void as(String customerId, String token) {
        MsApplication.customerId = customerId;
        MsApplication.token = token;
    }

    /** The gainer's notes as the server reports them to the gainer (wallet/getCapitalAccount). */
    public double gainerNotes() {
        as(gainer, gainerToken);
        try {
            return MsApplication.getAppComponent().getApiService().getCapitalAccount().blockingFirst().getData().gains;
        } finally {
            as(payer, payerToken);
        }
    }
}
