/*
 * Starting screen: reads the registered user id from the local database, posts it to the status
 * service, then fetches the category list and shows it in a list. onCreate calls Check_Status,
 * which shows a blocking progress dialog. The status success callback stores User_Status and calls
 * makeJsonGETCategory. The category success callback closes the dialog, fills three parallel lists
 * and builds the List_Adapter. One error listener serves both requests, so a failure at either
 * step closes the dialog and leaves the list without an adapter. Tapping the address text opens
 * the Address screen.
 */
package master.computer;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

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
 * The start: checks the user's status first and loads the categories second, because List_Adapter
 * passes User_Status on to every screen after it.
 */
public class Category extends AppCompatActivity {

    /**
     * Parallel lists: entry i of each describes the same category, because the category callback
     * adds to all three from one JSON object.
     */
    ArrayList<String> Category_Id_List = new ArrayList<String>();
    ArrayList<String> Category_Name_List = new ArrayList<String>();
    ArrayList<String> Category_Image_List = new ArrayList<String>();

    SQLiteAdapter dbhelper;
    ListView List_View;
    List_Adapter list_adapter;
    /**
     * Emp_Id stays null when no registration row exists; User_Status stays null if the status
     * answer has no readable status field.
     */
    String Emp_Id,User_Status;

    /**
     * Shown in Check_Status and closed only by the category success callback or the shared error
     * listener, so it covers both requests.
     */
    ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category);

        TextView Txt_Address = (TextView)findViewById(R.id.Txt_Address);
        Txt_Address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(Category.this, Address.class));
            }
        });
        dbhelper = new SQLiteAdapter(getApplicationContext());
        dbhelper.openToRead();
        ArrayList<Basic_Registration> userdata = dbhelper.retrieveAllBasic_Registration();
        // Keeps the last row's id if several rows exist; with none, Emp_Id remains null and
        // CustomRequest posts it as an empty user_id.
        for (int i = 0; i < userdata.size(); i++) {
            Emp_Id = userdata.get(i).getId();
        }
        // The rows are already copied into userdata, so the database can be closed before any
        // request starts.
        dbhelper.close();

        List_View = (ListView)findViewById(R.id.List_View);

        // Only the status request starts here; the category request is chained from its success
        // callback.
        Check_Status();
    }

    private void Check_Status() {
        pDialog = new ProgressDialog(Category.this);
        pDialog.setMessage("Please Wait...");
        // Not cancelable, so the screen stays blocked until one of the two listeners dismisses it.
        pDialog.setCancelable(false);
        pDialog.show();

        Map<String, String> params = new HashMap<String, String>();
        params.put("user_id", Emp_Id);
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.User_Status, params, createRequestSuccessListenerCheck_Status(), createRequestErrorListener());
        requestQueue.add(jsObjRequest);
    }

    /**
     * Shared by both requests; it only closes the dialog and logs, so if the status request fails
     * the category request is never sent.
     */
    private Response.ErrorListener createRequestErrorListener() {
        return new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                Log.i("##", "##" + error.toString());
            }
        };
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCheck_Status() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                try {
                    User_Status = response.getString("status");
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                // Called outside the try, so the categories still load when the status field is
                // missing and User_Status is still null.
                makeJsonGETCategory();
            }
        };
    }

    private void makeJsonGETCategory() {
        Map<String, String> params = new HashMap<String, String>();
        RequestQueue requestQueue = Volley.newRequestQueue(this);
        CustomRequest jsObjRequest = new CustomRequest(Request.Method.POST, ProjectConfig.Category_List, params, createRequestSuccessListenerCategory(), createRequestErrorListener());
        requestQueue.add(jsObjRequest);
    }

    private Response.Listener<JSONObject> createRequestSuccessListenerCategory() {
        return new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (pDialog.isShowing()) {
                    pDialog.dismiss();
                }
                try {
                    // If parsing throws part way, the entries added so far stay and the adapter is
                    // still built from them; a missing category_list key leaves the lists empty.
                    JSONArray data1 = response.getJSONArray("category_list");
                    for (int i = 0; i < data1.length(); i++) {
                        JSONObject jobj = data1.getJSONObject(i);
                        Category_Id_List.add(jobj.getString("category_id"));
                        Category_Name_List.add(jobj.getString("category_name"));
                        Category_Image_List.add(jobj.getString("category_image"));
                    }
                } catch (Exception e) {
                    System.out.println("Error in http connection " + e.toString());
                }
                list_adapter = new List_Adapter(Category.this, Category_Id_List, Category_Name_List, Category_Image_List, User_Status);
                List_View.setAdapter(list_adapter);
            }
        };
    }
}
