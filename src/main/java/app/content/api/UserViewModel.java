package app.content.api;

import com.health.fit.tools.bean.Coinbean;
import com.health.fit.tools.bean.ComonResult;
import com.health.fit.tools.bean.UserInfo;

import b.n.q;
import b.n.z;

import java.util.List;

/**
 * User state. Each field is set by one callback: coin count, coin list, simple result, user info
 * and secondary user info.
 */
public class UserViewModel extends z {
    public q<Integer> coinCount = new q<>();
    public q<List<Coinbean>> coinList = new q<>();
    /**
     * Receives results whatever their code.
     */
    public q<ComonResult> simpleResult = new q();
    public q<UserInfo> userInfo = new q<>();
    public q<UserInfo> secondaryUserInfo = new q<>();
}
