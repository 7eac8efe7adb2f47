// Stand-in for the ilhasoft data-binding validation library's TypeBindings
// (br.com.ilhasoft.support:validation, not served by the registry): the validateType binding
// adapter as its one caller uses it, with no type and autoDismiss only (the field's error is
// cleared as soon as its text changes). A type is refused: no layout here names one.
package br.com.ilhasoft.support.validation.binding;

import android.widget.TextView;

public class TypeBindings {

    private TypeBindings() {
    }

    public static void bindingTypeValidation(TextView view, String fieldType, String errorMessage,
                                             boolean autoDismiss) {
        if (fieldType != null) {
            throw new UnsupportedOperationException("validateType " + fieldType);
        }
        LengthBindings.bind(view, autoDismiss, null);
    }
}
