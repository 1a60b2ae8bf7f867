/*
 * Activity that only sets fragment_eventos as its content layout, with no further setup or
 * behavior.
 */
package studio.alsanex.archeagemanager;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class RepeatingActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_eventos);
    }

}
