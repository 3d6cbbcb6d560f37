/*
 * Builds each row of a product list from parallel lists of strings indexed by row position, and
 * reuses inflated rows through a holder stored in the view's tag. Each getView call fills the
 * text, starts Glide image loads and rebinds the click handlers for the current position. Tapping
 * any picture opens Slider_Image with the product's four image strings, name and description. The
 * ask-price button and the share icon both download the first image as a bitmap, write it to the
 * media store and pass it with text to a WhatsApp send intent, with a non-cancelable spinner shown
 * until the load ends.
 */
package master.computer;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.telephony.PhoneNumberUtils;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class Product_List_Adapter extends BaseAdapter

{
    /**
     * sMargin and sCorner are passed as the third and second arguments of each
     * RoundedCornersTransformation built in getView. Because they are public and static, changing
     * either affects rows of every instance of this adapter from their next bind on.
     */
    public static int sMargin = 1;
    public static int sCorner = 7;
    private LayoutInflater layoutInflater;
    Activity activity;
    /**
     * Parallel lists: index i of each list describes the same product. getCount uses only the id
     * list's size, so every list read in getView must hold at least that many entries, or
     * get(position) throws IndexOutOfBoundsException.
     */
    private ArrayList<String> Product_Id_List;
    private ArrayList<String> Category_Id_List;
    private ArrayList<String> Product_Name_List;
    private ArrayList<String> Product_Description_List;
    private ArrayList<String> Product_Image1_List;
    private ArrayList<String> Product_Image2_List;
    private ArrayList<String> Product_Image3_List;
    private ArrayList<String> Product_Image4_List;
    private ArrayList<String> Product_Price_List;
    private ArrayList<String> Product_Date_List;
    String C_Name,Current_Date,Img,Image1,Image2,Image3,Image4,Verity,CName,Address,Name,Remark,User_Status,What_App_No;
    TextView Txt_CName,TxtVerity;
    ProgressDialog pDialog;
    SQLiteAdapter sqLiteAdapter;
    Dialog dialog;
    private Typeface tf;
    /**
     * Holds the spinner from the latest ask-price or share tap. The Glide callbacks dismiss
     * whatever this field refers to at the moment they run.
     */
    ProgressDialog progressDialog;
    /**
     * Set from the tapped row before the bitmap load starts and read in the load callback, so the
     * text that is sent carries the values stored by the most recent tap.
     */
    String productname;
    String product_desc,Mobile_No;

    /**
     * Keeps references to the caller's lists, not copies, so later changes to those lists appear
     * once the list view rebinds its rows. User_Status and What_App_No stay fixed for the
     * adapter's lifetime.
     */
    public Product_List_Adapter(Activity activity, ArrayList<String> Product_Id_List, ArrayList<String> Category_Id_List, ArrayList<String> Product_Name_List, ArrayList<String> Product_Description_List, ArrayList<String> Product_Image1_List, ArrayList<String> Product_Image2_List, ArrayList<String> Product_Image3_List, ArrayList<String> Product_Image4_List, ArrayList<String> Product_Price_List, ArrayList<String> Product_Date_List, String User_Status, String What_App_No)
    {
        this.activity = activity;
        this.Product_Id_List = Product_Id_List;
        this.Category_Id_List = Category_Id_List;
        this.Product_Name_List = Product_Name_List;
        this.Product_Description_List = Product_Description_List;
        this.Product_Image1_List = Product_Image1_List;
        this.Product_Image2_List = Product_Image2_List;
        this.Product_Image3_List = Product_Image3_List;
        this.Product_Image4_List = Product_Image4_List;
        this.Product_Price_List = Product_Price_List;
        this.Product_Date_List = Product_Date_List;
        this.User_Status = User_Status;
        this.What_App_No = What_App_No;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }
    /**
     * The row count comes from the id list alone.
     */
    public int getCount() {
        return Product_Id_List.size();
    }

    /**
     * Returns the position boxed as an Integer, not product data, so callers get back the index
     * they passed in.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Loads Calibri.ttf from the app's assets on every call. It is applied only to the views
        // of newly inflated rows, and recycled rows keep the typeface they were given when
        // created.
        tf = Typeface.createFromAsset(activity.getAssets(),"Calibri.ttf");

        final ViewHolderItem viewHolder;
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        final Calendar c = Calendar.getInstance();
        Current_Date = sdf.format(c.getTime());


        // A null convertView means there is no row to recycle, so the layout is inflated and its
        // views are looked up once. Otherwise the holder stored in the tag supplies them.
        if (convertView == null)
        {
            vi = layoutInflater.inflate(R.layout.product, null);
            viewHolder = new ViewHolderItem();

            viewHolder.Txt_Crop_Name = (TextView)vi.findViewById(R.id.Txt_Crop_Name);
            viewHolder.Txt_Crop_Name.setTypeface(tf);

            viewHolder.Txt_Verity = (TextView)vi.findViewById(R.id.Txt_Verity);
            viewHolder.Txt_Verity.setTypeface(tf);

            viewHolder.Txt_Date = (TextView)vi.findViewById(R.id.Txt_Date);
            viewHolder.Txt_Date.setTypeface(tf);

            viewHolder.Txt_Price = (TextView)vi.findViewById(R.id.Txt_Price);
            viewHolder.Txt_Price.setTypeface(tf);

            viewHolder.Btn_Ask_Price = (Button)vi.findViewById(R.id.Btn_Ask_Price);
            viewHolder.Btn_Ask_Price.setTypeface(tf);

            viewHolder.Img_Main = (ImageView)vi.findViewById(R.id.Img_Main);
            viewHolder.Img1 = (ImageView)vi.findViewById(R.id.Img1);
            viewHolder.Img2 = (ImageView)vi.findViewById(R.id.Img2);
            viewHolder.Img3 = (ImageView)vi.findViewById(R.id.Img3);
            viewHolder.Img4 = (ImageView)vi.findViewById(R.id.Img4);
            viewHolder.Img_Share = (ImageView)vi.findViewById(R.id.Img_Share);

            viewHolder.Linear_Price = (LinearLayout)vi.findViewById(R.id.Linear_Price);
            viewHolder.Linear_Price1 = (LinearLayout)vi.findViewById(R.id.Linear_Price1);
            // the user status decides which of the two price layouts is shown
            if(User_Status.equals("1"))
            {
                viewHolder.Linear_Price.setVisibility(View.VISIBLE);
                viewHolder.Linear_Price1.setVisibility(View.GONE);
            }
            else
            {
                viewHolder.Linear_Price.setVisibility(View.GONE);
                viewHolder.Linear_Price1.setVisibility(View.VISIBLE);
            }
            // Price visibility is set only at inflation. This stays correct for recycled rows
            // because User_Status is fixed for the adapter. A null User_Status throws
            // NullPointerException on the first inflated row.
            vi.setTag(viewHolder);
        }
        else
            {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }

        // Listeners are reattached on every bind so that a recycled row's handlers capture the
        // current position. The four thumbnails and the main image all start Slider_Image with
        // this product's image strings, name and description under the extras Image1 to Image4,
        // Name and Description.
        viewHolder.Img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Image1 to Image4 are adapter fields, and each tap overwrites them before they
                // are copied into the intent.
                Image1 = Product_Image1_List.get(position);
                Image2 = Product_Image2_List.get(position);
                Image3 = Product_Image3_List.get(position);
                Image4 = Product_Image4_List.get(position);
                String Name = Product_Name_List.get(position);
                String Description = Product_Description_List.get(position);


                Intent intent = new Intent(activity, Slider_Image.class);
                intent.putExtra("Image1", Image1);
                intent.putExtra("Image2", Image2);
                intent.putExtra("Image3", Image3);
                intent.putExtra("Image4", Image4);
                intent.putExtra("Name", Name);
                intent.putExtra("Description", Description);
                activity.startActivity(intent);
            }
        });



        viewHolder.Img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Image1 = Product_Image1_List.get(position);
                Image2 = Product_Image2_List.get(position);
                Image3 = Product_Image3_List.get(position);
                Image4 = Product_Image4_List.get(position);
                String Name = Product_Name_List.get(position);
                String Description = Product_Description_List.get(position);


                Intent intent = new Intent(activity, Slider_Image.class);
                intent.putExtra("Image1", Image1);
                intent.putExtra("Image2", Image2);
                intent.putExtra("Image3", Image3);
                intent.putExtra("Image4", Image4);
                intent.putExtra("Name", Name);
                intent.putExtra("Description", Description);
                activity.startActivity(intent);
            }
        });


        viewHolder.Img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Image1 = Product_Image1_List.get(position);
                Image2 = Product_Image2_List.get(position);
                Image3 = Product_Image3_List.get(position);
                Image4 = Product_Image4_List.get(position);
                String Name = Product_Name_List.get(position);
                String Description = Product_Description_List.get(position);


                Intent intent = new Intent(activity, Slider_Image.class);
                intent.putExtra("Image1", Image1);
                intent.putExtra("Image2", Image2);
                intent.putExtra("Image3", Image3);
                intent.putExtra("Image4", Image4);
                intent.putExtra("Name", Name);
                intent.putExtra("Description", Description);
                activity.startActivity(intent);

            }
        });

        viewHolder.Img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Image1 = Product_Image1_List.get(position);
                Image2 = Product_Image2_List.get(position);
                Image3 = Product_Image3_List.get(position);
                Image4 = Product_Image4_List.get(position);
                String Name = Product_Name_List.get(position);
                String Description = Product_Description_List.get(position);


                Intent intent = new Intent(activity, Slider_Image.class);
                intent.putExtra("Image1", Image1);
                intent.putExtra("Image2", Image2);
                intent.putExtra("Image3", Image3);
                intent.putExtra("Image4", Image4);
                intent.putExtra("Name", Name);
                intent.putExtra("Description", Description);
                activity.startActivity(intent);

            }
        });

        // Html.fromHtml turns markup and entities into styled text, but concatenating with ""
        // keeps only the plain string, so the tags vanish and no styling survives. For example, a
        // name of <b>Rice</b> shows as Rice in normal weight.
        viewHolder.Txt_Crop_Name.setText("" + Html.fromHtml(Product_Name_List.get(position)));
        viewHolder.Txt_Verity.setText("" + Html.fromHtml(Product_Description_List.get(position)));
        viewHolder.Txt_Price.setText("" + Html.fromHtml(Product_Price_List.get(position)));
        // The fixed label is parsed together with the date, so any markup or entities in the date
        // string are decoded too.
        viewHolder.Txt_Date.setText(""+ Html.fromHtml("Updated on: "+Product_Date_List.get(position)));


        // Img_Main and Img1 both show the first image list. Glide ties these loads to the
        // activity's lifecycle, and a load into an ImageView replaces any earlier request on that
        // view, so a recycled row doesn't keep the previous product's picture.
        Glide.with(activity).load(Product_Image1_List.get(position)).bitmapTransform( new RoundedCornersTransformation(activity, sCorner, sMargin)).into(viewHolder.Img_Main);
        Glide.with(activity).load(Product_Image1_List.get(position)).bitmapTransform( new RoundedCornersTransformation(activity, sCorner, sMargin)).into(viewHolder.Img1);
        Glide.with(activity).load(Product_Image2_List.get(position)).bitmapTransform( new RoundedCornersTransformation(activity, sCorner, sMargin)).into(viewHolder.Img2);
        Glide.with(activity).load(Product_Image3_List.get(position)).bitmapTransform( new RoundedCornersTransformation(activity, sCorner, sMargin)).into(viewHolder.Img3);
        Glide.with(activity).load(Product_Image4_List.get(position)).bitmapTransform( new RoundedCornersTransformation(activity, sCorner, sMargin)).into(viewHolder.Img4);


        viewHolder.Img_Main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Image1 = Product_Image1_List.get(position);
                Image2 = Product_Image2_List.get(position);
                Image3 = Product_Image3_List.get(position);
                Image4 = Product_Image4_List.get(position);
                String Name = Product_Name_List.get(position);
                String Description = Product_Description_List.get(position);


                Intent intent = new Intent(activity, Slider_Image.class);
                intent.putExtra("Image1", Image1);
                intent.putExtra("Image2", Image2);
                intent.putExtra("Image3", Image3);
                intent.putExtra("Image4", Image4);
                intent.putExtra("Name", Name);
                intent.putExtra("Description", Description);
                activity.startActivity(intent);
            }
        });

        viewHolder.Btn_Ask_Price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The spinner is made non-cancelable right after it is shown, so only the
                // onResourceReady or onLoadFailed callback removes it.
                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please Wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);


                productname = Product_Name_List.get(position);
                product_desc = Product_Description_List.get(position);

                String P_Image = Product_Image1_List.get(position);

                // Fetches the first image fresh from its source as a bitmap requested at 250 by
                // 250 pixels, bypassing Glide's memory and disk caches.
                Glide.with(activity).load(P_Image)
                        .asBitmap().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Bitmap>(250,250) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                // share the product image and text straight to the configured WhatsApp number
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                // The explicit component routes the send to WhatsApp's contact
                                // picker instead of letting the system list every app that handles
                                // ACTION_SEND.
                                intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"));
                                intent.putExtra("jid", PhoneNumberUtils.stripSeparators("91 "+What_App_No)+"@s.whatsapp.net");
                                // The body ends with the literal "Price= ?" line. A null name or
                                // description is turned into the text "null" by the string
                                // concatenation.
                                String shareBody1 = "Product Name:\n"+Html.fromHtml(""+productname)+"\n\nDescription:\n"+Html.fromHtml(""+product_desc)+"\n\nPrice= ?";
                                intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody1);
                                // insertImage saves the bitmap as a new media store image with an
                                // empty title and returns its content URI as a string, which
                                // becomes the EXTRA_STREAM attachment.
                                String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), resource, "", null);
                                // Where the media store can't be written, path is null and the text
                                // is sent alone.
                                if (path != null) {
                                    Uri screenshotUri = Uri.parse(path);
                                    intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                }
                                intent.setType("image/*");
                                activity.startActivity(Intent.createChooser(intent, "Share image via..."));

                                // Dismissal comes only after the chooser has been launched, so the
                                // spinner covers the whole download-and-save step.
                                progressDialog.dismiss();

                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                // Without this dismissal a failed download would leave the
                                // non-cancelable spinner on screen.
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }
                        });

            }
        });


        // Follows the same flow as the ask-price button, but no jid extra is set, so the user
        // picks the recipient in WhatsApp. The text ends with a store listing link instead of the
        // price line.
        viewHolder.Img_Share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                progressDialog = new ProgressDialog(activity);
                progressDialog.setMessage("Please Wait...");
                progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                progressDialog.show();
                progressDialog.setCancelable(false);



                productname = Product_Name_List.get(position);
                product_desc = Product_Description_List.get(position);

                String P_Image = Product_Image1_List.get(position);
                Glide.with(activity).load(P_Image)
                        .asBitmap().skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(new SimpleTarget<Bitmap>(250,250) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                String Link = "https://play.google.com/store/apps/details?id=";
                                Intent intent = new Intent(Intent.ACTION_SEND);
                                intent.setComponent(new ComponentName("com.whatsapp", "com.whatsapp.ContactPicker"));
                                // The link is the fixed prefix followed by the package id
                                // master.computer.
                                String shareBody1 = "Product Name:\n"+Html.fromHtml(""+productname)+"\n\nDescription:\n"+Html.fromHtml(""+product_desc)+"\n\n"+Link+"master.computer";

                                intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody1);
                                String path = MediaStore.Images.Media.insertImage(activity.getContentResolver(), resource, "", null);
                                // Where the media store can't be written, path is null and the text
                                // is sent alone.
                                if (path != null) {
                                    Uri screenshotUri = Uri.parse(path);
                                    intent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
                                }
                                intent.setType("image/*");
                                activity.startActivity(Intent.createChooser(intent, "Share image via..."));

                                progressDialog.dismiss();

                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                super.onLoadFailed(e, errorDrawable);
                                // As with the ask-price button, a failed load must dismiss the
                                // spinner, because nothing else can.
                                progressDialog.dismiss();
                            }

                            @Override
                            public void onLoadStarted(Drawable placeholder) {
                                super.onLoadStarted(placeholder);
                            }
                        });





            }
        });


        return vi;
    }
    /**
     * Caches one inflated row's views in its tag so that rebinding skips repeated findViewById
     * lookups. Linear_Price and Linear_Price1 are the two price layouts switched by User_Status.
     */
    static class ViewHolderItem {

        TextView Txt_Crop_Name;
        TextView Txt_Verity;
        TextView Txt_Price;
        TextView Txt_Date;
        Button Btn_Ask_Price;
        ImageView Img_Main;
        ImageView Img1;
        ImageView Img2;
        ImageView Img3;
        ImageView Img4;
        ImageView Img_Share;
        LinearLayout Linear_Price;
        LinearLayout Linear_Price1;

    }

}
