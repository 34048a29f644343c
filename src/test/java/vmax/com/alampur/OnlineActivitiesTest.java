/*
 * Opens the Online Services entry (drawer position 6) for ULB 220 and walks its three rows in
 * order. Each row's click must start the matching portal activity. The test then builds that
 * portal from the captured intent and checks the page it loads, its toolbar title, the fallback to
 * the error page, and that the toolbar arrow closes it.
 */
package vmax.com.alampur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;

import vmax.com.alampur.onlineactivities.RoadCuttingPermissionActivity;
import vmax.com.alampur.onlineactivities.TradeApplicationActivity;
import vmax.com.alampur.onlineactivities.TradeRenewalActivity;

/** The Online Services screen and the portals it opens. */
public class OnlineActivitiesTest extends AppTestSupport {

    @Test
    public void eachOnlineServiceOpensItsPortalShowsTheErrorPageOnAFailureAndTheArrowCloses() {
        View screen = pickDrawerItem(startMain("220", "Greenfield Municipality", "2"), 6).getView();
        rows(screen, 3);
        // The two arrays are indexed by row position, so their order must follow the order of the
        // rows on the screen.
        Class<?>[] portals = {RoadCuttingPermissionActivity.class, TradeApplicationActivity.class, TradeRenewalActivity.class};
        String[] urls = {"https://ts-roadcutting.cgg.gov.in/LoginEODB.do",
                "https://epaycdma.telangana.gov.in:8081/Tradeapplication/etradeApplicationMobiapp.do",
                "https://epaycdma.telangana.gov.in:8081/Tradeapplication/getrenwalmob.do"};
        for (int row = 0; row < 3; row++) {
            clickRow(screen, row);
            // startedActivity() is read first, and getNextStartedActivity() then removes that
            // intent from the queue, so the next row's check sees its own start and not this
            // row's.
            Intent opened = startedActivity();
            shadowOf(app()).getNextStartedActivity();
            assertEquals(portals[row].getName(), opened.getComponent().getClassName());
            // Robolectric does not launch the started activity itself, so the portal is built from
            // the intent the row sent. asSubclass gives the AppCompatActivity type that check()
            // needs.
            check(Robolectric.buildActivity(portals[row].asSubclass(AppCompatActivity.class), opened).setup().get(), urls[row]);
        }
    }

    private static void check(AppCompatActivity portal, String url) {
        WebView webView = portal.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        // The title must equal the municipality name given to startMain, whichever way the portal
        // receives it.
        assertEquals("Greenfield Municipality", portal.getSupportActionBar().getTitle());

        // The failure is sent straight to the WebViewClient the portal installed; -2 is
        // WebViewClient.ERROR_HOST_LOOKUP. The portal must answer by loading the bundled error
        // asset.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals("file:///android_asset/error.html", shadowOf(webView).getLastLoadedUrl());

        Toolbar toolbar = portal.findViewById(R.id.toolbar);
        // The navigation arrow is found by type, not by id, so every ImageButton child of the
        // toolbar is clicked. Afterwards the portal must be finishing.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(portal.isFinishing());
    }
}
