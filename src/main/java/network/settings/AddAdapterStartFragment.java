package network.settings;

import app.setup.AddAdapterFragment;

/**
 * The start of the adapter setup (the choice of the adapter, app.setup.AddAdapterFragment), where a failed or
 * reset setup of this guide begins again (AddAdapterFrFragment, AddAdapterSwFragment, AddAdapterRwFragment,
 * ChoiceClickListener).
 */
public class AddAdapterStartFragment extends AddAdapterFragment {
}
