/*
 * Helpers shared by the screen tests. They start a fresh stub server before each test, wait while
 * driving the main looper, and insert a database row in place of a registration. They also launch
 * a screen with extras, take the next started intent, build a list row, and read a view's or an
 * alert's text.
 */
package master.computer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;

import shop.ShopServer;

/** Starts the stub server and drives the app's screens as the app itself starts them. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTestBase {

    @Before
    public void startServer() throws Exception {
        ShopServer.start();
    }

    // Server answers and image loads arrive on the main looper: run it until done holds.
    static void await(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of 20 ms, about 10 seconds, before the final check fails with timed
        // out.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", done.call());
    }

    static void register(String id) {
        // openToRead creates the table on first use, so the insert can follow at once; Category
        // reads this row as the user id.
        SQLiteAdapter db = new SQLiteAdapter(RuntimeEnvironment.getApplication()).openToRead();
        ContentValues row = new ContentValues();
        row.put(SQLiteAdapter.KEY_Id, id);
        db.sqLiteDatabase.insert(SQLiteAdapter.TABLE_Basic_Registration, null, row);
        db.close();
    }

    static <T extends Activity> T launch(Class<T> screen, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        // extras are key-value pairs: ("Category_Id", "11", "User_Status", "1") gives two extras,
        // and an odd count throws on the missing value.
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        // setup() runs the activity through create, start and resume, so the requests from
        // onCreate are already queued when it returns.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static Intent next(Activity from, Class<?> screen) {
        // Takes the intent off the activity's started list, so a second call returns the next one.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue(intent != null && intent.getComponent().getClassName().equals(screen.getName()));
        return intent;
    }

    static View row(AdapterView<?> list, int position) {
        // Builds a new row view from the adapter with no view to reuse, instead of fetching the
        // row on screen.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String alert() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Null when no alert has been shown yet, which lets await keep polling.
        return dialog == null ? null : String.valueOf(shadowOf(dialog).getMessage());
    }
}
