/*
 * Sends a missing-offer report as a multipart form to the missing endpoint. It attaches the
 * pictures listed in the profile's interests. MissingOfferTask runs submitMissingOffer on a
 * background thread with a Profile. That method adds text fields from the profile, then writes one
 * JPEG part per picture straight into the MultipartRequest's writer and outputStream before
 * executing it. onPostExecute calls onSuccess with the server's message or onError with an
 * OTException. The order matters: text fields first, then file parts, then execute.
 */
package com.veldavex.sdk.api.request;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.veldavex.sdk.net.MultipartRequest;
import com.veldavex.sdk.error.ErrorFactory;
import com.veldavex.sdk.exception.ErrorLevel;
import com.veldavex.sdk.exception.OTException;
import com.veldavex.sdk.model.Profile;
import com.veldavex.sdk.model.type.OfferType;
import com.veldavex.sdk.sdk.ErrorReporter;
import com.veldavex.sdk.util.ImageUtils;
import com.veldavex.sdk.util.Logger;

import java.net.SocketTimeoutException;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class MissingOfferRequest extends BaseRequest {

    public final class MissingOfferTask extends AsyncTask<Profile, Void, MissingOfferTask.MissingOfferTaskResult> {

        private MissingOfferCallback callback;
        /**
         * Kept on the task so the JSON catch branch can report the URL and raw body that failed to
         * parse.
         */
        private String requestUrl;
        private String response;

        public MissingOfferTask(MissingOfferCallback callback) {
            this.callback = callback;
        }

        @Override
        protected final MissingOfferTaskResult doInBackground(Profile... params) {
            return submitMissingOffer(params);
        }

        @Override
        protected final void onPostExecute(MissingOfferTaskResult resultObject) {
            // A null error means the message constructor was used.
            if (resultObject.error != null)
                callback.onError(resultObject.error);
            else
                callback.onSuccess(resultObject.message);
        }

        private MissingOfferTaskResult submitMissingOffer(Profile[] params) {

            try {

                // Only the first Profile is used. A null interests list throws later and ends as
                // code 1000.
                Profile profile = params[0];
                Uri.Builder uriBuilder = new Uri.Builder();
                uriBuilder.scheme("https").authority("www.veldavex.com").appendPath("api").appendPath("missing");
                requestUrl = uriBuilder.build().toString();
                MultipartRequest multipartRequest = new MultipartRequest(requestUrl, "UTF-8");
                multipartRequest.addHeader("User-Agent", "VeldaVexAndroidSdk");
                // Form fields take Profile members under the server's field names. For example,
                // app_id takes profile.location and offer_id takes profile.createdAt.
                multipartRequest.addFormField("wU", profile.phone);
                multipartRequest.addFormField("app_id", profile.location);
                multipartRequest.addFormField("offer_id", Long.toString(profile.createdAt));
                multipartRequest.addFormField("username", profile.username);
                multipartRequest.addFormField("email", profile.email);
                multipartRequest.addFormField("description", profile.description);

                // Taken before any picture part is written, so the report holds only what the log
                // had after the text fields.
                requestUrl = requestUrl + multipartRequest.log.toString();

                for (int i = 0; i < profile.interests.size(); i++) {
                    String pictureLink = profile.interests.get(i);
                    // Load the picture synchronously, using the loader's default display options
                    ImageLoader imageLoader = ImageLoader.getInstance();
                    // loadImageSync blocks until the image is loaded, which is acceptable on this
                    // background thread. A null bitmap means the load failed, and that picture
                    // gets no part.
                    Bitmap bitmap = imageLoader.loadImageSync(pictureLink);
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Scaled only when a side exceeds 1200. A 1600x900 picture goes to
                        // scaleBitmap with 1200, while a 1200x800 one is sent as is.
                        if (height > 1200 || width > 1200)
                            bitmap = ImageUtils.scaleBitmap(1200, bitmap);

                        // Named after the loop index, so skipped pictures leave gaps. If picture 1
                        // fails, the parts are photo_file+0.jpeg and photo_file+2.jpeg.
                        String file = "photo_file+" + i + ".jpeg";
                        // Here we add a file
                        multipartRequest.writer.append("--" + multipartRequest.boundary).append("\r\n");
                        multipartRequest.writer.append("Content-Disposition: form-data; name=\"" + "photo_files[]" + "\"; filename=\"" + file + "\"")
                                .append("\r\n");
                        // guessContentTypeFromName maps the ".jpeg" suffix to image/jpeg.
                        multipartRequest.writer.append(
                                "Content-Type: " + URLConnection.guessContentTypeFromName(file)).append(
                                "\r\n");
                        multipartRequest.writer.append("Content-Transfer-Encoding: binary").append("\r\n");

                        // The blank line ends the part headers. The flush pushes the header text
                        // out before the raw JPEG bytes are written directly to outputStream,
                        // keeping text and bytes in order.
                        multipartRequest.writer.append("\r\n");
                        multipartRequest.writer.flush();

                        // Quality 100 is the highest JPEG quality, so pictures are sent with the
                        // least compression loss.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, multipartRequest.outputStream);
                        multipartRequest.outputStream.flush();
                        // Ends the part's body so the next boundary starts on its own line.
                        multipartRequest.writer.append("\r\n");
                        multipartRequest.writer.flush();
                    }
                }

                List<String> list = multipartRequest.execute();

                if (list.size() > 0) {
                    response = list.get(0);

                    JSONObject jsonObj = new JSONObject(list.get(0));
                    String errorDesc = jsonObj.optString("error_desc");
                    // A non-empty error_desc is the server's refusal, code 1008; any other reply
                    // reaches onSuccess with its message.
                    if (!TextUtils.isEmpty(errorDesc))
                        return new MissingOfferTaskResult(ErrorFactory.create(1008, errorDesc, ErrorLevel.ERROR));
                    return new MissingOfferTaskResult(jsonObj.optString("message"));
                }

                // An empty reply ends here and reaches the callback as the generic code 1000.
                throw new Exception();

            } catch (UnknownHostException e) {
                return new MissingOfferTaskResult(
                        ErrorFactory.create(1005,
                                "Connection failed. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (SocketTimeoutException e) {
                return new MissingOfferTaskResult(
                        ErrorFactory.create(1006,
                                "Connection closed due to timeout. Please check your internet connection.", ErrorLevel.ERROR));
            } catch (JSONException e) {
                // Reported under OfferType.REWARDED_VIDEO.
                ErrorReporter.getInstance().reportParseError(OfferType.REWARDED_VIDEO, requestUrl, response);
                return new MissingOfferTaskResult(
                        ErrorFactory.create(1007,
                                "The request did not succeed, unable to parse the response", ErrorLevel.ERROR));
            } catch (Exception e) {
                Logger.logDebug(e.getMessage());
                return new MissingOfferTaskResult(ErrorFactory.create(1000, "Sorry, something went wrong. We've been notified about this issue and we'll take a look at it shortly.", ErrorLevel.ERROR));
            }
        }

        /**
         * Exactly one of error or message is set, depending on which constructor was used.
         */
        final class MissingOfferTaskResult {
            OTException error;
            String message;

            public MissingOfferTaskResult(String message) {
                this.message = message;
            }

            public MissingOfferTaskResult(OTException error) {
                this.error = error;
            }
        }
    }

    /**
     * Both methods are called from onPostExecute, on the UI thread.
     */
    public interface MissingOfferCallback {
        void onSuccess(String message);

        void onError(OTException error);
    }
}
