/*
 * Checks the drawer entries of the main screen for ULB 220. Three positions must show a WebView
 * whose last loaded URL is built from the ULB id or from stored coordinates, and one of them must
 * switch to the error asset when loading fails. Position 4 must start district selection and
 * finish the main screen.
 */
package vmax.com.alampur;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;

import vmax.com.alampur.activities.MainActivity;
import vmax.com.alampur.activities.SelectDistrictActivity;

/** The drawer screens that open web pages or other screens. */
public class PageScreensTest extends AppTestSupport {

    /**
     * The entry's view is cast to WebView, so pass only positions that show a page.
     */
    private static String pageOf(String tankerType, int position) {
        WebView page = (WebView) pickDrawerItem(startMain("220", "Greenfield Municipality", tankerType), position).getView();
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void knowYourTaxOpensTheMunicipalitysTaxPageAndTheErrorPageOnAFailure() {
        WebView page = (WebView) pickDrawerItem(startMain("220", "Greenfield Municipality", "2"), 8).getView();
        String url = shadowOf(page).getLastLoadedUrl();
        assertEquals("https://epaycdma.telangana.gov.in:8081/PropertyTax/knowYourTax.do?ulbid=220", url);

        // -2 is WebViewClient.ERROR_HOST_LOOKUP. The page must fall back to the bundled error
        // asset.
        shadowOf(page).getWebViewClient().onReceivedError(page, -2, "net::ERR_NAME_NOT_RESOLVED", url);
        assertEquals("file:///android_asset/error.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void payTaxesOnlineOpensTheMunicipalitysPaymentPage() {
        assertEquals("https://epaycdma.telangana.gov.in:8081/PropertyTax/payTaxOnline.do?ulbid=220", pageOf("2", 5));
    }

    @Test
    public void weatherInformationOpensTheWeatherAtTheStoredLocation() {
        // The coordinates are stored before the main screen starts, and the expected URL joins
        // them as latitude,longitude.
        prefs().setPreference("latitude", "15.9");
        prefs().setPreference("longitude", "78.1");
        assertEquals("https://wttr.in/15.9,78.1", pageOf("1", 19));
    }

    @Test
    public void changeMunicipalityHandsOnToTheDistrictChoice() {
        MainActivity activity = startMain("220", "Greenfield Municipality", "2");
        pickDrawerItem(activity, 4);
        assertEquals(SelectDistrictActivity.class.getName(), startedActivity().getComponent().getClassName());
        // When it hands over to district selection, the main screen must also be finishing.
        assertTrue(activity.isFinishing());
    }
}
