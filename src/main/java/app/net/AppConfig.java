/*
 * Holds process-wide mutable state in static fields: numeric tables and factors, the token and
 * cookie that HttpClient attaches to its async requests and refreshes from their responses, and a
 * list of ConfigParam entries looked up by key. Nothing here is persisted or synchronized, so each
 * value lasts only for the life of the process.
 */
package app.net;

import com.health.fit.tools.bean.ConfigParam;

import java.util.ArrayList;
import java.util.List;

public class AppConfig {

    public static float defaultScale = 35.77f;
    public static float[] ratioSteps = {0.01f, 0.012f, 0.015f, 0.02f, 0.025f, 0.03f, 0.04f, 0.05f, 0.06f, 0.08f, 0.1f, 0.12f, 0.15f, 0.2f, 0.25f, 0.3f, 0.4f, 0.5f, 0.6f, 0.8f, 1.0f, 1.2f, 1.5f};


    /**
     * Same length as ratioSteps, 23 entries, running from 3.0 to 5.2 in steps of 0.1.
     */
    public static float[] levelValues = {3.0f, 3.1f, 3.2f, 3.3f, 3.4f, 3.5f, 3.6f, 3.7f, 3.8f, 3.9f, 4.0f, 4.1f, 4.2f, 4.3f, 4.4f, 4.5f, 4.6f, 4.7f, 4.8f, 4.9f, 5.0f, 5.1f, 5.2f};

    public static float heightFactor = 5.92f;
    public static float weightFactor = 3.17f;

    public static float maxValue = 57.15f;

    /**
     * HttpClient sends this as the "token" header on every async request while it is non-empty.
     */
    public static String authToken = "";
    public static String cookie = "";

    public static String appKey = "";

    // the signed-in user's name
    public static String userName = "";
    // instance-ID (push) token, kept apart from the login token
    public static String pushToken = "";

    /**
     * Returns the value of the first entry whose key matches, or null when none matches or the
     * list is empty; a null key throws once the list has entries.
     */
    public static String findParamValue(String key) {
        if (configParams.size() > 0) {
            for (ConfigParam param : configParams) {
                if (key.equals(param.getKey())) {
                    return param.getValue();
                }
            }
        }
        return null;
    }

    public static List<ConfigParam> configParams = new ArrayList<>();

    /**
     * 30 entries, the same count as secondaryColors, so one index is valid in both arrays.
     */
    public static int[] primaryColors = new int[] { -5181225,-2785353,-4668163,-3118134,-8621408,-398117,
            -4106109,-5922683,-7259023,-3250082,-3250082,-9598250,-1577563,-4200801,-3615539,-8814439,-5374493,
            -10048856,-6449718,-7570269,-7682118,-6198317,-3419525,-1252173,-5902129,-9543945,-1747817,-3369262,
            -4613724,-6670851 };

    public static int[] secondaryColors = new int[] { -12089490,-9693618,-9040759,-9039504,-15529673,-6319487,
    -9040584,-10857158,-11206603,-7197662,-7197662,-16506515,-8485828,-10122171,-9536909,-14735809,-10308968,
            -13996436,-13357983,-14478534,-14590383,-12119687,-9340895,-7173543,-10836604,-14478420,-5695397,-7316842,
            -7574409,-9631536};


}
