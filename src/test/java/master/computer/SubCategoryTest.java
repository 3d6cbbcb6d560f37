/*
 * Each test launches Sub_Category with Category_Id and User_Status extras, waits for the grid or
 * an alert, then checks the rows, the intent for Product_List, or finishing on back.
 */
package master.computer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

public class SubCategoryTest extends ScreenTestBase {

    @Test
    public void listsOnlyThatCategoryAndOpensProducts() throws Exception {
        Sub_Category screen = launch(Sub_Category.class, "Category_Id", "1", "User_Status", "1");
        // Polls until the grid has an adapter, so the count below is not read before one is set.
        await(() -> screen.Grid_View.getAdapter() != null);
        assertEquals(2, screen.Grid_View.getAdapter().getCount());
        assertEquals("GAMING", text(row(screen.Grid_View, 0), R.id.Txt_Name));
        row(screen.Grid_View, 1).performClick();
        Intent intent = next(screen, Product_List.class);
        // The clicked row's id goes on as Category_Id, and User_Status passes through unchanged.
        assertEquals("12", intent.getStringExtra("Category_Id"));
        assertEquals("1", intent.getStringExtra("User_Status"));
    }

    @Test
    public void emptyCategoryShowsRecordNotPresentAndBackCloses() throws Exception {
        Sub_Category screen = launch(Sub_Category.class, "Category_Id", "9", "User_Status", "0");
        await(() -> "Record Not Present".equals(alert()));
        screen.findViewById(R.id.Img_Back).performClick();
        assertTrue(screen.isFinishing());
    }
}
