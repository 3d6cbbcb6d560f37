/*
 * Supplies subcategory rows to a list from parallel lists of ids, names and image addresses given
 * by the caller, with the row count taken from the category id list. Each row is inflated once,
 * and its views are cached in a holder stored in the row's tag, then reused when the list recycles
 * that row. Tapping a row opens the product list for that row's subcategory id and forwards the
 * user status given at construction.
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

public class Sub_Category_Adapter extends BaseAdapter {

    Activity activity;
    String Result;

    ProgressDialog pDialog;
    ArrayList<String> Category_Id_List = new ArrayList<String>();
    ArrayList<String> Sub_Category_Id_List = new ArrayList<String>();
    ArrayList<String> Sub_Category_Name_List = new ArrayList<String>();
    ArrayList<String> Sub_Category_Image_List = new ArrayList<String>();
    String User_Status;
    String Customer_Id,Order_Quantity, Order_Unit, Product_Rate, Amount, Ord_Status, Date;
    private LayoutInflater layoutInflater;


    public Sub_Category_Adapter(Activity activity, ArrayList<String> Category_Id_List, ArrayList<String> Sub_Category_Id_List, ArrayList<String> Sub_Category_Name_List,
                                ArrayList<String> Sub_Category_Image_List, String User_Status) {
        this.activity = activity;
        this.Category_Id_List = Category_Id_List;
        this.Sub_Category_Id_List = Sub_Category_Id_List;
        this.Sub_Category_Name_List = Sub_Category_Name_List;
        this.Sub_Category_Image_List = Sub_Category_Image_List;
        this.User_Status = User_Status;
        // The inflater is fetched once here and reused for every new row in getView.
        layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    @Override
    public int getCount() {
        // All the name, image and subcategory id lists must be at least this long, or
        // get(position) in getView throws.
        return Category_Id_List.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than any row data.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null view means there is no recycled row, so a new one is inflated and its holder
        // attached.
        if (convertView == null) {

            convertView = layoutInflater.inflate(R.layout.subcategory, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {

            // A recycled row already carries its holder, which avoids repeated findViewById
            // lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The name is parsed as HTML first, so its entities keep their case, then upper-cased.
        viewHolder.Txt_Name.setText(Html.fromHtml(Sub_Category_Name_List.get(position)).toString().toUpperCase());
        Glide.with(activity)
                .load(Sub_Category_Image_List.get(position))
                .into(viewHolder.Product_Image);

        // The listener is set again on every bind, so a recycled row opens the subcategory at its
        // current position rather than an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(activity, Product_List.class);
                // The subcategory id is sent under the extra key Category_Id.
                i.putExtra("Category_Id", Sub_Category_Id_List.get(position));
                i.putExtra("User_Status", User_Status);
                activity.startActivity(i);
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
