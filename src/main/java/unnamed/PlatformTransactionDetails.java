/*
 * Immutable record of one transaction result with five fields, and the order in toList is its
 * shared format. equals and hashCode compare that list, and Companion.fromList rebuilds an
 * instance from the same positions. The second constructor fills nulls from mask bits before
 * delegating to the first.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Platform data class details for transaction results.
 */
public final class PlatformTransactionDetails {
  public static final Companion Companion = new Companion(null);
  public final PlatformPurchaseStatus purchaseStatus;
  public final String transactionId;
  public final String productId;
  public final VerificationData verificationData;
  public final String transactionDate;

  public PlatformTransactionDetails(PlatformPurchaseStatus purchaseStatus, String transactionId, String productId, VerificationData verificationData, String transactionDate) {
    this.purchaseStatus = purchaseStatus;
    this.transactionId = transactionId;
    this.productId = productId;
    this.verificationData = verificationData;
    this.transactionDate = transactionDate;
  }

  // Bits in defaultsMask select null for the optional arguments.
  public PlatformTransactionDetails(PlatformPurchaseStatus purchaseStatus, String transactionId, String productId, VerificationData verificationData, String transactionDate, int defaultsMask, DefaultConstructorMarker marker) {
    // Bits 2, 4, 8 and 0x10 null transactionId, productId, verificationData and transactionDate,
    // and purchaseStatus is never replaced. For example, mask 6 nulls transactionId and productId.
    this(purchaseStatus, (defaultsMask & 2) != 0 ? null : transactionId, (defaultsMask & 4) != 0 ? null : productId,
        (defaultsMask & 8) != 0 ? null : verificationData, (defaultsMask & 0x10) != 0 ? null : transactionDate);
  }

  public final List toList() {
    // Positions 0 to 4 must match fromList, because reordering here breaks the round trip.
    return Arrays.asList(purchaseStatus, transactionId, productId, verificationData, transactionDate);
  }

  @Override
  public boolean equals(Object other) {
    if (!(other instanceof PlatformTransactionDetails)) {
      return false;
    }
    if (this == other) {
      return true;
    }
    // List equality compares each field with equals and treats two nulls as equal, so hashCode
    // built from the same list stays consistent.
    return toList().equals(((PlatformTransactionDetails) other).toList());
  }

  @Override
  public int hashCode() {
    return toList().hashCode();
  }

  @Override
  public String toString() {
    return "PlatformTransactionDetails(purchaseStatus=" + purchaseStatus + ", transactionId=" + transactionId + ", productId=" + productId
        + ", verificationData=" + verificationData + ", transactionDate=" + transactionDate + ")";
  }

  public static final class Companion {

    public Companion() {
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }

    public final PlatformTransactionDetails fromList(List list) {
      // A list shorter than five throws IndexOutOfBoundsException from get, and a wrong element
      // type throws ClassCastException. Null elements pass through.
      Object first = list.get(0);
      return new PlatformTransactionDetails((PlatformPurchaseStatus)first, (String)list.get(1), (String)list.get(2), (VerificationData)list.get(3), (String)list.get(4));
    }
  }
}
