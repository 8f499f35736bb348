/*
 * Shows the home fragment's update dialog when UpdateChecker reports an update; onCreateView
 * builds that dialog before it starts the check.
 */
package app.base.settings;

import app.network.UpdateChecker;

public final class UpdateCheckCallback implements UpdateChecker.UpdateCheckListener {

    public final HomeFragment homeFragment;

    public UpdateCheckCallback(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public final void onUpdateAvailable() {
        homeFragment.updateDialog.show();
    }
}
