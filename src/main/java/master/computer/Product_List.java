/*
 * Lists the products of one sub-category, fetched through two chained POST requests. onCreate
 * takes the user id from the last stored Basic_Registration row and reads the Category_Id and
 * User_Status extras. Get_Whatapp_No then asks for a WhatsApp number while a non-cancelable
 * progress dialog shows. Both of its listeners dismiss the dialog and only then call
 * makeJsonGETProduct_List, so What_App_No is already set, or still null, when the product reply
 * arrives. That reply fills ten parallel lists, which Product_List_Adapter receives together with
 * User_Status and What_App_No.
 */
package master.computer;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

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

public class Product_List extends AppCompatActivity {

    /**
     * Parallel per-product lists: index i in each one belongs to the same row of the product
     * reply.
     */
    ArrayList<String> Product_Id_List = new ArrayList<String>();
    ArrayList<String> Category_Id_List = new ArrayList<String>();
    ArrayList<String> Product_Name_List = new ArrayList<String>();
    ArrayList<String> Product_Description_List = new ArrayList<String>();
    ArrayList<String> Product_Image1_List = new ArrayList<String>();
    ArrayList<String> Product_Image2_List = new ArrayList<String>();
    ArrayList<String> Product_Image3_List = new ArrayList<String>();
    ArrayList<String> Product_Image4_List = new ArrayList<String>();
    ArrayList<String> Product_Price_List = new ArrayList<String>();
    ArrayList<String> Product_Date_List = new ArrayList<String>();

    SQLiteAdapter dbhelper;
    String Category_Id;
    ListView List_View;
    Product_List_Adapter product_list_adapter;
    /**
     * Emp_Id comes from local storage, User_Status from the intent and What_App_No from the first
     * request's reply; each stays null until set.
     */
    String Emp_Id,User_Status,What_App_No;

    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product__list);

        ImageView Img_Back = (ImageView)findViewById(R.id.Img_Back);
        Img_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        dbhelper = new SQLiteAdapter(getApplicationContext());
        // The helper is opened for reading only for this lookup and is closed right after, before
        // any request is made.
        dbhelper.openToRead();
        ArrayList<Basic_Registration> userdata = dbhelper.retrieveAllBasic_Registration();
        // Each row overwrites Emp_Id, so the last row wins; with no rows, Emp_Id is still null
        // when it is put into the request params.
        for (int i = 0; i < userdata.size(); i++) {
            Emp_Id = userdata.get(i).getId();
        }
        dbhelper.close();

        Intent intent = getIntent();
        // Despite its name, this extra is sent as fk_sub_category_id in the product request.
        Category_Id = intent.getStringExtra("Category_Id");
        User_Status = intent.getStringExtra("User_Status");

        List_View = (ListView)findViewById(R.id.List_View);

        // Only the first request starts here; the product request is started from its listeners.
        Get_Whatapp_No();
    }

    /**
     * Posts Category_Id as fk_sub_category_id and leaves the reply to the listeners below; it is
     * only called once the WhatsApp request has finished, whether it succeeded or failed.
     */
    private void makeJsonGETProduct_List() {

        // Each call starts from new, empty lists, so the success listener appends to these and not
        // to rows from an earlier reply.
        Product_Id_List = new ArrayList<String>();
        Category_Id_List = new ArrayList<String>();
        Product_Name_List = new ArrayList<String>();
        Product_Description_List = new ArrayList<String>();
        Product_Image1_List = new ArrayList<String>();
        Product_Image2_List = new ArrayList<String>();
        Product_Image3_List = new ArrayList<String>();
        Product_Image4_List = new ArrayList<String>();
        Product_Price_List = new ArrayList<String>();
        Product_Date_List = new ArrayList<String>();

        Product_Id_List.clear();
        Category_Id_List.clear();
        Product_Name_List.clear();
        Product_Description_List.clear();
        Product_Image1_List.clear();
        Product_Image2_List.clear();
        Product_Image3_List.clear();
        Product_Image4_List.clear();
        Product_Price_List.clear();
        Product_Date_List.clear();

        Map<String, String> params = new HashMap<String, String>();
        params.put("fk_sub_category_id", Category_Id);
        // Volley.newRequestQueue builds and starts a new queue for this single request.
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.Product_List, params, createRequestSuccessListenerProduct_List(), createRequestErrorListenerProduct_List());
        requestQueue.add(jsObjRequest);
    }


    private Response.ErrorListener createRequestErrorListenerProduct_List() {
        return new Response.ErrorListener() {

            // On failure only a log line is written: no dialog is shown and the list gets no
            // adapter.
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("##", "##" + error.toString());
            }
        };
    }


    private Response.Listener<JSONObject> createRequestSuccessListenerProduct_List() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    // A missing product_list key, or a row that is not an object, throws here and
                    // is caught below.
                    JSONArray data1 = response.getJSONArray("product_list");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        // All ten values are read before any list grows, so a row missing one key
                        // throws before its first add and the lists stay of equal length; rows
                        // added before it are kept.
                        String Product_Id = jobj.getString("product_id");
                        // This local shadows the Category_Id field, which still holds the
                        // requested id.
                        String Category_Id = jobj.getString("fk_category_id");
                        String Product_Name = jobj.getString("product_name");
                        String Product_Description = jobj.getString("product_discription");
                        String Product_Image1 = jobj.getString("img1");
                        String Product_Image2 = jobj.getString("img2");
                        String Product_Image3 = jobj.getString("img3");
                        String Product_Image4 = jobj.getString("img4");
                        String Price= jobj.getString("price");
                        String Date = jobj.getString("tdate");

                        Product_Id_List.add(Product_Id);
                        Category_Id_List.add(Category_Id);
                        Product_Name_List.add(Product_Name);
                        Product_Description_List.add(Product_Description);
                        Product_Image1_List.add(Product_Image1);
                        Product_Image2_List.add(Product_Image2);
                        Product_Image3_List.add(Product_Image3);
                        Product_Image4_List.add(Product_Image4);
                        Product_Price_List.add(Price);
                        Product_Date_List.add(Date);

                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // Reached after a parse error as well: an empty reply, or one that failed on its
                // first row, shows Record Not Present instead of a list.
                if (Product_Id_List.size() == 0) {
                    alertMessage("Record Not Present");
                } else {

                    // The adapter gets What_App_No as it stands now, which is null if the first
                    // request failed or returned no rows.
                    product_list_adapter = new Product_List_Adapter(Product_List.this, Product_Id_List,
                            Category_Id_List,Product_Name_List,Product_Description_List,Product_Image1_List,
                            Product_Image2_List,Product_Image3_List,Product_Image4_List,Product_Price_List,
                            Product_Date_List,User_Status,What_App_No);

                    List_View.setAdapter(product_list_adapter);
                }
            }
        };
    }

    /**
     * Shows msg in a plain dialog whose Ok button does nothing beyond closing it; a null msg shows
     * as the text null.
     */
    void alertMessage(String msg) {
        android.app.AlertDialog.Builder myAlertDialog = new android.app.AlertDialog.Builder(this);
        myAlertDialog.setMessage("" + msg);
        myAlertDialog.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface arg0, int arg1) {
            }
        });
        myAlertDialog.show();
    }

    /**
     * Shows a progress dialog that the back key cannot close and posts Emp_Id as user_id; the
     * dialog stays up until one of the two listeners below dismisses it.
     */
    private void Get_Whatapp_No() {
        pDialog = new ProgressDialog(Product_List.this);
        pDialog.setMessage("Please Wait...");
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", Emp_Id);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.Get_Whatapp_No, params, createRequestSuccessListenerGet_Whatapp_No(), createRequestErrorListenerGet_Whatapp_No());
        requestQueue.add(jsObjRequest);
    }

    private Response.ErrorListener createRequestErrorListenerGet_Whatapp_No() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // The products are still requested, with What_App_No left null, as after a bad
                // reply.
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
                makeJsonGETProduct_List();
            }
        };
    }


    private Response.Listener<JSONObject> createRequestSuccessListenerGet_Whatapp_No() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Dismissed first, so the dialog closes even if the parsing below throws.
                if(pDialog.isShowing())
                {
                    pDialog.dismiss();
                }
                try
                {
                    JSONArray data1 = response.getJSONArray("list");
                    for(int i=0; i<data1.length(); i++)
                    {
                        JSONObject jobj = data1.getJSONObject(i);
                        // Each entry overwrites the number, so the last one wins; an empty list
                        // leaves What_App_No as it was.
                        What_App_No = jobj.getString("emp_whatsup_number");
                    }
                }catch (Exception e)
                {
                    System.out.println("Error in http connection "+e.toString());
                }

                // Runs after the try block whether parsing failed or not, so the product list is
                // always requested.
                makeJsonGETProduct_List();
            }
        };
    }
}
