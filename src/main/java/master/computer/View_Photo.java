/*
 * Shows the image named by the launching intent's Image_Path extra, then replaces the layout with
 * a zoomable TouchImageView loaded from the same path.
 */
package master.computer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class View_Photo extends AppCompatActivity {

    ImageView imageView;
    String Image_Path;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_photo);
        imageView = (ImageView)findViewById(R.id.imageView);

         Image_Path = getIntent().getStringExtra("Image_Path");
        System.out.println("####Image_Path======"+Image_Path);
        Glide.with(this)
                .load(Image_Path)
                .into(imageView);

        // Once setContentView(img) runs, the layout's ImageView is no longer shown.
        TouchImageView img = new TouchImageView(this);

        Glide.with(this)
                .load(Image_Path)
                .into(img);

        // Zoom is capped at four times the image's size.
        img.setMaxZoom(4f);
// Set the View
        setContentView(img);
    }
}
