/*
 * Keeps the count as display text with a one-character suffix, so 12 becomes "12评"; source and
 * time are stored as given.
 */
package cn.com.elrotor.mobile.base.recyclerview.common;

// What an item's bottom line shows: source, comment count and publish time.
public class CommonBottomViewModel {
    public String source;
    public String commentCount;
    public long publishTime;

    public CommonBottomViewModel(String source, int commentCount, long publishTime) {
        this.source = source;
        this.commentCount = commentCount + "评";
        this.publishTime = publishTime;
    }
}
