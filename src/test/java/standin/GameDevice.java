package standin;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.NativeActivity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvivel.foundation.utils.Utility;
import com.obbedex.http.HttpUtility;
import com.squareup.okhttp.Dispatcher;
import com.squareup.okhttp.OkHttpClient;
import com.suzzy.tools.http.HttpUtil;
import com.obleza.palacegames.UnityPlayerActivity;
import com.zaltador.collect.utils.UpLoadUtils;
import com.zaltador.collect.utils.Utils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Reflector;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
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
import java.util.Properties;
import java.util.Set;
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
    /** The game's activity; {@link #top} is the one shown. */
    public Activity activity;
    private ActivityController<? extends Activity> game;
    /** The manifest's activities the program started over the game's, the top last, and their request codes. */
    private final List<ActivityController<? extends Activity>> above = new ArrayList<ActivityController<? extends Activity>>();
    private final List<Integer> requestCodes = new ArrayList<Integer>();
    /** Activity and service starts already run, and notifications already printed. */
    private final Set<Object> handled = Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>());
    private ShadowActivity.PermissionsRequest answered;
    private int toastsSeen;
    private final Map<Dialog, String> dialogsSeen = new IdentityHashMap<Dialog, String>();
    private final Map<WebView, String> pagesLoaded = new IdentityHashMap<WebView, String>();
    private Activity shownTop;
    private String shownTopTexts;
    private long clock;

    /**
     * The server stand-in of this JVM, started on first use, with the host settings pointing at
     * it; a setting already given (-D on the command line) stays.
     */
    public static synchronized StandInServer server() throws Exception {
        if (shared == null) {
            shared = StandInServer.start(0);
            Properties given = (Properties) System.getProperties().clone();
            StandInServer.pointSettingsAt(shared.getBaseUrl());
            System.getProperties().putAll(given);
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
        boot(launch);
    }

    /** A new process on this device's storage: the Application's start, then the game if launch. */
    private void boot(boolean launch) throws Exception {
        clock = System.nanoTime();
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
        // what earlier devices started is theirs
        handled.addAll(this.<List<?>>instrumentation("startedActivitiesForResults"));
        handled.addAll(this.<List<?>>instrumentation("startedServices"));
        if (launch) {
            launch();
        }
    }

    public void launch() {
        game = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        activity = game.get();
        shownTop = activity;
        settle();
    }

    /** The activity shown: the top one the program started, else the game's. */
    public Activity top() {
        return above.isEmpty() ? activity : above.get(above.size() - 1).get();
    }

    private ActivityController<? extends Activity> topController() {
        return above.isEmpty() ? game : above.get(above.size() - 1);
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
        catchUp(); // the time spent between lines has passed for the device too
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
                    top().onBackPressed();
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
                for (ShadowActivity.IntentForResult r; (r = shadowOf(top()).getNextStartedActivityForResult()) != null; ) {
                    if (r.requestCode == requestCode) {
                        data = r.intent;
                    }
                }
                shadowOf(top()).callOnActivityResult(requestCode, Integer.parseInt(args.get(1)), data);
                return;
            case "push":
                // an FCM message for the manifest's messaging service, as the device hands it on
                Application app = RuntimeEnvironment.getApplication();
                Intent push = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName())
                        .putExtra("google.message_id", "m" + System.currentTimeMillis())
                        .putExtra("gcm.notification.title", args.get(0))
                        .putExtra("gcm.notification.body", String.join(" ", args.subList(1, args.size())));
                push.setComponent(new ComponentName(app, app.getPackageManager().resolveService(push, 0).serviceInfo.name));
                app.startService(push);
                return;
            case "restart":
                for (int i = above.size() - 1; i >= 0; i--) {
                    above.get(i).close();
                }
                above.clear();
                requestCodes.clear();
                game.close();
                boot(true);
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

    /** Root views of the shown windows of the top activity (its dialogs, then itself), the top one first. */
    public List<View> windows() {
        List<View> mine = new ArrayList<View>();
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && ownerOf(d) == top()) {
                mine.add(0, d.getWindow().getDecorView());
            }
        }
        mine.add(top().getWindow().getDecorView());
        List<View> roots = new ArrayList<View>();
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            for (Object o : (List<?>) global.getClass().getMethod("getWindowViews").invoke(global)) {
                if (mine.contains(o) && ((View) o).isShown()) {
                    roots.add((View) o);
                }
            }
            Collections.reverse(roots);
        } catch (Exception e) {
            roots.clear();
        }
        return roots.isEmpty() ? mine : roots;
    }

    /** The shown dialog of the top activity that came last. */
    public Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && ownerOf(shown.get(i)) == top()) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The activity a dialog belongs to: the top one when its context is no activity. */
    private Activity ownerOf(Dialog d) {
        for (Context c = d.getContext(); c instanceof ContextWrapper; c = ((ContextWrapper) c).getBaseContext()) {
            if (c instanceof Activity) {
                return (Activity) c;
            }
        }
        return top();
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
        if (v instanceof WebView) {
            out.add(v.getResources().getResourceEntryName(v.getId()) + ": " + shadowOf((WebView) v).getLastLoadedUrl());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i), fields));
            }
        }
        return out;
    }

    // ---------------------------------------------------------------- running the device

    /** The OkHttp calls of the program's two HTTP clients not yet done: a call is done after its reply is posted. */
    private static int calls() {
        int n = 0;
        for (Object owner : new Object[] { HttpUtility.getInstance(), HttpUtil.getInstance() }) {
            Dispatcher d = ReflectionHelpers.<OkHttpClient>getField(owner, "client").getDispatcher();
            n += d.getRunningCallCount() + d.getQueuedCallCount();
        }
        return n;
    }

    /** Moves the main looper's clock on to now, running what falls due on the way. */
    private void catchUp() {
        long now = System.nanoTime();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(now - clock));
        clock = now;
    }

    /**
     * Runs the main looper in step with real time, with the activities and services the program
     * starts, until nothing is due: no main-looper work before the deadline (~10 s), no call in flight.
     */
    public void settle() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long deadline = System.currentTimeMillis() + 10000;
        report(); // what the line itself showed, before a quick reply takes it away
        while (true) {
            catchUp();
            looper.idle();
            boolean started = runStarts();
            report();
            // calls first: a call done by then has posted its reply, which the looper then holds
            boolean calling = calls() > 0;
            Duration next = looper.getNextScheduledTaskTime();
            boolean due = !looper.isIdle() || !next.isZero()
                    && next.toMillis() - SystemClock.uptimeMillis() < deadline - System.currentTimeMillis();
            if (!started && !calling && !due || System.currentTimeMillis() >= deadline) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T instrumentation(String field) {
        return (T) ReflectionHelpers.getField(Shadow.extract(ShadowInstrumentation.getInstrumentation()), field);
    }

    /**
     * Runs each new start of one of the manifest's services (create, start command) and
     * activities (over the top one), and takes each finished activity off the top, its result
     * going to the one below. True when it ran something.
     */
    private boolean runStarts() {
        Application app = RuntimeEnvironment.getApplication();
        boolean ran = false;
        try {
            for (Intent.FilterComparison f : new ArrayList<Intent.FilterComparison>(
                    this.<List<Intent.FilterComparison>>instrumentation("startedServices"))) {
                ResolveInfo r = handled.add(f) ? app.getPackageManager().resolveService(f.getIntent(), 0) : null;
                if (r != null) {
                    Class<? extends android.app.Service> c = Class.forName(r.serviceInfo.name).asSubclass(android.app.Service.class);
                    Robolectric.buildService(c, f.getIntent()).create().startCommand(0, 1);
                    ran = true;
                }
            }
            for (ShadowActivity.IntentForResult s : new ArrayList<ShadowActivity.IntentForResult>(
                    this.<List<ShadowActivity.IntentForResult>>instrumentation("startedActivitiesForResults"))) {
                ResolveInfo r = handled.add(s) ? app.getPackageManager().resolveActivity(s.intent, 0) : null;
                if (r != null && app.getPackageName().equals(r.activityInfo.packageName)) {
                    ActivityController<? extends Activity> below = topController();
                    below.pause();
                    above.add(Robolectric.buildActivity(Class.forName(r.activityInfo.name).asSubclass(Activity.class), s.intent).setup());
                    requestCodes.add(s.requestCode);
                    below.stop();
                    ran = true;
                }
            }
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        while (!above.isEmpty() && top().isFinishing()) {
            ActivityController<? extends Activity> done = above.remove(above.size() - 1);
            int requestCode = requestCodes.remove(requestCodes.size() - 1);
            done.pause();
            topController().restart();
            if (requestCode >= 0) {
                ShadowActivity result = shadowOf(done.get());
                shadowOf(top()).callOnActivityResult(requestCode, result.getResultCode(), result.getResultIntent());
            }
            topController().resume();
            done.close();
            ran = true;
        }
        return ran;
    }

    /**
     * Prints each new toast, each dialog of this device's activities when it appears or its page
     * changes, the top activity when it changes (and a page it shows, loaded as its WebView
     * would), and each notification the program posts.
     */
    private void report() {
        List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Object text = ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsSeen)), "text");
            System.out.println("Toast: " + text);
        }
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            Activity owner = ownerOf(d);
            if (!d.isShowing() || owner != activity && !ours(owner)) {
                dialogsSeen.remove(d);
                continue;
            }
            List<String> texts = texts(d.getWindow().getDecorView(), false);
            String joined = String.join(" | ", texts);
            if (!joined.equals(dialogsSeen.put(d, joined)) && !joined.isEmpty()) {
                System.out.println("Dialog (" + d.getClass().getSimpleName() + "): " + joined);
            }
        }
        String texts = activity == null ? null : String.join(" | ", texts(top().getWindow().getDecorView(), false));
        if (activity != null && top() != shownTop || top() != activity && !texts.equals(shownTopTexts)) {
            System.out.println("Activity (" + top().getClass().getSimpleName() + "): " + texts);
            shownTop = top();
            shownTopTexts = texts;
            load(top().getWindow().getDecorView());
        }
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (handled.add(n)) {
                System.out.println("Notification: " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + " | " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    private boolean ours(Activity a) {
        for (ActivityController<? extends Activity> c : above) {
            if (c.get() == a) {
                return true;
            }
        }
        return false;
    }

    /** Fetches the page each WebView under v was given, as its engine would, and prints the answer's status. */
    private void load(View v) {
        if (v instanceof WebView) {
            String url = shadowOf((WebView) v).getLastLoadedUrl();
            if (url != null && url.startsWith("http") && !url.equals(pagesLoaded.put((WebView) v, url))) {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    System.out.println("WebView: " + url + " -> HTTP " + c.getResponseCode());
                    c.disconnect();
                } catch (java.io.IOException e) {
                    System.out.println("WebView: " + url + " -> " + e);
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                load(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
