/*
 * Gathers app, device, locale, purchase and network details into mostly static fields, then turns
 * them into request query strings for server calls. The constructor fills the package-named
 * preferences, the analytics handle, the two HTTP clients and the derived values; other code then
 * reads the static fields, and the instance keeps the context and clients. buildQueryString and
 * buildUrlQueryString join those fields with a few live preference reads, and both call
 * getNetworkType2, which caches its result in shared static state. Each new instance overwrites
 * the static fields, so the newest construction wins. loadUserState depends on prefs, which the
 * constructor sets first.
 */
package app.config;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import sex.games.words.search.R;

public final class AppConfig {
    /**
     * Replaced by the "priceIAP_removeads" preference in the constructor and sent URL-encoded as
     * radsprice.
     */
    public static String removeAdsPrice = "0";

    /**
     * The constructor replaces this with "cookBkId", whose default is empty, and an empty or null
     * id leaves _id out of both query strings.
     */
    public static String cookbookId = "default";

    public static String versionName = "";

    /**
     * Can become null after construction when neither the SIM nor the network gives a two-letter
     * code; string concatenation then sends the text null as simcountry.
     */
    public static String simCountry = "US";

    public static String language = "en";
    public static String inputLanguage = "";
    public static String email = "";


    public static String country = "US";

    public static int versionCode = 0;

    /**
     * Replaced by Build.VERSION.SDK_INT in the constructor.
     */
    public static int osVersion = 16;
    public static String appName = "";

    /**
     * Either "p" or "t"; the constructor sets "t" when R.bool.is_phone is false.
     */
    public static String deviceType = "p";

    public static boolean referralPremium = false;
    public static String referralPremiumValidity = "01-01-2011";
    /**
     * Set in the constructor: 18 when the device is not a phone, then 11 whenever memoryClass is
     * 100 or less, which overrides the 18.
     */
    public static int categoryLimit = 21;

    /**
     * Starts at 3 so the first getNetworkType2 call raises it to 4, skips the cache and detects at
     * once.
     */
    public static int networkCheckCount = 3;
    public static String networkType = "unknown";

    public static int appLoadCount = 2;

    /**
     * Null until the constructor gets the FirebaseAnalytics instance; logShareEvent does nothing
     * while it is null.
     */
    public static FirebaseAnalytics analytics = null;
    public static boolean started = false;

    /**
     * Read from "cookbookPremiumTest", default true, and forced to true while a referral premium
     * is still valid.
     */
    public static boolean premium = false;
    public static boolean adsRemoved = false;

    /**
     * Preferences file named after the package; set by the constructor and read by loadUserState
     * and both query builders.
     */
    public static SharedPreferences prefs = null;

    /**
     * Keeps 100 if the ActivityManager lookup fails, and in that case the categoryLimit
     * adjustments after it are skipped too.
     */
    public int memoryClass = 100;

    public final Context context;

    public final AsyncHttpClient asyncClient;
    public final SyncHttpClient syncClient;

    public boolean dietMode = false;

    public static String monthlyPrice = "";
    public static String annualPrice = "";

    /** Base URL ("http://127.0.0.1:port") that replaces the game servers' hosts; null keeps them. */
    public static String serverBase = null;

    /**
     * Replaces the scheme and host, including any port, at the start of url with serverBase and
     * keeps the path and query. For example, a URL whose host is followed by /api/list becomes
     * serverBase followed by /api/list. A url that does not start with http or https is returned
     * unchanged. replaceFirst treats $ and backslash in serverBase as replacement syntax.
     */
    public static String serverUrl(String url) {
        return serverBase == null ? url : url.replaceFirst("^https?://[^/]+", serverBase);
    }

    /**
     * Steps run in order because later ones read earlier results: prefs is set before any read,
     * referral expiry is settled before premium is forced, and the phone check and memory class
     * come before categoryLimit.
     */
    public AppConfig(Context context) {
        this.context = context;
        if (!AppConfig.started) {
            AppConfig.started = true;
        }
        String packageString = context.getPackageName();
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);

        int v = prefs.getInt("tutorial", 0);
        cookbookId = prefs.getString("cookBkId", "");

        try {
            // dietMode is true after every construction, so both builders always append diet=app.
            dietMode = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            FirebaseAnalytics tracker = FirebaseAnalytics.getInstance(this.context);
            AppConfig.analytics = tracker;
        } catch (Exception e) {
            e.printStackTrace();
        }

        String invite_imgurl = prefs.getString("invite_imgurl", "https://cdn.example/uploads/imgs/cooking-magic.jpg");

        boolean enableNAtiveAd = prefs.getBoolean("enableNativeAd", false);
        boolean enableNAtiveAdHome = prefs.getBoolean("enableNativeAdHome", true);
        boolean enableIAU = prefs.getBoolean("enableIAU", false);
        boolean enableValidMediaBanner = prefs.getBoolean("enableValidMediaBanner", false);

        boolean enableExitInter = prefs.getBoolean("enableExitInter", false);
        boolean enableExitCategory = prefs.getBoolean("enableNativeAdCategory", false);
        boolean enableExitRecipe = prefs.getBoolean("enableNativeAdRecipe", false);

        int run_limit = prefs.getInt("runlimit", 5);

        int max_trials = prefs.getInt("maxtrials", 8);
        int trial_used = prefs.getInt("trialsUsed", 0);
        int trails_left = prefs.getInt("trialLeftPrint", 5);

        int myFavCount = prefs.getInt("favcount1", 0);
        int repeated_run = prefs.getInt("repeatedrun", 0);

        int splash_id = prefs.getInt("splash_id", 0);
        AppConfig.appLoadCount = prefs.getInt("total_appload", 2);

        int offline_ad_ma_count = prefs.getInt("offlineAdMaxCount", 12);

        int network_ad_max = prefs.getInt("networkAdMaxCount", 5);
        String push_message = prefs.getString("push_message", "none");

        boolean gcm_bool = prefs.getBoolean("gcm_bool", false);
        AppConfig.premium = prefs.getBoolean("cookbookPremiumTest", true);
        AppConfig.adsRemoved = prefs.getBoolean("removeads_app", false);
        boolean premiumOption = prefs.getBoolean("cookbookPremiumOptionAvailable", false);
        boolean image_uploaded = prefs.getBoolean("imageuploaded", false);
        boolean first_fork = prefs.getBoolean("first_fork", true);
        boolean firstWearNotify = prefs.getBoolean("firstWearNotification", true);
        boolean firstPersonalItem = prefs.getBoolean("firstPersonalItem", true);

        AppConfig.monthlyPrice = prefs.getString("monthlyPrice", "-");
        AppConfig.annualPrice = prefs.getString("annualPrice", "-");

        String annualID = prefs.getString("annualID", "-");

        String mID = prefs.getString("monthlyID", "-");


        // Both clients use a 30-second timeout, given to setTimeout in milliseconds.
        asyncClient = new AsyncHttpClient();
        asyncClient.setTimeout(30 * 1000);
        syncClient = new SyncHttpClient();
        syncClient.setTimeout(30 * 1000);

        float rating = prefs.getFloat("rating", 0);

        AppConfig.language = prefs.getString("lang", "en");
        String referal = prefs.getString("referalid", "");


        AppConfig.referralPremium = prefs.getBoolean("referalpremium", false);
        referralPremiumValidity = prefs.getString("referalpremiumvalidity", "01-01-2011");


        String adDeeplink = prefs.getString("adDeeplink", "");
        String adImg = prefs.getString("adImg", "");
        String adText = prefs.getString("adText", "");
        String adPackage = prefs.getString("adPackage", "");

        String festivalAppIcon = prefs.getString("festivalAppIcon", "");
        String festivalImg = prefs.getString("festivalImg", "");
        String festivalText = prefs.getString("festivalText", "");
        String festivalColor = prefs.getString("festivalColor", "");
        String startDate = prefs.getString("startDate", "");
        String endDate = prefs.getString("endDate", "");
        boolean festivalSplash = prefs.getBoolean("festivalSplash", false);

        osVersion = android.os.Build.VERSION.SDK_INT;


        String removeAdsIAP = prefs.getString("premiumID_IAP_removeads", "cookbook_removeads_iap");
        removeAdsPrice = prefs.getString("priceIAP_removeads", "0");
        String removeAdsMacroPrice = prefs.getString("macroPrice_removeads", "0");

        // Parses both dates with the same pattern. Today is formatted and parsed again so the time
        // of day drops out, and the comparison is day against day. The referral expires only when
        // today is strictly after the validity day, and the cleared flag is written back with
        // apply. A ParseException leaves referralPremium as it was.
        if (referralPremium) {
            try {
                // Current date
                Calendar cal = Calendar.getInstance();
                SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy");
                Date newdate1 = sdf.parse(referralPremiumValidity);


                sdf = new SimpleDateFormat("dd-MMM-yyyy");
                Date newdate2 = sdf.parse(sdf.format(cal.getTime()));

                if(newdate2.after(newdate1)) {
                    referralPremium = false;
                    prefs.edit().putBoolean("referalpremium", false).apply();
                }

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // Only raises premium, never lowers it, so the value from "cookbookPremiumTest" stands
        // when there is no referral.
        try {
            if (referralPremium)
                premium = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pInfo.versionName;

            versionCode = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            email = "";
        } catch (Exception e) {
            e.printStackTrace();
        }


        TelephonyManager telephonyManager;
        email = "";

        // appName carries the package name.
        AppConfig.appName = context.getPackageName();


        try {
            // Country comes from the resource configuration locale; a locale without a country
            // gives an empty string.
            Locale locale = context.getResources().getConfiguration().locale;
            AppConfig.country = locale.getCountry();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The default "en" means detect from telephony, and any other stored value is used
        // directly as simCountry.
        String lang101 = prefs.getString("simcountry101", "en");

        if (lang101.equals("en")) {
            try {
                telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

                String cCode = null;

                String simCCode = telephonyManager.getSimCountryIso();

                // Prefers the SIM country ISO when it is exactly two characters, lowercased.
                // Otherwise it uses the network country ISO, but only on non-CDMA phones, and
                // leaves null when neither qualifies.
                if (simCCode != null && simCCode.length() == 2)
                    cCode = simCCode.toLowerCase(Locale.US);
                else if (telephonyManager.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) // not a CDMA phone
                {
                    String networkCCode = telephonyManager.getNetworkCountryIso();

                    if (networkCCode != null && networkCCode.length() == 2) // network country code is available
                        cCode = networkCCode.toLowerCase(Locale.US);
                }
                // Any exception from telephony also sets simCountry to null.
                simCountry = cCode;

            } catch (Exception e) {
                e.printStackTrace();
                simCountry = null;
            }
        } else {
            simCountry = lang101;
        }

        // Taken from the JVM default locale, so it can differ from the "lang" preference sent as
        // lang.
        AppConfig.inputLanguage = Locale.getDefault().getLanguage();


        try {
            if (!context.getResources().getBoolean(R.bool.is_phone))
                AppConfig.deviceType = "t";
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // Must run after prefs is assigned above; its own exceptions are caught inside it as
            // well.
            AppConfig.loadUserState();
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {

            // With memory class 96 on a tablet, categoryLimit first becomes 18 and then 11; with
            // 192 on a phone it stays 21.
            ActivityManager mgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            memoryClass = mgr.getMemoryClass();

            if (!context.getResources().getBoolean(R.bool.is_phone))
                categoryLimit = 18;

            if (memoryClass <= 100)
                categoryLimit = 11;

            context.getResources().getBoolean(R.bool.is_phone);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Because networkCheckCount is static, this call counts toward the shared re-detection
            // cycle and may return a cached value.
            AppConfig.networkType = getNetworkType2(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Header name and value both come from the same string resource, on both clients.
        asyncClient.addHeader(context.getString(R.string.dummy), context.getString(R.string.dummy));

        syncClient.addHeader(context.getString(R.string.dummy), context.getString(R.string.dummy));


    }


    /**
     * Every parameter starts with "&", so the result always begins with "&" and is meant to be
     * added after an existing query. Only network, the three prices and the app title are
     * URL-encoded; the other values go in as they are. Each call also advances the getNetworkType2
     * counter.
     */
    public final String buildQueryString() {
        String abc = "";
        if (cookbookId != null && !cookbookId.isEmpty())
            abc += "&_id=" + cookbookId;
        if (premium)
            abc += "&data=1";
        // Reads a separate preferences file named "prefs.xml", not the package-named one, and
        // every key defaults to true. So datanew=1 is added unless all four keys are stored and
        // set to false.
        if (context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getBoolean("cookbookPremiumTest", true) || context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getBoolean("monthlySubscribed", true) || context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getBoolean("sixMonthSubscribed", true) || context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getBoolean("purchased", true))
            abc += "&datanew=1";
        if (adsRemoved)
            abc += "&rads=1";
        if (dietMode)
            abc += "&diet=app";
        abc += "&email=" + email + "&appname=" + appName + "&country=" + country
                + "&devid=" + "DefaultID1" + "&simcountry=" + simCountry
                + "&version=" + versionName + "&versioncode=" + versionCode
                + "&lang=" + prefs.getString("lang", "en") + "&inputlang=" + inputLanguage + "&network=" + URLEncoder.encode(getNetworkType2(context)) + "&catlimit=" + categoryLimit + "&loadcount=" + AppConfig.appLoadCount

                + "&devtype=" + deviceType + "&osver=" + osVersion + "&mem=" + memoryClass + "&mprice=" + URLEncoder.encode(monthlyPrice) + "&yprice=" + URLEncoder.encode(annualPrice) + "&radsprice=" + URLEncoder.encode(removeAdsPrice);

        // android, game and n2021 are bare flags with no value; userSignIn is the text true or
        // false, and noOfLang defaults to 1.
        abc = abc + "&apptitle=" + URLEncoder.encode(context.getResources().getString(R.string.app_name)) + "&android&game&n2021&userSignIn=" + context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("signInUser", false) + "&noOfLang=" + context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt("noOfLangs", 1);
        return abc;
    }

    /**
     * Builds the same parameters as buildQueryString, but the string starts with "?" and each
     * optional flag ends with "&". For example, with an empty cookbookId, premium and adsRemoved
     * false and the prefs.xml defaults, it starts "?datanew=1&diet=app&email=". With cookbookId X
     * it starts "?_id=X&".
     */
    public final String buildUrlQueryString() {
        String abc = "";
        if (cookbookId != null && !cookbookId.isEmpty())
            abc += "?_id=" + cookbookId + "&";
        else
            abc = "?";
        if (premium)
            abc += "data=1&";
        if (context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getBoolean("cookbookPremiumTest", true) || context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getBoolean("monthlySubscribed", true) || context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getBoolean("sixMonthSubscribed", true) || context.getSharedPreferences("prefs.xml", Context.MODE_PRIVATE).getBoolean("purchased", true))
            abc += "datanew=1&";
        if (adsRemoved)
            abc += "rads=1&";
        if (dietMode)
            abc += "diet=app&";

        abc += "email=" + email + "&appname=" + appName + "&country=" + country
                + "&devid=" + "DefaultID1" + "&simcountry=" + simCountry
                + "&version=" + versionName + "&versioncode=" + versionCode
                + "&lang=" + prefs.getString("lang", "en") + "&inputlang=" + inputLanguage + "&network=" + URLEncoder.encode(getNetworkType2(context)) + "&catlimit=" + categoryLimit + "&loadcount=" + AppConfig.appLoadCount

                + "&devtype=" + deviceType + "&osver=" + osVersion + "&mem=" + memoryClass + "&mprice=" + URLEncoder.encode(monthlyPrice) + "&yprice=" + URLEncoder.encode(annualPrice) + "&radsprice=" + URLEncoder.encode(removeAdsPrice);

        abc = abc + "&apptitle=" + URLEncoder.encode(context.getResources().getString(R.string.app_name)) + "&android&game&n2021&userSignIn=" + context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getBoolean("signInUser", false) + "&noOfLang=" + context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE).getInt("noOfLangs", 1);
        return abc;
    }

    /**
     * Possible results are "wifi", "2G", "3G", "4G", "Unknown" for unlisted mobile types, and
     * "unknown" when there is no active network or it is neither Wi-Fi nor mobile. Any failure
     * returns the last stored value.
     */
    public static String getNetworkType2(Context context) {
        try {
            // the cached type is reused until the third call since the last detection
            AppConfig.networkCheckCount++;
            // After a detection the counter is 0, so the next calls give 1 and 2, both cached,
            // then 3, which detects again and resets.
            if (AppConfig.networkCheckCount < 3)
                return AppConfig.networkType;
            try {
                // The reset comes before the system calls, so even when detection throws, the next
                // two calls return the cached value.
                AppConfig.networkCheckCount = 0;
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo netInfo = cm.getActiveNetworkInfo();
                String type = "unknown";
                if (netInfo != null) {
                    if (netInfo.getType() == ConnectivityManager.TYPE_WIFI)
                        type = "wifi";
                    else {
                        if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            switch (((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType()) {

                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    type = "2G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    // These mobile types break without assigning, so they report
                                    // the initial lowercase "unknown".
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    type = "3G";
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    type = "4G";
                                    break;
                                default:
                                    type = "Unknown";
                                    break;
                            }

                        }
                    }
                }
                // Stored so that the cached calls in between return this result.
                AppConfig.networkType = type;
                return type;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return AppConfig.networkType;
    }


    /**
     * Returns true only when an active network exists and reports connected; if the lookup throws,
     * it returns true, so callers treat a failure as online.
     */
    public static boolean isOnline(Context c) {
        try {
            ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null) {
                netInfo.isConnected();
            }
            return netInfo != null && netInfo.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }


    /**
     * Sends up to three events: VIEW_ITEM with TAG and ACTION as item id and name, "share_image"
     * with all three strings, and one named TAG plus a space plus ACTION. The inner try means a
     * failure in the third event does not affect the first two.
     */
    public static void logShareEvent(String TAG, String ACTION, String LABEL) {
        try {
            if (AppConfig.analytics != null) {
                Bundle bundle2 = new Bundle();
                bundle2.putString(FirebaseAnalytics.Param.ITEM_ID, TAG);
                bundle2.putString(FirebaseAnalytics.Param.ITEM_NAME, ACTION);
                AppConfig.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM, bundle2);


                bundle2 = new Bundle();
                bundle2.putString("TAG", TAG);
                bundle2.putString("ACTION", ACTION);
                bundle2.putString("LABEL", LABEL);
                AppConfig.analytics.logEvent("share_image", bundle2);
                try {
                    bundle2 = new Bundle();
                    // simCountry may be null here, as set by the constructor.
                    bundle2.putString("country", simCountry);

                    AppConfig.analytics.logEvent(TAG + " " + ACTION, bundle2);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null prefs, or a key stored under another type, raises an exception that is caught here,
     * so callers never see it.
     */
    public static void loadUserState() {
        try {
            AppConfig.prefs.getBoolean("logged_in", false);
            AppConfig.prefs.getBoolean("fb_logged_in", false);
            AppConfig.prefs.getBoolean("google_logged_in", false);
            AppConfig.prefs.getString("user_name", "");
            AppConfig.prefs.getString("user_email", "");
            AppConfig.prefs.getString("user_cover_pic", "");
            AppConfig.prefs.getString("user_pic_url", "");
            AppConfig.prefs.getInt("skipped_signin", 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
