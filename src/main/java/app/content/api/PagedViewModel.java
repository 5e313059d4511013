package app.content.api;

import b.n.q;
import b.n.z;

import com.health.fit.tools.bean.NewsInfo;

import java.util.List;

/**
 * Paging state filled by CommentPageCallback; pageCount is 0 until the first response arrives.
 */
public class PagedViewModel extends z {
    public int pageCount;
    public int totalCount;
    public int pageIndex = 1;
    public q<List<NewsInfo>> newsList = new q<>();
    public q<Boolean> loadingFlag = new q<>();

    public PagedViewModel() {
        pageCount = 0;
    }
}
