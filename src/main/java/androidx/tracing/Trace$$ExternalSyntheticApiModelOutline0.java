/*
 * Wraps the constructors of Android AdServices measurement and topics request builders in static
 * methods, so a caller gets a new builder from one call and sets any further fields on it. The
 * methods share no state and need no call order; each builder method makes a new builder on every
 * call.
 */
package androidx.tracing;

import android.adservices.measurement.DeletionRequest;
import android.adservices.measurement.WebSourceParams;
import android.adservices.measurement.WebSourceRegistrationRequest;
import android.adservices.measurement.WebTriggerParams;
import android.adservices.measurement.WebTriggerRegistrationRequest;
import android.adservices.topics.GetTopicsRequest;
import android.net.Uri;

import java.util.List;

public final /* synthetic */ class Trace$$ExternalSyntheticApiModelOutline0 {
    public static /* synthetic */ void m_6() {
    }

    public static /* synthetic */ void m$1() {
    }

    public static /* synthetic */ void m$2() {
    }

    public static /* synthetic */ void m$3() {
    }

    /**
     * The Uri goes straight to the builder constructor, with no check on it here.
     */
    public static /* synthetic */ WebSourceParams.Builder webSourceParamsBuilder(Uri uri) {
        return new WebSourceParams.Builder(uri);
    }

    /**
     * The list comes first and the Uri second; the raw List type means its element type is not
     * checked here.
     */
    public static /* synthetic */ WebSourceRegistrationRequest.Builder webSourceRegistrationRequestBuilder(List list, Uri uri) {
        return new WebSourceRegistrationRequest.Builder(list, uri);
    }

    public static /* synthetic */ WebTriggerParams.Builder webTriggerParamsBuilder(Uri uri) {
        return new WebTriggerParams.Builder(uri);
    }

    /**
     * Same argument order as the source registration builder above: list first, then Uri.
     */
    public static /* synthetic */ WebTriggerRegistrationRequest.Builder webTriggerRegistrationRequestBuilder(List list, Uri uri) {
        return new WebTriggerRegistrationRequest.Builder(list, uri);
    }

    /**
     * Takes no arguments, so any fields must be set by the caller on the returned builder.
     */
    public static /* synthetic */ DeletionRequest.Builder deletionRequestBuilder() {
        return new DeletionRequest.Builder();
    }

    public static /* synthetic */ GetTopicsRequest.Builder getTopicsRequestBuilder() {
        return new GetTopicsRequest.Builder();
    }
}
