// Stand-in for the Unity engine's script side: starts the app in Robolectric with the server
// stand-in, then plays a script file, one call a line, printing every UnitySendMessage, notification
// and server event as it happens. Run: mvn -q test -Dtest=UnityHost -Dscript=stubs/example.script
package stub.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dravavia.mythwarspuzzles.UnityPlayerActivity;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

import stub.server.StubServer;

/**
 * Runs the app under Robolectric rather than on a device with Unity. Script lines become
 * reflective calls on the activity or on static host methods. Device time moves only inside
 * waitDevice, and background work is awaited by polling in settle. Each step runs with exit
 * trapping on, so an app's System.exit stops the script and not the JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    private static volatile boolean trapping;
    private static ActivityController<UnityPlayerActivity> controller;
    private static final Set<Notification> shown = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Thrown in place of the process ending, so the host (or a test) can see it. */
    public static class ProcessEnded extends SecurityException {
        ProcessEnded(int status) {
            super("process ended with status " + status);
        }
    }

    @Test
    public void run() throws Exception {
        String script = System.getProperty("script");
        ActivityController<UnityPlayerActivity> controller = launch();
        for (String line : Files.readAllLines(Paths.get(script))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("[Host] > " + line);
            try {
                step(controller.get(), line);
            } catch (ProcessEnded e) {
                System.out.println("[Host] the app ended its process; the script stops here");
                return;
            }
        }
    }

    /** Starts the server stand-in and the launcher activity, then lets the start settle. */
    public static ActivityController<UnityPlayerActivity> launch() {
        StubServer.start();
        trapExit();
        controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
        settle();
        return controller;
    }

    /** One script line: a host step, or a method of the activity with its arguments split on '|'. */
    public static void step(UnityPlayerActivity activity, String line) throws Exception {
        trapping = true;
        try {
            perform(activity, line);
        } finally {
            trapping = false;
        }
    }

    private static void perform(UnityPlayerActivity activity, String line) throws Exception {
        String[] words = line.split(" ", 2);
        switch (words[0]) {
            case "wait":
                waitDevice(Duration.ofMillis((long) (Double.parseDouble(words[1]) * 1000)));
                return;
            case "pause":
                controller.pause();
                settle();
                return;
            case "resume":
                controller.resume();
                settle();
                return;
            case "press":
                press(words[1]);
                settle();
                return;
            case "host": {
                String[] parts = words[1].split("\\|", -1);
                int dot = parts[0].lastIndexOf('.');
                if (parts[0].equals("com.belvazo.msdk.PluginBelvaZoCore.payNextPaid")) {
                    throw new IllegalArgumentException("only a test's own call may set billing paid, not a script");
                }
                call(Class.forName(parts[0].substring(0, dot)), null, parts[0].substring(dot + 1), parts);
                settle();
                return;
            }
            default:
                String[] parts = line.split("\\|", -1);
                call(UnityPlayerActivity.class, activity, parts[0], parts);
                settle();
        }
    }

    private static void call(Class<?> type, Object target, String name, String[] parts) throws Exception {
        String[] args = Arrays.copyOfRange(parts, 1, parts.length);
        // The first declared method in getDeclaredMethods order that matches the name, argument
        // count and static-ness is used; each text argument is converted by its parameter type.
        for (Method m : type.getDeclaredMethods()) {
            if (!m.getName().equals(name) || m.getParameterCount() != args.length
                    || (target == null) != Modifier.isStatic(m.getModifiers())) {
                continue;
            }
            Object[] values = new Object[args.length];
            Class<?>[] types = m.getParameterTypes();
            for (int i = 0; i < args.length; i++) {
                values[i] = convert(types[i], args[i]);
            }
            m.setAccessible(true);
            Object result;
            try {
                result = m.invoke(target, values);
            } catch (java.lang.reflect.InvocationTargetException e) {
                if (e.getCause() instanceof Exception) {
                    throw (Exception) e.getCause();
                }
                throw e;
            }
            if (m.getReturnType() != void.class) {
                System.out.println("[Host] " + name + " -> " + result);
            }
            return;
        }
        throw new NoSuchMethodException(type.getName() + "." + name + " with " + args.length + " arguments");
    }

    private static Object convert(Class<?> type, String text) {
        if (type == int.class || type == Integer.class) {
            return Integer.valueOf(text.trim());
        } else if (type == long.class || type == Long.class) {
            return Long.valueOf(text.trim());
        } else if (type == double.class || type == Double.class) {
            return Double.valueOf(text.trim());
        } else if (type == float.class || type == Float.class) {
            return Float.valueOf(text.trim());
        } else if (type == boolean.class || type == Boolean.class) {
            return Boolean.valueOf(text.trim());
        }
        return text;
    }

    /**
     * Runs what the main looper has and waits for background work (network, pools) to finish:
     * returns once no message, event or looper task appeared for a while, at most 20 s.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 20000;
        long quietSince = System.currentTimeMillis();
        int seen = -1;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            showNotifications();
            int now = UnityPlayer.MESSAGES.size() + StubServer.EVENTS.size();
            // Unlike a device, the main looper runs only when idle() is called here. The method
            // returns once the message and event counts stay unchanged with an idle looper for
            // over 400 ms of wall time.
            if (now != seen || !shadowOf(Looper.getMainLooper()).isIdle()) {
                seen = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince > 400) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** Lets device time pass: the clock moves on, due alarms fire, posted notifications show. */
    public static void waitDevice(Duration duration) {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        long end = SystemClock.uptimeMillis() + duration.toMillis();
        while (true) {
            long next = end;
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                next = Math.min(next, SystemClock.uptimeMillis() + Math.max(0, dueIn(alarm)));
            }
            // The looper clock moves only here, to whichever comes sooner of the next due alarm or
            // the end. Alarms never fire by themselves as they would on a device, so due ones are
            // fired by hand.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(next - SystemClock.uptimeMillis()));
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if (dueIn(alarm) <= 0) {
                    alarms.fireAlarm(alarm);
                }
            }
            settle();
            if (SystemClock.uptimeMillis() >= end) {
                return;
            }
        }
    }

    private static long dueIn(ShadowAlarmManager.ScheduledAlarm alarm) {
        boolean wallClock = alarm.getType() == AlarmManager.RTC || alarm.getType() == AlarmManager.RTC_WAKEUP;
        return alarm.getTriggerAtMs() - (wallClock ? System.currentTimeMillis() : SystemClock.elapsedRealtime());
    }

    private static void showNotifications() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(manager).getAllNotifications()) {
            if (shown.add(n)) {
                System.out.println("[Notification] " + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                        + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
            }
        }
    }

    /** Presses the button (or any view) with this text in the newest dialog that shows. */
    public static void press(String text) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            Dialog dialog = dialogs.get(i);
            if (dialog.isShowing()) {
                View view = find(dialog.getWindow().getDecorView(), text);
                if (view == null) {
                    throw new IllegalStateException("no \"" + text + "\" in the showing dialog");
                }
                view.performClick();
                return;
            }
        }
        throw new IllegalStateException("no dialog shows");
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** During a step the app's System.exit becomes ProcessEnded, so the JVM (and the test run) goes on. */
    @SuppressWarnings("removal")
    private static void trapExit() {
        if (System.getSecurityManager() == null) {
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkPermission(java.security.Permission perm) {
                }

                @Override
                public void checkExit(int status) {
                    // Outside a step trapping is false, so System.exit ends the JVM as usual;
                    // checkPermission allows every other permission.
                    if (trapping) {
                        throw new ProcessEnded(status);
                    }
                }
            });
        }
    }
}
