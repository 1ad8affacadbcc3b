/*
 * Filled by Gson from the server's JSON. Because the list starts empty, a reply without
 * shortVideoNav still gives an empty, non-null tab list.
 */
package cn.com.elrotor.mobile.common.beans;

import java.util.ArrayList;

// The server's app config.
public class AppConfigBean {
    public ArrayList<ShortVideoNavBean> shortVideoNav = new ArrayList<>();

    // A media tab: type "1" the witness home, other types a web page of url.
    public static class ShortVideoNavBean {
        public String type;
        public String title;
        public String url;
    }
}
