/*
 * Abstract data-binding holder for the email entry layout. It stores a submit button, a scroll
 * container and the email input layout once, and declares two bound variables: a LoginHandler and
 * an EmailViewModel. EmailInputBindingImpl supplies the setters, and only the view-model setter
 * there triggers a rebind.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.email.EmailViewModel;
import login.LoginHandler;

import com.google.android.material.textfield.TextInputLayout;

public abstract class EmailInputBinding extends ViewDataBinding {

    public EmailInputBinding(final Object bindingComponent, final View view, final int localFieldCount,
                             final AppCompatButton appCompatButton,
                             final NestedScrollView nestedScrollView,
                             final TextInputLayout textInputLayout) {
        super(bindingComponent, view, localFieldCount);
        submitButton = appCompatButton;
        scrollContainer = nestedScrollView;
        emailLayout = textInputLayout;
    }

    // Fields.
    public final AppCompatButton submitButton;
    public final NestedScrollView scrollContainer;
    public final TextInputLayout emailLayout;
    /**
     * Public and non-final, but callers should assign them through the setters: writing a field
     * directly marks nothing dirty.
     */
    public LoginHandler handler;
    public EmailViewModel emailViewModel;

    // Abstracts.
    public abstract void setHandler(LoginHandler loginHandler);

    public abstract void setEmailViewModel(EmailViewModel viewModel);

}
