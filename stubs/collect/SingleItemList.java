// Stand-in for Google Play Billing's internals: an immutable list of one item.
package collect;

public class SingleItemList<E> extends ListBase {
    private final E item;

    public SingleItemList(E item) {
        this.item = item;
    }

    public boolean isEmpty() {
        return false;
    }

    public ItemIterator itemIterator() {
        return new SingleItemIterator(item);
    }
}
