package cn.com.elrotor.mobile.base.widget;

// Text size choice; only its listener is used.
public class TextSizeDialog {
    /**
     * Receives the chosen size index.
     */
    public interface TextSizeListener {
        void changeTextSize(int index);
    }
}
