package com.veldavex.sdk.ui.activity;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.veldavex.sdk.AppResources;
import com.veldavex.sdk.Await;
import com.veldavex.sdk.OfferWallConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MissingActivityTest {

    @Test
    public void submitSendsTheFormAndShowsTheOutcome() {
        OfferWallConfig.getInstance().appId = "12";
        OfferWallConfig.getInstance().userId = "u1";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MissingActivity.class)
                .putExtra("offer_id", 11L).putExtra("offer_name", "Farm").putExtra("sec_token", "t11");
        MissingActivity activity = Robolectric.buildActivity(MissingActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(AppResources.Id.name)).setText("Ann");
        ((EditText) activity.findViewById(AppResources.Id.email)).setText("ann@example.com");
        ((EditText) activity.findViewById(AppResources.Id.description)).setText("No credit");
        activity.findViewById(AppResources.Id.submit).performClick();
        TextView message = activity.findViewById(AppResources.Id.message);
        Await.until(() -> message.getText().length() > 0);
        assertEquals("Connection failed. Please check your internet connection.", message.getText().toString());
    }
}
