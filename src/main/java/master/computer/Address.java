/*
 * Shows the address layout and closes this screen when Linear_Back is tapped.
 */
package master.computer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;

public class Address extends AppCompatActivity {

    LinearLayout Linear_Back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);

        Linear_Back = (LinearLayout)findViewById(R.id.Linear_Back);
        Linear_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() ends this activity, so the app returns to the screen beneath it on the
                // back stack.
                finish();
            }
        });
    }
}
