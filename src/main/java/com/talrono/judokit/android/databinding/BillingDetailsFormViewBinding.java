/*
 * Binds the views of the billing details form layout to typed final fields, so callers can reach
 * each input without repeated id lookups. Callers go through inflate, which inflates the layout,
 * attaches it to the parent if asked, and passes the root to bind. bind finds each required child
 * by id in a fixed order and builds the object only when every lookup succeeds; otherwise it
 * throws with the resource name of the first id it could not find. The root must be a
 * CoordinatorLayout, because it is cast and stored both as the root and as billingContainer. Once
 * built, the object holds only references and does no further work.
 */
package com.talrono.judokit.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.button.MaterialButton;
import com.talrono.judokit.android.R;
import com.talrono.judokit.android.ui.cardentry.components.JudoEditTextInputLayout;
import com.talrono.judokit.android.ui.common.ProgressButton;

/**
 * Holds one field per required view of the form. Every field is set once in the private
 * constructor from views that bind has already checked are non-null, so after construction none of
 * them is null.
 */
public final class BillingDetailsFormViewBinding implements ViewBinding {
   /**
    * Root of the inflated layout, returned by getRoot. It is the same object as billingContainer,
    * so changes made through either field affect the same view.
    */
   @NonNull
   private final CoordinatorLayout rootView;
   @NonNull
   public final MaterialButton addAddressLineButton;
   /**
    * Each form entry comes as a pair: an EditText that holds the typed text and a
    * JudoEditTextInputLayout that wraps it. bind looks up the two by separate ids, and both must
    * be present for binding to succeed.
    */
   @NonNull
   public final EditText addressLine1TextInputEditText;
   @NonNull
   public final JudoEditTextInputLayout addressLine1TextInputLayout;
   @NonNull
   public final EditText addressLine2TextInputEditText;
   @NonNull
   public final JudoEditTextInputLayout addressLine2TextInputLayout;
   @NonNull
   public final EditText addressLine3TextInputEditText;
   @NonNull
   public final JudoEditTextInputLayout addressLine3TextInputLayout;
   /**
    * Not found by id like the other fields. bind takes the root view itself and casts it, so this
    * field and rootView always refer to one view.
    */
   @NonNull
   public final CoordinatorLayout billingContainer;
   /**
    * The back and submit controls are ProgressButton instances, not MaterialButton. Only the
    * add-address-line control is a MaterialButton.
    */
   @NonNull
   public final ProgressButton billingDetailsBackButton;
   @NonNull
   public final BottomAppBar billingDetailsBottomAppBar;
   @NonNull
   public final NestedScrollView billingDetailsScrollView;
   @NonNull
   public final ProgressButton billingDetailsSubmitButton;
   @NonNull
   public final TextView billingDetailsTextView;
   @NonNull
   public final EditText cityTextInputEditText;
   @NonNull
   public final JudoEditTextInputLayout cityTextInputLayout;
   /**
    * Typed as AutoCompleteTextView, not EditText, so the country entry can offer suggestions from
    * an adapter even though its name ends in EditText.
    */
   @NonNull
   public final AutoCompleteTextView countryTextInputEditText;
   @NonNull
   public final JudoEditTextInputLayout countryTextInputLayout;
   @NonNull
   public final EditText emailTextInputEditText;
   @NonNull
   public final JudoEditTextInputLayout emailTextInputLayout;
   /**
    * Three ConstraintLayout Flow helpers from the layout. They are required like the input views,
    * so a layout without any one of them fails to bind.
    */
   @NonNull
   public final Flow flow1;
   @NonNull
   public final Flow flow2;
   @NonNull
   public final Flow flow3;
   @NonNull
   public final EditText mobileNumberTextInputEditText;
   @NonNull
   public final JudoEditTextInputLayout mobileNumberTextInputLayout;
   @NonNull
   public final EditText phoneCountryCodeTextInputEditText;
   @NonNull
   public final JudoEditTextInputLayout phoneCountryCodeTextInputLayout;
   @NonNull
   public final EditText postalCodeTextInputEditText;
   @NonNull
   public final JudoEditTextInputLayout postalCodeTextInputLayout;
   /**
    * Like the country entry, the state entry is an AutoCompleteTextView despite its EditText-style
    * name.
    */
   @NonNull
   public final AutoCompleteTextView stateTextInputEditText;
   @NonNull
   public final JudoEditTextInputLayout stateTextInputLayout;

   /**
    * Private so that instances come only from bind, which passes each argument only after checking
    * it is non-null. The references are stored as given, and no view is copied or changed here.
    */
   private BillingDetailsFormViewBinding(@NonNull CoordinatorLayout rootView, @NonNull MaterialButton addAddressLineButton, @NonNull EditText addressLine1TextInputEditText, @NonNull JudoEditTextInputLayout addressLine1TextInputLayout, @NonNull EditText addressLine2TextInputEditText, @NonNull JudoEditTextInputLayout addressLine2TextInputLayout, @NonNull EditText addressLine3TextInputEditText, @NonNull JudoEditTextInputLayout addressLine3TextInputLayout, @NonNull CoordinatorLayout billingContainer, @NonNull ProgressButton billingDetailsBackButton, @NonNull BottomAppBar billingDetailsBottomAppBar, @NonNull NestedScrollView billingDetailsScrollView, @NonNull ProgressButton billingDetailsSubmitButton, @NonNull TextView billingDetailsTextView, @NonNull EditText cityTextInputEditText, @NonNull JudoEditTextInputLayout cityTextInputLayout, @NonNull AutoCompleteTextView countryTextInputEditText, @NonNull JudoEditTextInputLayout countryTextInputLayout, @NonNull EditText emailTextInputEditText, @NonNull JudoEditTextInputLayout emailTextInputLayout, @NonNull Flow flow1, @NonNull Flow flow2, @NonNull Flow flow3, @NonNull EditText mobileNumberTextInputEditText, @NonNull JudoEditTextInputLayout mobileNumberTextInputLayout, @NonNull EditText phoneCountryCodeTextInputEditText, @NonNull JudoEditTextInputLayout phoneCountryCodeTextInputLayout, @NonNull EditText postalCodeTextInputEditText, @NonNull JudoEditTextInputLayout postalCodeTextInputLayout, @NonNull AutoCompleteTextView stateTextInputEditText, @NonNull JudoEditTextInputLayout stateTextInputLayout) {
      this.rootView = rootView;
      this.addAddressLineButton = addAddressLineButton;
      this.addressLine1TextInputEditText = addressLine1TextInputEditText;
      this.addressLine1TextInputLayout = addressLine1TextInputLayout;
      this.addressLine2TextInputEditText = addressLine2TextInputEditText;
      this.addressLine2TextInputLayout = addressLine2TextInputLayout;
      this.addressLine3TextInputEditText = addressLine3TextInputEditText;
      this.addressLine3TextInputLayout = addressLine3TextInputLayout;
      this.billingContainer = billingContainer;
      this.billingDetailsBackButton = billingDetailsBackButton;
      this.billingDetailsBottomAppBar = billingDetailsBottomAppBar;
      this.billingDetailsScrollView = billingDetailsScrollView;
      this.billingDetailsSubmitButton = billingDetailsSubmitButton;
      this.billingDetailsTextView = billingDetailsTextView;
      this.cityTextInputEditText = cityTextInputEditText;
      this.cityTextInputLayout = cityTextInputLayout;
      this.countryTextInputEditText = countryTextInputEditText;
      this.countryTextInputLayout = countryTextInputLayout;
      this.emailTextInputEditText = emailTextInputEditText;
      this.emailTextInputLayout = emailTextInputLayout;
      this.flow1 = flow1;
      this.flow2 = flow2;
      this.flow3 = flow3;
      this.mobileNumberTextInputEditText = mobileNumberTextInputEditText;
      this.mobileNumberTextInputLayout = mobileNumberTextInputLayout;
      this.phoneCountryCodeTextInputEditText = phoneCountryCodeTextInputEditText;
      this.phoneCountryCodeTextInputLayout = phoneCountryCodeTextInputLayout;
      this.postalCodeTextInputEditText = postalCodeTextInputEditText;
      this.postalCodeTextInputLayout = postalCodeTextInputLayout;
      this.stateTextInputEditText = stateTextInputEditText;
      this.stateTextInputLayout = stateTextInputLayout;
   }

   /**
    * Narrows the View return type of ViewBinding.getRoot to CoordinatorLayout, so callers get the
    * concrete root type without a cast.
    */
   @Override
   @NonNull
   public CoordinatorLayout getRoot() {
      return rootView;
   }

   /**
    * Shorthand for inflating with no parent and no attachment. The result is a detached view tree
    * that the caller must add to a hierarchy itself, for example by passing getRoot to
    * setContentView.
    */
   @NonNull
   public static BillingDetailsFormViewBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * Precondition: parent must be non-null whenever attachToParent is true, because the parent is
    * then used directly and a null parent would throw. When attachToParent is false, parent may be
    * null.
    */
   @NonNull
   public static BillingDetailsFormViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToRoot set to false even when the caller asked to attach. This way
      // inflate returns the layout root itself rather than the parent, and bind receives the view
      // that carries the expected ids. If a parent is given, LayoutInflater still uses it to build
      // layout parameters for the root.
      View root = inflater.inflate(R.layout.billing_details_form_view, parent, false);
      // Attaching happens only after inflation, through a plain addView. The root therefore ends
      // up as the last child of the parent.
      if (attachToParent) {
         parent.addView(root);
      }

      // Binding runs after any attachment, so a missing view throws only once the root has already
      // been added to the parent.
      return bind(root);
   }

   /**
    * Precondition: rootView must be a CoordinatorLayout that contains a descendant with each
    * required id, of the expected type. A view of the wrong type fails at its cast with a
    * ClassCastException, not with the missing-view message.
    */
   @NonNull
   public static BillingDetailsFormViewBinding bind(@NonNull View rootView) {
      // id always holds the id currently being looked up, and it is reassigned before each lookup.
      // When a lookup returns null, control falls out of the nested ifs with id still set to that
      // missing id. For example, if cityTextInputLayout is absent, id equals
      // R.id.cityTextInputLayout at the throw, and the message names that view.
      int id = R.id.addAddressLineButton;
      // ViewBindings.findChildViewById returns null when no view with that id exists, and that
      // null is the only signal of failure. The lookups follow a fixed order, so when several
      // views are missing, only the first in that order is reported. If both
      // addressLine2TextInputLayout and emailTextInputLayout are absent, the message names
      // addressLine2TextInputLayout.
      MaterialButton addAddressLineButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
      if (addAddressLineButton != null) {
         id = R.id.addressLine1TextInputEditText;
         EditText addressLine1TextInputEditText = (EditText)ViewBindings.findChildViewById(rootView, id);
         if (addressLine1TextInputEditText != null) {
            id = R.id.addressLine1TextInputLayout;
            JudoEditTextInputLayout addressLine1TextInputLayout = (JudoEditTextInputLayout)ViewBindings.findChildViewById(rootView, id);
            if (addressLine1TextInputLayout != null) {
               id = R.id.addressLine2TextInputEditText;
               EditText addressLine2TextInputEditText = (EditText)ViewBindings.findChildViewById(rootView, id);
               if (addressLine2TextInputEditText != null) {
                  id = R.id.addressLine2TextInputLayout;
                  JudoEditTextInputLayout addressLine2TextInputLayout = (JudoEditTextInputLayout)ViewBindings.findChildViewById(rootView, id);
                  if (addressLine2TextInputLayout != null) {
                     id = R.id.addressLine3TextInputEditText;
                     EditText addressLine3TextInputEditText = (EditText)ViewBindings.findChildViewById(rootView, id);
                     if (addressLine3TextInputEditText != null) {
                        id = R.id.addressLine3TextInputLayout;
                        JudoEditTextInputLayout addressLine3TextInputLayout = (JudoEditTextInputLayout)ViewBindings.findChildViewById(rootView, id);
                        if (addressLine3TextInputLayout != null) {
                           // No lookup is done here and id is left unchanged. If the root is not a
                           // CoordinatorLayout, this cast throws a ClassCastException, and it
                           // happens only after the first seven lookups have succeeded.
                           CoordinatorLayout billingContainer = (CoordinatorLayout)rootView;
                           id = R.id.billingDetailsBackButton;
                           ProgressButton billingDetailsBackButton = (ProgressButton)ViewBindings.findChildViewById(rootView, id);
                           if (billingDetailsBackButton != null) {
                              id = R.id.billingDetailsBottomAppBar;
                              BottomAppBar billingDetailsBottomAppBar = (BottomAppBar)ViewBindings.findChildViewById(rootView, id);
                              if (billingDetailsBottomAppBar != null) {
                                 id = R.id.billingDetailsScrollView;
                                 NestedScrollView billingDetailsScrollView = (NestedScrollView)ViewBindings.findChildViewById(rootView, id);
                                 if (billingDetailsScrollView != null) {
                                    id = R.id.billingDetailsSubmitButton;
                                    ProgressButton billingDetailsSubmitButton = (ProgressButton)ViewBindings.findChildViewById(rootView, id);
                                    if (billingDetailsSubmitButton != null) {
                                       id = R.id.billingDetailsTextView;
                                       TextView billingDetailsTextView = (TextView)ViewBindings.findChildViewById(rootView, id);
                                       if (billingDetailsTextView != null) {
                                          id = R.id.cityTextInputEditText;
                                          EditText cityTextInputEditText = (EditText)ViewBindings.findChildViewById(rootView, id);
                                          if (cityTextInputEditText != null) {
                                             id = R.id.cityTextInputLayout;
                                             JudoEditTextInputLayout cityTextInputLayout = (JudoEditTextInputLayout)ViewBindings.findChildViewById(rootView, id);
                                             if (cityTextInputLayout != null) {
                                                // The country and state lookups cast to
                                                // AutoCompleteTextView. A plain EditText with one of
                                                // these ids would fail at the cast.
                                                id = R.id.countryTextInputEditText;
                                                AutoCompleteTextView countryTextInputEditText = (AutoCompleteTextView)ViewBindings.findChildViewById(rootView, id);
                                                if (countryTextInputEditText != null) {
                                                   id = R.id.countryTextInputLayout;
                                                   JudoEditTextInputLayout countryTextInputLayout = (JudoEditTextInputLayout)ViewBindings.findChildViewById(rootView, id);
                                                   if (countryTextInputLayout != null) {
                                                      id = R.id.emailTextInputEditText;
                                                      EditText emailTextInputEditText = (EditText)ViewBindings.findChildViewById(rootView, id);
                                                      if (emailTextInputEditText != null) {
                                                         id = R.id.emailTextInputLayout;
                                                         JudoEditTextInputLayout emailTextInputLayout = (JudoEditTextInputLayout)ViewBindings.findChildViewById(rootView, id);
                                                         if (emailTextInputLayout != null) {
                                                            // The three Flow lookups follow the same null-check
                                                            // pattern as the input views, so a missing helper
                                                            // stops binding just as a missing input would.
                                                            id = R.id.flow1;
                                                            Flow flow1 = (Flow)ViewBindings.findChildViewById(rootView, id);
                                                            if (flow1 != null) {
                                                               id = R.id.flow2;
                                                               Flow flow2 = (Flow)ViewBindings.findChildViewById(rootView, id);
                                                               if (flow2 != null) {
                                                                  id = R.id.flow3;
                                                                  Flow flow3 = (Flow)ViewBindings.findChildViewById(rootView, id);
                                                                  if (flow3 != null) {
                                                                     id = R.id.mobileNumberTextInputEditText;
                                                                     EditText mobileNumberTextInputEditText = (EditText)ViewBindings.findChildViewById(rootView, id);
                                                                     if (mobileNumberTextInputEditText != null) {
                                                                        id = R.id.mobileNumberTextInputLayout;
                                                                        JudoEditTextInputLayout mobileNumberTextInputLayout = (JudoEditTextInputLayout)ViewBindings.findChildViewById(rootView, id);
                                                                        if (mobileNumberTextInputLayout != null) {
                                                                           id = R.id.phoneCountryCodeTextInputEditText;
                                                                           EditText phoneCountryCodeTextInputEditText = (EditText)ViewBindings.findChildViewById(rootView, id);
                                                                           if (phoneCountryCodeTextInputEditText != null) {
                                                                              id = R.id.phoneCountryCodeTextInputLayout;
                                                                              JudoEditTextInputLayout phoneCountryCodeTextInputLayout = (JudoEditTextInputLayout)ViewBindings.findChildViewById(rootView, id);
                                                                              if (phoneCountryCodeTextInputLayout != null) {
                                                                                 id = R.id.postalCodeTextInputEditText;
                                                                                 EditText postalCodeTextInputEditText = (EditText)ViewBindings.findChildViewById(rootView, id);
                                                                                 if (postalCodeTextInputEditText != null) {
                                                                                    id = R.id.postalCodeTextInputLayout;
                                                                                    JudoEditTextInputLayout postalCodeTextInputLayout = (JudoEditTextInputLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                    if (postalCodeTextInputLayout != null) {
                                                                                       id = R.id.stateTextInputEditText;
                                                                                       AutoCompleteTextView stateTextInputEditText = (AutoCompleteTextView)ViewBindings.findChildViewById(rootView, id);
                                                                                       if (stateTextInputEditText != null) {
                                                                                          id = R.id.stateTextInputLayout;
                                                                                          JudoEditTextInputLayout stateTextInputLayout = (JudoEditTextInputLayout)ViewBindings.findChildViewById(rootView, id);
                                                                                          if (stateTextInputLayout != null) {
                                                                                             // Reached only when every lookup has returned a
                                                                                             // view. rootView is cast again for the root
                                                                                             // argument, and billingContainer is passed
                                                                                             // separately, so the constructor receives the same
                                                                                             // CoordinatorLayout twice.
                                                                                             return new BillingDetailsFormViewBinding((CoordinatorLayout)rootView, addAddressLineButton, addressLine1TextInputEditText, addressLine1TextInputLayout, addressLine2TextInputEditText, addressLine2TextInputLayout, addressLine3TextInputEditText, addressLine3TextInputLayout, billingContainer, billingDetailsBackButton, billingDetailsBottomAppBar, billingDetailsScrollView, billingDetailsSubmitButton, billingDetailsTextView, cityTextInputEditText, cityTextInputLayout, countryTextInputEditText, countryTextInputLayout, emailTextInputEditText, emailTextInputLayout, flow1, flow2, flow3, mobileNumberTextInputEditText, mobileNumberTextInputLayout, phoneCountryCodeTextInputEditText, phoneCountryCodeTextInputLayout, postalCodeTextInputEditText, postalCodeTextInputLayout, stateTextInputEditText, stateTextInputLayout);
                                                                                          }
                                                                                       }
                                                                                    }
                                                                                 }
                                                                              }
                                                                           }
                                                                        }
                                                                     }
                                                                  }
                                                               }
                                                            }
                                                         }
                                                      }
                                                   }
                                                }
                                             }
                                          }
                                       }
                                    }
                                 }
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // Reached only when a lookup returned null, with id naming the view that was missing.
      // getResourceName turns the numeric id into its package:type/name form, so the message shows
      // a readable name instead of a number. That call throws Resources.NotFoundException if the
      // id is unknown to the root's resources.
      String missingId = rootView.getResources().getResourceName(id);
      // Reports the absent view as a NullPointerException with the resource name appended. No
      // partially filled binding is ever returned.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
