/*
 * Hosts a Cocos2d-x JavaScript game and bridges it to Android, Facebook, OneSignal and Google Play
 * Billing services. JavaScript calls the static onCallFromJavascript with an event code and a data
 * string, and the switch there forwards each code to an instance method through the static
 * save_ins set in onCreate. Results go back to JavaScript through sendToJavascript or
 * sendToJavascriptBitch, which queue a cc.NativeCallJS(code, data) call on the GL thread, mostly
 * tagged with the code that asked. Purchases need event "36" (which loads product details into
 * billingClient and productDetailsList) before event "11" can launch a purchase. Each lifecycle
 * callback also forwards to the SDKWrapper singleton.
 */
package org.cocos2dx.javascript;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.onesignal.Continue;
import com.onesignal.OneSignal;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import naga.win.tienlen.com.R;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity{
    /**
     * Rebuilt by each setListProductsIap call and null until the first one, so billing only works
     * after JavaScript has sent event "36".
     */
    private BillingClient billingClient;
    /**
     * Set only when a product details query answers OK, and replaced as a whole on each such
     * answer; it stays null before that, which buyProductIAP checks.
     */
    List<ProductDetails> productDetailsList;



    /**
     * Static handle that every static bridge method uses to reach the activity; it is assigned
     * only in onCreate, and only for an instance that is the root of its task.
     */
    public static AppActivity save_ins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An instance that is not the task root stops right after super.onCreate, skipping SDK
        // init, the save_ins assignment and OneSignal, so it never becomes the bridge target.
        if (!isTaskRoot()) {
            return;
        }

        SDKWrapper.getInstance().init(this);

        // Must be set before getSimCountryIso below, because that call ends in sendToJavascript,
        // which goes through save_ins.
        save_ins = this;
        setKeepScreenOn(true);
        OneSignal.initWithContext(this,"YOUR_ONESIGNAL_APP_ID");

        // The notification permission prompt is requested only on API 24 and above; the callback
        // just logs whether result.getData() reported it granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            OneSignal.getNotifications().requestPermission(true, Continue.with(result ->
                    Log.d("cocos2djs", result.getData() ?
                             "Cho phep notify" : "Kh\u00f4ng cho phep notify")));
        }

        // report the SIM country ISO to JS
        save_ins.getSimCountryIso();




    }


    public boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }


    /**
     * When the path is a directory, calls delete on each direct child entry and keeps the
     * directory itself; when it is not a directory, nothing happens.
     */
    public static void checkExistBundle(String pathMoveFile) {
        File dir = new File(pathMoveFile);
        if (dir.isDirectory()) {
            Log.d("JS", "Exist Bundle--->Remove it: " + pathMoveFile);
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                new File(dir, children[i]).delete();
            }
        }
    }

    /**
     * Single entry point from JavaScript. Codes not in the switch are ignored without a reply.
     * Malformed JSON or missing keys throw out of this method, as the throws clause allows. For
     * example, evt "15" with data {"groupID":"42","groupUrl":"..."} ends in openGroup("42",
     * "...").
     */
    public static void onCallFromJavascript(String evt, String data) throws Exception {
        Log.v("cocos2djs", "---onCallFromJavascript === EVT " + evt + " Data: " + data);

        switch (evt) {
            // Sends two replies: "40" with the SIM country, then "1" with the device ID.
            case "1":
                save_ins.getSimCountryIso();
                getIID(save_ins);
                break;
            case "2":
                save_ins.getBundleId();
                break;
            case "3":
                save_ins.getVersionId();
                break;
            case "4":
                save_ins.onLoginFacebook();
                break;
            case "7":
                // data must be a JSON object with a "pageID" string, which becomes the m.me link
                // path.
                JSONObject json7 = new JSONObject(data);
                String pageID7 = json7.getString("pageID");
                save_ins.openMessageFacebook(pageID7);
                break;
            case "8":
                save_ins.getDeviceVersion();
                break;

            case "10":
                JSONObject jsonObj10 = new JSONObject(data);
                // data is an object whose "param" array follows the layout that sendLogEvent
                // expects.
                JSONArray jsonArray10 = jsonObj10.getJSONArray("param");
                sendLogEvent(jsonArray10);
                break;
            case "11":
                // Here data is the raw product ID string, not JSON.
                save_ins.buyProductIAP(data);
                break;
            case "13":
                JSONObject jsonObj = new JSONObject(data);
                // Both values must be JSON strings, because the casts throw ClassCastException for
                // a number or boolean.
                String key = (String) jsonObj.get("key");
                String valueKey = (String) jsonObj.get("value");
                Log.v("Log Android", "====> key: " + key + "  value: " + valueKey);
                OneSignal.getUser().addTag(key, valueKey);

                break;

            case "14":
                JSONObject json14 = new JSONObject(data);
                String pageID = json14.getString("pageID");
                String pageUrl = json14.getString("pageUrl");
                save_ins.openFanpage(pageID, pageUrl);
                break;
            case "15":
                JSONObject json = new JSONObject(data);
                String groupID = json.getString("groupID");
                String groupUrl = json.getString("groupUrl");
                save_ins.openGroup(groupID, groupUrl);
                break;

            case "23":
                save_ins.getInfoDeviceSML();
                break;

            case "30":
                JSONObject json30 = new JSONObject(data);
                sendLogEventFirebase(json30);
                break;

            case "31":
                JSONObject json31 = new JSONObject(data);
                sendLogEventFacebook(json31);
                break;

            case "32":
                JSONObject json32 = new JSONObject(data);
                String appid32 = json32.getString("appid");
                save_ins.setFacebookAppId(appid32);
                break;
            case "35":
                save_ins.onVibrator();

                break;
            case "36":
                // data is a JSON array, not an object; each element goes through toString, so
                // ["coin_1","coin_2"] yields two IDs and a numeric element becomes its decimal
                // text.
                JSONArray jsonArray36 = new JSONArray(data);
                ArrayList<String> list = new ArrayList<String>();
                for (int i = 0; i < jsonArray36.length(); i++) {
                    list.add(jsonArray36.get(i).toString());
                }
                save_ins.setListProductsIap(list);

                break;
            case "37":
                // The raw data string is copied as it is, with no JSON parsing.
                save_ins.copyToClipBoard(data);
                break;
            case "38":
                // Needs "name", "path" and "version"; the unzip runs on the calling thread with no
                // progress listener, and completion is reported back as event "38".
                JSONObject json38 = new JSONObject(data);
                String name38 = json38.getString("name");
                String path38 = json38.getString("path");
                String version = json38.getString("version");
                Log.d("JS", "onCallFromJavascript: " + path38 + "---name" + name38);

                unzip(name38, version, path38,null);
                break;

            case "40":
                save_ins.getSimCountryIso();
                break;

        }

    }


    /**
     * Optional callback for unzip, called once per entry before that entry is extracted.
     */
    public interface UnzipFile_Progress {
        /**
         * 0-100
         */
        void Progress(int progress, String zipEntryName);
    }

    /**
     * Extracts the archive into a folder called name beside the zip file, after clearing that
     * folder's files. On success it replies "38" with name, the parent path ending in a separator,
     * and version, and then deletes the zip. On IOException or JSONException it only logs, sends
     * no reply and leaves the zip in place.
     */
    public static void unzip(String name, String version, String _zipFile,UnzipFile_Progress progressListener) {
        Log.d("JS", "unzip file: " + name);
        File zipFile = new File(_zipFile);

        Log.d("JS", "parent path: " + zipFile.getParent());
        // For example, _zipFile "/data/x/bundle.zip" and name "main" give the target folder
        // "/data/x/main".
        File location = new File(zipFile.getParent() + File.separator + name);
        checkExistBundle(zipFile.getParent() + File.separator + name);

        InputStream is;
        ZipInputStream zis = null;
        // The file length is the divisor for progress, and sum adds up the compressed sizes of the
        // entries seen so far.
        long size = zipFile.length();
        long sum = 0;
        try {
            is = new FileInputStream(_zipFile);
            zis = new ZipInputStream(new BufferedInputStream(is));
            ZipEntry ze;
            byte[] buffer = new byte[1024];
            int count;
            while ((ze = zis.getNextEntry()) != null) {
                if (progressListener != null) {
                    sum += ze.getCompressedSize();
                    String zipEntryName = ze.getName();
                    // With size 2000 and entries of compressed size 500 and then 1500, progress
                    // reports 25 and then 100; the multiplication happens in long before dividing,
                    // so small ratios are not rounded to zero early.
                    int progress = (int) (100 * sum / size);
                    progressListener.Progress(progress, zipEntryName);
                }

                File fileOut = new File(location, ze.getName());
                // skip entries that would end up outside the target folder
                if (!fileOut.getCanonicalPath().startsWith(location.getCanonicalPath() + File.separator)) {
                    Log.d("JS", "Skipping entry outside target: " + ze.getName());
                    continue;
                }
                File dirOut;
                // A directory entry is its own directory to create; a file entry needs its parent
                // created first.
                if (ze.isDirectory()) {
                    dirOut = fileOut;
                } else {
                    dirOut = fileOut.getParentFile();
                }
                // A failed mkdirs is only logged; for a file entry the FileOutputStream below then
                // throws IOException, which ends the whole unzip in the catch.
                if (!dirOut.isDirectory() && !dirOut.mkdirs()) {
                    Log.d("JS", "Failed to ensure directory: " + dirOut.getAbsolutePath());
                }

                if (ze.isDirectory())
                    continue;
                FileOutputStream fout = new FileOutputStream(fileOut);
                try {
                    // ZipInputStream.read returns -1 at the end of the current entry, so this loop
                    // copies exactly one entry's data.
                    while ((count = zis.read(buffer)) != -1)
                        fout.write(buffer,0,count);
                } finally {
                    fout.close();
                }
                // Restores the entry's stored modification time only when the entry carries one (a
                // value above zero).
                long t = ze.getTime();
                if (t > 0) {
                    fileOut.setLastModified(t);
                }

            }

            JSONObject obj = new JSONObject();
            obj.put("name",name);
            obj.put("path",zipFile.getParent()+File.separator);
            obj.put("version",version);
            Log.d("JS", "unzip: DONE==Object-->>"+obj.toString() );

            // The reply is queued before the stream is closed and the zip deleted; a failure in
            // building the JSON skips both.
            sendToJavascriptBitch("38",obj.toString());
            // Closed here so the zip file can be deleted; the second close in finally has no
            // effect on an already closed ZipInputStream.
            zis.close();
            File fDelete = new File(_zipFile);
            fDelete.delete();
        } catch (IOException | JSONException e) {
            Log.d("JS", "unzip: IOException");
        } finally {
            try {
                if (zis != null) zis.close();
            } catch (IOException ignored) {
            }
        }
    }

    /**
     * Places the text on the system clipboard as plain text with the label "Copied", replacing the
     * current primary clip.
     */
    private void copyToClipBoard(String dataMsg) {
        Log.d("copyClipBoard: ", dataMsg);
        ClipboardManager cbManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData cData = ClipData.newPlainText("Copied", dataMsg);
        cbManager.setPrimaryClip(cData);

    }

    /**
     * Posts a 200 ms vibration to the UI thread; API 26 and above use a one-shot VibrationEffect
     * at default amplitude, and older versions use the duration overload.
     */
    public void onVibrator() {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Get instance of Vibrator from current Context
                Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);

                // Vibrate for 200 milliseconds
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(200);
                }
            }
        });
    }


    /**
     * Builds a new client on every call and replaces the previous one. Purchases reach JS as event
     * "11", but only purchased ones (state 1) that are not acknowledged. Product details load asynchronously
     * after the connection succeeds. Until then, buyProductIAP ignores requests.
     */
    public void setListProductsIap(ArrayList<String> listProductsIap) {
        // The listener below is the only path that reports purchases; buyProductIAP only launches
        // the flow, and the outcome arrives here.
        billingClient = BillingClient
                .newBuilder(this)
                .enablePendingPurchases()
                .setListener(new PurchasesUpdatedListener() {
                    @Override
                    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> list) {
                        // response code 0: OK
                        if (billingResult.getResponseCode() == 0 && list != null) {
                            Log.d("GOOGLE_BILLING", "onPurchasesUpdated: OK");
                            Log.d("GOOGLE_BILLING", "onPurchasesUpdated: " + list.toString());
                            for (Purchase purchase : list) {
                                // purchase state 1: purchased
                                if (purchase.getPurchaseState() == 1) {
                                    if (!purchase.isAcknowledged()) {
                                        try {
                                            // A JSONException while rebuilding one purchase is
                                            // printed, and the loop goes on with the next
                                            // purchase.
                                            verifyPurchase(purchase);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }

                        }
                    }
                }).build();

        // The connection is asynchronous; a setup result other than 0 is ignored, so
        // productDetailsList keeps its old value, or null on the first call.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == 0) {
                    // The BillingClient is ready; query the product details.
                    ArrayList<QueryProductDetailsParams.Product> list = new ArrayList<>();
                    // Every ID is queried as product type "inapp", in the order JavaScript sent
                    // them.
                    for (int i = 0; i < listProductsIap.size(); i++) {
                        String productId = listProductsIap.get(i);
                        list.add(QueryProductDetailsParams.Product.newBuilder()
                                .setProductId(productId)
                                .setProductType("inapp")
                                .build());

                    }
                    QueryProductDetailsParams queryProductDetailsParams =
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(list)
                                    .build();
                    billingClient.queryProductDetailsAsync(queryProductDetailsParams, (result, details) -> onProductDetails(result, details));

                }
            }

            private void onProductDetails(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                if (billingResult.getResponseCode() == 0) {
                    // The parameter shadows the field, so AppActivity.this is needed to reach the
                    // outer field.
                    AppActivity.this.productDetailsList = productDetailsList;
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    /**
     * Sends JS the purchase's original JSON, with a "signature" field set to its signature.
     */
    private void verifyPurchase(Purchase purchase) throws JSONException {
        Log.d("GOOGLE_BILLING", "verifyPurchase: " + purchase.toString());
        String json = purchase.getOriginalJson();
        JSONObject jsonObject = new JSONObject(json);
        // put replaces any "signature" key already present in the original JSON.
        jsonObject.put("signature", purchase.getSignature());
        Log.d("GOOGLE_BILLING", "purchase result: " + jsonObject.toString());
        sendToJavascriptBitch("11", jsonObject.toString());
    }


    //purchase 11
    public void buyProductIAP(String productId) {
        // Does nothing if details are not loaded yet or no detail has that product ID. Only the
        // first match is launched.
        if (productDetailsList == null) return;
        // The product ID is compared with equals, so case and spacing must match the ID JavaScript
        // passed in event "36".
        for (int i = 0; i < productDetailsList.size(); i++) {
            ProductDetails prodDetail = productDetailsList.get(i);
            if (productId.equals(prodDetail.getProductId())) {

                ArrayList<BillingFlowParams.ProductDetailsParams> list = new ArrayList<BillingFlowParams.ProductDetailsParams>();
                list.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(prodDetail)
                                .build()
                );
                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(list)
                        .build();

                // The launch result is not checked; success or failure reaches JavaScript only
                // through the purchases listener.
                billingClient.launchBillingFlow(this, billingFlowParams);
                break;
            }
        }
    }

    /**
     * Builds cc.NativeCallJS("evt","data") and evaluates it on the GL thread, where the JavaScript
     * engine runs. JSONObject.quote escapes quotes and backslashes so each value stays one
     * JavaScript string literal; a null data becomes the string "null" through String.valueOf. For
     * example, evt "40" with data "vn" runs cc.NativeCallJS("40","vn").
     */
    public static void sendToJavascript(final String evt, final String data) {
        AppActivity.save_ins.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String script = "cc.NativeCallJS(" + JSONObject.quote(evt) + "," + JSONObject.quote(String.valueOf(data)) + ")";
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

    /**
     * Runs the same script as sendToJavascript, but logs params first; unzip and verifyPurchase
     * reply through this one.
     */
    public static void sendToJavascriptBitch(final String evt, final String params) {
        Log.i("iaplogggg", "iaploggggparams: " + params);
        AppActivity.save_ins.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String script = "cc.NativeCallJS(" + JSONObject.quote(evt) + "," + JSONObject.quote(String.valueOf(params)) + ")";
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }


    /**
     * Expects [eventName, v1 ... vn, "k1,...,kn"]: the last element lists the keys, and each
     * middle element is stored under the matching key. For example,
     * ["win","10","vip","score,level"] logs "win" with win="win", score="10" and level="vip". With
     * two elements the loop does not run and the last one is unused. An empty array throws
     * JSONException, which is printed, and no event is logged.
     */
    public static void sendLogEvent(JSONArray jsonArray) {

        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(save_ins);
            String eventName = jsonArray.getString(0);

            Bundle params1 = new Bundle();
            params1.putString(eventName, eventName);

            Log.d("js", "----> " + eventName);
            int length = jsonArray.length();
            if (length >= 2) {
                String value = jsonArray.getString(length - 1);

                String[] buffer = value.split(",");

                for (int i = 1; i < length - 1; i++) {
                    // Fewer keys than values throws ArrayIndexOutOfBoundsException, which the
                    // JSONException catch does not handle.
                    params1.putString(buffer[i - 1], jsonArray.getString(i));
                }
            }
            logger.logEvent(eventName, params1);
            Log.d("js", "===============Firebase" + params1.toString());

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Logs the event named by the "select_content" value, with every key of the "data" object
     * copied as a string parameter. For example, {"select_content":"open_shop","data":{"tab":2}}
     * logs "open_shop" with tab="2". A missing key throws JSONException, which is printed, and
     * nothing is logged.
     */
    public static void sendLogEventFacebook(JSONObject jsonObject) {

        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(save_ins);
            Bundle params = new Bundle();
            String eventName = jsonObject.getString("select_content");

            JSONObject obj = jsonObject.getJSONObject("data");

            Log.d("js fb", "----> " + eventName);

            Iterator<String> x = obj.keys();
            while (x.hasNext()) {
                String key = x.next().toString();
                String value = obj.get(key).toString();
                Log.d("js", "key: " + key + " value: " + value);
                params.putString(key, value);
            }

            logger.logEvent(eventName, params);


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes the same input layout as sendLogEventFacebook and also logs through the Facebook
     * AppEventsLogger.
     */
    public static void sendLogEventFirebase(JSONObject jsonObject) {

        try {
            AppEventsLogger logger = AppEventsLogger.newLogger(save_ins);
            Bundle params1 = new Bundle();
            String eventName = jsonObject.getString("select_content");

            JSONObject obj = jsonObject.getJSONObject("data");

            Log.d("js", "----> " + eventName);

            Iterator<String> x = obj.keys();
            while (x.hasNext()) {
                String key = x.next().toString();
                String value = obj.get(key).toString();
                Log.d("js", "key: " + key + " value: " + value);
                params1.putString(key, value);
            }
            logger.logEvent(eventName, params1);

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The app ID is set before activateApp so that the activation uses it.
     */
    public void setFacebookAppId(String appId32) {
        FacebookSdk.setApplicationId(appId32);
        AppEventsLogger.activateApp(save_ins.getApplication());
    }


    /**
     * Replies "4" with the user ID only when a current access token exists and is not expired.
     * Otherwise it starts the login flow with "public_profile", and no reply is sent from here.
     */
    public void onLoginFacebook() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
        if (isLoggedIn) {
            String userId = accessToken.getUserId();
            sendToJavascript(("4"), userId);
        } else {
            LoginManager.getInstance().logInWithReadPermissions(this, Collections.singletonList("public_profile"));
        }
    }

    /**
     * Opens m.me/<pageID> through ACTION_VIEW; any exception, such as having no activity to handle
     * the link, is printed and no reply is sent.
     */
    public void openMessageFacebook(String pageID) {
        try {
            String url = "https://m.me/" + pageID;
            Log.d("dcm", "openMessageFacebook " + url);
            Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            save_ins.startActivity(myIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void openFanpage(String pageID, String pageUrl) {
        try {
            if (appInstalledOrNot("com.facebook.katana")) {
                Log.d("js", "0000debug mo app fb");


                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + pageID));
                save_ins.startActivity(intent);

            } else {
                Log.d("js", "1111debug mo brrrr fb");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pageUrl));
                save_ins.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openGroup(String groupID, String groupUrl) {
        try {
            if (appInstalledOrNot("com.facebook.katana")) {

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://group/" + groupID));
                save_ins.startActivity(intent);

            } else {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(groupUrl));
                save_ins.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies "23" with language, model, app version name, SDK level and brand joined by commas,
     * with a trailing comma. For example, "English,X1,1.2,33,brandA,". The version name falls back
     * to "unknown" when the package lookup fails.
     */
    public void getInfoDeviceSML() {
        Log.d("ANDROID CC", "getInfoDeviceSML!!!!");
        String languageDevice = Locale.getDefault().getDisplayLanguage();
        String brandDevice = Build.MODEL;
        String versionSDK = String.valueOf(Build.VERSION.SDK_INT);
        String brand = Build.BRAND;
        String versionName = "unknown";
        try {
            PackageInfo pi = save_ins.getPackageManager().getPackageInfo(save_ins.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("language", languageDevice);
            jsonObject.put("model", brandDevice);
            jsonObject.put("vername", versionName);
            jsonObject.put("veros", versionSDK);
            jsonObject.put("brand", brand);

            String result = languageDevice + "," + brandDevice + "," + versionName + "," + versionSDK + "," + brand + ",";
            Log.v("Android", "====>11 gui cho JS: " + result);
            sendToJavascript(("23"), result);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The reply "40" is sent whether or not the lookup succeeds; any exception from the telephony
     * service is swallowed.
     */
    public void getSimCountryIso() {
        String simCountryIso = "";
        try {
            TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            simCountryIso = telMgr.getSimCountryIso();
        } catch (Exception e) {
        }

        Log.d("cocos2djs", "isCheckSIM: " + simCountryIso);
        sendToJavascript("40", simCountryIso);
    }

    /**
     * Replies "1" with ANDROID_ID. When that is null or empty, it falls back to a random UUID
     * stored in SharedPreferences, so later launches reuse it until the app data is cleared.
     */
    public static void getIID(Context myJScript) {
        // Khoi tao
        String android_id = Settings.Secure.getString(Cocos2dxActivity.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        if (android_id == null || android_id.equals("")) {
            // For an app name "Game", the preferences file is "PREFS_NAME_GAME" and the key is
            // "MY_ANDROID_ID_GAME".
            String nameApp = save_ins.getResources().getString(R.string.app_name).toUpperCase();
            SharedPreferences prefs = save_ins.getSharedPreferences("PREFS_NAME_" + nameApp, Context.MODE_PRIVATE);
            String savedID = prefs.getString("MY_ANDROID_ID_" + nameApp, "");
            if (savedID.equals("")) {
                android_id = UUID.randomUUID().toString();
                SharedPreferences.Editor editor = prefs.edit();
                String key = "MY_ANDROID_ID_" + nameApp;
                editor.putString(key, android_id);
                // apply writes in the background; the new ID is already in android_id, so the
                // reply does not wait for the write.
                editor.apply();
            } else {
                android_id = savedID;
            }
            sendToJavascript(("1"), android_id);
        } else {
            sendToJavascript(("1"), android_id);
        }


    }

    public void getBundleId() {
        String packageName = getApplicationContext().getPackageName();
        sendToJavascript(("2"), packageName);
    }

    /**
     * Replies "3" with the versionName; when the lookup throws, the error is printed and no reply
     * is sent.
     */
    public void getVersionId() {
        String vers = null;
        String packageName = save_ins.getPackageName();
        try {
            PackageInfo pInfo = save_ins.getPackageManager().getPackageInfo(packageName, 0);
            vers = pInfo.versionName;
            System.out.println("Version : " + vers);
            sendToJavascript(("3"), vers);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replies "8" with the Android release string, for example "13".
     */
    public void getDeviceVersion() {
        sendToJavascript(("8"), Build.VERSION.RELEASE);

    }

    /**
     * Each lifecycle callback below forwards to SDKWrapper; onStart, onSaveInstanceState,
     * onRestoreInstanceState, onConfigurationChanged and onBackPressed forward before calling
     * super, and the rest forward after it.
     */
    @Override
    protected void onResume() {
        super.onResume();
        SDKWrapper.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SDKWrapper.getInstance().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SDKWrapper.getInstance().onDestroy();
    }

    @Override
    protected void onStart() {
        SDKWrapper.getInstance().onStart();
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        SDKWrapper.getInstance().onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        SDKWrapper.getInstance().onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SDKWrapper.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SDKWrapper.getInstance().onRestart();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        SDKWrapper.getInstance().onConfigurationChanged(newConfig);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        SDKWrapper.getInstance().onBackPressed();
        super.onBackPressed();
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Asks for RGB565 color with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView, this);

        return glSurfaceView;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Re-applies sensor landscape on every focus change, both gained and lost.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
    }
}
