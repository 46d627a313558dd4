/*
 * Drives AppActivity under Robolectric through onCallFromJavascript, the same static entry point
 * the game calls, and checks each reply by reading the scripts that the stub bridge writes to the
 * log under the tag "Cocos2dxJS". Every test launches a fresh activity first. The call helper
 * clears the log, dispatches the event, then idles the main looper, so that work posted through
 * runOnGLThread has run before the log is read. Tests that set static stub state
 * (BillingClient.pays, AccessToken.current) reset it in a finally block, so later tests see the
 * defaults. Bundle extraction is also driven directly through AppActivity.unzip and its progress
 * callback.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import com.android.billingclient.api.BillingClient;
import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.onesignal.OneSignal;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.stream.Collectors;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    /**
     * Gives each test its own folder, which is deleted afterwards. zip() puts bundle.zip in a new
     * subfolder of it, so the extracted game folder lands beside the archive.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Set by launch(). nextUri and the tests that read the system services of this activity depend
     * on it.
     */
    private AppActivity activity;

    private void launch() {
        // setup() runs the activity through creation to resume. Calling launch() again in one test
        // builds a second activity, which reruns its start-up work.
        activity = Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    /** Sends a JS event as the game does; returns the scripts that reached the engine. */
    private List<String> call(String evt, String data) throws Exception {
        // Clearing first keeps replies logged at launch or by earlier calls out of the returned
        // list.
        ShadowLog.clear();
        AppActivity.onCallFromJavascript(evt, data);
        // Runs everything posted to the main looper, including the stub's runOnGLThread work, so
        // the replies are logged before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        return logs("Cocos2dxJS");
    }

    private static List<String> logs(String tag) {
        // Keeps only the message text of each entry, in the order it was logged.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    private static String reply(String code, String data) {
        // JSONObject.quote escapes and wraps each argument, so reply("40", "vn") gives
        // cc.NativeCallJS("40","vn").
        return "cc.NativeCallJS(" + JSONObject.quote(code) + "," + JSONObject.quote(data) + ")";
    }

    /** The data argument of a cc.NativeCallJS script. */
    private static String data(String script) throws JSONException {
        // substring(16) drops the 16-character prefix cc.NativeCallJS( and the last character
        // drops the closing bracket. Wrapping the rest in [] parses both quoted arguments as a
        // JSON array, so cc.NativeCallJS("1","a1b2") yields a1b2.
        return new JSONArray("[" + script.substring(16, script.length() - 1) + "]").getString(1);
    }

    private String nextUri() {
        // Each call removes and returns the oldest intent not yet read, so consecutive calls
        // follow start order. If nothing was started, this throws a NullPointerException.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    /**
     * Arguments alternate name and text, so an odd count fails at i + 1.
     */
    private File zip(String... namesAndTexts) throws Exception {
        File file = new File(tmp.newFolder(), "bundle.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (int i = 0; i < namesAndTexts.length; i += 2) {
                byte[] bytes = namesAndTexts[i + 1].getBytes(StandardCharsets.UTF_8);
                ZipEntry entry = new ZipEntry(namesAndTexts[i]);
                CRC32 crc = new CRC32();
                crc.update(bytes);
                // STORED entries must have their size and CRC set before putNextEntry, or the
                // stream rejects them. Stored data also makes the bytes counted per entry equal
                // the text length, which the progress test depends on.
                entry.setMethod(ZipEntry.STORED);
                entry.setSize(bytes.length);
                entry.setCrc(crc.getValue());
                out.putNextEntry(entry);
                out.write(bytes);
            }
        }
        return file;
    }

    @Test
    public void launchRepliesSimCountryKeepsScreenOnAndHandsGameViewToWrapper() throws Exception {
        // Set before launch, because the launch itself sends the code 40 reply.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSimCountryIso("vn");
        launch();
        assertEquals(List.of(reply("40", "vn")), logs("Cocos2dxJS"));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(activity, SDKWrapper.getInstance().context);
        // Reads the private config chooser of the GLSurfaceView handed to SDKWrapper. The expected
        // sizes are 5/6/5 colour bits, no alpha, a 16-bit depth buffer and an 8-bit stencil
        // buffer.
        Object chooser = ReflectionHelpers.getField(SDKWrapper.getInstance().glSurfaceView, "mEGLConfigChooser");
        int[] sizes = new int[6];
        String[] names = {"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"};
        for (int i = 0; i < 6; i++) {
            sizes[i] = ReflectionHelpers.getField(chooser, names[i]);
        }
        assertArrayEquals(new int[] {5, 6, 5, 0, 16, 8}, sizes);
        // The orientation is checked only after the window gains focus.
        activity.onWindowFocusChanged(true);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void launchLogsTheNotificationAnswer() {
        launch();
        // The OneSignal stub answers from the POST_NOTIFICATIONS permission state. Granting the
        // permission and launching again therefore flips the logged answer.
        assertTrue(logs("cocos2djs").contains("Kh\u00f4ng cho phep notify"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // Without this clear, the first launch's message would still be in the log when the second
        // answer is checked.
        ShadowLog.clear();
        launch();
        assertTrue(logs("cocos2djs").contains("Cho phep notify"));
    }

    @Test
    public void deviceIdIsAndroidIdElseAKeptUuid() throws Exception {
        launch();
        // ANDROID_ID is written after launch, so the reply shows the value read at call time.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals(List.of(reply("40", ""), reply("1", "a1b2")), call("1", ""));
        // An empty ANDROID_ID makes the reply a UUID kept in shared preferences. UUID.fromString
        // throws if the data is not a UUID, and the third call returning the same script shows the
        // kept value is reused.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
        String first = call("1", "").get(1);
        String kept = activity.getSharedPreferences("PREFS_NAME_TIEN LEN", Context.MODE_PRIVATE)
                .getString("MY_ANDROID_ID_TIEN LEN", "");
        assertEquals(kept, UUID.fromString(data(first)).toString());
        assertEquals(first, call("1", "").get(1));
    }

    @Test
    public void bundleIdVersionOsVersionAndSimCountryReply() throws Exception {
        launch();
        assertEquals(List.of(reply("2", "naga.win.tienlen.com")), call("2", ""));
        assertEquals(List.of(reply("3", "1.0")), call("3", ""));
        assertEquals(List.of(reply("8", Build.VERSION.RELEASE)), call("8", ""));
        // Changed after launch, so code 40 reads the current SIM country on each call.
        shadowOf(activity.getSystemService(TelephonyManager.class)).setSimCountryIso("us");
        assertEquals(List.of(reply("40", "us")), call("40", ""));
    }

    @Test
    public void deviceInfoRepliesCommaSeparatedFields() throws Exception {
        launch();
        // The expected order is display language, model, version, SDK level, brand, then an empty
        // last field after the trailing comma.
        String info = Locale.getDefault().getDisplayLanguage() + "," + Build.MODEL + ",1.0,"
                + Build.VERSION.SDK_INT + "," + Build.BRAND + ",";
        assertEquals(List.of(reply("23", info)), call("23", ""));
    }

    @Test
    public void messengerOpensPageChat() throws Exception {
        launch();
        call("7", "{\"pageID\":\"42\"}");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://m.me/42", intent.getDataString());
    }

    @Test
    public void fanPageAndGroupOpenInFacebookAppOnlyWhenInstalled() throws Exception {
        launch();
        String page = "{\"pageID\":\"7\",\"pageUrl\":\"https://facebook.com/p\"}";
        String group = "{\"groupID\":\"9\",\"groupUrl\":\"https://facebook.com/g\"}";
        call("14", page);
        assertEquals("https://facebook.com/p", nextUri());
        call("15", group);
        assertEquals("https://facebook.com/g", nextUri());
        PackageInfo info = new PackageInfo();
        info.packageName = "com.facebook.katana";
        shadowOf(activity.getPackageManager()).installPackage(info);
        call("14", page);
        assertEquals("fb://profile/7", nextUri());
        call("15", group);
        assertEquals("fb://group/9", nextUri());
    }

    @Test
    public void vibrateFor200Milliseconds() throws Exception {
        launch();
        call("35", "");
        assertEquals(200, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void clipboardGetsTheText() throws Exception {
        launch();
        call("37", "code 123");
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("code 123", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void bundleUnzipClearsExtractsSkipsOutsideEntriesRepliesAndDeletesZip() throws Exception {
        launch();
        File zip = zip("main.js", "js", "res/a.json", "{}", "../evil.txt", "x");
        File parent = zip.getParentFile();
        // A file already in the target folder, so that its removal shows the folder is cleared
        // before extraction.
        File old = new File(parent, "game/old.txt");
        old.getParentFile().mkdirs();
        Files.writeString(old.toPath(), "old");
        // name picks the folder created beside the archive, path is the archive itself, and
        // version is echoed back in the reply.
        JSONObject request = new JSONObject().put("name", "game").put("path", zip.getPath()).put("version", "3");
        List<String> replies = call("38", request.toString());
        assertEquals("js", Files.readString(new File(parent, "game/main.js").toPath()));
        assertEquals("{}", Files.readString(new File(parent, "game/res/a.json").toPath()));
        assertFalse(new File(parent, "evil.txt").exists());
        assertFalse(old.exists());
        assertFalse(zip.exists());
        assertEquals(1, replies.size());
        JSONObject reply = new JSONObject(data(replies.get(0)));
        assertEquals("game", reply.getString("name"));
        assertEquals(parent.getPath() + File.separator, reply.getString("path"));
        assertEquals("3", reply.getString("version"));
    }

    @Test
    public void unzipReportsCompressedBytesSeenAsPercent() throws Exception {
        launch();
        // Two stored entries of 400 bytes each. Each percent is 100 times the bytes seen, divided
        // by the whole archive length and truncated. Headers make the length exceed 800, so with a
        // length of 1000 the reports would be 40 and then 80.
        File zip = zip("a", "x".repeat(400), "b", "y".repeat(400));
        long size = zip.length();
        List<Integer> progress = new ArrayList<>();
        AppActivity.unzip("game", "1", zip.getPath(), (percent, entry) -> progress.add(percent));
        assertEquals(List.of((int) (100 * 400 / size), (int) (100 * 800 / size)), progress);
    }

    @Test
    public void buyRepliesPurchaseOnlyWhenPaid() throws Exception {
        launch();
        // Code 36 registers the product IDs. The stub store lists every ID it is asked for.
        call("36", "[\"gold\",\"gem\"]");
        // While pays is false, the stub reports response code 1 with no purchases, and no reply is
        // sent.
        assertTrue(call("11", "gold").isEmpty());
        BillingClient.pays = true;
        try {
            List<String> replies = call("11", "gem");
            assertEquals(1, replies.size());
            JSONObject purchase = new JSONObject(data(replies.get(0)));
            assertEquals("gem", purchase.getString("productId"));
            // The stub's signature is the SHA-256 digest of the purchase JSON, so it is never
            // empty.
            assertFalse(purchase.getString("signature").isEmpty());
        } finally {
            BillingClient.pays = false;
        }
    }

    @Test
    public void buyLaunchesNothingBeforeProductListOrForUnlistedProduct() throws Exception {
        // pays is set before launch, so any flow that did start would be paid. An empty reply list
        // therefore shows that no flow was launched.
        BillingClient.pays = true;
        try {
            launch();
            assertTrue(call("11", "gold").isEmpty());
            call("36", "[\"gold\"]");
            // gem was never registered, so buying it sends nothing even though gold is listed.
            assertTrue(call("11", "gem").isEmpty());
        } finally {
            BillingClient.pays = false;
        }
    }

    @Test
    public void facebookSignInRepliesUserIdOnlyForValidToken() throws Exception {
        launch();
        // With no current token, the call asks for sign-in (logged by the stub) and sends no
        // reply.
        assertTrue(call("4", "").isEmpty());
        assertEquals(List.of("sign-in asked with [public_profile]"), logs("FacebookLogin"));
        try {
            AccessToken.current = new AccessToken("u1", System.currentTimeMillis() + 60000);
            assertEquals(List.of(reply("4", "u1")), call("4", ""));
            // A token that expired a millisecond ago counts as expired. The single FacebookLogin
            // line checked below shows that sign-in is asked for again.
            AccessToken.current = new AccessToken("u1", System.currentTimeMillis() - 1);
            assertTrue(call("4", "").isEmpty());
            assertEquals(1, logs("FacebookLogin").size());
        } finally {
            AccessToken.current = null;
        }
    }

    @Test
    public void analyticsEventLogsNamedParamsAndEmptyArrayNothing() throws Exception {
        launch();
        // The array's last item names the keys for the values before it. Here that gives event buy
        // with buy=buy, item=gold and amount=100. containsAll ignores order and extra lines.
        call("10", "{\"param\":[\"buy\",\"gold\",\"100\",\"item,amount\"]}");
        assertTrue(logs("AppEvents").containsAll(List.of("event buy", "buy: buy=buy", "buy: item=gold", "buy: amount=100")));
        // An empty param array logs no event at all.
        call("10", "{\"param\":[]}");
        assertTrue(logs("AppEvents").isEmpty());
    }

    @Test
    public void facebookEventLogsDataFieldsAsStrings() throws Exception {
        launch();
        // Values reach the bundle as strings: the number as 3 and the nested object as its JSON
        // text.
        call("31", "{\"select_content\":\"win\",\"data\":{\"n\":3,\"o\":{\"a\":1}}}");
        assertTrue(logs("AppEvents").containsAll(List.of("event win", "win: n=3", "win: o={\"a\":1}")));
    }

    @Test
    public void eventFieldsAreEachLoggedAndTheEventSent() throws Exception {
        launch();
        call("30", "{\"select_content\":\"win\",\"data\":{\"n\":3,\"m\":\"x\"}}");
        // Code 30 also logs each key and value under the tag "js" before sending the event.
        assertTrue(logs("js").containsAll(List.of("key: n value: 3", "key: m value: x")));
        assertTrue(logs("AppEvents").containsAll(List.of("event win", "win: n=3", "win: m=x")));
    }

    @Test
    public void facebookAppIdIsSetAndAppEventsActivated() throws Exception {
        launch();
        // The stub's activation line reads FacebookSdk.applicationId, so "123" in that line shows
        // the id was set before activation.
        call("32", "{\"appid\":\"123\"}");
        assertEquals("123", FacebookSdk.applicationId);
        assertEquals(List.of("activated for app id 123"), logs("AppEvents"));
    }

    @Test
    public void pushTagGoesToThePushUser() throws Exception {
        launch();
        call("13", "{\"key\":\"level\",\"value\":\"5\"}");
        assertEquals("5", OneSignal.getUser().tags.get("level"));
        // The app id in the log is the one AppActivity passed to OneSignal.initWithContext at
        // launch.
        assertEquals(List.of("tag level=5 for app YOUR_ONESIGNAL_APP_ID"), logs("Push"));
    }

    @Test
    public void unknownCodeSendsNothingAndMalformedJsonThrows() throws Exception {
        launch();
        assertTrue(call("99", "{}").isEmpty());
        // Malformed JSON throws straight out of onCallFromJavascript, without the looper being
        // idled.
        assertThrows(JSONException.class, () -> AppActivity.onCallFromJavascript("7", "{pageID"));
    }
}
