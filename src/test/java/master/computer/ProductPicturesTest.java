/*
 * Tests what a product row's pictures and buttons do: a picture tap opens Slider_Image, a slider
 * page opens View_Photo, and a pinch on the photo zooms between the fitted size and four times it.
 * Ask Price and Share each start a chooser around a WhatsApp ACTION_SEND. firstRow opens a new
 * Product_List and keeps it in screen, which chooserAfterTapping then watches for a started
 * activity. The storage test makes media-store writes fail, so the sent intent carries no image
 * stream.
 */
package master.computer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class ProductPicturesTest extends ScreenTestBase {

    /**
     * Set by firstRow; each call replaces it with a new screen.
     */
    Product_List screen;

    View firstRow() throws Exception {
        // Status 0, as ProductListTest shows, displays Linear_Price1 instead of the price.
        screen = ProductListTest.open("11", "0");
        return row(screen.List_View, 0);
    }

    Intent chooserAfterTapping(int control, boolean saved) throws Exception {
        firstRow().findViewById(control).performClick();
        // Runs the looper until the screen has started an activity, then takes that intent.
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("com.whatsapp", send.getComponent().getPackageName());
        // saved says whether an image stream is expected: true when the image could be written to
        // the media store, false in the storage test.
        assertEquals(saved, send.getParcelableExtra(Intent.EXTRA_STREAM) != null);
        // The latest dialog must already be closed when the chooser starts.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Product Name:\nFalcon 15\n\nDescription:\n16 GB RAM"));
        return send;
    }

    @Test
    public void pictureOpensSliderAndSliderOpensPhoto() throws Exception {
        firstRow().findViewById(R.id.Img3).performClick();
        Intent intent = next(screen, Slider_Image.class);
        assertTrue(intent.getStringExtra("Image1").endsWith("/images/red.png"));
        assertTrue(intent.getStringExtra("Image4").endsWith("/images/yellow.png"));
        assertEquals("Falcon 15", intent.getStringExtra("Name"));
        Slider_Image slider = Robolectric.buildActivity(Slider_Image.class, intent).setup().get();
        assertEquals("16 GB RAM, 1 TB SSD", slider.Txt_Description.getText().toString());
        assertEquals(4, slider.View_Pager.getAdapter().getCount());
        // The first page's ImageView; clicking it should pass Image1 on as Image_Path.
        slider.View_Pager.getChildAt(0).performClick();
        assertEquals(intent.getStringExtra("Image1"), next(slider, View_Photo.class).getStringExtra("Image_Path"));
    }

    @Test
    public void pinchZoomStaysBetweenFitAndFourTimesIt() throws Exception {
        // Builds an image URL on the same server by replacing the webservice/ part of MAIN_URL.
        View_Photo photo = launch(View_Photo.class, "Image_Path", ProjectConfig.MAIN_URL.replace("webservice/", "images/red.png"));
        TouchImageView image = (TouchImageView) ((ViewGroup) photo.findViewById(android.R.id.content)).getChildAt(0);
        // fit needs both a drawable and a width, so the zoom is measured only after both exist.
        await(() -> image.getDrawable() != null && image.getWidth() > 0);
        float fit = scale(image);
        // Spreading the fingers from 400 to 2200 asks for 5.5 times, more than four, so the
        // resulting scale shows the cap.
        pinch(image, 400, 440, 2200);
        assertEquals(4 * fit, scale(image), 0.001f);
        // After the first pinch the zoom is 4; narrowing from 2000 to 400 multiplies it by 0.2 to
        // 0.8, below the fit, so the matrix is refitted to the starting scale.
        pinch(image, 2000, 2040, 400);
        assertEquals(fit, scale(image), 0.001f);
    }

    @Test
    public void askPriceSendsToTheShopNumber() throws Exception {
        Intent send = chooserAfterTapping(R.id.Btn_Ask_Price, true);
        assertEquals("919876543210@s.whatsapp.net", send.getStringExtra("jid"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("Price= ?"));
    }

    @Test
    public void shareSendsTheStoreLinkWithoutJid() throws Exception {
        Intent send = chooserAfterTapping(R.id.Img_Share, true);
        assertFalse(send.hasExtra("jid"));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=master.computer"));
    }

    @Test
    public void withoutStorageTheTextIsSentAlone() throws Exception {
        // A media store that can't be written, as without storage permission: insertImage gives
        // null for the two taps' images, 1 and 2.
        for (String id : new String[] {"1", "2"}) {
            shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerOutputStreamSupplier(
                    Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id),
                    () -> { throw new SecurityException("no storage permission"); });
        }
        chooserAfterTapping(R.id.Btn_Ask_Price, false);
        chooserAfterTapping(R.id.Img_Share, false);
    }

    static float scale(TouchImageView image) {
        // fit and the pinch both scale x and y equally, so MSCALE_X alone gives the zoom.
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    // Two fingers on a horizontal line through the view's centre, spans[0] apart, then moved to
    // each further span.
    static void pinch(View view, float... spans) {
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(time, MotionEvent.ACTION_DOWN, spans[0], 1));
        // The second finger goes down as pointer index 1, written into the action's pointer-index
        // bits; the pointer-up at the end uses the same index.
        view.dispatchTouchEvent(event(time, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), spans[0], 2));
        for (int i = 1; i < spans.length; i++) {
            view.dispatchTouchEvent(event(time + 10 * i, MotionEvent.ACTION_MOVE, spans[i], 2));
        }
        view.dispatchTouchEvent(event(time + 100, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), spans[spans.length - 1], 2));
        view.dispatchTouchEvent(event(time + 100, MotionEvent.ACTION_UP, spans[spans.length - 1], 1));
    }

    static MotionEvent event(long time, int action, float span, int fingers) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
        for (int i = 0; i < fingers; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit symmetrically about x 160 at y 200, so span 400 puts them at -40 and
            // 360 and the focus point stays fixed; with one finger only the left position is used.
            coords[i].x = 160 + (i == 0 ? -span : span) / 2;
            coords[i].y = 200;
        }
        // Uses precision 1 and zero for meta state, buttons, device, edge flags, source and flags.
        return MotionEvent.obtain(time, time, action, fingers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
