// Stand-in for the ilhasoft data-binding validation library's Validator
// (br.com.ilhasoft.support:validation): checks the rules bound to the text fields of one binding's
// views, shows each failing rule's message as the field's error and clears it from fields that pass.
// Rules are bound with addRule, which the layouts' validation binding adapters call.
package br.com.ilhasoft.support.validation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class Validator {

    /** One check on a field's text. */
    public interface Rule {
        boolean isValid(CharSequence text);

        CharSequence getErrorMessage();
    }

    private static final Map<TextView, List<Rule>> RULES = new WeakHashMap<>();

    private final ViewBinding binding;

    public Validator(ViewBinding binding) {
        this.binding = binding;
    }

    /** Binds a rule to a field; a field may carry several. */
    public static void addRule(TextView field, Rule rule) {
        synchronized (RULES) {
            List<Rule> rules = RULES.get(field);
            if (rules == null) {
                rules = new ArrayList<>();
                RULES.put(field, rules);
            }
            rules.add(rule);
        }
    }

    /** Checks every visible field of the binding; true when all of their rules pass. */
    public boolean validate() {
        return validate(binding.getRoot());
    }

    private boolean validate(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return true;
        }
        boolean valid = true;
        if (view instanceof TextView) {
            valid = check((TextView) view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                valid &= validate(group.getChildAt(i));
            }
        }
        return valid;
    }

    private static boolean check(TextView field) {
        List<Rule> rules;
        synchronized (RULES) {
            List<Rule> bound = RULES.get(field);
            if (bound == null) {
                return true;
            }
            rules = new ArrayList<>(bound);
        }
        for (Rule rule : rules) {
            if (!rule.isValid(field.getText())) {
                field.setError(rule.getErrorMessage());
                return false;
            }
        }
        field.setError(null);
        return true;
    }
}
