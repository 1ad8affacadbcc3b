/*
 * Base activity that inflates a data-binding layout, gets its view model from the subclass, and
 * sends both the model's list data and its view-status stream to one observer callback. onCreate
 * binds the layout and ties the view model to the activity lifecycle. It then registers this
 * activity as observer of dataList and viewStatusLiveData, optionally binds the model into the
 * layout, and finally calls onViewCreated. onChanged turns status values into tips overlay changes
 * and list values into onNetworkResponded calls. Status values are ignored until one of the
 * initTips overloads has created the tips helper.
 */
package cn.com.elrotor.mobile.base.mvvm.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.Observer;

import cn.com.elrotor.mobile.base.R;
import cn.com.elrotor.mobile.base.activity.BaseSlideBackActivity;
import cn.com.elrotor.mobile.base.application.BaseApplication;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.MvvmBaseViewModel;
import cn.com.elrotor.mobile.base.mvvm.viewmodel.ViewStatus;
import cn.com.elrotor.mobile.base.tips.DefaultTipsHelper;
import cn.com.elrotor.mobile.base.util.ImmersedStatusbarUtils;
import cn.com.elrotor.mobile.base.util.MyCircleHeader;
import cn.com.elrotor.mobile.base.widget.MyToast;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.List;

public abstract class MvvmActivity <V extends ViewDataBinding , VM extends MvvmBaseViewModel,D> extends BaseSlideBackActivity implements Observer {

	/**
	 * Builds the tips helper over the container. When the container is a SmartRefreshLayout, it
	 * also styles the header and sets the footer's finish duration to 0. Passing any value in
	 * isNewsList, true or false, leads to setForNewsList(false).
	 */
	public void initTips(View tipsContainer,
						 DefaultTipsHelper.RefreshListener refreshListener, boolean ... isNewsList) {
		if (isNewsList!=null&&isNewsList.length>0) {
			tips = new DefaultTipsHelper(this, tipsContainer, refreshListener);
			tips.setForNewsList(false);
		}else {
			tips = new DefaultTipsHelper(this, tipsContainer, refreshListener);
		}
		// The header background changes only when the header is a MyCircleHeader and sIsXinhunan
		// is set; other headers are left unchanged.
		if (tipsContainer instanceof SmartRefreshLayout) {
			if (((SmartRefreshLayout) tipsContainer).getRefreshHeader() instanceof MyCircleHeader) {
				//设置下拉背景颜色
				if (BaseApplication.sIsXinhunan) {
					((MyCircleHeader) ((SmartRefreshLayout) tipsContainer).getRefreshHeader()).setBackgroundColor(getResources().getColor(R.color.red));
				}
			}
			if (((SmartRefreshLayout) tipsContainer).getRefreshFooter()!=null){
				((ClassicsFooter)((SmartRefreshLayout) tipsContainer).getRefreshFooter()).setFinishDuration(0);
			}
		}
	}

	/**
	 * Same setup as the three-argument variant, but it also passes the no-data listener, used for
	 * empty-page clicks, and the to-login listener, used for the login button.
	 */
	public void initTips(View tipsContainer,
						 DefaultTipsHelper.RefreshListener refreshListener,
						 DefaultTipsHelper.NoDataListener noDataListener,
						 DefaultTipsHelper.ToLoginListener toLoginListener, boolean ... isNewsList) {
		if (isNewsList!=null&&isNewsList.length>0) {
			tips = new DefaultTipsHelper(this, tipsContainer, refreshListener, noDataListener, toLoginListener);
			tips.setForNewsList(false);
		}else {
			tips = new DefaultTipsHelper(this, tipsContainer, refreshListener, noDataListener, toLoginListener);
		}
		if (tipsContainer instanceof SmartRefreshLayout) {
			if (((SmartRefreshLayout) tipsContainer).getRefreshHeader() instanceof MyCircleHeader) {
				//设置下拉背景颜色
				if (BaseApplication.sIsXinhunan) {
					((MyCircleHeader) ((SmartRefreshLayout) tipsContainer).getRefreshHeader()).setBackgroundColor(getResources().getColor(R.color.red));
				}
			}
			if (((SmartRefreshLayout) tipsContainer).getRefreshFooter()!=null){
				((ClassicsFooter)((SmartRefreshLayout) tipsContainer).getRefreshFooter()).setFinishDuration(0);
			}
		}
	}

	/**
	 * This overload takes no login listener and no news-list switch, so the helper keeps its
	 * default mode.
	 */
	@Override
	public void initTips(View tipsContainer, DefaultTipsHelper.RefreshListener refreshListener, DefaultTipsHelper.NoDataListener noDataListener) {
		tips = new DefaultTipsHelper(this, tipsContainer, refreshListener, noDataListener);
		if (tipsContainer instanceof SmartRefreshLayout) {
			if (((SmartRefreshLayout) tipsContainer).getRefreshHeader() instanceof MyCircleHeader) {
				//设置下拉背景颜色
				if (BaseApplication.sIsXinhunan) {
					((MyCircleHeader) ((SmartRefreshLayout) tipsContainer).getRefreshHeader()).setBackgroundColor(getResources().getColor(R.color.red));
				}
			}
			if (((SmartRefreshLayout) tipsContainer).getRefreshFooter()!=null){
				((ClassicsFooter)((SmartRefreshLayout) tipsContainer).getRefreshFooter()).setFinishDuration(0);
			}
		}
	}

	/**
	 * 回调VM中的DataList数据；状态变化时传入null
	 * @param list
	 * @param isRefresh 是否带有数据
	 */
	public abstract void onNetworkResponded(List<D> list, boolean isRefresh);

	/**
	 * Acts as the single observer for two sources. ViewStatus values update the tips overlay and
	 * then call onNetworkResponded(null, false). ArrayList values from dataList are forwarded with
	 * isRefresh true. A status arriving while tips is null is dropped, callback included.
	 */
	@Override
	public void onChanged(Object o) {//Observer对VM中状态进行监听
		if (o instanceof ViewStatus && tips != null) {
			switch ((ViewStatus) o) {
				case LOADING:
					tips.showLoading(true);
					break;
				case EMPTY:
					tips.showEmpty(getNoDataResID());
					break;
				case SHOW_CONTENT:
					tips.hideEmpty();
					tips.hideError();
					tips.hideLoading();
					break;
				case NO_MORE_DATA:
					MyToast.show(BaseApplication.INSTANCE,getString(R.string.no_more_data));
					break;
				case REFRESH_ERROR:
					// The message is shown as a toast if present. The full error page replaces the
					// view only when the list is empty, so a list already on screen stays visible
					// after a failed refresh.
					if (!TextUtils.isEmpty(viewModel.errorMessage)) {
						MyToast.show(BaseApplication.INSTANCE, viewModel.errorMessage);
					}
					if (viewModel.dataList.getValue().size() == 0) {
						tips.showError(true);//列表中没有数据时才显示错误页
					}
					break;
				// A failed load-more only shows a toast and leaves the overlay as it is.
				case LOAD_MORE_FAILED:
					if (!TextUtils.isEmpty(viewModel.errorMessage)) {
						MyToast.show(BaseApplication.INSTANCE, viewModel.errorMessage);
					}
					break;
				default:
					break;

			}
			// Runs after every status handled above, the default case included.
			onNetworkResponded(null, false);
		}else if (o instanceof ArrayList) {
			onNetworkResponded((ArrayList) o, true);
		}
	}

	/**
	 * The default 0 means no binding variable, so onCreate skips binding the view model;
	 * subclasses return their generated BR id.
	 */
	public int getBindingVariable(){
		return 0;
	}
	public abstract @LayoutRes int getLayoutId();
	public abstract VM createViewModel();

	protected abstract String getFragmentTag();

    protected V viewDataBinding;
	protected VM viewModel;

	/**
	 * The binding must exist before the status bar setup reads its root. The view model must exist
	 * before observers attach. onViewCreated runs last so subclasses see both fields set. A null
	 * view model skips the lifecycle and observer registration.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(getFragmentTag(), "Activity:" + this + " Fragment:" + this + ": " + "onCreate");
		viewDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
		ImmersedStatusbarUtils.initAfterSetContentViewForActivity(this,true, false, viewDataBinding.getRoot());
		//viewModel由子类创建
		viewModel = createViewModel();
		if (viewModel!=null){
			getLifecycle().addObserver(viewModel);//绑定生命周期
			// Observing with this activity as owner ties delivery of both streams to the
			// activity's lifecycle.
			viewModel.dataList.observe(this, this);//注册数据监听及对象，onChanged回调;
			viewModel.viewStatusLiveData.observe(this, this);
		}

		if (getBindingVariable()>0){
			viewDataBinding.setVariable(getBindingVariable(),viewModel);//绑定viewModel
			// Applies the binding immediately, so views show model values before onViewCreated
			// runs.
			viewDataBinding.executePendingBindings();
		}
		onViewCreated();
	}


	/**
	 * 0 keeps the empty page's default icon, because showEmpty only sets an image for ids above 0.
	 */
	protected int getNoDataResID(){
		return 0;
	}

	protected abstract  void onViewCreated();


	@Override
	public void onDestroy() {
		Log.d(getFragmentTag() ,"Activity:"+this + " Fragment:" + this + ": "+"onDestroy");
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		Log.d(getFragmentTag() ,"Activity:"+this + " Fragment:" + this + ": "+"onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		Log.d(getFragmentTag() ,"Activity:"+this + " Fragment:" + this + ": "+"onResume");
	}

	@Override
	public void onStop() {
		super.onStop();
		Log.d(getFragmentTag() ,"Activity:"+this + " Fragment:" + this + ": "+"onStop");
	}


	/**
	 * Both helpers do nothing until initTips has created the tips helper.
	 */
	protected void showLoading() {
		if (tips != null) {
			tips.showLoading(true);
		}
	}

	protected void showSuccess() {
		if (tips != null) {
			tips.hideEmpty();
			tips.hideError();
			tips.hideLoading();
		}
	}
}
