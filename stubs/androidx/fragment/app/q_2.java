// Stand-in for Play Billing's abstract BillingClient, under the short name (in this package) its
// caller uses; BillingClientImpl is the client.
package androidx.fragment.app;

public abstract class q_2 {
}
