/*
 * Thin ViewModel that forwards SIM serial checks to a repository built from the given activity and
 * exposes that repository's three LiveData streams. Each getter returns whatever instance the
 * repository holds at call time. After clearDown, observers must read the getters again to receive
 * new results.
 */
package com.IxleVan.basemodules.qbonus.verifySimForRecharge;

import android.app.Activity;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.IxleVan.basemodules.qbonus.models.Checksimserialqualified;

public class CheckSimSerialViewModel extends ViewModel {
    private final CheckSimSerialRepository repository;

    public CheckSimSerialViewModel(Activity activity) {
        repository = new CheckSimSerialRepository(activity);
    }


    public void checkSimSerialQualification(String simSerial) {
        repository.checkSimSerial(simSerial);
    }

    public MutableLiveData<Checksimserialqualified> getCheckSimSerialResult() {
        return repository.getCheckSimSerialLiveData();
    }

    public MutableLiveData<String> getNetworkFailure() {
        return repository.getNetworkFailure();
    }

    public MutableLiveData<String> getErrorLiveData() {
        return repository.getErrorLiveData();
    }


    public void clearDown() {
        repository.clearDown();
    }


}
