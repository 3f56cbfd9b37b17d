/*
 * Starts the app the way a user would and prints what each step shows instead of asserting. It
 * follows the launcher activity to the main menu, then reports the letter-drawn buttons, the
 * drawer items, the logo, the promo banner and the ad container. Last, it prints what a tap on the
 * banner opens.
 */
package pl.weldevo.bestclassichangman;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The README's start command (not a test: surefire runs it only when named): starts the manifest's
 * launcher activity under Robolectric, follows it to the main menu and prints what that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() throws Exception {
        Host.start();
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is looked up from the manifest rather than named, so the run follows
        // whichever activity the manifest declares.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcherClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the launcher's onCreate, which asks for the next screen; the next line
        // picks up that intent.
        Activity splash = Robolectric.buildActivity(launcherClass, launcher).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Launcher " + launcherClass.getSimpleName() + " showed its layout, finishing: "
                + splash.isFinishing() + "; it opened " + next.getComponent().getShortClassName());

        // The main menu is built from the intent the launcher sent, extras included.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().visible().get();
        // The promo banner is loaded through Picasso, so its drawable is only set after this wait.
        Host.waitForPicasso();
        System.out.println("Main menu, in letters: \"" + main.getString(R.string.player1) + "\" ("
                + count(main, R.id.mainPlayer1) + " letter cells), \"" + main.getString(R.string.player2) + "\" ("
                + count(main, R.id.mainPlayer2) + " letter cells)");
        ListView drawer = main.findViewById(R.id.left_drawer);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            items.append(i == 0 ? "" : ", ").append(drawer.getAdapter().getItem(i));
        }
        System.out.println("Drawer menu (menu button): " + items);
        System.out.println("Logo shown: " + shown(main, R.id.logoImage)
                + "; promo banner loaded: " + (((android.widget.ImageView) main.findViewById(R.id.adBannerImageView)).getDrawable() != null)
                + "; ads container holds: " + ((ViewGroup) main.findViewById(R.id.adsLayout)).getChildAt(0).getClass().getSimpleName());
        main.findViewById(R.id.adBannerImageView).performClick();
        // This prints the URI that the banner's tap sends.
        System.out.println("Promo banner tap opens: " + shadowOf(main).getNextStartedActivity().getData());
    }

    private static int count(Activity activity, int id) {
        return ((ViewGroup) activity.findViewById(id)).getChildCount();
    }

    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
