package handler;

import com.app.sugarcosmetics.entity.home.Variants;
import com.app.sugarcosmetics.entity.product.Product;

/**
 * What the product page's buttons ask for. sugarType is the product's view type
 * (producttype.ProductViewType), which decides how the product goes into the cart.
 */
public interface ProductActionHandler {

    void addToCart(Integer sugarType, Product product, Variants variant);

    void buyNow(Integer sugarType, Product product, Variants variant);
}
