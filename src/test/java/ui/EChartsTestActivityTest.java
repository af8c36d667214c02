/*
 * Smoke test: EChartsTestActivity must come up without finishing itself and with its layout
 * attached as the first child of the content view.
 */
package ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** EChartsTestActivity opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class EChartsTestActivityTest {
    @Test
    public void opensItsScreen() {
        EChartsTestActivity activity = Robolectric.buildActivity(EChartsTestActivity.class).setup().get();
        assertFalse(activity.isFinishing());
        assertNotNull(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }
}
