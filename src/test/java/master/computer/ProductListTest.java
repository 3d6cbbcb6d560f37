/*
 * Tests Product_List launched with a sub-category id and a status. They check the listed products
 * and their fields, which price block each status shows, the user_id posted to get_whatsup.php,
 * and the empty result.
 */
package master.computer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;

import shop.ShopServer;

public class ProductListTest extends ScreenTestBase {

    static Product_List open(String subCategory, String status) throws Exception {
        Product_List screen = launch(Product_List.class, "Category_Id", subCategory, "User_Status", status);
        // Waits until product_list_adapter is set before any test reads it.
        await(() -> screen.product_list_adapter != null);
        return screen;
    }

    @Test
    public void listsProductsWithPriceForStatusOne() throws Exception {
        Product_List screen = open("11", "1");
        assertEquals(2, screen.product_list_adapter.getCount());
        assertEquals("9876543210", screen.product_list_adapter.What_App_No);
        // No row was registered, so user_id arrives as an empty value.
        assertEquals("", ShopServer.posted.get("get_whatsup.php").get("user_id"));
        View row = row(screen.List_View, 0);
        assertEquals("Falcon 15", text(row, R.id.Txt_Crop_Name));
        assertEquals("16 GB RAM, 1 TB SSD", text(row, R.id.Txt_Verity));
        assertEquals("Rs. 85000", text(row, R.id.Txt_Price));
        assertEquals("Updated on: 2026-11-30", text(row, R.id.Txt_Date));
        assertEquals(View.VISIBLE, row.findViewById(R.id.Linear_Price).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.Linear_Price1).getVisibility());
    }

    @Test
    public void otherStatusAsksPriceAndPostsRegisteredId() throws Exception {
        // Registered before launch, so the posted user_id is this id.
        register("8");
        View row = row(open("11", "0").List_View, 1);
        assertEquals("8", ShopServer.posted.get("get_whatsup.php").get("user_id"));
        assertEquals(View.GONE, row.findViewById(R.id.Linear_Price).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.Linear_Price1).getVisibility());
    }

    @Test
    public void emptySubCategoryShowsRecordNotPresentAndBackCloses() throws Exception {
        Product_List screen = launch(Product_List.class, "Category_Id", "99", "User_Status", "1");
        // Sub-category 99 gives no products, so the test waits for the alert instead of an
        // adapter.
        await(() -> "Record Not Present".equals(alert()));
        screen.findViewById(R.id.Img_Back).performClick();
        assertTrue(screen.isFinishing());
    }
}
