/*
 * Holds paging state and results for CommentPageCallback. pageIndex starts at 1 and pageCount at 0
 * until a response sets it along with totalCount. newsList receives each page's rows.
 */
package app.content.api;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.health.fit.tools.bean.NewsInfo;

import java.util.List;

public class PagedViewModel extends ViewModel {
    public int pageCount;
    public int totalCount;
    public int pageIndex = 1;
    public MutableLiveData<List<NewsInfo>> newsList = new MutableLiveData<>();
    public MutableLiveData<Boolean> loadingFlag = new MutableLiveData<>();

    public PagedViewModel() {
        pageCount = 0;
    }
}
