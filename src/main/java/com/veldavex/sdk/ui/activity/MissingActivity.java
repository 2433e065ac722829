/*
 * Shows a form for a missing offer credit, filled from the extras that start puts in the launching
 * intent. The photo button checks the storage-read permission and asks for it when needed. A
 * grant, or an existing permission, opens the picker, and each picked file's path is kept in
 * photos and listed by name. Submit builds a Profile from the trimmed fields, the offer wall's app
 * and user ids, the offer id and a copy of the photos. It then runs MissingOfferTask, whose reply
 * or error text is written into the message view.
 */
package com.veldavex.sdk.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.veldavex.sdk.R;
import com.veldavex.sdk.OfferWallConfig;
import com.veldavex.sdk.api.request.MissingOfferRequest;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Profile;
import com.veldavex.sdk.util.FileUtils;
import com.veldavex.sdk.util.ImageUtils;
import com.veldavex.sdk.util.SdkUtils;

import java.util.ArrayList;

/**
 * Reports a credit the user is missing for a clicked offer: name, email, description and photos,
 * sent through MissingOfferRequest.
 */
public final class MissingActivity extends Activity {
    /**
     * Intent extra keys. start writes them, and onCreate and submit read them back, so any other
     * launcher must use the same keys.
     */
    private static final String EXTRA_CURRENCY = "currency_symbol";
    private static final String EXTRA_OFFER_ID = "offer_id";
    private static final String EXTRA_OFFER_NAME = "offer_name";
    private static final String EXTRA_SEC_TOKEN = "sec_token";

    private final ArrayList<String> photos = new ArrayList<>();
    private EditText username;
    private EditText email;
    private EditText description;
    private LinearLayout attachedImages;
    private TextView message;

    /**
     * Launches the screen with the currency symbol, offer id, offer name and security token as
     * extras; the offer id is stored as a long.
     */
    public static void start(Context context, String currencySymbol, long offerId, String offerName, String secToken) {
        Intent intent = new Intent(context, MissingActivity.class);
        intent.putExtra(EXTRA_CURRENCY, currencySymbol);
        intent.putExtra(EXTRA_OFFER_ID, offerId);
        intent.putExtra(EXTRA_OFFER_NAME, offerName);
        intent.putExtra(EXTRA_SEC_TOKEN, secToken);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, or those lookups return null.
        setContentView(R.layout.ot_activity_missing);
        ((TextView) findViewById(R.id.offer_name)).setText(getIntent().getStringExtra(EXTRA_OFFER_NAME));
        username = findViewById(R.id.name);
        email = findViewById(R.id.email);
        description = findViewById(R.id.description);
        attachedImages = findViewById(R.id.attached_images_layout);
        message = findViewById(R.id.message);

        findViewById(R.id.select_photo_btn).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Checked on every tap. If the permission is already granted the picker opens at
                // once; otherwise the request goes out and onRequestPermissionsResult opens the
                // picker.
                if (SdkUtils.hasPermission(MissingActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    ImageUtils.openImagePicker(MissingActivity.this);
                } else {
                    SdkUtils.requestPermission(MissingActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only a reply to request code 113 whose first permission is granted opens the picker. A
        // denial or an empty result does nothing, and the next tap asks again.
        if (requestCode == 113 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ImageUtils.openImagePicker(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result for request code 112 that carries a Uri is handled. A cancelled
        // pick or any other request returns with nothing added.
        if (requestCode != 112 || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // When the Uri cannot be turned into a path, the null result drops the pick without any
        // message.
        String path = FileUtils.getFilePathFromUri(this, data.getData(), null, null);
        if (path != null) {
            photos.add("file://" + path);
            TextView photo = new TextView(this);
            // Shows only the file name: for /storage/a/IMG_1.jpg the text is IMG_1.jpg. A path
            // with no slash is shown whole, because lastIndexOf returns -1 and substring then
            // starts at 0.
            photo.setText(path.substring(path.lastIndexOf('/') + 1));
            attachedImages.addView(photo);
        }
    }

    /**
     * The report carries the offer id and the offer wall's app and user ids beside the form.
     */
    private void submit() {
        OfferWallConfig config = OfferWallConfig.getInstance();
        // Fields are trimmed but not checked, so blank input is sent as empty text. A missing
        // offer id extra becomes 0. Photos are copied, so later picks do not change a report
        // already built.
        Profile profile = new Profile(email.getText().toString().trim(), description.getText().toString().trim(),
                config.appId, config.userId, getIntent().getLongExtra(EXTRA_OFFER_ID, 0),
                username.getText().toString().trim(), new ArrayList<>(photos));
        // The secret comes from the intent's token extra, not from OfferWallConfig.
        profile.secret = getIntent().getStringExtra(EXTRA_SEC_TOKEN);
        // Clears the last reply before sending, so an old message is not left beside a new
        // attempt.
        message.setText("");
        // MissingOfferTask is an inner class, so it is created on a new MissingOfferRequest. Each
        // tap on submit starts another task, even while one is running.
        new MissingOfferRequest().new MissingOfferTask(
                new MissingOfferRequest.MissingOfferCallback() {
                    public void onSuccess(String reply) {
                        message.setText(reply);
                    }

                    public void onError(OTException error) {
                        message.setText(error.getMessage());
                    }
                }).execute(profile);
    }
}
