/*
 * Builds the ui_video_player binding from an inflated root. mapBindings walks the view tree and
 * puts each view that has an id into its slot, and the private constructor hands those slots to
 * the base class. The layout has no variables, so every binding hook is empty or answers false.
 */
package cn.com.elrotor.mobile.common.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.databinding.DataBindingComponent;

import cn.com.elrotor.mobile.common.R;

// Written by hand in the form the data binding compiler generates: the layout binds no variables.
public class UiVideoPlayerBindingImpl extends UiVideoPlayerBinding {
    /**
     * Slot 0 is the root, so these three views take slots 1 to 3 and the array needs 4.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.video_view, 1);
        sViewsWithIds.put(R.id.cover, 2);
        sViewsWithIds.put(R.id.play_icon, 3);
    }

    public UiVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private UiVideoPlayerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageView) bindings[2], (ImageView) bindings[3], (VideoView) bindings[1]);
        ((View) bindings[0]).setTag(null);
        // With the root's layout tag cleared just above, setRootTag stores this binding on the
        // root so DataBindingUtil.getBinding can find it.
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
