package callbacks;

import device.BaseViewModel;

/**
 * Declares nothing itself; all state and behavior come from BaseViewModel.
 */
public final class AppViewModel extends BaseViewModel {
}
