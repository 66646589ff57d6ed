// Stand-in for Google Play Billing's internals: iterates a one-item list; done once the item is taken.
package collect;

public class SingleItemIterator extends ItemIterator {
    public boolean done;
    private final Object item;

    public SingleItemIterator(Object item) {
        this.item = item;
    }

    @Override
    public Object next() {
        done = true;
        return item;
    }
}
