/*
 * The app's start under Robolectric, run by stubs/start: starts the album shop stand-in server,
 * launches Activity_Splash as a phone with Google Play services would, lets the device run, then
 * carries out a person's steps (system property "steps") and prints what each screen shows:
 * tap ID | tapitem ID POSITION | type ID TEXT | drag ID X1 Y1 X2 Y2 [hold] | wait SECONDS | back
 */
package device;

import albumshop.AlbumShopServer;

import com.calrimex.Activity_Splash;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-port-hdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        AlbumShopServer server = AlbumShopServer.start(0, new File("stubs/albums"));
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        Device phone = new Device();
        phone.install("com.google.android.gms");
        phone.launch(Activity_Splash.class);
        System.out.println(phone.screenText());
        for (String step : System.getProperty("steps", "").split(";")) {
            String[] words = step.trim().split("\\s+");
            if (words[0].equals("tap")) {
                phone.tap(words[1]);
            } else if (words[0].equals("type")) {
                phone.type(words[1], words[2]);
            } else if (words[0].equals("tapitem")) {
                phone.tapItem(words[1], Integer.parseInt(words[2]));
            } else if (words[0].equals("drag")) {
                phone.drag(words[1], Float.parseFloat(words[2]), Float.parseFloat(words[3]),
                        Float.parseFloat(words[4]), Float.parseFloat(words[5]), words.length > 6);
            } else if (words[0].equals("wait")) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(Long.parseLong(words[1])));
                phone.settle();
            } else if (words[0].equals("back")) {
                phone.back();
            } else {
                continue;
            }
            System.out.println("> " + step.trim() + "\n" + phone.screenText());
        }
        File shot = new File(System.getProperty("shot", "target/screen.png"));
        if (phone.current() != null) {
            phone.screenshot(shot);
            System.out.println("Screenshot: " + shot.getAbsolutePath());
        }
        server.stop();
    }
}
