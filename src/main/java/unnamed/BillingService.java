/*
 * Billing contract: fetchProducts is a Kotlin suspend function that returns its result through the
 * Continuation, and getProduct returns a Product for a string.
 */
package unnamed;

import java.util.List;

import kotlin.coroutines.Continuation;
import sg.com.selsadex.platform.android.iap.core.Product;
import sg.com.selsadex.platform.android.iap.core.ProductType;

public abstract interface BillingService {
    public abstract Object fetchProducts(List list, ProductType productType, Continuation continuation);

    public abstract Product getProduct(String str);
}
