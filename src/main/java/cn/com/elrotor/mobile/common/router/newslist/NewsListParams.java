/*
 * Carries a news list's settings. VideoFragment fills only title and classId, which leaves type 0,
 * no bottom padding and the default adapter config.
 */
package cn.com.elrotor.mobile.common.router.newslist;

// What a news list shows: passed as JSON in the argument "NewsListFragmentParams". Type 11 is the read history.
public class NewsListParams {
    public String title;
    public String classId;
    public int type;
    public AdapterConfig adapterConfig = new AdapterConfig();
    public int paddingBottom;
    public boolean showAiRefreshButton;

    // How the list's items are drawn.
    public static class AdapterConfig {
        public boolean showBottom = true;
        public boolean showElementCommentCount;
    }
}
