// Stand-in for the ad SDK's banner on the save screen: there is no ad to load, so its place stays hidden.
package ads;

import android.view.View;

public class AdManager {
    private final View container;

    public AdManager(View container) {
        this.container = container;
    }

    public void load() {
        container.setVisibility(View.GONE);
    }
}
