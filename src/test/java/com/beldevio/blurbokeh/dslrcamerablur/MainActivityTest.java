package com.beldevio.blurbokeh.dslrcamerablur;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start: the app opens on MainActivity, and its start area leads to the photo picker. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startAreaOpensLaunchActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The click goes to the layout itself, so its listener has to sit on startbuttonlayout,
        // not only on a child of it.
        activity.findViewById(R.id.startbuttonlayout).performClick();

        assertEquals(LaunchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
