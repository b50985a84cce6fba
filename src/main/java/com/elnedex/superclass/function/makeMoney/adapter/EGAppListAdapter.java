/*
 * Supplies the rows of an adapter view listing app tasks, one AppModel per row, from a list it
 * holds by reference. getView inflates a row only when no recycled view is passed in, keeps the
 * row's views in a holder stored as the view's tag, and hands the holder to bindView. bindView
 * picks the row's text, colours and background from the model's installed flag and, for installed
 * apps, from TaskCache.isStartedToday. setModels swaps the whole list and asks the attached view
 * to redraw.
 */
package com.elnedex.superclass.function.makeMoney.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brinotia.base.inject.BindView;
import com.brinotia.base.inject.ViewInjector;
import com.elnedex.superclass.R;
import com.elnedex.superclass.config.AppConfig;
import com.elnedex.superclass.function.makeMoney.cache.TaskCache;
import com.elnedex.superclass.function.makeMoney.model.AppModel;
import com.elnedex.superclass.util.preferences.ThemeColor;
import com.elnedex.superclass.util.image2.ImageLoader2;

import java.util.List;

/**
 * 展示APP任务列表的adapter
 */
public class EGAppListAdapter extends BaseAdapter {

	/**
	 * Held by reference, not copied, so changes made by the caller to this list show up at the
	 * next redraw.
	 */
	private List<AppModel> models;
	private Activity activity;
	/**
	 * The activity is used both as the inflater's context and as the context for icon loading.
	 */
	public EGAppListAdapter(Activity context, List<AppModel> models){
		this.models = models;
		this.activity = context;
	}

	/**
	 * Replaces the list reference and refreshes at once; passing null leaves the adapter with zero
	 * rows.
	 */
	public void setModels(List<AppModel> models){
		this.models = models;
		notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the view shows no rows instead of failing.
		return models == null? 0 : models.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null only when the list is null; a position outside the list throws from
		// List.get.
		return models == null? null : models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AppViewHolder holder ;

		// Inflate and look up child views only for a new row; a recycled row reuses the holder
		// stored in its tag, which saves repeated view lookups.
		if(convertView == null){
			convertView = LayoutInflater.from(activity).inflate(R.layout.item_earngold_apptask, parent, false);
			holder = new AppViewHolder(convertView);
			convertView.setTag(holder);
		}else{
			holder = (AppViewHolder) convertView.getTag();
		}
		bindView(position, holder);

		return convertView;
	}

	/**
	 * Views are recycled, so each path sets the state text, state colour, background
	 * and name colour. This keeps a finished row's look from carrying over to another row.
	 */
	private void bindView(int position, AppViewHolder holder){
		AppModel item = (AppModel) getItem(position);

		// The icon is loaded on every bind so that a recycled row never keeps the previous app's
		// icon.
		ImageLoader2.loadImage(activity, item.getIconUrl(), holder.iconView, true, true, 8);  // icon

		holder.nameView.setText(item.getAppName());               // app名称

		// Not installed: the row offers a download, and the reward shown is the install award.
		if(!item.isInstalled()){ // 普通的下载应用
			holder.descView.setText("下载安装"+item.getAppName());
			holder.stateView.setTextColor(ThemeColor.getThemeColor());
			holder.rootView.setBackgroundResource(R.drawable.ogselector_itembg_makemoney);
			holder.nameView.setTextColor(0xff000000);
			// Only the label wording changes here; for example, an install award of 20 shows as
			// "领取20学币" when isInstalledNative is set and as "+20学币" otherwise.
			if(item.isInstalledNative){
				holder.stateView.setText("领取"+item.getInstallAward()+"学币");
			}else {
				holder.stateView.setText("+"+item.getInstallAward()+"学币");
			}
		}else{                                                  // app 体验任务
			// True either when the share-to-moments count for today has reached its maximum or
			// when a start of this package was recorded earlier today.
			boolean isStartedToday = TaskCache.isStartedToday(item,item.getPackageName());
			String pkg = item.getPackageName();
            // These four packages get the "go and study" description; every other installed app
            // gets the "go and try it" wording.
            if(pkg.equals(AppConfig.PKG_JUNIOR_LANGUAGE) || pkg.equals(AppConfig.PKG_ENGLISH)
					|| pkg.equals(AppConfig.PKG_JUNIOR_MATH) || pkg.equals(AppConfig.PKG_XUEBA)){
				holder.descView.setText("前往'"+item.getAppName()+"'APP学习");
			}else {
				holder.descView.setText("前往'"+item.getAppName()+"'APP体验一下");
			}
			// A finished task shows white state text on the pressed background with a grey name;
			// the else branch restores the default look for recycled rows.
			if(isStartedToday){
				holder.stateView.setText("已完成");
				holder.stateView.setTextColor(0xffffffff);
				holder.rootView.setBackgroundResource(R.drawable.itembg_makemoney_pressed);
				holder.nameView.setTextColor(0xff888888);
			}else{
				// getStartAppGold returns the model's shareZooAward, so the start reward shown
				// equals the share-to-moments award.
				holder.stateView.setText("+"+item.getStartAppGold()+"学币");
				holder.stateView.setTextColor(ThemeColor.getThemeColor());
				holder.rootView.setBackgroundResource(R.drawable.ogselector_itembg_makemoney);
				holder.nameView.setTextColor(0xff000000);
			}
		}

	}

	/**
	 *  列表item
	 */
	static class AppViewHolder{
		@BindView(viewId=R.id.iv_icon)           ImageView iconView;
		@BindView(viewId=R.id.tv_task_name)      TextView nameView;
		@BindView(viewId=R.id.tv_task_desc)      TextView descView;
		@BindView(viewId=R.id.iv_arrow_right)    ImageView arrowView;
		@BindView(viewId=R.id.tv_state)          TextView stateView;
		@BindView(viewId=R.id.rl_root)           RelativeLayout rootView;

		/**
		 * ViewInjector fills each annotated field with the child view whose id is given in the
		 * annotation, found in the inflated row.
		 */
		AppViewHolder(View rootView){
			ViewInjector.bindView(this, rootView);
		}
	}

}
