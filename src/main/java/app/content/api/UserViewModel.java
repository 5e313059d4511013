/*
 * Holds user-related LiveData and makes no requests itself. CoinCountCallback, CoinListCallback,
 * SimpleResultCallback, UserInfoCallback and SecondaryUserInfoCallback each post into one of its
 * fields when handed this view model.
 */
package app.content.api;

import com.health.fit.tools.bean.Coinbean;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.UserInfo;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.util.List;

public class UserViewModel extends ViewModel {
    public MutableLiveData<Integer> coinCount = new MutableLiveData<>();
    public MutableLiveData<List<Coinbean>> coinList = new MutableLiveData<>();
    public MutableLiveData<ComonResult> submitResult = new MutableLiveData();
    public MutableLiveData<UserInfo> userInfo = new MutableLiveData<>();
    public MutableLiveData<UserInfo> secondaryUserInfo = new MutableLiveData<>();
}
