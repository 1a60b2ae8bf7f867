/*
 * Walks the options menu, the back stack, the first-time guide and two side components. Screens
 * are identified by the class of the fragment in fragment_container. Clock threads are counted
 * with AppTestBase.clocks to check that a screen stops them when replaced and starts them again
 * when Back brings it back.
 */
package studio.alsanex.archeagemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;

import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class NavigationTest extends AppTestBase {

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }

    @Test
    public void menuOpensEveryScreenAndBackReturns() {
        start(SAMPLE);
        assertEquals(MainFragment.class, shown().getClass());

        int[] items = {R.id.menu_events, R.id.menu_bosses, R.id.menu_taxes, R.id.menu_packs,
                R.id.menu_cargo, R.id.menu_rewards, R.id.menu_partners, R.id.menu_home};
        Class<?>[] screens = {EventosFragment.class, BossFragment.class, TaxasFragment.class,
                TabFragmentB.class, TabFragmentC.class, TabFragmentD.class, partnersFragment.class,
                MainFragment.class};
        for (int i = 0; i < items.length; i++) {
            open(items[i]);
            assertEquals(screens[i], shown().getClass());
        }
        // Each menu pick was pushed on the back stack, so Back from the last one, home, returns to
        // partners.
        activity.onBackPressed();
        idle();
        assertEquals(partnersFragment.class, shown().getClass());
    }

    @Test
    public void leavingAScreenStopsItsClocksAndBackBringsItsPagesBack() throws Exception {
        start(SAMPLE);
        open(R.id.menu_events);
        open(R.id.menu_bosses);
        // Replacing the events screen stops the clock threads of both of its tab pages; the boss
        // screen runs one.
        assertEquals(0, clocks(TabFragEventA.class));
        assertEquals(0, clocks(TabFragEventB.class));
        assertEquals(1, clocks(BossFragment.class));
        open(R.id.menu_taxes);
        assertEquals(0, clocks(BossFragment.class));

        activity.onBackPressed();
        idle();
        // Back re-creates the boss screen's view, which starts its clock again.
        assertEquals(1, clocks(BossFragment.class));
        activity.onBackPressed();
        idle();
        // The events screen is fully back: its zone label shows and both tab pages run a clock
        // each.
        assertEquals(TimeZone.getDefault().getID(), text(R.id.currentTimeZone));
        assertEquals(1, clocks(TabFragEventA.class));
        assertEquals(1, clocks(TabFragEventB.class));
    }

    @Test
    public void firstTimeButtonOpensTheGuideAndBackReturnsHome() {
        start(SAMPLE);
        click(R.id.firstTimeButton);
        assertEquals(FirstTimeFrag.class, shown().getClass());
        activity.onBackPressed();
        idle();
        assertEquals(MainFragment.class, shown().getClass());
    }

    @Test
    public void repeatingActivityShowsTheEventsLayout() {
        RepeatingActivity repeating = Robolectric.buildActivity(RepeatingActivity.class).setup().get();
        assertNotNull(repeating.findViewById(R.id.viewpagerEvent));
        assertTrue(repeating.findViewById(R.id.tabsEvent) instanceof TabLayout);
    }

    @Test
    public void broadcastServiceLogs() {
        Context context = RuntimeEnvironment.getApplication();
        // Sent as an explicit broadcast, so only BroadcastService receives it; idle delivers it.
        context.sendBroadcast(new Intent(context, BroadcastService.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("foi", ShadowLog.getLogsForTag("BROADCAST-SERVICE").get(0).msg);
    }
}
