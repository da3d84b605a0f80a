// Stand-in for Play Billing's AcknowledgePurchaseParams under the short names its callers use (n0 = the purchase token).
package cb;

public final class d_2 {

    public String n0;
}
