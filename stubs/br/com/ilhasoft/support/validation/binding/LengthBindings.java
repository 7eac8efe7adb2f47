// Stand-in for the ilhasoft data-binding validation library's LengthBindings
// (br.com.ilhasoft.support:validation, not served by the registry): the binding adapters of
// validateEmpty, validateMinLength and validateMaxLength. Each binds its rule to the field for
// Validator.validate(); with autoDismiss the field's error is cleared as soon as its text changes.
package br.com.ilhasoft.support.validation.binding;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import br.com.ilhasoft.support.validation.Validator;

public class LengthBindings {

    private LengthBindings() {
    }

    /** With empty true the field must hold some text other than blanks. */
    public static void bindingEmpty(TextView view, final boolean empty, String errorMessage,
                                    boolean autoDismiss) {
        bind(view, autoDismiss, new LengthRule(errorMessage) {
            @Override
            public boolean isValid(CharSequence text) {
                return !empty || text.toString().trim().length() > 0;
            }
        });
    }

    public static void bindingMinLength(TextView view, final int minLength, String errorMessage,
                                        boolean autoDismiss) {
        bind(view, autoDismiss, new LengthRule(errorMessage) {
            @Override
            public boolean isValid(CharSequence text) {
                return text.length() >= minLength;
            }
        });
    }

    public static void bindingMaxLength(TextView view, final int maxLength, String errorMessage,
                                        boolean autoDismiss) {
        bind(view, autoDismiss, new LengthRule(errorMessage) {
            @Override
            public boolean isValid(CharSequence text) {
                return text.length() <= maxLength;
            }
        });
    }

    private abstract static class LengthRule implements Validator.Rule {
        private final String errorMessage;

        LengthRule(String errorMessage) {
            this.errorMessage = errorMessage;
        }

        @Override
        public CharSequence getErrorMessage() {
            return errorMessage;
        }
    }

    /** Shared by the other binding groups; a null rule binds the auto-dismiss alone. */
    static void bind(final TextView view, boolean autoDismiss, Validator.Rule rule) {
        if (autoDismiss) {
            view.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    view.setError(null);
                }
            });
        }
        if (rule != null) {
            Validator.addRule(view, rule);
        }
    }
}
