// Stand-in for Google Play Billing's internals: base of its immutable lists.
package collect;

public abstract class ListBase {
    public static int marker;
}
