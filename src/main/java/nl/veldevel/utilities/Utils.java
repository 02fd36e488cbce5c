package nl.veldevel.utilities;

import org.json.JSONArray;
import org.json.JSONException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small helpers shared by the screens and the API mediator.
 */
public class Utils {

    /**
     * The current time as text, for the "Last occurrence" analytics property.
     */
    public static String getTimeStamp() {
        // Locale.US keeps the digits the same on every device locale; each call makes a new
        // formatter, since SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    /**
     * The entries of a JSON array as strings, in order.
     */
    public static String[] getStringArray(JSONArray jsonArray) throws JSONException {
        // An empty array gives an empty result.
        String[] result = new String[jsonArray.length()];
        for (int i = 0; i < result.length; i++) {
            result[i] = jsonArray.getString(i);
        }
        return result;
    }
}
