package com.landario.zhuyitong;

import android.app.Activity;
import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import zyt.stub.server.Request;

import static org.robolectric.Shadows.shadowOf;

/** The shop tests' hands beside Ui: a logged-in user, the shop tab, a screen started as its callers start it, the stand-in's log. */
final class Shop {
    private Shop() {
    }

    /** The user the shop tests shop as (the app's own login keeps uid and uname in the "login" preferences). */
    static void login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("login", 0).edit().putString("uid", "5").putString("uname", "养猪人").commit();
    }

    /** The main screen with the shop tab tapped. */
    static Activity tab() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.tap(main, "商城");
        return main;
    }

    /** Starts a screen with the string extras its callers give (key, value, key, value ...). */
    static <T extends Activity> T open(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        for (int i = 0; i + 1 < extras.length; i += 2) intent.putExtra(extras[i], extras[i + 1]);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the app asked to start last (null when none), without starting it; the ones asked for before are dropped. */
    static Intent started() {
        Intent last = null;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) last = next;
        return last;
    }

    /** The next screen the app asked to start (null when none), without starting it; the later ones stay asked for. */
    static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Steps the app until it starts a screen of this class; returns the started screen. */
    static Activity until(Activity current, Class<?> screen) throws Exception {
        for (int i = 0; i < 300 && !screen.isInstance(current); i++) current = StartApp.step(current);
        if (!screen.isInstance(current)) throw new AssertionError(screen.getSimpleName() + " never opens; on " + current.getClass().getSimpleName() + " showing " + Ui.texts(current));
        return current;
    }

    /** The last request whose path ends so, and whose routing key (if given) has this value; null when none was sent. */
    static Request sent(String pathEnd, String... keyValue) throws Exception {
        return sent(0, pathEnd, keyValue);
    }

    /** The number of requests sent so far, to look only at later ones. */
    static int mark() throws Exception {
        return TestServer.start().requests().size();
    }

    /** As sent(pathEnd, keyValue), among the requests after the mark. */
    static Request sent(int mark, String pathEnd, String... keyValue) throws Exception {
        Request last = null;
        java.util.List<Request> all = TestServer.start().requests();
        for (Request r : all.subList(mark, all.size())) {
            if (r.path.endsWith(pathEnd) && (keyValue.length < 2 || keyValue[1].equals(r.param(keyValue[0])))) last = r;
        }
        return last;
    }

    /** Steps the app until it has sent, after the mark, a request whose path ends so (and whose routing key, if given, has this value); returns the last such. */
    static Request sent(Activity activity, int mark, String pathEnd, String... keyValue) throws Exception {
        for (int i = 0; i < 100 && sent(mark, pathEnd, keyValue) == null; i++) StartApp.step(activity);
        return sent(mark, pathEnd, keyValue);
    }

    /** Steps the app until a view showing this word can be found, scrolling to it as a person looking down does. */
    static android.view.View seek(Activity activity, String word) throws Exception {
        for (int i = 0; ; i++) {
            try {
                return Ui.find(activity, word);
            } catch (AssertionError notYet) {
                if (i == 60) throw notYet;
                if (notYet.getMessage().contains("can't see")) Ui.swipe(activity, 0.3f, 0.05f);  // from the upper part of the screen to its top: what moves a collapsing header away
                for (int j = 0; j < 5; j++) StartApp.step(activity);
            }
        }
    }

    /**
     * Taps the control showing this word as Ui.tap does; a row of a ListView or GridView (which Ui.tap can't reach:
     * rows take their taps through the list's item click) is tapped through its list.
     */
    static void tap(Activity activity, String word) throws Exception {
        android.view.View view = seek(activity, word);
        for (android.view.View v = view; v.getParent() instanceof android.view.View; v = (android.view.View) v.getParent()) {
            if (v.isClickable()) break;
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                Ui.idle();
                return;
            }
        }
        Ui.tap(activity, word);
    }

    /** Lets the screen run its animations as a display does, for 30 frames (Ui.frame). */
    static void frames(Activity activity) throws Exception {
        for (int i = 0; i < 30; i++) Ui.frame(activity);
    }

    /** Lets the app run (replies, timers) until it asks to start a screen; returns that request without starting it. */
    static Intent awaitStart() throws Exception {
        for (int i = 0; i < 200; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            Thread.sleep(5);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
            if (next != null) return started();
        }
        throw new AssertionError("no screen is started");
    }
}
