/*
 * Turns three parallel lists of category ids, names and image URLs into list rows, each showing
 * the upper-cased name and an image loaded with Glide. Rows are recycled through a ViewHolder kept
 * in the view's tag. Tapping a row starts Sub_Category with that row's Category_Id and the
 * User_Status given to the constructor.
 */
package master.computer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class List_Adapter extends BaseAdapter {

    Activity activity;
    ArrayList<String> Category_Id_List = new ArrayList<String>();
    ArrayList<String> Category_Name_List = new ArrayList<String>();
    ArrayList<String> Category_Image_List = new ArrayList<String>();
    String Customer_Id,Result,Date,Amount,Order_Quantity,Product_Rate,Ord_Status,Order_Unit;
    ProgressDialog pDialog;
    String User_Status;

    /**
     * The lists are stored as passed and read by position later, and getCount uses only the id
     * list, so the name and image lists must be at least as long as the id list.
     */
    public List_Adapter(Activity activity, ArrayList<String> Category_Id_List,ArrayList<String> Category_Name_List,
                        ArrayList<String> Category_Image_List,String User_Status) {
        this.activity = activity;
        this.Category_Id_List = Category_Id_List;
        this.Category_Name_List = Category_Name_List;
        this.Category_Image_List = Category_Image_List;
        this.User_Status = User_Status;
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        return Category_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a list element, so callers get an Integer equal
        // to the index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    private LayoutInflater layoutInflater;

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder viewHolder;

        if (convertView == null) {
            // Only a new row is inflated and given a holder; a recycled row reuses the holder
            // stored in its tag, so findViewById runs once per row view.
            convertView = layoutInflater.inflate(R.layout.list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The name is parsed as HTML first, so its entities keep their case, then upper-cased.
        viewHolder.Txt_Name.setText(Html.fromHtml(Category_Name_List.get(position)).toString().toUpperCase());

        Glide.with(activity).load(Category_Image_List.get(position)).into(viewHolder.Product_Image);

        // The listener is set anew on every call because a recycled view may now stand for a
        // different position.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(activity,Sub_Category.class);
                intent.putExtra("Category_Id",Category_Id_List.get(position));
                intent.putExtra("User_Status",User_Status);
                activity.startActivity(intent);


            }
        });
        return convertView;
    }

    public class ViewHolder {

        TextView Txt_Name;
        ImageView Product_Image;

        public ViewHolder(View view) {
            Txt_Name = (TextView) view.findViewById(R.id.Txt_Name);
            Product_Image = (ImageView) view.findViewById(R.id.Product_Image);
        }
    }
}
