/*
 * Factory that builds a CheckSimSerialViewModel from the stored activity whatever class is
 * requested. The unchecked cast in create only holds when the caller asks for
 * CheckSimSerialViewModel or one of its supertypes.
 */
package com.IxleVan.basemodules.qbonus.verifySimForRecharge;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

public class CheckSimSerialViewModelFactory implements ViewModelProvider.Factory {
    private Activity activity;

    public CheckSimSerialViewModelFactory(Activity activity) {
        this.activity = activity;
    }


    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new CheckSimSerialViewModel(activity);
    }
}
