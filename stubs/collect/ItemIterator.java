// Stand-in for Google Play Billing's internals: an iterator over one of its lists.
package collect;

public abstract class ItemIterator {
    public abstract Object next();
}
