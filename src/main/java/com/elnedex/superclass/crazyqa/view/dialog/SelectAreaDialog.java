/*
 * Shows a bottom dialog, 70% of the screen tall, with a province list and a city list, and saves
 * the user's area to the server when a city is tapped. showAreaDialog builds the dialog, lets
 * setContentView attach a ListAdapter to each ListView, then starts loadProvinces, which fetches
 * the provinces from the server and falls back to AreaUtil's local list when the request fails or
 * returns nothing. Each adapter keeps a selectedIndex that drives its highlight; updateAreaText
 * and saveSelectedCity read these indexes back to find the chosen Province and City in the
 * provinces field. AreaDialogListener receives loading on/off signals around each request and
 * onDismiss after an update attempt.
 */
package com.elnedex.superclass.crazyqa.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brinotia.base.callback.RequestCallback;
import com.brinotia.base.util.CollectionUtils;
import com.brinotia.base.util.LogUtil;
import com.brinotia.base.util.ToastUtil;
import com.brinotia.base.util.bitmap.ScreenUtil;
import com.brinotia.base.util.net.NetworkUtil;
import com.elnedex.superclass.R;
import com.elnedex.superclass.crazyqa.model.AreaUtil;
import com.elnedex.superclass.crazyqa.model.city.City;
import com.elnedex.superclass.crazyqa.model.city.Province;
import com.elnedex.superclass.crazyqa.model.city.ProvinceList;
import com.elnedex.superclass.exp.UserManager;
import com.elnedex.superclass.model.response.OperateUserInfo;
import com.elnedex.superclass.model.userinfo.UserInfo;
import com.elnedex.superclass.server.myrequst.ServerUtil;
import com.elnedex.superclass.util.preferences.ThemeColor;

import java.util.ArrayList;
import java.util.List;

public class SelectAreaDialog {
    /**
     * Unlike the course and grade dialogs, this one can always be cancelled. Returns null for a
     * null context, otherwise the dialog, even if show() threw.
     */
    public static Dialog showAreaDialog(Context activity,
                                        AreaDialogListener listener) {
        if (activity == null) {
            return null;
        }
        AreaSelectDialog dialog = new AreaSelectDialog(activity, R.style.baseMydialog);
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.dialog_select_city, null));
        dialog.listener = listener;

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置显示位置
        lp.gravity = Gravity.BOTTOM;
        // 宽度
        lp.width = ScreenUtil.getScreenWidth(activity) * 100 / 100;
        // 高度
        lp.height = ScreenUtil.getScreenHeight(activity) * 70 / 100;
        // Height is computed by multiplying first and then dividing, so integer math keeps the
        // precision. For example, a 1920 px screen gives 1920*70/100 = 1344 px.
        dialog.getWindow().setAttributes(lp);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // Starts the request before show(), so loading runs while the dialog appears; it needs the
        // adapters that setContentView created.
        dialog.loadProvinces();
        try {
            dialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
        return dialog;
    }
    public interface AreaDialogListener {
        void loadingDialog(boolean toShow);

        void onDismiss();
    }
    public static class AreaSelectDialog extends Dialog {
        public Context context;
        public ListView provinceList;
        public ListView cityList;
        public TextView areaText;
        AreaDialogListener listener;
        private ListAdapter provinceAdapter;
        private ListAdapter cityAdapter;
        /**
         * Replaced by the loader callbacks and then displayed by showProvinces, which resets
         * provinceAdapter so that its positions index into this list.
         */
        private List<Province> provinces;
        public AreaSelectDialog(Context context, int theme) {
            super(context, theme);
            this.context = context;
        }

        @Override
        public void setContentView(View view) {
            super.setContentView(view);
            areaText = (TextView) findViewById(R.id.tv_cur_area);
            provinceList = (ListView) findViewById(R.id.lv_province);
            cityList = (ListView) findViewById(R.id.lv_city);
            // Both adapters start empty with no selection (-1) until data arrives.
            provinceAdapter = new ListAdapter(context, null, -1);
            cityAdapter = new ListAdapter(context, null, -1);

            provinceList.setAdapter(provinceAdapter);
            cityList.setAdapter(cityAdapter);

            provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The tapped province is marked before showCities, because updateAreaText,
                    // reached from showCities, reads provinceAdapter.selectedIndex.
                    provinceAdapter.setSelectedIndex(position);
                    Province province = provinces.get(position);
                    showCities(province);
                }
            });
            cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The selection is set first because saveSelectedCity reads the index from the
                    // adapter, not from position.
                    cityAdapter.setSelectedIndex(position);
                    saveSelectedCity();
                }
            });

        }
        /**
         * Only forwards to the listener; with no listener, no progress indicator is shown.
         */
        private void setLoading(boolean toShow) {
            if (listener != null) {
                listener.loadingDialog(toShow);
            }
        }
        public void loadProvinces() {
            setLoading(true);
            // Success and failure both turn the loading indicator off and end in showProvinces.
            ServerUtil.getCitys(new RequestCallback() {
                @Override
                public void onFailed(String code, String message) {
                    setLoading(false);
                    // The error toast includes the server code and message only when the device is
                    // online; offline, it asks the user to connect.
                    if (NetworkUtil.isNetworkConnected(context)) {
                        ToastUtil.show(context, "城市列表获取失败，错误码：" + code + " \n：" + message);
                    }else{
                        ToastUtil.show(context, "城市列表获取失败，请连接网络后再尝试");
                    }
                    // Still called after a failure so that AreaUtil's local province list can be
                    // shown instead.
                    showProvinces();
                }

                @Override
                public void onSuccess(Object result) {
                    ProvinceList data = (ProvinceList) result;
                    onProvincesLoaded(data);
                }
                public void onProvincesLoaded(ProvinceList cityData) {
                    setLoading(false);
                    // A null response clears provinces, so showProvinces falls back to AreaUtil.
                    if(cityData==null) {
                        provinces = null;
                    }else {
                        provinces = cityData.getProvinceList();
                    }
                    showProvinces();
                }
            });
        }

        public void showProvinces() {
            // Local fallback for when the server gave no provinces.
            if (CollectionUtils.isEmpty(provinces)) {
                provinces = AreaUtil.getProvinceList();
            }
            // With no data from either source the dialog closes itself, since there is nothing to
            // pick.
            if (CollectionUtils.isEmpty(provinces)) {
                if (NetworkUtil.isNetworkConnected(context)) {
                    ToastUtil.showError(context, "赛区获取失败，请检查网络重试");
                }else{
                    ToastUtil.show(context, "赛区获取失败，网络列表未连接");
                }
                dismiss();
                return;
            }
            // Preselects the province whose code equals the user's stored province code; -1 means
            // no match, and if codes repeat, the last match wins.
            int curProvinceIndex = -1;
            UserInfo userInfo = UserManager.getUserInfo();
            List<String> names = new ArrayList<>();
            for (int position = 0; position < provinces.size(); position ++) {
                names.add(provinces.get(position).getName());
                if (provinces.get(position).getCode().equals(userInfo.getProvinceCode())) {
                    curProvinceIndex = position;
                }
            }
            // Passing the index here resets both the highlight and the selection that
            // updateAreaText and saveSelectedCity read.
            provinceAdapter.setItems(names, curProvinceIndex);
            provinceList.smoothScrollToPositionFromTop(curProvinceIndex,30);
            // With no match, showCities(null) clears the city list and shows the prompt text in
            // the header.
            Province curProvince = curProvinceIndex < 0 ? null : provinces.get(curProvinceIndex);
            showCities(curProvince);
        }
        /**
         * Fills the city list for one province and preselects the city whose code equals the
         * user's stored city code (-1 if there is none, the last match if codes repeat). After a
         * different province is tapped, a city stays highlighted only if the user's saved city
         * belongs to it.
         */
        private void showCities(Province province) {
            int curCityIndex = -1;
            if (province == null) {
                areaText.setText("请选择题王争霸赛区");
                cityAdapter.setItems(null, -1);
                return;
            }
            List<City> cities = province.getCityList();
            List<String> names = new ArrayList<>();
            UserInfo userInfo = UserManager.getUserInfo();
            for (int position = 0; position < cities.size(); position++) {
                names.add(cities.get(position).getName());
                if (cities.get(position).getCode().equals(userInfo.getCityCode())) {
                    curCityIndex = position;
                }
            }
            cityAdapter.setItems(names, curCityIndex);
            // Runs after the city adapter is updated because it reads the adapter's new
            // selectedIndex.
            updateAreaText();
        }

        /**
         * Builds the header from the two adapters' indexes: with both set it shows the province
         * and city names separated by two spaces, with only a province it shows that name, and
         * with neither it shows the prompt text. The city index is checked only when a province is
         * selected.
         */
        private void updateAreaText() {
            int provinceIndex = provinceAdapter.selectedIndex;
              City selCity = null;
              Province selProvince =null;
            if( provinceIndex>=0){
                selProvince = provinces.get(provinceAdapter.selectedIndex);
                if( cityAdapter.selectedIndex>=0){
                selCity = selProvince.getCityList().get(cityAdapter.selectedIndex);
                }
            }
            if (selProvince != null && selCity !=null) {
                String txt = selProvince.getName()+ "  " + selCity.getName();
                areaText.setText(txt);
            }
            else if (selProvince != null) {
                areaText.setText(""+selProvince.getName());
            }else{
                areaText.setText("请选择题王争霸赛区");
            }
        }

        private void saveSelectedCity() {
            // Both indexes must be valid before they can be used to index the lists below.
            if (provinceAdapter.selectedIndex < 0 || cityAdapter.selectedIndex < 0) {
                ToastUtil.show(context, "请选择一个题王争霸赛区");
                return;
            }
            Province province = provinces.get(provinceAdapter.selectedIndex);
            City city = province.getCityList().get(cityAdapter.selectedIndex);

            updateAreaText();
            //更新服务器
            UserInfo userInfo = UserManager.getUserInfo();
            // Skips the request when the chosen codes already match the user's, so tapping the
            // current city again only refreshes the header and leaves the dialog open.
            if (userInfo.getProvinceCode().equals(province.getCode()) && userInfo.getCityCode().equals(city.getCode())) {
                return;
            }
            setLoading(true);
            // Both outcomes hide the loading indicator, call onDismiss on the listener and close
            // the dialog.
            ServerUtil.updateUserCityCheck(province.getCode(), city.getCode(), new RequestCallback() {
                @Override
                public void onFailed(String code, String message) {
                    setLoading(false);
                    ToastUtil.showError(context, "赛区更新失败，错误码：" + code);
                    if(listener!=null){
                        listener.onDismiss();
                    }
                    dismiss();
                }

                @Override
                public void onSuccess(Object result) {
                    OperateUserInfo data = (OperateUserInfo) result;
                    onCityUpdated(data);
                }
                public void onCityUpdated(OperateUserInfo operateUserInfo) {
                    setLoading(false);
                    // The returned user info is stored whenever a response object exists, before
                    // isOperationRst is checked.
                    if (operateUserInfo != null) {
                        UserManager.updateOperateUserInfo(operateUserInfo.getUserInfo());
                    }
                    if(operateUserInfo==null || !operateUserInfo.isOperationRst()){
                        ToastUtil.showError(context, "赛区更新失败，请检查网络或联系客服");
                    } else {
                        ToastUtil.show(context, "赛区更新成功");
                    }
                    if(listener!=null){
                        listener.onDismiss();
                    }
                    dismiss();
                }
            });
        }

    }
    /**
     * selectedIndex is public and read directly by AreaSelectDialog; -1, or any value outside 0 to
     * count-1, highlights no row.
     */
    public static class ListAdapter extends BaseAdapter {
        private List<String> items;
        private Context context;
        public int selectedIndex = -1;
        public ListAdapter(Context context, List<String> items, int selectedIndex) {
            this.items = items;
            this.context = context;
            this.selectedIndex = selectedIndex;
        }

        public void setItems(List<String> items, int curSelectIndex) {
            this.items = items;
            this.selectedIndex = curSelectIndex;
            LogUtil.debug("update curSelectIndex="+curSelectIndex+"  "+items);
            notifyDataSetChanged();
        }

        public void setSelectedIndex(int curSelectIndex) {
            this.selectedIndex = curSelectIndex;
            LogUtil.debug("updateSelectIndex curSelectIndex="+curSelectIndex+"  "+items);
            notifyDataSetChanged();
        }
        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items == null ? null : items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            AreaViewHolder holder = null;
            if (convertView == null) {// 初始化Item视图
                convertView = LayoutInflater.from(context).inflate(R.layout.item_area, parent, false);
                holder = new AreaViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
                holder.checkView = (ImageView) convertView.findViewById(R.id.iv_select);
                convertView.setTag(holder);
            } else {
                holder = (AreaViewHolder) convertView.getTag();
            }
            // 设置Item的数据
            String name = items.get(position);
            holder.nameView.setText(name);
            // Rows are recycled, so both branches reset the text color and the check icon's
            // visibility; the selected row uses the theme color and shows the check icon.
            if (selectedIndex == position) {
                holder.nameView.setTextColor(ThemeColor.getThemeColor());
                holder.checkView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setTextColor(Color.parseColor("#4e4e4e"));
                holder.checkView.setVisibility(View.INVISIBLE);
            }

            // The check icon on every row is tinted with the theme color, whether it is visible or
            // not.
            holder.checkView.setColorFilter(ThemeColor.getThemeColor());
            return convertView;
        }

        class AreaViewHolder {
            TextView nameView;
            ImageView checkView;
        }
    }

}
