package master.computer;

import android.view.View;

import org.junit.Test;

/**
 * The app's start, run by the README's start command: the launcher activity Category in
 * Robolectric against the stub server, printing the categories that its screen shows.
 */
public class Start extends ScreenTestBase {

    @Test
    public void category() throws Exception {
        Category category = CategoryTest.start();
        // Ids and images are read at the same index as the adapter's rows, so all three must keep
        // the same length and order.
        for (int i = 0; i < category.List_View.getAdapter().getCount(); i++) {
            View row = row(category.List_View, i);
            System.out.println("Category " + category.Category_Id_List.get(i) + ": " + text(row, R.id.Txt_Name) + "  " + category.Category_Image_List.get(i));
        }
    }
}
