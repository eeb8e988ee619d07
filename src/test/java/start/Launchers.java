package start;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.neusoft.ssp.caandroidcar.assistant.LogoServer;
import com.neusoft.ssp.downloadfile.server.AppStoreServer;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (see README): starts each launcher screen of the manifest under Robolectric,
 * the host, with the app-store and logo stand-ins on 127.0.0.1, and prints the views it shows and
 * the screen it moves on to. Run it with
 * {@code mvn -B -ntp -q test -Dtest=Launchers -Dsurefire.failIfNoSpecifiedTests=false}.
 */
@RunWith(RobolectricTestRunner.class)
public class Launchers {

    @Test
    public void show() throws Exception {
        // the screens reach the app-store server and the splash-logo host: their stand-ins, on this machine
        new AppStoreServer().start();
        new LogoServer().start();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        for (ResolveInfo info : found) {
            String name = info.activityInfo.name;
            System.out.println("== " + name);
            Intent start = new Intent(main).setClassName(info.activityInfo.packageName, name);
            try {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(name);
                Activity screen = Robolectric.buildActivity(type, start).setup().get();
                print(screen.getWindow().getDecorView(), "  ");
                // splash timers run on the main looper or on threads of their own: give both time
                Intent next = null;
                for (int i = 0; i < 20 && next == null; i++) {
                    ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
                    Thread.sleep(250);
                    next = Shadows.shadowOf(screen).getNextStartedActivity();
                }
                if (next != null && next.getComponent() != null) {
                    System.out.println("  -> moves on to " + next.getComponent().getClassName());
                }
            } catch (Throwable e) {
                System.out.println("  failed: " + e);
            }
        }
    }

    /** The ids of the views shown under the root whose text only repeats the view's id. */
    public static List<String> idTexts(View view) {
        List<String> found = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && view.getId() >>> 24 == 0x7f) {
            String id = view.getResources().getResourceEntryName(view.getId());
            String text = ((TextView) view).getText().toString();
            if (text.length() > 0 && text.replaceAll("[ _]", "").equalsIgnoreCase(id.replace("_", ""))) {
                found.add(id);
            }
        }
        for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup
                && i < ((ViewGroup) view).getChildCount(); i++) {
            found.addAll(idTexts(((ViewGroup) view).getChildAt(i)));
        }
        return found;
    }

    /** A finger's press and release on the middle of a view that shows, as its window hands them down. */
    public static void tap(View view) {
        org.junit.Assert.assertTrue("not shown", view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        for (int action : new int[] { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP }) {
            MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(event);
            event.recycle();
        }
        ShadowLooper.idleMainLooper();
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException e) {
                line.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        if (!line.toString().trim().matches("(DecorView|LinearLayout|FrameLayout|ViewStub)")) {
            System.out.println(line);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
