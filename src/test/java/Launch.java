/*
 * Runs each call by reflection with every argument passed as a String. After each call it drains
 * the main looper, then prints and clears the "Unity" log, so each call's messages are printed
 * under its own "> " line.
 */
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.unity3d.player.UnityPlayerActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: builds App and UnityPlayerActivity through the manifest, makes the calls in -Dcalls
 * ("method arg arg;method ...") as the game would, and prints what the game receives.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void run() throws Exception {
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
        for (String call : System.getProperty("calls", "").split(";")) {
            String[] words = call.trim().split("\\s+");
            // An empty -Dcalls or a ";;" gives a blank call whose first word is empty, and that
            // call is skipped.
            if (words[0].isEmpty()) continue;
            Class<?>[] types = new Class<?>[words.length - 1];
            Arrays.fill(types, String.class);
            System.out.println("> " + call.trim());
            // Only a public method taking exactly that many String parameters matches:
            // "showBannersAds 0 1" finds showBannersAds(String, String), and any other call throws
            // NoSuchMethodException.
            UnityPlayerActivity.class.getMethod(words[0], types).invoke(activity, (Object[]) Arrays.copyOfRange(words, 1, words.length));
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            ShadowLog.getLogsForTag("Unity").forEach(item -> System.out.println(item.msg));
            ShadowLog.clear();
        }
    }
}
