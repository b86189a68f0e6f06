/*
 * Turns a billing-library ProductDetails into a value object with an id, title, description, a
 * ProductType and optional pricing info. ProductFactory.fromDetails reads the strings and maps the
 * type name through ProductType.Companion.fromType. It then picks the ProductInfo subtype by the
 * raw type string. equals, hashCode and toString cover all five fields.
 */
package sg.com.selsadex.platform.android.iap.core;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.ProductDetails;

public final class Product {
    public final String description;
    public final String id;
    /**
     * The only nullable field. It is null when the type is neither subscription nor one-time
     * purchase, or when the details carry no matching offer data.
     */
    public final ProductInfo productInfo;
    public final ProductType productType;
    public final String title;
    public static final ProductFactory FACTORY = new ProductFactory(null);

    public Product(String id, String title, String description, ProductType productType, ProductInfo productInfo) {
        // These four checks throw NullPointerException for a null id, title, description or type;
        // productInfo may be null.
        id.getClass();
        title.getClass();
        description.getClass();
        productType.getClass();
        this.id = id;
        this.title = title;
        this.description = description;
        this.productType = productType;
        this.productInfo = productInfo;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getId() {
        return this.id;
    }

    public final ProductInfo getProductInfo() {
        return this.productInfo;
    }

    public final ProductType getProductType() {
        return this.productType;
    }

    public final String getTitle() {
        return this.title;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof Product)) {
            return false;
        } else {
            Product product = (Product)other;
            if (!Intrinsics.areEqual(this.id, product.id)) {
                return false;
            } else if (!Intrinsics.areEqual(this.title, product.title)) {
                return false;
            } else if (!Intrinsics.areEqual(this.description, product.description)) {
                return false;
            } else if (this.productType != product.productType) {
                return false;
            } else {
                return Intrinsics.areEqual(this.productInfo, product.productInfo);
            }
        }
    }

    public int hashCode() {
        int result = this.id.hashCode();
        result = ((result * 31 + this.title.hashCode()) * 31 + this.description.hashCode()) * 31 + this.productType.hashCode();
        ProductInfo info = this.productInfo;
        // A missing productInfo contributes 0, so products without pricing can still be hashed.
        result = result * 31 + (info == null ? 0 : info.hashCode());
        return result;
    }

    public String toString() {
        String id = this.id;
        String title = this.title;
        String description = this.description;
        ProductType productType = this.productType;
        ProductInfo productInfo = this.productInfo;
        return "Product(id=" + id + ", title=" + title + ", description=" + description + ", productType=" + productType + ", productInfo=" + productInfo + ")";
    }

    public static final class ProductFactory {
        public ProductFactory() {
        }

        public final Product fromDetails(ProductDetails details) {
            details.getClass();
            String id = details.getProductId();
            // Each value read from the details is null-checked before use. A missing id, title,
            // description or type fails here with NullPointerException rather than later.
            id.getClass();
            String title = details.getTitle();
            title.getClass();
            String description = details.getDescription();
            description.getClass();
            ProductType.Companion productTypes = ProductType.Companion;
            String typeName = details.getProductType();
            typeName.getClass();
            ProductType productType = productTypes.fromType(typeName);
            ProductInfo productInfo = null;
            // Reads the type string again to choose the pricing info. "subs" builds
            // SubscriptionProductInfo from the offer list, "inapp" builds OneTimeProductInfo from
            // the single one-time offer, and any other string leaves productInfo null.
            switch (details.getProductType()) {
                case "subs": {
                    List offers = details.getSubscriptionOfferDetails();
                    // A subscription with a null offer list keeps productInfo null instead of
                    // failing.
                    if (offers != null) {
                        productInfo = ProductInfo.SubscriptionProductInfo.FACTORY.fromOfferDetails(offers);
                    }
                    break;
                }
                case "inapp": {
                    ProductDetails.OneTimePurchaseOfferDetails oneTimeOffer = details.getOneTimePurchaseOfferDetails();
                    // Likewise, an in-app product without one-time offer details ends up with no
                    // pricing info.
                    if (oneTimeOffer != null) {
                        productInfo = ProductInfo.OneTimeProductInfo.FACTORY.fromOneTimeDetails(oneTimeOffer);
                    }
                    break;
                }
                default:
                    break;
            }
            return new Product(id, title, description, productType, productInfo);
        }

        public ProductFactory(DefaultConstructorMarker marker) {
            this();
        }
    }
}
