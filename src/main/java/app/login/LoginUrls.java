/*
 * Builds the login, web-view login and logout URLs from the configured base URL, plus the
 * parameters for the login POST. Credentials go into a JSON object under the keys nameKarbari and
 * ramz. For the web view, that JSON is Base64-encoded and URL-encoded into an api_key query
 * parameter. The form sends the JSON as plain text in a single parameter named in.
 */
package app.login;

import android.content.Context;
import android.net.Uri;
import android.util.Base64;

import com.valreria.setting.api.WebServiceApi;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginUrls {

    private Context context;

    public LoginUrls(Context context) {
        this.context = context;
    }

    public String getLoginUrl() {
        return WebServiceApi.getBaseUrl(context) + "/valreria/login_register_form";
    }

    public String getWebLoginUrl(String name, String password) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nameKarbari", name);
            jsonObject.put("ramz", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // NO_WRAP keeps the Base64 output on one line, so no line breaks enter the query string.
        // Uri.encode then escapes characters such as + / = that are not safe in a query.
        String apiKey = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
        String url = WebServiceApi.getBaseUrl(context) + "/?valreria_login_web_view&api_key=" + Uri.encode(apiKey);

        return WebServiceApi.encodeUrl(url);
    }

    public ArrayList<NameValuePair> buildLoginParams(String name, String pass) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("nameKarbari", name);
            jsonObject.put("ramz", pass);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ArrayList<NameValuePair> params = new ArrayList<>();

        // The whole JSON text is sent as the value of one field rather than as separate name and
        // password fields.
        params.add(new BasicNameValuePair("in", jsonObject.toString()));
        return params;
    }

    public String getLogoutUrl() {
        return WebServiceApi.encodeUrl(WebServiceApi.getBaseUrl(context) + "/?valreria_logout_web_view");
    }
}
