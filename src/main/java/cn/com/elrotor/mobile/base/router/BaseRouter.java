/*
 * Plain mutable carrier of article and column details that is passed to an activity, with every
 * field public and set directly by callers.
 */
package cn.com.elrotor.mobile.base.router;

/**
 * 文章容器信息扩展类。主要用来传入activity
 */
public class BaseRouter {
    public int from;
    public String classCn;//栏目名
    /**
     * By default, ids start at -1, text fields at empty strings and classCn at null.
     */
    public String newsId = "-1";
    public String classId = "-1";
    public int columnId = -1;//栏目id
    public int isAtlas = -1;//图集标识
    public String title = "";
    public String url = "";
    public String smallPicUrl = "";
    public String absContent = "";
    public long publishTime;//新闻的发布时间
    public int zt = 0; //是否为专题文章，1为专题文章，0为非专题文章

    public boolean isOpenPl = false; //是否直接打开评论
    public int IsBigPic = 0; //是否使用大图模式显示
    public String BigPic = ""; //大图模式显示的大图片地址

    public String toppic = ""; //大图连接的地址

    public int flag = 0; //0无 1大图 2大图链接

    //数据请求的时候 请求相关文数据时使用
    public boolean isFromRelated = false;

    public String didForAiRefresh = "";  //用于ai刷新接口的did
    public String witnessJson = "";

}
