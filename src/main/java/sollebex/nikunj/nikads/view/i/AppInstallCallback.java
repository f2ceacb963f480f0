/*
 * Receives the AdsResponce whose install button was tapped, once the store opens.
 */
package sollebex.nikunj.nikads.view.i;

import sollebex.nikunj.nikads.view.model.AdsResponce;

public interface AppInstallCallback {
    void onInstallClick(AdsResponce adsResponce);
}
