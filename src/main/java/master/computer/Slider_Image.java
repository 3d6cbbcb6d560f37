/*
 * Builds its pages from four image URL extras and fills the name and description from HTML extras.
 * The ViewPager's adapter creates one ImageView per page, loads its URL with Glide and adds it to
 * the container; destroyItem removes that same view. Each page's click listener starts View_Photo
 * with that page's URL as Image_Path.
 */
package master.computer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * Shows a product's four images one after another to swipe through, with its name and
 * description; tapping an image opens it in View_Photo.
 */
public class Slider_Image extends AppCompatActivity {

    ArrayList<String> Image_List = new ArrayList<String>();
    ViewPager View_Pager;
    TextView Txt_Name,Txt_Description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_slider__image);

        Intent intent = getIntent();
        // Always four entries in this order, so the pager always has four pages; a missing extra
        // adds null.
        Image_List.add(intent.getStringExtra("Image1"));
        Image_List.add(intent.getStringExtra("Image2"));
        Image_List.add(intent.getStringExtra("Image3"));
        Image_List.add(intent.getStringExtra("Image4"));

        Txt_Name = (TextView)findViewById(R.id.Txt_Name);
        // Concatenating with an empty string turns the parsed HTML into a plain String, so the
        // tags are dropped and their styling is not kept.
        Txt_Name.setText("" + Html.fromHtml(intent.getStringExtra("Name")));
        Txt_Description = (TextView)findViewById(R.id.Txt_Description);
        Txt_Description.setText("" + Html.fromHtml(intent.getStringExtra("Description")));

        View_Pager = (ViewPager)findViewById(R.id.View_Pager);
        View_Pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return Image_List.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself as the page key, so comparing
                // identity is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                ImageView imageView = new ImageView(Slider_Image.this);
                Glide.with(Slider_Image.this).load(Image_List.get(position)).into(imageView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Slider_Image.this, View_Photo.class);
                        intent.putExtra("Image_Path", Image_List.get(position));
                        startActivity(intent);
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
