/*
 * Declares the binding for a toolbar layout: three final views, one of them a nested
 * AppBarBinding, and two nullable variables, an option handler and a ProductOptionsKit. A subclass
 * implements the setters for both variables.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

public abstract class ToolbarBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBarBinding;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  public login.LoginHandler mOption;

  /**
   * This is the same ProductOptionsKit type that ProductOptionsBinding displays, but here its
   * setter is setKit rather than setOptionsKit.
   */
  public com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit mKit;

  /**
   * Arguments bind by position; rootLayout and toolbar differ in type, so swapping them fails to
   * compile.
   */
  public ToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarBinding appBarBinding, ConstraintLayout rootLayout, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarBinding = appBarBinding;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
  }

  public abstract void setOption(@Nullable login.LoginHandler option);

  public abstract void setKit(@Nullable com.app.sugarcosmetics.entity.addtocart.ProductOptionsKit kit);
}
