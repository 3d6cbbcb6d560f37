/*
 * Takes Category_Id and User_Status from the launching intent, posts the id as fk_category_id to
 * the sub-category service and shows the answer in a grid through Sub_Category_Adapter. A blocking
 * progress dialog covers the request and is closed by whichever listener runs. On success it fills
 * four parallel lists from sub_category_list. If none were filled, it shows a Record Not Present
 * alert instead of setting an adapter. The back image finishes the screen.
 */
package master.computer;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows the sub-categories of the category in the intent in a grid; User_Status is passed on to
 * Product_List unchanged.
 */
public class Sub_Category extends AppCompatActivity {

    /**
     * Parallel lists passed together to Sub_Category_Adapter; a fully parsed row adds one entry to
     * each.
     */
    ArrayList<String> Category_Id_List = new ArrayList<String>();
    ArrayList<String> Sub_Category_Id_List = new ArrayList<String>();
    ArrayList<String> Sub_Category_Name_List = new ArrayList<String>();
    ArrayList<String> Sub_Category_Image_List = new ArrayList<String>();

    /**
     * Both come from the intent; User_Status is not read here except to hand it to the adapter.
     */
    String Category_Id,User_Status;
    GridView Grid_View;
    Sub_Category_Adapter sub_category_adapter;

    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub__category);

        ImageView Img_Back = (ImageView)findViewById(R.id.Img_Back);
        Img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        Intent intent = getIntent();
        Category_Id = intent.getStringExtra("Category_Id");
        User_Status = intent.getStringExtra("User_Status");

        Grid_View = (GridView)findViewById(R.id.Grid_View);

        makeJsonGETSub_Category();
    }

    private void makeJsonGETSub_Category() {
        pDialog = new ProgressDialog(Sub_Category.this);
        pDialog.setMessage("Please Wait...");
        // Not cancelable, so the grid can't be used until a listener closes the dialog.
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_category_id", Category_Id);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.Sub_Category_List + "?", params, createRequestSuccessListener(), createRequestErrorListener());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed request only closes the dialog and logs; no alert is shown and the grid
                // stays without an adapter.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListener() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    JSONArray data1 = response.getJSONArray("sub_category_list");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        Sub_Category_Id_List.add(jobj.getString("sub_category_id"));
                        // If a field is missing, getString throws and the loop stops there, so
                        // later rows are dropped and the current row may be added to only some of
                        // the lists.
                        Category_Id_List.add(jobj.getString("fk_category_id"));
                        Sub_Category_Name_List.add(jobj.getString("sub_category_name"));
                        Sub_Category_Image_List.add(jobj.getString("sub_category_image"));
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // Emptiness is judged by Category_Id_List: an empty array, a missing
                // sub_category_list key or a failure before the first fk_category_id is added all
                // lead to the alert.
                if (Category_Id_List.size() == 0) {
                    alertMessage("Record Not Present");
                } else {
                    sub_category_adapter = new Sub_Category_Adapter(Sub_Category.this, Category_Id_List,
                            Sub_Category_Id_List, Sub_Category_Name_List, Sub_Category_Image_List, User_Status);
                    Grid_View.setAdapter(sub_category_adapter);
                }
            }
        };
    }

    void alertMessage(String msg) {
        android.app.AlertDialog.Builder myAlertDialog = new android.app.AlertDialog.Builder(this);
        myAlertDialog.setMessage("" + msg);
        // The button has no action of its own; pressing it just dismisses the dialog.
        myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        myAlertDialog.show();
    }
}
