/*
 * Covers one ShowPlantActivity path: after a refresh whose request fails, scrolling to the end
 * must still load more pages until the list holds every plant show the server has. The first page
 * holds ten shows plus a footer row. The full count comes from asking for up to 100 rows at once.
 */
package ui;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.solarqt.qtenergyapp.R;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import support.TestSupport;

/** The plant show's paging after a pull-to-refresh that failed (its other paths: app.demand.FindMoreFragmentTest). */
@RunWith(RobolectricTestRunner.class)
public class ShowPlantActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void afterAFailedRefreshTheNextPageIsAddedToTheList() {
        TestSupport.login(context);
        ShowPlantActivity show = Robolectric.buildActivity(ShowPlantActivity.class).setup().get();
        RecyclerView pictures = show.findViewById(R.id.recycle_view);
        TestSupport.waitUntil(() -> pictures.getAdapter().getItemCount() == 10 + 1);   // + the footer row
        int all = TestSupport.callAsUser("Tourist/getPlantShows", "page=1&rows=100").getJSONArray("data").size();

        TestSupport.withoutNetwork(() -> {   // no reply can overtake the failure below
            show.onRefresh();
            // A new ShowPlantCallback for the same activity is handed the failure, as if the
            // refresh request had failed.
            new ShowPlantCallback(show).onFailure(0, null, (byte[]) null, new IOException("network lost"));
        });

        pictures.smoothScrollToPosition(pictures.getAdapter().getItemCount() - 1);
        // Advances the main looper's clock so the scroll runs and reaches the footer, from where
        // the next page is loaded.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // all + 1 again counts the footer row. The page=1&rows=100 query counts all shows only
        // while there are at most 100.
        TestSupport.waitUntil(() -> pictures.getAdapter().getItemCount() == all + 1);
        assertEquals(all, show.dataList.size());
    }
}
