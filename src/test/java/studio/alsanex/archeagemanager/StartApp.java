/*
 * Starts MainActivity under Robolectric on the JSON file named by the database property. It prints
 * every shown text of the resulting window and saves a PNG of it. The property has to be set
 * before the activity is built, the looper idled so the posted snapshots reach their listeners,
 * and only then is the view tree walked and drawn.
 */
package studio.alsanex.archeagemanager;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in Robolectric, its host here: MainActivity with the database stand-in on
 * stubs/sample-database.json. Prints the texts of the home screen and writes target/home.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // DatabaseReference reads this property on every addValueEventListener call; if it is
        // unset, no listener is ever called and the home screen stays empty.
        System.setProperty(FirebaseDatabase.FILE_PROPERTY, "stubs/sample-database.json");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the onDataChange callbacks that DatabaseReference posted to the main looper, so the
        // texts are filled before printing.
        shadowOf(Looper.getMainLooper()).idle();

        View root = activity.getWindow().getDecorView();
        print(root);
        // The bitmap takes the decor view's size after setup has laid it out; a zero width or
        // height would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // FileOutputStream throws if the target directory does not exist.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }

    private static void print(View view) {
        // isShown is false when the view or any ancestor is not VISIBLE, so texts inside hidden
        // cards are skipped even though their groups are still walked.
        if (view instanceof TextView && view.isShown()) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
