/*
 * Holds a mutable static int shared by the whole process, which is 0 until set.
 */
package cn.com.elrotor.mobile.common.router.xhnmedia;

// State of the media screen kept across its views: the selected tab.
public class XhnmediaRouter {
    public static int pageIndex;
}
