/*
 * Checks that the payment kit's generated binding for the billing form inflates, attaches to a
 * parent, and names a missing view by its resource id. A themed Activity, built once for each test
 * instance, supplies the inflater, so every test inflates with the kit's theme.
 */
package com.lanlelor.orderserv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.talrono.judokit.android.R;
import com.talrono.judokit.android.databinding.BillingDetailsFormViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The payment kit's billing details form inflates and binds. */
@RunWith(RobolectricTestRunner.class)
public class BillingDetailsFormViewBindingTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LayoutInflater inflater;

    public BillingDetailsFormViewBindingTest() {
        // The theme is set before the inflater is taken. The inflater is bound to this activity's
        // context, so it inflates with that theme.
        activity.setTheme(R.style.JudoTheme);
        inflater = LayoutInflater.from(activity);
    }

    @Test
    public void inflateGivesEveryView() {
        BillingDetailsFormViewBinding binding = BillingDetailsFormViewBinding.inflate(inflater);
        assertSame(binding.billingContainer, binding.getRoot());
        assertEquals(R.id.billingContainer, binding.getRoot().getId());
        assertSame(binding.stateTextInputEditText, binding.stateTextInputLayout.getEditText());
    }

    @Test
    public void inflateIntoAParentAttachesTheRoot() {
        FrameLayout parent = new FrameLayout(activity);
        BillingDetailsFormViewBinding binding = BillingDetailsFormViewBinding.inflate(inflater, parent, true);
        assertSame(parent, binding.getRoot().getParent());
    }

    @Test
    public void bindNamesTheFirstMissingView() {
        View root = inflater.inflate(R.layout.billing_details_form_view, null);
        // Removing flow2 from its parent makes bind() fail on it. The expected message gives the
        // id under the app's package, not the kit's.
        View flow2 = root.findViewById(R.id.flow2);
        ((ViewGroup) flow2.getParent()).removeView(flow2);
        NullPointerException e = assertThrows(NullPointerException.class, () -> BillingDetailsFormViewBinding.bind(root));
        assertEquals("Missing required view with ID: com.lanlelor.orderserv:id/flow2", e.getMessage());
    }
}
