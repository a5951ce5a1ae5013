package standin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NativeActivity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivel.foundation.utils.Utility;
import com.obleza.palacegames.UnityPlayerActivity;
import com.zaltador.collect.utils.UpLoadUtils;
import com.zaltador.collect.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.server.StandInServer;

/**
 * The device and the Unity engine around the game under Robolectric, for the launcher and the
 * tests alike: starts the server stand-in (one a JVM) and points the host settings at it, builds
 * UnityPlayerActivity after the manifest's BJMApplication, and runs the launcher's lines
 * ({@link #run}). Everything printed (UnitySendMessage, toasts, dialogs, the server's requests) is
 * also kept in {@link #lines()}.
 */
public class GameDevice {

    /**
     * NativeActivity.onCreate loads the game's native code through a dex class loader, which the
     * JVM has not: the activity is created as a plain Activity (NativeActivity's native calls are
     * no-ops under Robolectric). Tests that build the activity use this shadow too.
     */
    @Implements(NativeActivity.class)
    public static class NativeActivityShadow extends ShadowActivity {
        @RealObject
        private NativeActivity real;

        @Implementation
        protected void onCreate(Bundle savedInstanceState) {
            Reflector.reflector(ActivityDirect.class, real).onCreate(savedInstanceState);
        }
    }

    @ForType(Activity.class)
    interface ActivityDirect {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }

    /** The main code's singletons: each device starts the game afresh, as a new process would. */
    private static final String[] SINGLETONS = {
            "com.garlatra.ycsdk.YCSDK", "com.garlatra.ycsdk.plug.YCSDKPlug", "com.garlatra.ycsdk.util.YCSDKPermissionUtil",
            "com.garlatra.ycsdk.util.YCHttps", "com.garlatra.ycsdk.util.YCSDKDownAPK", "com.garlatra.ycsdk.plug.impl.YCSDKPlugAppFlyer",
            "com.garlatra.ycsdk.plug.impl.YCSDKPlugFireBase", "com.garlatra.ycsdk.plug.impl.firebase.YCHttpsToFcm",
            "com.obbedex.ft_sdk_tw.app.BJMGFSdk", "com.obbedex.ft_sdk_tw.app.tools.BJMGFSDKTools",
            "com.obbedex.ft_sdk_tw.app.tools.AcquisitionTools", "com.obbedex.ft_sdk_tw.app.tools.PayTools",
            "com.obbedex.ft_sdk_tw.app.tools.DockTypeTools", "com.obbedex.ft_sdk_tw.utils.facebook.FacebookLoginUtil",
            "com.obbedex.ft_sdk_tw.utils.facebook.FacebookShareUtil", "com.obbedex.ft_sdk_tw.utils.facebook.FacebookFriendsUtil",
            "com.jalvivel.cs.model.entity.CSConfig", "com.zaltador.collect.ZaltadorCollect",
            "com.zaltador.collect.utils.UpLoadUtils", "com.zaltador.collect.game.BJMGamReportSDK",
            "com.facebook.login.LoginManager", "de.greenrobot.event.EventBus" };

    private static StandInServer shared;
    private static int names;
    /** The application of the last device: a second device in one test is a restarted process. */
    private static Application lastApp;
    private static final List<String> printed = Collections.synchronizedList(new ArrayList<String>());

    public final StandInServer server;
    public Activity activity;
    private ShadowActivity.PermissionsRequest answered;
    private int toastsSeen;
    private final Map<Dialog, String> dialogsSeen = new IdentityHashMap<Dialog, String>();
    private long clock = System.nanoTime();

    /** The server stand-in of this JVM, started on first use, with the host settings pointing at it. */
    public static synchronized StandInServer server() throws Exception {
        if (shared == null) {
            shared = StandInServer.start(0);
            StandInServer.pointSettingsAt(shared.getBaseUrl());
            System.setOut(new PrintStream(new Tee(System.out), true, "UTF-8"));
        }
        return shared;
    }

    /** Starts the game (Application first, then the activity) as the launcher does. */
    public static GameDevice start() throws Exception {
        return new GameDevice(true);
    }

    /** The device with its Application and settings, the activity not built yet ({@link #launch}). */
    public GameDevice(boolean launch) throws Exception {
        server = server();
        resetSingletons();
        printed.clear();
        // the application comes after the settings, so no host is read before they point here
        Application app = RuntimeEnvironment.getApplication();
        if (app == lastApp) {
            // the singletons were reset: the application's start runs again, as in a new process
            Application restarted = app.getClass().getDeclaredConstructor().newInstance();
            ReflectionHelpers.callInstanceMethod(restarted, "attachBaseContext",
                    ReflectionHelpers.ClassParameter.from(android.content.Context.class, app.getBaseContext()));
            restarted.onCreate();
        }
        lastApp = app;
        toastsSeen = shadowOf(app).getShownToasts().size();
        try (InputStream in = app.getAssets().open("ycsdk_config")) {
            server.setAppKey(StandInServer.appKeyOf(new String(in.readAllBytes(), StandardCharsets.UTF_8)));
        }
        String gamHost = server.getBaseUrl().substring(0, server.getBaseUrl().length() - 1);
        ApplicationInfo info = shadowOf(app.getPackageManager())
                .getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        for (ApplicationInfo ai : new ApplicationInfo[] { info, app.getApplicationInfo() }) {
            if (ai.metaData == null) {
                ai.metaData = new Bundle();
            }
            ai.metaData.putString("bjm_gam_host", gamHost);
        }
        if (launch) {
            launch();
        }
    }

    public void launch() {
        activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        settle();
    }

    /** A started game with the permissions granted and the login dialog's index page shown. */
    public static GameDevice granted() throws Exception {
        GameDevice d = start();
        d.run("grant");
        assertNotNull("login page", d.line("Dialog (BJMGFDialog): 登入遊戲 | bjmgf_sdk_index_guestButton"));
        return d;
    }

    /** {@link #granted}, then logged in as a guest. */
    public static GameDevice guest() throws Exception {
        GameDevice d = granted();
        d.run("tap bjmgf_sdk_index_guestButton");
        assertNotNull("guest login", d.line("UnitySendMessage YcSDK OnLoginSuccessed"));
        return d;
    }

    /** The collect SDK's static state as a new process has it; the old upload timer stopped. */
    public static void resetCollect() {
        UpLoadUtils upload = ReflectionHelpers.getStaticField(UpLoadUtils.class, "upLoadUtils");
        ExecutorService pool = upload == null ? null : ReflectionHelpers.<ExecutorService>getField(upload, "service");
        if (pool != null) {
            pool.shutdownNow(); // its 300 s upload would close a later test's xlog file
        }
        Utils.processId = "0";
        Utils.startInfo = null;
        Utils.baseParamsForGameBehaviour = null;
    }

    private static void resetSingletons() {
        resetCollect();
        // the double-tap guard's last click, as a new process has it
        long interval = ReflectionHelpers.<Long>getStaticField(Utility.class, "DOUBLE_CLICK_INTERVAL");
        ReflectionHelpers.setStaticField(Utility.class, "lastClickTime", -interval);
        for (String name : SINGLETONS) {
            try {
                Class<?> c = Class.forName(name);
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers()) && f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            } catch (Exception e) {
                throw new IllegalStateException(name, e);
            }
        }
    }

    /** A fresh account name: the server stand-in lives as long as the JVM. */
    public static String name(String prefix) {
        return prefix + (System.nanoTime() % 100000) + "x" + (++names);
    }

    /** Runs one launcher line (see README.md), then lets the device settle. */
    public void run(String line) {
        List<String> words = new ArrayList<String>();
        Matcher m = Pattern.compile("\"([^\"]*)\"|(\\S+)").matcher(line);
        while (m.find()) {
            words.add(m.group(1) != null ? m.group(1) : m.group(2));
        }
        if (words.isEmpty() || words.get(0).startsWith("#")) {
            return;
        }
        System.out.println("> " + line.trim());
        try {
            command(words.get(0), words.subList(1, words.size()));
        } catch (Throwable t) {
            Throwable c = t instanceof InvocationTargetException ? t.getCause() : t;
            System.out.println("launcher: " + words.get(0) + " failed: " + c);
            c.printStackTrace(System.out);
        }
        settle();
    }

    /** The lines printed since this device started. */
    public List<String> lines() {
        synchronized (printed) {
            return new ArrayList<String>(printed);
        }
    }

    /** How many printed lines start with prefix. */
    public int count(String prefix) {
        int n = 0;
        for (String l : lines()) {
            n += l.startsWith(prefix) ? 1 : 0;
        }
        return n;
    }

    /** The server's requests from index from on that start with prefix. */
    public List<String> requests(int from, String prefix) {
        List<String> all = server.requests(), out = new ArrayList<String>();
        for (String r : all.subList(from, all.size())) {
            if (r.startsWith(prefix)) {
                out.add(r);
            }
        }
        return out;
    }

    /** The first printed line that starts with prefix, or null. */
    public String line(String prefix) {
        for (String l : lines()) {
            if (l.startsWith(prefix)) {
                return l;
            }
        }
        return null;
    }

    /** Keeps each whole line written to System.out, and writes it on. */
    private static class Tee extends OutputStream {
        private final PrintStream out;
        private final java.io.ByteArrayOutputStream pending = new java.io.ByteArrayOutputStream();

        Tee(PrintStream out) {
            this.out = out;
        }

        @Override
        public synchronized void write(int b) {
            out.write(b);
            if (b == '\n') {
                printed.add(new String(pending.toByteArray(), StandardCharsets.UTF_8).trim());
                pending.reset();
            } else {
                pending.write(b);
            }
        }
    }

    private void command(String name, List<String> args) throws Exception {
        switch (name) {
            case "tap":
                View v = find(args.get(0));
                if (v != null) {
                    v.performClick();
                }
                return;
            case "type":
                View field = find(args.get(0));
                EditText edit = field == null ? null : firstEditText(field);
                if (edit != null) {
                    edit.setText(String.join(" ", args.subList(1, args.size())));
                } else if (field != null) {
                    System.out.println("launcher: " + args.get(0) + " holds no text field");
                }
                return;
            case "back":
                Dialog top = topDialog();
                if (top != null) {
                    top.onBackPressed();
                } else {
                    activity.onBackPressed();
                }
                return;
            case "grant":
            case "deny":
                ShadowActivity.PermissionsRequest req = shadowOf(activity).getLastRequestedPermission();
                if (req == null || req == answered) {
                    System.out.println("launcher: no pending permission request");
                    return;
                }
                answered = req;
                boolean grant = "grant".equals(name);
                if (grant) {
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(req.requestedPermissions);
                } else {
                    shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(req.requestedPermissions);
                }
                int[] results = new int[req.requestedPermissions.length];
                java.util.Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                // the answer ends the pending request, as Activity.dispatchRequestPermissionsResult does
                ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
                activity.onRequestPermissionsResult(req.requestCode, req.requestedPermissions, results);
                return;
            case "result":
                int requestCode = Integer.parseInt(args.get(0));
                Intent data = new Intent();
                for (ShadowActivity.IntentForResult r; (r = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
                    if (r.requestCode == requestCode) {
                        data = r.intent;
                    }
                }
                shadowOf(activity).callOnActivityResult(requestCode, Integer.parseInt(args.get(1)), data);
                return;
            case "texts":
                List<View> windows = windows();
                if (!windows.isEmpty()) {
                    for (String t : texts(windows.get(0), true)) {
                        System.out.println("  " + t);
                    }
                }
                return;
            default:
                call(name, args);
        }
    }

    /** Calls a method of the activity by name, as the game's scripts do. */
    private void call(String name, List<String> args) throws Exception {
        for (Class<?> c = activity.getClass(); c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && m.getParameterCount() == args.size()) {
                    Class<?>[] types = m.getParameterTypes();
                    Object[] values = new Object[types.length];
                    for (int i = 0; i < types.length; i++) {
                        values[i] = convert(types[i], args.get(i));
                    }
                    m.setAccessible(true);
                    Object r = m.invoke(activity, values);
                    if (m.getReturnType() != void.class) {
                        System.out.println("launcher: " + name + " returned " + r);
                    }
                    return;
                }
            }
        }
        System.out.println("launcher: no method " + name + " with " + args.size() + " argument(s)");
    }

    private static Object convert(Class<?> t, String s) {
        if (t == int.class || t == Integer.class) return Integer.parseInt(s);
        if (t == long.class || t == Long.class) return Long.parseLong(s);
        if (t == float.class || t == Float.class) return Float.parseFloat(s);
        if (t == double.class || t == Double.class) return Double.parseDouble(s);
        if (t == boolean.class || t == Boolean.class) return Boolean.parseBoolean(s);
        return s;
    }

    // ---------------------------------------------------------------- windows and views

    /** Root views of the shown windows, the top one first. */
    public List<View> windows() {
        List<View> roots = new ArrayList<View>();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            for (Object o : (List<?>) global.getClass().getMethod("getWindowViews").invoke(global)) {
                if (((View) o).isShown()) {
                    roots.add((View) o);
                }
            }
            Collections.reverse(roots);
        } catch (Exception e) {
            roots.clear();
        }
        if (roots.isEmpty()) {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d.isShowing()) {
                    roots.add(0, d.getWindow().getDecorView());
                }
            }
            roots.add(activity.getWindow().getDecorView());
        }
        return roots;
    }

    public Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The shown view with that id name in the top-most window holding one, else one showing that text. */
    public View find(String idName) {
        List<View> windows = windows();
        for (View root : windows) {
            int id = root.getResources().getIdentifier(idName, "id", activity.getPackageName());
            View v = id == 0 ? null : root.findViewById(id);
            if (v != null && v.isShown()) {
                return v;
            }
        }
        for (View root : windows) {
            View v = withText(root, idName);
            if (v != null) {
                return v;
            }
        }
        System.out.println("launcher: no shown view " + idName);
        return null;
    }

    private static View withText(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && !(v instanceof EditText) && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static EditText firstEditText(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEditText(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /** The texts of the shown TextViews (buttons included) under v, with their id names. */
    public List<String> texts(View v, boolean fields) {
        List<String> out = new ArrayList<String>();
        if (!v.isShown()) {
            return out;
        }
        if (v instanceof TextView && (fields || !(v instanceof EditText))) {
            TextView t = (TextView) v;
            String id = "";
            if (v.getId() > 0) {
                try {
                    id = v.getResources().getResourceEntryName(v.getId()) + ": ";
                } catch (Exception e) {
                    id = "";
                }
            }
            String text = t.getText().toString();
            if (text.isEmpty() && t.getHint() != null) {
                text = "(" + t.getHint() + ")";
            }
            if (!text.isEmpty() || !id.isEmpty()) {
                out.add(id + (v instanceof EditText ? "[" + text + "]" : text));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i), fields));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- running the device

    /**
     * True while an OkHttp worker runs a call: OkHttp names a worker after the URL it calls and
     * back to "OkHttp Dispatcher" when done, whatever state (a lock, a read) the call is in.
     */
    private static boolean calling() {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t.getName().startsWith("OkHttp http")) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper in step with real time until no work and no network reply is due (at most ~10 s). */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10000;
        long lastChange = System.currentTimeMillis();
        int seen = server.requests().size();
        while (true) {
            long now = System.nanoTime();
            // a reply handed to the main thread may start the next call (a retry): wait for it too
            boolean replied = !looper.isIdle();
            looper.idleFor(Duration.ofNanos(now - clock));
            clock = now;
            looper.idle();
            report();
            long ms = System.currentTimeMillis();
            if (replied || server.requests().size() != seen) {
                seen = server.requests().size();
                lastChange = ms;
            }
            Duration next = looper.getNextScheduledTaskTime();
            boolean dueSoon = !next.isZero() && next.toMillis() - SystemClock.uptimeMillis() < deadline - ms;
            if (ms >= deadline || (ms - lastChange >= 300 && looper.isIdle() && !dueSoon && !calling())) {
                return;
            }
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Prints each new toast, and each dialog when it appears or its page changes. */
    private void report() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text");
            System.out.println("Toast: " + text);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (!d.isShowing()) {
                dialogsSeen.remove(d);
                continue;
            }
            List<String> texts = texts(d.getWindow().getDecorView(), false);
            String joined = String.join(" | ", texts);
            if (!joined.equals(dialogsSeen.put(d, joined)) && !joined.isEmpty()) {
                System.out.println("Dialog (" + d.getClass().getSimpleName() + "): " + joined);
            }
        }
    }
}
