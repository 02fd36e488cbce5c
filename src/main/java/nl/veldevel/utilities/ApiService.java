package nl.veldevel.utilities;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.entity.StringEntity;

/**
 * All API services
 */
public class ApiService {
    private AsyncHttpClient client = new AsyncHttpClient();
    private String mBaseUrl;

    public ApiService() {

    }

    /**
     * POST
     * @param url
     * @param rawJsonData
     * @param responseHandler
     */
    public void postJson(String url, StringEntity rawJsonData, AsyncHttpResponseHandler responseHandler) {
        // With a null context, these requests are not grouped under any context for later
        // cancellation.
        client.post(null, getAbsoluteUrl(url), rawJsonData, "application/json", responseHandler);
    }

    /**
     * POST
     * @param url
     * @param params
     * @param responseHandler
     */
    public void post(String url, RequestParams params, AsyncHttpResponseHandler responseHandler) {
        client.post(null, getAbsoluteUrl(url), params, responseHandler);
    }

    /**
     * GET
     * @param url
     * @param responseHandler
     */
    public void get(String url, AsyncHttpResponseHandler responseHandler) {
        client.get(getAbsoluteUrl(url), responseHandler);
    }

    /**
     * Check the license
     * @param licenseUrl
     * @param license
     * @param responseHandler
     */
    public void checkLicense(String licenseUrl, String license, AsyncHttpResponseHandler responseHandler) {
        // The license URL is used as given and is not joined to the base URL. The license value is
        // appended unchanged as the only query parameter.
        client.get(licenseUrl + "?license=" + license, responseHandler);
    }

    /**
     * Return the absolute url
     * @param relativeUrl
     * @return absolute url
     */
    public String getAbsoluteUrl(String relativeUrl) {
        // This is plain concatenation, so setBaseUrl must be called first. Exactly one side should
        // supply the slash: "base/" + "cars" gives "base/cars".
        return mBaseUrl + relativeUrl;
    }

    /**
     * Set the mBaseUrl
     * @param baseUrl
     */
    public void setBaseUrl(String baseUrl) {
        mBaseUrl = baseUrl;
    }
}
