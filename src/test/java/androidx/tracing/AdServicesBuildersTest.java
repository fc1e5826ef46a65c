/*
 * Checks under Robolectric the factory methods of Trace$$ExternalSyntheticApiModelOutline0. Each
 * builder it returns has to build a request that holds the given addresses and parameter lists.
 * The deletion and topics builders have to build without failing.
 */
package androidx.tracing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Each factory hands its arguments to the AdServices builder (SDK 35). */
@RunWith(RobolectricTestRunner.class)
public class AdServicesBuildersTest {
    @Test
    public void factoriesBuildRequestsThatHoldTheirArguments() {
        Uri site = Uri.parse("https://www.orders.example");
        Uri source = Uri.parse("https://ads.example/source");
        Uri trigger = Uri.parse("https://ads.example/trigger");

        // The same params object is put into the request, so equality with List.of(sourceParams)
        // shows that the list is kept as given.
        WebSourceParams sourceParams = Trace$$ExternalSyntheticApiModelOutline0.webSourceParamsBuilder(source).build();
        WebSourceRegistrationRequest sources = Trace$$ExternalSyntheticApiModelOutline0.webSourceRegistrationRequestBuilder(List.of(sourceParams), site).build();
        assertEquals(List.of(sourceParams), sources.getSourceParams());
        assertEquals(site, sources.getTopOriginUri());
        assertEquals(source, sources.getSourceParams().get(0).getRegistrationUri());

        WebTriggerParams triggerParams = Trace$$ExternalSyntheticApiModelOutline0.webTriggerParamsBuilder(trigger).build();
        WebTriggerRegistrationRequest triggers = Trace$$ExternalSyntheticApiModelOutline0.webTriggerRegistrationRequestBuilder(List.of(triggerParams), site).build();
        assertEquals(List.of(triggerParams), triggers.getTriggerParams());
        // For triggers the site address comes back as the destination, while for sources it comes
        // back as the top origin.
        assertEquals(site, triggers.getDestination());

        // These two builders take no arguments, so only a non-null result is checked.
        assertNotNull(Trace$$ExternalSyntheticApiModelOutline0.deletionRequestBuilder().build());
        assertNotNull(Trace$$ExternalSyntheticApiModelOutline0.getTopicsRequestBuilder().build());
    }
}
