/*
 * Navigation runs through one fragment container: onCreate fills it once, and each menu pick swaps
 * in a fresh screen and records the swap on the back stack. Alongside, a database listener that is
 * never removed here rewrites the shared partner preferences each time the remote node reports a
 * value, so partnersFragment reads whatever was last copied.
 */
package studio.alsanex.archeagemanager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

/**
 * Hosts every screen in fragment_container, starting with MainFragment, opens the others from the
 * options menu, and copies the database's "partners" node into the PartnersFile preferences that
 * partnersFragment reads.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A restored activity already has its fragments brought back by the fragment manager, so
        // adding MainFragment again would stack a second copy over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new MainFragment()).commit();
        }

        // The listener fires once with the node's current value and again on every later change,
        // overwriting the same keys each time.
        FirebaseDatabase.getInstance().getReference().child("partners").addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                SharedPreferences.Editor editor = getSharedPreferences(partnersFragment.PARTNERS_PREF, MODE_PRIVATE).edit();
                // numberCards is read through toString and parsed, so the stored int comes from
                // the value's text form.
                editor.putInt("numberCards", Integer.parseInt(dataSnapshot.child("numberCards").getValue().toString()));
                // Names are stored under partnerNameCard0 to partnerNameCard5 while links are
                // stored under redirectLinkCard1 to redirectLinkCard6, so pass i writes name i and
                // link i + 1.
                for (int i = 0; i < 6; i++) {
                    editor.putString("partnerNameCard" + i, dataSnapshot.child("partnerNameCard" + i).getValue(String.class));
                    editor.putString("redirectLinkCard" + (i + 1), dataSnapshot.child("redirectLinkCard" + (i + 1)).getValue(String.class));
                }
                // apply writes in the background; nothing here waits for it.
                editor.apply();
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        // Every pick builds a new fragment instance; ids not listed fall through to the superclass
        // and leave the container alone.
        switch (item.getItemId()) {
            case R.id.menu_home: fragment = new MainFragment(); break;
            case R.id.menu_events: fragment = new EventosFragment(); break;
            case R.id.menu_bosses: fragment = new BossFragment(); break;
            case R.id.menu_taxes: fragment = new TaxasFragment(); break;
            case R.id.menu_packs: fragment = new TabFragmentB(); break;
            case R.id.menu_cargo: fragment = new TabFragmentC(); break;
            case R.id.menu_rewards: fragment = new TabFragmentD(); break;
            case R.id.menu_partners: fragment = new partnersFragment(); break;
            default: return super.onOptionsItemSelected(item);
        }
        // addToBackStack makes Back undo this replace and show the previous screen again.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment)
                .addToBackStack(null).commit();
        return true;
    }
}
