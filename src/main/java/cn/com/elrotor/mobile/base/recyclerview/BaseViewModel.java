/*
 * Public fields, null until set, which list items share through this base type.
 */
package cn.com.elrotor.mobile.base.recyclerview;

import cn.com.elrotor.mobile.base.router.BaseRouter;

// Common base of the list items' view models: where the item leads and its read did.
public class BaseViewModel {
    public BaseRouter router;
    public String readDid;
}
