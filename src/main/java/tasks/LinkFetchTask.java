package tasks;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import org.json.JSONObject;

import api.AppApi;
import codec.StringCodec;

/**
 * Asks the promotion server once per install for the account and privacy links of the app whose
 * name it is given, and keeps them in AppConfig.
 */
public class LinkFetchTask extends AsyncTask<String, Void, JSONObject> {
    public final Context context;

    public LinkFetchTask(Context context) {
        this.context = context;
    }

    @Override
    protected JSONObject doInBackground(String... appNames) {
        try {
            // The stored string is turned into the server address before the query is added.
            String url = StringCodec.transform("25A832136AEBCD365983A5D6694559B66DC82EB951419965E1E68BCDE0BB0E7D36A02632F98B90ADEAB3129227A8B57F");
            // Only the first app name is sent; it is URI-encoded so spaces or ampersands stay
            // inside the query value.
            return new JSONObject(AppApi.get(url + "?app=" + Uri.encode(appNames[0])));
        } catch (Exception e) {
            // Any failure, network or JSON, yields null, which onPostExecute skips.
            return null;
        }
    }

    @Override
    protected void onPostExecute(JSONObject links) {
        if (links != null) {
            AppApi.takeLinks(links);
        }
    }
}
