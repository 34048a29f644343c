package vmax.com.alampur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.robolectric.Robolectric;

import vmax.com.alampur.onlineactivities.RoadCuttingPermissionActivity;
import vmax.com.alampur.onlineactivities.TradeApplicationActivity;
import vmax.com.alampur.onlineactivities.TradeRenewalActivity;

public class OnlineActivitiesTest extends AppTestSupport {

    @Test
    public void eachPortalOpensInAWebViewShowsTheErrorPageOnAFailureAndTheArrowCloses() {
        prefs().setPrefernc("municipalityName", "Greenfield Municipality");
        check(RoadCuttingPermissionActivity.class, "https://ts-roadcutting.cgg.gov.in/LoginEODB.do");
        check(TradeApplicationActivity.class, "http://epaycdma.telangana.gov.in:8081/Tradeapplication/etradeApplicationMobiapp.do");
        check(TradeRenewalActivity.class, "http://epaycdma.telangana.gov.in:8081/Tradeapplication/getrenwalmob.do");
    }

    private static void check(Class<? extends AppCompatActivity> portal, String url) {
        AppCompatActivity activity = Robolectric.buildActivity(portal).setup().get();
        WebView webView = activity.findViewById(R.id.webview);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        assertEquals("Greenfield Municipality", activity.getSupportActionBar().getTitle());

        shadowOf(webView).getWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals("file:///android_asset/error.html", shadowOf(webView).getLastLoadedUrl());

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(activity.isFinishing());
    }
}
