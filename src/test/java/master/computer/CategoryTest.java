/*
 * Robolectric tests of Category against the stub server. They cover listing and opening a
 * category, the status handed on with and without a registered id, and the address screen's back
 * button.
 */
package master.computer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryTest extends ScreenTestBase {

    static Category start() throws Exception {
        Category category = launch(Category.class);
        // The adapter is set only after both the status and the category answers arrive, so
        // waiting for it covers the whole chain.
        await(() -> category.List_View.getAdapter() != null);
        return category;
    }

    @Test
    public void listsCategoriesAndOpensOneWithUnregisteredStatus() throws Exception {
        Category category = start();
        assertEquals(2, category.List_View.getAdapter().getCount());
        assertEquals("LAPTOPS", text(row(category.List_View, 0), R.id.Txt_Name));
        row(category.List_View, 1).performClick();
        Intent intent = next(category, Sub_Category.class);
        assertEquals("2", intent.getStringExtra("Category_Id"));
        assertEquals("0", intent.getStringExtra("User_Status"));
    }

    @Test
    public void registeredUserPassesOnTheirStatus() throws Exception {
        // Registered before launch because onCreate reads the id only once.
        register("7");
        Category category = start();
        row(category.List_View, 0).performClick();
        assertEquals("1", next(category, Sub_Category.class).getStringExtra("User_Status"));
    }

    @Test
    public void addressOpensAndBackCloses() throws Exception {
        // No wait for the server: the address text works before any answer arrives.
        Category category = launch(Category.class);
        category.findViewById(R.id.Txt_Address).performClick();
        Address address = Robolectric.buildActivity(Address.class, next(category, Address.class)).setup().get();
        address.findViewById(R.id.Linear_Back).performClick();
        assertTrue(address.isFinishing());
    }
}
