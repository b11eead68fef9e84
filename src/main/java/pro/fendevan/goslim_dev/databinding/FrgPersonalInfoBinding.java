/*
 * Binds the personal info form layout. Its ConstraintLayout root holds a date picker from an
 * external widget library, several EditTexts, a TextView for country, a gender radio group with
 * two radio buttons, and a save button. inflate builds the tree detached, and bind resolves
 * fourteen required children by ID in a fixed order and passes them to the private constructor. A
 * missing child stops binding at the first gap and throws. A layout edit that drops or renames one
 * of these IDs therefore fails at bind time instead of surfacing later.
 */
package pro.fendevan.goslim_dev.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.chenglei.widget.datepicker.DatePicker;

import pro.fendevan.goslim_dev.R;

public final class FrgPersonalInfoBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * This is the external library's DatePicker, not android.widget.DatePicker, so the lookup's
     * inferred type and any calls on this field follow that library's API.
     */
    @NonNull
    public final DatePicker birthDatePicker;

    @NonNull
    public final EditText city;

    /**
     * Declared as a TextView, unlike the EditText fields around it, so the binding offers no
     * EditText-specific methods for it.
     */
    @NonNull
    public final TextView country;

    @NonNull
    public final EditText fb;

    /**
     * female and male are looked up by their own IDs, separately from the gender group, so both
     * must exist in the layout whether or not they are children of that group.
     */
    @NonNull
    public final RadioButton female;

    @NonNull
    public final EditText firstName;

    @NonNull
    public final RadioGroup gender;

    @NonNull
    public final EditText howKnow;

    @NonNull
    public final EditText ig;

    @NonNull
    public final EditText lastName;

    @NonNull
    public final RadioButton male;

    @NonNull
    public final EditText phoneNumber;

    @NonNull
    public final Button saveInfo;

    @NonNull
    public final EditText vk;

    private FrgPersonalInfoBinding(@NonNull ConstraintLayout rootView,
            @NonNull DatePicker birthDatePicker, @NonNull EditText city, @NonNull TextView country,
            @NonNull EditText fb, @NonNull RadioButton female, @NonNull EditText firstName,
            @NonNull RadioGroup gender, @NonNull EditText howKnow, @NonNull EditText ig,
            @NonNull EditText lastName, @NonNull RadioButton male, @NonNull EditText phoneNumber,
            @NonNull Button saveInfo, @NonNull EditText vk) {
        this.rootView = rootView;
        this.birthDatePicker = birthDatePicker;
        this.city = city;
        this.country = country;
        this.fb = fb;
        this.female = female;
        this.firstName = firstName;
        this.gender = gender;
        this.howKnow = howKnow;
        this.ig = ig;
        this.lastName = lastName;
        this.male = male;
        this.phoneNumber = phoneNumber;
        this.saveInfo = saveInfo;
        this.vk = vk;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrgPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrgPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches here; the explicit add below runs only when attachToParent
        // is true and then needs a non-null parent.
        View root = inflater.inflate(R.layout.frg_personal_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrgPersonalInfoBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the lookup that failed.
        int id;
        // Lookups run in alphabetical order of ID name, from birthDatePicker to vk. If both city
        // and vk are missing, the message names city, because the first null breaks out and id
        // keeps that value.
        missingId: {
            id = R.id.birthDatePicker;
            DatePicker birthDatePicker = ViewBindings.findChildViewById(rootView, id);
            if (birthDatePicker == null) {
                break missingId;
            }

            id = R.id.city;
            EditText city = ViewBindings.findChildViewById(rootView, id);
            if (city == null) {
                break missingId;
            }

            id = R.id.country;
            TextView country = ViewBindings.findChildViewById(rootView, id);
            if (country == null) {
                break missingId;
            }

            id = R.id.fb;
            EditText fb = ViewBindings.findChildViewById(rootView, id);
            if (fb == null) {
                break missingId;
            }

            id = R.id.female;
            RadioButton female = ViewBindings.findChildViewById(rootView, id);
            if (female == null) {
                break missingId;
            }

            id = R.id.firstName;
            EditText firstName = ViewBindings.findChildViewById(rootView, id);
            if (firstName == null) {
                break missingId;
            }

            id = R.id.gender;
            RadioGroup gender = ViewBindings.findChildViewById(rootView, id);
            if (gender == null) {
                break missingId;
            }

            id = R.id.howKnow;
            EditText howKnow = ViewBindings.findChildViewById(rootView, id);
            if (howKnow == null) {
                break missingId;
            }

            id = R.id.ig;
            EditText ig = ViewBindings.findChildViewById(rootView, id);
            if (ig == null) {
                break missingId;
            }

            id = R.id.lastName;
            EditText lastName = ViewBindings.findChildViewById(rootView, id);
            if (lastName == null) {
                break missingId;
            }

            id = R.id.male;
            RadioButton male = ViewBindings.findChildViewById(rootView, id);
            if (male == null) {
                break missingId;
            }

            id = R.id.phoneNumber;
            EditText phoneNumber = ViewBindings.findChildViewById(rootView, id);
            if (phoneNumber == null) {
                break missingId;
            }

            id = R.id.saveInfo;
            Button saveInfo = ViewBindings.findChildViewById(rootView, id);
            if (saveInfo == null) {
                break missingId;
            }

            id = R.id.vk;
            EditText vk = ViewBindings.findChildViewById(rootView, id);
            if (vk == null) {
                break missingId;
            }

            // Arguments must follow the constructor's parameter order. Many of them are EditText,
            // so swapping two of those would compile yet bind the wrong fields. The root cast
            // throws ClassCastException for a root that isn't a ConstraintLayout.
            return new FrgPersonalInfoBinding((ConstraintLayout) rootView, birthDatePicker, city,
                    country, fb, female, firstName, gender, howKnow, ig, lastName, male,
                    phoneNumber, saveInfo, vk);
        }
        // id still holds the failed lookup's value here; getResourceName throws
        // Resources.NotFoundException instead of returning a name if the ID is unknown to these
        // resources.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
