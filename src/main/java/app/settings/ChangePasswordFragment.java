package app.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * OutOfHomeSettingFragment under the names its openers set: from the out-of-home settings (fromSettings) it changes
 * the password; after the login id (OutOfHomeLoginFragment, password: the id typed there, editMode false) it
 * registers the unit.
 */
public class ChangePasswordFragment extends OutOfHomeSettingFragment {
    public boolean fromSettings;
    public boolean editMode;
    public String password;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.retrieving = this.fromSettings || this.editMode;
        if (this.password != null) {
            this.unitId = this.password;
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
