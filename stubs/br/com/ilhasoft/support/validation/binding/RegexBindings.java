// Stand-in for the ilhasoft data-binding validation library's RegexBindings
// (br.com.ilhasoft.support:validation, not served by the registry): the validateRegex binding
// adapter. The whole text must match the pattern for Validator.validate() to pass the field.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

import br.com.ilhasoft.support.validation.Validator;

public class RegexBindings {

    private RegexBindings() {
    }

    public static void bindingRegex(TextView view, final String pattern, final String errorMessage,
                                    boolean autoDismiss) {
        LengthBindings.bind(view, autoDismiss, new Validator.Rule() {
            @Override
            public boolean isValid(CharSequence text) {
                return text.toString().matches(pattern);
            }

            @Override
            public CharSequence getErrorMessage() {
                return errorMessage;
            }
        });
    }
}
